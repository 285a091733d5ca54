/*
 * Registers the barcode scanner as a standard module of type COMMON_BARCODESCANNER, with no
 * extended type name, and hands out scanner instances by name; only "DEFAULT_SCANNER" is
 * recognised.
 */
package com.newland.scanner;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.scanner.BarcodeScanner;
import com.newland.mtype.module.common.scanner.BarcodeScannerManager;
import com.newland.mtypex.AbstractModule;
import com.newland.mtypex.DeviceContext;

public class BarcodeScannerManagerImpl extends AbstractModule implements BarcodeScannerManager {
    public BarcodeScannerManagerImpl(DeviceContext mposContext) {
        super(mposContext);
    }

    @Override
    public String getExModuleType() {
        return null;
    }

    @Override
    public ModuleType getStandardModuleType() {
        return ModuleType.COMMON_BARCODESCANNER;
    }

    @Override
    public boolean isStandardModule() {
        return true;
    }

    @Override
    public BarcodeScanner getBarcodeScanner(String barCodeType) {
        // Each call builds a new BarcodeScannerImpl, so callers do not share camera id or session
        // state; any other name, including null, gives null.
        if ("DEFAULT_SCANNER".equals(barCodeType)) {
            return new BarcodeScannerImpl();
        }
        return null;
    }

    @Override
    public BarcodeScanner getDefault() {
        return getBarcodeScanner("DEFAULT_SCANNER");
    }
}
