/*
 * Holds an optional BDLocation, a logging flag, and an optional diagnostic type and message.
 */
package com.talvoria.nova.utils

import com.baidu.location.BDLocation

data class NGBdLocation(
  val location: BDLocation?,
  val isNeedLog: Boolean,
  val locType:Int? = null,
  val diagnosticType:Int? = null,
  val diagnosticMessage:String? = null
)
