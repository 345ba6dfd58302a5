/*
 * Cuts a drawable sprite sheet into row by column cells and stamps one cell at a time onto a
 * caller's canvas, tinted, rotated, scaled and centred on a point. Callers set rows, columns,
 * alpha, rotation and size ratio first, then call loadBitmap, then onCanvas once per stamp. The
 * stamp values usually come from GetRandomEffect. releaseBitmaps frees the cells and the shared
 * stamp buffer; the static helpers work apart from that state.
 */
package com.veldara.art.photo.and.filter.on.text.magicbrush;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;

import com.veldara.art.photo.and.filter.on.text.custom.Constant;

import java.io.IOException;
import java.io.InputStream;

public class BrushEffectLoad {

    public enum BrushEffectFromResource {RES, ASSERT, FILTERED, ONLINE, CACHE}
    protected Context context;

    private float baseSize;
    private float sizeFactor;

    private BrushEffectFromResource brushEffectFromResource;

    /**
     * Cells in row-major order: index y * column + x.
     */
    private Bitmap[] bitmaps;
    /**
     * One reusable cell-sized buffer that onCanvas clears and redraws for every stamp.
     */
    private Bitmap bitmap;
    private Paint paint;
    private float sizeRatio = 0.15F;
    private String path;
    /**
     * Paint alpha; 0 leaves the paint's own alpha and makes onCanvas skip the color tint.
     */
    private int alpha = 120;

    private int deviceWidth;
    private int deviceHeight;
    Bitmap sourceBitmap;
    /**
     * With row and column both left at 1, the whole sheet is one cell.
     */
    private int column = 1;

    public void setpath(String value)
    {
        this.path=value;
    }
    private boolean rotate = false;
    public void setRotate(boolean rotate) {
        this.rotate = rotate;
    }

    public void setSizeRatio(float sizeRatio) {
        this.sizeRatio = sizeRatio;
    }
    public void setalpha(int value)
    {
        this.alpha = value;
    }
    private int row = 1;

    /**
     * Recycles every cell and the buffer; onCanvas then returns early until loadBitmap runs again.
     */
    public void releaseBitmaps() {
        if (bitmaps != null) {
            for (Bitmap smallBmp : bitmaps) {
                if (smallBmp != null && !smallBmp.isRecycled()) {
                    smallBmp.recycle();
                }
            }
            bitmaps = null;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public int GetRow()
    {
        return this.row;
    }
    /**
     * Must be set before loadBitmap, which sizes the cell array from row and column.
     */
    public void setrow(int value)
    {
         row = value;
    }
    public int GetColumn()
    {
        return this.column;
    }
    public void setcolumn(int value)
    {
         column = value;
    }
    public void loadBitmap(Context context, String name)
    {
        // Frees the previous sheet's cells first, so reloading does not keep them alive.
        releaseBitmaps();
         paint= new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        if (alpha != 0) {
            paint.setAlpha(alpha);
        }
        // Allocated before decoding, so if the resource is missing the array stays full of nulls
        // and onCanvas skips every stamp.
        bitmaps = new Bitmap[row * column];

        // name is a drawable resource name; an unknown name gives id 0, decoding yields null, and
        // the method logs and returns.
        int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        sourceBitmap = BitmapFactory.decodeResource(context.getResources(),resId);
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            Log.e("bitmap", "null");
            return;
        }
        // split the source sheet into row x column cells
        int w = sourceBitmap.getWidth() / this.column;
        // Integer division drops leftover pixels: a 410x200 sheet with 4 columns and 2 rows gives
        // 102x100 cells and cuts 2 pixels off the right edge.
        int h = sourceBitmap.getHeight() / this.row;
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        int i = 0;
        for (int y = 0; y < row; y++) {
            for (int x = 0; x < this.column; x++) {
                bitmaps[i++] = Bitmap.createBitmap(sourceBitmap, x * w, y * h, w, h);
            }
        }

        deviceWidth = Constant.BITMAP_WIDTH;
        deviceHeight = Constant.BITMAP_HEIGHT;
        sizeFactor = ((deviceWidth * sizeRatio));
        // In onCanvas deviceWidth cancels out, so scale = sizeRatio * canvasWidth / 350.
        baseSize = 350;
    }
    /**
     * Decodes an asset path into a bitmap, returns null if the asset can't be opened, and closes
     * the stream in every case.
     */
    public static Bitmap GetBimapFromAsset(Context context, String fileName) {
        Bitmap bitmap = null;
        InputStream imageStream = null;
        try {
            AssetManager assetManager = context.getResources().getAssets();
            imageStream = assetManager.open(fileName);
            bitmap = BitmapFactory.decodeStream(imageStream);
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        } finally {
            if (imageStream != null) {
                try {
                    imageStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
    /**
     * Draws the source through a scale matrix, with bitmap filtering, onto a new ARGB_8888 bitmap
     * of exactly the requested size; the source is not recycled.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight)
    {
        final Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        final float scaleX = newWidth  / (float)bitmap.getWidth();
        final float scaleY = newHeight / (float)bitmap.getHeight();
        final Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleX, scaleY, 0, 0);
        final Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaledBitmap;
    }
    /**
     * randomColorList is the tint, randomCell the cell index, and randomAngle with randomMirror
     * drive the rotation; an out-of-range or recycled cell draws nothing.
     */
    public void onCanvas(Canvas canvas, float x, float y, int randomColorList, int randomCell, int randomAngle, int randomMirror)
    {
        if (bitmap == null || bitmap.isRecycled()) return;
        Canvas tempCanvas = new Canvas(this.bitmap);
        tempCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
         if (this.bitmaps == null || bitmaps.length <= randomCell || bitmaps[randomCell] == null || bitmaps[randomCell].isRecycled()) return;

        tempCanvas.drawBitmap(this.bitmaps[randomCell], 0, 0, null);
        if (this.alpha != 0) {
            // MULTIPLY keeps the cell's shape and shades it with the tint color.
            tempCanvas.drawColor(randomColorList, PorterDuff.Mode.MULTIPLY);
        }

        Matrix matrix = new Matrix();
        if (this.rotate) {
            if (randomMirror == 0) {
                // With angles from 0 to 44, mirror 0 gives 315 to 359 degrees and mirror 1 keeps 0
                // to 44, so stamps lean either way; for example, 10 becomes 325.
                randomAngle = 45 + (270 + randomAngle);
            }
            matrix.postRotate(randomAngle);
        }
        // Example: sizeRatio 0.15 on a 1050-pixel-wide canvas gives 157.5 / 350 = 0.45, so a
        // 100-pixel cell is drawn 45 pixels wide.
        float scale = this.sizeFactor * ((float) canvas.getWidth() / this.deviceWidth) / this.baseSize;
        matrix.postScale(scale, scale);
        // Moves the stamp back by half its scaled size, so the tinted cell is centered on (x, y).
        matrix.postTranslate(x - ((bitmap.getWidth() * scale) / 2), y - ((bitmap.getHeight() * scale) / 2));

        // Drawn first with the SCREEN paint and its alpha, then once more on top with the default
        // paint.
        canvas.drawBitmap(this.bitmap, matrix, this.paint);
         canvas.drawBitmap(this.bitmap, matrix, null);
    }

    /**
     * Builds a new bitmap through a scale matrix and recycles bm, so callers must not use bm
     * afterwards.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();

        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap result = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        bm.recycle();
        return result;
    }

    public void setcontext(Context context) {
        this.context = context;
    }

    public void setFromResource(BrushEffectFromResource resource) {
        this.brushEffectFromResource = resource;
    }
}
