/*
 * Shows an image ad that is fully built in the constructor. Glide loads imageSrc as a bitmap. A
 * load failure dismisses the dialog. On success, the image view is sized from the screen width and
 * the bitmap's aspect ratio, and then shows the bitmap. The close icon takes the back-key path,
 * the image forwards taps to the caller's listener, and touches outside are ignored.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * 显示图片广告的Dialog,加载失败时关闭
 */
public class ImageAdDialog extends Dialog {

    private static final String TAG = "ImageAdDialog";

    /**
     * Kept as a field so the Glide target callback, which runs after init returns, can resize and
     * fill it.
     */
    ImageView imageView;

    public ImageAdDialog(Context context, String imageSrc, View.OnClickListener clickListener) {
        super(context, R.style.MyDialogStyle);
        init(context, imageSrc, clickListener);
    }

    private void init(Context context, String imageSrc, View.OnClickListener clickListener) {
        LogUtil.d(TAG,"init() called with: context = [" + context + "], imageSrc = [" + imageSrc + "], clickListener = [" + clickListener + "]");
        // The content is set in the constructor rather than onCreate, so the findViewById calls
        // below find the views at once.
        setContentView(R.layout.dialog_image_ad);

        View ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through the dialog's back handling, so the close icon behaves like the
                // back key and cancels the dialog when it is cancelable.
                onBackPressed();
            }
        });

        imageView = findViewById(R.id.iv_ad_content);
        // The caller's listener handles ad taps; it may be null, which leaves the image
        // unclickable.
        imageView.setOnClickListener(clickListener);

        // asBitmap gives the target a Bitmap whose pixel width and height drive the sizing below.
        Glide.with(context)
                .asBitmap()
                .load(imageSrc)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        LogUtil.i(TAG, "RequestListener onLoadFailed");
                        // Any load failure closes the dialog so an empty ad frame is never left on
                        // screen; returning false lets Glide continue its normal failure handling.
                        dismiss();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        LogUtil.i(TAG, "RequestListener onResourceReady");

                        // Returning false lets the bitmap continue to the target below instead of
                        // being consumed here.
                        return false;
                    }
                })
                .into(new SimpleTarget<Bitmap>(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        LogUtil.d(TAG,"onResourceReady() called with: resource = [" + resource + "], transition = [" + transition + "]");


                        int imageWidth = resource.getWidth();
                        int imageHeight = resource.getHeight();
                        // Scales the image height to the screen width, multiplying before dividing
                        // to keep integer precision: a 1080 px screen with a 750x1000 image gives
                        // 1080 * 1000 / 750 = 1440.
                        int height = ScreenUtils.getScreenWidth(context) * imageHeight / imageWidth;
          LogUtil.i(TAG,"onResourceReady imageWidth = "+imageWidth +", imageHeight = "+imageHeight+", height = "+height);
                        if (imageView != null) {
                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
       // 外边距位移总和
                            int margin = DimenUtil.dp2pxInt(context, 60);
                            // The same margin comes off both sides. At density 3, 60 dp is 180 px,
                            // so the example becomes 900 wide and 1260 high.
                            layoutParams.height = height - margin;
                            layoutParams.width = ScreenUtils.getScreenWidth(context) - margin;
            LogUtil.d(TAG,"onResourceReady: setImageBitmap w="+layoutParams.width + ", h="+layoutParams.height);
                            imageView.setImageBitmap(resource);

                        }
                    }
                });


        // Only the close icon or a load failure closes the ad; taps outside do nothing.
        setCanceledOnTouchOutside(false);
    }

}
