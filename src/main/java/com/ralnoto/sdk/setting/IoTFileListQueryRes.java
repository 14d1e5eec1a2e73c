/*
 * Holds a result code, an Attr block of three int values, an untyped spec object and an untyped
 * list. toString prints all four, and prints Attr through its own toString.
 */
package com.ralnoto.sdk.setting;

import java.util.List;

public class IoTFileListQueryRes {
    public int result;
    public Attr attr;
    public Object spec;
    /**
     * Declared as a raw List while the getter and setter use List<Object>, so any element type can
     * be stored and read back as Object.
     */
    public List list;

    public Attr getAttr() {
        return attr;
    }

    public List<Object> getList() {
        return list;
    }

    public int getResult() {
        return result;
    }

    public Object getSpec() {
        return spec;
    }

    public void setAttr(Attr attr) {
        this.attr = attr;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSpec(Object spec) {
        this.spec = spec;
    }

    /**
     * Carries three int values; the code here does not interpret them as bit masks or counts.
     */
    public static class Attr {
        public int acts;
        public int ctrls;
        public int ftypes;

        public int getActs() {
            return acts;
        }

        public int getCtrls() {
            return ctrls;
        }

        public int getFtypes() {
            return ftypes;
        }

        public void setActs(int acts) {
            this.acts = acts;
        }

        public void setCtrls(int ctrls) {
            this.ctrls = ctrls;
        }

        public void setFtypes(int ftypes) {
            this.ftypes = ftypes;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Attr{");
            sb.append("acts=").append(acts);
            sb.append(", ctrls=").append(ctrls);
            sb.append(", ftypes=").append(ftypes);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * StringBuilder.append prints "null" for an unset attr, spec or list, so toString is safe to
     * call on a freshly built instance.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("IoTFileListQueryRes{");
        sb.append("result=").append(result);
        sb.append(", attr=").append(attr);
        sb.append(", spec=").append(spec);
        sb.append(", list=").append(list);
        sb.append('}');
        return sb.toString();
    }
}
