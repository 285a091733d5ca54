package com.pos.device.emv;

/**
 * Class for saving application info which in final candidate list
 */
public final class CandidateListApp {

    /**
     * Final class with a protected constructor and setters. Only com.pos.device.emv builds and
     * fills entries; elsewhere they are read-only.
     */
    protected CandidateListApp() {

        throw new RuntimeException();
    }

    /**
     * AID
     *
     */
    public byte[] getAID() {

        throw new RuntimeException();
    }

    /**
     * Sets the value getAID returns.
     */
    protected void setAID(byte[] AID) {

        throw new RuntimeException();
    }

    /**
     * terminal appName
     *
     */
    public byte[] gettCandAppName() {

        throw new RuntimeException();
    }

    /**
     * Sets the value gettCandAppName returns.
     */
    protected void settCandAppName(byte[] name) {

        throw new RuntimeException();
    }

    /**
     * "APPLICATION PRIORITY INDICATOR" exists then return true
     *
     * Tag = 0x87
     *
     */
    public boolean getSupportPriority() {

        throw new RuntimeException();
    }

    protected void setcFlgAPID(int flag) {

        throw new RuntimeException();
    }

    /**
     * priority of candidate application
     */
    public int getPriority() {

        throw new RuntimeException();
    }

    /**
     * Sets the value getPriority returns.
     */
    protected void setcAPID(int priorityValue) {

        throw new RuntimeException();
    }

    @Override
    public String toString() {

        throw new RuntimeException();
    }
}
