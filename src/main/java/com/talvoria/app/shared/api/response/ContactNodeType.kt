/*
 * Contact node kind read from and written to the server's integer node type.
 */
package com.talvoria.app.shared.api.response

/** 通讯录节点类型：组织或人员（NodeType：2 人员，其余为组织） */
enum class ContactNodeType {
    ORG, PERSON;

    companion object {
        /**
         * parse(2) gives PERSON and any other value gives ORG. toInt(ORG) always gives 1, so an
         * ORG read from 0 is written back as 1.
         */
        fun parse(nodeType: Int): ContactNodeType = if (nodeType == 2) PERSON else ORG

        fun toInt(type: ContactNodeType): Int = if (type == PERSON) 2 else 1
    }
}
