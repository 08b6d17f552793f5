/*
 * Callbacks a loading screen exposes to toggle progress, background, errors and swipe refresh.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

public interface LoadingView {
   void hideBackground();

   void hideProgress();

   boolean isAdded();

   void showBackground();

   void showError(String message);

   void showProgress();

   void stopSwipeRefreshing();
}
