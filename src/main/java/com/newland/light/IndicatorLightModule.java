/*
 * Exposes the device's indicator lights as a module that reports itself as non-standard. Each
 * light operation builds one command, runs it through the inherited execute, and turns any
 * exception into false. Callers therefore learn only whether a call succeeded, never why it
 * failed.
 */
package com.newland.light;

import com.newland.core.command.light.LightOperateCommand;
import com.newland.core.command.light.LightSwitchCommand;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.light.IndicatorLight;
import com.newland.mtype.module.common.light.LightType;
import com.newland.mtypex.AbstractDevice;
import com.newland.mtypex.AbstractModule;

public class IndicatorLightModule extends AbstractModule implements IndicatorLight {
    public IndicatorLightModule(AbstractDevice device) {
        super(device);
    }

    @Override
    public boolean blinkLight(LightType[] types) {
        try{
            // The same switch command is used with mode byte 2 here, 0 in turnOffLight and 1 in
            // turnOnLight; the caller's array is passed on unchanged.
            execute(new LightSwitchCommand((byte)2,types));
        }catch(Exception e){
            return false;
        }
        return true;
    }

    @Override
    public String getExModuleType() {
        return null;
    }

    @Override
    public ModuleType getStandardModuleType() {
        return ModuleType.COMMON_INDICATOR_LIGHT;
    }

    @Override
    public String[] getSupportedLight() throws UnsupportedOperationException {
        // Always throws, so callers cannot ask the module which lights it supports.
        throw new UnsupportedOperationException("not suppported this method yet!");
    }

    @Override
    public boolean isStandardModule() {
        return false;
    }

    @Override
    public boolean operateLight(LightType type, int onTime, int offTime) {
        try{
            // onTime and offTime reach the command unchecked; any range rule is left to the
            // command or the device.
            execute(new LightOperateCommand(type, onTime, offTime));
        }catch(Exception e){
            return false;
        }
        return true;
    }

    @Override
    public boolean operateLight(LightType[] types, int onTime, int offTime) {
        try{
            execute(new LightOperateCommand(types, onTime, offTime));
        }catch(Exception e){
            return false;
        }
        return true;
    }

    @Override
    public boolean turnOffLight(LightType[] types) {
        try{
            execute(new LightSwitchCommand((byte)0,types));
        }catch(Exception e){
            return false;
        }
        return true;
    }

    @Override
    public boolean turnOnLight(LightType[] types) {
        try{
            execute(new LightSwitchCommand((byte)1,types));
        }catch(Exception e){
            return false;
        }
        return true;
    }
}
