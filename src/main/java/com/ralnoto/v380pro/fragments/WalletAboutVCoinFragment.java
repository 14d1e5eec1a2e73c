/*
 * Fragment bound to a recharge "about" layout, with no behaviour of its own: it registers no click
 * ids, and its view setup and click handler are empty.
 */
package com.ralnoto.v380pro.fragments;

import android.view.View;

import com.ralnoto.v380pro.databinding.FragmentCloudServiceRechargeAboutBinding;

public class WalletAboutVCoinFragment extends BaseFragment<FragmentCloudServiceRechargeAboutBinding> {

    public static WalletAboutVCoinFragment newInstance() {
        return new WalletAboutVCoinFragment();
    }

    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    @Override
    public void initViews(View parent) {

    }

    @Override
    protected void onClicked(View v) {

    }

}
