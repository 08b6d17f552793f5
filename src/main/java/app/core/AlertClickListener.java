package app.core;

import android.os.Message;
import android.view.View;

/**
 * Button click handler of an AlertDialogController (AppCompat's alert controller copy), as the
 * controller builds it: {@code new AlertClickListener(this, 0)}. Kind 0: a click on the positive,
 * negative or neutral button sends a copy of that button's click message (none when the button has
 * no listener), then asks the controller's handler to dismiss the dialog (what=1, after the click
 * message, so the listener runs first). Its other kinds are not known.
 */
public final class AlertClickListener implements View.OnClickListener {
    public final AlertDialogController controller;
    public final int kind;

    public AlertClickListener(AlertDialogController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AlertDialogController c = this.controller;
        Message m;
        if (view == c.positiveButton && c.positiveMessage != null) {
            m = Message.obtain(c.positiveMessage);
        } else if (view == c.negativeButton && c.negativeMessage != null) {
            m = Message.obtain(c.negativeMessage);
        } else if (view == c.neutralButton && c.neutralMessage != null) {
            m = Message.obtain(c.neutralMessage);
        } else {
            m = null;
        }
        if (m != null) {
            m.sendToTarget();
        }
        c.handler.obtainMessage(1, c.dialogInterface).sendToTarget();
    }
}
