package nl.selvilin.ui;

public final class R {
    public static abstract class anim {
        public static int shake = 2130772004;
        public static int slide_in_left = 2130772005;
        public static int slide_in_right = 2130772006;
        public static int slide_out_left = 2130772007;
        public static int slide_out_right = 2130772008;
    }

    public static abstract class attr {
        public static int actionBarSize = 2130968582;
    }

    public static abstract class color {
        public static int mi_app_background_color = 2131099800;
        public static int mi_border = 2131099802;
        public static int mi_chat_bubble = 2131099804;
        public static int mi_disabled_tertiary_action = 2131099810;
        public static int mi_error = 2131099811;
        public static int mi_tertiary_action = 2131099825;
        public static int mi_text_color_on_disabled_secondary = 2131099827;
        public static int mi_text_color_on_primary = 2131099828;
        public static int mi_text_color_on_secondary = 2131099829;
        public static int mi_text_dark = 2131099830;
        public static int mi_text_light = 2131099832;
        public static int primary_button_selector = 2131099890;
        public static int secondary_button_selector = 2131099929;
    }

    public static abstract class dimen {
        public static int button_toolbar_size = 2131165273;
        public static int margin_medium = 2131165371;
        public static int pin_code_radius = 2131165618;
        public static int triage_image_item_height = 2131165652;
        public static int widget_input_border_size = 2131165654;
    }

    public static abstract class drawable {
        public static int chat_sent_placeholder_background = 2131230828;
        public static int ehic_pass_placeholder = 2131230859;
        public static int ic_chat = 2131230883;
        public static int ic_coach_avatar = 2131230887;
        public static int ic_link = 2131230900;
        public static int ic_notification = 2131230906;
        public static int ic_offline_indicator = 2131230908;
        public static int ic_online_indicator = 2131230912;
        public static int input_triage_widget_background = 2131230927;
        public static int input_triage_widget_selected_background = 2131230928;
        public static int mi_ic_half_back_arrow = 2131230948;
        public static int mi_ic_message_failed = 2131230950;
        public static int mi_ic_message_pending = 2131230951;
        public static int mi_ic_message_received = 2131230952;
        public static int mi_ic_message_sent = 2131230953;
        public static int splash_background = 2131231029;
        public static int upload_triage_image_item_background = 2131231037;
        public static int upload_triage_image_item_failed_background = 2131231038;
    }

    public static abstract class font {
        public static int mi_font_regular = 2131296262;
    }
}
