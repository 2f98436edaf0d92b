// Stand-in for a missing part of the vendored Bayes basic SDK (com.solraren.sdk.basic), written from its
// callers: a small helper doing its plain job.
package com.solraren.sdk.basic.device;

/** What the app lets the SDK read about the device. */
public abstract class BYPrivacyController {
}
