/*
 * Reports device and app facts: a persistent device code kept in Setting, the platform name, and
 * the package name and version from the PackageManager, while the remaining fields come straight
 * from Build. Only the device code has state. It is created on first need and then reused from
 * settings, so it stays the same until that entry is removed.
 */
package com.talvoria.app.shared.dao.platform;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

/**
 * 设备信息：设备码（首次生成后保存在设置中）、系统与机型、应用包名和版本
 */
public class DeviceInfoDao {

    private static final String DEVICE_CODE_KEY = "device_code";

    private final Context context;
    private final Setting setting;

    public DeviceInfoDao(Context context, Setting setting) {
        this.context = context;
        this.setting = setting;
    }

    /**
     * Synchronized so that two threads calling at once on this instance cannot each make and store
     * a different code; an empty stored value counts as missing.
     */
    public synchronized String getDeviceCode() {
        String code = setting.getString(DEVICE_CODE_KEY);
        if (code == null || code.isEmpty()) {
            // A random UUID without its four dashes, leaving 32 hex characters.
            code = UUID.randomUUID().toString().replace("-", "");
            setting.putString(DEVICE_CODE_KEY, code);
        }
        return code;
    }

    public String getDeviceType() {
        return "android";
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getVersion() {
        try {
            // versionName may be null, and a missing package is caught below, so callers always
            // get a non-null string, empty when no version is known.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public int getSdk() {
        return Build.VERSION.SDK_INT;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getDevice() {
        return Build.DEVICE;
    }

    public String getHardware() {
        return Build.HARDWARE;
    }

    public String getProduct() {
        return Build.PRODUCT;
    }
}
