package tasks;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DialogManager;
import com.vallera.branovan.android.client.whitelabel.lib.utils.PaymentResultListener;

/**
 * Dialog step posted to the screen's view; kind selects it. Kind 2 is DialogManager's "top_dialog"
 * style: the message and its ok/cancel buttons fill the main activity's top card
 * (act_main_top_card_container), which is shown at its layout height. Ok calls onSuccess, cancel
 * onFailure; both collapse the card again (collapseTopCard). With no top card (another display
 * type) nothing is shown.
 */
public final class DialogRunnable implements Runnable {
    public final DialogManager manager;
    public final PaymentResultListener listener;
    public final String message;
    public final String ok;
    public final String cancel;
    public final int kind;

    public DialogRunnable(DialogManager manager, PaymentResultListener listener, String message, String ok, String cancel, int kind) {
        this.manager = manager;
        this.listener = listener;
        this.message = message;
        this.ok = ok;
        this.cancel = cancel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind != 2) {
            return;
        }
        final WhiteLabelMainActivity activity = this.manager.activity;
        final CardView card = activity != null ? activity.topCardContainer : null;
        if (card == null) {
            return;
        }
        card.removeAllViews();
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(activity);
        text.setText(this.message);
        content.addView(text);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (this.cancel != null) {
            Button cancelButton = new Button(activity);
            cancelButton.setText(this.cancel);
            cancelButton.setOnClickListener(v -> {
                activity.collapseTopCard();
                if (listener != null) {
                    listener.onFailure();
                }
            });
            buttons.addView(cancelButton);
        }
        if (this.ok != null) {
            Button okButton = new Button(activity);
            okButton.setText(this.ok);
            okButton.setOnClickListener(v -> {
                activity.collapseTopCard();
                if (listener != null) {
                    listener.onSuccess();
                }
            });
            buttons.addView(okButton);
        }
        content.addView(buttons);
        card.addView(content);
        ViewGroup.LayoutParams params = card.getLayoutParams();
        params.height = activity.topCardHeight;
        card.setLayoutParams(params);
        // A card swiped away earlier (SwipeDismissTouchListener) is still off screen and clear.
        card.setTranslationX(0f);
        card.setAlpha(1f);
        card.setVisibility(android.view.View.VISIBLE);
    }
}
