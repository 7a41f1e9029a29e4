/*
 * Exercises the asset pack pieces under Robolectric: an extractor loop that drains a job queue
 * through one handler per job kind, a directory task that prunes and marks pack folders and then
 * scans installed packs, a notifier that hands pack states to listeners on the main looper, and a
 * NavDeepLinkRequest that picks which object to build and prints itself. Every test shares one
 * PackSessionTracker and a LocalPackListener built on it, so assertions on the tracker see what
 * the code under test reported.
 */
package assetpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.VersionedPackage;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.assetpacks.AssetPackState;

import common.LazyValue;
import common.ValueSource;
import support.PackSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AssetPackTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    final Context context = RuntimeEnvironment.getApplication();
    final PackSessionTracker tracker = new PackSessionTracker();
    /**
     * The listener reaches the code under test through a LazyValue whose supplier builds it on the
     * shared tracker, with no manager.
     */
    final LazyValue listener = new LazyValue(() -> new LocalPackListener(context, tracker, null));

    /**
     * Wraps a fixed object as a ValueSource that hands back that same object on each call.
     */
    static ValueSource value(Object value) {
        return () -> value;
    }

    /**
     * ExtractionTask and PackReadyNotifier read session_id from such a bundle, and the tests show
     * a bundle without it starts nothing.
     */
    static Bundle session(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("session_id", id);
        return bundle;
    }

    @Test
    public void theExtractorLoopRunsQueuedJobsAndReportsAFailingOne() {
        List<String> handled = new ArrayList<>();
        ProgressStore store = new ProgressStore();
        JobQueue queue = new JobQueue();
        queue.add(new ExtractionJob(1, "maps"));
        queue.add(new FileExtractionTask(1, "maps", 3, 99L, "maps/a.bin"));
        queue.add(new DeleteJob(2, "old"));
        queue.add(new VerifyJob(1, "maps"));
        SessionTaskRunner runner = new SessionTaskRunner();
        // Handlers follow constructor order, and the second one throws. The assertions show its
        // failure is charged to session 2 of the DeleteJob while the jobs after it still run.
        ExtractorLooper looper = new ExtractorLooper(runner, listener, job -> handled.add("extract " + job.packName),
                job -> { throw new IllegalStateException("disk full"); }, job -> handled.add("move"),
                new FileExtractionHandler(store), job -> handled.add("verify " + job.packName), new ChunkJobHandler(store), queue);
        PackStateService service = new PackStateService(runner, looper, new Handler(Looper.getMainLooper()), listener);
        // Session 2 starts with a count of 5 so the later check that it drops to 0 proves the
        // failure path reset it.
        runner.sessions.put(2, 5);

        // A bundle that names no session starts nothing.
        new ExtractionTask(service, new Bundle()).run();
        assertEquals(4, queue.jobs.size());

        // One run for session 1 drains the whole queue, session 2's job included.
        new ExtractionTask(service, session(1)).run();
        assertEquals(List.of("extract maps", "verify maps"), handled);
        // The progress array holds the FileExtractionTask's 3 and 99 in that order.
        assertEquals(3L, store.progress.get("maps")[0]);
        assertEquals(99L, store.progress.get("maps")[1]);
        assertTrue(tracker.failedSessions.contains(2));
        assertEquals(0, (int) runner.sessions.get(2));
        // The looping flag is cleared once the queue is empty, so a later task can start the loop
        // again.
        assertFalse(looper.looping.get());
        assertTrue(queue.jobs.isEmpty());
    }

    @Test
    public void theDirectoryTaskCleansPacksMarksStaleVersionsAndStartsExtraction() throws Exception {
        File root = folder.getRoot();
        // The layout has maps at version 5 with an asset and a tmp folder, voices at version 2
        // with an asset, and broken at version 1 with no assets folder.
        assertTrue(new File(root, "maps/5/assets").mkdirs());
        assertTrue(new File(root, "maps/5/tmp/empty").mkdirs());
        new File(root, "maps/5/assets/map.bin").createNewFile();
        assertTrue(new File(root, "voices/2/assets").mkdirs());
        new File(root, "voices/2/assets/hello.ogg").createNewFile();
        assertTrue(new File(root, "broken/1").mkdirs());
        PackStorage storage = new PackStorage(root, new VersionedPackage("com.skillinn.lottodubaiapp", 5));

        // With storage alone the task removes tmp folders and the asset-less broken/1. It leaves a
        // stale.tmp marker in voices/2 but none in maps/5, whose version equals the 5 given to
        // PackStorage.
        new PackDirectoryTask(storage).run();
        assertFalse(new File(root, "maps/5/tmp").exists());
        assertFalse(new File(root, "maps/5/stale.tmp").exists());
        assertTrue(new File(root, "voices/2/stale.tmp").exists());
        assertFalse(new File(root, "broken/1").exists());

        // The executor runs each task inline on the calling thread, so the scanner's started packs
        // can be checked right after run returns.
        new PackDirectoryTask(new InstalledPackScanner(listener, storage, new LazyValue(value((java.util.concurrent.Executor) Runnable::run)))).run();
        assertEquals(5L, storage.startedPacks.get("maps"));
        assertEquals(2L, storage.startedPacks.get("voices"));
        // broken was deleted by the first run, so only two packs start, each at its folder's
        // version.
        assertEquals(2, storage.startedPacks.size());
        assertEquals(1, (int) tracker.packStatus.get("maps"));
        // With the flag set, latestVersion finds no version for voices, whose only folder carries
        // the stale marker, and answers -1.
        assertEquals(-1L, PackStorage.latestVersion(new File(root, "voices"), true));
    }

    @Test
    public void packStatesReachListenersOnTheMainThread() {
        SessionTaskRunner runner = new SessionTaskRunner();
        // No looper is given because only state delivery is exercised here.
        PackStateService service = new PackStateService(runner, null, new Handler(Looper.getMainLooper()), listener);
        List<AssetPackState> states = new ArrayList<>();
        service.listeners.add(states::add);
        AssetPackState ready = AssetPackState.b("maps", 4, 0, 10L, 10L, 1.0, 0);

        // A bundle without a session id posts nothing, even once the main looper has drained.
        new PackReadyNotifier(service, new Bundle(), ready).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(states.isEmpty());

        new PackReadyNotifier(service, session(7), ready).run();
        // The tracker counts the ready state at once, but listeners see nothing until the main
        // looper runs, so delivery is posted through the Handler.
        assertEquals(1, tracker.readyCount);
        assertTrue(states.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(ready), states);
        assertEquals(0, (int) runner.sessions.get(7));
    }

    @Test
    public void navDeepLinkRequestBuildsTheLocalOrStoreListenerAndPrintsItself() {
        PackStorage storage = new PackStorage(folder.getRoot(), null);
        // Selector 1 builds a PackSessionManager on the three sources, and selector 0 builds a
        // LocalPackListener from the context, tracker and manager.
        PackSessionManager manager = (PackSessionManager) new NavDeepLinkRequest(value(storage), value(new PackSessionStore()), value(new PackSupport()), 1).create();
        assertSame(storage, manager.storage);
        LocalPackListener local = (LocalPackListener) new NavDeepLinkRequest(new ContextSource(context), value(tracker), value(manager), 0).create();
        assertSame(manager, local.manager);
        assertSame(context, local.context);

        ExtractionListener store = new LocalPackListener(context, new PackSessionTracker(), manager);
        NavDeepLinkRequest choice = new NavDeepLinkRequest(new ContextSource(context), value(local), value(store), 2);
        // With selector 2 and nothing resolving the bind intent, the first source is chosen.
        assertSame(local, choice.create());
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = "com.android.vending";
        service.serviceInfo.name = "AssetModuleService";
        // Once a service resolves the bind intent in the package the test names, selector 2
        // returns the second source instead.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.google.android.play.core.assetmoduleservice.BIND_ASSET_MODULE_SERVICE").setPackage("com.android.vending"), service);
        assertSame(store, new NavDeepLinkRequest(new ContextSource(context), value(local), value(store), 2).create());

        // toString lists only the parts that were set: the action alone here, then uri and
        // mimetype with no action.
        assertEquals("NavDeepLinkRequest{ action=android.intent.action.VIEW }", new NavDeepLinkRequest(new Intent(Intent.ACTION_VIEW)).toString());
        assertEquals("NavDeepLinkRequest{ uri=app://draws mimetype=text/plain }", new NavDeepLinkRequest(Uri.parse("app://draws"), null, "text/plain").toString());
    }
}
