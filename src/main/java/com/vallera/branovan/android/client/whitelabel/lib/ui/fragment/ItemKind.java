/*
 * Declares two item kinds, TEXT and SITE, with no fields or behaviour.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

public enum ItemKind {
    TEXT,
    SITE
}
