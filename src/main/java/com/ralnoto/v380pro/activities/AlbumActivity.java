/*
 * Hosts a two-page album screen, with photos at page 0 and videos at page 1, in a swipeable pager
 * tied to a tab strip, and switches the whole screen between a browse mode and an edit mode. Setup
 * runs once from doInOnCreateMethod in a fixed order: top bar, the two fragment instances, the
 * pager adapter, the tabs, then the hidden share/delete bar. Clicks are dispatched in onClicked,
 * and each action (select all, share, delete, edit toggle, activity results) goes only to the
 * fragment of the current pager page. The edit flag and the two fragment fields are shared with
 * the inner pager adapter, which overwrites the fields with the instances the pager actually
 * attaches.
 */
package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityAlbumBinding;
import com.ralnoto.v380pro.fragments.AlbumImageFragment;
import com.ralnoto.v380pro.fragments.AlbumVideoFragment;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseActivity<ActivityAlbumBinding> {

    /**
     * True only while in edit mode; toggled solely by setEditMode and read by onBackPressed and by
     * the deferred inset listener to skip a layout that is no longer wanted.
     */
    private boolean mIsEditMode = false;
    /**
     * Mirrors the select-all icon in the top bar; setEditMode resets it to false on leaving edit
     * mode, so each new edit session starts with nothing selected.
     */
    public boolean isSelectAll = false;

    /**
     * These fields can be replaced by AlbumVPAdapter.instantiateItem with the instances the pager
     * really shows, so every call site reads them at call time.
     */
    private AlbumImageFragment mAlbumImageFragment = null;
    private AlbumVideoFragment mAlbumVideoFragment = null;
    /**
     * List positions equal POS_PHOTO and POS_VIDEO; the pager adapter holds this same list object.
     */
    private List<Fragment> mFragmentList = null;
    private static final int POS_PHOTO = 0;
    private static final int POS_VIDEO = 1;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        initAlbumView();
    }

    @Override
    protected int[] bindClickId() {
        // Every id listed here is routed to onClicked; the share and delete icons sit in the
        // bottom bar, which is visible only in edit mode.
        return new int[]{
                R.id.btn_left_common_top_bar,R.id.btn_right_common_top_bar,
                R.id.tv_text_left_common_top_bar,R.id.tv_text_right_common_top_bar,
                R.id.iv_album_share,R.id.iv_album_delete
        };
    }
    @Override
    protected void onClicked(View view) {
        // Clicks rejected by CanClickUtil.isCanClick(500) are dropped before any id is checked.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        if (view.getId() == R.id.btn_left_common_top_bar) {
            // Goes through onBackPressed so that the back button leaves edit mode instead of
            // closing the screen.
            onBackPressed();
        }else if (view.getId() == R.id.btn_right_common_top_bar || view.getId() == R.id.tv_text_left_common_top_bar) {
            // The edit icon (visible in browse mode) and the left cancel text (visible in edit
            // mode) both call the same toggle; since only one of them is shown at a time, each tap
            // moves in one direction.
            setEditMode();
        } else if (view.getId() == R.id.tv_text_right_common_top_bar) {//全选和取消
            // Each tap flips isSelectAll, swaps the icon, and enables or greys out the
            // share/delete bar before telling the current fragment; for example, the first tap in
            // a fresh edit session goes from false to true, enables the bar and selects all items.
            if(isSelectAll == false) {
                binding.tvTextRightCommonTopBar.setBackground(getResources().getDrawable(R.drawable.icon_none_nor_20));
                controlLayoutEnable();
                isSelectAll = true;
                selectAll(isSelectAll);
            }else{
                binding.tvTextRightCommonTopBar.setBackground(getResources().getDrawable(R.drawable.icon_all_nor_20));
                controlLayoutDisable();
                isSelectAll = false;
                selectAll(isSelectAll);
            }
        } else if (view.getId() == R.id.iv_album_share) { //分享和删除
            galleryShare();
        } else if (view.getId() == R.id.iv_album_delete) {
            galleryDelete();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化相册视图（包括 Topbar、Fragment、ViewPager 和 TabLayout 和 底部删除分享栏）
     */
    private void initAlbumView() {
        /*****************************Topbar**********************************/
        initTopbar();
        /*****************************Fragment**********************************/
        // Fragment 类
        initFragment();

        /*****************************ViewPager**********************************/
        // ViewPager
        initViewPage();

        /*****************************TabLayout**********************************/
        initTabLayout();

        /*****************************删除图片分享图片栏**********************************/
        initDeleteShareView();
    }

    /**
     * Browse-mode top bar: the edit icon is shown, while the select-all view is hidden but already
     * given its unselected icon.
     */
    private void initTopbar() {
        binding.btnRightCommonTopBar.setVisibility(View.VISIBLE);
        binding.btnRightCommonTopBar.setBackgroundResource(R.drawable.icon_edit_nor_20);
        binding.tvTextRightCommonTopBar.setVisibility(View.INVISIBLE);
        binding.tvTextRightCommonTopBar.setBackground(getResources().getDrawable(R.drawable.icon_all_nor_20));
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // These fresh instances may later be swapped for restored ones when the pager calls
        // instantiateItem.
        mAlbumImageFragment = AlbumImageFragment.newInstance();
        mAlbumVideoFragment = AlbumVideoFragment.newInstance();

        mFragmentList = new ArrayList<>();
        // Adding by index keeps list positions equal to the page constants that the whole activity
        // compares against.
        mFragmentList.add(POS_PHOTO, mAlbumImageFragment);
        mFragmentList.add(POS_VIDEO, mAlbumVideoFragment);
    }

    /**
     * 初始化ViewPage
     */
    private void initViewPage() {
        AlbumVPAdapter albumVPAdapter = new AlbumVPAdapter(getSupportFragmentManager(), mFragmentList);
        binding.vpAlbum.setAdapter(albumVPAdapter);
        binding.vpAlbum.setCanSlide(true);
        // Makes the tab indicator follow swipes; the other direction, tab taps moving the pager,
        // is wired in initTabLayout.
        binding.vpAlbum.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tlGalleryTitle));
        binding.vpAlbum.setCurrentItem(POS_PHOTO);
        // A limit equal to the page count, two, keeps both fragments alive, so calls such as
        // applyAlbumContentBottomInset reach the page that is not on screen.
        binding.vpAlbum.setOffscreenPageLimit(mFragmentList.size());
    }

    /**
     * 初始化TabLayout
     */
    private void initTabLayout() {
        // Both tabs inflate the same layout; the photo tab starts blue and bold because it is
        // added as the selected tab, and the video tab starts grey and normal.
        View mViewPhoto = LayoutInflater.from(this).inflate(R.layout.tab_album_view, null);
        TextView photoTabText = mViewPhoto.findViewById(R.id.tv_tab_text);
        photoTabText.setText(R.string.str_album_image);
        photoTabText.setTextColor(getResources().getColor(R.color.ColorBlue));
        photoTabText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

        View mViewVideo = LayoutInflater.from(this).inflate(R.layout.tab_album_view, null);
        TextView videoTabText = mViewVideo.findViewById(R.id.tv_tab_text);
        videoTabText.setText(R.string.str_album_video);
        videoTabText.setTextColor(getResources().getColor(R.color.color_666666));
        videoTabText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

        // Selecting the photo tab here matches setCurrentItem(POS_PHOTO) from initViewPage, which
        // runs first.
        binding.tlGalleryTitle.addTab(binding.tlGalleryTitle.newTab().setCustomView(mViewPhoto), POS_PHOTO, true);
        binding.tlGalleryTitle.addTab(binding.tlGalleryTitle.newTab().setCustomView(mViewVideo), POS_VIDEO, false);

        // super.onTabSelected keeps the pager switch of ViewPagerOnTabSelectedListener, then every
        // tab is restyled.
        binding.tlGalleryTitle.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(binding.vpAlbum) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);

                // The selected tab becomes blue and bold and all others grey and normal; tabs
                // without a custom view are skipped.
                for (int i = 0; i < binding.tlGalleryTitle.getTabCount(); i++) {
                    TabLayout.Tab tabItem = binding.tlGalleryTitle.getTabAt(i);
                    View customView = tabItem.getCustomView();
                    if (customView != null) {
                        TextView tabText = customView.findViewById(R.id.tv_tab_text);
                        if (i == tab.getPosition()) {
                            tabText.setTextColor(getResources().getColor(R.color.ColorBlue));
                            tabText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        } else {
                            tabText.setTextColor(getResources().getColor(R.color.color_666666));
                            tabText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                        }
                    }
                }
            }
        });
    }
    /**
     * 删除分享栏初始化
     */
    private void initDeleteShareView(){
        // The bar ends hidden; only setEditMode shows it.
        binding.clAlbumShareDelete.setVisibility(View.VISIBLE);
        binding.clAlbumShareDelete.setVisibility(View.GONE);
    }

    /**
     * 设置 TabLayout 点击状态
     * @param clickable true: 可点击; false: 不可点击
     */
    private void setTabLayoutClickable(boolean clickable) {
        // Clickability is set on the parent of each custom view, the tab's own view, rather than
        // on the custom view itself.
        for (int i = 0; i < binding.tlGalleryTitle.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tlGalleryTitle.getTabAt(i);
            if (tab != null) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    ((View) tabView.getParent()).setClickable(clickable);
                }
            }
        }
    }

    /**
     * Toggles between modes: it shows or hides the bottom bar, locks or unlocks swiping and tab
     * taps, swaps the top-bar controls and tells the fragment of the current page.
     */
    private void setEditMode() {
        if (mIsEditMode) { // 从编辑模式切换到正常模式
            mIsEditMode = false;
            // Swiping and tab taps are locked during edit mode, so the page cannot change in
            // between and the same fragment that entered edit mode is told to leave it.
            if (binding.vpAlbum.getCurrentItem() == POS_PHOTO) {
                mAlbumImageFragment.setEditMode(false);
            } else if (binding.vpAlbum.getCurrentItem() == POS_VIDEO) {
                mAlbumVideoFragment.setEditMode(false);
            }
            binding.btnLeftCommonTopBar.setVisibility(View.VISIBLE);
            binding.tvTextLeftCommonTopBar.setVisibility(View.INVISIBLE);
            binding.btnRightCommonTopBar.setVisibility(View.VISIBLE);
            binding.tvTextRightCommonTopBar.setVisibility(View.INVISIBLE);
            //底部删除分享栏
            binding.clAlbumShareDelete.setVisibility(View.GONE);
            // On leaving edit mode the inset drops to 0 at once, without waiting for a layout
            // pass.
            updateAlbumContentBottomInset(false);
            binding.vpAlbum.setCanSlide(true);// 设置viewpage允许滑动
            setTabLayoutClickable(true); // 恢复 TabLayout 点击（正常模式）
            //恢复全选未选中状态
            isSelectAll = false;
            // Greys out share/delete and clears the selection in the current fragment, matching
            // isSelectAll being false.
            controlLayoutDisable();
            selectAll(isSelectAll);
        } else { // 从正常模式切换到编辑模式
            mIsEditMode = true;
            binding.btnLeftCommonTopBar.setVisibility(View.INVISIBLE);
            binding.tvTextLeftCommonTopBar.setVisibility(View.VISIBLE);
            binding.tvTextLeftCommonTopBar.setText(getString(R.string.str_cancel));
            binding.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
            binding.tvTextRightCommonTopBar.setVisibility(View.VISIBLE);
            // Restores the unselected select-all icon, whatever it showed at the end of the last
            // session.
            binding.tvTextRightCommonTopBar.setBackground(getResources().getDrawable(R.drawable.icon_all_nor_20));
            binding.clAlbumShareDelete.setVisibility(View.VISIBLE);

            // Locks the page, so share, delete and select all always target the fragment that
            // entered edit mode.
            binding.vpAlbum.setCanSlide(false); // 设置 viewpage 不允许滑动
            setTabLayoutClickable(false); // 设置 TabLayout 不可点击（编辑模式）

            if (binding.vpAlbum.getCurrentItem() == POS_PHOTO) {
                mAlbumImageFragment.setEditMode(true);
            } else if (binding.vpAlbum.getCurrentItem() == POS_VIDEO) {
                mAlbumVideoFragment.setEditMode(true);
            }
            // Requested after the bar is made visible, because its height is only known once the
            // next layout pass has run.
            updateAlbumContentBottomInset(true);
        }
    }

    /**
     * Hidden bar: inset 0 right away. Visible bar: a one-shot pre-draw listener measures the bar
     * after layout and pads both fragments' grids.
     */
    private void updateAlbumContentBottomInset(boolean isVisible) {
        if (!isVisible) {
            applyAlbumContentBottomInset(0);
            return;
        }
        // 等布局完成后再计算底部内边距
        binding.clAlbumShareDelete.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes it run once per request.
                binding.clAlbumShareDelete.getViewTreeObserver().removeOnPreDrawListener(this);
                // If edit mode was left before this frame was drawn, nothing is applied; the hide
                // path has already set 0.
                if (!mIsEditMode || binding.clAlbumShareDelete.getVisibility() != View.VISIBLE) {
                    return true;
                }
                int bottomMargin = 0;
                ViewGroup.LayoutParams lp = binding.clAlbumShareDelete.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    bottomMargin = ((ViewGroup.MarginLayoutParams) lp).bottomMargin;
                }
                int verticalSpacing = getResources().getDimensionPixelSize(R.dimen.album_operation_bar_vertical_spacing);
                // Inset is bar height plus its bottom margin plus the spacing dimen; e.g. 56 px +
                // 8 px + 12 px gives 76 px.
                applyAlbumContentBottomInset(binding.clAlbumShareDelete.getHeight() + bottomMargin + verticalSpacing);
                return true;
            }
        });
    }

    /**
     * Both fragments get the same inset, so the page that is not on screen is already padded too.
     */
    private void applyAlbumContentBottomInset(int bottomInset) {
        mAlbumImageFragment.setGridBottomInset(bottomInset);
        mAlbumVideoFragment.setGridBottomInset(bottomInset);
    }

    /**
     * Share, delete and select all are sent only to the fragment of the current page; no branch
     * matches any other index.
     */
    private void galleryShare() {
        if (binding.vpAlbum.getCurrentItem() == POS_PHOTO) {
            mAlbumImageFragment.sharePhoto();
        } else if (binding.vpAlbum.getCurrentItem() == POS_VIDEO) {
            mAlbumVideoFragment.shareVideo();
        }
    }

    private void galleryDelete() {
        if (binding.vpAlbum.getCurrentItem() == POS_PHOTO) {
            mAlbumImageFragment.deletePhotos();
        } else if (binding.vpAlbum.getCurrentItem() == POS_VIDEO) {
            mAlbumVideoFragment.deleteVideo();
        }
    }

    private void selectAll(boolean isSelectAll){
        if (binding.vpAlbum.getCurrentItem() == POS_PHOTO) {
            mAlbumImageFragment.selectAll(isSelectAll);
        } else if (binding.vpAlbum.getCurrentItem() == POS_VIDEO) {
            mAlbumVideoFragment.selectAll(isSelectAll);
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back only leaves edit mode and stays on this screen.
        if (mIsEditMode) {  // 设置为编辑模式的时候拦截返回动作
            setEditMode();  // 退出编辑模式，而不是返回上一个页面
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Gives other classes access to the select-all view of the top bar.
     */
    public TextView getTvTextRightCommonTopBar() {
        return binding.tvTextRightCommonTopBar;
    }

    /**
     * getItem returns the prebuilt instances from the shared list, and instantiateItem stores the
     * instance the pager actually uses (which may be restored), so the pager pages and the
     * activity's fragment fields are the same objects.
     */
    private class AlbumVPAdapter extends FragmentStatePagerAdapter {

        /**
         * Same list object as the activity's, so the set calls in instantiateItem update the
         * activity's list as well.
         */
        private List<Fragment> mFragmentList;

        public AlbumVPAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            mFragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter calls this only when it has no fragment for the position
            // yet; it returns the prebuilt instance.
            return mFragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // The instanceof checks keep a fragment of another type out of the typed fields.
            if (position == POS_PHOTO && item instanceof AlbumImageFragment) {
                mAlbumImageFragment = (AlbumImageFragment) item;
                mFragmentList.set(position, mAlbumImageFragment);
            } else if (position == POS_VIDEO && item instanceof AlbumVideoFragment) {
                mAlbumVideoFragment = (AlbumVideoFragment) item;
                mFragmentList.set(position, mAlbumVideoFragment);
            }
            return item;
        }

        @Override
        public int getCount() {
            // Two pages, from the list built in initFragment.
            return mFragmentList.size();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // Results go only to the fragment of the current page.
        if (binding.vpAlbum.getCurrentItem() == POS_PHOTO) {
            mAlbumImageFragment.onActivityResult(requestCode, resultCode, data);
        } else if (binding.vpAlbum.getCurrentItem() == POS_VIDEO) {
            mAlbumVideoFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Greys out the share and delete text and swaps in their disabled icons.
     */
    public void controlLayoutDisable(){
        binding.tvAlbumDelete.setTextColor(getColor(R.color.ColorGrayLight));
        binding.tvAlbumShare.setTextColor(getColor(R.color.ColorGrayLight));
        binding.ivAlbumDelete.setImageDrawable(getDrawable(R.drawable.replay_btn_delete_dis_24));
        binding.ivAlbumShare.setImageDrawable(getDrawable(R.drawable.replay_btn_share_dis_24));
    }

    /**
     * Restores normal colours and icons for share and delete; the select-all branch of onClicked
     * calls this before selecting all.
     */
    public void controlLayoutEnable(){
        binding.tvAlbumDelete.setTextColor(getColor(R.color.ColorGrayHeavy));
        binding.tvAlbumShare.setTextColor(getColor(R.color.ColorGrayHeavy));
        binding.ivAlbumDelete.setImageDrawable(getDrawable(R.drawable.replay_btn_delete_nor_24));
        binding.ivAlbumShare.setImageDrawable(getDrawable(R.drawable.replay_btn_share_nor_24));
    }
}
