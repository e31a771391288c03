/*
 * Sets up the demo on launch: it reads the titles and subtitles, fills the event timeline, starts
 * the music and stamps startTime, then posts an EventDispatcher to the main looper. The dispatcher
 * and the scene tasks read this activity's public fields. They call showImage, showText and
 * showFragment to change what is on screen.
 */
package com.fenletor.baseopengl2;

import app.scenes.SceneFragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.fenletor.demoeuskal2024.R;

/**
 * Plays the music and hands the timeline of events to an EventDispatcher on the main thread.
 */
public class MainActivity extends Activity {
    /**
     * The scene number last set by a scene task, e.g. 8 by Scene8Task and 10 at the exit.
     */
    public int currentScene;

    public String title1, title2, title3, title4, title5, title6, title7, title8;
    public String subtitle1, subtitle2, subtitle3, subtitle4, subtitle6, subtitle7;

    public ImageView backgroundView;
    public MediaPlayer mediaPlayer;

    /**
     * The dispatcher takes rows from the front, one per tick, so a row is only reached after every
     * row before it.
     */
    public ArrayList<Event> events = new ArrayList<>();
    /**
     * The wall-clock ms when the music started; an event is due once its time in ms has passed
     * since then.
     */
    public long startTime;
    public Event currentEvent;

    public Context context;
    public Resources resources;
    public BitmapFactory.Options imageOptions;

    /** One row of the timeline: at time ms after the start, the dispatcher runs type. */
    public static class Event {
        public int time;
        public int type;
        public String text;
        /**
         * Where a floating word goes, as percents of the screen's width and height; 0 for the
         * other types.
         */
        public int xPercent;
        public int yPercent;

        public Event(int time, int type, String text, int xPercent, int yPercent) {
            this.time = time;
            this.type = type;
            this.text = text;
            this.xPercent = xPercent;
            this.yPercent = yPercent;
        }
    }

    // 1: scene 0; 2 to 9: scenes 1 to 8; 1000: flash; 2000: floating word; 3000 to 3002: closing
    // texts; 10: exit, 36 s later.
    private void addEvents() {
        events.add(new Event(500, 1, "", 0, 0));
        events.add(new Event(4000, 2, "", 0, 0));
        events.add(new Event(9000, 1000, "", 0, 0));
        // xPercent 30 and yPercent 40 put the word's middle at 30% across and its top 30 dp above
        // the point 40% down.
        events.add(new Event(11000, 2000, "Light", 30, 40));
        events.add(new Event(16000, 3, "", 0, 0));
        events.add(new Event(22000, 2000, "Colour", 70, 60));
        events.add(new Event(28000, 4, "", 0, 0));
        events.add(new Event(33000, 1000, "", 0, 0));
        events.add(new Event(40000, 5, "", 0, 0));
        events.add(new Event(46000, 2000, "Sound", 50, 30));
        events.add(new Event(52000, 6, "", 0, 0));
        events.add(new Event(57000, 1000, "", 0, 0));
        events.add(new Event(64000, 7, "", 0, 0));
        events.add(new Event(70000, 2000, "Motion", 40, 70));
        events.add(new Event(76000, 8, "", 0, 0));
        events.add(new Event(81000, 1000, "", 0, 0));
        events.add(new Event(88000, 9, "", 0, 0));
        events.add(new Event(94000, 3000, "Thanks for watching", 0, 0));
        events.add(new Event(96000, 3001, "Music, code and art", 0, 0));
        events.add(new Event(98000, 3002, "See you next time", 0, 0));
        events.add(new Event(100000, 10, "", 0, 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        context = this;
        resources = getResources();
        // One Options object is shared by every decode through ImageLoader.
        imageOptions = new BitmapFactory.Options();
        backgroundView = findViewById(R.id.backgroundView);

        title1 = getString(R.string.title1);
        title2 = getString(R.string.title2);
        title3 = getString(R.string.title3);
        title4 = getString(R.string.title4);
        title5 = getString(R.string.title5);
        title6 = getString(R.string.title6);
        title7 = getString(R.string.title7);
        title8 = getString(R.string.title8);
        subtitle1 = getString(R.string.subtitle1);
        subtitle2 = getString(R.string.subtitle2);
        subtitle3 = getString(R.string.subtitle3);
        subtitle4 = getString(R.string.subtitle4);
        subtitle6 = getString(R.string.subtitle6);
        subtitle7 = getString(R.string.subtitle7);

        addEvents();

        // MediaPlayer.create prepares the player, so start can follow at once. startTime is taken
        // right after it, so the event times line up with the music.
        mediaPlayer = MediaPlayer.create(this, R.raw.music);
        mediaPlayer.start();
        startTime = System.currentTimeMillis();

        Handler handler = new Handler();
        // post only queues the dispatcher, so it first runs after onCreate has returned and all
        // the events are in place.
        handler.post(new EventDispatcher(this, handler));
    }

    public void showImage(Bitmap bitmap) {
        backgroundView.setImageBitmap(bitmap);
    }

    public void showText(String text, TextView view) {
        view.setText(text);
    }

    public void showFragment(SceneFragment fragment) {
        // Replacing drops whatever scene fragment was shown. commit is asynchronous, so the new
        // fragment is in place only once the main looper runs the transaction.
        getFragmentManager().beginTransaction().replace(R.id.fragcontenedor, fragment).commit();
    }
}
