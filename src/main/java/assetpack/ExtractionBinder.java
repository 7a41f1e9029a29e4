/*
 * Binder that gives a local client bound to the service direct access to the
 * ExtractionForegroundService through its public field.
 */
package assetpack;

import android.os.Binder;

import com.google.android.play.core.assetpacks.ExtractionForegroundService;

public final class ExtractionBinder extends Binder {
  public final ExtractionForegroundService service;

  public ExtractionBinder(ExtractionForegroundService service) {
    super();
    this.service = service;
  }
}
