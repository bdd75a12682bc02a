/*
 * Holds metadata for one video frame and carries it across Parcel boundaries: size, frame rate, a
 * key-frame indicator, timing values, angle, mirror and an optional SEI string. Each field is
 * public and also has a getter and a setter, so both routes read and change the same state.
 * writeToParcel and the Parcel constructor must keep the same field order, because CREATOR
 * rebuilds instances through that constructor.
 */
package com.calverex.smart.mediaplayer.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ThingVideoFrameInfo implements Parcelable {
    public int nWidth;
    public int nHeight;
    public int nFrameRate;
    public int nIsKeyFrame;
    /**
     * The main constructor does not set this field, so it stays null until setSeiInfo is called or
     * a Parcel supplies it.
     */
    public String seiInfo;
    public long nTimeStamp;
    public long nDuration;
    public long nProgress;
    public int angle_;
    public int mirror;

    /**
     * The argument order puts progress before duration, unlike the field order. Both are long, so
     * swapping them at a call site still compiles.
     */
    public ThingVideoFrameInfo(int width, int height, int frame_rate, int is_key_frame, long timestamp, long progress, long duration, int angle, int mirror) {
        nWidth = width;
        nHeight = height;
        nFrameRate = frame_rate;
        nIsKeyFrame = is_key_frame;
        nTimeStamp = timestamp;
        nProgress = progress;
        nDuration = duration;
        angle_ = angle;
        this.mirror = mirror;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    public int describeContents() {
        return 0;
    }

    public String getSeiInfo() {
        return seiInfo;
    }

    public int getHeight() {
        return nHeight;
    }

    public int getWidth() {
        return nWidth;
    }

    public int getFrameRate() {
        return nFrameRate;
    }

    public long getTimeStamp() {
        return nTimeStamp;
    }

    public long getDuration() {
        return nDuration;
    }

    public long getProgress() {
        return nProgress;
    }

    public int getIsKeyFrame() {
        return nIsKeyFrame;
    }

    public int geAngle() {
        return this.angle_;
    }

    public int getMirror() {
        return this.mirror;
    }

    public void setSeiInfo(String info) {
        this.seiInfo = info;
    }

    public void setHeight(int height) {
        this.nHeight = height;
    }

    public void setWidth(int width) {
        this.nWidth = width;
    }

    public void setFrameRate(int frame_rate) {
        this.nFrameRate = frame_rate;
    }

    public void setTimeStamp(long timestamp) {
        this.nTimeStamp = timestamp;
    }

    public void setDuration(long duration) {
        this.nDuration = duration;
    }

    public void setProgress(long progress) {
        this.nProgress = progress;
    }

    public void setIsKeyFrame(int is_key_frame) {
        this.nIsKeyFrame = is_key_frame;
    }

    public void setAngle(int angle) {
        this.angle_ = angle;
    }

    public void setMirror(int mirror) {
        this.mirror = mirror;
    }

    public String toString() {
        return "ThingVideoFrameInfo{width_=" + this.nWidth + ", height_=" + this.nHeight + ", frame_rate_=" + this.nFrameRate + ", is_key_frame_=" + this.nIsKeyFrame + ", timestamp_=" + this.nTimeStamp + ", duration_=" + this.nDuration + ", progress_=" + this.nProgress + ", angle_" + this.angle_ + ", mirror" + this.mirror + '}';
    }

    /**
     * Follows the declaration order, except that seiInfo is written before angle_ and mirror.
     * writeString accepts null, so an unset SEI string comes back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.nWidth);
        dest.writeInt(this.nHeight);
        dest.writeInt(this.nFrameRate);
        dest.writeInt(this.nIsKeyFrame);
        dest.writeLong(this.nTimeStamp);
        dest.writeLong(this.nDuration);
        dest.writeLong(this.nProgress);
        dest.writeString(this.seiInfo);
        dest.writeInt(this.angle_);
        dest.writeInt(this.mirror);
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must go in at the same position
     * in both methods, or every later value is read from the wrong place.
     */
    protected ThingVideoFrameInfo(Parcel in) {
        this.nWidth = in.readInt();
        this.nHeight = in.readInt();
        this.nFrameRate = in.readInt();
        this.nIsKeyFrame = in.readInt();
        this.nTimeStamp = in.readLong();
        this.nDuration = in.readLong();
        this.nProgress = in.readLong();
        this.seiInfo = in.readString();
        this.angle_ = in.readInt();
        this.mirror = in.readInt();
    }

    public static final Creator<ThingVideoFrameInfo> CREATOR = new Creator<ThingVideoFrameInfo>() {
        public ThingVideoFrameInfo createFromParcel(Parcel source) {
            return new ThingVideoFrameInfo(source);
        }

        // Used when the framework unparcels arrays; every slot starts as null.
        public ThingVideoFrameInfo[] newArray(int size) {
            return new ThingVideoFrameInfo[size];
        }
    };
}
