package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.ActivityHost;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.MembershipCardActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.CustomSwipeRefreshLayout;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.SquareImageView;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppPreferences;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppVersionUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayAttributes;
import com.vallera.branovan.android.client.whitelabel.lib.utils.EmptyNavigationListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Screen;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ToolbarController;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.BranovanSdk;
import app.dispatch.DefaultsFactory;
import app.dispatch.PayloadDispatcher;
import app.flow.MainView;
import app.hero.HeroMenuFragment;
import timber.log.Timber;

/**
 * Base for the app's fragments. View references are looked up in onViewCreated and dropped in
 * onDestroyView. The host activity is cached in onAttach and cleared in onDetach, so helpers that
 * read it return null outside that window.
 */
@SuppressWarnings( {"UnusedDeclaration", "PMD.TooManyMethods"} )
public abstract class BaseFragment extends Fragment implements BackPressHandler
{
    public static final int DEFAULT_STATE = 0;

    // Held in a field so the same listener instance is registered on every new swipe layout. It
    // dispatches to the overridable onSwipeRefresh.
    private final SwipeRefreshLayout.OnRefreshListener onRefreshListener = this::onSwipeRefresh;
    @Nullable
    protected LayoutInflater inflater;
    // Internal refresh flag. isSwipeRefreshing also requires the layout's own state, and
    // onViewCreated resets the flag to false for each new view.
    private boolean refreshing;
    private InputMethodManager inputMethodManager;
    @Nullable
    private ProgressBar progressSpinner;
    // Set only by loadAnimatedGif. While true and animatedLoading is non-null, showProgress uses
    // the GIF instead of the spinner.
    private boolean useAnimatedGifForLoading;
    @Nullable
    private ToolbarController actionBarHelper;
    @Nullable
    private Activity activity;
    @Nullable
    protected Toolbar toolbar;
    @Nullable
    private SquareImageView animatedLoading;

    @Nullable
    protected DisplayAttributes displayAttributes;

    /**
     * Whether or not the fragment is visible.
     */
    protected boolean isVisible;
    // Colour saved by trySetStatusBarColor before it changes the bar. onStop puts it back and then
    // sets this to null, so each saved colour is restored at most once.
    @Nullable
    private Integer restoreStatusBarColor;


    @Nullable
    private CustomSwipeRefreshLayout swipeRefreshLayout;

    protected AppBarLayout appbar;

    /**
     * Shows the spinner for animated loading
     * @param f
     */
    public static void showAnimatedLoading ( @NonNull final BaseFragment f )
    {
        // Callers in this class check the GIF flag first; a posted call can come after onDestroyView.
        if ( f.animatedLoading != null )
        {
            f.animatedLoading.setVisibility ( View.VISIBLE );
        }
    }

    /**
     * Hides loading spinner
     * @param f
     */
    public static void hideAnimatedLoading ( @NonNull final BaseFragment f )
    {
        if ( f.animatedLoading != null )
        {
            f.animatedLoading.setVisibility ( View.GONE );
        }
    }

    /**
     * Tries to hide the soft keyboard if a view of the host activity has focus
     */
    public void hideKeyboard ()
    {
        // getBaseActivity is null before onAttach, after onDetach, or when the host is not an
        // ActivityHost; in those cases nothing happens.
        final ActivityHost act = this.getBaseActivity ();
        final View focus = act != null ? act.getCurrentFocus () : null;
        if ( focus != null )
        {
            try
            {
                // inputMethodManager is assigned in onViewCreated. Any failure here, including one
                // before that point, is logged rather than thrown.
                this.inputMethodManager.hideSoftInputFromWindow ( focus.getWindowToken (), 0 );
            }
            catch ( final Exception e )
            {
                Timber.w ( "Exception caught while trying to hide keyboard:" + e );
            }
        }
    }

    /**
     * Shows the soft keyboard
     */
    public void showKeyboard ()
    {
        final Context act = this.getAct ();
        // toggleSoftInput toggles, so calling this while the keyboard is already shown may hide
        // it.
        if ( act != null )
        {
            ( (InputMethodManager) act.getSystemService ( Context.INPUT_METHOD_SERVICE ) )
                    .toggleSoftInput ( InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY );
        }
    }

    /**
     * Hides progress spinner (but doesn't clear refreshing state)
     */
    public void hideProgress ()
    {
        // Both indicators are hidden, whichever one showProgress chose. The lambdas read the
        // fields again when they run, and hideSpinner checks for null, so a view torn down in
        // between is tolerated.
        if ( this.progressSpinner != null )
        {
            WhiteLabelViewUtils.runOnMainThread ( () -> BaseFragment.hideSpinner ( this ) );
        }
        if ( this.animatedLoading != null && this.useAnimatedGifForLoading )
        {
            WhiteLabelViewUtils.runOnMainThread ( () -> BaseFragment.hideAnimatedLoading ( this ) );
        }
    }

