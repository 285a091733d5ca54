/*
 * Stand-in for JsBridge (com.github.lzyzsd.jsbridge): the callback a bridge handler answers through.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
