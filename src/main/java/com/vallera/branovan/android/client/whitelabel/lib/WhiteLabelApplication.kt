/*
 * Starts the app process and serves as the shared hub that screens, callbacks and services reach
 * through the application object. onCreate builds helpers in a fixed order (permissions,
 * preferences, data store, location client), starts the SDK with the last used channel key, and
 * sets up push and real-user monitoring only when their settings exist; most other members rely on
 * that and dereference the fields with !!. On each foreground the app asks for a location, and
 * onLocationUpdate builds and sends the main search. onSearchResult then fills the data store by
 * result type, opens searchLatch and marks fences ready so region monitoring can start. Wallet
 * badges, logout cleanup and the main activity handoff share activityRef and the preferences.
 */
package com.vallera.branovan.android.client.whitelabel.lib

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.location.Location
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.webkit.WebView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import change.DateChangeHandler

import app.push.PushNotificationHandler

import com.mbplc.sizzlingapp.R
import com.vallera.branovan.android.client.whitelabel.lib.bt.BeaconScanningService
import com.vallera.branovan.android.client.whitelabel.lib.model.ClientSettings
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.ActivityHost
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.AlertRunnable
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SearchResultsFragment2
import com.vallera.branovan.android.client.whitelabel.lib.utils.AccessibilityHelper
import com.vallera.branovan.android.client.whitelabel.lib.utils.AnalyticsEvent
import com.vallera.branovan.android.client.whitelabel.lib.utils.AnalyticsLogger
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppPreferences
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppVersionUtils
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable
import com.vallera.branovan.android.client.whitelabel.lib.utils.PermissionHelper
import com.vallera.branovan.android.client.whitelabel.lib.utils.WebViewCache
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils
import com.vallera.branovan.android.sdk.BranovanSdk
import com.vallera.branovan.android.sdk.BranovanSdkConfiguration
import com.vallera.branovan.android.sdk.BranovanSdkFactory
import com.vallera.branovan.android.sdk.message.BaseMessage
import com.vallera.branovan.android.sdk.message.SearchResultMessage
import com.vallera.branovan.android.sdk.model.Consumer
import com.vallera.branovan.android.sdk.model.HeroImage
import com.vallera.branovan.android.sdk.model.HeroImageScreen
import com.vallera.branovan.android.sdk.model.LoyaltyScheme
import com.vallera.branovan.android.sdk.model.Offer
import com.vallera.branovan.android.sdk.model.Search
import com.vallera.branovan.android.sdk.model.SearchResourceTypes
import com.vallera.branovan.android.sdk.model.Tag
import com.urbanairship.UAirship
import com.google.firebase.FirebaseApp
import com.google.android.gms.tasks.OnCompleteListener

import work.LocationRequestTask

import heroview.HeroImageViewFactory

import app.support.MultiHolder
import app.cache.DisplayableCache

import app.callbacks.DispatchHandler

import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.regex.Pattern

import k1.BeaconServiceConnection

import telemetry.u

import com.facebook.login.LoginManager

import app.callbacks2.CallbackListener
import app.callbacks2.GlobalMessageListener
import app.callbacks2.LifecycleTask
import app.callbacks2.ListUpdateListener
import app.callbacks2.TypedNotification
import app.callbacks2.LocationHandler
import app.callbacks2.MessageHandler
import app.callbacks2.UpdateDispatcher

import uf.y_2

import xe.DynatraceEventListener

import app.geofence.GeofenceManager

import location.LocationClient
import timber.log.Timber

/**
 * Acts as its own LifecycleOwner, but the registry is only created in onCreate, so getLifecycle
 * throws if it is called before then.
 */
open class WhiteLabelApplication : Application(), LifecycleOwner {

    /**
     * Created in initSdk. The consumer getter and every search go through it, so it must be set
     * before any search runs.
     */
    @JvmField
    var sdk: BranovanSdk? = null

    @JvmField
    var notifier: AnalyticsLogger? = null

    /**
     * Gets locationCallback as a listener on each foreground, and lastKnownLocation reads from it.
     */
    @JvmField
    var locationTracker: LocationClient? = null

    @JvmField
    var prefs: AppPreferences? = null

    /**
     * Holds configuration, sites, images and displayable lists. onCreate subscribes
     * dataChangeListener to it, and most getters read configurationOrDefault from it.
     */
    @JvmField
    var dataStore: MultiHolder? = null

    /* Callbacks */
    @JvmField
    val sdkCallback = GlobalMessageListener(this)

    @JvmField
    val walletCallback = MessageHandler(this, 1)

    /**
     * Passed to the main search sent from onLocationUpdate. It differs from walletCallback only in
     * the constructor argument.
     */
    @JvmField
    val searchCallback = MessageHandler(this, 0)

    @JvmField
    var previousActivityRef: WeakReference<*>? = null

    /**
     * Weak reference to the attached main activity, replaced on each onMainActivityAttached call.
     * Readers cast get() and treat null as having no activity.
     */
    @JvmField
    var activityRef: WeakReference<*>? = null

    @JvmField
    var userAgentString: String? = null

    @JvmField
    var permissions: PermissionHelper? = null

    @JvmField
    var beaconService: BeaconScanningService? = null

    @JvmField
    val beaconConnection = BeaconServiceConnection(this, 2)