    /**
     * Stops the swipe refresh indicator if present and clears refreshing state at same time
     * @param f
     */
    public static void clearRefreshing ( @NonNull final BaseFragment f )
    {
        // The refreshing flag is cleared only when a layout is present. Without a layout it keeps
        // its last value.
        if ( f.swipeRefreshLayout != null )
        {
            f.swipeRefreshLayout.setRefreshing ( false );
            Timber.v ( "stopSwipeRefreshing() Swipe refresh layout refreshing is FALSE" );
            f.refreshing = false;
        }
    }

    /**
     * Enables or disables the swipe refresh layout if present
     * @param f
     * @param enabled
     */
    public static void setSwipeEnabled ( @NonNull final BaseFragment f, final boolean enabled )
    {
        if ( f.swipeRefreshLayout != null )
        {
            f.swipeRefreshLayout.setEnabled ( enabled );
        }
    }

    /**
     * Can be extended in order to handle configuration changes for a specific {@link Fragment}.
     * The default implementation does nothing.
     * @param configuration the new configuration
     * @return indicates whether configuration has been handled.
     */
    public boolean handleConfigurationChanged ( @Nullable final Configuration configuration )
    {
        // Returning true stops onConfigurationChanged from opening the membership card on
        // landscape.
        return false;
    }

    /**
     * Whether the swipe refresh layout may handle the given touch event.
     * @param e Event from touch event interceptor
     * @return {link true} if the swipe refresh layout may handle the event, otherwise {link false}
     * so it can be handled by other components. The default implementation returns {link true}.
     */
    public boolean onInterceptSwipeEvent ( final MotionEvent e )
    {
        return true;
    }

    /**
     * Shows the progress spinner
     * @param f
     */
    public static void showSpinner ( @NonNull final BaseFragment f )
    {
        if ( f.progressSpinner != null )
        {
            f.progressSpinner.setVisibility ( View.VISIBLE );
        }
    }

    /**
     * Disables the progress spinner
     * @param f
     */
    public static void hideSpinner ( @NonNull final BaseFragment f )
    {
        if ( f.progressSpinner != null )
        {
            f.progressSpinner.setVisibility ( View.GONE );
        }
    }

    @Nullable
    public static CustomSwipeRefreshLayout getSwipeRefreshLayout ( @NonNull final BaseFragment f )
    {
        return f.swipeRefreshLayout;
    }

    /**
     * Gets swipe refresh state: true only if the swipe refresh layout is present
     * and refreshing and the internal refreshing state is set
     * @param f
     * @return
     */
    public static boolean isSwipeRefreshing ( @NonNull final BaseFragment f )
    {
        // All three conditions must hold. A layout that is spinning while the flag is false, or
        // the reverse, counts as not refreshing.
        return f.swipeRefreshLayout != null && f.swipeRefreshLayout.isRefreshing () && f.refreshing;
    }

    /**
     * Gets the parent activity that this fragment exists in
     * @return Parent {@link ActivityHost}. {link null} in cases when this fragment has yet
     * to be attached to activity (e.g during {link onAttach)
     */
    @Nullable
    public final ActivityHost getBaseActivity ()
    {
        // Returns null when the host does not implement ActivityHost, even while the fragment is
        // attached. Callers must handle null at all times.
        if ( this.activity != null && ActivityHost.class.isAssignableFrom ( this.activity.getClass () ) )
        {
            return (ActivityHost) this.activity;
        }

        return null;
    }

    /**
     * Loads the animated GIF from resource and assigns to {@link #animatedLoading}
     */
    public final void loadAnimatedGif ()
        {
        // Runs from onCreate and again from every onResume. Because onDestroyView nulls
        // animatedLoading, a recreated view gets a fresh lookup, while an existing one is left
        // alone.
        final Context ctx = this.getContext ();
        try
        {
            if ( this.animatedLoading == null && ctx != null && this.activity != null
                    && ctx.getResources ().getBoolean ( R.bool.use_animated_gif_for_loading ) )
            {
                // getIdentifier returns 0 when no "progress" drawable exists. The flag then stays
                // false and showProgress falls back to the spinner.
                if ( ctx.getResources ().getIdentifier ( "progress", "drawable", ctx.getPackageName () ) != 0
                        && ctx.getResources ().getBoolean ( R.bool.use_animated_gif_for_loading ) )
                {
                    // The view is searched in the activity's layout, not in this fragment's view.
                    // The activity must therefore contain animatedLoadingView.
                    this.animatedLoading = this.activity.findViewById ( R.id.animatedLoadingView );

                    Glide.with ( this.activity )
                            .asGif ()
                            .load ( R.drawable.progress )
                            .into ( this.animatedLoading );

                    this.useAnimatedGifForLoading = true;
                }
                else
                {
                    this.useAnimatedGifForLoading = false;
                }
            }
        }
        catch ( final Exception e )
        {
            // Any failure leaves the spinner as the loading indicator.
            this.useAnimatedGifForLoading = false;

            Timber.e ( e, "Couldn't assign animated gif to loading view: " );
        }
    }

