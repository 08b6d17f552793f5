/*
 * Handles taps for a ViewCodeView and picks its behaviour from the action code given at
 * construction. Action 0 hides the owner's dynamic content and detaches the owner from its parent.
 * Every other code copies the owner's code text to the system clipboard and shows a themed
 * confirmation message.
 */
package app.optin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import app.dispatch.PayloadDispatcher;

/**
 * Click handler of a {@link ViewCodeView}: action 0 closes the view, any other
 * action copies its code to the clipboard.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final ViewCodeView owner;


    public ActionClickListener(ViewCodeView viewCodeView, int action) {
        this.action = action;
        this.owner = viewCodeView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The owner must be attached to a ViewGroup here, because both the cast and the
                // removal rely on it having a parent.
                ViewGroup parent = (ViewGroup) this.owner.getParent();
                this.owner.dynamicContent.setVisibility(View.GONE);
                parent.removeView(this.owner);
                break;
            default:
                final ViewCodeView parentView = this.owner;
                Context context = this.owner.copyButton.getContext();
                // Without a context nothing is copied and no message appears.
                if (context != null) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService("clipboard");
                    // The code text serves as both the clip label and the clip content.
                    ClipData clip = ClipData.newPlainText(parentView.codeText.getText(), parentView.codeText.getText());
                    clipboard.setPrimaryClip(clip);
                    WhiteLabelViewUtils.showMessage(context, PayloadDispatcher.getThemeHolder(context).getOverriddenText(R.string.EE_COPIED));
                }
        }

    }
}
