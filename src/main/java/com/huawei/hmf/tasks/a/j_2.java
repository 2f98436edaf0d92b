/*
 * Static helpers for tasks: a submits a callable to an executor and returns the task of a
 * completion source; b unwraps a finished task's result. The nested latch listener lets a caller
 * wait for any outcome.
 */
package com.huawei.hmf.tasks.a;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import taskapi.OnCanceledListener;
import taskapi.OnFailureListener;
import taskapi.OnSuccessListener;

public final class j_2 {
  
  public static i_2 a(Executor executor, Callable callable) {
    TaskCompletionSource taskTR = new TaskCompletionSource();
    try {
      // If the executor rejects the job, the exception fails the task instead of propagating, so a
      // caller always gets a task back.
      executor.execute(new com.chad.library.adapter.base.a_2(taskTR, callable, 13, false));
    } catch (Exception exception) {
      taskTR.a(exception);
    }
    return taskTR.a;
  }

  public static Object b(Task task) throws ExecutionException {
    // A canceled or incomplete task also lands on the throw, possibly with a null cause.
    if (task.isSuccessful()) {
      return task.getResult();
    }
    throw new ExecutionException(task.getException());
  }

  // releases its latch once the task succeeds, fails or is canceled
  public static final class a_2<TResult> implements OnCanceledListener, OnFailureListener, OnSuccessListener {
    /**
     * The count starts at one, so the first outcome releases waiters and any later countDown has
     * no effect.
     */
    public final CountDownLatch a = new CountDownLatch(1);

    @Override
    public final void a() {
      a.countDown();
    }

    @Override
    public final void onFailure(Exception exception) {
      a.countDown();
    }

    @Override
    public final void onSuccess(Object result) {
      a.countDown();
    }
  }
}
