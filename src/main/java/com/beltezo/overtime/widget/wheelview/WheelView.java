/*
 * A NumberPicker that shows a list of strings by index, starting at 0. It reports value changes to
 * an OnWheelChangedListener with itself as the source, so callers get the old and new indices into
 * the list.
 */
package com.beltezo.overtime.widget.wheelview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.List;

import unnamed.OnWheelChangedListener;

/**
 * One wheel of texts (the framework's NumberPicker); scrolling it reports the old and new index.
 */
public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        super(context);
        // Blocks focus to the picker's inner text field, so the value can only be scrolled, not
        // typed.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setData(List<String> labels) {
        // The old labels are cleared before the range changes, so the picker never pairs the new
        // range with the previous array, which may be shorter. Three labels give the range 0..2;
        // an empty list gives 0..0 with no labels.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(labels.size() - 1, 0));
        setDisplayedValues(labels.isEmpty() ? null : labels.toArray(new String[0]));
    }

    public void setChangedListener(final OnWheelChangedListener listener) {
        setOnValueChangedListener(listener == null ? null : new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onChanged(WheelView.this, oldVal, newVal);
            }
        });
    }
}
