/*
 * Small popup shown above an anchor view after a screenshot or recording, with a preview, the
 * number of files and a status line. All three public show methods lead into show, which picks the
 * preview source and sets the texts. For pictures it also starts a timer that auto-dismisses the
 * popup after showTime milliseconds. A video that is still downloading updates its text through
 * updataProgress and starts that timer only in downloadSucceed. Tapping the popup passes the file
 * names and full paths to the ClickListener. dismiss stops the timer, clears the Glide request and
 * recycles a picture thumbnail.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.glide.VideoThumbnailLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ScreenshotPopWindow extends PopupWindow {
    private static final String TAG = "ScreenshotPopWindow";
    private Context mContext;
    private View view;
    private ImageView ivVideoTag, imageView;
    private TextView tvTitle, tvTips, tvNumber;
    private CountDownTimer countDownTimer;
    private long showTime;
    private ClickListener mClickListener = null;
    private boolean mIsVideo = false;
    private Bitmap mThumb = null;

    public interface ClickListener {

        void onClick(boolean isVideo, List<String> listPath, List<String> filePaths);


    }

    public void setListener(ClickListener listener) {
        mClickListener = listener;
    }

    public ScreenshotPopWindow(Context context, long showTime) {
        mContext = context;
        this.showTime = showTime;

        initView();
    }

    private void initView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_screenshot_show, null);
        tvTitle = view.findViewById(R.id.tv_title);
        tvTips = view.findViewById(R.id.tv_tips);
        imageView = view.findViewById(R.id.iv_screenshot_pic);
        tvNumber = view.findViewById(R.id.tv_number);
        ivVideoTag = view.findViewById(R.id.iv_video_tag);

        // Measuring once with unspecified specs gives the height that show needs to place the
        // popup above the anchor before the popup has ever been laid out.
        view.measure(0, 0);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is not focusable, so it does not take input focus from the screen beneath it.
        setFocusable(false);
    }

    private void show(View anchor, final List<String> pathList, String title, Bitmap thumb, final boolean isVideo, boolean isDownloading) {
        // Showing again replaces the current popup. This dismiss also cancels the old timer and
        // may recycle the previous picture thumbnail.
        if (isShowing()) {
            dismiss();
        }

        mIsVideo = isVideo;
        mThumb = thumb;

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }

        tvNumber.setText(String.valueOf(pathList.size()));
        tvTips.setText(R.string.saved_to_album);

        // When no thumbnail is given, or a video is not downloading, the first path is read. The
        // list must not be empty in those cases.
        if (isVideo) {
            if (isDownloading) {
                tvTips.setText(R.string.is_downloading);
                if (thumb != null) {
                    imageView.setImageDrawable(new BitmapDrawable(mContext.getResources(), thumb));
                } else {
                    imageView.setImageResource(R.drawable.alarmnews_icon_defaultimg);
                }
            }  else {
                showVideoThumbnailOrImage(pathList.get(0), imageView);
            }
            ivVideoTag.setVisibility(View.VISIBLE);
        } else {
            if (thumb != null) {
                imageView.setImageBitmap(thumb);
            } else {
                showScreenshot(pathList.get(0), imageView);
            }
            ivVideoTag.setVisibility(View.GONE);
            startTimer();
        }

        // The negative y offset moves the popup from below the anchor to above it by the popup
        // height plus the anchor height plus 2 pixels. For example, 120 + 40 + 2 gives -162. The x
        // offset shifts it 6 pixels to the right.
        showAsDropDown(anchor, 6, -(view.getMeasuredHeight() +
                anchor.getMeasuredHeight() + 2));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> nameList = new ArrayList<>(pathList.size());
                for (int i = 0; i < pathList.size(); i++) {
                    // The file name is the last segment after the separator, so
                    // "/sdcard/DCIM/a.jpg" yields "a.jpg". Names and full paths keep the same
                    // order.
                    String[] temp = pathList.get(i).split(File.separator);
                    if (temp.length > 0) {
                        nameList.add(temp[temp.length - 1]);
                    }
                }

                if (mClickListener != null) {
                    mClickListener.onClick(isVideo, nameList, pathList);
                }
            }
        });
    }

    private void showVideoThumbnailOrImage(String videoPath, ImageView ivView) {
        if (TextUtils.isEmpty(videoPath)) {
            Glide.with(mContext).clear(ivView);
        } else if (!isMp4File(videoPath)) {
            showScreenshot(videoPath, ivView);
        } else {
            Glide.with(mContext).clear(ivView);
            ivView.setImageDrawable(null);
            final File file = new File(videoPath);
            // A missing file leaves the view empty, since it was cleared above.
            if (!file.isFile()) {
                return;
            }
            long size = file.length();
            long modifyTime = file.lastModified();
            // Thumbnails are cached on disk under a key built from the file size and modification
            // time. A 2048-byte file changed at time 5 gets the key "2048:5", and rewriting the
            // file produces a new key.
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .disallowHardwareConfig()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .priority(Priority.HIGH)
                    .centerInside()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .signature(new ObjectKey(String.format(Locale.US, "%d:%d", size, modifyTime)));
            VideoThumbnailLoader.load(mContext, file, ivView, options);
        }
    }

    private static boolean isMp4File(String filePath) {
        return !TextUtils.isEmpty(filePath) && filePath.toLowerCase(Locale.US).endsWith(".mp4");
    }

    private void showScreenshot(String path, ImageView ivView) {
        Glide.with(mContext).clear(ivView);
        File file = new File(path);
        // Screenshots bypass both caches and use the current time as their signature, so each load
        // decodes the file afresh even when the path is reused.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.HIGH)
                .centerInside()
                .signature(new ObjectKey(System.currentTimeMillis()));
        Glide.with(mContext)
                .load(file)
                .apply(options)
                .into(ivView);
    }

    public void showPic(View anchor, List<String> picPath, boolean isDownloading) {
        show(anchor, picPath, "", null, false, isDownloading);
    }

    public void showPic(View anchor, List<String> picPath, boolean isDownloading, Bitmap thumb) {
        show(anchor, picPath, "", thumb, false, isDownloading);
    }

    public void showVideo(View anchor, List<String> path, String title,  Bitmap thumb, boolean isDownloading) {
        show(anchor, path, title, thumb, true, isDownloading);
    }

    public void updataProgress(int progress) {
        // A progress of 45 shows the downloading text followed by "(45%)".
        tvTips.setText(mContext.getText(R.string.is_downloading) + "(" + progress + "%)");
    }

    public void downloadSucceed() {
        tvTips.setText(mContext.getText(R.string.saved_to_album));
        startTimer();
    }

    @Override
    public void dismiss() {
        // An already hidden popup returns early, so its timer and thumbnail are left untouched.
        if (!isShowing()) {
            return;
        }
        try {
            View contentView = getContentView();
            if (contentView != null) {
                ImageView iv = contentView.findViewById(R.id.iv_screenshot_pic);
                if (iv != null) {
                    Glide.with(mContext).clear(iv);
                }
            }
        } catch (Exception ignored) {
        }
        super.dismiss();
        stopTimer();
        // Only picture thumbnails are recycled, and video thumbnails are kept. A bitmap handed to
        // showPic must therefore not be used by the caller after the popup closes.
        if (!mIsVideo && mThumb != null) {
            try {
                mThumb.recycle();
            } catch (Exception ignored) {
            }
            mThumb = null;
        }
    }

    private void startTimer() {
        stopTimer();
        // The count and the interval are both showTime, so onTick does no work and onFinish
        // dismisses the popup after showTime milliseconds.
        countDownTimer = new CountDownTimer(showTime, showTime) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (isShowing()) {
                    dismiss();
                }
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }

    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
