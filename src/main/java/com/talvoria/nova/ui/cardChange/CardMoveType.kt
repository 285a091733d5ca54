/*
 * Tells a CardListAdapter whether it draws the hidden or shown list.
 */
package com.talvoria.nova.ui.cardChange

enum class CardMoveType {
    Hidden, Show
}
