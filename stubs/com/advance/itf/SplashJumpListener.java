// Stand-in for the Advance ad SDK (strategy/aggregation layer): no ad network is reached here; every
// load answers "no fill" through the listener the caller set, init and settings calls are kept.
package com.advance.itf;

public interface SplashJumpListener {
    void jumpMain();
}
