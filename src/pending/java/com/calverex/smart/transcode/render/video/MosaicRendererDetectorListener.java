/*
 * Detector callback that writes tracking state into an AIModelVideoMosaicRenderer. On an empty
 * result it counts consecutive misses; past 20, it sets the target focus to -1 and the radius to
 * 0. On a hit it takes the first box, normalized by the frame size. On the first detection or at
 * zero radius it sets the target, the focus and the radius at once. Otherwise it moves the target
 * and recomputes the radius only when the box centre has moved more than 0.12. Writes to the
 * target focus and focusPoint are partly guarded by the renderer's focusLock.
 */
package com.calverex.smart.transcode.render.video;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.transcode.model.DetectionResult;
import com.calverex.smart.transcode.model.ObjectDetectorHelper;

import java.util.List;

class MosaicRendererDetectorListener implements ObjectDetectorHelper.ObjectDetectorListener {
    AIModelVideoMosaicRenderer renderer;

    MosaicRendererDetectorListener(AIModelVideoMosaicRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onResults(List<DetectionResult> list, long inferenceTimeMs, int imageHeight, int imageWidth) {
        if (list.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append("detect fail,inferenceTime=");
            sb.append(inferenceTimeMs);
            sb.append(",width=");
            sb.append(imageWidth);
            sb.append(",height=");
            sb.append(imageHeight);
            this.renderer.continuousUndetectCount++;
            // The 21st miss in a row triggers the reset, and the count starts again at 0.
            if (this.renderer.continuousUndetectCount > 20) {
                this.renderer.continuousUndetectCount = 0;
                L.e("[transcode]AIModelVideoMosaicRenderer", "continousUndetectCount = 0, mRadius = 0.0 ");
                synchronized (this.renderer.focusLock) {
                    // -1 on both axes marks that no target is being followed.
                    this.renderer.targetFocusX = -1.0f;
                    this.renderer.targetFocusY = -1.0f;
                }
                // A zero radius makes the next hit take the set-at-once branch below.
                this.renderer.radius = 0.0f;
            }
            this.renderer.stats.detectFailCount += 1L;
            return;
        }
        DetectionResult detectionResult = list.get(0);
        float centerX = detectionResult.boundingBox.centerX();
        float frameWidth = imageWidth;
        float normalizedCenterX = centerX / frameWidth;
        float centerY = detectionResult.boundingBox.centerY() / imageHeight;
        StringBuilder sb2 = new StringBuilder();
        sb2.append("onResults ====>>>> centerX:");
        sb2.append(normalizedCenterX);
        sb2.append(", centerY:");
        sb2.append(centerY);
        this.renderer.continuousUndetectCount = 0;
        this.renderer.stats.detectSuccessCount += 1L;
        // The box size as a fraction of the frame, used to size the radius.
        float width = detectionResult.boundingBox.width() / frameWidth;
        float height = detectionResult.boundingBox.height() / imageHeight;
        StringBuilder sb3 = new StringBuilder();
        sb3.append("boundingWidthRadius=");
        sb3.append(width);
        sb3.append(",boundingHeightRadius=");
        sb3.append(height);
        L.i("[transcode]AIModelVideoMosaicRenderer", sb3.toString());
        // The target and focusPoint are both set to the new centre, so no gradual move is needed.
        if (this.renderer.firstDetect || this.renderer.radius == 0.0f) {
            this.renderer.targetFocusX = normalizedCenterX;
            this.renderer.targetFocusY = centerY;
            synchronized (this.renderer.focusLock) {
                this.renderer.focusPoint.set(this.renderer.targetFocusX, this.renderer.targetFocusY);
                StringBuilder sb4 = new StringBuilder();
                sb4.append("onResults ====>>>> mFirstDetect ===== targetFocusX:");
                sb4.append(this.renderer.targetFocusX);
                sb4.append(", targetFocusY:");
                sb4.append(this.renderer.targetFocusX);
                sb4.append(", m");
            }
            this.renderer.firstDetect = false;
            // The box is given 20% extra before computeRadius; for a box 0.25 wide and 0.4 high,
            // 0.48 is passed in.
            this.renderer.radius = AIModelVideoMosaicRenderer.computeRadius(Math.max(width, height) * 1.2f);
        } else {
            synchronized (this.renderer.focusLock) {
                float dx = normalizedCenterX - this.renderer.targetFocusX;
                float dy = centerY - this.renderer.targetFocusY;
                // Example: with the target at (0.5, 0.5), a centre at (0.58, 0.58) is about 0.113
                // away and is ignored, while (0.6, 0.58) is about 0.128 away and replaces the
                // target.
                if (Math.sqrt((dx * dx) + (dy * dy)) > 0.12f) {
                    this.renderer.targetFocusX = normalizedCenterX;
                    this.renderer.targetFocusY = centerY;
                    StringBuilder sb5 = new StringBuilder();
                    sb5.append("onResults ====>>>> add targetFocusX:");
                    sb5.append(this.renderer.targetFocusX);
                    sb5.append(", targetFocusY:");
                    sb5.append(this.renderer.targetFocusX);
                }
            }
            // This second check compares the centre with focusPoint rather than the target, and it
            // decides whether the radius is recomputed.
            float dxSquared = (this.renderer.focusPoint.x - normalizedCenterX) * (this.renderer.focusPoint.x - normalizedCenterX);
            float dySquared = (this.renderer.focusPoint.y - centerY) * (this.renderer.focusPoint.y - centerY);
            if (Math.sqrt(dxSquared + dySquared) > 0.12f) {
                StringBuilder sb6 = new StringBuilder();
                sb6.append("detect success,mFocusPoint");
                sb6.append(this.renderer.focusPoint);
                sb6.append(",centerX=");
                sb6.append(normalizedCenterX);
                sb6.append(",centerY=");
                sb6.append(centerY);
                sb6.append(",inferenceTime=");
                sb6.append(inferenceTimeMs);
                sb6.append(",width=");
                sb6.append(imageWidth);
                sb6.append(",height=");
                sb6.append(imageHeight);
                L.i("[transcode]AIModelVideoMosaicRenderer", sb6.toString());
                this.renderer.radius = AIModelVideoMosaicRenderer.computeRadius(1.2f * Math.max(width, height));
            }
        }
        StringBuilder sb7 = new StringBuilder();
        sb7.append("detect success,mFocusPoint");
        sb7.append(this.renderer.focusPoint);
        sb7.append(",radius=");
        sb7.append(this.renderer.radius);
    }

    @Override
    public void onError(String error) {
        // Errors are only logged; the counters and the focus are left as they are.
        L.e("[transcode]AIModelVideoMosaicRenderer", "detect error" + error);
    }
}
