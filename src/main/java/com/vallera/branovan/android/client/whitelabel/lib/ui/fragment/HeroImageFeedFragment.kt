/*
 * Shows the list stored under "list.heroimages" in the app data store as a grid of hero cards.
 * heroImages is the one list shared with HeroCardAdapter, so refreshHeroImages refills it in place
 * and notifies the adapter rather than replacing the adapter. An UpdateDispatcher is registered as
 * a data-store listener only between onStart and onStop. Each onResume reloads the list, so the
 * grid is refreshed whenever the fragment returns to the foreground.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.ResetPasswordCallback
import com.mbplc.sizzlingapp.R
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.CustomGridLayoutManager
import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayAttributes
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils
import app.optin.ItemSpacingDecoration
import app.callbacks2.UpdateDispatcher

/**
 * Fragment that shows the cached hero images in a grid feed.
 */
open class HeroImageFeedFragment : BaseFragment() {
    /**
     * HeroCardAdapter receives this list by reference. It is cleared and refilled but never
     * reassigned, so the adapter always sees the current contents.
     */
    private val heroImages: MutableList<Displayable?> = ArrayList<Displayable?>()
    @JvmField val displayAttributesKey: String = HeroImageFeedFragment::class.java.name + ".dispAttributes"
    private var feedView: RecyclerView? = null
    private var scrollListener: ItemSpacingDecoration? = null
    @JvmField
    val refreshAction = ResetPasswordCallback(this, 1)
    @JvmField
    var screenWidth: Int = 0
    private lateinit var displayableCacheObserverAdapter: UpdateDispatcher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        displayAttributes = CommonUtils.nonNullBundle(arguments).getParcelable<DisplayAttributes>(displayAttributesKey)
        // The cast to a non-null WindowManager throws if context is null, so the fragment must be
        // attached here. screenWidth takes the display width in pixels from getSize.
        val display = (context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        display.getSize(size)
        screenWidth = size.x
        displayableCacheObserverAdapter = UpdateDispatcher(this, 2)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so the dispatcher is registered only while the
        // fragment is started.
        app!!.dataStore!!.addListener(displayableCacheObserverAdapter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_activity_feed, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter and dropping feedView lets the old RecyclerView be released while
        // the fragment lives on. Until a new view is created, refreshHeroImages updates only the
        // list and skips the notify.
        feedView?.setAdapter(null)
        feedView = null
    }

    override fun onResume() {
        super.onResume()
        refreshHeroImages()
    }

    override fun onStop() {
        super.onStop()
        app!!.dataStore!!.removeListener(displayableCacheObserverAdapter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The RecyclerView is looked up through the activity rather than the inflated view, so
        // R.id.feed must be findable in the activity's hierarchy at this point; otherwise the !!
        // throws.
        val myFeedView: RecyclerView? = act!!.findViewById<RecyclerView>(R.id.feed)
        myFeedView!!.setHasFixedSize(true)
        myFeedView.setLayoutManager(CustomGridLayoutManager(act, 1))
        myFeedView.setAdapter(HeroCardAdapter(heroImages, this))

        // keep a reference to the list for clean-up in onDestroyView
        feedView = myFeedView

        // drop the previously added spacing decoration before adding a new one
        if (scrollListener != null) {
            myFeedView.removeItemDecoration(scrollListener!!)
        }
        if (app != null) {
            // The spacing comes from homeScreenBorder in the data-store configuration or its
            // default. The decoration is stored in scrollListener so that the next onViewCreated
            // can remove it.
            val decoration = ItemSpacingDecoration(app, app!!.dataStore!!.getConfigurationOrDefault().homeScreenBorder)
            scrollListener = decoration
            feedView?.addItemDecoration(decoration)
        }
    }

    fun refreshHeroImages() {
        heroImages.clear()
        // The cast is unchecked, so whatever list the store holds under this key is copied as is.
        // If no view exists yet, the adapter is null and only heroImages changes.
        val cached: MutableList<Displayable?> = app!!.dataStore!!.getListForKey("list.heroimages") as MutableList<Displayable?>
        heroImages.addAll(cached)
        val adapter = feedView?.getAdapter()
        adapter?.notifyDataSetChanged()
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
