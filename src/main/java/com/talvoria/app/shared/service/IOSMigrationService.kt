/*
 * Holds lazily resolved Koin references to the user info, company and device info DAOs and the
 * database, exposed as public properties; it defines no operations of its own.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.NGDatabase
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.DeviceInfoDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class IOSMigrationService : KoinComponent {
    val userInfoDao: UserInfoDao by inject()

    val companyDao: CompanyDao by inject()

    val deviceInfoDao: DeviceInfoDao by inject()

    val dbService: NGDatabase by inject()
}
