/*
 * Keeps one shared instance that the UBIX adapters call to start the SDK and to build bid-loss
 * reports. initSDK first checks that the UBIX classes are present. It then either reports success
 * at once, when an earlier call finished initialization, or builds privacy settings from the AMPS
 * config and launches the SDK with the app id. The static isInit flag, shared by all callers, is
 * what lets later calls skip the launch. Helper methods turn AMPS loss reasons and numeric channel
 * ids into the values UBIX's loss report uses.
 */
package xyz.calretra.amps.adapter.ubix;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.ubix.ssp.open.UBiXAdLossInfo;
import com.ubix.ssp.open.UBiXAdPrivacyManager;
import com.ubix.ssp.open.UBiXAdSetting;
import com.ubix.ssp.open.UBiXInitManger;

import java.util.ArrayList;

import xyz.calretra.amps.AMPSSDK;
import xyz.calretra.amps.base.AMPSBidResult;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.common.AMPSErrorCode;
import xyz.calretra.amps.config.AMPSPrivacyConfig;
import xyz.calretra.amps.init.AMPSInitAdapterConfig;
import xyz.calretra.amps.init.inter.AMPSChannelInitMediation;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.tool.AMPSLogUtil;
import xyz.calretra.amps.tool.migration.SystemProxy;

/**
 * UBIX初始化包装
 */
public class UbixInitMediation extends AMPSChannelInitMediation {
    /**
     * Key for the extra-info map given to an ad manager; the interstitial adapter sets it to "0"
     * when shake ads are allowed and "1" when they are not.
     */
    public static final String SENSOR_DISABLED = "sensor_disabled";
    private static UbixInitMediation instance;
    /**
     * Becomes true only after launchSDK returns normally and is never reset, so the SDK is
     * launched at most once per process after a success.
     */
    private static boolean isInit = false;

    public static synchronized UbixInitMediation getInstance() {
        if (instance == null) {
            synchronized (UbixInitMediation.class) {
                instance = new UbixInitMediation();
            }
        }
        return instance;
    }

    @Override
    public void initSDK(AMPSInitAdapterConfig adapterConfig, IAMPSChannelInitCallBack channelInitCallBack) {
        // The check is done by class name, so a build without the UBIX library gets the
        // not-imported error before any UBIX class is used.
        if (!SystemProxy.hasSdk("com.ubix.ssp.open.UBiXInitManger")) {
            initSDKFail(channelInitCallBack, new AMPSError(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_SDK_NOT_IMPORT.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_SDK_NOT_IMPORT.getErrorMsg()));
            return;
        }
        // Once initialized, callers get success right away without a relaunch.
        if (isInit) {
            initSDKSuccess(channelInitCallBack);
        } else {
            initUbixSDK(adapterConfig, channelInitCallBack);
        }
    }

