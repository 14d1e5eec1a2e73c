package com.ralnoto.sdk.setting;

import org.json.JSONObject;

public class DeviceFileSetting {
    // Parameters of a file download request.
    public static class DownloadFileParams
    {
        public int fid = 0;
        public long dfid = 0;
        public String vFp = null;
        public long fOff = 0;
        public JSONObject exTi = null;
        public String filePath = null;
        public DownloadFileCallback callback = null;

        @Override
        public String toString() {
            // Null fields print as null, with the two string fields shown as 'null' in quotes.
            return "DownloadFileParams{" +
                    "fid=" + fid +
                    ", dfid=" + dfid +
                    ", vFp='" + vFp + '\'' +
                    ", fOff=" + fOff +
                    ", exTi=" + exTi +
                    ", filePath='" + filePath + '\'' +
                    ", callback=" + callback +
                    '}';
        }
    }

    // Receives the downloaded data.
    public interface DownloadFileCallback
    {
        /**
         * nTotalLen is an int but nCurrSize is a long, so a total length above Integer.MAX_VALUE
         * cannot be passed here.
         */
        String onRecvData(int nTotalLen, long nCurrSize, byte[] pData, int nOff, int nLen);
    }
}
