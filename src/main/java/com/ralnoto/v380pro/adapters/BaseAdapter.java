/*
 * Gives RecyclerView adapters a single holder that wraps a view binding. onCreateViewHolder asks
 * the subclass for a new binding and uses its root as the row view, and onBindViewHolder hands
 * that same binding back with the position. The view type is ignored, so every row uses one
 * binding class.
 */
package com.ralnoto.v380pro.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;

/**
 * RecyclerView adapter over one item view binding: subclasses give the data list, inflate the
 * binding and fill it for a position. A null list shows no rows.
 */
public abstract class BaseAdapter<VB extends ViewBinding> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected abstract ArrayList getDataList();

    protected abstract VB getViewBinding(ViewGroup parent);

    protected abstract void onSuperBindViewHolder(RecyclerView.ViewHolder holder, VB binding, int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BindingViewHolder<>(getViewBinding(parent));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds only for holders made by onCreateViewHolder above; a subclass that
        // returns another holder type there would fail here.
        onSuperBindViewHolder(holder, ((BindingViewHolder<VB>) holder).binding, position);
    }

    @Override
    public int getItemCount() {
        ArrayList list = getDataList();
        return list == null ? 0 : list.size();
    }

    static class BindingViewHolder<VB extends ViewBinding> extends RecyclerView.ViewHolder {
        final VB binding;

        BindingViewHolder(VB binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
