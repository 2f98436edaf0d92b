package com.huawei.hmf.tasks.a;

import concurrent.BackgroundExecutor;

public final class a_2 {
  public static final int c, d;
  public static final a_2 b = new a_2();
  /**
   * Sizes derive from the processor count, e.g. with 4 processors c is 5 and d is 9.
   */
  public final BackgroundExecutor a = new BackgroundExecutor(3);

  // pool sizes derived from the number of available processors
  static {
      int cpus = Runtime.getRuntime().availableProcessors();
      c = cpus + 1;
      d = cpus * 2 + 1;
  }
}
