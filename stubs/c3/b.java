// Stand-in for an R8-renamed AppGallery Connect internal that WelcomeActivity sets: static b holds
// the network-access switch a.
package c3;

public final class b {
    public static final b b = new b();

    public boolean a;
}
