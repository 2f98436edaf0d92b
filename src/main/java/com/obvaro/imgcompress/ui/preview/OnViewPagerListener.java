/*
 * Callback that receives the adapter position of the page a pager has snapped to.
 */
package com.obvaro.imgcompress.ui.preview;

public interface OnViewPagerListener {
    void onPageSelected(int position);
}
