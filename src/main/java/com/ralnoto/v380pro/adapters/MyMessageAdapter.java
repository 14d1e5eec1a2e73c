/*
 * Renders a message list in a RecyclerView with three row layouts chosen from each message's type.
 * Type 30 gets a row with accept and refuse buttons, type -100 gets a notification settings row,
 * and every other type gets a plain text row. getItemViewType maps the type to a view type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder picks its
 * branch from the holder's class. Share-row buttons call the owning activity's handleAddOrRefuse,
 * while notification-row clicks go to the OnItemClickedListener given to the constructor.
 * Timestamps arrive in seconds and are formatted with GlobalDefines's shared date format.
 */
package com.ralnoto.v380pro.adapters;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MyMessageActivity;
import com.ralnoto.v380pro.json.MessageJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.PushManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.util.Date;
import java.util.List;

public class MyMessageAdapter extends RecyclerView.Adapter {

    private static final String TAG = "MyMessageAdapter";
    /**
     * The adapter keeps the caller's list itself, not a copy, so later edits to that list appear
     * at the next bind.
     */
    private List<MessageJsonParse.DataBean> mMessageList;
    /**
     * Used for string and colour lookups, preferences, the integral-support check and the share
     * accept or refuse actions.
     */
    private MyMessageActivity mActivity;
    /**
     * May be null; every click handler that uses it checks for null first.
     */
    private OnItemClickedListener mListener;

    public MyMessageAdapter(List<MessageJsonParse.DataBean> MessageList, MyMessageActivity context, OnItemClickedListener listener) {
        this.mMessageList = MessageList;
        this.mActivity = context;
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // View types come from getItemViewType: 1 for message type 30, 3 for type -100. Any other
        // value, normally 2, falls through to the plain layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_msg_type1, viewGroup, false);
            viewHolder = new ViewHolderWithButton(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_msg_type3, viewGroup, false);
            viewHolder = new ViewHolderNotification(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_msg_type2, viewGroup, false);
            viewHolder = new ViewHolderNoButton(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is read for every row, but only the plain-row branch below uses it to pick a
        // title and text.
        MessageJsonParse.DataBean dataBean = mMessageList.get(position);
        int type = dataBean.getType();
        // Branching on the holder's class matches the type split, because getItemViewType already
        // chose which holder was created.
        if (viewHolder instanceof ViewHolderWithButton) {
            ViewHolderWithButton quickOperateViewHolder = (ViewHolderWithButton) viewHolder;
            // The share string is filled with the sender name and the message and then parsed as
            // HTML, so markup in the resource styles the text.
            quickOperateViewHolder.mTvDesc.setText(Html.fromHtml(
                    mActivity.getString(R.string.str_my_message_type_share_device, dataBean.getFrom_username(), dataBean.getMessage())));
            quickOperateViewHolder.mTvTitle.setText(mActivity.getString(R.string.device_share));
            // The status decides the button labels and whether they work. Status 10 leaves both
            // enabled with accept and refuse. Status 20 disables both and shows accepted. Status
            // 30 disables both and shows refused. Status 50 disables both and keeps the plain
            // labels.
            switch (dataBean.getStatus()) {
                case 10:
                    quickOperateViewHolder.mBtnRefuse.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
                    quickOperateViewHolder.mBtnConfirm.setTextColor(mActivity.getResources().getColor(R.color.ColorBlue));
                    quickOperateViewHolder.mBtnConfirm.setText(mActivity.getString(R.string.str_accept));
                    quickOperateViewHolder.mBtnRefuse.setText(mActivity.getString(R.string.str_refuse));
                    quickOperateViewHolder.mBtnRefuse.setEnabled(true);
                    quickOperateViewHolder.mBtnConfirm.setEnabled(true);
                    break;
                case 20:
                    quickOperateViewHolder.mBtnRefuse.setTextColor(mActivity.getResources().getColor(R.color.ColorGrayNormal));
                    quickOperateViewHolder.mBtnConfirm.setTextColor(mActivity.getResources().getColor(R.color.ColorBlueTranslucence));
                    quickOperateViewHolder.mBtnConfirm.setText(mActivity.getString(R.string.str_accepted));
                    quickOperateViewHolder.mBtnRefuse.setText(mActivity.getString(R.string.str_refuse));
                    quickOperateViewHolder.mBtnRefuse.setEnabled(false);
                    quickOperateViewHolder.mBtnConfirm.setEnabled(false);
                    break;
                case 30:
                    quickOperateViewHolder.mBtnRefuse.setTextColor(mActivity.getResources().getColor(R.color.ColorGrayNormal));
                    quickOperateViewHolder.mBtnConfirm.setTextColor(mActivity.getResources().getColor(R.color.ColorBlueTranslucence));
                    quickOperateViewHolder.mBtnConfirm.setText(mActivity.getString(R.string.str_accept));
                    quickOperateViewHolder.mBtnRefuse.setText(mActivity.getString(R.string.str_refused));
                    quickOperateViewHolder.mBtnRefuse.setEnabled(false);
                    quickOperateViewHolder.mBtnConfirm.setEnabled(false);
                    break;
                case 50:
                    quickOperateViewHolder.mBtnRefuse.setTextColor(mActivity.getResources().getColor(R.color.ColorGrayNormal));
                    quickOperateViewHolder.mBtnConfirm.setTextColor(mActivity.getResources().getColor(R.color.ColorBlueTranslucence));
                    quickOperateViewHolder.mBtnConfirm.setText(mActivity.getString(R.string.str_accept));
                    quickOperateViewHolder.mBtnRefuse.setText(mActivity.getString(R.string.str_refuse));
                    quickOperateViewHolder.mBtnRefuse.setEnabled(false);
                    quickOperateViewHolder.mBtnConfirm.setEnabled(false);
                    break;
            }

            // Listeners are set again on every bind so that a recycled holder acts on the current
            // dataBean. Refuse sends "del" and accept sends "add", each with the share id and the
            // message.
            quickOperateViewHolder.mBtnRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.handleAddOrRefuse("del", dataBean.getShare_id(), dataBean.getMessage());
                }
            });

