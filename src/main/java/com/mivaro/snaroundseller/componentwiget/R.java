package com.mivaro.snaroundseller.componentwiget;

public final class R {

    public static final class anim {
        public static final int translate_dialog_in = 2130772028;
        public static final int translate_dialog_out = 2130772029;
        public static final int translate_in = 2130772030;
        public static final int translate_out = 2130772031;

        private anim() {
        }
    }

    public static final class array {
        public static final int google_colors = 2130903041;

        private array() {
        }
    }

    public static final class attr {
        public static final int addZeroIfSmallThanTen = 2130968610;
        public static final int alwaysShowTwoWheel = 2130968619;
        public static final int canLoop = 2130968658;
        public static final int canSetUpFutureTime = 2130968659;
        public static final int canSetUpPastTime = 2130968660;
        public static final int civ_border_color = 2130968670;
        public static final int civ_border_overlay = 2130968671;
        public static final int civ_border_width = 2130968672;
        public static final int civ_circle_background_color = 2130968673;
        public static final int civ_fill_color = 2130968674;
        public static final int colorOffBackground = 2130968689;
        public static final int coordinatorLayoutStyle = 2130968712;
        public static final int fastScrollEnabled = 2130968753;
        public static final int fastScrollHorizontalThumbDrawable = 2130968754;
        public static final int fastScrollHorizontalTrackDrawable = 2130968755;
        public static final int fastScrollVerticalThumbDrawable = 2130968756;
        public static final int fastScrollVerticalTrackDrawable = 2130968757;
        public static final int font = 2130968761;
        public static final int fontProviderAuthority = 2130968763;
        public static final int fontProviderCerts = 2130968764;
        public static final int fontProviderFetchStrategy = 2130968765;
        public static final int fontProviderFetchTimeout = 2130968766;
        public static final int fontProviderPackage = 2130968767;
        public static final int fontProviderQuery = 2130968768;
        public static final int fontStyle = 2130968769;
        public static final int fontWeight = 2130968770;
        public static final int hasShadow = 2130968780;
        public static final int isCurrentSelectVisible = 2130968808;
        public static final int isOpened = 2130968810;
        public static final int keylines = 2130968817;
        public static final int layoutManager = 2130968826;
        public static final int layout_anchor = 2130968827;
        public static final int layout_anchorGravity = 2130968828;
        public static final int layout_behavior = 2130968830;
        public static final int layout_dodgeInsetEdges = 2130968867;
        public static final int layout_insetEdge = 2130968877;
        public static final int layout_keyline = 2130968878;
        public static final int leftWheelVisibleLine = 2130968890;
        public static final int matProg_barColor = 2130968919;
        public static final int matProg_barSpinCycleTime = 2130968920;
        public static final int matProg_barWidth = 2130968921;
        public static final int matProg_circleRadius = 2130968922;
        public static final int matProg_fillRadius = 2130968923;
        public static final int matProg_linearProgress = 2130968924;
        public static final int matProg_progressIndeterminate = 2130968925;
        public static final int matProg_rimColor = 2130968926;
        public static final int matProg_rimWidth = 2130968927;
        public static final int matProg_spinSpeed = 2130968928;
        public static final int offColor = 2130968943;
        public static final int offColorDark = 2130968944;
        public static final int picker_select_textColor = 2130968962;
        public static final int picker_split = 2130968963;
        public static final int picker_split_height = 2130968964;
        public static final int picker_text_color = 2130968965;
        public static final int primaryColor = 2130968971;
        public static final int primaryColorDark = 2130968972;
        public static final int ptr_content = 2130968976;
        public static final int ptr_duration_to_close = 2130968977;
        public static final int ptr_duration_to_close_header = 2130968978;
        public static final int ptr_header = 2130968979;
        public static final int ptr_keep_header_when_refresh = 2130968980;
        public static final int ptr_pull_to_fresh = 2130968981;
        public static final int ptr_ratio_of_header_height_to_refresh = 2130968982;
        public static final int ptr_resistance = 2130968983;
        public static final int ptr_rotate_ani_time = 2130968984;
        public static final int ratioAspect = 2130968992;
        public static final int reverseLayout = 2130968993;
        public static final int rightWheelVisibleLine = 2130968994;
        public static final int setCurrentTimeVisible = 2130969009;
        public static final int shadowColor = 2130969010;
        public static final int shapeArrow = 2130969011;
        public static final int showDateLastString = 2130969013;
        public static final int showTaiwanYear = 2130969015;
        public static final int singleTextSize = 2130969019;
        public static final int spanCount = 2130969021;
        public static final int stackFromEnd = 2130969027;
        public static final int statusBarBackground = 2130969031;
        public static final int timeMode = 2130969086;
        public static final int triangleColor = 2130969109;
        public static final int visibleLine = 2130969127;
        public static final int wheelTwoDimensionTextSize = 2130969129;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int _333333 = 2131099648;
        public static final int black_component = 2131099719;
        public static final int blue_0066ff = 2131099720;
        public static final int c7c7c7 = 2131099729;
        public static final int cbk_color_333333 = 2131099738;
        public static final int cbk_color_f4f4f4 = 2131099739;
        public static final int component_666666 = 2131099740;
        public static final int component_e0e0e0 = 2131099741;
        public static final int f4f4f4 = 2131099786;
        public static final int notification_action_color_filter = 2131099816;
        public static final int notification_icon_bg_color = 2131099817;
        public static final int notification_material_background_media_default_color = 2131099818;
        public static final int open_999999 = 2131099819;
        public static final int open_bgcolor = 2131099820;
        public static final int orange_ff6f00_component = 2131099821;
        public static final int primary_text_default_material_dark = 2131099826;
        public static final int ripple_material_light = 2131099839;
        public static final int secondary_text_default_material_dark = 2131099900;
        public static final int secondary_text_default_material_light = 2131099901;
        public static final int tram = 2131099970;
        public static final int white_component = 2131099980;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165282;
        public static final int compat_button_inset_vertical_material = 2131165283;
        public static final int compat_button_padding_horizontal_material = 2131165284;
        public static final int compat_button_padding_vertical_material = 2131165285;
        public static final int compat_control_corner_material = 2131165286;
        public static final int fastscroll_default_thickness = 2131165356;
        public static final int fastscroll_margin = 2131165357;
        public static final int fastscroll_minimum_range = 2131165358;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165371;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165372;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165373;
        public static final int notification_action_icon_size = 2131165378;
        public static final int notification_action_text_size = 2131165379;
        public static final int notification_big_circle_margin = 2131165380;
        public static final int notification_content_margin_start = 2131165381;
        public static final int notification_large_icon_height = 2131165382;
        public static final int notification_large_icon_width = 2131165383;
        public static final int notification_main_column_padding_top = 2131165384;
        public static final int notification_media_narrow_margin = 2131165385;
        public static final int notification_right_icon_size = 2131165386;
        public static final int notification_right_side_padding_top = 2131165387;
        public static final int notification_small_icon_background_padding = 2131165388;
        public static final int notification_small_icon_size_as_large = 2131165389;
        public static final int notification_subtext_size = 2131165390;
        public static final int notification_top_pad = 2131165391;
        public static final int notification_top_pad_large_text = 2131165392;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int alert_diag_bg_component = 2131230809;
        public static final int back_defult2 = 2131230821;
        public static final int bg_turn_around = 2131230856;
        public static final int component_horizontal_line = 2131230884;
        public static final int component_vertical_line = 2131230885;
        public static final int cpt_bg_suning_toast = 2131230898;
        public static final int dialog_component_custom = 2131230970;
        public static final int dialog_component_custom_button_left = 2131230971;
        public static final int dialog_component_custom_button_rigth = 2131230972;
        public static final int dialog_component_defult = 2131230973;
        public static final int dialog_component_defult1 = 2131230974;
        public static final int dialog_component_defult2 = 2131230975;
        public static final int dialog_component_pressed = 2131230976;
        public static final int dialog_component_pressed1 = 2131230977;
        public static final int dialog_component_pressed2 = 2131230978;
        public static final int ic_back_white = 2131231007;
        public static final int ic_default_small_o2o = 2131231013;
        public static final int ic_del = 2131231014;
        public static final int ic_empty_network_error_op = 2131231016;
        public static final int ic_empty_not_data_op = 2131231017;
        public static final int login_icon = 2131231169;
        public static final int notification_action_background = 2131231195;
        public static final int notification_bg = 2131231196;
        public static final int notification_bg_low = 2131231197;
        public static final int notification_bg_low_normal = 2131231198;
        public static final int notification_bg_low_pressed = 2131231199;
        public static final int notification_bg_normal = 2131231200;
        public static final int notification_bg_normal_pressed = 2131231201;
        public static final int notification_icon_background = 2131231202;
        public static final int notification_template_icon_bg = 2131231203;
        public static final int notification_template_icon_low_bg = 2131231204;
        public static final int notification_tile_bg = 2131231205;
        public static final int notify_panel_notification_icon_bg = 2131231206;
        public static final int openplat_form_radius_white = 2131231209;
        public static final int pop_up_bg = 2131231219;
        public static final int ptr_rotate_arrow = 2131231224;
        public static final int tip_icon_component = 2131231322;
        public static final int top_title_bg = 2131231330;
        public static final int ic_add = 2131231006;

