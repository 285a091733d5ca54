/* Stand-in for the vivo Push SDK's pass-through message. */
package com.vivo.push.model;

public class UnvarnishedMessage {
    private String content;

    public String getContent() { return content; }
}
