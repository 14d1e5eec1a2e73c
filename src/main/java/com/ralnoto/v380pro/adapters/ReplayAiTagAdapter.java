/*
 * Feeds a sticky-header grid of AI-tagged recordings: each AiTagInfo is one cell, and consecutive
 * entries sharing a period index form a group under one header. getView draws a cell's selection
 * state, its time text and up to three tag icons. getHeaderId gives every cell in a group the same
 * id, the position of the group's first entry, and getHeaderView titles a header from the period
 * title at the position it is given. getHeaderId caches its last answer in two fields so
 * sequential calls don't rescan the list, and both notify methods clear that cache before the grid
 * reloads.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.AiTagInfo;
import com.ralnoto.v380pro.utils.LogUtil;
import com.trustyapp.gridheaders.TrustyGridSimpleAdapter;

import java.util.List;

public class ReplayAiTagAdapter extends BaseAdapter implements TrustyGridSimpleAdapter  {
    private final String TAG = "ReplayAiTagAdapter";
    private Context mContext;
    private List<AiTagInfo> mAiTagInfoList;
    private RecFileClickListener mListener;

    // 最近一个 HeaderView 的 position 值，由于有复用缓存机制，所以这里记录上一个 header，复用上一个 header 对应的 startIndex
    private int mLastHeaderPosition = -1;
    // 最近一个 HeaderView 的头部（即对应的第一个录像文件）的 position 值
    private int mLastHeaderStartPosition;

    public ReplayAiTagAdapter(Context context, List<AiTagInfo> firstConfigList, RecFileClickListener listener) {
        mContext = context;
        mAiTagInfoList = firstConfigList;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mAiTagInfoList == null ? 0 : mAiTagInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAiTagInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BitmapViewHolder holder = null;
        // A cell is inflated only when the grid has none to reuse; a reused one gets its holder
        // back from the view tag, so every field below has to be reset on each bind.
        if (convertView == null) {
            // 1、加载布局
            convertView = View.inflate(mContext, R.layout.item_replay_ai_tag_rec_file, null);
            // 2、初始化组件form中的组件
            holder = new BitmapViewHolder();
            // 3、通过convertView找到各个控件ID
            holder.llAiTagItemLayout = (LinearLayout) convertView.findViewById(R.id.ll_ai_tag_item_layout);
            holder.llAiTagLayout = (LinearLayout) convertView.findViewById(R.id.ll_ai_tag_layout);
            holder.ivAiTagPerson = (ImageView) convertView.findViewById(R.id.iv_ai_tag_person);
            holder.ivAiTagPet = (ImageView) convertView.findViewById(R.id.iv_ai_tag_pet);
            holder.ivAiTagVehicle = (ImageView) convertView.findViewById(R.id.iv_ai_tag_vehicle);
            holder.ivAiTagFlame = (ImageView) convertView.findViewById(R.id.iv_ai_tag_flame);
            holder.ivAiTagSmoke = (ImageView) convertView.findViewById(R.id.iv_ai_tag_smoke);
            holder.ivAiTagLicense = (ImageView) convertView.findViewById(R.id.iv_ai_tag_license);
            holder.ivAiTagPackage = (ImageView) convertView.findViewById(R.id.iv_ai_tag_package);
            holder.tvRecTime = (TextView) convertView.findViewById(R.id.tv_rec_time);
            // 4、通过setTag将convertView与holder绑定
            convertView.setTag(holder);
        } else {
            holder = (BitmapViewHolder) convertView.getTag();
        }

        // If the list is empty, the position is out of range or the entry is null, the view is
        // returned unchanged and still shows its previous content.
        if (mAiTagInfoList != null && !mAiTagInfoList.isEmpty()) {
            if (position >= 0 && position < mAiTagInfoList.size()) {
                AiTagInfo aiTagInfo = mAiTagInfoList.get(position);
                if (null != aiTagInfo) {
                    int playStatus = aiTagInfo.getPlayStatus();
                    LogUtil.i(TAG, "playStatus = " + playStatus);
                    // 0 clears the selected state and 1 to 3 set it; any other value leaves the
                    // state from the view's previous use.
                    switch (playStatus) {
                        case 0:
                            holder.llAiTagItemLayout.setSelected(false);
                            break;
                        case 1:
                        case 2:
                        case 3:
                            holder.llAiTagItemLayout.setSelected(true);
                            break;
                    }

                    holder.tvRecTime.setText(aiTagInfo.getAiTime());
                    // The listener captures this bind's entry and is replaced on every bind, so a
                    // reused cell never reports an older entry.
                    holder.llAiTagItemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onRecFileClicked(aiTagInfo);
                            }
                        }
                    });

                    // A null or empty tag list, or one holding only "none", hides the whole icon
                    // row.
                    if (aiTagInfo.getAiTag() == null || aiTagInfo.getAiTag().isEmpty()) {
                        holder.llAiTagLayout.setVisibility(View.GONE);
                    } else {
                        List<String> aiTags = aiTagInfo.getAiTag();
                        if(aiTags.size() == 1 && aiTags.get(0).equals("none")) {
                            holder.llAiTagLayout.setVisibility(View.GONE);
                        } else {
                            // All seven icons are hidden first because the view may be recycled
                            // with icons shown for another entry.
                            holder.ivAiTagPerson.setVisibility(View.GONE);
                            holder.ivAiTagPet.setVisibility(View.GONE);
                            holder.ivAiTagVehicle.setVisibility(View.GONE);
                            holder.ivAiTagFlame.setVisibility(View.GONE);
                            holder.ivAiTagSmoke.setVisibility(View.GONE);
                            holder.ivAiTagLicense.setVisibility(View.GONE);
                            holder.ivAiTagPackage.setVisibility(View.GONE);
                            int countAiTag = 0;
                            // Icons appear in their fixed layout slots, not in list order, and
                            // unknown strings (including "none" among other tags) are skipped
                            // without counting. Example: ["person", "none", "pet", "fire",
                            // "smoke"] shows person, pet and fire, then stops, so smoke stays
                            // hidden.
                            for(String aiTag : aiTags) {
                                switch (aiTag) {
                                    case "person":
                                        holder.ivAiTagPerson.setVisibility(View.VISIBLE);
                                        countAiTag++;
                                        break;
                                    case "pet":
                                        holder.ivAiTagPet.setVisibility(View.VISIBLE);
                                        countAiTag++;
                                        break;
                                    case "vehicle":
                                        holder.ivAiTagVehicle.setVisibility(View.VISIBLE);
                                        countAiTag++;
                                        break;
                                    case "fire":
                                        holder.ivAiTagFlame.setVisibility(View.VISIBLE);
                                        countAiTag++;
                                        break;
                                    case "smoke":
                                        holder.ivAiTagSmoke.setVisibility(View.VISIBLE);
                                        countAiTag++;
                                        break;
                                    case "license":
                                        holder.ivAiTagLicense.setVisibility(View.VISIBLE);
                                        countAiTag++;
                                        break;
                                    case "package":
                                        holder.ivAiTagPackage.setVisibility(View.VISIBLE);
                                        countAiTag++;
                                        break;
                                }

                                // This caps the row at three matched tags; repeated tags count
                                // again, so ["pet", "pet", "pet"] stops after three matches with
                                // only the pet icon visible.
                                if(countAiTag >= 3) {
                                    break;
                                }
                            }
                            holder.llAiTagLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the index of the first entry in the run of equal period indexes that
        // contains position, so grouping needs each period's entries to sit next to each other in
        // the list.
        int periodIndex = mAiTagInfoList.get(position).getPeriodIndex();
        int startPosition = position;

        // 由于有复用缓存机制，所以这里记录上一个 header，复用上一个 header 对应的 startIndex
        if (position > 0 && position == mLastHeaderPosition + 1) {
            if (mAiTagInfoList.get(position - 1).getPeriodIndex() == periodIndex) {
                // 1、同 header 这次的 index 在上次的 index 基础上 +1
                // 2、同 header 这次的上一个录像文件的 header index 不等于 header index =》说明两次的 header 是相同的
                // 以上两个条件同时满足，说明两次是同款 header，可以复用上一次的 StartPosition
                startPosition = mLastHeaderStartPosition;
            }
        } else {
            // 其他情况（比如不连续，或者同 header），均需要计算 startIndex。
            while (startPosition > 0) {
                // Otherwise this walks back while the previous entry has the same period; with
                // [0,0,1,1,1] and position 4 reached out of order, it steps 4→3→2 and stops
                // because entry 1 has period 0, returning 2.
                if (mAiTagInfoList.get(startPosition - 1).getPeriodIndex() == periodIndex) {
                    startPosition--;
                } else {
                    break;
                }
            }
        }

        // Saving both values lets a following call at position + 1 reuse this start.
        mLastHeaderPosition = position;
        mLastHeaderStartPosition = startPosition;

        return startPosition;
    }

    @Override
    public void notifyDataSetChanged() {
        // Clears the cache because the list behind it may have changed; with -1 the fast-path test
        // fails for every position above 0, and position 0 returns 0 from the scan branch anyway.
        mLastHeaderPosition = -1;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        // Same cache reset as notifyDataSetChanged.
        mLastHeaderPosition = -1;
        super.notifyDataSetInvalidated();
    }

    @Override
    public View getHeaderView(int position, View headerView, ViewGroup viewGroup) {
        TimeViewHolder holder = null;
        // Header views are inflated once and reused through their tag, like cells.
        if (headerView == null) {
            // 1.加载item布局
            headerView = View.inflate(mContext, R.layout.item_replay_rec_title, null);

            // 2.初始化组建formitem中的组建
            holder = new TimeViewHolder();
            // 3.通过convertView找到各个控件ID
            holder.tvRecTitle = (TextView) headerView.findViewById(R.id.tv_rec_title);

            // 4.通过setTag将convertView与holder绑定
            headerView.setTag(holder);
        } else {
            holder = (TimeViewHolder) headerView.getTag();
        }

        // An empty list or out-of-range position leaves the reused header's previous title.
        if (mAiTagInfoList != null && mAiTagInfoList.size() > 0) {
            if (position >= 0 && position < mAiTagInfoList.size()) {
                holder.tvRecTitle.setText(mAiTagInfoList.get(position).getPeriodTitle());
            }
        }
        return headerView;
    }

    public interface RecFileClickListener {
        void onRecFileClicked(AiTagInfo aiTagInfo);
    }

    /**
     * Caches a cell's views so reuse skips repeated findViewById lookups.
     */
    class BitmapViewHolder {
        LinearLayout llAiTagItemLayout;
        LinearLayout llAiTagLayout;
        ImageView ivAiTagPerson;
        ImageView ivAiTagPet;
        ImageView ivAiTagVehicle;
        ImageView ivAiTagFlame;
        ImageView ivAiTagSmoke;
        ImageView ivAiTagLicense;
        ImageView ivAiTagPackage;
        TextView tvRecTime;
    }

    class TimeViewHolder {
        TextView tvRecTitle;
    }

}
