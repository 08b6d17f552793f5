/*
 * Shows detail rows for a loyalty scheme passed in the fragment arguments. onCreate reads the item
 * from the argument bundle. onResume swaps it for the entry in the data store's my-stuff list that
 * has the same key, when one exists, and casts that entry's item to LoyaltyScheme. Which detail
 * rows appear depends on whether such a matching entry exists.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment

import android.os.Bundle
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils
import com.vallera.branovan.android.sdk.model.LoyaltyScheme
import listeners.DelayedClickListener

class LoyaltySchemeFragment : BaseDetailFragment<LoyaltyDetailRowType>() {
    @JvmField
    var selectedItem: Displayable? = null
    @JvmField
    var loyaltyScheme: LoyaltyScheme? = null

    /**
     * Recomputed on every read. Each my-stuff entry is cast to Displayable, so an entry of any
     * other type throws.
     */
    private val hasSameKeyAsSelected: Boolean
        get() = app!!.dataStore!!.getMyStuff().any { (it as Displayable).hasSameKey(selectedItem) }

    override fun getCardImageUrl2(): String = selectedItem?.getImageUrl2().orEmpty()

    override fun getTransitionName(): String = arguments?.getString("javaClass.transition").orEmpty()

    override fun getActionBarTitle(): String = selectedItem?.name.orEmpty()

    override fun createAdapter() = LoyaltySectionAdapter(this, this)

    override fun getItemDecorations() = listOf(LoyaltySpacingDecoration(this))

    override fun getSections(): ArrayList<LoyaltyDetailRowType> {
        val rows = LoyaltyDetailRowType.values().toMutableList<LoyaltyDetailRowType>()
        if (!hasSameKeyAsSelected) {
            // Removing from the highest index down keeps the lower indices valid; removing index 2
            // first would shift the entries at 4 and 5. The indices are positions in the enum's
            // declaration order.
            rows.removeAt(5)
            rows.removeAt(4)
            rows.removeAt(2)
        }
        return ArrayList(rows)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! requires the fragment to be created with a "javaClass.disp" bundle argument.
        selectedItem = CommonUtils.displayableFromBundle(arguments?.getBundle("javaClass.disp")!!)
        displayAttributes = arguments?.getParcelable("javaClass.displayAttributes")
    }

    override fun onPause() {
        super.onPause()
        act!!.resetHandlerMessages()
    }

    override fun onResume() {
        super.onResume()
        // Falls back to the item read in onCreate when no stored entry has the same key.
        selectedItem = app!!.dataStore!!.getMyStuff().firstOrNull { (it as Displayable).hasSameKey(selectedItem) } as Displayable? ?: selectedItem
        loyaltyScheme = selectedItem?.item as LoyaltyScheme?
        updateBottomButtons(selectedItem)
        primaryButton.setOnClickListener(DelayedClickListener(this, 14))
    }

    companion object {
        private const val DEFAULT_POSITION = 0
    }
}
