/*
 * Invite list row kinds, where each code matches its ordinal and serves as the view type.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

public enum SectionType {
    HEADER(0),
    INVITE_COUNT(1),
    INVITE(2);
    
    public final int code;

    SectionType(int i10) {
        this.code = i10;
    }
}
