/*
 * Stand-in for the af.audio recorder library (com.af.audio): records with MediaRecorder into the save
 * path and reports to the listener; no recording time limit is enforced.
 */
package com.af.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import java.io.File;

public class AudioRecordManager {
    private static AudioRecordManager instance;
    private String audioSavePath;
    private int maxVoiceDuration;
    private IAudioRecordListener audioRecordListener;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private boolean cancel;

    public static synchronized AudioRecordManager getInstance(Context context) {
        if (instance == null) instance = new AudioRecordManager();
        return instance;
    }

    public String getAudioSavePath() { return audioSavePath; }

    public void setAudioSavePath(String path) { audioSavePath = path; }

    public int getMaxVoiceDuration() { return maxVoiceDuration; }

    public void setMaxVoiceDuration(int seconds) { maxVoiceDuration = seconds; }

    public IAudioRecordListener getAudioRecordListener() { return audioRecordListener; }

    public void setAudioRecordListener(IAudioRecordListener listener) { audioRecordListener = listener; }

    public void startRecord() {
        cancel = false;
        file = new File(audioSavePath, System.currentTimeMillis() + ".voice");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder = null;
        }
        startTime = System.currentTimeMillis();
        if (audioRecordListener != null) {
            audioRecordListener.initTipView();
            audioRecordListener.onStartRecord();
            audioRecordListener.setRecordingTipView();
        }
    }

    public void willCancelRecord() {
        cancel = true;
        if (audioRecordListener != null) audioRecordListener.setCancelTipView();
    }

    public void continueRecord() {
        cancel = false;
        if (audioRecordListener != null) audioRecordListener.setRecordingTipView();
    }

    public void stopRecord() {
        if (recorder != null) {
            try { recorder.stop(); } catch (Exception ignored) { }
            recorder.release();
            recorder = null;
        }
        IAudioRecordListener l = audioRecordListener;
        if (l == null) return;
        int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        if (cancel) {
            file.delete();
        } else if (seconds < 1) {
            l.setAudioShortTipView();
        } else {
            l.onFinish(Uri.fromFile(file), seconds);
        }
        l.destroyTipView();
    }
}
