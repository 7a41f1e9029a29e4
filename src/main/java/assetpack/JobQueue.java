package assetpack;

import java.util.ArrayDeque;

import jobs.PackJob;

/**
 * The pack jobs waiting for the extractor loop, first in, first out.
 */
public final class JobQueue {
  public final ArrayDeque<PackJob> jobs = new ArrayDeque<>();

  public synchronized void add(PackJob job) {
    // ArrayDeque rejects null, so adding a null job throws NullPointerException.
    jobs.add(job);
  }

  /** The next job, or null when none is queued. */
  public synchronized PackJob next() {
    // poll, not remove, so an empty queue gives null instead of throwing.
    return jobs.poll();
  }
}
