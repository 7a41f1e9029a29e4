package jobs;

/**
 * A queued job of one extraction session on one pack.
 */
public abstract class PackJob {
    public final int sessionId;
    public final String packName;

    /**
     * Both fields are fixed at construction; subclasses add only their own data.
     */
    public PackJob(int sessionId, String packName) {
        this.sessionId = sessionId;
        this.packName = packName;
    }
}
