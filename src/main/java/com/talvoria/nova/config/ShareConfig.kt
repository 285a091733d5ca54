/*
 * Maps each share type key to its icon and message, then picks the share targets this build
 * enables.
 */
package com.talvoria.nova.config

import com.talvoria.nova.BuildConfig
import com.talvoria.nova.R

const val SHARE_CHAT = "chat"

const val SHARE_INVOICE = "invoice"

const val SHARE_NET_CALL = "netCall"

const val SHARE_COLLECTION = "collection"

val shareConfigMap =
    mapOf(
        SHARE_NET_CALL to ReceiveShareEntity(R.drawable.ic_share_to_netcall, R.string.share_to_netcall, SHARE_NET_CALL),
        SHARE_INVOICE to ReceiveShareEntity(R.drawable.ic_share_to_invoice, R.string.share_to_invoice, SHARE_INVOICE),
        SHARE_COLLECTION to ReceiveShareEntity(R.drawable.ic_share_to_collection, R.string.share_to_collection, SHARE_COLLECTION),
        SHARE_CHAT to ReceiveShareEntity(R.drawable.ic_share_to_chat, R.string.share_to_chat, SHARE_CHAT),
    )

val receiveShareConfig =
    BuildConfig.RECEIVE_SHARE.map {
        // Each RECEIVE_SHARE key is looked up in order, and a key missing from shareConfigMap
        // yields a null element, so the list's elements are nullable.
        shareConfigMap.get(it)
    }.toMutableList()
