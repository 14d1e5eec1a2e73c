/*
 * Feeds a RecyclerView with a device's alarm messages, one card per ObjectAlarmMessage. It may
 * insert one AI-alert promotion row at view position 25. That row appears only when the AI alert
 * service is supported, the list holds at least 25 messages, the screen is portrait, the device is
 * not shared and the AI status is not 20. getItemCount, getDataListPosition, getViewPosition and
 * getItemViewType test those same conditions, so view positions and list indexes stay in step, and
 * clicks and image requests report the list index. Binding reads AI status, cloud service flags
 * and device credentials from the host DeviceAlarmMessageActivity and asks it to load missing
 * thumbnails. Setters change layout mode, filter text, theme and device model, then redraw.
 */
package com.ralnoto.v380pro.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.AlarmMsgResponse;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceAlarmMessageActivity;
import com.ralnoto.v380pro.databinding.ItemAiAlertTipsBinding;
import com.ralnoto.v380pro.databinding.ItemAlarmMessageBinding;
import com.ralnoto.v380pro.json.AiObject;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.glideTransformation.ThreeCamBitmapTransformation;

import java.util.List;

/**
 * Selection lives in the message objects (isSelect), not in the adapter, so the highlighted card
 * survives holder recycling and every rebind re-reads it.
 */
