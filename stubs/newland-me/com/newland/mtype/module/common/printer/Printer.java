// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype.module.common.printer;

import android.graphics.Bitmap;

import com.newland.mtype.Module;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public interface Printer extends Module {
    void init();
    void paperThrow(ThrowType type, int param);
    PrinterStatus getStatus();
    void setLineSpace(int pix);
    void setWordStock(WordStockType wordStockType);
    void setFontType(LiteralType literalType, FontSettingScope fontSettingScope, FontType fontType);
    void setDensity(int density);
    PrinterResult checkThenPrint(PrintContext context, byte[] data, long timeout, TimeUnit timeUnit);
    PrinterResult print(PrintContext context, byte[] data, long timeout, TimeUnit timeUnit);
    PrinterResult printByScript(PrintContext context, byte[] data, long timeout, TimeUnit timeUnit);
    PrinterResult printByScript(PrintContext context, byte[] data, Map<String, Bitmap> map, long timeout, TimeUnit timeUnit);
    PrinterResult print(String text, long timeout, TimeUnit timeUnit);
    PrinterResult print(int offset, Bitmap image, long timeout, TimeUnit timeUnit);
    void print(Bitmap bmp, long timeout, TimeUnit timeUnit);
    Boolean setBitmapThreshold(int percent);
    void autoSetThreshold(boolean isauto);
}
