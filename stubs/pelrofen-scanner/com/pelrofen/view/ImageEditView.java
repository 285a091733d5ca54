/*
 * Stand-in for the pelrofen ImageScannerSDK's ImageEditView (com.pelrofen.view): the image view the
 * document scanner lays out. Only what the app's compiled code calls is here.
 */
package com.pelrofen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageEditView extends ImageView {
    public ImageEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
