/*
 * Declares an empty abstract class with no members.
 */
package com.vallera.branovan.android.lib.command.impl;

public abstract class VerificationTypeSwitchMap {
}
