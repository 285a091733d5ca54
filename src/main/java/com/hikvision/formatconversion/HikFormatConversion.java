/*
 * Static JNI bridge to two native format-conversion libraries, which are loaded when the class
 * initializes. The long returned by createHandle identifies a native instance, and every other
 * native method takes it as its first argument.
 */
package com.hikvision.formatconversion;

public class HikFormatConversion {
    /*
    * 构造方法
    */
    private HikFormatConversion() {
        // The class is used only through its static methods, so even a reflective constructor call
        // fails.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /*
    * 加载动态链接库
    */
    static {
        // If either library fails to load, class initialization fails and none of the native
        // methods can be called.
        System.loadLibrary("FormatConversion");
        System.loadLibrary("FormatConversionSDK");
    }

    /*
    * JNI创建实例本地接口
    */
    public static native long createHandle();

    /*
    * JNI销毁实例本地接口
    */
    public static native boolean destroyHandle(long instanceHandle);

    /*
    * JNI转码服务启动本地接口
    */
    public static native boolean start(long instanceHandle, byte[] headerData, String clientConnStr);

    /*
    * JNI停止转码服务本地接口
    */
    public static native boolean stop(long instanceHandle);

    /*
    * JNI输入视频数据本地接口
    */
    public static native boolean inputSourceData(long instanceHandle, byte[] streamData, int dataSize);
}
