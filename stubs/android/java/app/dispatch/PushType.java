// Stand-in for a marker interface of a merged library class (not served here);
// app/dispatch/PayloadDispatcher implements it (no members are called).
package app.dispatch;

public interface PushType {
}
