/*
 * Hosts a row of hero menu items built from HeroImage entries and tracks which one is selected.
 * setHeroImages rebuilds the row, sorted by order, with each item given equal width. Taps and
 * setHeroImage both go through handleItemClick, which offers the image to the registered listeners
 * and selects the item itself only when none of them claims it. Selection methods share the
 * fragment's monitor through @Synchronized. setHeroImages uses rootView, which is assigned in
 * onViewCreated.
 */
package app.hero

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.mbplc.sizzlingapp.R
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.ActivityHost
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseFragment
import com.vallera.branovan.android.sdk.model.HeroImage
import com.vallera.branovan.android.sdk.model.HeroImageScreen
import heroview.HeroImageViewFactory
import java.util.concurrent.CopyOnWriteArrayList
import logging.LogHolder

class HeroMenuFragment : BaseFragment(), HeroImageContract {

    /**
     * setKey leaves this null when no item's key matches the requested one.
     */
    private var selectedKey: String? = null

    private lateinit var rootView: LinearLayout

    /**
     * Copy-on-write lets listeners be added or removed from other threads while a click is being
     * dispatched.
     */
    private val menuClickListeners = CopyOnWriteArrayList<OnHeroMenuClickListener>()

    private val heroViews = CopyOnWriteArrayList<HeroBottomMenuItem>()

    /**
     * Registers with the host only when the context implements ActivityHost; onDetach clears that
     * registration.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? ActivityHost)?.setCurrentScreen(this)
    }

    override fun onDetach() {
        super.onDetach()
        (activity as? ActivityHost)?.setCurrentScreen(null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_b_menu, container, false) as LinearLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view as LinearLayout
    }

    override fun addMenuListener(listener: OnHeroMenuClickListener) {
        menuClickListeners.add(listener)
    }

    /**
     * With no listeners, the item is selected directly. Otherwise listeners run from most recently
     * added to oldest, and the first one that returns true stops the loop. If none handles the
     * click, the item is selected and a wallet item's badge is reset to 0.
     */
    private fun handleItemClick(item: HeroBottomMenuItem) {
        val heroImage: HeroImage = item.heroImage
        if (menuClickListeners.isEmpty()) {
            setKey(item.key)
            return
        }

        // Process these in reverse order
        val heroMenuListenersClick = menuClickListeners.reversed()
        var handled = false
        try {
            for (l in heroMenuListenersClick) {
                if (l.onMenuClick(heroImage)) {
                    handled = true
                    break
                }
            }
        } catch (any: Exception) {
            LogHolder.logger.error(
                any,
                "Exception thrown by listener when handling menu click, stopping menu click handling"
            )
            // Returning here leaves the current selection untouched after a listener throws.
            return
        }
        if (!handled) {
            setKey(item.key)
            if (heroImage.screen == HeroImageScreen.WALLET) {
                setWalletBadgeCount(0)
            }
        }
    }

    override fun removeMenuListener(listener: OnHeroMenuClickListener) {
        menuClickListeners.remove(listener)
    }

    override fun setImportantForAccessibility(mode: Int) {
        view?.importantForAccessibility = mode
    }

    @Synchronized override fun getKey() = selectedKey

    /**
     * A null key is ignored and the current selection is kept. Otherwise each item is selected
     * only if its key matches. For keys a and b, setKey("c") deselects both and sets selectedKey
     * to null.
     */
    @Synchronized override fun setKey(key: String?) {
        key ?: return
        var validKey: String? = null
        for (entry in heroViews) {
            entry.isSelected = entry.key == key
            if (entry.isSelected) {
                validKey = key
            }
        }
        selectedKey = validKey
    }

    /**
     * Returns false when no item carries that image key.
     */
    @Synchronized override fun isHeroSelected(hero: HeroImage) =
        heroViews.firstOrNull { it.heroImage.heroImageKey == hero.heroImageKey }?.isSelected ?: false

    @Synchronized override fun getFirstHeroImage() =
        heroViews.firstOrNull()?.heroImage

    // Only the first wallet item receives the badge count
    @Synchronized override fun setWalletBadgeCount(badgeCount: Int): Boolean {
        heroViews.filter { it.heroImage.screen == HeroImageScreen.WALLET }
            .map {
                it.setBadgeCount(badgeCount)
                // Because map is inline, this return exits setWalletBadgeCount on the first wallet
                // item and yields true. The method returns false only when there is no wallet
                // item.
                return true
            }
        return false
    }

    /**
     * Unknown image keys are ignored; a known key takes the same path as a tap, so listeners can
     * intercept it.
     */
    override fun setHeroImage(heroImage: HeroImage) =
        heroViews.firstOrNull { it.heroImage.heroImageKey == heroImage.heroImageKey }
            ?.let { handleItemClick(it) }
            ?: Unit

    @Synchronized override fun setHeroImages(heroImages: List<HeroImage>) {
        if (!isAdded) {
            LogHolder.logger.warn("Ignoring update as %s is not attached", HeroMenuFragment::class.java.toString())
            return
        }

        fun countBtn(tab: HeroImage): HeroBottomMenuItem {
            val view = HeroImageViewFactory.create(rootView.context, tab)
            view.setOnClickListener { handleItemClick(view) }
            heroViews.add(view)
            rootView.addView(view)
            return view
        }

        // The old views are removed before rebuilding so stale items don't remain beside the new
        // ones.
        rootView.removeAllViews()
        heroViews.clear()
        for (image in heroImages.sortedBy { it.order }) {
            countBtn(image)
        }

        rootView.requestLayout()
        for (item in heroViews) {
            // Zero width with weight 1 splits the row equally among all items.
            item.layoutParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1F
            )
        }

        // On the first build with nothing selected, the lowest-order item is chosen and clicked so
        // listeners hear of it. Otherwise the previous key is reapplied, and it becomes null if
        // the new list lacks it.
        if(selectedKey == null && heroViews.any()) {
            val default = heroViews.first()
            selectedKey = default.heroImage.heroImageKey
            setKey(selectedKey)
            handleItemClick(default)
        } else {
            setKey(selectedKey)
        }
    }

    /**
     * If no item shows the given screen, setKey receives null and the selection stays as it was.
     */
    @Synchronized override fun setScreen(screen: HeroImageScreen) {
        setKey(heroViews
            .firstOrNull { it.heroImage.screen == screen }
            ?.heroImage
            ?.heroImageKey)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
