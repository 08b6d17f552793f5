/*
 * Drives the loyalty detail list in three steps: getItemViewType hands RecyclerView a row's
 * viewType, onCreateViewHolder turns that number back into a row type and builds one of five
 * holder kinds, and onBindViewHolder fills the holder from the host's current data. The scheme and
 * selected item are read again on every bind, so a rebind after the host changes them shows the
 * new values. The transactions row contains a nested list whose adapter is created on its first
 * bind and refilled on every later one. refreshContent does nothing, so content changes only when
 * rows are rebound.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ConfigurableScrollRecyclerView;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ImageViewHolder;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.lib.resource.core.Transaction;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.TermsAndConditions;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.support.MultiHolder;
import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter for the loyalty detail screen. Each row is a LoyaltyDetailRowType: its viewType picks
 * the holder in onCreateViewHolder, and its table case number picks the binding in
 * onBindViewHolder. Scheme data and titles come
 * from hostFragment; the image row reads fragment.
 */
public final class LoyaltySectionAdapter
        extends BaseFragmentAdapter
{
    /**
     * Used only by the image row: its inflater in onCreateViewHolder, and its selected item and
     * app user agent in onBindViewHolder.
     */
    public final LoyaltySchemeFragment fragment;
    /**
     * Passed to the base adapter, and the source of the scheme, the selected item and the theme
     * strings for every row except the image row.
     */
    public final LoyaltySchemeFragment hostFragment;

    public LoyaltySectionAdapter(
            final LoyaltySchemeFragment fragment,
            final LoyaltySchemeFragment hostFragment )
    {
        super( hostFragment );

        // Throws if hostFragment is null and reports it under the name "fragment"; the fragment
        // argument is not checked.
        Intrinsics.checkNotNullParameter( hostFragment, "fragment" );

        this.fragment = fragment;
        this.hostFragment = hostFragment;
    }

    @Override
    public final int getItemViewType( final int position )
    {
        // onCreateViewHolder maps this value back by scanning values(), so every LoyaltyDetailRowType needs a
        // distinct viewType or the first match wins.
        return ( (LoyaltyDetailRowType) items.get( position ) ).viewType;
    }

    /**
     * Every holder is cast with instanceof and skipped on a mismatch, so a row whose holder came
     * from onCreateViewHolder's default branch binds nothing instead of throwing.
     */
    @Override
    public final void onBindViewHolder( final RecyclerView.ViewHolder holder, final int position )
    {
        // getOrNull gives null for a position outside items; the switch then uses -1, and the
        // default branch logs instead of throwing.
        final LoyaltyDetailRowType sectionObject = (LoyaltyDetailRowType) CollectionsKt.getOrNull( items, position );
        // May be null; each case below checks it before reading, and a row whose data is absent is
        // left as it was.
        final LoyaltyScheme schemeData = this.hostFragment.loyaltyScheme;
        final Displayable selectedObject = this.hostFragment.selectedItem;

        switch ( sectionObject != null ? LoyaltySectionSwitchMaps.$SwitchMap$com$vallera$branovan$android$client$whitelabel$lib$ui$fragment$LoyaltyDetailRowType[sectionObject.ordinal()] : -1 )
        {
            case 1:
                final Displayable fragmentItem = this.fragment.selectedItem;
                // The holder argument is null when the holder is not an ImageViewHolder, and the
                // URL is null when the fragment has no selected item.
                MultiHolder.createImagePopulator(holder instanceof ImageViewHolder ? (ImageViewHolder) holder : null, fragmentItem != null ? fragmentItem.getImageUrl2() : null, this.hostFragment, this.fragment.getApp().getUserAgent());
                break;

            case 2:
                final PointsTotalHolder totalHolder = holder instanceof PointsTotalHolder ? (PointsTotalHolder) holder : null;

                // Nothing is written when the scheme or its points are absent, so a recycled
                // holder keeps the text from its previous bind.
                if ( totalHolder != null &&
                        schemeData != null &&
                        schemeData.getLoyaltyPoints() != null )
                {
                    final int total = schemeData.getLoyaltyPoints().getPointsTotal();
                    final TextView totalDataView = totalHolder.totalView;

                    if ( totalDataView != null )
                    {
                        // The total is shown as plain digits; for example, 250 becomes "250".
                        totalDataView.setText( String.valueOf( total ) );
                    }

                    final TextView totalLabelView = totalHolder.totalLabelView;

                    if ( totalLabelView != null )
                    {
                        // Only a total of exactly 1 takes the singular label; 0, 2 and any other
                        // value, negatives included, take the plural.
                        totalLabelView.setText(
                                total == 1 ? CommonUtils.getLocalizedString(totalHolder.itemView.getContext(), R.string.EE_POINTS_CARD_POINT ) :
                                        CommonUtils.getLocalizedString(totalHolder.itemView.getContext(), R.string.EE_POINTS_CARD_POINTS ) );
                    }
                }
                break;

            case 3:
                final DefaultSectionHeaderViewHolder headerDetailHolder = holder instanceof DefaultSectionHeaderViewHolder ? (DefaultSectionHeaderViewHolder) holder : null;

                if ( headerDetailHolder != null )
                {
                    // The title is the selected item's name, or null when nothing is selected.
                    headerDetailHolder.bindTitle( selectedObject != null ? selectedObject.getName() : null );
                }
                break;

            case 4:
                final PointsDescriptionViewHolder descDetailHolder = holder instanceof PointsDescriptionViewHolder ? (PointsDescriptionViewHolder) holder : null;

                if ( descDetailHolder != null )
                {
                    String descriptionStringData = null;

                    if ( schemeData != null )
                    {
                        // Left null when there is no scheme, and TextView.setText(null) shows
                        // empty text.
                        descriptionStringData = schemeData.getDescription();
                    }

                    final TextView descDataView = descDetailHolder.descriptionText;

                    if ( descDataView != null )
                    {
                        descDataView.setText( descriptionStringData );
                    }
                }
                break;

            case 5:
                final DefaultSectionHeaderViewHolder headerHistoryHolder = holder instanceof DefaultSectionHeaderViewHolder ? (DefaultSectionHeaderViewHolder) holder : null;

                if ( headerHistoryHolder != null )
                {
                    // The title comes from the host's theme strings and not from the scheme, so
                    // this row binds even before a scheme is present.
                    headerHistoryHolder.bindTitle( this.hostFragment.getThemeString( R.string.EE_POINTS_CARD_TRANSACTION_HISTORY ) );
                }
                break;

            case 6:
                final PointsTransactionsHolder transactionHolder = holder instanceof PointsTransactionsHolder ? (PointsTransactionsHolder) holder : null;

                if ( transactionHolder != null )
                {
                    List<Transaction> historyData = null;
                    boolean isTransactionDataAvailable = false;

                    if ( this.hostFragment.loyaltyScheme != null )
                    {
                        historyData = this.hostFragment.loyaltyScheme.getTransactionHistory();
                        // A null or empty history counts as none and shows the placeholder view in
                        // place of the list.
                        isTransactionDataAvailable = !( historyData == null || historyData.isEmpty() );
                    }

                    final View noTransactionsView = transactionHolder.noTransactionsView;
                    final ConfigurableScrollRecyclerView transactionsList = transactionHolder.transactionsList;

                    if ( isTransactionDataAvailable )
                    {
                        if ( noTransactionsView != null )
                        {
                            noTransactionsView.setVisibility( View.GONE );
                        }

                        if ( transactionsList != null )
                        {
                            // The inner list's own scrolling is turned off, nested scrolling
                            // included, so its rows move with the outer list.
                            transactionsList.scrollEnabled = false;
                            transactionsList.setNestedScrollingEnabled( false );
                            transactionsList.setVisibility( View.VISIBLE );

                            final RecyclerView.Adapter adapter = transactionsList.getAdapter();

                            TransactionAdapter transactionAdapter = adapter instanceof TransactionAdapter ? (TransactionAdapter) adapter : null;

                            // The adapter and a vertical layout manager are set only on this
                            // list's first bind; later binds of a recycled holder reuse them.
                            if ( transactionAdapter == null )
                            {
                                transactionAdapter = new TransactionAdapter();
                                transactionsList.setAdapter( transactionAdapter );
                                transactionsList.setLayoutManager( new LinearLayoutManager( transactionsList.getContext(), RecyclerView.VERTICAL, false ) );
                            }

                            final List<Transaction> items = transactionAdapter.transactions;

                            // Clearing before refilling means a recycled holder never shows
                            // another bind's rows; with 3 old and 5 new transactions, the list
                            // ends with exactly the 5.
                            items.clear();
                            if ( historyData != null )
                            {
                                items.addAll( historyData );
                            }

                            // The whole inner list is redrawn, because no per-item changes are
                            // tracked.
                            transactionAdapter.notifyDataSetChanged();
                        }
                    }
                    else
                    {
                        if ( noTransactionsView != null )
                        {
                            noTransactionsView.setVisibility( View.VISIBLE );
                        }

                        if ( transactionsList != null )
                        {
                            transactionsList.setVisibility( View.GONE );
                        }
                    }
                }
                break;

            case 7:
                final DefaultSectionHeaderViewHolder headerTerms = holder instanceof DefaultSectionHeaderViewHolder ? (DefaultSectionHeaderViewHolder) holder : null;

                if ( headerTerms != null )
                {
                    headerTerms.bindTitle( this.hostFragment.getThemeString( R.string.EE_TS_AND_CS_TITLE ) );
                }
                break;

            case 8:
                final PointsDescriptionViewHolder termsHolder = holder instanceof PointsDescriptionViewHolder ? (PointsDescriptionViewHolder) holder : null;

                if ( termsHolder != null )
                {
                    // Stays null when there is no scheme or the scheme has no terms, which leaves
                    // the text view empty.
                    String termsAndCondtiontext = null;

                    if ( schemeData != null )
                    {
                        final TermsAndConditions tncObject = schemeData.getTermsAndConditions();

                        if ( tncObject != null )
                        {
                            termsAndCondtiontext = tncObject.getDetails();
                        }
                    }

                    final TextView termsText = termsHolder.descriptionText;

                    if ( termsText != null )
                    {
                        termsText.setText( termsAndCondtiontext );
                    }
                }

                break;
            default:
                // Reached for a position outside items, or for a row type that has no case number.
                Timber.e( "Tried to bind fow unknown position: %s", position );
                break;
        }
    }

    /**
     * Intentionally empty: rows pick up new scheme data only when they are rebound.
     */
    @Override
    public final void refreshContent()
    {

    }

    /**
     * Finds the row type whose viewType matches. Unknown view types get a plain
     * FragmentViewHolder, which onBindViewHolder never binds.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder( final ViewGroup parentView, final int viewType )
    {
        // RecyclerView passes itself as the parent of the holders it creates.
        final RecyclerView parent = (RecyclerView) parentView;
        Intrinsics.checkNotNullParameter( parent, "parent" );

        // Stays null when no row type owns viewType, and the switch below then takes its default.
        LoyaltyDetailRowType sectionObject = null;

        for ( final LoyaltyDetailRowType rowType : LoyaltyDetailRowType.values() )
        {
            if ( rowType.viewType == viewType )
            {
                sectionObject = rowType;
                break;
            }
        }

        final RecyclerView.ViewHolder viewHolder;

        switch ( sectionObject != null ? LoyaltySectionSwitchMaps.$SwitchMap$com$vallera$branovan$android$client$whitelabel$lib$ui$fragment$LoyaltyDetailRowType[sectionObject.ordinal()] : -1 )
        {
            case 1:
            {
                // Only the image row inflates a layout here; attachToRoot is false because
                // RecyclerView attaches item views itself.
                final View imageView = this.fragment.inflater.inflate( R.layout.detail_image, parent, false );
                viewHolder = new ImageViewHolder(imageView );
                break;
            }
            case 2:
                // This holder and the ones below build their own views from parent.
                viewHolder = new PointsTotalHolder( parent );
                break;
            // Rows 3, 5 and 7 share the header holder, and rows 4 and 8 share the description
            // holder. onBindViewHolder tells them apart by row type, not by holder class.
            case 3:
            case 5:
            case 7:
                viewHolder = new DefaultSectionHeaderViewHolder( parent );
                break;
            case 4:
            case 8:
                viewHolder = new PointsDescriptionViewHolder( parent );
                break;
            case 6:
                viewHolder = new PointsTransactionsHolder( parent );
                break;
            default:
                viewHolder = new FragmentViewHolder( parent );
                break;
        }

        return viewHolder;
    }
}