    /**
     * Gets the parent application
     * @return
     */
    @Nullable
    public WhiteLabelApplication getApp ()
    {
        // Uses getActivity rather than the cached field, so it works as soon as the fragment is
        // attached. The cast assumes the application is a WhiteLabelApplication.
        final Activity activity = this.getActivity ();
        return activity != null ? (WhiteLabelApplication) activity.getApplication () : null;
    }

    /**
     * Gets the navigator (main view) from the parent activity
     * @return Navigator if one is associated with activity, otherwise an {@link EmptyNavigationListener}
     */
    public <T> T getNavigator ( final Class<T> navClass )
    {
        final ActivityHost actHost = this.getBaseActivity ();

        // navClass is not used. T comes from the call site, so this cast is unchecked and a type
        // mismatch only shows up where the caller uses the result.
        final T navigator = actHost != null ?
                (T) ( (WhiteLabelMainActivity) actHost ).screenNavigator : null;

        // An EmptyNavigationListener is returned when there is no host or main view. A caller
        // whose T is a type this listener does not implement gets a ClassCastException at the
        // assignment.
        return navigator == null ? (T) new EmptyNavigationListener () : navigator;
    }

    /**
     * Gets SDK Api
     * @return
     */
    @Nullable
    public BranovanSdk getSdk ()
    {
        final WhiteLabelApplication app = this.getApp ();
        return app != null ? app.sdk : null;
    }

    public String getThemeString ( final int res )
    {
        return CommonUtils.getLocalizedString ( this.getApp (), res );
    }

    /**
     * Called when swipe refresh fires and fragments can do work here to fetch
     * data etc.
     */
    public void onSwipeRefresh ()
    {
        // Default implementation just stops the refresh indicator
        if ( this.swipeRefreshLayout != null )
        {
            // Only the indicator is stopped here; the internal refreshing flag is left as it is.
            // Overrides that load data can end with stopSwipeRefreshing, which clears both.
            this.swipeRefreshLayout.setRefreshing ( false );
        }
    }

    /**
     * Override for flavour specific title.
     * @return Title of this fragment [for action bar title]
     */
    @Nullable
    public String getActionBarTitle ()
    {
        return null;
    }

// Android Lifecycle Events

    /**
     * Whether or not user swipe refresh functionality
     * is allowed (default is true only for {@link WalletFragment})
     * @return
     */
    public boolean isSwipeRefreshable ()
    {
        // Read once in onViewCreated to enable the layout. Later changes go through
        // setSwipeRefreshEnabled.
        return this instanceof WalletFragment;
    }

    @Override
    public void onAttach ( final Context context )
    {
        super.onAttach ( context );

        Timber.v ( "onAttach()" );

        // Must be assigned before populateActionBarhelper, because getBaseActivity reads this
        // field.
        this.activity = this.getActivity ();
        this.actionBarHelper = this.populateActionBarhelper ();

        this.setHasOptionsMenu ( true );

        final ActivityHost baseActivity = this.getBaseActivity ();
        if ( baseActivity != null )
        {
            // After setHasOptionsMenu, this makes the host rebuild its menu so this fragment's
            // items are included.
            baseActivity.supportInvalidateOptionsMenu ();
        }
        this.inflater = this.activity.getLayoutInflater ();
    }

