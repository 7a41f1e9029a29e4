package app.tasks;

/**
 * Listener for successful {@link Task}s.
 *
 * @param <ResultT> The type of the Task result value.
 */
public interface SuccessListener<ResultT> {
}
