/*
 * Calls Bluetooth methods on BluetoothDevice, BluetoothA2dp and BluetoothHeadset by reflection, so
 * callers compile against the public SDK yet still reach methods it does not expose. Every wrapper
 * follows the same pattern: it looks the method up by name and exact parameter types with
 * getMethod, invokes it on the given object and unboxes the result. On any exception it prints the
 * stack trace and returns a neutral value: false, or 0 for priorities. The class holds no state,
 * so the wrappers can be called in any order, but the caller must already hold the profile proxies
 * it passes in.
 */
package com.drarito.IdReader.bluetooth;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;

import java.lang.reflect.Method;

public class InvokeUtils {

    private static final String TAG = "InvokeUtils";
    /**
     * Integer constants for callers to compare against or pass into the reflected calls; the four
     * priority values are the ones given to the setPriority wrappers and compared with getPriority
     * results.
     */
    public static final int BluetoothProfile_INPUT_DEVICE = 4;
    public static final int BluetoothClass_Device_PERIPHERAL_POINTING = 0x00000580;
    public static final int BluetoothProfile_PRIORITY_OFF = 0;
    public static final int BluetoothProfile_PRIORITY_ON = 100;
    public static final int BluetoothProfile_PRIORITY_AUTO_CONNECT = 1000;
    public static final int BluetoothProfile_PRIORITY_UNDEFINED = -1;

    /**
     * False comes back both when the platform call reports failure and when the lookup or call
     * throws, so a false result does not tell the two apart.
     */
    public static boolean BluetoothDevice_cancelBondProcess(BluetoothDevice device) {
        try {
            Method method = BluetoothDevice.class.getMethod("cancelBondProcess");
            return (Boolean) method.invoke(device);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * A null device makes invoke throw, which is caught here and yields false, the same as a
     * refused unbond.
     */
    public static boolean BluetoothDevice_removeBond(BluetoothDevice device) {
        try {
            Method method = BluetoothDevice.class.getMethod("removeBond");
            return (Boolean) method.invoke(device);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * False is also returned when the method cannot be found or invoked, so false alone does not
     * prove the link is down.
     */
    public static boolean BluetoothDevice_isConnected(BluetoothDevice device) {//whether or not the device has an open connection.
        try {
            Method method = BluetoothDevice.class.getMethod("isConnected");
            return (Boolean) method.invoke(device);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * The lookup matches the exact parameter list (one BluetoothDevice), so a method of that name
     * with another signature is not found and the call returns false.
     */
    public static boolean BluetoothA2dp_connect(BluetoothA2dp device, BluetoothDevice bdevice) {
        try {
            Method method = BluetoothA2dp.class.getMethod("connect", BluetoothDevice.class);
            return (Boolean) method.invoke(device, bdevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean BluetoothA2dp_disconnect(BluetoothA2dp device, BluetoothDevice bdevice) {
        try {
            Method method = BluetoothA2dp.class.getMethod("disconnect", BluetoothDevice.class);
            return (Boolean) method.invoke(device, bdevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * int.class is needed because getMethod matches primitive parameter types exactly; invoke
     * unboxes the boxed priority argument.
     */
    public static boolean BluetoothA2dp_setPriority(BluetoothA2dp device, BluetoothDevice bdevice, int priority) {
        try {
            Method method = BluetoothA2dp.class.getMethod("setPriority", BluetoothDevice.class, int.class);
            return (Boolean) method.invoke(device, bdevice, priority);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * On failure this returns 0, the same value as BluetoothProfile_PRIORITY_OFF, so a failed
     * lookup reads as priority off.
     */
    public static int BluetoothA2dp_getPriority(BluetoothA2dp device, BluetoothDevice bdevice) {
        try {
            Method method = BluetoothA2dp.class.getMethod("getPriority", BluetoothDevice.class);
            return (Integer) method.invoke(device, bdevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The headset wrappers mirror the A2DP ones; only the class searched by getMethod differs, so
     * both profiles report failures the same way.
     */
    public static boolean BluetoothHeadset_connect(BluetoothHeadset device, BluetoothDevice bdevice) {
        try {
            Method method = BluetoothHeadset.class.getMethod("connect", BluetoothDevice.class);
            return (Boolean) method.invoke(device, bdevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean BluetoothHeadset_disconnect(BluetoothHeadset device, BluetoothDevice bdevice) {
        try {
            Method method = BluetoothHeadset.class.getMethod("disconnect", BluetoothDevice.class);
            return (Boolean) method.invoke(device, bdevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean BluetoothHeadset_setPriority(BluetoothHeadset device, BluetoothDevice bdevice, int priority) {
        try {
            Method method = BluetoothHeadset.class.getMethod("setPriority", BluetoothDevice.class, int.class);
            return (Boolean) method.invoke(device, bdevice, priority);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * As with the A2DP variant, 0 is returned on any exception, including a null result that
     * cannot be unboxed to int.
     */
    public static int BluetoothHeadset_getPriority(BluetoothHeadset device, BluetoothDevice bdevice) {
        try {
            Method method = BluetoothHeadset.class.getMethod("getPriority", BluetoothDevice.class);
            return (Integer) method.invoke(device, bdevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
