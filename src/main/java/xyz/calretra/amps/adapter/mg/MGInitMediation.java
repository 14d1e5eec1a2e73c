/*
 * Initializes the Mango ad SDK for every adapter that asks, queuing the callers that arrive while
 * a start is already running. initSDK first checks that the SDK classes are present. Then, under
 * the instance lock, it either answers at once, queues the callback or starts initMGSDK. initMGSDK
 * resolves the Application, pushes privacy and token settings into MGTVAdFactory and starts its
 * init. The init listener, holding the same lock, sets the flags and fans the result out through
 * notifyInitSuccess or notifyInitFail, which drain the queue. A failure leaves isInit false, so
 * the next initSDK call tries again.
 */
package xyz.calretra.amps.adapter.mg;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.teltenix.ssp.MGTVAdFactory;
import com.teltenix.ssp.MgmiSdkInitListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import xyz.calretra.amps.AMPSSDK;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.common.AMPSErrorCode.ChannelErrorEnum;
import xyz.calretra.amps.config.AMPSPrivacyConfig;
import xyz.calretra.amps.init.AMPSInitAdapterConfig;
import xyz.calretra.amps.init.inter.AMPSChannelInitMediation;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.tool.AMPSLogUtil;
import xyz.calretra.amps.tool.migration.DeviceInfoProxy;
import xyz.calretra.amps.tool.migration.SystemProxy;

public class MGInitMediation extends AMPSChannelInitMediation {
    /**
     * Callbacks waiting on the running init; the list is emptied after each success or failure
     * fan-out, so each queued caller is answered once per attempt.
     */
    private final List<IAMPSChannelInitCallBack> mCallBackList = new ArrayList<>();
    /**
     * Becomes true only when the SDK reports result code 0 and is not reset anywhere here.
     */
    private boolean isInit = false;
    /**
     * True from the start of initMGSDK until a result, an early failure or a throw; while set, new
     * callers only queue.
     */
    private boolean isInitIng = false;

    /**
     * Lazily creates the shared instance; the method is synchronized as well, so the inner check
     * always runs under a lock.
     */
    public static synchronized MGInitMediation getInstance() {
        if (instance == null) {
            synchronized (MGInitMediation.class) {
                if (instance == null) {
                    instance = new MGInitMediation();
                }
            }
        }
        return instance;
    }

    private static MGInitMediation instance;

    @Override
    public void initSDK(AMPSInitAdapterConfig initAdapterConfig, IAMPSChannelInitCallBack callBack) {
        // Checked before taking the lock, so a missing SDK fails this caller alone without
        // touching the queue or the flags.
        if(!SystemProxy.hasSdk("com.teltenix.ssp.MGTVAdFactory")){
            initSDKFail(callBack, new AMPSError(ChannelErrorEnum.CHANNEL_ERROR_SDK_NOT_IMPORT.getErrorCode(), ChannelErrorEnum.CHANNEL_ERROR_SDK_NOT_IMPORT.getErrorMsg()));
            return;
        }

        synchronized (this){
            if (isInit){
                initSDKSuccess(callBack);
                return;
            }

            // A null callback is not queued, but the caller can still start the init.
            if (callBack != null){
                mCallBackList.add(callBack);
            }

            // A start is already running; the callback just queued is answered when that start
            // reports.
            if (isInitIng){
                return;
            }

            isInitIng = true;
            // Runs while the lock is held, so failures found synchronously inside initMGSDK reach
            // the queue before another caller can register.
            initMGSDK(initAdapterConfig);
        }
    }

