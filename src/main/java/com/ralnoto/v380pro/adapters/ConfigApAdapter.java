/*
 * Shows scanned Wi-Fi networks in a RecyclerView with two row kinds, picked by each WifiScanInfo's
 * wifi type. Type 1 rows show the SSID and a signal icon whose style depends on whether the
 * network needs a password. Every other row shows a hotspot SSID. Taps go back to the owning
 * ConfigApFragment2, through onWifiSelected for Wi-Fi rows and onHotspotSelected for hotspot rows.
 * Hotspot taps are gated by a connecting flag that the adapter sets itself and that only
 * setIsConnectingToHotspot clears, so the fragment must reset it before another hotspot can be
 * chosen.
 */
package com.ralnoto.v380pro.adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.WifiScanInfo;
import com.ralnoto.v380pro.fragments.ConfigApFragment2;

import java.util.List;

public class ConfigApAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<WifiScanInfo> mWifiScanInfos;
    private ConfigApFragment2 mConfigApFragment2;
    /**
     * Set true on the first hotspot tap, and while true every hotspot tap is ignored; Wi-Fi row
     * taps never read it.
     */
    private boolean mIsConnectingToHotspot = false;

    /**
     * Codes returned by encryptCodeOfCapabilities; only WIFICIPHER_NO_PASSWORD changes what is
     * drawn, and every other code gets the password icons.
     */
    private static final int WIFICIPHER_UNKNOWN = 0;// wifi加密方式――unknown
    public static final int WIFICIPHER_NO_PASSWORD = 1;// wifi加密方式――无密码
    private static final int WIFICIPHER_WEP = 2;// wifi加密方式――wep
    private static final int WIFICIPHER_WPA = 3;// wifi加密方式――wpa


    public ConfigApAdapter(ConfigApFragment2 configApFragment2, List<WifiScanInfo> wifiScanInfos) {
        mConfigApFragment2 = configApFragment2;
        mWifiScanInfos = wifiScanInfos;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which is WifiScanInfo.getWifiType(); 1 gives a
        // Wi-Fi row and any other value gives a hotspot row.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_ap_config_wifi_item, parent, false);
            return new WifiViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_ap_config_ap_item, parent, false);
            return new ApViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class picks the branch, and it matches the item because both come from the
        // same position's wifi type.
        WifiScanInfo wifiScanInfo = mWifiScanInfos.get(position);
        if (holder instanceof ApViewHolder) {
            ApViewHolder apViewHolder = (ApViewHolder) holder;
            apViewHolder.mTvHotspotName.setText(wifiScanInfo.getScanResult().SSID);
            // The listener is replaced on each bind, so a recycled row reports the item it now
            // shows.
            apViewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The check and the set happen together, so a double tap cannot start a second
                    // connection before the fragment resets the flag.
                    if (!mIsConnectingToHotspot) {
                        mIsConnectingToHotspot = true;
                        mConfigApFragment2.onHotspotSelected(wifiScanInfo.getScanResult());
                    }
                }
            });
        } else if (holder instanceof WifiViewHolder) {
            WifiViewHolder WifiViewHolder = (WifiViewHolder) holder;
            WifiViewHolder.mTvWifiName.setText(wifiScanInfo.getScanResult().SSID);

            int level = wifiScanInfo.getScanResult().level;

            // Signal bands: level >= -55 gives icon 4, -70..-56 gives icon 3, -85..-71 gives icon
            // 2, and anything lower gives icon 1. For example, -60 fails the first test, passes >=
            // -70 and draws icon 3. Every branch sets an image, so a recycled row never keeps its
            // old icon.
            if (encryptCodeOfCapabilities(wifiScanInfo.getScanResult().capabilities) == WIFICIPHER_NO_PASSWORD) {
                if (level >= -55) {
                    WifiViewHolder.mIvWifiSignal.setImageResource(R.drawable.ic_wifi_no_pwd_4);
                } else if (level >= -70) {
                    WifiViewHolder.mIvWifiSignal.setImageResource(R.drawable.ic_wifi_no_pwd_3);
                } else if (level >= -85) {
                    WifiViewHolder.mIvWifiSignal.setImageResource(R.drawable.ic_wifi_no_pwd_2);
                } else {
                    WifiViewHolder.mIvWifiSignal.setImageResource(R.drawable.ic_wifi_no_pwd_1);
                }
            } else {
                if (level >= -55) {
                    WifiViewHolder.mIvWifiSignal.setImageResource(R.drawable.ic_wifi_has_pwd_4);
                } else if (level >= -70) {
                    WifiViewHolder.mIvWifiSignal.setImageResource(R.drawable.ic_wifi_has_pwd_3);
                } else if (level >= -85) {
                    WifiViewHolder.mIvWifiSignal.setImageResource(R.drawable.ic_wifi_has_pwd_2);
                } else {
                    WifiViewHolder.mIvWifiSignal.setImageResource(R.drawable.ic_wifi_has_pwd_1);
                }
            }

            // There is no connecting guard here, so each tap calls onWifiSelected.
            WifiViewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mConfigApFragment2.onWifiSelected(wifiScanInfo.getScanResult());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mWifiScanInfos.get(position).getWifiType();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no position is ever bound or asked for its type.
        return mWifiScanInfos == null ? 0 : mWifiScanInfos.size();
    }

    static class WifiViewHolder extends RecyclerView.ViewHolder {
        View mItemView;
        TextView mTvWifiName;
        ImageView mIvWifiSignal;

        public WifiViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            mTvWifiName = (TextView) itemView.findViewById(R.id.tv_config_ap_item_wifi_name);
            mIvWifiSignal = (ImageView) itemView.findViewById(R.id.iv_config_ap_item_wifi_signal);
        }
    }

    static class ApViewHolder extends RecyclerView.ViewHolder {
        View mItemView;
        TextView mTvHotspotName;

        public ApViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            mTvHotspotName = (TextView) itemView.findViewById(R.id.tv_config_ap_item_hotspot_name);
        }
    }


    /**
     * 根据capabilities字段，决定wifi加密算法的类型
     *
     * @param capabilities wifi加密类型
     * @return WIFICIPHER_UNKNOWN, WIFICIPHER_NO_PASSWORD, WIFICIPHER_WEP, WIFICIPHER_WPA
     */
    private int encryptCodeOfCapabilities(String capabilities) {
        // Tests run in order and the first match wins. Any "WPA2" substring gives WPA; otherwise
        // any "[WEP]" gives WEP; otherwise any "[WPA-" gives WPA; otherwise "[ESS]" gives no
        // password; anything else stays 0, unknown. For example, "[WPA2-PSK-CCMP][ESS]" hits the
        // first test and returns WPA, while "[ESS]" alone falls through to no password.
        int result = 0;
        // A missing capabilities string is treated as an open network, so that row gets the
        // no-password icon.
        if (capabilities == null) {
            return WIFICIPHER_NO_PASSWORD;
        }
        if (capabilities.indexOf("WPA2") != -1 || capabilities.indexOf("[WPA-PSK-TKIP+CCMP]") != -1 || capabilities.indexOf("[WPA2-PSK-TKIP+CCMP]") != -1) {// WPA、WPA2混合
            result = WIFICIPHER_WPA;
        } else if ((capabilities.indexOf("[WEP]") != -1 && capabilities.indexOf("[IBSS]") != -1) || capabilities.indexOf("[WEP]") != -1) {// WEP
            result = WIFICIPHER_WEP;
        } else if (capabilities.indexOf("[WPA-") != -1 || capabilities.indexOf("[WPA-PSK-CCMP]") != -1 || capabilities.indexOf("[WPA-PSK-TKIP+CCMP]") != -1 || capabilities.indexOf("[WPA2-PSK-CCMP]") != -1 || capabilities.indexOf("[WPA2-PSK-TKIP+CCMP]") != -1) {// WPA
            result = WIFICIPHER_WPA;
        } else if (capabilities.indexOf("[ESS]") != -1) {// 没WEP也没WPA，但是有ESS
            result = WIFICIPHER_NO_PASSWORD;
        }

        return result;
    }

    /**
     * This is how the fragment reopens hotspot selection; the adapter itself never sets the flag
     * back to false.
     */
    public void setIsConnectingToHotspot(boolean isConnectingToHotspot) {
        mIsConnectingToHotspot = isConnectingToHotspot;
    }
}
