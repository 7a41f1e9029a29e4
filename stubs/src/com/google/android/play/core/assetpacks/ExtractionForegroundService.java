// Stand-in for Play Core's asset-pack extraction service, which Play Core 1.9.0 lacks: a plain
// service that binds to nothing.
package com.google.android.play.core.assetpacks;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ExtractionForegroundService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
