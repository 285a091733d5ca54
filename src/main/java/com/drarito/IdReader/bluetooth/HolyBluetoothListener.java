/*
 * Callbacks for the Bluetooth adapter being switched off or on and for the end of device
 * discovery.
 */
package com.drarito.IdReader.bluetooth;

public interface HolyBluetoothListener {

    public void onBluetoothOff();
    public void onBluetoothOn();

    public void onDiscoveryFinished();
}
