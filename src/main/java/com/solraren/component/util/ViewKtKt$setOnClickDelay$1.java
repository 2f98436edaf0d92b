/*
 * Click listener that runs its action only when more than delayMillis of uptime have passed since
 * the last accepted click, tracked in ClickGuard's static timestamp, which every instance of this
 * listener shares.
 */
package com.solraren.component.util;

import android.os.SystemClock;
import android.view.View;

import click.ClickGuard;

import kotlin.jvm.functions.Function0;

public final class ViewKtKt$setOnClickDelay$1 implements View.OnClickListener {
   public final long $delayMillis;
   public final Function0 $action;

   @Override
   public final void onClick(View it) {
      long currentTimeMillis = SystemClock.uptimeMillis();
      // The test is strictly greater: with a delay of 500, a last click at 1000 and a new one at
      // 1500, the new click is dropped, while one at 1501 runs.
      if (currentTimeMillis - ClickGuard.lastClickTime > $delayMillis) {
         ClickGuard.lastClickTime = currentTimeMillis;
         $action.invoke();
      }

   }

   public ViewKtKt$setOnClickDelay$1(long delayMillis, Function0 action) {
      this.$delayMillis = delayMillis;
      this.$action = action;
   }
}
