/*
 * Empty class that declares no fields or methods and holds no state.
 */
package com.alipay.sdk.m.x;

public class b {
}
