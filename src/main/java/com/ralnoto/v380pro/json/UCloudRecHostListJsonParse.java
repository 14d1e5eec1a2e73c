/*
 * Holds a response that declares its own result and error_code fields, since it does not extend
 * BaseJsonParse, plus one DataBean of host settings. DataBean keeps four strings (list, video,
 * download, miniature) alongside an int bucket index and two int ports. Each field stays at its
 * default, null or 0, until its setter runs. DataBean's toString quotes the string fields.
 */
package com.ralnoto.v380pro.json;

public class UCloudRecHostListJsonParse
{
    /**
     * result : 1
     * error_code : 0
     */

    private int result;
    private int error_code;
    /**
     * Null until setData is called, so check it before reading any host field.
     */
    private DataBean data;

    public int getResult()
    {
        return result;
    }

    public void setResult(int result)
    {
        this.result = result;
    }

    public int getError_code()
    {
        return error_code;
    }

    public void setError_code(int error_code)
    {
        this.error_code = error_code;
    }

    public DataBean getData()
    {
        return data;
    }

    public void setData(DataBean data)
    {
        this.data = data;
    }

    public static class DataBean
    {
        /**
         * bucket_index : 3338
         * video_port : 91
         * miniature_port : 91
         */

        private String list;
        private int bucket_index;
        private String video;
        /**
         * Ports default to 0 when never set. The sample gives 91 for both video_port and
         * miniature_port, so the two may hold the same value.
         */
        private int video_port;
        private String download;
        private String miniature;
        private int miniature_port;

        public String getList()
        {
            return list;
        }

        public void setList(String list)
        {
            this.list = list;
        }

        public int getBucket_index()
        {
            return bucket_index;
        }

        public void setBucket_index(int bucket_index)
        {
            this.bucket_index = bucket_index;
        }

        public String getVideo()
        {
            return video;
        }

        public void setVideo(String video)
        {
            this.video = video;
        }

        public int getVideo_port()
        {
            return video_port;
        }

        public void setVideo_port(int video_port)
        {
            this.video_port = video_port;
        }

        public String getDownload()
        {
            return download;
        }

        public void setDownload(String download)
        {
            this.download = download;
        }

        public String getMiniature()
        {
            return miniature;
        }

        public void setMiniature(String miniature)
        {
            this.miniature = miniature;
        }

        public int getMiniature_port()
        {
            return miniature_port;
        }

        public void setMiniature_port(int miniature_port)
        {
            this.miniature_port = miniature_port;
        }

        @Override
        public String toString()
        {
            // String fields are wrapped in single quotes, so a null one prints as 'null' and an
            // empty one as ''.
            return "DataBean{" +
                    "list='" + list + '\'' +
                    ", bucket_index=" + bucket_index +
                    ", video='" + video + '\'' +
                    ", video_port=" + video_port +
                    ", download='" + download + '\'' +
                    ", miniature='" + miniature + '\'' +
                    ", miniature_port=" + miniature_port +
                    '}';
        }
    }
}
