/*
 * Shows knowledge entries in a RecyclerView, inflating one item layout per row and letting the
 * holder fill its title and content. Entries flagged special get a bold orange-toned title,
 * orange-toned content, a tinted background and no icon. All other entries get grey text, the
 * plain background and a visible icon. A tap sends the bound position and entry to the listener
 * given at construction, and updateData swaps the whole list and redraws every row.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;

import java.util.List;

public class DeviceKnowledgeAdapter extends RecyclerView.Adapter<DeviceKnowledgeAdapter.KnowledgeViewHolder>{

    /**
     * Held by reference and not copied; it may be null, in which case getItemCount reports zero
     * rows.
     */
    private List<KnowledgeItem> mKnowledgeList;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener{

        void onItemClick(int position, KnowledgeItem knowledgeItem);
    }
    /**
     * The listener may be null, and then taps on rows do nothing.
     */
    public DeviceKnowledgeAdapter(List<KnowledgeItem> knowledgeList, OnItemClickListener onItemClickListener){
        this.mKnowledgeList = knowledgeList;
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public KnowledgeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_knowledge, parent, false);
        KnowledgeViewHolder knowledgeViewHolder = new KnowledgeViewHolder(view);
        return knowledgeViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull KnowledgeViewHolder holder, int position) {
        // Only reached for positions below getItemCount, so the list is non-null here.
        KnowledgeItem knowledgeItem = mKnowledgeList.get(position);
        holder.bind(knowledgeItem, position);
    }

    @Override
    public int getItemCount() {
        return mKnowledgeList != null ? mKnowledgeList.size() : 0;
    }

    /**
     * Replaces the list reference and rebinds every visible row through notifyDataSetChanged;
     * passing null empties the list.
     */
    public void updateData(List<KnowledgeItem> knowledgeList){
        this.mKnowledgeList = knowledgeList;
        notifyDataSetChanged();
    }

    class KnowledgeViewHolder extends RecyclerView.ViewHolder{

        private ImageView ivKnowledgeIcon;
        private TextView tvKnowledgeTitle;
        private TextView tvKnowledgeContent;
        private ConstraintLayout clKnowledgeBackground;
        public KnowledgeViewHolder(@NonNull View itemView) {
            super(itemView);
            ivKnowledgeIcon = itemView.findViewById(R.id.iv_knowledge_icon);
            tvKnowledgeTitle = itemView.findViewById(R.id.tv_knowledge_title);
            tvKnowledgeContent = itemView.findViewById(R.id.tv_knowledge_content);
            clKnowledgeBackground = itemView.findViewById(R.id.cl_knowledge_background);
        }

        public void bind(KnowledgeItem knowledgeItem, int position) {

            // 设置数据
            tvKnowledgeTitle.setText(knowledgeItem.getTitle());
            tvKnowledgeContent.setText(knowledgeItem.getContent());

            // Both branches set the same five properties because holders are recycled; if the
            // plain branch left one out, a row that once showed a special entry would keep its
            // bold title or orange colours.
            if (knowledgeItem.isSpecialItem()){
                ivKnowledgeIcon.setVisibility(View.GONE);
                tvKnowledgeTitle.getPaint().setFakeBoldText(true);
                tvKnowledgeTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.color_invariant_FFFF8A48));
                tvKnowledgeContent.setTextColor(itemView.getContext().getResources().getColor(R.color.color_invariant_CCFF8A48));
                clKnowledgeBackground.setBackgroundResource(R.drawable.shape_fill_invariant_1aff8a48_r16);
            }else {
                ivKnowledgeIcon.setVisibility(View.VISIBLE);
                tvKnowledgeTitle.getPaint().setFakeBoldText(false);
                tvKnowledgeTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.color_666666));
                tvKnowledgeContent.setTextColor(itemView.getContext().getResources().getColor(R.color.color_999999));
                clKnowledgeBackground.setBackgroundResource(R.drawable.shape_ffffffff_ff222222_r16);
            }

            // Set again on every bind, so a recycled row reports the position and entry captured
            // at its latest bind.
            itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(position, knowledgeItem);
                }
            });
        }
    }

    // 定义一个数据模型类
    public static class KnowledgeItem {
        private String title;
        private String content;
        private boolean isSpecial;

        /**
         * Builds a regular, non-special entry; use the three-argument form for one styled as
         * special.
         */
        public KnowledgeItem(String title, String content) {
            this.title = title;
            this.content = content;
            this.isSpecial = false;
        }

        public KnowledgeItem(String title, String content, boolean isSpecial) {
            this.title = title;
            this.content = content;
            this.isSpecial = isSpecial;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public boolean isSpecialItem() {
            return isSpecial;
        }
    }

}