    /**
     * Opens the membership card in landscape for identity enabled flavours
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged ( final Configuration newConfig )
    {
        super.onConfigurationChanged ( newConfig );

        // HeroMenuFragment never opens the card. Other fragments do so only when a loyalty pass
        // config exists and identityEnabled is set, and only if the subclass hook does not handle
        // the change. The rotation itself is possible because onResume requests
        // SCREEN_ORIENTATION_SENSOR under the same conditions.
        if ( !HeroMenuFragment.class.isAssignableFrom ( this.getClass () ) )
        {
            final WhiteLabelApplication app = this.getApp ();
            if ( app != null )
            {
                if ( app.getConsumer () != null
                        && app.getSettings2 ().configuration.getBoolean ( "identityEnabled", false ) )
                {
                    if ( !this.handleConfigurationChanged ( newConfig ) )
                    {
                        if ( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE )
                        {
                            this.startActivity ( new Intent ( this.getContext (), MembershipCardActivity.class ) );
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate ( final Bundle savedInstanceState )
    {
        super.onCreate ( savedInstanceState );

        Timber.v ( "onCreate()" );

        // onAttach has already run at this point, so this.activity is available for the GIF
        // lookup.
        this.loadAnimatedGif ();
    }

    @Override
    public void onDestroy ()
    {
        super.onDestroy ();

        Timber.v ( "onDestroy()" );
    }

    @Override
    public void onDestroyView ()
    {
        super.onDestroyView ();

        if ( this.swipeRefreshLayout != null )
        {
            // Detaches the FragmentRef set in onViewCreated so the layout no longer refers to this
            // fragment.
            this.swipeRefreshLayout.setListener ( null );
            this.swipeRefreshLayout = null;
        }

        // The fragment can outlive its view, for example on the back stack. All view references
        // are dropped here and looked up again in the next onViewCreated.
        this.progressSpinner = null;
        this.appbar = null;

        if ( this.toolbar != null )
        {
            // The menu is cleared before the toolbar reference is dropped, while it can still be
            // reached.
            this.toolbar.getMenu ().clear ();
        }
        this.toolbar = null;
        this.animatedLoading = null;

        Timber.v ( "onDestroyView()" );
    }

    @CallSuper
    @Override
    public void onDetach ()
    {
        super.onDetach ();

        Timber.v ( "onDetach()" );

        // Must run before this.activity is cleared, because hideKeyboard reaches the focused view
        // through getBaseActivity.
        this.hideKeyboard ();

        this.activity = null;

        if ( this.actionBarHelper != null )
        {
            final AppCompatActivity a = this.actionBarHelper.activityRef.get ();
            if ( a != null )
            {
                // Releases the support action bar on the helper's activity, if that activity is
                // still held.
                a.setSupportActionBar ( null );
            }
            this.actionBarHelper = null;
        }
        this.inflater = null;
    }

    @Override
    public void onPause ()
    {
        super.onPause ();

        Timber.v ( "onPause()" );

        final ActivityHost baseActivity = this.getBaseActivity ();
        if ( baseActivity != null )
        {
            // Turns off sensor rotation while paused. onResume turns it back on only for
            // identity-enabled configurations.
            baseActivity.setRequestedOrientation ( ActivityInfo.SCREEN_ORIENTATION_NOSENSOR );
        }

        // Full screen functionality
        final WhiteLabelMainActivity act = this.getAct ();
        if ( act != null )
        {
            if ( this.shouldDisableFullScreen ( act ) )
            {
                this.disableFullscreen ( act );
            }
        }
    }

    /**
     * Disables full screen based on display attributes. This will be called from
     * onPause. Subclasses may override it for custom handling
     * @param act
     */
    public void disableFullscreen ( final WhiteLabelMainActivity act )
    {
        WhiteLabelViewUtils.exitFullscreen ( act, true );
    }

    /**
     * Whether full screen should be disabled on pause: only for full screen fragments
     * without bottom sheet behaviour, when no default is found for the activity and
     * the parent fragment is not a {@link DetailPagerFragment}
     * @param act
     * @return
     */
    public boolean shouldDisableFullScreen ( final WhiteLabelMainActivity act )
    {

        // Fragments that fill the screen, have no bottom sheet and no default found for the
        // activity, and are not children of a DetailPagerFragment leave full screen on pause. With a
        // null act, the default lookup is skipped and only the other conditions apply.
        return this.displayAttributes != null && this.displayAttributes.fullScreen
                && !this.displayAttributes.useBottomSheetBehavior
                && ( act == null || DefaultsFactory.findBottomSheet ( act ) == null )
                && !( this.getParentFragment () instanceof DetailPagerFragment );
    }

    @Override
    public boolean onBackPressed ()
    {
        return com.google.android.gms.internal.measurement.l3
                .a ( this.activity );
    }

