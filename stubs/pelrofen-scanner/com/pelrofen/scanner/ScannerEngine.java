/*
 * Stand-in for the pelrofen ImageScannerSDK's ScannerEngine (com.pelrofen.scanner), the native engine:
 * only its version, which the licence check logs.
 */
package com.pelrofen.scanner;

public class ScannerEngine {
    public static String GetVersion() { return "stand-in"; }
}
