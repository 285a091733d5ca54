/*
 * Decodes one knowledge-share record from JSON with kotlinx.serialization, mapping each server key
 * named in @SerialName onto a Kotlin property.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Name, status, publishTime, isOrgShare and wikiCateDec have no defaults, so decoding fails if
 * their keys are absent. Every other field falls back to 0, null or an empty string.
 */
@Serializable
data class KnowledgeShareResponse(
    //题目
    @SerialName("Cname")val name:String,
    //阅读量
    @SerialName("Content")val content:Int = 0,
    //状态
    @SerialName("Cstatus")val status:String,
    @SerialName("PublishTime")val publishTime:String,
    //组织
    @SerialName("IsOrgShare")val isOrgShare:String,
    @SerialName("BusType")val busType:String?=null,
    //百科目录
    @SerialName("WikiCateDec")val wikiCateDec:String,
    //附件文件夹Id
    @SerialName("Guid")val annexId:String?=null,
    @SerialName("CategoryId")val categoryId:String?=null,
    //新增时间
    @SerialName("InsertDt")val insertDate:String?=null,
    //公布时间
    @SerialName("PubDt")val pubDate:String?=null,
    //作者
    @SerialName("SecName")val secondAuthorName:String?=null,
    @SerialName("IsDownload")val isDownload:String?=null,
    ///附件名称
    @SerialName("uploadimage")val uploadImage:String=""
):BaseData()
