/*
 * Declares an empty public class with no fields, constants or methods.
 */
package com.obvaro.imgcompress.config;

public class Constant {
}
