// Stand-in for the phone the app runs on (these machines have none): under Robolectric it routes
// the app's *.example hosts to the backend stand-in, keeps Dubai's time zone, gives the media
// player its media, and lets app time pass with the answers in flight arriving first.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.time.Duration;
import java.util.TimeZone;

public final class Phone {
    /** Where the backend listens, as host:port; the phone sends the app's hosts there. */
    public static final String BACKEND_ADDRESS = "backend.address";

    /** Sets the phone up: its routes, its time zone and its media. */
    public static void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+4"));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        synchronized (URL.class) {
            // Once a process: each Robolectric sandbox loads this class anew, the JVM keeps the routes.
            if (System.getProperty("phone.routes") == null) {
                URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new AppHosts() : null);
                System.setProperty("phone.routes", "set");
            }
        }
    }

    /** Runs what is due on the main thread until no request is in flight and nothing more arrives. */
    public static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int quiet = 0; quiet < 4; ) {
            if (!main.isIdle()) {
                main.idle();
                quiet = 0;
            } else if (requestsInFlight()) {
                sleep(10);
                quiet = 0;
            } else {
                quiet++;
                sleep(5);
            }
        }
    }

    /** True while one of Volley's dispatchers is at work rather than waiting for a request. */
    static boolean requestsInFlight() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String type = thread.getClass().getName();
            if ((type.equals("com.android.volley.NetworkDispatcher") || type.equals("com.android.volley.CacheDispatcher"))
                    && thread.getState() != Thread.State.WAITING) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets app time pass second by second, running eachSecond after each. In real time the clock
     * on the wall keeps step, as on a phone; otherwise only the app's uptime clock moves.
     */
    public static void passTime(long seconds, boolean realTime, Runnable eachSecond) {
        settle();
        long start = System.currentTimeMillis();
        for (long i = 0; i < seconds; i++) {
            if (realTime) {
                sleep(Math.max(0, start + (i + 1) * 1000 - System.currentTimeMillis()));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            settle();
            eachSecond.run();
        }
    }

    /** Prepares each video with a source; a started clip of the app's own (not a stream) ends. */
    public static void playVideos(View view) {
        if (view instanceof VideoView) {
            ShadowVideoView video = shadowOf((VideoView) view);
            String uri = video.getVideoURIString();
            if (uri != null && video.getOnPreparedListener() != null && view.getTag() == null) {
                view.setTag("prepared");
                video.getOnPreparedListener().onPrepared(new MediaPlayer());
            }
            if (uri != null && uri.startsWith("android.resource:") && video.getCurrentVideoState() == ShadowVideoView.START
                    && video.getOnCompletionListener() != null) {
                video.getOnCompletionListener().onCompletion(new MediaPlayer());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                playVideos(group.getChildAt(i));
            }
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The phone's name service: the app's hosts lead to the backend, no other host is known. */
    static final class AppHosts extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            String backend = System.getProperty(BACKEND_ADDRESS);
            if (backend == null || !url.getHost().endsWith(".example")) {
                throw new UnknownHostException(url.getHost());
            }
            return new URL("http://" + backend + url.getFile()).openConnection();
        }
    }
}
