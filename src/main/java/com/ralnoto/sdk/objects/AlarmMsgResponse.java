/*
 * Models a server response that carries alarm-message records and turns those records into
 * ObjectAlarmMessage objects. The response holds code, result and desc values plus a list of
 * DataBean records. Each record may carry a CustomJsonParse, and that may carry an
 * AiDetectJsonParse. convertDataBeanToObjectAlarmMessage walks the records in order and reads the
 * nested custom values, with fixed fallbacks when custom is absent. It Base64-decodes the custom
 * content and builds one ObjectAlarmMessage per record. AiDetectJsonParse and AIObjectTagPoint are
 * filled from JSON strings with Gson, which matches JSON keys to field names, so renaming a field
 * changes which key it reads.
 */
package com.ralnoto.sdk.objects;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlarmMsgResponse {
    public static final int RESULT_CONNECT_DB_ERROR = -100;
    public static final int RESULT_NO_MORE = 0;
    public static final int RESULT_PASSWORD_ERROR = -102;
    public static final int RESULT_SUCCESS = 100;
    public static final int RESULT_USERNAME_ERROR = -101;
    private int code;
    private int desc;
    private int result;
    private List<DataBean> value;
    /**
     * Builds the output list in the same order as the input, one ObjectAlarmMessage per DataBean,
     * and logs each record twice before converting it. A null or empty input returns null rather
     * than an empty list, so callers must null-check the result before iterating it.
     */
    public static List<ObjectAlarmMessage> convertDataBeanToObjectAlarmMessage(List<DataBean> res)

    {
        // Both null and a zero-size list end here; for example an empty list returns null, not an
        // empty ArrayList.
        if (res == null || res.size() <= 0)
        {
            return null;
        }
        List<ObjectAlarmMessage> objectAlarmMessages = new ArrayList<>();
        for (DataBean re : res) {
            LogUtils.i("AlarmMsgResponse", "convertDataBeanToObjectAlarmMessage: domain = " + re.getDomain() + " " + re.getBidx() + " " + re.getVrand() + " " + re.getType());
            LogUtils.i("AlarmMsgResponse", "dataBean:" + re);
            // JsonParse Custom
            int custom_msg_encoding = re.getCustom() == null ? 0 : re.getCustom().getMsg_encoding();
            String custom_msg_content = re.getCustom() == null ? null : re.getCustom().getMsg_content();
            int custom_ext_exti_val = re.getCustom() == null ? 0 : re.getCustom().getExt_exti_val();
            int custom_ext_exti_scale = re.getCustom() == null ? 0 : re.getCustom().getExt_exti_scale();
            int custom_ext_exti_uom = re.getCustom() == null ? 0 : re.getCustom().getExt_exti_uom();
            // The fallback for spaf is -1, while a CustomJsonParse that exists but never had spaf
            // set reports 0. With custom absent the message gets -1; with custom present but spaf
            // unset it gets 0.
            int custom_spaf = re.getCustom() == null ? -1 : re.getCustom().getSpaf();
            // Content is Base64-decoded whenever it is non-null, whatever msg_encoding says. A
            // string that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
            // That is caught here and the content is kept as received.
            if (custom_msg_content != null) {
                try {
                    custom_msg_content = new String(Base64.decode(custom_msg_content, Base64.NO_WRAP));
                } catch (IllegalArgumentException e) {
                    LogUtils.i("AlarmMsgResponse", "custom msg_content is not Base64, kept as received");
                }
            }
            // A default AiDetectJsonParse (enable 0, empty summary, empty tag array, empty
            // objects) is used only when custom is absent. When custom is present, whatever custom
            // holds for ai_detect is passed on as it stands, including null if it was never set.
            AiDetectJsonParse aiDetectJsonParse = new AiDetectJsonParse();
            if (re.getCustom() != null) {
                aiDetectJsonParse = re.getCustom().getAi_detect();
            }
            // Arguments are positional, so their order must match the ObjectAlarmMessage
            // constructor exactly; swapping two adjacent int arguments would still compile and
            // silently misplace values. has_audio becomes a boolean by comparison with 1: a value
            // of 1 gives true, while 0 or 2 give false. msg_content is passed after decoding, not
            // as received.
            ObjectAlarmMessage objectAlarmMessage = new ObjectAlarmMessage(
                    0, re.getId(), re.getAid(), re.getDid(), re.getType(), re.getVer(),
                    re.getMsg(), re.getAtime(), re.getItime(), null, null, re.getIp(), re.getAi(),
                    false, 0, re.getOss_id(), re.getCtype(), re.getCx(), re.getCy(), re.getCr(),
                    re.getVtype(), re.getVid(), re.getVts(), re.getBidx(), re.getChn(), re.getDomain(),
                    re.getVrand(), re.getUid(), re.getPlatform(), re.getEvent(), re.getObj(),
                    re.getArea(), re.getService(), re.getAformat(), re.getVideo_codec(), re.getWidth(),
                    re.getHeight(), re.getHas_audio() == 1, re.getAudio_codec(), re.getSample_rate(),
                    re.getSample_bits(), re.getAudio_channel(), re.getVideo_splicing(),
                    custom_msg_encoding, custom_msg_content, custom_ext_exti_val, custom_ext_exti_scale, custom_ext_exti_uom,
                    aiDetectJsonParse, re.getVspos(), re.getVsid(),
                    re.getDate_ts(), re.getDate_tz(), re.getDate_is_dst(), custom_spaf
            );
            objectAlarmMessages.add(objectAlarmMessage);
        }
        return objectAlarmMessages;
    }

    /**
     * Parses a JSON array into a list of AIObjectTagPoint. A null string yields null from Gson,
     * and malformed JSON throws Gson's unchecked JsonSyntaxException, which is not caught here.
     * For example, [{"person":[1,2],"package":[3]}] yields one point whose getPerson() is [1, 2],
     * getPackage() is [3] and other lists are null.
     */
    public static List<AlarmMsgResponse.AIObjectTagPoint> parseAIObjectTagPoints(String json) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type at runtime. Passing
        // List.class would lose it to erasure, and Gson would then build maps instead of
        // AIObjectTagPoint objects.
        return gson.fromJson(json, new TypeToken<List<AlarmMsgResponse.AIObjectTagPoint>>() {
        }.getType());
    }

    public int getCode() {
        return this.code;
    }

    public int getDesc() {
        return this.desc;
    }

    public int getResult() {
        return this.result;
    }

    public List<DataBean> getValue() {
        return this.value;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(int desc) {
        this.desc = desc;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setValue(List<DataBean> value) {
        this.value = value;
    }

    /**
     * Shows code, result, desc and value in that order, and value is printed through each
     * DataBean's own toString.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AlarmMsgResponse{");
        sb.append("code=");
        sb.append(this.code);
        sb.append(", result=");
        sb.append(this.result);
        sb.append(", desc=");
        sb.append(this.desc);
        sb.append(", value=");
        sb.append(this.value);
        sb.append('}');
        return sb.toString();
    }

    /**
     * One alarm record, with every field reached through its getter and setter pair. The bidx, chn
     * and vrand fields start at -1; every other field starts at Java's default of 0, false or null
     * until it is set.
     */
    public static class DataBean {
        private int aformat;
        private boolean ai;
        private long aid;
        private String area;
        private String atime;
        private int audio_channel;
        private int audio_codec;
        /**
         * A -1 start lets a record that never received a value be told apart from an explicit 0.
         * The same holds for chn and vrand.
         */
        private int bidx = -1;
        private int chn = -1;
        private int cr;
        private int ctype;
        /**
         * May be null; convertDataBeanToObjectAlarmMessage checks for that before reading any
         * nested value.
         */
        private CustomJsonParse custom;
        private int cx;
        private int cy;
        private int date_is_dst;
        private int date_ts;
        private int date_tz;
        private int did;
        private String domain;
        private int event;
        private int has_audio;
        private int height;
        private long id;
        private int img_id;
        private String ip;
        private long itime;
        private int level;
        private String msg;
        private int obj;
        private int oss_id;
        private int platform;
        private int sample_bits;
        private int sample_rate;
        private int service;
        private int type;
        private int uid;
        private int ver;
        private long vid;
        private int video_codec;
        private int video_splicing;
        private int vrand = -1;

        private int vsid;
        private int vspos;
        private long vts;
        private int vtype;
        private int width;

        public int getAformat() {
            return this.aformat;
        }

        /**
         * getAi and isAi both return the same ai field.
         */
        public boolean getAi() {
            return this.ai;
        }

        public long getAid() {
            return this.aid;
        }

        public String getArea() {
            return this.area;
        }

        public String getAtime() {
            return this.atime;
        }

        public int getAudio_channel() {
            return this.audio_channel;
        }

        public int getAudio_codec() {
            return this.audio_codec;
        }

        public int getBidx() {
            return this.bidx;
        }

        public int getChn() {
            return this.chn;
        }

        public int getCr() {
            return this.cr;
        }

        public int getCtype() {
            return this.ctype;
        }

        public CustomJsonParse getCustom() {
            return this.custom;
        }

        public int getCx() {
            return this.cx;
        }

        public int getCy() {
            return this.cy;
        }

        public int getDate_is_dst() {
            return this.date_is_dst;
        }

        public int getDate_ts() {
            return this.date_ts;
        }

        public int getDate_tz() {
            return this.date_tz;
        }

        public int getDid() {
            return this.did;
        }

        public String getDomain() {
            return this.domain;
        }

        public int getEvent() {
            return this.event;
        }

        public int getHas_audio() {
            return this.has_audio;
        }

        public int getHeight() {
            return this.height;
        }

        public long getId() {
            return this.id;
        }

        public int getImg_id() {
            return this.img_id;
        }

        public String getIp() {
            return this.ip;
        }

        public long getItime() {
            return this.itime;
        }

        public int getLevel() {
            return this.level;
        }

        public String getMsg() {
            return this.msg;
        }

        public int getObj() {
            return this.obj;
        }

        public int getOss_id() {
            return this.oss_id;
        }

        public int getPlatform() {
            return this.platform;
        }

        public int getSample_bits() {
            return this.sample_bits;
        }

        public int getSample_rate() {
            return this.sample_rate;
        }

        public int getService() {
            return this.service;
        }

        public int getType() {
            return this.type;
        }

        public int getUid() {
            return this.uid;
        }

        public int getVer() {
            return this.ver;
        }

        public long getVid() {
            return this.vid;
        }

        public int getVideo_codec() {
            return this.video_codec;
        }

        public int getVideo_splicing() {
            return this.video_splicing;
        }

        public int getVrand() {
            return this.vrand;
        }

        public int getVsid() {
            return this.vsid;
        }

        public int getVspos() {
            return this.vspos;
        }

        public long getVts() {
            return this.vts;
        }

        public int getVtype() {
            return this.vtype;
        }

        public int getWidth() {
            return this.width;
        }

        public boolean isAi() {
            return this.ai;
        }

        public void setAformat(int aformat) {
            this.aformat = aformat;
        }

        public void setAi(boolean ai) {
            this.ai = ai;
        }

        public void setAid(long aid) {
            this.aid = aid;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setAtime(String atime) {
            this.atime = atime;
        }

        public void setAudio_channel(int audio_channel) {
            this.audio_channel = audio_channel;
        }

        public void setAudio_codec(int audio_codec) {
            this.audio_codec = audio_codec;
        }

        public void setBidx(int bidx) {
            this.bidx = bidx;
        }

        public void setChn(int chn) {
            this.chn = chn;
        }

        public void setCr(int cr) {
            this.cr = cr;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public void setCustom(CustomJsonParse custom) {
            this.custom = custom;
        }

        public void setCx(int cx) {
            this.cx = cx;
        }

        public void setCy(int cy) {
            this.cy = cy;
        }

        public void setDate_is_dst(int date_is_dst) {
            this.date_is_dst = date_is_dst;
        }

        public void setDate_ts(int date_ts) {
            this.date_ts = date_ts;
        }

        public void setDate_tz(int date_tz) {
            this.date_tz = date_tz;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setEvent(int event) {
            this.event = event;
        }

        public void setHas_audio(int has_audio) {
            this.has_audio = has_audio;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setImg_id(int img_id) {
            this.img_id = img_id;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setItime(long itime) {
            this.itime = itime;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setObj(int obj) {
            this.obj = obj;
        }

        public void setOss_id(int oss_id) {
            this.oss_id = oss_id;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public void setSample_bits(int sample_bits) {
            this.sample_bits = sample_bits;
        }

        public void setSample_rate(int sample_rate) {
            this.sample_rate = sample_rate;
        }

        public void setService(int service) {
            this.service = service;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setVer(int ver) {
            this.ver = ver;
        }

        /**
         * This int overload widens to long, so setVid(5) and setVid(5L) store the same value.
         */
        public void setVid(int vid) {
            this.vid = (long) vid;
        }

        public void setVid(long vid) {
            this.vid = vid;
        }

        public void setVideo_codec(int video_codec) {
            this.video_codec = video_codec;
        }

        public void setVideo_splicing(int video_splicing) {
            this.video_splicing = video_splicing;
        }

        public void setVrand(int vrand) {
            this.vrand = vrand;
        }

        public void setVsid(int vsid) {
            this.vsid = vsid;
        }

        public void setVspos(int vspos) {
            this.vspos = vspos;
        }

        /**
         * Like setVid, this int overload widens into the long field.
         */
        public void setVts(int vts) {
            this.vts = (long) vts;
        }

        public void setVts(long vts) {
            this.vts = vts;
        }

        public void setVtype(int vtype) {
            this.vtype = vtype;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * The nested custom object is rendered by CustomJsonParse.toString, so its decoded-or-raw
         * content and ai_detect appear inline. The string fields atime, msg, ip, domain and area
         * are wrapped in single quotes, and a null prints as 'null'.
         */
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("DataBean{");
            sb.append("atime='");
            sb.append(this.atime);
            sb.append('\'');
            sb.append(", img_id=");
            sb.append(this.img_id);
            sb.append(", did=");
            sb.append(this.did);
            sb.append(", ctype=");
            sb.append(this.ctype);
            sb.append(", cy=");
            sb.append(this.cy);
            sb.append(", vtype=");
            sb.append(this.vtype);
            sb.append(", oss_id=");
            sb.append(this.oss_id);
            sb.append(", cx=");
            sb.append(this.cx);
            sb.append(", ver=");
            sb.append(this.ver);
            sb.append(", aid=");
            sb.append(this.aid);
            sb.append(", type=");
            sb.append(this.type);
            sb.append(", vts=");
            sb.append(this.vts);
            sb.append(", msg='");
            sb.append(this.msg);
            sb.append('\'');
            sb.append(", ip='");
            sb.append(this.ip);
            sb.append('\'');
            sb.append(", id=");
            sb.append(this.id);
            sb.append(", cr=");
            sb.append(this.cr);
            sb.append(", ai=");
            sb.append(this.ai);
            sb.append(", level=");
            sb.append(this.level);
            sb.append(", itime=");
            sb.append(this.itime);
            sb.append(", vid=");
            sb.append(this.vid);
            sb.append(", bidx=");
            sb.append(this.bidx);
            sb.append(", chn=");
            sb.append(this.chn);
            sb.append(", domain='");
            sb.append(this.domain);
            sb.append('\'');
            sb.append(", vrand=");
            sb.append(this.vrand);
            sb.append(", uid=");
            sb.append(this.uid);
            sb.append(", platform=");
            sb.append(this.platform);
            sb.append(", event=");
            sb.append(this.event);
            sb.append(", obj=");
            sb.append(this.obj);
            sb.append(", area='");
            sb.append(this.area);
            sb.append('\'');
            sb.append(", service=");
            sb.append(this.service);
            sb.append(", aformat=");
            sb.append(this.aformat);
            sb.append(", video_codec=");
            sb.append(this.video_codec);
            sb.append(", width=");
            sb.append(this.width);
            sb.append(", height=");
            sb.append(this.height);
            sb.append(", has_audio=");
            sb.append(this.has_audio);
            sb.append(", audio_codec=");
            sb.append(this.audio_codec);
            sb.append(", sample_rate=");
            sb.append(this.sample_rate);
            sb.append(", sample_bits=");
            sb.append(this.sample_bits);
            sb.append(", audio_channel=");
            sb.append(this.audio_channel);
            sb.append(", video_splicing=");
            sb.append(this.video_splicing);
            sb.append(", custom=");
            sb.append(this.custom);
            sb.append(", vspos=");
            sb.append(this.vspos);
            sb.append(", vsid=");
            sb.append(this.vsid);
            sb.append(", date_ts=");
            sb.append(this.date_ts);
            sb.append(", date_tz=");
            sb.append(this.date_tz);
            sb.append(", date_is_dst=");
            sb.append(this.date_is_dst);
            sb.append('}');
            return sb.toString();
        }
    }
    /**
     * Holds the optional custom block of a record. Its package-private fields can only be set from
     * outside the package through the constructors and setters. Each constructor sets only the
     * values it takes, and the rest stay at 0 or null.
     */
    public static class CustomJsonParse {
        int msg_encoding;
        String msg_content;

        int ext_exti_val;
        int ext_exti_scale;
        int ext_exti_uom;
        /**
         * Stays null unless the three-argument constructor or setAi_detect sets it. A null here
         * flows straight into the converted message.
         */
        AiDetectJsonParse ai_detect;
        /**
         * Defaults to 0 here, unlike the -1 that conversion uses when the whole custom block is
         * absent.
         */
        int spaf;

        /**
         * No-argument constructor; it leaves every field at 0 or null.
         */
        public CustomJsonParse() {
        }

        public CustomJsonParse(int msg_encoding, String msg_content) {
            this.msg_encoding = msg_encoding;
            this.msg_content = msg_content;
        }

        public CustomJsonParse(int msg_encoding, String msg_content, int ext_exti_val, int ext_exti_scale, int ext_exti_uom) {
            this.msg_encoding = msg_encoding;
            this.msg_content = msg_content;
            this.ext_exti_val = ext_exti_val;
            this.ext_exti_scale = ext_exti_scale;
            this.ext_exti_uom = ext_exti_uom;
        }

        public CustomJsonParse(int msg_encoding, String msg_content, int ext_exti_val, int ext_exti_scale, int ext_exti_uom, int spaf) {
            this.msg_encoding = msg_encoding;
            this.msg_content = msg_content;
            this.ext_exti_val = ext_exti_val;
            this.ext_exti_scale = ext_exti_scale;
            this.ext_exti_uom = ext_exti_uom;
            this.spaf = spaf;
        }

        /**
         * Sets the encoding, content and ai_detect only; the ext_exti values and spaf stay 0.
         */
        public CustomJsonParse(int msg_encoding, String msg_content, AiDetectJsonParse ai_detect) {
            this.msg_encoding = msg_encoding;
            this.msg_content = msg_content;
            this.ai_detect = ai_detect;
        }

        public AiDetectJsonParse getAi_detect() {
            return ai_detect;
        }

        public int getExt_exti_scale() {
            return ext_exti_scale;
        }

        public int getExt_exti_uom() {
            return ext_exti_uom;
        }

        public int getExt_exti_val() {
            return ext_exti_val;
        }

        public String getMsg_content() {
            return msg_content;
        }

        public int getMsg_encoding() {
            return msg_encoding;
        }

        public int getSpaf() {
            return spaf;
        }

        public void setAi_detect(AiDetectJsonParse ai_detect) {
            this.ai_detect = ai_detect;
        }

        public void setExt_exti_scale(int ext_exti_scale) {
            this.ext_exti_scale = ext_exti_scale;
        }

        public void setExt_exti_uom(int ext_exti_uom) {
            this.ext_exti_uom = ext_exti_uom;
        }

        public void setExt_exti_val(int ext_exti_val) {
            this.ext_exti_val = ext_exti_val;
        }

        public void setMsg_content(String msg_content) {
            this.msg_content = msg_content;
        }

        public void setMsg_encoding(int msg_encoding) {
            this.msg_encoding = msg_encoding;
        }

        public void setSpaf(int spaf) {
            this.spaf = spaf;
        }

        /**
         * ai_detect is printed through AiDetectJsonParse.toString, and a null ai_detect prints as
         * null.
         */
        @Override
        public String toString() {
            return "CustomJsonParse{" +
                    "msg_encoding=" + msg_encoding +
                    ", msg_content='" + msg_content + '\'' +
                    ", ext_exti_val=" + ext_exti_val +
                    ", ext_exti_scale=" + ext_exti_scale +
                    ", ext_exti_uom=" + ext_exti_uom +
                    ", ai_detect=" + ai_detect +
                    ", spaf=" + spaf +
                    '}';
        }
    }
    /**
     * AI detection details. The string and array fields start non-null (empty strings and an empty
     * tag array), so a default instance can be printed and serialized without null checks. It
     * implements Serializable, and all four field types (int, String and String[]) are themselves
     * serializable.
     */
    public static class AiDetectJsonParse implements Serializable {
        int enable = 0;
        String ai_summary = "";
        /**
         * An empty array rather than null makes Arrays.toString print [] for a default instance.
         */
        String[] ai_tag = {};
        String ai_objects = "";
        /**
         * Returns null for a null or empty string and for any input Gson cannot parse. Only a
         * successful parse yields an object, and any field the JSON omits keeps its default. For
         * example, {"enable":1} gives enable 1, with ai_summary and ai_objects empty and ai_tag
         * empty.
         */
        public static AiDetectJsonParse parseObject(String aiDetectJsonString)
        {
            AiDetectJsonParse aiDetectJsonParse = null;
            if (aiDetectJsonString != null && !aiDetectJsonString.isEmpty())
            {
                Gson gsonParser = new Gson();
                try {
                    aiDetectJsonParse = gsonParser.fromJson(aiDetectJsonString, AiDetectJsonParse.class);
                } catch (Exception e) {
                    // Every exception from parsing is caught and printed, and null is returned, so
                    // callers must check for null rather than catch.
                    e.printStackTrace();
                }
            }
            return aiDetectJsonParse;
        }

        public AiDetectJsonParse() {
        }

        /**
         * Takes its arguments as given, so passing null here replaces the non-null defaults.
         */
        public AiDetectJsonParse(int enable, String ai_summary, String[] ai_tag, String ai_objects) {
            this.enable = enable;
            this.ai_summary = ai_summary;
            this.ai_tag = ai_tag;
            this.ai_objects = ai_objects;
        }

        public String getAi_objects() {
            return ai_objects;
        }

        public String getAi_summary() {
            return ai_summary;
        }

        public String[] getAi_tag() {
            return ai_tag;
        }

        public int getEnable() {
            return enable;
        }

        public void setAi_objects(String ai_objects) {
            this.ai_objects = ai_objects;
        }

        public void setAi_summary(String ai_summary) {
            this.ai_summary = ai_summary;
        }

        public void setAi_tag(String[] ai_tag) {
            this.ai_tag = ai_tag;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        /**
         * Gson omits null fields by default. If ai_summary was set to null, the key is left out of
         * the JSON, and parseObject on that string restores it to "" through the field default.
         */
        public String toJsonString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }

        @Override
        public String toString() {
            return "AiDetectJsonParse{" +
                    "enable=" + enable +
                    ", ai_summary='" + ai_summary + '\'' +
                    ", ai_tag=" + Arrays.toString(ai_tag) +
                    ", ai_objects='" + ai_objects + '\'' +
                    '}';
        }
    }

    /**
     * One entry of the list that parseAIObjectTagPoints returns. Each key maps to a list of
     * integers, and any key missing from the JSON leaves its list null.
     */
    public static class AIObjectTagPoint {
        private List<Integer> person;
        private List<Integer> vehicle;
        private List<Integer> pet;
        /**
         * "package" is a reserved word in Java, so the field takes another name and this
         * annotation binds it to the JSON key.
         */
        @SerializedName("package")
        private List<Integer> keyPackage;
        private List<Integer> fire;
        private List<Integer> smoke;
        private List<Integer> license;

        // Getters
        public List<Integer> getPerson() {
            return person;
        }

        public List<Integer> getVehicle() {
            return vehicle;
        }

        public List<Integer> getPet() {
            return pet;
        }

        /**
         * Returns the list read from the JSON key "package".
         */
        public List<Integer> getPackage() {
            return keyPackage;
        }

        public List<Integer> getFire() {
            return fire;
        }

        public List<Integer> getSmoke() {
            return smoke;
        }

        public List<Integer> getLicense() {
            return license;
        }

        @Override
        public String toString() {
            return "AIObjectTagPoint{" +
                    "person=" + person +
                    ", vehicle=" + vehicle +
                    ", pet=" + pet +
                    ", package=" + keyPackage +
                    ", fire=" + fire +
                    ", smoke=" + smoke +
                    '}';
        }
    }
}
