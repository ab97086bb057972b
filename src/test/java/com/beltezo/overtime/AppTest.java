/*
 * Base class for the Robolectric tests. Each test gets the Application that Robolectric created,
 * and after each test the static state that outlives that Application is reset, so the next test
 * starts like a fresh process. settle mixes real sleeps with main-looper time so background
 * threads can post results back. waitUntil repeats settle until a condition holds, and startNext
 * builds the activity that an earlier startActivity requested. inBackground blocks on
 * BackgroundExecutor for database calls.
 */
package com.beltezo.overtime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltezo.overtime.core.OvertimeApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import stubserver.AccountServer;

import unnamed.AccountManager;
import unnamed.AppHolder;
import unnamed.BackgroundExecutor;
import unnamed.HttpHeaderHelper;
import unnamed.UserInfo;

/**
 * Base of the Robolectric tests: the app as its Application starts it, and screens opened as a
 * user opens them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** the stand-in account server, which the app's base URLs point at */
    protected static final AccountServer SERVER = AccountServer.start();

    protected Application app;

    @Before
    public void startApp() {
        // OvertimeApplication.onCreate has set up AppHolder and the router
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopApp() throws Exception {
        // work that clicks left on the looper, such as ButterKnife's debounce reset, runs first
        shadowOf(Looper.getMainLooper()).idle();
        // ARouter's state is static and outlives the test's Application: start it anew each test
        ARouter.openDebug();
        // openDebug is called first because ARouter's destroy only takes effect in debug mode.
        ARouter.getInstance().destroy();
        // a new process starts signed out until it loads the stored account
        AccountManager.getInstance().setUserInfo(new UserInfo());
        HttpHeaderHelper.setAuthorization("", "");
        // the start's init runs once a process
        Field initialized = OvertimeApplication.class.getDeclaredField("initialized");
        // setAccessible lets the test reset a private static flag; set(null, false) works because
        // the field is static.
        initialized.setAccessible(true);
        initialized.set(null, false);
        AppHolder.initialized = false;
        // The database is closed and dropped so the next test's initDatabase opens a new one; the
        // null check covers tests that never opened it.
        if (AppHolder.database != null) {
            AppHolder.database.close();
            AppHolder.database = null;
        }
    }

    /** Runs a database call off the main thread, as the app does (Room refuses the main thread). */
    protected static <T> T inBackground(Callable<T> call) throws Exception {
        // Future.get blocks the calling thread until the call finishes and rethrows its failure
        // wrapped in ExecutionException.
        return BackgroundExecutor.getInstance().submit(call).get();
    }

    /** The activity that the last opener started, created and resumed. */
    protected <T extends Activity> T startNext(Class<T> type) {
        // getNextStartedActivity removes the intent from the application's queue, so each started
        // activity can be taken only once.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // A null intent also ends up here, and the message then reads "but null".
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + type.getName() + ", but " + intent);
        }
        // setup() takes the activity through create, start, postCreate, resume and visible before
        // the looper settles.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(200);
        return activity;
    }

    /** Runs the main looper until the condition holds (10 s at most: the first use of a class is slow). */
    protected static void waitUntil(BooleanSupplier condition) {
        // 500 rounds of at least 20 ms each give the 10 s cap; when time runs out the method
        // returns quietly and leaves the caller's assertion to fail.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            settle(20);
        }
    }

    /** Runs the main looper for a while of wall time, so background work can post back. */
    protected static void settle(long millis) {
        // The do-while runs at least once, so settle(0) still moves the looper on by 10 ms.
        long end = System.currentTimeMillis() + millis;
        do {
            // the main looper's clock moves on too, so delayed work and layout passes run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops early, skipping the final idle.
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        // A last idle runs whatever the final sleep let background threads post, without moving
        // the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
