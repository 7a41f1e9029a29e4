package assetpack;

import common.LazyValue;
import common.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs queued pack jobs one after another on the calling thread, dispatching each by its job type.
 */
public final class ExtractorLooper {

    public static final Logger LOG =
            new Logger("ExtractorLooper", 0);

    public final SessionTaskRunner taskRunner;
    public final LazyValue serviceProvider;
    public final ExtractionJobHandler extractionHandler;
    public final DeleteJobHandler deleteHandler;
    public final MoveJobHandler moveHandler;
    public final FileExtractionHandler renameHandler;
    public final VerifyJobHandler verifyHandler;
    public final ChunkJobHandler chunkHandler;
    public final JobQueue taskQueue;

    public final AtomicBoolean looping;

    /**
     * Marks the failed session with two updates, flag 1 then flag 0, in this order. If either
     * throws, only the original failure's message is logged.
     */
    public void handleError(int sessionId, Exception exception) {
        try {
            SessionTaskRunner taskRunner = this.taskRunner;
            taskRunner.execute(new SessionUpdateCall(taskRunner, sessionId, 1));
            SessionTaskRunner taskRunner2 = this.taskRunner;
            taskRunner2.execute(new SessionUpdateCall(taskRunner2, sessionId, 0));
        } catch (ExtractionException extractionException) {
            LOG.error("Error during error handling: %s", exception.getMessage());
        }
    }

    public ExtractorLooper(SessionTaskRunner runnable,
                           LazyValue supplier,
                           ExtractionJobHandler taskExecutor,
                           DeleteJobHandler taskExecutor2,
                           MoveJobHandler taskExecutor3,
                           FileExtractionHandler taskExecutor4,
                           VerifyJobHandler taskExecutor5,
                           ChunkJobHandler taskExecutor6,
                           JobQueue queue) {
        this.taskRunner = runnable;
        this.serviceProvider = supplier;
        this.extractionHandler = taskExecutor;
        this.deleteHandler = taskExecutor2;
        this.moveHandler = taskExecutor3;
        this.renameHandler = taskExecutor4;
        this.verifyHandler = taskExecutor5;
        this.chunkHandler = taskExecutor6;
        this.taskQueue = queue;
        // Starts false; set true only while a loop is running.
        this.looping = new AtomicBoolean(false);
    }
}
