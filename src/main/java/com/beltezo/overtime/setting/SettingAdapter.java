/*
 * Shows a list of TransactionInfo items as editable rows on the settings screen. Each bind shades
 * income rows and shows the item's name. The first two rows show their category text in one field.
 * Later rows show it in a second field and put a value derived from row 1 in the first. The view
 * holder reports which field gained focus by posting a TransactionInfo built from a mapped number
 * on RxBus, and whoever listens there decides what happens next.
 */
package com.beltezo.overtime.setting;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;

import com.beltezo.overtime.R;

import java.util.List;

import unnamed.NumberFormatUtils;
import unnamed.RxBus;
import unnamed.TextFieldUtils;
import unnamed.TransactionInfo;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.ViewHolder> {
    /**
     * The list is held as passed; a null list shows no rows.
     */
    private List<TransactionInfo> items;

    public SettingAdapter(List<TransactionInfo> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Income rows get the grey background and others white. Every bind sets it, since a
        // recycled holder keeps the previous row's background.
        holder.root.setBackgroundResource(items.get(position).isIncome() ? R.color.c_F7F7F7 : R.color.c_FFFFFF);
        holder.tvDes.setText(items.get(position).getName());
        // Both fields are reset on every bind before either branch writes them, because holders
        // are reused across rows and the two branches write different fields.
        TextFieldUtils.reset(holder.etRight);
        TextFieldUtils.reset(holder.etRight2);
        // Rows 0 and 1 show their category directly in the first field and hide the second field
        // and its label.
        if (position < 2) {
            holder.etRight.setText(items.get(position).getCategory());
            holder.tvRightText2.setVisibility(View.GONE);
            holder.etRight2.setVisibility(View.GONE);
        } else {
            holder.tvRightText2.setVisibility(View.VISIBLE);
            holder.etRight2.setVisibility(View.VISIBLE);
            holder.etRight2.setText(items.get(position).getCategory());
            // Example: row 3 with category "1.5" and row 1 with "20" shows "1.5" in the second
            // field and 30, formatted, in the first. items.get(1) is always in range here, since
            // reaching position 2 means at least three items.
            double factor = NumberFormatUtils.parseDoubleSafely(items.get(position).getCategory());
            double base = NumberFormatUtils.parseDoubleSafely(items.get(1).getCategory());
            double result = base * factor;
            holder.etRight.setText(NumberFormatUtils.formatDecimal(result));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.et_right)
        TextView etRight;
        @BindView(R.id.et_right_2)
        TextView etRight2;
        @BindView(R.id.tv_right_text2)
        TextView tvRightText2;
        @BindView(R.id.rl_root)
        View root;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnFocusChange({R.id.et_right, R.id.et_right_2})
        public void onClick(View view, boolean hasFocus) {
            // Losing focus does nothing; gaining it moves the cursor after the existing text
            // before anything is posted.
            if (hasFocus) {
                ((EditText) view).setSelection(((EditText) view).getEditableText().toString().length());
                // Maps the adapter position and the focused field to the value posted. Row 2's
                // first field gives 3; row 3 gives 5 or 4; row 4 gives 7 or 6. Other values are
                // posted unchanged.
                int position = getAdapterPosition();
                if (position == 2) {
                    if (view.getId() == R.id.et_right) {
                        position = 3;
                    }
                } else if (position == 3) {
                    if (view.getId() == R.id.et_right) {
                        position = 5;
                    } else {
                        position = 4;
                    }
                } else if (position == 4) {
                    if (view.getId() == R.id.et_right) {
                        position = 7;
                    } else {
                        position = 6;
                    }
                }
                // Listeners get only the mapped number, wrapped in a new TransactionInfo, not the
                // row's own item.
                RxBus.getInstance().post(new TransactionInfo(position));
            }
        }
    }
}