    @Override
    public void onResume ()
    {
        super.onResume ();

        Timber.v ( "onResume()" );

        // The title is set first, so the following steps run with the title already in place.
        this.setActionBarTitle ();

        final ActivityHost baseActivity = this.getBaseActivity ();
        if ( baseActivity != null )
        {
            ( (WhiteLabelMainActivity) baseActivity ).onFragmentResumed ();
        }

        final WhiteLabelApplication app = this.getApp ();

        if ( app != null )
        {
            final ActivityHost actHost = this.getBaseActivity ();
            if ( actHost != null && app.prefs != null )
            {
                try
                {
                    // The stored count key depends on whether push is enabled; a missing value
                    // reads as 0. A failure is only logged, so the rest of onResume still runs.
                    final int walletAmount = app.prefs.hasNotificationsEnabled () ?
                            app.prefs.preferences.getInt ( AppPreferences.unreadWalletCountPushEnabled, 0 ) :
                            app.prefs.preferences.getInt ( AppPreferences.unreadWalletCountPushDisabled, 0 );
                    app.applyUnreadCount ( actHost, walletAmount );

                    CommonUtils.updateBadgeCount ( app, walletAmount );

                }
                catch ( final Exception ex )
                {
                    Timber.e ( ex,
                            "Exception thrown when updating unread wallet amount (gui only)" );
                }
            }
        }

        // inset adjustment (cutout)
        final View view = this.getView ();
        if ( AppVersionUtils.isLollipopOrLater () && view != null )
        {
            // Asks for insets to be dispatched again so cutout handling is recalculated for this
            // view.
            view.requestApplyInsets ();
        }

        // Allow landscape for identity enabled flavours
        if ( app != null && app.getConsumer () != null &&
                app.getSettings2 ().configuration.getBoolean ( "identityEnabled", false ) )
        {
            if ( this.activity != null )
            {
                this.activity.setRequestedOrientation ( ActivityInfo.SCREEN_ORIENTATION_SENSOR );
            }
        }

        // resume full screen mode
        final WhiteLabelMainActivity act = this.getAct ();
        if ( act != null )
        {
            // Full-screen fragments without a bottom sheet enter full screen. Fragments with a
            // bottom sheet leave the status bar unchanged. All others, including those with null
            // attributes, exit full screen.
            if ( this.displayAttributes != null && this.displayAttributes.fullScreen &&
                    !this.displayAttributes.useBottomSheetBehavior )
            {
                WhiteLabelViewUtils.enterFullscreen ( act );
            }
            else
            {
                // otherwise restore the status bar
                if ( this.displayAttributes == null || !this.displayAttributes.useBottomSheetBehavior )
                {
                    WhiteLabelViewUtils.exitFullscreen ( act, true );
                }
            }
        }
        // Picks up the loading view again after onDestroyView has cleared it.
        this.loadAnimatedGif ();
    }

    /**
     * @return Whether the toolbar toggle is shown as home-as-up
     */
    public boolean shouldShowActionBarToggleHomeAsUp ()
    {
        return true;
    }

    /**
     * Sets the action bar title from {@link #getActionBarTitle()}
     */
    public void setActionBarTitle ()
    {
        try
        {
            // A null title leaves the current title unchanged.
            if ( this.isAdded () )
            {
                final String title = this.getActionBarTitle ();
                if ( title != null )
                {
                    // Prefer the fragment's own toolbar, otherwise fall back to the
                    // support action bar of the activity held by the action bar helper
                    final Toolbar existing = this.toolbar;
                    if ( existing != null )
                    {
                        existing.setTitle ( title );
                    }
                    else if ( this.actionBarHelper != null )
                    {
                        Timber.v ( "Setting action bar title for resource: %s", title );

                        final AppCompatActivity actionBarActivity = this.actionBarHelper.activityRef.get ();
                        if ( actionBarActivity != null )
                        {
                            final ActionBar actionBar = actionBarActivity.getSupportActionBar ();
                            if ( actionBar != null )
                            {
                                actionBar.setDisplayShowTitleEnabled ( true );
                                actionBar.setTitle ( title );
                            }
                            else
                            {
                                Timber.w ( "Could not set title for action bar as support action bar is null" );
                            }
                        }
                    }
                    else
                    {
                        Timber.w ( "Cannot set action bar title as action bar null - i.e detached from activity!" );
                    }

                }
            }
        }
        catch ( final Exception e )
        {
            Timber.e ( e, "Failed to set action bar title" );
        }
    }

    /**
     * Status bar color this fragment should set when started
     * @return color from the theme, or <code>null</code> to leave the status bar untouched
     */
    @Nullable
    public Integer getStatusBarColor()
    {
        // requireContext throws when the fragment is detached; onStart always runs while attached.
        // Subclasses return null to leave the status bar unchanged.
        return PayloadDispatcher.getThemeHolder ( this.requireContext() ).getColor( ThemeColor.statusBarColor );
    }

    /**
     * Tries to set status bar color
     * @param actionBarHelper
     * @param color Color for status bar
     */
    private void trySetStatusBarColor(@Nullable final ToolbarController actionBarHelper, @Nullable final Integer color )
    {
        if ( actionBarHelper != null )
        {
            // -1 is stored when the host is gone or the version is below Lollipop. That value is
            // what onStop then restores.
            final AppCompatActivity host = actionBarHelper.activityRef.get ();
            // Requires api lollipop
            this.restoreStatusBarColor = ( AppVersionUtils.isLollipopOrLater ()
                    && host != null ? host.getWindow ().getStatusBarColor () : -1 );

            Timber.v ( "Setting status bar color to:" + this.restoreStatusBarColor.intValue () );
            actionBarHelper.setStatusBarColor ( color);
        }
    }

