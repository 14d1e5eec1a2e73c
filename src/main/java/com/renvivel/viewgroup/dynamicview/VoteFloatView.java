/*
 * Floating FlipFramelayout that shows a vote end card. setFloatAd re-attaches the view to
 * parentContainer3 with marginParams, binds the ad's end card, and wires a horizontal
 * RecyclerView, the close icon and an optional title bar. It then calls reset and notifies any
 * listener through onDisappear. bindVoteList sorts the vote items, builds a VoteAdapter with 4
 * columns in compact mode or 6 otherwise, and sends a report request when the option's name is
 * non-empty. Touch, gesture, show, hide and most other methods forward to NativeBridge with ids
 * from 1489 to 1515.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivel.mgutil.StringUtils;
import com.renvivel.mgutil.ViewUtils2;
import com.renvivel.netlib.base.JsonCallback;
import com.teltenix.R;
import com.teltenix.model.AdGroup2;
import com.teltenix.model.AdItem2;
import com.teltenix.model.VASTFloatAd;
import com.cyvenor.nativebridge.NativeBridge;
import com.cyvenor.mi.ad.DownloadUtils;
import com.cyvenor.mi.ad.RequestConfig2;

import java.util.List;

public class VoteFloatView extends FlipFramelayout {

    /**
     * Looked up in setFloatAd from R.id.listview; bindVoteList puts its new adapter on whatever
     * list this field holds at that moment.
     */
    private RecyclerView listView;
    /**
     * Parent that setFloatAd removes this view from and then adds it back to, with marginParams as
     * its layout params.
     */
    private ViewGroup parentContainer3;
    private ViewGroup.MarginLayoutParams marginParams;

    /**
     * Replaced on each bindVoteList call; setFloatAd puts the current value on the newly found
     * list, possibly null, which RecyclerView accepts.
     */
    private VoteAdapter voteAdapter;
    private CornerViewImp.CornerEventListener eventListener4;
    private TextView logBar;
    private ImageView closeIcon;
    /**
     * Set to true in setFloatAd once the list has a layout manager and an adapter.
     */
    private boolean initialized = false;
    private boolean fullScreen;

    /**
     * The touch listener is set to this before initView runs, so the view handles its own touches
     * from the start.
     */
    public VoteFloatView(Context context) {
        super(context);
        this.setOnTouchListener(this);
        initView(context);
    }

    public VoteFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(this);
        initView(context);
    }

    public VoteFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnTouchListener(this);
        initView(context);
    }

    static CornerViewImp.CornerEventListener access$21500(VoteFloatView view) {
        return (CornerViewImp.CornerEventListener) NativeBridge.mo(new Object[]{1489, view});
    }

    private void initView(Context context) {
        NativeBridge.mv(new Object[]{1490, this, context});
    }

    /**
     * As a field initializer this runs after super and before each constructor body, so the
     * detector already exists when setOnTouchListener and initView run; this view is also its
     * gesture listener.
     */
    GestureDetector gestureDetector4 = new GestureDetector(this);

    static void access$22200(VoteFloatView view, AdGroup2 ad, AdItem2 option, List votes) {
        NativeBridge.mv(new Object[]{1491, view, ad, option, votes});
    }

    /**
     * 绑定广告
     */
    private void bindAd(AdGroup2 ad) {
        NativeBridge.mv(new Object[]{1492, this, ad});
    }

    /**
     * Chooses the column count in bindVoteList: true gives 4 and false gives 6.
     */
    private boolean compactMode = false;

    /**
     * ad may be null, but option may not, because option.getName() is called without a check.
     * Example: with compactMode false and three items, the list is sorted and then shown through a
     * VoteAdapter built with 6 columns.
     */
    private void bindVoteList(AdGroup2 ad, AdItem2 option, List<AdItem2> votes) {
        if (ad != null) {
            ad.setEnabled(true);
        }
        // The return value is ignored, so any ordering has to happen in place on votes before the
        // adapter receives that same list.
        AdItem2.sortItems(votes);
        if (compactMode) {
            voteAdapter = new VoteAdapter(votes, getContext(), 4);
        } else {
            voteAdapter = new VoteAdapter(votes, getContext(), 6);
        }
        listView.setAdapter(voteAdapter);

        // The report is sent only when the name is non-empty, and that name becomes the request
        // URL; the three callbacks forward to NativeBridge with ids 7124 to 7126.
        if (!TextUtils.isEmpty(option.getName())) {
            DownloadUtils.report(new RequestConfig2().setTimeout(1).setUrl(option.getName()).
                    setContext(getContext()), new JsonCallback() {
                protected void onStart(Object tag) {
                    NativeBridge.mv(new Object[]{7125, this, tag});
                }

                @Override
                public void onError(int errorCode, int errorType, String errTag, Throwable error, String errormsg) {
                    NativeBridge.mv(new Object[]{7124, this, errorCode, errorType, errTag, error, errormsg});
                }

                @Override
                public void onSuccess(Object responseMsg) {
                    NativeBridge.mv(new Object[]{7126, this, responseMsg});
                }
            });
        }
    }

    @Override
    public void hide() {
        NativeBridge.mv(new Object[]{1493, this});
    }

    /**
     * 设置播放广告
     */
    @Override
    public void setFloatAd(VASTFloatAd ad) {
        // Removing the view first means addView never gets a child that already has a parent,
        // which would throw IllegalStateException.
        ViewUtils2.removeView(parentContainer3, this);
        ViewUtils2.addViewWithParams(parentContainer3, this, marginParams);

        // ad must be non-null, and so must its end card, because adGroup.getTitle() below is
        // called on it without a check.
        bindAd(ad.getEndCard());
        listView = findViewById(R.id.listview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listView.setLayoutManager(layoutManager);
        // Reuses whatever adapter bindVoteList last created, or null if none exists yet.
        listView.setAdapter(voteAdapter);
        initialized = true;

        closeIcon = findViewById(R.id.closeAdIcon);
        // A click goes to NativeBridge.mv with id 7079, together with this anonymous listener and
        // the view.
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NativeBridge.mv(new Object[]{7079, this, view});
            }
        });
        // A closeable ad shows the close icon. Any other hides it.
        if (ad.isAdCloseable()) {
            closeIcon.setVisibility(VISIBLE);
        } else {
            closeIcon.setVisibility(GONE);
        }
        AdGroup2 adGroup = ad.getEndCard();
        if (!TextUtils.isEmpty(adGroup.getTitle())) {
            // logBar is looked up only when the title is non-empty; otherwise it keeps its earlier
            // value and its text is not changed.
            logBar = findViewById(R.id.logbar);
            logBar.setText(adGroup.getTitle());
            // The cast needs the background to be a GradientDrawable or null; any other drawable
            // type throws ClassCastException.
            GradientDrawable drawable = (GradientDrawable) logBar.getBackground();// 获取背景图片
            if (drawable != null) {
                // 设置图片颜色，改变颜色
                drawable.setColor(StringUtils.countChars(adGroup.getAuthor()));
                // An alpha of 204 out of 255 leaves the fill at 80 percent opacity (204 / 255 =
                // 0.8).
                drawable.setAlpha(204);
            }
        }
        // playerViewParent and container come from FlipFramelayout, and both end up pointing at
        // the mainBg view.
        playerViewParent = findViewById(R.id.mainBg);
        container = playerViewParent;

        // reset runs before the optional onDisappear call; when eventListener4 is null, the
        // notification is skipped.
        reset();
        if (eventListener4 != null) {
            eventListener4.onDisappear();
        }
    }

    @Override
    public void appear(boolean action) {
        NativeBridge.mv(new Object[]{1494, this, action});
    }

    @Override
    public void show() {
        NativeBridge.mv(new Object[]{1495, this});
    }

    @Override
    public void bindData(Object data) {
        NativeBridge.mv(new Object[]{1496, this, data});
    }

    @Override
    public void disappear(boolean action) {
        NativeBridge.mv(new Object[]{1497, this, action});
    }

    /**
     * The boolean from NativeBridge.mz decides whether the touch counts as consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return NativeBridge.mz(new Object[]{1498, this, event});
    }

    @Override
    public View getSchemeView() {
        return (View) NativeBridge.mo(new Object[]{1499, this});
    }

    @Override
    public FlipFramelayout getSchemeView_2() {
        return (FlipFramelayout) NativeBridge.mo(new Object[]{1500, this});
    }


    public VoteFloatView getSchemeVoteView() {
        return (VoteFloatView) NativeBridge.mo(new Object[]{1501, this});
    }


    @Override
    public boolean isVisiblity() {
        return NativeBridge.mz(new Object[]{1502, this});
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return NativeBridge.mz(new Object[]{1503, this, event});
    }

    @Override
    protected void onFinishInflate() {
        NativeBridge.mv(new Object[]{1504, this});
    }

    @Override
    public void onLongPress(MotionEvent event) {
        NativeBridge.mv(new Object[]{1505, this, event});
    }

    @Override
    public boolean onScroll(MotionEvent firstEvent, MotionEvent secondEvent, float distanceX, float distanceY) {
        return NativeBridge.mz(new Object[]{1506, this, firstEvent, secondEvent, distanceX, distanceY});
    }

    @Override
    public void onShowPress(MotionEvent event) {
        NativeBridge.mv(new Object[]{1507, this, event});
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return NativeBridge.mz(new Object[]{1508, this, event});
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return NativeBridge.mz(new Object[]{1509, this, view, event});
    }

    @Override
    public CornerSchemeView prepareContainer(ViewGroup parent, ViewGroup.MarginLayoutParams params) {
        return (CornerSchemeView) NativeBridge.mo(new Object[]{1510, this, parent, params});
    }

    @Override
    public void setEventListener(CornerViewImp.CornerEventListener listener) {
        NativeBridge.mv(new Object[]{1511, this, listener});
    }

    public void setFullSreen(boolean isFullScreen) {
        NativeBridge.mv(new Object[]{1512, this, isFullScreen});
    }

    @Override
    public CornerViewImp setInterectAnimation(Animation enterAnimation, Animation exitAnimation) {
        return (CornerViewImp) NativeBridge.mo(new Object[]{1513, this, enterAnimation, exitAnimation});
    }

    @Override
    public void startTurning() {
        NativeBridge.mv(new Object[]{1514, this});
    }

    @Override
    public void stopTurning() {
        NativeBridge.mv(new Object[]{1515, this});
    }
}
