/*
 * Shows a list of online music entries as RecyclerView rows on the device settings screen, marking
 * for each whether it still needs downloading, is playing, or is the prompt sound in use. Clicks
 * on a row go through ItemViewHolder.onclick, which plays a local mp3 or the remote URL through
 * RecordUtils, stops playback, starts a download, or passes a selection to the
 * onItemSelectListener. currentPlayIndex is the shared playback state: playback callbacks set and
 * clear it and call notifyItemChanged, so onBindViewHolder redraws the play and stop icons.
 * Downloads stream into a temporary file under filesDir/music through OkHttpUtil, rename it to
 * name.mp3 on the UI thread, and can then report the item to the listener.
 */
package com.ralnoto.v380pro.adapters;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.objects.PromptSoundFileInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.json.MusicJsonParse;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.RecordUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.libpag.PAGImageView;

public class OnlineMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "OnlineMusicAdapter";
    /**
     * Music entries backing the rows; getItemCount treats a null list as empty.
     */
    private List<MusicJsonParse.Music> list;
    /**
     * Supplies the inflation context, the files directory, the SD card prompt sound list, dialogs
     * and toasts.
     */
    private DeviceConfigSettingActivity mActivity;
    private boolean isDarkMode = false;
    private boolean isManageMode = false;
    /**
     * Receives the adapter position of a row the user chose to apply.
     */
    private onItemSelectListener mOnItemSelectListener;
    /**
     * Prompt sound currently in use, compared against row names in onBindViewHolder to decide the
     * apply mark; null hides the mark on every row.
     */
    private PromptSoundFileInfo selectedInfo;

    /**
     * Adapter position of the row whose sound is playing, or -1 when nothing plays.
     */
    private int currentPlayIndex = -1;

    /**
     * Held only while the adapter is attached; the play click and stopCurrentPlay use it to find
     * the playing row's holder.
     */
    private RecyclerView recyclerView;


    /**
     * Dark mode is read once here, and each holder later uses it to choose its playing animation.
     */
    public OnlineMusicAdapter(DeviceConfigSettingActivity activity, List<MusicJsonParse.Music> list, boolean isManageMode, PromptSoundFileInfo currentPromptSound) {
        this.mActivity = activity;
        this.list = list;
        this.isDarkMode = BaseActivity.getDarkModeStatus(activity);
        this.isManageMode = isManageMode;
        selectedInfo = currentPromptSound;
        LogUtil.d(TAG, "OnlineMusicAdapter list= " + list);
    }

    public void setItemSelectListener(onItemSelectListener itemSelectListener) {
        mOnItemSelectListener = itemSelectListener;
    }

    /**
     * Only stores the value; rows show the new selection when they are next bound.
     */
    public void setSelectedInfo(PromptSoundFileInfo currentPromptSound){
        this.selectedInfo = currentPromptSound;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every viewType inflates the same row layout.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_prompt_sound, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LogUtil.d(TAG, "onBindViewHolder: " + position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        String name = list.get(position).getName();
        itemViewHolder.tv_prompt_sound_name.setText(name);
        itemViewHolder.cl_item_prompt_sound.setBackground(mActivity.getDrawable(R.drawable.shape_fill_ffffffff_ff222222_r16));
        boolean sdcardContains = false;
        // Same path that downloadMusic writes to, so a finished download counts as a local copy
        // here.
        File musicFile = new File(mActivity.getFilesDir() + "/music/", name + ".mp3");
        boolean localContains = musicFile.exists();
        // Prompt sounds on the SD card carry a "2" prefix before the music name
        for (PromptSoundFileInfo promptSoundFileInfo : mActivity.mSdcardPromptSoundsList) {
            if (promptSoundFileInfo.getName().equals("2" + name)) {
                sdcardContains = true;
            }
        }
        // The download button appears only when the sound is neither on the SD card nor stored
        // locally.
        itemViewHolder.tv_download.setVisibility(!sdcardContains && !localContains ? View.VISIBLE : View.GONE);

        // Only the row at currentPlayIndex shows and runs the looping animation; every other row
        // shows the play icon with the animation paused.
        if (position != currentPlayIndex) {
            itemViewHolder.iv_stop_prompt_sound.setVisibility(View.GONE);
            itemViewHolder.iv_stop_prompt_sound.pause();
            itemViewHolder.iv_play_prompt_sound.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.iv_stop_prompt_sound.setVisibility(View.VISIBLE);
            itemViewHolder.iv_stop_prompt_sound.play();
            itemViewHolder.iv_play_prompt_sound.setVisibility(View.GONE);
        }
        // The apply mark is hidden in manage mode, when the sound is not on the SD card, or with
        // no selection; otherwise it shows only when the selected name is "2" plus this row's
        // name, e.g. selected "2Rain" marks the row named "Rain".
        if (isManageMode || !sdcardContains || selectedInfo == null) {
            itemViewHolder.iv_apply.setVisibility(View.GONE);
        } else {
            if(selectedInfo.getName().startsWith("2")) {
                itemViewHolder.iv_apply.setVisibility(selectedInfo.getName().substring(1).equals(name) ?
                                                      View.VISIBLE : View.GONE);
            }else {
                itemViewHolder.iv_apply.setVisibility(View.GONE);
            }
        }

        // The divider is hidden under the last row.
        itemViewHolder.splitLine.setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }


    /**
     * Holds one row's views; all four clickable views share the onclick handler, which branches on
     * the view id.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_download, tv_prompt_sound_name;
        private ConstraintLayout cl_item_prompt_sound;
        private ProgressBar download_progress;
        private ImageView iv_play_prompt_sound,iv_apply;
        private PAGImageView iv_stop_prompt_sound;
        private View splitLine;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            cl_item_prompt_sound = itemView.findViewById(R.id.item_prompt_sound);
            iv_play_prompt_sound = itemView.findViewById(R.id.iv_play_prompt_sound);
            iv_stop_prompt_sound = itemView.findViewById(R.id.iv_stop_prompt_sound);
            tv_prompt_sound_name = itemView.findViewById(R.id.tv_prompt_sound_name);
            iv_apply = itemView.findViewById(R.id.iv_apply);
            download_progress = itemView.findViewById(R.id.download_progress);
            tv_download = itemView.findViewById(R.id.tv_download);
            splitLine = itemView.findViewById(R.id.splitLine);
            cl_item_prompt_sound.setOnClickListener(this::onclick);
            iv_play_prompt_sound.setOnClickListener(this::onclick);
            iv_stop_prompt_sound.setOnClickListener(this::onclick);
            tv_download.setOnClickListener(this::onclick);

            // The animation asset is fixed for the holder's lifetime, chosen by the dark mode flag
            // read in the constructor.
            if (isDarkMode) {
                iv_stop_prompt_sound.setPath("assets://prompt_sounds_playing_dark.pag");
            } else {
                iv_stop_prompt_sound.setPath("assets://prompt_sounds_playing.pag");
            }
            // A repeat count of -1 loops the animation until it is paused.
            iv_stop_prompt_sound.setRepeatCount(-1);
            tv_download.setVisibility(View.VISIBLE);
        }

        private void onclick(View view) {
            int id = view.getId();
            // Uses the holder's current binding position, so clicks on rows that were removed or
            // are no longer bound are dropped by the range check.
            final int position = getBindingAdapterPosition();
            if (position < 0 || position >= list.size()) {
                return;
            }
            LogUtil.d(TAG, "onclick position= " + position);
            MusicJsonParse.Music music = list.get(position);
            File musicFile = new File(mActivity.getFilesDir() + "/music/", music.getName() + ".mp3");
            if (id == R.id.item_prompt_sound) {
                // Selection fires only for sounds already present locally or on the SD card that
                // are not already applied.
                if (tv_download.getVisibility() == View.VISIBLE || iv_apply.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (mOnItemSelectListener != null) {
                    mOnItemSelectListener.onItemSelect(position);
                }
            } else if (id == R.id.iv_play_prompt_sound) {
                // Each callback captures this click's position: onPrepared marks it as playing,
                // while completion and errors clear the index, and every case redraws that row.
                RecordUtils.playStateListener playStateListener = new RecordUtils.playStateListener() {
                    @Override
                    public void onPrepared() {
                        LogUtil.d(TAG, "playStateListener onPrepared 准备完成开始播放");
                        currentPlayIndex = position;
                        notifyItemChanged(position);
                    }

                    @Override
                    public void onCompletion() {
                        LogUtil.d(TAG, "playStateListener onCompletion 播放完成");
                        currentPlayIndex = -1;
                        notifyItemChanged(position);
                    }

                    @Override
                    public void onError(int what, int extra) {
                        LogUtil.d(TAG, "playStateListener onError 播放过程出现错误 what=" + what + "  extra=" + extra);
                        currentPlayIndex = -1;
                        notifyItemChanged(position);
                    }
                };
                // Any row already playing is stopped first: an on-screen holder is stopped by
                // clicking its stop view so it takes the stop branch, otherwise stopCurrentPlay
                // handles it.
                if (currentPlayIndex != -1) {
                    RecyclerView.ViewHolder playingHolder = recyclerView.findViewHolderForAdapterPosition(currentPlayIndex);
                    if (playingHolder != null) {
                        View child = playingHolder.itemView;
                        child.findViewById(R.id.iv_stop_prompt_sound).callOnClick();
                    } else {
                        stopCurrentPlay();
                    }
                }
                // A downloaded copy is played from disk; otherwise the sound is played from its
                // URL.
                if (musicFile.exists()) {
                    RecordUtils.getInstance().playMp3(musicFile.getAbsolutePath(), playStateListener);
                } else {
                    RecordUtils.getInstance().playMp3(music.getUrl().replace("https", "http"), playStateListener);
                }
            } else if (id == R.id.iv_stop_prompt_sound) {
                // Stops playback and clears the index; the redraw swaps the animation back to the
                // play icon.
                RecordUtils.getInstance().stopPlayMp3();
                currentPlayIndex = -1;
                notifyItemChanged(position);
            } else if (id == R.id.tv_download) {
                // The button stays disabled until the download finishes or fails, blocking repeat
                // taps; passing true makes a successful download also select the item.
                view.setEnabled(false);
                downloadMusic(position, this, true);
            }
        }
    }

    /**
     * Downloads the music at musicIndex into filesDir/music; on success with needApply set it
     * reports the index to the listener. Each path that ends the download enables tv_download
     * again.
     */
    private void downloadMusic(final int musicIndex, final OnlineMusicAdapter.ItemViewHolder itemViewHolder, boolean needApply) {
        LogUtil.d(TAG, "downloadMusic musicIndex="+musicIndex);
        File musicDir = new File(mActivity.getFilesDir(), "music");
        if (!musicDir.exists()) {
            // The mkdirs result is only logged; a failure surfaces later when the output stream is
            // opened.
            boolean result = musicDir.mkdirs();
            LogUtil.d(TAG, "mkdir result ="+result);
        }
        LogUtil.d(TAG, "dir.getpath= "+musicDir.getPath());

        String url;
        MusicJsonParse.Music music = list.get(musicIndex);
        if (music != null) {
            url = music.getUrl();
            mActivity.showLoadDialogWithCancelControl(false,false,"",null);
            File destFile = new File(musicDir.getPath(), music.getName()+".mp3");
            final File tempFile = new File(musicDir.getPath(), music.getName());
            // Both targets must resolve inside the music directory; a name such as "../x"
            // canonicalizes outside it and the download is refused.
            if (!isInsideDir(musicDir, destFile) || !isInsideDir(musicDir, tempFile)) {
                LogUtil.e(TAG, "downloadMusic invalid music name");
                mActivity.showToast(R.string.str_down_fail);
                itemViewHolder.tv_download.setEnabled(true);
                return;
            }
            // Already downloaded: the row is redrawn so the download button hides, and selection
            // happens without any request.
            if(destFile.exists()){
                notifyItemChanged(musicIndex);
                itemViewHolder.tv_download.setEnabled(true);
                if(needApply && mOnItemSelectListener!=null){
                    mOnItemSelectListener.onItemSelect(musicIndex);
                }
                return;
            }
            // Download into a temporary file, renamed to the .mp3 name once complete
            tempFile.deleteOnExit();

            // Playback is stopped, and the play icon is swapped for a disabled download icon until
            // the request ends.
            stopCurrentPlay();
            itemViewHolder.iv_play_prompt_sound.setImageResource(R.drawable.icon_musicdownload_nor_28);
            itemViewHolder.iv_play_prompt_sound.setEnabled(false);


            // View updates inside these callbacks are all posted through runOnUiThread.
            Callback callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "onFailure:"+ e);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.showToast(R.string.str_down_fail);
                            itemViewHolder.tv_download.setEnabled(true);
                            itemViewHolder.iv_play_prompt_sound.setImageResource(R.drawable.icon_recordplay_nor_28);
                            itemViewHolder.iv_play_prompt_sound.setEnabled(true);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtil.d(TAG, "onResponse ");
                    // Becomes true only after the whole body is written and flushed; the last
                    // runnable decides success from it.
                    boolean downloaded = false;
                    if (response.isSuccessful()) {
                        LogUtil.d(TAG, "response success");
                        InputStream is = null;
                        OutputStream fos = null;
                        // OkHttp reports -1 when the length is unknown, and then progress stays at
                        // 0.
                        long contentLength = response.body().contentLength();
                        LogUtil.d(TAG, "response.body().contentLength()= "+contentLength);
                        try {
                            is = response.body().byteStream();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                fos = Files.newOutputStream(tempFile.toPath());
                            } else {
                                fos = new FileOutputStream(tempFile);
                            }
                            byte[] buffer = new byte[8192];
                            int len;
                            long downloadedLength = 0;
                            while ((len = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                                downloadedLength += len;
                                // Percentage of bytes received, e.g. 4096 of 8192 bytes gives 50;
                                // a non-positive length gives 0.
                                final int progress = contentLength > 0 ? (int) (downloadedLength * 100 / contentLength) : 0;
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        itemViewHolder.download_progress.setProgress(progress);
                                        itemViewHolder.tv_download.setText(progress + "%");
                                    }
                                });
                                LogUtil.d(TAG, "progress= " + progress);
                                LogUtil.d(TAG, "downloadedLength= "+ downloadedLength);
                            }
                            fos.flush();
                            downloaded = true;
                            LogUtil.d(TAG, "download success");
                            // Posted before the final runnable below, so the rename runs before
                            // the listener is told to apply the file; a failed rename shows a
                            // toast and leaves the download button visible.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    itemViewHolder.download_progress.setProgress(0);
                                    itemViewHolder.tv_download.setText(mActivity.getString(R.string.str_rec_file_showDown));
                                    boolean renameResult = tempFile.renameTo(destFile);
                                    LogUtil.d(TAG, "renameResult= "+ renameResult);
                                    if(!renameResult){
                                        destFile.deleteOnExit();
                                        tempFile.deleteOnExit();
                                        mActivity.showToast(R.string.str_down_fail);
                                    }else{
                                        itemViewHolder.tv_download.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } catch (IOException e) {
                            LogUtil.e(TAG, "download error:" + e);
                        } finally {
                            // Streams are closed whether or not the copy finished.
                            if (is != null) is.close();
                            if (fos != null) fos.close();
                        }
                    } else {
                        // A non-success HTTP status closes the response, and the download counts
                        // as failed.
                        response.close();
                    }
                    // Final copy so the anonymous runnable can read the outcome.
                    final boolean downloadSuccess = downloaded;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the progress and button text are reset, a toast is shown,
                            // and the loading dialog is dismissed.
                            if (!downloadSuccess) {
                                itemViewHolder.download_progress.setProgress(0);
                                itemViewHolder.tv_download.setText(mActivity.getString(R.string.str_rec_file_showDown));
                                mActivity.showToast(R.string.str_down_fail);
                                mActivity.dismissLoadingDialog();
                            }
                            // Runs on every outcome: re-enables the button and restores the normal
                            // play icon.
                            itemViewHolder.tv_download.setEnabled(true);
                            itemViewHolder.iv_play_prompt_sound.setImageResource(R.drawable.icon_recordplay_nor_28);
                            itemViewHolder.iv_play_prompt_sound.setEnabled(true);
                            if(downloadSuccess && needApply && mOnItemSelectListener!=null){
                                mOnItemSelectListener.onItemSelect(musicIndex);
                            }
                        }
                    });
                }

            };
            // The request is sent with the "DownLoadOnlineMusic" tag and answered through the
            // callback above.
            OkHttpUtil.doGetRequest(url, "DownLoadOnlineMusic", callback);
        }

    }
    /**
     * Stops RecordUtils playback and, when the playing row is on screen, resets its views directly
     * rather than through notifyItemChanged; the index is cleared either way. With a play active
     * it needs the adapter attached, since it looks the row up through recyclerView.
     */
    public void stopCurrentPlay() {
        if (currentPlayIndex != -1) {
            RecyclerView.ViewHolder playingHolder = recyclerView.findViewHolderForAdapterPosition(currentPlayIndex);
            RecordUtils.getInstance().stopPlayMp3();
            if (playingHolder != null) {
                View child = playingHolder.itemView;
                child.findViewById(R.id.iv_stop_prompt_sound).setVisibility(View.GONE);
                PAGImageView controlView = child.findViewById(R.id.iv_stop_prompt_sound);
                controlView.pause();
                child.findViewById(R.id.iv_play_prompt_sound).setVisibility(View.VISIBLE);
            }
            currentPlayIndex = -1;
        }
    }
    /**
     * Receives the adapter position of the row to apply.
     */
    public interface onItemSelectListener {
        void onItemSelect(int position);
    }

    /**
     * Compares canonical paths with a trailing separator, so a sibling such as "music2" does not
     * pass as inside "music"; if resolving a path throws, the file counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
