// Stand-in for the audio swiper controller API (com.swiper.api.controller, not served here): only the members the bundled Newland swiper calls.
package com.swiper.api.controller;

public enum SwiperControllerState {
    STATE_IDLE, STATE_WAITING_FOR_DEVICE, STATE_RECORDING
}
