/*
 * Defines a fixed table of 746 named int identifiers with no methods and no mutable state, so
 * callers read the constants directly and no call order matters. The values run without a gap from
 * 2131361792 to 2131362537, each one greater by one than the constant above it. The names are
 * sorted by character code, so a name's position in the list gives its value. Each field is a
 * static final int set from a literal, which makes it a compile-time constant. The Java compiler
 * copies such values into every class that uses them, so a renumbering here reaches callers only
 * after they are recompiled.
 */
package app.config;

/**
 * 说明：项目资源id管理
 */
public final class ResourceIds {
    /**
     * The first constant sets the base of the run. Every later constant equals 2131361792 plus its
     * zero-based position in the list, so BEZIER at position 1 is 2131361793 and abortAdd at
     * position 24 is 2131361816. Callers can compare these values with == and can use them as
     * switch case labels, which Java allows because they are constant expressions.
     */
    public static final int ALT = 2131361792;
    /**
     * All of these are plain ints rather than members of a dedicated type, so the compiler cannot
     * tell them apart from any other int. A value from this table passed where some unrelated int
     * is expected still compiles, so correctness depends on using the right name at each use site.
     */
    public static final int BEZIER = 2131361793;
    public static final int BOTTOM_END = 2131361794;
    public static final int BOTTOM_START = 2131361795;
    public static final int BY_DISTANCE = 2131361796;
    public static final int BY_LAYOUT = 2131361797;
    public static final int BY_RADIUS = 2131361798;
    /**
     * CIRCLE sorts ahead of CIRCLE_LINE because a name that is a proper prefix of a longer one
     * always comes first; the shorter string runs out before any character differs.
     */
    public static final int CIRCLE = 2131361799;
    public static final int CIRCLE_LINE = 2131361800;
    public static final int CTRL = 2131361801;
    public static final int FUNCTION = 2131361802;
    /**
     * FixedBehind comes after FUNCTION, not next to the other names starting with F in a
     * case-blind order, because the sort compares raw character codes: 'U' is 85 and 'i' is 105.
     * That code order puts every uppercase letter ahead of every lowercase one.
     */
    public static final int FixedBehind = 2131361803;
    public static final int FixedFront = 2131361804;
    public static final int LINE = 2131361805;
    public static final int META = 2131361806;
    /**
     * MatchLayout follows META for the same reason: 'E' (69) comes before 'a' (97). Suppose a name
     * were inserted mid-list and the values were kept unbroken. Every constant after it would then
     * move up by one. Classes compiled against the old numbers would keep the old values, which
     * would now belong to a different name.
     */
    public static final int MatchLayout = 2131361807;
    public static final int PROGRESS = 2131361808;
    public static final int SHIFT = 2131361809;
    public static final int SPRING = 2131361810;
    public static final int SYM = 2131361811;
    /**
     * Scale sits after SYM because 'Y' (89) comes before 'c' (99). Mixed-case names are
     * interleaved with all-caps names by character code, not grouped by naming style.
     */
    public static final int Scale = 2131361812;
    public static final int TOP_END = 2131361813;
    public static final int TOP_START = 2131361814;
    public static final int Translate = 2131361815;
    /**
     * abortAdd opens the names that start with a lowercase letter. The 24 names above it all start
     * with an uppercase letter, which is why its value is 2131361792 + 24 = 2131361816. Underscore
     * (95) sorts between the uppercase range (65 to 90) and the lowercase range (97 to 122), and
     * that fixes where names containing '_' land among their neighbours below.
     */
    public static final int abortAdd = 2131361816;
    public static final int accessibility_action_clickable_span = 2131361817;
    /**
     * The accessibility_custom_action_ constants are ordered as text, not by their numeric suffix:
     * _0, _1, then _10 to _19, then _2, _20 and so on. Adding a suffix to the _0 value therefore
     * gives the right constant only for 0 and 1. For example, _2 is 2131361830, which is _0
     * (2131361818) plus 12, not plus 2.
     */
    public static final int accessibility_custom_action_0 = 2131361818;
    public static final int accessibility_custom_action_1 = 2131361819;
    public static final int accessibility_custom_action_10 = 2131361820;
    public static final int accessibility_custom_action_11 = 2131361821;
    public static final int accessibility_custom_action_12 = 2131361822;
    public static final int accessibility_custom_action_13 = 2131361823;
    public static final int accessibility_custom_action_14 = 2131361824;
    public static final int accessibility_custom_action_15 = 2131361825;
    public static final int accessibility_custom_action_16 = 2131361826;
    public static final int accessibility_custom_action_17 = 2131361827;
    public static final int accessibility_custom_action_18 = 2131361828;
    public static final int accessibility_custom_action_19 = 2131361829;
    public static final int accessibility_custom_action_2 = 2131361830;
    public static final int accessibility_custom_action_20 = 2131361831;
    public static final int accessibility_custom_action_21 = 2131361832;
    public static final int accessibility_custom_action_22 = 2131361833;
    public static final int accessibility_custom_action_23 = 2131361834;
    public static final int accessibility_custom_action_24 = 2131361835;
    public static final int accessibility_custom_action_25 = 2131361836;
    public static final int accessibility_custom_action_26 = 2131361837;
    public static final int accessibility_custom_action_27 = 2131361838;
    public static final int accessibility_custom_action_28 = 2131361839;
    public static final int accessibility_custom_action_29 = 2131361840;
    public static final int accessibility_custom_action_3 = 2131361841;
    /**
     * _30 and _31 fall between _3 and _4 for the same reason. As a result, the 32 suffixes 0 to 31
     * fill the 32 values from 2131361818 to 2131361849 with no gaps, but in text order. Suffix 3,
     * for instance, sits at _0 plus 23. Code that needs the id for a given number has to name the
     * constant rather than compute it.
     */
    public static final int accessibility_custom_action_30 = 2131361842;
    public static final int accessibility_custom_action_31 = 2131361843;
    public static final int accessibility_custom_action_4 = 2131361844;
    public static final int accessibility_custom_action_5 = 2131361845;
    public static final int accessibility_custom_action_6 = 2131361846;
    public static final int accessibility_custom_action_7 = 2131361847;
    public static final int accessibility_custom_action_8 = 2131361848;
    public static final int accessibility_custom_action_9 = 2131361849;
    public static final int accountSetting = 2131361850;
    /**
     * actionPanel precedes action_bar because 'P' (80) is below '_' (95). The whole action_ group
     * also ends before actions further down, since '_' (95) is below 's' (115).
     */
    public static final int actionPanel = 2131361851;
    public static final int action_bar = 2131361852;
    public static final int action_bar_activity_content = 2131361853;
    public static final int action_bar_container = 2131361854;
    public static final int action_bar_root = 2131361855;
    public static final int action_bar_spinner = 2131361856;
    public static final int action_bar_subtitle = 2131361857;
    public static final int action_bar_title = 2131361858;
    public static final int action_container = 2131361859;
    public static final int action_context_bar = 2131361860;
    public static final int action_divider = 2131361861;
    public static final int action_image = 2131361862;
    public static final int action_menu_divider = 2131361863;
    public static final int action_menu_presenter = 2131361864;
    public static final int action_mode_bar = 2131361865;
    public static final int action_mode_bar_stub = 2131361866;
    public static final int action_mode_close_button = 2131361867;
    public static final int action_text = 2131361868;
    public static final int actions = 2131361869;
    public static final int activity_chooser_view_content = 2131361870;
    /**
     * add comes before addAlertLocation and the other add-prefixed names under the prefix rule.
     * The same rule puts wrap before wrap_content at the end of the list.
     */
    public static final int add = 2131361871;
    public static final int addAlertLocation = 2131361872;
    public static final int addCall = 2131361873;
    public static final int addContact = 2131361874;
    public static final int addEmergencyContactButton = 2131361875;
    public static final int addEmergencyContactButton2 = 2131361876;
    public static final int addFriend = 2131361877;
    public static final int addFromContact = 2131361878;
    public static final int addFromPhone = 2131361879;
    public static final int addLocation = 2131361880;
    public static final int addNewPlace = 2131361881;
    public static final int addOrNotContainer = 2131361882;
    public static final int addPlaceAlert = 2131361883;
    public static final int addSombody = 2131361884;
    public static final int addSomebody = 2131361885;
    public static final int addSomebodyBtn = 2131361886;
    public static final int addTime = 2131361887;
    public static final int adjust_height = 2131361888;
    public static final int adjust_width = 2131361889;
    public static final int afterEncodeEditText = 2131361890;
    public static final int agree = 2131361891;
    public static final int agreeAdd = 2131361892;
    public static final int alertTitle = 2131361893;
    public static final int aliPayButton = 2131361894;
    public static final int align = 2131361895;
    public static final int all = 2131361896;
    public static final int always = 2131361897;
    public static final int amu_text = 2131361898;
    public static final int answer = 2131361899;
    public static final int appName = 2131361900;
    public static final int appVersion = 2131361901;
    public static final int appbar = 2131361902;
    public static final int async = 2131361903;
    /**
     * The 14 authsdk_ names share a prefix, so they form one unbroken block from 2131361904 to
     * 2131361917. A new name with this prefix would land inside the block, and if the numbering
     * stayed unbroken it would shift every value after it.
     */
    public static final int authsdk_back_btn = 2131361904;
    public static final int authsdk_checkbox_view = 2131361905;
    public static final int authsdk_iv_loading = 2131361906;
    public static final int authsdk_login_view = 2131361907;
    public static final int authsdk_logorl_view = 2131361908;
    public static final int authsdk_nologobg_view = 2131361909;
    public static final int authsdk_number_view = 2131361910;
    public static final int authsdk_progressBar = 2131361911;
    public static final int authsdk_protocol_view = 2131361912;
    public static final int authsdk_switch_view = 2131361913;
    public static final int authsdk_title_rl = 2131361914;
    public static final int authsdk_title_tv = 2131361915;
    public static final int authsdk_title_view = 2131361916;
    public static final int authsdk_webview = 2131361917;
    public static final int auto = 2131361918;
    public static final int avatar = 2131361919;
    public static final int avatarS = 2131361920;
    public static final int back = 2131361921;
    public static final int backgroundAcesLocTips = 2131361922;
    public static final int badge = 2131361923;
    public static final int barrier = 2131361924;
    public static final int batteryLeft = 2131361925;
    public static final int batterySetting = 2131361926;
    public static final int beforeEncodeEditText = 2131361927;
    public static final int beginning = 2131361928;
    public static final int bg = 2131361929;
    public static final int blocking = 2131361930;
    public static final int bottom = 2131361931;
    public static final int bottomInfo = 2131361932;
    public static final int bottomNavigationView = 2131361933;
    public static final int bottomSheet = 2131361934;
    public static final int bottom_to_top = 2131361935;
    /**
     * Here suffix arithmetic does hold. The digits '0' to '9' (48 to 57) are single characters,
     * and no longer digit suffix sits among them. So btn_0 plus d equals btn_d for d from 0 to 9;
     * for example, btn_7 = 2131361936 + 7 = 2131361943. The btn_ names with letter suffixes come
     * next, because digits sort before lowercase letters.
     */
    public static final int btn_0 = 2131361936;
    public static final int btn_1 = 2131361937;
    public static final int btn_2 = 2131361938;
    public static final int btn_3 = 2131361939;
    public static final int btn_4 = 2131361940;
    public static final int btn_5 = 2131361941;
    public static final int btn_6 = 2131361942;
    public static final int btn_7 = 2131361943;
    public static final int btn_8 = 2131361944;
    public static final int btn_9 = 2131361945;
    public static final int btn_add = 2131361946;
    public static final int btn_clear = 2131361947;
    public static final int btn_div = 2131361948;
    public static final int btn_dot = 2131361949;
    public static final int btn_eq = 2131361950;
    public static final int btn_mul = 2131361951;
    public static final int btn_sub = 2131361952;
    public static final int buttonPanel = 2131361953;
    public static final int callBg = 2131361954;
    public static final int callState = 2131361955;
    public static final int cancel = 2131361956;
    public static final int cancel_button = 2131361957;
    public static final int card = 2131361958;
    public static final int careEpoxyRecyclerView = 2131361959;
    public static final int careUserContainer = 2131361960;
    public static final int careUserRecyclerView = 2131361961;
    /**
     * The five cat_ names form the block 2131361962 to 2131361966, ordered by the word after the
     * prefix. fragmentContainer precedes friends because 'a' (97) is below 'i' (105).
     */
    public static final int cat_fragmentContainer = 2131361962;
    public static final int cat_friends = 2131361963;
    public static final int cat_locate = 2131361964;
    public static final int cat_me = 2131361965;
    public static final int cat_sos = 2131361966;
    public static final int center = 2131361967;
    public static final int center_horizontal = 2131361968;
    public static final int center_vertical = 2131361969;
    public static final int chains = 2131361970;
    public static final int changeAvatar = 2131361971;
    public static final int chargeVipButton = 2131361972;
    public static final int check = 2131361973;
    public static final int checkAllLocation = 2131361974;
    public static final int checkIconImageView = 2131361975;
    public static final int checkLocation = 2131361976;
    public static final int checkTALocation = 2131361977;
    public static final int checkTrace = 2131361978;
    public static final int checkTraceButton = 2131361979;
    public static final int checkbox = 2131361980;
    public static final int checked = 2131361981;
    /**
     * chip, chip1 to chip3 and chip_group run consecutively from 2131361982 to 2131361986. The
     * bare prefix comes first, then the digits '1' to '3' (49 to 51), then the underscore (95).
     */
    public static final int chip = 2131361982;
    public static final int chip1 = 2131361983;
    public static final int chip2 = 2131361984;
    public static final int chip3 = 2131361985;
    public static final int chip_group = 2131361986;
    public static final int choice1 = 2131361987;
    public static final int choice2 = 2131361988;
    public static final int choice3 = 2131361989;
    public static final int chronometer = 2131361990;
    public static final int clear_text = 2131361991;
    public static final int clip_horizontal = 2131361992;
    public static final int clip_vertical = 2131361993;
    public static final int close = 2131361994;
    public static final int codeEditText = 2131361995;
    public static final int codeTextInput = 2131361996;
    public static final int collapseActionView = 2131361997;
    public static final int commodityFlow = 2131361998;
    public static final int commonHelp = 2131361999;
    public static final int compass = 2131362000;
    public static final int confirm = 2131362001;
    public static final int confirm_button = 2131362002;
    public static final int connectedBtnsContainer = 2131362003;
    public static final int connectingInfo = 2131362004;
    public static final int contact = 2131362005;
    public static final int contactName = 2131362006;
    public static final int contactRecyclerView = 2131362007;
    public static final int container = 2131362008;
    public static final int content = 2131362009;
    public static final int contentPanel = 2131362010;
    public static final int coordinator = 2131362011;
    public static final int count = 2131362012;
    public static final int countDown = 2131362013;
    public static final int countTimeText = 2131362014;
    public static final int counter = 2131362015;
    public static final int course = 2131362016;
    public static final int createFamily = 2131362017;
    public static final int createOrJoinFamily = 2131362018;
    public static final int csRedDot = 2131362019;
    public static final int currentScale = 2131362020;
    public static final int custom = 2131362021;
    public static final int customPanel = 2131362022;
    public static final int customService = 2131362023;
    public static final int customerService = 2131362024;
    public static final int cut = 2131362025;
    public static final int dark = 2131362026;
    public static final int date_picker = 2131362027;
    public static final int date_picker_actions = 2131362028;
    public static final int decodeButton = 2131362029;
    public static final int decor_content_parent = 2131362030;
    public static final int defaultStrategy = 2131362031;
    public static final int default_activity_button = 2131362032;
    public static final int delete = 2131362033;
    public static final int deleteButton = 2131362034;
    public static final int deleteMember = 2131362035;
    public static final int desc = 2131362036;
    public static final int design_bottom_sheet = 2131362037;
    public static final int design_menu_item_action_area = 2131362038;
    public static final int design_menu_item_action_area_stub = 2131362039;
    public static final int design_menu_item_text = 2131362040;
    public static final int design_navigation_view = 2131362041;
    public static final int destroyButton = 2131362042;
    public static final int destructAccount = 2131362043;
    public static final int detailImage = 2131362044;
    public static final int dialog_button = 2131362045;
    public static final int dimensions = 2131362046;
    public static final int direct = 2131362047;
    public static final int disableHome = 2131362048;
    public static final int dismissFamily = 2131362049;
    public static final int distance = 2131362050;
    public static final int divider = 2131362051;
    public static final int done = 2131362052;
    public static final int dropdown_menu = 2131362053;
    public static final int editButton = 2131362054;
    public static final int editMessage = 2131362055;
    public static final int editText = 2131362056;
    public static final int edit_query = 2131362057;
    public static final int emergencyButton = 2131362058;
    public static final int emergencyContactRecyclerView = 2131362059;
    public static final int emojiContainer = 2131362060;
    public static final int emojiItem = 2131362061;
    public static final int emojiPanel = 2131362062;
    public static final int emptyContainer = 2131362063;
    public static final int emptyPlaceHolderContainer = 2131362064;
    public static final int emptyTextView = 2131362065;
    public static final int emptyTips = 2131362066;
    public static final int emptyView = 2131362067;
    public static final int encodeButton = 2131362068;
    public static final int end = 2131362069;
    public static final int endIcon = 2131362070;
    public static final int endTime = 2131362071;
    public static final int endTimeText = 2131362072;
    public static final int enterAlways = 2131362073;
    public static final int enterAlwaysCollapsed = 2131362074;
    public static final int epoxyRecyclerView = 2131362075;
    /**
     * The five epoxy_ names run from 2131362076 to 2131362080. epoxyRecyclerView sits just before
     * them at 2131362075, because 'R' (82) is below '_' (95).
     */
    public static final int epoxy_model_group_child_container = 2131362076;
    public static final int epoxy_recycler_view_child_initial_size_id = 2131362077;
    public static final int epoxy_saved_view_style = 2131362078;
    public static final int epoxy_touch_helper_selection_status = 2131362079;
    public static final int epoxy_visibility_tracker = 2131362080;
    public static final int errorTips = 2131362081;
    public static final int exit = 2131362082;
    public static final int exitApp = 2131362083;
    public static final int exitFamily = 2131362084;
    public static final int exitUntilCollapsed = 2131362085;
    public static final int expand_activities_button = 2131362086;
    public static final int expanded_menu = 2131362087;
    public static final int fade = 2131362088;
    public static final int fakeApp = 2131362089;
    public static final int fakeCall = 2131362090;
    public static final int familyCodeTextView = 2131362091;
    public static final int familyManage = 2131362092;
    public static final int familyMembersList = 2131362093;
    public static final int familyRecyclerView = 2131362094;
    public static final int fill = 2131362095;
    public static final int fill_horizontal = 2131362096;
    public static final int fill_vertical = 2131362097;
    /**
     * fill_horizontal and fill_vertical come before filled because, after the shared "fill", '_'
     * (95) is below 'e' (101).
     */
    public static final int filled = 2131362098;
    public static final int fitToContents = 2131362099;
    public static final int fixBGLine = 2131362100;
    public static final int fixBGTip = 2131362101;
    public static final int fixBackground = 2131362102;
    public static final int fixBattery = 2131362103;
    public static final int fixed = 2131362104;
    public static final int floating = 2131362105;
    public static final int forever = 2131362106;
    public static final int forsaleInfo = 2131362107;
    public static final int fragmentContainer = 2131362108;
    public static final int fromContact = 2131362109;
    public static final int frontIcon = 2131362110;
    public static final int getSmsCode = 2131362111;
    public static final int ghost_view = 2131362112;
    public static final int ghost_view_holder = 2131362113;
    public static final int gift = 2131362114;
    public static final int giftImage = 2131362115;
    public static final int glide_custom_view_target_tag = 2131362116;
    public static final int gone = 2131362117;
    public static final int group_divider = 2131362118;
    public static final int groups = 2131362119;
    public static final int guideline = 2131362120;
    public static final int handsfree = 2131362121;
    public static final int hangUp = 2131362122;
    public static final int headerImage = 2131362123;
    public static final int help = 2131362124;
    public static final int hiTag = 2131362125;
    public static final int hideable = 2131362126;
    public static final int history = 2131362127;
    public static final int home = 2131362128;
    public static final int homeAsUp = 2131362129;
    public static final int hor_scrollview = 2131362130;
    public static final int icon = 2131362131;
    public static final int icon_group = 2131362132;
    public static final int icon_only = 2131362133;
    public static final int ifRoom = 2131362134;
    public static final int ignore = 2131362135;
    public static final int image = 2131362136;
    public static final int imageView = 2131362137;
    public static final int imageViewLocationIcon = 2131362138;
    public static final int info = 2131362139;
    public static final int inputArea = 2131362140;
    public static final int inputContainer = 2131362141;
    public static final int inputExtractAccessories = 2131362142;
    public static final int inputExtractAction = 2131362143;
    public static final int invisible = 2131362144;
    public static final int inviteFamilyMembers = 2131362145;
    public static final int italic = 2131362146;
    public static final int item = 2131362147;
    public static final int item_touch_helper_previous_elevation = 2131362148;
    public static final int ivImage = 2131362149;
    public static final int joinFamily = 2131362150;
    public static final int keyboard = 2131362151;
    public static final int labeled = 2131362152;
    public static final int largeLabel = 2131362153;
    public static final int lastLocationTime = 2131362154;
    public static final int lastTime = 2131362155;
    public static final int left = 2131362156;
    public static final int left_to_right = 2131362157;
    public static final int light = 2131362158;
    public static final int line1 = 2131362159;
    public static final int line3 = 2131362160;
    public static final int listMode = 2131362161;
    public static final int list_item = 2131362162;
    public static final int locate = 2131362163;
    public static final int locateToMyPosition = 2131362164;
    public static final int location = 2131362165;
    public static final int locationAddress = 2131362166;
    public static final int locationAlert = 2131362167;
    public static final int locationDesc = 2131362168;
    public static final int locationEpoxyRecyclerView = 2131362169;
    public static final int login = 2131362170;
    public static final int loginByOtherMobile = 2131362171;
    public static final int loginByOtherPhone = 2131362172;
    public static final int loginBySmsArea = 2131362173;
    public static final int loginNoPassword = 2131362174;
    public static final int loginPlaceHolder = 2131362175;
    public static final int loginQuick = 2131362176;
    public static final int loginQuickByMobile = 2131362177;
    public static final int logout = 2131362178;
    public static final int logoutForever = 2131362179;
    public static final int logoutForver = 2131362180;
    public static final int logoutTextView = 2131362181;
    public static final int magaTips = 2131362182;
    public static final int manageFamily = 2131362183;
    /**
     * mapContainer is at zero-based position 392, so its value is 2131361792 + 392 = 2131362184.
     * This serves as a spot check that the run is still unbroken halfway through the list.
     */
    public static final int mapContainer = 2131362184;
    public static final int mapStyle = 2131362185;
    public static final int masked = 2131362186;
    public static final int me = 2131362187;
    public static final int message = 2131362188;
    public static final int messageContainer = 2131362189;
    public static final int messageRoot = 2131362190;
    public static final int mid = 2131362191;
    public static final int middle = 2131362192;
    public static final int mini = 2131362193;
    public static final int mlp_copy = 2131362194;
    public static final int mlp_recall = 2131362195;
    public static final int mobileLoginContainer = 2131362196;
    public static final int mobileLoginQuickContainer = 2131362197;
    public static final int modifyNickname = 2131362198;
    public static final int month_grid = 2131362199;
    public static final int month_navigation_bar = 2131362200;
    public static final int month_navigation_fragment_toggle = 2131362201;
    public static final int month_navigation_next = 2131362202;
    public static final int month_navigation_previous = 2131362203;
    public static final int month_title = 2131362204;
    public static final int more = 2131362205;
    public static final int morseCode = 2131362206;
    public static final int msgText = 2131362207;
    /**
     * The 21 mtrl_ names occupy one block from 2131362208 to 2131362228. Inside it, the text after
     * the prefix sets the order, so the mtrl_calendar_ names precede mtrl_card_checked_layer_id
     * because 'l' (108) comes before 'r' (114).
     */
    public static final int mtrl_calendar_day_selector_frame = 2131362208;
    public static final int mtrl_calendar_days_of_week = 2131362209;
    public static final int mtrl_calendar_frame = 2131362210;
    public static final int mtrl_calendar_main_pane = 2131362211;
    public static final int mtrl_calendar_months = 2131362212;
    public static final int mtrl_calendar_selection_frame = 2131362213;
    public static final int mtrl_calendar_text_input_frame = 2131362214;
    public static final int mtrl_calendar_year_selector_frame = 2131362215;
    public static final int mtrl_card_checked_layer_id = 2131362216;
    public static final int mtrl_child_content_container = 2131362217;
    public static final int mtrl_internal_children_alpha_tag = 2131362218;
    public static final int mtrl_motion_snapshot_view = 2131362219;
    public static final int mtrl_picker_fullscreen = 2131362220;
    public static final int mtrl_picker_header = 2131362221;
    public static final int mtrl_picker_header_selection_text = 2131362222;
    public static final int mtrl_picker_header_title_and_selection = 2131362223;
    public static final int mtrl_picker_header_toggle = 2131362224;
    public static final int mtrl_picker_text_input_date = 2131362225;
    public static final int mtrl_picker_text_input_range_end = 2131362226;
    public static final int mtrl_picker_text_input_range_start = 2131362227;
    public static final int mtrl_picker_title_text = 2131362228;
    public static final int multiply = 2131362229;
    public static final int mute = 2131362230;
    public static final int myLocationButton = 2131362231;
    public static final int myTrace = 2131362232;
    public static final int name = 2131362233;
    public static final int nameEditText = 2131362234;
    public static final int nameInputLayout = 2131362235;
    public static final int navigation_header_container = 2131362236;
    public static final int nearMe = 2131362237;
    public static final int nearby = 2131362238;
    public static final int needFamilyPlaceHolderContainer = 2131362239;
    public static final int needFamilyTips = 2131362240;
    public static final int never = 2131362241;
    public static final int nickname = 2131362242;
    public static final int nicknameEditText = 2131362243;
    public static final int nicknameTextView = 2131362244;
    public static final int noScroll = 2131362245;
    /**
     * nonExistent precedes none because 'E' (69) is below 'e' (101). Two names that differ only in
     * the case of one letter can therefore sit next to each other with adjacent values.
     */
    public static final int nonExistent = 2131362246;
    public static final int none = 2131362247;
    public static final int normal = 2131362248;
    public static final int notice = 2131362249;
    public static final int noticeContainer = 2131362250;
    public static final int noticeDot = 2131362251;
    public static final int notification = 2131362252;
    public static final int notification_background = 2131362253;
    public static final int notification_main_column = 2131362254;
    public static final int notification_main_column_container = 2131362255;
    public static final int off = 2131362256;
    public static final int on = 2131362257;
    public static final int onlineState = 2131362258;
    public static final int open = 2131362259;
    public static final int openNotification = 2131362260;
    public static final int openNotificationContainer = 2131362261;
    public static final int openPanel = 2131362262;
    public static final int openPermission = 2131362263;
    public static final int openVip = 2131362264;
    public static final int outline = 2131362265;
    public static final int packed = 2131362266;
    public static final int pager = 2131362267;
    public static final int panelContainer = 2131362268;
    public static final int parallax = 2131362269;
    public static final int parent = 2131362270;
    public static final int parentPanel = 2131362271;
    public static final int parent_matrix = 2131362272;
    public static final int password_toggle = 2131362273;
    public static final int path = 2131362274;
    public static final int payfubaoWxButton = 2131362275;
    public static final int peekHeight = 2131362276;
    public static final int percent = 2131362277;
    public static final int phoneEditText = 2131362278;
    public static final int phoneEpoxyRecycler = 2131362279;
    public static final int phoneInputLayout = 2131362280;
    public static final int phoneNumber = 2131362281;
    public static final int phoneTextInput = 2131362282;
    public static final int phoneTextView = 2131362283;
    public static final int pin = 2131362284;
    public static final int placeHolderImageView = 2131362285;
    public static final int placeInputEditText = 2131362286;
    public static final int placeNameInputEditText = 2131362287;
    public static final int placeNameTextView = 2131362288;
    public static final int placeTextView = 2131362289;
    /**
     * The five pns_ names form the block 2131362290 to 2131362294. They come after placeTextView
     * because 'n' (110) follows 'l' (108), and before poiList because 'n' precedes 'o' (111).
     */
    public static final int pns_nav_return = 2131362290;
    public static final int pns_nav_title = 2131362291;
    public static final int pns_optional_layer_container = 2131362292;
    public static final int pns_protocol_checkbox = 2131362293;
    public static final int pns_protocol_textview = 2131362294;
    public static final int poiList = 2131362295;
    public static final int policyCheckBox = 2131362296;
    public static final int policyContent = 2131362297;
    public static final int policyLineTextView = 2131362298;
    public static final int policyTextView = 2131362299;
    public static final int priceLabel = 2131362300;
    public static final int priceTextView = 2131362301;
    public static final int privacyPolicy = 2131362302;
    public static final int progress = 2131362303;
    public static final int progressBar = 2131362304;
    public static final int progress_circular = 2131362305;
    public static final int progress_horizontal = 2131362306;
    public static final int promotionInfoContainer = 2131362307;
    public static final int promotionTextView = 2131362308;
    public static final int provinceTextView = 2131362309;
    public static final int pwdEditText = 2131362310;
    public static final int pwdInputLayout = 2131362311;
    public static final int query = 2131362312;
    public static final int question = 2131362313;
    public static final int questionPanel = 2131362314;
    public static final int questionTrigger = 2131362315;
    public static final int radarContainer = 2131362316;
    public static final int radio = 2131362317;
    public static final int radiusContainer = 2131362318;
    public static final int read = 2131362319;
    public static final int receiveBtnsContainer = 2131362320;
    public static final int recharge = 2131362321;
    public static final int record = 2131362322;
    public static final int recyclerView = 2131362323;
    public static final int refreshLocation = 2131362324;
    public static final int refreshParent = 2131362325;
    public static final int region = 2131362326;
    public static final int regionSeek = 2131362327;
    public static final int requestAnotherAgree = 2131362328;
    public static final int retry = 2131362329;
    public static final int right = 2131362330;
    public static final int right_icon = 2131362331;
    public static final int right_side = 2131362332;
    public static final int right_to_left = 2131362333;
    public static final int root = 2131362334;
    public static final int rootScrollView = 2131362335;
    public static final int rounded = 2131362336;
    public static final int row_index_key = 2131362337;
    public static final int rule_view = 2131362338;
    public static final int ruler = 2131362339;
    public static final int salesPromotionTextView = 2131362340;
    public static final int save = 2131362341;
    public static final int saveLabel = 2131362342;
    public static final int saveTextView = 2131362343;
    /**
     * save_non_transition_alpha and save_overlay_view follow saveTextView, not saveLabel's
     * neighbours, because 'T' (84) and 'L' (76) both sort below '_' (95).
     */
    public static final int save_non_transition_alpha = 2131362344;
    public static final int save_overlay_view = 2131362345;
    public static final int scale = 2131362346;
    public static final int screen = 2131362347;
    public static final int scroll = 2131362348;
    public static final int scrollIndicatorDown = 2131362349;
    public static final int scrollIndicatorUp = 2131362350;
    public static final int scrollView = 2131362351;
    public static final int scrollable = 2131362352;
    public static final int search = 2131362353;
    public static final int searchAddressInput = 2131362354;
    public static final int searchTimeContainer = 2131362355;
    /**
     * The ten search_ names fill 2131362356 to 2131362365. searchAddressInput and
     * searchTimeContainer come before them, because the uppercase letters after "search" sort
     * below the underscore.
     */
    public static final int search_badge = 2131362356;
    public static final int search_bar = 2131362357;
    public static final int search_button = 2131362358;
    public static final int search_close_btn = 2131362359;
    public static final int search_edit_frame = 2131362360;
    public static final int search_go_btn = 2131362361;
    public static final int search_mag_icon = 2131362362;
    public static final int search_plate = 2131362363;
    public static final int search_src_text = 2131362364;
    public static final int search_voice_btn = 2131362365;
    public static final int secure = 2131362366;
    public static final int seekBar = 2131362367;
    public static final int seekBarText = 2131362368;
    public static final int seekMeters = 2131362369;
    public static final int select = 2131362370;
    public static final int select_dialog_listview = 2131362371;
    public static final int selected = 2131362372;
    public static final int sendCall = 2131362373;
    public static final int sendEmoji = 2131362374;
    public static final int sendLocation = 2131362375;
    public static final int sendMessage = 2131362376;
    public static final int sendPhoto = 2131362377;
    public static final int sendSos = 2131362378;
    public static final int sendVideo = 2131362379;
    public static final int sendVoice = 2131362380;
    public static final int senderAvatar = 2131362381;
    public static final int setAlert = 2131362382;
    public static final int setEmergencyContact = 2131362383;
    public static final int setFamilyEmergencyContact = 2131362384;
    public static final int setLocation = 2131362385;
    public static final int setting = 2131362386;
    public static final int setup = 2131362387;
    public static final int shape_id = 2131362388;
    public static final int shareLocation = 2131362389;
    public static final int shareLocationSwitch = 2131362390;
    public static final int shareTo = 2131362391;
    public static final int shortcut = 2131362392;
    public static final int showCustom = 2131362393;
    public static final int showHome = 2131362394;
    public static final int showMyTrace = 2131362395;
    public static final int showTitle = 2131362396;
    public static final int skipCollapsed = 2131362397;
    public static final int slide = 2131362398;
    public static final int slow = 2131362399;
    public static final int smallLabel = 2131362400;
    public static final int smartRefresh = 2131362401;
    public static final int smsCodeEditText = 2131362402;
    public static final int snackbar_action = 2131362403;
    public static final int snackbar_text = 2131362404;
    public static final int snap = 2131362405;
    public static final int snapMargins = 2131362406;
    public static final int sos = 2131362407;
    public static final int sosBtn = 2131362408;
    public static final int sosFab = 2131362409;
    public static final int spacer = 2131362410;
    public static final int speaker = 2131362411;
    public static final int split_action_bar = 2131362412;
    public static final int spread = 2131362413;
    public static final int spread_inside = 2131362414;
    public static final int square = 2131362415;
    public static final int src_atop = 2131362416;
    public static final int src_in = 2131362417;
    public static final int src_over = 2131362418;
    /**
     * The five srl_classics_ names occupy 2131362419 to 2131362423, sorted by their last word:
     * arrow, center, progress, title, update.
     */
    public static final int srl_classics_arrow = 2131362419;
    public static final int srl_classics_center = 2131362420;
    public static final int srl_classics_progress = 2131362421;
    public static final int srl_classics_title = 2131362422;
    public static final int srl_classics_update = 2131362423;
    public static final int standard = 2131362424;
    public static final int start = 2131362425;
    public static final int startTime = 2131362426;
    public static final int startTimeText = 2131362427;
    public static final int status = 2131362428;
    public static final int stretch = 2131362429;
    public static final int subTitle = 2131362430;
    public static final int submenuarrow = 2131362431;
    public static final int submit_area = 2131362432;
    public static final int tabLayout = 2131362433;
    public static final int tabMode = 2131362434;
    /**
     * The eight tag_ names fill 2131362435 to 2131362442. The tag_accessibility_ names come first,
     * then tag_screen_reader_focusable and tag_transition_group, then the two tag_unhandled_
     * names.
     */
    public static final int tag_accessibility_actions = 2131362435;
    public static final int tag_accessibility_clickable_spans = 2131362436;
    public static final int tag_accessibility_heading = 2131362437;
    public static final int tag_accessibility_pane_title = 2131362438;
    public static final int tag_screen_reader_focusable = 2131362439;
    public static final int tag_transition_group = 2131362440;
    public static final int tag_unhandled_key_event_manager = 2131362441;
    public static final int tag_unhandled_key_listeners = 2131362442;
    /**
     * testTagTextView precedes the test_ names because 'T' (84) is below '_' (95). The four test_
     * names then run from 2131362444 to 2131362447, with the checkbox pair before the radiobutton
     * pair.
     */
    public static final int testTagTextView = 2131362443;
    public static final int test_checkbox_android_button_tint = 2131362444;
    public static final int test_checkbox_app_button_tint = 2131362445;
    public static final int test_radiobutton_android_button_tint = 2131362446;
    public static final int test_radiobutton_app_button_tint = 2131362447;
    /**
     * text2 sits right after text and before textDesc because '2' (50) is below 'D' (68). Further
     * on, textView comes before text_input_end_icon, which comes before the textinput_ names,
     * following 'V' (86) < '_' (95) < 'i' (105).
     */
    public static final int text = 2131362448;
    public static final int text2 = 2131362449;
    public static final int textDesc = 2131362450;
    public static final int textEnd = 2131362451;
    public static final int textSpacerNoButtons = 2131362452;
    public static final int textSpacerNoTitle = 2131362453;
    public static final int textStart = 2131362454;
    public static final int textView = 2131362455;
    public static final int text_input_end_icon = 2131362456;
    public static final int text_input_start_icon = 2131362457;
    public static final int textinput_counter = 2131362458;
    public static final int textinput_error = 2131362459;
    public static final int textinput_helper_text = 2131362460;
    public static final int textinput_placeholder = 2131362461;
    public static final int textinput_prefix_text = 2131362462;
    public static final int textinput_suffix_text = 2131362463;
    public static final int time = 2131362464;
    public static final int timeDescription = 2131362465;
    public static final int timeView = 2131362466;
    public static final int time_picker = 2131362467;
    public static final int tip = 2131362468;
    public static final int tips = 2131362469;
    public static final int title = 2131362470;
    public static final int titleDividerNoCustom = 2131362471;
    public static final int titleImage = 2131362472;
    public static final int title_template = 2131362473;
    public static final int to_left = 2131362474;
    public static final int to_right = 2131362475;
    /**
     * toolBar and toolbar are separate constants, since Java names are case-sensitive, with values
     * 2131362476 and 2131362477; 'B' (66) sorts before 'b' (98). Writing one in place of the other
     * still compiles and silently yields the neighbouring number, so the exact spelling at each
     * use site matters.
     */
    public static final int toolBar = 2131362476;
    public static final int toolbar = 2131362477;
    public static final int tools = 2131362478;
    public static final int top = 2131362479;
    public static final int topGuidLine = 2131362480;
    public static final int topIcon = 2131362481;
    public static final int topInfoBar = 2131362482;
    public static final int topPanel = 2131362483;
    /**
     * top_to_bottom follows topPanel and topInfoBar because 'P' (80) and 'I' (73) are below '_'
     * (95). It precedes touch_outside because 'p' (112) comes before 'u' (117).
     */
    public static final int top_to_bottom = 2131362484;
    public static final int touch_outside = 2131362485;
    public static final int transition_current_scene = 2131362486;
    public static final int transition_layout_save = 2131362487;
    public static final int transition_position = 2131362488;
    public static final int transition_scene_layoutid_cache = 2131362489;
    public static final int transition_transform = 2131362490;
    public static final int unchecked = 2131362491;
    public static final int uniform = 2131362492;
    public static final int unlabeled = 2131362493;
    public static final int unlock = 2131362494;
    public static final int unlockVip = 2131362495;
    public static final int unreadDot = 2131362496;
    public static final int up = 2131362497;
    public static final int useLogo = 2131362498;
    public static final int userAgreement = 2131362499;
    public static final int userAgreementAndPrivacy = 2131362500;
    public static final int userCenter = 2131362501;
    public static final int userHeaderContainer = 2131362502;
    public static final int userIdText = 2131362503;
    public static final int userInfoContainer = 2131362504;
    public static final int userName = 2131362505;
    public static final int userPhoneTextView = 2131362506;
    public static final int usersEpoxyRecyclerView = 2131362507;
    public static final int vCircle = 2131362508;
    public static final int vDotsView = 2131362509;
    public static final int version = 2131362510;
    public static final int viewPager = 2131362511;
    /**
     * view_model_state_saving_id and view_offset_helper come after viewPager because 'P' (80) is
     * below '_' (95). The two view_ names keep their own text order: "model" before "offset".
     */
    public static final int view_model_state_saving_id = 2131362512;
    public static final int view_offset_helper = 2131362513;
    /**
     * The eleven vip-prefixed names run unbroken from 2131362514 to 2131362524. Their order
     * depends only on the capitalised word after "vip": Charge, Commodity, Info, Remind, Spec,
     * Status, Tag, Title.
     */
    public static final int vipChargeContainer = 2131362514;
    public static final int vipCommodityContainer = 2131362515;
    public static final int vipInfo = 2131362516;
    public static final int vipInfoContainer = 2131362517;
    public static final int vipInfoTextView = 2131362518;
    public static final int vipInfoTips = 2131362519;
    public static final int vipRemindTimes = 2131362520;
    public static final int vipSpecRecyclerView = 2131362521;
    public static final int vipStatusTextView = 2131362522;
    public static final int vipTag = 2131362523;
    public static final int vipTitle = 2131362524;
    public static final int visible = 2131362525;
    public static final int voice = 2131362526;
    public static final int voicePanel = 2131362527;
    public static final int voiceTrigger = 2131362528;
    public static final int warmPrompt = 2131362529;
    public static final int webView = 2131362530;
    public static final int wechatButton = 2131362531;
    public static final int wide = 2131362532;
    public static final int withText = 2131362533;
    public static final int withinBounds = 2131362534;
    /**
     * wrap precedes wrap_content under the prefix rule. The same rule keeps add ahead of
     * addAlertLocation near the top of the list.
     */
    public static final int wrap = 2131362535;
    public static final int wrap_content = 2131362536;
    /**
     * zero_corner_chip ends the run at 2131362537, which is 2131361792 + 745, so the list holds
     * 746 constants. The largest value sits 2147483647 − 2131362537 = 16121110 below
     * Integer.MAX_VALUE, so continuing the run one value per new name cannot overflow int until
     * that many more names are added.
     */
    public static final int zero_corner_chip = 2131362537;
}
