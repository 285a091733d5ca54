// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.core.cmd.printer;

import com.newland.mtype.module.common.printer.*;
import com.newland.mtypex.command.DeviceCommand;

public class StatusQuery extends DeviceCommand {
    public static class StatusResponse {
        private final PrinterStatus status;

        public StatusResponse(PrinterStatus status) { this.status = status; }

        public PrinterStatus getStatus() { return status; }
    }
}
