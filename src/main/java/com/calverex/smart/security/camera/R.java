package com.calverex.smart.security.camera;

public final class R {

    private R() {
    }

    public static final class attr {

        private attr() {
        }
    }

    public static final class bool {

        public static int boolResA = 2131034120;

        private bool() {
        }

    }

    public static final class color {

        public static int colorResA = 2131099724;

        public static int colorResB = 2131099741;

        public static int colorResC = 2131100530;

        public static int colorResD = 2131100699;

        public static int colorResE = 2131100759;

        public static int colorResF = 2131100761;

        public static int colorResG = 2131100792;

        public static int colorResH = 2131100834;

        public static int colorResI = 2131100839;

        public static int colorResJ = 2131100869;

        public static int colorResK = 2131101307;

        private color() {
        }
    }

    public static final class dimen {

        public static int dimenResA = 2131165886;
        public static int dimenResB = 2131165924;
        public static int dimenResC = 2131165960;
        public static int dimenResD = 2131166058;
        public static int dimenResE = 2131166156;
        public static int dimenResF = 2131166314;
        public static int dimenResG = 2131166350;
        public static int dimenResH = 2131166385;
        public static int dimenResI = 2131166498;
        public static int dimenResJ = 2131166532;
        public static int dimenResK = 2131166573;
        public static int dimenResL = 2131166579;
        public static int dimenResM = 2131166594;

        private dimen() {
        }
    }

    public static final class drawable {

        public static int armed_camera_goto_photo_drawable_bg = 2131230893;
        public static int armed_camera_photo_drawable_bg = 2131230894;
        public static int armed_camera_text_bg = 2131230895;
        public static int armed_go_panel = 2131230905;
        public static int armed_menuipc = 2131230919;
        public static int armed_play = 2131230920;
        public static int camera_dialog_drawable_bg = 2131231194;
        public static int camera_retry_button = 2131231493;
        public static int home_camera_alarm_icon = 2131231994;
        public static int home_camera_icon_double_talk = 2131231995;
        public static int home_camera_icon_play = 2131231996;
        public static int home_camera_icon_recording = 2131231997;
        public static int home_camera_icon_stop = 2131231998;
        public static int home_camera_item_bg_bottom = 2131231999;
        public static int home_camera_item_bg_top = 2131232000;
        public static int home_camera_item_cloud = 2131232001;
        public static int home_camera_item_enterpanel = 2131232002;
        public static int home_camera_item_float_play = 2131232003;
        public static int home_camera_item_message = 2131232004;
        public static int home_camera_item_mute = 2131232005;
        public static int home_camera_item_record = 2131232006;
        public static int home_camera_item_recording = 2131232007;
        public static int home_camera_item_setting = 2131232008;
        public static int home_camera_item_snapshot = 2131232009;
        public static int home_camera_item_speaker = 2131232010;
        public static int home_camera_item_status_offline = 2131232011;
        public static int home_camera_item_status_privacy = 2131232012;
        public static int home_camera_mask_icon_bg = 2131232013;
        public static int home_camera_style_grid = 2131232014;
        public static int home_camera_style_list = 2131232015;
        public static int homearmed_home_ic_camera_empty = 2131232029;
        public static int homearmed_home_ic_camera = 2131232028;
        public static int homearmed_ovel_camera_bg = 2131232040;
        public static int ipc_image = 2131232353;
        public static int protect_camera_default = 2131232728;
        public static int space_camera_enter_panel = 2131232947;
        public static int space_camera_play = 2131232948;
        public static int space_camera_stop = 2131232949;
        public static int space_camera_take_photo = 2131232950;
        public static int space_camera_talk = 2131232951;

        private drawable() {
        }
    }

    public static final class id {

        public static int idResLowerA = 2131362037;
        public static int idResLowerB = 2131362297;
        public static int idResLowerC = 2131362308;
        public static int idResLowerD = 2131362310;
        public static int idResLowerE = 2131362328;
        public static int idResLowerF = 2131362329;
        public static int idResLowerG = 2131362954;
        public static int idResLowerH = 2131363380;
        public static int idResLowerI = 2131363381;
        public static int idResLowerJ = 2131363386;
        public static int idResLowerK = 2131363387;
        public static int idResLowerL = 2131363394;
        public static int idResLowerM = 2131363433;
        public static int idResLowerN = 2131363574;
        public static int idResLowerO = 2131363590;
        public static int idResLowerP = 2131363635;
        public static int idResLowerQ = 2131363636;
        public static int idResLowerR = 2131363637;
        public static int idResLowerS = 2131363638;
        public static int idResLowerT = 2131363639;
        public static int idResLowerU = 2131363640;
        public static int idResLowerV = 2131363668;
        public static int idResLowerW = 2131363787;
        public static int idResLowerX = 2131363788;
        public static int idResLowerY = 2131363820;
        public static int idResLowerZ = 2131363852;

