// Stand-in for a missing part of the vendored Bayes basic SDK (com.solraren.sdk.basic), written from its
// callers: a small helper doing its plain job.
package com.solraren.sdk.basic.model;

import java.io.Serializable;

public class BYBaseModel implements Serializable {
}
