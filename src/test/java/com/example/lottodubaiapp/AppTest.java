package com.example.lottodubaiapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import device.Phone;

import org.json.JSONObject;

import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * Runs the app against the backend stand-in on a phone in Dubai's time zone.
 */
public abstract class AppTest {
    @Before
    public void phone() throws Exception {
        // Locked on the class so that two test instances cannot start two backends. start(0) takes
        // any free port, and later tests find the property set and reuse that backend.
        synchronized (AppTest.class) {
            if (System.getProperty(Phone.BACKEND_ADDRESS) == null) {
                System.setProperty(Phone.BACKEND_ADDRESS, "localhost:" + new Backend("stubs/data/seed.json").start(0));
            }
        }
        Phone.setUp();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs the user in through the session file, as LoginSuccessListener leaves it. */
    static void session(String id, String role) {
        // Mode 0 is private. commit() writes synchronously, so the session is stored before the
        // activity reads it.
        context().getSharedPreferences("AndroidHivePref", 0).edit().putBoolean("IsLoggedIn", true)
                .putString("name", role + "-user").putString("id", id).putString("role", role).commit();
    }

    /** Opens the main screen for a logged-in user of that role. */
    static MainActivity main(String id, String role) {
        session(id, role);
        return start(MainActivity.class);
    }

    /** Sends one call to the backend the way the app does, and waits for its answer. */
    static JSONObject call(String method, String path, JSONObject body) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL("https://draws.example/api/" + path).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
        }
        int status = connection.getResponseCode();
        // Error statuses carry their body on the error stream. The status is added to the parsed
        // reply so callers can assert it, as with 404.
        java.io.InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        return new JSONObject(new String(in.readAllBytes(), "UTF-8")).put("status", status);
    }

    /** Stores drawn tokens for a draw at the given time, with priorities 1 to 4 in turn. */
    static void draw(String drawTime, String... numbers) throws Exception {
        // Priority cycles 1 to 4. A fifth number wraps to priority 1 (4 % 4 + 1 = 1), so the same
        // priority occurs twice in one draw.
        for (int i = 0; i < numbers.length; i++) {
            call("POST", "TokenManagement/DrawnToken", new JSONObject().put("drawnDateTime", drawTime)
                    .put("tokenNo", numbers[i]).put("tokenPriority", String.valueOf(i % 4 + 1)).put("drawnById", "1"));
        }
    }

    /** The time the given number of minutes from now, as the app writes draw times. */
    static String minutesFromNow(long minutes) {
        // Minutes times 60_000 gives milliseconds. A negative value gives a past time, so -50
        // means fifty minutes ago.
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + minutes * 60_000));
    }

    /** Runs the step on a phone with no way to the backend; its requests fail. */
    static <T> T offline(Callable<T> step) throws Exception {
        // clearProperty returns the old address, which is restored even if the step throws.
        String backend = System.clearProperty(Phone.BACKEND_ADDRESS);
        try {
            return step.call();
        } finally {
            System.setProperty(Phone.BACKEND_ADDRESS, backend);
        }
    }

    /** Runs the step on a phone set to the language with that tag, such as ar-EG. */
    static <T> T inLanguage(String tag, Callable<T> step) throws Exception {
        // The old locale is restored in finally, so a failing step cannot leave later tests in
        // another language.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag(tag));
        try {
            return step.call();
        } finally {
            Locale.setDefault(locale);
        }
    }

    static <T extends Activity> T start(Class<T> type) {
        // Settling delivers replies to requests made during setup before the test inspects the
        // screen.
        T activity = Robolectric.buildActivity(type, new Intent(context(), type)).setup().get();
        Phone.settle();
        return activity;
    }

    static Intent nextStarted() {
        // Each call consumes one started activity and returns null when none remain.
        return Shadows.shadowOf((android.app.Application) context()).getNextStartedActivity();
    }
}
