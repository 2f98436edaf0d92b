// Stand-in for the missing init-state holder of the vendored Mercury adapters (com.solraren.sdk.cus),
// written from MercuryADNUtil: an enum singleton with the "SDK initialised" flag.
package com.solraren.sdk.cus;

public class MercuryCusManager {
    public boolean init = false;

    public enum MeyEnumSingleton {
        singletonFactory;

        public final MercuryCusManager cusManager = new MercuryCusManager();
    }
}
