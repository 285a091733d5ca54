package com.talvoria.app.shared.koin

import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.NGDatabase
import com.talvoria.app.shared.dao.UserInfoDao
import org.koin.dsl.module

val shareDaoModule = module {
    single<CompanyDao> {
        ModulesShareDaoModuleClosure1x1(this, it)
    }
    single<UserInfoDao> {
        ModulesShareDaoModuleClosure1x2(this, it)
    }
    single<NGDatabase> {
        ModulesShareDaoModuleClosure1x3(this, it)
    }
}
