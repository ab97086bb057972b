/*
 * Header view for pull-down refresh: a 220dp background image with an inflated TextView drawn over
 * it, both inside this frame. onStateChanged sets the text to one of four tip strings chosen by
 * refresh state. The tips come from resources, and setters can replace them. getView hands this
 * frame to the refresh layout; the remaining callbacks have empty bodies or return fixed values.
 */
package com.beltezo.overtime.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import com.beltezo.overtime.R;
import unnamed.DensityUtil;
import unnamed.RefreshHeader;
import unnamed.RefreshKernel;
import unnamed.RefreshLayout;
import unnamed.ResourceUtils;

/**
 * Desc: 顶部刷新状态
 */
public class AppHeadRefresh extends FrameLayout implements RefreshHeader {
    private TextView titleTextView;
    private ImageView bgView;
    private View header;

    /**
     * The drag and release tips differ from the footer's, while the refreshing and finish tips use
     * the same string resources as the footer.
     */
    private String dragTips = ResourceUtils.getString(R.string.widget_010);
    private String refreshingTips = ResourceUtils.getString(R.string.widget_007);
    private String releaseTips = ResourceUtils.getString(R.string.widget_009);
    private String finishTips = ResourceUtils.getString(R.string.widget_005);

    public AppHeadRefresh(Context context) {
        super(context);
        initView();
    }

    public AppHeadRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AppHeadRefresh(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        // Added before the header, so it is drawn beneath it. Nothing here sets its image; callers
        // set one through getBgView.
        bgView = new ImageView(getContext());
        bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(bgView);
        // addView has already given the child default layout params, so getLayoutParams is not
        // null here. The height is 220dp converted to pixels for this context.
        bgView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        bgView.getLayoutParams().height = (int)DensityUtil.dpToPx(220f, getContext());
        // Inflated unattached and added once below; the layout's root must be a TextView, or the
        // cast throws ClassCastException.
        header = LayoutInflater.from(getContext()).inflate(R.layout.widget_view_refresh_head, this, false);
        titleTextView = (TextView) header;
        this.addView(header);
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Scale;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void a(float percent, int offset, int height) {

    }

    @Override
    public void a(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // A fixed 300 goes back to the refresh layout whether the refresh succeeded or not.
        return 300;
    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only the four refresh states change the text; any other state keeps the last tip.
        switch (newState) {
            case PullDownToRefresh:
                titleTextView.setText(dragTips);
                break;
            case Refreshing:
                titleTextView.setText(refreshingTips);
                break;
            case ReleaseToRefresh:
                titleTextView.setText(releaseTips);
                break;
            case RefreshFinish:
                titleTextView.setText(finishTips);
                break;
            default:
                break;
        }
    }

    @Override
    public void a(float percent, int offset, int headHeight, int extendHeight) {

    }

    @Override
    public void b_(float percent, int offset, int headHeight, int extendHeight) {

    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setTitleTextView(TextView titleTextView) {
        this.titleTextView = titleTextView;
    }

    public View getHeader() {
        return header;
    }

    /**
     * Swaps the child in this frame, but titleTextView keeps pointing at the old view, so
     * setTitleTextView is needed too for the tips to follow.
     */
    public void setHeader(View header) {
        this.removeView(this.header);
        this.header = header;
        this.addView(this.header);
    }

    public String getDragTips() {
        return dragTips;
    }

    public void setDragTips(String dragTips) {
        this.dragTips = dragTips;
    }

    public String getRefreshingTips() {
        return refreshingTips;
    }

    public void setRefreshingTips(String refreshingTips) {
        this.refreshingTips = refreshingTips;
    }

    public String getReleaseTips() {
        return releaseTips;
    }

    public void setReleaseTips(String releaseTips) {
        this.releaseTips = releaseTips;
    }

    public String getFinishTips() {
        return finishTips;
    }

    public void setFinishTips(String finishTips) {
        this.finishTips = finishTips;
    }

    public ImageView getBgView() {
        return bgView;
    }

    /**
     * Only replaces the reference; the image view added in initView stays in the layout.
     */
    public void setBgView(ImageView bgView) {
        this.bgView = bgView;
    }
}
