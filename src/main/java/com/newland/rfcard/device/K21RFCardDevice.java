/*
 * Adapts the RF card reader to K21 hardware by replacing power-on with a K21-specific command and
 * adding card activation; every other operation is inherited from RFCardDevice.
 */
package com.newland.rfcard.device;

import com.newland.core.cmd.rfcard.ActivateCardCommand;
import com.newland.core.cmd.rfcard.ActivateCardCommand.ActivateCardResponse;
import com.newland.core.cmd.rfcard.K21PowerOnCommand;
import com.newland.core.cmd.rfcard.K21PowerOnCommand.K21PowerOnResponse;
import com.newland.mtype.module.common.rfcard.K21RFCardModule;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.rfcard.RFResult;
import com.newland.mtypex.DeviceInvoker;

import java.util.concurrent.TimeUnit;

public class K21RFCardDevice extends RFCardDevice implements K21RFCardModule {

	public K21RFCardDevice(DeviceInvoker deviceInvoker) {
		super(deviceInvoker);
	}

	@Override
	public RFResult powerOn(RFCardType type, int timeout) {
		
		// Delegates with no card sequence.
		return powerOn(type, timeout, null);
	}
	@Override
	public RFResult powerOn(RFCardType type, int timeout, String cardSeq) {
		
		// The command is built from type and timeout only, so cardSeq never reaches the device.
		// The invoker waits timeout plus 3 seconds.
		K21PowerOnResponse response = (K21PowerOnResponse) super.execute(
				new K21PowerOnCommand(type, timeout),
				timeout + 3, TimeUnit.SECONDS);
		if (response == null) {
			throw new NullPointerException("response is null!");
		}
		return new RFResult(response.getCardType(), response.getSerialNo(),response.getAtqa());
		
	}
	
		/**
		 * 激活卡槽
		 */
		@Override
		public RFResult activateRFCard() {
			ActivateCardResponse response= (ActivateCardResponse) execute(new ActivateCardCommand());
			if (response == null) {
				throw new NullPointerException("response is null!");
			}
			// The activation response supplies no ATQA, so that field of the result is null.
			return new RFResult(response.getCardType(),response.getSerialNo(), null);
		}

}
