// Stand-in for ArthurHub's Android Image Cropper (no registry serves it): shows the image with
// "裁切" (crop) and "取消" (cancel) buttons.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crop keeps the centred square (fixed aspect ratio) or the whole image, masks it to an oval
 * for OVAL (PNG), saves it in the cache dir and answers RESULT_OK with its file:// Uri; cancel,
 * or an image that cannot be read or saved, answers RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {
    private static final int MAX_SIDE = 2048;

    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBitmap = decode((Uri) getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE));
        if (mBitmap == null) {
            cancel();
            return;
        }
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setBackgroundColor(Color.BLACK);
        image.setImageBitmap(mBitmap);

        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> cancel());
        Button crop = new Button(this);
        crop.setText("裁切");
        crop.setOnClickListener(v -> crop());

        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(crop, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /** The image at the Uri, halved until no side exceeds MAX_SIDE; null when unreadable. */
    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * The crop area is fixed here, either the centred square or the whole image, whereas the real
     * cropper's activity lets the user move and resize a crop window before saving.
     */
    private void crop() {
        boolean oval = getIntent().getBooleanExtra(CropImage.EXTRA_OVAL, false);
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        Rect area = new Rect(0, 0, width, height);
        if (getIntent().getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false)) {
            int side = Math.min(width, height);
            area.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
        }
        Bitmap result = Bitmap.createBitmap(area.width(), area.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (oval) {
            canvas.drawOval(new RectF(0, 0, area.width(), area.height()), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(mBitmap, area, new Rect(0, 0, area.width(), area.height()), paint);

        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + (oval ? ".png" : ".jpg"));
        try (OutputStream out = new FileOutputStream(file)) {
            result.compress(oval ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            cancel();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file)));
        finish();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
