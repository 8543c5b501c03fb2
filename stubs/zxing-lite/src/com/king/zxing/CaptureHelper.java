// Stand-in for zxing-lite 1.x (com.king.zxing), written from the app's calls.
package com.king.zxing;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Runs a code scan for an activity. There is no camera here: the frames the camera would
 * deliver are handed to onFrame(Bitmap), which decodes them with zxing core and passes each text
 * found to the OnCaptureCallback. Frames are decoded only while scanning: after onCreate and
 * onResume, until onPause or onDestroy. Without continuous scanning, scanning stops after the
 * first result until the next onResume.
 */
public class CaptureHelper {

    private final Activity activity;
    private final SurfaceView surfaceView;
    private final ViewfinderView viewfinderView;
    private final MultiFormatReader reader = new MultiFormatReader();
    private OnCaptureCallback onCaptureCallback;

    private boolean vibrate = false;
    private boolean fullScreenScan = false;
    private boolean supportVerticalCode = false;
    private boolean supportLuminanceInvert = false;
    private boolean continuousScan = false;

    private boolean created = false;
    private boolean resumed = false;
    private boolean destroyed = false;
    private boolean stoppedByResult = false;
    private String lastResult;

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.viewfinderView = viewfinderView;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.allOf(BarcodeFormat.class));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    public CaptureHelper setOnCaptureCallback(OnCaptureCallback callback) {
        onCaptureCallback = callback;
        return this;
    }

    /** Vibrate briefly on each result. */
    public CaptureHelper vibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    /** true: decode the whole frame; false: only the part under the viewfinder's frame. */
    public CaptureHelper fullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
        return this;
    }

    /** Also try the frame turned by 90 degrees, for bar codes held upright. */
    public CaptureHelper supportVerticalCode(boolean support) {
        this.supportVerticalCode = support;
        return this;
    }

    /** Also try the frame with light and dark swapped (light codes on dark ground). */
    public CaptureHelper supportLuminanceInvert(boolean support) {
        this.supportLuminanceInvert = support;
        return this;
    }

    /** Keep scanning after a result instead of stopping until the next onResume. */
    public CaptureHelper continuousScan(boolean continuous) {
        this.continuousScan = continuous;
        return this;
    }

    public void onCreate() {
        created = true;
        destroyed = false;
    }

    public void onResume() {
        resumed = true;
        stoppedByResult = false;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        destroyed = true;
    }

    /** Whether a frame handed to onFrame now would be decoded. */
    public boolean isScanning() {
        return created && resumed && !destroyed && !stoppedByResult;
    }

    /** The text of the last code decoded, or null. */
    public String getLastResult() {
        return lastResult;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Takes one camera frame (covering the SurfaceView). While scanning, decodes it; when a code is
     * found, vibrates if asked, passes the text to the callback and returns it. Returns null when
     * not scanning or when no code is found. Runs on the calling thread.
     */
    public String onFrame(Bitmap frame) {
        if (frame == null || !isScanning()) return null;
        String text = decode(frame);
        if (text == null) return null;
        lastResult = text;
        if (!continuousScan) stoppedByResult = true;
        if (vibrate) vibrateOnce();
        if (onCaptureCallback != null) onCaptureCallback.onResultCallback(text);
        return text;
    }

    private String decode(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w <= 0 || h <= 0) return null;
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        Rect area = scanArea(w, h);
        String text = decodeSource(new RGBLuminanceSource(w, h, pixels), area);
        if (text == null && supportVerticalCode) {
            // turn the frame a quarter clockwise: the new width is the old height
            int[] turned = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) turned[x * h + (h - 1 - y)] = pixels[y * w + x];
            }
            Rect turnedArea = area == null ? null
                    : new Rect(h - area.bottom, area.left, h - area.top, area.right);
            text = decodeSource(new RGBLuminanceSource(h, w, turned), turnedArea);
        }
        return text;
    }

    private String decodeSource(LuminanceSource source, Rect area) {
        if (area != null) source = source.crop(area.left, area.top, area.width(), area.height());
        String text = tryDecode(source);
        if (text == null && supportLuminanceInvert) text = tryDecode(source.invert());
        return text;
    }

    private String tryDecode(LuminanceSource source) {
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /** The viewfinder's frame scaled to a w x h frame, or null to scan it all. */
    private Rect scanArea(int w, int h) {
        if (fullScreenScan || viewfinderView == null) return null;
        Rect frame = viewfinderView.getFrameRect();
        int vw = viewfinderView.getWidth();
        int vh = viewfinderView.getHeight();
        if (frame == null || vw <= 0 || vh <= 0) return null;
        Rect area = new Rect(frame.left * w / vw, frame.top * h / vh, frame.right * w / vw, frame.bottom * h / vh);
        return area.intersect(0, 0, w, h) && !area.isEmpty() ? area : null;
    }

    @SuppressWarnings("deprecation")
    private void vibrateOnce() {
        if (activity == null) return;
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) return;
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                vibrator.vibrate(VibrationEffect.createOneShot(200L, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(200L);
            }
        } catch (SecurityException ignored) {
            // no VIBRATE permission: scanning goes on without it
        }
    }
}
