// Part of the bundled com.drarito.IdReader library absent from the first commit, written from its callers: only the members they call.
package com.drarito.IdReader.ble.listener;

public interface WriteFingerprintListener {
    void success(int type, Object data);
    void fail(int type, String msg);
    void progress(int progress);
}
