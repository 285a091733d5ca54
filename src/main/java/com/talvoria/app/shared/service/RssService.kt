/*
 * Builds a news-feed URL for the current user from the stored organization, user, enterprise and
 * account fields, with the DAOs resolved lazily through Koin.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.systemTimeInMillis
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RssService : KoinComponent {
    private val companyDao by inject<CompanyDao>()
    private val userInfoDao by inject<UserInfoDao>()
    fun getRssAddress(portal: Int): String {
        val e = companyDao.getOrgInfo()?.orgCode ?: ""
        val u = userInfoDao.getUserName() ?: ""
        val p = companyDao.getEnterpriseInfo()?.product ?: ""
        val a = companyDao.getNetcallAccount()?.ucode ?: ""
        // Each missing value becomes an empty query parameter instead of an error, the timestamp
        // changes on every call, and portal is inserted as given.
        return "http://portal.example/rss/mb/#/news?e=${e}&u=${u}&r=0&n=&p=${p}&a=${a}&m=1&t=${systemTimeInMillis}&portal=${portal}"
    }
}
