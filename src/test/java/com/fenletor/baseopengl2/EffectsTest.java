/*
 * Robolectric tests of the on-screen effects, each opening the activity through PlayDemo and
 * firing one event type. They cover the flash's white overlay and its timing, where the floating
 * word is placed and when it is removed, and TextViewOutline's paint after a draw.
 */
package com.fenletor.baseopengl2;

import static com.fenletor.baseopengl2.PlayDemo.fire;
import static com.fenletor.baseopengl2.PlayDemo.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenletor.demoeuskal2024.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import scenes.DpUtils;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    @Test
    public void flashShakesTheFrameFadesInAndOutOnWhiteThenIsGone() {
        MainActivity activity = PlayDemo.open();
        LinearLayout flash = activity.findViewById(R.id.LayoutFlas);
        // Type 1000 starts an animation on the scene container along with the flash.
        fire(activity, 1000);
        assertNotNull(activity.findViewById(R.id.fragcontenedor).getAnimation());
        assertEquals(View.VISIBLE, flash.getVisibility());
        assertEquals(Color.WHITE, ((ColorDrawable) flash.getBackground()).getColor());

        // The timeline within the test's bounds: partly visible at 150 ms, above 0.9 at 300 ms,
        // fading at 400 ms and gone by 700 ms.
        idle(150);
        float fadingIn = flash.getAlpha();
        assertTrue(fadingIn > 0f && fadingIn < 1f);
        idle(150);
        float shown = flash.getAlpha();
        assertTrue(shown > 0.9f);
        idle(100);
        assertTrue(flash.getAlpha() > 0f && flash.getAlpha() < shown);
        assertEquals(View.VISIBLE, flash.getVisibility());
        idle(300);
        assertEquals(View.GONE, flash.getVisibility());
    }

    @Test
    public void floatingWordIsPlacedFromItsPercentsThenRemovedAndEmptyTextAddsNothing() {
        MainActivity activity = PlayDemo.open();
        RelativeLayout texts = activity.findViewById(R.id.LayoutTexto);
        MainActivity.Event word = fire(activity, 2000);
        assertEquals(1, texts.getChildCount());
        TextViewOutline view = (TextViewOutline) texts.getChildAt(0);
        assertEquals(word.text, view.getText().toString());
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // Half the word's width, at 10 dp a character, with integer halving; e.g. a 5-letter word
        // gives 25 dp.
        int halfWidth = DpUtils.toPx(activity, word.text.length() * 10 / 2);
        assertEquals(screen.widthPixels * word.xPercent / 100 - halfWidth, view.getX(), 0.5f);
        // The word's top sits 30 dp above yPercent of the screen height, and x puts its middle at
        // xPercent of the width.
        assertEquals(screen.heightPixels * word.yPercent / 100 - DpUtils.toPx(activity, 30), view.getY(), 0.5f);

        // The word is removed between 9.5 s and 10.5 s after it appears.
        idle(9500);
        assertEquals(1, texts.getChildCount());
        idle(1000);
        assertEquals(0, texts.getChildCount());

        // Empties the text of the next type-2000 row; firing that row must then add no view.
        activity.events.stream().filter(event -> event.type == 2000).findFirst().get().text = "";
        fire(activity, 2000);
        assertEquals(0, texts.getChildCount());
    }

    @Test
    public void outlineLeavesTheFillPassStateAfterDrawing() {
        MainActivity activity = PlayDemo.open();
        TextViewOutline view = activity.findViewById(R.id.textviewfinal);
        view.setText("Outline");
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 300, view.getMeasuredHeight());
        view.draw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));

        assertEquals(Color.WHITE, view.getCurrentTextColor());
        assertEquals(Paint.Style.FILL, view.getPaint().getStyle());
        assertNull(view.getPaint().getMaskFilter());
        assertEquals(view.shadowRadius, view.getShadowRadius(), 0f);
    }
}
