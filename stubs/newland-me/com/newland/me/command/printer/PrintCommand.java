// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.command.printer;

import com.newland.mtype.module.common.printer.*;
import com.newland.mtypex.command.DeviceCommand;

public class PrintCommand extends DeviceCommand<PrintCommand.Response> {
    private final byte mode;
    private final byte[] data;

    public PrintCommand(byte mode, PrintContext context, byte[] data) {
        this.mode = mode;
        this.data = data;
    }

    public byte getMode() { return mode; }
    public byte[] getData() { return data; }

    public static class Response {
        private final PrinterResult result;

        public Response(PrinterResult result) { this.result = result; }

        public PrinterResult getResult() { return result; }
    }
}
