package com.mivaro.snaroundseller.service;

/**
 * Central container for all the resource IDs
 */
public final class R {

  public static final class xml {
    private xml() {
    }

    public static final int file_provider = 0x7f110000;
  }

  public static final class styleable {
    private styleable() {
    }

    public static final int[] CoordinatorLayout = {
        0x7f0400f1, 0x7f0401c7
    };
    public static final int CoordinatorLayout_keylines = 0x0;
    public static final int CoordinatorLayout_statusBarBackground = 0x1;
    public static final int[] CoordinatorLayout_Layout = {
        0x010100b3, 0x7f0400fb, 0x7f0400fc, 0x7f0400fe,
        0x7f040123, 0x7f04012d, 0x7f04012e
    };
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0x0;
    public static final int CoordinatorLayout_Layout_layout_anchor = 0x1;
    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 0x2;
    public static final int CoordinatorLayout_Layout_layout_behavior = 0x3;
    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 0x4;
    public static final int CoordinatorLayout_Layout_layout_insetEdge = 0x5;
    public static final int CoordinatorLayout_Layout_layout_keyline = 0x6;
    public static final int[] FontFamily = {
        0x7f0400bb, 0x7f0400bc, 0x7f0400bd, 0x7f0400be,
        0x7f0400bf, 0x7f0400c0
    };
    public static final int FontFamily_fontProviderAuthority = 0x0;
    public static final int FontFamily_fontProviderCerts = 0x1;
    public static final int FontFamily_fontProviderFetchStrategy = 0x2;
    public static final int FontFamily_fontProviderFetchTimeout = 0x3;
    public static final int FontFamily_fontProviderPackage = 0x4;
    public static final int FontFamily_fontProviderQuery = 0x5;
    public static final int[] FontFamilyFont = {
        0x01010532, 0x01010533, 0x0101053f, 0x7f0400b9,
        0x7f0400c1, 0x7f0400c2
    };
    public static final int FontFamilyFont_android_font = 0x0;
    public static final int FontFamilyFont_android_fontWeight = 0x1;
    public static final int FontFamilyFont_android_fontStyle = 0x2;
    public static final int FontFamilyFont_font = 0x3;
    public static final int FontFamilyFont_fontStyle = 0x4;
    public static final int FontFamilyFont_fontWeight = 0x5;
  }

  public static final class style {
    private style() {
    }

    public static final int TextAppearance_Compat_Notification = 0x7f0f010a;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f0f010b;
    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0f010c;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0f010d;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0f010e;
    public static final int TextAppearance_Compat_Notification_Media = 0x7f0f010f;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f0f0110;
    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0f0111;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f0f0112;
    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0f0113;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f0f019a;
    public static final int Widget_Compat_NotificationActionText = 0x7f0f019b;
    public static final int Widget_Support_CoordinatorLayout = 0x7f0f01a8;
  }

  public static final class string {
    private string() {
    }

    public static final int app_name = 0x7f0e00dd;
    public static final int authority = 0x7f0e0193;
    public static final int login_down_complete_text = 0x7f0e0233;
    public static final int login_down_error_text = 0x7f0e0234;
    public static final int login_down_star_text = 0x7f0e0235;
    public static final int login_install_error_text = 0x7f0e023b;
    public static final int status_bar_notification_info_overflow = 0x7f0e0567;
    public static final int tools_error_msg = 0x7f0e0568;
  }

  public static final class layout {
    private layout() {
    }

    public static final int notification_action = 0x7f0b00de;
    public static final int notification_action_tombstone = 0x7f0b00df;
    public static final int notification_media_action = 0x7f0b00e0;
    public static final int notification_media_cancel_action = 0x7f0b00e1;
    public static final int notification_template_big_media = 0x7f0b00e2;
    public static final int notification_template_big_media_custom = 0x7f0b00e3;
    public static final int notification_template_big_media_narrow = 0x7f0b00e4;
    public static final int notification_template_big_media_narrow_custom = 0x7f0b00e5;
    public static final int notification_template_custom_big = 0x7f0b00e6;
    public static final int notification_template_icon_group = 0x7f0b00e7;
    public static final int notification_template_lines_media = 0x7f0b00e8;
    public static final int notification_template_media = 0x7f0b00e9;
    public static final int notification_template_media_custom = 0x7f0b00ea;
    public static final int notification_template_part_chronometer = 0x7f0b00eb;
    public static final int notification_template_part_time = 0x7f0b00ec;
  }

  public static final class integer {
    private integer() {
    }

    public static final int cancel_button_image_alpha = 0x7f0a0004;
    public static final int status_bar_notification_info_maxnum = 0x7f0a0009;
  }

  public static final class id {
    private id() {
    }

