package com.ralnoto.v380pro.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.v380pro.interfaces.HandleBackInterface;

import java.util.List;

/**
 * 把返回键交给可见的子 Fragment（实现 HandleBackInterface 的）处理；都不处理时弹出回退栈
 */
public class HandleBackUtil {

    /**
     * @return 返回键已被处理
     */
    public static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment child = fragments.get(i);
            if (child != null && child.isVisible() && child instanceof HandleBackInterface
                    && ((HandleBackInterface) child).onBackPressed()) {
                return true;
            }
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    public static boolean handleBackPress(Fragment fragment) {
        return handleBackPress(fragment.getChildFragmentManager());
    }

    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }
}
