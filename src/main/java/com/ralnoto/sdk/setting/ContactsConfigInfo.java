/*
 * Holds a contacts configuration: limit, count and flag fields, a list of contact entries, and two
 * image-related parts built from loosely typed maps. ContactInfo keeps each name Base64-encoded in
 * n64, and getName and setName convert it to and from plain text. ContactImageLimitInfo and
 * ContactImageInfo read their fields out of a Map through MapUtils and fall back to fixed values
 * when given anything else. Setting the list also updates cnt, so cnt matches the size of the last
 * list assigned.
 */
package com.ralnoto.sdk.setting;

import android.util.Base64;

import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.MapUtils;

import java.util.List;
import java.util.Map;

public class ContactsConfigInfo {
    /**
     * Log tag shared by the outer class and by the constructors of both nested image classes.
     */
    private static final String TAG = "ContactsConfigInfo";
    private int max;
    private int cnt;
    private int pmaps;
    private List<ContactInfo> list;
    private ContactImageLimitInfo contactNameImageLimitInfo;
    // contacts 图片信息列表
    private List<ContactImageInfo> contactNameImageInfoList;

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public int getPmaps() {
        return pmaps;
    }

    public void setPmaps(int pmaps) {
        this.pmaps = pmaps;
    }

    public List<ContactInfo> getList() {
        return list;
    }

    public void setList(List<ContactInfo> list) {
        this.list = list;
        // Keeps cnt equal to the new list's size, so a list of 3 entries sets cnt to 3 whatever
        // was set before. The list must be non-null because size() is called on it.
        this.cnt = list.size();
    }

    public ContactImageLimitInfo getContactNameImageLimitInfo() {
        return contactNameImageLimitInfo;
    }

    public void setContactNameImageLimitInfo(ContactImageLimitInfo contactNameImageLimitInfo) {
        this.contactNameImageLimitInfo = contactNameImageLimitInfo;
    }

    public List<ContactImageInfo> getContactNameImageInfoList() {
        return contactNameImageInfoList;
    }

    public void setContactNameImageInfoList(List<ContactImageInfo> contactNameImageInfoList) {
        this.contactNameImageInfoList = contactNameImageInfoList;
    }

    @Override
    public String toString() {
        return "ContactsConfigInfo{max=" + max + ", cnt=" + cnt + ", pmaps=" + pmaps + ", list="
                + list + ", contactNameImageLimitInfo=" + contactNameImageLimitInfo
                + ", contactNameImageInfoList=" + contactNameImageInfoList
                + '}';
    }

    /**
     * One contact entry. The name is held only in encoded form, so n64 and the name accessors read
     * and write the same field.
     */
    public static class ContactInfo {
        private int uid;
        private String n64;
        private int pmap;
        private int cid;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getN64() {
            return n64;
        }

        public void setN64(String n64) {
            this.n64 = n64;
        }

        public String getName() {
            // Decodes n64 as Base64 and builds the text with the platform default charset. A null
            // n64 gives null, not an empty string.
            return null == n64 ? null : new String(Base64.decode(n64, Base64.DEFAULT));
        }

        public void setName(String name) {
            // Encodes the name's default-charset bytes to Base64, and null clears n64. A round
            // trip through getName returns the same text when both sides use the same default
            // charset.
            this.n64 = null == name ? null : Base64.encodeToString(name.getBytes(), Base64.DEFAULT);
        }

        public int getPmap() {
            return pmap;
        }

        public void setPmap(int pmap) {
            this.pmap = pmap;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        @Override
        public String toString() {
            // Prints the encoded n64, not the decoded name.
            return "ContactInfo{uid='" + uid + "', n64='" + n64 + "', pmap=" + pmap +
                    ", cid='" + cid + "'" +
                    '}';
        }
    }

    /**
     * contacts 图片限制信息（像素列表与最大大小）
     */
    public static class ContactImageLimitInfo {
        private List<Integer> pixel;
        private int max_sz;

        /**
         * Accepts any object but reads only a Map. Anything else is logged as an error, including
         * null, since instanceof is false for null.
         */
        public ContactImageLimitInfo(Object imageLimitSpec) {
            if (imageLimitSpec instanceof Map) {
                Map map = (Map) imageLimitSpec;
                LogUtils.d(TAG, "map= " + map);
                this.pixel = MapUtils.getIntListFromMap(map, "pixel");
                // A Map without max_sz is given 0 as its fallback, which keeps it apart from the
                // -1 set for a spec that is not a Map.
                this.max_sz = MapUtils.getIntFromMap(map, "max_sz", 0);
            } else {
                LogUtils.e(TAG, "ContactsConfigInfo: ContactImageLimitInfo: spec is not Map");
                this.pixel = null;
                // -1 marks a spec that was not a Map at all. Callers can test for it to tell that
                // case from a map that only lacked the key.
                this.max_sz = -1;
            }
        }

        public int getMaxSz() {
            return max_sz;
        }

        public List<Integer> getPixel() {
            return pixel;
        }

        public void setMaxSz(int max_sz) {
            this.max_sz = max_sz;
        }

        public void setPixel(List<Integer> pixel) {
            this.pixel = pixel;
        }

        @Override
        public String toString() {
            return "ContactImageLimitInfo{" +
                    "pixel=" + pixel +
                    ", max_sz=" + max_sz +
                    '}';
        }
    }

    /**
     * contacts 图片信息
     */
    public static class ContactImageInfo {
        private int uid;
        private int cid;
        private int ft;

        /**
         * Reads uid, cid and ft from a Map with a fallback of 0 each. A spec that is not a Map
         * also yields 0 for all three, so an all-zero entry can come from either path.
         */
        public ContactImageInfo(Object spec) {
            if (spec instanceof Map) {
                Map map = (Map) spec;
                LogUtils.d(TAG, "map= " + map);
                this.uid = MapUtils.getIntFromMap(map, "uid", 0);
                this.cid = MapUtils.getIntFromMap(map, "cid", 0);
                this.ft = MapUtils.getIntFromMap(map, "ft", 0);
            } else {
                LogUtils.e(TAG, "ContactsConfigInfo: ContactImageInfo: spec is not Map");
                this.uid = 0;
                this.cid = 0;
                this.ft = 0;
            }
        }

        public int getCid() {
            return this.cid;
        }

        public int getFt() {
            return this.ft;
        }

        public int getUid() {
            return this.uid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setFt(int ft) {
            this.ft = ft;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "ContactImageInfo{" +
                    "uid=" + uid +
                    ", cid=" + cid +
                    ", ft=" + ft +
                    '}';
        }
    }
}
