/*
 * Binds the MQTT result screen: a RecyclerView plus an included top bar that is wrapped in its own
 * binding. inflate fills the layout, attaches it on request and calls bind, which throws on the
 * first of its two ids that it cannot find.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * MQTT 信息交流页的 ViewBinding。
 * <p>
 * 说明：
 * 1. 该 Binding 绑定自 `activity_mqtt_exchange_info.xml`，用于统一访问页面中的 RecyclerView 和顶部导航栏。
 */
public final class ActivityMqttExchangeInfoBinding implements ViewBinding {

    private final ConstraintLayout rootView; // 根布局（约束布局）

    public final RecyclerView rvMqttResult; // 消息列表 RV
    public final LayoutAlbumTopBarBinding topBar; // 顶部导航栏

    private ActivityMqttExchangeInfoBinding(
        ConstraintLayout rootView,
        RecyclerView rvMqttResult,
        LayoutAlbumTopBarBinding topBar
    ) {
        this.rootView = rootView;
        this.rvMqttResult = rvMqttResult;
        this.topBar = topBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityMqttExchangeInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMqttExchangeInfoBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflated unattached so that the layout root, not the parent, is handed to bind.
        View root = inflater.inflate(R.layout.activity_mqtt_exchange_info, parent, false);
        // Requires a non-null parent when attachToParent is true, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMqttExchangeInfoBinding bind(View rootView) {
        int id;

        missingId: {
            // The list is checked first, so when both views are absent the error names
            // rv_mqtt_result.
            id = R.id.rv_mqtt_result;
            RecyclerView rvMqttResult = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvMqttResult == null) {
                break missingId;
            }

            // 顶部导航栏复用 layout_album_top_bar.xml，并通过独立 Binding 访问。
            id = R.id.top_bar;
            View topBarView = ViewBindings.findChildViewById(rootView, id);
            if (topBarView == null) {
                break missingId;
            }
            // Wrapped only after the null check, so the nested binding never gets a null view.
            LayoutAlbumTopBarBinding topBar = LayoutAlbumTopBarBinding.bind(topBarView);

            // The root is cast to ConstraintLayout here; a root of another type throws
            // ClassCastException after both lookups have passed.
            return new ActivityMqttExchangeInfoBinding(
                (ConstraintLayout) rootView,
                rvMqttResult,
                topBar
            );
        }
        throw new NullPointerException(
            "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))
        );
    }
}