    /**
     * Set once a site search that used the pageSizeAtStartup size and no wallet type has returned.
     * From then on searchSites serves sites from the data store instead of searching again.
     */
    @JvmField
    var allSitesFetched: Boolean = false

    /**
     * Location used by the last main search. It is cleared on foreground and after a failed
     * search, so the next location update searches again.
     */
    @JvmField
    var lastLocation: Location? = null

    /**
     * Becomes true after the first search result, whatever its outcome. startRegionMonitoring does
     * nothing until then.
     */
    @JvmField
    var fencesReady: Boolean = false

    /**
     * Has a count of one and is opened by the first onSearchResult call. Later countDown calls
     * have no effect, so only the first result releases waiters.
     */
    @JvmField
    val searchLatch = CountDownLatch(1)

    /**
     * Returns the same value as dataStore.configurationOrDefault and throws if read before
     * onCreate has built dataStore.
     */
    val settings2: ClientSettings?
        get() = dataStore!!.configurationOrDefault
    val consumer: Consumer?
        get() = sdk!!.consumer

    @JvmField
    var consumerSessionActive: Boolean = false

    /**
     * A loginAtStartup key in the stored configuration decides whenever it is present, even when
     * it is false. Only without the key does the enforce_login_on_startup resource decide. Returns
     * false when no application instance can be found from this context.
     */
    val isLoginAtStartup: Boolean
        get() {
            val app = AppVersionUtils.getWhiteLabelAppFromContext(this) ?: return false
            return if (app.dataStore!!.configurationOrDefault.configuration
                    .containsKey("loginAtStartup")) {
                app.dataStore!!.configurationOrDefault.configuration
                    .getBoolean("loginAtStartup", false)
            } else app.prefs!!.context.resources
                .getBoolean(R.bool.enforce_login_on_startup)
        }

    /**
     * Serializes onForeground runs so that two foreground events cannot interleave their location,
     * beacon and cache steps.
     */
    @JvmField
    val foregroundLock = Any()

    /**
     * Set when a logout has to wait for a main activity, and consumed by the next non-null
     * onMainActivityAttached call.
     */
    @JvmField
    var logoutPending: Boolean = false

    /**
     * Holds the result of bindService, so a failed bind leaves it false and the next
     * bindBeaconService call tries again.
     */
    @JvmField
    var bound = false

    /**
     * Guards initPush. It is set even when push setup throws, so setup is attempted at most once
     * per process.
     */
    @JvmField
    var pushInitialized: Boolean = false

    /**
     * Loads the agent lazily when the cached value is blank, and returns whatever loadUserAgent
     * managed to set, which can still be null.
     */
    val userAgent: String?
        get() {
            if (!CommonUtils.isBlankString(userAgentString)) {
                return userAgentString
            }
            loadUserAgent()
            return userAgentString
        }

    @JvmField
    var heroImageViewFactory: HeroImageViewFactory? = null

    @JvmField
    var sitesHelper: AccessibilityHelper? = null

    @JvmField
    var fenceManager: GeofenceManager? = null

    /**
     * Subscribed to dataStore in onCreate right after the store is built.
     */
    @JvmField
    val dataChangeListener: UpdateDispatcher = UpdateDispatcher(this, 0)

    /**
     * Created in onCreate with the keepalive resource in seconds. onForeground passes null to
     * evictExpired, and hero image results pass a list of resources.
     */
    @JvmField
    var webViewCache: WebViewCache? = null

    @JvmField
    var lifecycleRegistry: LifecycleRegistry? = null

    @JvmField
    val sdkListener = DateChangeHandler(this, 22)

    @JvmField
    val locationCallback = LocationHandler(this)

