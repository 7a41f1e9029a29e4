// Stand-in for the phone the app runs on: the session that Device runs inside Robolectric. It opens
// the activities that the app starts, closes the finished ones, does what each input line says
// and prints the shown activity, its visible texts, an open dialog, new toasts and intents sent to
// other apps.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.lottodubaiapp.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;

@RunWith(RobolectricTestRunner.class)
public class DeviceSession {
    static final String APP = "com.example.lottodubaiapp.";

    final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    int toasts;
    /** True during a wait, when each change of the shown activity is printed as it happens. */
    boolean waiting;

    @Test
    public void run() throws Exception {
        Phone.setUp();
        open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.equals("quit")) {
                break;
            }
            System.out.println("> " + line);
            try {
                act(line.split(" ", 3));
            } catch (RuntimeException failure) {
                System.out.println("! " + failure);
            }
            show();
        }
    }

    void act(String[] words) {
        Activity shown = shown();
        switch (words[0]) {
            case "tap":
                view(words[1]).performClick();
                break;
            case "touch": {
                View view = view(words[1]);
                long now = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
                break;
            }
            case "type": {
                // As a keyboard does: through the input connection, which hides an error the edit left unset.
                EditText input = (EditText) view(words[1]);
                input.selectAll();
                input.onCreateInputConnection(new EditorInfo()).commitText(words.length > 2 ? words[2] : "", 1);
                break;
            }
            case "menu":
                shadowOf(shown).clickMenuItem(id(words[1]));
                break;
            case "nav":
                ((BottomNavigationView) shown.findViewById(id("bottom_navigation"))).setSelectedItemId(id(words[1]));
                break;
            case "back":
                shown.onBackPressed();
                break;
            case "dialog": {
                AlertDialog dialog = (AlertDialog) openDialog();
                for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
                    Button button = dialog.getButton(which);
                    if (button != null && button.getText().toString().equalsIgnoreCase(words[1])) {
                        button.performClick();
                        break;
                    }
                }
                break;
            }
            case "date": {
                String[] date = words[1].split("-");
                DatePickerDialog picker = (DatePickerDialog) openDialog();
                picker.updateDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                break;
            }
            case "time": {
                String[] time = words[1].split(":");
                Dialog dialog = openDialog();
                if (dialog instanceof TimePickerDialog) {
                    ((TimePickerDialog) dialog).updateTime(Integer.parseInt(time[0]), Integer.parseInt(time[1]));
                    ((TimePickerDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                } else {
                    TimePicker picker = shown.findViewById(id("timePicker"));
                    picker.setHour(Integer.parseInt(time[0]));
                    picker.setMinute(Integer.parseInt(time[1]));
                }
                break;
            }
            case "wait":
                waiting = true;
                try {
                    Phone.passTime(Long.parseLong(words[1]), true, () -> {
                        follow();
                        if (shown() != null) {
                            Phone.playVideos(shown().getWindow().getDecorView());
                        }
                    });
                } finally {
                    waiting = false;
                }
                break;
            case "start":
                open(new Intent().setClassName(shown, APP + words[1]));
                break;
            default:
                System.out.println("! unknown action " + words[0]);
        }
    }

    /** Opens the activities the app started, closes finished ones, and lets the main thread run. */
    void follow() {
        for (int round = 0; round < 10; round++) {
            Phone.settle();
            boolean changed = false;
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().startsWith(APP)) {
                    open(next);
                } else {
                    System.out.println("intent to another app: " + next);
                }
                changed = true;
            }
            while (!activities.isEmpty() && activities.peek().get().isFinishing()) {
                activities.pop().pause().stop().destroy();
                if (!activities.isEmpty()) {
                    activities.peek().restart().resume();
                    if (waiting && !shown().isFinishing()) {
                        screen();
                    }
                }
                changed = true;
            }
            if (!changed) {
                return;
            }
        }
    }

    void open(Intent intent) {
        if (!activities.isEmpty()) {
            activities.peek().pause().stop();
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activities.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("No activity " + intent.getComponent().getClassName());
        }
        if (waiting) {
            screen();
        }
        Phone.playVideos(shown().getWindow().getDecorView());
    }

    void show() {
        follow();
        screen();
    }

    /** Lets the screen lay out, as a phone does within a frame, then prints it. */
    void screen() {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        Activity shown = shown();
        System.out.println("== " + (shown == null ? "(no activity: the app is closed)" : shown.getClass().getSimpleName()));
        if (shown != null) {
            print(shown.getWindow().getDecorView());
        }
        Dialog dialog = openDialog();
        if (dialog != null) {
            System.out.println("-- dialog: " + (dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getTitle() : "") + " | "
                    + (dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getMessage() : ""));
            print(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        } else if (view instanceof TextView && (((TextView) view).getText().length() > 0 || view instanceof EditText)) {
            TextView text = (TextView) view;
            String value = text.getText().toString().replace('\t', ' ').trim();
            if (value.isEmpty() && text.getHint() != null) {
                value = "(" + text.getHint() + ")";
            }
            System.out.println(name(view) + ": " + value + (text.getError() == null ? "" : " (error: " + text.getError() + ")"));
        } else if (view instanceof ImageView && view.getId() != View.NO_ID) {
            System.out.println(name(view) + ": [image]");
        }
    }

    String name(View view) {
        if (view.getId() == View.NO_ID) {
            return "-";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "#" + view.getId();
        }
    }

    int id(String name) {
        int id = shown().getResources().getIdentifier(name, "id", "com.skillinn.lottodubaiapp");
        if (id == 0) {
            throw new IllegalArgumentException("No id " + name);
        }
        return id;
    }

    View view(String name) {
        Dialog dialog = openDialog();
        View view = dialog == null ? null : dialog.findViewById(id(name));
        if (view == null) {
            view = shown().findViewById(id(name));
        }
        if (view == null) {
            throw new IllegalArgumentException("No view " + name + " on this screen");
        }
        return view;
    }

    Dialog openDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    Activity shown() {
        return activities.isEmpty() ? null : activities.peek().get();
    }
}
