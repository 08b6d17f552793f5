/*
 * Pairs a row's section kind with its invite; a null invite binds as an empty add slot.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import com.vallera.branovan.android.sdk.model.Invite;

public final class SectionInvite {
    public final SectionType section;
    public final Invite invite;

    public SectionInvite(SectionType sectionType, Invite invite) {
        this.section = sectionType;
        this.invite = invite;
    }
}
