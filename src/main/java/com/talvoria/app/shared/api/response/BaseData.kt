/*
 * Holds optional record metadata (identifiers, version, creator and editor, timestamps,
 * organization, state and extension payloads) that API response classes can share, each property
 * mapped to a differently named JSON key.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so any key missing from the JSON decodes to
 * null rather than failing. Dates and the byte and object payloads stay raw strings, and open
 * allows subclassing.
 */
@Serializable
open class BaseData(
    @SerialName("PhId")
    val phId: Long? = null,
    
    @SerialName("NgRecordVer")
    val ngRecordVersion: Int? = null,
    
    @SerialName("Creator")
    val creator: Long? = null,
    
    @SerialName("NgInsertDt")
    val ngInsertDate: String? = null,
    
    @SerialName("Editor")
    val editor: Long? = null,
    
    @SerialName("NgUpdateDt")
    val ngUpdateDate: String? = null,
    
    @SerialName("CurOrgId")
    val curOrgId: Long? = null,
    
    @SerialName("PersistentState")
    val persistentState: Int? = null,
    
    @SerialName("_OldIdValue_")
    val oldIdValue: String? = null,
    
    @SerialName("PropertyBytes")
    val propertyBytes: String? = null,
    
    @SerialName("ExtendObjects")
    val extendObjects: String? = null
)
