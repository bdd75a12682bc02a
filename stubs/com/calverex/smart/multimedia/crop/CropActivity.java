/*
 * Stand-in for the vendor crop page: no crop frame to move, the image (the intent's data) is cut to the centred
 * largest area of the asked outputX:outputY shape and scaled to that size. The result carries it as the "data"
 * bitmap when "return-data" is set, and is written as a JPEG to MediaStore.EXTRA_OUTPUT when one is given (the
 * result's data then). With no image to crop, or one that can't be read, the page is cancelled.
 */
package com.calverex.smart.multimedia.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.InputStream;
import java.io.OutputStream;

public class CropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bitmap source = null;
        if (intent.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(intent.getData())) {
                source = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
                // an image that can't be read is not cropped
            }
        }
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int outX = intent.getIntExtra("outputX", source.getWidth());
        int outY = intent.getIntExtra("outputY", source.getHeight());
        float scale = Math.min(source.getWidth() / (float) outX, source.getHeight() / (float) outY);
        int w = Math.max(1, Math.round(outX * scale));
        int h = Math.max(1, Math.round(outY * scale));
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        Bitmap cropped = Bitmap.createScaledBitmap(cut, outX, outY, true);
        Intent result = new Intent();
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            result.setData(output);
        }
        if (intent.getBooleanExtra("return-data", false)) result.putExtra("data", cropped);
        setResult(RESULT_OK, result);
        finish();
    }
}
