/*
 * Configures the bottom navigation tabs by pairing each navigation type with the resources needed
 * to build and route its menu item.
 */
package com.talvoria.nova.config

import com.talvoria.app.shared.config.MultipleLanguage
import com.talvoria.app.shared.service.BottomNavigationType
import com.talvoria.nova.R

/**
 * Arguments follow BottomEntity's order: menu item id, fallback label, localized label key,
 * selected icon, unselected icon, selector icon and destination id. mapOf keeps insertion order,
 * so iterating yields CONTACT first and REPORT last. WEBVIEW and REPORT share the destination
 * bottomWebViewFragment. WEBVIEW also reuses WORK's label key and selector icon, so it differs
 * from WORK in menu id, fallback text, state icons and destination. WORK is the only entry whose
 * state icons come from mipmap. A type not listed here gives null on lookup.
 */
val bottomEntitiesMap: Map<BottomNavigationType, BottomEntity> = mapOf(
    BottomNavigationType.CONTACT to
        BottomEntity(
            R.id.nav_contact,
            "通讯录",
            MultipleLanguage.AppContact,
            R.drawable.ic_home_contact_selected,
            R.drawable.ic_home_contact_unselected,
            R.drawable.selector_contacts_icon,
            R.id.contactFragment,
        ),
    BottomNavigationType.NOTIFY to
        BottomEntity(
            R.id.nav_message,
            "通知",
            MultipleLanguage.AppNotice,
            R.drawable.ic_home_message_selected,
            R.drawable.ic_home_message_unselected,
            R.drawable.selector_messages_icon,
            R.id.messageFragment,
        ),
    BottomNavigationType.MI8_WORK to
        BottomEntity(
            R.id.nav_mi8_work,
            "应用",
            MultipleLanguage.AppApplication,
            R.drawable.ic_home_work2_selected,
            R.drawable.ic_home_work2_unselected,
            R.drawable.selector_work2_icon,
            R.id.mi8WorkFragment,
        ),
    BottomNavigationType.MINE to
        BottomEntity(
            R.id.nav_mine,
            "我的",
            MultipleLanguage.AppMine,
            R.drawable.ic_home_mine_selected,
            R.drawable.ic_home_mine_unselected,
            R.drawable.selector_mine_icon,
            R.id.settingFragment,
        ),
    BottomNavigationType.WORK to
        BottomEntity(
            R.id.nav_home,
            "工作台",
            MultipleLanguage.AppWorkbench,
            R.mipmap.ic_home_selected,
            R.mipmap.ic_home_unselected,
            R.drawable.selector_home_page_icon,
            R.id.homepage_fragment,
        ),
    BottomNavigationType.WEBVIEW to
        BottomEntity(
            R.id.nav_bottom_web_view,
            "网页",
            MultipleLanguage.AppWorkbench,
            R.drawable.ic_home_work_selected,
            R.drawable.ic_home_work_unselected,
            R.drawable.selector_home_page_icon,
            R.id.bottomWebViewFragment,
        ),
    BottomNavigationType.REPORT to BottomEntity(
        R.id.nav_bottom_report_view,
        "报表",
        MultipleLanguage.AppStatement,
        R.drawable.ic_home_report_select,
        R.drawable.ic_home_report_unselect,
        R.drawable.selector_report_icon,
        R.id.bottomWebViewFragment,
    ),
)
