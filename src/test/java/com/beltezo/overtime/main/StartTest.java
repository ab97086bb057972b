/*
 * Drives the app's launch and home screens under Robolectric, from the splash screen through the
 * home list, the profile tab, market and group intents, and a deep link. Screens open through the
 * shadow application's queue of started intents. next() only peeks at that queue, so a wait can
 * watch it without removing anything, while getNextStartedActivity and startNext remove the intent
 * they return. Because of this, each click must be followed by exactly one take before the next
 * click's intent can be checked. home() gives the other tests a running MainActivity after the
 * app's init. Those tests then write settings and records straight into the database and call
 * pause and resume so the screen reloads them.
 */
package com.beltezo.overtime.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beltezo.overtime.AppTest;
import com.beltezo.overtime.R;
import com.beltezo.overtime.add.AddActivity;
import com.beltezo.overtime.base.route.SchemeFilterActivity;
import com.beltezo.overtime.core.OvertimeApplication;
import com.beltezo.overtime.count.CountActivity;
import com.beltezo.overtime.me.about.AboutActivity;
import com.beltezo.overtime.me.account.login.LoginActivity;
import com.beltezo.overtime.me.counttime.CountTimeActivity;
import com.beltezo.overtime.me.info.MyInfoActivity;
import com.beltezo.overtime.setting.SettingActivity;
import com.beltezo.overtime.start.StartActivity;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccountManager;
import unnamed.AppHolder;
import unnamed.KeyValueRecord;
import unnamed.OvertimeRecord;
import unnamed.PlatformConfig;
import unnamed.UrlInterceptor;
import unnamed.UserInfo;

public class StartTest extends AppTest {

    /**
     * Returns null while nothing has been started yet, Void.class for an intent with no component
     * (an implicit intent), and otherwise the target class. It does not consume the intent, so a
     * later startNext can still build that screen.
     */
    private Class<?> next() {
        Intent intent = shadowOf(app).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? Void.class : classOf(intent);
    }

