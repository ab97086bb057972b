/*
 * Shows the home screen as one RecyclerView driven by a MultiTypeAdapter. initView creates the
 * adapter, and initListeners uses it, so initView must run first. initListeners registers binders
 * for String[] headers, Object add rows and ItemInfo rows, then seeds a header with zero amounts
 * and the add row. onResume asks both view models for fresh data: the header array replaces the
 * header item, and the ItemInfo list replaces all ItemInfo rows.
 */
package com.beltezo.overtime.main.show;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.beltezo.overtime.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.DateFormatUtils;
import unnamed.ItemInfo;
import unnamed.MultiTypeAdapter;

public class MainFragment extends BaseFragment {

    @BindView(R.id.ry_main) RecyclerView ryMain;

    private MultiTypeAdapter adapter;
    private OvertimeDataViewModel overtimeDataViewModel;
    private ArrayList<Object> items;
    private MainViewModel mainViewModel;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView() {
        super.initView();
        ryMain.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MultiTypeAdapter();
        ryMain.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        overtimeDataViewModel = ViewModelProviders.of(this).get(OvertimeDataViewModel.class);
        mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        items = new ArrayList<>();
        adapter.registerBinder(new HeadViewBind(activity, String[].class));
        adapter.registerBinder(new AddViewBind( activity,Object.class));
        ListItemViewBind itemViewBind = new ListItemViewBind(activity, ItemInfo.class);
        adapter.registerBinder(itemViewBind);
        // The adapter is given the empty list before the items are added, so addItem fills this
        // list. The header lands at position 0 and the add row at position 1, which is what the
        // position checks in ListItemViewBind assume.
        adapter.setItems(items);
        // A placeholder header so the list shows the current month with zero totals until
        // loadOvertimeData posts real values.
        adapter.addItem(new String[]{
                DateFormatUtils.formatYearMonth(System.currentTimeMillis()),
                "0.00", "0.00", "0.0"});
        adapter.addItem(new Object());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a new background load and observes the new LiveData with the activity
        // as lifecycle owner.
        overtimeDataViewModel.loadOvertimeData().observe(activity, new Observer<String[]>() {
            @Override 
            public void onChanged(String[] o) {
                // The result has the same String[] type as the placeholder header, so replaceItem
                // updates the header row rather than adding one.
                adapter.replaceItem(o);
                adapter.notifyDataSetChanged();
            }
        });
        // 首页列表
        mainViewModel.loadSummary().observe(activity, new Observer<List<ItemInfo>>() {
            @Override public void onChanged(List<ItemInfo> list) {
                // Earlier ItemInfo rows are removed before the new list is added, so they are
                // replaced on every resume rather than piling up. The new rows start at position 2
                // after the header and add row.
                adapter.removeItemsOfType(ItemInfo.class);
                adapter.addItems(list);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
