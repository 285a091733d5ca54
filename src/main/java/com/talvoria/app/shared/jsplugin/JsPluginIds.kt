/*
 * Plugin identifier strings. An `AbstractJsPlugin` receives one as `pluginId` and copies it into
 * every response it builds.
 */
package com.talvoria.app.shared.jsplugin

const val COPY_TEXT_PLUGIN = "copyText"

const val FACE_DETECTION_PLUGIN = "checkFace"

const val SCAN_ID_CARD_PLUGIN = "scanIDCard"

const val FACE_CHECK_IN_PLUGIN = "faceCheckin"

const val START_MAP_PLUGIN = "startMap"

const val HIK_CAMERA_PLUGIN = "hikVisionPreview"

const val MULTIPLE_PICTURES_PLUGIN = "multiplePictures"

const val RECORDING_PLUGIN = "recording"

const val CAMERA_COUNT_PLUGIN = "cameraCount"

/**
 * Checking scanner support and running the scanner use separate identifiers.
 */
const val SUPPORT_IMAGE_SCANNER_PLUGIN = "isSupportImageScanner"

const val IMAGE_SCANNER_PLUGIN = "imageScanner"

const val SETTING_PLUGIN = "getSettingInfo"

const val FAV_FORWARD_PLUGIN = "selectFavFile"

const val SAVE_BASE64_IMAGE_PLUGIN = "saveBase64Image"

const val WIFI_INFO_PLUGIN = "wifiInfo"

const val LOGOUT_PLUGIN = "logout"

const val H5_DATABASE = "h5_database"

const val FULL_SCREEN_PLUGIN = "fullScreenPlugin"

const val SHOW_OPEN_BROWSER = "showOpenBrowser"

const val PUT_USERINFO_PLUGIN = "putUserInfo"
