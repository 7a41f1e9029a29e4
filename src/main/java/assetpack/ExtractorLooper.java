/*
 * Holds the state of the extraction loop: the job queue, one handler per job type, the session
 * task runner, and a lazily resolved ExtractionListener. ExtractionTask kind 0 runs the loop
 * itself; it pulls jobs, sends each to its handler, and calls handleError when a job or the queue
 * fails. The looping flag makes sure only one thread runs the loop at a time.
 */
package assetpack;

import common.LazyValue;
import common.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ExtractorLooper {

    public static final Logger LOG =
            new Logger("ExtractorLooper", 0);

    public final SessionTaskRunner taskRunner;
    public final LazyValue serviceProvider;
    public final ExtractionJobHandler extractionHandler;
    public final DeleteJobHandler deleteHandler;
    public final MoveJobHandler moveHandler;
    public final FileExtractionHandler fileExtractionHandler;
    public final VerifyJobHandler verifyHandler;
    public final ChunkJobHandler chunkHandler;
    public final JobQueue taskQueue;

    /**
     * False while idle. It is set to true by the thread that wins compareAndSet and set back to
     * false once the loop exits.
     */
    public final AtomicBoolean looping;

    /**
     * Runs two session update calls for the session, first with 1 and then with 0. An
     * ExtractionException from either call is logged rather than rethrown, so error handling
     * cannot stop the loop; if the first call throws, the second is skipped.
     */
    public void handleError(int sessionId, Exception exception) {
        try {
            taskRunner.execute(new SessionUpdateCall(taskRunner, sessionId, 1));
            taskRunner.execute(new SessionUpdateCall(taskRunner, sessionId, 0));
        } catch (ExtractionException extractionException) {
            LOG.error("Error during error handling: %s", exception.getMessage());
        }
    }

    public ExtractorLooper(SessionTaskRunner taskRunner,
                           LazyValue serviceProvider,
                           ExtractionJobHandler extractionHandler,
                           DeleteJobHandler deleteHandler,
                           MoveJobHandler moveHandler,
                           FileExtractionHandler fileExtractionHandler,
                           VerifyJobHandler verifyHandler,
                           ChunkJobHandler chunkHandler,
                           JobQueue queue) {
        this.taskRunner = taskRunner;
        this.serviceProvider = serviceProvider;
        this.extractionHandler = extractionHandler;
        this.deleteHandler = deleteHandler;
        this.moveHandler = moveHandler;
        this.fileExtractionHandler = fileExtractionHandler;
        this.verifyHandler = verifyHandler;
        this.chunkHandler = chunkHandler;
        this.taskQueue = queue;
        this.looping = new AtomicBoolean(false);
    }
}
