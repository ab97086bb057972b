/*
 * Checks that AboutActivity, opened through the intent initTitleView queues, titles itself with
 * overtime_032 and shows the app name above the version.
 */
package com.beltezo.overtime.me;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.beltezo.overtime.AppTest;
import com.beltezo.overtime.R;
import com.beltezo.overtime.me.about.AboutActivity;

import org.junit.Test;

public class AboutActivityTest extends AppTest {

    @Test
    public void opensByRouteAndShowsNameAndVersion() {
        AboutActivity.initTitleView();
        AboutActivity about = startNext(AboutActivity.class);
        assertEquals(app.getString(R.string.overtime_032), about.getTitle().toString());
        // The version follows the app name after a single newline.
        assertEquals(app.getString(R.string.app_name) + "\n1.0.0", ((TextView) about.findViewById(R.id.tv_des)).getText().toString());
    }
}
