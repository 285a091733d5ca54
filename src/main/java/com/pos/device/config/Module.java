/*
 * Describes one hardware module from DevConfig's module list: its name, its type and how many
 * units of it the device has.
 */
package com.pos.device.config;

public class Module {
    /**
     * 获取module的名字，如"TOUCHSCREEN"
     */
    public String getName() {

        throw new RuntimeException();
    }

    /**
     * 获取module的类型，如"CPU"
     */
    public String getType() {

        throw new RuntimeException();
    }

    /**
     * 获取module的数目，如对于"MODEM", 有可能返回“1”，或 "3"
     */
    public int getNumber() {

        throw new RuntimeException();
    }
}
