// Stand-in for the CloudPOS terminal's com.cloudpos.jniinterface.JNILoad (loads a native library by name);
// no terminal libraries here: loading is skipped.
package com.cloudpos.jniinterface;

public class JNILoad {
    public static void jniLoad(String name) { }
}
