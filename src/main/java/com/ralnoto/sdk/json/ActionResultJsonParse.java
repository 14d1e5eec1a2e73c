/*
 * Holds the result of an action call: whatever BaseResultJsonParse carries, plus one nested Data
 * block with an action number and an output of any type. toString prints that block first and then
 * the base part.
 */
package com.ralnoto.sdk.json;

public class ActionResultJsonParse
    extends BaseResultJsonParse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ActionResultJsonParse{" +
            "data=" + data +
            "} " + super.toString();
    }

    public static class Data {
        //动作编号
        private int daid;
        /**
         * Typed as Object, so its runtime class depends on whatever filled it; callers must check
         * the type before casting.
         */
        private Object out;

        public int getDaid() {
            return daid;
        }

        public Object getOut() {
            return out;
        }

        public void setDaid(int daid) {
            this.daid = daid;
        }

        public void setOut(Object out) {
            this.out = out;
        }

        @Override
        public String toString() {
            return "Data{" +
                "daid=" + daid +
                ", out=" + out +
                '}';
        }
    }
}
