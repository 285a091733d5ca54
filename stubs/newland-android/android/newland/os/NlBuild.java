// Stand-in for the Newland terminal firmware API (android.newland, part of the device ROM, not served here): only the members the bundled Newland sources call. A terminal without a scan head: a scan finds no code.
package android.newland.os;

public class NlBuild {
    /** 固件版本与硬件配置；配置为空：无扫码头 */
    public static class VERSION {
        public static final String NL_FIRMWARE = "V1.0.0";
        public static final String NL_HARDWARE_ID = "";
        public static final String NL_HARDWARE_CONFIG = "";
        public static final String TOUCHSCREEN_RESOLUTION = "720x1280";
    }
}