    private void initMGSDK(AMPSInitAdapterConfig initAdapterConfig){
        final Context context = AMPSSDK.getContext();

        // Each early exit clears isInitIng first; otherwise later callers would queue behind a
        // start that never reports.
        if (context == null){
            isInitIng = false;
            notifyInitFail(new AMPSError(ChannelErrorEnum.CHANNEL_ERROR_INIT_ERROR.getErrorCode(),ChannelErrorEnum.CHANNEL_ERROR_INIT_ERROR.getErrorMsg()));
            return;
        }

        // The app ID is passed to the SDK init below; a null config or empty app ID fails all
        // queued callers with the generic init error.
        if (initAdapterConfig == null || TextUtils.isEmpty(initAdapterConfig.getAppId())){
            isInitIng = false;
            notifyInitFail(new AMPSError(ChannelErrorEnum.CHANNEL_ERROR_INIT_ERROR.getErrorCode(),ChannelErrorEnum.CHANNEL_ERROR_INIT_ERROR.getErrorMsg()));
            return;
        }

        try {
            Application application = null;
            // The SDK init needs an Application: the context is used directly if it is one,
            // otherwise its application context is tried.
            if (context instanceof Application){
                application = (Application) context;
            } else if (context.getApplicationContext() instanceof Application){
                application = (Application) context.getApplicationContext();
            }

            if (application == null){
                isInitIng = false;
                notifyInitFail(new AMPSError(ChannelErrorEnum.CHANNEL_ERROR_INIT_ERROR.getErrorCode(),ChannelErrorEnum.CHANNEL_ERROR_INIT_ERROR.getErrorMsg()));
                return;
            }

            AMPSPrivacyConfig privacyConfig = initAdapterConfig.getPrivacyConfig();
            if (privacyConfig != null){
                String oaid = privacyConfig.getDevOaid();

                // The device OAID is looked up only when none was supplied, its use is allowed and
                // personal recommendation is on; an empty supplied OAID with personal
                // recommendation off sets no OAID at all.
                if (TextUtils.isEmpty(oaid) && privacyConfig.isCanUseOaid() && initAdapterConfig.isPersonalRecommend()){
                    DeviceInfoProxy.initOaid(context);
                    oaid = DeviceInfoProxy.getOaid(context);
                }

                if (!TextUtils.isEmpty(oaid)){
                    MGTVAdFactory.getInstance().setOaid(oaid);
                }

                // Both switches are set only when a privacy config exists; with no config, neither
                // call is made.
                MGTVAdFactory.getInstance().setSensorSwitch(privacyConfig.isCanUseShakeAd());
                MGTVAdFactory.getInstance().setAllowedRC(initAdapterConfig.isPersonalRecommend());
            }

            String seatAppSecret = initAdapterConfig.getSeatAppSecret();
            if (!TextUtils.isEmpty(seatAppSecret)){
                MGTVAdFactory.getInstance().setChToken(seatAppSecret);
            }

            MGTVAdFactory.getInstance().setIsopenInerBrowser(true);

            MGTVAdFactory.getInstance().init(application, "", initAdapterConfig.getAppId(), new MgmiSdkInitListener() {
                @Override
                public void onInitResult(int resultCode, String errMsg) {
                    // Locks the same monitor as initSDK, so no caller can register between the
                    // flag change and the queue being drained.
                    synchronized (MGInitMediation.this){
                        // Only result code 0 counts as success; any other code reports the generic
                        // init error, and errMsg appears only in the log.
                        if (resultCode == 0){
                            isInitIng = false;
                            isInit = true;

                            AMPSLogUtil.d("amps_log_tag", "MangoSDK init success " + MGTVAdFactory.getSdkVersion());
                            notifyInitSuccess();
                        } else {
                            isInitIng = false;
                            AMPSLogUtil.d("amps_log_tag", "MangoSDK init fail :" + errMsg);
                            notifyInitFail(new AMPSError(ChannelErrorEnum.CHANNEL_ERROR_INIT_ERROR.getErrorCode(),ChannelErrorEnum.CHANNEL_ERROR_INIT_ERROR.getErrorMsg()));
                        }
                    }
                }
            });

        }catch (Throwable throwable){
            // Any throw from the setup or init calls becomes a failure for all queued callers,
            // with the in-progress flag cleared so a later call can retry.
            throwable.printStackTrace();
            isInitIng = false;
            notifyInitFail(new AMPSError(ChannelErrorEnum.CHANNEL_ERROR_INIT_ERROR.getErrorCode(),ChannelErrorEnum.CHANNEL_ERROR_INIT_ERROR.getErrorMsg()));
        }
    }

    /**
     * Reports the error to each queued callback through the inherited initSDKFail and then empties
     * the queue; the callbacks run while the lock is held, and the lock is re-entrant when called
     * from initMGSDK under initSDK's lock.
     */
    private void notifyInitFail(AMPSError error){
        synchronized (this){
            if (!mCallBackList.isEmpty()){
                Iterator<IAMPSChannelInitCallBack> iterator = mCallBackList.iterator();
                while (iterator.hasNext()){
                    IAMPSChannelInitCallBack callBack = iterator.next();

                    initSDKFail(callBack, error);
                }
            }

            mCallBackList.clear();
        }
    }

    /**
     * Same fan-out as notifyInitFail, but through initSDKSuccess; reached only from the SDK
     * listener after result code 0.
     */
    private void notifyInitSuccess(){
        synchronized (this){
            if (!mCallBackList.isEmpty()){
                Iterator<IAMPSChannelInitCallBack> iterator = mCallBackList.iterator();
                while (iterator.hasNext()){
                    IAMPSChannelInitCallBack callBack = iterator.next();

                    initSDKSuccess(callBack);
                }
            }

            mCallBackList.clear();
        }
    }

    @Override
    public String getNetworkName() {
        return "Mango";
    }

    @Override
    public String getNetworkVersion() {
        // Fallback returned when the SDK reports an empty version or the call throws, for example
        // when the SDK classes are absent.
        String sdkVersion = "3.6.5";
        try {
            String tempSdkVersion = MGTVAdFactory.getSdkVersion();
            if (!TextUtils.isEmpty(tempSdkVersion)){
                sdkVersion = tempSdkVersion;
            }
        } catch (Throwable throwable){
            throwable.printStackTrace();
        }

        return sdkVersion;
    }
}