    /**
     * Turns the intent's component name into a class. A name that cannot be loaded becomes an
     * AssertionError, so the test fails instead of having to declare a checked exception.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theLauncherStartRunsTheInitThenOpensTheHomeTab() {
        // The package's launcher intent has to resolve to StartActivity, so the test starts the
        // app the way the home screen would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // Back is ignored during the splash, and the screen stays open.
        start.onBackPressed();
        assertFalse(start.isFinishing());
        long begin = System.currentTimeMillis();
        // Waits for the splash to start its successor and requires at least 2500 ms to have passed
        // before it does.
        waitUntil(() -> next() != null);
        assertTrue(System.currentTimeMillis() - begin >= 2500);
        assertTrue(start.isFinishing());
        // the init: database and defaults, the JS bridge, the share SDK's app ids
        assertNotNull(AppHolder.database);
        // The bridge reports the jsbridge refresh URL as handled only once the init has registered
        // it, so true here shows the init ran.
        assertTrue(UrlInterceptor.getInstance().handleUrl(start, new android.webkit.WebView(start), "jsbridge://refresh"));
        assertEquals("YOUR_QQ_APP_ID", PlatformConfig.getDevInfo("qq").appId);
        MainActivity main = startNext(MainActivity.class);
        // The main screen opens on the home tab, with its list visible.
        assertTrue(((RadioButton) main.findViewById(R.id.cb_add)).isChecked());
        assertTrue(main.findViewById(R.id.ry_main).isShown());
    }

    /**
     * Runs the app init, then builds MainActivity from the next queued intent, which initTitleView
     * has just queued, and takes that intent off the queue. settle(200) gives the first
     * asynchronous load time to fill the list before callers read its rows.
     */
    private ActivityController<MainActivity> home() {
        OvertimeApplication.instance.initIfMainProcess();
        MainActivity.initTitleView();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        settle(200);
        return controller;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Saves the records through the DAO, off the main thread.
     */
    private static void save(OvertimeRecord... records) throws Exception {
        inBackground(() -> {
            AppHolder.database.overtimeDao().saveAll(records);
            return null;
        });
    }

    /**
     * Only time, hours, income and class type are set, and every other field keeps its default.
     */
    private static OvertimeRecord record(long time, double hours, double income) {
        OvertimeRecord record = new OvertimeRecord();
        record.setTime(time);
        record.setDuration(hours);
        record.setIncome(income);
        record.setClassType(1);
        return record;
    }

    @Test
    public void theHomeHeaderSumsThisPeriodAndTheLatestRowShowsTheNewestRecord() throws Exception {
        ActivityController<MainActivity> controller = home();
        MainActivity main = controller.get();
        RecyclerView list = main.findViewById(R.id.ry_main);
        // With no records saved, the third row (the latest-record row) shows the overtime_090
        // text.
        assertEquals(app.getString(R.string.overtime_090), text(list.getChildAt(2), R.id.tv_second_title));

        // the period starts on countDay: the day before it is left out, countDay itself is in
        Calendar day = Calendar.getInstance();
        // Uses day 2 unless today is the 1st, so that today always falls inside the period. On the
        // 15th, countDay is 2 and the period starts on the 2nd at 00:00. The record at that
        // instant counts, and the one an hour earlier (the 1st at 23:00) does not. On the 1st,
        // countDay is 1, and the earlier record lands on the previous month's last day.
        int countDay = day.get(Calendar.DAY_OF_MONTH) == 1 ? 1 : 2;
        day.set(Calendar.DAY_OF_MONTH, countDay);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        inBackground(() -> {
            AppHolder.database.preferenceDao().saveAll(new KeyValueRecord("countDay", String.valueOf(countDay)),
                    new KeyValueRecord("overtimeSetting", "5000,20,1.5,2,3"));
            return null;
        });
        save(record(day.getTimeInMillis(), 2.5, 60), record(day.getTimeInMillis() - 3600_000L, 3, 90));
        // Pausing and resuming makes the screen reload from the database, and the wait polls until
        // the new totals show.
        controller.pause().resume();
        waitUntil(() -> text(list.getChildAt(0), R.id.tv_overtime_income).equals("60.00"));
        // 5000 from the setting plus the one in-period record's 60 gives 5,060.00, shown with a
        // thousands separator. The 90 from the excluded record is left out.
        assertEquals("5,060.00", text(list.getChildAt(0), R.id.tv_income));
        // Only the 2.5-hour record is summed, and the 3-hour one before the count day is not.
        assertEquals("2.5", text(list.getChildAt(0), R.id.tv_overtime_hour));
        View latest = list.getChildAt(2);
        // The newest record is the one at the period's start (one hour after the other), so the
        // row shows its 2.5 hours and its 60.00 income.
        assertTrue(text(latest, R.id.tv_second_title).endsWith(" " + app.getString(R.string.base_005) + " 2.5" + app.getString(R.string.overtime_025)));
        assertEquals("60.00", text(latest, R.id.tv_right_text));

        // The date, the latest row and the second row each open a screen. Each intent is taken
        // before the next click, so every assertion sees only its own click's intent.
        list.getChildAt(0).findViewById(R.id.tv_date).performClick();
        assertEquals(CountActivity.class, classOf(shadowOf(app).getNextStartedActivity()));
        settle(20);
        latest.performClick();
        assertEquals(CountActivity.class, classOf(shadowOf(app).getNextStartedActivity()));
        settle(20);
        list.getChildAt(1).performClick();
        assertEquals(AddActivity.class, classOf(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void beforeTheCountDayThePeriodIsTheOneThatBeganTheMonthBefore() throws Exception {
        ActivityController<MainActivity> controller = home();
        RecyclerView list = controller.get().findViewById(R.id.ry_main);
        Calendar today = Calendar.getInstance();
        // later than today, but for the 28th and after, when the last count day (28) has passed
        int countDay = Math.min(today.get(Calendar.DAY_OF_MONTH) + 1, 28);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        inBackground(() -> {
            AppHolder.database.preferenceDao().saveAll(new KeyValueRecord("countDay", String.valueOf(countDay)));
            return null;
        });
        save(record(today.getTimeInMillis(), 1.5, 45));
        controller.pause().resume();
        // Today's record shows in the header, which proves it counted toward the period that began
        // last month.
        waitUntil(() -> text(list.getChildAt(0), R.id.tv_overtime_income).equals("45.00"));

        list.getChildAt(0).findViewById(R.id.tv_date).performClick();
        // CountActivity is built from the intent the date click queued, so it opens on the same
        // period the header showed.
        CountActivity count = Robolectric.buildActivity(CountActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The count screen's list reaches two items, and its income total matches the header's
        // 45.00.
        waitUntil(() -> ((RecyclerView) count.findViewById(R.id.rv_content)).getAdapter().getItemCount() == 2);
        assertEquals("45.00", text(count.getWindow().getDecorView(), R.id.tv_income));
    }

    @Test
    public void theTabsSwitchAndTheProfileRowsOpenTheirScreens() {
        MainActivity main = home().get();
        RadioButton homeTab = main.findViewById(R.id.cb_add);
        RadioButton meTab = main.findViewById(R.id.cb_me);
        // Switching to the profile tab unchecks the home tab and hides the home list.
        meTab.performClick();
        settle(50);
        assertTrue(meTab.isChecked());
        assertFalse(homeTab.isChecked());
        assertFalse(main.findViewById(R.id.ry_main).isShown());
        View profile = main.findViewById(R.id.v_account).getRootView();
        // While signed out, the account row shows overtime_056.
        assertEquals(app.getString(R.string.overtime_056), text(main.findViewById(R.id.v_account), R.id.tv_right_text));
        // The setting and count-day rows read the seeded defaults: 0 from the first field of
        // overtimeSetting and 1 from countDay.
        assertEquals("0" + app.getString(R.string.overtime_008), text(main.findViewById(R.id.v_setting), R.id.tv_right_text));
        assertEquals("1" + app.getString(R.string.overtime_031), text(main.findViewById(R.id.v_count_time), R.id.tv_right_text));

        // Rows and expected screens are paired by index. While signed out, both the account row
        // and the recommend row lead to LoginActivity.
        int[][] rows = {{R.id.v_account}, {R.id.v_setting}, {R.id.v_count_time}, {R.id.v_recommend}, {R.id.v_about}};
        Class<?>[] opened = {LoginActivity.class, SettingActivity.class, CountTimeActivity.class, LoginActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i][0]).performClick();
            settle(20);
            assertEquals(opened[i], classOf(shadowOf(app).getNextStartedActivity()));
        }
        // Once a user with an id is set, the same account row opens MyInfoActivity instead of the
        // login screen.
        UserInfo user = new UserInfo();
        user.setUserId("7");
        user.setMobile("13700000000");
        AccountManager.getInstance().setUserInfo(user);
        main.findViewById(R.id.v_account).performClick();
        settle(20);
        assertEquals(MyInfoActivity.class, classOf(shadowOf(app).getNextStartedActivity()));
        assertNotNull(profile);

        // Switching back restores the home tab's check and shows the list again.
        homeTab.performClick();
        settle(50);
        assertTrue(homeTab.isChecked());
        assertFalse(meTab.isChecked());
        assertTrue(main.findViewById(R.id.ry_main).isShown());
    }

    @Test
    public void rateTheAppAndJoinTheQqGroupNeedTheirApps() {
        MainActivity main = home().get();
        main.findViewById(R.id.cb_me).performClick();
        settle(20);
        // With nothing registered to handle market links, rating the app shows the base_014 toast
        // and starts nothing.
        main.findViewById(R.id.v_comment).performClick();
        settle(20);
        assertEquals(app.getString(R.string.base_014), ShadowToast.getTextOfLatestToast());

        for (String market : new String[] {"com.android.vending", "com.taobao.appcenter"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = market;
            info.activityInfo.name = "Details";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details")), info);
        }
        main.findViewById(R.id.v_comment).performClick();
        settle(20);
        Intent market = shadowOf(main).getNextStartedActivity();
        // The market link carries the app's own package as its id.
        assertEquals("market://details?id=com.beltezo.overtime", market.getDataString());
        assertEquals("com.taobao.appcenter", market.getPackage());   // the earlier one in its list

        // From here on, starting an intent that nothing resolves throws, which lets the group-join
        // click reach its failure path and show overtime_047.
        shadowOf(app).checkActivities(true);
        main.findViewById(R.id.v_add).performClick();
        settle(20);
        assertEquals(app.getString(R.string.overtime_047), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeepLinkStartsTheAppAndOpensTheLinkedScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("overtime://app/me/AboutActivity"));
        Activity filter = Robolectric.buildActivity(SchemeFilterActivity.class, link).setup().get();
        assertTrue(filter.isFinishing());
        StartActivity start = startNext(StartActivity.class);
        waitUntil(() -> next() != null);
        assertTrue(start.isFinishing());
        startNext(MainActivity.class);
        settle(100);
        assertEquals(AboutActivity.class, classOf(shadowOf(app).getNextStartedActivity()));
    }
}
