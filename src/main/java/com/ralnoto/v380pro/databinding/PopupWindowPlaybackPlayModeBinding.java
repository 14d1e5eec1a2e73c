/*
 * Binds the popup_window_playback_play_mode layout, exposing its two TextViews under a CardView
 * root. Both inflate overloads delegate to bind, which verifies the required views and throws on
 * the first missing id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class PopupWindowPlaybackPlayModeBinding implements ViewBinding {
    /**
     * Layout root; bind casts the given view to CardView, so a different top element fails with a
     * ClassCastException.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView tvAlarmRecord;

    @NonNull
    public final TextView tvMiniatureRecord;

    private PopupWindowPlaybackPlayModeBinding(@NonNull CardView rootView,
                                               @NonNull TextView tvAlarmRecord, @NonNull TextView tvMiniatureRecord) {
        this.rootView = rootView;
        this.tvAlarmRecord = tvAlarmRecord;
        this.tvMiniatureRecord = tvMiniatureRecord;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupWindowPlaybackPlayModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupWindowPlaybackPlayModeBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; false returns the CardView root itself. A true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.popup_window_playback_play_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupWindowPlaybackPlayModeBinding bind(@NonNull View rootView) {
        int id;
        // tv_alarm_record is checked before tv_miniature_record. If the first is missing, the
        // block is left immediately and the error names tv_alarm_record even when both are absent.
        missingId:
        {
            id = R.id.tv_alarm_record;
            TextView tvAlarmRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmRecord == null) {
                break missingId;
            }

            id = R.id.tv_miniature_record;
            TextView tvMiniatureRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvMiniatureRecord == null) {
                break missingId;
            }

            return new PopupWindowPlaybackPlayModeBinding((CardView) rootView, tvAlarmRecord,
                    tvMiniatureRecord);
        }
        // Turns the id left by the failed lookup into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
