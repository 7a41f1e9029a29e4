/*
 * Checks the draw records screen a client reaches from the start screen: picking a day lists that
 * day's draws in time order under one date header, an empty day shows the no-draw label, and
 * failed or late replies leave the screen quiet. Draws are stored through AppTest's backend calls
 * before the screen asks for them.
 */
package com.example.lottodubaiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.skillinn.lottodubaiapp.R;

import app.draw.DrawRecordFragment;
import app.draw.DrawRecordSuccessListener;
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

@RunWith(RobolectricTestRunner.class)
public class DrawRecordTest extends AppTest {
    /**
     * Logs in as client 2 and taps the draw icon on the first shown fragment to open the records
     * screen.
     */
    static DrawRecordFragment records() {
        MainActivity main = main("2", "client");
        MainScreenTest.shown(main).getView().findViewById(R.id.draw_icon).performClick();
        return (DrawRecordFragment) MainScreenTest.shown(main);
    }

    /**
     * monthOfYear is zero-based, as DatePickerDialog expects, so 2020, 8, 5 picks 5 September
     * 2020. Settling lets the records request finish.
     */
    static void pick(DrawRecordFragment records, int year, int monthOfYear, int day) {
        records.getView().findViewById(R.id.btn_chk_record).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, monthOfYear, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.settle();
    }

    @Test
    public void aPickedDaysDrawsAreListedUnderOneDateHeader() throws Exception {
        // The 14:00 draw is stored first, yet the 10:00 draw is listed first, so rows are ordered
        // by time.
        draw("2020-09-05T14:00:00", "5555", "6666", "7777", "8888");
        draw("2020-09-05T10:00:00", "1111", "2222", "3333", "4444");
        DrawRecordFragment records = records();
        pick(records, 2020, 8, 5);
        assertEquals("2020-09-05", records.dateText.getText().toString());
        ListAdapter adapter = records.listView.getAdapter();
        assertEquals(2, adapter.getCount());
        View first = adapter.getView(0, null, new FrameLayout(context()));
        View second = adapter.getView(1, null, new FrameLayout(context()));
        assertEquals("Saturday, September 5, 2020", text(first, R.id.drawn_token_date));
        assertEquals("10:00", text(first, R.id.drawn_token_time));
        assertEquals("1st(1111)2nd(2222)*(3333)*(4444)", text(first, R.id.drawn_token_nos));
        assertEquals("14:00", text(second, R.id.drawn_token_time));
        // Only the first row of a day shows the date header; later rows hide it with GONE.
        assertEquals(View.GONE, second.findViewById(R.id.drawn_token_date).getVisibility());
        assertEquals(View.INVISIBLE, records.noDrawText.getVisibility());
    }

    @Test
    public void aDayWithoutDrawsShowsTheLabelAndABrokenGroupTheError() throws Exception {
        DrawRecordFragment records = records();
        // Month 10 is November, so the header reads 2001-11-15.
        pick(records, 2001, 10, 15);
        assertEquals("2001-11-15", records.dateText.getText().toString());
        assertEquals(View.VISIBLE, records.noDrawText.getVisibility());
        assertEquals(View.INVISIBLE, records.timeText.getVisibility());

        // The fifth token gets priority 4 % 4 + 1 = 1 again, so that day's group repeats a
        // priority, and the test expects the server-error toast.
        draw("2020-09-07T10:00:00", "1111", "2222", "3333", "4444", "5555");
        pick(records, 2020, 8, 7);
        assertEquals("Server error 404! ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRequestEndsTheLoaderAndAReplyAfterTheAppClosesIsDropped() throws Exception {
        DrawRecordFragment records = records();
        offline(() -> {
            pick(records, 2020, 8, 5);
            return null;
        });
        assertEquals(View.INVISIBLE, records.progressBar.getVisibility());
        assertEquals("Draws not loaded please try again!", ShadowToast.getTextOfLatestToast());

        session("2", "client");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainScreenTest.shown(main.get()).getView().findViewById(R.id.draw_icon).performClick();
        DrawRecordFragment closed = (DrawRecordFragment) MainScreenTest.shown(main.get());
        // The reply arrives after the activity is destroyed, and records staying null shows it was
        // dropped.
        main.pause().stop().destroy();
        new DrawRecordSuccessListener(closed).onResponse(new JSONObject().put("content", new JSONObject().put("drawnToken", new JSONArray())));
        assertNull(closed.records);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
