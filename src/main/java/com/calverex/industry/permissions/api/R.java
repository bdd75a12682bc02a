package com.calverex.industry.permissions.api;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
        public static int abc_action_bar_item_background_material = 0x7f080008;
        public static int abc_btn_borderless_material = 0x7f080009;
        public static int abc_btn_check_material = 0x7f08000a;
        public static int abc_btn_check_material_anim = 0x7f08000b;
        public static int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
        public static int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
        public static int abc_btn_colored_material = 0x7f08000e;
        public static int abc_btn_default_mtrl_shape = 0x7f08000f;
        public static int abc_btn_radio_material = 0x7f080010;
        public static int abc_btn_radio_material_anim = 0x7f080011;
        public static int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
        public static int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
        public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
        public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
        public static int abc_cab_background_internal_bg = 0x7f080016;
        public static int abc_cab_background_top_material = 0x7f080017;
        public static int abc_cab_background_top_mtrl_alpha = 0x7f080018;
        public static int abc_control_background_material = 0x7f080019;
        public static int abc_dialog_material_background = 0x7f08001a;
        public static int abc_edit_text_material = 0x7f08001b;
        public static int abc_ic_ab_back_material = 0x7f08001c;
        public static int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
        public static int abc_ic_clear_material = 0x7f08001e;
        public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
        public static int abc_ic_go_search_api_material = 0x7f080020;
        public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
        public static int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
        public static int abc_ic_menu_overflow_material = 0x7f080023;
        public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
        public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
        public static int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
        public static int abc_ic_search_api_material = 0x7f080027;
        public static int abc_ic_voice_search_api_material = 0x7f080028;
        public static int abc_item_background_holo_dark = 0x7f080029;
        public static int abc_item_background_holo_light = 0x7f08002a;
        public static int abc_list_divider_material = 0x7f08002b;
        public static int abc_list_divider_mtrl_alpha = 0x7f08002c;
        public static int abc_list_focused_holo = 0x7f08002d;
        public static int abc_list_longpressed_holo = 0x7f08002e;
        public static int abc_list_pressed_holo_dark = 0x7f08002f;
        public static int abc_list_pressed_holo_light = 0x7f080030;
        public static int abc_list_selector_background_transition_holo_dark = 0x7f080031;
        public static int abc_list_selector_background_transition_holo_light = 0x7f080032;
        public static int abc_list_selector_disabled_holo_dark = 0x7f080033;
        public static int abc_list_selector_disabled_holo_light = 0x7f080034;
        public static int abc_list_selector_holo_dark = 0x7f080035;
        public static int abc_list_selector_holo_light = 0x7f080036;
        public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f080037;
        public static int abc_popup_background_mtrl_mult = 0x7f080038;
        public static int abc_ratingbar_indicator_material = 0x7f080039;
        public static int abc_ratingbar_material = 0x7f08003a;
        public static int abc_ratingbar_small_material = 0x7f08003b;
        public static int abc_scrubber_control_off_mtrl_alpha = 0x7f08003c;
        public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003d;
        public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003e;
        public static int abc_scrubber_primary_mtrl_alpha = 0x7f08003f;
        public static int abc_scrubber_track_mtrl_alpha = 0x7f080040;
        public static int abc_seekbar_thumb_material = 0x7f080041;
        public static int abc_seekbar_tick_mark_material = 0x7f080042;
        public static int abc_seekbar_track_material = 0x7f080043;
        public static int abc_spinner_mtrl_am_alpha = 0x7f080044;
        public static int abc_spinner_textfield_background_material = 0x7f080045;
        public static int abc_switch_thumb_material = 0x7f080048;
        public static int abc_switch_track_mtrl_alpha = 0x7f080049;
        public static int abc_tab_indicator_material = 0x7f08004a;
        public static int abc_tab_indicator_mtrl_alpha = 0x7f08004b;
        public static int abc_text_cursor_material = 0x7f08004c;
        public static int abc_textfield_activated_mtrl_alpha = 0x7f080050;
        public static int abc_textfield_default_mtrl_alpha = 0x7f080051;
        public static int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;
        public static int abc_textfield_search_default_mtrl_alpha = 0x7f080053;
        public static int abc_textfield_search_material = 0x7f080054;
        public static int abc_vector_test = 0x7f080055;
        public static int btn_checkbox_checked_mtrl = 0x7f08012d;
        public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08012e;
        public static int btn_checkbox_unchecked_mtrl = 0x7f08012f;
        public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080130;
        public static int btn_radio_off_mtrl = 0x7f080137;
        public static int btn_radio_off_to_on_mtrl_animation = 0x7f080138;
        public static int btn_radio_on_mtrl = 0x7f080139;
        public static int btn_radio_on_to_off_mtrl_animation = 0x7f08013a;
        public static int notification_action_background = 0x7f08071d;
        public static int notification_bg = 0x7f08071e;
        public static int notification_bg_low = 0x7f08071f;
        public static int notification_bg_low_normal = 0x7f080720;
        public static int notification_bg_low_pressed = 0x7f080721;
        public static int notification_bg_normal = 0x7f080722;
        public static int notification_bg_normal_pressed = 0x7f080723;
        public static int notification_icon_background = 0x7f080725;
        public static int notification_template_icon_bg = 0x7f080726;
        public static int notification_template_icon_low_bg = 0x7f080727;
        public static int notification_tile_bg = 0x7f080728;
        public static int notify_panel_notification_icon_bg = 0x7f080729;
        public static int tooltip_frame_dark = 0x7f08099c;
        public static int tooltip_frame_light = 0x7f08099d;

        private drawable() {
        }
    }

    public static final class string {
        private string() {
        }
    }

    public static final class integer {
        private integer() {
        }
    }

    public static final class color {
        private color() {
        }
    }

    public static final class interpolator {
        private interpolator() {
        }
    }

    public static final class dimen {
        private dimen() {
        }
    }

    public static final class id {
        private id() {
        }
    }

    public static final class layout {
        private layout() {
        }
    }

    public static final class style {
        private style() {
        }
    }

    public static final class bool {
        private bool() {
        }
    }

    public static final class anim {
        private anim() {
        }
    }

    public static final class attr {
        private attr() {
        }
    }

    public static final class styleable {
        private styleable() {
        }

        public static int[] attrIdGroup1 = new int[]{
                2130968697, 2130968705, 2130968706, 2130969113, 2130969114, 2130969115, 2130969116,
                2130969117, 2130969118, 2130969209, 2130969240, 2130969241, 2130969294, 2130969398, 2130969404,
                2130969413, 2130969414, 2130969418, 2130969454, 2130969539, 2130969711, 2130969819, 2130969892,
                2130969905, 2130969906, 2130970247, 2130970250, 2130970517, 2130970527
        };

        public static int[] attrIdGroup2 = new int[]{
                16842931
        };

        public static int[] attrIdGroup3 = new int[]{
                16843071
        };

        public static int[] attrIdGroup4 = new int[]{};

        public static int[] attrIdGroup5 = new int[]{
                2130968697, 2130968705, 2130969067, 2130969398, 2130970250, 2130970527
        };

        public static int[] attrIdGroup6 = new int[]{
                2130969316, 2130969457
        };

        public static int[] attrIdGroup7 = new int[]{
                16842994, 2130968787, 2130968788, 2130969688, 2130969689, 2130969813, 2130970166,
                2130970187
        };

        public static int[] attrIdGroup8 = new int[]{
                16843036, 16843156, 16843157, 16843158, 16843532, 16843533
        };

        public static int[] attrIdGroup9 = new int[]{
                16842960, 16843161
        };

        public static int[] attrIdGroup10 = new int[]{
                16843161, 16843849, 16843850, 16843851
        };

        public static int[] attrIdGroup11 = new int[]{
                16843033, 2130970213, 2130970514, 2130970516
        };

        public static int[] attrIdGroup12 = new int[]{
                16843074, 2130970509, 2130970510, 2130970511
        };

        public static int[] attrIdGroup13 = new int[]{
                16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
        };

        public static int[] attrIdGroup14 = new int[]{
                16842804, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130969254,
                2130969255, 2130969257, 2130969258, 2130969260, 2130969261, 2130969262, 2130969263, 2130969348,
                2130969372, 2130969381, 2130969587, 2130969680, 2130970312, 2130970343
        };

        public static int[] attrIdGroup15 = new int[]{
                16842839, 16842926, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592,
                2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
                2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
                2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968615, 2130968616, 2130968617,
                2130968618, 2130968619, 2130968620, 2130968625, 2130968642, 2130968643, 2130968644, 2130968645,
                2130968678, 2130968754, 2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968790,
                2130968791, 2130969024, 2130969031, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078,
                2130969079, 2130969080, 2130969087, 2130969088, 2130969095, 2130969126, 2130969235, 2130969236,
                2130969237, 2130969245, 2130969247, 2130969267, 2130969268, 2130969291, 2130969292, 2130969293,
                2130969413, 2130969446, 2130969684, 2130969685, 2130969686, 2130969687, 2130969690, 2130969691,
                2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969857,
                2130969858, 2130969859, 2130969891, 2130969893, 2130969954, 2130969957, 2130969958, 2130969959,
                2130970125, 2130970130, 2130970136, 2130970137, 2130970203, 2130970204, 2130970277, 2130970323,
                2130970325, 2130970326, 2130970327, 2130970329, 2130970330, 2130970331, 2130970332, 2130970337,
                2130970339, 2130970534, 2130970535, 2130970536, 2130970537, 2130970607, 2130970664, 2130970665,
                2130970666, 2130970667, 2130970668, 2130970669, 2130970670, 2130970671, 2130970672, 2130970673
        };

        public static int[] attrIdGroup16 = new int[]{
                2130968648
        };

        public static int[] attrIdGroup17 = new int[]{
                16843173, 16843551, 16844359, 2130968649, 2130969583
        };

        public static int[] attrIdGroup18 = new int[]{
                16843015, 2130968785, 2130968792, 2130968793
        };

        public static int[] attrIdGroup19 = new int[]{
                2130968671, 2130968672, 2130968716, 2130969073, 2130969259, 2130969387, 2130970202,
                2130970354
        };

        public static int[] attrIdGroup20 = new int[]{
                2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379
        };

        public static int[] attrIdGroup21 = new int[]{
                16844082, 16844083, 16844095, 16844143, 16844144, 2130969371, 2130969380, 2130969381,
                2130969382, 2130970560
        };

        public static int[] attrIdGroup22 = new int[]{
                16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051
        };

        public static int[] attrIdGroup23 = new int[]{
                16843173, 16844052
        };

        public static int[] attrIdGroup24 = new int[]{
                16842927, 16842948, 16843046, 16843047, 16843048, 2130969241, 2130969246, 2130969775,
                2130970161
        };

        public static int[] attrIdGroup25 = new int[]{
                16842931, 16842996, 16842997, 16843137
        };

        public static int[] attrIdGroup26 = new int[]{
                16843436, 16843437
        };

        public static int[] attrIdGroup27 = new int[]{
                16842766, 16842960, 16843156, 16843230, 16843231, 16843232
        };

        public static int[] attrIdGroup28 = new int[]{
                16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
                16843234, 16843235, 16843236, 16843237, 16843375, 2130968601, 2130968621, 2130968623, 2130968650,
                2130969112, 2130969424, 2130969425, 2130969777, 2130969778, 2130969832, 2130970157, 2130970538
        };

        public static int[] attrIdGroup29 = new int[]{
                16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969895,
                2130970245
        };

        public static int[] attrIdGroup30 = new int[]{
                16843126, 16843465, 2130969844
        };

        public static int[] attrIdGroup31 = new int[]{
                2130970225
        };

        public static int[] attrIdGroup32 = new int[]{
                2130969852, 2130969855
        };

        public static int[] attrIdGroup33 = new int[]{
                16842970, 16843039, 16843296, 16843364, 2130969060, 2130969103, 2130969225, 2130969391,
                2130969429, 2130969589, 2130969951, 2130969952, 2130970122, 2130970123, 2130970246, 2130970253,
                2130970610
        };

        public static int[] attrIdGroup34 = new int[]{
                16842930, 16843126, 16843131, 16843362, 2130969892
        };

        public static int[] attrIdGroup35 = new int[]{
                16843036, 16843156, 16843157, 16843158, 16843532, 16843533
        };

        public static int[] attrIdGroup36 = new int[]{
                16843161
        };

        public static int[] attrIdGroup37 = new int[]{
                16843044, 16843045, 16843074, 2130970165, 2130970212, 2130970275, 2130970276,
                2130970278, 2130970506, 2130970507, 2130970508, 2130970550, 2130970551, 2130970552
        };

        public static int[] attrIdGroup38 = new int[]{
                16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16843105,
                16843106, 16843107, 16843108, 16843660, 16843692, 16843869, 16843958, 16843959, 16844165, 2130969372,
                2130969381, 2130970312, 2130970343, 2130970561
        };

        public static int[] attrIdGroup39 = new int[]{
                16842927, 16843072, 2130968786, 2130969069, 2130969070, 2130969113, 2130969114,
                2130969115, 2130969116, 2130969117, 2130969118, 2130969711, 2130969712, 2130969758, 2130969776,
                2130969817, 2130969818, 2130969892, 2130970247, 2130970248, 2130970249, 2130970517, 2130970519,
                2130970520, 2130970521, 2130970522, 2130970523, 2130970524, 2130970525, 2130970526
        };

        public static int[] attrIdGroup40 = new int[]{
                16842752, 16842851, 16842879, 16842964, 16842965, 16842966, 16842967, 16842968,
                16842969, 16842970, 16842972, 16842976, 16843033, 16843071, 16843072, 16843285, 16843432, 16843433,
                16843434, 16843685, 16843696, 16843697, 16843698, 16843699, 16843700, 16843840, 16843883, 16843884,
                2130969853, 2130969854, 2130970346
        };

        public static int[] attrIdGroup41 = new int[]{
                16842964, 2130968707, 2130968708
        };

        public static int[] attrIdGroup42 = new int[]{
                16842960, 16842994, 16842995
        };
    }
}
