/*
 * Pairs a start time with a duration.
 */
package com.drarito.IdReader.ble.batch.database.converters;

public class CMTimeRange {
    public CMTime start;
    public CMTime duration;

    public CMTimeRange() {
    }

    public CMTimeRange(CMTime startTime, CMTime durationTime) {
        start = startTime;
        duration = durationTime;
    }

    static public CMTimeRange createCMTimeRange(CMTime startTime, CMTime endTime) {
        // The instance CMTimeSubtract rewrites endTime in place, so the caller's end object
        // becomes the duration.
        CMTime duration = endTime.CMTimeSubtract(startTime);
        CMTimeRange timeRange = new CMTimeRange(startTime, duration);

        return timeRange;

    }
}