        private drawable() {
        }
    }

    public static final class id {
        public static final int DOWN = 2131296258;
        public static final int LEFT = 2131296260;
        public static final int RIGHT = 2131296264;
        public static final int UP = 2131296269;
        public static final int action0 = 2131296271;
        public static final int action_container = 2131296279;
        public static final int action_divider = 2131296281;
        public static final int action_image = 2131296282;
        public static final int action_text = 2131296288;
        public static final int actions = 2131296289;
        public static final int async = 2131296311;
        public static final int blocking = 2131296326;
        public static final int bottom = 2131296327;
        public static final int cancel = 2131296431;
        public static final int cancel_action = 2131296432;
        public static final int chronometer = 2131296460;
        public static final int contentPanel = 2131296489;
        public static final int countDown = 2131296493;
        public static final int end = 2131296547;
        public static final int end_padder = 2131296548;
        public static final int fl_title_container = 2131296618;
        public static final int forever = 2131296622;
        public static final int icon = 2131296649;
        public static final int icon_group = 2131296650;
        public static final int info = 2131296666;
        public static final int italic = 2131296672;
        public static final int item_touch_helper_previous_elevation = 2131296684;
        public static final int layout_empty_auth_data = 2131296782;
        public static final int left = 2131296810;
        public static final int line1 = 2131296831;
        public static final int line3 = 2131296832;
        public static final int loading_progress = 2131296925;
        public static final int media_actions = 2131296953;
        public static final int none = 2131296970;
        public static final int normal = 2131296971;
        public static final int notification_background = 2131296972;
        public static final int notification_main_column = 2131296976;
        public static final int notification_main_column_container = 2131296977;
        public static final int progressBar = 2131297012;
        public static final int progress_tv = 2131297015;
        public static final int ptr_classic_header_rotate_view = 2131297021;
        public static final int ptr_classic_header_rotate_view_header_last_update = 2131297022;
        public static final int ptr_classic_header_rotate_view_header_text = 2131297023;
        public static final int ptr_classic_header_rotate_view_header_title = 2131297024;
        public static final int ptr_classic_header_rotate_view_progressbar = 2131297025;
        public static final int right = 2131297080;
        public static final int right_icon = 2131297083;
        public static final int right_side = 2131297085;
        public static final int select = 2131297226;
        public static final int start = 2131297250;
        public static final int status_bar_latest_event_content = 2131297251;
        public static final int tag_transition_group = 2131297276;
        public static final int text2 = 2131297278;
        public static final int time = 2131297288;
        public static final int title = 2131297291;
        public static final int title_template = 2131297295;
        public static final int top = 2131297297;
        public static final int tv_empty = 2131297489;
        public static final int tv_error = 2131297502;
        public static final int tv_time_finish = 2131297815;
        public static final int tv_title = 2131297817;
        public static final int tv_vertical_line = 2131297850;
        public static final int week = 2131297915;
        public static final int wheelLayout = 2131297916;
        public static final int head = 2131296630;
        public static final int day = 2131296514;
        public static final int month = 2131296963;
        public static final int year = 2131297920;
        public static final int hour = 2131296638;
        public static final int minute = 2131296959;
        public static final int topPanel = 2131297298;
        public static final int fl_not_more = 2131296610;
        public static final int fl_other_view = 2131296611;
        public static final int container = 2131296487;
        public static final int rv_photo = 2131297154;
        public static final int tv_item = 2131297552;
        public static final int text = 2131297277;
        public static final int iv_picker_photo = 2131296729;
        public static final int iv_picker_del = 2131296728;
        public static final int tv_picker_add = 2131297996;
        public static final int vp_gallery = 2131297907;
        public static final int pv_gallery_pic = 2131297052;
        public static final int iv_back = 2131296696;
        public static final int tv_gallery_pager_indicator = 2131297518;
        public static final int layout_gallery_back = 2131296785;
        public static final int tv_suning_toast = 2131297805;
        public static final int id_tv_loadingmsg = 2131296652;
        public static final int btn_left = 2131296373;
        public static final int btn_rigth = 2131296394;
        public static final int rigth_tv_title = 2131297091;
        public static final int rigth_tv_img = 2131297090;
        public static final int fl_loading = 2131296609;
        public static final int other_view = 2131296989;
        public static final int fl_error = 2131296605;
        public static final int tv_message = 2131297560;
        public static final int rigth_actions = 2131297089;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int status_bar_notification_info_maxnum = 2131361801;

