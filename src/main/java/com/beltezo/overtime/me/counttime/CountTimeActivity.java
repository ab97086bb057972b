/*
 * Lets the user pick countDay, the day of the month on which each count period starts;
 * CountViewModel.periodOf and ChargebackModel read this value. initData builds one MeItem row per
 * day from 1 to 28 on a background thread and sets the adapter on the UI thread. A tap stores the
 * chosen day in the preference table, posts MeViewModel.InfoChangedEvent for its listeners, and
 * closes the screen.
 */
package com.beltezo.overtime.me.counttime;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.beltezo.overtime.R;
import com.beltezo.overtime.me.MeViewModel;
import com.beltezo.overtime.widget.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppHolder;
import unnamed.BackgroundExecutor;
import unnamed.KeyValueRecord;
import unnamed.MeAdapter;
import unnamed.MeItem;
import unnamed.NumberParser;
import unnamed.ResourceUtils;
import unnamed.RxBus;

/**
 * The count period: the day of the month on which each period starts (countDay), one row a day,
 * the current one checked.
 */
@Route(path = "/me/CountTimeActivity")
public class CountTimeActivity extends BaseActivity {
    /** Days that every month has. */
    private static final int DAYS = 28;

    private ListView lvContent;

    public static void initTitleView() {
        ARouter.getInstance().build("/me/CountTimeActivity").navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_count_time;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(ResourceUtils.getString(R.string.overtime_044));
        lvContent = findViewById(R.id.lv_content);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The list position starts at 0, so row 0 stores "1" and the last row
                        // stores "28". The day is saved as text under the key the period code
                        // reads.
                        AppHolder.database.preferenceDao().saveAll(new KeyValueRecord("countDay", String.valueOf(position + 1)));
                        RxBus.getInstance().post(new MeViewModel.InfoChangedEvent());
                        // finish is moved back to the UI thread and comes after the write, so the
                        // screen closes only once the day is stored.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // This uses the same default as the period code: an unset or unreadable countDay
                // counts as day 1.
                int countDay = NumberParser.parseIntOrDefault(AppHolder.database.preferenceDao().getValue("countDay"), 1);
                final List<MeItem> items = new ArrayList<>();
                for (int day = 1; day <= DAYS; day++) {
                    MeItem item = new MeItem();
                    // The badge count carries the day number and visible marks the current day. A
                    // stored day outside 1..28 marks no row.
                    item.setBadgeCount(day);
                    item.setVisible(day == countDay);
                    items.add(item);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lvContent.setAdapter(new MeAdapter(items));
                    }
                });
            }
        });
    }
}
