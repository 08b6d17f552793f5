package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.HeroImagesFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedImageView;
import com.vallera.branovan.android.sdk.BranovanSdk;
import com.vallera.branovan.android.sdk.message.BaseMessage;
import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.model.Consumer;
import com.vallera.branovan.android.sdk.model.HeroImage;
import com.vallera.branovan.android.sdk.model.HeroImageScreen;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.Offer;
import com.vallera.branovan.android.sdk.model.OfferAvailability;
import com.vallera.branovan.android.sdk.model.OpeningHour;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.callbacks3.CallbackHandler;
import app.core.DialogResultHolder;
import app.dispatch.PayloadDispatcher;
import app.flow.MainView;
import app.optin.TextOverlayDrawable;
import app.optin.ViewCodeView;
import logging.LogHolder;

/**
 * View helpers shared by the screens: messages, main-thread posting, sizes, window chrome and the
 * binding of the small cards (opening hours, barcode, membership, hero overlays).
 */
public final class WhiteLabelViewUtils {

    /**
     * Shared snackbar queue state: one snackbar is shown at a time (see TaskRunnable kind 1).
     */
    public static final DialogResultHolder SCHEDULER = new DialogResultHolder();

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private WhiteLabelViewUtils() {
    }

    /**
     * Posts the runnable to the main looper, also when already on the main thread.
     */
    public static void runOnMainThread(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    /**
     * Shows the text as a long toast on the main thread. A null context or blank text shows
     * nothing.
     */
    public static void showMessage(final Context context, final String message) {
        if (context == null || CommonUtils.isBlankString(message)) {
            LogHolder.logger.warn("Cannot show message: %s", message);
            return;
        }
        runOnMainThread(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
    }

    /**
     * Shows the (theme-overridable) string resource as a toast.
     */
    public static void showMessageResource(final Context context, final int resId) {
        if (context == null) {
            return;
        }
        showMessage(context, CommonUtils.getLocalizedString(context, resId));
    }

    /**
     * A non-blank error text sent by the server wins over the given string resource.
     */
    public static void showErrorMessage(final int resId, final BaseMessage message, final Context context) {
        if (context == null) {
            return;
        }
        if (message != null && !CommonUtils.isBlankString(message.errorMessage)) {
            showMessage(context, message.errorMessage);
        } else {
            showMessageResource(context, resId);
        }
    }

    /**
     * Queues a snackbar on the view; SCHEDULER keeps one on screen at a time.
     */
    public static void showSnack(final String text, final View view, final int duration, final String action, final View.OnClickListener listener) {
        if (view == null) {
            LogHolder.logger.warn("Cannot show snack without a view: %s", text);
            return;
        }
        final Snackbar snackbar = Snackbar.make(view, text, duration);
        if (action != null && listener != null) {
            snackbar.setAction(action, listener);
        }
        runOnMainThread(new TaskRunnable(1, SCHEDULER, snackbar));
    }

    public static float dpToPx(final float dp, final Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Height in pixels of a full-width item with the given width/height ratio on this display. A
     * ratio of 0 or less gives 0.
     */
    public static float getPixelsPerUnit(final double ratio, final Display display) {
        final DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        if (ratio <= 0.0) {
            return 0.0f;
        }
        return (float) (metrics.widthPixels / ratio);
    }

    /**
     * Top system-bar inset of the view's window, 0 while the view is not attached.
     */
    public static int getTopInset(final View view) {
        final WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        if (insets == null) {
            return 0;
        }
        final Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        return bars.top;
    }

    public static int getBackgroundColor(final Context context) {
        return PayloadDispatcher.getThemeHolder(context).getColor(ThemeColor.background);
    }

    public static int getContentBackgroundColor(final Context context) {
        return PayloadDispatcher.getThemeHolder(context).getColor(ThemeColor.cardBase);
    }

    public static MaterialShapeDrawable createCornerShape(final float cornerSize) {
        final ShapeAppearanceModel model = ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, cornerSize).build();
        return new MaterialShapeDrawable(model);
    }

    /**
     * Shows the text, or hides the view when the text is blank: GONE when goneWhenBlank, otherwise
     * INVISIBLE.
     */
    public static void setTextOrHide(final TextView view, final String text, final boolean goneWhenBlank) {
        if (view == null) {
            return;
        }
        if (CommonUtils.isBlankString(text)) {
            view.setVisibility(goneWhenBlank ? View.GONE : View.INVISIBLE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setGrayscale(final ImageView view, final boolean grayscale) {
        if (grayscale) {
            final ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0.0f);
            view.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            view.clearColorFilter();
        }
    }

    // ---------------------------------------------------------------- window chrome

    /**
     * Lets the content draw behind the system bars.
     */
    public static void enableFullWindow(final Activity activity) {
        if (activity == null) {
            return;
        }
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
    }

    /**
     * Keeps the system bars visible; the content fits inside them only when fitSystemWindows.
     */
    public static void setImmersiveMode(final Activity activity, final boolean fitSystemWindows) {
        if (activity == null) {
            return;
        }
        final Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, fitSystemWindows);
        WindowCompat.getInsetsController(window, window.getDecorView()).show(WindowInsetsCompat.Type.systemBars());
    }

    /**
     * Hides the status bar; a swipe shows it for a moment.
     */
    public static void enterFullscreen(final Activity activity) {
        if (activity == null) {
            return;
        }
        final Window window = activity.getWindow();
        final WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.statusBars());
    }

    /**
     * Shows the status bar again; fitSystemWindows also puts the content back inside the bars.
     */
    public static void exitFullscreen(final Activity activity, final boolean fitSystemWindows) {
        if (activity == null) {
            return;
        }
        final Window window = activity.getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).show(WindowInsetsCompat.Type.statusBars());
        if (fitSystemWindows) {
            WindowCompat.setDecorFitsSystemWindows(window, true);
        }
    }

    /**
     * Once the decor view is laid out, colours the status bar from the configured theme.
     */
    public static void runWhenWindowReady(final Activity activity) {
        if (activity == null) {
            return;
        }
        final Window window = activity.getWindow();
        window.getDecorView().post(() -> {
            try {
                final int color = PayloadDispatcher.getThemeHolder(activity).getColor(ThemeColor.statusBarColor);
                if (color != 0) {
                    window.setStatusBarColor(color);
                }
            } catch (Exception e) {
                LogHolder.logger.warn(e, "Could not apply the status bar colour");
            }
        });
    }

    // ---------------------------------------------------------------- dialogs

    /**
     * Asks before leaving a form with unsaved changes; OK runs onConfirm.
     */
    public static void confirmProfileChanges(final Activity activity, final Runnable onConfirm) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(CommonUtils.getLocalizedString(activity, R.string.EE_EDIT_ACCOUNT_UNSAVED_CHANGES_MESSAGE))
                .setPositiveButton(CommonUtils.getLocalizedString(activity, R.string.EE_ACTION_TITLE_OK), (dialog, which) -> onConfirm.run())
                .setNegativeButton(CommonUtils.getLocalizedString(activity, R.string.EE_EDIT_ACCOUNT_TITLE_CANCEL), new DismissDialogListener())
                .show();
    }

