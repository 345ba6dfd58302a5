/*
 * Robolectric test that follows the launcher flow: it clicks Start, checks that the started intent
 * names MainActivity, then builds MainActivity from that same intent and checks that
 * fragment_container holds a visible TextFragment.
 */
package com.veldara.art.photo.and.filter.on.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.veldara.art.photo.and.filter.on.text.activity.MainActivity;
import com.veldara.art.photo.and.filter.on.text.activity.StartActivity;
import com.veldara.art.photo.and.filter.on.text.fragment.TextFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /** The launcher's Start button opens the editor, which shows the text tab. */
    @Test
    public void startOpensEditorOnTextTab() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btnStart).performClick();
        // Robolectric records started activities instead of launching them, so the intent is read
        // back from the activity's shadow.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity editor = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs pending main-looper tasks, so fragment transactions posted during setup finish
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = editor.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof TextFragment);
        assertTrue(shown.isVisible());
    }
}
