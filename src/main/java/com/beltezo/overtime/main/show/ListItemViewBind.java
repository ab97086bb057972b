/*
 * Renders ItemInfo rows of the home list. Behaviour depends on the row's adapter position: as
 * MainFragment fills the list, position 0 is the header, 1 the add row, and ItemInfo rows start at
 * 2. Binding picks an icon or badge and the visibility of the arrow by position. A click switches
 * on the same positions to record a statistics event, and for position 2 it also calls
 * CountActivity.initTitleView.
 */
package com.beltezo.overtime.main.show;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltezo.overtime.R;
import com.beltezo.overtime.count.CountActivity;

import unnamed.BadgeDrawableUtils;
import unnamed.BaseItemBinder;
import unnamed.ItemInfo;
import unnamed.StatisticsTracker;

public class ListItemViewBind extends BaseItemBinder<ItemInfo, ListItemViewBind.ViewHolder> {
    private Activity activity;
    private int itemHeight;

    public ListItemViewBind(Activity activity, Class<ItemInfo> tClass) {
        super(tClass);
        this.activity = activity;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_item1, parent, false);
        return new ViewHolder(activity,view);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position, ItemInfo itemInfo) {
        // A zero itemHeight leaves the height from the inflated layout. Only a non-zero value
        // overrides it.
        if (itemHeight != 0) {
            holder.itemView.getLayoutParams().height = itemHeight;
        }
        // Stores the bound position as the view's tag.
        holder.llItem.setTag(position);
        // Position 2 is the first ItemInfo row, the recent-overtime entry from MainViewModel. Its
        // icon is a badge drawable built from the count, which is the record's day of month, or 0
        // with no record, and from the icon resource id.
        if (position == 2) {
            holder.ivIcon.setImageDrawable(BadgeDrawableUtils.createBadgeDrawable(holder.ivIcon.getContext(),
                    itemInfo.getCount(), itemInfo.getId()));
        } else {
            holder.ivIcon.setImageResource(itemInfo.getId());
        }
        // The title shows name, the second line shows the url field, and the right text shows
        // remark.
        holder.tvTitle.setText(itemInfo.getName());
        holder.tvSecondTitle.setText(itemInfo.getUrl());
        holder.tvRightText.setText(itemInfo.getRemark());
        // Position 3 is the second ItemInfo row, the placeholder entry, so the arrow is hidden
        // there. Other positions set it visible again, since holders are reused between rows.
        if (position == 3) {
            holder.ivNext.setVisibility(View.GONE);
        } else {
            holder.ivNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 主页 item ViewHolder
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon) ImageView ivIcon;
        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.tv_right_text) TextView tvRightText;
        @BindView(R.id.iv_next) ImageView ivNext;
        @BindView(R.id.tv_second_title) TextView tvSecondTitle;
        @BindView(R.id.ll_item) RelativeLayout llItem;
        private Activity activity;

        ViewHolder(Activity activity, View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.activity = activity;
        }

        /**
         * getAdapterPosition returns NO_POSITION (-1) while the holder is detached or pending
         * layout, which falls through to default and does nothing. Cases 4 and 5 are reached only
         * if the list holds more than two ItemInfo rows.
         */
        @OnClick({R.id.ll_item}) public void click(View v) {
            switch (getAdapterPosition()) {
                case 2:// 最近加班
                    StatisticsTracker.getInstance().trackEvent("首页_下看板", "最近加班");
                    CountActivity.initTitleView();
                    break;
                case 3:// 急用钱
                    StatisticsTracker.getInstance().trackEvent("首页_下看板", "急用钱");

                    break;
                case 4:// 打工圈
                    StatisticsTracker.getInstance().trackEvent("首页_下看板", "打工圈");

                    break;
                case 5://记个账吧
                    StatisticsTracker.getInstance().trackEvent("首页_下看板", "记个账吧");

                    break;
                default:
                    break;
            }
        }
    }
}
