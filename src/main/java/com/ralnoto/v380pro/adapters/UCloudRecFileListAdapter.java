/*
 * Binds one RecyclerView row per recording file. Each row shows a Glide-loaded preview image, a
 * start-time label, a record-type label, a length label and a set of download widgets chosen by
 * the file's download status. Taps on the row, the download icon and the download-error icon go
 * back through OnRecFileItemClickListener with the row position. mSelectPosition marks the one row
 * drawn with the stop icon instead of play. Device model, platform type and vsPos are set by the
 * caller before binding and decide whether previews pass through ThreeCamBitmapTransformation.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.ui.DownloadCircleProgressBar;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.glideTransformation.ThreeCamBitmapTransformation;
import com.ralnoto.v380pro.widgets.UCloudRecRoundRectImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class UCloudRecFileListAdapter extends RecyclerView.Adapter<UCloudRecFileListAdapter.RecFileViewHolder> {
	private List<UCloudRecFileInfo> mDatas;
	private OnRecFileItemClickListener mListener = null;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm");
	private Context mContext;
	/**
	 * -1 matches no row, so every row shows the play icon until a position is set.
	 */
	private int mSelectPosition = -1;

	private int nDeviceModel = 0;
	private int platformType = 0;
	/**
	 * Passed to ThreeCamBitmapTransformation together with platformType when previews are
	 * transformed.
	 */
	private int vsPos = 0;

	public UCloudRecFileListAdapter(List<UCloudRecFileInfo> data, OnRecFileItemClickListener listener, Context context) {
		this.mDatas = data;
		this.mListener = listener;
		this.mContext = context;
	}

	@Override
	public RecFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated against parent without attaching, so the row's layout params come from the
		// RecyclerView.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playback_file_list, parent, false);
		return new RecFileViewHolder(v);
	}

	@Override
	public void onBindViewHolder(RecFileViewHolder holder, int position) {
		if (mDatas.size() > 0) {
			// Preview options: full ARGB_8888 decode, no animation, source and resized images both
			// cached on disk, no hardware bitmaps, and the same default drawable while loading and
			// on error.
			RequestOptions options = new RequestOptions();
			options.format(DecodeFormat.PREFER_ARGB_8888);
			options.dontAnimate();
			//此处使用DiskCacheStrategy.ALL缓存策略
			options.diskCacheStrategy(DiskCacheStrategy.ALL);//ALL是保存图片的所有尺寸
			options.disallowHardwareConfig();
			options.error(R.drawable.ucloud_replay_icon_defaultfigure1);
			//修改默认缺省图
			options.placeholder(R.drawable.ucloud_replay_icon_defaultfigure1);
			RequestBuilder builder = Glide.with(mContext)
					.load(mDatas.get(position).getDataBean().getImage_link())
					.apply(options);
			// Triple-channel models, and platform types at or above DEVICE_PLATFORM_TYPE_NEW, get
			// ThreeCamBitmapTransformation with platformType and vsPos; other devices show the
			// image as loaded.
			if (GlobalDefines.isTripleChannelDevice(nDeviceModel) || platformType >= Defines.DEVICE_PLATFORM_TYPE_NEW)
				builder = (RequestBuilder) builder.transform(new ThreeCamBitmapTransformation(platformType, vsPos));
			builder.into(holder.mIvBitmap);

			// getTime() is split by its digit count into two two-digit fields: 930 gives 00:09,
			// 1530 gives 00:15, 93000 gives 09:30 and 123456 gives 12:34. The last two digits
			// never appear, and values of two digits or fewer, or more than six, show 00:00.
			String strDuration = String.valueOf(mDatas.get(position).getDataBean().getTime());
			String mPreInterval = "00";
			String mAftInterval = "00";
			if (strDuration.length() > 2) {
				if (strDuration.length() <= 3) {
					mAftInterval = "0" + strDuration.substring(0, 1);
				} else if (strDuration.length() <= 4) {
					mAftInterval = strDuration.substring(0, 2);
				} else if (strDuration.length() == 5) {
					mPreInterval = "0" + strDuration.substring(0, 1);
					mAftInterval = strDuration.substring(1, 3);
				} else if (strDuration.length() == 6) {
					mPreInterval = strDuration.substring(0, 2);
					mAftInterval = strDuration.substring(2, 4);
				}
			}
			holder.mTvTime.setText(mPreInterval + ":" + mAftInterval);
			// Only the row equal to mSelectPosition shows the stop icon; every other row shows
			// play.
			if (mSelectPosition == position) {
				holder.mIvPlayState.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ucloud_btn_stop));
			} else {
				holder.mIvPlayState.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ucloud_btn_play));
			}

			// Hidden first because holders are reused; only rec_type 4 makes the miniature icon
			// visible again.
			holder.mIvMiniature.setVisibility(View.GONE);
			// rec_type 3 is labeled as an alarm record, 4 as a miniature record, and any other
			// value as an auto record.
			switch (mDatas.get(position).getDataBean().getRec_type()) {
				case 3:
					holder.mTvType.setText(mContext.getResources().getText(R.string.str_alarm_record));
					break;
				case 4:
					holder.mIvMiniature.setVisibility(View.VISIBLE);
					holder.mTvType.setText(mContext.getResources().getText(R.string.miniature_record));
					break;
				default:
					holder.mTvType.setText(mContext.getResources().getText(R.string.str_auto_record));
					break;
			}
			// The length in seconds is split into minutes and seconds, each padded with a zero
			// below 10: 125 gives 02′05″ and 745 gives 12′25″. Minutes above 99 print in full, so
			// 6000 gives 100′00″.
			int duration = mDatas.get(position).getDataBean().getRec_time_length();
			int second = duration % 60;
			String strTime;
			if (second < 10) {
				int minute =duration / 60;
				if (minute < 10) {
					strTime = "0" + minute + "′" + "0" + second + "″";
				} else {
					strTime = minute + "′" + "0" + second + "″";
				}
			} else {
				int minute =duration / 60;
				if (minute < 10) {
					strTime = "0" + minute + "′" + second + "″";
				} else {
					strTime = minute + "′" + second + "″";
				}
			}
			holder.mTvTimeSize.setText(strTime);
			// Progress text and bar are filled for every status; the switch below only decides
			// which of them are visible.
			holder.mTvDownloadProgress.setText(mDatas.get(position).getDownloadProgress() + "%");
			holder.mPbDownloadProgress.setProgress(mDatas.get(position).getDownloadProgress());

			//按下载状态切换各图标的显示
			switch (mDatas.get(position).getDownloadStatus()) {
				case 1:
					holder.mIvDownloadWaiting.setVisibility(View.GONE);
					holder.mIvDownloadError.setVisibility(View.GONE);
					holder.mPbDownloadProgress.setVisibility(View.GONE);
					holder.mTvDownloadProgress.setVisibility(View.GONE);
					holder.mIvDownloadPause.setVisibility(View.GONE);
					holder.mIvDownload.setVisibility(View.GONE);
					holder.mIvDownloadFinish.setVisibility(View.VISIBLE);
					break;
				case 0:
					holder.mIvDownloadWaiting.setVisibility(View.GONE);
					holder.mIvDownloadError.setVisibility(View.GONE);
					holder.mIvDownloadPause.setVisibility(View.GONE);
					holder.mIvDownloadFinish.setVisibility(View.GONE);
					holder.mIvDownload.setVisibility(View.GONE);
					holder.mPbDownloadProgress.setVisibility(View.VISIBLE);
					holder.mTvDownloadProgress.setVisibility(View.VISIBLE);
					break;
				case -1:
					holder.mPbDownloadProgress.setVisibility(View.GONE);
					holder.mTvDownloadProgress.setVisibility(View.GONE);
					holder.mIvDownloadPause.setVisibility(View.GONE);
					holder.mIvDownloadFinish.setVisibility(View.GONE);
					holder.mIvDownload.setVisibility(View.GONE);
					holder.mIvDownloadWaiting.setVisibility(View.GONE);
					holder.mIvDownloadError.setVisibility(View.VISIBLE);
					break;
				case -2:
					holder.mIvDownloadError.setVisibility(View.GONE);
					holder.mIvDownloadWaiting.setVisibility(View.GONE);
					holder.mIvDownloadPause.setVisibility(View.GONE);
					holder.mIvDownloadFinish.setVisibility(View.GONE);
					holder.mIvDownload.setVisibility(View.GONE);
					holder.mPbDownloadProgress.setVisibility(View.VISIBLE);
					holder.mTvDownloadProgress.setVisibility(View.VISIBLE);
					break;
				case -3:
					holder.mIvDownloadWaiting.setVisibility(View.GONE);
					holder.mIvDownloadError.setVisibility(View.GONE);
					holder.mTvDownloadProgress.setVisibility(View.GONE);
					holder.mIvDownload.setVisibility(View.GONE);
					holder.mIvDownloadFinish.setVisibility(View.GONE);
					holder.mPbDownloadProgress.setVisibility(View.VISIBLE);
					holder.mIvDownloadPause.setVisibility(View.VISIBLE);
					break;
				case 2:
					holder.mIvDownloadWaiting.setVisibility(View.GONE);
					holder.mIvDownloadError.setVisibility(View.GONE);
					holder.mPbDownloadProgress.setVisibility(View.GONE);
					holder.mTvDownloadProgress.setVisibility(View.GONE);
					holder.mIvDownloadPause.setVisibility(View.GONE);
					holder.mIvDownloadFinish.setVisibility(View.GONE);
					holder.mIvDownload.setVisibility(View.VISIBLE);
					break;
				case 3:
					holder.mIvDownloadError.setVisibility(View.GONE);
					holder.mIvDownloadPause.setVisibility(View.GONE);
					holder.mIvDownloadFinish.setVisibility(View.GONE);
					holder.mIvDownload.setVisibility(View.GONE);
					holder.mPbDownloadProgress.setVisibility(View.GONE);
					holder.mTvDownloadProgress.setVisibility(View.GONE);
					holder.mIvDownloadWaiting.setVisibility(View.VISIBLE);
					break;
			}

			// Listeners are replaced on every bind and capture this bind's position for the
			// callback and the list lookup.
			holder.mLlRoot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.recFileClick(position, mDatas.get(position));
					}
				}
			});

			holder.mIvDownload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onDownloadClick(position, mDatas.get(position));
					}
				}
			});

			holder.mPbDownloadProgress.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDatas.get(position).getDownloadStatus();
				}
			});

			// The error icon fires the same onDownloadClick as the download button, so the
			// listener handles both through one callback.
			holder.mIvDownloadError.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onDownloadClick(position, mDatas.get(position));
					}
				}
			});
		}

	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		return mDatas == null ? 0 : mDatas.size();
	}

	public int getSelectPosition() {
		return mSelectPosition;
	}

	/**
	 * Stores the index only; the caller must notify the adapter before the play and stop icons
	 * redraw.
	 */
	public void setSelectPosition(int selectPosition) {
		this.mSelectPosition = selectPosition;
	}


	/**
	 * Looks up each row's views once per inflated row, so binds reuse them without searching the
	 * layout.
	 */
	static class RecFileViewHolder extends RecyclerView.ViewHolder {
		LinearLayout mLlRoot, mLlItem;
		TextView mTvType;
		TextView mTvTime, mTvTimeSize;
		UCloudRecRoundRectImageView mIvBitmap;
		ImageView mIvPlayState;
		ImageView mIvDownloadWaiting, mIvDownload, mIvDownloadError, mIvDownloadPause, mIvDownloadFinish, mIvMiniature;
		DownloadCircleProgressBar mPbDownloadProgress;
		TextView mTvDownloadProgress;

		RecFileViewHolder(View rootView) {
			super(rootView);
			mLlRoot = rootView.findViewById(R.id.ll_root);
			mTvDownloadProgress = rootView.findViewById(R.id.tv_download_progress);
			mPbDownloadProgress = rootView.findViewById(R.id.pb_download_progress);
			mIvDownload = rootView.findViewById(R.id.iv_download);
			mLlItem = rootView.findViewById(R.id.ll_all);
			mTvTimeSize = rootView.findViewById(R.id.tv_time_size);
			mTvType = rootView.findViewById(R.id.tv_type);
			mTvTime = rootView.findViewById(R.id.tv_time);
			mIvMiniature = rootView.findViewById(R.id.iv_miniature_state);
			mIvDownloadError = rootView.findViewById(R.id.iv_download_error);
			mIvDownloadWaiting = rootView.findViewById(R.id.iv_download_waiting);
			mIvBitmap = rootView.findViewById(R.id.iv_bitmap);
			mIvPlayState = rootView.findViewById(R.id.iv_play_state);
			mIvDownloadFinish = rootView.findViewById(R.id.iv_download_finish);
			mIvDownloadPause = rootView.findViewById(R.id.iv_download_pause);
		}
	}


	/**
	 * Both callbacks receive the bound adapter position and the file at that index in the list.
	 */
	public interface OnRecFileItemClickListener {
		void recFileClick(int position, UCloudRecFileInfo fileInfo);

		void onDownloadClick(int position, UCloudRecFileInfo fileInfo);
	}

	public int getDeviceModel() {
		return nDeviceModel;
	}

	/**
	 * Read only at bind time, so rows already drawn keep their old preview handling until they are
	 * rebound.
	 */
	public void setDeviceModel(int deviceModel) {
		nDeviceModel = deviceModel;
	}

	public int getPlatformType() {
		return platformType;
	}

	/**
	 * Compared against DEVICE_PLATFORM_TYPE_NEW at bind time and passed into the transformation.
	 */
	public void setPlatformType(int platformType) {
		this.platformType = platformType;
	}

	public int getVsPos() {
		return vsPos;
	}

	public void setVsPos(int vsPos) {
		this.vsPos = vsPos;
	}

}
