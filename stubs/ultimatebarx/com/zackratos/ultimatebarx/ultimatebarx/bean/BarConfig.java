/*
 * Stand-in for UltimateBarX (com.zackratos.ultimatebarx): the status/navigation bar settings the app's
 * statusBar { } and navigationBar { } blocks set. Java, so that both `fitWindow = false` and
 * `setFitWindow(false)` work from Kotlin, as the app writes both.
 */
package com.zackratos.ultimatebarx.ultimatebarx.bean;

public class BarConfig {
    private boolean fitWindow = true;
    private boolean light = false;
    private boolean transparent = false;

    public boolean getFitWindow() { return fitWindow; }

    public void setFitWindow(boolean fitWindow) { this.fitWindow = fitWindow; }

    public boolean getLight() { return light; }

    public void setLight(boolean light) { this.light = light; }

    public boolean getTransparent() { return transparent; }

    /** The bar is drawn transparent over the content. */
    public BarConfig transparent() {
        transparent = true;
        return this;
    }
}
