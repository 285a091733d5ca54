// Part of the bundled com.drarito.IdReader library absent from the first commit, written from its callers: only the members they call.
package com.drarito.IdReader.ble.listener;

public interface ReadFingerImageListener {
    void success(int type, byte[] data);
    void fail(int type, String msg);
}