    /**
     * Reminds which external sign-in (Facebook 1, Google 2) was used last; OK presses that button.
     */
    public static void showLastLoginDialog(final Activity activity, final View facebookButton, final View googleButton) {
        final WhiteLabelApplication application = AppVersionUtils.getWhiteLabelAppFromContext(activity);
        if (activity == null || application == null || application.prefs == null) {
            return;
        }
        final int loginType = application.prefs.getLoginType();
        final View button;
        final String provider;
        if (loginType == 1) {
            button = facebookButton;
            provider = "Facebook";
        } else if (loginType == 2) {
            button = googleButton;
            provider = "Google";
        } else {
            return;
        }
        if (button == null) {
            return;
        }
        final String message = String.format(CommonUtils.getLocalizedString(activity, R.string.EE_LAST_LOGIN_MESSAGE), provider);
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(CommonUtils.getLocalizedString(activity, R.string.EE_ACTION_TITLE_OK), (dialog, which) -> button.performClick())
                .setNegativeButton(CommonUtils.getLocalizedString(activity, R.string.EE_EDIT_ACCOUNT_TITLE_CANCEL), new DismissDialogListener())
                .show();
    }

    /**
     * Asks for the email address (useEmail) or phone number to verify. Without a consumer the
     * not-logged-in dialog is shown instead. OK goes to VerificationClickListener.
     */
    public static void showVerificationDialog(final boolean useEmail, final MainView navigator, final WhiteLabelApplication application,
                                              final Fragment fragment, final BranovanSdk sdk, final MessageListener listener) {
        // VerificationClickListener shows the fragment's progress, so only app fragments qualify.
        if (application == null || !(fragment instanceof BaseFragment) || !fragment.isAdded()) {
            return;
        }
        final Consumer consumer = application.getConsumer();
        if (consumer == null) {
            if (navigator != null) {
                navigator.showNotLoggedInDialog();
            }
            return;
        }
        final Context context = fragment.requireContext();
        final EditText input = new EditText(context);
        if (useEmail) {
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            input.setText(consumer.getEmail());
        } else {
            input.setInputType(InputType.TYPE_CLASS_PHONE);
            input.setText(consumer.getPhoneNumber());
        }
        final String countryCode = Locale.getDefault().getCountry();
        new AlertDialog.Builder(context)
                .setMessage(CommonUtils.getLocalizedString(context, useEmail ? R.string.EE_EMAIL_NOT_VERIFIED : R.string.EE_PHONE_NOT_VERIFIED))
                .setView(input)
                .setPositiveButton(CommonUtils.getLocalizedString(context, R.string.EE_ACTION_TITLE_OK),
                        new VerificationClickListener((BaseFragment) fragment, input, useEmail, consumer, sdk, listener, application, countryCode))
                .setNegativeButton(CommonUtils.getLocalizedString(context, R.string.EE_EDIT_ACCOUNT_TITLE_CANCEL), new DismissDialogListener())
                .show();
    }

