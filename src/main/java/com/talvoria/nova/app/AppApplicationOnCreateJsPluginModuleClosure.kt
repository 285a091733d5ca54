/*
 * Registers 33 JS plugin types in a Koin module, each as a factory with its own definition object.
 * Every lookup of a plugin type therefore runs its definition again and yields a new instance.
 * Because this is an object of type (Module) -> Unit, it can be passed wherever a module-building
 * lambda is expected. It must have run before any of these plugins is resolved.
 */
package com.talvoria.nova.app

import com.talvoria.nova.jsplugin.CopyTextJsPlugin
import com.talvoria.nova.jsplugin.EncodeQRCodePlugin
import com.talvoria.nova.jsplugin.FaceCheckinJsPlugin
import com.talvoria.nova.jsplugin.FaceDetectionJsPlugin
import com.talvoria.nova.jsplugin.FavForwardPlugin
import com.talvoria.nova.jsplugin.FullScreenJsPlugin
import com.talvoria.nova.jsplugin.GetSettingJSPlugin
import com.talvoria.nova.jsplugin.H5DBPJsPlugin
import com.talvoria.nova.jsplugin.HikCameraPreviewJsPlugin
import com.talvoria.nova.jsplugin.IdCardReaderJsPlugin
import com.talvoria.nova.jsplugin.IdcardOcrJsPlugin
import com.talvoria.nova.jsplugin.ImageScannerJsPlugin
import com.talvoria.nova.jsplugin.LocationProviderPlugin
import com.talvoria.nova.jsplugin.LogoutJsPlugin
import com.talvoria.nova.jsplugin.MultiplePicturesJsPlugin
import com.talvoria.nova.jsplugin.NGCameraPlugin
import com.talvoria.nova.jsplugin.NoticeSettingPlugin
import com.talvoria.nova.jsplugin.OpenAlbumPlugin
import com.talvoria.nova.jsplugin.OpenFilePlugin
import com.talvoria.nova.jsplugin.PlayVideoPlugin
import com.talvoria.nova.jsplugin.PutUserInfoPlugin
import com.talvoria.nova.jsplugin.RecordingJsPlugin
import com.talvoria.nova.jsplugin.RouteToModulePlugin
import com.talvoria.nova.jsplugin.SaveBase64ImagePlugin
import com.talvoria.nova.jsplugin.ScanQRCodePlugin
import com.talvoria.nova.jsplugin.ShowBase64ImagePlugin
import com.talvoria.nova.jsplugin.ShowImagePlugin
import com.talvoria.nova.jsplugin.StartMapPlugin
import com.talvoria.nova.jsplugin.SupportImageScannerJsPlugin
import com.talvoria.nova.jsplugin.TakePhotoPlugin
import com.talvoria.nova.jsplugin.TakeVideoPlugin
import com.talvoria.nova.jsplugin.UpdateBadgerPlugin
import com.talvoria.nova.jsplugin.WIFIInfoJsPlugin
import org.koin.core.module.Module

// 注册 JS 插件：每次注入时以 (activity, lifecycle) 新建一个插件，并作为生命周期观察者加入
internal object AppApplicationOnCreateJsPluginModuleClosure : (Module) -> Unit {
    /**
     * Lookups go by type, so the order of these lines does not matter; the 1xN suffixes simply
     * follow it, from 1x1 through 1x33.
     */
    override fun invoke(module: Module) {
        // Each definition receives the lookup's Scope and ParametersHolder, so values given with
        // parametersOf at injection time are available to it.
        module.factory<TakePhotoPlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x1)
        module.factory<OpenAlbumPlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x2)
        module.factory<ScanQRCodePlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x3)
        module.factory<ShowImagePlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x4)
        module.factory<OpenFilePlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x5)
        module.factory<ShowBase64ImagePlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x6)
        module.factory<RouteToModulePlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x7)
        module.factory<NGCameraPlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x8)
        module.factory<EncodeQRCodePlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x9)
        module.factory<TakeVideoPlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x10)
        module.factory<PlayVideoPlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x11)
        module.factory<LocationProviderPlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x12)
        module.factory<UpdateBadgerPlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x13)
        module.factory<HikCameraPreviewJsPlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x14)
        module.factory<IdcardOcrJsPlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x15)
        // FaceDetectionJsPlugin and FaceCheckinJsPlugin are separate types with separate
        // definitions; injecting one never yields the other.
        module.factory<FaceDetectionJsPlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x16)
        module.factory<FaceCheckinJsPlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x17)
        module.factory<SaveBase64ImagePlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x18)
        module.factory<MultiplePicturesJsPlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x19)
        module.factory<GetSettingJSPlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x20)
        module.factory<CopyTextJsPlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x21)
        // Registered under its concrete type only, so asking Koin for a base type such as
        // AbstractLogoutPlugin does not match this entry.
        module.factory<LogoutJsPlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x22)
        module.factory<IdCardReaderJsPlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x23)
        module.factory<NoticeSettingPlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x24)
        module.factory<WIFIInfoJsPlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x25)
        // ImageScannerJsPlugin and SupportImageScannerJsPlugin (1x30) are likewise registered
        // independently.
        module.factory<ImageScannerJsPlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x26)
        module.factory<H5DBPJsPlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x27)
        module.factory<StartMapPlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x28)
        module.factory<FavForwardPlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x29)
        module.factory<SupportImageScannerJsPlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x30)
        module.factory<PutUserInfoPlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x31)
        module.factory<FullScreenJsPlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x32)
        // A new plugin needs its import, a definition object and a factory line here; a type not
        // registered in this module cannot be resolved from it.
        module.factory<RecordingJsPlugin>(definition = AppApplicationOnCreateJsPluginModuleClosure1x33)
    }
}
