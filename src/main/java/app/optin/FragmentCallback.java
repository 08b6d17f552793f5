package app.optin;

/**
 * What CustomSwipeRefreshLayout holds (weakly) to ask its screen whether a touch is a swipe; the
 * one implementation, FragmentRef, carries the BaseFragment that decides.
 */
public interface FragmentCallback {
}
