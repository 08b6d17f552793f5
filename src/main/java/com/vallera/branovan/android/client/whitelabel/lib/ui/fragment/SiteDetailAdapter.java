/*
 * Binds the rows of a site detail list whose items are DetailTabState entries, each naming an
 * ItemDetailTab. The tab's index field serves as the view type, and onCreateViewHolder maps that
 * index back to a tab. By the tab's ordinal it inflates a barcode card, a resource card or an
 * opening-hours card, which onBindViewHolder then fills. Data comes from two fragments. One is
 * read through fragmentRef and must still be added for any binding to happen. The other is
 * hostFragment, which supplies the site card, the barcode, the sliding flag and the theme strings.
 * refreshContent rebinds everything when a barcode row is present.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.TouchForwarder;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ResourceCardViewHolder;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.OpeningHour;
import com.vallera.branovan.android.sdk.model.OpeningHours;

import app.core.DialogResultHolder;
import app.dispatch.PayloadDispatcher;
import app.flow.MainView;
import listeners.SharedClickListener;
import app.optin.SimpleViewHolder;
import app.support.MultiHolder;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import timber.log.Timber;

public final class SiteDetailAdapter extends BaseFragmentAdapter {

    /**
     * This is a strong reference, unlike the fragment read through fragmentRef, so it stays
     * reachable for as long as the adapter does.
     */
    public final SiteDetailFragment hostFragment;

    /**
     * The first fragment is kept as hostFragment, and the second is handed to the base class
     * constructor.
     */
    public SiteDetailAdapter(SiteDetailFragment siteDetailFragment, SiteDetailFragment siteDetailFragment2) {
        super(siteDetailFragment2);
        this.hostFragment = siteDetailFragment;
    }

    @Override // RecyclerView.Adapter
    public final int getItemViewType(int position) {
        // Returns the tab's index, not its ordinal. onCreateViewHolder searches
        // ItemDetailTab.values() for that index, so if two tabs shared an index, the one declared
        // first would be created.
        ItemDetailTab itemDetailTab = ((DetailTabState) this.items.get(position)).tab;
        int index = itemDetailTab.index;
        Timber.d(StringHelpers.concatWithInt("Item view type:", index), new Object[0]);
        return index;
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemDetailTab itemDetailTab = ((DetailTabState) this.items.get(position)).tab;
        Object[] objArr = {Integer.valueOf(position), itemDetailTab};
        Timber.Tree logger = Timber.asTree();
        logger.d("Binding view holder for position: %s, section: %s", objArr);
        SiteDetailFragment fragment = (SiteDetailFragment) this.fragmentRef.get();
        // When the weakly held fragment is gone or not added, nothing is bound and the holder
        // keeps its previous content. The closing log line still runs.
        if (fragment == null || !fragment.isAdded()) {
            logger.w("Cannot bind as fragment null or not attached");
        } else {
            int ordinal = itemDetailTab.ordinal();
            SiteDetailFragment siteDetailFragment = this.hostFragment;
            // Branches are chosen by ordinal: 0 binds the barcode card, 1 the resource card and 2
            // the opening-hours card. Any higher ordinal binds nothing.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        View view = holder.itemView;
                        // The card title comes from hostFragment's theme strings. The details text
                        // and the hours come from the site of the fragment read through
                        // fragmentRef.
                        String themeString = siteDetailFragment.getThemeString(R.string.EE_SITE_DETAIL_GROUP_OPENING_HOURS);
                        String openingDetails = fragment.site.getOpeningDetails();
                        OpeningHours openingHours = fragment.site.getOpeningHours();
                        DialogResultHolder dialogResultHolder = WhiteLabelViewUtils.SCHEDULER;
                        ((TextView) view.findViewById(R.id.invite_name)).setText(themeString);
                        // Blank opening details hide the extra line. The subtitle is hidden in
                        // every case.
                        if (CommonUtils.isBlankString(openingDetails)) {
                            ((TextView) view.findViewById(R.id.card_when_extra)).setVisibility(View.GONE);
                        } else {
                            ((TextView) view.findViewById(R.id.card_when_extra)).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.card_when_extra)).setText(openingDetails);
                        }
                        ((TextView) view.findViewById(R.id.card_subtitle)).setVisibility(View.GONE);
                        // Each day binds a title view, three slot views and that day's hours list.
                        // The last argument is false for Monday to Sunday and true only for bank
                        // holidays.
                        List<OpeningHour> monday = openingHours.getMonday();
                        TextView[] textViewArr = {(TextView) view.findViewById(R.id.card_when_tv_mon), (TextView) view.findViewById(R.id.card_when_tv_mon_2), (TextView) view.findViewById(R.id.card_when_tv_mon_3)};
                        WhiteLabelViewUtils.bindOpeningHours((TextView) view.findViewById(R.id.card_when_tv_mon_title), textViewArr, monday, false);
                        List<OpeningHour> tuesday = openingHours.getTuesday();
                        TextView[] textViewArr2 = {(TextView) view.findViewById(R.id.card_when_tv_tue), (TextView) view.findViewById(R.id.card_when_tv_tue_2), (TextView) view.findViewById(R.id.card_when_tv_tue_3)};
                        WhiteLabelViewUtils.bindOpeningHours((TextView) view.findViewById(R.id.card_when_tv_tue_title), textViewArr2, tuesday, false);
                        List<OpeningHour> wednesday = openingHours.getWednesday();
                        TextView[] textViewArr3 = {(TextView) view.findViewById(R.id.card_when_tv_wed), (TextView) view.findViewById(R.id.card_when_tv_wed_2), (TextView) view.findViewById(R.id.card_when_tv_wed_3)};
                        WhiteLabelViewUtils.bindOpeningHours((TextView) view.findViewById(R.id.card_when_tv_wed_title), textViewArr3, wednesday, false);
                        List<OpeningHour> thursday = openingHours.getThursday();
                        TextView[] textViewArr4 = {(TextView) view.findViewById(R.id.card_when_tv_thu), (TextView) view.findViewById(R.id.card_when_tv_thu_2), (TextView) view.findViewById(R.id.card_when_tv_thu_3)};
                        WhiteLabelViewUtils.bindOpeningHours((TextView) view.findViewById(R.id.card_when_tv_thu_title), textViewArr4, thursday, false);
                        List<OpeningHour> friday = openingHours.getFriday();
                        TextView[] textViewArr5 = {(TextView) view.findViewById(R.id.card_when_tv_fri), (TextView) view.findViewById(R.id.card_when_tv_fri_2), (TextView) view.findViewById(R.id.card_when_tv_fri_3)};
                        WhiteLabelViewUtils.bindOpeningHours((TextView) view.findViewById(R.id.card_when_tv_fri_title), textViewArr5, friday, false);
                        List<OpeningHour> saturday = openingHours.getSaturday();
                        TextView[] textViewArr6 = {(TextView) view.findViewById(R.id.card_when_tv_sat), (TextView) view.findViewById(R.id.card_when_tv_sat_2), (TextView) view.findViewById(R.id.card_when_tv_sat_3)};
                        WhiteLabelViewUtils.bindOpeningHours((TextView) view.findViewById(R.id.card_when_tv_sat_title), textViewArr6, saturday, false);
                        List<OpeningHour> sunday = openingHours.getSunday();
                        TextView[] textViewArr7 = {(TextView) view.findViewById(R.id.card_when_tv_sun), (TextView) view.findViewById(R.id.card_when_tv_sun_2), (TextView) view.findViewById(R.id.card_when_tv_sun_3)};
                        WhiteLabelViewUtils.bindOpeningHours((TextView) view.findViewById(R.id.card_when_tv_sun_title), textViewArr7, sunday, false);
                        List<OpeningHour> bankHolidays = openingHours.getBankHolidays();
                        TextView[] textViewArr8 = {(TextView) view.findViewById(R.id.card_when_tv_ban), (TextView) view.findViewById(R.id.card_when_tv_ban_2), (TextView) view.findViewById(R.id.card_when_tv_ban_3)};
                        WhiteLabelViewUtils.bindOpeningHours((TextView) view.findViewById(R.id.card_when_tv_ban_title), textViewArr8, bankHolidays, true);
                    }
                } else {
                    // This cast holds because onCreateViewHolder creates a ResourceCardViewHolder
                    // for ordinal 1. A pull tab set to GONE is made visible again, so a recycled
                    // holder is reset.
                    ResourceCardViewHolder resourceCardViewHolder = (ResourceCardViewHolder) holder;
                    View view2 = resourceCardViewHolder.pullTab;
                    if (view2.getVisibility() == View.GONE) {
                        view2.setVisibility(View.VISIBLE);
                    }
                    // The populator wraps hostFragment's site as a Displayable and takes the
                    // fragment from fragmentRef as its third argument.
                    MultiHolder rewardCardPopulator = MultiHolder.createRewardCardPopulator(resourceCardViewHolder, Displayable.create(siteDetailFragment.site), fragment);
                    boolean slidingFormat = siteDetailFragment.slidingFormat;
                    View view3 = resourceCardViewHolder.iconView;
                    // In sliding format, the icon of the populator's primary holder is hidden and
                    // no click listener is attached. Otherwise the icon gets a SharedClickListener
                    // built from this adapter and 16. Both paths then paint the icon background
                    // with the theme's cardBase colour.
                    if (slidingFormat) {
                        ((ResourceCardViewHolder) rewardCardPopulator.primary).iconView.setVisibility(View.GONE);
                    } else {
                        view3.setOnClickListener(new SharedClickListener(this, 16));
                    }
                    view3.setBackgroundColor(PayloadDispatcher.getThemeHolder(siteDetailFragment.getContext()).getColor(ThemeColor.cardBase));
                }
            } else {
                // The barcode value comes from hostFragment and the text colour from the
                // barcode_text_color resource. Two settings come from the app configuration: the
                // barcode string, null when absent, and the formatBarcode flag, false when absent.
                TouchForwarder touchForwarder = new TouchForwarder(1, this, fragment);
                WhiteLabelViewUtils.bindBarcodeView(holder.itemView, siteDetailFragment.barcode, ContextCompat.getColor(fragment.getAct(), R.color.barcode_text_color), fragment.getApp().dataStore.getConfigurationOrDefault().configuration.getString("barcode", null), touchForwarder, fragment.getApp().dataStore.getConfigurationOrDefault().configuration.getBoolean("formatBarcode", false), false, fragment.getNavigator(MainView.class));
            }
        }
        logger.d("Binding done for position: %s section: %s", Integer.valueOf(position), itemDetailTab);
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        ItemDetailTab itemDetailTab;
        // A linear search for the tab whose index equals viewType. itemDetailTab ends up null when
        // none matches.
        ItemDetailTab[] values = ItemDetailTab.values();
        int length = values.length;
        int i4 = 0;
        RecyclerView.ViewHolder viewHolder = null;
        while (true) {
            if (i4 >= length) {
                itemDetailTab = null;
                break;
            }
            itemDetailTab = values[i4];
            if (itemDetailTab.index == viewType) {
                break;
            }
            i4++;
        }
        Timber.Tree logger = Timber.asTree();
        logger.d("Creating view holder for:" + itemDetailTab, new Object[0]);
        LayoutInflater from = LayoutInflater.from(recyclerView.getContext());
        // Layouts are chosen by ordinal: 0 inflates card_barcode into a SimpleViewHolder, 1
        // inflates detail_card_resource into a ResourceCardViewHolder, and 2 inflates card_when
        // into a FragmentViewHolder.
        if (itemDetailTab != null) {
            int ordinal = itemDetailTab.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        viewHolder = new FragmentViewHolder(from.inflate(R.layout.card_when, recyclerView, false));
                    }
                } else {
                    viewHolder = new ResourceCardViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.detail_card_resource, recyclerView, false));
                }
            } else {
                viewHolder = new SimpleViewHolder(from.inflate(R.layout.card_barcode, recyclerView, false));
            }
        } else {
            // An unknown view type is logged, and a holder around an empty View is still returned
            // for it.
            logger.w("Unknown view type: %s", viewType);
            viewHolder = new FragmentViewHolder(new View(from.getContext()));
        }
        logger.d("View holder:" + viewHolder, new Object[0]);
        return viewHolder;
    }

    @Override // com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseFragmentAdapter
    public final void refreshContent() {
        // notifyDataSetChanged() is called at most once, and only when some row is the BARCODE tab. items must be a
        // CopyOnWriteArrayList or the cast throws, and its iterator walks a snapshot.
        Iterator it = ((CopyOnWriteArrayList) this.items).iterator();
        while (true) {
            if (it.hasNext()) {
                if (((DetailTabState) it.next()).tab == ItemDetailTab.BARCODE) {
                    notifyDataSetChanged();
                    break;
                }
            } else {
                break;
            }
        }
    }
}
