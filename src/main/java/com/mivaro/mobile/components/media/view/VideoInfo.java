/*
 * Holds one video's path, title, playback position and three flags (playing, muted, completed),
 * and lets it travel through an Android Parcel. The flags are kept as bytes so they can be written
 * with writeByte. The Parcel constructor reads the fields in the same order that writeToParcel
 * writes them, and CREATOR builds instances through that constructor.
 */
package com.mivaro.mobile.components.media.view;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInfo implements Parcelable {
    private String videoPath;
    private String videoTitle;
    private int playProgress;
    /**
     * Each flag stores 1 for true and 0 for false; the getters treat every value other than 1 as
     * false.
     */
    private byte playState;
    private byte isMute;
    private byte isCompleted;

    public VideoInfo(String videoPath) {
        // The single-argument form uses an empty title, position 0 and all three flags false.
        this(videoPath, "", 0, false, false, false);
    }

    public VideoInfo(String videoPath, String videoTitle,
                     int playProgress, boolean isPlaying, boolean isMute, boolean isCompleted) {
        this.videoPath = videoPath;
        this.videoTitle = videoTitle;
        this.playProgress = playProgress;
        this.playState = (byte) (isPlaying ? 1 : 0);
        this.isMute = (byte) (isMute ? 1 : 0);
        this.isCompleted = (byte) (isCompleted ? 1 : 0);
    }

    /**
     * Reads two strings, one int and three bytes in exactly the order writeToParcel writes them.
     * Changing one order without the other shifts every later field.
     */
    protected VideoInfo(Parcel in) {
        videoPath = in.readString();
        videoTitle = in.readString();
        playProgress = in.readInt();
        playState = in.readByte();
        isMute = in.readByte();
        isCompleted = in.readByte();
    }

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public boolean isPlaying() {
        return playState == 1;
    }

    public boolean isMute() {
        return isMute == 1;
    }

    public boolean isCompleted() {
        return isCompleted == 1;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the fields hold only strings and numbers, not file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoPath);
        dest.writeString(videoTitle);
        dest.writeInt(playProgress);
        dest.writeByte(playState);
        dest.writeByte(isMute);
        dest.writeByte(isCompleted);
    }
}
