package com.talvoria.app.shared.location

import kotlinx.serialization.Serializable

/**
 * 返回给 H5 的定位结果：WGS84、GCJ02、BD09 三种坐标，地址信息与周边 POI
 */
@Serializable
data class NGLocation(
    val latitude: Double,
    val longitude: Double,
    val gcj02Latitude: Double = 0.0,
    val gcj02Longitude: Double = 0.0,
    val bd09Latitude: Double = 0.0,
    val bd09Longitude: Double = 0.0,
    val street: String = "",
    val city: String = "",
    val province: String = "",
    val district: String = "",
    val road: String = "",
    val country: String = "",
    val address: String = "",
    val poiList: List<NGPoi> = emptyList(),
    val locType: Int = 0,
)
