// Stand-in for the project's own Mercury init-state holder, which the decompile left under the
// placeholder package "adninit" (MercuryADNUtil.initWithServerExtra): a singleton with the
// "SDK initialised" flag, kept apart from MercuryCusManager's as the caller expects.
package adninit;

public class MercuryInitManager {
    private static final MercuryInitManager INSTANCE = new MercuryInitManager();

    public boolean init = false;

    public static MercuryInitManager getInstance() {
        return INSTANCE;
    }
}
