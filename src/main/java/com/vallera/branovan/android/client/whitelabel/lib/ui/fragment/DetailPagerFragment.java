package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayAttributes;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;

import java.util.ArrayList;

import app.flow.DataSource;
import app.flow.SearchDataSource;
import timber.log.Timber;

/**
 * Pages through item details starting at the item named by KEY. Items come from a search data
 * source, or from a wallet source when IS_WALLET_KEY is set.
 */
public class DetailPagerFragment extends BaseFragment {

    /**
     * Fragment argument key for the key of the selected item.
     */
    public static final String KEY = DetailPagerFragment.class.getSimpleName() + ".key";

    /**
     * Fragment argument for search transaction id.
     */
    public static final String TRANSACTION_ID_KEY = DetailPagerFragment.class.getSimpleName() + ".transactionId";

    /**
     * Fragment argument key for the tag used to build the search data source.
     */
    public static final String TAG_KEY = DetailPagerFragment.class.getSimpleName() + ".tag";

    /**
     * Fragment argument key for the transition name.
     */
    public static final String TRANSITION_NAME_KEY = DetailPagerFragment.class.getSimpleName() + ".transitionName";

    /**
     * Fragment argument key for the wallet data flag.
     */
    public static final String IS_WALLET_KEY = DetailPagerFragment.class.getSimpleName() + ".isWallet";

    /**
     * Fragment argument key for the display attributes.
     */
    public static final String DISPLAY_ATTRIBUTES_KEY = DetailPagerFragment.class.getSimpleName() + ".displayAttributes";

    /**
     * Pager view of fragments.
     */
    public ViewPager2 pager;

    /**
     * Pager adapter containing fragments.
     */
    public DisplayablePagerAdapter pagerAdapter;

    /**
     * Task to refresh this fragment when data changes.
     */
    public PagerRefreshTask refreshTask;

    /**
     * Whether the items come from the wallet.
     */
    public boolean isWallet;

    /**
     * Transitioned to this transaction id.
     */
    public String transactionId;

    /**
     * TransitionName.
     */
    public String transitionName;

    /**
     * Source of the paged items.
     */
    public DataSource dataSource;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Timber.d("onCreate()");

        // Attached to the data source in onResume so that later data changes refresh the pager.
        refreshTask = new PagerRefreshTask(this, this);
        transitionName = CommonUtils.nonNullBundle(getArguments()).getString(TRANSITION_NAME_KEY);
        isWallet = CommonUtils.nonNullBundle(getArguments()).getBoolean(IS_WALLET_KEY);
        // nonNullBundle means missing arguments read as null strings and false.
        displayAttributes = (DisplayAttributes) CommonUtils.nonNullBundle(getArguments()).getParcelable(DISPLAY_ATTRIBUTES_KEY);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_detail_pager, container, false);
        Timber.d("onCreateView()");
        return v;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Detaches the source and clears the pager's adapter so the destroyed view holds no
        // adapter or listener.
        pagerAdapter = null;

        // refreshTask stays: onResume attaches it to the next view's source.
        if (dataSource != null) {
            dataSource.detachView();
        }

        if (pager != null) {
            pager.setAdapter(null);
            pager = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pending handler messages are reset so none run while paused.
        getAct().resetHandlerMessages();
    }

    @Override
    public final void onResume() {
        super.onResume();

        Timber.d("onResume()");

        BaseBundle bundle = CommonUtils.nonNullBundle(getArguments());
        String key = bundle.getString(KEY);

        // Needs dataSource and pagerAdapter from onViewCreated. The adapter's list is refilled in
        // place on each resume before the refresh task is attached.
        ArrayList newItems = dataSource.getItems();
        ArrayList items = pagerAdapter.items;
        items.clear();
        items.addAll(newItems);
        // notify the pages changed
        pagerAdapter.notifyDataSetChanged();
        dataSource.attachView(refreshTask);

        Timber.d("Swiping model position for key: " + key + " is:" + dataSource.indexOf(key, transactionId));
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated()");

        pager = view.findViewById(R.id.fragment_detail_pager);
        // Keeps up to 5 pages on each side of the current one alive.
        pager.setOffscreenPageLimit(5);
        pager.registerOnPageChangeCallback(new androidx.viewpager2.adapter.c_2(this, 2));
        c0.g_2 insetsListener = new c0.g_2(this, 25);
        ViewCompat.setOnApplyWindowInsetsListener(pager, insetsListener);

        pagerAdapter = new DisplayablePagerAdapter(this);

        pager.setAdapter(pagerAdapter);

        transactionId = CommonUtils.nonNullBundle(getArguments()).getString(TRANSACTION_ID_KEY);
        BaseBundle arguments = CommonUtils.nonNullBundle(getArguments());
        String key = arguments.getString(KEY);
        String tag = arguments.getString(TAG_KEY);

        // The wallet flag picks the source: search results by tag, or wallet items by key.
        if (!this.isWallet) {
            dataSource = new SearchDataSource(this.getApp(), tag);
        } else {
            dataSource = new androidx.fragment.app.g_2(this.getApp(), key);
        }

        // Set the pager to the position of the selected item
        int position = dataSource.indexOf(key, this.transactionId);


        if (position > -1) {
            // Posted to the main looper, so it runs only after onViewCreated has returned.
            new Handler(Looper.getMainLooper()).post(new f0.m_2(this, position, 3));
            Timber.d("Set elected position to view pager now");

            // The item is marked viewed only when it was found.
            getApp().prefs.setLastDetailKey(key);

        } else {
            Timber.w("Ignoring selection update as position was not found, was -1");
        }

    }

    @Override
    public final Integer getStatusBarColor() {
        return ContextCompat.getColor(getAct(), R.color.transparent);
    }

}
