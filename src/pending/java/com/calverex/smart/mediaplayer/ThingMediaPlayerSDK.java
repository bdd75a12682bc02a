/*
 * Loads the native player libraries once when the class initializes, then acts as a static bridge
 * between native code and Java listeners. Log messages fan out to every registered log listener.
 * Media callbacks carry an int that is matched against each player listener's hashCode, so only
 * one listener receives them. Register and unregister calls share one ReentrantLock, while
 * dispatch only iterates copy-on-write lists. The class also encodes NV21 snapshot bytes to a JPEG
 * file and declares the native entry points.
 */
package com.calverex.smart.mediaplayer;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.view.Surface;

import com.calverex.smart.mediaplayer.bean.ThingAudioFrameInfo;
import com.calverex.smart.mediaplayer.bean.ThingRunningInfo;
import com.calverex.smart.mediaplayer.bean.ThingVideoFrameInfo;
import com.calverex.smart.mediaplayer.callback.MediaPlayerListener;
import com.calverex.smart.mediaplayer.callback.MediaPlayerLogListener;
import com.calverex.smart.mediaplayer.toolkit.ToolKit;
import com.calverex.smart.mediaplayer.toolkit.api.ILibLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Static entry point to the native player. Native callbacks reach Java listeners through the
 * static dispatch methods below.
 */
public class ThingMediaPlayerSDK {
    private static final String TAG = "ThingMediaPlayerSDK";
    /**
     * Becomes true only after both loadLibrary calls return without an exception, and it is reset
     * to false in the catch block.
     */
    private static volatile boolean mIsLibLoaded = false;
    /**
     * Public, so code outside this class can also take the same lock that the four registration
     * methods use.
     */
    public static ReentrantLock lock;
    private static List<MediaPlayerListener> mMediaPlayerList;
    private static List<MediaPlayerLogListener> mediaPlayerLogListeners;
    private long nativeMediaPlayer;

    static {
        if (!mIsLibLoaded) {
            ToolKit.L().i(TAG, "loadLibrary ThingMediaPlayerSDK libs");
            try {
                ILibLoader libLoader = ToolKit.ILibLoader();
                // yuv is loaded before ThingMediaPlayerSDK.
                libLoader.loadLibrary("yuv");
                libLoader.loadLibrary("ThingMediaPlayerSDK");
                mIsLibLoaded = true;
            } catch (Exception e) {
                // The failure is logged and not rethrown, so class initialization continues and
                // the lock and lists below are still created.
                ToolKit.L().e(TAG, "loadLibrary failed :" + e.getMessage());
                mIsLibLoaded = false;
            }
        }
        // Created after the load attempt, so registration works even when the libraries failed to
        // load.
        lock = new ReentrantLock();
        // Copy-on-write lists let the dispatch loops iterate without the lock. A listener removed
        // during dispatch may still get the current call.
        mediaPlayerLogListeners = new CopyOnWriteArrayList();
        mMediaPlayerList = new CopyOnWriteArrayList();
    }

    public ThingMediaPlayerSDK() {
    }

    public static void registerPlayerLogListener(MediaPlayerLogListener listener) {
        // The lock serialises registration only. Dispatch never takes it.
        lock.lock();
        // A listener added twice appears twice, so each log message reaches it twice.
        mediaPlayerLogListeners.add(listener);
        lock.unlock();
    }

    public static void unRegisterPlayerLogListener(MediaPlayerLogListener listener) {
        lock.lock();
        // CopyOnWriteArrayList.remove drops only the first equal entry. Removing an absent
        // listener leaves the list unchanged.
        mediaPlayerLogListeners.remove(listener);
        lock.unlock();
    }

    /**
     * Null entries are skipped. Every non-null log listener receives each message.
     */
    public static void sendApmLog(String json, String ext) {
        for (MediaPlayerLogListener listener : mediaPlayerLogListeners) {
            if (listener != null) {
                listener.onReceiveApLog(json, ext);
            }
        }
    }

    public static void sendNativeLog(String log) {
        for (MediaPlayerLogListener listener : mediaPlayerLogListeners) {
            if (listener != null) {
                listener.onReceiveNativeLog(log);
            }
        }
    }

    /**
     * All six values are forwarded unchanged, in the same order, to each non-null log listener.
     */
    public static void sendFullLinkLog(String step, String status, String versionName, String traceId, String project, long timestamp) {
        for (MediaPlayerLogListener listener : mediaPlayerLogListeners) {
            if (listener != null) {
                listener.onReceiveFullLinkLog(step, status, versionName, traceId, project, timestamp);
            }
        }
    }

    public static void registerPlayer(MediaPlayerListener listener) {
        lock.lock();
        // The listener's hashCode becomes its routing key for native callbacks, so it should stay
        // stable while the listener is registered.
        mMediaPlayerList.add(listener);
        lock.unlock();
    }