        public static int idResUpperA = 2131364012;
        public static int idResUpperB = 2131364013;
        public static int idResUpperC = 2131364014;
        public static int idResUpperD = 2131364017;
        public static int idResUpperE = 2131364380;
        public static int idResUpperF = 2131364781;
        public static int idResUpperG = 2131364800;
        public static int idResUpperH = 2131365038;
        public static int idResUpperI = 2131365039;
        public static int idResUpperJ = 2131365467;
        public static int idResUpperK = 2131365468;
        public static int idResUpperL = 2131365469;
        public static int idResUpperM = 2131365471;
        public static int idResUpperN = 2131365474;
        public static int idResUpperO = 2131365621;
        public static int idResUpperP = 2131365622;
        public static int idResUpperQ = 2131365694;
        public static int idResUpperR = 2131365695;
        public static int idResUpperS = 2131365739;
        public static int idResUpperT = 2131365833;
        public static int idResUpperU = 2131365834;
        public static int idResUpperV = 2131366024;
        public static int idResUpperW = 2131366119;
        public static int idResUpperX = 2131366139;
        public static int idResUpperY = 2131366140;
        public static int idResUpperZ = 2131366143;

        public static int idResLowerA0 = 2131366145;
        public static int idResLowerB0 = 2131366149;

        private id() {
        }
    }

    public static final class integer {

        private integer() {
        }
    }

    public static final class layout {


        public static int layoutResA = 2131558601;
        public static int layoutResB = 2131558602;
        public static int layoutResC = 2131558603;
        public static int layoutResD = 2131558611;
        public static int layoutResE = 2131558612;
        public static int layoutResF = 2131558615;
        public static int layoutResG = 2131558618;
        public static int layoutResH = 2131558763;
        public static int layoutResI = 2131558764;
        public static int layoutResJ = 2131558765;
        public static int layoutResK = 2131559081;
        public static int layoutResL = 2131559091;
        public static int layoutResM = 2131559538;
        public static int layoutResN = 2131559552;
        public static int layoutResO = 2131559553;

        private layout() {
        }
    }

    public static final class string {

        public static int stringResLowerA = 2131953074;
        public static int stringResLowerB = 2131953149;
        public static int stringResLowerC = 2131953835;
        public static int stringResLowerD = 2131954114;
        public static int stringResLowerE = 2131954636;
        public static int stringResLowerF = 2131954706;
        public static int stringResLowerG = 2131954707;
        public static int stringResLowerH = 2131954718;
        public static int stringResLowerI = 2131954719;
        public static int stringResLowerJ = 2131954814;
        public static int stringResLowerK = 2131954835;
        public static int stringResLowerL = 2131954836;
        public static int stringResLowerM = 2131955023;
        public static int stringResLowerN = 2131955063;
        public static int stringResLowerO = 2131955094;
        public static int stringResLowerP = 2131955103;
        public static int stringResLowerQ = 2131955112;
        public static int stringResLowerR = 2131955117;
        public static int stringResLowerS = 2131955118;
        public static int stringResLowerT = 2131955171;
        public static int stringResLowerU = 2131955172;
        public static int stringResLowerV = 2131955187;
        public static int stringResLowerW = 2131955244;
        public static int stringResLowerX = 2131955387;
        public static int stringResLowerY = 2131955414;
        public static int stringResLowerZ = 2131955651;

        public static int stringResUpperA = 2131955652;
        public static int stringResUpperB = 2131955662;
        public static int stringResUpperC = 2131955714;
        public static int stringResUpperD = 2131955737;
        public static int stringResUpperE = 2131956053;
        public static int stringResUpperF = 2131956698;
        public static int stringResUpperG = 2131957289;
        public static int stringResUpperH = 2131957982;
        public static int stringResUpperI = 2131958021;
        public static int stringResUpperJ = 2131958027;
        public static int stringResUpperK = 2131958801;
        public static int stringResUpperL = 2131960113;
        public static int stringResUpperM = 2131960114;

        private string() {
        }
    }

    public static final class style {

        private style() {
        }
    }

    public static final class styleable {

        public static int[] styleableAttrIds = {2130970483, 2130970484, 2130970485, 2130970486};

        private styleable() {
        }
    }
}
