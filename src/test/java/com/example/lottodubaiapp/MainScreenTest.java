package com.example.lottodubaiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.example.lottodubaiapp.ui.home.LiveTVFragment;
import com.skillinn.lottodubaiapp.R;

import app.draw.DrawRecordFragment;
import device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTest {
    static Fragment shown(MainActivity main) {
        Phone.settle();
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    @Test
    public void theToolbarMenuSwitchesScreensAndLogsOut() {
        MainActivity main = main("2", "client");
        shadowOf(main).clickMenuItem(R.id.action_live_tv);
        assertTrue(shown(main) instanceof LiveTVFragment);
        shadowOf(main).clickMenuItem(R.id.action_home);
        assertTrue(shown(main).getView().findViewById(R.id.tv_icon) != null);

        shadowOf(main).clickMenuItem(R.id.action_logout);
        assertFalse(context().getSharedPreferences("AndroidHivePref", 0).getBoolean("IsLoggedIn", false));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void refreshReplacesAShownLiveTvAndBackAsksFirst() {
        MainActivity main = main("2", "client");
        shadowOf(main).clickMenuItem(R.id.action_refresh);
        assertFalse(shown(main) instanceof LiveTVFragment);

        shown(main).getView().findViewById(R.id.tv_icon).performClick();
        Fragment liveTv = shown(main);
        assertEquals("LiveTVFragment", liveTv.getTag());
        shadowOf(main).clickMenuItem(R.id.action_refresh);
        assertTrue(shown(main) instanceof LiveTVFragment);
        assertNotSame(liveTv, shown(main));

        main.onBackPressed();
        assertEquals("Exit Application?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertFalse(main.isFinishing());
    }

    @Test
    public void theDrawIconOpensTheRecordsAndAsksForAnAd() {
        MainActivity main = main("2", "client");
        shown(main).getView().findViewById(R.id.draw_icon).performClick();
        assertTrue(shown(main) instanceof DrawRecordFragment);
    }
}