        private integer() {
        }
    }

    public static final class layout {
        public static final int cube_ptr_classic_default_header = 2131427458;
        public static final int cube_ptr_simple_loading = 2131427459;
        public static final int customprogressdialog = 2131427460;
        public static final int header = 2131427481;
        public static final int notification_action = 2131427550;
        public static final int notification_action_tombstone = 2131427551;
        public static final int notification_media_action = 2131427552;
        public static final int notification_media_cancel_action = 2131427553;
        public static final int notification_template_big_media = 2131427554;
        public static final int notification_template_big_media_custom = 2131427555;
        public static final int notification_template_big_media_narrow = 2131427556;
        public static final int notification_template_big_media_narrow_custom = 2131427557;
        public static final int notification_template_custom_big = 2131427558;
        public static final int notification_template_icon_group = 2131427559;
        public static final int notification_template_lines_media = 2131427560;
        public static final int notification_template_media = 2131427561;
        public static final int notification_template_media_custom = 2131427562;
        public static final int notification_template_part_chronometer = 2131427563;
        public static final int notification_template_part_time = 2131427564;
        public static final int dialog_custom_component = 2131427476;
        public static final int header_rigth_text = 2131427483;
        public static final int header_rigth_imge = 2131427482;
        public static final int item_image_picker = 2131427492;
        public static final int item_gallery = 2131427491;
        public static final int openplat_form_layout_loading_view = 2131427568;
        public static final int openplat_form_loading = 2131427570;
        public static final int openplat_form_layout_empty = 2131427566;
        public static final int openplat_form_layout_error = 2131427567;
        public static final int webview_header_rigth_text = 2131427773;
        public static final int layout_yuntai_toast = 2131427513;
        public static final int layout_gallery = 2131427506;
        public static final int cbk_wheel_default_inner_text = 2131427430;
        public static final int cbk_dialog_pick_time = 2131427427;
        public static final int cbk_wheel_picker = 2131427431;
        public static final int cbk_other_wheel_picker = 2131427428;
        public static final int cbk_popup_layout_list = 2131427429;
        public static final int item_popup_photo = 2131427493;
        public static final int popup_photo = 2131427572;
        public static final int layout_float_loading = 2131427505;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_dialog_cancel_openplatform = 2131624104;
        public static final int app_dialog_confirm_openplatform = 2131624107;
        public static final int app_dialog_tip_openplatform = 2131624108;
        public static final int app_name = 2131624157;
        public static final int authority = 2131624339;
        public static final int cube_ptr_hours_ago = 2131624408;
        public static final int cube_ptr_last_update = 2131624409;
        public static final int cube_ptr_minutes_ago = 2131624410;
        public static final int cube_ptr_pull_down = 2131624411;
        public static final int cube_ptr_pull_down_to_refresh = 2131624412;
        public static final int cube_ptr_refresh_complete = 2131624413;
        public static final int cube_ptr_refreshing = 2131624414;
        public static final int cube_ptr_release_to_refresh = 2131624415;
        public static final int cube_ptr_seconds_ago = 2131624416;
        public static final int default_progressbar = 2131624417;
        public static final int loading = 2131624445;
        public static final int login_down_complete_text = 2131624499;
        public static final int login_down_error_text = 2131624500;
        public static final int login_down_star_text = 2131624501;
        public static final int login_install_error_text = 2131624509;
        public static final int network_error_openplatform = 2131624670;
        public static final int network_warn = 2131624671;
        public static final int not_data_openplatform = 2131624673;
        public static final int reload_openplatform = 2131624722;
        public static final int status_bar_notification_info_overflow = 2131625319;
        public static final int tools_error_msg = 2131625320;
        public static final int web_error_text = 2131625345;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131689738;
        public static final int TextAppearance_Compat_Notification_Info = 2131689739;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131689740;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689741;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689742;
        public static final int TextAppearance_Compat_Notification_Media = 2131689743;
        public static final int TextAppearance_Compat_Notification_Time = 2131689744;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131689745;
        public static final int TextAppearance_Compat_Notification_Title = 2131689746;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131689747;
        public static final int Widget_Compat_NotificationActionContainer = 2131689882;
        public static final int Widget_Compat_NotificationActionText = 2131689883;
        public static final int Widget_Support_CoordinatorLayout = 2131689896;
        public static final int DialogAnimation = 2131689653;
        public static final int custom_progress_dialog = 2131689910;
        public static final int popupPhoto = 2131689956;
        public static final int dialog_style = 2131689932;
        public static final int dialog_component = 2131689913;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CircleImageView_civ_border_color = 0;
        public static final int CircleImageView_civ_border_overlay = 1;
        public static final int CircleImageView_civ_border_width = 2;
        public static final int CircleImageView_civ_circle_background_color = 3;
        public static final int CircleImageView_civ_fill_color = 4;
        public static final int ConvenientBanner_canLoop = 0;
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int DatePicker_picker_select_textColor = 0;
        public static final int DatePicker_picker_split = 1;
        public static final int DatePicker_picker_split_height = 2;
        public static final int DatePicker_picker_text_color = 3;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int ProgressWheel_matProg_barColor = 0;
        public static final int ProgressWheel_matProg_barSpinCycleTime = 1;
        public static final int ProgressWheel_matProg_barWidth = 2;
        public static final int ProgressWheel_matProg_circleRadius = 3;
        public static final int ProgressWheel_matProg_fillRadius = 4;
        public static final int ProgressWheel_matProg_linearProgress = 5;
        public static final int ProgressWheel_matProg_progressIndeterminate = 6;
        public static final int ProgressWheel_matProg_rimColor = 7;
        public static final int ProgressWheel_matProg_rimWidth = 8;
        public static final int ProgressWheel_matProg_spinSpeed = 9;
        public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;
        public static final int PtrFrameLayout_ptr_content = 0;
        public static final int PtrFrameLayout_ptr_duration_to_close = 1;
        public static final int PtrFrameLayout_ptr_duration_to_close_header = 2;
        public static final int PtrFrameLayout_ptr_header = 3;
        public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 4;
        public static final int PtrFrameLayout_ptr_pull_to_fresh = 5;
        public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 6;
        public static final int PtrFrameLayout_ptr_resistance = 7;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int SwitchView_colorOffBackground = 0;
        public static final int SwitchView_hasShadow = 1;
        public static final int SwitchView_isOpened = 2;
        public static final int SwitchView_offColor = 3;
        public static final int SwitchView_offColorDark = 4;
        public static final int SwitchView_primaryColor = 5;
        public static final int SwitchView_primaryColorDark = 6;
        public static final int SwitchView_ratioAspect = 7;
        public static final int SwitchView_shadowColor = 8;
        public static final int TriangleViewStyle_shapeArrow = 0;
        public static final int TriangleViewStyle_triangleColor = 1;
        public static final int WheelFullDatePickerStyle_addZeroIfSmallThanTen = 0;
        public static final int WheelFullDatePickerStyle_canSetUpFutureTime = 1;
        public static final int WheelFullDatePickerStyle_canSetUpPastTime = 2;
        public static final int WheelFullDatePickerStyle_setCurrentTimeVisible = 3;
        public static final int WheelFullDatePickerStyle_showDateLastString = 4;
        public static final int WheelFullDatePickerStyle_showTaiwanYear = 5;
        public static final int WheelSinglePickerStyle_singleTextSize = 0;
        public static final int WheelSinglePickerStyle_visibleLine = 1;
        public static final int WheelTimerStyle_timeMode = 0;
        public static final int WheelTwoDimensionPickerStyle_alwaysShowTwoWheel = 0;
        public static final int WheelTwoDimensionPickerStyle_isCurrentSelectVisible = 1;
        public static final int WheelTwoDimensionPickerStyle_leftWheelVisibleLine = 2;
        public static final int WheelTwoDimensionPickerStyle_rightWheelVisibleLine = 3;
        public static final int WheelTwoDimensionPickerStyle_wheelTwoDimensionTextSize = 4;
        public static final int[] CircleImageView = {2130968670, 2130968671, 2130968672, 2130968673, 2130968674};
        public static final int[] ConvenientBanner = {2130968658};
        public static final int[] CoordinatorLayout = {2130968817, 2130969031};
        public static final int[] CoordinatorLayout_Layout = {16842931, 2130968827, 2130968828, 2130968830, 2130968867, 2130968877, 2130968878};
        public static final int[] DatePicker = {2130968962, 2130968963, 2130968964, 2130968965};
        public static final int[] FontFamily = {2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130968761, 2130968769, 2130968770};
        public static final int[] ProgressWheel = {2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928};
        public static final int[] PtrClassicHeader = {2130968984};
        public static final int[] PtrFrameLayout = {2130968976, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983};
        public static final int[] RecyclerView = {16842948, 16842993, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 2130968826, 2130968993, 2130969021, 2130969027};
        public static final int[] SwitchView = {2130968689, 2130968780, 2130968810, 2130968943, 2130968944, 2130968971, 2130968972, 2130968992, 2130969010};
        public static final int[] TriangleViewStyle = {2130969011, 2130969109};
        public static final int[] WheelFullDatePickerStyle = {2130968610, 2130968659, 2130968660, 2130969009, 2130969013, 2130969015};
        public static final int[] WheelSinglePickerStyle = {2130969019, 2130969127};
        public static final int[] WheelTimerStyle = {2130969086};
        public static final int[] WheelTwoDimensionPickerStyle = {2130968619, 2130968808, 2130968890, 2130968994, 2130969129};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int file_provider = 2131820544;

        private xml() {
        }
    }
}
