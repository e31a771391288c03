/*
 * Drives a timed show by polling. Each run takes at most one due event from the activity's event
 * list, where "due" is measured in milliseconds since activity.startTime, and stores it as
 * activity.currentEvent. The event's type code then picks the action: a screen shake with a white
 * flash, the first image, one of eight scene tasks or an exit task posted to the UI thread, text
 * in one of three fixed text views, or a floating outlined caption placed by the event's
 * percentages. The dispatcher then reposts itself 1 ms later, so polling continues only while the
 * media player's position is below its duration.
 */
package com.fenletor.baseopengl2;

import app.scenes.DelayedExitTask;
import scenes.DpUtils;
import app.scenes.FadeOutListener;
import scenes.ImageLoader;
import app.scenes.Scene1Task;
import app.scenes.Scene2Task;
import app.scenes.Scene3Task;
import app.scenes.Scene4Task;
import app.scenes.Scene5Task;
import app.scenes.Scene6Task;
import app.scenes.Scene7Task;
import app.scenes.Scene8Task;
import app.scenes.TextAnimationListener;
import strings.StringDecoder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenletor.demoeuskal2024.R;

/**
 * Holds no state of its own: the event list, start time, current event and scene index all live on
 * the activity and are read or changed here.
 */
public final class EventDispatcher implements Runnable {
    public final Handler handler;
    public final MainActivity activity;