    /**
     * Reads the default user agent from a freshly built WebView. On any exception, or when the
     * agent is null, userAgentString keeps its previous value.
     */
    fun loadUserAgent() {
        try {
            // try to get a WebView instance
            val wv = WebView(this)
            val ws = wv.getSettings()
            val agent = ws.getUserAgentString()
            Timber.d("User agent string is:" + agent)
            if (agent != null) {
                userAgentString = agent
            }
        } catch (anyE: Exception) {
            Timber.w(anyE, "Exception found when getting user agent string from WebView")
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Release logging is used unless the timber_logging_level resource equals debug, compared
        // ignoring case.
        val debugIsOn = resources != null && "debug".equals(
            resources.getString(R.string.timber_logging_level), ignoreCase = true
        )
        val tree: Timber.Tree = if (debugIsOn) Timber.DebugTree() else logging.ReleaseTree()
        // plant the logging tree
        Timber.plant(tree)

        Timber.d("Whitelabel Application onCreate()")

        // Construction order matters here. AppPreferences takes the permission helper,
        // LocationClient takes the data store, preferences and permission helper, and initSdk
        // below writes to prefs, so none of these can move after their users.
        permissions = PermissionHelper(this)
        prefs = AppPreferences(applicationContext, permissions)
        dataStore = MultiHolder(this)
        dataStore!!.addListener(dataChangeListener)
        locationTracker = LocationClient(
            applicationContext,
            dataStore,
            prefs,
            resources.getBoolean(R.bool.background_location),
            permissions
        )
        loadUserAgent()

        val lastChannelKey = AppPreferences.lastChannelKey
        // use last used channel key, or used hardcoded key if no previous can be found
        val channelKey: String? =
            if (CommonUtils.isBlankString(prefs!!.preferences.getString(lastChannelKey, null))) {
                getString(R.string.sdk_channel_key)
            } else {
                prefs!!.preferences.getString(lastChannelKey, null)
            }

        Timber.d("using channel key to initialize sdk:%s", channelKey)
        initSdk(channelKey)

        /* Initialize Geofence manager. */
        fenceManager = GeofenceManager(this)

        notifier = AnalyticsLogger(this)
        /* Initialize push notification handler. */
        if (dataStore!!.hasConfiguration()) {
            // Push keys come from the stored configuration with a resource fallback, so push
            // starts here only when a configuration already exists.
            initPush()
        }
        sitesHelper = AccessibilityHelper(this)

        heroImageViewFactory = HeroImageViewFactory(Gravity.CENTER)

        // The registry starts in CREATED, and getLifecycle dereferences it, so the owner is usable
        // only from this point on.
        lifecycleRegistry = LifecycleRegistry(this)
        lifecycleRegistry!!.setCurrentState(Lifecycle.State.CREATED)

        webViewCache = WebViewCache(
            resources.getInteger(R.integer.webview_cache_keepalive_seconds).toLong()
        )

        // rumEnabled only tracks whether an app id is configured. It stays true even when the
        // configuration below is discarded as invalid, and it decides whether the notifier gets
        // consumerListener.
        var rumEnabled = true
        val consumerListener = DynatraceEventListener(this)

        val dynatraceAppId = getString(R.string.dynatrace_app_id)
        val dynatraceBeaconUrl = getString(R.string.dynatrace_beacon_url)
        val trustedDomainsStr = getString(R.string.dynatrace_monitored_domains)
        // Monitored domains come from one comma-separated resource string, and each piece is used
        // as it is, without trimming.
        val trustedDomains = trustedDomainsStr.split(",").toTypedArray()

        if (!dynatraceAppId.isBlank()) {
            val builder = s3.d_2(dynatraceAppId, dynatraceBeaconUrl)
            builder.b = true
            builder.e = true
            val domains = com.bumptech.glide.d_2.t0(*trustedDomains)
            if (domains != null) {
                builder.c = domains
            }
            val logTag = s3.d_2.r

            // normalise the beacon url: protocol (https by default), host and path without a trailing slash
            val trimmedUrl: String? = dynatraceBeaconUrl.trim { it <= ' ' }.let { if (it.length <= 0) null else it }
            val beaconUrl: String? = if (trimmedUrl != null) {
                val matcher = Pattern.compile("^(https?://)?([^\\s/\$.?#](?::?[^\\s?]*\\@)?[^\\s/:?]*(?::[\\d]+)?)(?:/|\$)([^\\s?]*)")
                    .matcher(trimmedUrl)
                matcher.find()
                if (matcher.matches()) {
                    val protocol = matcher.group(1)
                    val host = matcher.group(2)
                    val path = matcher.group(3)
                    if (host != null && host.isNotEmpty() && (path != null && path.isNotEmpty())) {
                        val urlBuilder = StringBuilder()
                        urlBuilder.append(protocol ?: "https://")
                        urlBuilder.append(host)
                        if (path.isNotEmpty()) {
                            urlBuilder.append("/")
                            if (path.endsWith("/")) {
                                urlBuilder.append(path, 0, path.length - 1)
                            } else {
                                urlBuilder.append(path)
                            }
                        }
                        urlBuilder.toString()
                    } else {
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }

            // A null beacon URL or a blank trimmed app id produces no configuration object, but
            // the call below still runs, with null.
            val dynatraceConfiguration: s3.b_2? = if (beaconUrl == null) {
                if (builder.f) {
                    d4.a_2.k(logTag, "invalid value for the beacon url \"" + dynatraceBeaconUrl + "\"")
                    d4.a_2.k(logTag, "discard invalid configuration")
                }
                null
            } else {
                val trimmedAppId: String? = dynatraceAppId.trim { it <= ' ' }.let { if (it.length <= 0) null else it }
                if (trimmedAppId != null) {
                    // The trimmed app id goes through d4.a_2.g with 250 and then d4.a_2.h.
                    // Underscores in the second result are percent-encoded as %5F before both
                    // values go into the configuration.
                    val appId = d4.a_2.g(250, trimmedAppId)
                    val encodedAppId = d4.a_2.h(appId).replace("_", "%5F")
                    s3.b_2(appId, encodedAppId, beaconUrl, s3.a_2.SAAS, builder.a, builder.j, builder.k, builder.l,
                        builder.m, builder.i, builder.b, builder.n, builder.c, builder.d, builder.e, builder.f,
                        builder.o, builder.g, builder.h, builder.p, builder.q)
                } else {
                    if (builder.f) {
                        d4.a_2.k(logTag, "invalid value for application id \"" + dynatraceAppId + "\"")
                        d4.a_2.k(logTag, "discard invalid configuration")
                    }
                    null
                }
            }

            u.b(this, null, dynatraceConfiguration)
        } else {
            rumEnabled = false
        }

        // The notifier gets the listener exactly when an app id was configured, and null
        // otherwise.
        notifier!!.listenerRef = if (rumEnabled) consumerListener else null
    }

    /**
     * MultiDex is installed only below API 21. A missing ApplicationInfo just skips installation,
     * while any other failure is rethrown as a RuntimeException, which stops the process start.
     */
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        Log.i("MultiDex", "Installing application")
        // MultiDex keeps its VM test private: a VM of version 2.1 or later (ART, API 21 and up)
        // loads secondary dex files itself.
        if (Build.VERSION.SDK_INT >= 21) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.")
        } else {
            try {
                val applicationInfo: ApplicationInfo? = try {
                    base.applicationInfo
                } catch (exception: RuntimeException) {
                    Log.w(
                        "MultiDex",
                        "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                        exception
                    )
                    null
                }
                if (applicationInfo == null) {
                    Log.i(
                        "MultiDex",
                        "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled."
                    )
                    return
                }
                // install repeats the checks above, then extracts and loads the secondary dex files.
                androidx.multidex.MultiDex.install(base)
            } catch (exception: Exception) {
                Log.e("MultiDex", "MultiDex installation failure", exception)
                throw RuntimeException("MultiDex installation failed (" + exception.message + ").")
            }
            Log.i("MultiDex", "install done")
        }
    }

    /**
     * A logout flagged while no main activity was attached is applied here once. The flag is
     * cleared first, and the screen change is skipped if a consumer has signed in again since.
     * A null activity only drops the reference.
     */
    fun onMainActivityAttached(mainActivity: WhiteLabelMainActivity?) {
        // The reference is replaced even for null, so getActivityReference then returns a
        // reference whose get() is null rather than the old activity.
        activityRef = WeakReference<WhiteLabelMainActivity>(mainActivity)
        // null detaches (WhiteLabelMainActivity.onPause): a pending logout waits for the next attach.
        if (mainActivity == null) return

        if (logoutPending) {
            logoutPending = false
            /* Only act if the consumer is still null. */
            if (consumer == null) {
                mainActivity.screenNavigator.onWhiteLabelMainActivitySdkLogout()
                val container = mainActivity.fragmentContainer
                container?.post(AlertRunnable(mainActivity, 0))
            }
        }

        // View setup that needs the configuration runs here only when one is already stored;
        // otherwise onSearchResult starts it when a configuration arrives.
        if (dataStore!!.hasConfiguration()) {
            WhiteLabelViewUtils.runWhenWindowReady(mainActivity)
        }
    }

    /**
     * Acts only after the first search result has set fencesReady, and only with background
     * location enabled and location permission granted; the sites argument is used only in the log
     * message. Requests are throttled under fences.lock: if the last setup started 4000 ms ago the
     * call is skipped, while at 12000 ms it runs and records the new start time.
     */
    fun startRegionMonitoring(sites: ArrayList<*>) {
        val msg = "Will start region monitoring for " + sites.size + " sites"
        Timber.d(msg)
        if (fencesReady) {
            val fences = fenceManager!!
            Timber.d("setupFences called!")
            val context: Context? = fences.app
            if (context != null && context.resources.getBoolean(R.bool.background_location)
                && fences.app!!.permissions!!.hasLocationPermission()
            ) {
                synchronized(fences.lock) {
                    // Because of Math.abs, a start time up to 10 seconds in the future, as after a
                    // clock change, also counts as recent.
                    val difference = Math.abs(System.currentTimeMillis() - fences.lastSetupTime)
                    // skip requests arriving within 10 seconds of the previous one
                    if (difference < 10000L) {
                        Timber.d(
                            "setupFences already processing, returning (NOT starting a duplicate setup), difference in millis with previous request: %s",
                            difference
                        )
                    } else {
                        Timber.d(
                            "setupFences collectSites(), diff: %s processing timestamp: %s",
                            difference, fences.lastSetupTime
                        )
                        fences.lastSetupTime = System.currentTimeMillis()
                        fences.setupFences()
                    }
                }
            } else {
                Timber.w("Cannot setup fences as there are no location permissions given or application reference is null somehow")
            }
        }
    }

    /**
     * Builds the SDK from the server URL resource, the whitelabel version resource (or the app's
     * version name when that is blank) and the given channel key, replacing any earlier sdk
     * instance. It then stores the key so the next process start reuses it, which requires prefs
     * to be set already.
     */
    fun initSdk(channelKey: String?) {
        val serverUrl = getString(R.string.sdk_server_url)
        val serverMessage = "using server url:$serverUrl"
        Timber.d(serverMessage)

        var version: String? = getString(R.string.whitelabel_version)
        if (CommonUtils.isBlankString(version)) version = AppVersionUtils.getAppVersionName(this@WhiteLabelApplication)
        Timber.d("whitelabel version:" + version)

        val configuration = BranovanSdkConfiguration.Builder().setChannelKey(channelKey)
            .setServerUrl(serverUrl).setWhitelabelVersion(version).build()
        // sdkCallback and sdkListener are property initializers, so they already exist when
        // onCreate reaches this call.
        sdk = BranovanSdkFactory[applicationContext, configuration, sdkCallback, sdkListener]
        val channelKeyMsg = "setting channel key to:$channelKey"
        Timber.d(channelKeyMsg)
        prefs!!.preferences.edit().putString(AppPreferences.lastChannelKey, channelKey).apply()
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry!!
    }

    /**
     * Never returns null. Without a stored reference it returns an empty one, so callers only need
     * to check get().
     */
    fun getActivityReference(): WeakReference<*> {
        return if (activityRef != null) activityRef!!
        else WeakReference<Any?>(null)
    }

    /**
     * Reads from locationTracker, so it throws before onCreate has run.
     */
    val lastKnownLocation: Location?
        get() = locationTracker!!.getLastKnownLocation()

    /**
     * A search runs when no location is recorded for this session, or when both locations carry an
     * accuracy and the new radius is smaller, for example 15 m against 40 m. A 40 m reading after
     * a 15 m one is ignored. The search getter records lastKnownLocation as lastLocation, not the
     * location passed in here. The search is built and sent under the application's monitor.
     */
    fun onLocationUpdate(location: Location?) {
        /* Search again only when the new location is more accurate than the last one. */
        if (lastLocation == null || location!!.hasAccuracy() && lastLocation!!.hasAccuracy() && location.accuracy < lastLocation!!.accuracy
        ) {
            synchronized(this) {
                val mainSearch = search
                sdk!!.search(searchCallback, mainSearch)
            }
        } else {
            Timber.d("Ignoring update as last location already set to some location in this session")
        }
    }

    /**
     * Once allSitesFetched is set, the listener gets the stored sites synchronously, and a null
     * listener gets nothing. Before that, a site-only search is sent with pageSizeAtStartup (2000
     * by default), wrapped in a CallbackListener. Because that size is used and no wallet type is
     * added, its result sets allSitesFetched in onSearchResult.
     */
    fun searchSites(listener: ListUpdateListener?) {
        /* If all sites are already fetched, hand them over; otherwise search for them. */
        if (allSitesFetched) {
            if (listener != null) {
                listener.onListUpdated(dataStore!!.getSites())
            }
        } else {
            Timber.d("Executing search for sites now")
            val search = Search.Builder()
            search.addType(SearchResourceTypes.siteType())
            search.setLocation(lastKnownLocation)
            search.setSize(
                dataStore!!.configurationOrDefault.configuration
                    .getInt("pageSizeAtStartup", 2000)
            )
            search.setDistance(dataStore!!.configurationOrDefault.searchRadius)
            val callback = CallbackListener(0, this, listener)
            sdk!!.search(callback, search.build())
        }
    }

    /**
     * lastLocation is cleared first, so the onLocationUpdate call below always searches, using
     * whatever last known location the tracker has at that moment.
     */
    fun onForeground() {
        synchronized(foregroundLock) {
            Timber.d("--- FOREGROUND ---")
            this.lastLocation = null
            Timber.d("onApplicationForeground()")
            locationTracker!!.inForeground = true
            locationTracker!!.addListener(locationCallback)
            locationTracker!!.enqueue(LocationRequestTask(locationTracker!!, 4))
            Timber.d("has configuration: %s", dataStore!!.hasConfiguration())
            onLocationUpdate(lastKnownLocation)

            // The beacon foreground state is set only when a service instance is held and the bind
            // succeeded.
            bindBeaconService()
            if (beaconService != null && bound) {
                beaconService!!.setForegroundState(true)
            }

            webViewCache!!.evictExpired(null)
            WhiteLabelViewUtils.runOnMainThread(LifecycleTask(this, 1))
        }
    }

    /**
     * Binds at most once while bound is true, and the bind result decides whether later calls
     * retry.
     */
    fun bindBeaconService() {
        Timber.d("Starting to bind switching service")
        Timber.d("Build.VERSION.SDK_INT: %s", Build.VERSION.SDK_INT)
        if (!this.bound) {
            Timber.d("binding beacon service now")
            this.bound = bindService(
                Intent(applicationContext, BeaconScanningService::class.java),
                this.beaconConnection, Context.BIND_AUTO_CREATE
            )
            Timber.d("binding beacon service now result - %s", this.bound)
        } else {
            Timber.d("Starting beacon service - already bound")
        }
    }

    fun initPush() {
        if (!pushInitialized) {
            try {
                // push configuration options
                val options = uf.c_2()
                options.q = false
                options.p = true
                // Each credential prefers the configuration value (urbanAirshipAppKey,
                // urbanAirshipSecret) and falls back to the bundled resource when that value is
                // blank or missing.
                val appKey: String? = dataStore!!.configurationOrDefault.configuration
                    .getString("urbanAirshipAppKey", null)
                options.c = if (CommonUtils.isBlankString(appKey)) {
                    getString(R.string.ua_appkey)
                } else {
                    appKey
                }
                val appSecret: String? = dataStore!!.configurationOrDefault.configuration
                    .getString("urbanAirshipSecret", null)
                options.d = if (CommonUtils.isBlankString(appSecret)) {
                    getString(R.string.ua_appsecret)
                } else {
                    appSecret
                }
                // takeoff using the configuration.
                UAirship.g(this, options.b(), null)
                // Notification preferences are synced after the library call above and before the
                // push message handler is registered.
                initPushNotifications()
                // register the app's push message handler
                val notificationHandler = PushNotificationHandler(this)
                UAirship.f().f.j = notificationHandler
            } catch (exception: Exception) {
                Timber.e(exception, "Failed to initialize push!")
            }
            pushInitialized = true
        }
    }

    /**
     * Runs the local cleanup after a successful logout; a failing social-login logout is logged
     * and does not stop it. Cached lists are removed from the primary store, the search results
     * fragment flag is set, observers of the secondary store are notified, and stored login and
     * welcome-image state is cleared.
     */
    fun handleLogout() {
        Timber.d("Handling logout success")
        try {
            LoginManager.getInstance().logOut()
        } catch (exception: Exception) {
            Timber.e(exception, "Could not log out from facebook")
        }
        Timber.d("Handling logout success, clearing after logout, consumer is: " + this.sdk!!.consumer)
        (dataStore!!.primary as DisplayableCache).remove("list.mystuff")
        (dataStore!!.primary as DisplayableCache).remove("list.heroimages")
        (dataStore!!.primary as DisplayableCache).remove("list.welcomeimages")
        (dataStore!!.primary as DisplayableCache).remove("list.searchdisp.")
        SearchResultsFragment2.pendingInitialSearch = true
        TypedNotification(dataStore!!.secondary as List<*>, 2).notifyObservers()
        TypedNotification(dataStore!!.secondary as List<*>, 3).notifyObservers()
        prefs!!.preferences.edit().putString(AppPreferences.lastWelcomeImageShown, null).apply()
        prefs!!.setMapLastSite(null)
        prefs!!.setFacebookUser(false)
        prefs!!.setGoogleUser(false)
        prefs!!.preferences.edit().putBoolean(AppPreferences.azureUser, false)
            .apply()
        prefs!!.clearFacebookToken()
        prefs!!.clearFacebookRegistration()
        prefs!!.clearGoogleRegistration()
        Timber.d("Handling logout success, push enabled: " + prefs!!.hasNotificationsEnabled())
        // With push enabled, addUnreadAmount(0) resets the stored push-enabled count and the badge
        // to 0. Otherwise the badge is set directly and both push-disabled counters are zeroed.
        if (prefs!!.hasNotificationsEnabled()) {
            addUnreadAmount(0)
        } else {
            updateWalletBadge(0)
            prefs!!.preferences.edit()
                .putInt(AppPreferences.unreadWalletCountPushDisabled, 0).apply()
            prefs!!.preferences.edit().putInt(AppPreferences.lastWalletCount, 0).apply()
        }
        notifier!!.logEvent(AnalyticsEvent.LOGOUT, null)
    }

    /**
     * Updates the screen badge and the CommonUtils badge count without touching any stored count.
     * Exceptions are logged and swallowed.
     */
    fun updateWalletBadge(count: Int) {
        try {
            applyUnreadCount(null, count)
            CommonUtils.updateBadgeCount(this, count)
        } catch (anyE: Exception) {
            Timber.e(anyE, "Exception thrown when updating unread wallet amount (push disabled)")
        }
    }

    /**
     * Only works with notifications enabled and otherwise returns false. A zero amount resets the
     * count; any other amount is added to the stored value, and a negative total is clamped to
     * zero. For example, stored 3 plus 2 gives 5, while stored 3 minus 5 gives 0. Returns true
     * only when both badge updates report success.
     */
    fun addUnreadAmount(amount: Int): Boolean {
        try {
            if (prefs!!.hasNotificationsEnabled()) {
                var count = 0
                val key = AppPreferences.unreadWalletCountPushEnabled
                val stored = prefs!!.preferences.getInt(key, count)
                val newCount = if (amount == 0) 0 else stored + amount
                count = if (newCount >= 0) newCount else 0
                prefs!!.preferences.edit().putInt(key, count).apply()
                val success1 = applyUnreadCount(null, count)
                val success2 = CommonUtils.updateBadgeCount(this, count)
                return success1 && success2
            }
        } catch (anyE: Exception) {
            Timber.e(anyE, "Exception thrown when updating unread wallet amount (push enabled)")
        }
        return false
    }

    /**
     * Falls back to the activity in activityRef when none is passed, and any host is cast to
     * WhiteLabelMainActivity. Returns false when no activity is available, and otherwise whatever
     * the current screen reports.
     */
    fun applyUnreadCount(
        mainActivity: ActivityHost?,
        count: Int
    ): Boolean {
        var mainActivity = mainActivity
        var success = false
        if (mainActivity == null) {
            mainActivity = if (activityRef != null) activityRef!!.get() as ActivityHost? else null
        }
        if (mainActivity != null) {
            val currentScreen =
                (mainActivity as WhiteLabelMainActivity).currentScreenOrDefault
            success = currentScreen.setWalletBadgeCount(count)
        }
        return success
    }

    /**
     * True when the SDK server URL resource contains a fixed QA host prefix.
     */
    fun isQaServer(): Boolean {
        return getString(R.string.sdk_server_url).contains("https://qaapi.platform.example")
    }

    /**
     * Handles every search response, from the main search, site searches and wallet searches.
     * Result types are handled one by one by name, then the location, fence and latch state is
     * updated whatever the outcome.
     */
    fun onSearchResult(message: SearchResultMessage, fromWallet: Boolean) {
        /* Always hide progress. */
        if (activityRef != null) {
            val activity = activityRef!!.get() as WhiteLabelMainActivity?
            if (activity != null) {
                activity.screenNavigator.hideProgress()
            }
        }

        val success = message.type == SearchResultMessage.Type.SUCCESS

        // The failure branch covers a failed response without a result and any response without
        // its search. Wallet sync state is cleared only for SSL failures or for wallet searches
        // started from the wallet.
        if (((!success && message.result == null) || message.search == null)) {
            if (message.typeExtension === BaseMessage.TypeExtension.FAILED_SSL ||
                (fromWallet && message.search != null && message.search.types.contains(SearchResourceTypes.walletType()))
            ) {
                prefs!!.clearWalletSyncSuccess()
                dataStore!!.notifyDataChanged()
            }
        } else {
            // Collects nearby loyalty schemes and offers under each tag name, for the per-tag
            // lists stored after the nearby loop.
            val index = HashMap<String, MutableList<Displayable>>()
            for (type in message.search.types) {
                val name = type.name
                val msg = "Search result, type:" + type.name
                Timber.d(msg)

                if (name == SearchResourceTypes.siteType().name) {
                    val result = message.result.sites
                    Timber.d("Search sites response size:" + result.size)
                    // Sites are stored only until the full list is known, so a smaller later
                    // search does not replace the complete list.
                    if (!allSitesFetched) {
                        dataStore!!.setSites(result)
                    }
                    // An anonymous main search sends pageSizeAtStartup (2000 by default) with the
                    // site type and no wallet type, so its result sets allSitesFetched. A
                    // signed-in search adds the wallet type and never does.
                    if (message.search.size == dataStore!!.configurationOrDefault.configuration
                            .getInt("pageSizeAtStartup", 2000) &&
                        message.search.types.contains(SearchResourceTypes.siteType()) &&
                        !message.search.types.contains(SearchResourceTypes.walletType())
                    ) {
                        Timber.d("setting hasAllSites to true")
                        allSitesFetched = true
                    }
                } else if (name == SearchResourceTypes.heroImageType().name) {
                    Timber.d("Got heros from search:" + message.result.heroImages.size)
                    val heroImages: List<HeroImage> = message.result.heroImages
                    dataStore!!.setHeroImages(heroImages)
                    if (success) {
                        val screens = arrayOf(
                            HeroImageScreen.WEB,
                            HeroImageScreen.FACEBOOK,
                            HeroImageScreen.TWITTER
                        )
                        // Only for successful results, the resources of hero images shown on WEB,
                        // FACEBOOK and TWITTER screens are passed to the cache, with a null
                        // resource becoming an empty string.
                        val validIds = heroImages
                            .filter { image -> image.screen in screens }
                            .map { image -> image.resource ?: "" }
                        webViewCache!!.evictExpired(validIds)
                    }
                } else if (name == SearchResourceTypes.welcomeImageType().name) {
                    Timber.d("Got welcome images from search:" + message.result.welcomeImages.size)
                    val store = dataStore!!
                    val welcomeImages: List<HeroImage> = message.result.welcomeImages
                    synchronized(store) {
                        store.saveList(welcomeImages, "list.welcomeimages")
                    }
                } else if (name == SearchResourceTypes.tagType().name) {
                    val tags = message.result.tags
                    dataStore!!.setTags(tags)
                } else if (name == SearchResourceTypes.menuImageType().name) {
                    val menuImages = message.result.menuImages
                    dataStore!!.setMenuImages(menuImages)
                } else if (name == SearchResourceTypes.configurationType().name) {
                    val configuration = message.result.configuration
                    Timber.d("Configuration:$configuration")

                    if (message.getType() == SearchResultMessage.Type.SUCCESS) {
                        dataStore!!.setConfiguration(configuration)

                        val hostActivity = if (activityRef != null)
                            activityRef!!.get() as Activity?
                        else null

                        if (hostActivity != null) {
                            WhiteLabelViewUtils.runWhenWindowReady(hostActivity)
                        }

                        // performanceLoggingEnabled defaults to true, so only an explicit false
                        // turns performance collection off, and nothing here turns it back on.
                        if (!dataStore!!.configurationOrDefault.configuration
                                .getBoolean("performanceLoggingEnabled", true)) {
                            (FirebaseApp.getInstance().get(com.google.firebase.perf.FirebasePerformance::class.java) as com.google.firebase.perf.FirebasePerformance).setPerformanceCollectionEnabled(false)
                        }
                    }
                } else if (name == SearchResourceTypes.nearbyType().name) {
                    val nearbyList = message.result.nearby
                    for (nearby in nearbyList) {
                        // Only LoyaltyScheme and Offer entries are indexed by tag. The list stored
                        // under a null key comes from CommonUtils.filterDisplayables over all
                        // nearby entries.
                        if (LoyaltyScheme::class.java.isAssignableFrom(nearby.javaClass)) {
                            val scheme = nearby as LoyaltyScheme
                            val tags = scheme.tags
                            indexByTag(tags, Displayable.create(scheme), index)
                        } else if (Offer::class.java.isAssignableFrom(nearby.javaClass)) {
                            val offer = nearby as Offer
                            val tags = offer.tags
                            indexByTag(tags, Displayable.create(offer), index)
                        }
                    }
                    dataStore!!.setSearchDisplayables(CommonUtils.filterDisplayables(nearbyList), null)
                    for ((key, value) in index.entries) {
                        Timber.d("Adding number of search displayables for tag:$key size:${value.size}")
                        dataStore!!.setSearchDisplayables(value, key)
                    }
                } else if (name == SearchResourceTypes.walletType().name) {
                    val stuff = message.result.wallet
                    val displayList: ArrayList<Displayable> = ArrayList()
                    for (s in stuff) {
                        displayList.add(Displayable.create(s))
                    }
                    dataStore!!.setMyStuff(displayList)
                    // Sync state changes only for searches started from the wallet or combined
                    // searches, such as the main search with a signed-in consumer. A failure
                    // clears the sync flag and notifies data observers.
                    if (fromWallet || message.search.types.size > 1) {
                        if (success) {
                            prefs!!.markWalletSynced()
                        } else {
                            prefs!!.clearWalletSyncSuccess()
                            dataStore!!.notifyDataChanged()
                        }
                    }
                }
            }
        }
        // Clearing lastLocation after any non-success result lets the next location update search
        // again.
        if (message.type != SearchResultMessage.Type.SUCCESS) {
            lastLocation = null
        }

        // Runs for every outcome, failures included, so fences become ready and waiters on
        // searchLatch are released even without data.
        fencesReady = true
        searchLatch.countDown()

        if (success) {
            // A positive locationRadius starts monitoring of the stored sites. Zero or a missing
            // value removes any registered geofences through the manager's pending intent.
            if (dataStore!!.configurationOrDefault.configuration.getInt("locationRadius", 0) > 0) {
                startRegionMonitoring(dataStore!!.getSites())
            } else {
                /* Remove old fences if any when location monitoring is disabled. */
                val fences = fenceManager!!
                val client = fences.geofencingClient
                val pendingIntent = fences.createPendingIntent()
                client.removeGeofences(pendingIntent).addOnCompleteListener(DispatchHandler(fences, 10) as OnCompleteListener<Void>)
            }
        }
    }

    /**
     * Builds the main search and, as a side effect, records the current last known location in
     * lastLocation. Sites are included unless shouldFetchSitesAtStartup is false. With a consumer
     * signed in, the wallet type is added and pageSize (20 by default) applies; otherwise
     * pageSizeAtStartup (2000 by default) applies, which is what lets onSearchResult mark all
     * sites fetched.
     */
    val search: Search
        get() {
            Timber.d("Executing search for all getItems except sites!")
            val location = lastKnownLocation
            lastLocation = location
            val search = Search.Builder()
            search.addType(SearchResourceTypes.heroImageType())
            if (settings2!!.configuration.getBoolean("shouldFetchSitesAtStartup", true)) {
                Timber.d("adding sites type to the search")
                search.addType(SearchResourceTypes.siteType())
            }
            search.addType(SearchResourceTypes.tagType())
            search.addType(SearchResourceTypes.nearbyType())
            search.addType(SearchResourceTypes.configurationType())
            search.addType(SearchResourceTypes.welcomeImageType())
            search.addType(SearchResourceTypes.menuImageType())

            search.setLocation(location)
            val distance = dataStore!!.configurationOrDefault.searchRadius
            search.setDistance(distance)

            val size: Int
            if (consumer != null) {
                search.addType(SearchResourceTypes.walletType())
                size = dataStore!!.configurationOrDefault.configuration
                    .getInt("pageSize", 20)
            } else {
                size = dataStore!!.configurationOrDefault.configuration
                    .getInt("pageSizeAtStartup", 2000)
            }

            search.setSize(size)
            Timber.d("Main search, location:${location} pagesize:${size} distance: $distance")
            return search.build()
        }

    /**
     * Aligns the push library's stored USER_NOTIFICATIONS_ENABLED value with the app's
     * notification preference, writing only when the two differ; turning it on also stores
     * REQUEST_PERMISSION_KEY as true. The push library has to be started first, as initPush does
     * before calling this.
     */
    fun initPushNotifications() {
        if (prefs!!.hasNotificationsEnabled()) {
            UAirship.f().o.f(
                UAirship.f().o.d or y_2.b(4)
            )
        } else {
            UAirship.f().o.c(4)
        }
        val pushManager = UAirship.f().f
        val enabled = prefs!!.hasNotificationsEnabled()
        if (pushManager.l.c("com.urbanairship.push.USER_NOTIFICATIONS_ENABLED", false) != enabled) {
            val pushStore = pushManager.l
            pushStore.o("com.urbanairship.push.USER_NOTIFICATIONS_ENABLED", enabled)
            val tagChannel = pushManager.w

            if (enabled) {
                pushStore.o("com.urbanairship.push.REQUEST_PERMISSION_KEY", true)
                pushManager.i(if_.f_2(tagChannel, 6))
            } else {
                tagChannel.i()
            }
        }
        Timber.d("Pushmanager channel Id on takeoff:" + UAirship.f().g.k())
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE: Int = 0

        /**
         * Appends the displayable to the list for each tag name, creating the list on first use.
         * For example, tags A and B on one offer give {A=[offer], B=[offer]}, and a second item
         * tagged A makes A=[offer, item]. A null tag list adds nothing, and a tag name repeated in
         * one list adds the displayable twice.
         */
        @JvmStatic
        fun indexByTag(tags: List<Tag>?, displayable: Displayable, index: HashMap<String, MutableList<Displayable>>) {
            var list: MutableList<Displayable>
            tags?.let {
                for (tag in tags) {
                    list = if (index.containsKey(tag.name)) {
                        index[tag.name]!!
                    } else {
                        ArrayList()
                    }
                    list.add(displayable)
                    index[tag.name] = list
                }
            }
        }
    }
}
