/*
 * Stand-in for the Hikvision HatomPlayer SDK's Quality (com.hikvision.hatomplayer.core), the stream
 * quality changeStream() takes; no caller names a value.
 */
package com.hikvision.hatomplayer.core;

public enum Quality {
}
