package com.mitebex.compress;

public final class R {
  private R() {}

  public static final class color {
    public static final int colorAccent = 0x7f05002a;
    public static final int colorPrimary = 0x7f05002b;
    public static final int colorPrimaryDark = 0x7f05002c;
    public static final int color_line1 = 0x7f05002d;
    public static final int color_main = 0x7f05002e;
    public static final int color_txt2 = 0x7f05002f;
    public static final int color_white = 0x7f050030;

    private color() {}
  }

  public static final class drawable {
    public static final int bg_clip_video_next = 0x7f07005c;
    public static final int bg_main_circle = 0x7f07005d;
    public static final int bg_main_click_back1 = 0x7f07005e;
    public static final int bg_main_click_back2 = 0x7f07005f;
    public static final int bg_main_tab_main = 0x7f070060;
    public static final int bg_main_tab_work = 0x7f070061;
    public static final int bg_select_video_all = 0x7f070063;

    private drawable() {}
  }

  public static final class id {
    public static final int batch_action_back = 0x7f08002e;
    public static final int batch_action_title = 0x7f080030;
    public static final int batch_rl_action = 0x7f080032;
    public static final int fileType = 0x7f080078;
    public static final int flSet = 0x7f08007e;
    public static final int flTabMain = 0x7f08007f;
    public static final int flTabWork = 0x7f080080;
    public static final int fl_next = 0x7f080081;
    public static final int ivDelete = 0x7f0800a0;
    public static final int ivImage = 0x7f0800a1;
    public static final int ivImg = 0x7f0800a2;
    public static final int ivSetRight2 = 0x7f0800a4;
    public static final int ivTime = 0x7f0800a5;
    public static final int iv_head = 0x7f0800aa;
    public static final int ll_user = 0x7f0800bf;
    public static final int rcImg = 0x7f0800ec;
    public static final int rlAbout = 0x7f0800f5;
    public static final int rlQQ = 0x7f0800f7;
    public static final int rlSelect = 0x7f0800f8;
    public static final int rlSelectF = 0x7f0800f9;
    public static final int rlXy = 0x7f0800fb;
    public static final int rlYs = 0x7f0800fc;
    public static final int rvAllVideoPhoto = 0x7f0800fe;
    public static final int rvMessage = 0x7f0800ff;
    public static final int rvPhoto = 0x7f080100;
    public static final int rvSelectF = 0x7f080101;
    public static final int rvVideo = 0x7f080102;
    public static final int rvWork = 0x7f080104;
    public static final int tab_title = 0x7f08013e;
    public static final int tvCount = 0x7f080165;
    public static final int tvHz = 0x7f080169;
    public static final int tvName = 0x7f08016d;
    public static final int tvNew = 0x7f08016e;
    public static final int tvNext = 0x7f08016f;
    public static final int tvOld = 0x7f080170;
    public static final int tvPosition = 0x7f080172;
    public static final int tvSave = 0x7f080173;
    public static final int tvTitle = 0x7f080174;
    public static final int tvYs = 0x7f080177;
    public static final int tv_id = 0x7f080180;
    public static final int tv_name = 0x7f080181;
    public static final int tv_vip_time = 0x7f080188;
    public static final int vSelect = 0x7f08019c;
    public static final int vpMain = 0x7f0801a4;
    public static final int vp_select = 0x7f0801a5;

    private id() {}
  }

  public static final class layout {
    public static final int acivity_photo_message = 0x7f0b001c;
    public static final int acivity_video_message = 0x7f0b001d;
    public static final int acivity_video_photo_message = 0x7f0b001e;
    public static final int activity_main = 0x7f0b0021;
    public static final int activity_setting = 0x7f0b0022;
    public static final int activity_splash = 0x7f0b0023;
    public static final int activity_video_photo_select = 0x7f0b0024;
    public static final int fragment_main = 0x7f0b003a;
    public static final int fragment_video_select = 0x7f0b003b;
    public static final int fragment_work = 0x7f0b003c;
    public static final int item_video_photo = 0x7f0b003f;
    public static final int item_video_photo_f = 0x7f0b0040;
    public static final int item_vp_select = 0x7f0b0041;
    public static final int item_work = 0x7f0b0042;

    private layout() {}
  }

  public static final class mipmap {
    public static final int head_defaut = 0x7f0d0001;
    public static final int ic_app_back = 0x7f0d0002;
    public static final int ic_clip_a_back = 0x7f0d0003;
    public static final int ic_clip_main_ptime = 0x7f0d0004;
    public static final int ic_clip_not_select = 0x7f0d0005;
    public static final int ic_clip_video_all_s = 0x7f0d0006;
    public static final int ic_clip_video_all_x = 0x7f0d0007;
    public static final int ic_delete = 0x7f0d0008;
    public static final int ic_launcher = 0x7f0d0009;
    public static final int ic_main_pic = 0x7f0d000a;
    public static final int ic_main_user_m = 0x7f0d000b;
    public static final int ic_main_video = 0x7f0d000c;
    public static final int ic_record_right = 0x7f0d000d;
    public static final int ic_tab_home = 0x7f0d000e;
    public static final int ic_tab_home_unselect = 0x7f0d000f;
    public static final int ic_tab_work = 0x7f0d0010;
    public static final int ic_tab_work_unselect = 0x7f0d0011;

    private mipmap() {}
  }

  public static final class string {
    public static final int action_title_set = 0x7f0e0027;
    public static final int app_name = 0x7f0e002a;

    private string() {}
  }

  public static final class style {
    public static final int Theme_VideoPhotoCompress = 0x7f0f016e;

    private style() {}
  }
}
