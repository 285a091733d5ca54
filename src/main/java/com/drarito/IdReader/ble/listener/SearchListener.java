// Part of the bundled com.drarito.IdReader library absent from the first commit, written from its callers: only the members they call.
package com.drarito.IdReader.ble.listener;

import com.inuker.bluetooth.library.search.SearchResult;

public interface SearchListener {
    void search(SearchResult device);
    void finish();
}
