package com.mivaro.suningproperty.widget.loadmore;

public final class R {
    public static final class attr {
        public static final int layoutManager=0x7f0400fa;
        public static final int reverseLayout=0x7f0401a1;
        public static final int spanCount=0x7f0401bd;
        public static final int stackFromEnd=0x7f0401c3;

        private attr() {}
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f0700bb;
        public static final int item_touch_helper_swipe_escape_max_velocity=0x7f0700bc;
        public static final int item_touch_helper_swipe_escape_velocity=0x7f0700bd;

        private dimen() {}
    }

    public static final class id {
        public static final int load_more=0x7f09029a;
        public static final int pull_to_refresh_progress=0x7f09030e;
        public static final int item_touch_helper_previous_elevation=0x7f0901ac;

        private id() {}
    }

    public static final class layout {
        public static final int more_refresh_load_more=0x7f0b00dd;
        public static final int refresh_header=0x7f0b00f9;

        private layout() {}
    }

    public static final class string {
        public static final int app_name=0x7f0e00dd;
        public static final int more_loading_view_net_error=0x7f0e02d8;
        public static final int more_loading_view_no_more=0x7f0e02d9;
        public static final int more_p2refresh_doing_end_refresh=0x7f0e02da;
        public static final int more_pull_to_refresh_pull_up_label=0x7f0e02db;

        private string() {}
    }

    public static final class styleable {
        public static final int[] RecyclerView={
        0x010100c4, 0x010100f1,
        0x7f0400b1, 0x7f0400b2, 0x7f0400b3,
        0x7f0400b4, 0x7f0400b5,
        0x7f0400fa, 0x7f0401a1,
        0x7f0401bd, 0x7f0401c3
        };
        public static final int RecyclerView_android_orientation=0;
        public static final int RecyclerView_android_descendantFocusability =1;

        public static final int RecyclerView_fastScrollEnabled=2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable=3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable=4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable=5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable=6;

        public static final int RecyclerView_layoutManager=7;
        public static final int RecyclerView_reverseLayout=8;
        public static final int RecyclerView_spanCount=9;
        public static final int RecyclerView_stackFromEnd=10;

        private styleable() {}
    }
}
