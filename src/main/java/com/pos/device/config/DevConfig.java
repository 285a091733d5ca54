/*
 * Static methods report the device serial number, model, hardware and service pack versions, and
 * the list of hardware modules, each one a Module, without keeping any instance state. The string
 * constants are module names of the kind getModuleByName takes and Module.getName returns. The
 * nested CUSTOMER class works out a customer name and id once, when that class is first
 * initialized.
 */
package com.pos.device.config;

import java.util.List;

public class DevConfig {

    /**
     * Each value matches its field name except TOOLS, whose value is "Tools"; compare against the
     * constant rather than an upper-cased spelling, because String.equals is case-sensitive.
     */
    public static final String TOUCHSCREEN = "TOUCHSCREEN";
    public static final String CARMERA = "CARMERA";
    public static final String PRINTER = "PRINTER";
    public static final String ICC_READER = "ICC_READER";
    public static final String PICC_READER = "PICC_READER";
    public static final String MAGCARD_READER = "MAGCARD_READER";
    public static final String FINGERPRINT_READER = "FINGERPRINT_READER";
    public static final String KEYBOARD = "KEYBOARD";
    public static final String TOOLS = "Tools";
    public static final String MODEM = "MODEM";
    public static final String LAN = "LAN";
    public static final String WIFI = "WIFI";
    public static final String WIRELESS = "WIRELESS";
    public static final String BLUETOOTH = "BLUETOOTH";
    public static final String BAR_SCANNER = "BAR_SCANNER";
    public static final String TF_CARD = "TF_CARD";
    public static final String SIM_SLOT = "SIM_SLOT";
    public static final String SAM_SLOT = "SAM_SLOT";
    public static final String GPS = "GPS";
    public static final String USBD = "USBD";
    public static final String USBH = "USBH";
    public static final String USBO = "USBO";
    public static final String UART = "UART";
    public static final String BATTERY = "BATTERY";

    /**
     * 获取设备序列号
     *
     * @return 若无，返回""
     */
    public static String getSN() {

        throw new RuntimeException();
    }

    /**
     * 获取设备型号
     *
     * @return 若无，返回""
     */
    public static String getMachine() {

        throw new RuntimeException();
    }

    /**
     * 获取硬件版本
     *
     * @return 若无，返回""
     */
    public static String getHardwareVersion() {

        throw new RuntimeException();
    }

    /**
     * 获取设备所具有的模块
     *
     * @return Module列表
     */
    public static List<Module> getModules() {

        throw new RuntimeException();
    }

    /**
     * 获取指定名字的模块
     *
     * @param name 模块的名字
     * @return Module
     */
    public static Module getModuleByName(String name) {

        throw new RuntimeException();
    }

    /**
     * 获取服务包版本
     *
     * @return 如果没有服务包，则返回""
     */
    public static String getSPVersion() {

        throw new RuntimeException();
    }

    /**
     * NAME and ID are assigned in textual order during class initialization and are fixed after
     * that, so an exception in either private getter surfaces as ExceptionInInitializerError on
     * first use of CUSTOMER.
     */
    public static class CUSTOMER {

        public static final String NAME = getCustomerName();
        public static final String ID = getCustomerID();

        /**
         * 获取客户名字
         */
        private static String getCustomerName() {

            throw new RuntimeException();
        }

        /**
         * 获取客户ID
         */
        private static String getCustomerID() {

            throw new RuntimeException();
        }
    }
}
