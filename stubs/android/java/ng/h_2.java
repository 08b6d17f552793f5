// Stand-in for Airship's picture fetch under its short name (not served here): MultiHolder (kind
// 27) submits new h_2(context, url, maxWidth, maxHeight) and waits for a Bitmap. It downloads the
// picture and decodes it scaled down by powers of two until it fits the bounds; null when the
// picture can't be read.
package ng;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

public final class h_2 implements Callable<Bitmap> {
    public final Context context;
    public final URL url;
    public final int maxWidth;
    public final int maxHeight;

    public h_2(Context context, URL url, int maxWidth, int maxHeight) {
        this.context = context;
        this.url = url;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public Bitmap call() throws IOException {
        byte[] bytes;
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            bytes = out.toByteArray();
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        int sample = 1;
        while (maxWidth > 0 && maxHeight > 0
                && (bounds.outWidth / sample > maxWidth || bounds.outHeight / sample > maxHeight)) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }
}
