/*
 * A mutable builder that keeps at most one g entry per runtime class. update adds it or removes it
 * by that class and returns itself, so calls can be chained.
 */
package com.bumptech.glide;

import java.util.HashMap;

public final class f_2 {
    public final HashMap<Class<?>, g> a = new HashMap<>();

    public f_2 update(g item, boolean enabled) {
        if (enabled) {
            this.a.put(item.getClass(), item);
        } else {
            this.a.remove(item.getClass());
        }
        return this;
    }
}
