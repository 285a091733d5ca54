/*
 * Implements the printer module by wrapping each operation in a command object and sending it
 * through the inherited execute calls, casting the reply to the expected response type to get a
 * status or print result. Text and raw data go out unchanged. Script printing with bitmaps first
 * writes each bitmap as a PNG file in a shared directory and points the script at those files,
 * then deletes them once the command returns. Bitmap printing reduces the image to black and
 * white, then sends it in row chunks of at most chunkSize pixel bytes, each with a 6-byte BCD
 * header, and returns the result of the last chunk.
 */
package com.newland.printer.device;

import android.graphics.Bitmap;

import com.newland.core.cmd.printer.DensityCommand;
import com.newland.core.cmd.printer.FontCommand;
import com.newland.core.cmd.printer.InitCommand;
import com.newland.core.cmd.printer.LineSpaceCommand;
import com.newland.core.cmd.printer.PaperThrowCommand;
import com.newland.core.cmd.printer.PrintCommand;
import com.newland.core.cmd.printer.PrintCommand.PrintCommandResult;
import com.newland.core.cmd.printer.StatusQuery;
import com.newland.core.cmd.printer.StatusQuery.StatusResponse;
import com.newland.core.cmd.printer.WordStockCommand;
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
import com.newland.mtypex.AbstractDeviceModule;
import com.newland.mtypex.DeviceInvoker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class PrinterDevice extends AbstractDeviceModule implements Printer {

	/**
	 * Directory that receives the temporary PNG files named in scripts; if missing, it is created
	 * with read, write and execute rights for all users.
	 */
	private static final String printBitmapDir = "/data/share/printBitmap";
	public PrinterDevice(DeviceInvoker deviceInvoker) {
		super(deviceInvoker);
	}
	public PrinterDevice(DeviceInvoker deviceInvoker, int threshold) {
		super(deviceInvoker);
	}

	@Override
	public ModuleType getStandardModuleType() {
		return ModuleType.COMMON_PRINTER;
	}

	@Override
	public String getExModuleType() {
		return null;
	}

	@Override
	public boolean isStandardModule() {
		return false;
	}

	@Override
	public void init() {
		InitCommand obj=new InitCommand();
		this.execute(obj);
	}

	@Override
	public void paperThrow(ThrowType type, int param) {
		this.execute(new PaperThrowCommand(type, param));
	}

	@Override
	public PrinterStatus getStatus() {
		StatusQuery obj=new StatusQuery();
		// The cast relies on execute answering a StatusQuery with a StatusResponse.
		StatusResponse resp=(StatusResponse) this.execute(obj);
		return resp.getStatus();
	}
	@Override
	public void setLineSpace(int pix) {
		LineSpaceCommand cmd=new LineSpaceCommand(pix);
		this.execute(cmd);
	}
	@Override
	public void setWordStock(WordStockType wordStockType) {
		WordStockCommand cmd=new WordStockCommand(wordStockType);
		this.execute(cmd);
	}
	@Override
	public void setFontType(LiteralType literalType,
			FontSettingScope fontSettingScope, FontType fontType) {
		FontCommand cmd=new FontCommand(literalType, fontSettingScope, fontType);
		this.execute(cmd);
	}
	@Override
	public void setDensity(int density) {
		DensityCommand cmd=new DensityCommand(density);
		this.execute(cmd);
	}
	@Override
	public PrinterResult checkThenPrint(PrintContext context, byte[] data,
			long timeout, TimeUnit timeUnit) {
		// No separate check is made here; this delegates straight to print with the same
		// arguments.
		return this.print(context, data, timeout, timeUnit);
	}
	@Override
	public PrinterResult print(PrintContext context, byte[] data, long timeout,
			TimeUnit timeUnit) {
		PrintCommand cmd=new PrintCommand((byte)'Z',context, data);
		PrintCommandResult resp=(PrintCommandResult) this.execute(cmd,timeout,timeUnit);
		return resp.getResult();
	}
	@Override
	public PrinterResult printByScript(PrintContext context, byte[] data,
			long timeout, TimeUnit timeUnit) {
		PrintCommand cmd=new PrintCommand((byte)'J',context, data);
		PrintCommandResult resp=(PrintCommandResult) this.execute(cmd,timeout,timeUnit);
		return resp.getResult();
	}
	/**
	 * Each map key names an image that the script refers to as "path:<key>\n". Each bitmap is
	 * saved as a temp PNG, and those references are rewritten to the file's absolute path before
	 * the script is sent. Encoding or file errors give GENERAL_ERROR instead of an exception.
	 */
	@Override
	public PrinterResult printByScript(PrintContext context, byte[] data,Map<String, Bitmap> map,long timeout, TimeUnit timeUnit) {
		if(map != null){
			File peerFile = null;
			List<File> peerFiles = new ArrayList<File>();
			String dataStr = null;
			FileOutputStream fileOutputStream = null;
			try {
				// The script is decoded as GBK so the path references can be replaced as text; it
				// is encoded back to GBK before sending.
				dataStr = new String(data,"GBK");
				Set<Map.Entry<String, Bitmap>> set = map.entrySet();
				Iterator<Map.Entry<String,Bitmap>> iterator = set.iterator();
				while(iterator.hasNext()){
					Map.Entry<String, Bitmap> entry = iterator.next();
					String key = entry.getKey();
					Bitmap value = entry.getValue();
					File folder = new File(printBitmapDir);
					//目录或文件不存在 则需新建
					if(!folder.exists()){
						folder.mkdirs();
						folder.setWritable(true, false);
						folder.setReadable(true, false);
						folder.setExecutable(true, false);
					}
					peerFile = File.createTempFile("bitmap",".png",folder);
					peerFiles.add(peerFile);
					peerFile.setWritable(true, false);
					peerFile.setReadable(true, false);
					peerFile.setExecutable(true, false);
					
					fileOutputStream = new FileOutputStream(peerFile);
					value.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
					fileOutputStream.flush();
					
					// Only an exact match with the trailing newline is rewritten, and replace
					// changes every occurrence. For key "logo", "path:logo\n" becomes
					// "path:/data/share/printBitmap/bitmap…png\n". A key absent from the script
					// still gets a file.
					if(dataStr.indexOf("path:"+key+"\n") != -1){
						dataStr = dataStr.replace("path:"+key+"\n", "path:"+peerFile.getAbsolutePath()+"\n");
					}
					
				}
				PrintCommand cmd=new PrintCommand((byte)'J',context, dataStr.getBytes("GBK"));
				PrintCommandResult resp=(PrintCommandResult) this.execute(cmd,timeout,timeUnit);
				return resp.getResult();
			} catch (UnsupportedEncodingException e) {
				return PrinterResult.GENERAL_ERROR;
			} catch (IOException e) {
				return PrinterResult.GENERAL_ERROR;
			}finally{
				// Runs after execute has returned or failed, so the files exist for the whole
				// command and are then removed.
				try{
					if(fileOutputStream != null){
						fileOutputStream.close();
					}
					for(File f : peerFiles){
						f.delete();
					}
				}catch(Exception e1){}
			}						
		} else{
			// With no bitmaps, the script bytes are sent as given, the same as the other
			// printByScript.
			PrintCommand cmd=new PrintCommand((byte)'J',context, data);
			PrintCommandResult resp=(PrintCommandResult) this.execute(cmd,timeout,timeUnit);
			return resp.getResult();
		}
	}

	    @Override
	    public PrinterResult print(String text, long timeout, TimeUnit timeUnit) {
	        try {
	            // Text is encoded as GBK; an encoding failure becomes a DeviceRTException with
	            // code -105.
	            byte[] data = text.getBytes("GBK");
	            PrintCommand cmd = new PrintCommand((byte) 'Z', PrintContext.defaultContext(), data);
	            PrintCommandResult resp = (PrintCommandResult) this.execute(cmd, timeout, timeUnit);
	            return resp.getResult();
	        } catch (UnsupportedEncodingException e) {
	            throw new DeviceRTException(-105,e.getMessage(),e);
	        }
	    }
	/**
	 * Keeps only the RGB bits, so a pixel counts as white whatever its alpha is.
	 */
	private int whiteMask = 0x00FFFFFF;
	/**
	 * Upper limit on pixel bytes per image command, not counting the 6-byte header.
	 */
	private int chunkSize = 1024;

	public int getChunkSize() {
		return chunkSize;
	}

	/**
	 * Bytes needed for one row at one bit per pixel, rounded up: width 384 gives 48, width 100
	 * gives 12 remainder 4, so 13.
	 */
	protected int bytesPerRow(int wdith) {
		int a = wdith % (8);
		int bits = wdith / (8);
		if (a == 0) {
			return bits + 0;
		} else {
			return bits + 1;
		}
	}

	/**
	 * Works on a mutable ARGB_8888 copy and leaves the input untouched. Luminance is
	 * 0.3R+0.59G+0.11B, and values above 95 or fully transparent pixels become white, others
	 * black, with alpha kept. For example, pure red gives 76 and turns black, while grey 200 stays
	 * white.
	 */
	public Bitmap binarize(Bitmap originBitmap) {
		int w = originBitmap.getWidth();
		int h = originBitmap.getHeight();
		Bitmap newImg = originBitmap.copy(Bitmap.Config.ARGB_8888, true);
		int thresholdValue = 95;
		for (int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {
				int color = newImg.getPixel(i, j);
				// Alpha stays in the top byte, so a value of 0 means a fully transparent pixel.
				int Alpha = color & 0xFF000000;
				int red = (color & 0x00FF0000) >> 16;
				int green = (color & 0x0000FF00) >> 8;
				int blue = color & 0x000000FF;
				color = (int) (0.3 * red + 0.59 * green + 0.11 * blue);
				color = color > thresholdValue || Alpha == 0 ? 255 : 0;
				color = Alpha | (color << 16) | (color << 8) | color;
				newImg.setPixel(i, j, color);
			}

		}

		return newImg;
	}

	// 6-byte BCD header (width, height, mode) followed by the 1-bit rows
	private byte[] buildHeader(int height, int width, int mode) {
		// Zero-filled, so every bit not set later stands for a white pixel.
		byte[] retimg = new byte[6 + bytesPerRow(width) * height];
		Arrays.fill(retimg, (byte) 0);

		// Each value is left-padded to four digits and packed into two BCD bytes, so width 384
		// becomes "0384", giving 0x03 0x84. Values must fit in four decimal digits.
		byte[] widthbcd = ISOUtils.str2bcd(ISOUtils.padleft("" + (width), 4, '0'),true);
	    byte[] heightbcd = ISOUtils.str2bcd(ISOUtils.padleft("" + (height), 4, '0'), true);
		byte[] modebcd = ISOUtils.str2bcd(ISOUtils.padleft(""+mode, 4, '0'), true);
		
		System.arraycopy(widthbcd, 0, retimg, 0, 2);
		System.arraycopy(heightbcd, 0, retimg, 2, 2);
		System.arraycopy(modebcd, 0, retimg, 4, 2);
				
		return retimg;
	}

	/**
	 * Pixels are packed most significant bit first: column 0 maps to bit 7, column 9 to bit 6.
	 */
	private int bitIndex(int x) {
		return (8 - 1) - (x % 8);
	}

	/**
	 * Skips the 6-byte header. For w=100 (13 bytes per row), x=20 and y=2, the offset is
	 * 26+2+6=34.
	 */
	private int byteOffset(int x, int y, int w) {
		return bytesPerRow(w) * y + (x / 8) + 6;
	}

	/**
	 * Encodes rows y through y+rowLen-1. Row positions in the buffer are taken relative to y, and
	 * the header records rowLen as the height.
	 */
	protected byte[] encodeRows(Bitmap bmp, int y, int rowLen, int w, int mode) {
		byte[] retbyte = buildHeader(rowLen, w, mode);
		
		for (int row = y; row < (y + rowLen); row++) {
			for (int col = 0; col < w; col++) {
				int pos = byteOffset(col, row - y, w);
				int idx = bitIndex(col);
				int pixel = bmp.getPixel(col, row);
				pixel = pixel & whiteMask;
				// Any pixel that is not pure white sets its bit. After binarize, every pixel is
				// pure black or white.
				if (pixel != whiteMask) {
					retbyte[pos] = (byte) ((retbyte[pos] | (1 << idx)) & 0xff);
				}
			}
		}
		return retbyte;
	}

	/**
	 * The offset travels in the header's mode field. With width 384, each row takes 48 bytes, so
	 * 1024/48 gives 21 rows per chunk. For height 50, chunks start at y=0 and y=21, and at y=42
	 * the final 8 rows are sent. Results of the earlier chunks are discarded.
	 */
	@Override
	public PrinterResult print(int offset, Bitmap image, long timeout,
			TimeUnit timeUtil) {
		Bitmap bmp = binarize(image);

		int h = bmp.getHeight();
		int w = bmp.getWidth();
		int rowsPerChunk = getChunkSize() / bytesPerRow(w);
		
		for (int y = 0; y <= h; y = y + rowsPerChunk) {
			// The first chunk that reaches the bottom sends only the h-y remaining rows, and its
			// result becomes the method's result.
			if (y + rowsPerChunk >= h) {
				byte[] data = encodeRows(bmp, y, h - y, w, offset);
				PrintCommand cmd=new PrintCommand((byte)'M',PrintContext.defaultContext(), data);
				PrintCommandResult resp=(PrintCommandResult) this.execute(cmd,timeout,timeUtil);
				return resp.getResult();
			} else {
				byte[] data = encodeRows(bmp, y, rowsPerChunk, w, offset);
				PrintCommand cmd=new PrintCommand((byte)'M',PrintContext.defaultContext(), data);
				this.execute(cmd, timeout, timeUtil);
			}

		}
		return null;
	}

	@Override
	public void print(Bitmap bmp, long timeout, TimeUnit timeUtil) {
		// The offset is (384 - width) / 2; for width 200 that gives 92.
		print((384 - bmp.getWidth()) / 2, bmp, timeout, timeUtil);
	}

	@Override
	public Boolean setBitmapThreshold(int percent) {
		throw new UnsupportedOperationException("not support this method!");
	}

	@Override
	public void autoSetThreshold(boolean isauto) {
		throw new UnsupportedOperationException("not support this method!");
	}

}
