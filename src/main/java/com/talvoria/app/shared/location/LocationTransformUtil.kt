/*
 * Converts coordinates between the WGS-84, GCJ-02 and BD-09 systems. transform computes the WGS-84
 * to GCJ-02 shift: transformLat and transformLon give raw shifts, which are then scaled to degrees
 * using a, ee and the input latitude. Both reverse GCJ-02 conversions call transform. Points
 * outside the outOfChina box pass through unshifted. The BD-09 conversions work on their own, in
 * polar form over GCJ-02 values.
 */
package com.talvoria.app.shared.location

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sin
import kotlin.math.sqrt

object LocationTransformUtil {

    private var a = 6378245.0
    private var ee = 0.00669342162296594323

    /**
     * Takes offsets from a reference point (x = lon - 105, y = lat - 35, as transform passes them)
     * and returns a raw latitude shift before it is scaled to degrees. abs keeps sqrt defined when
     * x is negative.
     */
    fun transformLat(x: Double, y: Double): Double {
        var ret: Double = (-100.0
                + 2.0 * x
                + 3.0 * y
                + 0.2 * y * y
                + 0.1 * x * y
                + 0.2 * sqrt(abs(x)))
        ret += 2.0 * (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) / 3.0
        ret += 2.0 * (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) / 3.0
        ret += 2.0 * (160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0)) / 3.0
        return ret
    }

    /**
     * Takes the same inputs as transformLat and returns the raw longitude shift. Its periodic
     * terms depend only on x.
     */
    fun transformLon(x: Double, y: Double): Double {
        var ret: Double = (300.0
                + x
                + 2.0 * y
                + 0.1 * x * x
                + 0.1 * x * y
                + 0.1 * sqrt(abs(x)))
        ret += 2.0 * (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) / 3.0
        ret += 2.0 * (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) / 3.0
        ret += 2.0 * (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) / 3.0
        return ret
    }

    fun transform(lat: Double, lon: Double): Gps {
        if (outOfChina(lat, lon)) {
            return Gps(lat, lon)
        }
        var dLat = transformLat(lon - 105.0, lat - 35.0)
        var dLon = transformLon(lon - 105.0, lat - 35.0)
        // magic and sqrtMagic scale the raw shifts by latitude. dLon is also divided by
        // cos(radLat), so the same raw shift becomes more degrees at higher latitudes.
        var radLat = lat / 180.0 * PI
        var magic = sin(radLat)
        magic = 1 - ee * magic * magic
        var sqrtMagic = sqrt(magic)
        dLat = dLat * 180.0 / (a * (1 - ee) / (magic * sqrtMagic) * PI)
        dLon = dLon * 180.0 / (a / sqrtMagic * kotlin.math.cos(radLat) * PI)
        var mgLat = lat + dLat
        var mgLon = lon + dLon
        return Gps(mgLat, mgLon)
    }

    fun wgs84_To_Gcj02(lat: Double, lon: Double): Gps {
        return transform(lat, lon)
    }

    /**
     * Reflects the forward shift: the result is the input minus the offset evaluated at the input
     * point. For example, if transform adds 0.006 to lon, the result is lon - 0.006. Some error
     * remains, because the offset at the GCJ-02 point differs slightly from the offset at the true
     * point.
     */
    fun gcj02_To_Wgs84(lat: Double, lon: Double): Gps {
        val gps = transform(lat, lon)
        val lontitude = lon * 2 - gps.getLon()
        var latitude = lat * 2 - gps.getLat()
        return Gps(latitude, lontitude)
    }

    // Bisection search for the WGS-84 point whose GCJ-02 projection matches the input
    fun gcj02_To_Wgs84_exact(lat: Double, lon: Double): Gps {
        // Outside the box, transform returns its input, so the fallback also returns the input
        // unchanged.
        if (outOfChina(lat, lon)) {
            return gcj02_To_Wgs84(lat, lon)
        }
        // The search box starts 0.01 degrees on either side of the input, and the tolerance is
        // 0.000001 degrees on each axis.
        val initDelta = 0.01
        val threshold = 0.000001
        var dLat = initDelta;
        var dLon = initDelta;
        var m_lat = lat - dLat
        var m_lon = lon - dLon
        var p_lat = lat + dLat
        var p_lon = lon + dLon
        var c_lat: Double
        var c_lon: Double
        var i = 0
        while (true) {
            c_lat = (m_lat + p_lat) / 2
            c_lon = (m_lon + p_lon) / 2
            var gps = wgs84_To_Gcj02(c_lat, c_lon)
            dLat = gps.getLat() - lat;
            dLon = gps.getLon() - lon;
            if (abs(dLat) < threshold && abs(dLon) < threshold) {
                return Gps(c_lat, c_lon)
            }
            // Treats transform as increasing on each axis. An overshoot moves the upper bound down
            // to the midpoint; otherwise the lower bound moves up to it.
            if (dLat > 0) {
                p_lat = c_lat
            } else {
                m_lat = c_lat
            }
            if (dLon > 0) {
                p_lon = c_lon
            } else {
                m_lon = c_lon
            }
            // Caps the search at 1001 forward projections and returns the last midpoint even if
            // the tolerance was not met.
            if (++i > 1000) {
                return Gps(c_lat, c_lon)
            }
        }
    }

    /**
     * Converts to polar form around the origin, perturbs the radius and angle by small terms of
     * the coordinates, then adds fixed offsets.
     */
    fun gcj02_To_Bd09(gg_lat: Double, gg_lon: Double): Gps {
        val x = gg_lon
        val y = gg_lat
        val z = sqrt(x * x + y * y) + 0.00002 * sin(y * PI * 3000.0 / 180.0)
        val theta = atan2(y, x) + 0.000003 * kotlin.math.cos(x * PI * 3000.0 / 180.0)
        val bd_lon = z * kotlin.math.cos(theta) + 0.0065
        val bd_lat = z * sin(theta) + 0.006
        return Gps(bd_lat, bd_lon)
    }

    /**
     * Removes the fixed offsets first, then applies the perturbations with the opposite sign. The
     * terms use the shifted values, so a round trip is close but not exact.
     */
    fun bd09_To_Gcj02(bd_lat: Double, bd_lon: Double): Gps {
        val x = bd_lon - 0.0065
        val y = bd_lat - 0.006
        val z = sqrt(x * x + y * y) - 0.00002 * sin(y * PI * 3000.0 / 180.0)
        val theta = atan2(y, x) - 0.000003 * kotlin.math.cos(x * PI * 3000.0 / 180.0)
        val gg_lon = z * kotlin.math.cos(theta)
        val gg_lat = z * sin(theta)
        return Gps(gg_lat, gg_lon)
    }

    /**
     * Prints a sample point, its forward conversion and both reverse conversions so they can be
     * compared.
     */
    fun main(args: Array<String>) {
        val wgs84 = Gps(39.90728850606020, 116.39123343289631)
        println(wgs84)

        val gcj02 = wgs84_To_Gcj02(wgs84.getLat(), wgs84.getLon())
        println(gcj02)

        val wgs84_back = gcj02_To_Wgs84(gcj02.getLat(), gcj02.getLon())
        println(wgs84_back)

        val wgs84_back_exact = gcj02_To_Wgs84_exact(gcj02.getLat(), gcj02.getLon())
        println(wgs84_back_exact)
    }

    /**
     * The ranges are inclusive, so a point exactly on a bound counts as inside.
     */
    fun outOfChina(lat: Double, lon: Double): Boolean {
        if (lon !in 72.004..137.8347) return true
        if (lat !in 0.8293..55.8271) return true
        return false
    }

}