    /**
     * See {@link #trySetStatusBarColor(ToolbarController, Integer)}
     */
    private void tryRestoreStatusBarColor(@Nullable final ToolbarController actionBarHelper, @Nullable final Integer restoreColor )
    {
        if ( restoreColor != null
                && actionBarHelper != null )
        {
            Timber.v ( "Restoring status bar color to:%s", restoreColor );

            actionBarHelper.setStatusBarColor ( restoreColor);
            // Cleared so that a second onStop does not restore the colour again.
            this.restoreStatusBarColor = null;
        }
    }

    /**
     * {@inheritDoc}
     * Sets the status bar color if one is provided
     */
    @CallSuper
    @Override
    public void onStart ()
    {
        super.onStart ();

        Timber.v ( "onStart()" );

        final Integer statusBarColor = this.getStatusBarColor ();
        if ( statusBarColor != null )
        {
            if ( AppVersionUtils.isLollipopOrLater () )
            {
                this.trySetStatusBarColor ( this.actionBarHelper, statusBarColor );
            }
        }
    }

    @CallSuper
    @Override
    public void onStop ()
    {
        super.onStop ();

        Timber.v ( "onStop()" );

        final ToolbarController actionBarHelper = this.actionBarHelper;

        // Restores only if onStart saved a colour.
        if ( this.restoreStatusBarColor != null && actionBarHelper != null )
        {
            if ( AppVersionUtils.isLollipopOrLater () )
            {
                this.tryRestoreStatusBarColor ( actionBarHelper, this.restoreStatusBarColor );
            }
        }
    }

    /**
     * Gets {@link ToolbarController} instance in order to set action bar title and so forth
     * @return {@link ToolbarController} tied to hosting {@link Activity} (or base activity)
     */
    @Nullable
    public ToolbarController populateActionBarhelper ()
    {
        final ActivityHost baseActivity = this.getBaseActivity ();
        // The cast assumes every ActivityHost is a WhiteLabelMainActivity. This is called from
        // onAttach, after this.activity is set.
        final ToolbarController actionBarHelper1 = baseActivity != null ?
                ( (WhiteLabelMainActivity) baseActivity ).toolbarHelper : null;
        return actionBarHelper1;
    }

    /**
     * Override to set view specific items like close buttons
     */
    @CallSuper
    @Override
    public void onViewCreated ( final View view, @Nullable final Bundle savedInstanceState )
    {
        // The screen tag is the subclass's simple name, so renaming a subclass changes its
        // analytics tag. getApp is assumed non-null here because the fragment is attached.
        if ( !BaseDetailFragment.class.isAssignableFrom ( this.getClass () ) )
        {
            // Detail fragments are not tracked here
            this.getApp ().notifier.logScreen ( Screen.fromTag ( this.getClass ().getSimpleName () ),
                    this.getArguments () );
            this.getApp ().notifier
                    .logScreenView ( this.getActivity (), Screen.fromTag ( this.getClass ().getSimpleName () ) );
        }

        Timber.v ( "onViewCreated() %s", this.getClass ().getSimpleName () );

        // displayAttributes may still be null here, because the default is applied at the end of
        // this method. In that case setUpCloseButton shows the close button.
        this.setUpCloseButton ( view );

        final View rootView = view.getRootView ();

        this.inputMethodManager = (InputMethodManager) this.getApp ().getSystemService ( Context.INPUT_METHOD_SERVICE );

        // The spinner is searched in the whole window's root view, so it may belong to the
        // activity layout. It is tinted with the theme's button colour.
        this.progressSpinner = (ProgressBar) rootView.findViewById ( R.id.fagment_loading_spinner );
        if ( this.progressSpinner != null )
        {
            this.progressSpinner.getIndeterminateDrawable ()
                    .setColorFilter ( PayloadDispatcher.getThemeHolder ( view.getContext () )
                            .getColor( ThemeColor.button ), PorterDuff.Mode.SRC_IN );
        }

        Timber.v ( "Spinner after lookup: %s", this.progressSpinner );

        // The layout is assigned inside this log call. The lookup is limited to this fragment's
        // view.
        Timber.v ( "Swipe after layout: %s",
                this.swipeRefreshLayout = (CustomSwipeRefreshLayout) view.findViewById ( R.id.f_swipe_container ) );

        if ( this.swipeRefreshLayout != null )
        {
            // Resets the indicator on every new view before the listener, colours and enabled
            // state are applied.
            this.swipeRefreshLayout.setRefreshing ( false );
            this.swipeRefreshLayout.setOnRefreshListener ( this.onRefreshListener );
            this.swipeRefreshLayout.setColorSchemeResources ( R.color.swipe_color_1, R.color.swipe_color_2,
                    R.color.swipe_color_3, R.color.swipe_color_4 );
            final boolean swipeable = this.isSwipeRefreshable ();
            Timber.v ( "Is swipe refreshable: %s", swipeable );
            this.swipeRefreshLayout.setEnabled ( swipeable );
            Timber.v ( "Swipe refresh layout: %s", this.swipeRefreshLayout );

            this.swipeRefreshLayout.setListener ( new FragmentRef ( this ) );
        }
        else
        {
            Timber.v ( "Swipe refresh layout not found!" );
        }

        // Reset even when there is no swipe layout.
        this.refreshing = false;

        this.toolbar = view.findViewById ( R.id.toolbar );
        // A null toolbar or helper only logs a warning, and setActionBarTitle then falls back to
        // the activity's action bar.
        this.setActionToggleState ( this.toolbar, this.shouldShowActionBarToggleHomeAsUp () );

        this.appbar = view.findViewById ( R.id.appbar );

        // A value assigned before this point, for example by a subclass, is kept. After this line,
        // displayAttributes is non-null until set otherwise.
        this.displayAttributes = this.displayAttributes == null ? DisplayAttributes.allDisabled() : this.displayAttributes;
    }

