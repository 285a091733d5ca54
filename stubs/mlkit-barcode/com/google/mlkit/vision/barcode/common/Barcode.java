/*
 * Stand-in for Google ML Kit's Barcode (com.google.mlkit.vision.barcode.common), not served: one decoded
 * code, its text and where it lies in the picture.
 */
package com.google.mlkit.vision.barcode.common;

import android.graphics.Rect;

public class Barcode {
    private final String displayValue;
    private final Rect boundingBox;

    public Barcode(String displayValue, Rect boundingBox) {
        this.displayValue = displayValue;
        this.boundingBox = boundingBox;
    }

    public String getDisplayValue() { return displayValue; }

    public Rect getBoundingBox() { return boundingBox; }
}
