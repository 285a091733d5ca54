/*
 * Stand-in for the af.audio recorder library (com.af.audio): the callbacks AudioRecordManager reports to.
 */
package com.af.audio;

import android.net.Uri;

public interface IAudioRecordListener {
    void initTipView();

    void setTimeoutTipView(int counter);

    void setRecordingTipView();

    void setAudioShortTipView();

    void setCancelTipView();

    void destroyTipView();

    void onStartRecord();

    void onFinish(Uri uri, int duration);

    void onAudioDBChanged(int db);
}
