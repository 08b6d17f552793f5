/*
 * Supplies the cells of a grid of loyalty stamps. It shows one placeholder cell until stampsLoaded
 * is set, then one cell per stamp, or a single cell when collapsed. getView reuses or inflates a
 * cell, keeps its StampViewHolder both in the view tag and in the shared viewHolder field, and
 * then loads the stamp image through CommonUtils with a URL shaped by the scaled and collapsed
 * flags. It greys out uncollected stamps in expanded mode, makes only collected, non-auto-trigger
 * stamps tappable, and sets a spoken description. imageWidth, imageHeight and scale are read while
 * loading, so they should hold their sizes before the grid is drawn.
 */
package app.loyalty.stamp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import app.dispatch.PayloadDispatcher

import com.mbplc.sizzlingapp.R
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseFragment
import com.vallera.branovan.android.client.whitelabel.lib.utils.AccessibilityHelper
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils

import timber.log.Timber

import kotlin.jvm.internal.Ref

/**
 * Adapter class for displaying the images in a grid
 */
class LoyaltyStampGridAdapter(
    val inflater: LayoutInflater,
    val stamps: List<LoyaltyStamp>,
    val stampView: LoyaltyStampViewSimple,
    val scaled: Boolean,
    val collapsed: Boolean,
    @JvmField
    var stampWidth: Int,
    var stampHeight: Int
) : BaseAdapter() {
    /**
     * Until this is true, getCount reports one cell and getView binds only the placeholder
     * drawable, whatever the stamp list holds.
     */
    var stampsLoaded: Boolean = false
    val accessibilityHelper: AccessibilityHelper = AccessibilityHelper(inflater.context)
    var imageWidth: Int = 0
    var imageHeight: Int = 0
    /**
     * Divisor for the expanded, scaled image URL: a scale of 4 asks appendImageSize for a factor
     * of 0.25.
     */
    var scale: Int = 0
    /**
     * Overwritten on every getView call, so it only refers to the cell being bound at that moment.
     */
    lateinit var viewHolder: StampViewHolder

    /** The scheme's points progress (set by DetailSectionAdapter when it binds the stamps). */
    @JvmField
    var totalPoints: Int = 0

    @JvmField
    var repeatPoints: Int = 0

    /**
     * Returns the stamps count
     *
     * @return count
     */
    @Synchronized
    override fun getCount(): Int {
        // Before loading, the single cell holds the placeholder; when collapsed, only position 0
        // is drawn whatever the list size.
        if (!this.stampsLoaded) {
            return 1
        } else if (this.collapsed) {
            return 1
        }
        // For example, five stamps that are loaded and expanded give five cells.
        val count = this.stamps.size
        Timber.d("getting count:" + count)
        return count
    }

    /**
     * Returns the stamp view object
     *
     * @param position
     * @return view
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var workingView: View
        if (null == convertView) {
            Timber.d("Inflating simple stamp item")
            // Inflated with no parent; the holder is created once here and travels with the view
            // through its tag.
            workingView = this.inflater.inflate(R.layout.loyalty_stamp_template_simple_item, null as ViewGroup?)
            this.viewHolder = StampViewHolder(workingView)
            workingView.tag = this.viewHolder
        } else {
            workingView = convertView
            Timber.d("Getting stamp view, already exists, trying to check parent to remove view if exists")
            // A recycled view still attached to another parent is detached first, since a view can
            // have only one parent.
            val currentParent = convertView.parent
            if (currentParent is ViewGroup) {
                val convertViewGroup = currentParent as ViewGroup
                convertViewGroup.removeView(convertView)
            }
            this.viewHolder = convertView.tag as StampViewHolder
        }
        if (!this.stampsLoaded) {
            val stampViewHolder = this.viewHolder
            val applicationContext = this.inflater.context.applicationContext
            if (applicationContext != null) {
                CommonUtils.loadResourceImage(
                    CommonUtils.buildGlideRequestOptions(applicationContext.resources), applicationContext, R.drawable.placeholder_stamps, stampViewHolder.imageView
                )
            } else {
                Timber.w("Could not load image with int resourceId")
            }
        } else if (position >= this.stamps.size) {
            return workingView
        } else {
            val stamp = this.stamps[position]
            val stampViewHolder = this.viewHolder
            val iv = stampViewHolder.imageView
            Timber.i("iv; width = " + iv.width + " height = " + iv.height)
            stampViewHolder.unlocked = stamp.collected
            // The URL sits in a shared reference so StampImageTarget and the branches below see
            // the same, possibly rewritten, value.
            val imageUrlRef = Ref.ObjectRef<String?>()
            imageUrlRef.element = stamp.imageUrl
            val callback = StampImageTarget(imageUrlRef, this, iv)
            val tmpImageUrl = imageUrlRef.element
            // Clearing the drawable and grey tint first keeps a recycled cell from showing the
            // previous stamp while the new image loads.
            iv.setImageDrawable(null)
            WhiteLabelViewUtils.setGrayscale(iv, false)
            if (tmpImageUrl != null) {
                Timber.d("Stamp image url:" + tmpImageUrl)
                // With no live fragment, the image load and tint are skipped, but the click
                // listener and description below are still set.
                val fragmentWrapper = this@LoyaltyStampGridAdapter.stampView.fragmentRef.get() as BaseFragment?
                if (fragmentWrapper != null) {
                    if (this@LoyaltyStampGridAdapter.scaled) {
                        // Collapsed cells append the fixed stampWidth and stampHeight to the URL
                        // and load straight into the ImageView instead of the callback target.
                        if (this@LoyaltyStampGridAdapter.collapsed) {
                            // Collapsed / Scaled
                            imageUrlRef.element = CommonUtils.appendSegment(
                                imageUrlRef.element!!, this@LoyaltyStampGridAdapter.stampWidth, this@LoyaltyStampGridAdapter.stampHeight
                            )
                            val stampOneUrl = CommonUtils.createUrlWithUserAgent(
                                fragmentWrapper.getApp()!!.userAgent, imageUrlRef.element!!
                            )
                            CommonUtils.loadImageWithSizeFromFragment(
                                fragmentWrapper, stampOneUrl, this@LoyaltyStampGridAdapter.imageWidth, this@LoyaltyStampGridAdapter.imageHeight, iv
                            )
                        } else {
                            // Expanded / Scaled
                            imageUrlRef.element = CommonUtils.appendImageSize(imageUrlRef.element!!, 1.0 / this@LoyaltyStampGridAdapter.scale)
                            // The URL has just been rewritten with a size factor of 1 / scale
                            // before the user agent is attached.
                            val stampThreeUrl = CommonUtils.createUrlWithUserAgent(
                                fragmentWrapper.getApp()!!.userAgent, imageUrlRef.element!!
                            )
                            CommonUtils.loadImageWithSizeIntoTarget(
                                fragmentWrapper, stampThreeUrl, this@LoyaltyStampGridAdapter.imageWidth, this@LoyaltyStampGridAdapter.imageHeight, callback
                            )
                        }
                    } else {
                        // Unscaled stamps load from the original URL with no size rewrite.
                        val stampTwoUrl = CommonUtils.createUrlWithUserAgent(
                            fragmentWrapper.getApp()!!.userAgent, imageUrlRef.element!!
                        )
                        CommonUtils.loadImageWithSizeIntoTarget(
                            fragmentWrapper, stampTwoUrl, this@LoyaltyStampGridAdapter.imageWidth, this@LoyaltyStampGridAdapter.imageHeight, callback
                        )
                    }
                    // Collapsed cells always show in colour; expanded cells stay grey until the
                    // stamp is collected.
                    if (this@LoyaltyStampGridAdapter.collapsed) {
                        WhiteLabelViewUtils.setGrayscale(iv, false)
                    } else {
                        if (stampViewHolder.unlocked) {
                            WhiteLabelViewUtils.setGrayscale(iv, false)
                        } else {
                            WhiteLabelViewUtils.setGrayscale(iv, true)
                        }
                    }
                }
            }
            val stampCollected = stamp.collected
            val stampAutoRedeem = stamp.isAutoTrigger
            Timber.d("Stamp collected: " + stampCollected + " auto trigger: " + stampAutoRedeem)
            // Only collected stamps that do not trigger automatically are tappable; other cells
            // get their listener cleared so a recycled view keeps no earlier stamp's action.
            if (stampCollected && !stampAutoRedeem) {
                iv.setOnClickListener(StampClickListener(this, stamp, this@LoyaltyStampGridAdapter.stampView))
            } else {
                iv.setOnClickListener(null as View.OnClickListener?)
            }
            // The image is stretched to fill its cell whatever parameters a recycled view carried.
            val param = iv.layoutParams
            param.height = ViewGroup.LayoutParams.MATCH_PARENT
            param.width = ViewGroup.LayoutParams.MATCH_PARENT
            iv.layoutParams = param
            val statusResId = if (stampCollected) R.string.EE_STAMP_COLLECTED else R.string.EE_STAMP
            val context = this.accessibilityHelper.context
            val statusString = CommonUtils.getLocalizedString(context, statusResId)
            val name = stamp.name
            // The click hint and reward message appear only for tappable stamps that have a name;
            // otherwise both are empty and the description is the status text alone.
            val clickString = if (stampAutoRedeem || !stampCollected || name == null) "" else " " + String.format(
                PayloadDispatcher.getThemeHolder(context).getOverriddenText(R.string.EE_AH_CLICK_TO_COLLECT), name
            )
            val rewardString = if (stampAutoRedeem || !stampCollected || name == null) "" else " " + PayloadDispatcher.getThemeHolder(context).getOverriddenText(R.string.EE_LOYALTY_DETAIL_STAMP_REWARD_CONFIRMATION_MESSAGE)
            // Each extra part already starts with a space, so the result reads as status, click
            // hint, then reward message.
            iv.contentDescription = String.format("%s%s%s", statusString, clickString, rewardString)
        }
        return workingView
    }

    /**
     * Returns the stamp object based on its position
     *
     * @param position
     * @return item
     */
    override fun getItem(position: Int): Any {
        // Reads straight from the list, so a position outside stamps throws
        // IndexOutOfBoundsException.
        return this.stamps[position]
    }

    /**
     * Returns the item id, which is always 0
     *
     * @param position
     * @return itemId
     */
    override fun getItemId(position: Int): Long {
        return 0L
    }
}
