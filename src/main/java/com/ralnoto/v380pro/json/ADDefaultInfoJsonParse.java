/*
 * Models a nested record of default ad identifiers: a top-level unit_id, slot_id and nw_firm_id
 * alongside a content tree that branches by platform (android, ios), then by domestic and abroad,
 * and ends in two strings named V380 and V380Pro. Each level is a separate static nested class
 * with only the implicit no-argument constructor. Reading a leaf means walking content, then
 * platform, then region in turn. No level creates its children, so any of them can be null, and
 * each step needs a null check.
 */
package com.ralnoto.v380pro.json;

public class ADDefaultInfoJsonParse {

    /**
     * These fields are public and also have accessors, so a direct assignment and a setter change
     * the same field.
     */
    public ContentData content;
    public String unit_id;
    public int nw_firm_id;
    public String slot_id;

    public ContentData getContent() {
        return content;
    }

    public void setContent(ContentData content) {
        this.content = content;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public int getNw_firm_id() {
        return nw_firm_id;
    }

    public void setNw_firm_id(int nw_firm_id) {
        this.nw_firm_id = nw_firm_id;
    }

    public String getSlot_id() {
        return slot_id;
    }

    public void setSlot_id(String slot_id) {
        this.slot_id = slot_id;
    }

    /**
     * Static nested classes need no enclosing ADDefaultInfoJsonParse instance, so each level can
     * be created on its own.
     */
    public static class ContentData {

        public AndroidData android;
        public IosData ios;

        public AndroidData getAndroid() {
            return android;
        }

        public void setAndroid(AndroidData android) {
            this.android = android;
        }

        public IosData getIos() {
            return ios;
        }

        public void setIos(IosData ios) {
            this.ios = ios;
        }

        public static class AndroidData {

            public DomesticData domestic;
            public AbroadData abroad;

            public DomesticData getDomestic() {
                return domestic;
            }

            public void setDomestic(DomesticData domestic) {
                this.domestic = domestic;
            }

            public AbroadData getAbroad() {
                return abroad;
            }

            public void setAbroad(AbroadData abroad) {
                this.abroad = abroad;
            }

        }

        /**
         * Unlike AndroidData, whose fields are public, IosData keeps domestic and abroad private,
         * so only its accessors can reach them.
         */
        public static class IosData {

            private DomesticData domestic;
            private AbroadData abroad;

            public DomesticData getDomestic() {
                return domestic;
            }

            public void setDomestic(DomesticData domestic) {
                this.domestic = domestic;
            }

            public AbroadData getAbroad() {
                return abroad;
            }

            public void setAbroad(AbroadData abroad) {
                this.abroad = abroad;
            }
        }

        /**
         * AbroadData and DomesticData have identical fields but are distinct types, so code
         * handling both regions must handle each type separately.
         */
        public static class AbroadData {

            public String V380;
            public String V380Pro;

            public String getV380Pro() {
                return V380Pro;
            }

            public void setV380Pro(String V380Pro) {
                this.V380Pro = V380Pro;
            }

            public String getV380() {
                return V380;
            }

            public void setV380(String V380) {
                this.V380 = V380;
            }
        }

        public static class DomesticData {

            public String V380;
            public String V380Pro;

            public String getV380Pro() {
                return V380Pro;
            }

            public void setV380Pro(String V380Pro) {
                this.V380Pro = V380Pro;
            }

            public String getV380() {
                return V380;
            }

            public void setV380(String V380) {
                this.V380 = V380;
            }
        }
    }
}
