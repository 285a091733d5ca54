/*
 * Drives a printer by sending command objects through the inherited execute call. Bitmaps are
 * first reduced to pure black and white, then packed one bit per dot, most significant bit first,
 * into raster buffers with a 6-byte header. Tall images are split into row blocks of about
 * chunkSize bytes, and each block is sent as its own print command. Text is sent as GBK bytes, and
 * scripts may carry bitmaps that are saved as temporary PNG files. Script paths are then rewritten
 * to point at those files.
 */
package com.newland.me.printer;

import android.graphics.Bitmap;

import com.newland.me.command.printer.GetStatusCommand;
import com.newland.me.command.printer.InitPrinterCommand;
import com.newland.me.command.printer.PaperThrowCommand;
import com.newland.me.command.printer.PrintCommand;
import com.newland.me.command.printer.SetDensityCommand;
import com.newland.me.command.printer.SetFontTypeCommand;
import com.newland.me.command.printer.SetLineSpaceCommand;
import com.newland.me.command.printer.SetWordStockCommand;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.printer.FontSettingScope;
import com.newland.mtype.module.common.printer.FontType;
import com.newland.mtype.module.common.printer.LiteralType;
import com.newland.mtype.module.common.printer.PrintContext;
import com.newland.mtype.module.common.printer.Printer;
import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtype.module.common.printer.PrinterStatus;
import com.newland.mtype.module.common.printer.ThrowType;
import com.newland.mtype.module.common.printer.WordStockType;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.AbstractModule;
import com.newland.mtypex.DeviceConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BitmapPrinter extends AbstractModule implements Printer{

    /**
     * Holds the temporary PNG files made by the script printing method; it is created on first use
     * if it does not exist.
     */
    private static final String bitmapDir = "/data/share/printBitmap";

    /**
     * 白点掩码.
     * RGB不全为0xFF的点就认为该点为黑点.
     */
    private int whiteMask = 0xFFFFFF;

    /**
     * 每次送给打印机的点阵报文大小(点阵报文会分成多个批次).
     */
    private int chunkSize = 1024;

    public BitmapPrinter(DeviceConnection r) {
        super(r);
    }

    public BitmapPrinter(DeviceConnection r, int option) {
        super(r);
    }

    /**
     * 构建点阵报文(含头部)
     * @param height 点阵高
     * @param width 点阵宽
     * @param rotate 旋转参数
     */
    private byte[] newRasterBuffer(int height, int width, int rotate) {
        // Size is ceil(width/8) bytes per row times height, plus the header; width 384 and height
        // 10 give 48*10+6 = 486 bytes.
        byte[] buffer = new byte[bytesPerRow(width) * height + 1 + 2 + 2 + 1/* 6 bytes header */];
        Arrays.fill(buffer, (byte) 0);
        // Each header field is padded to 4 decimal digits and packed as BCD into 2 bytes, so width
        // 384 becomes "0384" and then bytes 0x03 0x84.
        byte[] widthbuf = ISOUtils.str2bcd(ISOUtils.padleft("" + width, 4, '0'), true);
        byte[] heightbuf = ISOUtils.str2bcd(ISOUtils.padleft("" + height, 4, '0'), true);
        byte[] rotatebuf = ISOUtils.str2bcd(ISOUtils.padleft("" + rotate, 4, '0'), true);
        System.arraycopy(widthbuf, 0, buffer, 0, 2);
        System.arraycopy(heightbuf, 0, buffer, 2, 2);
        System.arraycopy(rotatebuf, 0, buffer, 4, 2);
        return buffer;
    }

    /**
     * 通过列号,获取对应的位号
     */
    private int bitPosition(int x) {
        // Column 0 maps to bit 7 (the MSB), column 7 to bit 0, and column 9 to bit 6 of the next
        // byte.
        return 7 - x % 8; // big endian (bit position: 7,6,5,4,3,2,1,0)
    }

    /**
     * 通过行号列号,获取对应报文的字节索引
     * index of byte for (x, y)
     */
    private int byteIndex(int x, int y, int width) {
        // Skips the header; with width 384 (48 bytes per row), dot x=10, y=2 lands at 2*48 + 1 + 6
        // = 103.
        return ((y * bytesPerRow(width)) + (x / 8) + 6/* 6 bytes header */);
    }

    public int getChunkSize() {
        return chunkSize;
    }

    /**
     * Rounds width/8 up so a partial last byte still gets a slot: 383 and 384 give 48, while 385
     * gives 49.
     */
    protected int bytesPerRow(int width) {
        int h = width % 8;
        int r = width / 8;
        if (h == 0) {
            return r;
        } else {
            return r + 1;
        }
    }

    @Override
    public void autoSetThreshold(boolean b) {
        // The black/white cut-off is the constant in binarize, so this method and
        // setBitmapThreshold always throw.
        throw new UnsupportedOperationException("not support this method!");
    }

    @Override
    public PrinterResult checkThenPrint(PrintContext printContext, byte[] bytes, long l, TimeUnit timeUnit) {
        // Sends the data straight to print with no check made first.
        return this.print(printContext, bytes, l, timeUnit);
    }

    @Override
    public String getExModuleType() {
        return null;
    }

    @Override
    public ModuleType getStandardModuleType() {
        return ModuleType.COMMON_PRINTER;
    }

    /**
     * 获取打印机状态,失败时返回BUSY
     */
    @Override
    public PrinterStatus getStatus() {
        try{
            // Any failure, whether from execute or the response, is swallowed and reported as
            // BUSY, so callers cannot tell a busy printer from a failed query.
            GetStatusCommand.Response response = execute(new GetStatusCommand());
            return response.getStatus();
        }catch(Exception e){}
        return PrinterStatus.BUSY;
    }

    @Override
    public void init() {
        InitPrinterCommand cmd = new InitPrinterCommand();
        execute(cmd);
    }

    @Override
    public boolean isStandardModule() {
        return false;
    }

    @Override
    public void paperThrow(ThrowType throwType, int i) {
        PaperThrowCommand throwCmd = new PaperThrowCommand(throwType, i);
        execute(throwCmd);
    }

    @Override
    public PrinterResult print(int rotate, Bitmap bm, long l, TimeUnit timeUnit) {
        // Works on a binarized copy, so the caller's bitmap is left unchanged.
        bm = binarize(bm);
        int height = bm.getHeight();
        int width = bm.getWidth();

        // Rows per block; width 384 gives 1024/48 = 21 rows, or 1008 data bytes per command.
        int blockHeight = getChunkSize()/bytesPerRow(width);
        int blockBegin = 0;
        // Each pass sends one block of rows; the pass whose end reaches the height sends the
        // remaining rows and returns. With height 50 and 21 rows per block, the blocks are rows
        // 0-20, 21-41 and 42-49.
        while(blockBegin <= height) {
            int blockEnd = blockBegin + blockHeight;
            if(blockEnd >= height){
                // Only this final block's result is returned; results of earlier blocks are not
                // examined.
                byte[] rasterBuffer = encodeRaster(bm, blockBegin, height - blockBegin, width, rotate);
                return execute(new PrintCommand((byte) 77, PrintContext
                        .defaultContext(), rasterBuffer), l, timeUnit).getResult();
            }else {
                byte[] rasterBuffer = encodeRaster(bm, blockBegin, blockHeight, width, rotate);
                execute(new PrintCommand((byte) 77, PrintContext
                        .defaultContext(), rasterBuffer), l, timeUnit);
            }
            // The next block starts right after the rows just sent, so no row is sent twice.
            blockBegin = blockEnd;
        }
        return null;
    }

    @Override
    public PrinterResult print(PrintContext printContext, byte[] bytes, long l, TimeUnit timeUnit) {
        // Command code 90 sends the caller's bytes as they are, with the caller's context.
        return execute(new PrintCommand((byte) 90, printContext, bytes), l, timeUnit).getResult();
    }

    @Override
    public PrinterResult print(String s, long l, TimeUnit timeUnit) {
        byte[] data;
        try {
            // Text is encoded as GBK; if the platform lacked GBK, the error would be rethrown as a
            // DeviceRTException with code -105.
            data = s.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            //不会抛出
            throw new DeviceRTException(-105, e.getMessage(), e);
        }
        return execute(new PrintCommand((byte) 90, PrintContext
                .defaultContext(), data), l, timeUnit).getResult();
    }

    @Override
    public void print(Bitmap bm, long l, TimeUnit timeUnit) {
        // Half the gap between 384 dots and the bitmap width goes into the header's rotate field;
        // a 200-dot-wide bitmap gives 92.
        int blank = 384-bm.getWidth();
        print(blank / 2, bm, l, timeUnit);
    }

    @Override
    public PrinterResult printByScript(PrintContext printContext, byte[] bytes, long l, TimeUnit timeUnit) {
        // Command code 74 carries script bytes.
        return execute(new PrintCommand((byte) 74, printContext, bytes), l, timeUnit).getResult();
    }

    /**
     * @param bytes     脚本字节(字节为GBK编码)
     * @param bitmaps   图像集
     */
    @Override
    public PrinterResult printByScript(PrintContext printContext, byte[] bytes, Map<String /*path*/, Bitmap> bitmaps, long l, TimeUnit timeUnit) {
        File bitmapTmp = null;
        List<File> bitmapTmps = new ArrayList<File>();
        FileOutputStream bitmapTmpOut = null;
        PrintCommand.Response resp = null;
        try {

            // The script is decoded from GBK so its image paths can be replaced as text, then
            // encoded back to GBK before sending.
            String script = new String(bytes, "GBK");
            // With no bitmap map, the original bytes are sent unchanged.
            if(bitmaps == null){   //没图片信息,直接下发脚本
                resp = execute(new PrintCommand((byte) 74, printContext, bytes), l, timeUnit);
                return resp.getResult();
            }
            Iterator<Map.Entry<String, Bitmap>> iterator = bitmaps.entrySet().iterator();

            while(iterator.hasNext()){
                Map.Entry<String, Bitmap> entry = iterator.next();
                String path = entry.getKey();
                Bitmap bitmap = entry.getValue();
                //save bitmap to tmp file
                File bitmapDir =  new File(BitmapPrinter.bitmapDir);
                // The directory and each file are opened to read, write and execute for every
                // user, not just the owner.
                if(!bitmapDir.exists()){
                    bitmapDir.mkdirs();
                    bitmapDir.setWritable(true, false);
                    bitmapDir.setReadable(true, false);
                    bitmapDir.setExecutable(true, false);
                }
                // Each bitmap gets its own uniquely named file, and every file is kept in
                // bitmapTmps so the finally block can delete it.
                bitmapTmp = File.createTempFile("bitmap",".png",bitmapDir);
                bitmapTmps.add(bitmapTmp);
                bitmapTmp.setWritable(true, false);
                bitmapTmp.setReadable(true, false);
                bitmapTmp.setExecutable(true, false);
                bitmapTmpOut = new FileOutputStream(bitmapTmp);
                //save to png file
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bitmapTmpOut);
                bitmapTmpOut.flush();
                //update path
                if(script.indexOf("path:"+path+"\n")!=-1){
                    script = script.replace("path:"+path+"\n", "path:"+bitmapTmp.getAbsolutePath()+"\n");
                }
            }
            resp = execute(new PrintCommand((byte) 74, printContext, script.getBytes("GBK")), l, timeUnit);
            return resp.getResult();
        }catch (UnsupportedEncodingException e){

        }catch (IOException e) {

        } finally {
            // Runs after the command returns or fails: it closes the last stream and deletes every
            // temporary file. Errors during cleanup are ignored.
            try {
                if (bitmapTmpOut != null) {
                    bitmapTmpOut.close();
                }
                for (File f : bitmapTmps) {
                    f.delete();
                }
            } catch (Exception e) {
            }
        }
        // Reached only when an encoding or I/O error was caught above; other exceptions propagate
        // to the caller.
        return PrinterResult.GENERAL_ERROR;
    }

    @Override
    public Boolean setBitmapThreshold(int watershed) {
        throw new UnsupportedOperationException(
                "not support this method!");
    }

    @Override
    public void setDensity(int i) {
        SetDensityCommand densityCmd = new SetDensityCommand(i);
        execute(densityCmd);
    }

    @Override
    public void setFontType(LiteralType literalType, FontSettingScope fontSettingScope, FontType fontType) {
        SetFontTypeCommand fontCmd = new SetFontTypeCommand(literalType, fontSettingScope, fontType);
        execute(fontCmd);
    }

    @Override
    public void setLineSpace(int i) {
        SetLineSpaceCommand lineSpaceCmd = new SetLineSpaceCommand(i);
        execute(lineSpaceCmd);
    }

    @Override
    public void setWordStock(WordStockType wordStockType) {
        SetWordStockCommand wordStockCmd = new SetWordStockCommand(wordStockType);
        execute(wordStockCmd);
    }

    /**
     * 彩图二值化处理
     */
    public Bitmap binarize(Bitmap bm){
        int w = bm.getWidth();
        int h = bm.getHeight();
        // A mutable ARGB_8888 copy is needed so that setPixel can write; the source bitmap is not
        // modified.
        Bitmap cm = bm.copy(Bitmap.Config.ARGB_8888, true);
        for(int x=0; x<w; x++){
            for(int y=0; y<h; y++){
                int pixel = cm.getPixel(x, y);
                //alpha
                int a = pixel & 0xFF000000;
                //red
                int r = (pixel & 0x00FF0000) >> 16;
                //green
                int g = (pixel & 0x0000FF00) >> 8;
                //blue
                int b = pixel & 0x000000FF;
                // Weighted luminance from the red, green and blue parts: grey 90 gives 90, and
                // pure red (255,0,0) gives 76.5.
                double grey = r * 0.3 + g * 0.59 + b * 0.11;
                // The cut-off (0x5F<<8)/256 is 95. Opaque pixels with grey at or below 95 become
                // black and all others become white. A fully transparent pixel always becomes
                // white, whatever its color.
                int newPixel = ((int) grey <= (0x5F<<8)/256 && a != 0 ? 0x00 : 0xFF);
                // The original alpha is kept, and the color channels are set to all 0x00 or all
                // 0xFF.
                cm.setPixel(x, y, a | (newPixel<<16) | (newPixel<<8) | newPixel);
            }
        }
        return cm;
    }

    /**
     * 位图指令的点阵编码
     * @param bm
     * @param y
     * @param height
     * @param rotate    旋转参数
     * @return         return raster cmd description in the following format:
     *                  <code>
     *                  0~1：位图的宽度(每行的点数量) -- 2字节
     *                  2~3：位图的高度(高为点数量 ) -- 2字节
     *                  4~5：旋转参数              -- 2字节
     *                  6：第一个字节 -- 1字节 (MSB)
     *                  7：第二个字节 -- 1字节
     *                  ：
     *                  第 1+2+2+1+ceil(w/8)*h-1 个字节, w=宽,h=高 -- 1字节 (LSB)
     *                  </code>
     */
    protected byte[] encodeRaster(Bitmap bm, int y, int height, int width, int rotate){
        // Rows y to y+height-1 of the bitmap fill rows 0 to height-1 of the buffer, so each
        // block's buffer starts from its own first row.
        byte[] result = newRasterBuffer(height, width, rotate);

        for (int r = y; r < (y + height) ; r ++) {
            for (int c = 0; c < width; c ++) {
                int iIndex = byteIndex(c, r-y, width);
                int iPosition = bitPosition(c);
                // get pixel
                int pixel = bm.getPixel(c, r);
                // Alpha is ignored here: opaque black 0xFF000000 has color bits 0, not 0xFFFFFF,
                // so its bit is set. A transparent pixel turned white by binarize stays 0.
                if ((pixel & whiteMask) != whiteMask) {
                    //is not white, export bit to 1
                    result[iIndex] |= (1 << iPosition);
                }
            }
        }
        return result;
    }
}
