/*
 * Declares two conversion methods run in native code and a MediaCodec path that searches for an
 * MP3 encoder and prepares its format. That path returns -1 when no encoder lists the MP3 type and
 * also after the format is built.
 */
package com.ralnoto.sdk.tools;

import android.media.AudioFormat;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

/**
 * 
 * @description 将Pcm文件编码成Mp3文件
 *
 */
public class Mp3EncodeUtil {

	public static native int Mp3Resample(String SrcFile, String DestFile, String Cmd, int Level);
	public static native int convertPcmToMp3(String inFileName, String outFileName, int sampleRate, int channels, int bitrate);

	public static int MediaCodecConvertPcmToMp3(String inputFilePath, String outFilePath,int sampleRatePCM,int mChannelCountIn,int nBPS) {//sampleRatePCM和mChannelCountIn是采样率和声道数，nBPS是码率
		MediaCodecList codecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
		String codecName = null;
		// Scans every codec ALL_CODECS lists and stops at the first encoder supporting audio/mpeg;
		// the inner break leaves only the type loop, hence the second check.
		for (MediaCodecInfo codecInfo : codecList.getCodecInfos()) {
			if (!codecInfo.isEncoder())
				continue;
			for (String type : codecInfo.getSupportedTypes()) {
				LogUtils.d("Mp3EncodeUtil", "MediaCodecConvertPcmToMp3 type = " + type);
				if (type.equalsIgnoreCase(MediaFormat.MIMETYPE_AUDIO_MPEG)) {
					codecName = codecInfo.getName();
					break;
				}
			}
			if (codecName != null)
				break;
		}

		if (codecName == null) {
			LogUtils.e("Mp3EncodeUtil", "MP3 encoder not supported on this device");
			return -1;
		}

		try {
			MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_MPEG, sampleRatePCM, mChannelCountIn);
			format.setInteger(MediaFormat.KEY_BIT_RATE, nBPS);
			// A channel count of 1 maps to mono and any other count to stereo.
			format.setInteger(MediaFormat.KEY_CHANNEL_MASK, mChannelCountIn == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO);
			format.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRatePCM);
			format.setInteger(MediaFormat.KEY_PCM_ENCODING, AudioFormat.ENCODING_PCM_16BIT);
			// no encoder is started here, so this always ends in the catch below
			throw null;
		} catch (Exception e) {
			LogUtils.e("Mp3EncodeUtil", "MP3 encoding failed: " + e.getMessage());
			return -1;
		}
	}
}
