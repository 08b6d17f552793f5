/*
 * Plays two roles chosen by its constructor. As an Airship notification handler, it first assigns
 * a channel, tag and id to each incoming push. displayNotification then parses the push extras
 * into a PushHolder and does one of three things: hands offer events to the SDK, opens the main
 * activity with a dialog holder when the app is resumed, or builds a system notification
 * otherwise. As a channel client, it builds authenticated POST and PUT requests against
 * api/channels/. The two Object fields hold different types per constructor, and the methods that
 * use them cast them, so each such method only works on an instance built by its matching
 * constructor.
 */
package app.push;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;

import androidx.lifecycle.Lifecycle;

import app.config.ConfigHolder;
import app.core.DisplayResult;
import logging.AirshipLog;
import app.dispatch.PayloadDispatcher;
import app.display.NotificationFactory;
import app.host.HostContext;
import app.ids.NotificationIdGenerator;
import logging.LogHolder;
import app.notification.NotificationArguments;
import app.notification.NotificationHandler;
import app.request.ApiRequest;
import app.request.ApiRequestBuilder;
import app.runtime.AirshipRuntime;
import app.session.Session;
import app.tags.ChannelPayload;
import app.tags.UrlBuilder;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.push.PushStylePayload;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.utils.GsonHolder;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.push.PushMessage;

import java.lang.ref.Reference;
import java.util.HashMap;
import java.util.Locale;
import kotlin.text.StringsKt;

public final class PushNotificationHandler implements NotificationHandler {
    /**
     * Holds a WhiteLabelApplication, a ConfigHolder or a HostContext depending on the constructor.
     * secondary is paired with it as a PushSupport, an AirshipRuntime or a Session.
     */
    public final Object primary;
    public final Object secondary;

    @Override
    public final void onNotificationCreated(Context context, Notification notification, NotificationArguments notificationArguments) {
        LogHolder.logger.debug("Created notification: %s", notification);
    }

    @Override
    public final NotificationArguments createNotificationArguments(Context context, PushMessage pushMessage) {
        HashMap map = pushMessage.e;
        String str = (String) map.get("com.urbanairship.notification_channel");
        // Pushes without a channel extra fall back to the default Airship channel, while the tag
        // may stay null.
        if (str == null) {
            str = "com.urbanairship.default";
        }
        String str2 = (String) map.get("com.urbanairship.notification_tag");
        int nextNotificationId = NotificationIdGenerator.nextNotificationId();
        NotificationArguments notificationArguments = new NotificationArguments(pushMessage);
        notificationArguments.channelId = str;
        notificationArguments.tag = str2;
        notificationArguments.notificationId = nextNotificationId;
        return new NotificationArguments(notificationArguments);
    }

    @Override
    public final DisplayResult displayNotification(Context context, NotificationArguments notificationArguments) {
        DisplayResult displayResult;
        Notification build;
        // Whether the app is currently in the foreground.
        boolean isResumed = ((WhiteLabelApplication) this.primary).lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.RESUMED);

