/*
 * Declares Koin modules that bind the shared layer's DAOs, HTTP pieces and API classes as
 * singletons. Each definition is lazy: Koin builds it on the first request for its type and reuses
 * that instance afterwards. Constructor arguments are resolved with get() from whatever modules
 * are loaded alongside these.
 */
package com.talvoria.app.shared.koin

import com.talvoria.app.shared.api.AppSearchApi
import com.talvoria.app.shared.api.AppServerApi
import com.talvoria.app.shared.api.AttachmentApi
import com.talvoria.app.shared.api.AuthenticationApi
import com.talvoria.app.shared.api.AutoClockApi
import com.talvoria.app.shared.api.ChangePasswordApi
import com.talvoria.app.shared.api.ChatAiApi
import com.talvoria.app.shared.api.ChatApi
import com.talvoria.app.shared.api.ChatUploadFileApi
import com.talvoria.app.shared.api.CollectApi
import com.talvoria.app.shared.api.DeviceAuthApi
import com.talvoria.app.shared.api.EventTrackingApi
import com.talvoria.app.shared.api.FaceDetectionApi
import com.talvoria.app.shared.api.FeedbackServerApi
import com.talvoria.app.shared.api.FileApi
import com.talvoria.app.shared.api.GetProjectUnitApi
import com.talvoria.app.shared.api.KnowledgeShareApi
import com.talvoria.app.shared.api.LoginVerificationApi
import com.talvoria.app.shared.api.ModuleServerApi
import com.talvoria.app.shared.api.ModuleSettingApi
import com.talvoria.app.shared.api.OftenUseUpdateApi
import com.talvoria.app.shared.api.OrgApi
import com.talvoria.app.shared.api.PushApi
import com.talvoria.app.shared.api.ReportDataApi
import com.talvoria.app.shared.api.RetrievePasswordApi
import com.talvoria.app.shared.api.RightKeyApi
import com.talvoria.app.shared.api.SafetySettingApi
import com.talvoria.app.shared.api.ScanPCQRCodeLoginApi
import com.talvoria.app.shared.api.Version30AdapterApi
import com.talvoria.app.shared.api.VersionCheckApi
import com.talvoria.app.shared.api.VideoSurveillanceApi
import com.talvoria.app.shared.api.WarningMessageApi
import com.talvoria.app.shared.chat.IMMessageHandler
import com.talvoria.app.shared.config.VersionAdapterSetting3x
import com.talvoria.app.shared.d6c.D6cApi
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.NGDatabase
import com.talvoria.app.shared.dao.UserInfoDao
import org.koin.dsl.module

/**
 * DAO construction is handed to separate closure objects, which receive the resolution scope and
 * the parameter holder. Because these are singles, only parameters given on the first lookup reach
 * them, and later ones are ignored.
 */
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

/**
 * The module being built is passed to ModulesHttpModuleClosure, so any definitions it registers
 * belong to httpModule. IMMessageHandler then takes one dependency resolved by type.
 */
val httpModule = module { ModulesHttpModuleClosure(this); single { IMMessageHandler(get()) } }

/** Every API class the services get from Koin (StaffInfoApi and InformListApi through their surviving closures). */
val apiModule = module {
    // Each API constructor takes one dependency found by type. If no loaded module binds that
    // type, Koin throws when the API is first requested, not when the module loads.
    single { AppSearchApi(get()) }
    single { AppServerApi(get()) }
    single { AttachmentApi(get()) }
    single { AuthenticationApi(get()) }
    single { AutoClockApi(get()) }
    single { ChangePasswordApi(get()) }
    single { ChatAiApi(get()) }
    single { ChatApi(get()) }
    single { ChatUploadFileApi(get()) }
    single { CollectApi(get()) }
    single { DeviceAuthApi(get()) }
    single { EventTrackingApi(get()) }
    single { FaceDetectionApi(get()) }
    single { FeedbackServerApi(get()) }
    single { FileApi(get()) }
    single { GetProjectUnitApi(get()) }
    single { KnowledgeShareApi(get()) }
    single { LoginVerificationApi(get()) }
    single { ModuleServerApi(get()) }
    single { ModuleSettingApi(get()) }
    single { OftenUseUpdateApi(get()) }
    single { OrgApi(get()) }
    single { PushApi(get()) }
    single { ReportDataApi(get()) }
    single { RetrievePasswordApi(get()) }
    single { RightKeyApi(get()) }
    single { SafetySettingApi(get()) }
    single { ScanPCQRCodeLoginApi(get()) }
    // Here the definition is passed as a value instead of a lambda, so the bound type is inferred
    // from that definition's result type.
    single(definition = ModulesApiModuleClosure1x8)
    single(definition = ModulesApiModuleClosure1x9)
    single { VersionCheckApi(get()) }
    single { Version30AdapterApi(get()) }
    // Built with no dependencies, so it resolves even when nothing else is bound.
    single { VersionAdapterSetting3x() }
    single { VideoSurveillanceApi(get()) }
    single { WarningMessageApi(get()) }
    single { D6cApi(get()) }
}
