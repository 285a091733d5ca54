package com.talvoria.nova.ui

internal object MainHomeActivityInitObserveClosure2 : (Boolean) -> Unit {
    /**
     * Login-success observer. The value it receives is ignored.
     */
    override fun invoke(it: Boolean) {
        // The observed value is not used.
    }
}
