/*
 * Base class for EMV device modules. It holds a working mode, a default timeout and an online PIN
 * configuration, and leaves controller creation to subclasses. Tag lookups go through one static
 * packager that every instance shares.
 */
package com.newland.me.emv;

import android.content.Context;

import com.newland.mtype.module.common.emv.EmvCardInfo;
import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.emv.EmvTagRef;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtype.module.common.emv.OnlinePinConfig;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.AbstractDeviceModule;
import com.newland.mtypex.ModuleManager;
import com.newland.mtypex.module.common.emv.EmvPackager;

/**
 * emv抽象实现类
 * 
 */
public abstract class AbstractEmvModule extends AbstractDeviceModule implements EmvModule {

	protected EmvWorkingMode workingMode = EmvWorkingMode.GENERAL;
	/**
	 * 48000 ms is 48 seconds.
	 */
	protected static final int DEFAULT_TIMEOUT_MS = 48000;
	static final EmvPackager PACKAGER = ISOUtils.newEmvPackager();
	/**
	 * Volatile, so a value written on one thread is seen by readers on other threads. It holds
	 * null until something assigns it.
	 */
	private volatile OnlinePinConfig onlinePinConfig;

	public AbstractEmvModule(ModuleManager moduleManager) {
		super(moduleManager);
	}

	@Override
	public void initEmvModule(Context context) {
		
	}
	protected abstract EmvTransController createTransController(
			EmvControllerListener controllerListener);

	OnlinePinConfig getOnlinePinConfig() {
		return this.onlinePinConfig;
	}

	@Override
	public EmvCardInfo getAccountInfo() {
		// This version always throws, so a subclass must override it to return account data.
		throw new UnsupportedOperationException("not supported this method!");
	}

	@Override
	public EmvTagRef getSystemSupportTagRef(int tag) {
		return (EmvTagRef) PACKAGER.getSupportTagMapping().get(tag);
	}

}
