/*
 * Checks the sticker tab of MainActivity: picking a picture from the love category, a fragment
 * rebuilt with its no-argument constructor, and locking. It reuses TextTabTest's static activity
 * and helpers. pickLove builds the activity, adds the first love picture and keeps a reference
 * colour from that asset. loveAt compares that colour with pixels rendered from the static
 * MainActivity.stickerView.
 */
package com.veldara.art.photo.and.filter.on.text;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;

import com.veldara.art.photo.and.filter.on.text.activity.MainActivity;
import com.veldara.art.photo.and.filter.on.text.fragment.StickerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static android.Manifest.permission.*;
import static com.veldara.art.photo.and.filter.on.text.TextTabTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTabTest {
    /**
     * Colour of the first love asset at pixel (48, 48), read in pickLove.
     */
    int love;

    @Before
    public void pickLove() throws Exception {
        // open sets TextTabTest's static activity, which the statically imported click and a then
        // use.
        new TextTabTest().open();
        click(R.id.txtSticker);
        click(R.id.btnLove);
        Dialog d = ShadowDialog.getLatestDialog();
        ((GridView) d.findViewById(R.id.GridLove)).performItemClick(null, 0, 0);
        assertFalse(d.isShowing());
        love = BitmapFactory.decodeStream(a.getAssets().open("Love/" + a.getAssets().list("Love")[0])).getPixel(48, 48);
    }

    /**
     * Renders the sticker view and tests the pixel dx to the right of its centre: it must be
     * opaque, with red and green together within 19 of the reference; blue is not compared.
     */
    boolean loveAt(int dx) {
        View v = MainActivity.stickerView;
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        int p = b.getPixel(v.getWidth() / 2 + dx, v.getHeight() / 2);
        return Color.alpha(p) == 255 && Math.abs(Color.red(p) - Color.red(love)) + Math.abs(Color.green(p) - Color.green(love)) < 20;
    }

    /** A pick from a category adds its picture as a sticker drawn at the centre, closing the grid. */
    @Test
    public void pickAddsDrawnSticker() {
        assertTrue(loveAt(0));
        assertFalse(loveAt(60));
    }

    /** Rebuilt by the system (no-argument constructor), a category still opens its grid. */
    @Test
    public void rebuiltByTheSystem() {
        StickerFragment f = new StickerFragment();
        a.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, f).commitNow();
        f.getView().findViewById(R.id.btnLove).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A locked sticker view keeps the sticker still; once saving unlocks it, a drag moves it. */
    @Test
    public void lockedStickerDoesNotMove() {
        float[] c = centre(MainActivity.stickerView);
        assertTrue(loveAt(0));
        MainActivity.stickerView.setLocked(true);
        // While locked, the view returns false for touches, so the sticker stays put.
        drag(c, 60, 0);
        assertTrue(loveAt(0));
        shadowOf(a.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // Here Save is what unlocks the view; the storage permissions let it run.
        click(R.id.btnSave);
        drag(c, 60, 0);
        assertTrue(loveAt(60));
        assertFalse(loveAt(0));
    }
}
