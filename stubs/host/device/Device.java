// Stand-in for the phone the app runs on (these machines have none): starts the backend stand-in,
// then runs the app's launcher activity under Robolectric and reads one action a line on standard
// input; after each it prints the screen. See README.md for the actions.
package device;

import backend.Backend;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

public final class Device {
    public static void main(String[] args) throws Exception {
        if (System.getProperty(Phone.BACKEND_ADDRESS) == null) {
            Backend backend = new Backend(System.getProperty("backend.seed", "stubs/data/seed.json"));
            System.setProperty(Phone.BACKEND_ADDRESS, "localhost:" + backend.start(0));
        }
        Result result = new JUnitCore().run(DeviceSession.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
