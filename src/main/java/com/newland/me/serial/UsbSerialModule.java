/*
 * Exposes a serial port as a non-standard "USB_SERIAL" module by forwarding each call to one of
 * two system managers, chosen from the device's product id when the module is built. N900 devices
 * use the analog serial service and IM81 devices use the UART3 service. Each I/O method checks the
 * same device type, forwards its arguments unchanged and returns the manager's result. Any other
 * device type makes the I/O methods throw UnsupportedOperationException. So does an instance built
 * with the single-argument constructor, where deviceType stays null.
 */
package com.newland.me.serial;

import android.content.Context;
import android.newland.AnalogSerialManager;
import android.newland.NLUART3Manager;

import com.newland.mtype.DeviceType;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.serialport.SerialModule;
import com.newland.mtypex.AbstractDevice;
import com.newland.mtypex.AbstractModule;

public class UsbSerialModule extends AbstractModule implements SerialModule {

    /**
     * Set only when the product id is N900; otherwise it stays null.
     */
    private AnalogSerialManager analogSerialManager;

    /**
     * Fixed at construction and checked by every I/O method to pick a manager.
     */
    private DeviceType deviceType;

    /**
     * Set only for IM81 devices, from the "uart3_service" system service.
     */
    private NLUART3Manager uartManager;
    
    /**
     * Leaves deviceType and both managers null, so every port method on such an instance throws
     * UnsupportedOperationException.
     */
    public UsbSerialModule(AbstractDevice dm) {
        super(dm);
    }

    public UsbSerialModule(AbstractDevice dm,Context context) {
        super(dm);
        // The product id is read once, so each later call uses the manager chosen here.
        deviceType = dm.getDeviceInfo().getPID();
        if (deviceType == DeviceType.N900) {
            analogSerialManager = (AnalogSerialManager) context
                    .getSystemService("AnalogSerial_service");
        }else if(deviceType == DeviceType.IM81){
            uartManager = (NLUART3Manager) context.getSystemService("uart3_service");
        }
    }

    @Override
    public ModuleType getStandardModuleType() {
        // Null because isStandardModule is false, and getExModuleType identifies the module
        // instead.
        return null;
    }

    @Override
    public boolean isStandardModule() {
        return false;
    }

    @Override
    public String getExModuleType() {
        return "USB_SERIAL";
    }

    @Override
    public int open() {
        if (deviceType == DeviceType.N900) {
            return analogSerialManager.open();
        }else if(deviceType == DeviceType.IM81){
            return uartManager.open();
        }else{
            // Reached for any device type other than N900 and IM81, including a null type.
            throw new UnsupportedOperationException("not support this method yet!");
        }
    }

    @Override
    public int ioctl(int controlCode, byte[] data) {
        if (deviceType == DeviceType.N900) {
            return analogSerialManager.ioctl(controlCode, data);
        }else if(deviceType == DeviceType.IM81){
            return uartManager.ioctl(controlCode, data);
        }else{
            throw new UnsupportedOperationException("not support this method yet!");
        }
    }

    @Override
    public int setconfig(int config_param, int data_flags, byte[] config_value) {
        if (deviceType == DeviceType.N900) {
            return analogSerialManager.setconfig(config_param, data_flags,
                    config_value);
        }else if(deviceType == DeviceType.IM81){
            return uartManager.setconfig(config_param, data_flags, config_value);
        }else{
            throw new UnsupportedOperationException("not support this method yet!");
        } 
    }

    @Override
    public int close() {
        if (deviceType == DeviceType.N900) {
            return analogSerialManager.close();
        }else if(deviceType == DeviceType.IM81){
            return uartManager.close();
        }else{
            throw new UnsupportedOperationException("not support this method yet!");
        } 
    }

    @Override
    public int read(byte[] value, int offset, int value_max_len) {
        if (deviceType == DeviceType.N900) {
            return analogSerialManager.read(value, offset, value_max_len);
        }else if(deviceType == DeviceType.IM81){
            return uartManager.read(value, offset, value_max_len);
        }else{
            throw new UnsupportedOperationException("not support this method yet!");
        } 
    }

    @Override
    public int write(byte[] value, int offset, int value_length) {
        if (deviceType == DeviceType.N900) {
            return analogSerialManager.write(value, offset, value_length);
        }else if(deviceType == DeviceType.IM81){
            return uartManager.write(value, offset, value_length);
        }else{
            throw new UnsupportedOperationException("not support this method yet!");
        } 
    }

    @Override
    public String getVersion() {
        // The version string comes from whichever manager matches the device type.
        if (deviceType == DeviceType.N900) {
            return analogSerialManager.getVersion();
        }else if(deviceType == DeviceType.IM81){
            return uartManager.getVersion();
        }else{
            throw new UnsupportedOperationException("not support this method yet!");
        } 
    }
}
