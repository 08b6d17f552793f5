/*
 * Shows either a URL or raw content in a WebView inside a fragment, and reuses WebView instances
 * kept in the app's webViewCache, keyed by url. onCreate reads the arguments. onViewCreated then
 * either adopts a cached WebView or creates a new WebViewHolder, and only a new one is configured
 * and loaded. onDestroyView detaches the view and puts it back in the cache together with any
 * error text on screen. Lifecycle and orientation callbacks switch the activity's action bar,
 * bottom container, full window and close button according to displayAttributes. onResume
 * registers the fragment as a hero menu listener and onPause removes it again. Long-pressing an
 * image opens a context menu that offers download and share.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.CustomSwipeRefreshLayout;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedCloseImageButton;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedImageView;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppVersionUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.BaseWebViewClient;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayAttributes;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayableBundler;
import com.vallera.branovan.android.client.whitelabel.lib.utils.HeroImageUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.LoadingView;
import com.vallera.branovan.android.client.whitelabel.lib.utils.PayloadKind;
import com.vallera.branovan.android.client.whitelabel.lib.utils.PermissionHelper;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.HeroImage;
import com.vallera.branovan.android.sdk.model.HeroImageScreen;

import java.lang.ref.Reference;

import app.dispatch.DefaultsFactory;
import app.dispatch.PayloadDispatcher;
import androidx.core.content.ContextCompat;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeResolver;
import app.hero.OnHeroMenuClickListener;
import logging.LogHolder;
import permission.PermissionCallback;
import app.optin.WebViewHolder;

public class WebViewInfoFragment extends BaseFragment implements OnHeroMenuClickListener, LoadingView {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Item ids added in onCreateContextMenu and matched in handleContextMenuItem.
     */
    private static final int CONTEXT_MENU_DOWNLOAD_IMAGE = 142133;
    private static final int CONTEXT_MENU_SHARE_IMAGE = 142134;

    /**
     * Loaded when non-null, and also the key this fragment's WebView is cached under.
     */
    protected String url;
    protected String title;
    /**
     * HTML loaded through loadData, used only when url is null.
     */
    private String content;
    protected boolean refreshable;
    protected boolean usePost;
    /**
     * Null before onViewCreated, after onDestroyView, and after releaseWebView.
     */
    protected WebView webView;


    private View closeButton;
    private ViewGroup errorTextContainer;
    private TextView errorTextViewDetail;
    private ThemedImageView backArrowButton;
    private View backgroundView;
    private ThemedCloseImageButton windowedClosedButton;
    /**
     * Visibility of the bottom container, captured in onResume before the chrome changes, so
     * applyImmersiveChrome can bring the menu back.
     */
    private boolean bottomMenuRestoreStateShown;
    /**
     * Value of the last image hit; while it is null, handleContextMenuItem handles nothing.
     */
    private String currentContextMenuUri;



    /**
     * Steps back through the WebView's own history first; false means there is no history and the
     * caller should fall back to normal back handling.
     */
    public boolean doOnBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called from onResume and on landscape. With full screen it enables the full window, shows
     * the close button if configured, and hides the bottom container unless bottom-sheet mode is
     * on. Without full screen the container is hidden only when there is neither a menu nor
     * bottom-sheet mode.
     */
    public final void restoreSystemChrome(WhiteLabelMainActivity act) {
        if (displayAttributes.fullScreen) {
            WhiteLabelViewUtils.enableFullWindow(act);
            if (displayAttributes.hasCloseButton) {
                closeButton.setVisibility(View.VISIBLE);
            }
            if (!displayAttributes.useBottomSheetBehavior) {
                act.hideBottomFragmentContainer();
            }
        } else {
            if (!displayAttributes.hasMenu && !displayAttributes.useBottomSheetBehavior) {
                act.hideBottomFragmentContainer();
            }
        }

        if (!displayAttributes.hasToolbar) {
            if (act.getSupportActionBar() != null) {
                act.getSupportActionBar().hide();
            }
        }

    }

    /**
     * Reverses the chrome on onStop and on portrait. It shows the action bar and, if the menu was
     * visible at onResume, shows the menu again, unless login is required at startup and there is
     * no consumer yet.
     */
    public final void applyImmersiveChrome(WhiteLabelMainActivity act) {
        if (!displayAttributes.useBottomSheetBehavior) {
            WhiteLabelViewUtils.setImmersiveMode(act, true);
        }
        if (act.getSupportActionBar() != null) {
            act.getSupportActionBar().show();
            WhiteLabelApplication whiteLabelApplication = (WhiteLabelApplication) act.getApplication();
            if (bottomMenuRestoreStateShown && (!whiteLabelApplication.isLoginAtStartup() || whiteLabelApplication.getConsumer() != null)) {
                act.showBottomMenu();
            }
        }
        // A non-full-screen page always gets the bottom menu back here, whatever state was saved.
        if (!displayAttributes.fullScreen) {
            closeButton.setVisibility(View.GONE);
            act.showBottomMenu();
        }
    }

    /**
     * Static click handler for both context menu items; it returns true whenever an image URI was
     * stored, even if the item id matches neither id.
     */
    public static boolean handleContextMenuItem(WebViewInfoFragment webViewInfoFragment, MenuItem item) {
        if (webViewInfoFragment.currentContextMenuUri != null) {
            if (item.getItemId() == CONTEXT_MENU_DOWNLOAD_IMAGE) {
                DefaultsFactory imageDownloader = new DefaultsFactory(19);
                String imageUrl = webViewInfoFragment.currentContextMenuUri;
                WhiteLabelApplication app = webViewInfoFragment.getApp();
                // On API 23 to 28, writing to external storage needs a runtime permission, so the
                // download runs from the PermissionCallback once the permission is granted.
                if (AppVersionUtils.isMarshmallowOrLater()) {
                    if (AppVersionUtils.sdkVersion < 29) {
                        // Storage permission is needed before saving the image
                        WhiteLabelApplication application = AppVersionUtils.getWhiteLabelAppFromContext(app);
                        Reference reference = application.getActivityReference();
                        WhiteLabelMainActivity activity;
                        if (reference != null) {
                            activity = (WhiteLabelMainActivity) reference.get();
                        } else {
                            activity = null;
                        }
                        // Without a live activity or a permissions object, the request and so the
                        // download are skipped.
                        if (activity != null && application.permissions != null) {
                            PermissionCallback permissionCallback = new PermissionCallback(imageDownloader, imageUrl, app, 7);
                            PermissionHelper.requestPermissions(activity.getActivityResultRegistry(),
                                    permissionCallback, "android.permission.WRITE_EXTERNAL_STORAGE");
                        }
                    } else {
                        // API 29 and later need no storage permission for this path, so the
                        // download starts at once; the same holds for versions before 23 in the
                        // outer else.
                        imageDownloader.downloadImage(app, imageUrl);
                    }
                } else {
                    imageDownloader.downloadImage(app, imageUrl);
                }
            } else if (item.getItemId() == CONTEXT_MENU_SHARE_IMAGE) {
                DefaultsFactory imageSharer = new DefaultsFactory(20);
                String imageUrl = webViewInfoFragment.currentContextMenuUri;
                WhiteLabelMainActivity act = webViewInfoFragment.getAct();
                // The stored URL is wrapped as an IMAGE_URL payload for sharing.
                imageSharer.share(new DisplayableBundler(imageUrl, PayloadKind.IMAGE_URL), act);
            }
            return true;
        }
        return false;
    }

    /**
     * Runs after the user confirms in onMenuClick. It removes the cache entry so a later fragment
     * for this url builds a new WebView, then detaches and drops this one.
     */
    public static void releaseWebView(WebViewInfoFragment webViewInfoFragment, WhiteLabelMainActivity mainActivity, HeroImage heroImage) {
        mainActivity.getCurrentScreenOrDefault().removeMenuListener(webViewInfoFragment);
        mainActivity.getWhiteLabelApplication().webViewCache.entries.remove(webViewInfoFragment.url);
        // Precondition: the WebView must still be attached, since a null parent fails on
        // removeView.
        ViewGroup parent = (ViewGroup) webViewInfoFragment.webView.getParent();
        parent.removeView(webViewInfoFragment.webView);
        webViewInfoFragment.webView = null;
        mainActivity.getCurrentScreenOrDefault().setHeroImage(heroImage);
    }

    @Override
    public boolean isSwipeRefreshable() {
        return refreshable;
    }

    @Override
    public boolean onInterceptSwipeEvent(MotionEvent event) {
        // Lets the swipe-to-refresh gesture start only near the top of the page. With scrollY 3 it
        // returns true and a pull reloads; with scrollY 40 the WebView keeps the scroll.
        return webView.getScrollY() <= 5;
    }

    @Override
    public void onSwipeRefresh() {
        super.onSwipeRefresh();
        Object[] args = new Object[0];
        LogHolder.logger.debug("onSwipeRefresh! reloading page", args);
        webView.reload();
    }

    public void loadWebViewContent() {
        // A URL takes priority; content is used only when no URL was passed.
        if (url != null) {
            LogHolder.logger.debug("Loading url to webview: %s", url);
            HeroImageUtils.loadUrl(webView, url, usePost);
        } else {
            webView.loadData(content, null, null);
        }
    }

    @Override
    public boolean onBackPressed() {
        // The RegisterFragment flag is cleared on every back press, before the history check.
        RegisterFragment.restoreState = false;
        if (!doOnBackPressed()) {
            return super.onBackPressed();
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        WhiteLabelMainActivity act = getAct();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            closeButton.setVisibility(View.GONE);
            if (!displayAttributes.fullScreen) {
                if (act.getSupportActionBar() != null) {
                    act.getSupportActionBar().hide();
                }
                act.hideBottomFragmentContainer();
                act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                WhiteLabelViewUtils.enableFullWindow(act);
            }
        } else {
            if (displayAttributes.hasCloseButton) {
                closeButton.setVisibility(View.VISIBLE);
            }
            if (!displayAttributes.fullScreen) {
                WhiteLabelViewUtils.setImmersiveMode(act, displayAttributes.hasMenu);
                act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                if (act.getSupportActionBar() != null && displayAttributes.hasToolbar) {
                    act.getSupportActionBar().show();
                }
            }
        }
    }

    @Override
    public boolean handleConfigurationChanged(Configuration configuration) {
        // Acts only for non-full-screen pages while attached, and only when the homeScreenLayout
        // setting (default "1fullsize") is not "activityFeed", ignoring case. It returns true in
        // every case.
        if (!displayAttributes.fullScreen) {
            WhiteLabelMainActivity act = getAct();
            if (act != null) {
                if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                        && !"activityFeed".equalsIgnoreCase(getApp().getSettings2().configuration.getString("homeScreenLayout", "1fullsize"))) {
                    // Portrait runs applyImmersiveChrome and landscape runs restoreSystemChrome;
                    // any other orientation changes nothing.
                    applyImmersiveChrome(act);
                } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                        && !"activityFeed".equalsIgnoreCase(getApp().getSettings2().configuration.getString("homeScreenLayout", "1fullsize"))) {
                    restoreSystemChrome(act);
                }
            }
        }
        return true;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHolder.logger.debug("onCreate()", new Object[0]);
        // Each value comes from an extra key numbered 1 to 6. refreshable defaults to true,
        // usePost to false, and missing display attributes fall back to allDisabled.
        Bundle extras = CommonUtils.nonNullBundle(getArguments());
        title = extras.getString(StringHelpers.getExtraKey(1));
        url = extras.getString(StringHelpers.getExtraKey(2));
        content = extras.getString(StringHelpers.getExtraKey(3));
        refreshable = extras.getBoolean(StringHelpers.getExtraKey(4), true);
        usePost = extras.getBoolean(StringHelpers.getExtraKey(5), false);
        DisplayAttributes da = extras.getParcelable(StringHelpers.getExtraKey(6));
        displayAttributes = da != null ? da : DisplayAttributes.allDisabled();
        setSwipeRefreshEnabled(refreshable);
        setHasOptionsMenu(false);
    }

    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        WebView.HitTestResult hitTestResult = this.webView.getHitTestResult();
        MenuItem.OnMenuItemClickListener clickListener = item -> WebViewInfoFragment.handleContextMenuItem(WebViewInfoFragment.this, item);
        // Only image hits get menu items; any other long-press adds nothing and leaves
        // currentContextMenuUri as it was.
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            MenuItem downloadItem = contextMenu.add(0, CONTEXT_MENU_DOWNLOAD_IMAGE, 0, getThemeString(R.string.EE_WEBVIEW_DOWNLOAD_IMAGE));
            downloadItem.setOnMenuItemClickListener(clickListener);
            MenuItem shareImageItem = contextMenu.add(0, CONTEXT_MENU_SHARE_IMAGE, 1, getThemeString(R.string.EE_WEBVIEW_SHARE_IMAGE));
            shareImageItem.setOnMenuItemClickListener(clickListener);
            // Stored so the static click handler can read it after the menu closes.
            currentContextMenuUri = hitTestResult.getExtra();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (displayAttributes.useBottomSheetBehavior) {
            return DefaultsFactory.inflateWithBottomSheet(inflater, container, R.layout.fragment_webview_info, DefaultsFactory.defaultFlags());
        } else {
            return inflater.inflate(R.layout.fragment_webview_info, container, false);
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is kept, not destroyed. It stops loading, is detached so a later fragment
        // can add it to its own layout, and drops the chrome client that refers to this fragment.
        if (webView != null) {
            webView.stopLoading();
            ViewGroup viewParent = (ViewGroup) webView.getParent();
            if (viewParent != null) {
                viewParent.removeView(webView);
            }
            webView.setWebChromeClient(null);
            if (webView instanceof WebViewHolder) {
                WebViewHolder errorAwareWebView = (WebViewHolder) webView;
                // An error shown on screen is stored on the WebViewHolder, so onViewCreated can
                // show it again when this view is reused.
                if (errorTextContainer.getVisibility() == View.VISIBLE) {
                    String errorMessage = errorTextViewDetail.getText().toString();
                    errorAwareWebView.setHasSavedErrorState(true);
                    errorAwareWebView.setErrorMessage(errorMessage);
                }
            }
            // Cached under url; onViewCreated of the next fragment for the same url picks it up
            // again.
            getApp().webViewCache.put(webView, url);
            unregisterForContextMenu(webView);
        }
        // View references are cleared so the destroyed layout is not held.
        webView = null;
        errorTextContainer = null;
        errorTextViewDetail = null;
        backArrowButton = null;
        backgroundView = null;
        closeButton = null;
    }

    @Override
    public boolean onMenuClick(HeroImage heroImage) {
        WhiteLabelMainActivity mainActivity = getAct();
        // Only web, Twitter and Facebook hero screens qualify, and only when that hero is already
        // the selected one. After confirmation the WebView is released and true consumes the
        // click; otherwise false passes it on.
        boolean canSave = heroImage.getScreen() == HeroImageScreen.WEB
                || heroImage.getScreen() == HeroImageScreen.TWITTER
                || heroImage.getScreen() == HeroImageScreen.FACEBOOK;
        if (mainActivity != null && canSave && mainActivity.getCurrentScreenOrDefault().isHeroSelected(heroImage)) {
            WhiteLabelViewUtils.confirmProfileChanges(getAct(), () -> releaseWebView(this, mainActivity, heroImage));
            return true;
        }
        return false;
    }

    public void onPause() {
        super.onPause();
        WhiteLabelMainActivity act = getAct();
        // Without an activity, nothing below runs, including pausing the WebView.
        if (act == null) {
            return;
        }
        act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getAct().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (webView != null) {
            // A failure while pausing the WebView is logged and not rethrown, so the rest of
            // onPause still runs.
            try {
                webView.onPause();
            } catch (Exception e) {
                LogHolder.logger.error(e, "Exception when pausing webview", new Object[0]);
            }
        }
        hideBackground();
        hideProgress();
        // Pairs with addMenuListener in onResume, so hero clicks reach only a resumed fragment.
        act.getCurrentScreenOrDefault().removeMenuListener(this);

    }

    public void onResume() {
        super.onResume();
        LogHolder.logger.debug("onResume()", new Object[0]);
        final View bottomContainer = getAct().findViewById(R.id.bottom_fragment_container);
        // Read before any chrome changes below, so it records the state set by the previous
        // screen.
        bottomMenuRestoreStateShown = bottomContainer != null && bottomContainer.getVisibility() == View.VISIBLE;

        // Rotation is allowed only while resumed; onPause locks it again.
        getAct().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        getAct().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (!displayAttributes.fullScreen) {
            // When login is required at startup and there is no consumer yet, the bottom container
            // is hidden.
            if (getApp().getConsumer() == null && getApp().isLoginAtStartup()) {
                getAct().hideBottomFragmentContainer();
            }
            getAct().supportInvalidateOptionsMenu();
            ActionBar actionBar = getAct().getSupportActionBar();
            if (actionBar != null) {
                TextView webViewTitle = getAct().findViewById(R.id.webview_title);
                webViewTitle.setText(title);
                backArrowButton.setOnClickListener(new WebViewClickListener(this, 0));

                WhiteLabelMainActivity mainActivity = getAct();
                Drawable mDrawable = ContextCompat.getDrawable(mainActivity, R.drawable.ic_action_close);
                // The back and windowed close listeners are set only when an action bar exists and
                // the close icon loads. The icon is tinted with the actionBarText theme color,
                // through BlendModeColorFilter on API 29 and later and through PorterDuff before
                // that.
                if (mDrawable != null) {
                    final int closeBtnColor = PayloadDispatcher.getThemeHolder(mainActivity).getColor(ThemeColor.actionBarText);
                    if (Build.VERSION.SDK_INT >= 29) {
                        mDrawable.setColorFilter(new BlendModeColorFilter(closeBtnColor, BlendMode.SRC_ATOP));
                    } else {
                        mDrawable.setColorFilter(closeBtnColor, PorterDuff.Mode.SRC_ATOP);
                    }
                    actionBar.setDisplayHomeAsUpEnabled(false);
                    windowedClosedButton.setOnClickListener(new WebViewClickListener(this, 1));
                }
            }
        }
        if (webView != null) {
            try {
                webView.onResume();
            } catch (Exception e) {
                LogHolder.logger.error(e, "Exception when resuming webview", new Object[0]);
            }
        }
        // The corner close button is visible only for a full-screen page that asks for it.
        closeButton.setOnClickListener(new WebViewClickListener(this, 2));
        if (displayAttributes.fullScreen && displayAttributes.hasCloseButton) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        // Chrome is set before the listener is added; both need the activity that getAct returns.
        restoreSystemChrome(getAct());
        WhiteLabelMainActivity mainActivity = getAct();
        if (mainActivity != null) {
            mainActivity.getCurrentScreenOrDefault().addMenuListener(this);
        }

    }

    public void onStop() {
        super.onStop();
        // Puts back the activity chrome that onResume and the orientation handlers changed.
        applyImmersiveChrome(getAct());
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks up a WebView kept from an earlier fragment with the same url.
        WebView cachedWebView = getApp().webViewCache.get(url);
        if (cachedWebView != null) {
            ViewGroup parent = (ViewGroup) cachedWebView.getParent();
            // A View can have only one parent, so a cached WebView is detached from its old layout
            // before it is added here.
            if (parent != null) {
                parent.removeView(cachedWebView);
            }
            webView = cachedWebView;
        } else {
            webView = new WebViewHolder(view.getContext());
        }
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        CustomSwipeRefreshLayout contentContainer = view.findViewById(R.id.f_swipe_container);
        contentContainer.addView(webView);
        contentContainer.disableChildDrawingOrder();
        // The swipe container is turned off at first; how refresh is enabled later is handled by
        // setSwipeRefreshEnabled and the base class.
        contentContainer.setEnabled(false);
        errorTextContainer = view.findViewById(R.id.webview_error_container);
        errorTextContainer.setVisibility(View.GONE);
        errorTextViewDetail = view.findViewById(R.id.webview_error_tv_detail);
        backgroundView = view.findViewById(R.id.view_webview_background);
        windowedClosedButton = view.findViewById(R.id.toolbar_close_button);
        backArrowButton = view.findViewById(R.id.webview_back_button);
        TextView webViewTitle = view.findViewById(R.id.webview_title);
        webViewTitle.setText(title);
        ThemeResolver themeFactory = PayloadDispatcher.getThemeHolder(view.getContext());
        webViewTitle.setTextColor(themeFactory.getColor(ThemeColor.actionBarText));
        // Registered on every attach, so that a cached WebView reports to this fragment.
        BaseWebViewClient webViewClient = new BaseWebViewClient(url, "file:///android_asset/error.htm", this);
        webView.setWebViewClient(webViewClient);
        // A cached WebView keeps its settings and loaded page, so only a new one is configured
        // and loaded.
        if (cachedWebView == null) {
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setSupportZoom(true);
            webView.setInitialScale(1);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setGeolocationEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setSupportMultipleWindows(true);
            registerForContextMenu(webView);
            // Third-party cookies are accepted for this WebView only.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            loadWebViewContent();
        } else {
            if (WebViewHolder.class.isAssignableFrom(webView.getClass())) {
                WebViewHolder errorAwareWebView = (WebViewHolder) webView;
                // A saved error is shown again once and then cleared, so the next reuse starts
                // without it.
                if (errorAwareWebView.getHasSavedErrorState()) {
                    String errorMessage = errorAwareWebView.getErrorMessage();
                    showError(errorMessage);
                    errorAwareWebView.setHasSavedErrorState(false);
                    errorAwareWebView.setErrorMessage(null);
                } else {
                    hideBackground();
                }
            } else {
                hideBackground();
            }
        }
        LogHolder.logger.debug("Refreshable: %s", refreshable);
        // Set again on every attach, because onDestroyView clears it.
        webView.setWebChromeClient(new BrowserChromeClient(this));
        // Looked up last, before onResume uses it for its listener and visibility.
        closeButton = view.findViewById(R.id.close_btn);
    }

    /**
     * Handle the click on the back arrow button.
     */
    public void onWebViewInfoFragmentBackButtonPressed() {
        // Steps back through page history first; only when there is none is the close listener
        // called through the navigator.
        if (!doOnBackPressed()) {
            getNavigator(WebViewInfoFragmentCloseListener.class).onWebViewInfoFragmentCloseButtonPressed();
        }
    }

    public void showError(String errorMessage) {
        // The error container stays visible until the view is rebuilt; onDestroyView reads its
        // visibility to save the error state.
        errorTextContainer.setVisibility(View.VISIBLE);
        errorTextViewDetail.setText(errorMessage);
    }

    public String getActionBarTitle() {
        return title;
    }

    @Override
    public void showBackground() {
        backgroundView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBackground() {
        backgroundView.setVisibility(View.GONE);
    }
}
