/*
 * Shows one scene as a GLSurfaceView drawn by a SceneRenderer built from the title, image and
 * subtitle given to newInstance; onCreate reads them back before onCreateView builds the renderer.
 * On creation the GL view appears, the activity background fades out and a retry loop sets the
 * renderer's fade once its animator exists. startFadeIn launches the chain that ends by setting
 * ready, which the scene tasks poll before swapping fragments.
 */
package app.scenes;

import android.app.Fragment;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fenletor.baseopengl2.MainActivity;
import com.fenletor.demoeuskal2024.R;

import strings.StringDecoder;

public final class SceneFragment extends Fragment {
    public MainActivity activity;
    public SceneRenderer renderer;
    public View rootView;
    public GLSurfaceView glView;

    public String title = StringDecoder.decode(7643979963809976182L);
    /**
     * Divisor for the GL surface size: a 1080 x 2400 display renders at 360 x 800, with integer
     * division dropping any remainder.
     */
    public final int scale = 3;
    public int imageRes = -1;
    public String subtitle = StringDecoder.decode(7643979959515008886L);
    /**
     * Set true only by ShowFlagStep at the end of the fade chain; each new fragment starts false.
     */
    public boolean ready = false;

    static {
        StringDecoder.decode(7643980633824874358L);
    }

    /**
     * These argument keys must match the ones onCreate reads; a fragment not built here has no
     * arguments, and getArguments() in onCreate returns null.
     */
    public static SceneFragment newInstance(String title, int imageRes, String subtitle) {
        SceneFragment fragment = new SceneFragment();
        Bundle args = new Bundle();
        args.putString(StringDecoder.decode(7643980066889191286L), title);
        args.putString(StringDecoder.decode(7643980036824420214L), subtitle);
        args.putInt(StringDecoder.decode(7643980105543896950L), imageRes);
        fragment.setArguments(args);
        return fragment;
    }

    public void startFadeIn() {
        // runOnUiThread keeps the chain on the UI thread, so each new Handler it creates binds to
        // the main looper.
        activity.runOnUiThread(new FadeInTask(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StringDecoder.decode(7643980178558340982L);
        title = getArguments().getString(StringDecoder.decode(7643980066889191286L), StringDecoder.decode(7643979697522003830L));
        imageRes = getArguments().getInt(StringDecoder.decode(7643980105543896950L), 0);
        subtitle = getArguments().getString(StringDecoder.decode(7643980036824420214L), StringDecoder.decode(7643979761946513270L));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StringDecoder.decode(7643979830665990006L);
        // The host must be MainActivity, or this cast throws.
        activity = (MainActivity)getActivity();
        rootView = inflater.inflate(R.layout.fragescena, container, false);

        glView = rootView.findViewById(R.id.LayoutGL);
        // GLSurfaceView requires the ES version and config chooser to be set before setRenderer
        // and the render mode after it; reordering these calls throws.
        glView.setEGLContextClientVersion(2);
        glView.setAlpha(0.0f);

        WindowManager wm = activity.getWindowManager();

        Display display = wm.getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);

        StringDecoder.decode(7643980500680888182L);
        final int width = size.x / scale;
        StringDecoder.decode(7643980582285266806L);
        final int height = size.y / scale;

        // Render at a reduced resolution and let the surface scale it up
        glView.getHolder().setFixedSize(width, height);
        // Drawing the surface above the window with 8 alpha bits, a 16-bit depth buffer and an
        // RGBA_8888 format lets the GL output be translucent over the views beneath.
        glView.setZOrderOnTop(true);
        glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        glView.getHolder().setFormat(PixelFormat.RGBA_8888);

        renderer = new SceneRenderer(imageRes, activity, title, subtitle);
        glView.setRenderer(renderer);

        glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        glView.setDebugFlags(GLSurfaceView.DEBUG_LOG_GL_CALLS);

        glView.setAlpha(1.0f);

        // The background fades out over 500 ms as the scene appears; FadeInStep later fades it
        // back to 1.
        activity.backgroundView.animate().alpha(0.0f).setDuration(500);

        // Retries until the renderer has created its animator
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // renderer is set above, but its animator may still be null when this first runs
                // at 10 ms, so it retries every 100 ms; the 4000 ms fade from alpha 1 mirrors
                // FadeInStep's 1500 ms fade from 0.
                if (renderer != null && renderer.animator != null) {
                    renderer.animator.durationMs = 4000;
                    renderer.animator.alpha = 1.0f;
                    renderer.animator.fadeOut = true;
                    renderer.animator.fadeIn = false;
                } else {
                    handler.postDelayed(this, 100);
                }
            }
        }, 10);

        glView.setOnClickListener(new SceneClickListener());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        StringDecoder.decode(7643980565105397622L);
    }

    @Override
    public void onStop() {
        super.onStop();
        StringDecoder.decode(7643980595170168694L);
    }
}
