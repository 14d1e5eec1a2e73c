package com.pl.whellview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int isCyclic = 0x7f040254;
        public static int isEnable = 0x7f040255;
        public static int itemNumber = 0x7f040263;
        public static int lineColor = 0x7f040371;
        public static int lineHeight = 0x7f040372;
        public static int maskDarkColor = 0x7f0403a4;
        public static int maskLightColor = 0x7f0403a5;
        public static int noEmpty = 0x7f040410;
        public static int normalTextColor = 0x7f040411;
        public static int normalTextSize = 0x7f040412;
        public static int selectedTextColor = 0x7f0404ae;
        public static int selectedTextSize = 0x7f0404af;
        public static int unitHeight = 0x7f040583;

        private attr() {

        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 0x7f070052;
        public static int activity_vertical_margin = 0x7f070053;
        public static int dimen_10 = 0x7f0700aa;
        public static int dimen_12 = 0x7f0700ab;
        public static int dimen_20 = 0x7f0700ac;
        public static int dimen_40 = 0x7f0700ad;
        public static int dimen_44 = 0x7f0700ae;

        private dimen() {
        }
    }

    public static final class id {
        public static int timePicker = 0x7f0919be;

        private id() {
        }
    }

    public static final class layout {
        public static int fragment_time = 0x7f0c0230;

        private layout() {
        }
    }

    public static final class styleable {
        public static int WheelView_isCyclic = 0;
        public static int WheelView_isEnable = 1;
        public static int WheelView_itemNumber = 2;
        public static int WheelView_lineColor = 3;
        public static int WheelView_lineHeight = 4;
        public static int WheelView_maskDarkColor = 5;
        public static int WheelView_maskLightColor = 6;
        public static int WheelView_noEmpty = 7;
        public static int WheelView_normalTextColor = 8;
        public static int WheelView_normalTextSize = 9;
        public static int WheelView_selectedTextColor = 10;
        public static int WheelView_selectedTextSize = 11;
        public static int WheelView_unitHeight = 12;
        public static int[] WheelView = {2130969172, 2130969173, 2130969187, 2130969457, 2130969458, 2130969508, 2130969509, 2130969616, 2130969617, 2130969618, 2130969774, 2130969775, 2130969987};

        private styleable() {
        }
    }
}
