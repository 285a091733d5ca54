// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.command.pinpad;

import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtypex.command.DeviceCommand;

/** 外接密码键盘：装载工作密钥 */
public class LoadWorkingKeyCommand extends DeviceCommand {
    public LoadWorkingKeyCommand(WorkingKeyType keyType, int mkIndex, int wkIndex, byte[] wkData) {
    }

    /** 应答码（"00" 为成功）与校验值 */
    public static class Response extends LoadMainKeyCommand.Response {
        public Response(String answerCode, byte[] checkValue) { super(answerCode, checkValue); }
    }
}
