/*
 * Fills a message-page RecyclerView with three kinds of rows in a fixed order: an optional
 * app-update row at position 0, then one row per OtaInfo, then one row per parsed message.
 * getItemCount, getItemViewType and onBindViewHolder all use the same position arithmetic. They
 * subtract one for the update row and then the OTA list size, so the flag and both lists must not
 * change between those calls. User actions are not carried out here; they are forwarded through
 * OnClickCallBack. The update row reads its content from a SharedPreferences file and gets its
 * description height back through heightHandler, which works on the UpdateHolder saved by the last
 * bind.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.OtaInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ItemMsgOtaUpdateBinding;
import com.ralnoto.v380pro.json.MessageJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息页适配器
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for strings, drawables, the preferences file, the language lookup and the layout
     * managers of the nested lists.
     */
    private Context mContext;
    /**
     * Stored as the caller's list, not a copy, so later edits by the caller show up once the
     * adapter is notified.
     */
    private List<MessageJsonParse.DataBean> mMsgData = null;
    /**
     * Only getItemCount treats null as empty. getItemViewType and onBindViewHolder call size() or
     * isEmpty() on it directly, so it must be non-null while rows are shown.
     */
    private List<OtaInfo> mOtaData = null;
    private OnClickCallBack mOnClickCallBack = null;
    /**
     * When true, position 0 is the update row and every OTA and message index is one less than its
     * position.
     */
    private boolean isHaveUpdate;
    /**
     * Set by each bind of an update row and read later by heightHandler and the expand listener,
     * so those act on the most recently bound update row.
     */
    private UpdateHolder updateHolder;

    private static final String TAG = "MessageAdapter";

    /**
     * Row kinds returned by getItemViewType; onCreateViewHolder treats any value other than
     * OTA_ITEM or UPDATE_ITEM as a message row.
     */
    public static final int MSG_ITEM = 0;
    public static final int OTA_ITEM = 1;
    public static final int UPDATE_ITEM = 2;

    /**
     * The callback may be null; the OTA and message listeners check for that before calling it.
     */
    public MessageAdapter(Context context, List<MessageJsonParse.DataBean> msgData, boolean isHaveUpdate, List<OtaInfo> otaInfos, OnClickCallBack callBack) {
        this.mContext = context;
        this.mMsgData = msgData;
        this.mOtaData = otaInfos;
        this.mOnClickCallBack = callBack;
        this.isHaveUpdate = isHaveUpdate;
    }

    /**
     * Only the flag changes. Because counts and positions depend on it, the RecyclerView shows the
     * new layout only after a notify call.
     */
    public void setHaveUpdate(boolean isHaveUpdate) {
        this.isHaveUpdate = isHaveUpdate;
    }

    /**
     * OTA rows are built through view binding, and update and message rows by inflating their
     * layouts. None is attached here, since RecyclerView adds the item view to the parent itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == OTA_ITEM) {
            ItemMsgOtaUpdateBinding binding = ItemMsgOtaUpdateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new OtaViewHolder(binding);
        } else if (viewType == UPDATE_ITEM) {
            View viewItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_update, parent, false);
            return new UpdateHolder(viewItemView);
        } else {
            View viewItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
            return new MessageViewHolder(viewItemView);
        }
    }

    /**
     * Branches on the holder's class, which matches the view type chosen for the position. The OTA
     * and message branches do nothing when their list is empty, so a recycled holder keeps showing
     * its previous data.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OtaViewHolder) {
            OtaViewHolder otaHolder = (OtaViewHolder) holder;
            if (!mOtaData.isEmpty()) {
                // Drops the update row's slot: with the update row shown, position 1 maps to OTA
                // index 0; without it, position 0 does.
                int tempPosition = isHaveUpdate ? position - 1 : position;
                OtaInfo otaInfo = mOtaData.get(tempPosition);
                if (otaInfo != null) {
                    if (otaInfo.getPopup() != null) {
                        // Trimming removes blank lines at both ends and the loop drops empty lines
                        // in between, so "a\n\nb" yields two entries.
                        String content = otaInfo.getPopup().trim();
                        String[] descriptions = content.split("\n");
                        List<String> stringList = new ArrayList<>();
                        for (String desc : descriptions) {
                            if (!desc.isEmpty()) {
                                stringList.add(desc);
                            }
                        }
                        // A fresh layout manager and content adapter are created on every bind,
                        // replacing whatever a recycled holder carried.
                        otaHolder.binding.rv.setLayoutManager(new LinearLayoutManager(mContext));
                        OtaUpdateContentAdapter adapter = new OtaUpdateContentAdapter(stringList);
                        otaHolder.binding.rv.setAdapter(adapter);
                    }
                    if (otaInfo.getVersionName() != null)
                        otaHolder.binding.tvVersion.setText(otaInfo.getVersionName());
                    if (otaInfo.getRelease_time() != null)
                        otaHolder.binding.tvTime.setText(mContext.getString(R.string.str_update_time) + otaInfo.getRelease_time());
                    // Confirm reports true with this OtaInfo; any change to the row is left to the
                    // callback.
                    otaHolder.binding.tvConfirm.setOnClickListener(view -> {
                        if (mOnClickCallBack != null)
                            mOnClickCallBack.onOtaClick(true, otaInfo);
                    });
                    // Cancel swaps itself for the ignore label before reporting false, but only
                    // when a callback exists, so with no callback the click changes nothing.
                    otaHolder.binding.tvCancel.setOnClickListener(view -> {
                        if (mOnClickCallBack != null) {
                            otaHolder.binding.tvCancel.setVisibility(View.GONE);
                            otaHolder.binding.tvIgnore.setVisibility(View.VISIBLE);
                            mOnClickCallBack.onOtaClick(false, otaInfo);
                        }
                    });
                    // The title name falls back step by step: the stored device name, else the
                    // stored device's numeric ID, else the ID carried by the OtaInfo when no
                    // device is found.
                    DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(otaInfo.getDev_id());
                    String devName = deviceInfo != null ? deviceInfo.getStrName() : null;
                    if (devName == null || devName.isEmpty()) {
                        devName = deviceInfo != null ? String.valueOf(deviceInfo.getnDevID()) : String.valueOf(otaInfo.getDev_id());
                    }
                    otaHolder.binding.tvTitle.setText(mContext.getString(R.string.str_device_discover_new_version, devName));
                    // Both branches set both views, so a recycled holder never keeps another row's
                    // ignore state. The ignore label shows when the device's saved ignored version
                    // equals this update's version.
                    if (deviceInfo != null && deviceInfo.getIgnoreOtaVersion() == otaInfo.getVersion()) {
                        otaHolder.binding.tvIgnore.setVisibility(View.VISIBLE);
                        otaHolder.binding.tvCancel.setVisibility(View.GONE);
                    } else {
                        otaHolder.binding.tvIgnore.setVisibility(View.GONE);
                        otaHolder.binding.tvCancel.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (holder instanceof MessageViewHolder) {
            MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
            // The message index is the position minus the update slot and the OTA count. With an
            // update row and 2 OTA entries, position 3 maps to index 0 and position 4 to index 1.
            int tempPosition = isHaveUpdate ? position - mOtaData.size() - 1 : position - mOtaData.size();
            // A negative index is raised to 0, so get() below is never called with a negative
            // value.
            tempPosition = tempPosition < 0 ? 0 : tempPosition;
            if (!mMsgData.isEmpty()) {
                MessageJsonParse.DataBean dataBean = mMsgData.get(tempPosition);
                if (dataBean != null) {
                    int type = dataBean.getType();
                    int ver = dataBean.getVer();
                    LogUtil.i(TAG, "type = " + type + ", ver = " + ver);
                    // Each case sets which of the three operation layouts is visible. The renew
                    // layout is hidden here and shown only by type 80 version 2. A type with no
                    // case sets nothing else, so a recycled holder keeps the other views from its
                    // previous bind.
                    messageViewHolder.llNewCloudOperationLayout.setVisibility(View.GONE);
                    switch (type) {
                        // Cancelled share: the refuse and accept pair is shown with both buttons
                        // disabled and their default labels.
                        case 40:
                            messageViewHolder.ivTitle.setBackgroundResource(R.drawable.devicelist_news_icon_share);
                            messageViewHolder.tvTitle.setText(mContext.getResources().getString(R.string.device_share));
                            messageViewHolder.tvContent.setText(Html.fromHtml(mContext.getResources().getString(R.string.str_my_message_type_cancel_share_device,
                                    dataBean.getFrom_username(), dataBean.getMessage())));
                            messageViewHolder.tvRefuse.setText(mContext.getResources().getString(R.string.str_refuse));
                            messageViewHolder.tvRefuse.setEnabled(false);
                            messageViewHolder.tvConfirm.setText(mContext.getResources().getString(R.string.str_accept));
                            messageViewHolder.tvConfirm.setEnabled(false);
                            messageViewHolder.clOperationLayout1.setVisibility(View.GONE);
                            messageViewHolder.clOperationLayout2.setVisibility(View.VISIBLE);
                            messageViewHolder.clOperationLayout3.setVisibility(View.GONE);
                            break;
                        // The message field holds the remaining bind count, which is passed into
                        // the content string unchanged.
                        case 110:
                            messageViewHolder.ivTitle.setBackgroundResource(R.drawable.cloud_news_icon_bind);
                            messageViewHolder.tvTitle.setText(mContext.getResources().getString(R.string.str_bind_device_title));
                            LogUtil.i(TAG, "绑定 count = " + dataBean.getMessage());
                            messageViewHolder.tvContent.setText(mContext.getResources().getString(R.string.ucloud_surplus_bind_device, dataBean.getMessage()));
                            messageViewHolder.tvOperation.setText(mContext.getResources().getString(R.string.str_ucloud_bind_device_dialog_btn));
                            messageViewHolder.clOperationLayout1.setVisibility(View.VISIBLE);
                            messageViewHolder.clOperationLayout2.setVisibility(View.GONE);
                            messageViewHolder.clOperationLayout3.setVisibility(View.GONE);
                            break;
                        // Share invitation. Status 10 enables both buttons, 20 shows the accepted
                        // label, 30 shows the refused label, and 50 disables both with default
                        // labels. Any other status leaves the buttons as a recycled holder had
                        // them.
                        case 30:
                            messageViewHolder.ivTitle.setBackgroundResource(R.drawable.devicelist_news_icon_share);
                            messageViewHolder.tvTitle.setText(mContext.getResources().getString(R.string.device_share));
                            messageViewHolder.tvContent.setText(Html.fromHtml(mContext.getResources().getString(R.string.str_my_message_type_share_device,
                                    dataBean.getFrom_username(), dataBean.getMessage())));
                            int status = dataBean.getStatus();
                            LogUtil.i(TAG, "分享 userName: " + dataBean.getFrom_username() + ", shareDeviceID: " + dataBean.getMessage() + ", status = " + status);
                            if (status == 10) {
                                messageViewHolder.tvRefuse.setText(mContext.getResources().getString(R.string.str_refuse));
                                messageViewHolder.tvRefuse.setEnabled(true);
                                messageViewHolder.tvConfirm.setText(mContext.getResources().getString(R.string.str_accept));
                                messageViewHolder.tvConfirm.setEnabled(true);
                            } else if (status == 20) {
                                messageViewHolder.tvRefuse.setText(mContext.getResources().getString(R.string.str_refuse));
                                messageViewHolder.tvRefuse.setEnabled(false);
                                messageViewHolder.tvConfirm.setText(mContext.getResources().getString(R.string.str_accepted));
                                messageViewHolder.tvConfirm.setEnabled(false);
                            } else if (status == 30) {
                                messageViewHolder.tvRefuse.setText(mContext.getResources().getString(R.string.str_refused));
                                messageViewHolder.tvRefuse.setEnabled(false);
                                messageViewHolder.tvConfirm.setText(mContext.getResources().getString(R.string.str_accept));
                                messageViewHolder.tvConfirm.setEnabled(false);
                            } else if (status == 50) {
                                messageViewHolder.tvRefuse.setText(mContext.getResources().getString(R.string.str_refuse));
                                messageViewHolder.tvRefuse.setEnabled(false);
                                messageViewHolder.tvConfirm.setText(mContext.getResources().getString(R.string.str_accept));
                                messageViewHolder.tvConfirm.setEnabled(false);
                            }
                            messageViewHolder.clOperationLayout1.setVisibility(View.GONE);
                            messageViewHolder.clOperationLayout2.setVisibility(View.VISIBLE);
                            messageViewHolder.clOperationLayout3.setVisibility(View.GONE);
                            break;
                        case 80:
                            // Version 2 uses the renew layout and its own listener. Any other
                            // version falls to the single-button layout, whose click goes through
                            // clOperationLayout1's listener below.
                            if (ver == 2) {
                                messageViewHolder.ivTitle.setBackgroundResource(R.drawable.cloud_iocn_cloud);
                                messageViewHolder.tvTitle.setText(mContext.getResources().getString(R.string.str_new_cloud_expiration_title));
                                // Shows the device as "name（id）" or as the bare ID when it is in
                                // the device list, and as the bare ID otherwise.
                                String devices = deviceInfo(dataBean.getDevice_id());
                                if (devices == null) {
                                    devices = String.valueOf(dataBean.getDevice_id());
                                }
                                // The message must be a decimal integer, since parseInt throws
                                // NumberFormatException otherwise. A count below 1 selects the
                                // expired wording: 0 gives the expired text, and 3 gives the text
                                // with three days left.
                                int day = Integer.parseInt(dataBean.getMessage());
                                if (day < 1) {
                                    messageViewHolder.tvContent.setText(Html.fromHtml(mContext.getResources().getString(R.string.str_new_cloud_expirationed_content,
                                            devices, dataBean.getName())));
                                } else {
                                    messageViewHolder.tvContent.setText(Html.fromHtml(mContext.getResources().getString(R.string.str_new_cloud_expiration_content,
                                            devices, dataBean.getName(), day)));
                                }
                                // A new listener is set on each bind, capturing this row's device
                                // ID for the renew callback.
                                messageViewHolder.tvRenew.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mOnClickCallBack != null)
                                            mOnClickCallBack.onNewCloudStorageRenewClick(dataBean.getDevice_id());
                                    }
                                });
                                messageViewHolder.llNewCloudOperationLayout.setVisibility(View.VISIBLE);
                                messageViewHolder.clOperationLayout1.setVisibility(View.GONE);
                                messageViewHolder.clOperationLayout2.setVisibility(View.GONE);
                                messageViewHolder.clOperationLayout3.setVisibility(View.GONE);
                            } else {
                                messageViewHolder.ivTitle.setBackgroundResource(R.drawable.cloud_news_icon_cloud);
                                String name = dataBean.getName();
                                // Same day rule as version 2: a count below 1 switches both the
                                // title and the content to the expired strings.
                                int day = Integer.parseInt(dataBean.getMessage());
                                LogUtil.i(TAG, "云盘 day = " + day + ", name: " + name);
                                if (day < 1) {
                                    messageViewHolder.tvTitle.setText(mContext.getResources().getString(R.string.str_msg_title_disk_expire));
                                    messageViewHolder.tvContent.setText(mContext.getResources().getString(R.string.str_msg_content_ucloud_expired, name));
                                } else {
                                    messageViewHolder.tvTitle.setText(mContext.getResources().getString(R.string.cloud_video_expire_tips));
                                    messageViewHolder.tvContent.setText(mContext.getResources().getString(R.string.cloud_video_expire_content, name, String.valueOf(day)));
                                }

                                messageViewHolder.tvOperation.setText(mContext.getResources().getString(R.string.cloud_video_expire_renew));
                                messageViewHolder.clOperationLayout1.setVisibility(View.VISIBLE);
                                messageViewHolder.clOperationLayout2.setVisibility(View.GONE);
                                messageViewHolder.clOperationLayout3.setVisibility(View.GONE);
                            }

                            break;
                        case 90:
                            messageViewHolder.ivTitle.setBackgroundResource(R.drawable.cloud_news_icon_cloud);
                            String name = dataBean.getName();
                            // A day count below 1 selects the expired strings; only the
                            // remaining-days content uses the name and the day count.
                            int day = Integer.parseInt(dataBean.getMessage());
                            LogUtil.i(TAG, "云存储 day = " + day + ", name: " + name);
                            if (day < 1) {
                                messageViewHolder.tvTitle.setText(mContext.getResources().getString(R.string.str_msg_title_cloud_expire));
                                messageViewHolder.tvContent.setText(mContext.getResources().getString(R.string.str_msg_content_cloud_expired));
                            } else {
                                messageViewHolder.tvTitle.setText(mContext.getResources().getString(R.string.str_msg_title_cloud_will_expire));
                                messageViewHolder.tvContent.setText(mContext.getResources().getString(R.string.cloud_video_expire_content, name, String.valueOf(day)));
                            }

                            messageViewHolder.tvOperation.setText(mContext.getResources().getString(R.string.cloud_video_expire_renew));
                            messageViewHolder.clOperationLayout1.setVisibility(View.VISIBLE);
                            messageViewHolder.clOperationLayout2.setVisibility(View.GONE);
                            messageViewHolder.clOperationLayout3.setVisibility(View.GONE);
                            break;
                        case 100:
                            messageViewHolder.ivTitle.setBackgroundResource(R.drawable.cloud_news_icon_ai);
                            // Unlike types 80 and 90, the threshold here is below 0, so a count of
                            // 0 still takes the remaining-days text.
                            int day_ai1 = Integer.parseInt(dataBean.getMessage());
                            LogUtil.i(TAG, "AI day = " + day_ai1);
                            if (day_ai1 < 0) {
                                messageViewHolder.tvTitle.setText(mContext.getResources().getString(R.string.str_msg_title_ai_expire));
                                messageViewHolder.tvContent.setText(mContext.getResources().getString(R.string.ai_cloud_video_expire_content_2));
                            } else {
                                messageViewHolder.tvTitle.setText(mContext.getResources().getString(R.string.ai_cloud_video_expire_tips));
                                messageViewHolder.tvContent.setText(mContext.getResources().getString(R.string.str_ai_ucloud_expired_prompt, day_ai1));
                            }
                            messageViewHolder.tvOperation.setText(mContext.getResources().getString(R.string.cloud_video_expire_renew));
                            messageViewHolder.clOperationLayout1.setVisibility(View.VISIBLE);
                            messageViewHolder.clOperationLayout2.setVisibility(View.GONE);
                            messageViewHolder.clOperationLayout3.setVisibility(View.GONE);
                            break;
                        case 140:
                            messageViewHolder.ivTitle.setBackgroundResource(R.drawable.devicelist_news_icon_online);
                            messageViewHolder.tvTitle.setText(mContext.getResources().getString(R.string.dev_list_news_dev_boot, dataBean.getMessage()));
                            messageViewHolder.tvContent.setText(mContext.getResources().getString(R.string.dev_list_news_dev_boot_desc));
                            messageViewHolder.clOperationLayout1.setVisibility(View.GONE);
                            messageViewHolder.clOperationLayout2.setVisibility(View.GONE);
                            // The stored time is multiplied by 1000 to give the milliseconds the
                            // formatter expects, so 1000 becomes 1,000,000. The long literal makes
                            // the multiplication run in long arithmetic.
                            messageViewHolder.tvTime.setText(GlobalDefines.getOSDSimpleDateFormat().format(dataBean.getTime() * 1000l));
                            // Only types 140 and 150 show layout 3 and fill its time text.
                            messageViewHolder.clOperationLayout3.setVisibility(View.VISIBLE);
                            break;
                        case 150:
                            messageViewHolder.ivTitle.setBackgroundResource(R.drawable.devicelist_news_icon_shutdown);
                            messageViewHolder.tvTitle.setText(mContext.getResources().getString(R.string.dev_list_news_dev_shutdown, dataBean.getMessage()));
                            messageViewHolder.tvContent.setText(mContext.getResources().getString(R.string.dev_list_news_dev_shutdown_desc));
                            messageViewHolder.clOperationLayout1.setVisibility(View.GONE);
                            messageViewHolder.clOperationLayout2.setVisibility(View.GONE);
                            messageViewHolder.tvTime.setText(GlobalDefines.getOSDSimpleDateFormat().format(dataBean.getTime() * 1000l));
                            messageViewHolder.clOperationLayout3.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                    // Set after the switch for every message type, even types that hide this
                    // layout. It reports the type, with the device ID only for type 90 and 0 for
                    // every other type.
                    messageViewHolder.clOperationLayout1.setOnClickListener(v -> {
                        if (mOnClickCallBack != null) {
                            mOnClickCallBack.onOperationClick(type, type == 90 ? dataBean.getDevice_id() : 0);
                        }
                    });
                    // Refuse and accept both report the share ID and the message text; they differ
                    // only in the "del" or "add" action string.
                    messageViewHolder.tvRefuse.setOnClickListener(v -> {
                        if (mOnClickCallBack != null)
                            mOnClickCallBack.onShareDeviceClick(dataBean.getShare_id(), dataBean.getMessage(), "del");
                    });
                    messageViewHolder.tvConfirm.setOnClickListener(v -> {
                        if (mOnClickCallBack != null)
                            mOnClickCallBack.onShareDeviceClick(dataBean.getShare_id(), dataBean.getMessage(), "add");
                    });
                    // Only the first message shows the top spacer. The test uses the clamped
                    // message index, not the adapter position.
                    if (tempPosition == 0) {
                        messageViewHolder.viewTop.setVisibility(View.VISIBLE);
                    } else {
                        messageViewHolder.viewTop.setVisibility(View.GONE);
                    }
                }
            }
        } else if (holder instanceof UpdateHolder) {
            LogUtil.d(TAG, "UpdateHolder start");

            // Private preferences file holding the ignore flag, the version name, a size value,
            // the release date and the per-language descriptions read below.
            SharedPreferences sp = mContext.getSharedPreferences("v380.updata", Context.MODE_PRIVATE);
            updateHolder = (UpdateHolder) holder;

            // The size label is hidden when GlobalConfiguration.sIsOversea is set, but its text is
            // still filled in below.
            if (GlobalConfiguration.sIsOversea) {
                updateHolder.mTvSize.setVisibility(View.GONE);
            }

            // A saved ignore flag keeps only the ignore label and the combined update button.
            // Otherwise the update block is shown and the ignore button is armed.
            if (sp.getBoolean("message_ignore", false)) {
                updateHolder.mTvIgnore.setVisibility(View.VISIBLE);
                updateHolder.mClUpdate.setVisibility(View.GONE);
                updateHolder.mBtnIgnoreUpdate.setVisibility(View.VISIBLE);
            } else {
                updateHolder.mTvIgnore.setVisibility(View.GONE);
                updateHolder.mClUpdate.setVisibility(View.VISIBLE);
                updateHolder.mBtnIgnoreUpdate.setVisibility(View.GONE);
                // Saves the flag and shows the ignored layout at once. The block becomes INVISIBLE
                // rather than GONE, so it keeps its space until the next bind, which takes the
                // GONE branch above. It also calls GlobalDefines.setUpdateTips(false).
                updateHolder.mBtnIgnore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("message_ignore", true);
                        updateHolder.mTvIgnore.setVisibility(View.VISIBLE);
                        updateHolder.mClUpdate.setVisibility(View.INVISIBLE);
                        updateHolder.mBtnIgnoreUpdate.setVisibility(View.VISIBLE);
                        GlobalDefines.setUpdateTips(false);
                        editor.apply();
                    }
                });
            }

            // These two listeners call the callback without a null check, so the update row needs
            // a non-null callback. Both buttons lead to the same onUpdateClick.
            updateHolder.mBtnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickCallBack.onUpdateClick();
                }
            });

            updateHolder.mBtnIgnoreUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickCallBack.onUpdateClick();
                }
            });

            updateHolder.mTvInfo.setText(Html.fromHtml(mContext.getResources().getString(R.string.str_new_update_version_info, sp.getString("ver_Name", ""))));
            //BigDecimal以ROUND_HALF_UP方式取精度为2
            double size = 1.0 * sp.getInt("size", 0) / 1024 / 1024;
            // Example: a stored size of 1,500,000 divides to 1.430511… and rounds to 1.43 before
            // being formatted as a float.
            BigDecimal bigDecimal = new BigDecimal(size);
            double newSize = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            updateHolder.mTvSize.setText(Html.fromHtml(mContext.getResources().getString(R.string.str_my_message_new_version_size, (float) newSize)));
            String language = GlobalDefines.getLanguage(mContext);
            String languageDescription;
            // The test is an exact match on "cn"; any other language code reads the English key.
            if (language.equals("cn")) {
                languageDescription = sp.getString("key_description_cn", "");
            } else {
                //英语或者其他语言显示英语版
                languageDescription = sp.getString("key_description_en", "");
            }
            // Unlike the OTA popup, empty lines are kept. An empty description still splits into
            // one empty entry, so the list never has zero items.
            String[] descriptions = languageDescription.split("\n");
            List<String> stringList = new ArrayList<>();
            for (String s : descriptions) {
                stringList.add(s);
            }
            // The measured content height is handed to heightHandler as a message rather than
            // applied directly. The layout change therefore runs later, on the handler's thread.
            MessageVersionDescriptionAdapter adapter = new MessageVersionDescriptionAdapter(stringList, new MessageVersionDescriptionAdapter.HeightListener() {
                @Override
                public void getHeight(int height) {
                    Message message = heightHandler.obtainMessage();
                    message.arg1 = height;
                    heightHandler.sendMessage(message);
                }
            });
            updateHolder.lvBaseContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            updateHolder.lvBaseContent.setAdapter(adapter);
            updateHolder.mTvTime.setText(mContext.getString(R.string.str_my_message_new_version_time, sp.getString("date", "")));
            // Ignored until heightHandler has stored a height. With isExpand false, the list sits
            // at its measured height. A click sets the height to 0, shows the str_collapse text
            // and the close icon, and flips isExpand to true; the next click restores the measured
            // height and shows str_expand.
            updateHolder.mLlExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (updateHolder.isCanTouch) {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) updateHolder.lvBaseContent.getLayoutParams();
                        layoutParams.height = updateHolder.isExpand ? updateHolder.height : 0;
                        updateHolder.mTvExpand.setText(updateHolder.isExpand ? R.string.str_expand : R.string.str_collapse);
                        Drawable drawable;
                        if (updateHolder.isExpand) {
                            drawable = mContext.getDrawable(R.drawable.icon_expand_nor);
                        } else {
                            drawable = mContext.getDrawable(R.drawable.icon_close_nor_16);
                        }
                        updateHolder.mIvExpand.setImageDrawable(drawable);
                        updateHolder.isExpand = !updateHolder.isExpand;
                        updateHolder.lvBaseContent.setLayoutParams(layoutParams);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Scans DeviceManager's device list and returns on the first ID match. A name that is empty or
     * equals the ID's own digits gives just the ID. For example, name "Door" with ID 123 gives
     * "Door（123）" with full-width parentheses, and no match returns null.
     */
    private String deviceInfo(int dev_id) {
        StringBuilder stringBuilder = new StringBuilder();
        List<? extends DeviceInfo> deviceInfoList = DeviceManager.getInstance().getDeviceList();
        for (DeviceInfo deviceInfo : deviceInfoList) {
            if (deviceInfo.getnDevID() == dev_id) {
                if (!deviceInfo.getStrName().isEmpty() && !deviceInfo.getStrName().equals("" + dev_id)) {
                    return stringBuilder.append(deviceInfo.getStrName()).append("（").append(dev_id).append("）").toString();
                } else {
                    return stringBuilder.append(dev_id).toString();
                }
            }
        }
        return null;
    }

    /**
     * The sum of both lists plus one for the update row: 3 messages, 2 OTA entries and the flag
     * give 6 rows.
     */
    @Override
    public int getItemCount() {
        int msgCount = mMsgData != null ? mMsgData.size() : 0;
        int otaCount = mOtaData != null ? mOtaData.size() : 0;
        int allCount = msgCount + otaCount;
        if (isHaveUpdate) {
            LogUtil.d(TAG, allCount + 1);
            return allCount + 1;
        } else
            return allCount;
    }

    /**
     * Slices positions in the order update, OTA, messages. With the flag set and 2 OTA entries,
     * position 0 is UPDATE_ITEM, positions 1 and 2 are OTA_ITEM, and position 3 onward is
     * MSG_ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        if (isHaveUpdate) {
            if (position == 0) {
                return UPDATE_ITEM;
            } else {
                if (position - 1 < mOtaData.size()) {
                    return OTA_ITEM;
                } else {
                    return MSG_ITEM;
                }
            }
        } else {
            if (position < mOtaData.size()) {
                return OTA_ITEM;
            } else {
                return MSG_ITEM;
            }
        }
    }

    /**
     * Inner holder over item_message. The switch in onBindViewHolder chooses among four layouts:
     * layout 1 with a single action button, layout 2 with the refuse and accept pair, layout 3
     * with a timestamp, and the renew layout.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivTitle;
        private TextView tvTitle;
        private TextView tvContent;
        private ConstraintLayout clOperationLayout1;
        private TextView tvOperation;
        private ConstraintLayout clOperationLayout2;
        private TextView tvRefuse;
        private TextView tvConfirm;
        private View viewTop;
        private ConstraintLayout clOperationLayout3;
        private TextView tvTime;
        private LinearLayout llNewCloudOperationLayout;
        private TextView tvRenew;

        public MessageViewHolder(View itemView) {
            super(itemView);
            ivTitle = (ImageView) itemView.findViewById(R.id.iv_title);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            clOperationLayout1 = (ConstraintLayout) itemView.findViewById(R.id.cl_operation_layout1);
            tvOperation = (TextView) itemView.findViewById(R.id.tv_operation);
            clOperationLayout2 = (ConstraintLayout) itemView.findViewById(R.id.cl_operation_layout2);
            tvRefuse = (TextView) itemView.findViewById(R.id.tv_refuse);
            tvConfirm = (TextView) itemView.findViewById(R.id.tv_confirm);
            viewTop = (View) itemView.findViewById(R.id.view_top);
            clOperationLayout3 = (ConstraintLayout) itemView.findViewById(R.id.cl_operation_layout3);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            llNewCloudOperationLayout = itemView.findViewById(R.id.ll_new_cloud_storage_operation_layout);
            tvRenew = itemView.findViewById(R.id.tv_renew);
        }
    }

    /**
     * Keeps the generated binding so the OTA branch reaches its views directly.
     */
    public static class OtaViewHolder extends RecyclerView.ViewHolder {
        private final ItemMsgOtaUpdateBinding binding;

        public OtaViewHolder(ItemMsgOtaUpdateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that builds the adapter. Each message stores the height from arg1, sets isExpand to false
     * and enables the toggle. It then applies the height, reveals the base layout and calls
     * notifyDataSetChanged.
     */
    Handler heightHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) updateHolder.lvBaseContent.getLayoutParams();
            updateHolder.height = msg.arg1;
            updateHolder.isExpand = false;
            updateHolder.isCanTouch = true;
            layoutParams.height = updateHolder.height;
            updateHolder.lvBaseContent.setLayoutParams(layoutParams);
            updateHolder.mBaseLayout.setVisibility(View.VISIBLE);
            // A zero height leaves nothing to fold, so the expand control is hidden.
            updateHolder.mLlExpand.setVisibility(msg.arg1 == 0 ? View.GONE : View.VISIBLE);
            updateHolder.mTvExpand.setText(R.string.str_expand);
            Drawable drawable = mContext.getDrawable(R.drawable.icon_expand_nor);
            updateHolder.mIvExpand.setImageDrawable(drawable);
            notifyDataSetChanged();
        }
    };

    /**
     * Its state fields stay on the holder across rebinds of the same holder. The adapter reaches
     * it through the updateHolder field as well as through binding.
     */
    static class UpdateHolder extends RecyclerView.ViewHolder {
        TextView mTvIgnore;
        TextView mTvInfo;
        TextView mTvSize;
        TextView mTvTime;

        ConstraintLayout mClUpdate;
        Button mBtnIgnore;
        Button mBtnUpdate;
        Button mBtnIgnoreUpdate;
        TextView mTvExpand;

        RecyclerView lvBaseContent;
        ConstraintLayout mBaseLayout;
        ImageView mIvExpand;
        LinearLayout mLlExpand;

        /**
         * The measured full height of the description list, filled in by heightHandler and
         * restored by the expand toggle.
         */
        int height;
        /**
         * False while the list is at its measured height, and true after the toggle has shrunk it
         * to zero.
         */
        boolean isExpand = false;
        boolean isCanTouch = false;//获取到内容高度之前禁止展开/收起

        /**
         * Private, so only the enclosing adapter builds these holders, in onCreateViewHolder.
         */
        private UpdateHolder(View itemView) {
            super(itemView);
            mTvIgnore = itemView.findViewById(R.id.tv_mes_is_ignore);
            mTvInfo = itemView.findViewById(R.id.tv_mes_info);
            mTvSize = itemView.findViewById(R.id.tv_mes_size);
            mTvTime = itemView.findViewById(R.id.tv_mes_time);

            mClUpdate = itemView.findViewById(R.id.cl_btn_update);
            mBtnIgnore = itemView.findViewById(R.id.btn_mes_ignore);
            mBtnUpdate = itemView.findViewById(R.id.btn_mes_update);
            mBtnIgnoreUpdate = itemView.findViewById(R.id.btn_mes_ignore_update);

            lvBaseContent = itemView.findViewById(R.id.lv_base_content);
            mBaseLayout = itemView.findViewById(R.id.cl_base_layout);
            mTvExpand = itemView.findViewById(R.id.tv_expand_content);
            mIvExpand = itemView.findViewById(R.id.iv_expand);
            mLlExpand = itemView.findViewById(R.id.ll_expand);
        }
    }

    /**
     * Receives the user actions from all row kinds. Besides view state, the only work done here is
     * the ignore-flag write; everything else is left to the implementer.
     */
    public interface OnClickCallBack {
        /**
         * deviceId is the message's device ID for type 90 rows and 0 for every other type.
         */
        void onOperationClick(int type, int deviceId);

        /**
         * local_id receives the message's text field, and type is "add" for accept and "del" for
         * refuse.
         */
        void onShareDeviceClick(int share_id, String local_id, String type);

        /**
         * isConfirm is true from the confirm button and false from cancel.
         */
        void onOtaClick(boolean isConfirm, OtaInfo info);

        void onUpdateClick();

        void onNewCloudStorageRenewClick(int deviceId);
    }
}
