/*
 * Registers the standard barcode-scanner module and hands out scanners by name. Only
 * "DEFAULT_SCANNER" is recognised, and getDefault asks for that name.
 */
package com.newland.me.scanner;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.scanner.BarcodeScanner;
import com.newland.mtype.module.common.scanner.BarcodeScannerManager;
import com.newland.mtypex.AbstractModule;
import com.newland.mtypex.DeviceContext;

/**
 * 条码扫描模块的默认实现.
 *
 */
public class BarcodeScannerManagerImpl extends AbstractModule implements
		BarcodeScannerManager {

	public BarcodeScannerManagerImpl(DeviceContext context) {
		super(context);
	}

	/* (non-Javadoc)
	 * @see com.newland.mtype.module.common.scanner.BarcodeScannerManager#getBarcodeScanner(java.lang.String)
	 */
	@Override
	public BarcodeScanner getBarcodeScanner(String scannerName) {
		// Each call returns a fresh BarcodeScannerImpl with no shared state, so every instance
		// needs its own initScanner; any other name, including null, yields null.
		if("DEFAULT_SCANNER".equals(scannerName)){
			return new BarcodeScannerImpl();
		}
		return null;
	}

	@Override
	public BarcodeScanner getDefault() {
		return this.getBarcodeScanner("DEFAULT_SCANNER");
	}

	@Override
	public String getExModuleType() {
		// No extended type is reported; the module is identified through getStandardModuleType.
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

}
