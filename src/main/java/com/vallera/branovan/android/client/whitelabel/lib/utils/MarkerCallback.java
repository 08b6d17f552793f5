/*
 * Declares an empty interface, so implementing types gain no members from it.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

public interface MarkerCallback {
}
