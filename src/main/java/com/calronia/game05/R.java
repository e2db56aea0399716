package com.calronia.game05;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int common=0x7f040000;
        public static final int mmsms=0x7f040001;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int common_drawable=0x7f020001;
        public static final int logo=0x7f020002;
        public static final int logo1=0x7f020003;
    }
    public static final class id {
        public static final int logo=0x7f060000;
    }
    public static final class layout {
        public static final int logo=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
}
