/*
 * Shows one overlay window, pinned near the top right of the screen, that lists text entries
 * newest first in a scrolling list with a close button. A single shared instance is created from
 * the application context, and its view and window parameters are built once in the constructor
 * and reused for every show and hide. show adds the view to the window manager and hide removes
 * it, each guarded by the isShowing flag and by whether the view has a parent.
 * updateExchangeWayData records entries only while the window is showing, so show must be called
 * first.
 */
package com.ralnoto.v380pro.ui.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.ExchangeWayAdapter;
import com.ralnoto.v380pro.utils.DimenUtil;

import java.util.ArrayList;
import java.util.List;

public class ExchangeWayFloatWindow {
    private Context mContext;
    private WindowManager mWindowManager;
    private View mFloatView;
    private WindowManager.LayoutParams mLayoutParams;
    private boolean isShowing = false;
    private static ExchangeWayFloatWindow instance;
    private RecyclerView mRecyclerView;
    private Button mCloseButton;
    /**
     * The adapter is given this same list, so changing it and then calling notifyDataSetChanged is
     * how the screen is refreshed.
     */
    private List<String> mExchangeWayData = new ArrayList<>();
    /**
     * Running count of accepted entries that is never reset, so numbering continues across hide
     * and show; the 21st entry is numbered 21 even though only 20 are kept.
     */
    private int mId = 0;

    private ExchangeWayFloatWindow(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        initFloatWindow();
    }

    public static synchronized ExchangeWayFloatWindow getInstance(Context context) {
        if (instance == null) {
            // The application context is stored rather than the caller's context, so the single
            // instance does not hold on to an Activity.
            instance = new ExchangeWayFloatWindow(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the existing instance, or null if getInstance(Context) has not run yet; it never
     * creates one.
     */
    public static ExchangeWayFloatWindow getInstance() {
        synchronized (ExchangeWayFloatWindow.class) {
            if (instance != null) {
                return instance;
            }
            return null;
        }
    }

    private void initFloatWindow() {
        mFloatView = LayoutInflater.from(mContext).inflate(R.layout.float_window_exchange_way, null);
        mRecyclerView = mFloatView.findViewById(R.id.recycler_view);
        mCloseButton = mFloatView.findViewById(R.id.btn_close_float_window);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        ExchangeWayAdapter exchangeWayAdapter = new ExchangeWayAdapter(mExchangeWayData);
        mRecyclerView.setAdapter(exchangeWayAdapter);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        mLayoutParams = new WindowManager.LayoutParams();
        // An application overlay needs the draw-over-other-apps permission, and without it addView
        // throws, which show catches.
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        mLayoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch modal, so key input and touches outside the window go to the
        // windows beneath, while the close button still gets taps.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.x = 0;
        // Places the window 48 dp below the top edge, converted to pixels for the screen density.
        mLayoutParams.y = DimenUtil.dp2pxInt(mContext, 48.0F);
    }

    public void show() {
        // Both checks keep addView from being called twice for the same view, which would throw.
        if (!isShowing && mFloatView.getParent() == null) {
            try {
                mWindowManager.addView(mFloatView, mLayoutParams);
                // Set only after addView succeeds, so a failed add leaves the window reported as
                // hidden.
                isShowing = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void updateExchangeWayData(String data) {
        if (!isShowing) {
            return;
        }
        if (data == null || data.isEmpty()) {
            return;
        }
        // The number is taken here on the calling thread, before the post, so entries are numbered
        // in the order of their calls.
        mId++;
        final String dataMsg = "第" + mId + "项：" + data;
        // The list change and the adapter refresh are posted so they run on the view's thread.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Keep at most 20 entries, dropping the oldest one at the end
                if (mExchangeWayData.size() >= 20) {
                    // For example, with 20 entries the one at index 19 is removed and the new one
                    // goes in at index 0, so the size stays at 20.
                    mExchangeWayData.remove(mExchangeWayData.size() - 1);
                }
                mExchangeWayData.add(0, dataMsg);
                if (mRecyclerView.getAdapter() != null) {
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    public void hide() {
        // Removal happens only while the view is attached, so repeated hide calls, including taps
        // on the close button, do nothing.
        if (isShowing && mFloatView.getParent() != null) {
            try {
                mWindowManager.removeView(mFloatView);
                isShowing = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isShowing() {
        return isShowing;
    }
}
