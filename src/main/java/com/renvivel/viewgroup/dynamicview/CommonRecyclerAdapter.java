/*
 * Abstract RecyclerView adapter over a caller-owned List<T>, splitting positions into header,
 * content and footer counts and view types, and binding holders in plain, data and payload forms.
 * Each concrete method hands this adapter and its arguments to MethodDispatcher and returns the
 * dispatched value; subclasses supply only getLayoutId. Three optional listeners, for exposure,
 * item clicks and header clicks, start null.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvenor.dispatch.MethodDispatcher;

import java.util.List;

// Method bodies run through MethodDispatcher, selected by their index.
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter
{

	/**
	 * Same list object the caller passed in, not a copy, so changes the caller makes show up here;
	 * protected so subclasses read it directly.
	 */
	protected List<T> items;
	/**
	 * Built once from the constructor's context; protected so subclasses can use it.
	 */
	protected LayoutInflater inflater;
	private OnItemExposeListener itemExposeListener;
	private OnItemClickListener itemClickListener;
	private OnHeaderClickListener headerClickListener;



	/**
	 * Each of the three listener types receives a view and an adapter position.
	 */
	public interface OnItemExposeListener {

		public void onItemExpose(View view, int position);
	}

	public interface OnItemClickListener {
		void onItemClick(View itemView, int position);
	}

	public interface OnHeaderClickListener {
		void onHeaderClick(View itemView, int position);
	}

	public CommonRecyclerAdapter(List<T> items, Context context)
	{
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	public DynamicViewHolder createItemHolder(ViewGroup parent, int viewType){
		return (DynamicViewHolder) MethodDispatcher.invokeObject(new Object[]{4374, this, parent, viewType});
	}

	public void refreshItems() {
		MethodDispatcher.invokeVoid(new Object[]{4375, this});
	}

	public void bindItemHolder(DynamicViewHolder holder, int position) {
		MethodDispatcher.invokeVoid(new Object[]{4376, this, holder, position});
	}

	public void bindHolderWithData(DynamicViewHolder holder, int position, T data) {
		MethodDispatcher.invokeVoid(new Object[]{4377, this, holder, position, data});
	}

	public void bindHolderWithPayload(DynamicViewHolder holder, int position, T data, List payload) {
		MethodDispatcher.invokeVoid(new Object[]{4378, this, holder, position, data, payload});
	}



	public void bindHolderWithPayloads(DynamicViewHolder holder, int position, List payloads) {
		MethodDispatcher.invokeVoid(new Object[]{4379, this, holder, position, payloads});
	}


	/**
	 * The only abstract member: subclasses map an adapter position to an int layout id.
	 */
	public abstract int getLayoutId(int position);

	public void rebindHolder(DynamicViewHolder holder, int position, List payload) {
		MethodDispatcher.invokeVoid(new Object[]{4382, this, holder, position, payload});
	}

	@Override
	public int getItemCount() {
		return MethodDispatcher.invokeInt(new Object[]{4388, this});
	}

	/**
	 * getItemCount sits alongside separate header, content and footer counts; each dispatches on
	 * its own, so none is computed from the others in this class.
	 */
	public int getHeaderCount() {
		return MethodDispatcher.invokeInt(new Object[]{4383, this});
	}

	public int getContentCount() {
		return MethodDispatcher.invokeInt(new Object[]{4385, this});
	}

	public int getFooterCount() {
		return MethodDispatcher.invokeInt(new Object[]{4387, this});
	}

	/**
	 * Per-section view-type lookups, each taking an adapter position; getItemViewType dispatches
	 * separately from all three.
	 */
	public int getHeaderViewType(int position) {
		return MethodDispatcher.invokeInt(new Object[]{4380, this, position});
	}

	public int getContentViewType(int position) {
		return MethodDispatcher.invokeInt(new Object[]{4384, this, position});
	}

	public int getFooterViewType(int position) {
		return MethodDispatcher.invokeInt(new Object[]{4386, this, position});
	}

	@Override
	public int getItemViewType(int position) {
		return MethodDispatcher.invokeInt(new Object[]{4390, this, position});
	}

	@Override
	public long getItemId(int position) {
		return MethodDispatcher.invokeLong(new Object[]{4389, this, position});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return (RecyclerView.ViewHolder) MethodDispatcher.invokeObject(new Object[]{4393, this, parent, viewType});
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MethodDispatcher.invokeVoid(new Object[]{4391, this, holder, position});
	}


	/**
	 * RecyclerView calls this payload overload for every bind; the library's default forwards to
	 * the two-argument form, but this override replaces it, so that form runs only if the
	 * dispatched body calls it.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
		MethodDispatcher.invokeVoid(new Object[]{4392, this, holder, position, payloads});
	}

    public void clearItems() {
    	MethodDispatcher.invokeVoid(new Object[]{4381, this});
    }
}
