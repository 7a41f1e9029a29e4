package com.example.lottodubaiapp;

import static org.junit.Assert.assertEquals;

import device.Phone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DrawSlotMachineTest extends AppTest {
    @Test
    public void fourSpinsFillThePrizeRows() throws Exception {
        String drawTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() + 60_000));
        String[] numbers = {"1234", "5678", "9012", "3456"};
        for (int priority = 4; priority >= 1; priority--) {
            call("POST", "TokenManagement/DrawnToken", new JSONObject().put("drawnDateTime", drawTime)
                    .put("tokenNo", numbers[priority - 1]).put("tokenPriority", String.valueOf(priority)).put("drawnById", "1"));
        }
        DrawSlotMachineActivity draw = start(DrawSlotMachineActivity.class);
        Phone.passTime(70, false, () -> { });
        assertEquals("1234", text(draw.firstPrizeDigit1, draw.firstPrizeDigit2, draw.firstPrizeDigit3, draw.firstPrizeDigit4));
        assertEquals("3456", text(draw.secondPrize3Digit1, draw.secondPrize3Digit2, draw.secondPrize3Digit3, draw.secondPrize3Digit4));
    }

    static String text(android.widget.TextView... views) {
        StringBuilder text = new StringBuilder();
        for (android.widget.TextView view : views) {
            text.append(view.getText());
        }
        return text.toString();
    }
}
