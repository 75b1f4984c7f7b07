package com.weltafen.evrobex.sdk.ads;

public final class R {
    private R() {}

    public static final class bool {
        public static final int dialog_wallet_install_has_image = 2131361792;

        private bool() {}
    }
    public static final class color {
        public static final int btn_end_gradient_color = 2131099669;
        public static final int btn_start_gradient_color = 2131099670;
        public static final int dialog_wallet_install_download_button_text_color = 2131099671;
        public static final int transparent = 2131099672;
        public static final int white = 2131099673;

        private color() {}
    }
    public static final class drawable {
        public static final int background_card = 2130837703;
        public static final int dialog_wallet_install_download_button_background = 2130837704;
        public static final int dialog_wallet_install_empty_image = 2130837705;
        public static final int dialog_wallet_install_graphic = 2130837706;
        public static final int dialog_wallet_install_icon = 2130837707;
        public static final int dialog_wallet_install_parent_background = 2130837708;
        public static final int dialog_wallet_install_shape_color_normal = 2130837709;
        public static final int dialog_wallet_install_shape_color_pressed = 2130837710;
        public static final int gradient_progress = 2130837711;

        private drawable() {}
    }
    public static final class id {
        public static final int dialog_wallet_install_button_cancel = 2131296279;
        public static final int dialog_wallet_install_button_download = 2131296280;
        public static final int dialog_wallet_install_image_graphic = 2131296281;
        public static final int dialog_wallet_install_image_icon = 2131296282;
        public static final int dialog_wallet_install_text_message = 2131296283;
        public static final int loading_dialog_install = 2130903045;
        public static final int progressBar = 2131296285;

        private id() {}
    }
    public static final class layout {
        public static final int install_dialog_activity = 2130903044;
        public static final int loading_dialog_install = 2130903045;
        public static final int wallet_install_dialog = 2130903046;

        private layout() {}
    }
    public static final class string {
        public static final int app_wallet_install = 2131034172;
        public static final int app_wallet_install_wallet_from_ads = 2131034173;
        public static final int app_wallet_install_wallet_from_iab = 2131034174;
        public static final int app_wallet_skip = 2131034175;
        public static final int app_wallet_wallet_missing = 2131034176;
        public static final int poa_wallet_not_installed_notification_body = 2131034177;
        public static final int poa_wallet_not_installed_notification_title = 2131034178;

        private string() {}
    }
}
