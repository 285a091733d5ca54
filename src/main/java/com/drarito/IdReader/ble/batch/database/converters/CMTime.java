package com.drarito.IdReader.ble.batch.database.converters;

public class CMTime {

    // Count of units; divided by timeScale it gives the time in seconds.
    private long value;
    // Number of units per second.
    private int timeScale;

    // True when the time scale is positive.
    private boolean isValid;


    /**
     * Get the time in seconds.
     *
     * @param time The CMTime you are inspecting.
     * @return The number of seconds represented by the CMTime, or -1 if its time scale is not
     * positive.
     */
    public static float CMTimeGetSeconds(CMTime time) {
        if (time.getTimeScale() > 0)
            return (float) time.getValue() / (float) time.getTimeScale();
        else
            return -1;
    }

    /**
     * The value is rounded to the nearest unit: 1.5 s at a scale of 600 gives (900,600).
     */
    public static CMTime CMTimeMakeWithSeconds(float seconds, int preferredTimeScale) {
        CMTime newTime = new CMTime();
        newTime.setTimeScale(preferredTimeScale);
        newTime.setValue(Math.round(seconds * preferredTimeScale));
        // The value is still set when the scale isn't positive; only the flag marks it invalid.
        if (preferredTimeScale <= 0)
            newTime.setIsValid(false);
        else
            newTime.setIsValid(true);
        return newTime;
    }

    /**
     * Leaves value 0, timeScale 0 and isValid false, so a bare instance is invalid.
     */
    public CMTime() {

    }

    public CMTime(long value, int timeScale) {
        this.timeScale = timeScale;
        this.value = value;
        if (timeScale > 0) {
            isValid = true;
        } else {
            isValid = false;
        }
    }

    /**
     * @return A CMTime with a value of 0 and a timescale of 1.
     */
    public static CMTime kCMTimeZero() {
        // A new object on each call, so in-place arithmetic on it affects no other caller.
        CMTime time = new CMTime();
        time.setTimeScale(1);
        time.setValue(0);
        time.setIsValid(true);
        return time;
    }

    /**
     * @param value     A count of the number of units, which, when divided by the timescale
     *                  (the number of units per second), indicates the time
     *                  represented by the CMTime.
     * @param timeScale The number of units per second. For example, with a timescale of 44100,
     *                  each unit represents 1 second / 44100 in duration.
     * @return A CMTime built from the arguments; it is invalid if timeScale is not positive.
     */
    public static CMTime CMTimeMake(long value, int timeScale) {
        CMTime time = new CMTime();
        time.setTimeScale(timeScale);
        time.setValue(value);
        if (timeScale <= 0) {
            time.setIsValid(false);
        } else {
            time.setIsValid(true);
        }
        return time;
    }


    /**
     * Both operands are rescaled to the larger scale and truncated toward zero before adding:
     * (1,2) + (1,3) gives 1 + 1 = (2,3).
     */
    public static CMTime CMTimeAdd(CMTime addend1, CMTime addend2) {
        CMTime result;
        if (addend1.getIsValid() && addend2.getIsValid()) {
            int scale = Math.max(addend1.getTimeScale(), addend2.getTimeScale());
            long plus1 = (long) ((double) addend1.getValue() / (double) addend1.getTimeScale()
                    * scale);
            long plus2 = (long) ((double) addend2.getValue() / (double) addend2.getTimeScale()
                    * scale);
            long value = plus1 + plus2;
            result = CMTimeMake(value, scale);
        } else {
            // If either operand is invalid the result is an invalid zero, (0,0).
            result = CMTimeMake(0, 0);
        }
        return result;
    }

    /**
     * Both operands are scaled to the larger scale, then each is truncated before subtracting:
     * (3,2) - (1,3) gives 4 - 1 = (3,3).
     */
    public static CMTime CMTimeSubtract(CMTime minuend, CMTime subtrahend) {
        CMTime result;
        if (minuend.getIsValid() && subtrahend.getIsValid()) {
            int scale = Math.max(minuend.getTimeScale(), subtrahend.getTimeScale());
            double minuendValue = (double) minuend.getValue() / (double) minuend.getTimeScale()
                    * scale;
            double subtrahendValue = (double) subtrahend.getValue() / (double) subtrahend
                    .getTimeScale() * scale;
            long value = (long) minuendValue - (long) subtrahendValue;
            result = CMTimeMake(value, scale);
        } else {
            result = CMTimeMake(0, 0);
        }
        return result;
    }

    /**
     * @param time The CMTime you wish to compare to this CMTime.
     * @return 1 if this CMTime is greater than time, 0 if they are equal and -1 if it is less.
     * <p>Two invalid CMTimes are equal; an invalid CMTime is less than a valid one.</p>
     */
    public int CMTimeCompare(CMTime time) {
        if ((!isValid) && !time.getIsValid()) {
            return 0;
        } else {
            if (!isValid) {
                return -1;
            }
            if (!time.getIsValid()) {
                return 1;
            }
        }

        double thisF = (double) value / (double) timeScale;
        double timeF = (double) time.getValue() / time.getTimeScale();

        if (thisF > timeF) {
            return 1;
        } else if (Math.abs(thisF - timeF) < 0.0000001) {
            return 0;
        } else {
            return -1;
        }

    }

    /**
     * Changes this CMTime in place and returns it. The other time is converted to this scale and
     * truncated: adding (1,3) to (0,2) adds 0.
     */
    public CMTime CMTimeAdd(CMTime time) {
        CMTime result;
        if (isValid && time.getIsValid()) {
            long plus2 = (long) (((double) time.getValue() / (double) time.getTimeScale()) *
                    timeScale);
            value += plus2;
            result = this;
        } else {
            // On invalid input this CMTime is left unchanged and a new invalid (0,0) is returned.
            result = CMTimeMake(0, 0);
        }
        return result;
    }

    /**
     * Changes this CMTime in place and returns it. The same truncation as CMTimeAdd applies.
     */
    public CMTime CMTimeSubtract(CMTime time) {
        CMTime result;
        if (isValid && time.getIsValid()) {
            long minuendValue = value;
            long subtrahendValue = (long) (((double) time.getValue() / (double) time
                    .getTimeScale()) * timeScale);
            value = minuendValue - subtrahendValue;
            result = this;
        } else {
            result = CMTimeMake(0, 0);
        }
        return result;
    }

    /**
     * @param seconds The number of seconds you want to add to this CMTime.
     */
    public void CMTimeAddSeconds(float seconds) {
        // Adding 0.4 before rounding sends any fraction of 0.1 unit or more upward: 0.25 s at a
        // scale of 10 gives round(2.9) = 3.
        long plus = Math.round(seconds * timeScale + 0.4);
        value += plus;
    }

    public void CMTimeSubtractSeconds(float seconds) {
        // Rounds the same way as CMTimeAddSeconds.
        long minus = Math.round(seconds * timeScale + 0.4);
        value -= minus;
    }

    @Override
    public String toString() {
        // For example "(900,600)".
        return String.format("(%d,%d)", (long) value, timeScale);
    }

    public float CMTimeGetSeconds() {
        if (timeScale > 0)
            return (float) value / (float) timeScale;
        else
            return -1;
    }

    public boolean getIsValid() {
        return isValid;
    }

    public int getTimeScale() {
        return timeScale;
    }

    public long getValue() {
        return value;
    }

    public void setIsValid(boolean isValid) {
        this.isValid = isValid;
    }

    public void setTimeScale(int timeScale) {
        this.timeScale = timeScale;
    }

    public void setValue(long value) {
        this.value = value;
    }

}
