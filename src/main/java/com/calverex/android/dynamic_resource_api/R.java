package com.calverex.android.dynamic_resource_api;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }
    }

    public static final class id {
        private id() {
        }
    }

    public static final class interpolator {
        private interpolator() {
        }
    }

    public static final class string {
        private string() {
        }
    }

    public static final class color {
        private color() {
        }
    }

    public static final class integer {
        private integer() {
        }
    }

    public static final class dimen {
        private dimen() {
        }
    }

    public static final class bool {
        private bool() {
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

    public static final class attr {
        private attr() {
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
        public static int abc_switch_thumb_material = 2131230792;
        public static int abc_switch_track_mtrl_alpha = 2131230793;
        public static int abc_tab_indicator_material = 2131230794;
        public static int abc_tab_indicator_mtrl_alpha = 2131230795;
        public static int abc_text_cursor_material = 2131230796;
        public static int abc_textfield_activated_mtrl_alpha = 2131230800;
        public static int abc_textfield_default_mtrl_alpha = 2131230801;
        public static int abc_textfield_search_activated_mtrl_alpha = 2131230802;
        public static int abc_textfield_search_default_mtrl_alpha = 2131230803;
        public static int abc_textfield_search_material = 2131230804;
        public static int abc_vector_test = 2131230805;
        public static int btn_checkbox_checked_mtrl = 2131231021;
        public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231022;
        public static int btn_checkbox_unchecked_mtrl = 2131231023;
        public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231024;
        public static int btn_radio_off_mtrl = 2131231031;
        public static int btn_radio_off_to_on_mtrl_animation = 2131231032;
        public static int btn_radio_on_mtrl = 2131231033;
        public static int btn_radio_on_to_off_mtrl_animation = 2131231034;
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
        public static int tooltip_frame_dark = 2131233180;
        public static int tooltip_frame_light = 2131233181;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int[] attrIds1 = {2130968697, 2130968705, 2130968706, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969209, 2130969240, 2130969241, 2130969294, 2130969398, 2130969404, 2130969413, 2130969414, 2130969418, 2130969454, 2130969539, 2130969711, 2130969819, 2130969892, 2130969905, 2130969906, 2130970247, 2130970250, 2130970517, 2130970527};

        public static int[] attrIds2 = {16842931};

        public static int[] attrIds3 = {16843071};

        public static int[] attrIds4 = new int[0];

        public static int[] attrIds5 = {2130968697, 2130968705, 2130969067, 2130969398, 2130970250, 2130970527};

        public static int[] attrIds6 = {2130969316, 2130969457};

        public static int[] attrIds7 = {16842994, 2130968787, 2130968788, 2130969688, 2130969689, 2130969813, 2130970166, 2130970187};

        public static int[] attrIds8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

        public static int[] attrIds9 = {16842960, 16843161};

        public static int[] attrIds10 = {16843161, 16843849, 16843850, 16843851};

        public static int[] attrIds11 = {16843033, 2130970213, 2130970514, 2130970516};

        public static int[] attrIds12 = {16843074, 2130970509, 2130970510, 2130970511};

        public static int[] attrIds13 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

        public static int[] attrIds14 = {16842804, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130969254, 2130969255, 2130969257, 2130969258, 2130969260, 2130969261, 2130969262, 2130969263, 2130969348, 2130969372, 2130969381, 2130969587, 2130969680, 2130970312, 2130970343};

        public static int[] attrIds15 = {16842839, 16842926, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968615, 2130968616, 2130968617, 2130968618, 2130968619, 2130968620, 2130968625, 2130968642, 2130968643, 2130968644, 2130968645, 2130968678, 2130968754, 2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968790, 2130968791, 2130969024, 2130969031, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969087, 2130969088, 2130969095, 2130969126, 2130969235, 2130969236, 2130969237, 2130969245, 2130969247, 2130969267, 2130969268, 2130969291, 2130969292, 2130969293, 2130969413, 2130969446, 2130969684, 2130969685, 2130969686, 2130969687, 2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969857, 2130969858, 2130969859, 2130969891, 2130969893, 2130969954, 2130969957, 2130969958, 2130969959, 2130970125, 2130970130, 2130970136, 2130970137, 2130970203, 2130970204, 2130970277, 2130970323, 2130970325, 2130970326, 2130970327, 2130970329, 2130970330, 2130970331, 2130970332, 2130970337, 2130970339, 2130970534, 2130970535, 2130970536, 2130970537, 2130970607, 2130970664, 2130970665, 2130970666, 2130970667, 2130970668, 2130970669, 2130970670, 2130970671, 2130970672, 2130970673};

        public static int[] attrIds16 = {2130968648};

        public static int[] attrIds17 = {16843173, 16843551, 16844359, 2130968649, 2130969583};

        public static int[] attrIds18 = {16843015, 2130968785, 2130968792, 2130968793};

        public static int[] attrIds19 = {2130968671, 2130968672, 2130968716, 2130969073, 2130969259, 2130969387, 2130970202, 2130970354};

        public static int[] attrIds20 = {2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379};

        public static int[] attrIds21 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969371, 2130969380, 2130969381, 2130969382, 2130970560};

        public static int[] attrIds22 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

        public static int[] attrIds23 = {16843173, 16844052};

        public static int[] attrIds24 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969241, 2130969246, 2130969775, 2130970161};

        public static int[] attrIds25 = {16842931, 16842996, 16842997, 16843137};

        public static int[] attrIds26 = {16843436, 16843437};

        public static int[] attrIds27 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

        public static int[] attrIds28 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968601, 2130968621, 2130968623, 2130968650, 2130969112, 2130969424, 2130969425, 2130969777, 2130969778, 2130969832, 2130970157, 2130970538};

        public static int[] attrIds29 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969895, 2130970245};

        public static int[] attrIds30 = {16843126, 16843465, 2130969844};

        public static int[] attrIds31 = {2130970225};

        public static int[] attrIds32 = {2130969852, 2130969855};

        public static int[] attrIds33 = {16842970, 16843039, 16843296, 16843364, 2130969060, 2130969103, 2130969225, 2130969391, 2130969429, 2130969589, 2130969951, 2130969952, 2130970122, 2130970123, 2130970246, 2130970253, 2130970610};

        public static int[] attrIds34 = {16842930, 16843126, 16843131, 16843362, 2130969892};

        public static int[] attrIds35 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

        public static int[] attrIds36 = {16843161};

        public static int[] attrIds37 = {16843044, 16843045, 16843074, 2130970165, 2130970212, 2130970275, 2130970276, 2130970278, 2130970506, 2130970507, 2130970508, 2130970550, 2130970551, 2130970552};

        public static int[] attrIds38 = {16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843660, 16843692, 16843869, 16843958, 16843959, 16844165, 2130969372, 2130969381, 2130970312, 2130970343, 2130970561};

        public static int[] attrIds39 = {16842927, 16843072, 2130968786, 2130969069, 2130969070, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969711, 2130969712, 2130969758, 2130969776, 2130969817, 2130969818, 2130969892, 2130970247, 2130970248, 2130970249, 2130970517, 2130970519, 2130970520, 2130970521, 2130970522, 2130970523, 2130970524, 2130970525, 2130970526};

        public static int[] attrIds40 = {16842752, 16842851, 16842879, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969, 16842970, 16842972, 16842976, 16843033, 16843071, 16843072, 16843285, 16843432, 16843433, 16843434, 16843685, 16843696, 16843697, 16843698, 16843699, 16843700, 16843840, 16843883, 16843884, 2130969853, 2130969854, 2130970346};

        public static int[] attrIds41 = {16842964, 2130968707, 2130968708};

        public static int[] attrIds42 = {16842960, 16842994, 16842995};
    }
}
