package app.actions;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.RegisterFragment;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ClickAction;

import app.flow.AppNavigator;

/**
 * Dialog button actions of the navigator. Kind 13 (account update required dialog, its one
 * button): open the given register fragment in update mode.
 */
public final class ClickActionHandler implements ClickAction {

    public final int kind;

    public final AppNavigator navigator;

    public final Object argument;

    public ClickActionHandler(final int kind, final AppNavigator navigator, final Object argument) {
        this.kind = kind;
        this.navigator = navigator;
        this.argument = argument;
    }

    @Override
    public void execute() {
        AppNavigator.deliverAccountUpdateRequired(navigator, (RegisterFragment) argument);
    }
}
