/*
 * Pages through displays, hosting a single shared GLFisheyeView inside whichever page matches the
 * stored page position. Other bound pages are emptied. setGL and setGLPosition only record state;
 * the view moves into the target page on that page's next bind. In multi mode, entries are grouped
 * four per page.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.v380pro.R;

import java.util.List;

public class MultiDisplayAdapter extends RecyclerView.Adapter<MultiDisplayAdapter.MultiDisplayViewHolder> {
	private final String TAG = "MultiDisplayAdapter";
	private List<String> mDataList;
	private int mPagePosition;
	private GLFisheyeView mGlFisheyeView;
	private boolean mIsMulti;

	public MultiDisplayAdapter(List<String> dataList) {
		this.mDataList = dataList;
	}

	@NonNull
	@Override
	public MultiDisplayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		View view = LayoutInflater.from(context)
				.inflate(R.layout.item_display_multi, parent, false);
		return new MultiDisplayViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull MultiDisplayViewHolder holder, int position) {
		Log.d(TAG,"onBindViewHolder: " + position);
		// Only the selected page gets the fisheye view, and every other page is cleared, because
		// one view instance can sit in only one container.
		if (position == this.mPagePosition) {
			holder.setGL(mGlFisheyeView);
		} else {
			holder.clearGL();
		}
	}

	@Override
	public int getItemCount() {
		if (mDataList == null) return 0;
		if (mIsMulti) {
			// Multi mode rounds up to whole pages of four, e.g. 9 entries gives 9/4 = 2, plus 1
			// for the remainder, so 3 pages.
			int extra = mDataList.size() % 4 > 0 ? 1 : 0;
			return mDataList.size() / 4 + extra;
		} else {
			return mDataList.size();
		}
	}

	/**
	 * Neither this nor setGL notifies the adapter, so the view moves only when pages are rebound.
	 */
	public void setGLPosition(int position) {
		mPagePosition = position;
	}

	public void setGL(int position, GLFisheyeView glFisheyeView) {
		Log.d(TAG,"setGL: " + position + " " + glFisheyeView);
		mPagePosition = position;
		mGlFisheyeView = glFisheyeView;
	}

	public void setMulti(boolean multi) {
		this.mIsMulti = multi;
	}

	public static class MultiDisplayViewHolder extends RecyclerView.ViewHolder {
		private final String TAG = "MultiDisplayViewHolder";
		FrameLayout flDisplay;

		public MultiDisplayViewHolder(View itemView) {
			super(itemView);
			flDisplay = itemView.findViewById(R.id.fl_display);
		}

		/**
		 * A null view leaves the container as it is.
		 */
		public void setGL(GLFisheyeView glFisheyeView) {
			Log.d(TAG,"setGL: " + glFisheyeView);
			if (glFisheyeView == null) return;
			// The view is detached from its current container first, since adding a view that
			// still has a parent throws; the cast assumes that container is a FrameLayout.
			FrameLayout parent = (FrameLayout) glFisheyeView.getParent();
			if (parent != null) {
				parent.removeAllViews();
			}
			flDisplay.removeAllViews();
			flDisplay.addView(glFisheyeView);
		}

		public void clearGL(){
			Log.d(TAG,"clearGL: ");
			flDisplay.removeAllViews();
		}
	}
}
