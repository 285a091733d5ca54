// Part of the bundled com.drarito.IdReader library absent from the first commit, written from its callers: only the members they call.
package com.drarito.IdReader.ble.listener;

import com.drarito.IdReader.ble.LockManager;

public interface ConnectListener {
    void success(int type, LockManager data);
    void fail(int type, String msg);
}
