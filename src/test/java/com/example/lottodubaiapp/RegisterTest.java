package com.example.lottodubaiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.skillinn.lottodubaiapp.R;

import device.Phone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTest {
    @Test
    public void theLoginLinkOpensRegisterWhichSignsUpAClient() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.link_register).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());

        RegisterActivity register = start(RegisterActivity.class);
        fill(register, "nadia", "", "05012345678", "Abu Dhabi", "secret1", "secret1");
        register.findViewById(R.id.buttonRegister).performClick();
        Phone.settle();
        assertEquals("Registered Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        JSONObject token = call("POST", "Auth/Login", new JSONObject().put("userName", "nadia").put("password", "secret1"));
        assertEquals(200, token.getInt("status"));
    }

    @Test
    public void eachLocalCheckStopsAtItsFieldAndAnyValidEmailPasses() {
        RegisterActivity register = start(RegisterActivity.class);
        Object[][] cases = {
                {"bad@mail", "name", "05012345678", "Dubai", "secret1", "secret1", register.emailInput},
                {"a@b.com", "", "05012345678", "Dubai", "secret1", "secret1", register.userNameInput},
                {"a@b.com", "name", "0501234567", "Dubai", "secret1", "secret1", register.phoneInput},
                {"a@b.com", "name", "05012345678", "Dubai 7", "secret1", "secret1", register.addressInput},
                {"a@b.com", "name", "05012345678", "Dubai", "short", "short", register.passwordInput},
                {"a@b.com", "name", "05012345678", "Dubai", "secret1", "secret2", register.confirmPasswordInput},
        };
        for (Object[] c : cases) {
            for (EditText field : new EditText[] {register.emailInput, register.userNameInput, register.phoneInput, register.addressInput, register.passwordInput, register.confirmPasswordInput}) {
                field.setError(null);
            }
            fill(register, (String) c[1], (String) c[0], (String) c[2], (String) c[3], (String) c[4], (String) c[5]);
            register.findViewById(R.id.buttonRegister).performClick();
            Phone.settle();
            assertTrue(((EditText) c[6]).getError() != null);
            assertFalse(register.isFinishing());
        }
        assertEquals(0, ShadowToast.shownToastCount());

        fill(register, "karim", "Karim.N@Mail.Example.org", "05012345678", "Dubai", "secret1", "secret1");
        register.findViewById(R.id.buttonRegister).performClick();
        Phone.settle();
        assertTrue(register.isFinishing());
    }

    static void fill(RegisterActivity register, String name, String email, String phone, String address, String password, String confirm) {
        register.userNameInput.setText(name);
        register.emailInput.setText(email);
        register.phoneInput.setText(phone);
        register.addressInput.setText(address);
        register.passwordInput.setText(password);
        register.confirmPasswordInput.setText(confirm);
    }
}
