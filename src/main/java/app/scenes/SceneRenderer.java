/*
 * Turns one drawable resource into a GL texture and draws it every frame, darkened by a
 * FadeAnimator. onSurfaceCreated must run first: it decodes the image, paints the title and
 * subtitle onto it, uploads it, links the shader program and creates the animator. onDrawFrame
 * then steps the animator by the real elapsed time and draws the quad with the animator's alpha as
 * uAlpha.
 */
package app.scenes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.SystemClock;

import com.fenletor.baseopengl2.MainActivity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import scenes.ImageLoader;

/**
 * Draws the scene's image, with its title and subtitle written on it, as a full-screen quad that
 * the animator's alpha darkens.
 */
public final class SceneRenderer implements GLSurfaceView.Renderer {
    private static final String VERTEX_SHADER =
            "attribute vec2 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  vTexCoord = aTexCoord;\n"
            + "  gl_Position = vec4(aPosition, 0.0, 1.0);\n"
            + "}\n";
    /**
     * Scales the texture colour by 1 - uAlpha, so alpha 1 gives black and alpha 0 gives the full
     * image; the output alpha stays 1.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "uniform sampler2D uTexture;\n"
            + "uniform float uAlpha;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_FragColor = vec4(texture2D(uTexture, vTexCoord).rgb * (1.0 - uAlpha), 1.0);\n"
            + "}\n";
    // x, y, u, v for a strip of two triangles covering the screen.
    private static final float[] QUAD = {
            -1f, -1f, 0f, 1f,
            1f, -1f, 1f, 1f,
            -1f, 1f, 0f, 0f,
            1f, 1f, 1f, 0f,
    };

    public final int imageRes;
    public final MainActivity activity;
    public final String title;
    public final String subtitle;
    /**
     * Null until onSurfaceCreated builds it, and onDrawFrame dereferences it.
     */
    public FadeAnimator animator;

    /**
     * A direct, native-order buffer of the 16 quad floats, as glVertexAttribPointer needs. put
     * leaves its position at the end, so attribute() sets the position before each use.
     */
    private final FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);
    private int program;
    private int texture;
    /**
     * The uptime of the previous frame, so that each step gets the ms since then.
     */
    private long lastFrame;

    public SceneRenderer(int imageRes, MainActivity activity, String title, String subtitle) {
        this.imageRes = imageRes;
        this.activity = activity;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The copy is a mutable ARGB_8888 bitmap, because a Canvas can only draw on a mutable
        // bitmap.
        Bitmap image = ImageLoader.load(activity.resources, imageRes, activity.imageOptions)
                .copy(Bitmap.Config.ARGB_8888, true);
        writeTitles(image);

        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        texture = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, image, 0);
        // The pixels now live in the texture, so the bitmap is freed.
        image.recycle();

        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);

        animator = new FadeAnimator();
        // Because the count starts at surface creation, the first frame steps the fade only by the
        // time since then.
        lastFrame = SystemClock.uptimeMillis();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long now = SystemClock.uptimeMillis();
        // Stepping by elapsed time keeps a fade the same length whatever the frame rate.
        animator.step(now - lastFrame);
        lastFrame = now;

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // Sampler 0 matches the GL_TEXTURE0 unit bound above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uAlpha"), animator.alpha);
        attribute("aPosition", 0);
        attribute("aTexCoord", 2);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Draws both lines centred horizontally, with text size and baseline scaled to the image
     * height; e.g. an image 720 px tall gets a 120 px title at y 324 and a 60 px subtitle at y
     * 468.
     */
    private void writeTitles(Bitmap image) {
        Canvas canvas = new Canvas(image);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font.data"));
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(4f, 2f, 2f, Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        float x = image.getWidth() / 2f;
        paint.setTextSize(image.getHeight() / 6f);
        canvas.drawText(title, x, image.getHeight() * 0.45f, paint);
        paint.setTextSize(image.getHeight() / 12f);
        canvas.drawText(subtitle, x, image.getHeight() * 0.65f, paint);
    }

    /**
     * offset counts floats: 0 picks x, y and 2 picks u, v. The 16-byte stride skips the other pair
     * in each 4-float vertex.
     */
    private void attribute(String name, int offset) {
        int location = GLES20.glGetAttribLocation(program, name);
        quad.position(offset);
        GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(location);
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
