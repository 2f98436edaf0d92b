/*
 * Common Serializable parent, so subclasses can travel as Intent extras.
 */
package com.obvaro.imgcompress.ui.invoice

import java.io.Serializable

open class BaseModel : Serializable
