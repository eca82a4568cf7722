/*
 * Keeps the torch state in torchOn and pushes it to the listener after every call. On API 23 and
 * above the torch is switched through CameraManager with no camera held. Below that, turnOn opens
 * a legacy Camera, sets torch flash mode and starts a preview. That camera stays in the camera
 * field until turnOff clears the flash, stops the preview and releases it.
 */
package app.util2;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.widget.Toast;

import com.zaltadex.iscreen.R;

/**
 * Turns the camera torch on or off. Both methods report the new state to the listener at the
 * end.
 */
public final class FlashlightController {

    public interface TorchListener {
        void onTorchStateChanged(boolean torchOn);
    }

    public final Context context;
    public final TorchListener listener;

    /**
     * Holds the legacy Camera that turnOn opens and keeps open while the torch is lit. It is null
     * on API 23 and above, and after turnOff.
     */
    @SuppressWarnings("deprecation")
    public Camera camera;
    @SuppressWarnings("deprecation")
    public Camera.Parameters cameraParams;
    /**
     * The state reported to the listener. turnOn sets it to true only after the switch succeeds.
     */
    public boolean torchOn;

    public FlashlightController(Context context, TorchListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void turnOff() {
        // Cleared first, so the listener hears false even if switching off fails.
        torchOn = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                CameraManager cameraManager = (CameraManager) context.getSystemService(android.content.Context.CAMERA_SERVICE);
                if (cameraManager != null) {
                    // Always uses the first camera id. An empty id list throws
                    // ArrayIndexOutOfBoundsException, which is caught and shown as an error toast.
                    String s = cameraManager.getCameraIdList()[0];
                    cameraManager.setTorchMode(s, false);
                }
            } catch (Exception e) {
                Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                // The legacy path reuses the camera held by turnOn, or opens it when none is held.
                // Camera.open() returns null when there is no back camera, and the resulting
                // exception is caught.
                if (camera == null) {
                    camera = Camera.open();
                }
                cameraParams = camera.getParameters();
                cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParams);
                camera.stopPreview();
            } catch (Exception e) {
                Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
            } finally {
                // Runs whether or not switching off succeeded, so the legacy camera is always
                // released and the next turnOn can open it again.
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
            }
        }
        listener.onTorchStateChanged(torchOn);
    }

    public void turnOn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                CameraManager cameraManager = (CameraManager) context.getSystemService(android.content.Context.CAMERA_SERVICE);
                if (cameraManager != null) {
                    // Uses the first camera id, as turnOff does, so both calls act on the same
                    // camera.
                    final String s = cameraManager.getCameraIdList()[0];
                    cameraManager.setTorchMode(s, true);
                    torchOn = true;
                } else {
                    torchOn = false;
                }
            } catch (Exception e) {
                torchOn = false;
                Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                // The camera is kept in a field rather than released here, because releasing it
                // would put the torch out. turnOff is the only place it is released.
                camera = Camera.open();
                cameraParams = camera.getParameters();
                cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(cameraParams);
                camera.startPreview();
                torchOn = true;
            } catch (Exception e) {
                // On failure torchOn keeps its previous value, so a failed attempt after a
                // successful one still reports true.
                Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
            }
        }
        listener.onTorchStateChanged(torchOn);
    }

}
