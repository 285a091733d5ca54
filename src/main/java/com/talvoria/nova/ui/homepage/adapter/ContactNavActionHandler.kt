/*
 * Supplies ContactAdapter's organization rows with a navigation action id and parent path text.
 */
package com.talvoria.nova.ui.homepage.adapter

interface ContactNavActionHandler {
    val orgActionId: Int
    val parentName: String
}
