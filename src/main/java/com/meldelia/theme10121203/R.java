package com.meldelia.theme10121203;

public final class R {
    public static final class anim {
        public static final int alpha_scale_rotate=0x7f040000;
    }
    public static final class array {
        public static final int time_item=0x7f070000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int dialog_02=0x7f020001;
        public static final int dialog_04=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int logo=0x7f020004;
        public static final int p1=0x7f020005;
        public static final int p2=0x7f020006;
        public static final int p3=0x7f020007;
        public static final int p4=0x7f020008;
        public static final int p5=0x7f020009;
        public static final int p6=0x7f02000a;
        public static final int p7=0x7f02000b;
        public static final int p8=0x7f02000c;
    }
    public static final class id {
        public static final int AdLinearLayout=0x7f080000;
        public static final int content_text=0x7f080008;
        public static final int gallery=0x7f080003;
        public static final int logo=0x7f080009;
        public static final int miniAdLinearLayout=0x7f080002;
        public static final int notify_image=0x7f080006;
        public static final int notify_layout=0x7f080004;
        public static final int notify_text=0x7f080007;
        public static final int relative=0x7f080005;
        public static final int switcher=0x7f080001;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int push_layout=0x7f030001;
        public static final int start=0x7f030002;
    }
    public static final class string {
        public static final int about=0x7f060002;
        public static final int about_feedback=0x7f06000b;
        public static final int about_left=0x7f060009;
        public static final int about_text=0x7f06000a;
        public static final int activate_get=0x7f06000e;
        public static final int activate_getmore=0x7f06000f;
        public static final int activate_msg=0x7f060010;
        public static final int activate_msg1=0x7f060011;
        public static final int activate_ok=0x7f06000d;
        public static final int activate_title=0x7f06000c;
        public static final int app_name=0x7f060001;
        public static final int imageNum=0x7f060000;
        public static final int score_query=0x7f060006;
        public static final int set=0x7f060003;
        public static final int set_close=0x7f060005;
        public static final int set_msg=0x7f060007;
        public static final int set_ok=0x7f060008;
        public static final int set_open=0x7f060004;
        public static final int time_close=0x7f060014;
        public static final int time_open=0x7f060013;
        public static final int time_title=0x7f060012;
    }
    public static final class style {
        public static final int ff=0x7f050000;
        public static final int ffh=0x7f050004;
        public static final int ffv=0x7f050008;
        public static final int fw=0x7f050001;
        public static final int fwh=0x7f050005;
        public static final int fwv=0x7f050009;
        public static final int wf=0x7f050002;
        public static final int wfh=0x7f050006;
        public static final int wfv=0x7f05000a;
        public static final int ww=0x7f050003;
        public static final int wwh=0x7f050007;
        public static final int wwv=0x7f05000b;
    }
}
