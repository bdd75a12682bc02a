/*
 * Runs an object detector on each video frame and turns its results into magnifier settings. After
 * the base draw, onDraw renders the external texture into an offscreen framebuffer at the target
 * size, reads the pixels into pixelBuffer and passes them to detectorHelper. The detector's
 * listener updates fields shared with setupFilter, which passes them to any
 * MagnifyingGlassRenderFilter: focusPoint, detected and zoomLevel. onInit must run before onDraw,
 * because it allocates the buffer, the program and the framebuffer; release frees them and the
 * detector.
 */
package com.calverex.smart.transcode.render.video;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.transcode.filter.video.GlFilter;
import com.calverex.smart.transcode.filter.video.MagnifyingGlassRenderFilter;
import com.calverex.smart.transcode.model.DetectionResult;
import com.calverex.smart.transcode.model.ObjectDetectorHelper;
import com.calverex.smart.transcode.utils.oestorgb.Program;
import com.calverex.smart.transcode.utils.oestorgb.ProgramTextureOES;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class AIModelVideoRenderer extends GlVideoRenderer {
    /**
     * Source width divided by target width; it keeps 1.0 unless all four sizes passed to onInit
     * are positive.
     */
    private float videoScale = 1.0f;
    private int sourceWidth;
    private int sourceHeight;
    private int targetWidth;
    private int targetHeight;
    /**
     * Focus in normalized frame coordinates, where 0..1 spans the frame on each axis; it starts at
     * the centre and is moved only by the detector listener.
     */
    private final PointF focusPoint = new PointF(0.5f, 0.5f);
    /**
     * While true, the next hit sets the focus directly, skipping the distance threshold.
     */
    private boolean firstDetection = true;
    private final float radius = 0.4f;
    private float zoomLevel = 2.0f;
    private boolean detected = false;
    /**
     * Count of consecutive empty results; any hit resets it to 0.
     */
    private int undetectedCount = 0;
    private ProgramTextureOES program;
    private int[] textureIds;
    private int[] framebufferIds;
    private ByteBuffer pixelBuffer;
    /**
     * Holds the caller's viewport so onDraw can restore it after drawing at the target size.
     */
    private int[] savedViewport = new int[4];
    private final ObjectDetectorHelper detectorHelper;

    /**
     * Settings passed as they are to the ObjectDetectorHelper constructor.
     */
    public static class ObjectDetectorConfig {
        float scoreThreshold;
        int maxResults;
        int numThreads;
        List<String> labels;
        String modelPath;

        public ObjectDetectorConfig(float scoreThreshold, int maxResults, int numThreads, List<String> labels, String modelPath) {
            this.scoreThreshold = scoreThreshold;
            this.maxResults = maxResults;
            this.numThreads = numThreads;
            this.labels = labels;
            this.modelPath = modelPath;
        }

        /**
         * Defaults: score threshold 0.5, one result, one thread, no label list and an empty model
         * path.
         */
        public ObjectDetectorConfig() {
            this.scoreThreshold = 0.5f;
            this.maxResults = 1;
            this.numThreads = 1;
            this.labels = null;
            this.modelPath = "";
        }
    }

    /**
     * The listener built here writes renderer fields from the detector's callbacks, so those
     * fields are shared between detection and filter setup.
     */
    public AIModelVideoRenderer(Context context, @Nullable List<GlFilter> filters, @NonNull ObjectDetectorConfig config) {
        super(filters);
        this.detectorHelper = new ObjectDetectorHelper(context, config.modelPath, config.scoreThreshold, config.maxResults, config.numThreads, config.labels, 0, new ObjectDetectorHelper.ObjectDetectorListener() {
            @Override
            public void onResults(List<DetectionResult> results, long inferenceTime, int imageHeight, int imageWidth) {
                double areaScale;
                if (!results.isEmpty()) {
                    AIModelVideoRenderer.this.detected = true;
                    AIModelVideoRenderer.this.undetectedCount = 0;
                    AIModelVideoRenderer.this.stats.detectSuccessCount = AIModelVideoRenderer.this.stats.detectSuccessCount + 1;
                    // Only the first result is used, even when maxResults allows more.
                    DetectionResult d = results.get(0);
                    double areaFrame = imageWidth * imageHeight;
                    double areaRect = d.boundingBox.width() * d.boundingBox.height();
                    // A zero-area frame gives areaScale 0, which avoids dividing by zero and keeps
                    // detected true.
                    if (areaFrame > 0.0) {
                        areaScale = areaRect / areaFrame;
                    } else {
                        areaScale = 0.0;
                    }
                    // A target covering a large part of the frame is not magnified
                    if (areaScale >= 0.2d) {
                        // Example: a 400x300 box in a 1000x600 frame gives 120000 / 600000 = 0.2,
                        // so detected is cleared, yet the focus below is still updated.
                        AIModelVideoRenderer.this.detected = false;
                    }
                    // Dividing the box centre by the frame size gives fractions of the frame,
                    // matching focusPoint's coordinates.
                    float centerX = d.boundingBox.centerX() / imageWidth;
                    float centerY = d.boundingBox.centerY() / imageHeight;
                    if (AIModelVideoRenderer.this.firstDetection) {
                        AIModelVideoRenderer.this.focusPoint.x = centerX;
                        AIModelVideoRenderer.this.focusPoint.y = centerY;
                        AIModelVideoRenderer.this.firstDetection = false;
                    } else {
                        float dis = (AIModelVideoRenderer.this.focusPoint.x - centerX) * (AIModelVideoRenderer.this.focusPoint.x - centerX);
                        float dis2 = (AIModelVideoRenderer.this.focusPoint.y - centerY) * (AIModelVideoRenderer.this.focusPoint.y - centerY);
                        // Small moves are ignored so the focus does not jitter. From (0.5, 0.5), a
                        // centre at (0.6, 0.6) is about 0.141 away and is ignored, while (0.6,
                        // 0.62) is about 0.156 away and moves the focus.
                        if (Math.sqrt(dis + dis2) > 0.15d) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("detect success,mFocusPoint");
                            sb.append(AIModelVideoRenderer.this.focusPoint);
                            sb.append(",centerX=");
                            sb.append(centerX);
                            sb.append(",centerY=");
                            sb.append(centerY);
                            sb.append(",inferenceTime=");
                            sb.append(inferenceTime);
                            sb.append(",width=");
                            sb.append(imageWidth);
                            sb.append(",height=");
                            sb.append(imageHeight);
                            L.i("[transcode]AIModelVideoRenderer", sb.toString());
                            AIModelVideoRenderer.this.focusPoint.x = centerX;
                            AIModelVideoRenderer.this.focusPoint.y = centerY;
                        }
                    }
                    // Every hit restores the zoom to 2.0.
                    AIModelVideoRenderer.this.zoomLevel = 2.0f;
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("detect success,mFocusPoint");
                    sb2.append(AIModelVideoRenderer.this.focusPoint);
                    sb2.append(",radius=");
                    sb2.append(AIModelVideoRenderer.this.radius);
                    // Returning here keeps a hit from reaching the miss handling below.
                    return;
                }
                StringBuilder sb3 = new StringBuilder();
                sb3.append("detect fail,inferenceTime=");
                sb3.append(inferenceTime);
                sb3.append(",width=");
                sb3.append(imageWidth);
                sb3.append(",height=");
                sb3.append(imageHeight);
                // On the 26th miss in a row the count exceeds 25, so detected is cleared and
                // counting starts again from 0.
                AIModelVideoRenderer.this.undetectedCount++;
                if (AIModelVideoRenderer.this.undetectedCount > 25) {
                    AIModelVideoRenderer.this.undetectedCount = 0;
                    AIModelVideoRenderer.this.detected = false;
                }
                AIModelVideoRenderer.this.stats.detectFailCount = AIModelVideoRenderer.this.stats.detectFailCount + 1;
            }

            @Override
            public void onError(String error) {
                L.e("[transcode]AIModelVideoRenderer", "detect error" + error);
            }
        });
    }

    @Override
    protected void setupFilter(GlFilter filter) {
        super.setupFilter(filter);
        if (filter instanceof MagnifyingGlassRenderFilter) {
            MagnifyingGlassRenderFilter mg = (MagnifyingGlassRenderFilter) filter;
            mg.setFocusPoint(this.focusPoint);
            mg.setZoom(this.zoomLevel);
            mg.setRadius(this.radius);
            mg.setDetected(this.detected);
        }
    }

    @Override
    protected void onDraw(SurfaceTexture texture, int textureId) {
        super.onDraw(texture, textureId);
        // The saved viewport is restored at the end, so the switch to the target size does not
        // affect later drawing.
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, this.savedViewport, 0);
        float[] mtx = new float[16];
        texture.getTransformMatrix(mtx);
        int width = this.targetWidth;
        int height = this.targetHeight;
        GLES20.glViewport(0, 0, width, height);
        GLES20.glBindFramebuffer(36160, this.framebufferIds[0]);
        GLES20.glClear(16640);
        // program is null after release, and the draw is then skipped, though the pixels are still
        // read.
        if (this.program != null) {
            float[] mv = new float[16];
            Matrix.setIdentityM(mv, 0);
            this.program.draw(textureId, mtx, mv);
        }
        // Read the RGB frame back for the object detector
        ByteBuffer byteBuffer = this.pixelBuffer;
        // The buffer is rewound before the read so pixels are written from position 0, and again
        // before detect so the detector reads from the start.
        byteBuffer.rewind();
        GLES20.glReadPixels(0, 0, width, height, 6407, 5121, byteBuffer);
        // Binding 0 sends later drawing back to the default framebuffer instead of the offscreen
        // one.
        GLES20.glBindFramebuffer(36160, 0);
        byteBuffer.rewind();
        long ts = SystemClock.elapsedRealtime();
        this.detectorHelper.detect(byteBuffer, width, height);
        this.stats.detectCost = SystemClock.elapsedRealtime() - ts;
        GLES20.glViewport(this.savedViewport[0], this.savedViewport[1], this.savedViewport[2], this.savedViewport[3]);
    }

    @Override
    protected void onInit(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        super.onInit(sourceWidth, sourceHeight, targetWidth, targetHeight);
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        if (sourceWidth > 0 && sourceHeight > 0 && targetWidth > 0 && targetHeight > 0) {
            // Example: a 1920 source with a 1280 target gives a scale of 1.5.
            this.videoScale = (float) sourceWidth / targetWidth;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("onInit,sourceWidth=");
        sb.append(sourceWidth);
        sb.append(",sourceHeight=");
        sb.append(sourceHeight);
        sb.append(",targetWidth=");
        sb.append(targetWidth);
        sb.append(",targetHeight=");
        sb.append(targetHeight);
        sb.append(",mVideoScale=");
        sb.append(this.videoScale);
        L.i("[transcode]AIModelVideoRenderer", sb.toString());
        // Four bytes are reserved for each target pixel; a target size of 0 gives an empty buffer.
        this.pixelBuffer = ByteBuffer.allocate(this.targetWidth * this.targetHeight * 4);
        this.pixelBuffer.order(ByteOrder.LITTLE_ENDIAN);
        this.program = new ProgramTextureOES();
        this.textureIds = new int[1];
        this.framebufferIds = new int[1];
        createFramebufferTexture(this.textureIds, this.framebufferIds, this.targetWidth, this.targetHeight);
    }

    @Override
    public void release() {
        super.release();
        Program program = this.program;
        if (program != null) {
            program.release();
            this.program = null;
        }
        int[] framebuffers = this.framebufferIds;
        int i = framebuffers != null ? framebuffers[0] : -1;
        if (i > 0) {
            deleteFramebuffers(framebuffers);
            this.framebufferIds[0] = -1;
        }
        int[] textures = this.textureIds;
        if (textures != null && textures[0] > 0) {
            deleteTextures(textures);
            this.textureIds[0] = -1;
        }
        this.firstDetection = false;
        ObjectDetectorHelper objectDetectorHelper = this.detectorHelper;
        if (objectDetectorHelper != null) {
            objectDetectorHelper.release();
        }
    }

    /**
     * Creates one framebuffer and one texture, gives the texture storage of width by height with
     * no initial data, sets its parameters and attaches it to the framebuffer. It then unbinds
     * both, so later drawing is not sent to them by accident.
     */
    public void createFramebufferTexture(int[] fTexture, int[] fbo, int width, int height) {
        GLES20.glGenFramebuffers(fbo.length, fbo, 0);
        GLES20.glGenTextures(fTexture.length, fTexture, 0);
        GLES20.glBindFramebuffer(36160, fbo[0]);
        GLES20.glBindTexture(3553, fTexture[0]);
        GLES20.glTexImage2D(3553, 0, 6407, width, height, 0, 6407, 5121, null);
        GLES20.glTexParameteri(3553, 10242, 33071);
        GLES20.glTexParameteri(3553, 10243, 33071);
        GLES20.glTexParameteri(3553, 10240, 9729);
        GLES20.glTexParameteri(3553, 10241, 9729);
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, fTexture[0], 0);
        GLES20.glBindTexture(3553, 0);
        GLES20.glBindFramebuffer(36160, 0);
    }

    /**
     * Does nothing for a null or empty array; the same holds for deleteTextures.
     */
    public void deleteFramebuffers(int[] attachmentsId) {
        if (attachmentsId != null && attachmentsId.length > 0) {
            GLES20.glDeleteFramebuffers(attachmentsId.length, attachmentsId, 0);
        }
    }

    public void deleteTextures(int[] attachmentsId) {
        if (attachmentsId != null && attachmentsId.length > 0) {
            GLES20.glDeleteTextures(attachmentsId.length, attachmentsId, 0);
        }
    }
}