    public EventDispatcher(MainActivity activity, Handler handler){
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Once playback reaches its duration, nothing is handled and the repost below is skipped,
        // so the polling loop stops unless it is posted again from elsewhere.
        if( activity.mediaPlayer.getDuration() > activity.mediaPlayer.getCurrentPosition() ){

            MainActivity.Event dueEvent=null;

            // Take the first pending event whose time has been reached
            for( int i=0; i < activity.events.size(); i++ ){
                // Events are checked in list order, not by time, so if two are due the earlier
                // list entry wins and the other waits for the next tick. Breaking right after the
                // removal keeps the index loop valid once the list shrinks.
                if( ( System.currentTimeMillis() - activity.startTime ) >= activity.events.get(i).time ){
                    dueEvent = activity.events.get(i);
                    activity.events.remove(i);
                    break;
                }
            }

            // Set to null on ticks with nothing due, so it holds an event only on the tick that
            // handles it.
            activity.currentEvent = dueEvent;

            if( activity.currentEvent != null ){

                switch( activity.currentEvent.type ){

                    case 1000:
                        // Shakes the main container, then fades a white overlay from transparent
                        // to opaque over 200 ms; FadeOutListener receives that animation's
                        // callbacks.
                        activity.findViewById(R.id.fragcontenedor).startAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.shake_small));

                        final LinearLayout flash=activity.findViewById(R.id.LayoutFlas);

                        flash.setBackgroundColor(Color.WHITE);

                        flash.setAlpha(0.0f);
                        flash.setVisibility(android.view.View.VISIBLE);
                        flash.animate()
                                .alpha(1.0f)
                                .setDuration(200)
                                .setListener(new FadeOutListener(flash));

                        break;

                    case 1:
                        // Resets the scene index to 0 before the first image is shown.
                        activity.currentScene = 0;
                        StringDecoder.decode(7643838848364498806L);
                        activity.showImage(ImageLoader.load(activity.resources, R.drawable.image0, activity.imageOptions));
                        break;

                    case 2:
                        // Types 2 to 9 map to scene tasks 1 to 8, so type 5 runs Scene4Task; each
                        // task is posted to the UI thread rather than run inline.
                        activity.runOnUiThread(new Scene1Task(activity));
                        break;

                    case 3:
                        activity.runOnUiThread(new Scene2Task(activity));
                        break;

                    case 4:
                        activity.runOnUiThread(new Scene3Task(activity));
                        break;

                    case 5:
                        activity.runOnUiThread(new Scene4Task(activity));
                        break;

                    case 6:
                        activity.runOnUiThread(new Scene5Task(activity));
                        break;

                    case 7:
                        activity.runOnUiThread(new Scene6Task(activity));
                        break;

                    case 8:
                        activity.runOnUiThread(new Scene7Task(activity));
                        break;

                    case 9:
                        activity.runOnUiThread(new Scene8Task(activity));
                        break;

                    case 10:
                        activity.runOnUiThread(new DelayedExitTask(activity));
                        break;

                    case 3000:
                        // Types 3000, 3001 and 3002 differ only in which text view receives the
                        // event's text.
                        activity.showText(activity.currentEvent.text, activity.findViewById(R.id.textviewfinal));
                        break;

                    case 3001:
                        activity.showText(activity.currentEvent.text, activity.findViewById(R.id.textviewfinal2));
                        break;

                    case 3002:
                        activity.showText(activity.currentEvent.text, activity.findViewById(R.id.textviewfinal3));
                        break;
                        
                    case 2000:
                        StringDecoder.decode(7643980724019187574L);
                        StringDecoder.decode(7643980247277817718L);
                        // When the text is null or empty, the break inside the if is never
                        // reached, so control falls into the empty default and no caption appears.
                        boolean hasText = !(activity.currentEvent.text == null || activity.currentEvent.text.isEmpty());
                        if (hasText) {


                            MainActivity.Event event=this.activity.currentEvent;

                            String text = event.text;
                            RelativeLayout mainTextContainer = this.activity.findViewById(R.id.LayoutTexto);
                            TextViewOutline tv = new TextViewOutline(this.activity.context, null);
                            Typeface typeface = Typeface.createFromAsset(tv.getContext().getAssets(), "font.data");
                            tv.setTypeface(typeface, Typeface.NORMAL);
                            tv.setPadding(100, 100, 100, 100);

                            tv.setOutlineColor(Color.BLACK);
                            boolean isPhone =this.activity.context.getString(R.string.screen_type).contentEquals("phone");
                            // The outline width comes from DpUtils.toPx(5) when the screen_type
                            // resource is "phone" and from DpUtils.toPx(10) otherwise.
                            tv.setOutlineSize(DpUtils.toPx(this.activity.context, isPhone ? 5 : 10));

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);

                            tv.setLayoutParams(params);

                            int width = 0, height = 0;

                            DisplayMetrics metrics;
                            // If reading display metrics fails, width or height stays 0, which
                            // puts the caption's start point at the left or top edge.
                            try {
                                metrics = this.activity.context.getResources().getDisplayMetrics();
                                width = metrics.widthPixels;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                metrics = this.activity.context.getResources().getDisplayMetrics();
                                height = metrics.heightPixels;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Positions are whole-number percentages of the screen. For example,
                            // width 1080 with xPercent 25 gives 1080*25/100 = 270 px; integer
                            // division drops any remainder.
                            int xStart = width *(event.xPercent) /100;
                            int yStart = height *(event.yPercent) /100;

                            // Shifts the caption back from the start point. The x offset passed to
                            // DpUtils.toPx is text.length()*10/2 in integer math, so a 7-character
                            // text gives 35; the y offset is a fixed 30.
                            tv.setX(xStart - DpUtils.toPx(this.activity.context, text.length() * 10 / 2));
                            tv.setY(yStart - DpUtils.toPx(this.activity.context, 30.0f));
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
                            tv.setText(text);
                            tv.setTextColor(Color.WHITE);
                            tv.setAlpha(0.0f);

                            // Starts invisible at a fifth of normal size, so the animation below
                            // fades it in and grows it to ten times that size.
                            tv.setScaleX(0.2f);
                            tv.setScaleY(0.2f);

                            mainTextContainer.addView(tv);
                            // Both calls configure the view's single ViewPropertyAnimator, so the
                            // fade, scale and move run together. TextAnimationListener gets the
                            // animator's callbacks along with the start position.
                            tv.animate()
                                    .alpha(1.0f)
                                    .setDuration(1000);

                            tv.animate()
                                    .setDuration(5000)
                                    .scaleX(2f)
                                    .scaleY(2f)
                                    .translationX(xStart)
                                    .translationY(yStart +100)
                                    .setInterpolator(new LinearInterpolator())
                                    .setListener(new TextAnimationListener(tv, xStart, yStart));

                            break;
                        }

                    default:
                }
            }

            // The 1 ms repost keeps event timing close to the wall clock; a tick with nothing due
            // costs only the list scan.
            handler.postDelayed(this, 1);
        }
    }
}
