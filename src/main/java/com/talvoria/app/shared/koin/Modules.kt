package com.talvoria.app.shared.koin

import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.NGDatabase
import com.talvoria.app.shared.dao.UserInfoDao
import org.koin.dsl.module

val shareDaoModule = module {
    single<CompanyDao> {
        get<NGDatabase>().companyDao
    }
    single<UserInfoDao> {
        get<NGDatabase>().userInfoDao
    }
    single<NGDatabase> {
        NGDatabase(get())
    }
}
