/*
 * Shows sites on a clustered map with a search bar and a sliding search-results panel, and chooses
 * where the camera starts. onCreateView starts an asynchronous map load through
 * DelayedResultCallback and a site search. setUpMap wires the cluster manager, its
 * SiteMarkerRenderer and the map listeners. clusterItems mirrors the markers added to the cluster
 * algorithm, and googleMap, mapController, mapPresenter and mapView are all released in
 * onDestroyView. The last selected site key lives in the app preferences: selectSite writes it,
 * onResume reads it to reselect that site after a delay, and onStop clears it.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.ClusterManager;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.model.SiteMarker;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppPreferences;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayAttributes;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.sdk.model.Site;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.CameraUpdate;
import app.callbacks.DispatchHandler;
import com.google.maps.android.SphericalUtil;
import app.core.WeakRefHandler;
import com.google.android.gms.maps.CameraUpdateFactory;
import logging.LogHolder;
import app.support.MultiHolder;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.collections.MarkerManager;
import com.google.android.gms.maps.model.LatLngBounds;
import app.map.cluster.ClusterRenderer;
import common.HttpService;
import app.tasks.DispatchRunnable;
import app.dispatch.DefaultsFactory;
import app.dispatch.PayloadDispatcher;
import app.callbacks2.UpdateDispatcher;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReadWriteLock;

public class SiteLocatorFragment extends BaseFragment {

    /**
     * Argument keys. showSiteDetail writes true under useSavedLocationKey and the site key under
     * savedMarkerSiteKey, and onResume reads useSavedLocationKey into useLastSavedLocation each
     * time it runs.
     */
    public static final String useSavedLocationKey = SiteLocatorFragment.class.getName() + ".useSavedLocation";
    public static final String savedMarkerSiteKey = SiteLocatorFragment.class.getName() + ".savedMarkerSiteKey";

    /**
     * Read from the arguments in onCreate. When it is absent, DisplayAttributes.allDisabled() is
     * used, so displayAttributes is never null once onCreate has run.
     */
    public static final String displayAttributesKey = SiteLocatorFragment.class.getName() + ".displayAttributes";
    /**
     * Tag for the SearchResultsFragment in the child fragment manager, so hideSearchPanel can find
     * the fragment again by tag and remove it.
     */
    public static final String searchPanelFragmentTag = SiteLocatorFragment.class.getName() + ".searchPanelFragmentTag";
    public final Object lock = new Object();
    /**
     * Registered with the data store in onResume and removed in onPause, so site updates arrive
     * only while the fragment is resumed.
     */
    public final UpdateDispatcher siteListener = new UpdateDispatcher(this, 7);
    /**
     * SiteMarkers known to be in the cluster algorithm. findItemBySiteKey scans this set,
     * showSiteOnMap adds to both this set and the algorithm, and onDestroyView clears both.
     */
    public final HashSet clusterItems = new HashSet<>();
    public final DispatchHandler queryListener = new DispatchHandler(this, 13);
    public final ArrayList pendingSites = new ArrayList<>();
    /**
     * Added to the activity's fragment manager in onViewCreated and removed in onDestroyView, so
     * each view lifetime holds exactly one registration.
     */
    public final SiteLocatorBackStackListener backStackListener = new SiteLocatorBackStackListener(this);
    public ClusterManager mapController;
    public SiteMarkerRenderer mapPresenter;
    public GoogleMap googleMap;
    public MapView mapView;
    public FloatingActionButton fab;
    public Site selectedSite;
    /**
     * Created in onCreate. onResume sends it message 1 after 1000 ms when the data store already
     * holds sites.
     */
    public WeakRefHandler handler;
    public FrameLayout searchPanel;
    /**
     * Set true by showSearchPanel, reset to false for each new view in onCreateView, and checked
     * by onBackPressed to collapse the panel before leaving.
     */
    public boolean searchPanelExpanded;
    public SearchView searchView;
    public View closeButton;
    public View searchViewContainer;
    /**
     * In pixels. It is set only in full-screen mode, from the platform dimension or a fallback of
     * 24.
     */
    public int statusBarHeight;
    /**
     * Copied from the arguments in every onResume. moveCameraToInitialLocation prefers the saved
     * camera position only when this is true.
     */
    public boolean useLastSavedLocation;
    private WindowFocusListener focusListener;

    /**
     * Linear scan over clusterItems that returns the first marker whose site key equals siteKey,
     * or null. siteKey must not be null, because equals is called on it.
     */
    public final SiteMarker findItemBySiteKey(String siteKey) {
        SiteMarker siteMarker;
        SiteMarker result = null;
        Iterator iterator = clusterItems.iterator();
        while (iterator.hasNext()) {
            siteMarker = (SiteMarker) iterator.next();
            if (siteKey.equals(siteMarker.site.getSiteKey())) {
                result = siteMarker;
                break;
            }
        }
        return result;
    }

    /**
     * Renderer markers are compared by getId. The matching marker gets defaultMarker(120f), the
     * library's green hue, and every other marker gets the default icon. If the renderer returns
     * no Marker for the item, no icon is changed at all.
     */
    public final void highlightMarker(final SiteMarker siteMarker) {
        Marker selectedMarkerIcon = mapPresenter.getMarker(siteMarker);
        if (selectedMarkerIcon != null) {
            Iterator iterator = Collections.unmodifiableCollection(mapController.getMarkerCollection().getMarkers()).iterator();
            Marker markerIcon;
            while (iterator.hasNext()) {
                markerIcon = (Marker) iterator.next();
                if (markerIcon != null) {
                    if (markerIcon.getId().equals(selectedMarkerIcon.getId())) {
                        markerIcon.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker(120f));
                    } else {
                        markerIcon.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker());
                    }
                }
            }
        }
    }

    /**
     * Chooses a target, then frames it with a bounding box. With an empty site list no camera move
     * happens. Without a map, app or activity it only logs.
     */
    public final void moveCameraToInitialLocation(final GoogleMap googleMap) {
        final WhiteLabelApplication app = getApp();
        final WhiteLabelMainActivity activity = getAct();
        if (googleMap == null || app == null || activity == null) {
            LogHolder.logger.info("Not handling map loaded as map, activity or app is null");
            return;
        }
        LogHolder.logger.debug("handleMapLoaded(GoogleMap map) using last saved loc:%s", useLastSavedLocation);
        final SharedPreferences cameraPrefs = app.prefs.preferences;
        // get the last saved cam lat and lng from prefs
        float currentCamLat = cameraPrefs.getFloat(AppPreferences.mapLastLat, 0.0F);
        float currentCamLng = cameraPrefs.getFloat(AppPreferences.mapLastLon, 0.0F);
        // create a savedLastLocation object if both saved coordinates are non-zero
        Location savedLastLocation = null;
        // An exact BigDecimal comparison with zero. A stored 0.0 on either axis counts as "nothing
        // saved". For example, lat 51.5 with lng 0.0 gives no saved location, because the default
        // read value is also 0.0.
        if (BigDecimal.valueOf(currentCamLat).compareTo(BigDecimal.ZERO) != 0 && BigDecimal.valueOf(currentCamLng).compareTo(BigDecimal.ZERO) != 0) {
            savedLastLocation = new Location(AppPreferences.class.getSimpleName());
            savedLastLocation.setLatitude(currentCamLat);
            savedLastLocation.setLongitude(currentCamLng);
        }

        Location bestLoc;
        // Fallback order: the saved camera position only when asked for and present, otherwise the
        // device's last known location, otherwise the lat/lon from build-time dimension resources.
        if (savedLastLocation == null || !useLastSavedLocation) {
            bestLoc = app.getLastKnownLocation();
            if (bestLoc == null) {
                LogHolder.logger.debug("Cannot get user location, using build time values");
                bestLoc = new Location(SiteLocatorFragment.class.getSimpleName());
                bestLoc.setLatitude(CommonUtils.getFloatResource(activity, R.dimen.fragment_sitelocator_map_startstate_targetlat, 0.0F));
                bestLoc.setLongitude(CommonUtils.getFloatResource(activity, R.dimen.fragment_sitelocator_map_startstate_targetlon, 0.0F));
            }
        } else {
            bestLoc = savedLastLocation;
        }

        double userRadiusForCamera;
        // bestLoc is the location we use as the target, set the camera to frame the radius and 5th closest location
        final double siteRadius = app.dataStore.getConfigurationOrDefault().getSearchRadius();
        LogHolder.logger.debug("Radius is:%s", siteRadius);
        // The configured search radius is in kilometres and is turned into metres, so 5 becomes
        // 5000. This value stays in use only when the chosen site below has no location.
        userRadiusForCamera = siteRadius * 1000.0;
        final LatLng userLatLng = new LatLng(bestLoc.getLatitude(), bestLoc.getLongitude());

        LatLngBounds.Builder cameraBoundsBuilder = new LatLngBounds.Builder();

        final ArrayList list = app.dataStore.getSites();
        if (!list.isEmpty()) {
            // Takes the fifth entry as the store returns the list, or the last entry when there
            // are fewer. With 12 sites this is index 4; with 3 sites it is index 2.
            Site site5km = (Site) (list.size() >= 5 ? list.get(4) : list.get(list.size() - 1));
            if (site5km.getLocation() != null) {
                final Location siteBeam = site5km.getLocation();
                LogHolder.logger.debug("Site:" + site5km.getName() + " location is:" + siteBeam);
                LogHolder.logger.debug("Distance from:" + bestLoc + " to:" + siteBeam);
                // Location.distanceTo gives metres, so the frame radius becomes the straight
                // distance from the target to that site.
                userRadiusForCamera = bestLoc.distanceTo(siteBeam);
                LogHolder.logger.debug("Distance in metres to 5th site:%s", userRadiusForCamera);
            }
            // build the 4 fixed edges of the bounding box, the camera position
            // will be calculated to fit these points
            cameraBoundsBuilder.include(SphericalUtil.computeOffset(userLatLng, userRadiusForCamera, 0.0D));
            cameraBoundsBuilder.include(SphericalUtil.computeOffset(userLatLng, userRadiusForCamera, 90.0D));
            cameraBoundsBuilder.include(SphericalUtil.computeOffset(userLatLng, userRadiusForCamera, 180.0D));
            cameraBoundsBuilder.include(SphericalUtil.computeOffset(userLatLng, userRadiusForCamera, 270.0D));
            cameraBoundsBuilder.build();
            if (mapView != null) {
                LogHolder.logger.debug("MapWidth:%s", mapView.getWidth());
                LogHolder.logger.debug("MapHeight:%s", mapView.getHeight());
            }

            // The camera is framed only while no last-site key is stored. When a key is stored,
            // onResume handles that site instead.
            if (app.prefs.getMapLastSite() == null) {
                try {
                    // Padding is 0. newLatLngBounds without a size throws if the map has not been
                    // laid out yet, which is why the animation sits inside a try that only logs.
                    CameraUpdate update = CameraUpdateFactory.newLatLngBounds(cameraBoundsBuilder.build(), 0);
                    LogHolder.logger.debug("Camera update >>>");
                    googleMap.animateCamera(update);
                } catch (Exception e) {
                    LogHolder.logger.verbose(e, "Exception caught while trying to animate camera");
                }
            }
        }
    }

    /**
     * A null site clears selectedSite and does nothing else. A non-null site has its key persisted
     * as the last map site before the detail is opened.
     */
    public final void selectSite(Site site) {
        this.selectedSite = site;
        if (this.selectedSite != null) {
            getApp().prefs.setMapLastSite(site.getSiteKey());
            showSiteDetail(site);
        }
    }

    /**
     * Writes into the live arguments bundle, so the next onResume sees useSavedLocationKey true
     * and frames the stored camera position rather than the device location.
     */
    public final void showSiteDetail(Site site) {
        LogHolder.logger.debug("Showing site detail now!");
        CommonUtils.nonNullBundle(getArguments()).putBoolean(useSavedLocationKey, true);
        CommonUtils.nonNullBundle(getArguments()).putString(savedMarkerSiteKey, site.getSiteKey());
        com.google.android.gms.internal.measurement.l3.a(getAct());
        // The boolean passed here is always false from this fragment.
        getNavigator(SiteLocatorListener.class).onSiteLocatorSiteDetailClicked(site, false);
    }

    /**
     * Needs a site with a non-null location and key, plus a live mapView and mapController.
     * Anything else only logs a warning.
     */
    public final void showSiteOnMap(Site site) {
        SiteMarker selectedSiteMarker;
        LogHolder.logger.debug("Showing site on map:%s", site);
        if (site != null && site.getLocation() != null && site.getSiteKey() != null) {
            Location targetLog = site.getLocation();
            final String siteKey = site.getSiteKey();
            // The zoom comes from a dimension resource with a default of 14. Tilt and bearing are
            // 0.
            float zoomLevel = CommonUtils.getFloatResource(getAct(), R.dimen.fragment_sitelocator_map_search_zoom, 14.0F);
            CameraPosition cameraPos = new CameraPosition(new LatLng(targetLog.getLatitude(), targetLog.getLongitude()), zoomLevel, 0.0F, 0.0F);
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPos);
            LogHolder.logger.debug("Camera update >>>");
            // Queued through getMapAsync, so the camera move runs once the map is available even
            // if this is called before setup completes.
            mapView.getMapAsync(new LocationCameraAction(update, 0));
            selectedSiteMarker = findItemBySiteKey(siteKey);
            // A site from search results may not be on the map yet. It is added to clusterItems
            // and to the algorithm so later lookups by key find it.
            if (selectedSiteMarker == null) {
                LogHolder.logger.debug("Search found a site that does not exist in our clusters site list!!! Adding it in...");
                if (site.getLocation() != null) {
                    selectedSiteMarker = new SiteMarker(site);
                } else {
                    selectedSiteMarker = null;
                }
                if (selectedSiteMarker != null) {
                    clusterItems.add(selectedSiteMarker);
                    Algorithm clusterStore = mapController.getAlgorithm();
                    // The algorithm is locked while its item set changes. The finally block
                    // releases the lock even if addItem throws.
                    clusterStore.lock();
                    try {
                        clusterStore.addItem(selectedSiteMarker);
                    } finally {
                        clusterStore.unlock();
                    }
                    // Reclustering is needed for the newly added item to be rendered.
                    mapController.cluster();
                }
            }
            // highlightMarker only recolours a marker the renderer already holds.
            if (selectedSiteMarker != null) {
                highlightMarker(selectedSiteMarker);
            }
        } else {
            LogHolder.logger.warn("Cannot show site on map as site is null or location is null or site key is null!");
        }
    }

    /**
     * Ordering matters here. The old renderer's listeners are cleared before the presenter becomes
     * the renderer, and the presenter is added before its listeners are wired and the clusters
     * rebuilt. After that, mapFrag and a new SiteLocatorCallback replace the handlers the rebuild
     * used.
     */
    public final void setUpMap(final GoogleMap map, final MapFragmentHolder mapFrag,
                          final DispatchHandler infoAdapter,
                          final GoogleMap.OnCameraIdleListener listener) {
        WhiteLabelMainActivity activity = getAct();
        // Returns before any field is assigned, so googleMap, mapController and mapPresenter keep
        // whatever values they had.
        if (activity == null) {
            LogHolder.logger.info("Not handling map ready as activity missing");
            return;
        }

        googleMap = map;
        // A fresh ClusterManager on each call. It replaces any earlier instance held in
        // mapController.
        mapController = new ClusterManager(activity, map);
        SiteMarkerRenderer presenter = new SiteMarkerRenderer(this, activity, map, mapController);
        mapPresenter = presenter;
        ClusterManager clusterManager = mapController;
        // detach the previous renderer and its marker listeners before installing the presenter
        clusterManager.setRenderer(presenter);
        presenter.setCallbacks();
        ClusterManager manager = mapController;
        // getRenderer returns the presenter installed just above. The cast requires
        // SiteMarkerRenderer to be a ClusterRenderer.
        ClusterRenderer currentRenderer = (ClusterRenderer) manager.getRenderer();
        currentRenderer.mapFragment = mapFrag;
        // The same SiteLocatorCallback instance is both the cluster-click listener and the
        // renderer's renderCallbacks.
        manager.setOnClusterClickListener(currentRenderer.renderCallbacks = new SiteLocatorCallback(this, map));
        MarkerManager.Collection markerCollection = manager.getMarkerCollection();
        // Info windows for single markers in the manager's marker collection come from
        // infoAdapter.
        markerCollection.setInfoWindowAdapter(infoAdapter);
        // Was a marker-click field of the marker collection set to the manager; with maps-utils
        // 3.8.2 that sends a tap manager -> MarkerManager -> collection -> manager forever, so the
        // manager takes marker clicks from the map (MarkerManager's own registration, posted at
        // construction, later routes them the same way).
        map.setOnMarkerClickListener(manager);
        map.setIndoorEnabled(false);
        // A separate SiteLocatorCallback instance handles the map-loaded event for this map.
        map.setOnMapLoadedCallback(new SiteLocatorCallback(this, map));
        View mapRootView = mapView;
        // A dead ViewTreeObserver throws when a listener is added to it, so the layout listener is
        // attached only while the observer is alive.
        if (mapRootView != null && mapRootView.getViewTreeObserver().isAlive()) {
            mapRootView.getViewTreeObserver().addOnGlobalLayoutListener(new TrailLayoutListener(this, map, 0));
        }
        // Put together into a composite listener
        CompositeListener compositeListener = new CompositeListener();
        ClusterManager listenerManager = mapController;
        CopyOnWriteArrayList listeners = compositeListener.listeners;
        listeners.addIfAbsent(listenerManager);
        listeners.addIfAbsent(listener);
        map.setOnCameraIdleListener(compositeListener);
        // if we haven't granted the location permission we can't show user location
        if (getApp().permissions.hasLocationPermission()) {
            map.setMyLocationEnabled(true);
        }
        map.setBuildingsEnabled(true);
        // The map's own my-location button is hidden while the blue location dot may still show.
        map.getUiSettings().setMyLocationButtonEnabled(false);
        MapFragmentHolder mapEventHandler = new MapFragmentHolder(this);
        // Map clicks go to a new MapFragmentHolder, which is a different instance from mapFrag.
        map.setOnMapClickListener(mapEventHandler);
    }

    @Override
    public final boolean onBackPressed() {
        // Only when the first check is false and no last-site key is stored does back reach the
        // panel or default handling. In every other case the press is consumed here by returning
        // true.
        if (!com.google.android.gms.internal.measurement.l3.a(this.getActivity()) && this.getApp().prefs.getMapLastSite() == null) {
            this.getApp().prefs.setMapLastSite(null);
            // An expanded search panel takes the back press: it is collapsed and the search field
            // loses focus.
            if (searchPanelExpanded) {
                hideSearchPanel();
                searchView.clearFocus();
                return true;
            }
            return super.onBackPressed();
        }
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        LogHolder.logger.debug("OnCreate()");
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Created before any view exists, so onResume can always post to it.
        handler = new WeakRefHandler(this);
        DisplayAttributes displayAttributes = CommonUtils.nonNullBundle(getArguments()).getParcelable(displayAttributesKey);
        if (displayAttributes == null) {
            displayAttributes = DisplayAttributes.allDisabled();
        }
        this.displayAttributes = displayAttributes;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogHolder.logger.debug("OnCreateView()");
        View rootView = inflater.inflate(R.layout.fragment_sitelocator, container, false);
        mapView = rootView.findViewById(R.id.fragment_sitelocator_mapview);
        // A freshly inflated view has the panel hidden, so the flag is reset to match.
        searchPanelExpanded = false;

        final MapFragmentHolder mapFrag = new MapFragmentHolder(this);
        final DispatchHandler infoAdapter = new DispatchHandler(getAct().getLayoutInflater(), 15);
        final CameraIdleLocationSaver cameraIdleListener = new CameraIdleLocationSaver(this);
        LogHolder.logger.debug("map view:%s", mapView);
        if (mapView != null) {
            // MapView needs its lifecycle calls forwarded by the host. onCreate must reach it
            // before getMapAsync, and onResume, onPause, onSaveInstanceState, onLowMemory and
            // onDestroyView forward the rest.
            mapView.onCreate(savedInstanceState);
            mapView.setClickable(false);
            // Map setup is asynchronous. The holder, info adapter and idle listener built above
            // are handed to the callback that runs once the map is ready.
            mapView.getMapAsync(new DelayedResultCallback(this, mapFrag, infoAdapter, cameraIdleListener));
        }
        WhiteLabelApplication application = getApp();
        // Starts a site search with a null argument as soon as the view is built, independent of
        // the map being ready.
        application.searchSites(null);
        focusListener = new WindowFocusListener(this);
        // The listener is kept in focusListener so onDestroyView can remove it again.
        rootView.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Once attached, the listener lives in the window's observer, and the view may be detached by now.
        if (focusListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
        }
        focusListener = null;
        // Clears the local set and the algorithm's items under its lock, so a later view starts
        // with an empty cluster store.
        pendingSites.clear();
        clusterItems.clear();
        if (mapController != null) {
            Algorithm clusterStore = mapController.getAlgorithm();
            clusterStore.lock();
            try {
                clusterStore.clearItems();
            } finally {
                clusterStore.unlock();
            }
            mapController = null;
        }
        mapPresenter = null;
        if (mapView != null) {
            // Child views are removed before MapView.onDestroy, and the field is nulled so the
            // forwarding methods skip it afterwards.
            mapView.removeAllViews();
            mapView.onDestroy();
            mapView = null;
        }
        googleMap = null;

        fab = null;
        // The query listeners are detached before the reference is dropped, so the old SearchView
        // no longer calls into this fragment.
        if (searchView != null) {
            searchView.setOnQueryTextFocusChangeListener(null);
            searchView.setOnQueryTextListener(null);
            searchView = null;
        }
        searchPanel = null;

        final WhiteLabelMainActivity mainActivity = getAct();
        if (mainActivity != null) {
            FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
            // Pairs with the registration in onViewCreated.
            fragmentManager.removeOnBackStackChangedListener(backStackListener);
        }
    }

    @Override
    public final void onLowMemory() {
        LogHolder.logger.debug("OnLowMemory()");
        super.onLowMemory();
        if (mapView != null) {
            LogHolder.logger.debug("mapView onLowMemory()");
            // The map view forwards this only after it has been created.
            mapView.onLowMemory();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        LogHolder.logger.debug("OnPause()");
        // Pairs with addListener in onResume.
        getApp().dataStore.removeListener(siteListener);
        if (mapView != null) {
            LogHolder.logger.debug("mapView onPause()");
            mapView.onPause();
        }
        hideKeyboard();
    }

    @Override
    public final void onResume() {
        super.onResume();
        LogHolder.logger.debug("onResume()");
        showNoConnectionError();
        final Context context = getAct();
        // Compares the usable display size with the real size to estimate the navigation bar. For
        // a 1080x2200 app area on a 1080x2340 screen this gives (1080, 140). A narrower width
        // gives a side bar instead, and equal sizes give (0, 0). The result is only logged.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point appSize = new Point();
        display.getSize(appSize);
        Display realDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point realSize = new Point();
        realDisplay.getRealSize(realSize);
        final Point navBar = appSize.x < realSize.x ? new Point(realSize.x - appSize.x, appSize.y)
                : appSize.y < realSize.y ? new Point(appSize.x, realSize.y - appSize.y) : new Point();
        LogHolder.logger.debug("Nav bar size:%s", navBar);
        final WhiteLabelApplication app = getApp();
        app.dataStore.addListener(siteListener);
        useLastSavedLocation = CommonUtils.nonNullBundle(getArguments()).getBoolean(useSavedLocationKey, false);

        LogHolder.logger.debug("useLastSavedLocation:%s", useLastSavedLocation);
        LogHolder.logger.debug("OnResume()");

        if (mapView != null) {
            LogHolder.logger.debug("mapView onResume()");
            mapView.onResume();
        }
        final ArrayList sites = getApp().dataStore.getSites();
        // With no cached sites a new search is started. Otherwise adding them to the map is
        // deferred by message 1 after one second.
        if (sites.isEmpty()) {
            getApp().searchSites(null);
        } else {
            // we have a few prerequisites to add sites to the map, such as initialised map
            // so ensure we have some default behaviour and add sites to our delayed processing queue
            handler.sendEmptyMessageDelayed(1, 1000L);
        }
        // The stored key is matched against the current site list. A key not found in the list is
        // ignored. A match is posted to the main looper after 1000 ms as a DispatchRunnable with
        // code 24.
        String lastSiteKey = getApp().prefs.getMapLastSite();
        Site lastSite = null;
        if (lastSiteKey != null) {
            for (Site site : (ArrayList<Site>) sites) {
                if (site.getSiteKey().equals(lastSiteKey)) {
                    lastSite = site;
                    break;
                }
            }
            if (lastSite != null) {
                int delayMs = 1 * 1000;
                new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(24, this, lastSite), (long) delayMs);
            }
        } else {
            // Used only when no key is stored. selectSite writes the key back and reopens the
            // detail.
            if (selectedSite != null) {
                WhiteLabelMainActivity activity = getAct();
                // The selected site is shown again only when there is no activity or no bottom
                // sheet over it.
                if (activity == null || DefaultsFactory.findBottomSheet(activity) == null) {
                    LogHolder.logger.debug("Current sliding panel site is not null, showing site on map");
                    selectSite(selectedSite);
                }
            }
        }
        setHasOptionsMenu(true);
        getAct().toolbarHelper.setupToolbar(toolbar, false);
        getAct().supportInvalidateOptionsMenu();
        // searchView is assigned in onViewCreated, which runs before onResume, so it is set here.
        searchView.clearFocus();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        LogHolder.logger.debug("OnSaveInstanceState()");
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            LogHolder.logger.debug("mapView onSaveInstanceState()");
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The last-site key survives onPause but not onStop, so the reselect path in onResume sees
        // a key only if nothing has stopped the fragment since it was written.
        getApp().prefs.setMapLastSite(null);
    }

    @Override
    public final void onSwipeRefresh() {
        LogHolder.logger.debug("Refresh not supported or handled in site view!");
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogHolder.logger.debug("onViewCreated()");
        setSwipeRefreshEnabled(false);
        searchViewContainer = view.findViewById(R.id.search_view_container);
        searchView = view.findViewById(R.id.search_view);
        // The same themed string serves as the search hint and as the action bar title.
        final String placeholderText = PayloadDispatcher.getThemeHolder(searchView.getContext()).getOverriddenText(R.string.EE_EDIT_ACCOUNT_SEARCH_PLACEHOLDER);
        searchView.setQueryHint(placeholderText);
        searchView.setOnQueryTextListener(queryListener);
        searchView.setOnQueryTextFocusChangeListener(new androidx.appcompat.widget.b3_2(this, 1));
        fab = view.findViewById(R.id.fab);
        // Click listener code 0 is for the fab and code 1 is for the close button.
        fab.setOnClickListener(new WalletClickListener(this, 0));
        setActionToggleState(toolbar, shouldShowActionBarToggleHomeAsUp());
        searchPanel = view.findViewById(R.id.fragment_sitelocator_search_panel);
        // The panel starts hidden at the origin with MATCH_PARENT size (-1) in both directions.
        // showSearchPanel reveals it and hideSearchPanel animates it below the screen.
        searchPanel.setVisibility(View.GONE);
        searchPanel.setX(0.0F);
        searchPanel.setY(0.0F);

        RelativeLayout.LayoutParams searchPanelLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        searchPanel.setLayoutParams(searchPanelLayoutParams);

        if (displayAttributes.fullScreen) {
            // work out status bar height
            Context context = getContext();
            if (context != null) {
                // The platform's status_bar_height dimension is looked up by name. An identifier
                // of 0 means it was not found, and 24 raw pixels are used instead.
                int resourceId = context.getResources().getIdentifier("status_bar_height",
                        "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                } else {
                    statusBarHeight = 24;
                }
            }

            RelativeLayout.LayoutParams searchViewLayoutParams = (RelativeLayout.LayoutParams)
                    searchViewContainer.getLayoutParams();
            // In full screen the search bar is pushed down by the status bar height so it is not
            // drawn under the status bar.
            searchViewLayoutParams.topMargin += statusBarHeight;
            searchViewContainer.setLayoutParams(searchViewLayoutParams);

            // close button
            closeButton = view.findViewById(R.id.close_btn);
            // The close button exists only in full-screen mode. The search panel hides it while
            // open and hideSearchPanel shows it again.
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new WalletClickListener(this, 1));
        }

        FragmentManager fragmentManager = getAct().getSupportFragmentManager();
        // backStackListener is added on every view creation and removed in onDestroyView.
        fragmentManager.addOnBackStackChangedListener(backStackListener);
    }

    /**
     * Static and applied to the given fragment. It runs only when the panel is not already
     * expanded, and the flag is set before the null check on searchPanel.
     */
    public static void showSearchPanel(SiteLocatorFragment fragment) {
        if (!fragment.searchPanelExpanded) {
            fragment.searchPanelExpanded = true;

            if (fragment.searchPanel != null) {
                // Make the panel visible with searchResultsFragment elements visibly collapsed
                fragment.searchPanel.setVisibility(View.VISIBLE);

                LogHolder.logger.debug("Showing search results panel");

                try {
                    LogHolder.logger.debug("Setting up SearchResultsFragment");
                    LogHolder.logger.debug("Search panel Y:" + fragment.searchPanel.getY() + " height:" + fragment.searchPanel.getHeight());
                    boolean isFullScreen = fragment.displayAttributes.fullScreen;

                    // A new SearchResultsFragment is built for each opening, carrying the
                    // full-screen flag. It replaces whatever is held under the panel tag.
                    final SearchResultsFragment currentFrag = new SearchResultsFragment();
                    Bundle args = new Bundle();
                    args.putBoolean(SearchResultsFragment.FULL_SCREEN_ARG, isFullScreen);
                    currentFrag.setArguments(args);
                    currentFrag.listView = new HttpService(fragment, 25);
                    FragmentManager fragManager = fragment.getChildFragmentManager();
                    FragmentTransaction fragTransaction = fragManager.beginTransaction();
                    fragTransaction.replace(R.id.fragment_sitelocator_search_panel, currentFrag, SiteLocatorFragment.searchPanelFragmentTag);
                    fragTransaction.commit();
                    // Runs the transaction at once so the results fragment is attached before the
                    // slide-in animation starts. A failure here is logged and the animation still
                    // runs.
                    fragManager.executePendingTransactions();
                } catch (Exception e) {
                    LogHolder.logger.error(e, "Could not set up search results sliding panel");
                }
                // Slides the panel to y = 0 over 300 ms. hideSearchPanel reverses this with the
                // same duration.
                fragment.searchPanel.animate().y(0F).setDuration(300L).setListener(new AnimationEndListener(fragment, 1));

                if (!fragment.displayAttributes.fullScreen) {
                    // Moves the search bar down by its top inset. hideSearchPanel moves it back by
                    // the same negative amount, so the two must stay paired or the bar drifts.
                    fragment.searchViewContainer.animate().yBy(WhiteLabelViewUtils.getTopInset(fragment.searchViewContainer)).setDuration(300L);
                }

                if (fragment.displayAttributes.fullScreen) {
                    if (fragment.closeButton != null) {
                        fragment.closeButton.setVisibility(View.GONE);
                    }
                }

            } else {
                LogHolder.logger.debug("Expanding search panel - slidingSearchPanelContainer is null, cannot expand!");
            }
        }
    }

    public final void hideSearchPanel() {
        LogHolder.logger.debug("Hiding search results panel");
        if (searchPanel != null) {
            // Collapse the results panel below the bottom edge of the screen
            final ViewPropertyAnimator propertyAnimator = searchPanel.animate();
            Context context = searchPanel.getContext();
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point screenSize = new Point();
            display.getSize(screenSize);
            // Animates the panel to a y equal to the display height, which puts it just off the
            // bottom edge, over 300 ms. The listener uses code 0, while opening uses code 1.
            propertyAnimator.y(screenSize.y).setDuration(300L).setListener(new AnimationEndListener(this, 0));

            if (!displayAttributes.fullScreen) {
                // Move the search bar back up by its top inset
                searchViewContainer.animate().yBy(-WhiteLabelViewUtils.getTopInset(searchViewContainer)).setDuration(300L);
            }

            if (displayAttributes.fullScreen) {
                if (closeButton != null) {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }
        }

        // remove the fragment
        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The fragment is looked up by tag and removed whether or not searchPanel exists.
            // commit is asynchronous here, unlike the immediate execution in showSearchPanel.
            SearchResultsFragment fragment = (SearchResultsFragment) getChildFragmentManager().findFragmentByTag(searchPanelFragmentTag);
            if (fragment != null) {
                transaction.remove(fragment);
                transaction.commit();
            }
        } catch (Exception e) {
            LogHolder.logger.error(e, "Exception caught while removing search fragment from fragment manager");
        }
    }

    @Override
    public final String getActionBarTitle() {
        return getThemeString(R.string.EE_EDIT_ACCOUNT_SEARCH_PLACEHOLDER);
    }

    @Override
    public final Integer getStatusBarColor() {
        // Requires mapView, so it must not be called before onCreateView or after onDestroyView.
        return PayloadDispatcher.getThemeHolder(mapView.getContext()).getColor(ThemeColor.statusBarColor);
    }

    @Override
    public final boolean shouldShowActionBarToggleHomeAsUp() {
        return false;
    }
}
