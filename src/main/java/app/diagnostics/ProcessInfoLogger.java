/*
 * Once, when the class loads, builds a text prefix holding this process's UID and PID and joins a
 * fixed tag onto it. The constructor only reads the package name from the given context.
 */
package app.diagnostics;

import android.content.Context;
import android.os.Process;

public final class ProcessInfoLogger {


    public ProcessInfoLogger(Context context) {
    context.getPackageName();
    }

    static {
        final int uid = Process.myUid();
        final int pid = Process.myPid();

        // 39 is only a starting capacity, and the builder grows if the numbers run longer.
        StringBuilder stringBuilder = new StringBuilder(39);
        stringBuilder
                .append("UID: [")
                .append(uid)
                .append("]  PID: [")
                .append(pid)
                .append("] ");
        final String prefix = stringBuilder.toString();

        String tag = "SplitInstallInfoProvider";

        if (tag.length() != 0) {
            prefix.concat(tag);
        } else {
            new String(prefix);
        }
    }

}
