/*
 * Drives barcode decoding on two threads. The constructor sets the reader hints, starts a decode
 * HandlerThread, starts the preview and requests the first frame. Frames reach the decode thread
 * as DECODE messages, and each result comes back to this main-thread handler as DECODE_SUCCEEDED
 * or DECODE_FAILED. A failure requests another frame. The first success clears running, so later
 * messages are ignored. quitSynchronously stops the preview, ends the decode thread and drops
 * queued results.
 */
package com.mivaro.snaroundseller.scan;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mivaro.snaroundseller.scan.activity.AbsCaptureActivity;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan loop of the capture screen: starts the preview, sends preview frames to a decode
 * thread, and hands a decoded result to the activity's handleDecodeResult; failed frames ask for
 * the next one.
 */
public final class CaptureActivityHandler extends Handler {
    public static final int DECODE = 1;
    public static final int DECODE_SUCCEEDED = 2;
    public static final int DECODE_FAILED = 3;
    private static final int QUIT = 4;

    private final AbsCaptureActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Once false, it never becomes true again, so each handler serves a single scan.
     */
    private boolean running = true;

    public CaptureActivityHandler(AbsCaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet) {
        // Bound to the main looper, so results reach the activity on the UI thread whichever
        // thread creates the handler.
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // Without POSSIBLE_FORMATS the reader tries every format it supports, and an empty vector
        // is treated the same as none.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread = new HandlerThread("scan-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                } else if (msg.what == QUIT) {
                    // QUIT is handled in order, so a DECODE message queued before it still runs
                    // before the thread ends.
                    Looper.myLooper().quit();
                }
            }
        };
        if (activity.cameraManager != null) {
            activity.cameraManager.startPreview();
        }
        requestNextFrame();
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        if (activity.cameraManager != null) {
            try {
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                        activity.cameraManager.buildLuminanceSource(data, width, height)));
                // decodeWithState keeps the hints set in the constructor for every frame, and the
                // reset in finally clears the per-image state between frames.
                result = reader.decodeWithState(bitmap);
            } catch (ReaderException ignored) {
                // no code in this frame
            } catch (RuntimeException ignored) {
                // frame too small or torn
            } finally {
                reader.reset();
            }
        }
        if (result != null) {
            obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == DECODE_SUCCEEDED) {
            running = false;
            activity.handleDecodeResult((Result) message.obj);
        } else if (message.what == DECODE_FAILED) {
            requestNextFrame();
        }
    }

    private void requestNextFrame() {
        if (running && activity.cameraManager != null) {
            activity.cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    public void quitSynchronously() {
        running = false;
        if (activity.cameraManager != null) {
            activity.cameraManager.stopPreview();
        }
        Message.obtain(decodeHandler, QUIT).sendToTarget();
        try {
            // Waits at most half a second for the decode thread to exit. A frame still being
            // decoded may outlast the wait, and a result it posts later is ignored because running
            // is false.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Drops results that are already queued so they never reach the activity after shutdown.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