            quickOperateViewHolder.mBtnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.handleAddOrRefuse("add", dataBean.getShare_id(), dataBean.getMessage());
                }
            });
            // getTime() holds seconds; multiplying by 1000L gives milliseconds in long arithmetic.
            // For example, 86400 becomes 86,400,000 ms, one day after the epoch.
            LogUtil.i(TAG, "run0: " + dataBean.getTime() + ", time: " + GlobalDefines.getOSDSimpleDateFormat().format(new Date(dataBean.getTime() * 1000L)));
            quickOperateViewHolder.mTvTime.setText(GlobalDefines.getOSDSimpleDateFormat().format(new Date(dataBean.getTime() * 1000L)));
        } else if (viewHolder instanceof ViewHolderNotification) {
            ViewHolderNotification viewHolderNotification = (ViewHolderNotification) viewHolder;
            // The switch icon's selected state mirrors the stored preference and is refreshed on
            // each bind.
            boolean on = SPUtil.isPushSwitchNotificationON(mActivity);
            viewHolderNotification.ivNotificationSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnNotificationSwitchClicked();
                    }
                }
            });
            viewHolderNotification.ivNotificationSwitch.setSelected(on);

            // Both the text and the enabled flag follow the system permission, so the enabled
            // state carries the on/off styling.
            boolean isNotificationEnable = GlobalDefines.isNotificationEnable(mActivity);
            viewHolderNotification.tvAPPNotificationPermission.setText(mActivity.getResources().getString(isNotificationEnable ? R.string.str_notification_on : R.string.str_notification_off));
            viewHolderNotification.tvAPPNotificationPermission.setEnabled(isNotificationEnable);

            // PushManager.isRecvMsg is read only at bind time, so the label changes only when the
            // row is bound again.
            viewHolderNotification.tvDeviceAlarmPush.setText(mActivity.getResources().getString(PushManager.isRecvMsg ? R.string.str_notification_on : R.string.str_notification_off));
            viewHolderNotification.tvDeviceAlarmPush.setEnabled(PushManager.isRecvMsg);

            // The integral push row appears only when the activity supports it. GONE removes it
            // from the layout entirely instead of leaving a blank gap.
            if (mActivity.isSupportIntegral()) {
                viewHolderNotification.clIntegralCenterPush.setVisibility(View.VISIBLE);
                boolean onOff = SPUtil.getRewardPushON(mActivity);
                viewHolderNotification.tvIntegralPush.setText(mActivity.getResources().getString(onOff ? R.string.str_notification_on : R.string.str_notification_off));
                viewHolderNotification.tvIntegralPush.setEnabled(onOff);
            } else {
                viewHolderNotification.clIntegralCenterPush.setVisibility(View.GONE);
            }

            viewHolderNotification.tvOneKeyStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnOneKeyStartClicked();
                    }
                }
            });
            viewHolderNotification.tvGoToSettingPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnGoToSettingPageClicked();
                    }
                }
            });

        } else {
            ViewHolderNoButton viewHolderNoButton = (ViewHolderNoButton) viewHolder;
            LogUtil.i(TAG, "run01: " + dataBean.getTime() + ", time: " + GlobalDefines.getOSDSimpleDateFormat().format(new Date(dataBean.getTime() * 1000L)));
            viewHolderNoButton.mTvTime.setText(GlobalDefines.getOSDSimpleDateFormat().format(new Date(dataBean.getTime() * 1000L)));
            // The colour and the title icon are reset on every plain-row bind because type 80
            // changes both and holders are recycled between messages.
            viewHolderNoButton.mTvTime.setTextColor(mActivity.getResources().getColor(R.color.ColorGrayNormal));
            viewHolderNoButton.mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // A type not matched below keeps this empty title.
            String title = "";
            if (type == 10) {//服务已到期
                title = mActivity.getString(R.string.device_list_cloud_service);
                viewHolderNoButton.mTvDesc.setText(Html.fromHtml(mActivity.getString(R.string.str_my_message_type_overdue, dataBean.getMessage())));
            } else if (type == 20) {//购买成功
                title = mActivity.getString(R.string.device_list_cloud_service);
                viewHolderNoButton.mTvDesc.setText(Html.fromHtml(mActivity.getString(R.string.str_my_message_type_buy, dataBean.getMessage())));
            } else if (type == 50) {
                title = mActivity.getString(R.string.account_login);
                // Types 50, 120 and 130 set the formatted string as plain text without HTML
                // parsing, unlike the other types.
                viewHolderNoButton.mTvDesc.setText(mActivity.getString(R.string.str_my_message_type_login, dataBean.getMessage()));
            } else if (type == 40) {
                title = mActivity.getString(R.string.device_share);
                viewHolderNoButton.mTvDesc.setText(Html.fromHtml(mActivity.getString(R.string.str_my_message_type_cancel_share_device, dataBean.getFrom_username(), dataBean.getMessage())));
            } else if (type == 60) {
                title = mActivity.getString(R.string.device_list_cloud_service);
                viewHolderNoButton.mTvDesc.setText(Html.fromHtml(mActivity.getString(R.string.str_my_message_type_no_message_more_than_one_day, dataBean.getMessage())));
            } else if (type == 70) {
                title = mActivity.getString(R.string.device_list_cloud_service);
                viewHolderNoButton.mTvDesc.setText(Html.fromHtml(mActivity.getString(R.string.str_my_message_type_ai, dataBean.getMessage())));
            } else if (type == 80) {//uCloud过期提醒
                // A ver below VER_NEW_CLOUD (2) uses the older cloud text. Ver 2 or higher gets
                // its own title, a cloud icon padded by 8 px and the newer expiry text.
                if (dataBean.getVer() < VER_NEW_CLOUD) {
                    title = mActivity.getString(R.string.device_list_cloud_service);
                    CharSequence charSequence = Html.fromHtml(mActivity.getString(R.string.str_my_message_type_ucloud, dataBean.getMessage()));
                    viewHolderNoButton.mTvDesc.setText(charSequence);
                } else {//2.0的云存
                    title = mActivity.getString(R.string.str_msg_title_cloud_will_expire);
                    Drawable drawable = mActivity.getDrawable(R.drawable.cloud_iocn_cloud);
                    viewHolderNoButton.mTvTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    viewHolderNoButton.mTvTitle.setCompoundDrawablePadding(8);
                    // The expiry text takes the device label from deviceInfo, the message name and
                    // the message parsed as an int. A non-numeric message makes Integer.parseInt
                    // throw NumberFormatException.
                    viewHolderNoButton.mTvDesc.setText(Html.fromHtml(mActivity.getString(R.string.str_new_cloud_expiration_content, deviceInfo(dataBean.getDevice_id()), dataBean.getName(), Integer.parseInt(dataBean.getMessage()))));
                }
                viewHolderNoButton.mTvTime.setTextColor(mActivity.getResources().getColor(R.color.ColorSecondary));
                // This reads back the time text set a few lines earlier and wraps it in the
                // overdue wording, so it must run after that setText.
                viewHolderNoButton.mTvTime.setText(Html.fromHtml(mActivity.getString(R.string.ucloud_overdue_time, viewHolderNoButton.mTvTime.getText().toString().trim())));
            } else if (type == 120) {
                title = mActivity.getResources().getString(R.string.str_login_news_title);
                viewHolderNoButton.mTvDesc.setText(mActivity.getString(R.string.str_login_news, dataBean.getMessage()));
            } else if (type == 130) {
                title = mActivity.getResources().getString(R.string.str_reset_pwd_news_title);
                viewHolderNoButton.mTvDesc.setText(mActivity.getString(R.string.str_reset_pwd_news, dataBean.getMessage()));
            }
            // The title is set once here, so each branch above only has to choose it.
            viewHolderNoButton.mTvTitle.setText(title);
        }
    }

    /**
     * Builds the device label for the given id from DeviceManager's list. It returns the bare id
     * when the name is empty or equal to the id. Otherwise it returns the name with the id in
     * full-width parentheses, e.g. "Door（123）". It returns the bare id when the id is not in the list.
     */
    private String deviceInfo(int deviceID) {
        List<? extends DeviceInfo> deviceList = DeviceManager.getInstance().getDeviceList();
        for (DeviceInfo deviceInfo : deviceList) {
            // The first device with a matching id wins; later entries with the same id are never
            // reached.
            if (deviceInfo.getnDevID() == deviceID) {
                return deviceInfo.getStrName().isEmpty() || deviceInfo.getStrName().equals("" + deviceID)
                        ? "" + deviceID
                        : deviceInfo.getStrName() + "（" + deviceID + "）";
            }
        }
        return "" + deviceID;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so getItemViewType and onBindViewHolder are never
        // called against it.
        return mMessageList == null ? 0 : mMessageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Message type 30 maps to view type 1 (buttons), -100 maps to 3 (notification settings),
        // and anything else maps to 2 (plain text).
        MessageJsonParse.DataBean bean = mMessageList.get(position);
        int type = bean.getType();
        if (type == 30) {
            return 1;
        } else if (type == -100) {
            return 3;
        }
        return 2;
    }

    /**
     * Message ver threshold: at this value or above, type 80 rows use the newer cloud layout.
     */
    public static final int VER_NEW_CLOUD = 2;

    /**
     * Holder for type 30 share rows, which carry the refuse and confirm buttons.
     */
    static class ViewHolderWithButton extends RecyclerView.ViewHolder {
        TextView mTvDesc;
        TextView mTvTime;
        Button mBtnRefuse;
        Button mBtnConfirm;
        TextView mTvTitle;

        private ViewHolderWithButton(View itemView) {
            super(itemView);
            mTvDesc = itemView.findViewById(R.id.tv_my_msg_desc);
            mTvTime = itemView.findViewById(R.id.tv_my_msg_time);
            mBtnRefuse = itemView.findViewById(R.id.btn_my_msg_cancel);
            mBtnConfirm = itemView.findViewById(R.id.btn_my_msg_confirm);
            mTvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    static class ViewHolderNoButton extends RecyclerView.ViewHolder {
        TextView mTvDesc;
        TextView mTvTime;
        TextView mTvTitle;

        private ViewHolderNoButton(View itemView) {
            super(itemView);
            mTvDesc = itemView.findViewById(R.id.tv_my_msg_desc);
            mTvTime = itemView.findViewById(R.id.tv_my_msg_time);
            mTvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for the notification settings row: a push switch, three on/off labels and two action
     * links.
     */
    static class ViewHolderNotification extends RecyclerView.ViewHolder {
        ImageView ivNotificationSwitch;
        TextView tvAPPNotificationPermission;
        TextView tvDeviceAlarmPush;
        ConstraintLayout clIntegralCenterPush;
        TextView tvIntegralPush;
        TextView tvOneKeyStart;
        TextView tvGoToSettingPage;

        public ViewHolderNotification(View itemView) {
            super(itemView);
            ivNotificationSwitch = itemView.findViewById(R.id.iv_notification_switch);
            tvAPPNotificationPermission = itemView.findViewById(R.id.tv_app_notification_permission);
            tvDeviceAlarmPush = itemView.findViewById(R.id.tv_device_alarm_push);
            clIntegralCenterPush = itemView.findViewById(R.id.cl_integral_center_push);
            tvIntegralPush = itemView.findViewById(R.id.tv_integral_center_push);
            tvOneKeyStart = itemView.findViewById(R.id.tv_one_key_start);
            tvGoToSettingPage = itemView.findViewById(R.id.tv_go_to_setting);
        }
    }

    /**
     * Callbacks for the notification settings row only; the share buttons go straight to the
     * activity instead.
     */
    public interface OnItemClickedListener {
        void OnNotificationSwitchClicked();

        void OnOneKeyStartClicked();

        void OnGoToSettingPageClicked();
    }
}
