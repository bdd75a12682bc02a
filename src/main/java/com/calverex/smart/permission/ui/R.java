package com.calverex.smart.permission.ui;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }
    }

    public static final class color {
        private color() {
        }
    }

    public static final class drawable {
        public static int icon_bluetooth = 2131232187;
        public static int icon_camera = 2131232188;
        public static int icon_extral = 2131232211;
        public static int icon_location = 2131232220;
        public static int icon_microphone = 2131232225;
        public static int icon_notification = 2131232228;
        public static int item_background = 2131232364;
        public static int per_allow = 2131232658;
        public static int per_not_permission = 2131232659;
        public static int per_ui_background = 2131232660;

        private drawable() {
        }
    }

    public static final class id {
        public static int view_7f0a017c = 2131362172;
        public static int view_7f0a0a24 = 2131364388;
        public static int view_7f0a0a25 = 2131364389;
        public static int view_7f0a0a26 = 2131364390;
        public static int view_7f0a0a27 = 2131364391;
        public static int view_7f0a0a28 = 2131364392;
        public static int view_7f0a0aac = 2131364524;
        public static int view_7f0a0e42 = 2131365442;
        public static int view_7f0a0e77 = 2131365495;
        public static int view_7f0a1060 = 2131365984;

        private id() {
        }
    }

    public static final class layout {
        public static int layout_7f0d0412 = 2131559442;
        public static int layout_7f0d0413 = 2131559443;

        private layout() {
        }
    }

    public static final class string {
        public static int text_7f131d59 = 2131959129;
        public static int text_7f131d5a = 2131959130;
        public static int text_7f131d5e = 2131959134;
        public static int text_7f131d61 = 2131959137;
        public static int text_7f131d62 = 2131959138;
        public static int text_7f131d63 = 2131959139;
        public static int text_7f131d67 = 2131959143;
        public static int text_7f131d68 = 2131959144;
        public static int text_7f131d69 = 2131959145;
        public static int text_7f131d6a = 2131959146;
        public static int text_7f131d6b = 2131959147;
        public static int text_7f131d6c = 2131959148;
        public static int text_7f131d73 = 2131959155;
        public static int text_7f131d74 = 2131959156;
        public static int text_7f131d75 = 2131959157;
        public static int text_7f131d76 = 2131959158;
        public static int text_7f131d77 = 2131959159;
        public static int text_7f131d78 = 2131959160;
        public static int text_7f131d7d = 2131959165;

        private string() {
        }
    }

    public static final class styleable {

        public static int[] attrs_7f0404a0 = {2130969760};

        // Index of the single attribute in attrs_7f0404a0
        public static int attrs_7f0404a0_index = 0;

        private styleable() {
        }
    }
}
