/*
 * Specializes the contactless card reader by replacing card activation and power-on with the
 * commands in K21ActivateRFCardCommand and K21PowerOnCommand, while every other operation is
 * inherited from RFCardDevice.
 */
package com.newland.me.rfcard2;

import com.newland.me.command.rfcard.ActivateRFCardCommand;
import com.newland.me.command.rfcard.K21PowerOnCommand;
import com.newland.mtype.module.common.rfcard.K21RFCardModule;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.rfcard.RFResult;
import com.newland.mtypex.DeviceConnection;

import java.util.concurrent.TimeUnit;

public class K21RFCardDevice extends RFCardDevice implements K21RFCardModule {

    public K21RFCardDevice(DeviceConnection r) {
        super(r);
    }
    /**
     * 激活感应卡
     * @return 卡片数据
     */
    @Override
    public RFResult activateRFCard(){
        // Runs with execute's default timeout; the result carries only the card type and serial
        // number, with no ATR.
        ActivateRFCardCommand.Response response = execute(new ActivateRFCardCommand());
        if(response == null){
            throw new NullPointerException("response is null!");
        }
        return new RFResult(response.getCardType(), response.getSerialNo(), null);
    }

    /**
     * 感应卡上电复位
     *
     * @param rfCardType 卡片类型
     * @return 卡复位数据
     */
    @Override
    public RFResult powerOn(RFCardType rfCardType, int timeout){
        // Passes null, which the three-argument overload does not use.
        return powerOn(rfCardType, timeout, null);
    }

    /**
     * 感应卡上电复位
     *
     * @param rfCardType      卡片类型
     * @param timeout    寻卡等待的时长,单位:秒
     * @param aidHexOrNull 应用程序标识(此实现中未使用)
     * @return 卡复位数据
     */
    @Override
    public RFResult powerOn(RFCardType rfCardType, int timeout, String aidHexOrNull){
        // The timeout in seconds goes to the device for the card search, and the host waits 3
        // seconds longer so the device can answer first; timeout 10 waits up to 13 s.
        K21PowerOnCommand.Response response = super.execute(new K21PowerOnCommand(rfCardType, timeout), timeout + 3, TimeUnit.SECONDS);
        if(response == null){
            throw new NullPointerException("response is null!");
        }
        return new RFResult(response.getCardType(), response.getSerialNo(), response.getAtr());
    }
}
