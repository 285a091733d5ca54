// Stand-in for android.zyapi.CommonApi (the "HBY" handheld's vendor GPIO API, a system library of that device),
// with the members QsIdcardReader calls. No GPIO here: each call fails (-1).
package android.zyapi;

public class CommonApi {
    public int setGpioMode(int gpio, int mode) { return -1; }

    public int setGpioDir(int gpio, int dir) { return -1; }

    public int setGpioOut(int gpio, int value) { return -1; }
}
