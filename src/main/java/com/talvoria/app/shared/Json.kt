/*
 * Two lenient JSON configurations that ignore unknown keys and coerce invalid input values to
 * defaults; only kotlinJson also encodes properties equal to their defaults.
 */
package com.talvoria.app.shared

import kotlinx.serialization.json.Json

val defaultJson = Json {
    coerceInputValues = true
    isLenient = true
    useAlternativeNames = false
    ignoreUnknownKeys = true
    allowSpecialFloatingPointValues = true
    useArrayPolymorphism = false
}

val kotlinJson = Json {
    coerceInputValues = true
    isLenient = true
    useAlternativeNames = false
    ignoreUnknownKeys = true
    allowSpecialFloatingPointValues = true
    useArrayPolymorphism = false
    encodeDefaults = true
}
