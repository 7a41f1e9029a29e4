/*
 * Runnable that holds eight deferred actions in one class; the constructor fixes a kind code, and
 * run() uses it to choose a branch over the stored target and argument. Kind 0 runs the extractor
 * loop, draining the job queue and sending each job to the handler for its type. Kind 1 passes a
 * pack state to every registered listener, and kind 2 forwards an intent to a relay's handler.
 * Kinds 3 and 4 record a job's position in a handler's store. Kinds 5 to 7 act on a Task through a
 * ListenerDispatcher's listener: they drop a pending completion source, pass the task's exception,
 * or pass its result.
 */
package assetpack;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.play.core.assetpacks.AssetPackState;

import callbacks.StorageCallback;
import common.Logger;
import common.PendingTaskTracker;
import jobs.PackJob;
import listeners.ListenerRegistry;
import listeners.PackStateListener;
import app.tasks.FailureListener;
import app.tasks.ListenerDispatcher;
import app.tasks.SuccessListener;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;

import java.util.HashSet;
import java.util.Iterator;

public final class ExtractionTask implements Runnable {
  /**
   * Chooses the branch of run(). Only the constructor sets it, to a value from 0 to 7.
   */
  public final int kind;
  /**
   * For kinds 0 to 4, target is the object acted on and argument is its input. Kinds 5 to 7 store
   * the Task in target and the dispatcher in argument.
   */
  public final Object target;
  public final Object argument;

  public ExtractionTask(PackStateService service, Bundle bundle) {
    this.kind = 0;
    this.target = service;
    this.argument = bundle;
  }

  public ExtractionTask(PackStateService service, AssetPackState packState) {
    this.kind = 1;
    this.target = service;
    this.argument = packState;
  }

  public ExtractionTask(IntentRelay relay, Intent intent) {
    this.kind = 2;
    this.target = relay;
    this.argument = intent;
  }

  public ExtractionTask(FileExtractionHandler handler, FileExtractionTask job) {
    this.kind = 3;
    this.target = handler;
    this.argument = job;
  }

  public ExtractionTask(ChunkJobHandler handler, ChunkJob job) {
    this.kind = 4;
    this.target = handler;
    this.argument = job;
  }
    
  /**
   * Kind 5: run() expects the dispatcher's listener to be a Pair of a PendingTaskTracker and a
   * TaskCompletionSource.
   */
  public ExtractionTask(ListenerDispatcher dispatcher, Task task) {
    this.kind = 5;
    this.argument = dispatcher;
    this.target = task;
  }

  /**
   * Kind 6 passes the failure on. The marker only selects this overload and is not stored.
   */
  public ExtractionTask(ListenerDispatcher dispatcher, Task task, FailureDispatch marker) {
    this.kind = 6;
    this.argument = dispatcher;
    this.target = task;
  }

  /**
   * Kind 7 passes the success on. run() handles it in its default branch.
   */
  public ExtractionTask(ListenerDispatcher dispatcher, Task task, SuccessDispatch marker) {
    this.kind = 7;
    this.argument = dispatcher;
    this.target = task;
  }

