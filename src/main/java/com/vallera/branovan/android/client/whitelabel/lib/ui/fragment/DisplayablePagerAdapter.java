/*
 * ViewPager2 adapter that builds one detail fragment for each displayable in items, picking the
 * fragment type from the displayable: offers get an offer detail, point loyalty schemes a scheme
 * fragment and other loyalty schemes a loyalty detail. The host pager fragment is held weakly. It
 * supplies a pending shared-element transition name and display attributes, which go only to the
 * first page created whose key is a prefix of that name.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.os.Bundle;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayAttributes;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import timber.log.Timber;

public final class DisplayablePagerAdapter extends FragmentStateAdapter
{
   /**
    * Filled by callers; the adapter never adds to it itself and getItemCount mirrors its size, so
    * callers must notify the adapter after changing it.
    */
   public final ArrayList items;
   public final WeakReference host;

   public DisplayablePagerAdapter(final DetailPagerFragment fragment) {
      super(fragment);
      this.items = new ArrayList();
      this.host = new WeakReference(fragment);
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final BaseFragment createFragment(final int n) {
      // n must be a valid index into items, or get throws.
      final Displayable displayable = (Displayable)this.items.get(n);
      Timber.d("Get item for position: " + n + " is: " + displayable.getName(), new Object[0]);
      final DetailPagerFragment detailPagerFragment = (DetailPagerFragment)this.host.get();
      final DisplayAttributes allDisabled = DisplayAttributes.allDisabled();
      String transition;
      String transitionName;
      DisplayAttributes attributes;
      // The transition name is consumed: it is cleared on the host once matched, so only one page
      // animates. Example: name "k1_image" matches key "k1", while key "k2" does not and gets a
      // null transition and all-disabled attributes.
      if (detailPagerFragment != null && (transitionName = detailPagerFragment.transitionName) != null && transitionName.startsWith(displayable.getKey())) {
         transition = detailPagerFragment.transitionName;
         detailPagerFragment.transitionName = null;
         attributes = detailPagerFragment.displayAttributes;
      }
      else {
         transition = null;
         attributes = allDisabled;
      }
      // A displayable that is neither an offer nor a loyalty scheme yields null.
      BaseFragment instance = null;
      if (displayable.isOffer()) {
         Timber.d("newInstance() for displayable: " + displayable.getName());
         final OfferDetailFragment offerDetailFragment = new OfferDetailFragment();
         final Bundle params = CommonUtils.bundleFromDisplayable(displayable);
         final Bundle bundle = new Bundle();
         bundle.putBundle(OfferDetailFragment.DISPLAYABLE_KEY, params);
         bundle.putString(OfferDetailFragment.BROWSE_TAG_KEY, null);
         bundle.putString(OfferDetailFragment.TRANSITION_NAME_KEY, transition);
         bundle.putParcelable(OfferDetailFragment.DISPLAY_ATTRIBUTES_KEY, attributes);
         offerDetailFragment.setArguments(bundle);
         instance = offerDetailFragment;
      }
      else if (displayable.isLoyaltyScheme()) {
         final LoyaltyScheme scheme = (LoyaltyScheme)displayable.item;
         if (scheme.getType() == LoyaltyScheme.Type.POINT) {
            final LoyaltySchemeFragment loyaltySchemeFragment = new LoyaltySchemeFragment();
            final Bundle bundle = new Bundle();
            bundle.putBundle("javaClass.disp", CommonUtils.bundleFromDisplayable(displayable));
            bundle.putString("javaClass.transition", transition);
            bundle.putParcelable("javaClass.displayAttributes", attributes);
            loyaltySchemeFragment.setArguments(bundle);
            instance = loyaltySchemeFragment;
         }
         else {
            final LoyaltyDetailFragment loyaltyDetailFragment = new LoyaltyDetailFragment();
            final Bundle params2 = CommonUtils.bundleFromDisplayable(displayable);
            final Bundle bundle2 = new Bundle();
            bundle2.putBundle(LoyaltyDetailFragment.KEY_DISPLAYABLE, params2);
            bundle2.putString(LoyaltyDetailFragment.KEY_TRANSITION_NAME, transition);
            // attributes is null only when the host's own attributes are null; this branch falls
            // back to all-disabled, while the other two pass null on.
            if (attributes == null) {
               attributes = DisplayAttributes.allDisabled();
            }
            bundle2.putParcelable(LoyaltyDetailFragment.KEY_DISPLAY_ATTRIBUTES, attributes);
            loyaltyDetailFragment.setArguments(bundle2);
            instance = loyaltyDetailFragment;
         }
      }
      return instance;
   }
}
