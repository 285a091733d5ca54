/*
 * Fills a Koin Module with forty singleton bindings. Thirty-nine of them take their instance from
 * a separate definition object, and the last one builds ModuleSettingService inline. Each binding
 * is keyed by the type argument given to single, so consumers must resolve exactly that type. Koin
 * creates each instance on the first lookup and then hands back the same one, so the order of the
 * calls below does not set construction order. Every call of invoke adds the same bindings to
 * whichever module it is given.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.chat.ChatDBService
import com.talvoria.app.shared.d6c.D6cService
import com.talvoria.app.shared.service.AttachmentService
import com.talvoria.app.shared.service.AutoClockService
import com.talvoria.app.shared.service.BottomNavigationService
import com.talvoria.app.shared.service.ModuleSettingService
import com.talvoria.app.shared.service.ChangePasswordService
import com.talvoria.app.shared.service.ChatAiService
import com.talvoria.app.shared.service.ChatFileService
import com.talvoria.app.shared.service.ChatHttpService
import com.talvoria.app.shared.service.ChatService
import com.talvoria.app.shared.service.DeviceAuthService
import com.talvoria.app.shared.service.EventTrackingService
import com.talvoria.app.shared.service.FeedbackService
import com.talvoria.app.shared.service.FileService
import com.talvoria.app.shared.service.InformListService
import com.talvoria.app.shared.service.KnowledgeShareService
import com.talvoria.app.shared.service.LoginService
import com.talvoria.app.shared.service.ModuleMessageService
import com.talvoria.app.shared.service.ModuleService
import com.talvoria.app.shared.service.MultipleLanguageService
import com.talvoria.app.shared.service.OrgService
import com.talvoria.app.shared.service.PushService
import com.talvoria.app.shared.service.ReportDataService
import com.talvoria.app.shared.service.RetrievePasswordService
import com.talvoria.app.shared.service.RightKeyService
import com.talvoria.app.shared.service.RssService
import com.talvoria.app.shared.service.SafetySettingService
import com.talvoria.app.shared.service.ScanPCQRCodeLoginService
import com.talvoria.app.shared.service.ScanUploadService
import com.talvoria.app.shared.service.StaffInfoService
import com.talvoria.app.shared.service.TokenService
import com.talvoria.app.shared.service.VersionAdapterFactoryService
import com.talvoria.app.shared.service.VersionCheckService
import com.talvoria.app.shared.service.VideoSurveillanceService
import com.talvoria.app.shared.service.WarningMessageService
import com.talvoria.app.shared.webview.NGWebview
import com.talvoria.nova.message.ChatMessageManager
import com.talvoria.nova.scan.QrCodeScannerController
import com.talvoria.nova.utils.MediaPlayerManager
import org.koin.core.module.Module

// Registers the app's services as Koin singletons in the root scope.
internal object AppApplicationOnCreateServiceModuleClosure : (Module) -> Unit {
    /**
     * The module arrives as a plain parameter, not as a receiver. Kotlin still lets this object be
     * used where a Module.() -> Unit is expected, because function values with and without a
     * receiver are interchangeable.
     */
    override fun invoke(module: Module) {
        // The explicit type argument is the lookup key, so the object built by the definition is
        // exposed as LoginService whatever concrete class it actually returns.
        module.single<LoginService>(definition = AppApplicationOnCreateServiceModuleClosure1x1)
        // Each definition object acts as a Scope.(ParametersHolder) -> T. Inside it, get() can
        // pull any other singleton from this list, and that works regardless of which line
        // registers it first.
        module.single<DeviceAuthService>(definition = AppApplicationOnCreateServiceModuleClosure1x2)
        module.single<FileService>(definition = AppApplicationOnCreateServiceModuleClosure1x3)
        module.single<KnowledgeShareService>(definition = AppApplicationOnCreateServiceModuleClosure1x4)
        module.single<ModuleMessageService>(definition = AppApplicationOnCreateServiceModuleClosure1x5)
        module.single<ModuleService>(definition = AppApplicationOnCreateServiceModuleClosure1x6)
        module.single<PushService>(definition = AppApplicationOnCreateServiceModuleClosure1x7)
        module.single<StaffInfoService>(definition = AppApplicationOnCreateServiceModuleClosure1x8)
        module.single<InformListService>(definition = AppApplicationOnCreateServiceModuleClosure1x9)
        module.single<ScanUploadService>(definition = AppApplicationOnCreateServiceModuleClosure1x10)
        module.single<VersionCheckService>(definition = AppApplicationOnCreateServiceModuleClosure1x11)
        module.single<OrgService>(definition = AppApplicationOnCreateServiceModuleClosure1x12)
        module.single<ReportDataService>(definition = AppApplicationOnCreateServiceModuleClosure1x13)
        module.single<RssService>(definition = AppApplicationOnCreateServiceModuleClosure1x14)
        module.single<RightKeyService>(definition = AppApplicationOnCreateServiceModuleClosure1x15)
        // No type is bound twice in this list, so none of these definitions stands in for another
        // within this module.
        module.single<TokenService>(definition = AppApplicationOnCreateServiceModuleClosure1x16)
        module.single<VideoSurveillanceService>(definition = AppApplicationOnCreateServiceModuleClosure1x17)
        module.single<FeedbackService>(definition = AppApplicationOnCreateServiceModuleClosure1x18)
        module.single<ChangePasswordService>(definition = AppApplicationOnCreateServiceModuleClosure1x19)
        module.single<ChatService>(definition = AppApplicationOnCreateServiceModuleClosure1x20)
        module.single<ChatDBService>(definition = AppApplicationOnCreateServiceModuleClosure1x21)
        // Non-service classes such as this message manager, the web view and the media player live
        // as long as the Koin container, just like the services. Any state they keep is therefore
        // shared by every caller that resolves them.
        module.single<ChatMessageManager>(definition = AppApplicationOnCreateServiceModuleClosure1x22)
        module.single<NGWebview>(definition = AppApplicationOnCreateServiceModuleClosure1x23)
        module.single<ChatFileService>(definition = AppApplicationOnCreateServiceModuleClosure1x24)
        module.single<MediaPlayerManager>(definition = AppApplicationOnCreateServiceModuleClosure1x25)
        module.single<ChatHttpService>(definition = AppApplicationOnCreateServiceModuleClosure1x26)
        module.single<EventTrackingService>(definition = AppApplicationOnCreateServiceModuleClosure1x27)
        module.single<BottomNavigationService>(definition = AppApplicationOnCreateServiceModuleClosure1x28)
        // D6cService is imported from a different package than most of these services, but it is
        // registered under the same single-instance rule.
        module.single<D6cService>(definition = AppApplicationOnCreateServiceModuleClosure1x29)
        module.single<SafetySettingService>(definition = AppApplicationOnCreateServiceModuleClosure1x30)
        module.single<WarningMessageService>(definition = AppApplicationOnCreateServiceModuleClosure1x31)
        module.single<AttachmentService>(definition = AppApplicationOnCreateServiceModuleClosure1x32)
        module.single<ScanPCQRCodeLoginService>(definition = AppApplicationOnCreateServiceModuleClosure1x33)
        module.single<VersionAdapterFactoryService>(definition = AppApplicationOnCreateServiceModuleClosure1x34)
        module.single<AutoClockService>(definition = AppApplicationOnCreateServiceModuleClosure1x35)
        module.single<RetrievePasswordService>(definition = AppApplicationOnCreateServiceModuleClosure1x36)
        module.single<MultipleLanguageService>(definition = AppApplicationOnCreateServiceModuleClosure1x37)
        // ChatAiService joins ChatService, ChatDBService, ChatFileService and ChatHttpService as
        // separate keys, so each can be requested on its own.
        module.single<ChatAiService>(definition = AppApplicationOnCreateServiceModuleClosure1x38)
        // QrCodeScannerController is likewise shared, so every caller that retrieves it receives
        // the same object.
        module.single<QrCodeScannerController>(definition = AppApplicationOnCreateServiceModuleClosure1x39)
        // With no explicit type argument, Koin infers the key from the lambda's result. This
        // instance is therefore bound as ModuleSettingService itself and is built with its
        // no-argument constructor on the first request.
        module.single { ModuleSettingService() }
    }
}
