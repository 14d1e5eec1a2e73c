/*
 * Shows a device's prompt sounds as a RecyclerView list and turns taps on each row into callbacks
 * for apply, play, stop, rename and delete ticking. Rows are drawn from the shared list of
 * PromptSoundFileInfo, and the delete and manage flags plus the applied position decide which
 * icons each row shows. Two pieces of state span rows: the holder whose sound is shown as playing,
 * and the ids ticked for deletion. A rename goes through a dialog and then a background call on
 * the hosting DeviceConfigSettingActivity, and its result is applied back on the UI thread.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.objects.PromptSoundFileInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.RenamePromptSoundDialog;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.libpag.PAGImageView;

public class PromptSoundsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "PromptSoundsAdapter";
    private Context mContext;
    private onItemDeleteSelectedListener mOnItemDeleteSelectedListener;
    private onItemApplyListener monItemApplyListener;
    private OnItemPlayOrStopListener mOnItemPlayOrStopListener;
    private List<PromptSoundFileInfo> promptSoundFileInfos;
    /**
     * Read once from the context in the constructor; each holder reads it when it is created to
     * pick the dark or light playing animation.
     */
    private boolean isDarkMode = false;
    private boolean isDeleteMode = false;
    /**
     * When true, the applied marker is never shown; the marker only appears in a list built with
     * this false and not in delete mode.
     */
    private boolean isManageMode = true;
    /**
     * Adapter position of the sound in use, or -1 for none; bind and
     * updateAfterApplyCustomPromptSound use it to place the applied marker.
     */
    private int appliedPosition = -1;
    private RenamePromptSoundDialog renamePromptSoundDialog;
    /**
     * Holder whose playing animation is showing, set from outside through setPlayItemViewHolder; a
     * play tap on any row resets this holder first, so at most one row looks like it is playing.
     */
    private ItemViewHolder playItemViewHolder = null;
    /**
     * Holds sound ids, not positions, so a tick stays with its sound when rows shift; filled by
     * the tick icons and by setSelectAllPromptSounds.
     */
    private List<Integer> selectedIdListForDelete = new ArrayList<>();

    public PromptSoundsAdapter(Context context, List<PromptSoundFileInfo> list, boolean isManageMode) {
        this.mContext = context;
        this.promptSoundFileInfos = list;
        isDarkMode = BaseActivity.getDarkModeStatus(context);
        this.isManageMode = isManageMode;
    }

    public void setItemDeleteSelectedListener(onItemDeleteSelectedListener listener) {
        this.mOnItemDeleteSelectedListener = listener;
    }

    public void setItemApplyListener(onItemApplyListener listener) {
        this.monItemApplyListener = listener;
    }

    public void setItemPlayOrStopListener(OnItemPlayOrStopListener listener) {
        this.mOnItemPlayOrStopListener = listener;
    }

    /**
     * Rebinds every row so the tick icons appear or hide at once; ticks already in the set are
     * kept.
     */
    public void setDeleteMode(boolean isDeleteMode) {
        LogUtil.d(TAG, "setDeleteMode: " + isDeleteMode);
        this.isDeleteMode = isDeleteMode;
        notifyDataSetChanged();
    }

    /**
     * Only stores the value; rows show the change on their next bind.
     */
    public void setAppliedPosition(int appliedPosition) {
        this.appliedPosition = appliedPosition;
    }

    public int getAppliedPosition() {
        return appliedPosition;
    }

    public ItemViewHolder getPlayItemViewHolder() {
        return playItemViewHolder;
    }

    public void setPlayItemViewHolder(ItemViewHolder playItemViewHolder) {
        this.playItemViewHolder = playItemViewHolder;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_prompt_sound, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        LogUtil.d(TAG, "onBindViewHolder: " + position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        // A name whose first character is '2' marks an online library sound. The first character
        // is always dropped for display, so a stored "2Rain" shows as "Rain"; an empty name makes
        // substring(1) throw.
        boolean isOnline = promptSoundFileInfos.get(position).getName().startsWith("2");
        itemViewHolder.tv_prompt_sound_name.setText(promptSoundFileInfos.get(position).getName().substring(1));
        if (isOnline) {
            LogUtil.d(TAG, "是在线曲库音乐");
        } else {
            LogUtil.d(TAG, "是录音音乐");
        }
        // In delete mode the tick icon shows and is selected when this row's id is in the tick
        // set.
        if (isDeleteMode) {
            itemViewHolder.iv_apply.setVisibility(View.GONE);
            itemViewHolder.iv_is_select.setVisibility(View.VISIBLE);
            itemViewHolder.iv_is_select.setSelected(selectedIdListForDelete.contains(promptSoundFileInfos.get(position).getId()));
        } else {
            itemViewHolder.iv_apply.setVisibility(View.VISIBLE);
            itemViewHolder.iv_is_select.setVisibility(View.GONE);
        }

        // This sets the final visibility of the apply icon over the branch above: it shows only in
        // a non-manage list, outside delete mode, on the applied row, so with appliedPosition 3
        // only row 3 has it.
        if (!isManageMode && !isDeleteMode && position == this.appliedPosition) {
            itemViewHolder.iv_apply.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.iv_apply.setVisibility(View.GONE);
        }
        // The last row hides its divider; with five sounds, row 4 has none.
        itemViewHolder.splitLine.setVisibility(position == promptSoundFileInfos.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound until a list is present.
        return promptSoundFileInfos == null || promptSoundFileInfos.isEmpty() ? 0 : promptSoundFileInfos.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout item_prompt_sound;
        public ImageView iv_play_prompt_sound;
        public PAGImageView iv_stop_prompt_sound;
        public TextView tv_prompt_sound_name;
        private ImageView iv_is_select, iv_apply;
        private View splitLine;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            item_prompt_sound = itemView.findViewById(R.id.item_prompt_sound);
            iv_play_prompt_sound = itemView.findViewById(R.id.iv_play_prompt_sound);
            iv_stop_prompt_sound = itemView.findViewById(R.id.iv_stop_prompt_sound);
            tv_prompt_sound_name = itemView.findViewById(R.id.tv_prompt_sound_name);
            iv_is_select = itemView.findViewById(R.id.iv_is_select);
            iv_apply = itemView.findViewById(R.id.iv_apply);
            splitLine = itemView.findViewById(R.id.splitLine);

            // Every clickable child and the row itself route to one handler, which branches on the
            // view id.
            item_prompt_sound.setOnClickListener(this::onclick);
            iv_play_prompt_sound.setOnClickListener(this::onclick);
            iv_stop_prompt_sound.setOnClickListener(this::onclick);
            tv_prompt_sound_name.setOnClickListener(this::onclick);
            iv_is_select.setOnClickListener(this::onclick);
            iv_apply.setOnClickListener(this::onclick);
            itemView.setOnClickListener(this::onclick);

            if (isDarkMode) {
                iv_stop_prompt_sound.setPath("assets://prompt_sounds_playing_dark.pag");
            } else {
                iv_stop_prompt_sound.setPath("assets://prompt_sounds_playing.pag");
            }
            // A negative repeat count keeps the PAG playing animation looping.
            iv_stop_prompt_sound.setRepeatCount(-1);
            LogUtil.d(TAG, "ItemViewHolder: ");
        }

        private void onclick(View view) {
            int id = view.getId();
            if (id == R.id.item_prompt_sound) {
                LogUtil.d(TAG, "item is clicked");
                // A row tap applies the sound by its position, but is ignored while ticking for
                // delete.
                if (!isDeleteMode) {
                    if (monItemApplyListener != null) {
                        monItemApplyListener.onItemApply(getBindingAdapterPosition());
                    }
                }
            } else if (id == R.id.iv_play_prompt_sound) {
                // The previously playing row returns to its idle look (animation hidden and
                // paused, play icon shown) and the reference is cleared; it is only set again
                // through setPlayItemViewHolder.
                if (playItemViewHolder != null) {//点击播放
                    playItemViewHolder.iv_stop_prompt_sound.setVisibility(View.GONE);
                    playItemViewHolder.iv_stop_prompt_sound.pause();
                    playItemViewHolder.iv_play_prompt_sound.setVisibility(View.VISIBLE);
                    playItemViewHolder = null;
                }
                if (mOnItemPlayOrStopListener != null) {
                    // The listener receives the sound id and this holder; the adapter itself does
                    // not change this row's icons on play.
                    mOnItemPlayOrStopListener.onItemPlay(promptSoundFileInfos.get(getBindingAdapterPosition()).getId(), ItemViewHolder.this);
                }
            } else if (id == R.id.iv_stop_prompt_sound) {//停止
                if (mOnItemPlayOrStopListener != null) {
                    mOnItemPlayOrStopListener.onItemStop(ItemViewHolder.this);
                }
            } else if (id == R.id.tv_prompt_sound_name) {//改名
                LogUtil.d(TAG, "tv_prompt_sound_name click");
                // Online sounds, whose stored name starts with '2', are refused with a toast
                // before any dialog opens.
                if (promptSoundFileInfos.get(getBindingAdapterPosition()).getName().startsWith("2")) {
                    LogUtil.d(TAG, "是在线曲库音乐，不可以改名");
                    ToastUtils.showToastNew(mContext, R.string.unable_to_modify_online_sound_name);
                    return;
                }
                // The dialog gets the id and the stored name with its first character. It is kept
                // in a field so a successful rename can dismiss it, and its callback reads the
                // binding position again when the rename is confirmed.
                renamePromptSoundDialog = new RenamePromptSoundDialog(mContext,
                        promptSoundFileInfos.get(getBindingAdapterPosition()).getId(),
                        promptSoundFileInfos.get(getBindingAdapterPosition()).getName(),
                        new RenamePromptSoundDialog.onPromptSoundRenameListener() {
                            @Override
                            public void onPromptSoundRename(int PromptSoundId, String PromptSoundName) {
                                doOnPromptSoundRename(PromptSoundId, PromptSoundName, getBindingAdapterPosition());
                            }
                        }
                );
                renamePromptSoundDialog.show();
            } else if (id == R.id.iv_is_select) {//删除
                if (isDeleteMode) {
                    // The icon's selected state is the toggle: a ticked icon is unticked and its
                    // id removed, otherwise it is ticked and its id added. Integer.valueOf makes
                    // remove drop the id value rather than the element at that index.
                    if (view.isSelected()) {
                        view.setSelected(false);
                        selectedIdListForDelete.remove(Integer.valueOf(promptSoundFileInfos.get(getBindingAdapterPosition()).getId()));
                    } else {
                        view.setSelected(true);
                        selectedIdListForDelete.add(Integer.valueOf(promptSoundFileInfos.get(getBindingAdapterPosition()).getId()));
                    }
                    // The listener learns only this icon's new state; the full set is read through
                    // getSelectedIdListForDelete.
                    if (mOnItemDeleteSelectedListener != null) {
                        mOnItemDeleteSelectedListener.onItemDeleteSelected(view.isSelected());
                    }
                }
            }
        }
    }

    /**
     * Requires mContext to be a DeviceConfigSettingActivity, or the cast throws. The loading
     * dialog's cancel only closes the dialog, while doRenamePromptSound runs on a new thread that
     * still applies its int result afterwards.
     */
    private void doOnPromptSoundRename(int PromptSoundId, String PromptSoundName, int position) {
        DeviceConfigSettingActivity mActivity = (DeviceConfigSettingActivity) mContext;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mActivity.dismissLoadingDialog();
            }
        });
        new Thread(() -> {
            LogUtil.feedback().d(TAG, "doOnPromptSoundRename  处理RenamePromptDialog的重命名请求");
            int iRet = mActivity.doRenamePromptSound(PromptSoundId, PromptSoundName);
            // The list, adapter notifications and dialog changes are touched on the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only a result of 256 counts as success, and only then does the row take the
                    // new name. On failure the rename dialog stays open so the user can retry. The
                    // loading dialog closes either way.
                    if (iRet == 256) {
                        promptSoundFileInfos.get(position).setName(PromptSoundName);
                        notifyItemChanged(position);
                        renamePromptSoundDialog.dismiss();
                        renamePromptSoundDialog = null;
                    } else {
                        mActivity.showToast(R.string.str_network_error, 0);
                    }
                    mActivity.dismissLoadingDialog();
                }
            });
        }).start();
    }

    /**
     * A value of -1 is ignored. Otherwise the old and new applied rows are both rebound; binding
     * runs later, so the old row already sees the new appliedPosition and drops its marker. Moving
     * from 2 to 5 rebinds rows 2 and 5, and only row 5 keeps the icon.
     */
    public void updateAfterApplyCustomPromptSound(int newAppliedPosition) {
        if (newAppliedPosition != -1) {
            if (appliedPosition != -1) {
                notifyItemChanged(appliedPosition);
            }
            appliedPosition = newAppliedPosition;
            notifyItemChanged(newAppliedPosition);
        }
    }

    /**
     * Sends a position through the same apply listener a row tap uses; nothing happens if no
     * listener is set.
     */
    public void selectCustomPrompt(int position) {
        if (monItemApplyListener != null) {
            monItemApplyListener.onItemApply(position);
        }
    }

    /**
     * Clearing first means false empties the tick set and true rebuilds it with each sound's id
     * once, with no duplicates from earlier ticks. Rows are not refreshed here, so tick icons
     * change on their next bind.
     */
    public void setSelectAllPromptSounds(boolean select) {
        selectedIdListForDelete.clear();
        if (select) {
            for (int i = 0; i < promptSoundFileInfos.size(); i++) {
                selectedIdListForDelete.add(promptSoundFileInfos.get(i).getId());
            }
        }
    }

    /**
     * Returns the live list, not a copy, so changes by the caller alter the adapter's ticks.
     */
    public List<Integer> getSelectedIdListForDelete() {
        return selectedIdListForDelete;
    }

    public interface onItemDeleteSelectedListener {
        void onItemDeleteSelected(boolean isSelect);
    }

    public interface onItemApplyListener {
        void onItemApply(int position);
    }

    public interface OnItemPlayOrStopListener {
        void onItemPlay(int id, ItemViewHolder itemViewHolder);

        void onItemStop(ItemViewHolder itemViewHolder);
    }
}
