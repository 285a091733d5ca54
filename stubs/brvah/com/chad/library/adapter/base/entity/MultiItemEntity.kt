/*
 * Stand-in for BaseRecyclerViewAdapterHelper 3.x (BRVAH): the multi-type list item.
 */
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
