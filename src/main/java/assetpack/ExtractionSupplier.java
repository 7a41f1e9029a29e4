/*
 * Stateless component that is shared through the single INSTANCE.
 */
package assetpack;

import common.Component;

public final class ExtractionSupplier implements Component {
  public static final ExtractionSupplier INSTANCE = new ExtractionSupplier();
}
