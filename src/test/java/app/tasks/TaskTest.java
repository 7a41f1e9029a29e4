/*
 * Robolectric tests of task completion and of the theme overlay wrapper. A completion source
 * completes once, and each listener is dispatched through its own executor. The main looper is
 * idled by hand to show that main-thread listeners run only from posted messages, while the
 * background executor's listener is polled for.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.util.Pair;

import app.themeoverlay.ThemeOverlayUtils;
import assetpack.PackStorage;
import callbacks.StorageCallback;
import common.PendingTaskTracker;

import com.skillinn.lottodubaiapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    @Test
    public void aCompletedTaskReachesItsListenersOnTheirExecutors() {
        TaskCompletionSource source = new TaskCompletionSource();
        PackStorage storage = new PackStorage(new File("unused"), null);
        List<Exception> failures = new ArrayList<>();
        PendingTaskTracker tracker = new PendingTaskTracker();
        // The source counts as pending until its completion listener removes it.
        tracker.pendingTasks.add(source);
        source.task.listeners.addListener(new ListenerDispatcher(TaskExecutors.mainThreadExecutor, (SuccessListener) new StorageCallback(storage)));
        source.task.listeners.addListener(new ListenerDispatcher(TaskExecutors.mainThreadExecutor, (FailureListener) failures::add));
        // A Pair of tracker and source is a completion listener that drops the source from the
        // tracker's pending set.
        source.task.listeners.addListener(new ListenerDispatcher(TaskExecutors.mainThreadExecutor, new Pair<Object, Object>(tracker, source)));

        // The first completion wins: trySetResult returns true, and the later trySetException
        // returns false, leaving the result in place.
        assertTrue(source.trySetResult(Collections.singletonMap("pack", 3L)));
        assertFalse(source.trySetException(new IllegalStateException("late")));
        // The main thread executor posts: nothing has run yet.
        assertTrue(storage.startedPacks.isEmpty());
        // Idling runs the posted listeners; StorageCallback copies the result map into
        // startedPacks, so "pack" maps to 3L.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3L, storage.startedPacks.get("pack"));
        assertTrue(failures.isEmpty());
        // The Pair listener ran, so the tracker no longer holds the source.
        assertTrue(tracker.pendingTasks.isEmpty());
    }

    @Test
    public void aFailedTaskReachesOnlyFailureListenersAndItsResultThrows() throws Exception {
        TaskCompletionSource source = new TaskCompletionSource();
        IllegalStateException cause = new IllegalStateException("no space");
        // The task is failed before any listener is added.
        source.trySetException(cause);
        List<Exception> failures = new ArrayList<>();
        PackStorage storage = new PackStorage(new File("unused"), null);
        source.task.listeners.addListener(new ListenerDispatcher(TaskExecutors.backgroundExecutor, (FailureListener) failures::add));
        source.task.listeners.addListener(new ListenerDispatcher(Runnable::run, (SuccessListener) new StorageCallback(storage)));
        // Listeners added after completion wait for notifyIfComplete.
        Thread.sleep(50);
        assertTrue(failures.isEmpty());
        // The failure listener runs on a daemon thread, so the loop below waits up to about one
        // second (100 × 10 ms).
        source.task.notifyIfComplete();
        for (int i = 0; i < 100 && failures.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertSame(cause, failures.get(0));
        // A failed task reaches no success listener, so the inline StorageCallback leaves
        // startedPacks empty.
        assertTrue(storage.startedPacks.isEmpty());
        try {
            // getResult on a failed task wraps the stored cause in a TaskExecutionException.
            source.task.getResult();
            fail();
        } catch (TaskExecutionException expected) {
            assertSame(cause, expected.getCause());
        }
        try {
            // setResult throws on a task that is already complete instead of returning false.
            source.task.setResult("twice");
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Task is already complete", expected.getMessage());
        }
    }

    @Test
    public void themeOverlayWrapsAContextInTheViewsOverlayOnce() {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.AppCompat.Dark").build();
        // The attribute names a dark AppCompat overlay, so the result is a ContextThemeWrapper on
        // that style.
        Context wrapped = ThemeOverlayUtils.wrapWithOverlay(context, attrs, 0, 0);
        assertEquals(androidx.appcompat.R.style.ThemeOverlay_AppCompat_Dark, ((ContextThemeWrapper) wrapped).getThemeResId());
        // Wrapping an already-wrapped context returns it as is, so the overlay is applied once.
        assertSame(wrapped, ThemeOverlayUtils.wrapWithOverlay(wrapped, attrs, 0, 0));
        // Without the attribute, the original context comes back unwrapped.
        assertSame(context, ThemeOverlayUtils.wrapWithOverlay(context, Robolectric.buildAttributeSet().build(), 0, 0));
    }
}
