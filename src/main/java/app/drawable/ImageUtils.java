/*
 * Static helpers. They turn a Drawable into a Glide BitmapResource, parse PEM RSA public keys and
 * check SHA256withRSA signatures, and fetch an OpenID key on a background executor with a bounded
 * wait. They also hand out rotating notification IDs kept in SharedPreferences, and resume a
 * coroutine continuation directly, through its dispatcher, or on the calling thread's task loop.
 * The only shared state is the no-op pool used for bitmaps not taken from the caller's pool, and
 * the persisted notification counter.
 */
package app.drawable;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;

import com.urbanairship.UAirship;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import image.NoOpBitmapPool;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;
import concurrency.FailedResult;
import concurrency.SelectionDialog;
import concurrency.TaskLoop;
import concurrency.ThreadTaskLoop;
import concurrency.ThreadTaskLoops;
import concurrency.UndispatchedHandle;
import concurrency.ValueWithCancelHandler;


import failures.Failures;

import holder.ResultHolder;


import outcome.Outcomes;

import com.facebook.FacebookSdk;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import support.RuntimeHelpers;

import threadcontext.ThreadContexts;

import logging.AirshipLog;

import markers.InviteViewHolder;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class ImageUtils {
    /**
     * Handed to BitmapResource when the bitmap came straight from a BitmapDrawable, so that bitmap
     * is never given to the caller's pool.
     */
    public static final NoOpBitmapPool pool = new NoOpBitmapPool();
    public static final InviteViewHolder undefinedValue = new InviteViewHolder("UNDEFINED", 4);

    /**
     * Returns the drawable's current frame as a bitmap resource. A BitmapDrawable's own bitmap is
     * reused and an Animatable yields a null bitmap. Anything else is drawn into a bitmap from the
     * given pool, with a null bitmap passed on to BitmapResource.obtain whenever no size can be
     * found.
     */
    public static BitmapResource drawableToBitmap(BitmapPool event, Drawable drawable, int width, int height) {
        Bitmap bitmap;
        // set when the bitmap had to be drawn, so it belongs to the given pool
        boolean drawnIntoPool = false;
        Drawable current = drawable.getCurrent();
        if (current instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) current).getBitmap();
        } else {
            if (!(current instanceof Animatable)) {
                // Integer.MIN_VALUE asks for the original size, so it needs a positive intrinsic
                // width; without one, the code logs a warning and draws nothing.
                if (width != Integer.MIN_VALUE || current.getIntrinsicWidth() > 0) {
                    if (height == Integer.MIN_VALUE && current.getIntrinsicHeight() <= 0) {
                        if (Log.isLoggable("DrawableToBitmap", 5)) {
                            Log.w("DrawableToBitmap", "Unable to draw " + current + " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic height");
                        }
                        bitmap = null;
                    } else {
                        // Positive intrinsic sizes override the requested ones. For example, a
                        // 100x100 request for a drawable with intrinsic size 48x0 draws at 48x100.
                        if (current.getIntrinsicWidth() > 0) {
                            width = current.getIntrinsicWidth();
                        }
                        if (current.getIntrinsicHeight() > 0) {
                            height = current.getIntrinsicHeight();
                        }
                        // Drawing is serialized on Glide's shared drawable lock, which is held
                        // until the canvas has been detached.
                        Lock drawLock = TransformationUtils.getBitmapDrawableLock();
                        drawLock.lock();
                        Bitmap drawn = event.get(width, height, Bitmap.Config.ARGB_8888);
                        try {
                            Canvas canvas = new Canvas(drawn);
                            current.setBounds(0, 0, width, height);
                            current.draw(canvas);
                            // Detaches the bitmap so the short-lived canvas keeps no reference to
                            // a bitmap that may go back to the pool.
                            canvas.setBitmap(null);
                            bitmap = drawn;
                        } finally {
                            drawLock.unlock();
                        }
                    }
                } else {
                    if (Log.isLoggable("DrawableToBitmap", 5)) {
                        Log.w("DrawableToBitmap", "Unable to draw " + current + " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic width");
                    }
                    bitmap = null;
                }
                // Reached on every non-Animatable path, including the ones that produce a null
                // bitmap, so the caller's pool is named whenever this branch runs.
                drawnIntoPool = true;
            } else {
                bitmap = null;
            }
        }
        return BitmapResource.obtain(bitmap, drawnIntoPool ? event : pool);
    }

    /**
     * Removes newlines and the PEM header and footer, decodes the rest as Base64 with default
     * flags, and reads it as an X.509 RSA key. Malformed Base64 makes Base64.decode throw
     * IllegalArgumentException, and a bad key body throws InvalidKeySpecException.
     */
    public static final PublicKey parsePublicKey(String pubKeyString) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] bytes = Base64.decode(StringsKt.replace(StringsKt.replace(StringsKt.replace(pubKeyString, "\n", "", false), "-----BEGIN PUBLIC KEY-----", "", false), "-----END PUBLIC KEY-----", "", false), 0);
        Intrinsics.checkNotNullExpressionValue(bytes, "decode(pubKeyString, Base64.DEFAULT)");
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
        Intrinsics.checkNotNullExpressionValue(publicKey, "kf.generatePublic(x509publicKey)");
        return publicKey;
    }

    /**
     * Builds the well-known OpenID keys URL on the SDK's configured domain, runs a KeyFetchTask on
     * the SDK executor, and returns whatever that task has placed in the holder once the wait
     * ends.
     */
    public static final String fetchOpenIdKey(String kid) throws InterruptedException, MalformedURLException {
        Intrinsics.checkNotNullParameter(kid, "kid");
        FacebookSdk settings = FacebookSdk.INSTANCE;
        URL url = new URL("https", Intrinsics.stringPlus("www.", FacebookSdk.getFacebookDomain()), "/.well-known/oauth/openid/keys/");
        ReentrantLock lock = new ReentrantLock();
        Condition condition = lock.newCondition();
        ResultHolder result = new ResultHolder();
        // Taking the lock before submitting the task means a signal made under this lock can only
        // arrive after await has released it, so the signal cannot be missed.
        lock.lock();
        try {
            FacebookSdk.getExecutor().execute(new KeyFetchTask(url, result, kid, lock, condition, 0));
            // wait at most five seconds for the background fetch
            condition.await(5000L, TimeUnit.MILLISECONDS);
        } finally {
            lock.unlock();
        }
        // The timeout is not distinguished from a signal; the holder is read either way.
        return (String) result.value;
    }

    /**
     * Reads the stored count (default 1000) and returns one more than it. Results below 1040
     * become the new count, while 1040 stores 1000, so IDs cycle from 1001 to 1040. For example, a
     * stored 1039 returns 1040 and resets the count, so the next call returns 1001.
     */
    public static int nextNotificationId() {
        int nextId = 1 + UAirship.a().getSharedPreferences("com.urbanairship.notificationidgenerator", 0).getInt("count", 1000);
        if (nextId < 1040) {
            AirshipLog.log("Incrementing notification ID count");
            SharedPreferences.Editor editor = UAirship.a().getSharedPreferences("com.urbanairship.notificationidgenerator", 0).edit();
            editor.putInt("count", nextId);
            editor.apply();
        } else {
            AirshipLog.log("Resetting notification ID count");
            SharedPreferences.Editor editor = UAirship.a().getSharedPreferences("com.urbanairship.notificationidgenerator", 0).edit();
            editor.putInt("count", 1000);
            editor.apply();
        }
        AirshipLog.log("Notification ID: %s", Integer.valueOf(nextId));
        return nextId;
    }

    /**
     * Resumes a continuation with a result. A plain continuation is resumed directly, while the
     * dispatched kind is either handed to its dispatcher or run in place on this thread's task
     * loop.
     */
    public static final void dispatchResume(Continuation tagChannel, Object obj, Function1 completionCallback) {
        if (!(tagChannel instanceof kotlinx.coroutines.internal.d_2)) {
            tagChannel.resumeWith(obj);
            return;
        }
        kotlinx.coroutines.internal.d_2 dispatched = (kotlinx.coroutines.internal.d_2) tagChannel;
        // A failure is wrapped as FailedResult. A success keeps the cancellation callback next to
        // the value when one is given.
        Throwable failure = Outcomes.exceptionOf(obj);
        Object state;
        if (failure == null) {
            state = completionCallback != null ? new ValueWithCancelHandler(obj, completionCallback) : obj;
        } else {
            state = new FailedResult(failure);
        }
        Continuation continuation = dispatched.p;
        CoroutineContext context = dispatched.getContext();
        CoroutineDispatcher dispatcher = dispatched.n;
        // Before dispatching, the state and mode 1 are stored on the dispatched object, and that
        // object itself is then passed to the dispatcher as the task to run.
        if (dispatcher.isDispatchNeeded(context)) {
            dispatched.q = state;
            dispatched.k = 1;
            dispatcher.dispatch(dispatched.getContext(), dispatched);
            return;
        }
        // no dispatch needed: run on the current thread's task loop
        ThreadLocal threadLocal = ThreadTaskLoops.current;
        TaskLoop loop = (TaskLoop) threadLocal.get();
        // Each thread creates its own loop lazily and keeps it in the thread-local.
        if (loop == null) {
            loop = new ThreadTaskLoop(Thread.currentThread());
            threadLocal.set(loop);
        }
        // One unconfined run adds 4294967296 (2^32) to useCount, so any value at or above that
        // means a run is already active on this thread.
        long useCount = loop.useCount;
        if (useCount >= 4294967296L) {
            // already running unconfined on this loop: queue instead of nesting
            dispatched.q = state;
            dispatched.k = 1;
            loop.enqueue(dispatched);
            return;
        }
        // Claims the loop for this run. The matching decrementUseCount on each exit path,
        // including a rethrown fatal error, releases the claim.
        loop.useCount = useCount + 4294967296L;
        try {
            Job handle = (Job) dispatched.getContext().get(Job.Key);
            boolean cancelled;
            // An inactive Job means the coroutine was cancelled. The cancel callback is told
            // first, and the continuation is then resumed with the cancellation failure instead of
            // the value.
            if (handle == null || handle.isActive()) {
                cancelled = false;
            } else {
                CancellationException cancellation = ((SelectionDialog) handle).getCancellationException();
                if (state instanceof ValueWithCancelHandler) {
                    ((ValueWithCancelHandler) state).onCancellation.invoke(cancellation);
                }
                dispatched.resumeWith(Failures.create(cancellation));
                cancelled = true;
            }
            if (!cancelled) {
                Object countOrElement = dispatched.r;
                CoroutineContext continuationContext = continuation.getContext();
                // Installs the continuation's thread-context elements for the resume, and restores
                // the previous ones afterwards unless the undispatched completion says not to.
                Object oldValue = ThreadContexts.update(continuationContext, countOrElement);
                UndispatchedHandle undispatched = oldValue != ThreadContexts.UNCHANGED ? RuntimeHelpers.undispatchedCompletion(continuation, continuationContext, oldValue) : null;
                try {
                    continuation.resumeWith(obj);
                } finally {
                    if (undispatched == null || undispatched.shouldRestoreContext()) {
                        ThreadContexts.restore(continuationContext, oldValue);
                    }
                }
            }
            // Drains any tasks that nested resumes queued on this loop before the claim is
            // released.
            do {
            } while (loop.runNext());
        } catch (Throwable th) {
            try {
                // A throwable from resuming or draining is passed to the dispatched object's
                // handler. Only a throwable from the handler itself escapes, and only after the
                // claim is released.
                dispatched.a(th, null);
            } catch (Throwable fatal) {
                loop.decrementUseCount();
                throw fatal;
            }
        }
        loop.decrementUseCount();
    }

    /**
     * Checks a SHA256withRSA signature over the UTF-8 bytes of data, where the signature is
     * URL-safe Base64 (flag 8). Once the null checks pass, any exception, such as a bad key or bad
     * Base64, yields false.
     */
    public static final boolean verifySignature(PublicKey publicKey, String data, String signature) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(signature, "signature");
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(publicKey);
            byte[] bytes = data.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
            verifier.update(bytes);
            byte[] signatureBytes = Base64.decode(signature, 8);
            Intrinsics.checkNotNullExpressionValue(signatureBytes, "decode(signature, Base64.URL_SAFE)");
            return verifier.verify(signatureBytes);
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Same as dispatchResume with no cancellation callback, so a successful value is stored
     * unwrapped.
     */
    public static void resume(Continuation tagChannel, Object obj) {
        dispatchResume(tagChannel, obj, null);
    }
}
