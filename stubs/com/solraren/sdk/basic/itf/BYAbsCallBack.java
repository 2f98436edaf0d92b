// Stand-in for a missing part of the vendored Bayes basic SDK (com.solraren.sdk.basic), written from its
// callers: a small helper doing its plain job.
package com.solraren.sdk.basic.itf;

public abstract class BYAbsCallBack<T> {
    public abstract void invoke(T value);
}
