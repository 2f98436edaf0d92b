/*
 * Task whose state (complete flag g_3, canceled flag h, result i, exception j) and
 * pending-listener list k are guarded by lock f. A task is finished by exactly one of b (cancel),
 * c (failure) or d (success): each checks g_3 first, so only the first call takes effect.
 * Finishing wakes threads waiting on f and dispatches every queued listener through f(). Listeners
 * added before completion are queued; those added afterwards are dispatched at once by e. The
 * continuation methods return a fresh i_2 that a listener on this task completes.
 */
package com.huawei.hmf.tasks.a;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;

import taskapi.Continuation;
import taskapi.DefaultExecutors;
import taskapi.OnCanceledListener;
import taskapi.OnCompleteListener;
import taskapi.OnFailureListener;
import taskapi.OnSuccessListener;
import taskapi.SuccessContinuation;
import taskcallbacks.ContinueWithListener;
import taskcallbacks.ContinueWithTaskListener;
import taskcallbacks.ListenerEntry;

public final class i_2<TResult> extends Task<TResult> {
  public final Object f = new Object();
  public ArrayList k = new ArrayList();
  public boolean  g_3;
  public volatile boolean h;
  public Object i;
  public Exception   j;

  // runs the listener right away if the task is already complete, otherwise queues it
  public final void e(ListenerEntry listener) {
    boolean complete;
    synchronized (f) {
      complete = isComplete();
      // Queuing only while incomplete keeps the rule that k is never touched after f() has set it
      // to null.
      if (!complete) {
        k.add(listener);
      }
    }
    // The listener is dispatched after the lock has been released, so it does not run while f is
    // held.
    if (complete) {
      listener.dispatch(this);
    }
  }

  /**
   * Cancellation marks the task both complete and canceled. isCanceled reads h without the lock,
   * which is why h is volatile.
   */
  public final void b() {
    synchronized (f) {
      if (!g_3) {
        g_3 = true;
        h = true;
        f.notifyAll();
        f();
      }
    }
  }

  /**
   * Runs in insertion order while holding f. A checked exception from a listener is rethrown
   * wrapped in a RuntimeException, and the loop stops there.
   */
  public final void f() {
    synchronized (f) {
      Iterator listenerIterator = k.iterator();
      while (listenerIterator.hasNext()) {
        try {
          ListenerEntry next = (ListenerEntry) listenerIterator.next();
          next.dispatch(this);
        } catch (RuntimeException e) {
          throw e;
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      }
      // After this, any late registration sees g_3 true in e and is dispatched immediately instead
      // of being queued.
      k = null;
    }
  }

  /**
   * Failure path: the exception is stored in j, and later getResult calls rethrow it wrapped.
   */
  public final void c(Exception exception) {
    synchronized (f) {
      if (!g_3) {
        g_3 = true;
        j = exception;
        f.notifyAll();
        f();
      }
    }
  }

  /**
   * Success path: a null result is accepted and still counts as successful.
   */
  public final void d(Object result) {
    synchronized (f) {
      if (!g_3) {
        g_3 = true;
        i = result;
        f.notifyAll();
        f();
      }
    }
  }

  @Override
  public final Task addOnCanceledListener(Activity activity, OnCanceledListener listener) {
    ListenerEntry entry = new ListenerEntry(DefaultExecutors.instance.callbackExecutor, listener);
    // The entry is handed to g.a together with the activity before being registered in the normal
    // way.
    g.a(activity, entry);
    e(entry);
    return this;
  }

  @Override
  public final Task addOnCompleteListener(Activity activity, OnCompleteListener listener) {
    ListenerEntry entry = new ListenerEntry(DefaultExecutors.instance.callbackExecutor, listener);
    g.a(activity, entry);
    e(entry);
    return this;
  }

  @Override
  public final Task addOnCanceledListener(OnCanceledListener listener) {
    // Overloads without an executor fall back to the shared callback executor.
    return addOnCanceledListener(DefaultExecutors.instance.callbackExecutor, listener);
  }

  @Override
  public final Task addOnCompleteListener(OnCompleteListener listener) {
    return addOnCompleteListener(DefaultExecutors.instance.callbackExecutor, listener);
  }

  @Override
  public final Exception getException() {
    Exception exception;
    synchronized (f) {
      exception = this.j;
    }
    return exception;
  }

  @Override
  public final Object getResult() {
    // This does not block: on an incomplete or canceled task it returns the current i, which is
    // null unless d already set it.
    synchronized (f) {
      if (j != null) {
        throw new RuntimeException(this.j);
      }
      return i;
    }
  }

  @Override
  public final boolean isCanceled() {
    return h;
  }

  @Override
  public final boolean isComplete() {
    synchronized (f) {
      return g_3;
    }
  }

  @Override
  public final boolean isSuccessful() {
    synchronized (f) {
      // Success needs all three conditions; for example, a task failed through c has j set and
      // reports false here even though g_3 is true.
      return g_3 && !h && j == null;
    }
  }

  @Override
  public final Task addOnCanceledListener(Executor executor, OnCanceledListener listener) {
    e(new ListenerEntry(executor, listener));
    return this;
  }

  @Override
  public final Task addOnCompleteListener(Executor executor, OnCompleteListener listener) {
    e(new ListenerEntry(executor, listener));
    return this;
  }

  @Override
  public final Task addOnFailureListener(OnFailureListener listener) {
    return addOnFailureListener(DefaultExecutors.instance.callbackExecutor, listener);
  }

  @Override
  public final Task addOnFailureListener(Executor executor, OnFailureListener listener) {
    e(new ListenerEntry(executor, listener));
    return this;
  }

  @Override
  public final Task addOnSuccessListener(OnSuccessListener listener) {
    return addOnSuccessListener(DefaultExecutors.instance.callbackExecutor, listener);
  }

  @Override
  public final Task addOnSuccessListener(Executor executor, OnSuccessListener listener) {
    e(new ListenerEntry(executor, listener));
    return this;
  }

  @Override
  public final Task continueWith(Continuation continuation) {
    // The supplied continuation is forwarded with the default callback executor.
    return continueWith(DefaultExecutors.instance.callbackExecutor, continuation);
  }

  @Override
  public final Task continueWith(Executor executor, Continuation continuation) {
    // The returned task is not completed by this call; the ContinueWithListener registered below
    // completes it once this task finishes.
    final i_2 task = new i_2();
    addOnCompleteListener(executor, new ContinueWithListener(task));
    return task;
  }

  @Override
  public final Task continueWithTask(Continuation continuation) {
    return continueWithTask(DefaultExecutors.instance.callbackExecutor, continuation);
  }

  @Override
  public final Task continueWithTask(Executor executor, Continuation continuation) {
    final i_2 task = new i_2();
    addOnCompleteListener(executor, new ContinueWithTaskListener(task));
    return task;
  }

  @Override
  public final Task onSuccessTask(SuccessContinuation continuation) {
    return onSuccessTask(DefaultExecutors.instance.callbackExecutor, continuation);
  }
  @Override
  public final Task onSuccessTask(Executor executor, SuccessContinuation continuation) {
    // The failure and cancel listeners are always registered on the default callback executor;
    // only the success listener uses the given executor.
    final i_2 task = new i_2();
    addOnSuccessListener(executor, new ContinueWithListener(task));
    addOnFailureListener(new ContinueWithTaskListener(task));
    addOnCanceledListener(new ContinueWithListener(task));
    return task;
  }
}
