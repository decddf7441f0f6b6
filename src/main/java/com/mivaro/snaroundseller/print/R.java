package com.mivaro.snaroundseller.print;

public final class R {

    public static final class string {
            public static final int app_name = 2131624157;
            public static final int authority = 2131624339;
            public static final int login_down_complete_text = 2131624499;
            public static final int login_down_error_text = 2131624500;
            public static final int login_down_star_text = 2131624501;
            public static final int login_install_error_text = 2131624509;
            public static final int status_bar_notification_info_overflow = 2131625319;
            public static final int tools_error_msg = 2131625320;

            private string() {
            }
      }

    public static final class integer {
            public static final int cancel_button_image_alpha = 2131361796;
            public static final int status_bar_notification_info_maxnum = 2131361801;

            private integer() {
            }
    }

    public static final class id {
            public static final int action0 = 2131296271;
            public static final int action_container = 2131296279;
            public static final int action_divider = 2131296281;
            public static final int action_image = 2131296282;
            public static final int action_text = 2131296288;
            public static final int actions = 2131296289;
            public static final int async = 2131296311;
            public static final int blocking = 2131296326;
            public static final int bottom = 2131296327;
            public static final int cancel_action = 2131296432;
            public static final int chronometer = 2131296460;
            public static final int end = 2131296547;
            public static final int end_padder = 2131296548;
            public static final int forever = 2131296622;
            public static final int icon = 2131296649;
            public static final int icon_group = 2131296650;
            public static final int info = 2131296666;
            public static final int italic = 2131296672;
            public static final int left = 2131296810;
            public static final int line1 = 2131296831;
            public static final int line3 = 2131296832;
            public static final int media_actions = 2131296953;
            public static final int none = 2131296970;
            public static final int normal = 2131296971;
            public static final int notification_background = 2131296972;
            public static final int notification_main_column = 2131296976;
            public static final int notification_main_column_container = 2131296977;
            public static final int right = 2131297080;
            public static final int right_icon = 2131297083;
            public static final int right_side = 2131297085;
            public static final int start = 2131297250;
            public static final int status_bar_latest_event_content = 2131297251;
            public static final int tag_transition_group = 2131297276;
            public static final int text = 2131297277;
            public static final int text2 = 2131297278;
            public static final int time = 2131297288;
            public static final int title = 2131297291;
            public static final int top = 2131297297;

            private id() {
            }
      }

    public static final class drawable {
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

            private drawable() {
            }
      }

    public static final class dimen {
            public static final int compat_button_inset_horizontal_material = 2131165282;
            public static final int compat_button_inset_vertical_material = 2131165283;
            public static final int compat_button_padding_horizontal_material = 2131165284;
            public static final int compat_button_padding_vertical_material = 2131165285;
            public static final int compat_control_corner_material = 2131165286;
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

    public static final class color {
            public static final int notification_action_color_filter = 2131099816;
            public static final int notification_icon_bg_color = 2131099817;
            public static final int notification_material_background_media_default_color = 2131099818;
            public static final int primary_text_default_material_dark = 2131099826;
            public static final int ripple_material_light = 2131099839;
            public static final int secondary_text_default_material_dark = 2131099900;
            public static final int secondary_text_default_material_light = 2131099901;

            private color() {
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

            private style() {
            }
      }

    public static final class bool {
            public static final int abc_action_bar_embed_tabs = 2131034112;

            private bool() {
            }
      }

    public static final class attr {
            public static final int coordinatorLayoutStyle = 2130968712;
            public static final int font = 2130968761;
            public static final int fontProviderAuthority = 2130968763;
            public static final int fontProviderCerts = 2130968764;
            public static final int fontProviderFetchStrategy = 2130968765;
            public static final int fontProviderFetchTimeout = 2130968766;
            public static final int fontProviderPackage = 2130968767;
            public static final int fontProviderQuery = 2130968768;
            public static final int fontStyle = 2130968769;
            public static final int fontWeight = 2130968770;
            public static final int keylines = 2130968817;
            public static final int layout_anchor = 2130968827;
            public static final int layout_anchorGravity = 2130968828;
            public static final int layout_behavior = 2130968830;
            public static final int layout_dodgeInsetEdges = 2130968867;
            public static final int layout_insetEdge = 2130968877;
            public static final int layout_keyline = 2130968878;
            public static final int statusBarBackground = 2130969031;

            private attr() {
            }
      }

    public static final class layout {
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

            private layout() {
            }
      }

    public static final class styleable {
            public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
            public static final int CoordinatorLayout_Layout_layout_anchor = 1;
            public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
            public static final int CoordinatorLayout_Layout_layout_behavior = 3;
            public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
            public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
            public static final int CoordinatorLayout_Layout_layout_keyline = 6;
            public static final int CoordinatorLayout_keylines = 0;
            public static final int CoordinatorLayout_statusBarBackground = 1;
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
            public static final int[] CoordinatorLayout = new int[]{2130968817, 2130969031};
            public static final int[] CoordinatorLayout_Layout = new int[]{16842931, 2130968827, 2130968828, 2130968830, 2130968867, 2130968877, 2130968878};
            public static final int[] FontFamily = new int[]{2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768};
            public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130968761, 2130968769, 2130968770};

            private styleable() {
            }
      }

    public static final class xml {
            public static final int file_provider = 2131820544;

            private xml() {
            }
      }
}
