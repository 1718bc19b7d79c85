/*
 * Robolectric tests of the QR scanner opened from the home page's scan button. scanner opens
 * MainActivity, taps the button and stops MainActivity as when a new screen covers it. It then
 * builds QRScannerActivity from the started intent and creates its preview surface by hand. allow
 * answers the camera permission request, and frame feeds the camera one NV21 preview frame,
 * optionally with a QR code drawn in. Screens.back brings MainActivity to the front again, and
 * load or asked then show which address the tab requested.
 */
package peltetec.webrowser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static peltetec.webrowser.Browser.*;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Arrays;

import peltetec.webrowser.activity.QRScannerActivity;
import peltetec.webrowser.start.Device;

/** The scan button, a QR code read from the camera's frames, and the address it loads once. */
@RunWith(RobolectricTestRunner.class)
public class QRScannerTest {

    /**
     * The camera permission alone; it is both the request expected and the permission granted.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    @BeforeClass
    public static void serve() throws Exception {
        Browser.serve();
    }

    @Before
    public void processStart() throws Exception {
        TestServer.resetSettings();
        // The scanner's static flag is cleared by hand, since statics outlive a test.
        QRScannerActivity.isQRScanner = false;
    }

    /** From the browser's home page, the scan button; the window then gives the preview its surface. */
    private QRScannerActivity scanner() {
        open();
        tap(tab().getView().findViewById(R.id.qrScanButton));
        Intent intent = Device.nextStarted();
        assertEquals(QRScannerActivity.class.getName(), intent.getComponent().getClassName());
        // MainActivity is paused and stopped so that Screens.back can later restart and resume it.
        controller.pause().stop();
        QRScannerActivity scanner = Robolectric.buildActivity(QRScannerActivity.class, intent).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scanner.findViewById(R.id.scannerPreview)).getFakeSurfaceHolder();
        // No real window creates a surface here, so each registered callback gets surfaceCreated
        // directly.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return scanner;
    }

    private static QRScannerActivity allow(QRScannerActivity scanner, boolean granted) {
        // The scanner must have asked for exactly the camera permission before the answer is
        // given.
        assertArrayEquals(CAMERA, shadowOf(scanner).getLastRequestedPermission().requestedPermissions);
        if (granted) {
            // The grant goes to the shadow application first, so a permission check made while
            // handling the result sees it.
            shadowOf(scanner.getApplication()).grantPermissions(CAMERA);
        }
        // The answer is delivered with request code 66, granted or denied as asked.
        scanner.onRequestPermissionsResult(66, CAMERA, new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        return scanner;
    }

    /** The camera's NV21 frame: white, with the QR code of the text (if any) in its middle. */
    private static void frame(QRScannerActivity scanner, String text) throws Exception {
        Camera.Size size = scanner.camera.getParameters().getPreviewSize();
        // NV21 holds one luma byte per pixel, then half that many bytes of interleaved chroma. For
        // example, a 640x480 preview needs 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Luma 255 makes the frame white, and chroma 128 keeps it without colour.
        Arrays.fill(nv21, 0, size.width * size.height, (byte) 255);
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        if (text != null) {
            // The code is drawn square, with a side of half the frame height, so it fits whatever
            // the preview's width.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height / 2, size.height / 2);
            // Offsets that centre the code; for a 640x480 frame with a 240-pixel code, left is 200
            // and top is 120.
            int left = (size.width - code.getWidth()) / 2, top = (size.height - code.getHeight()) / 2;
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        // Dark modules set their luma byte to 0; light modules stay white.
                        nv21[(top + y) * size.width + left + x] = 0;
                    }
                }
            }
        }
        shadowOf(scanner.camera).invokePreviewCallback(nv21);
    }

    @Test
    public void aScannedAddressOpensInTheCurrentTab() throws Exception {
        QRScannerActivity scanner = allow(scanner(), true);
        frame(scanner, "https://example.org/menu");
        // A frame with a readable code closes the scanner, and the address is loaded after
        // MainActivity returns.
        assertTrue(scanner.isFinishing());
        Screens.back();
        assertEquals("https://example.org/menu", load());
        assertTrue(shown(tab().browserFragLayout));
    }

    @Test
    public void framesWithoutACodeKeepTheScannerOpenAndBackLoadsNothing() throws Exception {
        QRScannerActivity scanner = allow(scanner(), true);
        // The address requested before scanning, to show that nothing new is asked after Back.
        String before = asked();
        frame(scanner, null);
        frame(scanner, null);
        assertFalse(scanner.isFinishing());
        scanner.onBackPressed();
        assertTrue(scanner.isFinishing());
        Screens.back();
        assertEquals(before, asked());
        assertTrue(shown(tab().homeFragLayout));
    }

    @Test
    public void theScannedAddressLoadsOnlyOnce() throws Exception {
        // After the scanned address has loaded, a typed address is loaded; leaving and returning
        // must not load the scan again, so the last request is the typed one.
        frame(allow(scanner(), true), "https://example.org/menu");
        Screens.back();
        load();
        type(tab().searchViewText, "b.example");
        load();
        controller.pause().stop();
        Screens.back();
        assertEquals("http://b.example", asked());
    }

    @Test
    public void withoutTheCameraTheScannerDoesNothingAndBackLeaves() {
        QRScannerActivity scanner = allow(scanner(), false);
        // When the permission is denied the camera is never opened, and Back still finishes the
        // scanner.
        assertNull(scanner.camera);
        scanner.onBackPressed();
        assertTrue(scanner.isFinishing());
    }
}
