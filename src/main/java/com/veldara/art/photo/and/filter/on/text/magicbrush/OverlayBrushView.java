/*
 * Paints brush stamps onto an offscreen ARGB bitmap that is shown as the view's image, and keeps
 * enough history to undo whole strokes. A touch down starts a stroke and each move adds stamps.
 * Each stamp is a GetRandomEffect that is queued in pendingEffects, recorded in the top stroke on
 * the strokes stack, and drawn by AddBrushBitmap through the current BrushEffectLoad.
 * brushEffectLoadList runs parallel to strokes and holds the brush used for each stroke, so
 * UndoBrush can clear the bitmap and replay the rest. Touches draw nothing until initBrush clears
 * the static flag ontouchoverlayWhenBrushView.
 */
package com.veldara.art.photo.and.filter.on.text.magicbrush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.veldara.art.photo.and.filter.on.text.R;
import com.veldara.art.photo.and.filter.on.text.activity.MainActivity;
import com.veldara.art.photo.and.filter.on.text.custom.Constant;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class OverlayBrushView extends ImageView {
    /**
     * Static, so every instance shares it, and while it is true onTouchEvent ignores input. The
     * constructor and RecycleBitmapAndCLoseTouch set it, and initBrush clears it.
     */
    public static boolean ontouchoverlayWhenBrushView;
    private Bitmap bitmap;
    private BrushEffectLoad brushEffectLoad;
    private List<BrushEffectLoad> brushEffectLoadList = new ArrayList<>();
    private float screenScale = 1.0f;
    private List<GetRandomEffect> pendingEffects = new ArrayList<>();
    /**
     * Holds one list of stamps per stroke, with the newest on top. Index i here lines up with
     * index i in brushEffectLoadList.
     */
    private Stack<List<GetRandomEffect>> strokes = new Stack<>();
    String pattern;
    int touchCount = 0;
    float xlast;
    float ylast;
    Context context;

    public OverlayBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ontouchoverlayWhenBrushView = true;
    }

    public void setBrushResFoundMap(BrushEffectLoad brushEffectLoad) {
        if (brushEffectLoad != null) {
            this.brushEffectLoad = brushEffectLoad;
            brushEffectLoad.loadBitmap(getContext(), this.pattern);
        } else {
            this.brushEffectLoad = null;
        }
        // The bitmap is created lazily at the fixed Constant size rather than the view size, and
        // it is made again if it was recycled.
        if (this.bitmap == null || this.bitmap.isRecycled()) {
            this.bitmap = Bitmap.createBitmap(Constant.BITMAP_WIDTH, Constant.BITMAP_HEIGHT, Bitmap.Config.ARGB_8888);
            setImageBitmap(this.bitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setBrushRes(BrushEffectLoad brushEffectLoad) {
        if (brushEffectLoad != null) {
            this.brushEffectLoad = brushEffectLoad;
            brushEffectLoad.loadBitmap(getContext(), this.pattern);
            return;
        }
        this.brushEffectLoad = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Reloads the current brush's bitmap with pattern on every event, before the checks below.
        setBrushRes(this.brushEffectLoad);
        // Returning false leaves the event unconsumed, so the rest of that gesture's events don't
        // reach this view.
        if (ontouchoverlayWhenBrushView || this.brushEffectLoad == null) {
            return false;
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        int action = motionEvent.getAction();
        // Any action other than down or move, such as up or cancel, returns true and draws nothing.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_MOVE) {
                MainActivity.isSaveActive = true;
                float x2 = motionEvent.getX();
                float y2 = motionEvent.getY();
                // A new brush stamp is placed only once the finger has moved far enough on either axis
                if (this.xlast < x2 && x2 - this.xlast > this.context.getResources().getInteger(R.integer.diff_brush_img)) {
                    ActionMoveTouch(x, y);
                    this.xlast = x;
                    this.ylast = y;
                }
                if (this.xlast > x2 && this.xlast - x2 > this.context.getResources().getInteger(R.integer.diff_brush_img)) {
                    ActionMoveTouch(x, y);
                    this.xlast = x;
                    this.ylast = y;
                }
                if (this.ylast < y2 && y2 - this.ylast > this.context.getResources().getInteger(R.integer.diff_brush_img)) {
                    ActionMoveTouch(x, y);
                    this.xlast = x;
                    this.ylast = y;
                }
                if (this.ylast > y2 && this.ylast - y2 > this.context.getResources().getInteger(R.integer.diff_brush_img)) {
                    ActionMoveTouch(x, y);
                    this.xlast = x;
                    this.ylast = y;
                }
            }
        } else {
            ActionDownTouch(x, y);
            this.xlast = x;
            this.ylast = y;
            this.touchCount = 0;
        }
        return true;
    }

    public void ActionDownTouch(float x, float y) {
        // A down always starts a new stroke and records the brush in use, which keeps strokes and
        // brushEffectLoadList the same length.
        List<GetRandomEffect> stroke = new ArrayList<>();
        GetRandomEffect getRandomEffect = new GetRandomEffect(x, y, this.brushEffectLoad);
        stroke.add(getRandomEffect);
        this.pendingEffects.add(getRandomEffect);
        this.strokes.push(stroke);
        this.brushEffectLoadList.add(this.brushEffectLoad);
        AddBrushBitmap();
    }

    public void ActionMoveTouch(float x, float y) {
        GetRandomEffect getRandomEffect = new GetRandomEffect(x, y, this.brushEffectLoad);
        this.pendingEffects.add(getRandomEffect);
        // A move with no stroke started is still drawn but isn't kept for UndoBrush to replay.
        if (!this.strokes.isEmpty()) {
            this.strokes.peek().add(getRandomEffect);
        }
        AddBrushBitmap();
    }

    public void UndoBrush() {
        if (!this.strokes.isEmpty()) {
            // oncanvas always draws with this.brushEffectLoad. Each stroke's brush is therefore
            // swapped in while that stroke replays, and the active brush is restored at the end.
            BrushEffectLoad activeBrushEffectLoad = this.brushEffectLoad;
            this.strokes.pop();
            this.brushEffectLoadList.remove(this.brushEffectLoadList.size() - 1);
            Canvas canvas = new Canvas(this.bitmap);
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            // Maps view coordinates to bitmap pixels: a 1000 pixel wide bitmap in a 500 pixel wide
            // view gives 2.0, so a touch at x 100 draws at 200.
            float width = (float) canvas.getWidth() / getWidth();
            float height = (float) canvas.getHeight() / getHeight();
            int i = 0;
            // A Stack iterates from bottom to top, so strokes replay oldest first and later stamps
            // overlap earlier ones just as when they were first drawn.
            for (List<GetRandomEffect> stroke : this.strokes) {
                BrushEffectLoad strokeBrushEffectLoad = this.brushEffectLoadList.get(i);
                if (strokeBrushEffectLoad != null) {
                    setBrushResFoundMap(strokeBrushEffectLoad);
                }
                for (GetRandomEffect getRandomEffect : stroke) {
                    oncanvas(canvas, getRandomEffect, width, height);
                }
                i++;
            }
            setBrushResFoundMap(activeBrushEffectLoad);
            setImageBitmap(this.bitmap);
        }
    }

    public void AddBrushBitmap() {
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            Canvas canvas = new Canvas(this.bitmap);
            Iterator<GetRandomEffect> iterator = this.pendingEffects.iterator();
            float width = (float) canvas.getWidth() / getWidth();
            float height = (float) canvas.getHeight() / getHeight();
            // Only the oldest pending stamp is drawn and removed per call. Each caller adds one
            // stamp just before calling, so the queue is normally empty afterwards. If the bitmap
            // is missing, stamps wait in the queue and are drawn one per later call.
            if (iterator.hasNext()) {
                oncanvas(canvas, iterator.next(), width, height);
                iterator.remove();
            }
            setImageBitmap(this.bitmap);
        }
    }

    public void oncanvas(Canvas canvas, GetRandomEffect getRandomEffect, float scaleX, float scaleY) {
        // Draws with the view's current brush, not necessarily the brush the stamp was made with.
        // Position, color, cell, angle and mirror come from the stamp.
        this.brushEffectLoad.onCanvas(canvas, getRandomEffect.x * scaleX, getRandomEffect.y * scaleY, getRandomEffect.color, getRandomEffect.cell, getRandomEffect.angle, getRandomEffect.mirror);
    }

    public Bitmap getScreenBitmap() {
        return this.bitmap;
    }

    public void RecycleBitmapAndCLoseTouch() {
        if (this.brushEffectLoad != null) {
            this.brushEffectLoad.releaseBitmaps();
        }
        // The bitmap is freed only when no strokes are recorded; otherwise the drawing stays
        // available, for example through getScreenBitmap.
        if (this.strokes.isEmpty()) {
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                this.bitmap.recycle();
                this.bitmap = null;
            }
            setImageBitmap(this.bitmap);
        }
        ontouchoverlayWhenBrushView = true;
    }

    public void initBrush(String pattern, Context context) {
        this.context = context;
        // pattern is stored before loading because setBrushResFoundMap passes it to loadBitmap.
        this.pattern = pattern;
        if (this.brushEffectLoad == null) {
            // With no brush set, falls back to brush 0 from LoadBrush.
            this.brushEffectLoad = LoadBrush.loadBrushInstance(getContext()).loadBrushInstance(0);
        }
        setBrushResFoundMap(this.brushEffectLoad);
        ontouchoverlayWhenBrushView = false;
    }

    public void setScreenScale(float screenScale) {
    }

    public float getScreenScale() {
        return this.screenScale;
    }

    public void ClearAllBrushes() {
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            // CLEAR mode ignores the color and makes every pixel transparent.
            new Canvas(this.bitmap).drawColor(Color.GREEN, PorterDuff.Mode.CLEAR);
            setImageBitmap(this.bitmap);
        }
        // Both lists are cleared together so their indexes stay aligned, which leaves UndoBrush
        // nothing to undo.
        this.brushEffectLoadList.clear();
        this.strokes.clear();
    }
}
