package com.calverex.industry.asset;

public final class R {
    private R() {
    }

    public static final class font {
        private font() {
        }
    }

    public static final class color {
        private color() {
        }

        public static int colorResA = 2131100205;
        public static int colorResB = 2131101053;
        public static int a = com.calverex.industry.app.R.color.com_calverex_industry_asset__a;
        public static int b = com.calverex.industry.app.R.color.com_calverex_industry_asset__b;
        public static int theme_color = com.calverex.industry.app.R.color.com_calverex_industry_asset__theme_color;
        public static int text_normal = com.calverex.industry.app.R.color.com_calverex_industry_asset__text_normal;
    }

    public static final class string {
        private string() {
        }

        public static int stringResA = 2131953058;
        public static int stringResB = 2131954368;
        public static int stringResC = 2131954370;
        public static int stringResD = 2131954396;
        public static int stringResE = 2131954398;
        public static int stringResF = 2131954406;
        public static int stringResG = 2131954440;
        public static int stringResH = 2131954492;
        public static int stringResI = 2131954589;
        public static int stringResJ = 2131956406;
        public static int stringResK = 2131956768;
        public static int asset_manage_hint = com.calverex.industry.app.R.string.com_calverex_industry_asset__asset_manage_hint;
        public static int asset_current_assets_count = com.calverex.industry.app.R.string.com_calverex_industry_asset__asset_current_assets_count;
        public static int asset_detail = com.calverex.industry.app.R.string.com_calverex_industry_asset__asset_detail;
        public static int asset_delete = com.calverex.industry.app.R.string.com_calverex_industry_asset__asset_delete;
        public static int asset_create = com.calverex.industry.app.R.string.com_calverex_industry_asset__asset_create;
        public static int asset_delete_title = com.calverex.industry.app.R.string.com_calverex_industry_asset__asset_delete_title;
        public static int asset_delete_content = com.calverex.industry.app.R.string.com_calverex_industry_asset__asset_delete_content;
        public static int create_asset = com.calverex.industry.app.R.string.com_calverex_industry_asset__create_asset;
        public static int delete_asset = com.calverex.industry.app.R.string.com_calverex_industry_asset__delete_asset;
        public static int delete_asset_tip = com.calverex.industry.app.R.string.com_calverex_industry_asset__delete_asset_tip;
        public static int edit_asset_name = com.calverex.industry.app.R.string.com_calverex_industry_asset__edit_asset_name;
        public static int edit_success = com.calverex.industry.app.R.string.com_calverex_industry_asset__edit_success;
        public static int copy_success = com.calverex.industry.app.R.string.com_calverex_industry_asset__copy_success;
    }

    public static final class style {
        private style() {
        }
    }

    public static final class attr {
        private attr() {
        }
    }

    public static final class id {
        private id() {
        }

        public static int viewIdA = 2131361946;
        public static int viewIdB = 2131362040;
        public static int viewIdC = 2131362043;
        public static int viewIdD = 2131362044;
        public static int viewIdE = 2131362046;
        public static int viewIdF = 2131362047;
        public static int viewIdG = 2131362076;
        public static int viewIdH = 2131362526;
        public static int viewIdI = 2131362546;
        public static int viewIdJ = 2131362550;
        public static int viewIdK = 2131362564;
        public static int viewIdL = 2131362604;
        public static int viewIdM = 2131362776;
        public static int viewIdN = 2131362777;
        public static int viewIdO = 2131362782;
        public static int viewIdP = 2131363154;
        public static int viewIdQ = 2131363230;
        public static int viewIdR = 2131363231;
        public static int viewIdS = 2131364207;
        public static int viewIdT = 2131364467;
        public static int viewIdU = 2131364551;
        public static int viewIdV = 2131365253;
        public static int backImg = com.calverex.industry.app.R.id.com_calverex_industry_asset__backImg;
        public static int projectNameTv = com.calverex.industry.app.R.id.com_calverex_industry_asset__projectNameTv;
        public static int addImg = com.calverex.industry.app.R.id.com_calverex_industry_asset__addImg;
        public static int addAssetTv = com.calverex.industry.app.R.id.com_calverex_industry_asset__addAssetTv;
        public static int hintTv = com.calverex.industry.app.R.id.com_calverex_industry_asset__hintTv;
        public static int toolBar = com.calverex.industry.app.R.id.com_calverex_industry_asset__toolBar;
        public static int arrowImg = com.calverex.industry.app.R.id.com_calverex_industry_asset__arrowImg;
        public static int indexRv = com.calverex.industry.app.R.id.com_calverex_industry_asset__indexRv;
        public static int currentAssetsCountTv = com.calverex.industry.app.R.id.com_calverex_industry_asset__currentAssetsCountTv;
        public static int refreshLayout = com.calverex.industry.app.R.id.com_calverex_industry_asset__refreshLayout;
        public static int assetRv = com.calverex.industry.app.R.id.com_calverex_industry_asset__assetRv;
        public static int emptyLayout = com.calverex.industry.app.R.id.com_calverex_industry_asset__emptyLayout;
        public static int assetNameTv = com.calverex.industry.app.R.id.com_calverex_industry_asset__assetNameTv;
        public static int assetEditImg = com.calverex.industry.app.R.id.com_calverex_industry_asset__assetEditImg;
        public static int assetIdTv = com.calverex.industry.app.R.id.com_calverex_industry_asset__assetIdTv;
        public static int copyTv = com.calverex.industry.app.R.id.com_calverex_industry_asset__copyTv;
        public static int includeChildTv = com.calverex.industry.app.R.id.com_calverex_industry_asset__includeChildTv;
        public static int createAssetTv = com.calverex.industry.app.R.id.com_calverex_industry_asset__createAssetTv;
        public static int deleteAssetTv = com.calverex.industry.app.R.id.com_calverex_industry_asset__deleteAssetTv;
        public static int b = com.calverex.industry.app.R.id.com_calverex_industry_asset__b;
        public static int s = com.calverex.industry.app.R.id.com_calverex_industry_asset__s;
        public static int e = com.calverex.industry.app.R.id.com_calverex_industry_asset__e;
        public static int p = com.calverex.industry.app.R.id.com_calverex_industry_asset__p;
        public static int h = com.calverex.industry.app.R.id.com_calverex_industry_asset__h;
    }

    public static final class bool {
        private bool() {
        }
    }

    public static final class dimen {
        private dimen() {
        }
    }

    public static final class layout {
        private layout() {
        }

        public static int layoutResA = 2131558523;
        public static int layoutResB = 2131558524;
        public static int layoutResC = 2131559232;
        public static int layoutResD = 2131559233;
        public static int layoutResE = 2131559247;
        public static int activity_asset_manage = com.calverex.industry.app.R.layout.com_calverex_industry_asset__activity_asset_manage;
        public static int activity_asset_detail = com.calverex.industry.app.R.layout.com_calverex_industry_asset__activity_asset_detail;
        public static int c = com.calverex.industry.app.R.layout.com_calverex_industry_asset__c;
        public static int d = com.calverex.industry.app.R.layout.com_calverex_industry_asset__d;
        public static int e = com.calverex.industry.app.R.layout.com_calverex_industry_asset__e;
    }

    public static final class mipmap {
        private mipmap() {
        }
    }

    public static final class integer {
        private integer() {
        }
    }

    public static final class array {
        private array() {
        }
    }

    public static final class drawable {
        private drawable() {
        }

