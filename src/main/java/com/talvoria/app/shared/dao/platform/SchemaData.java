/*
 * Wraps one remote module and hands out only its Android schema, reading it from the module on
 * each call.
 */
package com.talvoria.app.shared.dao.platform;

import com.talvoria.app.shared.api.response.RemoteModule;

/**
 * Schema 类型事项在本平台（Android）上打开的地址
 */
public class SchemaData {

    private final RemoteModule module;

    public SchemaData(RemoteModule module) {
        this.module = module;
    }

    public String getSchema() {
        return module.getAndroidSchema();
    }
}
