package ru.calbero.news;

public final class R {
  private R() {}

  public static final class array {
    public static int size_entries = 0x7f030000;

    public static int size_values = 0x7f030001;

    public static int theme_list = 0x7f030002;

    public static int theme_list_values = 0x7f030003;

    private array() {}
  }

  public static final class color {
    public static int colorAccent = 0x7f06002f;

    public static int colorBackground = 0x7f060030;

    public static int colorPrimary = 0x7f060031;

    public static int colorPrimaryDark = 0x7f060032;

    public static int ic_launcher_background = 0x7f060063;

    public static int istok = 0x7f060064;

    public static int text = 0x7f06030a;

    public static int white = 0x7f06030d;

    private color() {}
  }

  public static final class dimen {
    public static int app_bar_height = 0x7f070051;

    public static int fab_margin = 0x7f070091;

    public static int text_margin = 0x7f070325;

    private dimen() {}
  }

  public static final class drawable {
    public static int baseline_block_24 = 0x7f08007a;

    public static int baseline_block_black_24 = 0x7f08007b;

    public static int baseline_done_all_24 = 0x7f08007c;

    public static int baseline_done_all_black_24 = 0x7f08007d;

    public static int baseline_list_24 = 0x7f08007e;

    public static int baseline_list_black_24 = 0x7f08007f;

    public static int baseline_more_vert_18 = 0x7f080080;

    public static int baseline_more_vert_white_18 = 0x7f080081;

    public static int baseline_report_problem_24 = 0x7f080082;

    public static int baseline_report_problem_black_24 = 0x7f080083;

    public static int baseline_share_24 = 0x7f080084;

    public static int baseline_share_black_18 = 0x7f080085;

    public static int baseline_tune_24 = 0x7f080086;

    public static int baseline_tune_black_24 = 0x7f080087;

    public static int divider = 0x7f080095;

    public static int ic_baseline_share_18 = 0x7f08009a;

    public static int ic_launcher_background = 0x7f0800a4;

    public static int ic_launcher_foreground = 0x7f0800a5;

    public static int ic_status_gray = 0x7f0800ae;

    public static int ic_status_green = 0x7f0800af;

    public static int rect_rounded_button = 0x7f0800fa;

    private drawable() {}
  }

  public static final class id {
    public static int ProgressBarBottom = 0x7f090007;

    public static int action_about = 0x7f090034;

    public static int action_donate = 0x7f09003f;

    public static int action_feedback = 0x7f090040;

    public static int action_news_sources = 0x7f090047;

    public static int action_others = 0x7f090048;

    public static int action_rate = 0x7f090049;

    public static int action_refresh = 0x7f09004a;

    public static int action_settings = 0x7f09004b;

    public static int action_site = 0x7f09004c;

    public static int block_sources = 0x7f090067;

    public static int border = 0x7f090069;

    public static int category = 0x7f090074;

    public static int clear = 0x7f090082;

    public static int clear_cache = 0x7f090083;

    public static int container = 0x7f09008d;

    public static int date = 0x7f09009a;

    public static int dismiss = 0x7f0900af;

    public static int dismiss2 = 0x7f0900b0;

    public static int empty = 0x7f0900c4;

    public static int img = 0x7f0900f5;

    public static int istok = 0x7f0900fc;

    public static int istok_status = 0x7f0900fd;

    public static int layout = 0x7f090103;

    public static int like_button = 0x7f090107;

    public static int like_layout = 0x7f090108;

    public static int listView = 0x7f09010d;

    public static int logo = 0x7f090110;

    public static int manage_sources = 0x7f090113;

    public static int mark_read = 0x7f090114;

    public static int menu = 0x7f09012e;

    public static int name = 0x7f090151;

    public static int progressbar = 0x7f09018e;

    public static int recycler_view = 0x7f090192;

    public static int report_sources = 0x7f090194;

    public static int root = 0x7f09019a;

    public static int row = 0x7f09019c;

    public static int settings = 0x7f0901b8;

    public static int share = 0x7f0901b9;

    public static int status = 0x7f0901de;

    public static int swipe_layout = 0x7f0901e4;

    public static int text = 0x7f0901f4;

    public static int title = 0x7f090205;

    public static int toolbar = 0x7f090209;

    public static int txt_like = 0x7f090218;

    public static int txt_unlike = 0x7f090219;

    public static int unlike_button = 0x7f09021d;

    public static int web = 0x7f090229;

    private id() {}
  }

  public static final class layout {
    public static int activity_detail = 0x7f0c001c;

