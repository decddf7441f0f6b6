/*
 * Base scanning screen that subclasses finish by implementing onDecoded. Views and the session
 * manager are looked up once in initData; each onResume builds a CameraManager and opens it as
 * soon as the preview SurfaceView's surface exists, either directly or from surfaceCreated, then
 * starts a CaptureActivityHandler, and onPause stops that handler and closes the camera again.
 * handleDecodeResult gives beep and vibration feedback before passing a result to onDecoded. The
 * beep player, session manager and overlay bitmaps outlive a pause and are released only in
 * onDestroy.
 */
package com.mivaro.snaroundseller.scan.activity;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mivaro.snaroundseller.scan.CaptureActivityHandler;
import com.mivaro.snaroundseller.scan.R;
import com.mivaro.snaroundseller.scan.CameraManager;
import com.mivaro.snaroundseller.scan.ScanSessionManager;
import com.mivaro.snaroundseller.scan.view.ViewfinderView;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.io.IOException;
import java.util.Vector;

public abstract class AbsCaptureActivity extends AbsSnaroundsellerActivity implements
		SurfaceHolder.Callback {

	/**
	 * Read by ViewfinderView, which draws its scan line only while this equals "onResume"; each
	 * lifecycle callback here overwrites it.
	 */
	public String lifecycleState = "";

	public CameraManager cameraManager;
	SurfaceHolder surfaceHolder;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	/**
	 * True between surfaceCreated and surfaceDestroyed; decides whether onResume can open the
	 * camera at once or must wait for the surface callback.
	 */
	private boolean hasSurface;
	public CaptureActivityHandler captureHandler;
	private SurfaceView previewView;
	private ViewfinderView viewfinderView;
	private ImageView backView;
	private ImageView flashLampView;
	/**
	 * Tracked locally; onPause resets it to false together with the closed-lamp icon, so the next
	 * session starts with the light shown as off.
	 */
	private boolean flashOn = false;
	private ScanSessionManager sessionManager;
	private boolean playBeep;
	private MediaPlayer beepPlayer;
	private boolean vibrate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lifecycleState = "onCreate";
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_abs_capture;
	}

	@Override
	protected final void initViews() {

	}

	@Override
	protected final void initData() {
		backView = (ImageView) findViewById(R.id.capture_back);
		flashLampView = (ImageView) findViewById(R.id.can_flash_lamp);
		backView.setOnClickListener(clickListener);
		flashLampView.setOnClickListener(clickListener);
		previewView = (SurfaceView) findViewById(R.id.preview_view);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		surfaceHolder = previewView.getHolder();
		hasSurface = false;
		sessionManager = new ScanSessionManager(this);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.capture_back) {
				finishActivity();
				return;
			}
			if (id == R.id.can_flash_lamp) {
				if (flashOn) {
					flashLampView
							.setImageResource(R.drawable.led_lamp_close);
					cameraManager.turnOffFlashLight();
				} else {
					flashLampView
							.setImageResource(R.drawable.led_lamp_open);
					cameraManager.turnOnFlashLight();
				}
				flashOn = !flashOn;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh CameraManager on each resume, because onPause closes the driver and drops the
		// previous one.
		cameraManager = new CameraManager(this);
		lifecycleState = "onResume";
		// If the surface survived the pause, surfaceCreated will not fire again, so the camera is
		// opened here; otherwise surfaceCreated opens it later.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent or vibrate ringer modes turn the beep off for this session.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// The player is built once and kept across pause and resume; if loading the raw sound
		// fails it is released and left null, so handleDecodeResult skips the beep.
		if (playBeep && beepPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(completionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				beepPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				beepPlayer.setVolume(0.10f, 0.10f);
				beepPlayer.prepare();
			} catch (IOException ioe) {
				beepPlayer.release();
				beepPlayer = null;
			}
		}
		vibrate = true;
	}

	private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinding after each play leaves the prepared player ready for start() on the next
			// decode.
			mediaPlayer.seekTo(0);
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		lifecycleState = "onPause";
		flashLampView.setImageResource(R.drawable.led_lamp_close);
		flashOn = false;
		// The handler is set to null so the next initCamera builds a new one for the reopened
		// camera.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
        CameraManager cameraManager = this.cameraManager;
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        this.cameraManager = null;
	}

	public abstract void onDecoded(Result result);

	public final void handleDecodeResult(Result result) {
		if (playBeep && beepPlayer != null) {
			beepPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for 200 ms on every decode.
			vibrator.vibrate(200L);
		}
		sessionManager.onActivity();
		onDecoded(result);
	}

	/**
	 * Any IOException or RuntimeException from openDriver shows an error dialog whose button
	 * finishes the activity, and no handler is created; otherwise a handler is created only if
	 * none exists, using the current decodeFormats and characterSet.
	 */
	private void initCamera(SurfaceHolder holder) {
		try {
			this.cameraManager.openDriver(holder);
		} catch (IOException ioe) {
			showCameraError();
			return;
		} catch (RuntimeException e) {
			showCameraError();
			return;
		}
		if (captureHandler == null) {
			captureHandler = new CaptureActivityHandler(this,
					decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps repeated surfaceCreated calls from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		lifecycleState = "onDestroy";
		if (null != viewfinderView) {
			viewfinderView.recycleBitmaps();
		}
		sessionManager.shutdown();
		if (beepPlayer != null) {
			beepPlayer.release();
			beepPlayer = null;
		}
	}

	private void showCameraError() {
		showDialog(
				getString(R.string.camera_error),
				getString(R.string.app_dialog_confirm_captupre),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finishActivity();
					}
				});

	}
}
