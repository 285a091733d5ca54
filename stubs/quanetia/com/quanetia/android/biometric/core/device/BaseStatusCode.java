// Stand-in for the quanetia (ZKTeco-style) ID/biometric reader SDK part absent from the tree: only the members the bundled quanetia sources and QsIdcardReader call.
package com.quanetia.android.biometric.core.device;

public class BaseStatusCode {
}
