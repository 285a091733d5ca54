/*
 * Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer): the view the file preview lays out.
 * The app calls no member of it; it draws nothing.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PDFView extends RelativeLayout {
    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
