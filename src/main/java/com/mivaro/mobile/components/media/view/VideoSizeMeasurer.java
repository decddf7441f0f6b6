/*
 * Works out the size a video view should take from the layout's measure specs, the video's pixel
 * size, its sample aspect ratio, its rotation and an aspect mode. The setters only store state, so
 * they must run before doMeasure. doMeasure saves its result, and getMeasuredWidth and
 * getMeasuredHeight read it back. For a rotation of 90 or 270 the two specs are swapped, so the
 * result is in the video's unrotated orientation. The owning view is held through a WeakReference.
 */
package com.mivaro.mobile.components.media.view;

import android.view.View;

import java.lang.ref.WeakReference;

public final class VideoSizeMeasurer {
    private WeakReference<View> viewRef;
    private int videoWidth;
    private int videoHeight;
    private int sarNum;
    private int sarDen;
    private int videoRotation;
    /**
     * Modes handled in doMeasure: 0, 4 and 5 fit the video inside the area, and 4 and 5 force 16:9
     * and 4:3. Mode 1 fills the area. Mode 3 passes the specs through. Any other value fits
     * without growing past the video's pixel size.
     */
    private int aspectMode = 0;
    private int measuredWidth;
    private int measuredHeight;

    public VideoSizeMeasurer(View owner) {
        viewRef = new WeakReference<>(owner);
    }

    public final void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public final void setSampleAspectRatio(int sarNum, int sarDen) {
        this.sarNum = sarNum;
        this.sarDen = sarDen;
    }

    public final void setVideoRotation(int degree) {
        videoRotation = degree;
    }

    public final void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;

        // 调整宽和高的顺序
        int widthSpec = widthMeasureSpec;
        int heightSpec = heightMeasureSpec;
        // At these angles the video's width lies along the view's height, so each video dimension
        // is checked against the other spec.
        if (videoRotation == 90 || videoRotation == 270) {
            int tempSpec = heightMeasureSpec;
            heightSpec = widthMeasureSpec;
            widthSpec = tempSpec;
        }
        // getDefaultSize gives the video dimension when the spec is UNSPECIFIED and the spec size
        // otherwise. These values are used only when both specs are EXACTLY or when the video size
        // is unknown.
        int maxWidth = View.getDefaultSize(videoWidth, widthSpec);
        int maxHeight = View.getDefaultSize(videoHeight, heightSpec);
        if (aspectMode == 3) {
            // 模式 3 下直接使用测量规格
            width = widthSpec;
            height = heightSpec;
        } else if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = View.MeasureSpec.getMode(widthSpec);
            int widthSpecSize = View.MeasureSpec.getSize(widthSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightSpec);
            int heightSpecSize = View.MeasureSpec.getSize(heightSpec);

            if (widthSpecMode == View.MeasureSpec.AT_MOST && heightSpecMode == View.MeasureSpec.AT_MOST) {
                float specAspectRatio = widthSpecSize / (float) heightSpecSize;
                float videoAspectRatio;
                boolean videoAspectGreater;
                switch (aspectMode) {
                    case 4:
                        videoAspectRatio = 16.0f / 9.0f;
                        // With the specs swapped, the forced ratio is inverted to match.
                        if (videoRotation == 90 || videoRotation == 270) {
                            videoAspectRatio = 9.0f / 16.0f;
                        }
                        break;
                    case 5:
                        videoAspectRatio = 4.0f / 3.0f;
                        if (videoRotation == 90 || videoRotation == 270) {
                            videoAspectRatio = 3.0f / 4.0f;
                        }
                        break;
                    default:
                        videoAspectRatio = videoWidth / (float) videoHeight;
                        // The sample aspect ratio stretches the pixel ratio. For example, 720x576
                        // with SAR 16:15 gives 1.25 * 16 / 15 ≈ 1.333.
                        if (sarNum > 0 && sarDen > 0) {
                            videoAspectRatio = videoAspectRatio * sarNum / sarDen;
                        }
                        break;
                }
                // True when the video is wider, relative to its height, than the available area.
                videoAspectGreater = videoAspectRatio > specAspectRatio;

                switch (aspectMode) {
                    case 0:
                    case 4:
                    case 5:
                        // Fit. For example, an AT_MOST area of 1080x1920 (ratio 0.5625) with a
                        // 16:9 video (1.778): the video ratio is greater, so the width is 1080 and
                        // the height is (int)(1080 / 1.778) = 607.
                        if (videoAspectGreater) {
                            width = widthSpecSize;
                            height = (int) (widthSpecSize / videoAspectRatio);
                        } else {
                            height = heightSpecSize;
                            width = (int) (heightSpecSize * videoAspectRatio);
                        }
                        break;
                    case 1:
                        // Fill: one side matches the spec and the other overflows it. With the
                        // same numbers, the height is 1920 and the width is (int)(1920 * 1.778) =
                        // 3413.
                        if (videoAspectGreater) {
                            height = heightSpecSize;
                            width = (int) (heightSpecSize * videoAspectRatio);
                        } else {
                            width = widthSpecSize;
                            height = (int) (widthSpecSize/videoAspectRatio);
                        }
                        break;
                    default:
                        // The size is capped at the video's own pixels. For example, a 640x360
                        // video in a 1080x1920 area comes out as 640x360.
                        if (videoAspectGreater) {
                            width = Math.min(videoWidth, widthSpecSize);
                            height = (int) (width / videoAspectRatio);
                        } else {
                            height = Math.min(videoHeight, heightSpecSize);
                            width = (int) (height * videoAspectRatio);
                        }
                        break;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                width = maxWidth;
                height = maxHeight;
                // Cross-multiplying compares the two ratios without division, then shrinks
                // whichever side is too large. For example, an exact area of 1080x1920 with a
                // 1920x1080 video: 1920*1920 > 1080*1080, so the height becomes 1080*1080/1920 =
                // 607.
                if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight;
                } else if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                // The height follows the video ratio using integer division, which truncates. It
                // is clamped only when the height spec is AT_MOST.
                height = widthSpecSize * videoHeight / videoWidth;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                height = heightSpecSize;
                width = heightSpecSize * videoWidth / videoHeight;
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                }
            } else {
                // Neither spec is EXACTLY here, so the video size is the starting point. Each
                // AT_MOST limit is applied in turn, and the width check can shrink the height
                // again after the height check.
                width = videoWidth;
                height = videoHeight;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                    width = height * videoWidth / videoHeight;
                }
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = width * videoHeight / videoWidth;
                }
            }
        } else {
            // The video size is zero or negative, so the default sizes are used without any ratio
            // handling.
            width = maxWidth;
            height = maxHeight;
        }
        // The getters return these stored values, which stay 0 until the first doMeasure and go
        // stale until it is called again.
        measuredWidth = width;
        measuredHeight = height;
    }

    public final int getMeasuredWidth() {
        return measuredWidth;
    }

    public final int getMeasuredHeight() {
        return measuredHeight;
    }

    public final void setAspectRatioMode(int aspectMode) {
        this.aspectMode = aspectMode;
    }
}
