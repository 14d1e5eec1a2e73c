/*
 * Holds a record query result. The outer object extends BaseResultJsonParse and carries one Data,
 * which carries slice, flag, a list of brief strings and two lists of Detail entries, list and
 * event. Every method is plain get/set storage with no checks, so values leave through getters
 * exactly as setters stored them. The toString methods nest, so printing the outer object prints
 * Data and every Detail inside it, then the base class's own text.
 */
package com.ralnoto.sdk.json;

import java.util.List;

public class RecordResultJsonParse extends BaseResultJsonParse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private int slice;
        private int flag;
        private List<String> brief;
        private List<Detail> list;
        private List<Detail> event;

        public static class Detail {
            private long s;
            private int d;
            /**
             * Starts at -1 rather than 0, so a Detail whose r was never set reports -1 from getR,
             * while s, d, t and x report 0.
             */
            private long r = -1L;
            private int t;
            private int x;

            public int getD() {
                return d;
            }

            public long getR() {
                return r;
            }

            public long getS() {
                return s;
            }

            public int getT() {
                return t;
            }

            public int getX() {
                return x;
            }

            public void setD(int d) {
                this.d = d;
            }

            public void setR(long r) {
                this.r = r;
            }

            public void setS(long s) {
                this.s = s;
            }

            public void setT(int t) {
                this.t = t;
            }

            public void setX(int x) {
                this.x = x;
            }

            @Override
            public String toString() {
                // Prints r last although it is declared third: a Detail with s=5, d=1 and r left
                // at its default prints Detail{s=5, d=1, t=0, x=0, r=-1}.
                return "Detail{" +
                        "s=" + s +
                        ", d=" + d +
                        ", t=" + t +
                        ", x=" + x +
                        ", r=" + r +
                        '}';
            }
        }

        public int getSlice() {
            return slice;
        }

        public int getFlag() {
            return flag;
        }

        public List<String> getBrief() {
            return brief;
        }

        public List<Detail> getList() {
            return list;
        }

        public List<Detail> getEvent() {
            return event;
        }

        public void setSlice(int slice) {
            this.slice = slice;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setBrief(List<String> brief) {
            this.brief = brief;
        }

        public void setList(List<Detail> list) {
            this.list = list;
        }

        public void setEvent(List<Detail> event) {
            this.event = event;
        }

        @Override
        public String toString() {
            // Each list is appended through its own toString, so every Detail prints in full; a
            // list that was never set appears as null.
            StringBuilder sb = new StringBuilder();
            sb.append("Data{");
            sb.append("slice=").append(slice);
            sb.append(", flag=").append(flag);
            sb.append(", brief=").append(brief);
            sb.append(", list=").append(list);
            sb.append(", event=").append(event);
            sb.append('}');
            return sb.toString();
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RecordResultJsonParse{");
        sb.append("data=").append(data);
        // A closing brace and a space come before the base class text, so the line reads
        // RecordResultJsonParse{data=...} followed by whatever BaseResultJsonParse.toString
        // returns.
        sb.append("} ").append(super.toString());
        return sb.toString();
    }
}
