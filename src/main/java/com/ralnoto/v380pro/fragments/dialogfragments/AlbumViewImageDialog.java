/*
 * Shows album images full screen in a swipeable pager and offers share and delete actions for the
 * image on screen. The factory stores a group index, a position within that group and a flat image
 * list as arguments. initViews turns the group coordinates into a flat pager position and hands
 * the same list object to the pager adapter. mAdapterPos tracks the visible page, and the share
 * and delete confirm callbacks read it. Both actions go through the host AlbumActivity's
 * confirmation dialog, and a deletion shrinks the shared list and makes the pager rebuild its
 * pages.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.V380Application;
import com.ralnoto.v380pro.activities.AlbumActivity;
import com.ralnoto.v380pro.entities.Album;
import com.ralnoto.v380pro.entities.AlbumFile;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.photo.CustomViewPager;
import com.ralnoto.v380pro.widgets.photo.PhotoView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AlbumViewImageDialog extends DialogFragment {

    private static final String TAG = "AlbumViewImageDialog";

    /**
     * Flat pager position of the visible image, set at startup, on every page selection and after
     * every deletion; share and delete index mImageViewInfoList with it.
     */
    private int mAdapterPos;
    private int mListIndex;
    private int mPosInList;
    private ViewImagePagerAdapter2 mPagerAdapter;
    /**
     * Paths passed to the media scanner when the dialog is dismissed; no scan is started while the
     * list is empty.
     */
    private List<String> mDeleteFileList = new ArrayList<>();
    /**
     * This exact list object is also held by the pager adapter, so removing an item here changes
     * what the adapter counts and loads.
     */
    private List<AlbumFile> mImageViewInfoList = new ArrayList<>();
    private AlbumActivity mActivity;
    private Unbinder mUnbinder;

    @BindView(R.id.iv_album_view_image_back)
    ImageView mIvAlbumViewImageBack;
    @BindView(R.id.tv_album_view_image_title)
    TextView mTvAlbumViewImageTitle;
    @BindView(R.id.vp_album_view_image)
    CustomViewPager mVpAlbumViewImage;
    @BindView(R.id.iv_album_view_image_share)
    ImageView mIvAlbumViewImageShare;
    @BindView(R.id.iv_album_view_image_delete)
    ImageView mIvAlbumViewImageDelete;

    /**
     * The list is cast to ArrayList so it can be stored as a parcelable list, so callers must pass
     * an ArrayList; any other List implementation throws ClassCastException here.
     */
    public static AlbumViewImageDialog newInstance(int listIndex, int posInList, List<AlbumFile> bean) {
        AlbumViewImageDialog dialog = new AlbumViewImageDialog();
        Bundle args = new Bundle();
        args.putInt("INDEX_IN_LIST", listIndex);
        args.putInt("IMAGE_POSITION", posInList);
        args.putParcelableArrayList("KEY_DATA_LIST", (ArrayList<AlbumFile>) bean);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AlbumActivity, because its grouped album list, confirmation dialog
        // and content resolver are used later; any other host throws ClassCastException.
        mActivity = (AlbumActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This must run before the dialog's content is set, which DialogFragment does only after
        // onCreateView returns; requesting a window feature later throws.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.dialog_album_view_image, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        // initViews writes to the bound views, so it must come after ButterKnife.bind.
        initViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // On every start the window gets a transparent background, fills the screen in both
        // directions and stops dimming what lies behind it; touches outside the window do not
        // cancel it.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            getDialog().setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    private void initViews() {
        Bundle argument = getArguments();
        if (argument != null) {
            mListIndex = argument.getInt("INDEX_IN_LIST");
            mPosInList = argument.getInt("IMAGE_POSITION");
            mImageViewInfoList = argument.getParcelableArrayList("KEY_DATA_LIST");
            // The flat position is computed from the activity's grouped album list but then
            // indexes mImageViewInfoList, so both must hold the same images in the same order.
            mAdapterPos = convertListIndexToAdapterPos(mActivity.mAlbumListImage, mListIndex, mPosInList);
            LogUtil.d(TAG, "initViews mAdapterPos = " + mAdapterPos);

            // If the list is missing or empty, the title stays blank and the pager is still set up
            // with no pages.
            if (mImageViewInfoList != null && mImageViewInfoList.size() > 0) {
                mTvAlbumViewImageTitle.setText(mImageViewInfoList.get(mAdapterPos).getFileName());
            }

            mVpAlbumViewImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    LogUtil.i(TAG, "onPageSelected position = " + position);
                    // Keeping mAdapterPos in step with swiping makes share and delete act on the
                    // image the user is looking at.
                    mAdapterPos = position;
                    mTvAlbumViewImageTitle.setText(mImageViewInfoList.get(position).getFileName());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mPagerAdapter = new ViewImagePagerAdapter2(mImageViewInfoList, this);
            mVpAlbumViewImage.setAdapter(mPagerAdapter);
            // This is set after the adapter so the pager opens on the chosen image rather than on
            // page 0.
            mVpAlbumViewImage.setCurrentItem(mAdapterPos);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LogUtil.e(TAG, "onDismiss");
        super.onDismiss(dialog);
        if (mDeleteFileList.size() > 0) {//扫描更新文件信息
            // This runs after the base dismissal; the null arguments pass no MIME types and no
            // completion callback.
            MediaScannerConnection.scanFile(mActivity.getApplicationContext(), mDeleteFileList.toArray(new String[mDeleteFileList.size()]), null, null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each page still attached to the pager has its Glide request cleared before unbinding,
        // because unbind sets mVpAlbumViewImage to null.
        if (mVpAlbumViewImage != null) {
            for (int i = 0; i < mVpAlbumViewImage.getChildCount(); i++) {
                View childAt = mVpAlbumViewImage.getChildAt(i);
                LogUtil.e(TAG, childAt.getClass().getSimpleName());
                if (childAt != null && childAt instanceof PhotoView) {
                    PhotoView photoView = (PhotoView) childAt;
                    Glide.with(this).clear(photoView);
                }
            }
        }

        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registers the destroyed fragment with the application's reference watcher, so it can be
        // reported if it stays reachable.
        V380Application.getRefWatcher().watch(this);
    }

    @OnClick({R.id.iv_album_view_image_back, R.id.iv_album_view_image_share, R.id.iv_album_view_image_delete})
    public void onViewClicked(View view) {
        // Handles the three buttons bound through @OnClick: back closes the viewer, and share and
        // delete each ask for confirmation first.
        switch (view.getId()) {
            case R.id.iv_album_view_image_back:
                dismiss();
                break;
            case R.id.iv_album_view_image_share:
                shareSpecifiedFile();
                break;
            case R.id.iv_album_view_image_delete:
                deleteSpecifiedFile();
                break;

        }
    }

    private void deleteSpecifiedFile() {
        // Nothing is removed until the user confirms; cancelling leaves the list and the pager
        // unchanged.
        mActivity.showConfirmAndCancelDialog(false, true, true, null, mActivity.getString(R.string.str_album_delete_one_image), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
            @Override
            public void onConfirmClick() {
                AlbumFile bean = mImageViewInfoList.get(mAdapterPos);
                if (bean != null) {
                    // Deletes the MediaStore image row whose DATA column equals the file path; the
                    // path is passed as a selection argument instead of being spliced into the
                    // query text.
                    mActivity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media.DATA + "=?",
                            new String[]{bean.getFilePath()});

                    // Removes the first element equal to bean from the list shared with the
                    // adapter.
                    mImageViewInfoList.remove(bean);
                    // Deleting the last remaining image closes the viewer instead of leaving an
                    // empty pager.
                    if (mImageViewInfoList.size() == 0) {
                        dismiss();
                    } else {
                        // getItemPosition returns POSITION_NONE, so the pager rebuilds every page
                        // and clamps its current index to the new count. Example: with three
                        // images and position 2 deleted, two remain, the current item becomes 1,
                        // and the title follows it.
                        mPagerAdapter.notifyDataSetChanged();
                        mAdapterPos = mVpAlbumViewImage.getCurrentItem();
                        mTvAlbumViewImageTitle.setText(mImageViewInfoList.get(mAdapterPos).getFileName());
                    }
                }

            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    private void shareSpecifiedFile() {
        mActivity.showConfirmAndCancelDialog(false, true, true, null, mActivity.getString(R.string.str_album_share_one_image), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
            @Override
            public void onConfirmClick() {
                // The single path is wrapped in a list because Functions.sharePhoto takes a list
                // of paths.
                AlbumFile bean = mImageViewInfoList.get(mAdapterPos);
                if (bean != null) {
                    List<String> paths = new ArrayList<>();
                    paths.add(bean.getFilePath());
                    Functions.sharePhoto(paths, mActivity, false);
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * Maps a flat position to {album index, index inside that album}. Example: album sizes 3, 2, 4
     * and adapterPos 4: after album 0 count is 3, which is too small; after album 1 count is 5, so
     * 4 falls there, count drops back to 3, j=2 matches, and the result is {1, 1}. A position past
     * the total returns {albumList.size(), 0}.
     */
    private int[] convertAdapterPosToListIndex(List<Album> albumList, int adapterPos) {
        int index[] = new int[2];
        index[0] = 0;
        int count = 0;
        while (index[0] < albumList.size()) {
            count += albumList.get(index[0]).getAlbumBeanList().size();
            if (adapterPos <= count - 1) {
                count -= albumList.get(index[0]).getAlbumBeanList().size();
                for (int j = 1; j <= albumList.get(index[0]).getAlbumBeanList().size(); j++) {
                    if ((count + j - 1) == adapterPos) {
                        index[1] = j - 1;
                        return index;
                    }
                }
            }
            index[0]++;
        }
        return index;
    }

    /**
     * Adds the sizes of every album before listIndex, then posInList. Example: sizes 3, 2, 4 with
     * listIndex 2 and posInList 1 gives 3+2+1 = 6. listIndex must be below albumList.size().
     */
    private int convertListIndexToAdapterPos(List<Album> albumList, int listIndex, int posInList) {
        int result = 0;
        for (int i = 0; i <= listIndex; i++) {
            if (i < listIndex) {
                result += albumList.get(i).getAlbumBeanList().size();
            } else if (i == listIndex) {
                result += posInList;
            }
        }
        return result;
    }


    /**
     * Builds one PhotoView per AlbumFile in a flat list. The dialog is held only through a
     * WeakReference, so the adapter does not keep it alive; once the dialog is gone, pages fall
     * back to the base PagerAdapter behaviour.
     */
    private static class ViewImagePagerAdapter2 extends PagerAdapter {
        private List<AlbumFile> mAlbumList;
        private WeakReference<AlbumViewImageDialog> mWeakReference;

        public ViewImagePagerAdapter2(List<AlbumFile> albumList, AlbumViewImageDialog mContext) {
            mAlbumList = albumList;
            mWeakReference = new WeakReference<AlbumViewImageDialog>(mContext);
        }

        @Override
        public int getCount() {
            if (mAlbumList == null) {
                return 0;
            } else {
                return mAlbumList.size();
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            AlbumViewImageDialog albumViewImageDialog = mWeakReference.get();
            if (albumViewImageDialog != null) {
                PhotoView photoView = new PhotoView(albumViewImageDialog.mActivity);
                photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // PREFER_RGB_565 decodes with two bytes per pixel, half of ARGB_8888, which keeps
                // large photos lighter in memory.
                Glide.with(albumViewImageDialog).load(new File(mAlbumList.get(position).getFilePath()))
                        .apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                        .into(photoView);
                container.addView(photoView);
                return photoView;
            } else {
                return super.instantiateItem(container, position);
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            AlbumViewImageDialog albumViewImageDialog = mWeakReference.get();
            if (albumViewImageDialog != null) {
                // The image load is cancelled before the view leaves the container, so a finished
                // load cannot target a detached page.
                Glide.with(albumViewImageDialog).clear((View) object);
            }
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes notifyDataSetChanged rebuild all pages,
            // so positions shifted by a deletion get the right image.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Each page's key object is its own view, so matching is an identity check.
            return view == o;
        }
    }

    /**
     * Pages over grouped albums as if they were one flat list. getCount sums every album's images,
     * and instantiateItem maps each position back to an album and an item with
     * convertAdapterPosToListIndex.
     */
    private static class ViewImagePagerAdapter extends PagerAdapter {
        private List<Album> mAlbumList;
        private WeakReference<AlbumViewImageDialog> mWeakReference;

        public ViewImagePagerAdapter(List<Album> albumList, AlbumViewImageDialog mContext) {
            mAlbumList = albumList;
            mWeakReference = new WeakReference<AlbumViewImageDialog>(mContext);
        }

        @Override
        public int getCount() {
            if (mAlbumList == null) {
                return 0;
            } else {
                int imageCount = 0;
                for (int i = 0; i < mAlbumList.size(); i++) {
                    imageCount += mAlbumList.get(i).getAlbumBeanList().size();
                }
                return imageCount;
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            AlbumViewImageDialog albumViewImageDialog = mWeakReference.get();
            if (albumViewImageDialog != null) {
                PhotoView photoView = new PhotoView(albumViewImageDialog.mActivity);
                photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                int[] index = albumViewImageDialog.convertAdapterPosToListIndex(mAlbumList, position);
                Glide.with(albumViewImageDialog).load(new File(mAlbumList.get(index[0]).getAlbumBeanList().get(index[1]).getFilePath()))
                        .apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                        .into(photoView);
                container.addView(photoView);
                return photoView;
            } else {
                return super.instantiateItem(container, position);
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            AlbumViewImageDialog albumViewImageDialog = mWeakReference.get();
            if (albumViewImageDialog != null) {
                Glide.with(albumViewImageDialog).clear((View) object);
            }
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    }
}
