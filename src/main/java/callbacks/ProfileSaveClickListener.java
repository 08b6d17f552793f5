package callbacks;

import android.view.View;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.RegisterFragment;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ToolbarController;

/**
 * The profile form's complete button while a social (Facebook or Google) account edits its
 * profile (RegisterFragment.preFillForm, kind 4): saves the profile through
 * RegisterFragment.onSaveProfileClicked with the toolbar controller the form set up.
 */
public final class ProfileSaveClickListener implements View.OnClickListener {
    public final int kind;
    public final RegisterFragment fragment;
    public final ToolbarController toolbarController;

    public ProfileSaveClickListener(int kind, RegisterFragment fragment, ToolbarController toolbarController) {
        this.kind = kind;
        this.fragment = fragment;
        this.toolbarController = toolbarController;
    }

    @Override
    public void onClick(View view) {
        RegisterFragment.onSaveProfileClicked(fragment, toolbarController);
    }
}
