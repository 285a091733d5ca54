/*
 * Maps both API response types onto InformEntity so they share one item model.
 */
@file:JvmName("InformEntityKt")

package com.talvoria.nova.bean

import com.talvoria.app.shared.api.response.InformData
import com.talvoria.app.shared.api.response.KnowledgeShareResponse

fun InformData.toInformEntity() = InformEntity(
    id = phId,
    title = cname,
    image = uploadImage,
    date = chkDt,
    type = typeName,
)

/**
 * phId goes through toString to fit the String id field.
 */
fun KnowledgeShareResponse.toInformEntity() = InformEntity(
    id = phId.toString(),
    title = name,
    image = uploadImage,
    date = publishTime,
    type = wikiCateDec,
)
