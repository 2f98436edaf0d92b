/*
 * Cancellation token that collects callbacks in a list under lock b; a() appends one and returns
 * this for chaining.
 */
package com.huawei.hmf.tasks.a;

import com.obvaro.imgcompress.tool.CancellationCallback;
import com.huawei.hmf.tasks.CancellationToken;

import java.util.ArrayList;

public final class c extends CancellationToken {
  public final Object b = new Object();
  public final ArrayList a = new ArrayList();

  @Override
  public final c a(CancellationCallback callback) {
    synchronized (b) {
      a.add(callback);
      return this;
    }
  }
}
