/*
 * Callback for a wheel's selection moving, given the wheel and the item indices before and after
 * the move.
 */
package unnamed;

import com.beltezo.overtime.widget.wheelview.WheelView;

/**
 * Told when a wheel is scrolled to another item.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldIndex, int newIndex);
}
