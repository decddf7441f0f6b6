/*
 * Draws the scan overlay on top of the camera preview: a dimmed mask around a centred frame, a
 * corner bitmap at each frame corner, a line that moves down the frame, and a notice string above
 * it. The constructor decodes the bitmaps and converts dp sizes once; onDraw recomputes the frame
 * from the display size on every pass and ends by scheduling its own redraw, which drives the
 * animation. The hosting AbsCaptureActivity's lifecycleState decides whether the scan line is
 * drawn, and that activity calls recycleBitmaps when it is destroyed.
 */
package com.mivaro.snaroundseller.scan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.google.zxing.ResultPoint;
import com.mivaro.snaroundseller.scan.R;
import com.mivaro.snaroundseller.scan.activity.AbsCaptureActivity;
import com.mivaro.snaroundseller.scan.DensityUtil;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the scan line
 * animation.
 * 
 */
@SuppressLint({ "ResourceAsColor", "DrawAllocation" })
public class ViewfinderView extends View {

	private Bitmap resultBitmap;
	private final int maskColor;
	private final int resultColor;
	private int scanLineY; // 用于控制上下移动
	// Pixels the scan line moves per frame; the constructor rescales it to 3 dp, e.g. 9 px at
	// density 3.
	private int scanLineSpeed = 3;
	/* 四个边角 */
	private int cornerSize;
	private Bitmap cornerLeftUpBitmap;
	private Bitmap cornerRightUpBitmap;
	private Bitmap cornerLeftDownBitmap;
	private Bitmap cornerRightDownBitmap;
	/** 中间滚动横线 */
	private Bitmap scanLineBitmap;
	private Rect scanLineSrcRect;
	private Rect scanLineDstRect;
	private Rect cornerSrcRect;

	// Static, so all instances share the density written by the most recent constructor.
	private static float density;
	private Collection<ResultPoint> possibleResultPoints; // 保留相似点
	private Display display;
	private Paint textPaint = new Paint();
	private int frameInset = 0;
	private float screenWidth = 0;
	private int noticeOffset = 40;
	// When true, the frame spans the shorter display side at a 3:4 height, the inset is horizontal
	// only, and neither scan line nor notice text is drawn.
	private boolean compactMode = false;
	private Context context = null;
	private Paint maskPaint;
	// Set on the first onDraw so the scan line start position, 10 px below the preview frame top,
	// is assigned only once.
	boolean initialized;