public class DeviceAlarmMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "DeviceAlarmMessageAdapter";
    /**
     * Kept by reference exactly as passed to the constructor, so rows reflect changes to it only
     * after a notify call. getItemCount and the position mappers accept null, but binding and
     * updateSelect read it directly and need a non-null list.
     */
    private List<ObjectAlarmMessage> mAlarmMessageList;
    private AlarmPicClickListener mListener = null;
    private AiDetectAppraiseListener mAiDetectAppraiseListener = null;
    private Context mContext;
    /**
     * Only portrait shows the promotion row and the first-row AI ad banner; setPortrait redraws
     * the whole list.
     */
    private boolean isPortrait = true;
    /**
     * In half-screen mode, a selected card with AI content swaps its thumbnail for the
     * like/dislike row.
     */
    private boolean isHalfScreenMode = false;
    private int selectedIndex = -1;
    private DeviceAlarmMessageActivity activity;
    /**
     * The share save type turns off the promotion row in the count and position mapping.
     */
    private int mDeviceSaveType = Defines.SERVER_SAVE_TYPE_ADD;
    /**
     * Status 20 removes the promotion row; it stays -1 until setAiStatus runs. The AI ad banner
     * reads the activity's own status instead.
     */
    private int mAiStatus = -1;
    private int mAiDiscountType = 0;    // 1限免广告 2、3一分钱广告 其他全价广告
    /**
     * Supplies the current and original price for the penny promotion. It is read only when the
     * discount type is 2 or 3, so it must be set for those types.
     */
    private AiObject mAiObject;
    /**
     * When non-empty, the matching parts of each AI summary are coloured by CustomViewUtil instead
     * of being set as plain text.
     */
    private String mAiFilterSummary = "";
    private boolean isForcedDarkMode = false;
    /**
     * nDeviceModel, mPlatformType and mVsPos feed the thumbnail transformation. setDeviceModel
     * changes them together and drops the cached processed images.
     */
    private int nDeviceModel;
    private int mPlatformType;
    private int mVsPos;

    /**
     * The AI appraise listener is not set here, so like and dislike taps do nothing until
     * setAiDetectAppraiseListener runs.
     */
    public DeviceAlarmMessageAdapter(Context context, List<ObjectAlarmMessage> alarmMessageList, AlarmPicClickListener alarmPicClickListener, DeviceAlarmMessageActivity deviceAlarmMessageActivity, int deviceSaveType) {
        mContext = context;
        mAlarmMessageList = alarmMessageList;
        mListener = alarmPicClickListener;
        activity = deviceAlarmMessageActivity;
        mDeviceSaveType = deviceSaveType;
    }

    /**
     * Callbacks for taps on cards, the AI ad banner and the three promotion layouts; the positions
     * passed are data-list indexes, not view positions.
     */
    public interface AlarmPicClickListener {
        void OnAlarmPicClick(ObjectAlarmMessage objectAlarmMessage, int position);

        void OnStopAlarmClick(ObjectAlarmMessage objectAlarmMessage, int position);

        void OnAiAdLayoutClick();

        void OnAiAlertPromotionClick();

        void OnAiFreeEventClick();

        void OnAiPennyEventClick();
    }

    /**
     * Receives appraise value 1 for like and 2 for dislike, the same values getAiDetectReport is
     * compared against when binding.
     */
    public interface AiDetectAppraiseListener {
        void OnAiDetectAppraiseClick(ObjectAlarmMessage objectAlarmMessage, int position, int appraise);
    }

    /**
     * View type 1 comes from getItemViewType for the promotion row; any other type gets an alarm
     * card.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new AlarmMsgAiAlertPromotionHolder(ItemAiAlertTipsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }
            return new AlarmMessageHolder(ItemAlarmMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int _position) {
        // Each promotion branch sets the visibility of all three layouts, because a recycled
        // holder may still show the layout of an earlier discount type.
        if (holder instanceof AlarmMsgAiAlertPromotionHolder) {
            if (mAiDiscountType == 1) {
                AlarmMsgAiAlertPromotionHolder msgAiAlertPromotionHolder = ((AlarmMsgAiAlertPromotionHolder) holder);
                msgAiAlertPromotionHolder.binding.clActiveAiAlertLayout.setVisibility(View.GONE);
                msgAiAlertPromotionHolder.binding.clFreeAiAlertLayout.setVisibility(View.VISIBLE);
                msgAiAlertPromotionHolder.binding.clPennyAiAlertLayout.setVisibility(View.GONE);
                msgAiAlertPromotionHolder.binding.clFreeAiAlertLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.OnAiFreeEventClick();
                        }
                    }
                });
            } else if (mAiDiscountType == 2 || mAiDiscountType == 3) {
                // Penny offer: the prices come from mAiObject, and the strike-through flag is
                // OR-ed into the original price's existing paint flags so its other flags are
                // kept.
                AlarmMsgAiAlertPromotionHolder msgAiAlertPromotionHolder = ((AlarmMsgAiAlertPromotionHolder) holder);
                msgAiAlertPromotionHolder.binding.clActiveAiAlertLayout.setVisibility(View.GONE);
                msgAiAlertPromotionHolder.binding.clFreeAiAlertLayout.setVisibility(View.GONE);
                msgAiAlertPromotionHolder.binding.clPennyAiAlertLayout.setVisibility(View.VISIBLE);
                msgAiAlertPromotionHolder.binding.tvCurrentPrice.setText(mAiObject.getPrice());
                msgAiAlertPromotionHolder.binding.tvOriginalPrice.setText(mAiObject.getOriginalPrice());
                msgAiAlertPromotionHolder.binding.tvOriginalPrice.getPaint().setAntiAlias(true);//抗锯齿
                msgAiAlertPromotionHolder.binding.tvOriginalPrice.getPaint().setFlags(msgAiAlertPromotionHolder.binding.tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                msgAiAlertPromotionHolder.binding.clPennyAiAlertLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.OnAiPennyEventClick();
                        }
                    }
                });
            } else {
                // Any other discount type, including the default 0, shows the full-price layout.
                AlarmMsgAiAlertPromotionHolder msgAiAlertPromotionHolder = ((AlarmMsgAiAlertPromotionHolder) holder);
                msgAiAlertPromotionHolder.binding.clActiveAiAlertLayout.setVisibility(View.VISIBLE);
                msgAiAlertPromotionHolder.binding.clFreeAiAlertLayout.setVisibility(View.GONE);
                msgAiAlertPromotionHolder.binding.clPennyAiAlertLayout.setVisibility(View.GONE);

                msgAiAlertPromotionHolder.binding.clActiveAiAlertLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.OnAiAlertPromotionClick();
                        }
                    }
                });
            }
            // Stops here so the promotion row never reaches the card code below, which casts the
            // holder to AlarmMessageHolder.
            return;
        }
        final AlarmMessageHolder alarmMessageHolder = (AlarmMessageHolder) holder;
        // Converts the view position into a list index; past the promotion row the index is one
        // less, e.g. view 26 reads message 25.
        final int dataListPosition = getDataListPosition(_position);
        ObjectAlarmMessage objectAlarmMessage = mAlarmMessageList.get(dataListPosition);
        ItemAlarmMessageBinding binding = alarmMessageHolder.binding;
        if (objectAlarmMessage != null) {
            // The AI ad banner appears only on view position 0, in portrait, when the activity
            // flags it for showing, the device is not shared and the activity's AI status is not
            // 20.
            if (GlobalConfiguration.sIsSupportAiAlertService
                && activity.getmAiStatus() != 20
                && activity.mDeviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE
                && _position == 0 && isPortrait && activity.sIsShowAiAdBanner
            ) {
                binding.clAiAdLayout.setVisibility(View.VISIBLE);
                binding.clAiAdLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!CanClickUtil.isCanClick(500)) {
                            return;
                        }
                        if (mListener != null) {
                            mListener.OnAiAdLayoutClick();
                        }
                    }
                });
            } else {
                binding.clAiAdLayout.setVisibility(View.GONE);
            }
            // From here down to the AI branch, every view that branch may change is reset, since a
            // recycled holder keeps the look of the last message bound to it.
            alarmMessageHolder.llItemLayout.setBackgroundResource(isForcedDarkMode ?
                    R.drawable.selector_shape_fill_invariant_ff222222_stroke_invariant_ff3774e5_r16_shape_fill_invariant_ff222222_r16 :
                    R.drawable.selector_shape_fill_ffffffff_ff222222_stroke_ff4b89ff_ff3774e5_r16_shape_fill_ffffffff_ff222222_r16);
            binding.tvAlarmType.setTextColor(mContext.getResources().getColor(isForcedDarkMode ? R.color.color_invariant_CCCCCC : R.color.ColorGrayHeavier));
            alarmMessageHolder.llItemLayout.setSelected(objectAlarmMessage.isSelect());    //向选中的列表项背景资源传递状态值
            binding.clAlarmThumb.setVisibility(View.VISIBLE);
            binding.llAlarmType.setVisibility(View.VISIBLE);
            binding.tvSummary.setVisibility(View.GONE);
            binding.tvSummary.setTextColor(mContext.getResources().getColor(isForcedDarkMode ? R.color.color_invariant_CCCCCC : R.color.ColorGrayHeavier));
            ((ConstraintLayout.LayoutParams) binding.llAiTagLayout.getLayoutParams()).setMargins(0, 8, 0, 0);
            binding.llAiTagLayout.setVisibility(View.GONE);
            binding.llAiDetectAppraise.setVisibility(View.GONE);


            // processedBitmap is a cached transform of bitmap, filled lazily further down.
            Bitmap bitmap = objectAlarmMessage.getImage();
            Bitmap processedBitmap = objectAlarmMessage.getProcessedImage();
            final int alarmType = objectAlarmMessage.getnAlarmType();
            String strAlarmTime = objectAlarmMessage.getStrAlarmTime();
            final int aFormat = objectAlarmMessage.getaFormat();
            // Counts the kinds of AI content this card shows, one for a summary and one for tags,
            // so it ends at 0, 1 or 2.
            int aiDetectSubType = 0;
            final AlarmMsgResponse.AiDetectJsonParse aiDetect = objectAlarmMessage.getAiDetect();
            // AI content is handled only when the service is supported and the message carries
            // detection data. When detection is disabled, the defaults set above stay.
            if (GlobalConfiguration.sIsSupportAiAlertService && aiDetect != null) {
                    LogUtil.d(TAG, "aiDetect info: " + aiDetect.toString());
                if (aiDetect.getEnable() == 1) {    // ai检测到内容，显示AI标签
                    boolean isShowAiDetectAlarmType = false;
                    String ai_summary = aiDetect.getAi_summary();
                    if (TextUtils.isEmpty(ai_summary) ) {
                        binding.tvSummary.setVisibility(View.GONE);
                    } else {
                        // Without a filter the summary is set as plain text; with one,
                        // CustomViewUtil highlights the filter text in ColorBlue.
                        if (TextUtils.isEmpty(mAiFilterSummary)) {
                            binding.tvSummary.setText(ai_summary);
                        } else {
                            CustomViewUtil.setPortionTextColor2(binding.getRoot().getContext(), binding.tvSummary, ai_summary, mAiFilterSummary, R.color.ColorBlue, true);
                        }
                        binding.tvSummary.setVisibility(View.VISIBLE);
                        aiDetectSubType++;
                    }
                    // A lone "none" tag counts as no tags. Otherwise every tag icon is hidden
                    // first and each recognised tag switches its own icon on; unrecognised tags
                    // are skipped.
                    String[] ai_tag = aiDetect.getAi_tag();
                    if (ai_tag.length > 0) {
                        if (ai_tag.length == 1 && ai_tag[0].equals("none")) {
                            binding.llAiTagLayout.setVisibility(View.GONE);
                        } else {
                            aiDetectSubType++;
                            binding.ivAiTagPerson.setVisibility(View.GONE);
                            binding.ivAiTagPet.setVisibility(View.GONE);
                            binding.ivAiTagVehicle.setVisibility(View.GONE);
                            binding.ivAiTagFlame.setVisibility(View.GONE);
                            binding.ivAiTagSmoke.setVisibility(View.GONE);
                            binding.ivAiTagLicense.setVisibility(View.GONE);
                            binding.ivAiTagPackage.setVisibility(View.GONE);
                            for (String tag : ai_tag) {
                                switch (tag) {
                                    case "person":
                                        binding.ivAiTagPerson.setVisibility(View.VISIBLE);
                                        break;
                                    case "pet":
                                        binding.ivAiTagPet.setVisibility(View.VISIBLE);
                                        break;
                                    case "vehicle":
                                        binding.ivAiTagVehicle.setVisibility(View.VISIBLE);
                                        break;
                                    case "fire":
                                        binding.ivAiTagFlame.setVisibility(View.VISIBLE);
                                        break;
                                    case "smoke":
                                        binding.ivAiTagSmoke.setVisibility(View.VISIBLE);
                                        break;
                                    case "license":
                                        binding.ivAiTagLicense.setVisibility(View.VISIBLE);
                                        break;
                                    case "package":
                                        binding.ivAiTagPackage.setVisibility(View.VISIBLE);
                                        break;
                                }
                            }
                            binding.llAiTagLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        binding.llAiTagLayout.setVisibility(View.GONE);
                    }

                    // The alarm type row stays visible when there is no AI content, and for types
                    // 9, 13 and 1000 even when there is; e.g. type 2 with a summary hides the row.
                    if (aiDetectSubType == 0 || alarmType == 9 || alarmType == 13 || alarmType == 1000) {
                        isShowAiDetectAlarmType = true;
                    }
                    if (!isShowAiDetectAlarmType) {
                        binding.llAlarmType.setVisibility(View.GONE);
                    }

                    // Report 1 means liked, 2 disliked and 0 not yet rated; the icons' selected
                    // state mirrors this value.
                    binding.ivAiDetectLike.setSelected(objectAlarmMessage.getAiDetectReport() == 1);
                    binding.ivAiDetectDislike.setSelected(objectAlarmMessage.getAiDetectReport() == 2);
                    // A message can be rated only once: taps are dropped when its report is
                    // already non-zero, and also whenever CanClickUtil.isCanClick(500) returns
                    // false.
                    binding.ivAiDetectLike.setOnClickListener(view -> {
                        if (!CanClickUtil.isCanClick(500)) {
                            return;
                        }
                        if (objectAlarmMessage.getAiDetectReport() != 0) {
                            return;
                        }
                        if (mAiDetectAppraiseListener != null) {
                            mAiDetectAppraiseListener.OnAiDetectAppraiseClick(objectAlarmMessage, dataListPosition, 1);
                        }
                    });
                    binding.ivAiDetectDislike.setOnClickListener(view -> {
                        if (!CanClickUtil.isCanClick(500)) {
                            return;
                        }
                        if (objectAlarmMessage.getAiDetectReport() != 0) {
                            return;
                        }
                        if (mAiDetectAppraiseListener != null) {
                            mAiDetectAppraiseListener.OnAiDetectAppraiseClick(objectAlarmMessage, dataListPosition, 2);
                        }
                    });

                    // Selected card in half-screen mode with some AI content: the rating row
                    // replaces the thumbnail and type row, the summary gets a stronger text
                    // colour, and the tag row's top margin grows from 8 to 12.
                    if (isHalfScreenMode && aiDetectSubType > 0 && objectAlarmMessage.isSelect()) {
                        binding.clAlarmThumb.setVisibility(View.GONE);
                        binding.llAlarmType.setVisibility(View.GONE);
                        binding.llAiDetectAppraise.setVisibility(View.VISIBLE);
                        binding.tvSummary.setTextColor(mContext.getResources().getColor(isForcedDarkMode ? R.color.color_invariant_ffffff : R.color.color_text_333333));
                        ((ConstraintLayout.LayoutParams) binding.llAiTagLayout.getLayoutParams()).setMargins(0, 12, 0, 0);
                    }
                }

            }

            LogUtil.i("ALARM_TYPE_TEST", "alarmType: " + alarmType + ", alarmTime: " + strAlarmTime + ", aFormat: " + aFormat);
            // aFormat 1 shows the short-video mark; any other value hides it.
            alarmMessageHolder.ivMarkShortVideo.setVisibility(aFormat == 1 ? View.VISIBLE : View.GONE);
            // When the time string splits on spaces into exactly two parts, only the second part
            // is shown, e.g. "A B" shows "B". Any other shape is shown whole.
            String[] alarmTimeArray = strAlarmTime.split(" ");
            if (alarmTimeArray.length == 2) {
                // 只显示时间部分
                strAlarmTime = alarmTimeArray[1];
                LogUtil.i("ALARM_TYPE_TEST", "alarmType: " + alarmType + ", alarmTime: " + strAlarmTime);
            }
            alarmMessageHolder.tvAlarmTime.setText(strAlarmTime);
            // A thumbnail request goes to the activity when no bitmap is cached, for every type 7
            // message, and when mContext is null; it is skipped if there is no activity.
            if (bitmap == null || alarmType == 7 || mContext == null) {
                // 从设备获取每条报警的图像
                if (activity != null) {
                    // forceUpdateBitmap is false only for non-AI alarms of type 102 or 103; every
                    // AI alarm and every other type sets it true.
                    boolean forceUpdateBitmap = false;
                    if (null != aiDetect) { // AI检测类型报警
                        forceUpdateBitmap = true;
                    } else {
                        if (alarmType != 102 && alarmType != 103) {
                            forceUpdateBitmap = true;
                        }
                    }
                    LogUtil.d(TAG, "call activity.startGetAlarmImage, alarmType=" + alarmType);
                    // Passes the list index together with the device id and credentials taken from
                    // the activity's device info.
                    activity.startGetAlarmImage(objectAlarmMessage, dataListPosition, activity.mDeviceInfo.getnDevID(), activity.mDeviceInfo.getStrUsername(), activity.mDeviceInfo.getStrPassword(), forceUpdateBitmap);
                }
            } else {
                // Bitmaps from triple-channel devices, and those whose width:height is 16:27 or
                // 4:9, are transformed unless the type is 102 or 103; e.g. 320x540 matches because
                // 320*27 and 540*16 both give 8640.
                if ((GlobalDefines.isTripleChannelDevice(nDeviceModel)
                        || ((bitmap.getWidth()*27)==(bitmap.getHeight()*16)) || ((bitmap.getWidth()*225) == (bitmap.getHeight()*100)))
                        && alarmType != 102 && alarmType != 103) { //设备报警图
                    // The transform runs once per message and is cached on it; setDeviceModel
                    // clears that cache so it reruns with the new parameters.
                    if (processedBitmap == null) {
                        Bitmap newBm = ThreeCamBitmapTransformation.transform(mContext, bitmap, mPlatformType, mVsPos);
                        objectAlarmMessage.setProcessedImage(newBm);
                    }
                    alarmMessageHolder.ivAlarmThumb.setImageDrawable(new BitmapDrawable(mContext.getResources(), objectAlarmMessage.getProcessedImage()));
                } else {
                    alarmMessageHolder.ivAlarmThumb.setImageDrawable(new BitmapDrawable(mContext.getResources(), bitmap));
                }
            }
            alarmMessageHolder.llItemLayout.setSelected(objectAlarmMessage.isSelect());    //向选中的列表项背景资源传递状态值
            // Type codes without a case, including 7 and 0, fall through to the ordinary capture
            // icon and label.
            switch (alarmType) {
                case 1://烟雾报警
                    alarmMessageHolder.ivAlarmType.setImageResource(R.drawable.icon_smoke_grey_nor_20);
                    alarmMessageHolder.tvAlarmType.setText(mContext.getResources().getString(R.string.somke_detection));
                    break;
                case 2://移动报警
                    alarmMessageHolder.ivAlarmType.setImageResource(R.drawable.icon_move_grey_nor_20);
                    alarmMessageHolder.tvAlarmType.setText(mContext.getResources().getString(R.string.str_alarm_message_type_motion));
                    break;
                case 3://人体红外报警
                    alarmMessageHolder.ivAlarmType.setImageResource(R.drawable.icon_pir_grey_nor_20);
                    alarmMessageHolder.tvAlarmType.setText(mContext.getResources().getString(R.string.alarm_msg_pir));
                    break;
                case 8://人形报警
                    alarmMessageHolder.ivAlarmType.setImageResource(R.drawable.icon_human_grey_nor_20);
                    alarmMessageHolder.tvAlarmType.setText(mContext.getResources().getString(R.string.str_alarm_message_type_human_detection));
                    break;
                case 9:  // doorbell
                    alarmMessageHolder.ivAlarmType.setImageResource(R.drawable.icon_doorbell_grey_nor_20);
                    alarmMessageHolder.tvAlarmType.setText(mContext.getResources().getString(R.string.alarm_msg_doorbell));
                    break;
                case 13:
                    alarmMessageHolder.ivAlarmType.setImageResource(R.drawable.icon_cry_grey_nor_20);
                    alarmMessageHolder.tvAlarmType.setText(mContext.getResources().getString(R.string.alarm_type_cry));
                    break;
                case 28: // 动物报警
                    alarmMessageHolder.ivAlarmType.setImageResource(R.drawable.icon_animal_nor_20);
                    alarmMessageHolder.tvAlarmType.setText(mContext.getResources().getString(R.string.aov_pir_animal_detection));
                    break;
                case 11:
                    alarmMessageHolder.ivAlarmType.setImageResource(R.drawable.icon_hightemperature_grey_nor_20);
                    alarmMessageHolder.tvAlarmType.setText(mContext.getResources().getString(R.string.alarm_type_height_temperature));
                    break;
                case 12:
                    alarmMessageHolder.ivAlarmType.setImageResource(R.drawable.icon_lowtemperature_grey_nor_20);
                    alarmMessageHolder.tvAlarmType.setText(mContext.getResources().getString(R.string.alarm_type_low_temperature));
                    break;
                case 15: // device call
                    alarmMessageHolder.ivAlarmType.setImageResource(R.drawable.icon_devicecall_grey_nor_20);
                    alarmMessageHolder.tvAlarmType.setText(R.string.str_active_alarm_title);
                    break;
                case 102:
                    alarmMessageHolder.ivAlarmType.setImageResource(R.drawable.icon_off_grey_nor_20);
                    alarmMessageHolder.tvAlarmType.setText(mContext.getResources().getString(R.string.battery_runs_out_auto_power_off));
                    break;
                case 103:
                    alarmMessageHolder.ivAlarmType.setImageResource(R.drawable.icon_open_grey_nor_20);
                    alarmMessageHolder.tvAlarmType.setText(mContext.getResources().getString(R.string.battery_sufficient_auto_power_on));
                    break;
                case 14:
                    alarmMessageHolder.ivAlarmType.setImageResource(R.drawable.icon_stop_grey_nor_20);
                    alarmMessageHolder.tvAlarmType.setText(mContext.getResources().getString(R.string.alarm_msg_doorbell_stay));
                    break;
                case 18://车辆报警
                    alarmMessageHolder.ivAlarmType.setImageResource(R.drawable.icon_vehicle_grey_nor_20);
                    alarmMessageHolder.tvAlarmType.setText(R.string.car_detect_alarm_type);
                    break;
                case 19: // 宠物报警
                    alarmMessageHolder.ivAlarmType.setImageResource(R.drawable.icon_pet_grey_nor_20);
                    alarmMessageHolder.tvAlarmType.setText(R.string.pet_detect_alarm_type);
                    break;
                case 1000: // video call
                    alarmMessageHolder.ivAlarmType.setImageResource(R.drawable.icon_videocall_grey_nor_20);
                    alarmMessageHolder.tvAlarmType.setText(R.string.video_call);
                    break;
                default:// 正常抓拍
                    alarmMessageHolder.ivAlarmType.setImageResource(R.drawable.icon_ordinary_grey_nor_20);
                    alarmMessageHolder.tvAlarmType.setText(mContext.getResources().getString(R.string.str_alarm_message_type_normal));
                    break;
            }
            // A click re-reads the message at the list index, makes it the only selected one,
            // redraws every row, then reports it to mListener; clicks are ignored whenever
            // CanClickUtil.isCanClick(500) returns false.
            alarmMessageHolder.itemView.setOnClickListener(v -> {
                if (!CanClickUtil.isCanClick(500)) {
                    return;
                }
                if (dataListPosition == -1) {
                    LogUtil.e(TAG, "DeviceAlarmMessageAdapter onClick position == -1");
                    return;
                }
                ObjectAlarmMessage currentData = mAlarmMessageList.get(dataListPosition);
                updateSelect(dataListPosition);
                if (mListener != null) {
                    mListener.OnAlarmPicClick(currentData, dataListPosition);
                }
            });
        } else {
            // A null message skips all of the card setup above; only the AI prompt text is hidden.
            alarmMessageHolder.tvAiGeneratedPrompts.setVisibility(View.GONE);
        }

        // The cloud image is set during a running free period when either pre-record service is
        // bound, and also when neither service is bound. Otherwise the day rule below decides.
        // With only the 3-day service after the free period, no image is assigned but the icon is
        // still made visible.
        if (this.activity != null && this.activity.isAlarmHasCloudVideo(objectAlarmMessage)) {
            //根据云录是否到期显示icon图标设置
            if (System.currentTimeMillis() < activity.mFreeEndTime
                    && (activity.isBindPreRecordService || activity.isBindPreRecordService3Day)) {
                alarmMessageHolder.ivCloudServiceVip.setImageResource(R.drawable.icon_cloud_nor_20);
            } else if (activity.isBindPreRecordService) {
                // 当天只给列表中第一条带云录的报警设置icon
                if (activity.isSelectedDateToday()) {
                    // On today's list, the entries before this position are scanned and the icon
                    // is set only if none of them has cloud video, so just the first cloud alarm
                    // gets it. The loop stops at the first hit; e.g. with cloud alarms at 2 and 5,
                    // position 2 gets the icon and position 5 does not.
                    if (_position >= 1) {
                        int count = 0;
                        for (int i=0; i<_position; i++) {
                            if (count >= 1)
                                break;
                            ObjectAlarmMessage _objectAlarmMessage = mAlarmMessageList.get(i);
                            if (activity.isAlarmHasCloudVideo(_objectAlarmMessage)) {
                                count++;
                            }
                        }
                        if (count < 1) {
                            alarmMessageHolder.ivCloudServiceVip.setImageResource(R.drawable.icon_cloud_nor_20);
                        }
                    } else {
                        alarmMessageHolder.ivCloudServiceVip.setImageResource(R.drawable.icon_cloud_nor_20);
                    }
                }
            } else if (activity.isBindPreRecordService3Day) {
                // 无额外处理
            } else {
                alarmMessageHolder.ivCloudServiceVip.setImageResource(R.drawable.icon_cloud_nor_20);
            }
            alarmMessageHolder.ivCloudServiceVip.setVisibility(View.VISIBLE);
        } else {
            alarmMessageHolder.ivCloudServiceVip.setVisibility(View.GONE);
        }

    }

    public String getTvContent(int _position) {
        ObjectAlarmMessage objectAlarmMessage = mAlarmMessageList.get(_position);
        String strText = "";
        return strText;
    }

    /**
     * Caches the card's views from the binding; bind code uses both these fields and the binding,
     * and both refer to the same views.
     */
    static class AlarmMessageHolder extends RecyclerView.ViewHolder {
        ImageView ivAlarmType;
        TextView tvAlarmType;
        TextView tvAlarmTime;
        ImageView ivAlarmThumb;
        TextView tvAiGeneratedPrompts;
        LinearLayout llItemLayout;
        ImageView ivCloudServiceVip;//云录标志
        ImageView ivMarkShortVideo;//短视频标志
        ImageView ivAlarmHumidityTemperatureSelect;//湿度温度查看按钮
        TextView tvAlarmHumidityTemperatureSelect;

        ItemAlarmMessageBinding binding;
        View viewItemView;

        public AlarmMessageHolder(ItemAlarmMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            viewItemView = binding.getRoot();

            ivAlarmType = binding.ivAlarmType;
            tvAlarmType = binding.tvAlarmType;
            tvAlarmTime = binding.tvAlarmTime;
            ivAlarmThumb = binding.ivAlarmThumb;
            llItemLayout = binding.llItemLayout;
            ivCloudServiceVip = binding.ivCloudServiceVip;
            ivMarkShortVideo = binding.ivMarkShortVideo;
            tvAiGeneratedPrompts = binding.tvAiGeneratedPrompts;

        }
    }

    /**
     * Holds the promotion row binding, whose three layouts onBindViewHolder shows or hides by
     * discount type.
     */
    static class AlarmMsgAiAlertPromotionHolder extends RecyclerView.ViewHolder {

        ItemAiAlertTipsBinding binding;

        public AlarmMsgAiAlertPromotionHolder(ItemAiAlertTipsBinding binding1) {
            super(binding1.getRoot());
            this.binding = binding1;
        }
    }

    /**
     * Adds one row for the promotion when the AI service is supported and there are at least 25
     * messages, e.g. 30 messages give 31 rows. Status 20, shared devices and landscape never add
     * it.
     */
    @Override
    public int getItemCount() {
        if (mAiStatus == 20
                || mDeviceSaveType == Defines.SERVER_SAVE_TYPE_SHARE
                || !isPortrait){
            return mAlarmMessageList != null ? mAlarmMessageList.size() : 0;
        }
        if (mAlarmMessageList == null) {
            return 0;
        }
        if (GlobalConfiguration.sIsSupportAiAlertService && mAlarmMessageList.size() >= 25) {
            return mAlarmMessageList.size() + 1;
        }

        return mAlarmMessageList.size();
    }

    /**
     * Inverse of getViewPosition: when the promotion row exists, view positions at or past 25 drop
     * by one, e.g. view 30 reads message 29. View 25 itself is bound as the promotion and returns
     * before this mapping is used.
     */
    private int getDataListPosition(int viewItemPosition) {
        if (mAiStatus == 20
            || mDeviceSaveType == Defines.SERVER_SAVE_TYPE_SHARE
            || !isPortrait
        ) {
            return viewItemPosition;
        }
        if (mAlarmMessageList == null) {
            return viewItemPosition;
        }
        if (GlobalConfiguration.sIsSupportAiAlertService && mAlarmMessageList.size() >= 25) {
            if (viewItemPosition >= 25) {
                return viewItemPosition - 1;
            }
        }
        return viewItemPosition;

    }

    /**
     * When the promotion row exists, list indexes at or past 25 shift up by one, e.g. message 25
     * sits at view 26. Its conditions must stay identical to getDataListPosition and getItemCount.
     */
    public int getViewPosition(int dataListPosition) {
        if (mAiStatus == 20
            || mDeviceSaveType == Defines.SERVER_SAVE_TYPE_SHARE
            || !isPortrait
        ) {
            return dataListPosition;
        }
        if (mAlarmMessageList == null) {
            return dataListPosition;
        }
        if (GlobalConfiguration.sIsSupportAiAlertService && mAlarmMessageList.size() >= 25) {
            if (dataListPosition >= 25) {
                return dataListPosition + 1;
            }
        }
        return dataListPosition;

    }

    /**
     * Row 25 is the promotion only when getItemCount is larger than the list size; without the
     * extra row, position 25 is an ordinary alarm card.
     */
    @Override
    public int getItemViewType(int position) {
        // the extra row that getItemCount reserves (view 25) is the AI alert promotion, not an alarm
        return position == 25 && getItemCount() > mAlarmMessageList.size() ? 1 : 0;
    }

    /**
     * Clears the flag on every message, then sets it on the given index if that index is in range,
     * so -1 or an out-of-range value leaves nothing selected. A full redraw follows because any
     * row may have changed.
     */
    public void updateSelect(int curSelAlarm) {
        int count = mAlarmMessageList.size();
        for (int i = 0; i < count; i++) {
            ObjectAlarmMessage obj = mAlarmMessageList.get(i);
            obj.setSelect(false);
        }
        if (curSelAlarm >= 0 && curSelAlarm < count) {
            mAlarmMessageList.get(curSelAlarm).setSelect(true);
        }
        notifyDataSetChanged();
    }


    public void setPortrait(boolean isPortrait) {
        this.isPortrait = isPortrait;
        notifyDataSetChanged();
    }


    public boolean isHalfScreenMode() {
        return isHalfScreenMode;
    }

    /**
     * updateItemPosition is a list index, refreshed through getViewPosition. A negative or
     * out-of-range value, checked against the row count, redraws everything instead.
     */
    public void setHalfScreenMode(boolean halfScreenMode, int updateItemPosition) {
        isHalfScreenMode = halfScreenMode;
        if (updateItemPosition >= 0 && updateItemPosition < getItemCount()) {
            notifyDataListPositionItemChanged(updateItemPosition);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Does nothing when all three values are unchanged. Otherwise it drops every cached processed
     * thumbnail, so the next bind reruns the transformation with the new values.
     */
    public void setDeviceModel(int deviceModel, int platformType, int vsPos) {
        if (nDeviceModel != deviceModel || mPlatformType != platformType || mVsPos != vsPos) {
            LogUtil.i(TAG, "setDeviceModel=" + deviceModel + " platformType=" + platformType + " vsPos=" + vsPos + " " + LogUtil.getCallStackTraceInfo());
            nDeviceModel = deviceModel;
            mPlatformType = platformType;
            mVsPos = vsPos;
            if (mAlarmMessageList != null) {
                for (ObjectAlarmMessage msg : mAlarmMessageList) {
                    if (msg != null) {
                        msg.setProcessedImage(null);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Changes whether the promotion row exists and which layout it shows. With isRefresh false
     * nothing is redrawn, so the caller must notify, since the row count and position mapping may
     * have changed.
     */
    public void setAiStatus(int aiStatus, int aiDiscountType, AiObject aiObject, boolean isRefresh) {
        mAiStatus = aiStatus;
        mAiDiscountType = aiDiscountType;
        mAiObject = aiObject;
        if (isRefresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * A non-empty filter makes binding highlight it inside summaries; the caller decides whether
     * to redraw now.
     */
    public void setAiFilterSummary(String aiFilterSummary, boolean isRefresh) {
        mAiFilterSummary = aiFilterSummary;
        if (isRefresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * Switches card backgrounds and text colours to fixed dark resources and redraws all rows.
     */
    public void setForcedDarkMode(boolean forcedDarkMode) {
        isForcedDarkMode = forcedDarkMode;
        notifyDataSetChanged();
    }

    public void setAiDetectAppraiseListener(AiDetectAppraiseListener aiDetectAppraiseListener) {
        mAiDetectAppraiseListener = aiDetectAppraiseListener;
    }

    /**
     * Takes a list index and refreshes the matching view row, allowing for the promotion row.
     */
    public void notifyDataListPositionItemChanged(int dataListPosition) {
        notifyItemChanged(getViewPosition(dataListPosition));
    }

}