        public static int abc_ab_share_pack_mtrl_alpha = 2131230727;
        public static int abc_action_bar_item_background_material = 2131230728;
        public static int abc_btn_borderless_material = 2131230729;
        public static int abc_btn_check_material = 2131230730;
        public static int abc_btn_check_material_anim = 2131230731;
        public static int abc_btn_check_to_on_mtrl_000 = 2131230732;
        public static int abc_btn_check_to_on_mtrl_015 = 2131230733;
        public static int abc_btn_colored_material = 2131230734;
        public static int abc_btn_default_mtrl_shape = 2131230735;
        public static int abc_btn_radio_material = 2131230736;
        public static int abc_btn_radio_material_anim = 2131230737;
        public static int abc_btn_radio_to_on_mtrl_000 = 2131230738;
        public static int abc_btn_radio_to_on_mtrl_015 = 2131230739;
        public static int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
        public static int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
        public static int abc_cab_background_internal_bg = 2131230742;
        public static int abc_cab_background_top_material = 2131230743;
        public static int abc_cab_background_top_mtrl_alpha = 2131230744;
        public static int abc_control_background_material = 2131230745;
        public static int abc_dialog_material_background = 2131230746;
        public static int abc_edit_text_material = 2131230747;
        public static int abc_ic_ab_back_material = 2131230748;
        public static int abc_ic_arrow_drop_right_black_24dp = 2131230749;
        public static int abc_ic_clear_material = 2131230750;
        public static int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
        public static int abc_ic_go_search_api_material = 2131230752;
        public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
        public static int abc_ic_menu_cut_mtrl_alpha = 2131230754;
        public static int abc_ic_menu_overflow_material = 2131230755;
        public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
        public static int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
        public static int abc_ic_menu_share_mtrl_alpha = 2131230758;
        public static int abc_ic_search_api_material = 2131230759;
        public static int abc_ic_voice_search_api_material = 2131230760;
        public static int abc_item_background_holo_dark = 2131230761;
        public static int abc_item_background_holo_light = 2131230762;
        public static int abc_list_divider_material = 2131230763;
        public static int abc_list_divider_mtrl_alpha = 2131230764;
        public static int abc_list_focused_holo = 2131230765;
        public static int abc_list_longpressed_holo = 2131230766;
        public static int abc_list_pressed_holo_dark = 2131230767;
        public static int abc_list_pressed_holo_light = 2131230768;
        public static int abc_list_selector_background_transition_holo_dark = 2131230769;
        public static int abc_list_selector_background_transition_holo_light = 2131230770;
        public static int abc_list_selector_disabled_holo_dark = 2131230771;
        public static int abc_list_selector_disabled_holo_light = 2131230772;
        public static int abc_list_selector_holo_dark = 2131230773;
        public static int abc_list_selector_holo_light = 2131230774;
        public static int abc_menu_hardkey_panel_mtrl_mult = 2131230775;
        public static int abc_popup_background_mtrl_mult = 2131230776;
        public static int abc_ratingbar_indicator_material = 2131230777;
        public static int abc_ratingbar_material = 2131230778;
        public static int abc_ratingbar_small_material = 2131230779;
        public static int abc_scrubber_control_off_mtrl_alpha = 2131230780;
        public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;
        public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;
        public static int abc_scrubber_primary_mtrl_alpha = 2131230783;
        public static int abc_scrubber_track_mtrl_alpha = 2131230784;
        public static int abc_seekbar_thumb_material = 2131230785;
        public static int abc_seekbar_tick_mark_material = 2131230786;
        public static int abc_seekbar_track_material = 2131230787;
        public static int abc_spinner_mtrl_am_alpha = 2131230788;
        public static int abc_spinner_textfield_background_material = 2131230789;
        public static int abc_star_black_48dp = 2131230790;
        public static int abc_star_half_black_48dp = 2131230791;
        public static int abc_switch_thumb_material = 2131230792;
        public static int abc_switch_track_mtrl_alpha = 2131230793;
        public static int abc_tab_indicator_material = 2131230794;
        public static int abc_tab_indicator_mtrl_alpha = 2131230795;
        public static int abc_text_cursor_material = 2131230796;
        public static int abc_text_select_handle_left_mtrl = 2131230797;
        public static int abc_text_select_handle_middle_mtrl = 2131230798;
        public static int abc_text_select_handle_right_mtrl = 2131230799;
        public static int abc_textfield_activated_mtrl_alpha = 2131230800;
        public static int abc_textfield_default_mtrl_alpha = 2131230801;
        public static int abc_textfield_search_activated_mtrl_alpha = 2131230802;
        public static int abc_textfield_search_default_mtrl_alpha = 2131230803;
        public static int abc_textfield_search_material = 2131230804;
        public static int abc_vector_test = 2131230805;
        public static int add_device_button_bg = 2131230857;
        public static int arrow_more = 2131230933;
        public static int at_global_reddot = 2131230934;
        public static int avd_hide_password = 2131230935;
        public static int avd_show_password = 2131230936;
        public static int baselist_global_reddot = 2131230943;
        public static int baselist_text_more = 2131230944;
        public static int bg_button = 2131230945;
        public static int bg_home_shop_mall_detail_native = 2131230953;
        public static int bg_home_weather_native_card = 2131230954;
        public static int bg_home_weather_native_empty_card = 2131230955;
        public static int bg_industry_toast = 2131230956;
        public static int bg_item_bottom = 2131230957;
        public static int bg_item_corner = 2131230958;
        public static int bg_item_device_scene_recommend = 2131230959;
        public static int bg_item_device_scene_recommend_type = 2131230960;
        public static int bg_item_switch_left = 2131230961;
        public static int bg_item_switch_left_dark = 2131230962;
        public static int bg_item_switch_right = 2131230963;
        public static int bg_item_switch_right_dark = 2131230964;
        public static int bg_item_top = 2131230965;
        public static int bg_net_state_green = 2131230971;
        public static int bg_net_state_orange = 2131230972;
        public static int bg_pressed = 2131230975;
        public static int bg_pressed_exit_fading = 2131230976;
        public static int bg_shop_detail_stock_label = 2131230983;
        public static int bg_text_on_preview = 2131230993;
        public static int bg_white_round = 2131230998;
        public static int btn_add_share_none_bg = 2131231019;
        public static int btn_checkbox_checked_mtrl = 2131231021;
        public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231022;
        public static int btn_checkbox_unchecked_mtrl = 2131231023;
        public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231024;
        public static int btn_login_bg = 2131231030;
        public static int btn_radio_off_mtrl = 2131231031;
        public static int btn_radio_off_to_on_mtrl_animation = 2131231032;
        public static int btn_radio_on_mtrl = 2131231033;
        public static int btn_radio_on_to_off_mtrl_animation = 2131231034;
        public static int btn_theme_circular = 2131231035;
        public static int btn_theme_enable = 2131231036;
        public static int btn_theme_radius_8 = 2131231037;
        public static int btn_transparent_stroke_black_a5_radius_8 = 2131231038;
        public static int button_check_net_again = 2131231039;
        public static int button_login_bg = 2131231040;
        public static int button_login_bg_hover = 2131231041;
        public static int camera_crop = 2131231193;
        public static int common_full_open_on_phone = 2131231690;
        public static int common_google_signin_btn_icon_dark = 2131231691;
        public static int common_google_signin_btn_icon_dark_focused = 2131231692;
        public static int common_google_signin_btn_icon_dark_normal = 2131231693;
        public static int common_google_signin_btn_icon_dark_normal_background = 2131231694;
        public static int common_google_signin_btn_icon_disabled = 2131231695;
        public static int common_google_signin_btn_icon_light = 2131231696;
        public static int common_google_signin_btn_icon_light_focused = 2131231697;
        public static int common_google_signin_btn_icon_light_normal = 2131231698;
        public static int common_google_signin_btn_icon_light_normal_background = 2131231699;
        public static int common_google_signin_btn_text_dark = 2131231700;
        public static int common_google_signin_btn_text_dark_focused = 2131231701;
        public static int common_google_signin_btn_text_dark_normal = 2131231702;
        public static int common_google_signin_btn_text_dark_normal_background = 2131231703;
        public static int common_google_signin_btn_text_disabled = 2131231704;
        public static int common_google_signin_btn_text_light = 2131231705;
        public static int common_google_signin_btn_text_light_focused = 2131231706;
        public static int common_google_signin_btn_text_light_normal = 2131231707;
        public static int common_google_signin_btn_text_light_normal_background = 2131231708;
        public static int cursor_orange = 2131231809;
        public static int design_bottom_navigation_item_background = 2131231811;
        public static int design_fab_background = 2131231812;
        public static int design_ic_visibility = 2131231813;
        public static int design_ic_visibility_off = 2131231814;
        public static int design_password_eye = 2131231815;
        public static int design_snackbar_background = 2131231816;
        public static int device_list_dp_icon_bright = 2131231818;
        public static int device_list_dp_icon_drop = 2131231819;
        public static int device_list_dp_icon_pattle = 2131231820;
        public static int device_list_dp_icon_temp = 2131231821;
        public static int device_list_light_dp_bright_bg = 2131231822;
        public static int device_list_light_dp_temp_bg = 2131231823;
        public static int device_list_light_temp_bg = 2131231824;
        public static int divider_picker = 2131231831;
        public static int edit_text_bg_layout = 2131231855;
        public static int empty_device = 2131231856;
        public static int geometry_shadow = 2131231975;
        public static int googleg_disabled_color_18 = 2131231979;
        public static int googleg_standard_color_18 = 2131231980;
        public static int ic_ai_loading = 2131232067;
        public static int ic_ai_loading_arrow = 2131232068;
        public static int ic_calendar_black_24dp = 2131232070;
        public static int ic_call_answer = 2131232071;
        public static int ic_call_answer_low = 2131232072;
        public static int ic_call_answer_video = 2131232073;
        public static int ic_call_answer_video_low = 2131232074;
        public static int ic_call_decline = 2131232075;
        public static int ic_call_decline_low = 2131232076;
        public static int ic_clear_black_24dp = 2131232077;
        public static int ic_device_scene_recommend_arrow = 2131232082;
        public static int ic_edit_black_24dp = 2131232084;
        public static int ic_industry_item_next = 2131232112;
        public static int ic_keyboard_arrow_left_black_24dp = 2131232114;
        public static int ic_keyboard_arrow_right_black_24dp = 2131232115;
        public static int ic_launcher_48 = 2131232117;
        public static int ic_left_switch_on = 2131232120;
        public static int ic_menu_arrow_down_black_24dp = 2131232122;
        public static int ic_menu_arrow_up_black_24dp = 2131232123;
        public static int ic_mtrl_checked_circle = 2131232142;
        public static int ic_mtrl_chip_checked_black = 2131232143;
        public static int ic_mtrl_chip_checked_circle = 2131232144;
        public static int ic_mtrl_chip_close_circle = 2131232145;
        public static int ic_right_switch_off = 2131232162;
        public static int ic_search = 2131232169;
        public static int ic_search2 = 2131232170;
        public static int ic_search3 = 2131232171;
        public static int icon_dev_hide_in_list = 2131232202;
        public static int icon_free = 2131232213;
        public static int icon_hot = 2131232218;
        public static int icon_new = 2131232226;
        public static int icon_new_tag = 2131232227;
        public static int icon_weather_new = 2131232251;
        public static int industry_account_eye_close = 2131232270;
        public static int industry_account_eye_open = 2131232271;
        public static int industry_account_ic_arrow_right = 2131232273;
        public static int industry_account_ic_close = 2131232275;
        public static int industry_add_icon = 2131232297;
        public static int industry_arrow_right = 2131232299;
        public static int industry_asset_card_bg = 2131232300;
        public static int industry_asset_icon = 2131232301;
        public static int industry_base_back_icon = 2131232302;
        public static int industry_base_black_back_icon = 2131232303;
        public static int industry_bg_edit_stroke = 2131232306;
        public static int industry_bg_white_radius_12 = 2131232312;
        public static int industry_bg_white_radius_16 = 2131232313;
        public static int industry_bg_white_radius_8 = 2131232314;
        public static int industry_edit_delete = 2131232326;
        public static int industry_item_right_icon = 2131232338;
        public static int industry_tools_view_dialog_bg = 2131232352;
        public static int library_drawable_test = 2131232371;
        public static int list_pressed_holo_light = 2131232373;
        public static int list_selector = 2131232374;
        public static int login_shape_verify_focus_1 = 2131232404;
        public static int login_shape_verify_normal_1 = 2131232405;
        public static int menu_list_middle = 2131232417;
        public static int menu_list_thin_middle = 2131232418;
        public static int mtrl_dialog_background = 2131232476;
        public static int mtrl_dropdown_arrow = 2131232477;
        public static int mtrl_ic_arrow_drop_down = 2131232478;
        public static int mtrl_ic_arrow_drop_up = 2131232479;
        public static int mtrl_ic_cancel = 2131232480;
        public static int mtrl_ic_error = 2131232481;
        public static int mtrl_popupmenu_background = 2131232482;
        public static int mtrl_popupmenu_background_dark = 2131232483;
        public static int mtrl_tabs_default_indicator = 2131232484;
        public static int navigation_empty_icon = 2131232500;
        public static int notification_action_background = 2131232541;
        public static int notification_bg = 2131232542;
        public static int notification_bg_low = 2131232543;
        public static int notification_bg_low_normal = 2131232544;
        public static int notification_bg_low_pressed = 2131232545;
        public static int notification_bg_normal = 2131232546;
        public static int notification_bg_normal_pressed = 2131232547;
        public static int notification_icon_background = 2131232549;
        public static int notification_template_icon_bg = 2131232550;
        public static int notification_template_icon_low_bg = 2131232551;
        public static int notification_tile_bg = 2131232552;
        public static int notify_panel_notification_icon_bg = 2131232553;
        public static int pic_icon_edit = 2131232717;
        public static int pic_icon_jiantou_right = 2131232718;
        public static int rounded_corners = 2131232784;
        public static int scan_light = 2131232790;
        public static int scene_indicator_gray_radius = 2131232868;
        public static int scene_indicator_radius = 2131232869;
        public static int scene_lighting_temp_rectangle_bg2 = 2131232870;
        public static int shape_dev_config_tip = 2131232934;
        public static int shape_oval_button_white = 2131232936;
        public static int shape_transparent = 2131232942;
        public static int shape_white_radius = 2131232943;
        public static int switch_button_back_color = 2131232982;
        public static int switch_checked_false = 2131232983;
        public static int switch_checked_gray_true = 2131232984;
        public static int switch_checked_true = 2131232985;
        public static int test_custom_background = 2131232995;
        public static int test_library_drawable_test = 2131232996;
        public static int thing_base_ui_dialog_scroll = 2131233012;
        public static int thing_base_ui_ic_loading_56dp = 2131233013;
        public static int thing_base_ui_scene_indicator_gray_radius = 2131233014;
        public static int thing_base_ui_scene_indicator_radius = 2131233015;
        public static int thing_base_ui_tab_shape_red_dot = 2131233016;
        public static int thing_base_ui_widget_btn_select = 2131233017;
        public static int thing_color_line = 2131233025;
        public static int thing_common_actionsheet_button_background = 2131233026;
        public static int thing_common_cell_ic_arrow_24dp = 2131233027;
        public static int thing_common_dialog_button_background = 2131233028;
        public static int thing_common_dialog_guide_button_secondary = 2131233029;
        public static int thing_common_dialog_ic_close_24dp = 2131233030;
        public static int thing_common_edittext_curso_style = 2131233031;
        public static int thing_common_ic_home_btn_delete_ic2_n6 = 2131233032;
        public static int thing_common_ic_home_topbar_add_ic4_m1 = 2131233033;
        public static int thing_common_ic_home_topbar_energy_ic3_n2 = 2131233034;
        public static int thing_common_ic_home_topbar_gateway_ic3_n2 = 2131233035;
        public static int thing_common_ic_home_topbar_ipc_ic3_n2 = 2131233036;
        public static int thing_common_ic_home_topbar_security_ic3_n2 = 2131233037;
        public static int thing_common_ic_home_topbar_voice_ic3_n2 = 2131233038;
        public static int thing_common_ic_navbar_arrow_left_ic3_b2 = 2131233039;
        public static int thing_common_ic_navbar_arrow_left_ic3_n1 = 2131233040;
        public static int thing_common_ic_navbar_scanning_ic3_n1 = 2131233041;
        public static int thing_common_ic_popover_device_ic3_n1 = 2131233042;
        public static int thing_common_ic_popover_management_ic3_n1 = 2131233043;
        public static int thing_common_ic_popover_room_ic3_n1 = 2131233044;
        public static int thing_common_ic_popup_arrow_down_ic3_n4 = 2131233045;
        public static int thing_common_ic_search = 2131233046;
        public static int thing_common_ic_smart_topbar_add_ic4_n1 = 2131233047;
        public static int thing_common_input_delete_ic3_n4 = 2131233048;
        public static int thing_common_materialedittext_bg = 2131233049;
        public static int thing_common_popver_bg = 2131233050;
        public static int thing_common_searchview_bg_b2 = 2131233051;
        public static int thing_common_searchview_bg_gray = 2131233052;
        public static int thing_common_shape_paragraph_edit_bg = 2131233053;
        public static int thing_common_shape_transparent = 2131233054;
        public static int thing_common_shape_vcv_et_bg_focus = 2131233055;
        public static int thing_common_shape_vcv_et_bg_normal = 2131233056;
        public static int thing_common_shape_vcv_et_divider_verifying = 2131233057;
        public static int thing_common_shape_vcv_et_line_bg_focus = 2131233058;
        public static int thing_common_shape_vcv_et_line_bg_normal = 2131233059;
        public static int thing_common_shape_vcv_et_line_divider_verifying = 2131233060;
        public static int thing_common_toast_icon_alarm = 2131233061;
        public static int thing_common_toast_icon_error = 2131233062;
        public static int thing_common_toast_icon_success = 2131233063;
        public static int thing_common_triangle_down = 2131233064;
        public static int thing_common_triangle_left = 2131233065;
        public static int thing_common_triangle_right = 2131233066;
        public static int thing_common_triangle_up = 2131233067;
        public static int thing_group_selected = 2131233076;
        public static int thing_group_un_select = 2131233077;
        public static int thing_hb_back_icon = 2131233079;
        public static int thing_hb_circle_progress = 2131233080;
        public static int thing_hb_error = 2131233081;
        public static int thing_hb_loading = 2131233082;
        public static int thing_hb_next_icon = 2131233083;
        public static int thing_hb_next_icon_dis = 2131233084;
        public static int thing_hb_refresh_icon = 2131233085;
        public static int thing_hb_stop_icon = 2131233086;
        public static int thing_home_weather_empty_background = 2131233089;
        public static int thing_item_selected = 2131233096;
        public static int thing_scrollbar_thumb = 2131233118;
        public static int thing_tab_red_point = 2131233134;
        public static int thing_toast_bg = 2131233137;
        public static int thing_toast_right = 2131233138;
        public static int thing_ui_biz_scene_auto_card_bg = 2131233143;
        public static int thing_ui_biz_scene_one_click_bg = 2131233147;
        public static int thing_ui_biz_scene_status_view_grey_bg = 2131233148;
        public static int thing_ui_biz_scene_status_view_transparent_bg = 2131233149;
        public static int thing_ui_biz_scene_status_view_white_bg = 2131233150;
        public static int thing_ui_biz_weather_cloud_s1 = 2131233153;
        public static int thing_ui_biz_weather_cloud_s3 = 2131233154;
        public static int thing_ui_biz_weather_cloud_s4 = 2131233155;
        public static int thing_ui_biz_weather_fog_s1 = 2131233156;
        public static int thing_ui_biz_weather_fog_s3 = 2131233157;
        public static int thing_ui_biz_weather_fog_s4 = 2131233158;
        public static int thing_ui_biz_weather_none_s1 = 2131233159;
        public static int thing_ui_biz_weather_none_s3 = 2131233160;
        public static int thing_ui_biz_weather_none_s4 = 2131233161;
        public static int thing_ui_biz_weather_rainy_s1 = 2131233162;
        public static int thing_ui_biz_weather_rainy_s3 = 2131233163;
        public static int thing_ui_biz_weather_rainy_s4 = 2131233164;
        public static int thing_ui_biz_weather_snow_s1 = 2131233165;
        public static int thing_ui_biz_weather_snow_s3 = 2131233166;
        public static int thing_ui_biz_weather_snow_s4 = 2131233167;
        public static int thing_ui_biz_weather_sunny_s1 = 2131233168;
        public static int thing_ui_biz_weather_sunny_s3 = 2131233169;
        public static int thing_ui_biz_weather_sunny_s4 = 2131233170;
        public static int thing_widget_divider = 2131233172;
        public static int thingsmart_back = 2131233175;
        public static int thingsmart_back_white = 2131233176;
        public static int thingsmart_selected = 2131233177;
        public static int toolbar_menu_refresh = 2131233179;
        public static int tooltip_frame_dark = 2131233180;
        public static int tooltip_frame_light = 2131233181;
        public static int transpant_bg = 2131233186;
        public static int ty_list_selected = 2131233189;
        public static int ui_biz_homeroomtab_mask = 2131233190;
        public static int ui_biz_scenescenestab_mask = 2131233191;
        public static int uibiz_device_card_large_bg = 2131233192;
        public static int uibiz_device_card_small_bg = 2131233193;
        public static int uispecs_add = 2131233194;
        public static int uispecs_arrow_bottom = 2131233195;
        public static int uispecs_bg_circle = 2131233196;
        public static int uispecs_bg_dialog = 2131233197;
        public static int uispecs_bg_dialog_btn = 2131233198;
        public static int uispecs_bg_dialog_btn_left = 2131233199;
        public static int uispecs_bg_dialog_btn_right = 2131233200;
        public static int uispecs_bg_dialog_center = 2131233201;
        public static int uispecs_bg_dialog_no_space = 2131233203;
        public static int uispecs_bg_loading_dialog = 2131233205;
        public static int uispecs_bg_operators_radius8 = 2131233206;
        public static int uispecs_choose_icon_iv_bg = 2131233207;
        public static int uispecs_choose_image_gray_cover = 2131233208;
        public static int uispecs_choose_image_iv_bg = 2131233209;
        public static int uispecs_clear_icon = 2131233210;
        public static int uispecs_color_seekbar_indicator = 2131233211;
        public static int uispecs_color_switch_dark = 2131233212;
        public static int uispecs_delete = 2131233213;
        public static int uispecs_dialog_footer_select_bg = 2131233214;
        public static int uispecs_dialog_footer_select_bg_left = 2131233215;
        public static int uispecs_dialog_footer_select_bg_right = 2131233216;
        public static int uispecs_dialog_input_clear_btn_drawable = 2131233217;
        public static int uispecs_dialog_select_bg = 2131233218;
        public static int uispecs_dialog_select_top_corner_bg = 2131233219;
        public static int uispecs_disable_action_icon = 2131233220;
        public static int uispecs_display_view_left = 2131233221;
        public static int uispecs_display_view_right = 2131233222;
        public static int uispecs_edit_clear = 2131233223;
        public static int uispecs_homepage_anim_upgrade = 2131233224;
        public static int uispecs_icon_add = 2131233225;
        public static int uispecs_icon_close = 2131233226;
        public static int uispecs_icon_election_gateway = 2131233227;
        public static int uispecs_icon_minus = 2131233228;
        public static int uispecs_icon_tick = 2131233229;
        public static int uispecs_icon_warn = 2131233230;
        public static int uispecs_indicator_color_img = 2131233231;
        public static int uispecs_indicator_tv_bg = 2131233232;
        public static int uispecs_loading = 2131233233;
        public static int uispecs_loading_white = 2131233234;
        public static int uispecs_menu_add = 2131233235;
        public static int uispecs_menu_back = 2131233236;
        public static int uispecs_menu_back_black = 2131233237;
        public static int uispecs_menu_back_white = 2131233238;
        public static int uispecs_menu_close = 2131233239;
        public static int uispecs_menu_edit = 2131233240;
        public static int uispecs_menu_energy = 2131233241;
        public static int uispecs_menu_ipc = 2131233242;
        public static int uispecs_menu_name_more = 2131233243;
        public static int uispecs_menu_scan = 2131233245;
        public static int uispecs_menu_security = 2131233246;
        public static int uispecs_menu_setting = 2131233247;
        public static int uispecs_menu_voice = 2131233248;
        public static int uispecs_oval_fill_red_nomal = 2131233249;
        public static int uispecs_oval_fill_red_pressed = 2131233250;
        public static int uispecs_oval_stroke_gray_nomal = 2131233251;
        public static int uispecs_oval_stroke_gray_pressed = 2131233252;
        public static int uispecs_palette_circle_fill = 2131233253;
        public static int uispecs_rotate_loading = 2131233254;
        public static int uispecs_rotate_loading_white = 2131233255;
        public static int uispecs_sbbrightness_icon = 2131233256;
        public static int uispecs_sbbrightness_left = 2131233257;
        public static int uispecs_sbbrightness_right = 2131233258;
        public static int uispecs_sbcolor_icon = 2131233259;
        public static int uispecs_sbcolor_left = 2131233260;
        public static int uispecs_sbcolor_right = 2131233261;
        public static int uispecs_sbsaturation_icon = 2131233262;
        public static int uispecs_sbsaturation_left = 2131233263;
        public static int uispecs_sbsaturation_right = 2131233264;
        public static int uispecs_sbtemp_cold = 2131233265;
        public static int uispecs_sbtemp_cold_icon = 2131233266;
        public static int uispecs_sbtemp_warm = 2131233267;
        public static int uispecs_scene_bg_circle_white_20 = 2131233268;
        public static int uispecs_scene_grey_arrow = 2131233269;
        public static int uispecs_seek_lightness = 2131233270;
        public static int uispecs_seek_temp = 2131233271;
        public static int uispecs_seek_value_data = 2131233272;
        public static int uispecs_seekbar_indicator = 2131233273;
        public static int uispecs_selector_button = 2131233274;
        public static int uispecs_selector_button_white = 2131233275;
        public static int uispecs_selector_countdown_cancel = 2131233276;
        public static int uispecs_selector_countdown_start = 2131233277;
        public static int uispecs_selector_item_bg = 2131233278;
        public static int uispecs_shadow_bg = 2131233279;
        public static int uispecs_shape_btn_disable = 2131233280;
        public static int uispecs_shape_btn_disable_white = 2131233281;
        public static int uispecs_shape_btn_normal = 2131233282;
        public static int uispecs_shape_btn_pressed = 2131233283;
        public static int uispecs_shape_btn_pressed_white = 2131233284;
        public static int uispecs_shape_loading_radius_8 = 2131233285;
        public static int uispecs_shape_progress_dialog_8 = 2131233286;
        public static int uispecs_shape_raduis_14 = 2131233287;
        public static int uispecs_shape_raduis_22 = 2131233288;
        public static int uispecs_shape_raduis_b1_c3_3 = 2131233289;
        public static int uispecs_shape_red_dot = 2131233290;
        public static int uispecs_shape_red_dot_8 = 2131233291;
        public static int uispecs_shape_search_item_bg_normal = 2131233292;
        public static int uispecs_shape_search_item_bg_pressed = 2131233293;
        public static int uispecs_single_choose_bar_select_bg = 2131233294;
        public static int uispecs_svg_add = 2131233295;
        public static int uispecs_svg_add_26 = 2131233296;
        public static int uispecs_svg_checked = 2131233297;
        public static int uispecs_svg_home = 2131233298;
        public static int uispecs_svg_selected = 2131233299;
        public static int uispecs_svg_unchecked = 2131233300;
        public static int uispecs_svg_warn = 2131233301;
        public static int uispecs_switch_bg = 2131233302;
        public static int uispecs_switch_close = 2131233303;
        public static int uispecs_switch_close_bg = 2131233304;
        public static int uispecs_switch_open = 2131233305;
        public static int uispecs_switch_open_bg = 2131233306;
        public static int uispecs_switch_open_center = 2131233307;
        public static int uispecs_toast_attention = 2131233308;
        public static int uispecs_toast_bg = 2131233309;
        public static int uispecs_toast_right = 2131233310;
        public static int uispecs_toast_theme_bg = 2131233311;
        public static int uispecs_toast_time = 2131233312;
        public static int uispecs_toast_untheme_bg = 2131233313;
    }

