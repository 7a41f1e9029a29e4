package assetpack;

/**
 * One piece of work on the extraction sessions, run by a SessionTaskRunner.
 */
public interface SessionCall {
  /**
   * Runs under the runner's lock, so it may read and write sessions directly.
   */
  Object call();
}