    /**
     * Sets up toolbar back/hamburger icons
     * @param toolbar
     * @param showAsHomeUp Whether toggle appears as back button
     */
    public void setActionToggleState ( @Nullable final Toolbar toolbar, final boolean showAsHomeUp )
    {
        if ( toolbar != null && this.actionBarHelper != null )
        {
            this.actionBarHelper.setupToolbar ( toolbar, showAsHomeUp );
        }
        else
        {
            Timber.w ( "Cannot set action bar toggle state as toolbar null or action bar helper null" );
        }
    }

    @Override
    public void setUserVisibleHint ( final boolean isVisible )
    {
        super.setUserVisibleHint ( isVisible );

        // Ensure page title is displayed when the fragment becomes visible
        if ( isVisible )
        {
            // Titles are refreshed when a fragment becomes visible through this hint, as pager
            // adapters do.
            this.setActionBarTitle ();
        }
    }

    /**
     * Sets up close button on fragments
     * @param view View containing close button
     */
    public void setUpCloseButton(@NonNull final View view)
    {
        final View closeBtn = view.findViewById ( R.id.close_btn );
        if ( closeBtn != null )
        {
            // Hidden when not in full screen
            if ( this.displayAttributes != null && !this.displayAttributes.fullScreen )
            {
                closeBtn.setVisibility ( View.GONE );
            }
            else
            {
                // deal with cutout
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P )
                {
                    // Only the first cutout rectangle is considered. getRootWindowInsets is null
                    // until the view is attached to a window, and then no adjustment is made.
                    final Rect cutout = Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                            ? null :
                            ( closeBtn.getRootWindowInsets () != null && closeBtn.getRootWindowInsets ().getDisplayCutout () != null ?
                                    closeBtn.getRootWindowInsets ()
                                            .getDisplayCutout ()
                                            .getBoundingRects ()
                                            .get ( 0 )
                                    : null );

                    if ( cutout != null )
                    {
                        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) closeBtn.getLayoutParams ();

                        // Example: root width 1080 and cutout.right 1050 leave 30 px of space. A
                        // 48 px button with 16 px margins on each side needs 80 px, so it is
                        // pushed down. With cutout.right 600, there are 480 px free and the button
                        // stays put.
                        final int btnRequiredWidth = lp.width + lp.rightMargin + lp.leftMargin;

                        // if close button overlaps cutout then push it down
                        if ( closeBtn.getRootView () != null && closeBtn.getRootView ().getWidth () - cutout.right < btnRequiredWidth )
                        {
                            // The top inset is added to the existing margin, once per
                            // onViewCreated.
                            lp.topMargin = WhiteLabelViewUtils.getTopInset ( closeBtn ) + lp.topMargin;
                            closeBtn.setLayoutParams ( lp );
                        }
                    }
                }
                closeBtn.setVisibility ( View.VISIBLE );
                // The result of onBackPressed is ignored here.
                closeBtn.setOnClickListener ( v -> this.onBackPressed () );
            }
        }
    }

    /**
     * Turn swipe refresh on and off. By the nature of the swipe layout, it can be enabled
     * by default for any swipeRefreshLayout, so this allows disabling it depending on
     * some circumstance.
     *
     * @param swipeRefreshEnabled
     */
    public void setSwipeRefreshEnabled ( final boolean swipeRefreshEnabled )
    {
        if ( this.swipeRefreshLayout != null )
        {
            // The layout is re-read when the lambda runs, since onDestroyView may have cleared it
            // in between.
            WhiteLabelViewUtils.runOnMainThread ( () -> BaseFragment.setSwipeEnabled ( this, swipeRefreshEnabled ) );
        }
    }

    /**
     * Stops swipe refreshing and disables the swipe refresh layout if one is present
     */
    public void stopSwipeRefreshingDisable ()
    {
        if ( this.swipeRefreshLayout != null )
        {
            WhiteLabelViewUtils.runOnMainThread ( () -> {
                // Looked up again because the field may have been nulled before this runs. The
                // flag is cleared only if a layout is still present.
                final CustomSwipeRefreshLayout layout = BaseFragment.getSwipeRefreshLayout ( this );
                if ( layout != null )
                {
                    layout.setRefreshing ( false );
                    layout.setEnabled ( false );
                    BaseFragment.setRefreshingState ( this, false );
                }
            } );
        }
    }

    /**
     * Stops progress on fragment swipe refresh layout if present
     */
    public void stopSwipeRefreshing ()
    {
        if ( this.swipeRefreshLayout != null )
        {
            WhiteLabelViewUtils.runOnMainThread ( () -> BaseFragment.clearRefreshing ( this ) );
        }
    }

    /**
     * Starts swipeRefresh if one is present whilst the screen remains active
     */
    public void startSwipeRefreshing ()
    {
        Timber.v ( "Starting swipe refreshing" );
        if ( this.swipeRefreshLayout != null )
        {
            WhiteLabelViewUtils.runOnMainThread ( () -> {
                // As in stopSwipeRefreshingDisable, the flag is set only if the layout still
                // exists when the lambda runs.
                final CustomSwipeRefreshLayout layout = BaseFragment.getSwipeRefreshLayout ( this );
                if ( layout != null )
                {
                    layout.setRefreshing ( true );
                    BaseFragment.setRefreshingState ( this, true );
                }
            } );
        }
    }

    /**
     * Sets swipe refresh internal state
     * @param f
     * @param refreshing
     */
    public static void setRefreshingState ( @NonNull final BaseFragment f, final boolean refreshing )
    {
        f.refreshing = refreshing;
    }

    /**
     * Gets theme string for a resource and a parameter
     * @param strResId resource id for string
     * @param param parameter for string
     * @return resource string
     * */
    public String getThemeString ( final int strResId, final int param )
    {
        return CommonUtils.formatResourceWithCount ( this.getApp (), strResId, param );
    }

    /**
     * @param msg Message logged before showing progress
     */
    public void showProgress ( final String msg )
    {
        Timber.v ( "Showing progress for:" + msg );

        this.showProgress ();
    }

    /**
     * Shows alert with preset 'ok' label
     *
     * @param title   Dialog title
     * @param message Dialog message
     */
    public void showAlert ( final String title, final String message )
    {
        Timber.v ( "Showing alert!" );

        // The button text is resolved even when no main view receives the alert.
        final String buttonText = this.getThemeString ( R.string.EE_ACTION_TITLE_OK );

        MainView receiver = null;

        final ActivityHost actHost = this.getBaseActivity ();
        if ( actHost != null )
        {
            receiver = ( (WhiteLabelMainActivity) actHost ).screenNavigator;
        }

        // Notify main view if available
        if ( receiver != null )
        {
            // Without a main view, the alert is not shown.
            receiver.showAlert ( title, message, buttonText );
        }
    }

    /**
     * Shows the loading indicator (animated GIF or spinner)
     */
    public void showProgress ()
    {
        // Only one indicator is shown, and the GIF takes precedence.
        if ( this.animatedLoading != null && this.useAnimatedGifForLoading )
        {
            WhiteLabelViewUtils.runOnMainThread ( () -> BaseFragment.showAnimatedLoading ( this ) );
        }
        else if ( this.progressSpinner != null )
        {
            WhiteLabelViewUtils.runOnMainThread ( () -> BaseFragment.showSpinner ( this ) );
        }
        else
        {
            Timber.w ( "Cannot show progress as the spinner is null!" );
        }
    }

    /**
     * @return {@link WhiteLabelMainActivity} if one is found otherwise <tt>null</tt>.
     */
    @Nullable
    public WhiteLabelMainActivity getAct ()
    {
        // Null before onAttach and after onDetach. A host of another Activity type fails this
        // cast.
        return (WhiteLabelMainActivity) this.activity;
    }

    /**
     * Gets {@link DisplayAttributes} for this fragment instance. This can be used for such things as
     * full screen etc.
     * @return Any attributes
     */
    @Nullable
    public DisplayAttributes getDisplayAttributes ()
    {
        return this.displayAttributes;
    }

    /**
     * Shows the internet connection error message as a toast unless the main activity
     * suppresses it.
     */
    @CallSuper
    public void showNoConnectionError ()
    {
        final ActivityHost actHost = this.getBaseActivity ();
        // The cast assumes the ActivityHost is a WhiteLabelMainActivity. The host can suppress the
        // toast.
        if ( actHost != null && !( (WhiteLabelMainActivity) actHost ).shouldSuppressConnectionError () )
        {
            WhiteLabelViewUtils
                    .showMessageResource ( this.getContext (), R.string.EE_CONNECTION_ERROR_MESSAGE );
        }
    }
}
