/*
 * Builds a wheel panel in code: a full-width close target on top and, below it, a row of three
 * WheelViews that share the width equally. Callers choose how many wheels show, fill each wheel by
 * its index and attach a listener per wheel; the one-argument setters address wheel 0.
 */
package com.beltezo.overtime.widget.wheelview.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beltezo.overtime.R;
import com.beltezo.overtime.widget.wheelview.WheelView;

import java.util.List;

import unnamed.OnWheelChangedListener;

/**
 * The wheel panel: a tap target that closes it, over one to three wheels side by side.
 */
public class AppWheelView extends LinearLayout {
    private final ImageView closeTarget;
    /**
     * There are always three wheels, so every wheel index passed to the setters must be 0, 1 or 2.
     */
    private final WheelView[] wheels = new WheelView[3];

    public AppWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.c_FFFFFF);
        closeTarget = new ImageView(context);
        // The close target gets a fixed id so it can be found by that id; its taps go to the
        // listener passed to setShowClick.
        closeTarget.setId(R.id.v_wheel_close);
        closeTarget.setBackgroundResource(R.color.c_DDDDDD);
        closeTarget.setScaleType(ImageView.ScaleType.CENTER);
        closeTarget.setImageResource(R.drawable.widget_down_002);
        addView(closeTarget, new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.wheel_close_height)));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new WheelView(context);
            // A width of 0 with weight 1 splits the row equally among the visible wheels, so two
            // wheels take half each.
            row.addView(wheels[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setShowClick(OnClickListener listener) {
        closeTarget.setOnClickListener(listener);
    }

    /** The listener of the first wheel. */
    public void setScrollView(OnWheelChangedListener listener) {
        setChangedListener(listener, 0);
    }

    public void setChangedListener(OnWheelChangedListener listener, int wheel) {
        wheels[wheel].setChangedListener(listener);
    }

    public void setWheelViewCount(int count) {
        for (int i = 0; i < wheels.length; i++) {
            // Wheels from index count upward are set to GONE rather than hidden, so the others
            // take their space. Count 2 shows wheels 0 and 1, 0 hides all of them, and anything
            // above 3 shows all three.
            wheels[i].setVisibility(i < count ? VISIBLE : GONE);
        }
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView wheel : wheels) {
            // This applies to all three wheels, whether they are visible or not.
            wheel.setWrapSelectorWheel(cyclic);
        }
    }

    /** The items of the first wheel. */
    public void setData(List<String> labels) {
        setWheelData(labels, 0);
    }

    public void setWheelData(List<String> labels, int wheel) {
        wheels[wheel].setData(labels);
    }

    public void setCurrentItem(int index, int wheel) {
        // index is a position in that wheel's labels, as given to setData.
        wheels[wheel].setValue(index);
    }
}
