/*
 * Shows a loyalty scheme's detail screen. getSections turns the scheme's collection type, saved
 * state and configuration flags into an ordered list of section items that DetailSectionAdapter
 * renders. The displayable field is state shared by most methods: onCreate reads it from the
 * arguments, onItemIssued swaps it under a lock after a join, and onResume replaces it with the
 * matching saved scheme from the wallet. Lifecycle callbacks are passed on to the trail map holder
 * while it exists. The wallet listener is registered only between onResume and onPause, and the
 * share menu is enabled only when configuration has a shareText.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;

import com.mbplc.sizzlingapp.R;

import app.callbacks2.UpdateDispatcher;
import app.dispatch.PayloadDispatcher;
import app.loyalty.stamp.LoyaltyStamp;
import app.loyalty.stamp.StampActionHandler;
import app.optin.LifecycleState;
import app.optin.LoyaltyTrailMapSiteListener;
import app.optin.SpacingItemDecoration;
import logging.LogHolder;
import layout.LayoutListener;

import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayAttributes;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.Configuration;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeCollectionType;
import com.vallera.branovan.android.sdk.model.RewardTier;
import com.vallera.branovan.android.sdk.model.Site;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LoyaltyDetailFragment
    extends BaseDetailFragment<LoyaltyDetailSectionItem>
    implements StampActionHandler
{
    /**
     * Argument keys are prefixed with the class name. KEY_DISPLAYABLE holds a nested Bundle,
     * KEY_DISPLAY_ATTRIBUTES a Parcelable and KEY_TRANSITION_NAME a string.
     */
    public static final String KEY_DISPLAYABLE = LoyaltyDetailFragment.class.getName().concat(".key.displayable");
    public static final String KEY_TRANSITION_NAME = LoyaltyDetailFragment.class.getName().concat(".key.transitionName");
    public static final String KEY_DISPLAY_ATTRIBUTES = LoyaltyDetailFragment.class.getName().concat(".key.displayAttributes");
    /**
     * The scheme being shown; its item is always cast to LoyaltyScheme. Most methods dereference
     * it without a null check, so it must be set by the end of onCreate.
     */
    public Displayable displayable;
    /**
     * Nearby-site displayables. The list is created in onCreate, refilled by getSections and
     * cleared at each onResume.
     */
    public ArrayList displayables;
    public LoyaltyTrailViewHolder mapHolder;
    public LoyaltyTrailMapSiteListener navigator;
    public boolean walletSearched;
    /**
     * Copied from displayAttributes.hasSites in onCreate; it gates the nearby-sites sections.
     */
    public boolean showNearby;
    /**
     * Guards only the displayable swap in onItemIssued.
     */
    public final Object lock;
    /**
     * Added to the data store in onResume and removed in onPause, so it only receives updates
     * while the fragment is resumed.
     */
    public final UpdateDispatcher walletListener;
    public final LoyaltyRewardCallback presenterCallback;
    /** The fragment's view (set in onViewCreated) and the sections list made in onCreate. */
    public View rootView;
    public ArrayList items;

    /**
     * The final fields are built here, so they exist before any lifecycle callback runs.
     */
    public LoyaltyDetailFragment()
    {
        lock = new Object();
        walletListener = new UpdateDispatcher(this, 4);
        presenterCallback = new LoyaltyRewardCallback(this, this);
    }

    @Override
    public final void onItemIssued(Displayable displayable1)
    {
        // OptInResultHandler reports a joined scheme here (its SUCCESS case).
        // The new displayable keeps the site of the current one. A null argument keeps the
        // current displayable. The sections are rebuilt and bound after the swap and outside the
        // lock, so they read the new value.
        synchronized (lock)
        {
            Site site = displayable.site;
            Displayable updated;
            if (displayable1 != null)
            {
                // A non-null argument still keeps the current displayable if Displayable.create
                // returns null.
                updated = Displayable.create(displayable1.item);
            } else
            {
                updated = null;
            }
            if (updated != null)
            {
                updated.site = site;
                displayable = updated;
            }
        }
        // Passes the field, which by now holds the new displayable, not the raw argument.
        super.onItemIssued(displayable);
        updateBottomButtons(displayable);
        // Drops the join handler that onViewCreated attached for unsaved schemes, so the primary
        // button no longer triggers a join.
        primaryButton.setOnClickListener(null);
        if (rootView != null)
        {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 5));
        }
        WhiteLabelViewUtils.requestAppRating(getAct(), getApp());
    }

    /**
     * The terms text was expanded (ActivityContext kind 2): the footer is fitted to the new
     * content height after the next layout pass.
     */
    public final void onContentExpanded()
    {
        if (rootView != null)
        {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 5));
        }
    }

    @Override
    public final String getCardImageUrl2()
    {
        // Throws ClassCastException if the item is not a LoyaltyScheme.
        return ((LoyaltyScheme)displayable.item).getCardImageUrl();
    }

    @Override
    public final List getItemDecorations()
    {
        // One decoration with zero spacing on every side.
        return Collections.singletonList(new SpacingItemDecoration(0, 0, 0, 0));
    }

    @Override
    public final ArrayList getSections()
    {
        ArrayList sectionItems = new ArrayList();
        sectionItems.clear();
        // The nearbySites setting, default 1, is passed along with all known sites and the last
        // known location to choose the nearby displayables.
        List list = displayable.getDisplayables(getApp().dataStore.getConfigurationOrDefault().configuration.getInt("nearbySites", 1), getApp().dataStore.getSites(), getApp().lastLocation);
        displayables.clear();
        displayables.addAll(list);
        // With nearby sites the background is textSecondary at alpha 26 of 255, about 10 percent.
        // Otherwise it is the solid card base colour.
        if (!displayables.isEmpty())
        {
            contentView.setBackgroundColor(ColorUtils.setAlphaComponent(PayloadDispatcher.getThemeHolder(contentView.getContext()).getColor(ThemeColor.textSecondary), 26));
        } else
        {
            contentView.setBackgroundColor(PayloadDispatcher.getThemeHolder(contentView.getContext()).getColor(ThemeColor.cardBase));
        }
        boolean saved = displayable.isSaved();
        LoyaltyScheme loyaltyScheme = (LoyaltyScheme)displayable.item;
        Configuration configuration = getApp().dataStore.getConfigurationOrDefault().configuration;
        boolean podsEnabled = configuration.getBoolean("podsEnabled", false);
        boolean showCollection = saved
			&& (loyaltyScheme.getCollectionType() == LoyaltySchemeCollectionType.UNIQUE
			|| loyaltyScheme.getCollectionType() == LoyaltySchemeCollectionType.ORDERED);
        // Points need a saved scheme and a non-blank transaction id, and either SURPRISE, or ANY
        // with pods disabled. An ANY scheme with podsEnabled true shows no points section, though
        // it can still show stamps.
        boolean showPoints = saved
			&& !CommonUtils.isBlankString(loyaltyScheme.getLoyaltyPoints().getTransactionId())
			&& (loyaltyScheme.getCollectionType() == LoyaltySchemeCollectionType.SURPRISE
			|| !podsEnabled && loyaltyScheme.getCollectionType() == LoyaltySchemeCollectionType.ANY);
        boolean showStamps = saved
			&& loyaltyScheme.getCollectionType() == LoyaltySchemeCollectionType.ANY
			&& loyaltyScheme.getStampImageUrl() != null;
        // Unlike the other flags this one does not need the scheme to be saved, so unsaved ANY or
        // SURPRISE schemes can list nearby sites.
        boolean showNearbySites = !showCollection
			&& (loyaltyScheme.getCollectionType() == LoyaltySchemeCollectionType.ANY
			|| loyaltyScheme.getCollectionType() == LoyaltySchemeCollectionType.SURPRISE);
        // Passbook needs four things: a saved scheme, a passbook URL, the passbookEnabled setting
        // and the app resource flag.
        boolean showPassbook = saved
			&& !CommonUtils.isBlankString(loyaltyScheme.getLoyaltyPoints().getPassbookUrl())
			&& getApp().getSettings2().configuration.getBoolean("passbookEnabled", false)
			&& getApp().prefs.context.getResources().getBoolean(R.bool.save_to_pay_feature_allowed);
        // Sections are added in a fixed order: 10 always, then the optional 9, 8, 1, 2, 3 and 7,
        // then 4 always, then 5 and one type-6 row per nearby site. Example: a saved ANY scheme
        // with a stamp image and transaction id, pods off, no other flags, and two nearby sites
        // with showNearby on gives 10, 1, 2, 4, 5, 6, 6.
        sectionItems.add(LoyaltyDetailSectionItem.ofSection(10));
        if (getApp().dataStore.getConfigurationOrDefault().configuration.getBoolean("showMembershipPhoto", false) && saved)
        {
            sectionItems.add(LoyaltyDetailSectionItem.ofSection(9));
        }
        // The membership number needs a saved scheme, the showMembershipNo setting, a current
        // consumer and a non-blank number.
        if (saved && getApp().dataStore.getConfigurationOrDefault().configuration.getBoolean("showMembershipNo", false) && getApp().getConsumer() != null && !CommonUtils.isBlankString(getApp().getConsumer().getMembershipNumber()))
        {
            sectionItems.add(LoyaltyDetailSectionItem.ofSection(8));
        }
        if (showPoints)
        {
            sectionItems.add(LoyaltyDetailSectionItem.ofSection(1));
        }
        if (showStamps)
        {
            sectionItems.add(LoyaltyDetailSectionItem.ofSection(2));
        }
        if (showCollection)
        {
            sectionItems.add(LoyaltyDetailSectionItem.ofSection(3));
        }
        if (showPassbook)
        {
            sectionItems.add(LoyaltyDetailSectionItem.ofSection(7));
        }
        sectionItems.add(LoyaltyDetailSectionItem.ofSection(4));
        if (showNearbySites && showNearby && !displayables.isEmpty())
        {
            sectionItems.add(LoyaltyDetailSectionItem.ofSection(5));
            for (int i = 0; i < displayables.size(); i++)
            {
                Displayable displayable2 = (Displayable)displayables.get(i);
                sectionItems.add(new LoyaltyDetailSectionItem(6, displayable2));
            }

        }
        return sectionItems;
    }

    /**
     * Builds a plain-text ACTION_SEND intent; onOptionsItemSelected wraps it in a chooser.
     * Example: "Join ${name}" with the name "Grill Club" becomes "Join Grill Club". When
     * displayable is null the placeholder is left in the text.
     */
    public final Intent buildShareIntent()
    {
        Intent intent = new Intent("android.intent.action.SEND");
		String shareText = getApp().getSettings2().configuration.getString("shareText", null);

		if (shareText.toLowerCase().contains("${name}".toLowerCase()))
		{
			if (displayable != null)
			{
				shareText = shareText.replace("${name}", displayable.getName());
			}
		}


        intent.putExtra("android.intent.extra.TEXT", shareText);
        intent.setType("text/plain");
        return intent;
    }

    @Override
    public final void onCollectTier(LoyaltyStamp loyaltystamp, int i)
    {
        // Picks the first reward tier whose point value equals the stamp's pointValue, or, when
        // collectAny is set, equals i. With pointValue 5, collectAny true, i 10 and tiers [10, 5],
        // tier 10 is matched first.
        int j = loyaltystamp.pointValue;
        LogHolder.logger.debug((new StringBuilder()).append("Reward collection for tier with point value: ").append(j).toString(), new Object[0]);
        LoyaltyScheme loyaltyScheme = (LoyaltyScheme)displayable.item;
        for (RewardTier rewardtier : loyaltyScheme.getRewardTiers())
        {
            if (rewardtier.getPointValue() == j || loyaltystamp.collectAny && rewardtier.getPointValue() == i)
            {
                LogHolder.logger.debug("Actioning reward tier collection ...", new Object[0]);
                getNavigator(LoyaltyDetailListener.class).onLoyaltyDetailCollectLoyaltyRewardClicked(loyaltyScheme, rewardtier, new CollectRewardCallback(this, loyaltyScheme, rewardtier));
                // The break sends at most one collection request. If no tier matches, nothing
                // happens beyond the log line.
                break;
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        LogHolder.logger.debug("LoyaltyDetailFragment onCreate()", new Object[0]);
        // Missing arguments become an empty bundle. A displayable that is already assigned is kept
        // and the arguments are not read for it.
        bundle = CommonUtils.nonNullBundle(getArguments());
        if (displayable == null)
        {
            displayable = CommonUtils.displayableFromBundle(bundle.getBundle(KEY_DISPLAYABLE));
        }
        // Dereferences displayable.site, so the displayable must be non-null here.
        LogHolder.logger.debug((new StringBuilder()).append("displayable:").append(displayable).append(" displaySite:").append(displayable.site).toString(), new Object[0]);
        navigator = (LoyaltyTrailMapSiteListener)getNavigator(LoyaltyTrailMapSiteListener.class);
        displayables = new ArrayList();
        boolean flag;
        // The options menu exists only when shareText is non-blank, which also limits the share
        // menu item to that case.
        if (!CommonUtils.isBlankString(getApp().getSettings2().configuration.getString("shareText", null)))
        {
            flag = true;
        } else
        {
            flag = false;
        }
        setHasOptionsMenu(flag);
        items = new ArrayList();
        displayAttributes = (DisplayAttributes)bundle.getParcelable(KEY_DISPLAY_ATTRIBUTES);
		DisplayAttributes tmp = DisplayAttributes.allDisabled();
        // Missing display attributes fall back to all disabled, so showNearby is then false.
        if (displayAttributes == null)
        {
            displayAttributes = tmp;
        }
        showNearby = displayAttributes.hasSites;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater)
    {
        super.onCreateOptionsMenu(menu, menuinflater);
        Toolbar toolbar = this.toolbar;
        // Uses the fragment's own toolbar menu when there is one. The menu is cleared before
        // inflating, so repeated calls do not duplicate items.
        if (toolbar != null && toolbar.getMenu() != null)
        {
            menu = this.toolbar.getMenu();
        }
        menu.clear();
        LogHolder.logger.debug("Inflating menu", new Object[0]);
        menuinflater.inflate(R.menu.menu_offer_detail, menu);
        LogHolder.logger.debug((new StringBuilder()).append("onCreateOptionsMenu for LOYALTY : ").append(displayable.getName()).toString());
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        return super.onCreateView(layoutinflater, viewgroup, bundle);
    }

    @Override
    public final void onDestroy()
    {
        LogHolder.logger.debug("LoyaltyDetailFragment onDestroy()", new Object[0]);
        super.onDestroy();
        // The map is torn down in order: clear its views, destroy it, record DESTROYED, then drop
        // the holder so later callbacks skip the map.
        if (mapHolder != null)
        {
            LogHolder.logger.debug("Mapview on destroy");
            mapHolder.trailMap.removeAllViews();
            mapHolder.trailMap.onDestroy();
            mapHolder.trailMap.setState(LifecycleState.DESTROYED);
            mapHolder = null;
        }
    }

    @Override
    public final void onDestroyOptionsMenu()
    {
        super.onDestroyOptionsMenu();
        LogHolder.logger.debug((new StringBuilder()).append("onDestroyOptionsMenu for LOYALTY : ").append(displayable.getName()).toString(), new Object[0]);
    }

    @Override
    public final void onLowMemory()
    {
        LogHolder.logger.debug("LoyaltyDetailFragment onLowMemory()", new Object[0]);
        super.onLowMemory();
        if (mapHolder != null)
        {
            LogHolder.logger.debug("Mapview on low memory");
            // MapView forwards this to its map delegate; a RemoteException from the delegate is
            // rethrown wrapped rather than ignored.
            mapHolder.trailMap.onLowMemory();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuitem)
    {
        LogHolder.logger.debug("Menu item clicked", new Object[0]);
        if (menuitem.getItemId() == R.id.menu_item_share)
        {
            startActivity(Intent.createChooser(buildShareIntent(), getThemeString(R.string.EE_SHARE)));
            return true;
        } else
        {
            return super.onOptionsItemSelected(menuitem);
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        LogHolder.logger.debug("LoyaltyDetailFragment onPause()", new Object[0]);
        // Paired with addListener in onResume.
        getApp().dataStore.removeListener(walletListener);
        if (mapHolder != null)
        {
            LogHolder.logger.debug("Mapview on pause");
            mapHolder.trailMap.onPause();
            mapHolder.trailMap.setState(LifecycleState.PAUSED);
        }
        // Handler messages are reset only when this fragment is not hosted inside a
        // DetailPagerFragment.
        if (!(getParentFragment() instanceof DetailPagerFragment))
        {
            getAct().resetHandlerMessages();
        }
    }

    @Override
    public final void onResume()
    {
        // Every resume resets the nearby list and the wallet search flag and registers the wallet
        // listener again.
        displayables.clear();
        walletSearched = false;
        getApp().dataStore.addListener(walletListener);
        LogHolder.logger.debug((new StringBuilder()).append("LoyaltyDetailFragment onResume() type:").append(((LoyaltyScheme)displayable.item).getCollectionType()).toString(), new Object[0]);
        stopSwipeRefreshingDisable();
        String loyaltySchemeKey = ((LoyaltyScheme)displayable.item).getLoyaltySchemeKey();
        Displayable updated = null;
        try
        {
            // Looks in the wallet for a saved loyalty scheme with the same key and rebuilds the
            // displayable from it, keeping the current site. If no match is found, displayable is
            // unchanged.
            List displayables2 = getApp().dataStore.getMyStuff();
            Iterator itr = displayables2.iterator();

            while (itr.hasNext())
            {
				Displayable walletDisplayable = (Displayable)itr.next();
                if (walletDisplayable.isLoyaltyScheme() && walletDisplayable.isSaved())
                {
					LoyaltyScheme ls = (LoyaltyScheme)walletDisplayable.item;
					if (ls.getLoyaltySchemeKey().equals(loyaltySchemeKey))
					{
                        Displayable schemeDisplayable = Displayable.create(ls);
						Site displaySite = displayable.site;
                        if (schemeDisplayable != null)
                        {
                            updated = Displayable.create(schemeDisplayable.item);
                        }
                        if (updated != null)
                        {
							updated.site = displaySite;
                        }
						displayable = updated;
                        break;
					}
                }
            }

            // Runs whether or not a match was found. An exception anywhere in the search is logged
            // and skips this update.
            updateBottomButtons(displayable);
        }
        catch (Exception exception)
        {
            LogHolder.logger.error(exception, "failed to search in wallet", new Object[0]);
        }
        if (mapHolder != null)
        {
            LogHolder.logger.debug("Mapview on resume", new Object[0]);
            mapHolder.trailMap.onResume();
            mapHolder.trailMap.setState(LifecycleState.RESUMED);
        }
        // Called after the wallet lookup, so the base class resumes with the refreshed
        // displayable.
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle)
    {
        LogHolder.logger.debug("LoyaltyDetailFragment onSaveInstanceState()", new Object[0]);
        super.onSaveInstanceState(bundle);
        if (mapHolder != null)
        {
            LogHolder.logger.debug("Mapview on save instance state");
            // The map's state goes into the same bundle as the fragment's.
            mapHolder.trailMap.onSaveInstanceState(bundle);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        rootView = view;
        // The join handler is attached only to unsaved schemes; the share button always gets one.
        if (!displayable.isSaved())
        {
            primaryButton.setOnClickListener(new LoyaltyDetailClickListener(this, 0));
        }
        shareButton.setOnClickListener(new LoyaltyDetailClickListener(this, 1));
    }

    @Override
    public final void onIssueNotLoggedIn(Displayable displayable1)
    {
        super.onIssueNotLoggedIn(displayable1);
    }

    @Override
    public final void onIssueSucceeded(Displayable displayable1)
    {
    }

    @Override
    public final BaseFragmentAdapter createAdapter()
    {
        // Adapter kind 0 renders the section items from getSections.
        return new DetailSectionAdapter(this, 0);
    }

    @Override
    public final String getTransitionName()
    {
        return getArguments().getString(KEY_TRANSITION_NAME);
    }

    @Override
    public final String getActionBarTitle()
    {
        return null;
    }
}
