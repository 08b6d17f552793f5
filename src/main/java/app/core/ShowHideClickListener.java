package app.core;

import android.view.View;

import com.vallera.branovan.android.client.whitelabel.lib.ui.views.CustomPasswordEditor;

/**
 * The shrinker's shared click listener of app.core; kind selects the owner. Kind 3: the
 * show/hide button of a CustomPasswordEditor: it flips showPassword and applies it (plain text
 * with the "hide" label, or masked with the "show" label).
 */
public final class ShowHideClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ShowHideClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 3: {
                CustomPasswordEditor editor = (CustomPasswordEditor) this.owner;
                editor.showPassword = !editor.showPassword;
                CustomPasswordEditor.applyShowHide(editor, editor.showPassword);
                return;
            }
            default:
                return;
        }
    }
}
