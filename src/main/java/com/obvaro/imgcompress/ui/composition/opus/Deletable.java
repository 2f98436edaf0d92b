/*
 * Declares one no-argument delete action for implementors to supply.
 */
package com.obvaro.imgcompress.ui.composition.opus;

public interface Deletable {
    void delete();
}