    public static int activity_main = 0x7f0c001d;

    public static int activity_manage = 0x7f0c001e;

    public static int item_news = 0x7f0c0033;

    public static int item_news_all = 0x7f0c0034;

    public static int menu_bottom = 0x7f0c0049;

    public static int settings_activity = 0x7f0c0083;

    private layout() {}
  }

  public static final class menu {
    public static int main = 0x7f0e0000;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0f0000;

    public static int ic_launcher_foreground = 0x7f0f0001;

    public static int ic_launcher_round = 0x7f0f0002;

    private mipmap() {}
  }

  public static final class string {
    public static int action_about = 0x7f11001b;

    public static int action_block = 0x7f11001c;

    public static int action_donate = 0x7f11001d;

    public static int action_feedback = 0x7f11001e;

    public static int action_news_sources = 0x7f11001f;

    public static int action_others = 0x7f110020;

    public static int action_rate = 0x7f110021;

    public static int action_report = 0x7f110022;

    public static int action_settings = 0x7f110023;

    public static int action_site = 0x7f110024;

    public static int action_site_text = 0x7f110025;

    public static int action_sources = 0x7f110026;

    public static int action_sources_manage = 0x7f110027;

    public static int already_hide = 0x7f110028;

    public static int app_mail = 0x7f11002a;

    public static int app_name = 0x7f11002b;

    public static int clear_all_sources = 0x7f11003d;

    public static int clear_cache = 0x7f11003e;

    public static int clear_cache_success = 0x7f11003f;

    public static int close = 0x7f110041;

    public static int go = 0x7f11004a;

    public static int is_apple = 0x7f11004d;

    public static int is_apple_sum = 0x7f11004e;

    public static int is_close = 0x7f11004f;

    public static int is_close_sum = 0x7f110050;

    public static int is_gadget_sum = 0x7f110051;

    public static int is_games = 0x7f110052;

    public static int is_games_sum = 0x7f110053;

    public static int is_hardware = 0x7f110054;

    public static int is_hardware_sum = 0x7f110055;

    public static int is_it = 0x7f110056;

    public static int is_it_sum = 0x7f110057;

    public static int is_memory = 0x7f110058;

    public static int is_memory_sum = 0x7f110059;

    public static int is_others = 0x7f11005a;

    public static int is_others_sum = 0x7f11005b;

    public static int is_refresh = 0x7f11005c;

    public static int is_refresh_sum = 0x7f11005d;

    public static int is_software = 0x7f11005e;

    public static int is_software_sum = 0x7f11005f;

    public static int is_status = 0x7f110060;

    public static int is_status_sum = 0x7f110061;

    public static int istok = 0x7f110062;

    public static int mark_read = 0x7f110074;

    public static int no = 0x7f1100cb;

    public static int pref_category = 0x7f1100d2;

    public static int pref_functions = 0x7f1100d3;

    public static int pref_main = 0x7f1100d4;

    public static int pref_view = 0x7f1100d5;

    public static int press_twice = 0x7f1100d7;

    public static int refresh = 0x7f1100d8;

    public static int restart_app = 0x7f1100d9;

    public static int scale_title = 0x7f1100da;

    public static int share = 0x7f1100df;

    public static int share_no_email_handler_found = 0x7f1100e0;

    public static int site = 0x7f1100e3;

    public static int success = 0x7f1100e5;

    public static int text_sources_empty = 0x7f1100e7;

    public static int text_sources_manage = 0x7f1100e8;

    public static int theme_black = 0x7f1100e9;

    public static int theme_system = 0x7f1100ea;

    public static int title_activity_detail = 0x7f1100eb;

    public static int title_feedback = 0x7f1100ec;

    public static int web = 0x7f1100ef;

    public static int whats_new_text = 0x7f1100f0;

    public static int whats_new_title = 0x7f1100f1;

    public static int yes = 0x7f1100f2;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 0x7f12000b;

    public static int AppTheme_AppBarOverlay = 0x7f12000c;

    public static int AppTheme_NoActionBar = 0x7f12000d;

    public static int AppTheme_PopupOverlay = 0x7f12000e;

    public static int NavDrawerTextStyle = 0x7f12013b;

    public static int TextAppearance_MyApp_Title_Collapsed = 0x7f12022d;

    public static int TextAppearance_MyApp_Title_Expanded = 0x7f12022e;

    private style() {}
  }

  public static final class xml {
    public static int root_preferences = 0x7f140000;

    private xml() {}
  }
}
