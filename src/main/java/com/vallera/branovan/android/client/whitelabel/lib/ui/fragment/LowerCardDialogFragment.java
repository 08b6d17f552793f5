/*
 * Shows a card dialog near the bottom of the screen. Its text, buttons, cancellability, sizes,
 * backdrop colour and identifier arrive as Bundle arguments under keys prefixed with this class's
 * name. putArguments writes the common values, onCreate copies every argument into fields, and
 * onViewCreated builds the title, content and backdrop plus either one button or a left and right
 * pair, each wired to an ActionClickListener. A runnable is posted on the card container, and
 * animateCardContainer moves the container to a computed y position over 300 ms. Arguments must be
 * set before onCreate, which reads getArguments() without a null check.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppVersionUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ClickAction;
import com.vallera.branovan.android.client.whitelabel.lib.utils.PaymentResultListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.PermissionHelper;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;

import app.tasks.DispatchRunnable;

public class LowerCardDialogFragment extends Fragment implements BackPressHandler {
    /**
     * Each key is this class's fully qualified name plus a suffix, set in the static block, so
     * these keys differ from keys under any other prefix in the same Bundle.
     */
    public static final String KEY_TITLE;
    public static final String KEY_CONTENT;
    public static final String KEY_SINGLE_BUTTON_TEXT;
    public static final String KEY_LEFT_BUTTON_TEXT;
    public static final String KEY_RIGHT_BUTTON_TEXT;
    /**
     * putArguments does not write this key; without it dialogType is null, which onCreate and
     * onViewCreated both treat as the two-button case because they test only for SINGLE_CHOICE.
     */
    public static final String KEY_DIALOG_TYPE;
    public static final String KEY_IS_CANCELLABLE;
    public static final String KEY_OUTER_CONTAINER_HEIGHT;
    public static final String KEY_FRAGMENT_TAG;
    public static final String KEY_BACKDROP_COLOUR;
    public static final String KEY_IDENTIFIER;
    public String title;
    public String content;
    public DialogChoiceType dialogType;
    /**
     * Defaults to true; when false, the backdrop gets no touch listener and onBackPressed returns
     * true.
     */
    public boolean cancellable = true;
    public String singleButtonText;
    public String leftButtonText;
    public String rightButtonText;
    /**
     * The base of the card's animated y position; it is 0 when the argument is absent.
     */
    public int outerContainerHeight;
    public String fragmentTag;
    /**
     * cardContainer and contentView are set to null in onDestroyView, so the fragment keeps no
     * views after its view is destroyed.
     */
    public FrameLayout cardContainer;
    public TextView contentView;
    /**
     * animateCardContainer adds a quarter of this, rounded down, to outerContainerHeight.
     */
    public int containerHeight;
    /**
     * A colour resource ID, resolved with ContextCompat.getColor in onViewCreated rather than used
     * directly as a colour value.
     */
    public int backdropColour;
    public String identifier;
    public ClickAction dialogHelper;

    public PermissionHelper eventHelper;

    public PaymentResultListener imageHelper;

    // Animates the card container to the outer container height plus a quarter of the card height.
    public static void animateCardContainer(LowerCardDialogFragment fragment, androidx.appcompat.widget.d_2 listener) {
        // With outerContainerHeight 1200 and containerHeight 402, the offset is 402 / 4 = 100 by
        // integer division and the target y is 1300.
        int offset = fragment.containerHeight / 4;
        int targetY = fragment.outerContainerHeight + offset;
        fragment.cardContainer.animate().y(targetY).setDuration(300L).setInterpolator(new DecelerateInterpolator(1.0F)).setListener(listener);
    }

    /**
     * Writes the title, content, cancellability, outer height, fragment tag, backdrop colour and
     * identifier; the dialog type and button texts need separate puts under KEY_DIALOG_TYPE and
     * the button keys.
     */
    public static void putArguments(Bundle bundle, String title, String content, boolean cancellable, int outerContainerHeight,
            String fragmentTag, int backdropColour, String identifier) {
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_CONTENT, content);
        bundle.putBoolean(KEY_IS_CANCELLABLE, cancellable);
        bundle.putInt(KEY_OUTER_CONTAINER_HEIGHT, outerContainerHeight);
        bundle.putString(KEY_FRAGMENT_TAG, fragmentTag);
        bundle.putInt(KEY_BACKDROP_COLOUR, backdropColour);
        bundle.putString(KEY_IDENTIFIER, identifier);
    }

    @Override
    public final boolean onBackPressed() {
        return !this.cancellable;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without arguments fails here, because the next line reads from the
        // Bundle directly.
        Bundle arguments = this.getArguments();
        // getString with a default returns "" when the key is missing, so title and content are
        // not null afterwards.
        this.title = arguments.getString(KEY_TITLE, "");
        this.content = arguments.getString(KEY_CONTENT, "");
        this.dialogType = (DialogChoiceType) arguments.getSerializable(KEY_DIALOG_TYPE);
        this.cancellable = arguments.getBoolean(KEY_IS_CANCELLABLE, true);
        // Only the texts for the chosen layout are read; the other button texts stay null.
        if (this.dialogType == DialogChoiceType.SINGLE_CHOICE) {
            this.singleButtonText = arguments.getString(KEY_SINGLE_BUTTON_TEXT, "");
        } else {
            this.leftButtonText = arguments.getString(KEY_LEFT_BUTTON_TEXT, "");
            this.rightButtonText = arguments.getString(KEY_RIGHT_BUTTON_TEXT, "");
        }

        this.outerContainerHeight = arguments.getInt(KEY_OUTER_CONTAINER_HEIGHT, 0);
        this.fragmentTag = arguments.getString(KEY_FRAGMENT_TAG, "");
        // backdropColour falls back to 0 and identifier to null when their keys are absent.
        this.backdropColour = arguments.getInt(KEY_BACKDROP_COLOUR);
        this.identifier = arguments.getString(KEY_IDENTIFIER);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.cardContainer = null;
        this.contentView = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        WhiteLabelApplication app = AppVersionUtils.getWhiteLabelAppFromContext(this.getContext());
        View rootView = this.getView();
        if (app != null && rootView != null && app.sitesHelper.isAccessibilityEnabled()) {
            // Deferred by 1000 ms, and only when spoken-feedback accessibility is enabled and the
            // view exists.
            rootView.postDelayed(new DispatchRunnable(17, this, app), 1000L);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout params and the fragment
        // manager adds the returned view.
        return inflater.inflate(R.layout.notification_card_lower, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        TextView titleView = (TextView) view.findViewById(R.id.notification_card_lower_title_textview);
        // A blank title or content hides its text view with GONE, so the view takes no space in
        // the card.
        if (CommonUtils.isBlankString(this.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(this.title);
        }

        this.contentView = (TextView) view.findViewById(R.id.notification_card_lower_content_textview);
        if (CommonUtils.isBlankString(this.content)) {
            this.contentView.setVisibility(View.GONE);
        } else {
            this.contentView.setText(this.content);
        }

        this.cardContainer = (FrameLayout) view.findViewById(R.id.lower_card_dialog_container);
        // The posted runnable runs later on the UI thread, not during onViewCreated.
        this.cardContainer.post(new androidx.activity.b_2(this, 28));
        FrameLayout dialogBackdrop = (FrameLayout) view.findViewById(R.id.lower_card_dialog_backdrop);
        // When the layout has no backdrop, no colour, accessibility flag or touch listener is
        // applied.
        if (dialogBackdrop != null) {
            // Screen readers skip the backdrop; the buttons are important for accessibility.
            dialogBackdrop.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            // getActivity() can be null when the fragment is detached; the background is then left
            // as the layout sets it.
            if (this.getActivity() != null) {
                dialogBackdrop.setBackgroundColor(ContextCompat.getColor(this.getActivity(), this.backdropColour));
            }

            if (this.cancellable) {
                dialogBackdrop.setOnTouchListener(new androidx.appcompat.widget.k2_2(this, 1));
            }
        }

        // The integer passed to ActionClickListener marks the button: 0 for the single button, 1
        // for the left and 2 for the right.
        if (this.dialogType == DialogChoiceType.SINGLE_CHOICE) {
            Button singleButton = (Button) view.findViewById(R.id.notification_card_lower_single_button);
            singleButton.setText(this.singleButtonText);
            // Only the chosen button set is made visible; the other set stays as the layout
            // defines it.
            singleButton.setVisibility(View.VISIBLE);
            ActionClickListener singleClickListener = new ActionClickListener(this, 0);
            singleButton.setOnClickListener(singleClickListener);
            singleButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            singleButton.setClickable(true);
        } else {
            LinearLayout multipleLayout = (LinearLayout) view.findViewById(R.id.notification_card_multi_buttons_layout);
            multipleLayout.setVisibility(View.VISIBLE);
            Button leftButton = (Button) view.findViewById(R.id.notification_card_lower_left_button);
            leftButton.setText(this.leftButtonText);
            ActionClickListener leftClickListener = new ActionClickListener(this, 1);
            leftButton.setOnClickListener(leftClickListener);
            Button rightButton = (Button) view.findViewById(R.id.notification_card_lower_right_button);
            rightButton.setText(this.rightButtonText);
            ActionClickListener rightClickListener = new ActionClickListener(this, 2);
            rightButton.setOnClickListener(rightClickListener);
            leftButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            leftButton.setClickable(true);
            rightButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            rightButton.setClickable(true);
        }

    }

    static {
        KEY_TITLE = LowerCardDialogFragment.class.getName() + ".title";
        KEY_CONTENT = LowerCardDialogFragment.class.getName() + ".content";
        KEY_SINGLE_BUTTON_TEXT = LowerCardDialogFragment.class.getName() + ".singleButtonText";
        KEY_LEFT_BUTTON_TEXT = LowerCardDialogFragment.class.getName() + ".leftButtonText";
        KEY_RIGHT_BUTTON_TEXT = LowerCardDialogFragment.class.getName() + ".rightButtonText";
        KEY_DIALOG_TYPE = LowerCardDialogFragment.class.getName() + ".dialogType";
        KEY_IS_CANCELLABLE = LowerCardDialogFragment.class.getName() + ".isCancellable";
        KEY_OUTER_CONTAINER_HEIGHT = LowerCardDialogFragment.class.getName() + ".outerContainerHeight";
        KEY_FRAGMENT_TAG = LowerCardDialogFragment.class.getName() + ".fragmentTag";
        KEY_BACKDROP_COLOUR = LowerCardDialogFragment.class.getName() + ".backdropColour";
        KEY_IDENTIFIER = LowerCardDialogFragment.class.getName() + ".identifier";
    }
}
