package com.ralnoto.v380pro.ui;

import android.content.Context;

import com.ralnoto.v380pro.R;

/**
 * SelectTimeDialog4 with an extra button that closes (removes) the edited time period.
 */
public class SelectTimeDialog5 extends SelectTimeDialog4 {

    public SelectTimeDialog5(Context context, ITimeSelectListener listener) {
        super(context, R.layout.dialog_select_time_5, listener);
        findViewById(R.id.tv_close_time_period).setOnClickListener(v -> listener.close());
    }

    public interface ITimeSelectListener extends OnSelectTime {
        void close();
    }
}
