/*
 * Sets up the AiClkAdManager SDK once per process and reports the outcome through the callback
 * helpers of AMPSChannelInitMediation. initSDK first checks that the SDK class is on the
 * classpath, then either reports success at once (already initialised) or runs initQMSDK.
 * initQMSDK applies the recommendation and shake switches, then passes a QMCustomControl whose
 * getters answer device-identifier and permission queries from the caller's AMPSPrivacyConfig
 * where one is given, falling back to the SDK defaults. The static isInit flag is shared by every
 * caller, so the privacy settings captured on the first successful call stay in effect for later
 * calls.
 */
package xyz.calretra.amps.adapter.qm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.IQLocation;
import com.qumeng.advlib.core.QMConfig;
import com.qumeng.advlib.core.QMCustomControl;

import java.util.List;

import xyz.calretra.amps.AMPSSDK;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.common.AMPSErrorCode.ChannelErrorEnum;
import xyz.calretra.amps.config.AMPSPrivacyConfig;
import xyz.calretra.amps.config.model.AMPSLocation;
import xyz.calretra.amps.init.AMPSInitAdapterConfig;
import xyz.calretra.amps.init.inter.AMPSChannelInitMediation;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.tool.AMPSLogUtil;
import xyz.calretra.amps.tool.migration.DeviceInfoProxy;
import xyz.calretra.amps.tool.migration.SystemProxy;

/**
 * @Description: QM 的初始化类
 */
public class QMInitMediation extends AMPSChannelInitMediation {
    /**
     * Lazily created shared instance handed to every adapter through getInstance.
     */
    private static QMInitMediation instance;
    /**
     * Set only after AiClkAdManager.init returns; once true, initSDK skips initialisation and
     * reports success without reading the new params.
     */
    private static boolean isInit;

    /**
     * The method is already synchronized on the class, so the inner block does not change the
     * result: the first call creates the instance and every later call returns that same object.
     */
    public static synchronized QMInitMediation getInstance() {
        if(instance == null) {
            synchronized (QMInitMediation.class) {
                instance = new QMInitMediation();
            }
        }
        return instance;
    }

    @Override
    public String getNetworkName() {
        return "QM";
    }

    @Override
    public String getNetworkVersion() {
        return AiClkAdManager.getSdkVersion();
    }

    @Override
    public void initSDK(AMPSInitAdapterConfig params, IAMPSChannelInitCallBack callBack) {
        // The SDK class is looked up by its fully qualified name, so a build without the SDK
        // reports the not-imported error instead of failing later inside AiClkAdManager.
        if (!SystemProxy.hasSdk("com.qumeng.advlib.api.AiClkAdManager")) {
            initSDKFail(callBack, new AMPSError(ChannelErrorEnum.CHANNEL_ERROR_SDK_NOT_IMPORT.getErrorCode(), ChannelErrorEnum.CHANNEL_ERROR_SDK_NOT_IMPORT.getErrorMsg()));
        } else {
            // Repeated calls, for example from each adapter's load, go straight to the success
            // callback.
            if(isInit) {
                initSDKSuccess(callBack);
            }else {
                initQMSDK(params, callBack);
            }
        }
    }

