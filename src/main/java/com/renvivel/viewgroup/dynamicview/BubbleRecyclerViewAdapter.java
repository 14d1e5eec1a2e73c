/*
 * RecyclerView adapter for AdElement items in which every callback and helper passes this adapter
 * and its arguments to MethodDispatcher and returns the result, cast to the declared type where
 * needed. The constructor is the only shown code that sets fields directly: it stores the context,
 * starts an empty item list and clears the expanded flag. Host code receives item, image, close,
 * left, right and bind-complete events through OnAutoplayerAdaperClick, handed over with
 * setClickListener.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvenor.dispatch.MethodDispatcher;

import java.util.ArrayList;
import java.util.List;

// Method bodies run through MethodDispatcher, selected by their index.
public class BubbleRecyclerViewAdapter extends RecyclerView.Adapter{
    private OnAutoplayerAdaperClick clickListener;
    private Context context;
    private boolean expanded;
    /**
     * Never null after construction; a new adapter starts with zero elements.
     */
    private List<AdElement> items;

    /**
     * clickListener holds null by default, as nothing in the constructor sets it.
     */
    public interface OnAutoplayerAdaperClick{
        public void onAddItem(int index);
        public void onImageClick(AdElement item);
        public void onCloseClick();
        public void rightClick();
        public void leftClick();
        public void onBindComplete();
    }


    public BubbleRecyclerViewAdapter(Context context) {
        this.context = context;
        items = new ArrayList<AdElement>();
        this.expanded = false;
    }

    public ItemViewHolder createBubbleHolder(ViewGroup parent, int viewType){
        // The cast throws ClassCastException if the dispatched result is not an ItemViewHolder;
        // null passes through.
        return (ItemViewHolder) MethodDispatcher.invokeObject(new Object[]{7088, this, parent, viewType});
    }

    public void setClickListener(OnAutoplayerAdaperClick clickListener){
        MethodDispatcher.invokeVoid(new Object[]{7089, this, clickListener});
    }

    public void addItem(ItemViewHolder itemViewHolder){
        MethodDispatcher.invokeVoid(new Object[]{7090, this, itemViewHolder});
    }

    public void bindHolder(ItemViewHolder holder,int position){
        MethodDispatcher.invokeVoid(new Object[]{7091, this, holder, position});
    }

    public void addElement(final AdElement element){
        MethodDispatcher.invokeVoid(new Object[]{7092, this, element});
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // RecyclerView uses the returned holder for this view type and requires its item view to
        // have no parent yet, so the dispatched result must meet that.
        return (RecyclerView.ViewHolder) MethodDispatcher.invokeObject(new Object[]{7098, this, viewGroup, i});
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position){
        MethodDispatcher.invokeVoid(new Object[]{7097, this, holder, position});
    }

    @Override
    public int getItemCount() {
        return MethodDispatcher.invokeInt(new Object[]{7093, this});
    }

    @Override
    public long getItemId(int position) {
        return MethodDispatcher.invokeLong(new Object[]{7094, this, position});
    }

    @Override
    public int getItemViewType(int position) {
        return MethodDispatcher.invokeInt(new Object[]{7095, this, position});
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        MethodDispatcher.invokeVoid(new Object[]{7096, this, recyclerView});
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        MethodDispatcher.invokeVoid(new Object[]{7099, this, holder});
    }

    /**
     * Inner rather than static, so each holder keeps a reference to its enclosing adapter and can
     * only be created through an adapter instance.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder{

        private View rootView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // rootView is the same view RecyclerView stores as itemView.
            this.rootView = itemView;

        }

        public void bind(int position){
            MethodDispatcher.invokeVoid(new Object[]{2834, this, position});
        }

    }

}
