/* Stand-in for the vivo Push SDK's state callback (com.vivo.push). */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