    private void initUbixSDK(AMPSInitAdapterConfig adapterConfig, IAMPSChannelInitCallBack channelInitCallBack) {
        Context context = AMPSSDK.getContext();
        // A missing context, a missing config or an empty app id fails before any setup; isInit
        // stays false, so a later call tries again.
        if (context == null || adapterConfig == null || TextUtils.isEmpty(adapterConfig.getAppId())) {
            initSDKFail(channelInitCallBack, new AMPSError(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_INIT_ERROR.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_INIT_ERROR.getErrorMsg()));
            return;
        }

        // 隐私信息配置
        UBiXAdPrivacyManager.Builder privacyManagerBuilder = new UBiXAdPrivacyManager.Builder();
        AMPSPrivacyConfig amspPrivacyConfig = adapterConfig.getPrivacyConfig();
        // With no privacy config, the builder is built with nothing set, so the SDK's own defaults
        // apply.
        if (amspPrivacyConfig != null) {
            // 是否可以使用地理位置信息
            privacyManagerBuilder.setCanUseLocation(amspPrivacyConfig.isCanUseLocation());
            // 是否可以使用网络状态信息
            privacyManagerBuilder.setCanUseWifiState(amspPrivacyConfig.isCanUseWifiState());
            // 是否可以使用文件目录信息
            privacyManagerBuilder.setCanUseWriteExternal(amspPrivacyConfig.isCanUseWriteExternal());
            // 是否可以MAC地址信息
            privacyManagerBuilder.setCanUseMacAddress(amspPrivacyConfig.isCanUseMacAddress());
            // 是否可以Oaid信息
            privacyManagerBuilder.setCanUseOaid(amspPrivacyConfig.isCanUseOaid());
            // 是否可以手机状态
            privacyManagerBuilder.setCanUsePhoneState(amspPrivacyConfig.isCanUsePhoneState());
            // 是否可以使用列表
            privacyManagerBuilder.setCanGetAppList(amspPrivacyConfig.isCanUseAppList());
            // 是否可以使用android_id
            privacyManagerBuilder.setCanUseAndroidId(amspPrivacyConfig.isCanUseAndroidId());
            // 手动设置地理位置
            if (amspPrivacyConfig.getLocation() != null) {
                // The builder takes longitude first, then latitude.
                privacyManagerBuilder.setLocation(amspPrivacyConfig.getLocation().getLongitude(), amspPrivacyConfig.getLocation().getLatitude());
            }
            // 手动设置应用列表
            if (amspPrivacyConfig.getAppList() != null) {
                // Only package names are passed on, one per PackageInfo in the configured list.
                ArrayList<String> packageNameList = new ArrayList<>();
                for (PackageInfo packageInfo : amspPrivacyConfig.getAppList()) {
                    packageNameList.add(packageInfo.packageName);
                }
                privacyManagerBuilder.setAppList(packageNameList);
            }
            // 手动设置imei
            if (!TextUtils.isEmpty(amspPrivacyConfig.getDevImei())) {
                privacyManagerBuilder.setDevImei(amspPrivacyConfig.getDevImei());
            }
            // 手动设置oaid
            if (!TextUtils.isEmpty(amspPrivacyConfig.getDevOaid())) {
                privacyManagerBuilder.setDevOaid(amspPrivacyConfig.getDevOaid());
            }
            // 手动设置androidId
            if (!TextUtils.isEmpty(amspPrivacyConfig.getAndroidId())) {
                privacyManagerBuilder.setAndroidId(amspPrivacyConfig.getAndroidId());
            }
            // 手动设置macAddress
            if (!TextUtils.isEmpty(amspPrivacyConfig.getMacAddress())) {
                privacyManagerBuilder.setMacAddress(amspPrivacyConfig.getMacAddress());
            }
            // 设置是否禁用个性化推荐
            privacyManagerBuilder.setPersonalizedState(amspPrivacyConfig.isSupportPersonalized() ? 0 : 1);
        }

        // 广告相关配置
        UBiXAdSetting setting = new UBiXAdSetting.Builder()
                .setUseTextureView(true)
                .setPrivacyManager(privacyManagerBuilder.build())
                .build();

        //初始化sdk
        UBiXInitManger.getInstance(context).launchSDK(adapterConfig.getAppId(), setting);
        AMPSLogUtil.d("amps_log_tag", "UBIXSDK init success");
        // The flag is set only after launchSDK returns; if launchSDK throws, the exception reaches
        // the caller and the flag stays false.
        isInit = true;
        initSDKSuccess(channelInitCallBack);
    }

    @Override
    public String getNetworkVersion() {
        // Reads the version from the SDK singleton using the AMPS context.
        return UBiXInitManger.getInstance(AMPSSDK.getContext()).getSdkVersion();
    }

    @Override
    public String getNetworkName() {
        return "UBIX";
    }

    /**
     * The result must be non-null, which both adapters check before calling. Example: reason 2
     * with channel "1013" gives lossReason "100", and the win price is copied as it is.
     */
    public UBiXAdLossInfo getLossInfo(AMPSBidResult amspBidResult) {
        UBiXAdLossInfo lossInfo = new UBiXAdLossInfo();
        lossInfo.lossReason = getLossReason(amspBidResult.getReason());
        lossInfo.winPrice = amspBidResult.getWinPrice();
        lossInfo.winPlatform = getAdn(amspBidResult.getChannelName());
        return lossInfo;
    }

    private String getAdn(String channelName) {
        // Seven known channel ids map to fixed labels; any other id, such as "9999", gives
        // "other".
        switch (channelName) {
            case "1012":
                return "youlianghui";
            case "1013":
                return "chuanshanjia";
            case "1018":
                return "baiqingteng";
            case "1019":
                return "kuaishou";
            case "1021":
                return "jingdong";
            case "1022":
                return "gromore";
            case "1030":
                return "qumeng";
        }
        return "other";
    }

    private int getAdnType(String sdkName) {
        // "C2S" gives 3, and any other name gives 10.
        switch (sdkName) {
            case "C2S":
                return 3;
        }
        return 10;
    }

    // 将竞败原因转换为UBIX上报码
    public String getLossReason(int code) {

        // Traced: 1 gives "104", 2 gives "100", 3 gives "101", and any other code, including 0,
        // gives "106".
        switch (code) {
            case 1:
                return "104";
            case 2:
                return "100";
            case 3:
                return "101";
            default:
                return "106";
        }
    }
}
