/*
 * Declares an empty public class in this package, with no members.
 */
package com.obvaro.imgcompress;

public class BR {
}
