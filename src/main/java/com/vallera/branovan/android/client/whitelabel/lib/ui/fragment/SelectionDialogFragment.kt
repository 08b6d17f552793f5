/*
 * Shows a dialog that lists parcelable items through OptionListAdapter, with an optional title,
 * message, search box and up to two action buttons. onAttach reads every setting from the
 * arguments and picks the callback target. onCreateView inflates the layout and wires the search
 * controls. onActivityCreated then sets up the buttons, fills the adapter and sizes the window
 * from the values onAttach set. The adapter keeps a full items list and a visibleItems list, and
 * both start with all the contents. View references are cleared in onDestroyView, and the listener
 * is cleared in onDetach.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mbplc.sizzlingapp.R
import kotlin.properties.Delegates

/**
 * Creates a Dialog Fragment that will display an array of items in a list view.
 */
open class SelectionDialogFragment : DialogFragment() {

    private var searchContainer: View? = null
    lateinit var type: ItemKind
    private var title: String? = null
    private var message: String? = null
    @JvmField var label: String? = null
    lateinit var contents: List<@JvmSuppressWildcards Parcelable>
    lateinit var selectionMode: SelectionMode
    private var primaryActionText: String? = null
    private var secondaryActionText: String? = null
    lateinit var mAdapter: OptionListAdapter
    private var contentsList: RecyclerView? = null
    @JvmField var primaryButton: Button? = null
    /**
     * Set in onAttach. Because of Delegates.notNull, any read before that throws.
     */
    private var maxItemsBeforeEditorVisible by Delegates.notNull<Int>()
    @JvmField var searchEditor: EditText? = null
    private var searchClearButton: ImageButton? = null

    @JvmField var listener: DialogCallbacks? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.dialog_list, container, false)

        searchClearButton = view.findViewById(R.id.dialog_search_clear)
        searchClearButton?.setOnClickListener(ActionClickListener2(this, 2))

        searchEditor = view.findViewById<EditText>(R.id.dialog_search_editor)
        searchEditor?.addTextChangedListener(androidx.appcompat.widget.z2_2(this, 2))

        val titleText = view.findViewById<TextView>(R.id.dialog_title)
        titleText?.text = title

        val messageText = view.findViewById<TextView>(R.id.dialog_message)
        messageText?.text = message

        contentsList = view.findViewById<RecyclerView>(R.id.dialog_list)

        searchContainer = view.findViewById(R.id.dialog_search_container)

        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val view = view

        primaryButton = view?.findViewById(R.id.dialog_primary_action)
        // Each button is shown only when its label argument was given, and is set to GONE
        // otherwise.
        if (primaryActionText != null) {
            // In SELECT_ROW mode the primary action starts disabled.
            if (selectionMode == SelectionMode.SELECT_ROW) {
                primaryButton?.setEnabled(false)
            }

            primaryButton?.setVisibility(View.VISIBLE)
            primaryButton?.setText(primaryActionText)
            primaryButton?.setOnClickListener(ActionClickListener2(this, 0))
        } else {
            primaryButton?.setVisibility(View.GONE)
        }

        val secondaryButton = view?.findViewById<Button>(R.id.dialog_secondary_action)
        if (secondaryActionText != null) {
            secondaryButton?.setVisibility(View.VISIBLE)
            secondaryButton?.setText(secondaryActionText)
            secondaryButton?.setOnClickListener(ActionClickListener2(this, 1))
        } else {
            secondaryButton?.setVisibility(View.GONE)
        }

        contentsList?.setLayoutManager(LinearLayoutManager(context))
        mAdapter = OptionListAdapter(this, type)
        contentsList?.setAdapter(mAdapter)

        val items = contents
        // The search box appears only at or above the threshold. With a threshold of 12, eleven
        // items hide it and twelve show it.
        if (items.size < maxItemsBeforeEditorVisible) {
            searchContainer?.setVisibility(View.GONE)
        } else {
            searchContainer?.setVisibility(View.VISIBLE)
        }

        val rowAdapter = mAdapter
        rowAdapter.items.clear()
        // The cast is unchecked, so elements that are not ListItem are not rejected at this point.
        rowAdapter.items.addAll(items as Collection<ListItem>)

        rowAdapter.visibleItems.clear()
        // Because visibleItems starts equal to items, every row shows until something narrows that
        // list.
        rowAdapter.visibleItems.addAll(rowAdapter.items)

        rowAdapter.notifyDataSetChanged()

        val activity = activity
        if (activity != null) {
            val window = dialog?.window
            val params = window?.attributes
            val metrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            // Sizes the dialog to 90% of the display in each direction. On a 1080x1920 display
            // that gives 972x1728 pixels.
            params?.width = (metrics.widthPixels * 0.90).toInt()
            params?.height = (metrics.heightPixels * 0.90).toInt()
            dialog?.window?.setAttributes(params)
            // ADJUST_PAN moves the window so that the focused search field stays visible when the
            // keyboard opens.
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        searchClearButton = null
        searchEditor = null
        contentsList = null
        searchContainer = null
        primaryButton = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val args = arguments
        val typeString = args?.getString("dialog_type")
        // A missing argument falls back to TEXT. valueOf throws for any string that names no
        // ItemKind constant.
        type = ItemKind.valueOf(typeString ?: "TEXT")

        contents = args?.getParcelableArrayList("list_contents") ?: emptyList()

        // Bundle.getInt returns 0 for a missing key, so the default of 12 applies only when there
        // are no arguments at all. With 0, the search box is always shown.
        maxItemsBeforeEditorVisible = args?.getInt("items_before_editor") ?: 12

        title = args?.getString("dialog_title")
        message = args?.getString("dialog_message")
        primaryActionText = args?.getString("dialog_action_primary")
        secondaryActionText = args?.getString("dialog_action_secondary")
        label = args?.getString("dialog_label")

        val selection = args?.getString("dialog_selection_mode")
        // Defaults to CLICK_ROW when unset. As with type, an unknown name makes valueOf throw.
        selectionMode = SelectionMode.valueOf(selection ?: "CLICK_ROW")

        // A target fragment takes precedence over the activity. Whichever one is chosen must
        // implement ViewModelAdapter; otherwise listener stays null and no callbacks are
        // delivered.
        listener = when {
            targetFragment != null -> (targetFragment as? ViewModelAdapter)?.toViewModel(this)
            else -> (activity as? ViewModelAdapter)?.toViewModel(this)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // After detach, a dismissal notifies no one.
        listener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every dismissal, whatever its cause, is reported to the listener as onCancel.
        listener?.onCancel(dialog)
    }

    companion object
}
