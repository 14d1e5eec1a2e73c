/*
 * Shows a single-choice list anchored to the bottom of the screen, with a confirm button that is
 * enabled only once a row is selected. The inner adapter keeps at most one selected position. A
 * row tap goes through SelectAdapter.select, which moves the selection flags, rebinds the old and
 * new rows, and then notifies OnItemSelectedListener. Confirm passes the selected position and
 * item to ClickCallBack and then dismisses. The constructor builds the view binding and fills in
 * the content, and onCreate later attaches the binding and sizes the window. The root's bottom
 * padding follows the navigation bar inset, and that inset is requested again each time the dialog
 * attaches to a window.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogNewCommonBottomSelectBinding;
import com.ralnoto.v380pro.databinding.ItemCommonSelectBinding;
import com.ralnoto.v380pro.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NewCommonBottomSelectDialog extends Dialog {

    /**
     * Inflated in the constructor so that the setters work before onCreate runs; its root becomes
     * the content view in onCreate.
     */
    private final DialogNewCommonBottomSelectBinding binding;
    private final SelectAdapter adapter;
    private final ClickCallBack clickCallBack;
    /**
     * Called only from a row tap that actually changes the selection, never from
     * setSelectedPosition, setItems or addItem.
     */
    private OnItemSelectedListener onItemSelectedListener;

    public NewCommonBottomSelectDialog(
            Context context,
            String title,
            String contentText,
            List<SelectItem> items,
            ClickCallBack callBack
    ) {
        super(context, R.style.PopUpDialogStyle);
        this.clickCallBack = callBack;
        this.binding = DialogNewCommonBottomSelectBinding.inflate(getLayoutInflater());
        this.adapter = new SelectAdapter();

        binding.rvSelect.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvSelect.setAdapter(adapter);
        // Converts 8dp to pixels; for example, at density 2.75 it gives 8 × 2.75 = 22 px.
        final int itemSpacing = Math.round(8 * getContext().getResources().getDisplayMetrics().density);
        binding.rvSelect.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                // Offsets are reset for each view, and top spacing is added only above rows after
                // the first, so there is space between rows but none above row 0 or above a view
                // whose position is NO_POSITION.
                outRect.setEmpty();
                outRect.top = parent.getChildAdapterPosition(view) > 0 ? itemSpacing : 0;
            }
        });
        // Without change animations, the notifyItemChanged calls made for the old and new selected
        // rows redraw in place instead of cross-fading.
        final RecyclerView.ItemAnimator animator = binding.rvSelect.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        // Stays disabled unless setItems below finds an item flagged as selected.
        binding.tvConfirm.setEnabled(false);
        binding.tvConfirm.setOnClickListener(v -> {
            final SelectItem selectItem = getSelectedItem();
            // Even though the button is disabled while nothing is selected, this guard returns
            // without calling back or dismissing.
            if (selectItem == null) {
                return;
            }
            if (clickCallBack != null) {
                clickCallBack.onConfirm(this, getSelectedPosition(), selectItem);
            }
            dismiss();
        });
        // cancel() rather than dismiss(), so any cancel listener also fires.
        binding.tvCancel.setOnClickListener(v -> cancel());
        setCanceledOnTouchOutside(true);
        // Goes through the overridden setTitle, which also fills and shows or hides the title
        // view.
        setTitle(title);
        setSubtitleText(contentText);
        setItems(items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captures the root's current bottom padding and installs the inset listener before the
        // content view is set.
        setupNavigationBarInsets();
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Pins the window to the bottom edge at full width, with the height wrapping the list.
            params.gravity = Gravity.BOTTOM;
            params.y = 0;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.PopUpDialogStyle);
        }
    }

    private void setupNavigationBarInsets() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        DialogUtil.prepareFloatingBottomDialogWindow(window);
        DialogUtil.setNavigationBarTransparent(window);
        View root = binding.getRoot();
        // Captured once, so each inset pass adds the bar height to the layout's own padding
        // instead of stacking it: a base of 16 px plus a 48 px bar gives 64 px, and a later pass
        // with the bar hidden goes back to 16 px.
        final int baseBottomPadding = root.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), (view, insets) -> {
            final int navigationBars = WindowInsetsCompat.Type.navigationBars();
            int navigationBarHeight = 0;
            // Only a visible navigation bar adds padding; when the bar is hidden the height stays
            // 0.
            if (insets.isVisible(navigationBars)) {
                navigationBarHeight = insets.getInsets(navigationBars).bottom;
            }
            root.setPadding(
                    root.getPaddingLeft(),
                    root.getPaddingTop(),
                    root.getPaddingRight(),
                    baseBottomPadding + navigationBarHeight
            );
            // Returns the insets as received; this listener only adjusts padding.
            return insets;
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        if (window != null) {
            // Asks for a fresh insets pass once the dialog is attached, so the listener installed
            // in onCreate runs and sets the bottom padding.
            ViewCompat.requestApplyInsets(window.getDecorView());
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        binding.tvTitle.setText(title);
        // The title view is hidden when the title is null or empty.
        binding.tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string resource and reuses the CharSequence overload.
        setTitle(getContext().getText(titleId));
    }

    public NewCommonBottomSelectDialog setTitleText(CharSequence title) {
        setTitle(title);
        return this;
    }

    public NewCommonBottomSelectDialog setSubtitleText(String subtitleText) {
        binding.tvSubtitle.setText(subtitleText);
        binding.tvSubtitle.setVisibility(TextUtils.isEmpty(subtitleText) ? View.GONE : View.VISIBLE);
        return this;
    }

    public NewCommonBottomSelectDialog setConfirmText(CharSequence text) {
        binding.tvConfirm.setText(text);
        return this;
    }

    public NewCommonBottomSelectDialog setConfirmBackgroundResource(int resId) {
        binding.tvConfirm.setBackgroundResource(resId);
        return this;
    }

    /**
     * The adapter copies the list and keeps only the first selected flag, and confirm is enabled
     * only if that leaves a selection.
     */
    public NewCommonBottomSelectDialog setItems(List<SelectItem> newItems) {
        adapter.setItems(newItems);
        binding.tvConfirm.setEnabled(getSelectedPosition() != RecyclerView.NO_POSITION);
        return this;
    }

    public NewCommonBottomSelectDialog addItem(String title, String subtitle) {
        return addItem(title, subtitle, false);
    }

    /**
     * Appends the row. When selected is true, select moves the selection onto it, so the last
     * selected item added wins.
     */
    public NewCommonBottomSelectDialog addItem(String title, String subtitle, boolean selected) {
        adapter.addItem(new SelectItem(title, subtitle, selected));
        binding.tvConfirm.setEnabled(getSelectedPosition() != RecyclerView.NO_POSITION);
        return this;
    }

    /**
     * Throws IndexOutOfBoundsException outside 0..count-1. Choosing the current selection does
     * nothing, and OnItemSelectedListener is not notified either way.
     */
    public NewCommonBottomSelectDialog setSelectedPosition(int selectedPosition) {
        if (selectedPosition < 0 || selectedPosition >= adapter.getItemCount()) {
            throw new IndexOutOfBoundsException("Invalid selected position: " + selectedPosition);
        }
        adapter.select(selectedPosition);
        return this;
    }

    public int getSelectedPosition() {
        // NO_POSITION (-1) when nothing is selected.
        return adapter.selectedPosition;
    }

    public SelectItem getSelectedItem() {
        final int position = getSelectedPosition();
        // For lists given to setItems, this is the adapter's copy, not the caller's object.
        return position == RecyclerView.NO_POSITION ? null : adapter.items.get(position);
    }

    public NewCommonBottomSelectDialog setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
        return this;
    }

    /**
     * One row; the title must not be null, while the subtitle may be null or empty, in which case
     * its view is hidden.
     */
    public static class SelectItem {
        private final String title;
        private final String subtitle;
        /**
         * Changed by SelectAdapter.select to mirror the adapter's selectedPosition.
         */
        private boolean selected;

        public SelectItem(String title, String subtitle) {
            this(title, subtitle, false);
        }

        public SelectItem(String title, String subtitle, boolean selected) {
            // A null title throws NullPointerException with the message "title".
            this.title = Objects.requireNonNull(title, "title");
            this.subtitle = subtitle;
            this.selected = selected;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(NewCommonBottomSelectDialog dialog, int position, SelectItem item);
    }

    private class SelectAdapter extends RecyclerView.Adapter<SelectViewHolder> {

        private final List<SelectItem> items = new ArrayList<>();
        /**
         * Index of the single selected row, or NO_POSITION. Rows are drawn from this value, not
         * from each item's flag.
         */
        private int selectedPosition = RecyclerView.NO_POSITION;

        /**
         * Copies each item into a new SelectItem, so the caller's objects are never changed, and
         * clears every selected flag after the first: flags [false, true, true] become [false,
         * true, false] with selectedPosition 1. A null list empties the dialog, and a null element
         * throws before any state changes.
         */
        void setItems(List<SelectItem> newItems) {
            final List<SelectItem> normalizedItems = new ArrayList<>();
            int firstSelectedPosition = RecyclerView.NO_POSITION;
            if (newItems != null) {
                for (SelectItem item : newItems) {
                    Objects.requireNonNull(item, "items must not contain null");
                    final boolean selected =
                            item.isSelected() && firstSelectedPosition == RecyclerView.NO_POSITION;
                    if (selected) {
                        firstSelectedPosition = normalizedItems.size();
                    }
                    normalizedItems.add(new SelectItem(item.getTitle(), item.getSubtitle(), selected));
                }
            }

            items.clear();
            items.addAll(normalizedItems);
            selectedPosition = firstSelectedPosition;
            notifyDataSetChanged();
        }

        /**
         * Unlike setItems, this stores the item itself without copying it; select clears the old
         * row's flag only when the new item is selected.
         */
        void addItem(SelectItem item) {
            final int position = items.size();
            items.add(item);
            notifyItemInserted(position);
            if (item.isSelected()) {
                select(position);
            }
        }

        /**
         * Returns false and changes nothing for positions out of range (including NO_POSITION) or
         * for the current selection. Otherwise it clears the old flag, sets the new one, enables
         * confirm and rebinds both rows; moving from 2 to 0 notifies rows 2 and 0.
         */
        boolean select(int position) {
            if (position < 0 || position >= items.size() || position == selectedPosition) {
                return false;
            }
            final int oldPosition = selectedPosition;
            selectedPosition = position;
            if (oldPosition != RecyclerView.NO_POSITION) {
                items.get(oldPosition).selected = false;
                notifyItemChanged(oldPosition);
            }
            items.get(position).selected = true;
            binding.tvConfirm.setEnabled(true);
            notifyItemChanged(position);
            return true;
        }

        @NonNull
        @Override
        public SelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final ItemCommonSelectBinding itemBinding = ItemCommonSelectBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
            );
            final SelectViewHolder holder = new SelectViewHolder(itemBinding);
            holder.itemView.setOnClickListener(v -> {
                // Can be NO_POSITION while the adapter is updating; select then rejects it, so no
                // listener fires.
                final int bindingAdapterPosition = holder.getBindingAdapterPosition();
                if (select(bindingAdapterPosition) && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(
                            NewCommonBottomSelectDialog.this,
                            bindingAdapterPosition,
                            items.get(bindingAdapterPosition)
                    );
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull SelectViewHolder holder, int position) {
            final SelectItem item = items.get(position);
            // Selection comes from selectedPosition, so a stale flag on an item cannot show it as
            // selected.
            final boolean selected = position == selectedPosition;
            final ItemCommonSelectBinding binding = holder.binding;
            final android.content.Context context = holder.itemView.getContext();

            binding.tvTitle.setText(item.getTitle());
            binding.tvSubtitle.setText(item.getSubtitle());
            binding.tvSubtitle.setVisibility(TextUtils.isEmpty(item.getSubtitle()) ? View.GONE : View.VISIBLE);
            holder.itemView.setSelected(selected);
            binding.tvTitle.setSelected(selected);
            binding.tvSubtitle.setSelected(selected);
            binding.tvTitle.setTextColor(ContextCompat.getColor(
                    context,
                    selected ? R.color.colorPrimary : R.color.ColorGrayHeavier
            ));
            binding.tvSubtitle.setTextColor(ContextCompat.getColor(
                    context,
                    selected ? R.color.colorPrimary : R.color.ColorGrayNormal
            ));
            // INVISIBLE rather than GONE keeps the check mark's space, so row layout is the same
            // whether or not the row is selected.
            binding.ivCorrect.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class SelectViewHolder extends RecyclerView.ViewHolder {
        private final ItemCommonSelectBinding binding;

        SelectViewHolder(ItemCommonSelectBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Called only from the confirm button, and only when an item is selected.
     */
    @FunctionalInterface
    public interface ClickCallBack {
        void onConfirm(NewCommonBottomSelectDialog dialog, int selectPosition, SelectItem selectItem);
    }
}
