/*
 * Default server host and ports, string key names, and a helper that redirects fixed hosts in an
 * address to a system-property override.
 */
package com.drarito.IdReader;

public class HolyConstant {
    public static final String defaultServerIp = "203.0.113.34";
    public static final int defaultServerPort = 25801;
    public static final int defaultServerPortHZR = 25831;
    public static final String serverIPListKey="VTServerListKey";
    public static final String currentIndex="currentIpIndexTip";
    public final static String currentDateKey = "VT_CURRENT_DATE";

    public static final String UNCOMMON_CHARACTER_KEY = "UNCOMMON_CHARACTER_KEY";

    public static final String DEFAULT_SERVER_IP_KEY = "VT_DEFAULT_SERVER_IP_KEY";
    public static final String DEFAULT_SERVER_PORT_KEY = "VT_DEFAULT_SERVER_PORT_KEY";

    /** 系统属性 drarito.server（如 127.0.0.1）设置时，地址里库写死的服务器主机（203.0.113.34/.10/.20）换成它 */
    public static String server(String address) {
        String local = System.getProperty("drarito.server");
        // Returns address unchanged when the property is unset or address is null; otherwise each
        // of the three fixed hosts is replaced, keeping any port or path around it. The value is
        // used as a regex replacement, so '$' and '\' in it are interpreted.
        return local == null || address == null ? address : address.replaceAll("203\\.0\\.113\\.(34|10|20)", local);
    }
}
