// Stand-in for an R8-renamed switch of UMeng's uyumao component that WelcomeActivity turns off
// (a); nothing here reads it.
package com.uyumao;

public final class d {
    public static boolean a = true;
}
