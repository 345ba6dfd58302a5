/*
 * Exercises the text tab of MainActivity: adding name stickers, moving and scaling them with
 * touches, and editing their words, colour and font. The static activity and helpers (click,
 * touch, drag, centre) are also imported by StickerTabTest. Touches go to the activity's
 * dispatchTouchEvent in window coordinates, so they reach whichever view lies under them. Every
 * click or touch idles the main looper before the test reads dialogs or view state.
 */
package com.veldara.art.photo.and.filter.on.text;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.veldara.art.photo.and.filter.on.text.activity.MainActivity;
import com.veldara.art.photo.and.filter.on.text.custom.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTabTest {
    /**
     * Static so that other test classes can act on the same activity through these helpers.
     */
    static MainActivity a;

    @Before
    public void open() {
        // MainActivity.isSaveActive and Constant.tvSticker are static and would carry over between
        // tests, so both are reset before the activity is built.
        MainActivity.isSaveActive = false;
        Constant.tvSticker = null;
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Builds an event with one pointer per x,y pair, pointer ids equal to their indexes, times of
     * 0 and precision 1; an odd trailing value is dropped.
     */
    static MotionEvent ev(int action, float... xy) {
        int n = xy.length / 2;
        PointerProperties[] p = new PointerProperties[n];
        PointerCoords[] c = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new PointerProperties();
            p[i].id = i;
            c[i] = new PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        return obtain(0, 0, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static void touch(int action, float... xy) {
        a.dispatchTouchEvent(ev(action, xy));
        idle();
    }

    /**
     * Centre in window coordinates, the frame that touch events use.
     */
    static float[] centre(View v) {
        int[] l = new int[2];
        v.getLocationInWindow(l);
        return new float[]{l[0] + v.getWidth() / 2f, l[1] + v.getHeight() / 2f};
    }

    static void drag(float[] c, float dx, float dy) {
        touch(ACTION_DOWN, c[0], c[1]);
        touch(ACTION_MOVE, c[0] + dx, c[1] + dy);
        touch(ACTION_UP, c[0] + dx, c[1] + dy);
    }

    /** Each tap on Change name adds a centred "Your Name " sticker, the current one. */
    @Test
    public void changeNameAddsCentredSticker() {
        // Child count before the taps; the two taps add stickers at n and n + 1, and the later one
        // must be the current sticker.
        int n = MainActivity.FLMain.getChildCount();
        click(R.id.txtChangeName);
        click(R.id.llChangeName);
        TextView tv = Constant.tvSticker;
        assertSame(tv, MainActivity.FLMain.getChildAt(n + 1));
        assertEquals("Your Name ", tv.getText().toString());
        assertArrayEquals(centre(MainActivity.FLMain), centre(tv), 1);
    }

    /** One finger drags a text sticker (no text dialog), two fingers scale it. */
    @Test
    public void stickerMovesAndScales() {
        click(R.id.btnChangeName);
        TextView tv = Constant.tvSticker;
        float[] c = centre(tv);
        // The centre must follow the finger by 30 and 40, within a pixel.
        drag(c, 30, 40);
        assertArrayEquals(new float[]{c[0] + 30, c[1] + 40}, centre(tv), 1);
        // A drag must not open the words dialog.
        assertNull(ShadowDialog.getLatestDialog());
        c = centre(tv);
        touch(ACTION_DOWN, c[0] - 20, c[1]);
        // The second pointer, index 1, goes down so the fingers sit 20 on each side of the centre,
        // 40 apart.
        touch(ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, c[0] - 20, c[1], c[0] + 20, c[1]);
        touch(ACTION_MOVE, c[0] - 40, c[1], c[0] + 40, c[1]);
        touch(ACTION_MOVE, c[0] - 40, c[1], c[0] + 40, c[1]);
        // The fingers end 80 apart, twice the starting span, so the expected scale is 2.
        assertEquals(2f, tv.getScaleY(), 0.01f);
    }

    /** A tap opens the words dialog: OK sets them keeping colour and font; Cancel keeps the old. */
    @Test
    public void tapChangesWords() {
        click(R.id.txtChangeName);
        TextView tv = Constant.tvSticker;
        tv.setTextColor(Color.BLUE);
        tv.setTypeface(Typeface.MONOSPACE);
        for (int id : new int[]{R.id.btnYes, R.id.btnNo}) {
            // A drag of zero length counts as a tap and opens the words dialog.
            drag(centre(tv), 0, 0);
            Dialog d = ShadowDialog.getLatestDialog();
            EditText edit = d.findViewById(R.id.edtTextHello);
            // The first pass (Yes) shows the default words; the second pass (No) shows "Ana " from
            // the first pass, with the trailing space the sticker added.
            assertEquals(id == R.id.btnYes ? "Your Name " : "Ana ", edit.getText().toString());
            edit.setText("Ana");
            d.findViewById(id).performClick();
            assertFalse(d.isShowing());
        }
        // Cancel kept "Ana ", and changing the words left the colour and font as set.
        assertEquals("Ana ", tv.getText().toString());
        assertEquals(Color.BLUE, tv.getCurrentTextColor());
        assertSame(Typeface.MONOSPACE, tv.getTypeface());
    }

    /** Colour OK gives the sticker the colour set in the picker; Cancel greys the label. */
    @Test
    public void colourPickerColoursSticker() {
        click(R.id.txtChangeName);
        click(R.id.btnTextColor);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        View square = d.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // Touching the square's top-right corner sets full saturation and brightness; the sticker
        // is then expected to be pure red.
        square.dispatchTouchEvent(ev(ACTION_DOWN, square.getWidth(), 0));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        click(R.id.llTextColor);
        // Cancel on the second opening keeps the sticker red but greys the label.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Color.RED, Constant.tvSticker.getCurrentTextColor());
        assertEquals(a.getColor(R.color.darker_gray), ((TextView) a.findViewById(R.id.txtTextColor)).getCurrentTextColor());
    }

    GridView fonts() {
        click(R.id.txtFont);
        return ShadowDialog.getLatestDialog().findViewById(R.id.GridFontStyle);
    }

    /** The font grid shows each asset font in its face; a pick sets it on the sticker. */
    @Test
    public void fontPickSetsTypeface() throws Exception {
        click(R.id.txtChangeName);
        GridView g = fonts();
        // Each file in the Font assets folder must give one grid cell.
        assertEquals(a.getAssets().list("Font").length, g.getChildCount());
        TextView r0 = g.getChildAt(0).findViewById(R.id.txtFontStyle1), r1 = g.getChildAt(1).findViewById(R.id.txtFontStyle1);
        // Neighbouring cells render in different faces.
        assertNotSame(r0.getTypeface(), r1.getTypeface());
        // Picks position 1 with no view; the sticker must take the very Typeface object shown in
        // that cell.
        g.performItemClick(null, 1, 1);
        assertSame(r1.getTypeface(), Constant.tvSticker.getTypeface());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** With no sticker a font pick changes nothing and closes the grid. */
    @Test
    public void fontPickWithoutSticker() {
        // open cleared Constant.tvSticker, so there is no sticker for the pick to change.
        fonts().performItemClick(null, 0, 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // isSaveActive stays false after a pick with no sticker.
        assertFalse(MainActivity.isSaveActive);
    }
}
