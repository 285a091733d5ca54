/*
 * Overrides getIntent to return a new Intent with no action, data or extras, so callers receive a
 * non-null intent instead of the base class's null.
 */
package com.talvoria.nova.jsplugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 电子发票
 */
public class InvoicePlugin extends BasePlugin {
    public InvoicePlugin(String data, Context context, CallBackFunction callBackFunction) {
        super(data, context, callBackFunction);
    }

    @Override
    public Intent getIntent() {
        Intent photoPickerIntent = new Intent();
        Bundle mBundle = new Bundle();
        return photoPickerIntent;
    }
}
