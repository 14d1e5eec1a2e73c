/*
 * Shows a swipeable full-screen pager of album photos and lets the user share or delete the photo
 * on screen. actionStart copies the caller's list into a static list and passes only the start
 * index in the intent extras. initView checks that index and builds the pager adapter over that
 * same list object. A delete goes through MediaStore; on Android Q and later it may first need the
 * user's consent, and the deletion is then finished in onActivityResult. Both delete paths remove
 * the entry from the shared list, set AlbumImageFragment.needRefresh, and then either refresh the
 * pager or close the screen when no photos remain.
 */
package com.ralnoto.v380pro.activities;

import android.app.Activity;
import android.app.RecoverableSecurityException;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityGalleryViewPhotoBinding;
import com.ralnoto.v380pro.entities.AlbumImageInfo;
import com.ralnoto.v380pro.fragments.AlbumImageFragment;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;
import com.ralnoto.v380pro.utils.SystemStatusBar;
import com.ralnoto.v380pro.widgets.photo.PhotoView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo viewer screen; the photos come from the static list, and the index in the extras picks the
 * starting page.
 */
public class AlbumViewImageActivity extends BaseActivity<ActivityGalleryViewPhotoBinding> {
    /**
     * Bundle key for the starting photo index written by actionStart and read by initView.
     */
    public static final String KEY_PHOTO_INDEX = "KEY_PHOTO_INDEX";
    private static final String TAG = "AlbumViewImageActivity";
    /**
     * Request code given to startIntentSenderForResult when consent is needed; onActivityResult
     * acts only on this code.
     */
    private static final int RQF_DELETE_ORIGIN_FILE = 1010;
    /**
     * Shared by actionStart and the new activity instance. The adapter holds this same list
     * object, so any removal here also changes what the pager shows.
     */
    private static List<AlbumImageInfo> mPhotoInfoList = null;
    private ScreenSwitchUtils mScreemSwitch;
    /**
     * Index of the page on screen. The page listener and both delete paths update it, and share
     * and delete read it.
     */
    private int mPhotoIndex;
    private ViewPhotosAdapter mViewPhotosAdapter = null;
    /**
     * Records the orientation that showPortrait last applied.
     */
    private boolean isPortrait = true;
    /**
     * Photo whose deletion is waiting on the user's consent; onActivityResult reads it to repeat
     * the delete.
     */
    private AlbumImageInfo mDeletePhotoInfo = null;

    /**
     * Only the index goes through the intent; the photos are copied into the static list. For
     * example, photoIndex 3 with a 10-item list leaves 10 entries in the static list and
     * KEY_PHOTO_INDEX=3 in the extras. list must not be null, because its size is read.
     */
    public static void actionStart(Activity caller, int photoIndex, List<AlbumImageInfo> list) {
        Intent i = new Intent(caller, AlbumViewImageActivity.class);
        Bundle b = new Bundle();
        b.putInt(KEY_PHOTO_INDEX, photoIndex);
        // The list is created on the first call only, so later calls refill the same object
        // instead of replacing it.
        if (mPhotoInfoList == null) {
            LogUtil.d(TAG, "mPhotoInfoList == null");
            mPhotoInfoList = new ArrayList<>();
        }

        // The old contents are cleared first so that addAll does not append to the photos of an
        // earlier launch.
        if (mPhotoInfoList.size() > 0) {
            LogUtil.d(TAG, "mPhotoInfoList != null");
            mPhotoInfoList.clear();
        }
        LogUtil.d(TAG, "photoInfoList size =" + list.size());
        mPhotoInfoList.addAll(list);
        i.putExtras(b);
        caller.startActivity(i);
    }

    @Override
    protected void doInOnCreateMethod(@Nullable Bundle savedInstanceState, @Nullable Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        initView();
        SystemStatusBar.setNavigationBarColor(this, getResources().getColor(R.color.color_invariant_000000));
        // Clears the light-navigation-bar flag so the navigation icons draw light on the black
        // bar.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR));
    }

