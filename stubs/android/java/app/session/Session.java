// Stand-in for an Airship type under the project's name for it (not served here):
// app.push.PushNotificationHandler has a constructor that only stores one.
package app.session;

public final class Session {
}
