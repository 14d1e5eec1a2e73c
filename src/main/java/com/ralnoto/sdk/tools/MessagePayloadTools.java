/*
 * Builds and opens an encrypted payload passed between two devices. newMessageLoad derives a
 * 6-digit time-based code keyed by a SHA-1 of the uuid, a fixed string and both device ids, turns
 * the uuid, mapped ids and that code into an MD5 AES key, encrypts the text in CBC mode and
 * prefixes an 8-byte header. DecryptDeviceCipherText reads that header, rebuilds the key from the
 * topic path and the carried code, and decrypts.
 */
package com.ralnoto.sdk.tools;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MessagePayloadTools {
    /**
     * Values of the payload's first byte; only AES128_CBC_PCKS7 is written by newMessageLoad or
     * decrypted by DecryptDeviceCipherText.
     */
    public static final int NOT_ENCRYPT = 0;
    public static final int AES128_ECB_PCKS7 = 1;
    public static final int AES128_CBC_PCKS7 = 2;

    // AES解密消息体
    public static String AES128_CBC_PKCS7_Decrypt(byte[] key, byte[] iv, byte[] encryptedData) {
        // Any failure, such as a bad key or IV length or bad padding, is logged at debug level and
        // yields null instead of an exception.
        try {
            // 密钥
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            // 解密
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec);
            byte[] decryptedData = cipher.doFinal(encryptedData);
            return new String(decryptedData, "UTF-8");

        } catch (Exception e) {
            LogUtils.d("MessagePayloadTools", e);
        }
        return null;
    }

    // AES加密消息体
    public static byte[] AES128_CBC_PKCS7_Encrypt(String input,  byte[] key, byte[] iv) throws Exception {
        LogUtils.d("MessagePayloadTools", key.length+" "+iv.length);
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(iv);

        //加密
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivSpec);
        return cipher.doFinal(input.getBytes("UTF-8"));
    }

    public static void checkTotp(byte[] key, int iTotp){
        // Computes codes for the current 30-second window and the two before it, using seconds
        // since the epoch, and logs them beside the received value.
        long timeNow = System.currentTimeMillis() / 1000L;
        String totp_60 = generateTOTP(key, timeNow - 60, 30, 6, "HmacSHA1");
        String totp_30 = generateTOTP(key, timeNow - 30, 30, 6, "HmacSHA1");
        String totp_now = generateTOTP(key, timeNow, 30, 6, "HmacSHA1");
        LogUtils.d("MessagePayloadTools", "checkTotp ,totp60="+totp_60+",totp_30="+totp_30+",totp_now="+totp_now+",totp"+iTotp);
        if(totp_60.equals(iTotp+"")||totp_30.equals(iTotp+"")||totp_now.equals(iTotp+"")){

        }
    }

    public static String bytesToHex(byte[] bytes){
        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes) {
            // 将每个byte转换为两位十六进制字符
            String hex = Integer.toHexString(0xFF & b);
            if (hex.length() == 1) {
                // 如果转换后的十六进制字符只有一位，前面添加一个'0'
                hexString.append('0');
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }

    public static byte[] concatenateBytes(byte[]... arrays) {
        int totalLength = 0;
        // Sums lengths first so one exact-size array is allocated, then copies in argument order;
        // parts of 1, 1, 4 and 2 bytes plus 32 bytes give 40.
        for (byte[] array : arrays) {
            totalLength += array.length;
        }

        byte[] result = new byte[totalLength];
        int currentIndex = 0;

        for (byte[] array : arrays) {
            System.arraycopy(array, 0, result, currentIndex, array.length);
            currentIndex += array.length;
        }

        return result;
    }

    // TOTP算法实现，参数：key-密钥，timeStamp-时间戳，moveStep-时间步长，digit-生成验证码位数(6)，hmacAlgo-Hmac算法(HmacSHA1)
    public static String generateTOTP(byte[] key, long timeStamp, int moveStep, int digit, String hmacAlgo) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        // ByteBuffer writes big-endian, so timeStamp 95 with step 30 gives counter 3, sent as 00
        // 00 00 00 00 00 00 03.
        byte[] time = buffer.putLong(timeStamp / moveStep).array();
        LogUtils.d("MessagePayloadTools", "generateTOTP" + " time="+ (timeStamp / moveStep));
        try {
            Mac sha256_HMAC = Mac.getInstance(hmacAlgo);
            SecretKeySpec secret_key = new SecretKeySpec(key, hmacAlgo);
            sha256_HMAC.init(secret_key);

            byte[] hash = sha256_HMAC.doFinal(time);
            LogUtils.d("MessagePayloadTools", "generateTOTP" +
                    " keyBytes="+key.length
                    + ",timeBytes=" + time.length + " " + bytesToHex(time)
                    + ",hmacResult=" + hash.length);

            // The low four bits of the last byte pick an offset from 0 to 15; four bytes from
            // there form an int with its top bit cleared, so it is never negative. The hash needs
            // at least 19 bytes, which a 20-byte SHA-1 result meets.
            int offset = hash[hash.length - 1] & 0xf;
            int binary = ((hash[offset] & 0x7f) << 24) |
                    ((hash[offset + 1] & 0xff) << 16) |
                    ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);

            // Keeps the last digit decimal digits and zero-pads, so 1234 with digit 6 becomes
            // "001234".
            int otp = binary % (int) Math.pow(10, digit);
            String result = String.format("%0" + digit + "d", otp);

            return result;
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to generate TOTP", e);
        }
    }

    public static String getMessageTopic(String strDevice){
        String strSession;
        // "CID123" gives "D123", "UID45" gives "U45", anything else gives "MUL"; a null id throws.
        if(strDevice.startsWith("CID")){
            strSession = "D" + strDevice.substring(3);
        }else if(strDevice.startsWith("UID")){
            strSession = "U" +  strDevice.substring(3);
        }else{
            strSession = "MUL";
        }
        return strSession;
    }

    public static byte[] int16ToByteArray(int value) {
        byte[] bytes = new byte[2];
        for (int i = 0; i < 2; i++) {
            // Low byte first: 0x1234 gives {0x34, 0x12}; bits above the second byte are dropped.
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    public static byte[] int32ToByteArray(int value) {
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    public static byte[] newMessageLoad(String localDevice, String targetDevice, String uuid, byte Type, byte Structure, int MessageOrder, int TimeDiff, String messageText) throws UnsupportedEncodingException {
        byte[] bcatStructure = new byte[]{Structure};
        byte[] bcatMessageId = int16ToByteArray(MessageOrder);

        // Both ids lose their first three characters here unmapped, so each needs at least three
        // or substring throws.
        String strSession = localDevice.substring(3) + "&" + targetDevice.substring(3);
        byte[] topicKey = GlobalDefines.sha1((uuid+"2025&N+E+W" + strSession).getBytes());
        LogUtils.d("MessagePayloadTools", "newMessageLoad session=" + strSession);
        String totp = generateTOTP(topicKey, System.currentTimeMillis()/1000L, 30, 6, "HmacSHA1");
        // Sent as a number, so leading zeros are lost: "001234" travels as 1234 in bytes 2 to 5,
        // low byte first.
        byte[] totpByte = int32ToByteArray(Integer.parseInt(totp));
        // 加密方式 AES128_CBC_PKCS7
        byte[] bType_8 = new byte[]{(byte)AES128_CBC_PCKS7};
        //设备I，设备J
        String strLocal = getMessageTopic(localDevice);
        String strRemote = getMessageTopic(targetDevice);
        int key = Integer.parseInt(totp);
        // E.g. uuid + "D123" + "U45" + "1234"; the same digest then serves as both AES key and IV.
        String strCatStructure = uuid + strLocal + strRemote + key;
        byte [] md5 = GlobalDefines.md5ToByteArray(strCatStructure);
        byte[] aes = new byte[0];
        try {
            aes = AES128_CBC_PKCS7_Encrypt(messageText, md5, md5);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("MessagePayloadTools", e.toString());
            return null;
        }
        String strTotp = "topic key length="+topicKey.length+",对称密钥 length="+md5.length+",totp="+key+", AES128_CBC_PKCS7 byte="+bytesToHex(aes)+",length="+bytesToHex(aes).length()+",totpByte="+bytesToHex(totpByte);
        LogUtils.d("MessagePayloadTools", strTotp);
        // Layout: byte 0 type, byte 1 structure, bytes 2 to 5 code, bytes 6 and 7 message order,
        // then the ciphertext.
        byte[] bLoad = concatenateBytes(bType_8, bcatStructure, totpByte, bcatMessageId, aes);
        LogUtils.d("MessagePayloadTools", "前八位="+bytesToHex(concatenateBytes(bType_8, bcatStructure, totpByte, bcatMessageId)));
        LogUtils.d("MessagePayloadTools", "最终结果="+bytesToHex(concatenateBytes(bType_8, bcatStructure, totpByte, bcatMessageId, aes)));
        return bLoad;
    }

    public static String DecryptDeviceCipherText(byte[] cipherTextByte, String strTopic, String uuid){
        String localDevice = "";
        String remoteDevice = "";
        String[] txtArr = strTopic.split("/");
        // The first CID or UID segment longer than three characters becomes the local id and each
        // later one overwrites the remote id, so the last wins; both are kept mapped, "CID123" as
        // "D123".
        for(String str : txtArr){
            if(str.startsWith("CID") || str.startsWith("UID")){
                if(str.length() > 3){
                    if(localDevice.isEmpty()){
                        localDevice = getMessageTopic(str);
                    }else{
                        remoteDevice = getMessageTopic(str);
                    }
                }
            }
        }

        try {
            byte[] result = cipherTextByte;
            LogUtils.d("MessagePayloadTools", "DecryptDeviceCipherText payload=" + bytesToHex(cipherTextByte) +",length=" + cipherTextByte.length);

            byte Type = result[0];
            byte Structure = result[1];
            int totp = 0;
            // Reads bytes 5 down to 2, so byte 2 ends lowest, the order int32ToByteArray writes.
            for (int i = 5; i > 1; i--) {
                totp = (totp << 8) | (result[i] & 0xFF);
            }
            String strSession = localDevice + "&" + remoteDevice;
            byte[] topicKey = GlobalDefines.sha1((uuid+"2025&N+E+W" + strSession).getBytes());
            checkTotp(topicKey, totp);
            LogUtils.d("MessagePayloadTools", "totp="+totp);

            int EncryptionIVLength = 0;
            for (int i = 6; i < 8; i++)
                EncryptionIVLength = (EncryptionIVLength << 8) | (result[i] & 0xFF);
            for(int i = 8;i<(8+EncryptionIVLength);i++){
            }
            LogUtils.d("MessagePayloadTools", "DecryptDeviceCipherText propsLen=" + EncryptionIVLength);
            // Bytes 6 and 7, high first, give N; ciphertext runs from index 8 up to N bytes before
            // the end, so 40 bytes with N 0 yield 32. Too short a payload throws and is caught
            // below.
            byte[] EncryptedData = new byte[result.length - 8 - EncryptionIVLength];
            System.arraycopy(result, 8, EncryptedData, 0, result.length - 8 - EncryptionIVLength);
            // Built in the same form as newMessageLoad's AES key: uuid, mapped local and remote
            // ids, then the code as an integer.
            byte[] aesKey = GlobalDefines.md5ToByteArray(uuid + localDevice + remoteDevice + totp);
            if (Type == AES128_CBC_PCKS7) {
                String strPlain = AES128_CBC_PKCS7_Decrypt(aesKey, aesKey, EncryptedData);
                LogUtils.d("MessagePayloadTools", "AES128_CBC_PKCS7_Decrypt" + strPlain);
                return strPlain;
            }else{
                LogUtils.d("MessagePayloadTools", "DecryptDeviceCipherText" + bytesToHex(EncryptedData)+"  "+EncryptedData.length);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
