/*
 * Shows a push notification's title, message and big picture as a custom view inside an
 * AlertDialog with a transparent window. The constructor inflates the card layout once and keeps
 * references to its text and image views. show() then builds and displays the dialog, stores the
 * click action, fills the texts from the push data and starts loading the picture. The picture is
 * loaded with Glide either as a GIF or as a plain drawable, depending on its URL. The load target
 * receives the card, this view's parent and the image view.
 */
package app.optin;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.push.PushStylePayload;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ClickAction;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.NotificationImageTarget;
import listeners.SharedClickListener;
import logging.LogHolder;
import app.push.PushHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public final class BigPictureDialogView extends FrameLayout {

    public View root;
    public ImageView bigPictureImage;
    public ClickAction listener;
    public AlertDialog dialog;
    public TextView titleText;
    public TextView subtitleText;

    public BigPictureDialogView(WhiteLabelMainActivity context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        // Inflated without attaching, so the layout params come from this FrameLayout; the card is
        // added explicitly at the end of the constructor.
        this.root = LayoutInflater.from(this.getContext()).inflate(R.layout.big_picture_notification, this, false);
        this.root.setOnClickListener(new SharedClickListener(this, 17));
        this.titleText = this.root.findViewById(R.id.notification_big_picture_title);
        this.subtitleText = this.root.findViewById(R.id.notification_big_picture_subtitle);
        this.bigPictureImage = this.root.findViewById(R.id.notification_big_picture_image);
        LogHolder.logger.debug("Adding view root", new Object[0]);
        this.addView(this.root);
    }

    private final void setTitle(String newTitle) {
        this.titleText.setText(newTitle);
    }

    private final void setSubtitle(String newSubtitle) {
        this.subtitleText.setText(newSubtitle);
    }

    private final void setImage(String path) {
        // GIF URLs go through asGif() so the animation is kept; every other path is loaded as a
        // drawable.
        boolean isGif = CommonUtils.isGifUrl(path);

        if(isGif) {
            Context context = this.getContext();
            RequestBuilder request = Glide.with(context)
                    .asGif()
                    .load(path)
                    .apply(new RequestOptions());
            // Passes 0 here, where the drawable branch passes 1. The parent is read at this
            // moment, so this view must already sit inside the dialog.
            request.into(new NotificationImageTarget(path, root, (View) this.getParent(), bigPictureImage, 0));
        } else {
            Context context = this.getContext();
            RequestBuilder request = Glide.with(context)
                    .asDrawable()
                    .load(path)
                    .apply(new RequestOptions());
            request.into(new NotificationImageTarget(path, root, (View) this.getParent(), bigPictureImage, 1));
        }

    }

    public final void show(ClickAction listener, PushHolder pushBundle) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.getContext());
        // Invisible, the card keeps its layout space but is not drawn.
        this.root.setVisibility(View.INVISIBLE);
        dialogBuilder.setView(this);
        AlertDialog dialog = dialogBuilder.create();
        this.listener = listener;
        this.dialog = dialog;
        // The dialog is shown before the texts and image are set, so this view is already inside
        // the dialog's layout when setImage reads getParent(); a freshly built view has no parent.
        this.dialog.show();

        if (this.dialog.getWindow() != null) {
            this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        this.setTitle(pushBundle.title);
        this.setSubtitle(pushBundle.message);

        PushStylePayload stylePayload = pushBundle.style;
        // A push without style data passes null as the picture path.
        this.setImage(stylePayload != null ? stylePayload.getBigPicture() : null);
    }

}
