/*
 * Implements g1.e by storing two integers and a request, and leaves every drawable, resource and
 * lifecycle callback empty. Its only active behaviour is passing the stored integers to a g1.d
 * callback and returning the request most recently set through e.
 */
package com.bumptech.glide;

import android.graphics.drawable.Drawable;

public final class k_2 implements g1.e {
    public int a;
    public int b;
    public f1.a_2 c;

    @Override
    public final void b(g1.d cb) {
        // Passes b first and a second, the reverse of the field order.
        cb.b(this.b, this.a);
    }

    @Override
    public final void c(g1.d cb) {
    }

    @Override
    public final void a(Object resource, h1.b transition) {

    }

    @Override
    public final void d(Drawable errorDrawable) {

    }

    @Override
    public final void f(Drawable placeholder) {

    }

    @Override
    public final void h(Drawable placeholder) {

    }

    @Override
    public final f1.a_2 g() {
        return c;
    }

    @Override
    public final void e(f1.a_2 request) {
        this.c = request;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onStop() {

    }

    @Override
    public final void onDestroy() {

    }
}
