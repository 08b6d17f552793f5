/*
 * Integer id arrays; stateAttrs and stateAttrsAlt hold the same two values.
 */
package app.callbacks2;

public abstract class AttrIds {
    public static final int[] stateAttrs = {2130969769, 2130969770};
    public static final int[] hintAttrs = {2130969636};
    public static final int[] stateAttrsAlt = {2130969769, 2130969770};
}
