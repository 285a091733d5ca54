/*
 * Single-method callback with no arguments or result, used to signal that a processing page should
 * be opened.
 */
package com.talvoria.nova.listener;

/**
 * 开启处理页面的回调
 */
public interface ProcessingPageListener {
    public void processingPage();
}
