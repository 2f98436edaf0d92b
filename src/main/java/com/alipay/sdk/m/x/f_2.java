/*
 * Holds a single `Stack` in field `a`, which starts empty and is never reassigned.
 */
package com.alipay.sdk.m.x;

import java.util.Stack;

public class f_2 {
    public final Stack a = new Stack<>();
}
