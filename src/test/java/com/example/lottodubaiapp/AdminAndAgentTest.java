/*
 * Drives the main screen as an admin and as an agent against the backend that AppTest starts. It
 * covers selling, pricing and destroying a token, the bottom bar's screens, the draw machine's
 * spins, adding draw times under an Arabic locale, and failed or late replies. Results are read
 * from views and toasts and, where the app writes data, by querying the backend through call.
 */
package com.example.lottodubaiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.example.lottodubaiapp.ui.AddNextDrawFragment.NextDrawFragment;
import com.example.lottodubaiapp.ui.home.DrawMachineFragment;
import com.example.lottodubaiapp.ui.home.StartFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.skillinn.lottodubaiapp.R;

import app.draw.AddAlertSuccessListener;
import app.draw.AddDrawTimeFragment;
import app.draw.DrawMachineSuccessListener;
import device.Phone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AdminAndAgentTest extends AppTest {
    /**
     * Uses the default locale and zone, as the app does, so expected draw times begin with the
     * same date string the app writes.
     */
    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Test
    public void theSellButtonChecksDrawsAndDestroysTokens() throws Exception {
        MainActivity main = main("9", "admin");
        main.adminSellButton.performClick();
        NextDrawFragment sell = (NextDrawFragment) MainScreenTest.shown(main);
        // The header joins the session's id, role and name, and session() stores the name as role
        // plus -user.
        assertEquals("9 admin admin-user", sell.adminInfo.getText().toString());

        // Each click stops at the first failing check: a three-digit token is refused first, then
        // the missing priority, then the missing date.
        sell.tokenNoInput.setText("432");
        sell.drawButton.performClick();
        assertNotNull(sell.tokenNoInput.getError());
        sell.tokenNoInput.setText("4321");
        sell.drawButton.performClick();
        assertNotNull(sell.tokenPriorityInput.getError());
        sell.tokenPriorityInput.setText("2");
        sell.drawButton.performClick();
        assertNotNull(sell.drawDateInput.getError());

        long now = SystemClock.uptimeMillis();
        // An ACTION_UP touch on the date field opens a time picker. Confirming 9:05 fills today's
        // date with seconds set to zero.
        sell.drawDateInput.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(9, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(today() + "T09:05:00", sell.drawDateInput.getText().toString());

        sell.drawButton.performClick();
        Phone.settle();
        assertEquals("Token drawn successfully", ShadowToast.getTextOfLatestToast());
        // The backend stores an expiry of 10:06, one hour and one minute after the 09:05 draw
        // time.
        assertEquals(today() + "T10:06:00", call("GET", "TokenManagement/GetTokenDetail?model=4321", null).getJSONObject("content").getString("expiryDate"));

        sell.checkPriceButton.performClick();
        Phone.settle();
        assertEquals("Token 4321: 2nd prize", sell.currentTokenPrice.getText().toString());

        sell.destroyButton.performClick();
        Phone.settle();
        // call() keeps the HTTP code in the status field, so a 404 here shows the destroy removed
        // the token.
        assertEquals(404, call("GET", "TokenManagement/GetTokenDetail?model=4321", null).getInt("status"));
        sell.checkPriceButton.performClick();
        Phone.settle();
        assertEquals("Token details not found, please try again!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBottomBarOpensTheAgentsScreens() throws Exception {
        MainActivity main = main("2", "agent");
        BottomNavigationView bar = main.findViewById(R.id.bottom_navigation);
        // Each pair is a bottom bar item and the fragment class it must show. The loop ends on the
        // add-draw-time item, so that fragment is the one shown afterwards.
        Object[][] items = {{R.id.nav_start, StartFragment.class}, {R.id.nav_next_draw, NextDrawFragment.class},
                {R.id.nav_draw_machine, DrawMachineFragment.class}, {R.id.nav_add_draw_time, AddDrawTimeFragment.class}};
        for (Object[] item : items) {
            bar.setSelectedItemId((Integer) item[0]);
            assertTrue(((Class<?>) item[1]).isInstance(MainScreenTest.shown(main)));
        }

        AddDrawTimeFragment addTime = (AddDrawTimeFragment) MainScreenTest.shown(main);
        addTime.timePicker.setHour(9);
        addTime.timePicker.setMinute(5);
        addTime.getView().findViewById(R.id.btn_add_draw_time).performClick();
        Phone.settle();
        assertEquals("Next draw at...=" + today() + "T09:05:00", ShadowToast.getTextOfLatestToast());
        JSONArray alerts = call("GET", "TokenManagement/GetUserAlert", null).getJSONObject("content").getJSONArray("userAlert");
        assertEquals(today() + "T09:05:00", alerts.getJSONObject(alerts.length() - 1).getString("dTime"));
    }

    @Test
    public void theDrawMachineSpinsTheLastFourTokens() throws Exception {
        // draw() gives the four tokens priorities 1 to 4 in turn, and the far-future time keeps
        // them unexpired.
        draw("2099-01-01T10:00:00", "2468", "1357", "8642", "9753");
        MainActivity main = main("2", "agent");
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_draw_machine);
        DrawMachineFragment machine = (DrawMachineFragment) MainScreenTest.shown(main);
        Phone.passTime(70, false, () -> { });
        // Each row's four digit views read together give the token of that row's priority.
        assertEquals("2468", DrawSlotMachineTest.text(machine.firstPrizeDigit1, machine.firstPrizeDigit2, machine.firstPrizeDigit3, machine.firstPrizeDigit4));
        assertEquals("1357", DrawSlotMachineTest.text(machine.secondPrizeTitle1OneDigit1, machine.secondPrizeTitle1OneDigit2, machine.secondPrizeTitle1OneDigit3, machine.secondPrizeTitle1OneDigit4));
        assertEquals("8642", DrawSlotMachineTest.text(machine.secondPrizeTitle2Digit1, machine.secondPrizeTitle2Digit2, machine.secondPrizeTitle2Digit3, machine.secondPrizeTitle2Digit4));
        assertEquals("9753", DrawSlotMachineTest.text(machine.secondPrizeTitle3Digit1, machine.secondPrizeTitle3Digit2, machine.secondPrizeTitle3Digit3, machine.secondPrizeTitle3Digit4));
    }

    @Test
    public void aDrawTimeIsSentInTheServersDigitsAndARefusedOneIsTold() throws Exception {
        // today is computed before switching to ar-EG, so the expected string keeps ASCII digits;
        // the stored alert matching it shows the app sends those digits under an Arabic locale.
        String today = today();
        MainActivity main = main("2", "agent");
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_add_draw_time);
        AddDrawTimeFragment addTime = (AddDrawTimeFragment) MainScreenTest.shown(main);
        addTime.timePicker.setHour(21);
        addTime.timePicker.setMinute(7);
        inLanguage("ar-EG", () -> addTime.getView().findViewById(R.id.btn_add_draw_time).performClick());
        Phone.settle();
        JSONArray alerts = call("GET", "TokenManagement/GetUserAlert", null).getJSONObject("content").getJSONArray("userAlert");
        assertEquals(today + "T21:07:00", alerts.getJSONObject(alerts.length() - 1).getString("dTime"));

        addTime.progressBar.setVisibility(View.VISIBLE);
        // A reply with isSuccess false must hide the progress bar and show the refusal toast.
        new AddAlertSuccessListener(addTime, today + "T21:07:00").onResponse(new JSONObject().put("isSuccess", false));
        assertEquals(View.INVISIBLE, addTime.progressBar.getVisibility());
        assertEquals("Schedule not added please try again!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDrawMachineTellsAFailedRequestAndStopsWhenTheAppCloses() throws Exception {
        MainActivity main = main("2", "agent");
        BottomNavigationView bar = main.findViewById(R.id.bottom_navigation);
        // Selecting the tab while offline makes the draws request fail, which hides the loader and
        // shows the failure toast.
        DrawMachineFragment failed = offline(() -> {
            bar.setSelectedItemId(R.id.nav_draw_machine);
            return (DrawMachineFragment) MainScreenTest.shown(main);
        });
        assertEquals(View.INVISIBLE, failed.progressBar.getVisibility());
        assertEquals("Draws not loaded please try again!", ShadowToast.getTextOfLatestToast());
        Phone.passTime(8, false, () -> { });
        failed.progressBar.setVisibility(View.VISIBLE);
        // A reply whose content has no drawnToken array still hides the progress bar.
        new DrawMachineSuccessListener(failed).onResponse(new JSONObject().put("content", new JSONObject()));
        assertEquals(View.INVISIBLE, failed.progressBar.getVisibility());

        draw("2098-01-01T10:00:00", "1470", "2581", "3692", "4703");
        session("2", "agent");
        // The activity is built through a controller so it can be destroyed partway through a
        // draw.
        ActivityController<MainActivity> closing = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) closing.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_draw_machine);
        DrawMachineFragment machine = (DrawMachineFragment) MainScreenTest.shown(closing.get());
        Phone.passTime(8, false, () -> { });
        assertEquals(1, machine.stage);
        // Destroying the screen at stage 1 and letting more time pass must not throw.
        closing.pause().stop().destroy();
        Phone.passTime(10, false, () -> { });
    }

    @Test
    public void testActivityShowsTheFourthToken() throws Exception {
        draw("1999-01-01T10:00:00", "0001", "0002", "0003", "0004");
        // This first click comes on an activity whose requests Phone.settle has not yet run.
        Robolectric.buildActivity(TestActivity.class).setup().get().testButton.performClick();
        TestActivity test = start(TestActivity.class);
        test.testButton.performClick();
        // The toast shows the priority-4 token from the draw stored just before.
        assertEquals("Priority=  4  Token= 0004", ShadowToast.getTextOfLatestToast());
    }
}
