/*
 * Computes a fingerprint of the running app's signing certificate and compares it with an expected
 * string. The fingerprint uses the first signature from PackageManager, parsed as X.509, with
 * SHA-1 over its encoding. The digest is written as colon-separated uppercase hex and passed
 * through GlobalDefines.md5. It is computed once in the constructor, while realCer can be supplied
 * later through setRealCer before check runs.
 */
package com.ralnoto.sdk.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * @Description: 校验 App 签名的类
 */
public class SignatureVerification {

    // 上下文
    public final Context context;

    // 用于校验的真实签名值
    public String realCer = null;

    // 当前应用签名指纹（SHA-1 的 MD5 值）
    public String certFingerprint = null;

    // 构造函数
    public SignatureVerification(Context context) {
        this.context = context;

        // 获取应用签名指纹
        certFingerprint = getCertificateSHA1Fingerprint();
    }

    // 构造函数
    public SignatureVerification(Context context, String realCer) {
        this.context = context;
        this.realCer = realCer;

        // 获取应用签名指纹
        certFingerprint = getCertificateSHA1Fingerprint();
    }

    // 将字节数组转换为以冒号分隔的大写 16 进制字符串
    public static String bytesToHexString(byte[] bytes) {
        // For the bytes 0x05 and 0x9C the result is "05:9C"; the capacity is only an initial size.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Negative bytes sign-extend, so 0x9C gives "ffffff9c" and the last two characters are
            // kept; one-digit values get a leading zero.
            String hex = Integer.toHexString(bytes[i]);
            int len = hex.length();
            if (len == 1) {
                hex = '0' + hex;
            }
            if (len > 2) {
                hex = hex.substring(len - 2, len);
            }
            sb.append(hex.toUpperCase());
            if (i < bytes.length - 1) {
                sb.append(':');
            }
        }
        return sb.toString();
    }

    // 校验当前应用的签名是否是创建其时传入的真实签名
    // 返回 true - 校验通过
    // 返回 false - 校验未通过
    public boolean check() {
        // Both values must be non-empty. They are trimmed, written back to the fields and compared
        // with equals, which is case-sensitive.
        if (!TextUtils.isEmpty(realCer)) {
            if (!TextUtils.isEmpty(certFingerprint)) {
                realCer = realCer.trim();
                certFingerprint = certFingerprint.trim();
                LogUtils.i("SignatureVerification", "realCer: " + realCer + "\ncer: " + certFingerprint);
                return certFingerprint.equals(realCer);
            } else {
                LogUtils.e("SignatureVerification", "当前获取的签名 SHA-1 值为空");
            }
        } else {
            LogUtils.e("SignatureVerification", "未给定真实的签名 SHA-1 值");
        }
        return false;
    }

    // 获取应用证书 SHA-1 指纹的 MD5 值
    public String getCertificateSHA1Fingerprint() {
        // 获取包管理器
        PackageManager pm = context.getPackageManager();

        // 获得当前包名
        String packageName = context.getPackageName();

        // 返回包括在包中的签名信息
        int flags = PackageManager.GET_SIGNATURES;

        PackageInfo packageInfo = null;

        try {
            // 获得包的所有内容信息类
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 签名信息
        Signature[] signatures = packageInfo.signatures;
        LogUtils.i("SignatureVerification", "signatures size = " + signatures.length);
        // Only the first signature is used; any others are ignored.
        byte[] cert = signatures[0].toByteArray();

        // 将签名转换为字节数组流
        ByteArrayInputStream input = new ByteArrayInputStream(cert);

        // 证书工厂类，生成证书
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 生成证书
        X509Certificate c = null;
        try {
            // Parses the raw signature bytes as an X.509 certificate.
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 得到证书的 SHA-1 值
        String hexString = null;
        try {

            // 创建一个提供 SHA-1 指纹算法的 MessageDigest 对象
            MessageDigest md = MessageDigest.getInstance("SHA1");

            // 计算证书编码的 SHA-1 摘要
            byte[] publicKey = md.digest(c.getEncoded());

            // 转换为 16 进制的摘要
            hexString = bytesToHexString(publicKey);

        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }

        // The trimmed hex string is hashed through GlobalDefines.md5, and that value is what check
        // compares against realCer.
        hexString = GlobalDefines.md5(hexString.trim());
        return hexString;
    }

    /**
     * 获取用于校验的真实签名值
     *
     * @return 真实签名值
     */
    public String getRealCer() {
        return realCer;
    }

    /**
     * 设置用于校验的真实签名值
     *
     * @param realCer 新的真实签名值
     */
    public void setRealCer(String realCer) {
        this.realCer = realCer;
    }
}
