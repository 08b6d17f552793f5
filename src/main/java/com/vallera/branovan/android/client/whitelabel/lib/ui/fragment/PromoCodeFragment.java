/*
 * Screen for entering a promotion code. onCreate reads the title and display attributes from the
 * arguments and creates the result handler. onViewCreated wires the submit button, tints the
 * editor hint with the theme's primary colour, links the editor to the button through a text
 * watcher, and hides the inline action bar in full-screen mode. The title argument, when present,
 * overrides the themed default title.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;

import listeners.DelayedClickListener;
import app.dispatch.PayloadDispatcher;

/**
 * Promo code entry fragment.
 */
public class PromoCodeFragment extends BaseFragment {
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static final String TITLE_ARG =
            PromoCodeFragment.class.getName() + ".title";
    /**
     * Argument key for the display attributes read in onCreate; their fullScreen flag decides
     * whether the inline action bar is hidden.
     */
    public static final String DISPLAY_ATTRIBUTES_ARG =
            PromoCodeFragment.class.getName() + ".displayAttributes";

    /** Fragment title. */
    public String title;
    /**
     * Promo Code editor.
     */
    public EditText promoCodeEditor;
    /** Result handler. */
    public PromotionCodeResultHandler resultHandler;

    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final String getActionBarTitle() {
        // The title argument wins; only when it is null does the themed default string apply.
        final String result;

        if (this.title == null) {
            result = this.getThemeString(R.string.EE_PROMOTION_CODE_TITLE);
        } else {
            result = title;
        }

        return result;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both arguments are read through CommonUtils.nonNullBundle, and each missing key yields
        // null.
        this.title = CommonUtils.nonNullBundle(getArguments()).getString(TITLE_ARG);
        // displayAttributes is inherited from BaseFragment; onViewCreated reads its fullScreen
        // flag.
        this.displayAttributes =
                CommonUtils.nonNullBundle(getArguments()).getParcelable(DISPLAY_ATTRIBUTES_ARG);

        // The handler is created once per fragment instance, with this fragment as both host and
        // parent, so it outlives view recreation.
        this.resultHandler = new PromotionCodeResultHandler(this, this);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    @Nullable
    @Override
    public final View onCreateView(
            final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_promo_code, container, false);
    }

    @Override
    public final void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Button promoCodeSubmit = view.findViewById(R.id.fragment_promo_code_submit_button);
        // The submit button's clicks go through a DelayedClickListener bound to this fragment.
        promoCodeSubmit.setOnClickListener(new DelayedClickListener(this, 15));

        this.promoCodeEditor = view.findViewById(R.id.fragment_promo_code_editor);
        this.promoCodeEditor
                .setHintTextColor(
                        PayloadDispatcher.getThemeHolder(view.getContext())
                                .getColor(ThemeColor.primary)
                );
        // FormButtonWatcher ties the submit button to the editor's text as it changes.
        this.promoCodeEditor.addTextChangedListener(
                new FormButtonWatcher(
                        this, promoCodeSubmit, 2
                )
        );
        if (this.displayAttributes.fullScreen) {
            // INVISIBLE keeps the action bar's layout space while hiding it.
            view.findViewById(R.id.promo_fragment_action_bar).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // The editor reference is dropped with the view so the fragment does not hold a destroyed
        // view; onViewCreated assigns it again.
        this.promoCodeEditor = null;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

}
