/*
 * A MessageListener whose kind selects the handling. Kind 0 logs a search result's type and passes
 * the result to the application's onSearchResult with false. Any other kind treats the message as
 * a consumer update and, on success, shows the success text over the main activity's current
 * fragment. Both branches hold only the application and reach the activity through its
 * activityRef.
 */
package app.callbacks2;

import android.view.View;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.message.SearchResultMessage;
import com.vallera.branovan.android.sdk.message.UpdateConsumerMessage;

import logging.LogHolder;
import app.dispatch.PayloadDispatcher;

public final class MessageHandler implements MessageListener {
    /**
     * 0 handles search results; any other value handles consumer updates.
     */
    public final int kind;
    public final WhiteLabelApplication app;

    @Override
    public final void onMessage(Object obj) {
        SearchResultMessage searchResultMessage;
        WhiteLabelApplication application = this.app;
        switch (this.kind) {
            case 0:
                searchResultMessage = (SearchResultMessage) obj;
                int i = WhiteLabelApplication.DEFAULT_VALUE;
                application.getClass();
                StringBuilder sb = new StringBuilder("Got search result:");
                sb.append(searchResultMessage.getType());
                String sb2 = sb.toString();
                LogHolder.logger.info(sb2);
                application.onSearchResult(searchResultMessage, false);
                return;
            default:
                WhiteLabelMainActivity act;
                UpdateConsumerMessage updateConsumerMessage = (UpdateConsumerMessage) obj;
                int i2 = WhiteLabelApplication.DEFAULT_VALUE;
                application.getClass();
                // The activity is read only for a successful update; a failed update or a cleared
                // reference shows nothing.
                if (updateConsumerMessage.getType() == UpdateConsumerMessage.Type.SUCCESS && (act = (WhiteLabelMainActivity) application.activityRef.get()) != null) {
                    View currentFragmentView = act.getCurrentFragmentView();
                    // The text comes from the theme holder's override for the success string
                    // rather than straight from resources.
                    String thisThemeHolder = PayloadDispatcher.getThemeHolder(act).getOverriddenText(R.string.EE_UPDATED_USER_SUCCESS_MESSAGE);
                    WhiteLabelViewUtils.showMessage(currentFragmentView.getContext(), thisThemeHolder);
                    return;
                }
                return;
        }
    }

    public MessageHandler(WhiteLabelApplication whiteLabelApplication, int i) {
        this.kind = i;
        this.app = whiteLabelApplication;
    }
}
