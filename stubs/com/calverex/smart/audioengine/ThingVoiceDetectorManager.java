/*
 * Stand-in for the vendor voice detector (a native engine): reads the microphone through AudioRecord in 20 ms frames
 * of 16-bit PCM and tells voice from silence by loudness. Voice lasting the start span is reported as detected; the
 * silence span after it ends it, with the voice's PCM.
 */
package com.calverex.smart.audioengine;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.calverex.smart.audioengine.api.ThingVoiceDetectorInterface;
import com.calverex.smart.audioengine.callback.ThingVoiceDetectorListener;

import java.io.ByteArrayOutputStream;

public final class ThingVoiceDetectorManager implements ThingVoiceDetectorInterface {
    private static final int LOUD = 1000;
    private int sampleRate = 16000, startMs = 200, endMs = 500;
    private volatile Thread thread;

    public static ThingVoiceDetectorInterface getVoiceDetector() {
        return new ThingVoiceDetectorManager();
    }

    public int create() {
        return 0;
    }

    public int initialize(int sampleRate, int channels, int format, int mode, int startMs, int endMs) {
        this.sampleRate = sampleRate;
        this.startMs = startMs;
        this.endMs = endMs;
        return 0;
    }

    public int enableAudioArichmetic(String params) {
        return 0;
    }

    public synchronized int start(ThingVoiceDetectorListener listener) {
        if (thread != null) return 0;
        int frame = sampleRate / 50 * 2;
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(frame * 4, AudioRecord.getMinBufferSize(sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)));
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            listener.onErrorHappened(-1);
            return -1;
        }
        record.startRecording();
        Thread t = new Thread(() -> listen(record, frame, listener), "voice-detector");
        thread = t;
        t.start();
        return 0;
    }

    private void listen(AudioRecord record, int frame, ThingVoiceDetectorListener listener) {
        byte[] buf = new byte[frame];
        ByteArrayOutputStream voice = new ByteArrayOutputStream();
        int loudMs = 0, quietMs = 0;
        boolean speaking = false;
        while (thread == Thread.currentThread()) {
            int n = record.read(buf, 0, frame);
            if (n <= 0) {
                android.os.SystemClock.sleep(5);
                continue;
            }
            long sum = 0;
            for (int i = 0; i + 1 < n; i += 2) sum += Math.abs((short) ((buf[i] & 0xff) | (buf[i + 1] << 8)));
            boolean loud = sum / Math.max(1, n / 2) > LOUD;
            if (loud || speaking) voice.write(buf, 0, n);
            if (loud) {
                loudMs += 20;
                quietMs = 0;
                if (!speaking && loudMs >= startMs) {
                    speaking = true;
                    listener.onVoiceDetected();
                }
            } else if (speaking && (quietMs += 20) >= endMs) {
                listener.onVoiceData(voice.toByteArray(), voice.size(), 0);
                listener.onVoiceEnd();
                speaking = false;
                loudMs = 0;
                voice.reset();
            } else if (!speaking) {
                loudMs = 0;
                voice.reset();
            }
        }
        record.stop();
        record.release();
    }

    public int stop() {
        thread = null;
        return 0;
    }

    public int destroy() {
        return stop();
    }
}
