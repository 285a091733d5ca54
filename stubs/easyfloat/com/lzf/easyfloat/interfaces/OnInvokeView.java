/*
 * Stand-in for EasyFloat (com.lzf.easyfloat): called with the float window's inflated view.
 */
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
