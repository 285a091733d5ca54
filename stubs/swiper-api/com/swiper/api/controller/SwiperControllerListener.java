// Stand-in for the audio swiper controller API (com.swiper.api.controller, not served here): only the members the bundled Newland swiper calls.
package com.swiper.api.controller;

public interface SwiperControllerListener {
    void onWaitingForDevice();
    void onDevicePlugged();
    void onDeviceUnplugged();
    void onDeviceReady();
    void onNoDeviceDetected();
    void onInterrupted();
    void onError(int code, String message);
    void onResponse(byte[] data, int retries);
    void onSendTimeout(int retries);
}
