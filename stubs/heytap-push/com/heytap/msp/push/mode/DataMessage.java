/* Stand-in for the OPPO (heytap) Push SDK's data message. */
package com.heytap.msp.push.mode;

public class DataMessage {
    private String content;

    public String getContent() { return content; }
}
