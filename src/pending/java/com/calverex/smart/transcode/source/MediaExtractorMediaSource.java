/*
 * Wraps an Android MediaExtractor as a MediaSource. Sample reads, seeks and track selection go
 * straight to the extractor. Rotation, duration and size are read once in the constructor, and a
 * MediaMetadataRetriever used for them is released before the constructor returns. The extractor
 * stays open until release.
 */
package com.calverex.smart.transcode.source;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.calverex.smart.transcode.exception.MediaSourceException;
import com.calverex.smart.transcode.utils.TranscoderUtils;

import java.io.IOException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;

public class MediaExtractorMediaSource implements MediaSource {

    @NonNull
    private final MediaExtractor extractor;

    @NonNull
    private final MediaRange selection;
    /**
     * Stays 0 when the metadata has no rotation value.
     */
    private int rotation;
    /**
     * -1 when the metadata gives no duration.
     */
    private final long duration;
    private long size;

    public MediaExtractorMediaSource(@NonNull Context context, @NonNull Uri uri) throws MediaSourceException {
        // The default selection runs from 0 to Long.MAX_VALUE, covering the whole media.
        this(context, uri, new MediaRange(0L, Long.MAX_VALUE));
    }

    /**
     * If either setDataSource throws IOException, both objects are released and the error is
     * rethrown as a DATA_SOURCE MediaSourceException.
     */
    public MediaExtractorMediaSource(@NonNull Context context, @NonNull Uri uri, @NonNull MediaRange selection) throws MediaSourceException {
        this.selection = selection;
        this.extractor = new MediaExtractor();
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            this.extractor.setDataSource(context, uri, null);
            mediaMetadataRetriever.setDataSource(context, uri);
        } catch (IOException e) {
            releaseRetriever(mediaMetadataRetriever);
            this.extractor.release();
            throw new MediaSourceException(MediaSourceException.Error.DATA_SOURCE, uri, e);
        }
        // The string read with key 24 is parsed as an integer; a non-numeric string would make
        // parseInt throw.
        String metaRotateStr = mediaMetadataRetriever.extractMetadata(24);
        if (metaRotateStr != null) {
            this.rotation = Integer.parseInt(metaRotateStr);
        }
        String duration = mediaMetadataRetriever.extractMetadata(9);
        if (duration != null) {
            this.duration = Long.parseLong(duration);
        } else {
            this.duration = -1L;
        }
        this.size = TranscoderUtils.getSize(context, uri);
        // The retriever is needed only for the metadata above, so it is released here while the
        // extractor is kept.
        releaseRetriever(mediaMetadataRetriever);
    }

    /**
     * Lombok's SneakyThrows lets a checked exception from release pass up without a throws clause.
     */
    @SneakyThrows
    private void releaseRetriever(@NonNull MediaMetadataRetriever retriever) {
        retriever.release();
    }

    @Override
    public void advance() {
        // The extractor's boolean result, false when no sample is left, is discarded.
        this.extractor.advance();
    }

    @Override
    public int getSampleTrackIndex() {
        return this.extractor.getSampleTrackIndex();
    }

    @Override
    public long getSampleTime() {
        return this.extractor.getSampleTime();
    }

    @Override
    public int getTrackCount() {
        return this.extractor.getTrackCount();
    }

    @Override
    public int readSampleData(@NonNull ByteBuffer buffer, int offset) {
        return this.extractor.readSampleData(buffer, offset);
    }

    @Override
    public int getRotation() {
        return this.rotation;
    }

    @Override
    @NonNull
    public MediaFormat getTrackFormat(int track) {
        return this.extractor.getTrackFormat(track);
    }

    @Override
    public long getDuration() {
        return this.duration;
    }

    @Override
    @NonNull
    public MediaRange getSelection() {
        return this.selection;
    }

    @Override
    public long getSize() {
        return this.size;
    }

    @Override
    public void selectTrack(int track) {
        this.extractor.selectTrack(track);
    }

    @Override
    public int getSampleFlags() {
        return this.extractor.getSampleFlags();
    }

    @Override
    public void seekTo(long timeUs, int mode) {
        this.extractor.seekTo(timeUs, mode);
    }

    @Override
    public void release() {
        this.extractor.release();
    }
}
