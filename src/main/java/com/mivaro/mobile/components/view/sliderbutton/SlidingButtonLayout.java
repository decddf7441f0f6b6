/*
 * A slide-to-confirm control that drags an image button along a track and fills a progress bar to
 * match its left edge. onTouchEvent feeds events to a ViewDragHelper and records each move as a
 * TouchSample. The drag callbacks clamp the button to its row and set reachedEnd when it nears the
 * right edge. Releasing short of the end settles the button back; releasing at the end switches to
 * the finish text and background. At the end, if a listener is set, a token from SlideTokenBuilder
 * is combined with the touch trail, encrypted by DesEncryptor, into a signed string.
 */
package com.mivaro.mobile.components.view.sliderbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.widget.ViewDragHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.components.R;

import java.util.ArrayList;

public class SlidingButtonLayout extends FrameLayout {

    private ViewGroup container;
    private TextView contentText;
    private ImageView dragButton;
    private ProgressBar progressBar;

    private ViewDragHelper dragHelper;
    private Drawable progressDrawable;

    private String text;
    private String finishText;
    private int finishTextColor;

    /**
     * This is the progress bar width in pixels once known, so progress can be set directly from
     * the button's left offset.
     */
    private int progressMax;

    private float buttonWidth;
    private Drawable background;
    private Drawable finishBackground;
    private String appCode;

    private int backgroundColor;
    private int finishBackgroundColor;
    private float textSize;
    private int textColor;

    /**
     * This holds the button's left and top from the last layout. It is the point a short drag
     * settles back to and the fixed vertical position while dragging.
     */
    private Point dragOrigin = new Point();
    /**
     * Once true, no new drag is captured and onLayout stops, so the button stays at the end.
     */
    private boolean reachedEnd = false;
    private VelocityTracker velocityTracker;
    private SlideListener slideListener;
    /**
     * This is replaced in the constructor by the system maximum fling velocity. It then caps
     * computed velocities.
     */
    private float maxFlingVelocity = 0.01f;

    /**
     * touchSamples用于存储滑动轨迹
     *
     * @see TouchSample
     */
    private ArrayList<TouchSample> touchSamples = new ArrayList<>();
    private float xVelocity;
    private float yVelocity;
    private boolean dragEnabled;
    private Context context;