    /**
     * Asks Google Play for its in-app review flow for a signed-in consumer; Play decides whether
     * the card is actually shown.
     */
    public static void requestAppRating(final Activity activity, final WhiteLabelApplication application) {
        if (activity == null || application == null || application.getConsumer() == null) {
            return;
        }
        try {
            final ReviewManager manager = ReviewManagerFactory.create(activity);
            manager.requestReviewFlow().addOnCompleteListener(request -> {
                if (request.isSuccessful() && !activity.isFinishing()) {
                    final ReviewInfo reviewInfo = request.getResult();
                    manager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(result -> new CallbackHandler(0).onReviewFlowResult(result));
                } else {
                    LogHolder.logger.debug("Review flow not available");
                }
            });
        } catch (Exception e) {
            LogHolder.logger.warn(e, "Could not request app rating");
        }
    }

    // ---------------------------------------------------------------- cards

    /**
     * Shows the code panel of a saved offer or scheme over the container. An unsaved one is saved
     * first: the issue listeners call back here once the SDK has saved it.
     */
    public static void bindHeroCard(final ViewCodeView codeView, final Displayable displayable, final WhiteLabelApplication application,
                                    final ViewGroup container, final MessageListener optInListener, final MessageListener issueListener) {
        if (codeView == null || displayable == null || application == null || container == null) {
            return;
        }
        if (codeView.getParent() == null) {
            container.addView(codeView);
        }
        container.bringChildToFront(codeView);
        if (displayable.isSaved()) {
            codeView.showCode(displayable);
        } else if (displayable.isLoyaltyScheme()) {
            application.sdk.issueLoyaltyScheme(optInListener, (LoyaltyScheme) displayable.item);
        } else if (displayable.isOffer()) {
            application.sdk.issueOffer(issueListener, (Offer) displayable.item);
        }
    }

    /**
     * Each slot gets one "start - end" window; unused slots are hidden. A day without hours shows
     * "-" in the first slot, except the bank-holiday row, which is hidden.
     */
    public static void bindOpeningHours(final TextView title, final TextView[] slots, final List<OpeningHour> hours, final boolean isBankHoliday) {
        final boolean empty = hours == null || hours.isEmpty();
        if (empty && isBankHoliday) {
            title.setVisibility(View.GONE);
            for (TextView slot : slots) {
                slot.setVisibility(View.GONE);
            }
            return;
        }
        title.setVisibility(View.VISIBLE);
        final List<String> ranges = new ArrayList<>();
        if (!empty) {
            for (OpeningHour hour : hours) {
                ranges.add(hour.getStartTime() + " - " + hour.getEndTime());
            }
        }
        bindTimeSlots(slots, ranges);
    }