    public static final class animator {
        private animator() {
        }
    }

    public static final class plurals {
        private plurals() {
        }
    }

    public static final class raw {
        private raw() {
        }
    }

    public static final class menu {
        private menu() {
        }
    }

    public static final class interpolator {
        private interpolator() {
        }
    }

    public static final class xml {
        private xml() {
        }
    }

    public static final class anim {
        private anim() {
        }
    }

    public static final class styleable {
        private styleable() {
        }

        public static int[] attrIdsLowerA = {2130968697, 2130968705, 2130968706, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969209, 2130969240, 2130969241, 2130969294, 2130969398, 2130969404, 2130969413, 2130969414, 2130969418, 2130969454, 2130969539, 2130969711, 2130969819, 2130969892, 2130969905, 2130969906, 2130970247, 2130970250, 2130970517, 2130970527};
        public static int[] attrIdsLowerB = {16842931};
        public static int[] attrIdsLowerC = {16843071};
        public static int[] attrIdsLowerD = new int[0];
        public static int[] attrIdsLowerE = {2130968697, 2130968705, 2130969067, 2130969398, 2130970250, 2130970527};
        public static int[] attrIdsLowerF = {2130969316, 2130969457};
        public static int[] attrIdsLowerG = {2130968624, 2130968626};
        public static int[] attrIdsLowerH = {2130968652, 2130970305};
        public static int[] attrIdsLowerI = {2130968632, 2130968633};
        public static int[] attrIdsLowerJ = {16842994, 2130968787, 2130968788, 2130969688, 2130969689, 2130969813, 2130970166, 2130970187};
        public static int[] attrIdsLowerK = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        public static int[] attrIdsLowerL = {16842960, 16843161};
        public static int[] attrIdsLowerM = {16843161, 16843849, 16843850, 16843851};
        public static int[] attrIdsLowerN = {16843161};
        public static int[] attrIdsLowerO = {16842755, 16843213};
        public static int[] attrIdsLowerP = {16843073, 16843160, 16843198, 16843199, 16843200, 16843486, 16843487, 2130970602};
        public static int[] attrIdsLowerQ = {16842964, 16843919, 16844096, 2130969294, 2130969317, 2130969677, 2130969678, 2130970232};
        public static int[] attrIdsLowerR = {2130970226, 2130970227, 2130970229, 2130970230};
        public static int[] attrIdsLowerS = {2130969661, 2130969662};
        public static int[] attrIdsLowerT = {16843033, 2130970213, 2130970514, 2130970516};
        public static int[] attrIdsLowerU = {16843074, 2130970509, 2130970510, 2130970511};
        public static int[] attrIdsLowerV = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        public static int[] attrIdsLowerW = {16842804, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130969254, 2130969255, 2130969257, 2130969258, 2130969260, 2130969261, 2130969262, 2130969263, 2130969348, 2130969372, 2130969381, 2130969587, 2130969680, 2130970312, 2130970343};
        public static int[] attrIdsLowerX = {16842839, 16842926, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968615, 2130968616, 2130968617, 2130968618, 2130968619, 2130968620, 2130968625, 2130968642, 2130968643, 2130968644, 2130968645, 2130968678, 2130968754, 2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968790, 2130968791, 2130969024, 2130969031, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969087, 2130969088, 2130969095, 2130969126, 2130969235, 2130969236, 2130969237, 2130969245, 2130969247, 2130969267, 2130969268, 2130969291, 2130969292, 2130969293, 2130969413, 2130969446, 2130969684, 2130969685, 2130969686, 2130969687, 2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969857, 2130969858, 2130969859, 2130969891, 2130969893, 2130969954, 2130969957, 2130969958, 2130969959, 2130970125, 2130970130, 2130970136, 2130970137, 2130970203, 2130970204, 2130970277, 2130970323, 2130970325, 2130970326, 2130970327, 2130970329, 2130970330, 2130970331, 2130970332, 2130970337, 2130970339, 2130970534, 2130970535, 2130970536, 2130970537, 2130970607, 2130970664, 2130970665, 2130970666, 2130970667, 2130970668, 2130970669, 2130970670, 2130970671, 2130970672, 2130970673};
        public static int[] attrIdsLowerY = {2130968673, 2130968674, 2130968675, 2130968676};
        public static int[] attrIdsLowerZ = {16843122, 16843124, 16843126, 16843362, 16843363, 16843395, 16843436, 16843437};
        public static int[] attrIdsA = {2130968698, 2130968711, 2130968713, 2130969759, 2130969828};
        public static int[] attrIdsB = {2130968707, 2130969294, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969405};
        public static int[] attrIdsC = {2130968707, 2130969294, 2130969531, 2130969534, 2130969536, 2130969537, 2130969540, 2130969553, 2130969554, 2130969555, 2130969584, 2130969776};
        public static int[] attrIdsD = {16843840, 2130968707, 2130968728, 2130968729, 2130968730, 2130968731, 2130968733, 2130968734, 2130968735, 2130970151, 2130970154};
        public static int[] attrIdsE = {2130968648};
        public static int[] attrIdsF = {2130969953, 2130970156};
        public static int[] attrIdsG = {16843071, 16843072, 2130968998, 2130968999, 2130969000, 2130969002, 2130969003, 2130969004, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123};
        public static int[] attrIdsH = {2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022};
        public static int[] attrIdsI = {2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012};
        public static int[] attrIdsJ = {16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130969027, 2130969028, 2130969030, 2130969032, 2130969033, 2130969034, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969047, 2130969048, 2130969049, 2130969051, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969305, 2130969403, 2130969419, 2130969423, 2130970026, 2130970151, 2130970154, 2130970163, 2130970341, 2130970345};
        public static int[] attrIdsK = {2130969026, 2130969043, 2130969044, 2130969045, 2130970188, 2130970189};
        public static int[] attrIdsL = {2130968752, 2130968753, 2130969054, 2130969055, 2130969056, 2130969057};
        public static int[] attrIdsM = {2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182};
        public static int[] attrIdsN = {2130969071, 2130969072, 2130969124, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130970111, 2130970113, 2130970233, 2130970517, 2130970518, 2130970533};
        public static int[] attrIdsO = {2130969597, 2130969598};
        public static int[] attrIdsP = {2130968718, 2130968719, 2130968720, 2130968721, 2130968722};
        public static int[] attrIdsQ = {2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102};
        public static int[] attrIdsR = {2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193};
        public static int[] attrIdsS = {16843173, 16843551, 16844359, 2130968649, 2130969583};
        public static int[] attrIdsT = {2130969104};
        public static int[] attrIdsU = {2130969068, 2130969443};
        public static int[] attrIdsV = {16843015, 2130968785, 2130968792, 2130968793};
        public static int[] attrIdsW = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968654, 2130968723, 2130968724, 2130968725, 2130969023, 2130969108, 2130969109, 2130969253, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612, 2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619, 2130969620, 2130969621, 2130969622, 2130969623, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969629, 2130969630, 2130969631, 2130969632, 2130969633, 2130969634, 2130969635, 2130969636, 2130969637, 2130969638, 2130969639, 2130969640, 2130969642, 2130969643, 2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969652, 2130969805, 2130969806, 2130969865, 2130969872, 2130970554, 2130970556, 2130970609};
        public static int[] attrIdsX = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968723, 2130968724, 2130968725, 2130969023, 2130969105, 2130969108, 2130969109, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969590, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612, 2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619, 2130969620, 2130969621, 2130969622, 2130969623, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969629, 2130969630, 2130969631, 2130969632, 2130969633, 2130969634, 2130969635, 2130969636, 2130969637, 2130969638, 2130969639, 2130969640, 2130969642, 2130969643, 2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969652, 2130969659};
        public static int[] attrIdsY = {2130969111, 2130969877};
        public static int[] attrIdsZ = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968654, 2130968723, 2130968724, 2130968725, 2130969023, 2130969108, 2130969109, 2130969233, 2130969253, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612, 2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619, 2130969620, 2130969621, 2130969622, 2130969623, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969629, 2130969630, 2130969631, 2130969632, 2130969633, 2130969634, 2130969635, 2130969636, 2130969637, 2130969638, 2130969639, 2130969640, 2130969642, 2130969643, 2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969652, 2130969805, 2130969806, 2130969865, 2130969872, 2130970554, 2130970556};
        public static int[] attrIdsLowerA0 = {2130969562, 2130970231};
        public static int[] attrIdsLowerB0 = {16842931, 2130969594, 2130969595, 2130969596, 2130969641, 2130969653, 2130969654};
        public static int[] attrIdsLowerC0 = {2130968677, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969210, 2130969211};
        public static int[] attrIdsLowerD0 = {2130969194, 2130969195, 2130969196};
        public static int[] attrIdsLowerE0 = {2130968756, 2130968760, 2130968761, 2130969670, 2130969674, 2130969675, 2130970017, 2130970021, 2130970022, 2130970539, 2130970543, 2130970544};
        public static int[] attrIdsLowerF0 = {2130968671, 2130968672, 2130968716, 2130969073, 2130969259, 2130969387, 2130970202, 2130970354};
        public static int[] attrIdsLowerG0 = {2130969294};
        public static int[] attrIdsLowerH0 = {16842904, 16842964, 16843512};
        public static int[] attrIdsLowerI0 = {16842901, 16842904};
        public static int[] attrIdsLowerJ0 = {2130969294, 2130969325, 2130969403, 2130970163, 2130970179};
        public static int[] attrIdsLowerK0 = {2130968726, 2130968727};
        public static int[] attrIdsLowerL0 = {2130968646, 2130968647, 2130969242, 2130969243, 2130969244, 2130969349, 2130969350, 2130969559, 2130969763, 2130970158, 2130970159, 2130970160};
        public static int[] attrIdsLowerM0 = {2130969593, 2130969644, 2130969645, 2130969646, 2130969655, 2130969656, 2130969657, 2130969658, 2130969660, 2130969663};
        public static int[] attrIdsLowerN0 = {2130968707, 2130968708, 2130968751, 2130969294, 2130969305, 2130969332, 2130969333, 2130969403, 2130969417, 2130969761, 2130969897, 2130970026, 2130970151, 2130970154, 2130970163, 2130970570};
        public static int[] attrIdsLowerO0 = {2130968726};
        public static int[] attrIdsLowerP0 = {2130969548, 2130969681};
        public static int[] attrIdsLowerQ0 = {2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379};
        public static int[] attrIdsLowerR0 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969371, 2130969380, 2130969381, 2130969382, 2130970560};
        public static int[] attrIdsLowerS0 = {16843017, 16843264, 2130969383};
        public static int[] attrIdsLowerT0 = {16842755, 16842960, 16842961};
        public static int[] attrIdsLowerU0 = {16842755, 16842961};
        public static int[] attrIdsLowerV0 = {2130968628, 2130968699, 2130969334, 2130969335, 2130969336, 2130969847, 2130969875, 2130969876, 2130969896, 2130969902, 2130969903, 2130969904, 2130970013, 2130970014, 2130970028, 2130970029, 2130970030, 2130970031, 2130970032, 2130970034, 2130970035, 2130970036, 2130970037, 2130970038, 2130970039, 2130970040, 2130970041, 2130970042, 2130970606};
        public static int[] attrIdsLowerW0 = {2130969389, 2130969390};
        public static int[] attrIdsLowerX0 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] attrIdsLowerY0 = {16843173, 16844052};
        public static int[] attrIdsLowerZ0 = {2130969556, 2130969557, 2130969558};
        public static int[] attrIdsA0 = {2130968651, 2130968776, 2130969125, 2130969183, 2130969845, 2130970027, 2130970033, 2130970044, 2130970624};
        public static int[] attrIdsB0 = {2130969528, 2130969529, 2130969530};
        public static int[] attrIdsC0 = {16843088, 16843296, 16844120, 2130969344};
        public static int[] attrIdsD0 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969202, 2130969385, 2130969805, 2130969807, 2130970554, 2130970556};
        public static int[] attrIdsE0 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969202, 2130969385, 2130969805, 2130969807, 2130970554, 2130970556, 2130970626, 2130970627, 2130970628, 2130970629};
        public static int[] attrIdsF0 = {2130969202, 2130969253, 2130969385, 2130969561, 2130969807, 2130969865, 2130969867, 2130969868, 2130969869, 2130969870, 2130970194, 2130970554};
        public static int[] attrIdsG0 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969202, 2130969385, 2130969805, 2130969807, 2130970554, 2130970556, 2130970625, 2130970626, 2130970627, 2130970628};
        public static int[] attrIdsH0 = {2130969385, 2130969807, 2130969808, 2130969809, 2130969836, 2130969838, 2130969839, 2130970557, 2130970558, 2130970559};
        public static int[] attrIdsI0 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968723, 2130968724, 2130968725, 2130969023, 2130969108, 2130969109, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612, 2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619, 2130969620, 2130969621, 2130969622, 2130969623, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969629, 2130969631, 2130969632, 2130969633, 2130969634, 2130969635, 2130969636, 2130969637, 2130969638, 2130969639, 2130969640, 2130969642, 2130969643, 2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969652, 2130969760, 2130969767, 2130969781, 2130969785};
        public static int[] attrIdsJ0 = {2130969664, 2130969665, 2130969666, 2130969667, 2130969668, 2130969669};
        public static int[] attrIdsK0 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969241, 2130969246, 2130969775, 2130970161};
        public static int[] attrIdsL0 = {16842931, 16842996, 16842997, 16843137};
        public static int[] attrIdsM0 = {16843436, 16843437};
        public static int[] attrIdsN0 = {2130969238, 2130969709, 2130969824, 2130970224, 2130970311, 2130970336, 2130970340};
        public static int[] attrIdsO0 = {2130969052, 2130969444, 2130969445};
        public static int[] attrIdsP0 = {2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969724, 2130969725, 2130969726, 2130969727, 2130969728, 2130969729, 2130969730};
        public static int[] attrIdsQ0 = {16842927, 16843014, 2130970263, 2130970264, 2130970265, 2130970266, 2130970267, 2130970268, 2130970269, 2130970270};
        public static int[] attrIdsR0 = {2130968700, 2130968701, 2130968702, 2130968703};
        public static int[] attrIdsS0 = {2130969735, 2130969736, 2130969737, 2130969738, 2130969739};
        public static int[] attrIdsT0 = {16843191, 16843192, 16843193, 16843194, 16843237, 2130968707, 2130968708, 2130969134, 2130969294, 2130969418, 2130969420, 2130969421, 2130969422, 2130969424, 2130969425, 2130970026, 2130970151, 2130970154, 2130970243, 2130970244};
        public static int[] attrIdsU0 = {2130969025, 2130970189};
        public static int[] attrIdsV0 = {16843277, 2130969214, 2130969215, 2130969216, 2130969219, 2130969956, 2130970676, 2130970677, 2130970678};
        public static int[] attrIdsW0 = {16843191, 16843192, 16843193, 16843194, 2130969532, 2130969541, 2130969542, 2130969549, 2130969550, 2130969555};
        public static int[] attrIdsX0 = {16843237, 2130969001, 2130969027, 2130969029, 2130970026, 2130970151, 2130970154, 2130970228, 2130970243, 2130970244};
        public static int[] attrIdsY0 = {2130968792, 2130970571};
        public static int[] attrIdsZ0 = {2130970571};
        public static int[] attrIdsa1 = {2130970151, 2130970154};
        public static int[] attrIdsb1 = {16844159, 2130969680};
        public static int[] attrIdsc1 = {16842804, 16844159, 2130969680};
        public static int[] attrIdsd1 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        public static int[] attrIdse1 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968601, 2130968621, 2130968623, 2130968650, 2130969112, 2130969424, 2130969425, 2130969777, 2130969778, 2130969832, 2130970157, 2130970538};
        public static int[] attrIdsf1 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969895, 2130970245};
        public static int[] attrIdsg1 = {2130969790, 2130969791, 2130969792, 2130969793, 2130969794, 2130969795};
        public static int[] attrIdsh1 = {16843037, 2130970579, 2130970580, 2130970581, 2130970582, 2130970585, 2130970586, 2130970588};
        public static int[] attrIdsi1 = {2130968654, 2130969253, 2130969804, 2130969806, 2130969865, 2130970554};
        public static int[] attrIdsj1 = {2130969837, 2130969840};
        public static int[] attrIdsk1 = {2130968665, 2130969197, 2130969590, 2130969802, 2130969805, 2130970164};
        public static int[] attrIdsl1 = {2130969221, 2130969591};
        public static int[] attrIdsm1 = {2130970308, 2130970309, 2130970310};
        public static int[] attrIdsn1 = {16842964, 16842973, 16843039, 2130969294, 2130969397, 2130969531, 2130969533, 2130969535, 2130969536, 2130969537, 2130969538, 2130969541, 2130969542, 2130969543, 2130969544, 2130969545, 2130969546, 2130969547, 2130969552, 2130969555, 2130969776};
        public static int[] attrIdso1 = {2130969395, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130970131, 2130970132, 2130970133, 2130970134, 2130970142, 2130970143, 2130970144, 2130970145, 2130970162, 2130970200, 2130970565, 2130970566, 2130970608};
        public static int[] attrIdsp1 = {2130969059, 2130970306};
        public static int[] attrIdsq1 = {2130969249, 2130969250, 2130969251, 2130969679, 2130969756, 2130969766, 2130969812, 2130969822, 2130969841, 2130970546, 2130970547, 2130970548};
        public static int[] attrIdsr1 = {2130969912, 2130969913, 2130969915, 2130969916, 2130969917, 2130969918, 2130969919, 2130969920, 2130969921, 2130969922, 2130969923, 2130969924};
        public static int[] attrIdss1 = {2130969925, 2130969926, 2130969927, 2130969928, 2130969929, 2130969930, 2130969931, 2130969932, 2130969933, 2130969934, 2130969935, 2130969936, 2130969937, 2130969938, 2130969939, 2130969940, 2130969941, 2130969942, 2130969943, 2130969944, 2130969945, 2130969946, 2130969947, 2130969948};
        public static int[] attrIdst1 = {16843126, 16843465, 2130969844};
        public static int[] attrIdsu1 = {2130970225};
        public static int[] attrIdsv1 = {16843489, 2130970587};
        public static int[] attrIdsw1 = {16842972, 16843551, 2130969630, 2130969805, 2130970609};
        public static int[] attrIdsx1 = {2130969967, 2130969968, 2130969969, 2130969970, 2130969971, 2130969972, 2130969973};
        public static int[] attrIdsy1 = {2130969852, 2130969855};
        public static int[] attrIdsz1 = {16842948, 16842987, 16842993, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969592, 2130970015, 2130970201, 2130970214};
        public static int[] attrIdsA1 = {2130970564};
        public static int[] attrIdsB1 = {2130969960, 2130969961, 2130969962, 2130969963, 2130969964, 2130969965, 2130969966};
        public static int[] attrIdsC1 = {2130969974, 2130969975, 2130969976, 2130969977, 2130969978, 2130969979, 2130969980, 2130969981, 2130969983, 2130969984, 2130969985, 2130969986, 2130969987, 2130969988, 2130969989, 2130969990, 2130969991, 2130969992, 2130969994, 2130969995, 2130969996};
        public static int[] attrIdsD1 = {2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130969982, 2130969993};
        public static int[] attrIdsE1 = {2130970364, 2130970365, 2130970497, 2130970502, 2130970503};
        public static int[] attrIdsF1 = {2130968750};
        public static int[] attrIdsG1 = {2130969458};
        public static int[] attrIdsH1 = {2130968732};
        public static int[] attrIdsI1 = {16842970, 16843039, 16843296, 16843364, 2130969060, 2130969103, 2130969225, 2130969391, 2130969429, 2130969589, 2130969951, 2130969952, 2130970122, 2130970123, 2130970246, 2130970253, 2130970610};
        public static int[] attrIdsJ1 = {2130969224, 2130969527, 2130969810, 2130969811, 2130970124};
        public static int[] attrIdsK1 = {2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289};
        public static int[] attrIdsL1 = {2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139};
        public static int[] attrIdsM1 = {2130968789, 2130969091, 2130970106};
        public static int[] attrIdsN1 = {2130968627, 2130968629, 2130968699, 2130969334, 2130969335, 2130969336, 2130969847, 2130969875, 2130969876, 2130969896, 2130969902, 2130969903, 2130969904, 2130970013, 2130970014, 2130970028, 2130970029, 2130970030, 2130970031, 2130970032, 2130970034, 2130970035, 2130970036, 2130970037, 2130970038, 2130970039, 2130970040, 2130970041, 2130970042, 2130970606};
        public static int[] attrIdsO1 = {2130970100};
        public static int[] attrIdsP1 = {2130970197, 2130970198};
        public static int[] attrIdsQ1 = {16843039, 2130968622, 2130968656, 2130968704, 2130969294, 2130969757};
        public static int[] attrIdsR1 = {16842930, 16843126, 16843131, 16843362, 2130969892};
        public static int[] attrIdsS1 = {2130969898, 2130970126, 2130970127};
        public static int[] attrIdsT1 = {2130968655, 2130969058, 2130969346, 2130969347, 2130970205, 2130970206, 2130970207, 2130970208, 2130970209, 2130970210, 2130970211, 2130970305};
        public static int[] attrIdsU1 = {2130968655, 2130969345, 2130969874, 2130970205, 2130970206, 2130970207, 2130970208, 2130970209, 2130970210, 2130970211, 2130970241, 2130970305};
        public static int[] attrIdsV1 = {16842960, 2130969110};
        public static int[] attrIdsW1 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        public static int[] attrIdsX1 = {16843161};
        public static int[] attrIdsY1 = {2130969226};
        public static int[] attrIdsZ1 = {2130970190, 2130970191, 2130970192, 2130970193};
        public static int[] attrIdsa2 = {2130969229, 2130969230, 2130969252, 2130969704, 2130969705, 2130969706, 2130969707, 2130969708, 2130969999, 2130970000, 2130970001, 2130970002, 2130970003, 2130970008, 2130970009, 2130970272, 2130970273, 2130970274};
        public static int[] attrIdsb2 = {2130969563, 2130969564, 2130969565, 2130969566, 2130969567, 2130969568, 2130969569, 2130969570, 2130969571, 2130969572, 2130969573, 2130969574, 2130969575, 2130969576, 2130969577, 2130969578, 2130969579, 2130969580, 2130969581, 2130969582};
        public static int[] attrIdsc2 = {16843044, 16843045, 16843074, 2130970165, 2130970212, 2130970275, 2130970276, 2130970278, 2130970506, 2130970507, 2130970508, 2130970550, 2130970551, 2130970552};
        public static int[] attrIdsd2 = {2130970181, 2130970182, 2130970183, 2130970184, 2130970185, 2130970186};
        public static int[] attrIdse2 = {2130970571};
        public static int[] attrIdsf2 = {16842754, 16842994, 16843087};
        public static int[] attrIdsg2 = {2130970279, 2130970280, 2130970281, 2130970282, 2130970283, 2130970284, 2130970285, 2130970286, 2130970287, 2130970288, 2130970289, 2130970290, 2130970291, 2130970292, 2130970293, 2130970294, 2130970295, 2130970296, 2130970297, 2130970298, 2130970299, 2130970300, 2130970302, 2130970303, 2130970304};
        public static int[] attrIdsh2 = {16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843660, 16843692, 16843869, 16843958, 16843959, 16844165, 2130969372, 2130969381, 2130970312, 2130970343, 2130970561};
        public static int[] attrIdsi2 = {16842906, 16843088, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969399, 2130969400, 2130969401, 2130969402, 2130969409, 2130969410, 2130969411, 2130969412, 2130969860, 2130969861, 2130969862, 2130969863, 2130969864, 2130970151, 2130970154, 2130970219, 2130970220, 2130970221, 2130970222, 2130970223};
        public static int[] attrIdsj2 = {16842804, 16842901, 16842903, 16842904, 16842923, 16843091, 16843101, 16843105, 16843106, 16843107, 16843108, 16843997, 16843998};
        public static int[] attrIdsk2 = {16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16842927, 16843039, 16843040, 16843071, 16843072, 16843089, 16843090, 16843091, 16843092, 16843093, 16843094, 16843095, 16843096, 16843097, 16843098, 16843099, 16843101, 16843103, 16843104, 16843105, 16843106, 16843107, 16843108, 16843117, 16843118, 16843119, 16843120, 16843121, 16843287, 16843288, 16843660, 16843666, 16843667, 16843692, 16843869, 16843958, 16843959, 2130970561};
        public static int[] attrIdsl2 = {16842804};
        public static int[] attrIdsm2 = {2130970576};
        public static int[] attrIdsn2 = {2130969239, 2130969801};
        public static int[] attrIdso2 = {16842804, 2130969303, 2130969304};
        public static int[] attrIdsp2 = {2130969408, 2130969682, 2130969762, 2130969830, 2130969831, 2130970336, 2130970338, 2130970355, 2130970356};
        public static int[] attrIdsq2 = {2130968714, 2130968715, 2130968749, 2130968751, 2130969134, 2130969386, 2130970311, 2130970335, 2130970336, 2130970356};
        public static int[] attrIdsr2 = {2130968749, 2130968751, 2130969134, 2130969343, 2130969447, 2130969452, 2130970356};
        public static int[] attrIdss2 = {2130970369, 2130970370};
        public static int[] attrIdst2 = {2130970371, 2130970372, 2130970373, 2130970374, 2130970375, 2130970376, 2130970377, 2130970378, 2130970379, 2130970380, 2130970381, 2130970382, 2130970383, 2130970384, 2130970385, 2130970386, 2130970387, 2130970388, 2130970389, 2130970390, 2130970391, 2130970392, 2130970393, 2130970394};
        public static int[] attrIdsu2 = {2130970395, 2130970396, 2130970397, 2130970398, 2130970399, 2130970400, 2130970401, 2130970402, 2130970403, 2130970404, 2130970405, 2130970406};
        public static int[] attrIdsv2 = {2130970367, 2130970368, 2130970445, 2130970459, 2130970460};
        public static int[] attrIdsw2 = {2130970416, 2130970417, 2130970418};
        public static int[] attrIdsx2 = {2130970407, 2130970408, 2130970409, 2130970410, 2130970411, 2130970412, 2130970413};
        public static int[] attrIdsy2 = {2130970419, 2130970420, 2130970421, 2130970422, 2130970423, 2130970424};
        public static int[] attrIdsz2 = {2130970425, 2130970426, 2130970427, 2130970428, 2130970429, 2130970430, 2130970431, 2130970432, 2130970433};
        public static int[] attrIdsA2 = {16842901, 16842904, 16843618, 16843692, 2130970434, 2130970435, 2130970436, 2130970437};
        public static int[] attrIdsB2 = {2130970438, 2130970439, 2130970440, 2130970441, 2130970442, 2130970443, 2130970444};
        public static int[] attrIdsC2 = {2130970446, 2130970447, 2130970448, 2130970449, 2130970450, 2130970451, 2130970452, 2130970453};
        public static int[] attrIdsD2 = {2130970454, 2130970455};
        public static int[] attrIdsE2 = {2130970414, 2130970415};
        public static int[] attrIdsF2 = {2130970456, 2130970457, 2130970458};
        public static int[] attrIdsG2 = {2130970461, 2130970462, 2130970463, 2130970464, 2130970465, 2130970466, 2130970467, 2130970468, 2130970469, 2130970470, 2130970471};
        public static int[] attrIdsH2 = {2130970356};
        public static int[] attrIdsI2 = {2130968749, 2130968751, 2130969134, 2130970048, 2130970146, 2130970147, 2130970148, 2130970356};
        public static int[] attrIdsJ2 = {2130969448, 2130969449, 2130969450, 2130969451, 2130970251, 2130970252, 2130970356, 2130970528, 2130970529};
        public static int[] attrIdsK2 = {2130969256, 2130969264, 2130970356};
        public static int[] attrIdsL2 = {2130968749, 2130968751, 2130969134, 2130970048, 2130970146, 2130970147, 2130970148, 2130970356, 2130970515};
        public static int[] attrIdsM2 = {2130969563, 2130969564, 2130969565, 2130969566, 2130969567, 2130969568, 2130969569, 2130969570, 2130969571, 2130969572, 2130969573, 2130969574, 2130969575, 2130969576, 2130969577, 2130969578, 2130969579, 2130969580, 2130969581, 2130969582, 2130970356};
        public static int[] attrIdsN2 = {2130968749, 2130968751, 2130969134, 2130970356};
        public static int[] attrIdsO2 = {2130968749, 2130968751, 2130969134, 2130970356};
        public static int[] attrIdsP2 = {16842927, 16843072, 2130968786, 2130969069, 2130969070, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969711, 2130969712, 2130969758, 2130969776, 2130969817, 2130969818, 2130969892, 2130970247, 2130970248, 2130970249, 2130970517, 2130970519, 2130970520, 2130970521, 2130970522, 2130970523, 2130970524, 2130970525, 2130970526};
        public static int[] attrIdsQ2 = {2130969833, 2130969834, 2130969835};
        public static int[] attrIdsR2 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840};
        public static int[] attrIdsS2 = {16842960, 2130968684, 2130969106, 2130969107, 2130969290, 2130969591, 2130969803, 2130969865, 2130970215, 2130970553, 2130970555};
        public static int[] attrIdsT2 = {2130969110, 2130970004, 2130970005, 2130970006, 2130970007};
        public static int[] attrIdsU2 = {16842755, 16843093, 16843097, 16843551, 2130970578, 2130970595, 2130970596, 2130970603, 2130970604};
        public static int[] attrIdsV2 = {16842755, 2130970587};
        public static int[] attrIdsW2 = {16842755, 16843189, 16843190, 16843556, 16843557, 16843558, 2130970597, 2130970598};
        public static int[] attrIdsX2 = {16842755, 2130970583, 2130970584, 2130970587, 2130970589, 2130970590, 2130970591, 2130970592, 2130970593, 2130970594, 2130970599, 2130970600, 2130970601};
        public static int[] attrIdsY2 = {2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442};
        public static int[] attrIdsZ2 = {16842752, 16842851, 16842879, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969, 16842970, 16842972, 16842976, 16843033, 16843071, 16843072, 16843285, 16843432, 16843433, 16843434, 16843685, 16843696, 16843697, 16843698, 16843699, 16843700, 16843840, 16843883, 16843884, 2130969853, 2130969854, 2130970346};
        public static int[] attrIdsa3 = {16842964, 2130968707, 2130968708};
        public static int[] attrIdsb3 = {16842948};
        public static int[] attrIdsc3 = {16842960, 16842994, 16842995};
        public static int[] attrIdsd3 = {2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695};
        public static int[] attrIdse3 = {2130969073, 2130969290};
        public static int[] attrIdsf3 = {2130970472, 2130970490, 2130970498};
    }
}