  /**
   * Reads the task's exception under the task's lock, then calls the failure listener while still
   * holding the dispatcher's lock. If the dispatcher's listener is null, nothing is called.
   */
  private void notifyExtractionListener() {
    synchronized (((ListenerDispatcher)this.argument).lock) {
      Object listener = ((ListenerDispatcher)this.argument).listener;
      if (listener != null) {
        FailureListener failureListener = (FailureListener)listener;
        Task task = (Task)this.target;
        Exception exception;
        synchronized (task.lock) {
          exception = task.exception;
        }
        failureListener.onFailure(exception);
      }
    }
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0: {
        PackStateService service = (PackStateService)this.target;
        Bundle bundle = (Bundle)this.argument;
        SessionTaskRunner runner = service.taskRunner;
        // Runs a session call on the bundle first, with 1 as its last argument. The loop starts
        // only when that call returns true.
        if ((boolean)runner.execute(new BundleSessionCall(runner, bundle, 1))) {
          ExtractorLooper looper = service.looper;
          Logger log = ExtractorLooper.LOG;
          log.info("Run extractor loop");
          // compareAndSet lets exactly one thread own the loop. A thread that finds it already
          // true logs a warning and returns, so the queue is never drained by two threads at once.
          if (looper.looping.compareAndSet(false, true)) {
            while (true) {
              PackJob job = null;
              try {
                job = looper.taskQueue.next();
              } catch (ExtractionException extractionException) {
                ExtractorLooper.LOG.error("Error while getting next extraction task: %s", extractionException.getMessage());
                int errorCode = extractionException.errorCode;
                // A negative code, such as the -1 from the constructors without a code, is only
                // logged. Any other code is treated as a session id to fail and reset.
                if (errorCode >= 0) {
                  ((ExtractionListener)looper.serviceProvider.get()).notifySessionFailed(extractionException.errorCode);
                  looper.handleError(extractionException.errorCode, extractionException);
                }
              }
              // A null job ends the loop. This includes a job that stayed null because next()
              // threw.
              if (job == null) {
                break;
              }
              try {
                // Chooses the handler by the job's concrete type. An unknown type is logged and
                // the loop goes on to the next job.
                if (job instanceof ExtractionJob) {
                  looper.extractionHandler.handle((ExtractionJob)job);
                } else if (job instanceof DeleteJob) {
                  looper.deleteHandler.handle((DeleteJob)job);
                } else if (job instanceof MoveJob) {
                  looper.moveHandler.handle((MoveJob)job);
                } else if (job instanceof FileExtractionTask) {
                  looper.fileExtractionHandler.handle((FileExtractionTask)job);
                } else if (job instanceof VerifyJob) {
                  looper.verifyHandler.handle((VerifyJob)job);
                } else if (job instanceof ChunkJob) {
                  looper.chunkHandler.handle((ChunkJob)job);
                } else {
                  ExtractorLooper.LOG.error("Unknown task type: %s", job.getClass().getName());
                }
              } catch (Exception failure) {
                // A failure in any handler marks that job's session failed and resets it through
                // handleError; the loop then continues.
                ExtractorLooper.LOG.error("Error during extraction task: %s", failure.getMessage());
                ((ExtractionListener)looper.serviceProvider.get()).notifySessionFailed(job.sessionId);
                looper.handleError(job.sessionId, failure);
              }
            }
            // Cleared only after the loop exits, so a later kind-0 run can start the loop again.
            looper.looping.set(false);
          } else {
            log.warn("runLoop already looping; return");
          }
        }
      } break;
      case 1: {
        ListenerRegistry registry = (PackStateService)this.target;
        AssetPackState packState = (AssetPackState)this.argument;
        synchronized(registry) {
          // Iterates over a copy of the listener set while holding the registry lock, so a
          // listener that registers or unregisters during its callback cannot upset the iteration.
          for (Iterator iterator = new HashSet<>(registry.listeners).iterator(); iterator.hasNext(); ) {
            PackStateListener listener = (PackStateListener)iterator.next();
            listener.onStateUpdate(packState);
          }
        }
      } break;
      case 2: {
        IntentRelay relay = (IntentRelay)this.target;
        Intent intent = ((Intent)this.argument);
        relay.handler.handle(relay.context, intent);
      } break;
      // Kinds 3 and 4 make the same store update (pack name, file index, offset), each through its
      // own handler type.
      case 3: {
        FileExtractionHandler handler = (FileExtractionHandler)this.target;
        FileExtractionTask job = (FileExtractionTask)this.argument;
        handler.store.record(job.packName, job.index, job.offset);
      } break;
      case 4: {
        ChunkJobHandler handler = (ChunkJobHandler)this.target;
        ChunkJob job = (ChunkJob)this.argument;
        handler.store.record(job.packName, job.index, job.offset);
      } break;
      case 5: {
        // Under the dispatcher's lock, removes the completion source from the tracker's pending
        // set, which is guarded by the tracker's own lock. A null listener makes this a no-op.
        synchronized (((ListenerDispatcher)this.argument).lock) {
          Object listener = ((ListenerDispatcher)this.argument).listener;
          if (listener != null) {
            androidx.core.util.Pair pair = (androidx.core.util.Pair)listener;
            PendingTaskTracker tracker = (PendingTaskTracker)pair.first;
            TaskCompletionSource source = (TaskCompletionSource)pair.second;
            synchronized (tracker.lock) {
              tracker.pendingTasks.remove(source);
            }
          }
        }
      } break;
      case 6: {
        notifyExtractionListener();
      } break;
      // Covers kind 7 and any other value. The task's result is read while the dispatcher's lock
      // is held, and the listener must be a StorageCallback for the cast to succeed.
      default: {
        synchronized (((ListenerDispatcher)this.argument).lock) {
          Object listener = ((ListenerDispatcher)this.argument).listener;
          if (listener != null) {
            SuccessListener successListener = (SuccessListener)listener;
            Object result = ((Task)this.target).getResult();
            ((StorageCallback)successListener).onSuccess(result);
          }
        }
      }
    }
  }
}
