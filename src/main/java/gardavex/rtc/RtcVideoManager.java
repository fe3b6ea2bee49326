/*
 * Lists the device's cameras through the platform camera service and hands out capturers for them.
 * init must run before anything else, because it fills cameraIds and frontIds and every later
 * query reads those two lists. Before init, or after a failed init, the lists can be empty; if
 * listing fails partway, the ids read so far stay in them. Each capturer keeps a reference back to
 * this manager and asks it for facing and for the opposite camera when it switches.
 */
package gardavex.rtc;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's cameras as video sources. Without multi-camera only the default source (the front
 * camera, else the first one) is offered.
 */
public class RtcVideoManager {
    /**
     * Returned by getDefaultSourceId when no camera was listed, so a caller always gets some id to
     * offer.
     */
    private static final String DEFAULT_SOURCE_ID = "0";

    private final Context context;
    private final RtcVideoCapturer.RtcCapturerObserver observer;
    private final boolean enableMultiCamera;
    private final List<String> cameraIds = new ArrayList<>();
    private final List<String> frontIds = new ArrayList<>();

    private RtcVideoManager(Context context, RtcVideoCapturer.RtcCapturerObserver observer, boolean enableMultiCamera) {
        this.context = context;
        this.observer = observer;
        this.enableMultiCamera = enableMultiCamera;
    }

    public static RtcVideoManager create(Context context, RtcVideoCapturer.RtcCapturerObserver observer, boolean enableMultiCamera) {
        return new RtcVideoManager(context, observer, enableMultiCamera);
    }

    /**
     * Reads the camera list; false when the cameras cannot be listed.
     */
    public boolean init() {
        // Both lists are cleared first so that calling init again does not add the same ids twice.
        cameraIds.clear();
        frontIds.clear();
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (cameraManager == null) {
            return false;
        }
        try {
            for (String id : cameraManager.getCameraIdList()) {
                cameraIds.add(id);
                // LENS_FACING can be null; only a non-null FRONT value counts, so back, external
                // and unreported cameras all fall into the non-front group.
                Integer facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    frontIds.add(id);
                }
            }
        } catch (CameraAccessException e) {
            return false;
        }
        return true;
    }

    /**
     * Example: ids ["2","5"] with "5" front gives "5"; with no front camera it gives "2"; with no
     * ids it gives DEFAULT_SOURCE_ID.
     */
    public String getDefaultSourceId() {
        if (!frontIds.isEmpty()) {
            return frontIds.get(0);
        }
        return cameraIds.isEmpty() ? DEFAULT_SOURCE_ID : cameraIds.get(0);
    }

    public String[] getDefaultSourceIds() {
        // Multi-camera offers every listed id; otherwise, or when nothing was listed, it offers a
        // one-element array holding the default.
        if (enableMultiCamera && !cameraIds.isEmpty()) {
            return cameraIds.toArray(new String[0]);
        }
        return new String[]{getDefaultSourceId()};
    }

    public String[] getOnlineSourceIds() {
        return cameraIds.toArray(new String[0]);
    }

    public boolean isValidSourceId(String sourceId) {
        if (sourceId == null) {
            return false;
        }
        // Checks against the offered ids, not all cameras, so without multi-camera a listed back
        // camera is not valid here even though createCapturer accepts it.
        for (String id : getDefaultSourceIds()) {
            if (id.equals(sourceId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null when the device has no such camera.
     */
    public RtcVideoCapturer createCapturer(String sourceId) {
        // Checks the full camera list, not the offered ids.
        if (!cameraIds.contains(sourceId)) {
            return null;
        }
        return new RtcVideoCapturer(this, sourceId, observer);
    }

    boolean isFrontFacing(String cameraId) {
        return frontIds.contains(cameraId);
    }

    /**
     * Returns the first listed camera on the other side. Example: "0" back, "1" front, "2" back:
     * from "0" gives "1", from "1" gives "0". It returns null when every camera faces the same
     * way.
     */
    String getOppositeCamera(String cameraId) {
        boolean front = isFrontFacing(cameraId);
        for (String id : cameraIds) {
            if (isFrontFacing(id) != front) {
                return id;
            }
        }
        return null;
    }
}
