/*
 * Converts the same two API responses into ListCardEntity and stamps each with a fixed
 * CategoryType, so consumers can tell which source an item came from.
 */
@file:JvmName("ListCardEntityKt")

package com.talvoria.nova.bean

import com.talvoria.app.shared.api.response.InformData
import com.talvoria.app.shared.api.response.KnowledgeShareResponse
import com.talvoria.app.shared.dao.CategoryType

/**
 * InformData items are always tagged NEWS.
 */
fun InformData.toListCardEntity() = ListCardEntity(
    id = phId,
    title = cname,
    image = uploadImage,
    date = chkDt,
    type = typeName,
    categoryType = CategoryType.NEWS
)

/**
 * Knowledge-share items are tagged SHARING, and phId goes through toString to fit the String id.
 */
fun KnowledgeShareResponse.toListCardEntity() = ListCardEntity(
    id = phId.toString(),
    title = name,
    image = uploadImage,
    date = publishTime,
    type = wikiCateDec,
    categoryType = CategoryType.SHARING
)
