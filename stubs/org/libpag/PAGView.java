// Stand-in for org.libpag.PAGView (libpag: its renderer is a native library for Android CPUs only, so it can't run on the JVM).
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A view that plays a PAG file. Nothing is drawn: play runs through start and, for a finite repeat count, end. */
public class PAGView extends View {

    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);

        void onAnimationUpdate(PAGView view);
    }

    private final List<PAGViewListener> listeners = new ArrayList<>();
    private PAGFile composition;
    private int repeatCount;
    private double progress;
    private boolean playing;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setComposition(PAGFile file) {
        composition = file;
        progress = 0;
    }

    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    public void addListener(PAGViewListener listener) {
        listeners.add(listener);
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double value) {
        progress = value;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Starts when a file is set; repeat count 0 or less plays on until stopped. */
    public void play() {
        if (composition == null || playing) {
            return;
        }
        playing = true;
        for (PAGViewListener l : new ArrayList<>(listeners)) {
            l.onAnimationStart(this);
        }
        if (repeatCount > 0) {
            post(() -> {
                if (!playing) {
                    return;
                }
                playing = false;
                progress = 1;
                for (PAGViewListener l : new ArrayList<>(listeners)) {
                    l.onAnimationEnd(this);
                }
            });
        }
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        if (playing) {
            playing = false;
            for (PAGViewListener l : new ArrayList<>(listeners)) {
                l.onAnimationCancel(this);
            }
        }
    }
}
