/*
 * Takes a snapshot of an f_2 builder's map as an unmodifiable copy, so later builder changes do
 * not reach it.
 */
package com.bumptech.glide;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class h_2 {
    public final Map<Class<?>, g> a;

    public h_2(f_2 builder) {
        this.a = Collections.unmodifiableMap(new HashMap<>(builder.a));
    }
}