    public static final int action0 = 0x7f09000f;
    public static final int action_container = 0x7f090017;
    public static final int action_divider = 0x7f090019;
    public static final int action_image = 0x7f09001a;
    public static final int action_text = 0x7f090020;
    public static final int actions = 0x7f090021;
    public static final int async = 0x7f090037;
    public static final int blocking = 0x7f090046;
    public static final int bottom = 0x7f090047;
    public static final int cancel_action = 0x7f0900b0;
    public static final int chronometer = 0x7f0900cc;
    public static final int end = 0x7f090123;
    public static final int end_padder = 0x7f090124;
    public static final int forever = 0x7f09016e;
    public static final int icon = 0x7f090189;
    public static final int icon_group = 0x7f09018a;
    public static final int info = 0x7f09019a;
    public static final int italic = 0x7f0901a0;
    public static final int left = 0x7f09022a;
    public static final int line1 = 0x7f09023f;
    public static final int line3 = 0x7f090240;
    public static final int media_actions = 0x7f0902b9;
    public static final int none = 0x7f0902ca;
    public static final int normal = 0x7f0902cb;
    public static final int notification_background = 0x7f0902cc;
    public static final int notification_main_column = 0x7f0902d0;
    public static final int notification_main_column_container = 0x7f0902d1;
    public static final int right = 0x7f090338;
    public static final int right_icon = 0x7f09033b;
    public static final int right_side = 0x7f09033d;
    public static final int start = 0x7f0903e2;
    public static final int status_bar_latest_event_content = 0x7f0903e3;
    public static final int tag_transition_group = 0x7f0903fc;
    public static final int text = 0x7f0903fd;
    public static final int text2 = 0x7f0903fe;
    public static final int time = 0x7f090408;
    public static final int title = 0x7f09040b;
    public static final int top = 0x7f090411;
  }

  public static final class drawable {
    private drawable() {
    }

    public static final int login_icon = 0x7f0801c1;
    public static final int notification_action_background = 0x7f0801db;
    public static final int notification_bg = 0x7f0801dc;
    public static final int notification_bg_low = 0x7f0801dd;
    public static final int notification_bg_low_normal = 0x7f0801de;
    public static final int notification_bg_low_pressed = 0x7f0801df;
    public static final int notification_bg_normal = 0x7f0801e0;
    public static final int notification_bg_normal_pressed = 0x7f0801e1;
    public static final int notification_icon_background = 0x7f0801e2;
    public static final int notification_template_icon_bg = 0x7f0801e3;
    public static final int notification_template_icon_low_bg = 0x7f0801e4;
    public static final int notification_tile_bg = 0x7f0801e5;
    public static final int notify_panel_notification_icon_bg = 0x7f0801e6;
  }

  public static final class dimen {
    private dimen() {
    }

    public static final int compat_button_inset_horizontal_material = 0x7f070062;
    public static final int compat_button_inset_vertical_material = 0x7f070063;
    public static final int compat_button_padding_horizontal_material = 0x7f070064;
    public static final int compat_button_padding_vertical_material = 0x7f070065;
    public static final int compat_control_corner_material = 0x7f070066;
    public static final int notification_action_icon_size = 0x7f0700c2;
    public static final int notification_action_text_size = 0x7f0700c3;
    public static final int notification_big_circle_margin = 0x7f0700c4;
    public static final int notification_content_margin_start = 0x7f0700c5;
    public static final int notification_large_icon_height = 0x7f0700c6;
    public static final int notification_large_icon_width = 0x7f0700c7;
    public static final int notification_main_column_padding_top = 0x7f0700c8;
    public static final int notification_media_narrow_margin = 0x7f0700c9;
    public static final int notification_right_icon_size = 0x7f0700ca;
    public static final int notification_right_side_padding_top = 0x7f0700cb;
    public static final int notification_small_icon_background_padding = 0x7f0700cc;
    public static final int notification_small_icon_size_as_large = 0x7f0700cd;
    public static final int notification_subtext_size = 0x7f0700ce;
    public static final int notification_top_pad = 0x7f0700cf;
    public static final int notification_top_pad_large_text = 0x7f0700d0;
  }

  public static final class color {
    private color() {
    }

    public static final int notification_action_color_filter = 0x7f0600a8;
    public static final int notification_icon_bg_color = 0x7f0600a9;
    public static final int notification_material_background_media_default_color = 0x7f0600aa;
    public static final int primary_text_default_material_dark = 0x7f0600b2;
    public static final int ripple_material_light = 0x7f0600bf;
    public static final int secondary_text_default_material_dark = 0x7f0600fc;
    public static final int secondary_text_default_material_light = 0x7f0600fd;
  }

  public static final class bool {
    private bool() {
    }

    public static final int abc_action_bar_embed_tabs = 0x7f050000;
  }

  public static final class attr {
    private attr() {
    }

    public static final int coordinatorLayoutStyle = 0x7f040088;
    public static final int font = 0x7f0400b9;
    public static final int fontProviderAuthority = 0x7f0400bb;
    public static final int fontProviderCerts = 0x7f0400bc;
    public static final int fontProviderFetchStrategy = 0x7f0400bd;
    public static final int fontProviderFetchTimeout = 0x7f0400be;
    public static final int fontProviderPackage = 0x7f0400bf;
    public static final int fontProviderQuery = 0x7f0400c0;
    public static final int fontStyle = 0x7f0400c1;
    public static final int fontWeight = 0x7f0400c2;
    public static final int keylines = 0x7f0400f1;
    public static final int layout_anchor = 0x7f0400fb;
    public static final int layout_anchorGravity = 0x7f0400fc;
    public static final int layout_behavior = 0x7f0400fe;
    public static final int layout_dodgeInsetEdges = 0x7f040123;
    public static final int layout_insetEdge = 0x7f04012d;
    public static final int layout_keyline = 0x7f04012e;
    public static final int statusBarBackground = 0x7f0401c7;
  }
}
