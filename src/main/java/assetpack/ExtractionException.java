/*
 * Unchecked exception for extraction failures that can carry an integer error code; the
 * constructors that take no code store -1 instead.
 */
package assetpack;

/**
 * An exception which is thrown during the extraction process.
 */
public final class ExtractionException extends RuntimeException {
  /**
   * -1 means no code. The extractor loop acts only on values of zero or more, passing the value as
   * a session id to fail and reset.
   */
  public final int errorCode;

  public ExtractionException(String message) {
    super(message);
    this.errorCode = -1;
  }

  public ExtractionException(String message, int errorCode) {
    super(message);
    this.errorCode = errorCode;
  }
  public ExtractionException(String message, Exception cause) {
    super(message, cause);
    this.errorCode = -1;
  }
  public ExtractionException(String message, Exception cause, int errorCode) {
    super(message, cause);
    this.errorCode = errorCode;
  }
}