        // This method expects the instance built from WhiteLabelApplication, whose secondary is a
        // PushSupport.
        PushSupport pushSupport = (PushSupport) this.secondary;
        pushSupport.getClass();
        PushMessage pushMessage = notificationArguments.pushMessage;
        // These debug lines only log the raw extras; the values used below are read again from the
        // push bundle.
        LogHolder.logger.debug("push actions payload: %s", (String) pushMessage.e.get("com.urbanairship.interactive_actions"));
        LogHolder.logger.debug("push alert: %s", pushMessage.getAlert());
        LogHolder.logger.debug("push public notif: %s", (String) pushMessage.e.get("com.urbanairship.public_notification"));
        LogHolder.logger.debug("push style: %s", (String) pushMessage.e.get("com.urbanairship.style"));
        LogHolder.logger.debug("push summary: %s", (String) pushMessage.e.get("com.urbanairship.summary"));
        LogHolder.logger.debug("push bundle: %s", pushMessage.getPushBundle());
        LogHolder.logger.debug("push bundle action: %s", pushMessage.getPushBundle().getString("action"));
        LogHolder.logger.debug("push bundle screen: %s", pushMessage.getPushBundle().getString("screen"));
        String alert = pushMessage.getAlert();
        BaseBundle bundle = pushMessage.getPushBundle();
        String string = bundle.getString("action");
        String string2 = bundle.getString("screen");
        String string3 = bundle.getString("siteKey");
        // post defaults to the string false, and parseBoolean turns anything other than true,
        // ignoring case, into false.
        String string4 = bundle.getString("post", "false");
        Integer num = null;
        boolean parseBoolean = string4 != null ? Boolean.parseBoolean(string4) : false;
        String string5 = bundle.getString("pointsTotal");
        if (string5 != null) {
            // toIntOrNull yields null for missing or non-numeric text, so 12 becomes 12 but abc
            // leaves the counter null.
            num = StringsKt.toIntOrNull(string5);
        }
        String string6 = bundle.getString("badgeCount");
        Integer parseIntOrNull = string6 != null ? StringsKt.toIntOrNull(string6) : null;
        String string7 = bundle.getString("title");
        if (string7 == null) {
            string7 = "";
        }
        String resource = bundle.getString("resource");
        if (resource == null) {
            resource = "";
        }
        // Screen names are lowercased with the device locale before routing.
        if (string2 != null) {
            string2 = string2.toLowerCase(Locale.getDefault());
        }
        // The holder starts with requireDialog false and originator 1. Gson returns null for a
        // missing style extra, which leaves style null.
        PushHolder pushHolder = new PushHolder(string2, string, string7, bundle.getString("screenTitle"), resource, alert, parseIntOrNull, num, string3, parseBoolean, false, 1, (PushStylePayload) GsonHolder.gson.fromJson((String) pushMessage.e.get("com.urbanairship.style"), PushStylePayload.class));
        LogHolder.logger.debug("push holder: %s", pushHolder);
        OfferEventType offerEventType = null;
        String str = pushHolder.action;
        OfferEventType offerEventType2;
        // Finds the OfferEventType whose name equals the action ignoring case, so new_offer
        // selects NEW_OFFER. No match, or no action at all, leaves offerEventType null.
        if (str != null) {
            OfferEventType[] values = OfferEventType.values();
            int length = values.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    offerEventType2 = offerEventType;
                    break;
                } else {
                    offerEventType2 = values[i];
                    if (offerEventType2.name().equalsIgnoreCase(str)) {
                        break;
                    } else {
                        i += 1;
                    }
                }
            }
            offerEventType = offerEventType2;
        }
        WhiteLabelApplication whiteLabelApplication = pushSupport.app;
        // Result codes for DisplayResult below: 0 goes with a built notification, and 2 with every
        // path that shows none. 0 is also passed to the UI task.
        final int i2 = 0;
        final int i3 = 2;
        // An action naming an offer event is handed to the SDK instead of being shown.
        if (offerEventType != null) {
            LogHolder.logger.debug("Handling new offer now", new Object[0]);
            // Routing or badge failures are logged and swallowed. The method still returns code 2,
            // so no system notification is shown for an offer event.
            try {
                LogHolder.logger.debug("Passing to sdk for handling...");
                new PushRouter(whiteLabelApplication, com.vallera.branovan.android.sdk.model.PushMessage.get(pushMessage), offerEventType).dispatch();
                // The badge increments only when notifications are enabled in prefs and the push
                // carried a badgeCount. num is reused here and no longer holds pointsTotal.
                if (whiteLabelApplication.prefs.hasNotificationsEnabled() && (num = pushHolder.badgeCount) != null) {
                    LogHolder.logger.debug("New offer prefs and badge updated successfully: %s", whiteLabelApplication.addUnreadAmount(num));
                }
            } catch (Exception e) {
                LogHolder.logger.error(e, "Could not handle new offer event, exception", new Object[0]);
            }
            return new DisplayResult(i3, null);
        }
        if (!isResumed) {
            // Background path: a notification is built from a copy of the holder using the raw
            // channel extra. That extra may be null here, since no default is applied.
            NotificationFactory notificationFactory = new NotificationFactory(whiteLabelApplication, 3);
            String str3 = (String) pushMessage.e.get("com.urbanairship.notification_channel");
            if (!pushHolder.isBigPicture()) {
                pushHolder = PayloadDispatcher.copyHolder(pushHolder);
            } else {
                // Big-picture pushes keep every field but get requireDialog true via mask 7167.
                pushHolder = PushHolder.copy(pushHolder, null, null, true, 7167);
            }
            build = NotificationFactory.build(notificationFactory, pushHolder, str3);
        } else {
            LogHolder.logger.debug("isRunning() launching activity and showing dialog", new Object[0]);
            // Foreground path: nothing is posted to the tray, and a copy with requireDialog true
            // goes to the main activity instead.
            PushHolder copy = PushHolder.copy(pushHolder, null, null, true, 7167);
            Reference reference = whiteLabelApplication.getActivityReference();
            WhiteLabelMainActivity whiteLabelMainActivity = reference != null ? (WhiteLabelMainActivity) reference.get() : null;
            // A live activity gets the holder on its UI thread. If there is no reference or it has
            // been cleared, the activity is started with the holder as an extra.
            if (whiteLabelMainActivity != null) {
                whiteLabelMainActivity.runOnUiThread(new push.PushHandlerTask(whiteLabelMainActivity, copy, i2));
            } else {
                String str6 = WhiteLabelMainActivity.PUSH_HOLDER_EXTRA;
                Intent intent = new Intent(whiteLabelApplication, WhiteLabelMainActivity.class);
                intent.putExtra(WhiteLabelMainActivity.PUSH_HOLDER_EXTRA, copy);
                // These values are Intent.FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_NEW_TASK. The
                // latter is required because the start comes from the application context, not an
                // activity.
                intent.addFlags(67108864);
                intent.addFlags(268435456);
                whiteLabelApplication.startActivity(intent);
            }
            build = null;
        }
        if (build == null) {
            displayResult = null;
        } else {
            displayResult = new DisplayResult(i2, build);
        }
        // A null build, as on the foreground path, turns into code 2 with no notification.
        return displayResult == null ? new DisplayResult(i3, null) : displayResult;
    }

    public final ApiRequest updateChannel(String str, ChannelPayload channelPayload) {
        AirshipLog.log("Updating channel with payload: %s", channelPayload);
        ((ConfigHolder) this.primary).getClass();
        ApiRequestBuilder apiRequestBuilder = new ApiRequestBuilder();
        AirshipRuntime airshipRuntime = (AirshipRuntime) this.secondary;
        UrlBuilder urlBuilder = airshipRuntime.getUrlFactory().newUrlBuilder();
        urlBuilder.appendPath("api/channels/");
        // The channel id becomes the final path segment, giving a PUT to api/channels/ followed by
        // the id.
        urlBuilder.appendSegment(str);
        Uri uri = urlBuilder.build();
        apiRequestBuilder.method = "PUT";
        apiRequestBuilder.url = uri;
        AirshipConfigOptions airshipConfigOptions = airshipRuntime.config;
        String str2 = airshipConfigOptions.appKey;
        String str3 = airshipConfigOptions.appSecret;
        // Requests authenticate with the app key and secret from the runtime's Airship config.
        apiRequestBuilder.appKey = str2;
        apiRequestBuilder.appSecret = str3;
        apiRequestBuilder.setBody(channelPayload);
        apiRequestBuilder.prepare();
        apiRequestBuilder.setSession(airshipRuntime);
        return apiRequestBuilder.build(ApiRequestBuilder.DEFAULT_CALLBACK);
    }

    public final ApiRequest createChannel(ChannelPayload channelPayload) {
        AirshipLog.log("Creating channel with payload: %s", channelPayload);
        ((ConfigHolder) this.primary).getClass();
        ApiRequestBuilder apiRequestBuilder = new ApiRequestBuilder();
        AirshipRuntime airshipRuntime = (AirshipRuntime) this.secondary;
        UrlBuilder urlBuilder = airshipRuntime.getUrlFactory().newUrlBuilder();
        urlBuilder.appendPath("api/channels/");
        Uri uri = urlBuilder.build();
        apiRequestBuilder.method = "POST";
        apiRequestBuilder.url = uri;
        AirshipConfigOptions airshipConfigOptions = airshipRuntime.config;
        String str = airshipConfigOptions.appKey;
        String str2 = airshipConfigOptions.appSecret;
        apiRequestBuilder.appKey = str;
        apiRequestBuilder.appSecret = str2;
        apiRequestBuilder.setBody(channelPayload);
        apiRequestBuilder.prepare();
        apiRequestBuilder.setSession(airshipRuntime);
        // Unlike updateChannel, which uses DEFAULT_CALLBACK, creation passes a UrlBuilder built
        // from this handler as the build argument.
        return apiRequestBuilder.build(new UrlBuilder(this, 0));
    }

    /**
     * Notification-handler constructor: the application supplies the lifecycle state, and
     * PushSupport supplies the application used for routing and display.
     */
    public PushNotificationHandler(WhiteLabelApplication whiteLabelApplication) {
        this.primary = whiteLabelApplication;
        this.secondary = new PushSupport(whiteLabelApplication);
    }

    /**
     * Channel-client constructor, needed by updateChannel and createChannel.
     */
    public PushNotificationHandler(AirshipRuntime airshipRuntime) {
        this.secondary = airshipRuntime;
        this.primary = ConfigHolder.INSTANCE;
    }

    /**
     * Pairs a HostContext with a Session; no method here casts the fields to these types.
     */
    public PushNotificationHandler(HostContext hostContext, Session session) {
        this.primary = hostContext;
        this.secondary = session;
    }
}
