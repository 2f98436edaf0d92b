// Stand-in for the MSA OAID SDK (device identifiers): this host is no supported device, so no OAID is
// ever handed out.
package com.bun.miitmdid.interfaces;

/** The listener the SDK would answer through; no answer ever comes here. */
public interface IIdentifierListener {
}
