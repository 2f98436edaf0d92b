/*
 * Holds one mutable, nullable File reference, null unless given at construction.
 */
package com.obvaro.imgcompress.tool

import java.io.File

internal class OutputFileTaker(var file: File? = null)
