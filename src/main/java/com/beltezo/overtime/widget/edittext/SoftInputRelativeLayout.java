/*
 * Detects the soft keyboard by comparing the window's visible display frame with a keyboard-closed
 * baseline, and reports show and hide changes to a SoftInputListener. A pre-draw listener takes
 * the baseline once the view has a height. A global layout listener then compares each layout
 * against that baseline, raises it when more becomes visible, and calls the listener only when the
 * shown state flips. Both inset overrides store the left, top and right system insets and let
 * RelativeLayout apply only the bottom one as padding.
 */
package com.beltezo.overtime.widget.edittext;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

/**
 * Desc: 相对布局，用于处理键盘出来后的布局变换
 */
public class SoftInputRelativeLayout extends RelativeLayout {
    // 监听器
    private SoftInputListener listener;

    // 测量的view的高度，onPreDraw时测量
    private int fullHeight;
    /**
     * Visible-frame height of the window, taken as the keyboard-closed baseline. It is 0 until the
     * first pre-draw with a nonzero view height, and after that it only grows. fullHeight is only
     * ever tested against 0, as the sign that this baseline exists.
     */
    private int windowVisibleHeight;

    /**
     * Each constructor ends in initListeners, so every instance fits system windows and tracks the
     * keyboard without further setup.
     */
    public SoftInputRelativeLayout(Context context) {
        super(context);
        initListeners();
    }

    public SoftInputRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public SoftInputRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }

    public SoftInputRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initListeners();
    }

    /**
     * 保存的window insets
     * [0] -- left
     * [1] -- top
     * [2] -- right
     */
    private int[] insets = new int[4];

    /**
     * 软键盘是否弹出
     */
    private boolean softInputShown = false;

    /**
     * 初始化布局变化监听器
     */
    private void initListeners() {
        // Needed so that the fitSystemWindows and onApplyWindowInsets overrides below turn the
        // inset into padding; the left, top and right insets are zeroed there first, leaving only
        // the bottom.
        setFitsSystemWindows(true);
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The baseline is taken at the first pre-draw where the height is nonzero; the
                // layout listener below raises it when the window shows more than it.
                if (fullHeight == 0) {
                    fullHeight = getHeight();
                    Rect rect = new Rect();
                    getWindowVisibleDisplayFrame(rect);
                    windowVisibleHeight = rect.bottom - rect.top;
                }
                return true;
            }
        });
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Nothing is tracked while no listener is set, so softInputShown starts following
                // the keyboard only after setListener. A keyboard that is already open at that
                // point is reported at the next layout.
                if (fullHeight != 0 && windowVisibleHeight != 0 && listener != null) {
                    Rect rect = new Rect();
                    // rect will be populated with the area of the window that is still visible
                    getWindowVisibleDisplayFrame(rect);
                    int visibleHeight = rect.bottom - rect.top;
                    // Example: a baseline of 1800 and a visible 1000 give 800 hidden, reported as
                    // shown with 800; a later visible 1800 gives 0 and a hidden report with 0.
                    int hiddenHeight = windowVisibleHeight - visibleHeight;
                    // More visible than the baseline: it was taken with the keyboard open, or the
                    // window grew, so this height becomes the baseline.
                    if (hiddenHeight < 0) {
                        windowVisibleHeight = visibleHeight;
                        hiddenHeight = 0;
                    }
                    // Only transitions are reported: going from 800 to 900 hidden while already
                    // shown fires nothing, and 0 while already hidden fires nothing.
                    if (hiddenHeight == 0 && softInputShown) {
                        softInputShown = false;
                        listener.onSoftInputChanged(false, hiddenHeight);
                        return;
                    }
                    // Any positive difference counts as shown.
                    if (hiddenHeight != 0 && !softInputShown) {
                        softInputShown = true;
                        listener.onSoftInputChanged(true, hiddenHeight);
                        return;
                    }
                }
            }
        });
    }

    /**
     * 记录左、上、右的insets并清零，只把底部insets交给父类处理
     */
    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        // From KitKat on, the left, top and right insets are stored and cleared, so super pads
        // only the bottom; on earlier versions all four pass through unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.insets[0] = insets.left;
            this.insets[1] = insets.top;
            this.insets[2] = insets.right;
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    /**
     * 记录左、上、右的insets，只把底部insets交给父类处理
     */
    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // The copy passed to super keeps only the bottom system inset, so only bottom padding
        // results; below this version the insets are returned untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            this.insets[0] = insets.getSystemWindowInsetLeft();
            this.insets[1] = insets.getSystemWindowInsetTop();
            this.insets[2] = insets.getSystemWindowInsetRight();

            return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(
                    0, 0, 0, insets.getSystemWindowInsetBottom()));
        }
        return insets;
    }

    /**
     * 设置软键盘监听器
     */
    public void setListener(SoftInputListener listener) {
        // Replacing the listener keeps softInputShown, so the new listener hears only the next
        // transition.
        this.listener = listener;
    }

    /**
     * 软键盘监听器
     */
    public interface SoftInputListener {
        /**
         * @param shown 显示或隐藏
         * @param height 可见区域减少的高度，隐藏时为0
         */
        void onSoftInputChanged(boolean shown, int height);
    }
}
