/*
 * Supplies a CompanyDao on demand by resolving it from the Koin default scope of the given
 * ComponentCallbacks, using the optional qualifier and parameters; the lookup runs on each invoke.
 */
package com.talvoria.nova.ui.retrievepassword

import android.content.ComponentCallbacks

import com.talvoria.app.shared.dao.CompanyDao

import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RetrievePasswordFragmentSpecialInlinedInjectDefaultClosure(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
  (() -> CompanyDao) {
  override fun invoke(): CompanyDao = callbacks.getDefaultScope().get(CompanyDao::class, qualifier, parameters)
}