	/**
	 * Loads the corner and scan line bitmaps and sets up the paints.
	 * 
	 * @param context
	 *            The containing context.
	 * @param attrs
	 *            The XML attributes provided by the parent layout.
	 */
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;
		// 将dp转换成像素
		cornerSize = (int) (20 * density);
		scanLineSpeed = (int) (3 * density);
		maskPaint = new Paint();
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.capture_viewfinder_mask);
		resultColor = resources.getColor(R.color.capture_result_view);
		possibleResultPoints = new HashSet<ResultPoint>(5);
		frameInset = DensityUtil.dip2px(context, 0);
		WindowManager mWindowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// screenWidth is used only to centre the notice text; the frame is sized from the display
		// in each onDraw.
		screenWidth = mWindowManager.getDefaultDisplay().getWidth();
		display = mWindowManager.getDefaultDisplay();
		cornerLeftUpBitmap = BitmapFactory.decodeResource(
                this.context.getResources(), R.drawable.scan_left_up);
		cornerLeftDownBitmap = BitmapFactory.decodeResource(
                this.context.getResources(), R.drawable.scan_left_down);
		cornerRightUpBitmap = BitmapFactory.decodeResource(
                this.context.getResources(), R.drawable.scan_right_up);
		cornerRightDownBitmap = BitmapFactory.decodeResource(
                this.context.getResources(), R.drawable.scan_right_down);
		scanLineBitmap = BitmapFactory.decodeResource(
                this.context.getResources(), R.drawable.scan_center_scroll);
		// 用于确定四个处理角图片的位置
		scanLineSrcRect = new Rect(0, 0, scanLineBitmap.getWidth(),
				scanLineBitmap.getHeight());
		scanLineDstRect = new Rect();
		cornerSrcRect = new Rect(0, 0, cornerLeftUpBitmap.getWidth(),
				cornerLeftUpBitmap.getHeight());

	}

	/**
	 * onDraw方法会在每次调用重绘方法(如：invalidate里)的时候被调用，之后才绘制本身
	 */
	@Override
	public void onDraw(Canvas canvas) {
		// The hosting context must be an AbsCaptureActivity or this cast throws.
		AbsCaptureActivity activity = (AbsCaptureActivity) context;
		int width = display.getWidth();
		int height = display.getHeight();
		int dim = Math.min(width, height);
		// Square side is the shorter display edge minus 210 px; e.g. 1080x1920 gives 870, so
		// leftOffset = (1080 - 870) / 2 = 105 and topOffset = (1920 - 870) / 2 = 525.
		int squareWidth = dim - 210;
		int squareHeight = squareWidth;
		if (compactMode) {
			squareWidth = dim;
			// With dim 1080 the compact frame is 1080 by 810 and is anchored at x = 0 rather than
			// centred.
			squareHeight = dim * 3 / 4;
		}
		int leftOffset = (display.getWidth() - squareWidth) / 2;
		int topOffset = (display.getHeight() - squareHeight) / 2;
		Rect frame;
		if (!compactMode) {
			frame = new Rect(leftOffset, topOffset, leftOffset + squareWidth,
					topOffset + squareHeight);
		} else {
			frame = new Rect(0, topOffset, squareWidth, topOffset
					+ squareHeight);
		}
		Rect previewFrame;
		if (!compactMode) {
			// previewFrame is frame shrunk by frameInset; 0 dp here makes them equal, while
			// compact mode insets 2 dp on the left and right only.
			frameInset = DensityUtil.dip2px(context, 0);
			previewFrame = new Rect(frame.left + frameInset, frame.top
					+ frameInset, frame.right - frameInset, frame.bottom
					- frameInset);
		} else {
			frameInset = DensityUtil.dip2px(context, 2);
			previewFrame = new Rect(frame.left + frameInset, frame.top,
					frame.right - frameInset, frame.bottom);
		}
		if (!initialized) {
			initialized = true;
			/* 初始化扫描线位置的y坐标 */
			scanLineY = previewFrame.top + 10;
		}
		int viewWidth = canvas.getWidth();
		int viewHeight = canvas.getHeight();
		// The four rectangles tile the whole canvas outside previewFrame, leaving the frame itself
		// undimmed; resultColor replaces maskColor while resultBitmap is set.
		if (resultBitmap != null) {
			maskPaint.setColor(resultColor);
		} else {
			maskPaint.setColor(maskColor);
		}
		canvas.drawRect(0, 0, viewWidth, previewFrame.top, maskPaint);
		canvas.drawRect(0, previewFrame.top, previewFrame.left,
				previewFrame.bottom, maskPaint);
		canvas.drawRect(previewFrame.right, previewFrame.top, viewWidth,
				previewFrame.bottom, maskPaint);
		canvas.drawRect(0, previewFrame.bottom, viewWidth, viewHeight,
				maskPaint);
		// left up.左上角
		Rect cornerLeftUpDstRect = new Rect(previewFrame.left, previewFrame.top,
				previewFrame.left + cornerSize, previewFrame.top + cornerSize);
		// Each corner bitmap is scaled using the top-left bitmap's bounds (cornerSrcRect) into a
		// cornerSize square at its corner.
		canvas.drawBitmap(cornerLeftUpBitmap, cornerSrcRect,
				cornerLeftUpDstRect, new Paint());
		// left down.左下角
		Rect cornerLeftDownDstRect = new Rect(previewFrame.left,
				previewFrame.bottom - cornerSize, previewFrame.left + cornerSize,
				previewFrame.bottom);
		canvas.drawBitmap(cornerLeftDownBitmap, cornerSrcRect,
				cornerLeftDownDstRect, new Paint());
		// right up.右上角
		Rect cornerRightUpDstRect = new Rect(previewFrame.right - cornerSize,
				previewFrame.top, previewFrame.right, previewFrame.top
						+ cornerSize);
		canvas.drawBitmap(cornerRightUpBitmap, cornerSrcRect,
				cornerRightUpDstRect, new Paint());
		// right down.右下角
		Rect cornerRightDownDstRect = new Rect(previewFrame.right - cornerSize,
				previewFrame.bottom - cornerSize, previewFrame.right,
				previewFrame.bottom);
		canvas.drawBitmap(cornerRightDownBitmap, cornerSrcRect,
				cornerRightDownDstRect, new Paint());
		// Advances the line each frame and wraps it back to top + 10 once it reaches bottom - 10,
		// so it sweeps the frame repeatedly.
		scanLineY += scanLineSpeed;
		if (scanLineY >= previewFrame.bottom - 10) {
			scanLineY = previewFrame.top + 10;
		}
		// The line is inset 5 px from each side and keeps the bitmap's own height.
		scanLineDstRect.set(previewFrame.left + 5, scanLineY,
				previewFrame.right - 5, scanLineY + scanLineBitmap.getHeight());
		// Outside the onResume state the position still advances, but the line is not drawn.
		if (!compactMode && activity != null
				&& "onResume".equals(activity.lifecycleState)) {
			canvas.drawBitmap(scanLineBitmap, scanLineSrcRect, scanLineDstRect,
					new Paint());
		}
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(getResources().getDimension(
				R.dimen.capture_text_size));
		textPaint.setColor(this.context.getResources().getColor(
				android.R.color.white));
		float textWidth = 0;
		if (!compactMode) {
			textWidth = textPaint.measureText(this.context
					.getString(R.string.scan_notice_text));
		}
		// Centred on the screen width and placed 40 dp above the preview frame top.
		float xOffset = (float) ((screenWidth - textWidth) / 2d);
		float yOffset = previewFrame.top
				- DensityUtil.dip2px(context, noticeOffset);
		if (!compactMode) {
			canvas.drawText(context.getString(R.string.scan_notice_text),
					xOffset, yOffset, textPaint);
		}
		// Schedules the next pass in 10 ms, invalidating only the strip between top + 10 and
		// bottom - 10 where the line moves.
		postInvalidateDelayed(10L,
				previewFrame.left, previewFrame.top + 10,
				previewFrame.right, previewFrame.bottom - 10);
	}

	/**
	 * 回收bitmap。
	 */
	public final void recycleBitmaps() {
		if (null != cornerLeftUpBitmap) {
			cornerLeftUpBitmap.recycle();
			cornerLeftUpBitmap = null;
		}
		if (null != cornerLeftDownBitmap) {
			cornerLeftDownBitmap.recycle();
			cornerLeftDownBitmap = null;
		}
		if (null != cornerRightUpBitmap) {
			cornerRightUpBitmap.recycle();
			cornerRightUpBitmap = null;
		}
		if (null != cornerRightDownBitmap) {
			cornerRightDownBitmap.recycle();
			cornerRightDownBitmap = null;
		}
	}

}