    /**
     * Same layout as bindOpeningHours, for the windows in which an offer can be used.
     */
    public static void bindBlackoutTimes(final TextView title, final TextView[] slots, final List<OfferAvailability> windows) {
        title.setVisibility(View.VISIBLE);
        final List<String> ranges = new ArrayList<>();
        if (windows != null) {
            for (OfferAvailability window : windows) {
                ranges.add(window.getStartTime() + " - " + window.getEndTime());
            }
        }
        bindTimeSlots(slots, ranges);
    }

    /** One "start - end" range a slot; with no range the first slot shows "-"; unused slots are hidden. */
    private static void bindTimeSlots(final TextView[] slots, final List<String> ranges) {
        for (int i = 0; i < slots.length; i++) {
            final TextView slot = slots[i];
            if (i < ranges.size()) {
                slot.setText(ranges.get(i));
                slot.setVisibility(View.VISIBLE);
            } else if (ranges.isEmpty() && i == 0) {
                slot.setText("-");
                slot.setVisibility(View.VISIBLE);
            } else {
                slot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Encodes the text; the bitmap is black on transparent.
     */
    public static Bitmap encodeBarcodeBitmap(final String text, final BarcodeFormat format, final int width, final int height) throws WriterException {
        final BitMatrix matrix = new MultiFormatWriter().encode(text, format, width, height);
        final int matrixWidth = matrix.getWidth();
        final int matrixHeight = matrix.getHeight();
        final int[] pixels = new int[matrixWidth * matrixHeight];
        for (int y = 0; y < matrixHeight; y++) {
            final int offset = y * matrixWidth;
            for (int x = 0; x < matrixWidth; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.TRANSPARENT;
            }
        }
        final Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        return bitmap;
    }

    /**
     * Binds the barcode card (ids barcode / barcode_text). format is the "barcode" preference:
     * "qr" or "ean128" (any case) draw a symbol, anything else shows the text only. formatBarcode
     * groups the printed code in fours. Touches on the card go to touchListener (the callers'
     * listeners report a barcode tap on ACTION_UP). The flag (true only for a loyalty scheme's
     * barcode) and the navigator are not needed for the binding itself.
     */
    public static void bindBarcodeView(final View card, final String code, final int textColor, final String format,
                                       final View.OnTouchListener touchListener, final boolean formatBarcode, final boolean flag,
                                       final MainView navigator) {
        final ImageView image = card.findViewById(R.id.barcode);
        final TextView text = card.findViewById(R.id.barcode_text);
        if (text != null) {
            String shown = code;
            if (formatBarcode && code != null) {
                final StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < code.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        grouped.append(' ');
                    }
                    grouped.append(code.charAt(i));
                }
                shown = grouped.toString();
            }
            text.setText(shown);
            text.setTextColor(textColor);
        }
        if (image != null) {
            BarcodeFormat barcodeFormat = null;
            if ("qr".equalsIgnoreCase(format)) {
                barcodeFormat = BarcodeFormat.QR_CODE;
            } else if ("ean128".equalsIgnoreCase(format)) {
                barcodeFormat = BarcodeFormat.CODE_128;
            }
            if (barcodeFormat != null && !CommonUtils.isBlankString(code)) {
                final int size = (int) dpToPx(150.0f, card.getContext());
                try {
                    image.setImageBitmap(encodeBarcodeBitmap(code, barcodeFormat, barcodeFormat == BarcodeFormat.QR_CODE ? size : size * 2, size));
                    image.setVisibility(View.VISIBLE);
                } catch (WriterException e) {
                    LogHolder.logger.warn(e, "Could not encode barcode");
                    image.setVisibility(View.GONE);
                }
            } else {
                image.setVisibility(View.GONE);
            }
        }
        card.setOnTouchListener(touchListener);
    }

    /**
     * The Google Wallet button (btn_save_to_pay, or the view itself) opens the pass URL.
     */
    public static void bindSaveToPayButton(final View view, final BaseFragment fragment, final Displayable displayable) {
        View button = view.findViewById(R.id.btn_save_to_pay);
        if (button == null) {
            button = view;
        }
        button.setOnClickListener(new ExternalLinkClickListener(fragment, displayable));
    }

    /**
     * Puts the membership number into the card and fades it in; the running animator is returned
     * so the caller can cancel it.
     */
    public static ValueAnimator bindMembershipNumber(final View card, final String membershipNumber) {
        final TextView text = card.findViewById(R.id.card_membership_number);
        final View target = text != null ? text : card;
        if (text != null) {
            text.setText(membershipNumber);
        }
        final ValueAnimator animator = ObjectAnimator.ofFloat(target, View.ALPHA, 0.0f, 1.0f);
        animator.setDuration(300L);
        animator.start();
        return animator;
    }

    /**
     * Loads the membership photo into the card and fades it in.
     */
    public static ValueAnimator bindMembershipPhoto(final View card, final String imageUrl) {
        final ImageView image = card.findViewById(R.id.card_membership_photo);
        final View target = image != null ? image : card;
        if (image != null && !CommonUtils.isBlankString(imageUrl)) {
            final WhiteLabelApplication application = AppVersionUtils.getWhiteLabelAppFromContext(card.getContext());
            final String userAgent = application != null ? application.getUserAgent() : null;
            CommonUtils.loadImageFromContext(card.getContext(), CommonUtils.createUrlWithUserAgent(userAgent, CommonUtils.appendUnitWidth(imageUrl)), image);
        }
        final ValueAnimator animator = ObjectAnimator.ofFloat(target, View.ALPHA, 0.0f, 1.0f);
        animator.setDuration(300L);
        animator.start();
        return animator;
    }

    // ---------------------------------------------------------------- hero images

    public static View inflateHeroImageItem(final LayoutInflater inflater, final ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_heroimages_item_1fullsize_item1_scroller_item, parent, false);
    }

