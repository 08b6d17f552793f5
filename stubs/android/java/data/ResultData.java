// Stand-in for a shrinker-merged library result type (FCM/MSAL, not exposed under this name).
// app/callbacks3/CallbackHandler (SuccessContinuation.then) only casts its input to it.
package data;

public class ResultData {
}
