/*
 * Shows a bottom-anchored dialog that lists feedback options in a RecyclerView. Some options carry
 * a free-text description box. The caller configures title, subtitle, options and listener through
 * chained setters before showing; onCreate reads them and builds the list. Selection flags and
 * typed text are written straight into the caller's OptionsInfo objects, which the dialog and its
 * adapter hold by the same reference. The confirm button is enabled when the selected option has
 * no input box, or when its text is 1 to 200 characters long. Option taps, confirm and cancel are
 * forwarded to the OnSelectListener.
 */
package com.ralnoto.v380pro.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogCommonBottomOptionsNewBinding;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;

/**
 * desc   ：反馈选择描述弹窗
 */
public class FeedbackDescDialog extends Dialog {
    private static final String TAG = "FeedbackDescDialog";
    /**
     * Upper bound for the description text: above it the confirm button is disabled and the
     * counter tip switches color, e.g. 201 characters shows "(201/200)".
     */
    private static final int DESC_MAX_LENGTH = 200;

    //选择项信息列表
    private ArrayList<OptionsInfo> infoArrayList = null;
    //标题
    private String title;
    //子标题
    private String subTitle;
    //视图绑定对象
    private DialogCommonBottomOptionsNewBinding binding = DialogCommonBottomOptionsNewBinding.inflate(LayoutInflater.from(getContext()));
    private OnSelectListener onSelectListener;
    //菜单列表适配器
    private OptionsListAdapters optionsListAdapters = null;

    /**
     * 设置底部弹窗
     *
     * @param context context pointer
     */
    public FeedbackDescDialog(Context context) {
        // The same style resource is also applied as the window animation in setLocation.
        super(context, R.style.PopUpDialogStyle);
    }

    /**
     * 设置标题
     *
     * @param title title
     * @return this obj
     */
    public FeedbackDescDialog setTitle(String title) {
        // Only stored here; onCreate copies it into the title view, so a call made after the
        // dialog is created does not change the shown title.
        this.title = title;
        return this;
    }

    /**
     * 设置子标题
     *
     * @param subTitle sub title
     * @return this obj
     */
    public FeedbackDescDialog setSubTitle(String subTitle) {
        // An empty or null subtitle hides the subtitle view in onCreate instead of showing blank
        // space.
        this.subTitle = subTitle;
        return this;
    }

    /**
     * 设置选择项列表
     *
     * @param infoArrayList infoArrayList
     * @return this obj
     */
    public FeedbackDescDialog setOptionsInfoList(ArrayList<OptionsInfo> infoArrayList) {
        // The list is kept by reference, not copied: the adapter changes its select flags and
        // input text in place, so the caller sees the final state in these objects. It must be set
        // before the dialog is shown, because onCreate iterates it.
        this.infoArrayList = infoArrayList;
        return this;
    }

    /**
     * 设置选择回调
     *
     * @param onSelectListener onSelectListener
     * @return this obj
     */
    public FeedbackDescDialog setSelectListener(OnSelectListener onSelectListener) {
        // Used for the option, confirm and cancel callbacks; when it is null, cancel simply
        // dismisses the dialog.
        this.onSelectListener  = onSelectListener;
        return this;
    }

    /**
     * 设置当前选择项
     *
     * @param position position
     */
    public void notifySelect(int position) {
        // The adapter marks the position selected and clears the others, and it rebinds only if
        // that option was not already selected.
        if (optionsListAdapters != null) {
            optionsListAdapters.notifySelect(position);
        }
        // This also runs before onCreate, because binding exists from construction, so the confirm
        // state can be set early; the select flags themselves change only once the adapter exists.
        if (binding != null && infoArrayList != null) {
            changeConfirmBtnEnable(position);
        }
    }

