/*
 * Lists the salary records saved as JSON in preferences. initView sets up a vertical RecyclerView
 * with HistoryViewBind registered for SalaryViewBean items. initData runs HistoryLoader, which
 * reads and parses the stored list on an io thread and hands it to the adapter on the main thread.
 */
package com.beltezo.overtime.setting.history;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.beltezo.overtime.R;
import com.beltezo.overtime.widget.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.List;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import unnamed.HttpErrorHandler;
import unnamed.MultiTypeAdapter;
import unnamed.PrefsHelper;
import unnamed.ResourceUtils;

@Route(path = "/setting/SettingHistoryActivity")
public class SettingHistoryActivity extends BaseActivity {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private MultiTypeAdapter adapter;

    public static void start() {
        ARouter.getInstance().build("/setting/SettingHistoryActivity").navigation();
    }

    @Override
    protected void initView() {
        super.initView();
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView
                    .State state) {
                // Adds 1 px below every row, so rows are separated by a thin strip of whatever
                // lies behind the RecyclerView.
                outRect.set(0, 0, 0, 1);
            }
        });
        adapter = new MultiTypeAdapter();
        adapter.registerBinder(new HistoryViewBind(SalaryViewBean.class));
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        //设置标题
        setTitle(ResourceUtils.getString(R.string.overtime_099));

        HistoryLoader.load().subscribe(new Consumer<List<SalaryViewBean>>() {
            @Override
            public void accept(List<SalaryViewBean> list) throws Exception {
                // addItems appends to what the adapter holds, then notifyDataSetChanged redraws
                // every row.
                adapter.addItems(list);
                adapter.notifyDataSetChanged();
            }
        }, new HttpErrorHandler() {
            @Override
            public void showError(Throwable throwable, String msg) {
                // Load or parse failures are only printed, and the list stays empty.
                throwable.printStackTrace();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_history;
    }

    static class HistoryLoader {

        static Observable<List<SalaryViewBean>> load() {
            // subscribeOn(io) keeps the preference read and parse off the main thread, and
            // observeOn(mainThread) delivers the list where the adapter may be touched.
            return Observable.create(new ObservableOnSubscribe<List<SalaryViewBean>>() {
                @Override
                public void subscribe(ObservableEmitter<List<SalaryViewBean>> emitter) throws
                        Exception {
                    String viewBeanJson = PrefsHelper.getString("key_str_6", "");

                    // The anonymous TypeToken subclass keeps the generic List<SalaryViewBean> type
                    // that erasure would lose, so Gson builds SalaryViewBean elements rather than
                    // maps.
                    Type type = new TypeToken<List<SalaryViewBean>>() {
                    }.getType();
                    // Malformed JSON makes fromJson throw; Observable.create passes that exception
                    // to the subscriber's error callback.
                    List<SalaryViewBean> list = new Gson().fromJson(viewBeanJson,
                            type);
                    // If fromJson yields null, nothing is emitted and the stream only completes,
                    // leaving the adapter untouched.
                    if (list != null) {
                        emitter.onNext(list);
                    }
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}
