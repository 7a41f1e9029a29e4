package com.example.lottodubaiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;

import com.skillinn.lottodubaiapp.R;

import device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {
    @Test
    public void aUserWhoIsNotLoggedInIsSentToLogin() {
        start(MainActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loginStoresTheTokensClaimsAndOpensMain() {
        LoginActivity login = start(LoginActivity.class);
        submit(login, "admin", "admin123");
        SharedPreferences session = context().getSharedPreferences("AndroidHivePref", 0);
        assertTrue(session.getBoolean("IsLoggedIn", false));
        assertEquals("admin", session.getString("name", null));
        assertEquals("1", session.getString("id", null));
        assertEquals("admin", session.getString("role", null));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyFieldsAndWrongCredentialsShowTheirDialogs() {
        LoginActivity login = start(LoginActivity.class);
        submit(login, "admin", "   ");
        assertEquals("Please Enter username and password", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(View.GONE, login.progressBar.getVisibility());

        submit(login, "admin", "wrong-password");
        assertEquals("Incorrect UserName or Password", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(nextStarted());
        assertEquals(false, context().getSharedPreferences("AndroidHivePref", 0).getBoolean("IsLoggedIn", false));
    }

    @Test
    public void theRoleDecidesTheControls() {
        String[][] cases = {{"admin", "visible", "gone"}, {"client", "gone", "gone"}, {"agent", "gone", "visible"}};
        for (String[] role : cases) {
            MainActivity main = main("1", role[0]);
            assertEquals(role[0], role[1].equals("visible") ? View.VISIBLE : View.GONE, main.adminSellButton.getVisibility());
            assertEquals(role[0], role[2].equals("visible") ? View.VISIBLE : View.GONE, main.findViewById(R.id.bottom_navigation).getVisibility());
        }
    }

    static void submit(LoginActivity login, String userName, String password) {
        login.userNameInput.setText(userName);
        login.passwordInput.setText(password);
        login.loginButton.performClick();
        Phone.settle();
    }
}