    public static void unRegisterPlayer(MediaPlayerListener listener) {
        lock.lock();
        // Once removed, callbacks carrying this listener's hash find no match and are dropped.
        mMediaPlayerList.remove(listener);
        lock.unlock();
    }

    /**
     * A frame goes only to the first listener whose hashCode equals p_jni. Two listeners with the
     * same hash cannot both receive frames.
     */
    public static void onVideoFrameRecved(int p_jni, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo info) {
        // Example: listener A has hash 7 and listener B has hash 9. With p_jni 9, A is skipped, B
        // gets the frame, and the loop stops. With p_jni 5, nothing matches and the frame is
        // dropped without notice.
        for (MediaPlayerListener listener : mMediaPlayerList) {
            if (listener != null) {
                if (listener.hashCode() == p_jni) {
                    listener.onReceiveVideoFrame(y, u, v, info);
                    break;
                }
            }
        }
    }

    /**
     * Audio uses the same hash routing as video. The ByteBuffer is passed on as received, without
     * copying or rewinding.
     */
    public static void onAudioFrameRecved(int p_jni, ByteBuffer byteBuffer, ThingAudioFrameInfo info) {
        for (MediaPlayerListener listener : mMediaPlayerList) {
            if (listener != null) {
                if (listener.hashCode() == p_jni) {
                    listener.onReceiveAudioFrame(byteBuffer, info);
                    break;
                }
            }
        }
    }

    /**
     * Running info follows the same first-match rule, so it goes to at most one listener.
     */
    public static void onRunningInfoRecved(int p_jni, ThingRunningInfo info) {
        for (MediaPlayerListener listener : mMediaPlayerList) {
            if (listener != null) {
                if (listener.hashCode() == p_jni) {
                    listener.onReceiveRunningInfo(info);
                    break;
                }
            }
        }
    }

    /**
     * The length argument is forwarded separately from the buffer, and this loop does not check it
     * against the buffer's size.
     */
    public static void onReceiveDataFrame(int p_jni, String dataType, long timestamp, ByteBuffer byteBuffer, int length) {
        for (MediaPlayerListener listener : mMediaPlayerList) {
            if (listener != null) {
                if (listener.hashCode() == p_jni) {
                    listener.onReceiveDataFrame(dataType, timestamp, byteBuffer, length);
                    break;
                }
            }
        }
    }

    /**
     * The bytes are read as NV21 YUV data despite the parameter name. For example, a 4x2 frame
     * needs 12 bytes (4*2*3/2).
     */
    public static void snapshotImplement(String filePath, byte[] rgb, int width, int height) throws FileNotFoundException {
        // A null argument or a non-positive size writes nothing and raises nothing.
        if (filePath != null && rgb != null && width > 0 && height > 0) {
            // Null strides let YuvImage derive its row strides from the width. An array shorter
            // than the NV21 size for width and height can make this constructor throw before the
            // file is opened.
            YuvImage yuvImage = new YuvImage(rgb, ImageFormat.NV21, width, height, (int[]) null);
            File file = new File(filePath);
            // An existing file is truncated. A path that cannot be opened throws
            // FileNotFoundException before any encoding.
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // The rectangle spans the image's full width and height, so no cropping happens.
                Rect r = new Rect(0, 0, yuvImage.getWidth(), yuvImage.getHeight());
                // JPEG quality 100 covers the whole frame.
                yuvImage.compressToJpeg(r, 100, fos);
            } finally {
                // Close failures are ignored, so a partly written file can go unreported.
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Native declarations follow. Their return codes are passed straight back to the caller and
     * are not interpreted in this class.
     */
    public static native int initialize();

    /**
     * The int id is handed directly to native code. Nothing in this class stores, validates or
     * maps it.
     */
    public static native int createMediaPlayer(int objectID);

    public static native int destroyMediaPlayer(int objectID);

    public static native int setDataSource(int objectID, String url);

    public static native int setSurfaceView(int objectId, Surface surface);

    public static native int setProperty(int objectId, String key, String value);

    public static native int asyncPrepare(int objectId);

    public static native int startPlay(int objectId);

    public static native int pause(int objectId);

    public static native int snatShot(int objectId, String path);

    public static native long getDuration(int objectId);

    /**
     * All six recording arguments go to native code unchanged. codeRate is passed as a String, not
     * as a number.
     */
    public static native int startRecord(int objectId, String filePath, String codeRate, String owner, int fileType, int frameCountSequence);

    public static native int isRecord(int objectId);

    public static native int openSound(int objectId);

    public static native int closeSound(int objectId);

    /**
     * progress and auto are forwarded as given. Any range check on progress is left to the native
     * side.
     */
    public static native int seekTo(int objectId, long progress, boolean auto);

    public static native int close(int objectId);

    public static native int setMirrorStatus(int objectId, boolean status);

    public static native int startCompose(int objectId);

    public static native int stopRecord(int objectId);
}
