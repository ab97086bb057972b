/*
 * Shows the records of the current count period in a list, with a header of their totals on top,
 * and keeps the list in step with the database. CountViewModel.loadRecords builds the rows in the
 * background, and load copies them into items and redraws the list. Taps arrive as position events
 * on RxBus. An edit event opens the add screen on the record at that position; a delete event
 * removes the record through the view model and then reloads. Positions index items directly, so
 * the header is at position 0 and the records start at 1.
 */
package com.beltezo.overtime.count;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.beltezo.overtime.R;
import com.beltezo.overtime.add.AddActivity;
import com.beltezo.overtime.widget.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import unnamed.MultiTypeAdapter;
import unnamed.OvertimeRecord;
import unnamed.ResourceUtils;
import unnamed.RxBus;

/**
 * The count screen: this period's records under a header of their totals. Tapping a record edits
 * it, its delete removes it.
 */
@Route(path = "/count/CountActivity")
public class CountActivity extends BaseActivity {
    private CountViewModel viewModel;
    private MultiTypeAdapter adapter;
    /**
     * Holds the header String[] at index 0 and the records after it. It is the same object passed
     * to the adapter's constructor, and every load refills it in place.
     */
    private final ArrayList<Object> items = new ArrayList<>();

    public static void initTitleView() {
        ARouter.getInstance().build("/count/CountActivity").navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_count;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(ResourceUtils.getString(R.string.count_title));
        RecyclerView list = findViewById(R.id.rv_content);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(items);
        // The binder is chosen by the item's class: the header row is a String[] and each record
        // is an OvertimeRecord.
        adapter.registerBinder(new HeadViewBind(String[].class));
        adapter.registerBinder(new ListItemViewBind(OvertimeRecord.class));
        list.setAdapter(adapter);
        viewModel = ViewModelProviders.of(this).get(CountViewModel.class);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both subscriptions are kept in disposables and delivered on the main thread, because
        // they read items and start screens.
        disposables.add(RxBus.getInstance().toObservable(CountViewModel.ItemEditEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CountViewModel.ItemEditEvent>() {
                    @Override
                    public void accept(CountViewModel.ItemEditEvent event) throws Exception {
                        // The cast holds only when the position belongs to a record; position 0 is
                        // the header.
                        AddActivity.startEdit((OvertimeRecord) items.get(event.position));
                    }
                }));
        disposables.add(RxBus.getInstance().toObservable(CountViewModel.ItemDeleteEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CountViewModel.ItemDeleteEvent>() {
                    @Override
                    public void accept(CountViewModel.ItemDeleteEvent event) throws Exception {
                        // delete calls back on its background thread, so the reload is moved to
                        // the UI thread, where LiveData.observe has to be called.
                        viewModel.delete((OvertimeRecord) items.get(event.position), new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        load();
                                    }
                                });
                            }
                        });
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // also after the add screen saved an edited record
        load();
    }

    private void load() {
        // Each call observes a new LiveData from loadRecords, which receives one list when its
        // query ends. The observer runs on the main thread while this screen is at least started.
        viewModel.loadRecords().observe(this, new Observer<List<Object>>() {
            @Override
            public void onChanged(List<Object> records) {
                items.clear();
                items.addAll(records);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
