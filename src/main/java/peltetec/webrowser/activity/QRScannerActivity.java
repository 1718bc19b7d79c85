/*
 * Runs the camera preview on a SurfaceView and feeds every frame to a ZXing QR reader. The first
 * decoded text is saved under "qrScannerString" in the "MyPrefrance" preferences, the static
 * isQRScanner flag is raised, and the activity finishes. The camera opens only when the surface
 * exists, the permission is granted and no camera is open. startCamera is therefore called
 * wherever one of these can become true: surface creation, onResume and the permission result.
 * stopCamera is the one release path, used on pause, surface loss, a setup failure and success.
 */
package peltetec.webrowser.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import peltetec.webrowser.R;

/**
 * The camera's preview, read for a QR code frame by frame. The text found goes to "qrScannerString"
 * with isQRScanner set, and MainActivity.onResume loads it into the current tab.
 */
public class QRScannerActivity extends AppCompatActivity {
    /**
     * Static so the next screen can see that a scan finished; it is raised only after the text has
     * been stored.
     */
    public static boolean isQRScanner;

    /**
     * Request code matched again in onRequestPermissionsResult.
     */
    private static final int CAMERA_REQUEST = 66;

    public Camera camera;
    private SurfaceHolder surfaceHolder;
    private boolean surfaceReady;
    /**
     * The preview size read when the camera opens. decode needs it to know how many leading bytes
     * of a frame are luminance.
     */
    private int previewWidth, previewHeight;
    /**
     * One reader reused for every frame and reset after each attempt.
     */
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_scanner);

        SurfaceView surfaceView = findViewById(R.id.scannerPreview);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                // Set before startCamera, which refuses to open without a surface.
                surfaceReady = true;
                startCamera();
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                // Cleared first so no later startCamera tries to draw on a surface that is gone.
                surfaceReady = false;
                stopCamera();
            }
        });

        if (!cameraAllowed()) {
            // Asked for only here. If the user refuses, nothing opens and the preview stays blank.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers returning from another screen, when the surface may still exist but the camera
        // was released in onPause.
        startCamera();
    }

    @Override
    protected void onPause() {
        // Released on pause so the camera is not held while the activity is hidden.
        stopCamera();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for this request starts the camera; a denial or an empty result does
        // nothing.
        if (requestCode == CAMERA_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    private boolean cameraAllowed() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void startCamera() {
        // Guards against opening twice and against opening before the surface or the permission is
        // ready.
        if (camera != null || !surfaceReady || !cameraAllowed()) {
            return;
        }
        try {
            // Camera.open with no id opens the first back-facing camera and returns null when
            // there is none.
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            // Rotates only the on-screen preview for portrait. The frame bytes given to decode
            // stay in the sensor's own orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    decode(data);
                }
            });
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure during setup releases the partly set-up camera, so the next startCamera
            // can try again.
            stopCamera();
        }
    }

    private void stopCamera() {
        if (camera != null) {
            // The callback is cleared first so that no frame is delivered during or after release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** An NV21 frame: its first width*height bytes are the luminance the reader needs. */
    private void decode(byte[] data) {
        // Frames are dropped while finishing and when shorter than one luminance plane. For
        // example, a 640x480 preview needs at least 307200 bytes.
        if (isFinishing() || data == null || data.length < previewWidth * previewHeight) {
            return;
        }
        // The whole frame is the crop area, and it is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewWidth, previewHeight,
                0, 0, previewWidth, previewHeight, false);
        Result result;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return;
        } finally {
            // Runs whether or not decoding succeeded, so one frame's attempt does not carry into
            // the next.
            reader.reset();
        }
        // apply writes to disk in the background, but the new value is visible at once to readers
        // of the same preferences.
        getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE).edit()
                .putString("qrScannerString", result.getText()).apply();
        isQRScanner = true;
        // Stopped before finish so that no further frame decodes a second result.
        stopCamera();
        finish();
    }
}
