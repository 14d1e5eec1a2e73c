// Stand-in for com.app.hubert.guide.model.HighlightOptions (NewbieGuide, not on Maven Central).
package com.app.hubert.guide.model;

import android.view.View;

import com.app.hubert.guide.listener.OnHighlightDrewListener;

/** What goes with a highlight: a click listener, a drawing over it and a guide placed beside it. */
public class HighlightOptions {

    private View.OnClickListener onClickListener;
    private OnHighlightDrewListener onHighlightDrewListener;
    private RelativeGuide relativeGuide;

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public OnHighlightDrewListener getOnHighlightDrewListener() {
        return onHighlightDrewListener;
    }

    public RelativeGuide getRelativeGuide() {
        return relativeGuide;
    }

    public static class Builder {
        private final HighlightOptions options = new HighlightOptions();

        public Builder setOnClickListener(View.OnClickListener listener) {
            options.onClickListener = listener;
            return this;
        }

        public Builder setOnHighlightDrewListener(OnHighlightDrewListener listener) {
            options.onHighlightDrewListener = listener;
            return this;
        }

        public Builder setRelativeGuide(RelativeGuide guide) {
            options.relativeGuide = guide;
            return this;
        }

        public HighlightOptions build() {
            return options;
        }
    }
}
