/*
 * Picks a card's rank icon drawable.
 */
package com.talvoria.nova.ui.componentadapter

import com.talvoria.app.shared.dao.CategoryType
import com.talvoria.nova.R

internal fun getListCardLevel(position: Int, categoryType: CategoryType?): Int {
    if (categoryType == CategoryType.SHARING) {
        return R.drawable.share_knowledge
    }
    // Positions 0 to 2 get the first, second and third icons, and any other position, such as -1,
    // falls back to the sharing icon.
    return when (position) {
        0 -> R.drawable.first_icon
        1 -> R.drawable.second_icon
        2 -> R.drawable.third_icon
        else -> R.drawable.share_knowledge
    }
}
