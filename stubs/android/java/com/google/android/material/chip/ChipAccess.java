// Bridge into Material's private Chip.onCheckedChangeListenerInternal (material 1.4.0): the default
// case of the project's CheckedChangeDispatcher is the shrinker's copy of Chip's own checked-change
// lambda, which forwards to that field. Not Material's class; it only reads that field.
package com.google.android.material.chip;

import android.widget.CompoundButton;

import java.lang.reflect.Field;

public final class ChipAccess {
    private ChipAccess() {}

    /** The chip's internal checked-change listener, or null when none is set or it can't be read. */
    public static CompoundButton.OnCheckedChangeListener onCheckedChangeListenerInternal(Chip chip) {
        try {
            Field field = Chip.class.getDeclaredField("onCheckedChangeListenerInternal");
            field.setAccessible(true);
            return (CompoundButton.OnCheckedChangeListener) field.get(chip);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
