/*
 * A site group, identified here only by its key.
 */
package com.vallera.branovan.android.sdk.model;

public interface SiteGroup {
    String getSiteGroupKey();
}
