package com.syrifen.liblibrary;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int dialog_anim_bottom_in = 2130771984;
        public static final int dialog_anim_bottom_out = 2130771985;
        public static final int lib_scale_alpha_in = 2130771986;
        public static final int lib_scale_alpha_out = 2130771987;
        public static final int lib_scale_center_x_g = 2130771988;
        public static final int lib_scale_center_x_v = 2130771989;
        public static final int lib_scale_center_y_g = 2130771990;
        public static final int lib_scale_center_y_v = 2130771991;
        public static final int lib_scale_huxi_h = 2130771992;
        public static final int lib_scale_huxi_x = 2130771993;
        public static final int lib_translate_rotate_right_in = 2130771994;
        public static final int lib_translate_rotate_right_out = 2130771995;

        private anim() {
        }
    }

    public static final class attr {
        public static final int beiAnTxtColor = 2130903110;
        public static final int clip_background = 2130903176;
        public static final int gif = 2130903329;
        public static final int gifViewStyle = 2130903330;
        public static final int max = 2130903463;
        public static final int min = 2130903473;
        public static final int paused = 2130903520;
        public static final int progress = 2130903533;
        public static final int progressBarThickness = 2130903536;
        public static final int progress_reached_bar_height = 2130903537;
        public static final int progress_reached_color = 2130903538;
        public static final int progress_text_color = 2130903539;
        public static final int progress_text_offset = 2130903540;
        public static final int progress_text_size = 2130903541;
        public static final int progress_text_visibility = 2130903542;
        public static final int progress_unreached_bar_height = 2130903543;
        public static final int progress_unreached_color = 2130903544;
        public static final int progressbarColor = 2130903545;
        public static final int radius = 2130903549;
        public static final int round_as_circle = 2130903562;
        public static final int round_corner = 2130903563;
        public static final int round_corner_bottom_left = 2130903564;
        public static final int round_corner_bottom_right = 2130903565;
        public static final int round_corner_top_left = 2130903566;
        public static final int round_corner_top_right = 2130903567;
        public static final int stroke_color = 2130903630;
        public static final int stroke_width = 2130903631;

        private attr() {
        }
    }

    public static final class color {
        public static final int lib_black = 2131034188;
        public static final int lib_transparent = 2131034189;
        public static final int lib_white = 2131034190;

        private color() {
        }
    }

    public static final class dimen {
        public static final int base0_1dp = 2131099726;
        public static final int base0_5dp = 2131099727;
        public static final int base0dp = 2131099728;
        public static final int base100dp = 2131099729;
        public static final int base101dp = 2131099730;
        public static final int base102dp = 2131099731;
        public static final int base103dp = 2131099732;
        public static final int base104_5dp = 2131099733;
        public static final int base104dp = 2131099734;
        public static final int base105dp = 2131099735;
        public static final int base106dp = 2131099736;
        public static final int base107dp = 2131099737;
        public static final int base108dp = 2131099738;
        public static final int base109dp = 2131099739;
        public static final int base10dp = 2131099740;
        public static final int base110dp = 2131099741;
        public static final int base111dp = 2131099742;
        public static final int base112dp = 2131099743;
        public static final int base113dp = 2131099744;
        public static final int base114dp = 2131099745;
        public static final int base115dp = 2131099746;
        public static final int base116dp = 2131099747;
        public static final int base117dp = 2131099748;
        public static final int base118dp = 2131099749;
        public static final int base119dp = 2131099750;
        public static final int base11dp = 2131099751;
        public static final int base120dp = 2131099752;
        public static final int base121dp = 2131099753;
        public static final int base122dp = 2131099754;
        public static final int base123dp = 2131099755;
        public static final int base124dp = 2131099756;
        public static final int base125dp = 2131099757;
        public static final int base126dp = 2131099758;
        public static final int base127dp = 2131099759;
        public static final int base128dp = 2131099760;
        public static final int base129dp = 2131099761;
        public static final int base12dp = 2131099762;
        public static final int base130dp = 2131099763;
        public static final int base131dp = 2131099764;
        public static final int base132dp = 2131099765;
        public static final int base133dp = 2131099766;
        public static final int base134_5dp = 2131099767;
        public static final int base134dp = 2131099768;
        public static final int base135dp = 2131099769;
        public static final int base136dp = 2131099770;
        public static final int base137dp = 2131099771;
        public static final int base138dp = 2131099772;
        public static final int base139dp = 2131099773;
        public static final int base13dp = 2131099774;
        public static final int base140dp = 2131099775;
        public static final int base141dp = 2131099776;
        public static final int base142dp = 2131099777;
        public static final int base143dp = 2131099778;
        public static final int base144dp = 2131099779;
        public static final int base145dp = 2131099780;
        public static final int base146dp = 2131099781;
        public static final int base147dp = 2131099782;
        public static final int base148dp = 2131099783;
        public static final int base149dp = 2131099784;
        public static final int base14dp = 2131099785;
        public static final int base150dp = 2131099786;
        public static final int base151dp = 2131099787;
        public static final int base152dp = 2131099788;
        public static final int base153dp = 2131099789;
        public static final int base154dp = 2131099790;
        public static final int base155dp = 2131099791;
        public static final int base156dp = 2131099792;
        public static final int base157dp = 2131099793;
        public static final int base158dp = 2131099794;
        public static final int base159dp = 2131099795;
        public static final int base15dp = 2131099796;
        public static final int base160dp = 2131099797;
        public static final int base161dp = 2131099798;
        public static final int base162dp = 2131099799;
        public static final int base163dp = 2131099800;
        public static final int base164dp = 2131099801;
        public static final int base165dp = 2131099802;
        public static final int base166dp = 2131099803;
        public static final int base167dp = 2131099804;
        public static final int base168dp = 2131099805;
        public static final int base169dp = 2131099806;
        public static final int base16dp = 2131099807;
        public static final int base170dp = 2131099808;
        public static final int base171dp = 2131099809;
        public static final int base172dp = 2131099810;
        public static final int base173dp = 2131099811;
        public static final int base174dp = 2131099812;
        public static final int base175dp = 2131099813;
        public static final int base176dp = 2131099814;
        public static final int base177dp = 2131099815;
        public static final int base178dp = 2131099816;
        public static final int base179dp = 2131099817;
        public static final int base17dp = 2131099818;
        public static final int base180dp = 2131099819;
        public static final int base181dp = 2131099820;
        public static final int base182dp = 2131099821;
        public static final int base183dp = 2131099822;
        public static final int base184dp = 2131099823;
        public static final int base185dp = 2131099824;
        public static final int base186dp = 2131099825;
        public static final int base187dp = 2131099826;
        public static final int base188dp = 2131099827;
        public static final int base189dp = 2131099828;
        public static final int base18dp = 2131099829;
        public static final int base190dp = 2131099830;
        public static final int base191_25dp = 2131099831;
        public static final int base191dp = 2131099832;
        public static final int base192dp = 2131099833;
        public static final int base193dp = 2131099834;
        public static final int base194dp = 2131099835;
        public static final int base195dp = 2131099836;
        public static final int base196dp = 2131099837;
        public static final int base197dp = 2131099838;
        public static final int base198dp = 2131099839;
        public static final int base199dp = 2131099840;
        public static final int base19dp = 2131099841;
        public static final int base1_5dp = 2131099842;
        public static final int base1dp = 2131099843;
        public static final int base200dp = 2131099844;
        public static final int base201dp = 2131099845;
        public static final int base202dp = 2131099846;
        public static final int base203dp = 2131099847;
        public static final int base204dp = 2131099848;
        public static final int base205dp = 2131099849;
        public static final int base206dp = 2131099850;
        public static final int base207dp = 2131099851;
        public static final int base208dp = 2131099852;
        public static final int base209dp = 2131099853;
        public static final int base20dp = 2131099854;
        public static final int base210dp = 2131099855;
        public static final int base211dp = 2131099856;
        public static final int base212dp = 2131099857;
        public static final int base213dp = 2131099858;
        public static final int base214dp = 2131099859;
        public static final int base215dp = 2131099860;
        public static final int base216dp = 2131099861;
        public static final int base217dp = 2131099862;
        public static final int base218dp = 2131099863;
        public static final int base219dp = 2131099864;
        public static final int base21dp = 2131099865;
        public static final int base220dp = 2131099866;
        public static final int base221dp = 2131099867;
        public static final int base222dp = 2131099868;
        public static final int base223dp = 2131099869;
        public static final int base224dp = 2131099870;
        public static final int base225dp = 2131099871;
        public static final int base226dp = 2131099872;
        public static final int base227dp = 2131099873;
        public static final int base228dp = 2131099874;
        public static final int base229dp = 2131099875;
        public static final int base22dp = 2131099876;
        public static final int base230dp = 2131099877;
        public static final int base231dp = 2131099878;
        public static final int base232dp = 2131099879;
        public static final int base233dp = 2131099880;
        public static final int base234dp = 2131099881;
        public static final int base235dp = 2131099882;
        public static final int base236dp = 2131099883;
        public static final int base237dp = 2131099884;
        public static final int base238dp = 2131099885;
        public static final int base239dp = 2131099886;
        public static final int base23dp = 2131099887;
        public static final int base240dp = 2131099888;
        public static final int base241dp = 2131099889;
        public static final int base242dp = 2131099890;
        public static final int base243dp = 2131099891;
        public static final int base244dp = 2131099892;
        public static final int base245dp = 2131099893;
        public static final int base246dp = 2131099894;
        public static final int base247dp = 2131099895;
        public static final int base248dp = 2131099896;
        public static final int base249dp = 2131099897;
        public static final int base24dp = 2131099898;
        public static final int base250dp = 2131099899;
        public static final int base251dp = 2131099900;
        public static final int base252dp = 2131099901;
        public static final int base253dp = 2131099902;
        public static final int base254dp = 2131099903;
        public static final int base255dp = 2131099904;
        public static final int base256dp = 2131099905;
        public static final int base257dp = 2131099906;
        public static final int base258dp = 2131099907;
        public static final int base259dp = 2131099908;
        public static final int base25dp = 2131099909;
        public static final int base260dp = 2131099910;
        public static final int base261dp = 2131099911;
        public static final int base262dp = 2131099912;
        public static final int base263dp = 2131099913;
        public static final int base264dp = 2131099914;
        public static final int base265dp = 2131099915;
        public static final int base266dp = 2131099916;
        public static final int base267dp = 2131099917;
        public static final int base268dp = 2131099918;
        public static final int base269dp = 2131099919;
        public static final int base26dp = 2131099920;
        public static final int base270dp = 2131099921;
        public static final int base271dp = 2131099922;
        public static final int base272dp = 2131099923;
        public static final int base273dp = 2131099924;
        public static final int base274dp = 2131099925;
        public static final int base275dp = 2131099926;
        public static final int base276dp = 2131099927;
        public static final int base277dp = 2131099928;
        public static final int base278dp = 2131099929;
        public static final int base279dp = 2131099930;
        public static final int base27dp = 2131099931;
        public static final int base280dp = 2131099932;
        public static final int base281dp = 2131099933;
        public static final int base282dp = 2131099934;
        public static final int base283dp = 2131099935;
        public static final int base284dp = 2131099936;
        public static final int base285dp = 2131099937;
        public static final int base286dp = 2131099938;
        public static final int base287dp = 2131099939;
        public static final int base288dp = 2131099940;
        public static final int base289dp = 2131099941;
        public static final int base28dp = 2131099942;
        public static final int base290dp = 2131099943;
        public static final int base291dp = 2131099944;
        public static final int base292dp = 2131099945;
        public static final int base293dp = 2131099946;
        public static final int base294dp = 2131099947;
        public static final int base295dp = 2131099948;
        public static final int base296dp = 2131099949;
        public static final int base297dp = 2131099950;
        public static final int base298dp = 2131099951;
        public static final int base299dp = 2131099952;
        public static final int base29dp = 2131099953;
        public static final int base2_5dp = 2131099954;
        public static final int base2dp = 2131099955;
        public static final int base300dp = 2131099956;
        public static final int base301dp = 2131099957;
        public static final int base302dp = 2131099958;
        public static final int base303dp = 2131099959;
        public static final int base304dp = 2131099960;
        public static final int base305dp = 2131099961;
        public static final int base306dp = 2131099962;
        public static final int base307dp = 2131099963;
        public static final int base308dp = 2131099964;
        public static final int base309dp = 2131099965;
        public static final int base30dp = 2131099966;
        public static final int base310dp = 2131099967;
        public static final int base311dp = 2131099968;
        public static final int base312dp = 2131099969;
        public static final int base313dp = 2131099970;
        public static final int base314dp = 2131099971;
        public static final int base315dp = 2131099972;
        public static final int base316dp = 2131099973;
        public static final int base317dp = 2131099974;
        public static final int base318dp = 2131099975;
        public static final int base319dp = 2131099976;
        public static final int base31dp = 2131099977;
        public static final int base320dp = 2131099978;
        public static final int base321dp = 2131099979;
        public static final int base322dp = 2131099980;
        public static final int base323dp = 2131099981;
        public static final int base324dp = 2131099982;
        public static final int base325dp = 2131099983;
        public static final int base326dp = 2131099984;
        public static final int base327dp = 2131099985;
        public static final int base328dp = 2131099986;
        public static final int base329dp = 2131099987;
        public static final int base32dp = 2131099988;
        public static final int base330dp = 2131099989;
        public static final int base331dp = 2131099990;
        public static final int base332dp = 2131099991;
        public static final int base333dp = 2131099992;
        public static final int base334dp = 2131099993;
        public static final int base335dp = 2131099994;
        public static final int base336dp = 2131099995;
        public static final int base337dp = 2131099996;
        public static final int base338dp = 2131099997;
        public static final int base339dp = 2131099998;
        public static final int base33dp = 2131099999;
        public static final int base340dp = 2131100000;
        public static final int base341dp = 2131100001;
        public static final int base342dp = 2131100002;
        public static final int base343dp = 2131100003;
        public static final int base344dp = 2131100004;
        public static final int base345dp = 2131100005;
        public static final int base346dp = 2131100006;
        public static final int base347dp = 2131100007;
        public static final int base348dp = 2131100008;
        public static final int base349dp = 2131100009;
        public static final int base34dp = 2131100010;
        public static final int base350dp = 2131100011;
        public static final int base351dp = 2131100012;
        public static final int base352dp = 2131100013;
        public static final int base353dp = 2131100014;
        public static final int base354dp = 2131100015;
        public static final int base355dp = 2131100016;
        public static final int base356dp = 2131100017;
        public static final int base357dp = 2131100018;
        public static final int base358dp = 2131100019;
        public static final int base359dp = 2131100020;
        public static final int base35dp = 2131100021;
        public static final int base360dp = 2131100022;
        public static final int base365dp = 2131100023;
        public static final int base36dp = 2131100024;
        public static final int base370dp = 2131100025;
        public static final int base37dp = 2131100026;
        public static final int base38dp = 2131100027;
        public static final int base39dp = 2131100028;
        public static final int base3_5dp = 2131100029;
        public static final int base3dp = 2131100030;
        public static final int base400dp = 2131100031;
        public static final int base40dp = 2131100032;
        public static final int base410dp = 2131100033;
        public static final int base41dp = 2131100034;
        public static final int base422dp = 2131100035;
        public static final int base42dp = 2131100036;
        public static final int base43dp = 2131100037;
        public static final int base44dp = 2131100038;
        public static final int base45dp = 2131100039;
        public static final int base46dp = 2131100040;
        public static final int base472dp = 2131100041;
        public static final int base47dp = 2131100042;
        public static final int base48dp = 2131100043;
        public static final int base49dp = 2131100044;
        public static final int base4_5dp = 2131100045;
        public static final int base4dp = 2131100046;
        public static final int base500dp = 2131100047;
        public static final int base50dp = 2131100048;
        public static final int base51dp = 2131100049;
        public static final int base52dp = 2131100050;
        public static final int base53dp = 2131100051;
        public static final int base54dp = 2131100052;
        public static final int base55dp = 2131100053;
        public static final int base56dp = 2131100054;
        public static final int base57dp = 2131100055;
        public static final int base58dp = 2131100056;
        public static final int base59dp = 2131100057;
        public static final int base5dp = 2131100058;
        public static final int base600dp = 2131100059;
        public static final int base60dp = 2131100060;
        public static final int base61dp = 2131100061;
        public static final int base62dp = 2131100062;
        public static final int base63dp = 2131100063;
        public static final int base640dp = 2131100064;
        public static final int base64dp = 2131100065;
        public static final int base65dp = 2131100066;
        public static final int base66dp = 2131100067;
        public static final int base67dp = 2131100068;
        public static final int base68dp = 2131100069;
        public static final int base69dp = 2131100070;
        public static final int base6dp = 2131100071;
        public static final int base70dp = 2131100072;
        public static final int base71dp = 2131100073;
        public static final int base720dp = 2131100074;
        public static final int base72dp = 2131100075;
        public static final int base73dp = 2131100076;
        public static final int base74dp = 2131100077;
        public static final int base75dp = 2131100078;
        public static final int base76dp = 2131100079;
        public static final int base77dp = 2131100080;
        public static final int base78dp = 2131100081;
        public static final int base79dp = 2131100082;
        public static final int base7_5dp = 2131100083;
        public static final int base7dp = 2131100084;
        public static final int base80dp = 2131100085;
        public static final int base81dp = 2131100086;
        public static final int base82dp = 2131100087;
        public static final int base83dp = 2131100088;
        public static final int base84dp = 2131100089;
        public static final int base85dp = 2131100090;
        public static final int base86dp = 2131100091;
        public static final int base87dp = 2131100092;
        public static final int base88dp = 2131100093;
        public static final int base89dp = 2131100094;
        public static final int base8dp = 2131100095;
        public static final int base90dp = 2131100096;
        public static final int base91dp = 2131100097;
        public static final int base92dp = 2131100098;
        public static final int base93dp = 2131100099;
        public static final int base94dp = 2131100100;
        public static final int base95dp = 2131100101;
        public static final int base96dp = 2131100102;
        public static final int base97dp = 2131100103;
        public static final int base98dp = 2131100104;
        public static final int base99dp = 2131100105;
        public static final int base9dp = 2131100106;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int dialog_loading = 2131165296;
        public static final int dialog_loading_img = 2131165297;
        public static final int dlg_bg1 = 2131165298;
        public static final int ic_clip_check1 = 2131165300;
        public static final int ic_lib_back = 2131165302;
        public static final int ic_lib_clip_a_back = 2131165303;
        public static final int lib_click_rectangle = 2131165308;
        public static final int lib_click_special = 2131165309;
        public static final int lib_nopermission_button = 2131165310;
        public static final int loading_bg = 2131165311;

        private drawable() {
        }
    }

    public static final class id {
        public static final int batch_action_back = 2131230766;
        public static final int batch_action_right = 2131230767;
        public static final int batch_action_title = 2131230768;
        public static final int batch_fl_action = 2131230769;
        public static final int batch_rl_action = 2131230770;
        public static final int dlg_layout = 2131230816;
        public static final int fl_tab = 2131230850;
        public static final int icon = 2131230866;
        public static final int invisible = 2131230876;
        public static final int ivBack = 2131230879;
        public static final int ivRightImg = 2131230883;
        public static final int layout_permission = 2131230898;
        public static final int line = 2131230901;
        public static final int load_progress = 2131230913;
        public static final int progressBar = 2131230945;
        public static final int progress_tip_txt = 2131230951;
        public static final int tipTextView = 2131231055;
        public static final int title = 2131231056;
        public static final int tvApp = 2131231075;
        public static final int tvFTitle = 2131231078;
        public static final int tvGetPermission = 2131231079;
        public static final int tvIcp = 2131231082;
        public static final int tvMsg = 2131231083;
        public static final int tvTitle = 2131231092;
        public static final int tv_cancel = 2131231097;
        public static final int tv_ensure = 2131231103;
        public static final int value_progress = 2131231133;
        public static final int value_progress_txt = 2131231134;
        public static final int visible = 2131231139;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_loading = 2131427381;
        public static final int dlg_nopermission_ts = 2131427382;
        public static final int dlg_permission1 = 2131427383;
        public static final int dlg_progress = 2131427384;
        public static final int dlg_view_permission1 = 2131427385;
        public static final int lib_act_permission_no = 2131427395;
        public static final int view_action = 2131427425;
        public static final int view_footer = 2131427426;
        public static final int view_footer_no = 2131427427;
        public static final int view_lib_beian = 2131427428;
        public static final int view_tab = 2131427429;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131623978;
        public static final int camera = 2131623981;
        public static final int digiss_phone = 2131623989;
        public static final int digits = 2131623990;
        public static final int down_finish = 2131623991;
        public static final int download_waiting = 2131623992;
        public static final int downloading = 2131623993;
        public static final int emoj_not_support = 2131623994;
        public static final int exit_hint = 2131623996;
        public static final int lib_not_internet = 2131624002;
        public static final int lib_permision_err = 2131624003;
        public static final int lib_string_photo = 2131624004;
        public static final int lib_string_video = 2131624005;
        public static final int lib_string_video_photo = 2131624006;
        public static final int load_file_error = 2131624008;
        public static final int loading = 2131624009;
        public static final int loading_more = 2131624010;
        public static final int nomore_data = 2131624016;
        public static final int play_error = 2131624025;
        public static final int read_file_error = 2131624026;
        public static final int saving = 2131624027;
        public static final int sc = 2131624028;
        public static final int update_loading = 2131624092;
        public static final int yearMonthDate = 2131624093;

        private string() {
        }
    }

    public static final class style {
        public static final int MyDialogStyle = 2131689678;
        public static final int Widget_GifView = 2131689942;
        public static final int dialog = 2131689980;
        public static final int dialog_bottom = 2131689981;
        public static final int dialog_show_soft = 2131689982;

        private style() {
        }
    }

    public static final class styleable {
        public static final int BeiAnView_beiAnTxtColor = 0;
        public static final int CircleProgressBar_max = 0;
        public static final int CircleProgressBar_min = 1;
        public static final int CircleProgressBar_progress = 2;
        public static final int CircleProgressBar_progressBarThickness = 3;
        public static final int CircleProgressBar_progressbarColor = 4;
        public static final int CustomTheme_gifViewStyle = 0;
        public static final int GifView_gif = 0;
        public static final int GifView_paused = 1;
        public static final int HorizontalProgressBarWithNumber_progress_reached_bar_height = 0;
        public static final int HorizontalProgressBarWithNumber_progress_reached_color = 1;
        public static final int HorizontalProgressBarWithNumber_progress_text_color = 2;
        public static final int HorizontalProgressBarWithNumber_progress_text_offset = 3;
        public static final int HorizontalProgressBarWithNumber_progress_text_size = 4;
        public static final int HorizontalProgressBarWithNumber_progress_text_visibility = 5;
        public static final int HorizontalProgressBarWithNumber_progress_unreached_bar_height = 6;
        public static final int HorizontalProgressBarWithNumber_progress_unreached_color = 7;
        public static final int RCAttrs_clip_background = 0;
        public static final int RCAttrs_round_as_circle = 1;
        public static final int RCAttrs_round_corner = 2;
        public static final int RCAttrs_round_corner_bottom_left = 3;
        public static final int RCAttrs_round_corner_bottom_right = 4;
        public static final int RCAttrs_round_corner_top_left = 5;
        public static final int RCAttrs_round_corner_top_right = 6;
        public static final int RCAttrs_stroke_color = 7;
        public static final int RCAttrs_stroke_width = 8;
        public static final int RCImageView_clip_background = 0;
        public static final int RCImageView_round_as_circle = 1;
        public static final int RCImageView_round_corner = 2;
        public static final int RCImageView_round_corner_bottom_left = 3;
        public static final int RCImageView_round_corner_bottom_right = 4;
        public static final int RCImageView_round_corner_top_left = 5;
        public static final int RCImageView_round_corner_top_right = 6;
        public static final int RCImageView_stroke_color = 7;
        public static final int RCImageView_stroke_width = 8;
        public static final int RCRelativeLayout_clip_background = 0;
        public static final int RCRelativeLayout_round_as_circle = 1;
        public static final int RCRelativeLayout_round_corner = 2;
        public static final int RCRelativeLayout_round_corner_bottom_left = 3;
        public static final int RCRelativeLayout_round_corner_bottom_right = 4;
        public static final int RCRelativeLayout_round_corner_top_left = 5;
        public static final int RCRelativeLayout_round_corner_top_right = 6;
        public static final int RCRelativeLayout_stroke_color = 7;
        public static final int RCRelativeLayout_stroke_width = 8;
        public static final int RoundProgressBarWidthNumber_radius = 0;
        public static final int[] BeiAnView = {R.attr.beiAnTxtColor};
        public static final int[] CircleProgressBar = {R.attr.max, R.attr.min, R.attr.progress, R.attr.progressBarThickness, R.attr.progressbarColor};
        public static final int[] CustomTheme = {R.attr.gifViewStyle};
        public static final int[] GifView = {R.attr.gif, R.attr.paused};
        public static final int[] HorizontalProgressBarWithNumber = {R.attr.progress_reached_bar_height, R.attr.progress_reached_color, R.attr.progress_text_color, R.attr.progress_text_offset, R.attr.progress_text_size, R.attr.progress_text_visibility, R.attr.progress_unreached_bar_height, R.attr.progress_unreached_color};
        public static final int[] RCAttrs = {R.attr.clip_background, R.attr.round_as_circle, R.attr.round_corner, R.attr.round_corner_bottom_left, R.attr.round_corner_bottom_right, R.attr.round_corner_top_left, R.attr.round_corner_top_right, R.attr.stroke_color, R.attr.stroke_width};
        public static final int[] RCImageView = {R.attr.clip_background, R.attr.round_as_circle, R.attr.round_corner, R.attr.round_corner_bottom_left, R.attr.round_corner_bottom_right, R.attr.round_corner_top_left, R.attr.round_corner_top_right, R.attr.stroke_color, R.attr.stroke_width};
        public static final int[] RCRelativeLayout = {R.attr.clip_background, R.attr.round_as_circle, R.attr.round_corner, R.attr.round_corner_bottom_left, R.attr.round_corner_bottom_right, R.attr.round_corner_top_left, R.attr.round_corner_top_right, R.attr.stroke_color, R.attr.stroke_width};
        public static final int[] RoundProgressBarWidthNumber = {R.attr.radius};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int base_file_paths = 2131820544;
        public static final int network_security_config = 2131820546;

        private xml() {
        }
    }
}
