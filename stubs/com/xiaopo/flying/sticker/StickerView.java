/*
 * Stand-in for the sticker library's StickerView: a small replacement, not the library.
 * It draws every added sticker (centred when first drawn, at its own size or scaled down to fit
 * the view) and lets one finger drag the touched sticker unless locked. A touch that hits no
 * sticker is not taken, so views below still get it. No rotate, zoom or delete.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {
    private final List<Sticker> stickers = new ArrayList<Sticker>();
    private boolean locked;
    private Sticker dragged;
    private int pointerId;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerView addSticker(Sticker sticker) {
        stickers.add(sticker);
        invalidate();
        return this;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        dragged = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        for (Sticker sticker : stickers) {
            if (!sticker.placed) {
                place(sticker);
            }
            sticker.drawable.setBounds(Math.round(sticker.bounds.left), Math.round(sticker.bounds.top),
                    Math.round(sticker.bounds.right), Math.round(sticker.bounds.bottom));
            sticker.drawable.draw(canvas);
        }
    }

    /**
     * Centres the sticker at its intrinsic size, scaled down to fit the view if larger.
     */
    private void place(Sticker sticker) {
        float width = sticker.drawable.getIntrinsicWidth();
        float height = sticker.drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            width = getWidth();
            height = getHeight();
        }
        float scale = Math.min(1f, Math.min(getWidth() / width, getHeight() / height));
        width *= scale;
        height *= scale;
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        sticker.bounds.set(left, top, left + width, top + height);
        sticker.placed = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    Sticker sticker = stickers.get(i);
                    if (sticker.placed && sticker.bounds.contains(event.getX(), event.getY())) {
                        dragged = sticker;
                        break;
                    }
                }
                if (dragged == null) {
                    return false;
                }
                pointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int index = event.findPointerIndex(pointerId);
                if (dragged != null && index >= 0) {
                    dragged.bounds.offset(event.getX(index) - lastX, event.getY(index) - lastY);
                    lastX = event.getX(index);
                    lastY = event.getY(index);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerId(event.getActionIndex()) == pointerId) {
                    dragged = null;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = null;
                return true;
            default:
                return true;
        }
    }
}
