package com.ralnoto.v380pro.fragments.dialogfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.v380pro.utils.LogUtil;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * DialogFragment base: inflates the binding named by the subclass's type argument, hands the
 * ids from bindClickId() to onClicked, and lets the subclass set up its views in initView.
 */
public abstract class BaseDialogFragment<T extends ViewBinding> extends DialogFragment implements View.OnClickListener {
    protected T binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Only the direct superclass is read, so a subclass must extend BaseDialogFragment<FooBinding>.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            try {
                Class<?> mClass = (Class<?>) ((ParameterizedType) superclass).getActualTypeArguments()[0];
                Method mMethod = mClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                binding = (T) mMethod.invoke(null, inflater, container, false);
            } catch (Exception e) {
                LogUtil.e(getClass().getSimpleName(), "onCreateView inflate binding error: " + e);
            }
        }
        View rootView = binding.getRoot();
        int[] ids = bindClickId();
        if (ids != null) {
            for (int id : ids) {
                rootView.findViewById(id).setOnClickListener(this);
            }
        }
        // Before the view becomes the dialog's content, while its window still takes features.
        initView(rootView);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        onClicked(v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * 绑定点击事件
     */
    protected abstract int[] bindClickId();

    protected abstract void onClicked(View view);

    protected abstract void initView(View view);
}
