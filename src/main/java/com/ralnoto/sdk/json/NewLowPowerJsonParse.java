/*
 * Low power settings: a state int, a mode_outsche int, a sche_max int and a list of Sche entries,
 * each holding a list of integers in fromto. Values are only stored and printed; the list length
 * is not checked against sche_max.
 */
package com.ralnoto.sdk.json;

import java.util.List;

public class NewLowPowerJsonParse {

    private int state;
    private int mode_outsche;
    private int sche_max;
    private List<Sche> sche;

    public int getMode_outsche() {
        return mode_outsche;
    }

    public List<Sche> getSche() {
        return sche;
    }

    public int getSche_max() {
        return sche_max;
    }

    public int getState() {
        return state;
    }

    public void setMode_outsche(int mode_outsche) {
        this.mode_outsche = mode_outsche;
    }

    public void setSche(List<Sche> sche) {
        this.sche = sche;
    }

    public void setSche_max(int sche_max) {
        this.sche_max = sche_max;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // No class name prefix; for state 1, mode_outsche 0, sche_max 4 and one entry [480, 1080],
        // the result is state=1,mode_outsche=0,sche_max=4,sche=[{[480, 1080]}].
        return "state=" + state + ",mode_outsche=" + mode_outsche + ",sche_max=" + sche_max + ",sche=" + sche;
    }

    public static class Sche {
        private List<Integer> fromto;

        /**
         * Declaring Sche(List) removes the implicit default constructor, so this explicit
         * no-argument one keeps instantiation without arguments possible for reflective mappers.
         */
        public Sche() {
        }

        public List<Integer> getFromto() {
            return fromto;
        }

        public void setFromto(List<Integer> fromto) {
            this.fromto = fromto;
        }

        @Override
        public String toString() {
            return "{" + fromto + '}';
        }

        public Sche(List<Integer> fromto) {
            this.fromto = fromto;
        }
    }

}
