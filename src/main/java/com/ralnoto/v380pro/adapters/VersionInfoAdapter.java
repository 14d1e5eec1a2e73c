/*
 * Lists version entries, each with a version, a date and a collapsible body that shows the
 * description lines through a nested VersionDescriptionAdapter. The set of expanded entries lives
 * in the adapter rather than in the views, so every bind restores each row's state. Tapping the
 * icon or the title row toggles the entry and animates the change.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.VersionInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VersionInfoAdapter extends BaseQuickAdapter<VersionInfo, BaseViewHolder> {
    private static final long EXPAND_ANIMATION_DURATION_MS = 350L;

    /**
     * Remembers which entries are expanded across view recycling; membership depends on
     * VersionInfo's equals and hashCode.
     */
    private final Set<VersionInfo> expandedItems = new HashSet<>();
    private Context mContext;

    public VersionInfoAdapter(List<VersionInfo> data, Context context) {
        super(R.layout.item_version_info, data);
        this.mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VersionInfo item) {
        TextView tvVersion = helper.getView(R.id.tv_version);
        TextView tvDate = helper.getView(R.id.tv_date);
        ConstraintLayout constraintLayout = helper.getView(R.id.cl_version_title);
        tvVersion.setText(item.getVersion());
        tvDate.setText(item.getDate());

        String description = item.getDescription();
        String[] split = description.split("\n");
        // Splits the description on newlines, and the loop below removes empty strings one per
        // pass until none are left, so "a\n\nb" gives ["a", "b"].
        List<String> list = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            String s = split[i];
            list.add(s);
        }
        // drop empty lines
        while (list.remove("")) {
        }
        ImageView ivIcon = helper.getView(R.id.iv_version_icon);
        View div = helper.getView(R.id.div);
        RecyclerView content = helper.getView(R.id.lv_base_content);
        // A new layout manager and a new nested adapter in message style are made on every bind,
        // so the body always matches the bound item.
        content.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        VersionDescriptionAdapter adapter = new VersionDescriptionAdapter(list, true);
        content.setAdapter(adapter);

        // Sets the visibility straight from the stored state with no animation, since this holder
        // may have shown a different entry.
        boolean isExpanded = expandedItems.contains(item);
        div.setVisibility(isExpanded ? View.VISIBLE : View.INVISIBLE);
        content.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        // Stops any rotation still running from an earlier toggle before setting the angle, so a
        // recycled icon ends up at 0 or 180 degrees instead of a mid-animation value.
        ivIcon.animate().cancel();
        ivIcon.setSelected(false);
        ivIcon.setRotation(isExpanded ? 180f : 0f);

        View.OnClickListener toggleListener = v -> {
            // Reads the state at tap time rather than using isExpanded from bind time, so repeated
            // taps on the same holder keep alternating.
            boolean currentlyExpanded = expandedItems.contains(item);
            if (!currentlyExpanded) {
                expandedItems.add(item);
            } else {
                expandedItems.remove(item);
            }

            // Animates within the RecyclerView when the parent is a ViewGroup, so the rows below
            // slide along with the resize; if not, only the row itself is animated.
            ViewParent expandContainer = helper.itemView.getParent();
            ViewGroup container = expandContainer instanceof ViewGroup
                    ? (ViewGroup) expandContainer
                    : (ViewGroup) helper.itemView;
            TransitionSet transitionSet = new TransitionSet()
                    .setOrdering(TransitionSet.ORDERING_TOGETHER)
                    .addTransition(new ChangeBounds())
                    .addTransition(new Fade())
                    .setDuration(EXPAND_ANIMATION_DURATION_MS)
                    .setInterpolator(new AccelerateDecelerateInterpolator());
            // Must run before the visibility changes below so the transition captures the starting
            // layout and animates to the new one.
            TransitionManager.beginDelayedTransition(container, transitionSet);

            // currentlyExpanded holds the state before the toggle, so each value here is the
            // opposite: a collapsed row becomes VISIBLE.
            div.setVisibility(currentlyExpanded ? View.INVISIBLE : View.VISIBLE);
            content.setVisibility(currentlyExpanded ? View.GONE : View.VISIBLE);

            ivIcon.animate()
                    .rotation(currentlyExpanded ? 0f : 180f)
                    .setDuration(EXPAND_ANIMATION_DURATION_MS)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .start();
        };

        // Both the icon and the title row share one listener, so a tap on either toggles the same
        // entry.
        ivIcon.setOnClickListener(toggleListener);
        constraintLayout.setOnClickListener(toggleListener);
    }
}
