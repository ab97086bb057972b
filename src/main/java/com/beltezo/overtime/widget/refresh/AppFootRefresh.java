/*
 * Footer view for the pull-up loading of a refresh layout: one inflated TextView inside this
 * frame, whose text follows the layout's load state. onStateChanged picks one of four tip strings,
 * which are loaded from resources and can be replaced by setters. getView hands this frame to the
 * layout; the remaining callbacks have empty bodies or return fixed values.
 */
package com.beltezo.overtime.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import com.beltezo.overtime.R;
import unnamed.RefreshFooter;
import unnamed.RefreshKernel;
import unnamed.RefreshLayout;
import unnamed.ResourceUtils;

/**
 * Desc: 底部刷新状态
 */
public class AppFootRefresh extends FrameLayout implements RefreshFooter {
    private TextView titleTextView;
    private View footView;

    /**
     * Read from string resources while the fields initialize, before initView runs. A setter
     * replaces the stored text, and the new text shows at the next matching state change.
     */
    private String dragTips = ResourceUtils.getString(R.string.widget_008);
    private String refreshingTips = ResourceUtils.getString(R.string.widget_007);
    private String releaseTips = ResourceUtils.getString(R.string.widget_006);
    private String finishTips = ResourceUtils.getString(R.string.widget_005);

    public AppFootRefresh(Context context) {
        super(context);
        initView();
    }

    public AppFootRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AppFootRefresh(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        // Inflated without attaching so that addView below adds it exactly once. The layout's root
        // must be a TextView, or the cast on the next line throws ClassCastException.
        footView = LayoutInflater.from(getContext()).inflate(R.layout.widget_view_refresh_foot, this, false);
        titleTextView = (TextView) footView;
        this.addView(footView);
    }



    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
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
        // A fixed 300 goes back to the refresh layout whether loading succeeded or not.
        return 300;
    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only the four load states change the text; any other state leaves the last tip showing.
        switch (newState) {
            case PullToUpLoad:
                titleTextView.setText(dragTips);
                break;
            case Loading:
                titleTextView.setText(refreshingTips);
                break;
            case ReleaseToLoad:
                titleTextView.setText(releaseTips);
                break;
            case LoadFinish:
                titleTextView.setText(finishTips);
                break;
            default:
                break;
        }
    }

    @Override
    public void a_(float percent, int offset, int footHeight, int extendHeight) {

    }

    @Override
    public void b(float percent, int offset, int footHeight, int extendHeight) {

    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * Only redirects where onStateChanged writes; the view inside this frame is unchanged.
     */
    public void setTitleTextView(TextView titleTextView) {
        this.titleTextView = titleTextView;
    }

    public View getFootView() {
        return footView;
    }

    /**
     * Swaps the child shown in this frame, but titleTextView still points at the old view. Call
     * setTitleTextView as well so that state tips reach the new one.
     */
    public void setFootView(View footView) {
        this.removeView(this.footView);
        this.footView = footView;
        this.addView(this.footView);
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
}
