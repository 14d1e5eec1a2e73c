// Stand-in for xyz.calretra.amps.ad.unified.inter.AMPSAppDetail (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.ad.unified.inter;

/** the app that a download ad offers */
public interface AMPSAppDetail {
    String getAppName();

    String getAppSize();

    String getAppVersion();

    String getAppPermissionInfo();

    String getAppPrivacyPolicy();

    String getAppDescription();

    String getAppDeveloper();
}