    /**
     * 初始化并展示菜单列表
     *
     * @param savedInstanceState
     */
    @SuppressLint({"ClickableViewAccessibility", "NotifyDataSetChanged"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        binding.tvTitle.setText(title);
        if (!TextUtils.isEmpty(subTitle)) {
            binding.tvSubTitle.setText(subTitle);
            binding.tvSubTitle.setVisibility(View.VISIBLE);
        } else {
            binding.tvSubTitle.setVisibility(View.GONE);
        }
        // Derives the initial confirm state from the first preselected option. With options [A,
        // B(selected, input "abc")], index 1 gives length 3, which enables the button. If nothing
        // is preselected, the button keeps its layout default.
        for (int index = 0; index < infoArrayList.size(); index++) {
            if (infoArrayList.get(index).isSelect()) {
                changeConfirmBtnEnable(index);
                break;
            }
        }
        //创建布局管理器
        Context context = getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // 创建分隔线
        binding.rvOptionsList.addItemDecoration(new CustomizedItemDecoration(0, 0, ScreenUtils.dp2px(context, 8.0F), 0));
        //RecyclerView绑定布局管理器
        binding.rvOptionsList.setLayoutManager(layoutManager);
        //创建适配器
        optionsListAdapters = new OptionsListAdapters(infoArrayList, new OnSelectListener() {
            @Override
            public void onSelect(int position) {
                changeConfirmBtnEnable(position);
                if (onSelectListener != null) {
                    onSelectListener.onSelect(position);
                }
            }

            @Override
            public void onConfirm(int position) {
                if (onSelectListener != null) {
                    onSelectListener.onConfirm(position);
                }
            }

            @Override
            public void onCancel() {
                if (onSelectListener != null) {
                    onSelectListener.onCancel();
                }

            }
        }, new OptionsListAdapters.OnInputListener() {
            @Override
            public void onInputChanged(int position) {
                LogUtil.d(TAG, "onInputChanged() called with: position = [" + position + "]");
                // A holder that is not bound reports position -1, so out-of-range values are
                // ignored here.
                if (position < 0 || position >= infoArrayList.size()) return;
                // Only text typed into the selected option can change the button; edits in other
                // boxes leave it alone.
                if (infoArrayList.get(position).isSelect()) {
                    changeConfirmBtnEnable(position);
                }
            }
        });
        binding.rvOptionsList.setAdapter(optionsListAdapters);
        // Runs after setContentView so that the window attributes apply to the created window.
        setLocation();
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectListener != null) {
                    // Sends the index of the first selected option, or -1 when none is selected.
                    onSelectListener.onConfirm(optionsListAdapters.getSelectPosition());
                }
            }
        });
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When a listener is set, the dialog does not dismiss itself here; closing it is
                // left to the listener.
                if (onSelectListener != null) {
                    onSelectListener.onCancel();
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * 改变下方提交按钮的点击状态
     *
     * @param position selectPosition
     */
    private void changeConfirmBtnEnable(int position) {
        // Positions outside the list, such as -1, leave the button unchanged. For an input option,
        // null content counts as length 0, so the button is disabled; 200 characters enable it and
        // 201 disable it.
        if (position >= 0 && position < infoArrayList.size()) {
            if (infoArrayList.get(position).isHasInput()) {
                String str = infoArrayList.get(position).getInputContent();
                int length = str != null ? str.length() : 0;
                binding.tvConfirm.setEnabled(length > 0 && length <= DESC_MAX_LENGTH);
            } else {
                binding.tvConfirm.setEnabled(true);
            }
        }
    }

    /**
     * 设置弹窗位置
     */
    private void setLocation() {
        int width;
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Window metrics are used on API 30 and above; older versions fall back to the display
        // width. In both cases the result is the full window width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            width = windowManager.getCurrentWindowMetrics().getBounds().width();
        } else {
            width = windowManager.getDefaultDisplay().getWidth();
        }
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Pins the dialog to the bottom edge with no vertical offset and stretches it to the
            // width computed above.
            params.gravity = Gravity.BOTTOM;
            params.y = 0;
            params.width = width;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.PopUpDialogStyle);
        }
        // A tap outside the dialog cancels it, which bypasses the cancel button's listener call.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Option View Adapters
     */
    private static class OptionsListAdapters extends RecyclerView.Adapter<OptionsListAdapters.OptionsViewHolder> {
        private ArrayList<OptionsInfo> infoArrayList;
        private OnSelectListener onSelectListener;
        private OnInputListener onInputListener;


        public OptionsListAdapters(ArrayList<OptionsInfo> infoArrayList, OnSelectListener onSelectListener, OnInputListener onInputListener) {
            this.infoArrayList = infoArrayList;
            this.onSelectListener = onSelectListener;
            this.onInputListener = onInputListener;
        }

        @NonNull
        @Override
        public OptionsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_desc, parent, false);
            return new OptionsViewHolder(view);
        }


        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull OptionsViewHolder holder, int position) {
            // Guards against a null list, a stale position or a null entry, in which case the row
            // keeps whatever it last showed.
            if (infoArrayList == null || position < 0 || position >= infoArrayList.size()) {
                return;
            }
            OptionsInfo info = infoArrayList.get(position);
            if (info == null) return;
            holder.tvOptionsName.setText(info.getItemName());
            holder.tvOptionsName.setSelected(info.isSelect());
            holder.ivSelectOptionsName.setVisibility(info.isSelect() ? View.VISIBLE : View.INVISIBLE);
            holder.rootView.setSelected(info.isSelect());

            // Text is restored from the model on every bind, so a recycled row never shows another
            // item's description. The cursor is placed at the end. setText also fires the holder's
            // TextWatcher, which refreshes the counter tip for the bound text.
            holder.etInputDesc.setEnabled(info.isHasInput());
            if (info.isHasInput()) {
                if (info.getInputContent() != null) {
                    holder.etInputDesc.setText(info.getInputContent());
                    holder.etInputDesc.setSelection(info.getInputContent().length());
                } else {
                    holder.etInputDesc.setText("");
                    holder.etInputDesc.setSelection(0);
                }
                // Only the selected option's box can take focus. Unselected boxes drop focus and
                // become unfocusable, so a tap on them selects the row first; the rebind then
                // makes the box focusable and requests focus.
                if (!info.isSelect()) {
                    holder.etInputDesc.clearFocus();
                    holder.etInputDesc.setFocusable(false);
                    holder.etInputDesc.setFocusableInTouchMode(false);
                } else {
                    holder.etInputDesc.setFocusable(true);
                    holder.etInputDesc.setFocusableInTouchMode(true);
                    holder.etInputDesc.requestFocus();
                }
            } else {
                holder.etInputDesc.setFocusable(false);
                holder.etInputDesc.setFocusableInTouchMode(false);
            }
            // The input container is hidden entirely for options without input, so their disabled
            // EditText is never visible.
            holder.clInputDesc.setVisibility(info.isHasInput() ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return infoArrayList == null ? 0 : infoArrayList.size();
        }

        /**
         * 更新选中项
         */
        @SuppressLint("NotifyDataSetChanged")
        public void notifySelect(int position) {
            LogUtil.d(TAG, "notifySelect() called with: position = [" + position + "]");
            if (infoArrayList != null && position >= 0 && position < infoArrayList.size()) {
                if (!infoArrayList.get(position).isSelect()) {
                    for (int index = 0; index < infoArrayList.size(); index++) {
                        infoArrayList.get(index).setSelect(false);
                    }
                    infoArrayList.get(position).setSelect(true);
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * 获取当前选中的Position
         *
         * @return position, 无选择则返回-1
         */
        public int getSelectPosition() {
            if (infoArrayList != null) {
                for (int index = 0; index < infoArrayList.size(); index++) {
                    if (infoArrayList.get(index).isSelect()) {
                        return index;
                    }
                }
            }
            return -1;
        }

        //Item ViewHolder
        public class OptionsViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            TextView tvOptionsName;
            ImageView ivSelectOptionsName;
            ConstraintLayout clInputDesc;
            EditText etInputDesc;
            TextView tvDescMaxTip;

            OptionsViewHolder(View itemView) {
                super(itemView);
                this.rootView = itemView;
                tvOptionsName = itemView.findViewById(R.id.tv_options_name);
                ivSelectOptionsName = itemView.findViewById(R.id.iv_select_options_name);
                clInputDesc = itemView.findViewById(R.id.cl_input_desc);
                etInputDesc = itemView.findViewById(R.id.et_input_desc);
                tvDescMaxTip = itemView.findViewById(R.id.tv_desc_max_tip);

                etInputDesc.addTextChangedListener(new TextWatcher() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @SuppressLint({"ResourceAsColor", "UseCompatLoadingForColorStateLists"})
                    @Override
                    public void afterTextChanged(Editable s) {
                        // The counter is shown only for non-empty text, formatted as
                        // "(length/200)", with a different color once the length exceeds the
                        // limit.
                        if (s != null && s.length() > 0) {
                            tvDescMaxTip.setText(String.format("(%d/%d)", s.length(), DESC_MAX_LENGTH));
                            if (s.length() > DESC_MAX_LENGTH) {
                                tvDescMaxTip.setTextColor(tvDescMaxTip.getContext().getResources().getColor(R.color.color_invariant_FFF94956));
                            } else {
                                tvDescMaxTip.setTextColor(tvDescMaxTip.getContext().getResources().getColor(R.color.color_invariant_ff30B37C));
                            }
                            tvDescMaxTip.setVisibility(View.VISIBLE);
                        } else {
                            tvDescMaxTip.setVisibility(View.GONE);
                        }
                        // The position can be -1 while the holder is unbound; the model is updated
                        // only for a valid index, and onInputChanged applies its own range check.
                        int position = getBindingAdapterPosition();
                        if (position >= 0 && position < infoArrayList.size()) {
                            infoArrayList.get(position).setInputContent(s != null ? s.toString() : "");
                        }
                        if (onInputListener != null) {
                            onInputListener.onInputChanged(position);
                        }
                    }
                });

                // A tap on the text box also selects its option. onTouch returns false so the
                // EditText still handles the touch itself, for the cursor and keyboard.
                etInputDesc.setOnTouchListener(new View.OnTouchListener() {
                    boolean isDown = false;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            isDown = true;
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            // An UP counts only after a DOWN seen by this listener, and CANCEL
                            // resets the flag, so an aborted gesture does not select.
                            if (isDown) {
                                isDown = false;
                                int position = getBindingAdapterPosition();
                                // With position -1 the adapter update is a no-op, but the position
                                // is still forwarded to onSelect.
                                notifySelect(position);
                                if (onSelectListener != null) {
                                    onSelectListener.onSelect(position);
                                }
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            isDown = false;
                        }
                        return false;
                    }
                });

                // A tap anywhere on the row follows the same path: mark the item selected, rebind,
                // then notify the dialog's wrapper listener.
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = getBindingAdapterPosition();
                        notifySelect(position);
                        if (onSelectListener != null) {
                            onSelectListener.onSelect(position);
                        }
                    }
                });
            }
        }

        /**
         * Called after every text change with the holder's current adapter position, which may be
         * -1.
         */
        public interface OnInputListener {
            void onInputChanged(int position);
        }
    }

    /**
     * 选择监听
     */
    public interface OnSelectListener {
        void onSelect(int position);

        void onConfirm(int position);

        void onCancel();
    }

    /**
     * option item info
     */
    public static class OptionsInfo {
        private int homologousCode;
        private String itemName;
        private boolean isSelect;
        private boolean isHasInput;
        private String inputContent;

        public OptionsInfo() {
            this.homologousCode = 0;
            this.itemName = "";
            this.isSelect = false;
            this.isHasInput = false;
            this.inputContent = "";
        }

        public OptionsInfo(int homologousCode, String itemName, boolean isSelect) {
            this.homologousCode = homologousCode;
            this.itemName = itemName;
            this.isSelect = isSelect;
            this.isHasInput = false;
            this.inputContent = "";
        }

        /**
         * inputContent may be null here; binding and the confirm check both treat null as empty
         * text.
         */
        public OptionsInfo(int homologousCode, String itemName, boolean isSelect, boolean isHasInput, String inputContent) {
            this.homologousCode = homologousCode;
            this.itemName = itemName;
            this.isSelect = isSelect;
            this.isHasInput = isHasInput;
            this.inputContent = inputContent;
        }

        public int getHomologousCode() {
            return homologousCode;
        }

        public void setHomologousCode(int homologousCode) {
            this.homologousCode = homologousCode;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public boolean isHasInput() {
            return isHasInput;
        }

        public void setHasInput(boolean hasInput) {
            isHasInput = hasInput;
        }

        public String getInputContent() {
            return inputContent;
        }

        public void setInputContent(String inputContent) {
            this.inputContent = inputContent;
        }
    }
}