    @Override
    protected int[] bindClickId() {
        int[] ids = {
                R.id.iv_gallery_view_photo_back,
                R.id.iv_gallery_view_photo_share,
                R.id.iv_gallery_view_photo_delete
        };
        return ids;
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_gallery_view_photo_back) {
            finish();
        } else if (id == R.id.iv_gallery_view_photo_share) {
            sharePhoto();
        } else if (id == R.id.iv_gallery_view_photo_delete) {
            deletePhoto();
        }
    }

    @Override
    protected void setSystemStatusBar() {
        SystemStatusBar.setStatusBarColor(this, getResources().getColor(R.color.color_invariant_000000));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        System.gc();

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showPortrait(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showPortrait(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Empties the static list when the screen goes away. Because the list is static, this also
        // empties it for any other use of the class.
        if (mPhotoInfoList != null) {
            mPhotoInfoList.clear();
        }
        super.onDestroy();
    }

    /**
     * Finishes at once when the shared list is empty, since there is nothing to page through.
     */
    private void initView() {
        if (mPhotoInfoList == null || mPhotoInfoList.size() <= 0) {
            finish();
            return;
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPhotoIndex = bundle.getInt(KEY_PHOTO_INDEX, 0);
            // An out-of-range index falls back to the first photo; for example, index 7 with 5
            // photos becomes 0.
            if (mPhotoIndex < 0 || mPhotoIndex >= mPhotoInfoList.size()) {
                mPhotoIndex = 0;
            }

            mViewPhotosAdapter = new ViewPhotosAdapter(this, mPhotoInfoList);
            binding.vpGalleryViewPhoto.setAdapter(mViewPhotosAdapter);
            // The current item is set after the adapter so that the pages it refers to exist.
            binding.vpGalleryViewPhoto.setCurrentItem(mPhotoIndex);
            setTitleName(mPhotoIndex);
            // Keeps mPhotoIndex and the title in step with the page the user swipes to.
            binding.vpGalleryViewPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    mPhotoIndex = i;
                    if (mPhotoIndex >= 0 && mPhotoIndex < mPhotoInfoList.size()) {
                        setTitleName(mPhotoIndex);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        }
    }

    /**
     * After confirmation, deletes the current photo from MediaStore: by content id on Android Q
     * and later, and by file path before Q. A loading dialog covers the operation.
     */
    private void deletePhoto() {
        showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_album_delete_one_image), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
            @Override
            public void onConfirmClick() {
                if (mPhotoIndex >= 0 && mPhotoIndex < mPhotoInfoList.size()) {
                    AlbumImageInfo info = mPhotoInfoList.get(mPhotoIndex);
                    if (info != null) {
                        showLoadDialogWithCancelControl(false, false, "", null);
                        boolean deleted = false;
                        // On Q and later, the row is addressed by appending the photo's id to the
                        // external images URI.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            try {
                                int deleteCode = getContentResolver().delete(
                                        ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                info.getId()), null, null);
                                LogUtil.i(TAG, "Android Q+ delete = " + deleteCode);
                                // On Android Q and later, at least one removed row is taken as a
                                // successful delete.
                                deleted = deleteCode > 0;
                            } catch (RecoverableSecurityException e) {
                                // ask the user for permission; the deletion is finished in onActivityResult
                                mDeletePhotoInfo = info;
                                try {
                                    startIntentSenderForResult(e.getUserAction().getActionIntent().getIntentSender(), RQF_DELETE_ORIGIN_FILE, null, 0, 0, 0, null);
                                } catch (IntentSender.SendIntentException ex) {
                                    // the request could not be shown; nothing is deleted
                                }
                            }
                        } else {
                            // Before Q, rows are matched on the DATA column against the file path.
                            // Only exactly one removed row counts as success, so 0 or 2 matches
                            // both count as failure.
                            int deleteCode = getContentResolver().delete(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    MediaStore.Images.Media.DATA + "=?", new String[]{
                                            info.getFilePath()}
                            );

                            LogUtil.i(TAG, "before Android Q delete = " + deleteCode);
                            deleted = deleteCode == 1;
                        }
                        if (deleted) {
                            // Removing the entry from the shared list removes it from the adapter
                            // too, because both hold the same list.
                            mPhotoInfoList.remove(info);
                            AlbumImageFragment.needRefresh = true;
                            if (mPhotoInfoList.size() > 0) {
                                // ViewPager may move the current item after the data changes, so
                                // the index is read back instead of kept. For example, deleting
                                // the last of five photos at index 4 leaves only indices 0 to 3.
                                mViewPhotosAdapter.notifyDataSetChanged();
                                mPhotoIndex = binding.vpGalleryViewPhoto.getCurrentItem();
                                setTitleName(mPhotoIndex);
                            } else {
                                // When the last photo is gone, the screen closes after 100 ms, but
                                // only if the base handler exists.
                                if (mBaseActivityHandler != null) {
                                    mBaseActivityHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 100);
                                }
                            }
                        }

                        // The dismissal is posted, so it runs after this callback returns. It also
                        // runs when the consent request was started instead of a delete.
                        if (mBaseActivityHandler != null) {
                            mBaseActivityHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                }
                            });
                        }


                    }
                }


            }

            @Override
            public void onCancelClick() {

            }
        });

    }

    /**
     * After confirmation, passes a one-item list with the current photo's file path to
     * Functions.sharePhoto.
     */
    private void sharePhoto() {
        showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_album_share_one_image), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
            @Override
            public void onConfirmClick() {
                AlbumImageInfo info = mPhotoInfoList.get(mPhotoIndex);
                if (info != null) {
                    List<String> fileList = new ArrayList<>();
                    fileList.add(info.getFilePath());
                    Functions.sharePhoto(fileList, AlbumViewImageActivity.this, false);
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * Portrait clears FLAG_FULLSCREEN and shows the back, title, share and delete controls.
     * Landscape sets the flag and marks them GONE, so they take no space and the photo fills the
     * screen.
     */
    private void showPortrait(boolean bIsPortrait) {
        isPortrait = bIsPortrait;
        if (bIsPortrait) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attributes);
            binding.ivGalleryViewPhotoBack.setVisibility(View.VISIBLE);
            binding.tvGalleryViewPhotoTitle.setVisibility(View.VISIBLE);
            binding.ivGalleryViewPhotoShare.setVisibility(View.VISIBLE);
            binding.tvGalleryViewPhotoShare.setVisibility(View.VISIBLE);
            binding.ivGalleryViewPhotoDelete.setVisibility(View.VISIBLE);
            binding.tvGalleryViewPhotoDelete.setVisibility(View.VISIBLE);
        } else {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attributes);
            binding.ivGalleryViewPhotoBack.setVisibility(View.GONE);
            binding.tvGalleryViewPhotoTitle.setVisibility(View.GONE);
            binding.ivGalleryViewPhotoShare.setVisibility(View.GONE);
            binding.tvGalleryViewPhotoShare.setVisibility(View.GONE);
            binding.ivGalleryViewPhotoDelete.setVisibility(View.GONE);
            binding.tvGalleryViewPhotoDelete.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        if (requestCode == RQF_DELETE_ORIGIN_FILE && resultCode == Activity.RESULT_OK) {
            // Without a pending photo there is nothing to delete.
            if (mDeletePhotoInfo == null) {
                return;
            }

            try {
                // The delete by id is repeated now that consent was given. Zero removed rows or
                // any exception returns early and leaves the list unchanged.
                int deleteCode = getContentResolver().delete(
                        ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                mDeletePhotoInfo.getId()), null, null);
                if (deleteCode <= 0) {
                    return;
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "onActivityResult exception: " + e.toString());
                return;
            }
            // From here it mirrors the success path in deletePhoto: drop the entry, flag the album
            // for refresh, then refresh the pager or close the screen.
            mPhotoInfoList.remove(mDeletePhotoInfo);
            AlbumImageFragment.needRefresh = true;
            if (mPhotoInfoList.size() > 0) {
                mViewPhotosAdapter.notifyDataSetChanged();
                mPhotoIndex = binding.vpGalleryViewPhoto.getCurrentItem();
                setTitleName(mPhotoIndex);
            } else {
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 100);
                }
            }

        }
    }

    /**
     * Builds the title from the photo's display name. An out-of-range index or a null entry leaves
     * the title empty.
     */
    private void setTitleName(int photoIndex) {
        String title = "";
        if (mPhotoInfoList != null && photoIndex >= 0 && photoIndex < mPhotoInfoList.size()) {
            AlbumImageInfo info = mPhotoInfoList.get(photoIndex);
            if (info != null) {
                title = info.getDisplayName();
                // With both beta flags set, the size goes first; for example, 1920, 1080 and
                // "a.jpg" give "1920*1080_a.jpg".
                if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowImageResolvingPower) {
                    title = info.getWidth() + "*" + info.getHeight() + "_" + title;
                }
            }
        }

        binding.tvGalleryViewPhotoTitle.setText(title);
    }


    /**
     * Pager adapter in which each page is a PhotoView that Glide fills from the photo's file path.
     */
    private class ViewPhotosAdapter extends PagerAdapter {
        /**
         * Only checked for null before a page is loaded or cleared.
         */
        private WeakReference<AlbumViewImageActivity> mWeakReference;
        /**
         * Same object as the static list, so getCount follows deletions without any copying.
         */
        private List<AlbumImageInfo> mPhotoList = null;

        public ViewPhotosAdapter(AlbumViewImageActivity activity, List<AlbumImageInfo> photoInfoList) {
            mWeakReference = new WeakReference<>(activity);
            mPhotoList = photoInfoList;
        }

        @Override
        public int getCount() {
            return mPhotoList == null ? 0 : mPhotoList.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Each page object is its view, matching what instantiateItem returns.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            AlbumViewImageActivity activity = mWeakReference.get();
            // With the activity gone, creation falls back to the base implementation instead of
            // loading an image.
            if (activity == null) {
                return super.instantiateItem(container, position);
            }

            PhotoView photoView = new PhotoView(AlbumViewImageActivity.this);
            photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Skips the disk cache so the file is read each time, decodes in full 32-bit colour,
            // keeps the bitmap out of hardware memory, and shows a default icon if loading fails.
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            options.format(DecodeFormat.PREFER_ARGB_8888);
            options.disallowHardwareConfig();
            options.error(R.drawable.my_album_icon_picdefault);
            // position stays within the list, because getCount reports the list's size.
            Glide.with(AlbumViewImageActivity.this).load(new File(mPhotoList.get(position).getFilePath())).apply(options).into(photoView);
            // The view must be added to the container and returned, so that isViewFromObject can
            // match it to its page.
            container.addView(photoView);
            return photoView;
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Cancels the Glide request and frees the image for this page before removing the
            // view. If the activity is gone, the view is only removed.
            AlbumViewImageActivity activity = mWeakReference.get();
            if (activity == null) {
                container.removeView((View) object);
                return;
            }

            Glide.with(AlbumViewImageActivity.this).clear((View) object);
            container.removeView((View) object);
        }
    }
}
