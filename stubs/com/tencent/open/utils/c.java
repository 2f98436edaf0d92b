// Stand-in for an R8-renamed QQ Connect SDK image loader as the app's PayHandler reaches it:
// field b is the listener told a(result code, saved path).
package com.tencent.open.utils;

public class c {
    public Listener b;

    public interface Listener {
        void a(int code, String path);
    }
}
