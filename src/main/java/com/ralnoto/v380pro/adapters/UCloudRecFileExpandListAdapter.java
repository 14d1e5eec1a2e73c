/*
 * Shows recordings grouped under titled headers in an expandable list. Each group has exactly one
 * child row: a grid holding all of that group's files. Headers come from the title list and grid
 * contents from the inner file list at the same index, so both lists must line up by group
 * position. One grid adapter is cached per group in mGridViewAdapters and reused on each rebind. A
 * grid tap toggles a file's select status while edit mode is on, or otherwise opens the file, and
 * both outcomes are reported through UCloudRecFileInterface.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.entities.UCloudRecGroupInfo;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomGridView;

import java.util.ArrayList;
import java.util.List;

public class UCloudRecFileExpandListAdapter extends BaseExpandableListAdapter {
	/**
	 * Group headers; index i pairs with index i of mUCloudRecItemList and index i of
	 * mGridViewAdapters.
	 */
	private List<UCloudRecGroupInfo> mUCloudRecGroupList;
	private List<List<UCloudRecFileInfo>> mUCloudRecItemList;
	/**
	 * Grid adapter cache by group position; a null slot means no adapter has been built yet for
	 * that group.
	 */
	private List<UCloudRecFileExpandItemListAdapter> mGridViewAdapters;
	private Context mContext;
	/**
	 * Decides what a grid tap does in getChildView; changing it through setEditMode redraws
	 * nothing by itself.
	 */
	private boolean isEditMode = false;

	private UCloudRecFileInterface mRecFileListener;

	public UCloudRecFileExpandListAdapter(Context context, List<UCloudRecGroupInfo> recTitle, List<List<UCloudRecFileInfo>> recFileList, UCloudRecFileInterface listener) {
		super();
		this.mContext = context;
		this.mUCloudRecGroupList = recTitle;
		this.mUCloudRecItemList = recFileList;
		this.mRecFileListener = listener;

		// 初始化适配器列表缓存
		mGridViewAdapters = new ArrayList<>();
		// 预填充适配器列表
		for (int i = 0; i < recFileList.size(); i++) {
			// The null slots let getChildView and notifyGroupChanged test a group by index without
			// going out of bounds; three file lists give slots 0 to 2.
			mGridViewAdapters.add(null);
		}
	}

	public boolean isEditMode() {
		return isEditMode;
	}

	public void setEditMode(boolean editMode) {
		this.isEditMode = editMode;
	}

	/**
	 * 通知指定分组数据发生变化
	 */
	public void notifyGroupChanged(int groupPosition) {
		// Out-of-range positions are ignored. With a cached grid adapter only that grid redraws;
		// without one, a full refresh lets getChildView build and cache it.
		if (groupPosition >= 0 && groupPosition < mUCloudRecItemList.size()) {
			if (mGridViewAdapters.size() > groupPosition && mGridViewAdapters.get(groupPosition) != null) {
				mGridViewAdapters.get(groupPosition).notifyDataSetChanged();
			} else {
				// 如果适配器不存在，说明需要重新创建
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public int getGroupCount() {
		return mUCloudRecGroupList != null ? mUCloudRecGroupList.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has a single child, the grid that lays out all of that group's files.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mUCloudRecGroupList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mUCloudRecItemList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which is why hasStableIds reports false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ucloud_rec_time_title, null);
			groupViewHolder = new GroupViewHolder(convertView);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}

		if (mUCloudRecGroupList != null && groupPosition >= 0 && groupPosition < mUCloudRecGroupList.size()) {
			UCloudRecGroupInfo groupInfo = mUCloudRecGroupList.get(groupPosition);
			groupViewHolder.mTvRecTimeTitle.setText(groupInfo.getGroupTitle());
		}

		// Called on every header bind, not only when expansion changes, so the listener sees
		// repeated calls with the same state.
		if (mRecFileListener != null) {
			mRecFileListener.onExpandChange(groupPosition, isExpanded, mUCloudRecGroupList.get(groupPosition).getGroupTitle());
		}

		if (isExpanded) {
			groupViewHolder.mIvRecExpand.setImageResource(R.drawable.devicelist_btn_up);
		} else {
			groupViewHolder.mIvRecExpand.setImageResource(R.drawable.devicelist_btn_down);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ucloud_rec_time_layout, null);
			childViewHolder = new ChildViewHolder(convertView);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}

		UCloudRecFileExpandItemListAdapter gridAdapter;
		// A cached adapter receives the current file list through updateData, so rebinding does
		// not build a new adapter each time.
		if (mGridViewAdapters.size() > groupPosition && mGridViewAdapters.get(groupPosition) != null) {
			// 适配器已存在，更新数据
			gridAdapter = mGridViewAdapters.get(groupPosition);
			gridAdapter.updateData(mUCloudRecItemList.get(groupPosition));
		} else {
			// 创建新适配器并缓存
			gridAdapter = new UCloudRecFileExpandItemListAdapter(mContext, mUCloudRecItemList.get(groupPosition));
			// 确保列表容量足够
			while (mGridViewAdapters.size() <= groupPosition) {
				mGridViewAdapters.add(null);
			}
			mGridViewAdapters.set(groupPosition, gridAdapter);
		}

		childViewHolder.mGvRec.setAdapter(gridAdapter);
		childViewHolder.mGvRec.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
				// index is the tap's position inside this group's grid, and the captured
				// groupPosition selects which file list it reads.
				UCloudRecFileInfo fileInfo = mUCloudRecItemList.get(groupPosition).get(index);
				if (fileInfo != null) {
					int selectStatus = fileInfo.getSelectStatus();
					LogUtil.i(TAG, "onItemClick selectStatus = " + selectStatus);
					if (isEditMode) {
						// In edit mode, status 1 flips to 2 and fires onUnSelect; any other status
						// becomes 1 and fires onSelect.
						if (selectStatus == 1) {
							fileInfo.setSelectStatus(2);
							if (mRecFileListener != null) {
								mRecFileListener.onUnSelect(fileInfo);
							}
						} else {
							fileInfo.setSelectStatus(1);
							if (mRecFileListener != null) {
								mRecFileListener.onSelect(fileInfo);
							}
						}
						// 只刷新当前组的适配器
						if (mGridViewAdapters.size() > groupPosition && mGridViewAdapters.get(groupPosition) != null) {
							mGridViewAdapters.get(groupPosition).notifyDataSetChanged();
						} else {
							notifyDataSetChanged();
						}
					} else {
						// 添加防抖动处理
						if (mRecFileListener != null && CanClickUtil.isCanClick(1000)) {
							// Passes the file's own stored position, not the grid index.
							mRecFileListener.onRecFileClick(mUCloudRecItemList.get(groupPosition).get(index).getPosition(), fileInfo);
						} else {
							LogUtil.e(TAG, "skip click action");
						}
					}
				}
			}
		});

		childViewHolder.mGvRec.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int index, long id) {
				if (mRecFileListener != null) {
					mRecFileListener.onLongClick(groupPosition, index);
				}
				// Returning false leaves the long press unconsumed by this listener.
				return false;
			}
		});

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable as rows; taps are handled by the grid inside the child.
		return false;
	}

	static class GroupViewHolder {
		ImageView mIvRecExpand;
		TextView mTvRecTimeTitle;

		GroupViewHolder(View rootView) {
			mIvRecExpand = rootView.findViewById(R.id.iv_ucloud_rec_expand);
			mTvRecTimeTitle = rootView.findViewById(R.id.tv_ucloud_rec_time_title);
		}
	}

	static class ChildViewHolder {
		CustomGridView mGvRec;

		ChildViewHolder(View rootView) {
			mGvRec = rootView.findViewById(R.id.gv_ulcoud_rec);
		}
	}

	private static final String TAG = "UCloudRecFileExpandListAdapter";

	public interface UCloudRecFileInterface {
		void onExpandChange(int groupPosition, boolean isExpand, String title);

		void onRecFileClick(int recFilePosition, UCloudRecFileInfo recFileInfo);

		void onSelect(UCloudRecFileInfo fileInfo);

		void onUnSelect(UCloudRecFileInfo fileInfo);

		void onLongClick(int groupPosition, int recFilePosition);
	}

}
