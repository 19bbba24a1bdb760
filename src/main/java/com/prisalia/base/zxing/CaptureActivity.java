/*
 * Scans a barcode or QR code from the camera preview in portrait and returns its text. onResume
 * opens the camera and a decode thread; preview starts at once if the surface already exists,
 * otherwise from surfaceCreated. Frames are taken one at a time with a one-shot callback: each is
 * decoded on the decode thread and the outcome handled on the UI thread, which either finishes
 * with the code or asks for the next frame. onPause releases the camera and the thread, so the
 * whole cycle is set up again on each resume.
 */
package com.prisalia.base.zxing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.prisalia.R;
import com.prisalia.utils.NotesUtil;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描付款码(条码/二维码)。KEY_DISPLAY为提示文字；扫到后以RESULT_OK返回，extra KEY_VALUE为码值
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final String KEY_DISPLAY = "KEY_DISPLAY";
    public static final String KEY_VALUE = "KEY_VALUE";

    Camera mCamera;
    SurfaceView mPreviewView;
    HandlerThread mDecodeThread;
    Handler mDecodeHandler;
    /**
     * Configured once in onCreate and shared by every decode; it is reset after each frame.
     */
    MultiFormatReader mReader = new MultiFormatReader();
    /**
     * Volatile and checked in finishWithResult, so a second decoded code cannot set another result
     * or finish the activity twice.
     */
    volatile boolean mFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.prisalia_capture_activity);
        mPreviewView = (SurfaceView) findViewById(R.id.prisalia_capture_preview);
        TextView display = (TextView) findViewById(R.id.prisalia_capture_display);
        String text = getIntent().getStringExtra(KEY_DISPLAY);
        if (!TextUtils.isEmpty(text)) {
            display.setText(text);
        }
        findViewById(R.id.prisalia_capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes the reader spend more time per frame in exchange for finding codes more
        // often.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        mReader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDecodeThread = new HandlerThread("prisalia_decode");
        mDecodeThread.start();
        // Handler bound to the new thread's looper, so work posted from onPreviewFrame runs off
        // the UI thread.
        mDecodeHandler = new Handler(mDecodeThread.getLooper());
        try {
            // Camera.open returns null when there is no back-facing camera and throws when the
            // camera cannot be opened; both cases end in the error alert and finish.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            NotesUtil.alert(this, R.string.prisalia_capture_camera_error);
            finish();
            return;
        }
        // Camera frames are landscape; turning the display 90 degrees matches the locked portrait
        // orientation, and decode rotates the frame data the same way.
        mCamera.setDisplayOrientation(90);
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters != null && parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            mCamera.setParameters(parameters);
        }
        SurfaceHolder holder = mPreviewView.getHolder();
        holder.addCallback(this);
        // When resuming with a surface that still exists, surfaceCreated is not called again, so
        // preview must be started here.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            startPreview(holder);
        }
    }

    @Override
    protected void onPause() {
        // The callback is removed first so a surface event during teardown cannot start preview on
        // a released camera.
        mPreviewView.getHolder().removeCallback(this);
        if (mCamera != null) {
            // Clearing the preview callback before stopPreview and release stops frames from
            // reaching this activity after the camera is gone.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        if (mDecodeThread != null) {
            // quit drops frame posts still waiting; a result already posted to the UI thread finds
            // mCamera null and requests no further frame.
            mDecodeThread.quit();
            mDecodeThread = null;
        }
        super.onPause();
    }

    void startPreview(SurfaceHolder holder) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            // A one-shot callback delivers exactly one frame; the next one is requested only after
            // that frame fails to decode.
            mCamera.setOneShotPreviewCallback(this);
        } catch (IOException e) {
            NotesUtil.alert(this, R.string.prisalia_capture_camera_error);
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * 每次取一帧到解码线程，未识别时再取下一帧
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (mDecodeHandler == null || camera == null || data == null) {
            return;
        }
        // Preview size is read for each frame so width and height match the buffer; for a 640x480
        // frame the data begins with 307200 luminance bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        mDecodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String code = decode(data, width, height);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread; after onPause mCamera is null here, so no frame
                        // is requested from a released camera.
                        if (code != null) {
                            finishWithResult(code);
                        } else if (mCamera != null) {
                            mCamera.setOneShotPreviewCallback(CaptureActivity.this);
                        }
                    }
                });
            }
        });
    }

    /**
     * 竖屏预览时画面是横的，先把亮度数据转90度再识别
     */
    String decode(byte[] data, int width, int height) {
        // Only the first width*height bytes, the luminance plane, are read; the colour bytes after
        // it are ignored.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixel (x, y) of the landscape frame goes to row x, column height-1-y of the
                // portrait image, a clockwise turn; in a 4x2 frame pixel (0,0) lands at index 1
                // and pixel (3,1) at index 6.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // The rotated image is height pixels wide and width pixels tall, so the two sizes are
        // swapped, and the crop covers the whole image.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width,
                0, 0, height, width, false);
        try {
            Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            return null;
        } finally {
            // reset clears the state kept by decodeWithState so the next frame starts fresh.
            mReader.reset();
        }
    }

    void finishWithResult(String code) {
        if (mFinished) {
            return;
        }
        mFinished = true;
        Intent intent = new Intent();
        intent.putExtra(KEY_VALUE, code);
        setResult(RESULT_OK, intent);
        finish();
    }
}