    public SlidingButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.cpt_sliding_layout, this);
        container = (ViewGroup) findViewById(R.id.parent_group);
        dragButton = (ImageView) view.findViewById(R.id.drag_button);
        contentText = (TextView) view.findViewById(R.id.content_textview);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.slidingButtonLayout);
        text = typedArray.getString(R.styleable.slidingButtonLayout_textview_text);
        finishText = typedArray.getString(R.styleable.slidingButtonLayout_textview_dragfinish_text);
        finishTextColor = typedArray.getColor(R.styleable.slidingButtonLayout_textview_dragfinish_textcolor, 0);
        background = typedArray.getDrawable(R.styleable.slidingButtonLayout_imageview_background);
        finishBackground = typedArray.getDrawable(R.styleable.slidingButtonLayout_imageview_dragfinish_background);
        backgroundColor = typedArray.getColor(R.styleable.slidingButtonLayout_imageview_backgroundColor, 0);
        finishBackgroundColor = typedArray.getColor(R.styleable.slidingButtonLayout_imageview_dragfinish_backgroundColor, 0);
        appCode = typedArray.getString(R.styleable.slidingButtonLayout_appCode);
        contentText.setText(text);
        textColor = typedArray.getColor(R.styleable.slidingButtonLayout_textview_textcolor, 0x00ffffff);
        contentText.setTextColor(textColor);
        textSize = typedArray.getDimension(R.styleable.slidingButtonLayout_textview_text_size, 0.0f);
        // getDimension returns pixels, while setTextSize(float) expects scaled units. Dividing by
        // density converts the value, so 32px at density 2 gives 16.
        contentText.setTextSize(textSize / context.getApplicationContext().getResources().getDisplayMetrics().density);
        dragEnabled = typedArray.getBoolean(R.styleable.slidingButtonLayout_drag_flag, false);
        progressDrawable = typedArray.getDrawable(R.styleable.slidingButtonLayout_progessbar_drawable);
        buttonWidth = typedArray.getDimension(R.styleable.slidingButtonLayout_imageview_width, 0.0f);

        if (background != null) {
            dragButton.setBackgroundDrawable(background);
        } else {
            // Without a background drawable, the button gets the width attribute and full height,
            // filled with the plain background color.
            dragButton.setLayoutParams(new LayoutParams((int)buttonWidth, LayoutParams.MATCH_PARENT));
            dragButton.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        }
        dragButton.setTag("imageview");
        progressBar.setProgressDrawable(progressDrawable);
        progressBar.setIndeterminate(false);
        // 600 is only an initial maximum. onViewPositionChanged replaces it with the bar's real
        // width once that is nonzero.
        progressBar.setMax(600);
        typedArray.recycle();

        dragHelper = ViewDragHelper.create(container, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                if (reachedEnd)
                    return false;
                return child == dragButton;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Every drag is pinned to the original top, so the button moves only horizontally.
                return dragOrigin.y;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                final int leftBound = getPaddingLeft();
                // Example: with a 600px width, a 100px button and padding 0, rightBound is 500. A
                // requested left of 495 exceeds 490, so it snaps to 500 and marks reachedEnd. A
                // left of 480 is returned as is and clears the flag.
                final int rightBound = getWidth() - child.getWidth() - leftBound;
                final int newLeft = Math.min(Math.max(left, leftBound), rightBound);

                if (left > (rightBound - 10)) {
                    reachedEnd = true;
                    return rightBound;
                }

                reachedEnd = false;
                return newLeft;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // progressMax is read lazily because the bar's width is usually still 0 in
                // onFinishInflate.
                if (progressMax == 0) {
                    progressMax = progressBar.getWidth();
                    progressBar.setMax(progressMax);
                }
                progressBar.setProgress(left);
                super.onViewPositionChanged(changedView, left, top, dx, dy);
            }
            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // A release short of the end animates the button back to dragOrigin and empties
                // the bar. The animation runs through computeScroll.
                if (releasedChild == dragButton && !reachedEnd) {
                    dragHelper.settleCapturedViewAt(dragOrigin.x, dragOrigin.y);
                    invalidate();
                    progressBar.setProgress(0);
                } else {
                    progressBar.setProgress(progressMax);
                    if (!TextUtils.isEmpty(finishText)) {
                        contentText.setText(finishText);
                    }
                    contentText.setTextColor(finishTextColor);
                    if (finishBackground != null) {
                        dragButton.setBackgroundDrawable(finishBackground);
                    } else {
                        dragButton.setBackgroundDrawable(new ColorDrawable(finishBackgroundColor));
                    }
                    // The signed token is only built when a listener has been set.
                    if (slideListener != null) {
                        buildSignedToken();
                    }
                }
            }
        });
    }

    public SlidingButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始转化SIGNATURE
     *
     * @return
     */
    private String buildSignedToken() {
        SlideTokenBuilder builder = new SlideTokenBuilder(appCode, context);
        String slideToken = builder.buildToken();
        String encryptKey = "";
        // 对用户环境信息做摘要并取前24位，英文字母大写用于计算sign
        encryptKey += SlideUtils.digest(slideToken.replaceAll("\r","").replaceAll("\t", "").replaceAll("\n","")).substring(0, 24);
        encryptKey = encryptKey.toUpperCase();
        String trail = encodeTouchTrail(); // 将移动轨迹数据进行编码
        String signature = null;
        try {
            signature = DesEncryptor.encrypt(encryptKey, trail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is the Base64 token followed by "^IAR^" and the hex signature.
        slideToken += "^IAR^" + signature;
        return slideToken;
    }



    /**
     * 对移动轨迹进行编码
     *
     * @return
     */
    private String encodeTouchTrail() {

        // This keeps at most 17 samples by repeatedly removing index 1, so the first sample and
        // the last 16 survive. For example, with 20 samples, difSize is 3, and the originals at
        // indexes 1 to 3 are dropped, leaving sample 0 and samples 4 to 19.
        int difSize = touchSamples.size() - 17;
        for (int i = 1; i <= difSize; i++) {
            touchSamples.remove(1);
        }

        int samplesCount = touchSamples.size();
        StringBuilder builder = new StringBuilder();
        // Samples are joined with "^" and no trailing separator.
        for (int i = 0; i < samplesCount; i++) {
            TouchSample sample = touchSamples.get(i);
            if (i == samplesCount - 1) { // 最后一组
                builder.append(sample.toString());
            } else {
                builder.append(sample.toString());
                builder.append("^");
            }
        }
        String trail = padToEightBytes(builder).toString();
        return trail;
    }

    /**
     * 字符串补位到8的整数倍
     *
     * @param builder
     * @return
     */
    private static StringBuilder padToEightBytes(StringBuilder builder) {
        // append(0) adds the character '0'. For example, a length of 45 gains three zeros to reach
        // 48. The trail is ASCII, so its character count equals its byte count, which suits
        // DESede/NoPadding.
        while ((builder.length() % 8) != 0) {
            builder.append(0);
        }
        return builder;
    }

    @Override
    public void computeScroll() {
        // This keeps redrawing while the helper is still settling the button after a short
        // release.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // After the end is reached, layout is skipped so a relayout cannot put the button back at
        // its origin. Otherwise, the origin is taken from the button's laid-out position.
        if (reachedEnd)
            return;
        super.onLayout(changed, left, top, right, bottom);
        dragOrigin.x = dragButton.getLeft();
        dragOrigin.y = dragButton.getTop();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // When dragging is disabled, events are consumed so nothing else handles them, but nothing
        // moves.
        if (!dragEnabled) {
            return true;
        }
        dragHelper.processTouchEvent(event);
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        // Each sample is stamped when its event arrives, but only move events are kept.
        TouchSample sample = new TouchSample(System.currentTimeMillis());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                event.getPointerId( 0);
                // A new press discards the previous trail, so only the latest gesture is encoded.
                touchSamples.clear(); // 清空轨迹样本
                break;
            case MotionEvent.ACTION_MOVE:
                // Velocities are in pixels per second, capped at maxFlingVelocity. Only the
                // horizontal value is stored in the sample.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                xVelocity = velocityTracker.getXVelocity(-1);
                yVelocity = velocityTracker.getYVelocity(-1);
                sample.setX(event.getX());
                sample.setY(event.getY());
                sample.setVelocity(xVelocity);
                touchSamples.add(sample);
                break;
            case MotionEvent.ACTION_UP:
                // The tracker is recycled on release, and the next event obtains a fresh one.
                if (velocityTracker != null) {
                    velocityTracker.clear();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onFinishInflate() {
        progressMax = progressBar.getWidth();
        super.onFinishInflate();
    }

    public interface SlideListener {
    }
}