    /**
     * Runs the real initialisation; on any missing input it reports the init error and returns
     * without touching isInit, so a later call can try again.
     */
    private void initQMSDK(AMPSInitAdapterConfig params, IAMPSChannelInitCallBack callBack) {
        Context context = AMPSSDK.getContext();
        // A null context, null params or an empty app id all end here with the same init error
        // code.
        if(context == null || params == null || TextUtils.isEmpty(params.getAppId())) {
            initSDKFail(callBack, new AMPSError(ChannelErrorEnum.CHANNEL_ERROR_INIT_ERROR.getErrorCode(), ChannelErrorEnum.CHANNEL_ERROR_INIT_ERROR.getErrorMsg()));
            return;
        }

        AMPSPrivacyConfig ampsPrivacyConfig = params.getPrivacyConfig();
        // The recommendation switch is only ever turned off here; when isPersonalRecommend is true
        // the SDK keeps its own setting.
        if(!params.isPersonalRecommend()) {
            AiClkAdManager.getInstance().setPersonalRecommend(false);
        }

        // Without a privacy config the twist switch is left at the SDK default.
        if (ampsPrivacyConfig != null) {
            boolean canUseShakeAd = ampsPrivacyConfig.isCanUseShakeAd();
            AiClkAdManager.getInstance().setTwistSwitch(canUseShakeAd);
        }

        // The anonymous control captures ampsPrivacyConfig and context from this call, so its
        // answers reflect the settings in force at first initialisation.
        AiClkAdManager.getInstance().init(new QMConfig.Builder().customControl(new QMCustomControl() {
            @Override
            public String getOaid() {
                // OAID order: a non-empty developer OAID, then a non-empty value from
                // DeviceInfoProxy, then the SDK default; with no privacy config the default is
                // used directly.
                if(ampsPrivacyConfig != null) {
                    if(!TextUtils.isEmpty(ampsPrivacyConfig.getDevOaid())) {
                        return ampsPrivacyConfig.getDevOaid();
                    }else {
                        if(!TextUtils.isEmpty(DeviceInfoProxy.getOaid(context))) {
                            return DeviceInfoProxy.getOaid(context);
                        }
                    }
                }
                return super.getOaid();
            }

            @Override
            public List<PackageInfo> getAppList() {
                // With a privacy config present its app list is returned as is, even if that value
                // is null.
                if(ampsPrivacyConfig != null) {
                    return ampsPrivacyConfig.getAppList();
                }
                return super.getAppList();
            }

            @Override
            public String getMacAddress() {
                // Same rule as the app list: the configured MAC address is returned whenever a
                // privacy config exists.
                if(ampsPrivacyConfig != null) {
                    return ampsPrivacyConfig.getMacAddress();
                }
                return super.getMacAddress();
            }

            @Override
            public IQLocation getQLocation() {
                // Unlike the other getters, this one reads params.getPrivacyConfig() on every
                // call. When location use is allowed the SDK gathers the location itself.
                if(params.getPrivacyConfig() != null && params.getPrivacyConfig().isCanUseLocation()) {
                    return super.getQLocation();
                }
                // When location use is not allowed, a caller-supplied AMPSLocation is wrapped as
                // an IQLocation; with none supplied the SDK default is returned.
                if(params.getPrivacyConfig() != null) {
                    AMPSLocation ampsLocation = params.getPrivacyConfig().getLocation();
                    if (ampsLocation != null) {
                        return new IQLocation() {
                            @Override
                            public double getLatitude() {
                                return ampsLocation.getLatitude();
                            }

                            @Override
                            public double getLongitude() {
                                return ampsLocation.getLongitude();
                            }

                            @Override
                            public int getType() {
                                return ampsLocation.getType();
                            }
                        };
                    }

                    return super.getQLocation();
                }

                return super.getQLocation();
            }

            @Override
            public String getDevImei() {
                // If phone-state access is allowed the SDK reads the IMEI itself; otherwise a
                // non-empty configured IMEI is used, and failing that the SDK default.
                if(isCanUsePhoneState()) {
                    return super.getDevImei();
                }else {
                    if(ampsPrivacyConfig != null && !TextUtils.isEmpty(ampsPrivacyConfig.getDevImei())) {
                        return ampsPrivacyConfig.getDevImei();
                    }
                }
                return super.getDevImei();
            }

            @Override
            public boolean isCanUseOaid() {
                if(ampsPrivacyConfig != null) {
                    return ampsPrivacyConfig.isCanUseOaid();
                }
                return super.isCanUseOaid();
            }

            @Override
            public boolean isCanUseBootId() {
                // The SDK is always told it may not use the boot id, whatever the privacy config
                // says.
                return false;
            }


            @Override
            public boolean isCanUsePhoneState() {
                if(ampsPrivacyConfig != null) {
                    return ampsPrivacyConfig.isCanUsePhoneState();
                }
                return super.isCanUsePhoneState();
            }

            @Override
            public boolean isCanUseAndroidId() {
                if(ampsPrivacyConfig != null) {
                    return ampsPrivacyConfig.isCanUseAndroidId();
                }
                return super.isCanUseAndroidId();
            }

            @Override
            public String getAndroidId() {
                // If Android ID access is allowed the SDK reads it; otherwise the configured value
                // is returned as is, even if empty, whenever a privacy config exists.
                if(isCanUseAndroidId()) {
                    return super.getAndroidId();
                }else {
                    if(ampsPrivacyConfig != null) {
                        return ampsPrivacyConfig.getAndroidId();
                    }
                }
                return super.getAndroidId();
            }

            @Override
            public boolean isCanUseAppList() {
                if(ampsPrivacyConfig != null) {
                    return ampsPrivacyConfig.isCanUseAppList();
                }
                return super.isCanUseAppList();
            }
        }).build(context));
        // Set after init returns, so an exception thrown by init leaves the flag false.
        isInit = true;
        AMPSLogUtil.d("amps_log_tag", "QMSDK init success");
        initSDKSuccess(callBack);
    }
}