    public static View inflateHeroWebViewItem(final LayoutInflater inflater, final ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_heroimages_item_webview_tile, parent, false);
    }

    /**
     * Draws the hero's configured text on the image; a hero without text clears the overlay.
     */
    public static void setupHeroDrawers(final ImageView view, final HeroImage hero) {
        if (!(view instanceof ThemedImageView)) {
            return;
        }
        final ThemedImageView themedView = (ThemedImageView) view;
        final WhiteLabelApplication application = AppVersionUtils.getWhiteLabelAppFromContext(view.getContext());
        if (application == null || hero == null || hero.getSettings() == null || CommonUtils.isBlankString(hero.getSettings().getTextOnImage())) {
            themedView.setDrawer(null);
            return;
        }
        final String tagKey = hero.getScreen() == HeroImageScreen.TAG ? hero.getResource() : null;
        themedView.setDrawer(new TextOverlayDrawable(new HeroImageConfig(application, tagKey, hero)));
    }

    /**
     * Shows the verification cover while the hero needs a verification the consumer lacks;
     * touching it opens the verification dialog.
     */
    public static void bindHeroVerification(final HeroImagesFragment fragment, final HeroImage hero, final View verificationView) {
        if (verificationView == null || hero == null) {
            return;
        }
        boolean needsVerification = false;
        if (fragment != null && fragment.getApp() != null) {
            final Consumer consumer = fragment.getApp().getConsumer();
            if (hero.getVerificationMethod() == HeroImage.HeroVerificationMethod.SMS) {
                needsVerification = consumer == null || !consumer.getSmsVerified();
            } else if (hero.getVerificationMethod() == HeroImage.HeroVerificationMethod.EMAIL) {
                needsVerification = consumer == null || !consumer.getEmailVerified();
            }
        }
        if (needsVerification) {
            verificationView.setVisibility(View.VISIBLE);
            verificationView.setOnTouchListener(new HeroTouchListener(fragment, hero));
        } else {
            verificationView.setVisibility(View.GONE);
            verificationView.setOnTouchListener(null);
        }
    }

    /**
     * Links other than http(s) (tel:, mailto:, market:, ...) open in the app that handles them;
     * web links stay in the tile.
     */
    public static boolean handleWebViewUrl(final WebView webView, final Uri uri) {
        if (uri == null) {
            return false;
        }
        final String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) || "file".equalsIgnoreCase(scheme)) {
            return false;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        webView.getContext().startActivity(intent);
        return true;
    }
}
