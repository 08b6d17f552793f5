/*
 * Runs an invite-type search near the app's last known location each time the fragment resumes,
 * and lists the results in a RecyclerView through InviteAdapter. onViewCreated builds the adapter
 * before onResume starts the search, and the InviteMessageListener passed to the SDK receives the
 * results. addInviteRow appends one trailing blank invite row when the configured invite limit
 * allows another.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mbplc.sizzlingapp.R
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils
import com.vallera.branovan.android.sdk.model.Search
import com.vallera.branovan.android.sdk.model.SearchResourceTypes

/**
 * Fragment that lists the invites returned by an invite search.
 */
open class InviteListFragment : BaseFragment() {

    @JvmField val displayAttributesKey = InviteListFragment::class.java.name + ".key.displayAttributes"
    @JvmField
    var inviteAdapter: InviteAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        displayAttributes = CommonUtils.nonNullBundle(arguments).getParcelable(displayAttributesKey)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_invite, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The criteria are rebuilt on every resume, so the search uses the value of
        // app.lastLocation at that moment.
        val criteria = Search.Builder()
                .setLocation(app!!.lastLocation)
                .addType(SearchResourceTypes.inviteType())
                .build()

        showProgress()
        app!!.sdk!!.search(InviteMessageListener(this, 0), criteria)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        inviteAdapter = InviteAdapter(this)

        val inviteRows = view.findViewById<RecyclerView>(R.id.invite_list)
        inviteRows!!.layoutManager = LinearLayoutManager(context)
        inviteRows.adapter = inviteAdapter
    }

    override fun getActionBarTitle(): String = getThemeString(R.string.EE_INVITES_TITLE)

    fun addInviteRow(sections: MutableList<SectionInvite>) {
        // Proceeds only for a non-empty list whose size minus one is below maximumInvitations. The
        // default is 0 when the key is unset, which blocks every addition. For example, with a
        // limit of 3, a list of 3 rows passes (2 < 3) and grows to 4, while a list of 4 rows fails
        // (3 < 3 is false).
        if (!(sections.size > 0 && sections.size - 1 < app!!.settings2!!.configuration.getInt("maximumInvitations", 0))) return
        val lastSection = sections[sections.size - 1]
        // An empty last invite row is already a blank slot, so at most one blank row trails the
        // list (the count row, empty too, is none).
        if (lastSection.invite == null && lastSection.section == SectionType.INVITE) return
        // The null invite marks this row as the blank slot that the check above looks for.
        sections.add(SectionInvite(SectionType.INVITE, null))
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
