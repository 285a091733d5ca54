// Stand-in for the Newland terminal firmware API (android.newland, part of the device ROM, not served here): only the members the bundled Newland sources call. A terminal without a scan head: a scan finds no code.
package android.newland.scan;

import android.content.Context;
import android.view.SurfaceView;

public class ScanUtil {
    public ScanUtil(Context context) {
    }

    public ScanUtil(Context context, SurfaceView surfaceView, int cameraId, boolean flag, int timeoutMs, int mode) {
    }

    /** 初始化成功返回非 0 */
    public int init(int mode, int timeoutMs, int beep, boolean light) { return 1; }

    /** 扫一次：没有扫到码 */
    public Object doScan() { return null; }

    public void relese() {
    }
}
