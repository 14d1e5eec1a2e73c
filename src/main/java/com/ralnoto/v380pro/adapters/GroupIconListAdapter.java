/*
 * Offers five group icons and lets the user pick exactly one. iconList holds icon codes in display
 * order 1, 3, 2, 4, 5, and isSelect holds a matching flag at each index. Tapping an icon clears
 * every flag, sets the tapped one and rebinds. getIcon turns the first set flag back into its
 * code, or 0 when none is set.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ItemGroupIconBinding;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;

public class GroupIconListAdapter extends BaseAdapter<ItemGroupIconBinding> {
    /**
     * Parallel to isSelect by index, and both lists hold five entries once either constructor
     * finishes.
     */
    ArrayList<Integer> iconList = new ArrayList<>();
    ArrayList<Boolean> isSelect = new ArrayList<>();

    public GroupIconListAdapter(){
        iconList.add(1);    //家居icon
        iconList.add(3);    //婴儿icon
        iconList.add(2);    //老人icon
        iconList.add(4);    //商店icon
        iconList.add(5);    //自定义icon

        isSelect.add(true);     //默认选中第一个
        isSelect.add(false);
        isSelect.add(false);
        isSelect.add(false);
        isSelect.add(false);

    }

    /**
     * Restores a saved choice. groupIcon 2 selects index 2 and 0 selects the custom icon at index
     * 4, while a code not in the list, such as 7, leaves nothing selected, so getIcon then returns
     * 0.
     */
    public GroupIconListAdapter(int groupIcon){
        LogUtil.i("xdt_test_20210916","GroupIconListAdapter.groupIcon = "+groupIcon);
        iconList.add(1);    //家居icon
        iconList.add(3);    //婴儿icon
        iconList.add(2);    //老人icon
        iconList.add(4);    //商店icon
        iconList.add(5);    //自定义icon

        for (int i = 0; i < iconList.size(); i++) {     //根据传参来恢复对应iconIndex的选中状态
            LogUtil.i("xdt_test_20210916","iconList.get(i)"+groupIcon);
            if(iconList.get(i) == groupIcon || (iconList.get(i) == 5 && groupIcon == 0)){
                isSelect.add(true);     //icon为0时选中自定义icon
            }else{
                isSelect.add(false);
            }
        }

    }

    /**
     * Supplies the icon code list as the row data for this adapter.
     */
    @Override
    protected ArrayList getDataList() {
        return iconList;
    }

    @Override
    protected ItemGroupIconBinding getViewBinding(ViewGroup parent) {
        return ItemGroupIconBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected void onSuperBindViewHolder(RecyclerView.ViewHolder holder, ItemGroupIconBinding binding, int position) {
        // Code 5 and any unlisted code fall through to the custom icon.
        switch (iconList.get(position)){
            case 1:
                binding.ivGroupIcon.setImageResource(R.drawable.selector_group_icon_home);
                break;
            case 3:
                binding.ivGroupIcon.setImageResource(R.drawable.selector_group_icon_baby);
                break;
            case 2:
                binding.ivGroupIcon.setImageResource(R.drawable.selector_group_icon_older);
                break;
            case 4:
                binding.ivGroupIcon.setImageResource(R.drawable.selector_group_icon_shop);
                break;
            default:
                binding.ivGroupIcon.setImageResource(R.drawable.selector_group_icon_custom);
                break;
        }

        // The selected state drives the selector drawable chosen above, which gives the selected
        // look.
        binding.ivGroupIcon.setSelected(isSelect.get(position));

        binding.ivGroupIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除其他选择，只选中当前项
                for (int i = 0; i < isSelect.size(); i++) {
                    isSelect.set(i,false);
                }
                // Uses the position from this bind. The later full rebind refreshes every icon's
                // selected state.
                isSelect.set(position,true);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the code for the first selected index. For example, when index 1 is selected it
     * returns 3, not 1, because indexes and codes differ.
     */
    public int getIcon(){
        int icon = 0;//默认为0，表示没有选中项
        for (int i = 0; i < isSelect.size(); i++) {
            if(isSelect.get(i)){
                icon = iconList.get(i);
                break;
            }
        }
        return icon;
    }

}
