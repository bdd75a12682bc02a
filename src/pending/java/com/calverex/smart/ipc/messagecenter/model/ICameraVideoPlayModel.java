/*
 * Sets out the contract for a player model that plays, pauses, resumes and stops video, and
 * downloads files by device id and file name. It exposes its playback and download state, and
 * takes a listener and a download path from the caller.
 */
package com.calverex.smart.ipc.messagecenter.model;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;

import java.util.List;

public interface ICameraVideoPlayModel {

    boolean isPaused();

    void reset();

    void pauseVideo();

    CameraVideoPlayModel.CloudPlayState getPlayState();

    void setPlayUrls(List<String> videos);

    boolean isPlaying();

    boolean isDownloading();

    void setDownloadPath(String downloadPath);

    void setDeviceId(String deviceId);

    void initPlayer();

    void cancelDownload();

    void onResume();

    void play();

    void registerListener(IRegistorIOTCListener listener);

    void playVideo(String deviceId, String fileName);

    void startDownload(String deviceId, String fileName);

    void startPlayback(String deviceId, int position, String fileName);

    void stopVideo();

    void resumeVideo();

    void onDestroy();

}
