/*
 * Declares an empty marker interface with no methods or constants.
 */
package com.bumptech.glide;

public interface a_2 {
}
