/*
 * A bottom-sheet dialog that sends a share card to a WeChat chat or copies the share URL to the
 * clipboard. Callers set the URL, text, mini-program path, switch value and image link through
 * setters, and the share click reads those fields when it runs. A switch value of 20 sends a
 * mini-program card; any other value sends a web-page card. Glide loads the thumbnail in the
 * background and stores it in thumb only when the load finishes, so an earlier tap falls back to a
 * bundled drawable. After sharing or copying, the dialog closes and the optional OnOperation
 * callback runs.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class UCloudRecFileShareDialog extends Dialog{
    /**
     * Created and registered in init. Every share method sends its request through this instance.
     */
    private IWXAPI api;
    private String shareUrl = "";
    private String miniProgramLink = "";
    /**
     * Set asynchronously by initNetWorkImage and cleared after each share tap, so a second share
     * uses the default image unless a new load has finished.
     */
    private Bitmap thumb = null;
    private String content= "";
    private OnOperation onOperation = null;
    //为20时分享微信小程序，其他值分享网页
    private int miniProgramSwitch = 0;


    /**
     * init runs here, so the content view, click listeners and window position are in place before
     * any setter is called. A null onOperation leaves the field null, and the callbacks are then
     * skipped.
     */
    public UCloudRecFileShareDialog(BaseActivity context, OnOperation onOperation) {
        super(context, R.style.MyDialogStyle);
        if(onOperation!=null){
            this.onOperation=onOperation;
        }
        init(context);
    }

    /**
     * The width is the shorter screen side, so the sheet keeps its portrait width in landscape;
     * for example, 2340×1080 gives 1080. If the activity reports no visible navigation bar, the
     * layout is allowed to extend beneath it.
     */
    public void setLocation(Context context){
        int w = CustomViewUtil.getScreenW(context);
        int h = CustomViewUtil.getScreenH(context);
        int width = w < h ? w : h;
        LogUtil.i("xdt_test_20201207","w = "+w+",h = "+h+",width = "+width);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.gravity = Gravity.BOTTOM;
        p.y = 0;//设置对话框在垂直方向的显示位置的偏移量，正数往上，负数往下
        p.width = width;
        getWindow().setAttributes(p);
        if(context instanceof BaseActivity){
            BaseActivity baseActivity = (BaseActivity)context;
            if(!baseActivity.hasVisibleNavigationBar){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
    }
    public void init(final BaseActivity context) {
        setContentView(R.layout.dialog_ucloud_rec_file_share);

        // The app ID is registered once per dialog, before any request is sent.
        api = WXAPIFactory.createWXAPI(context, GlobalDefines.WECHAT_APP_ID, true);
        api.registerApp(GlobalDefines.WECHAT_APP_ID);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.ll_wechat_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(api!=null){
                    boolean wxAppInstalled = api.isWXAppInstalled();
                    // When the app is missing, only a toast is shown, but the dialog is still
                    // dismissed and the callback still fires below.
                    if(!wxAppInstalled){
                        context.showToast(context.getString(R.string.str_please_intall_wx),0);
                    } else{
                        // An empty text is replaced with the default string and the field keeps
                        // that value. It is then formatted into the share description.
                        if(content.isEmpty()){
                            content = context.getString(R.string.ucloud_rec_share_tips_content_defout);
                        }
                        // Only the exact value 20 selects the mini-program card. The default 0, or
                        // any other value, selects the web-page card.
                        if(miniProgramSwitch==20) {
                            shareMiniGroup(context, context.getString(R.string.ucloud_rec_share_tips_content, content), thumb);
                        }else {
                            shareWeb(context, context.getString(R.string.ucloud_rec_share_tips_content, content), thumb);
                        }
                    }
                    // Clearing thumb before the dialog closes means a reused dialog needs a fresh
                    // image load to show the custom thumbnail again.
                    thumb = null;
                    onBackPressed();
                    if(onOperation!=null){
                        onOperation.onAfterTheOperation();
                    }
                }
            }
        });
        findViewById(R.id.ll_copy_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies shareUrl, not the text content. If no URL was set, an empty string is
                // copied and the success toast still appears.
                copyContentToClipboard(context,shareUrl);
                context.showToast(R.string.operate_successfully);
                onBackPressed();
                if(onOperation!=null){
                    onOperation.onAfterTheOperation();
                }
            }
        });

        setLocation(context);
        setCanceledOnTouchOutside(true);
    }

    private void copyContentToClipboard(Context context,String content){
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", content);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
    }

    private void shareVideo(Context mContext, String url, String title, String description, Bitmap bitmap) {
        //初始化一个WXVideoObject对象，填写url
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = url;

        //用WXVideoObject对象初始化一个WXMediaMessage，同时还可以设置title、description等属性
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.description = description;
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launch_icon);
        }
        byte[] thumbData = bitmap2Bytes(bitmap, 32);
        msg.thumbData = thumbData;

        //向微信发送请求
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //标记请求是视频请求
        req.transaction = buildTransaction("video");
        req.message = msg;
        //分享类型，这里分享好友
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Builds a web-page card for shareUrl with the resource title and the given description. The
     * thumbnail is compressed toward 32 KB, and the card is sent to a chat session.
     */
    private void shareWeb(Context mContext, String description, Bitmap bitmap) {
        //1. 初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;

        //2. 用WXWebpageObject对象初始化一个WXMediaMessage对象，填写标题、描述
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = mContext.getString(R.string.ucloud_rec_share_tips_title);
        msg.description = description;
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launch_icon);
        }
        byte[] thumbData = bitmap2Bytes(bitmap, 32);
        msg.thumbData = thumbData;

        //3. 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //标记请求是分享网页
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        //分享类型，这里分享好友
        req.scene = SendMessageToWX.Req.WXSceneSession;

        //调用api接口发送数据到微信
        api.sendReq(req);
    }

    private void shareText(String content) {
        //初始化一个WXTextObject对象
        WXTextObject textObject = new WXTextObject();
        //填写希望分享的文本内容
        textObject.text = content;

        //用 WXTextObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        //填写分享的描述
        msg.description = content;

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //标记请求是文本分享
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        //调用 api 接口，发送数据到微信
        api.sendReq(req);
    }

    /**
     * Same flow as shareWeb, but with a mini-program object: its page path comes from
     * miniProgramLink, it has its own default cover drawable, and the thumbnail budget is 128 KB.
     */
    private void shareMiniGroup(Context mContext,String  description,Bitmap bitmap) {
        LogUtil.i("xdt_test_2201125","description = "+description);
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.webpageUrl = shareUrl;
        miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;//正式版:0，测试版:1，体验版:2
        miniProgramObject.userName = "YOUR_MINI_PROGRAM_ID";     //小程序原始id
        miniProgramObject.path = miniProgramLink;       //小程序页面路径

        WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
        msg.title = mContext.getString(R.string.ucloud_rec_share_tips_title);
        msg.description = description;
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.wechat_programshare_img_default);
        }
        byte[] thumbData = bitmap2Bytes(bitmap, 128);
        msg.thumbData = thumbData;//小程序消息封面图片，小于128k

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  //目前支持会话
        api.sendReq(req);
    }

    /**
     * Glide loads the image at 360×480 on an AsyncTask worker, where get() blocks until the load
     * is done. A failure is only printed, and onPostExecute then stores null. onPostExecute runs
     * on the main thread, the same thread as the click handlers.
     */
    public void initNetWorkImage(final String imgUrl) {
        LogUtil.i("xdt_test_2201125","initNetWorkImage.imgUrl = "+imgUrl);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap bitmap = null;
                LogUtil.i("xdt_test_2201125","doInBackground");
                try {
                    bitmap = Glide.with(getContext())
                            .asBitmap()
                            .load(imgUrl)
                            .submit(360, 480)
                            .get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.i("xdt_test_2201125","bitmap1 == "+(bitmap==null));
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                LogUtil.i("xdt_test_2201125","onPostExecute");
                LogUtil.i("xdt_test_2201125","bitmap2 == "+(bitmap==null));
                thumb = bitmap;
            }
        }.execute();
    }


    /**
     * Compresses the image to JPEG at quality 100. While the output is over maxkb × 1024 bytes and
     * options isn't 10, it recompresses and lowers the quality by 10. The loop therefore tries
     * qualities 100, 90, … down to 20, so the result can still be over the limit. For example,
     * maxkb 32 gives a limit of 32768 bytes.
     */
    public static byte[] bitmap2Bytes(Bitmap image, int maxkb) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, output);
        LogUtil.i("xdt_test_20201214","output1 = "+output.toByteArray().length);
        while (output.toByteArray().length > maxkb * 1024 && options != 10) {
            output.reset(); //清空output
            image.compress(Bitmap.CompressFormat.JPEG, options, output);//这里压缩options%，把压缩后的数据存放到output中
            options -= 10;
            LogUtil.i("xdt_test_20201214","output2 = "+output.toByteArray().length);
        }
        return output.toByteArray();
    }


    /**
     * Returns the type followed by the millisecond clock, or just the clock when type is null,
     * which makes each request's tag distinct.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void setShareUrl(String shareUrl){
        this.shareUrl=shareUrl;
    }

    /**
     * Only starts the background load and returns at once, so thumb usually still holds its old
     * value when it is logged here.
     */
    public void setImagelink(String imagelink){
        initNetWorkImage(imagelink);
        LogUtil.i("xdt_test_2201125","thumb == "+(thumb==null));
    }

    public void setMiniProgramLink(String miniProgramLink) {
        this.miniProgramLink = miniProgramLink;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMiniProgramSwitch(int miniProgramSwitch) {
        this.miniProgramSwitch = miniProgramSwitch;
    }

    /**
     * Called after the dialog has been dismissed, on both the share path and the copy path.
     */
    public interface OnOperation{
        public void onAfterTheOperation();
    }

}
