// Stand-in for org.libpag.PAGImageView (libpag: its renderer is a native library for Android CPUs only, so it can't run on the JVM).
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A view that plays a PAG file as images. Nothing is drawn: play runs through start and, for a finite repeat count, end. */
public class PAGImageView extends View {

    public interface PAGImageViewListener {
        void onAnimationStart(PAGImageView view);

        void onAnimationEnd(PAGImageView view);

        void onAnimationCancel(PAGImageView view);

        void onAnimationRepeat(PAGImageView view);

        void onAnimationUpdate(PAGImageView view);
    }

    private final List<PAGImageViewListener> listeners = new ArrayList<>();
    private PAGFile composition;
    private String path;
    private int repeatCount;
    private int currentFrame;
    private boolean playing;

    public PAGImageView(Context context) {
        super(context);
    }

    public PAGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setComposition(PAGFile file) {
        composition = file;
        currentFrame = 0;
    }

    /** "assets://name" loads from the app's assets; false when the file can't be read. */
    public boolean setPath(String path) {
        this.path = path;
        PAGFile file = null;
        if (path != null) {
            file = path.startsWith("assets://")
                    ? PAGFile.Load(getContext().getAssets(), path.substring("assets://".length()))
                    : PAGFile.Load(path);
        }
        setComposition(file);
        return file != null;
    }

    /** The path last given to setPath, whether or not it could be read. */
    public String getPath() {
        return path;
    }

    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    public void setCurrentFrame(int frame) {
        currentFrame = frame;
    }

    public void addListener(PAGImageViewListener listener) {
        listeners.add(listener);
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Starts when a file is set; repeat count 0 or less plays on until paused. */
    public void play() {
        if (composition == null || playing) {
            return;
        }
        playing = true;
        for (PAGImageViewListener l : new ArrayList<>(listeners)) {
            l.onAnimationStart(this);
        }
        if (repeatCount > 0) {
            post(() -> {
                if (!playing) {
                    return;
                }
                playing = false;
                for (PAGImageViewListener l : new ArrayList<>(listeners)) {
                    l.onAnimationEnd(this);
                }
            });
        }
    }

    public void pause() {
        playing = false;
    }
}
