/*
 * Splash screen that stays up until two things have both happened: three seconds have passed, and
 * the main thread's message queue has gone idle once. At that idle point the application's
 * main-process initialization runs. Zip waits for one value from each source, so the screen lasts
 * at least three seconds and also until initialization returns. It then calls
 * MainActivity.initTitleView and finishes itself, and the back key is ignored throughout.
 */
package com.beltezo.overtime.start;

import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltezo.overtime.core.OvertimeApplication;
import com.beltezo.overtime.main.MainActivity;
import com.beltezo.overtime.widget.base.BaseActivity;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import unnamed.HttpErrorHandler;
import unnamed.StatisticsTracker;

@Route(path = "/start/MainActivity")
public class StartActivity extends BaseActivity {

    @Override
    public boolean needTopMargin() {
        // Returning false stops BaseActivity from shifting content below the title bar and makes
        // the title background transparent; the title itself is hidden in initViews.
        return false;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public int getLayoutId() {
        return com.beltezo.overtime.R.layout.activity_start;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleView.setVisibility(View.GONE);
    }

    @Override
    public void initTask() {
        super.initTask();
        Observable<Object> s = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                // subscribe runs on the subscribing thread, here the main thread during onCreate,
                // so the idle handler joins the main looper and initialization waits until
                // messages already queued are handled.
                Looper.myQueue().addIdleHandler(
                        new MessageQueue.IdleHandler() {
                            public boolean queueIdle() {
                                OvertimeApplication.instance.initIfMainProcess();
                                emitter.onNext(1);
                                emitter.onComplete();
                                // Returning false removes the idle handler, so initialization and
                                // the emission happen only once.
                                return false;
                            }
                        }
                );

            }
        });
        // The zipped value is never used; only its arrival matters. The subscription is kept in
        // disposables, the set BaseActivity hands to its lifecycle observer.
        disposables.add(Observable.zip(Observable.timer(3L, TimeUnit.SECONDS), s,
                new BiFunction<Long, Object, Object>() {
                    @Override
                    public Object apply(Long aBoolean, Object o) throws Exception {
                        return aBoolean;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object result) {
                                MainActivity.initTitleView();
                                finish();
                            }
                        },
                        new HttpErrorHandler() {
                            @Override
                            public void showError(Throwable e, String message) {
                                super.showError(e, message);

                            }
                        }
                ));
    }

    @Override
    public void initData() {
        super.initData();
        StatisticsTracker.getInstance().trackEvent("随手记加班_启动");
    }
}
