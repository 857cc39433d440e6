package com.selronix.greenrobotutils.library;

public final class R {
    public static final class color {
        public static final int gru_default_ripple_drawable_color = 2131624071;
        public static final int gru_google_logo_blue = 2131624072;
        public static final int gru_google_logo_green = 2131624073;
        public static final int gru_google_logo_red = 2131624074;
        public static final int gru_google_logo_yellow = 2131624075;

        public color() {
        }
    }

    public static final class dimen {
        public static final int material_design_cardview_corner_radius = 2131361984;
        public static final int material_design_cardview_elevation = 2131361985;
        public static final int material_design_cardview_elevation_state_picked = 2131361986;
        public static final int material_design_fab_elevation = 2131361987;
        public static final int material_design_fab_elevation_mini = 2131361988;
        public static final int material_design_fab_elevation_state_pressed = 2131361989;
        public static final int material_design_fab_size_mini = 2131361990;
        public static final int material_design_fab_size_normal = 2131361991;
        public static final int material_design_keyline_four = 2131361992;
        public static final int material_design_keyline_one = 2131361993;
        public static final int material_design_keyline_three = 2131361994;
        public static final int material_design_keyline_two = 2131361995;
        public static final int material_design_listview_item_height = 2131361996;
        public static final int material_design_listview_item_height_extended = 2131361997;
        public static final int material_design_navigation_drawer_item_icon_size = 2131361998;
        public static final int material_design_navigation_drawer_width = 2131361999;
        public static final int material_design_snackbar_elevation = 2131362000;
        public static final int material_design_snackbar_height = 2131362001;
        public static final int material_design_snackbar_sides_padding = 2131362002;
        public static final int material_design_switch_elevation = 2131362003;
        public static final int material_design_tablayout_height = 2131362004;
        public static final int material_design_toolbar_elevation = 2131362005;
        public static final int material_design_toolbar_height = 2131362006;
        public static final int material_design_toolbar_height_extended = 2131362007;
        public static final int system_status_bar_height = 2131362056;

        public dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_action_back_arrow_black = 2130837677;
        public static final int ic_action_back_arrow_white = 2130837678;
        public static final int ic_menu_white_24dp = 2130837696;

        public drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131230823;
        public static final int green_robot_utils_button_cancel = 2131230984;
        public static final int green_robot_utils_button_clear = 2131230985;
        public static final int green_robot_utils_button_done = 2131230986;
        public static final int green_robot_utils_button_next = 2131230987;
        public static final int green_robot_utils_button_ok = 2131230988;
        public static final int green_robot_utils_general_close = 2131230989;
        public static final int green_robot_utils_general_more = 2131230990;
        public static final int green_robot_utils_general_no = 2131230991;
        public static final int green_robot_utils_general_remove = 2131230992;
        public static final int green_robot_utils_general_share = 2131230993;
        public static final int green_robot_utils_general_yes = 2131230994;
        public static final int green_robot_utils_intent_mail_title = 2131230995;

        public string() {
        }
    }
}
