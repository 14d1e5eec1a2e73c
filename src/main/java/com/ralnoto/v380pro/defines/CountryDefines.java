/*
 * Builds, once per process, an in-memory table of countries and territories, each with a Chinese
 * name, an English name, a two-letter code and a numeric code, and serves it in two variants. The
 * full variant is the first list plus two maps, one keyed by two-letter code and one by numeric
 * code. The register variant is a second list whose entries also carry a continent tag, with its
 * own pair of maps. It leaves out several territories and includes China only when the app's
 * language resource reads "cn". getInstance must run first: it reads the language code from the
 * given Context into a static field that the private constructor depends on. Each getter takes the
 * same boolean to pick a variant and hands back the shared internal collection.
 */
package com.ralnoto.v380pro.defines;

import android.content.Context;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both variants are instance state of the single instance. The class itself adds nothing to the
 * lists or maps once the constructor returns; callers can still change them through the objects
 * the getters return.
 */
public class CountryDefines {
    /**
     * Equals the numeric code given to the China row in both tables ("CN", 156), so comparing a
     * looked-up intCountryCode against this constant identifies that row.
     */
    public static final int COUNTRY_CODE_CHINA = 156;
    /**
     * Key name spelled the same as the Country field intCountryCode.
     */
    public static final String KEY_INT_COUNTRY_CODE = "intCountryCode";
    /**
     * Named after the boolean flag that getCountryList, getTwoLetterKeyCountryMap and
     * getIntKeyCountryMap take to choose between the full and the register variant.
     */
    public static final String KEY_IS_GET_REGISTER_COUNTRY_LIST = "isGetRegisterCountryList";
    /**
     * Key name spelled the same as the Country field twoLetterCountryCode.
     */
    public static final String KEY_TWO_LETTER_COUNTRY_CODE = "twoLetterCountryCode";
    public static final String KEY_LANGUAGE = "language";
    /**
     * Same spelling as KEY_INT_COUNTRY_CODE with a "selected" prefix; the next constant follows
     * the same pattern for the two-letter key.
     */
    public static final String KEY_SELECTED_INT_COUNTRY_CODE = "selectedIntCountryCode";
    public static final String KEY_SELECTED_TWO_LETTER_COUNTRY_CODE = "selectedTwoLetterCountryCode";

    /**
     * Tag passed to every LogUtil call in this class.
     */
    private static final String TAG = "CountryDefines";
    /**
     * Marked volatile so that a thread seeing a non-null INSTANCE at the unsynchronized first
     * check in getInstance also sees the lists and maps the constructor filled. Without it, that
     * thread could observe a partly built object.
     */
    private static volatile CountryDefines INSTANCE = null;
    /**
     * Static rather than per instance, because it must be set before the constructor runs.
     * getInstance writes it only when creating the instance, so a later language change does not
     * rebuild the tables; they keep whatever the first caller's resources gave.
     */
    private static String mCurrentLanguage;

    /**
     * Full table in insertion order. Its rows use the four-argument Country constructor, so their
     * continent field is null.
     */
    private final List<Country> countryList = new ArrayList<>();
    /**
     * Register table. Its rows carry a continent string, and its membership differs from
     * countryList: some territories are missing and China is conditional.
     */
    private final List<Country> countryListRegister = new ArrayList<>();
    /**
     * Index over countryList by two-letter code, e.g. "JP" gives the Japan row. It stores the same
     * Country references as the list, not copies.
     */
    private final Map<String, Country> twoLetterKeyCountryMap = new HashMap<>();
    private final Map<String, Country> twoLetterKeyCountryMapRegister = new HashMap<>();
    /**
     * Index over countryList by numeric code, e.g. 392 gives the same Japan object as the
     * two-letter map. Keys are autoboxed Integers.
     */
    private Map<Integer, Country> intKeyCountryMap = new HashMap<>();
    /**
     * Numeric-code index over countryListRegister, filled by the second loop in the constructor.
     */
    private Map<Integer, Country> intKeyCountryMapRegister = new HashMap<>();

    /**
     * Only getInstance calls this, after setting mCurrentLanguage; a null field would make the
     * "cn" check below throw. Order matters: each indexing loop runs after its list is fully
     * built, so every row, including the conditional China row, gets into the maps.
     */
    private CountryDefines() {
        // Argument order is Chinese name, English name, two-letter code, numeric code. The
        // register rows below add a fifth argument, the continent string.
        countryList.add(new Country("阿富汗", "Afghanistan", "AF", 4));
        countryList.add(new Country("奥兰", "Aaland Islands", "AX", 248));
        countryList.add(new Country("阿尔巴尼亚", "Albania", "AL", 8));
        countryList.add(new Country("阿尔及利亚", "Algeria", "DZ", 12));
        countryList.add(new Country("美属萨摩亚", "American Samoa", "AS", 16));
        countryList.add(new Country("安道尔", "Andorra", "AD", 20));
        countryList.add(new Country("安哥拉", "Angola", "AO", 24));
        countryList.add(new Country("安圭拉", "Anguilla", "AI", 660));
        // Antarctica is only in the full list; the register list has no AQ row, so
        // getTwoLetterKeyCountryMap(true).get("AQ") returns null. Bouvet Island, French Southern
        // Territories, Heard Island and McDonald Islands, and South Georgia are likewise full-list
        // only.
        countryList.add(new Country("南极洲", "Antarctica", "AQ", 10));
        countryList.add(new Country("安提瓜和巴布达", "Antigua and Barbuda", "AG", 28));
        countryList.add(new Country("阿根廷", "Argentina", "AR", 32));
        countryList.add(new Country("亚美尼亚", "Armenia", "AM", 51));
        countryList.add(new Country("阿鲁巴", "Aruba", "AW", 533));
        countryList.add(new Country("澳大利亚", "Australia", "AU", 36));
        countryList.add(new Country("奥地利", "Austria", "AT", 40));
        countryList.add(new Country("阿塞拜疆", "Azerbaijan", "AZ", 31));
        countryList.add(new Country("巴哈马", "Bahamas", "BS", 44));
        countryList.add(new Country("巴林", "Bahrain", "BH", 48));
        countryList.add(new Country("孟加拉国", "Bangladesh", "BD", 50));
        countryList.add(new Country("巴巴多斯", "Barbados", "BB", 52));
        countryList.add(new Country("白俄罗斯", "Belarus", "BY", 112));
        countryList.add(new Country("比利时", "Belgium", "BE", 56));
        countryList.add(new Country("伯利兹", "Belize", "BZ", 84));
        countryList.add(new Country("贝宁", "Benin", "BJ", 204));
        countryList.add(new Country("百慕大", "Bermuda", "BM", 60));
        countryList.add(new Country("不丹", "Bhutan", "BT", 64));
        countryList.add(new Country("玻利维亚", "Bolivia (Plurinational State of)", "BO", 68));
        countryList.add(new Country("荷兰加勒比区", "Bonaire, Sint Eustatius and Saba", "BQ", 535));
        countryList.add(new Country("波黑", "Bosnia and Herzegovina", "BA", 70));
        countryList.add(new Country("博茨瓦纳", "Botswana", "BW", 72));
        countryList.add(new Country("布韦岛", "Bouvet Island", "BV", 74));
        countryList.add(new Country("巴西", "Brazil", "BR", 76));
        countryList.add(new Country("英属印度洋领地", "British Indian Ocean Territory", "IO", 86));
        countryList.add(new Country("文莱", "Brunei Darussalam", "BN", 96));
        countryList.add(new Country("保加利亚", "Bulgaria", "BG", 100));
        countryList.add(new Country("布基纳法索", "Burkina Faso", "BF", 854));
        countryList.add(new Country("布隆迪", "Burundi", "BI", 108));
        countryList.add(new Country("佛得角", "Cabo Verde", "CV", 132));
        countryList.add(new Country("柬埔寨", "Cambodia", "KH", 116));
        countryList.add(new Country("喀麦隆", "Cameroon", "CM", 120));
        countryList.add(new Country("加拿大", "Canada", "CA", 124));
        countryList.add(new Country("开曼群岛", "Cayman Islands", "KY", 136));
        countryList.add(new Country("中非", "Central African Republic", "CF", 140));
        countryList.add(new Country("乍得", "Chad", "TD", 148));
        countryList.add(new Country("智利", "Chile", "CL", 152));
        // China is always present here with 156, unlike in the register list, so
        // getIntKeyCountryMap(false).get(COUNTRY_CODE_CHINA) finds it whatever the language.
        countryList.add(new Country("中国", "China", "CN", 156));
        countryList.add(new Country("圣诞岛", "Christmas Island", "CX", 162));
        countryList.add(new Country("科科斯（基林）群岛", "Cocos (Keeling) Islands", "CC", 166));
        countryList.add(new Country("哥伦比亚", "Colombia", "CO", 170));
        countryList.add(new Country("科摩罗", "Comoros", "KM", 174));
        countryList.add(new Country("刚果共和国", "Congo", "CG", 178));
        countryList.add(new Country("刚果民主共和国", "Congo (Democratic Republic of the)", "CD", 180));
        countryList.add(new Country("库克群岛", "Cook Islands", "CK", 184));
        countryList.add(new Country("哥斯达黎加", "Costa Rica", "CR", 188));
        countryList.add(new Country("科特迪瓦", "Cote d'Ivoire", "CI", 384));
        countryList.add(new Country("克罗地亚", "Croatia", "HR", 191));
        countryList.add(new Country("古巴", "Cuba", "CU", 192));
        countryList.add(new Country("库拉索", "Curaçao", "CW", 531));
        countryList.add(new Country("塞浦路斯", "Cyprus", "CY", 196));
        countryList.add(new Country("捷克", "Czechia", "CZ", 203));
        countryList.add(new Country("丹麦", "Denmark", "DK", 208));
        countryList.add(new Country("吉布提", "Djibouti", "DJ", 262));
        countryList.add(new Country("多米尼克", "Dominica", "DM", 212));
        countryList.add(new Country("多米尼加", "Dominican Republic", "DO", 214));
        countryList.add(new Country("厄瓜多尔", "Ecuador", "EC", 218));
        countryList.add(new Country("埃及", "Egypt", "EG", 818));
        countryList.add(new Country("萨尔瓦多", "El Salvador", "SV", 222));
        countryList.add(new Country("赤道几内亚", "Equatorial Guinea", "GQ", 226));
        countryList.add(new Country("厄立特里亚", "Eritrea", "ER", 232));
        countryList.add(new Country("爱沙尼亚", "Estonia", "EE", 233));
        countryList.add(new Country("斯威士兰", "Eswatini", "SZ", 748));
        countryList.add(new Country("埃塞俄比亚", "Ethiopia", "ET", 231));
        countryList.add(new Country("福克兰群岛", "Falkland Islands (Malvinas)", "FK", 238));
        countryList.add(new Country("法罗群岛", "Faroe Islands", "FO", 234));
        countryList.add(new Country("斐济", "Fiji", "FJ", 242));
        countryList.add(new Country("芬兰", "Finland", "FI", 246));
        countryList.add(new Country("法国", "France", "FR", 250));
        countryList.add(new Country("法属圭亚那", "French Guiana", "GF", 254));
        countryList.add(new Country("法属波利尼西亚", "French Polynesia", "PF", 258));
        countryList.add(new Country("法属南部和南极领地", "French Southern Territories", "TF", 260));
        countryList.add(new Country("加蓬", "Gabon", "GA", 266));
        countryList.add(new Country("冈比亚", "Gambia", "GM", 270));
        countryList.add(new Country("格鲁吉亚", "Georgia", "GE", 268));
        countryList.add(new Country("德国", "Germany", "DE", 276));
        countryList.add(new Country("加纳", "Ghana", "GH", 288));
        countryList.add(new Country("直布罗陀", "Gibraltar", "GI", 292));
        countryList.add(new Country("希腊", "Greece", "GR", 300));
        countryList.add(new Country("格陵兰", "Greenland", "GL", 304));
        countryList.add(new Country("格林纳达", "Grenada", "GD", 308));
        countryList.add(new Country("瓜德罗普", "Guadeloupe", "GP", 312));
        countryList.add(new Country("关岛", "Guam", "GU", 316));
        countryList.add(new Country("危地马拉", "Guatemala", "GT", 320));
        countryList.add(new Country("根西", "Guernsey", "GG", 831));
        countryList.add(new Country("几内亚", "Guinea", "GN", 324));
        countryList.add(new Country("几内亚比绍", "Guinea-Bissau", "GW", 624));
        countryList.add(new Country("圭亚那", "Guyana", "GY", 328));
        countryList.add(new Country("海地", "Haiti", "HT", 332));
        countryList.add(new Country("赫德岛和麦克唐纳群岛", "Heard Island and McDonald Islands", "HM", 334));
        countryList.add(new Country("梵蒂冈", "Holy See", "VA", 336));
        countryList.add(new Country("洪都拉斯", "Honduras", "HN", 340));
        countryList.add(new Country("中国香港", "Hong Kong", "HK", 344));
        countryList.add(new Country("匈牙利", "Hungary", "HU", 348));
        countryList.add(new Country("冰岛", "Iceland", "IS", 352));
        countryList.add(new Country("印度", "India", "IN", 356));
        countryList.add(new Country("印度尼西亚", "Indonesia", "ID", 360));
        countryList.add(new Country("伊朗", "Iran (Islamic Republic of)", "IR", 364));
        countryList.add(new Country("伊拉克", "Iraq", "IQ", 368));
        countryList.add(new Country("爱尔兰", "Ireland", "IE", 372));
        countryList.add(new Country("马恩岛", "Isle of Man", "IM", 833));
        countryList.add(new Country("以色列", "Israel", "IL", 376));
        countryList.add(new Country("意大利", "Italy", "IT", 380));
        countryList.add(new Country("牙买加", "Jamaica", "JM", 388));
        countryList.add(new Country("日本", "Japan", "JP", 392));
        countryList.add(new Country("泽西", "Jersey", "JE", 832));
        countryList.add(new Country("约旦", "Jordan", "JO", 400));
        countryList.add(new Country("哈萨克斯坦", "Kazakhstan", "KZ", 398));
        countryList.add(new Country("肯尼亚", "Kenya", "KE", 404));
        countryList.add(new Country("基里巴斯", "Kiribati", "KI", 296));
        countryList.add(new Country("朝鲜", "Korea (Democratic People's Republic of)", "KP", 408));
        countryList.add(new Country("韩国", "Korea (Republic of)", "KR", 410));
        countryList.add(new Country("科威特", "Kuwait", "KW", 414));
        countryList.add(new Country("吉尔吉斯斯坦", "Kyrgyzstan", "KG", 417));
        countryList.add(new Country("老挝", "Lao People's Democratic Republic", "LA", 418));
        countryList.add(new Country("拉脱维亚", "Latvia", "LV", 428));
        countryList.add(new Country("黎巴嫩", "Lebanon", "LB", 422));
        countryList.add(new Country("莱索托", "Lesotho", "LS", 426));
        countryList.add(new Country("利比里亚", "Liberia", "LR", 430));
        countryList.add(new Country("利比亚", "Libya", "LY", 434));
        countryList.add(new Country("列支敦士登", "Liechtenstein", "LI", 438));
        countryList.add(new Country("立陶宛", "Lithuania", "LT", 440));
        countryList.add(new Country("卢森堡", "Luxembourg", "LU", 442));
        countryList.add(new Country("中国澳门", "Macao", "MO", 446));
        countryList.add(new Country("马达加斯加", "Madagascar", "MG", 450));
        countryList.add(new Country("马拉维", "Malawi", "MW", 454));
        countryList.add(new Country("马来西亚", "Malaysia", "MY", 458));
        countryList.add(new Country("马尔代夫", "Maldives", "MV", 462));
        countryList.add(new Country("马里", "Mali", "ML", 466));
        countryList.add(new Country("马耳他", "Malta", "MT", 470));
        countryList.add(new Country("马绍尔群岛", "Marshall Islands", "MH", 584));
        countryList.add(new Country("马提尼克", "Martinique", "MQ", 474));
        countryList.add(new Country("毛里塔尼亚", "Mauritania", "MR", 478));
        countryList.add(new Country("毛里求斯", "Mauritius", "MU", 480));
        countryList.add(new Country("马约特", "Mayotte", "YT", 175));
        countryList.add(new Country("墨西哥", "Mexico", "MX", 484));
        countryList.add(new Country("密克罗尼西亚联邦", "Micronesia (Federated States of)", "FM", 583));
        countryList.add(new Country("摩尔多瓦", "Moldova (Republic of)", "MD", 498));
        countryList.add(new Country("摩纳哥", "Monaco", "MC", 492));
        countryList.add(new Country("蒙古", "Mongolia", "MN", 496));
        countryList.add(new Country("黑山", "Montenegro", "ME", 499));
        countryList.add(new Country("蒙特塞拉特", "Montserrat", "MS", 500));
        countryList.add(new Country("摩洛哥", "Morocco", "MA", 504));
        countryList.add(new Country("莫桑比克", "Mozambique", "MZ", 508));
        countryList.add(new Country("缅甸", "Myanmar", "MM", 104));
        countryList.add(new Country("纳米比亚", "Namibia", "NA", 516));
        countryList.add(new Country("瑙鲁", "Nauru", "NR", 520));
        countryList.add(new Country("尼泊尔", "Nepal", "NP", 524));
        countryList.add(new Country("荷兰", "Netherlands", "NL", 528));
        countryList.add(new Country("新喀里多尼亚", "New Caledonia", "NC", 540));
        countryList.add(new Country("新西兰", "New Zealand", "NZ", 554));
        countryList.add(new Country("尼加拉瓜", "Nicaragua", "NI", 558));
        countryList.add(new Country("尼日尔", "Niger", "NE", 562));
        countryList.add(new Country("尼日利亚", "Nigeria", "NG", 566));
        countryList.add(new Country("纽埃", "Niue", "NU", 570));
        countryList.add(new Country("诺福克岛", "Norfolk Island", "NF", 574));
        countryList.add(new Country("北马其顿", "North Macedonia", "MK", 807));
        countryList.add(new Country("北马里亚纳群岛", "Northern Mariana Islands", "MP", 580));
        countryList.add(new Country("挪威", "Norway", "NO", 578));
        countryList.add(new Country("阿曼", "Oman", "OM", 512));
        countryList.add(new Country("巴基斯坦", "Pakistan", "PK", 586));
        countryList.add(new Country("帕劳", "Palau", "PW", 585));
        countryList.add(new Country("巴勒斯坦", "Palestine, State of", "PS", 275));
        countryList.add(new Country("巴拿马", "Panama", "PA", 591));
        countryList.add(new Country("巴布亚新几内亚", "Papua New Guinea", "PG", 598));
        countryList.add(new Country("巴拉圭", "Paraguay", "PY", 600));
        countryList.add(new Country("秘鲁", "Peru", "PE", 604));
        countryList.add(new Country("菲律宾", "Philippines", "PH", 608));
        countryList.add(new Country("皮特凯恩群岛", "Pitcairn", "PN", 612));
        countryList.add(new Country("波兰", "Poland", "PL", 616));
        countryList.add(new Country("葡萄牙", "Portugal", "PT", 620));
        countryList.add(new Country("波多黎各", "Puerto Rico", "PR", 630));
        countryList.add(new Country("卡塔尔", "Qatar", "QA", 634));
        countryList.add(new Country("留尼汪", "Réunion", "RE", 638));
        countryList.add(new Country("罗马尼亚", "Romania", "RO", 642));
        countryList.add(new Country("俄罗斯", "Russian Federation", "RU", 643));
        countryList.add(new Country("卢旺达", "Rwanda", "RW", 646));
        countryList.add(new Country("圣巴泰勒米", "Saint Barthélemy", "BL", 652));
        countryList.add(new Country("圣赫勒拿、阿森松和特里斯坦-达库尼亚", "Saint Helena, Ascension and Tristan da Cunha", "SH", 654));
        countryList.add(new Country("圣基茨和尼维斯", "Saint Kitts and Nevis", "KN", 659));
        countryList.add(new Country("圣卢西亚", "Saint Lucia", "LC", 662));
        countryList.add(new Country("法属圣马丁", "Saint Martin (French part)", "MF", 663));
        countryList.add(new Country("圣皮埃尔和密克隆", "Saint Pierre and Miquelon", "PM", 666));
        countryList.add(new Country("圣文森特和格林纳丁斯", "Saint Vincent and the Grenadines", "VC", 670));
        countryList.add(new Country("萨摩亚", "Samoa", "WS", 882));
        countryList.add(new Country("圣马力诺", "San Marino", "SM", 674));
        countryList.add(new Country("圣多美和普林西比", "Sao Tome and Principe", "ST", 678));
        countryList.add(new Country("沙特阿拉伯", "Saudi Arabia", "SA", 682));
        countryList.add(new Country("塞内加尔", "Senegal", "SN", 686));
        countryList.add(new Country("塞尔维亚", "Serbia", "RS", 688));
        countryList.add(new Country("塞舌尔", "Seychelles", "SC", 690));
        countryList.add(new Country("塞拉利昂", "Sierra Leone", "SL", 694));
        countryList.add(new Country("新加坡", "Singapore", "SG", 702));
        countryList.add(new Country("荷属圣马丁", "Sint Maarten (Dutch part)", "SX", 534));
        countryList.add(new Country("斯洛伐克", "Slovakia", "SK", 703));
        countryList.add(new Country("斯洛文尼亚", "Slovenia", "SI", 705));
        countryList.add(new Country("所罗门群岛", "Solomon Islands", "SB", 90));
        countryList.add(new Country("索马里", "Somalia", "SO", 706));
        countryList.add(new Country("南非", "South Africa", "ZA", 710));
        countryList.add(new Country("南乔治亚和南桑威奇群岛", "South Georgia and the South Sandwich Islands", "GS", 239));
        countryList.add(new Country("南苏丹", "South Sudan", "SS", 728));
        countryList.add(new Country("西班牙", "Spain", "ES", 724));
        countryList.add(new Country("斯里兰卡", "Sri Lanka", "LK", 144));
        countryList.add(new Country("苏丹", "Sudan", "SD", 729));
        countryList.add(new Country("苏里南", "Suriname", "SR", 740));
        countryList.add(new Country("斯瓦尔巴和扬马延", "Svalbard and Jan Mayen", "SJ", 744));
        countryList.add(new Country("瑞典", "Sweden", "SE", 752));
        countryList.add(new Country("瑞士", "Switzerland", "CH", 756));
        countryList.add(new Country("叙利亚", "Syrian Arab Republic", "SY", 760));
        countryList.add(new Country("中国台湾省", "Taiwan, Province of China", "TW", 158));
        countryList.add(new Country("塔吉克斯坦", "Tajikistan", "TJ", 762));
        countryList.add(new Country("坦桑尼亚", "Tanzania, United Republic of", "TZ", 834));
        countryList.add(new Country("泰国", "Thailand", "TH", 764));
        countryList.add(new Country("东帝汶", "Timor-Leste", "TL", 626));
        countryList.add(new Country("多哥", "Togo", "TG", 768));
        countryList.add(new Country("托克劳", "Tokelau", "TK", 772));
        countryList.add(new Country("汤加", "Tonga", "TO", 776));
        countryList.add(new Country("特立尼达和多巴哥", "Trinidad and Tobago", "TT", 780));
        countryList.add(new Country("突尼斯", "Tunisia", "TN", 788));
        countryList.add(new Country("土耳其", "Turkey", "TR", 792));
        countryList.add(new Country("土库曼斯坦", "Turkmenistan", "TM", 795));
        countryList.add(new Country("特克斯和凯科斯群岛", "Turks and Caicos Islands", "TC", 796));
        countryList.add(new Country("图瓦卢", "Tuvalu", "TV", 798));
        countryList.add(new Country("乌干达", "Uganda", "UG", 800));
        countryList.add(new Country("乌克兰", "Ukraine", "UA", 804));
        countryList.add(new Country("阿联酋", "United Arab Emirates", "AE", 784));
        countryList.add(new Country("英国", "United Kingdom of Great Britain and Northern Ireland", "GB", 826));
        countryList.add(new Country("美国", "United States of America", "US", 840));
        countryList.add(new Country("美国本土外小岛屿", "United States Minor Outlying Islands", "UM", 581));
        countryList.add(new Country("乌拉圭", "Uruguay", "UY", 858));
        countryList.add(new Country("乌兹别克斯坦", "Uzbekistan", "UZ", 860));
        countryList.add(new Country("瓦努阿图", "Vanuatu", "VU", 548));
        countryList.add(new Country("委内瑞拉", "Venezuela (Bolivarian Republic of)", "VE", 862));
        countryList.add(new Country("越南", "Viet Nam", "VN", 704));
        countryList.add(new Country("英属维尔京群岛", "Virgin Islands (British)", "VG", 92));
        countryList.add(new Country("美属维尔京群岛", "Virgin Islands (U.S.)", "VI", 850));
        countryList.add(new Country("瓦利斯和富图纳", "Wallis and Futuna", "WF", 876));
        countryList.add(new Country("西撒哈拉", "Western Sahara", "EH", 732));
        countryList.add(new Country("也门", "Yemen", "YE", 887));
        countryList.add(new Country("赞比亚", "Zambia", "ZM", 894));
        countryList.add(new Country("津巴布韦", "Zimbabwe", "ZW", 716));
        // Indexes every full-list row both ways. HashMap.put replaces the value for an equal key,
        // so if two rows ever shared a code, the later one would own the map slot while both
        // stayed in the list.
        for (Country country :
                countryList) {
            // Keys are the upper-case codes as written above. HashMap lookups use String.equals,
            // so a lower-case "cn" would not match "CN".
            twoLetterKeyCountryMap.put(country.twoLetterCountryCode, country);
            // The int is autoboxed to Integer. Callers must look up with an int or Integer, e.g.
            // 840 for the United States row; a Long or a String key would not match.
            intKeyCountryMap.put(country.intCountryCode, country);
        }
        // Register list: same names and codes as the full list, plus a continent string set
        // through the five-argument constructor. Rows follow the same relative order as
        // countryList, and this is the order getCountryList(true) returns.
        countryListRegister.add(new Country("阿富汗", "Afghanistan", "AF", 4, "as"));
        countryListRegister.add(new Country("奥兰", "Aaland Islands", "AX", 248, "eu"));
        countryListRegister.add(new Country("阿尔巴尼亚", "Albania", "AL", 8, "eu"));
        countryListRegister.add(new Country("阿尔及利亚", "Algeria", "DZ", 12, "af"));
        countryListRegister.add(new Country("美属萨摩亚", "American Samoa", "AS", 16, "as"));
        countryListRegister.add(new Country("安道尔", "Andorra", "AD", 20, "eu"));
        countryListRegister.add(new Country("安哥拉", "Angola", "AO", 24, "af"));
        countryListRegister.add(new Country("安圭拉", "Anguilla", "AI", 660, "am"));
        countryListRegister.add(new Country("安提瓜和巴布达", "Antigua and Barbuda", "AG", 28, "am"));
        countryListRegister.add(new Country("阿根廷", "Argentina", "AR", 32, "sa"));
        countryListRegister.add(new Country("亚美尼亚", "Armenia", "AM", 51, "as"));
        countryListRegister.add(new Country("阿鲁巴", "Aruba", "AW", 533, "am"));
        countryListRegister.add(new Country("澳大利亚", "Australia", "AU", 36, "as"));
        countryListRegister.add(new Country("奥地利", "Austria", "AT", 40, "eu"));
        countryListRegister.add(new Country("阿塞拜疆", "Azerbaijan", "AZ", 31, "as"));
        countryListRegister.add(new Country("巴哈马", "Bahamas", "BS", 44, "am"));
        countryListRegister.add(new Country("巴林", "Bahrain", "BH", 48, "as"));
        countryListRegister.add(new Country("孟加拉国", "Bangladesh", "BD", 50, "as"));
        countryListRegister.add(new Country("巴巴多斯", "Barbados", "BB", 52, "am"));
        countryListRegister.add(new Country("白俄罗斯", "Belarus", "BY", 112, "eu"));
        countryListRegister.add(new Country("比利时", "Belgium", "BE", 56, "eu"));
        countryListRegister.add(new Country("伯利兹", "Belize", "BZ", 84, "am"));
        countryListRegister.add(new Country("贝宁", "Benin", "BJ", 204, "af"));
        countryListRegister.add(new Country("百慕大", "Bermuda", "BM", 60, "am"));
        countryListRegister.add(new Country("不丹", "Bhutan", "BT", 64, "as"));
        countryListRegister.add(new Country("玻利维亚", "Bolivia (Plurinational State of)", "BO", 68, "sa"));
        countryListRegister.add(new Country("荷兰加勒比区", "Bonaire, Sint Eustatius and Saba", "BQ", 535, "am"));
        countryListRegister.add(new Country("波黑", "Bosnia and Herzegovina", "BA", 70, "eu"));
        countryListRegister.add(new Country("博茨瓦纳", "Botswana", "BW", 72, "af"));
        countryListRegister.add(new Country("巴西", "Brazil", "BR", 76, "sa"));
        countryListRegister.add(new Country("英属印度洋领地", "British Indian Ocean Territory", "IO", 86, "as"));
        countryListRegister.add(new Country("文莱", "Brunei Darussalam", "BN", 96, "as"));
        countryListRegister.add(new Country("保加利亚", "Bulgaria", "BG", 100, "eu"));
        countryListRegister.add(new Country("布基纳法索", "Burkina Faso", "BF", 854, "af"));
        countryListRegister.add(new Country("布隆迪", "Burundi", "BI", 108, "af"));
        countryListRegister.add(new Country("佛得角", "Cabo Verde", "CV", 132, "af"));
        countryListRegister.add(new Country("柬埔寨", "Cambodia", "KH", 116, "as"));
        countryListRegister.add(new Country("喀麦隆", "Cameroon", "CM", 120, "af"));
        countryListRegister.add(new Country("加拿大", "Canada", "CA", 124, "am"));
        countryListRegister.add(new Country("开曼群岛", "Cayman Islands", "KY", 136, "am"));
        countryListRegister.add(new Country("中非", "Central African Republic", "CF", 140, "af"));
        countryListRegister.add(new Country("乍得", "Chad", "TD", 148, "af"));
        countryListRegister.add(new Country("智利", "Chile", "CL", 152, "sa"));
        // Logs the language code that getInstance read, since the next branch depends on it.
        LogUtil.i(TAG, "mCurrentLanguage: " + mCurrentLanguage);
        // The comparison is an exact, case-sensitive String.equals. With "cn" the China row is
        // added; with any other value, e.g. "en", the register list and both register maps have no
        // CN or 156 entry, while the full tables still do.
        if (mCurrentLanguage.equals("cn")) {
            // China's continent tag is "cn", a value no other register row uses. Adding it here,
            // between Chile and Christmas Island, keeps it in the same relative position as in
            // countryList.
            countryListRegister.add(new Country("中国", "China", "CN", 156, "cn"));
        }
        // Register entries resume after the conditional China row and match the full list's order
        // up to the next omitted territory.
        countryListRegister.add(new Country("圣诞岛", "Christmas Island", "CX", 162, "as"));
        countryListRegister.add(new Country("科科斯（基林）群岛", "Cocos (Keeling) Islands", "CC", 166, "as"));
        countryListRegister.add(new Country("哥伦比亚", "Colombia", "CO", 170, "sa"));
        countryListRegister.add(new Country("科摩罗", "Comoros", "KM", 174, "af"));
        countryListRegister.add(new Country("刚果共和国", "Congo", "CG", 178, "af"));
        countryListRegister.add(new Country("刚果民主共和国", "Congo (Democratic Republic of the)", "CD", 180, "af"));
        countryListRegister.add(new Country("库克群岛", "Cook Islands", "CK", 184, "as"));
        countryListRegister.add(new Country("哥斯达黎加", "Costa Rica", "CR", 188, "am"));
        countryListRegister.add(new Country("科特迪瓦", "Cote d'Ivoire", "CI", 384, "af"));
        countryListRegister.add(new Country("克罗地亚", "Croatia", "HR", 191, "eu"));
        countryListRegister.add(new Country("古巴", "Cuba", "CU", 192, "am"));
        countryListRegister.add(new Country("库拉索", "Curaçao", "CW", 531, "am"));
        countryListRegister.add(new Country("塞浦路斯", "Cyprus", "CY", 196, "eu"));
        countryListRegister.add(new Country("捷克", "Czechia", "CZ", 203, "eu"));
        countryListRegister.add(new Country("丹麦", "Denmark", "DK", 208, "eu"));
        countryListRegister.add(new Country("吉布提", "Djibouti", "DJ", 262, "af"));
        countryListRegister.add(new Country("多米尼克", "Dominica", "DM", 212, "am"));
        countryListRegister.add(new Country("多米尼加", "Dominican Republic", "DO", 214, "am"));
        countryListRegister.add(new Country("厄瓜多尔", "Ecuador", "EC", 218, "sa"));
        countryListRegister.add(new Country("埃及", "Egypt", "EG", 818, "af"));
        countryListRegister.add(new Country("萨尔瓦多", "El Salvador", "SV", 222, "am"));
        countryListRegister.add(new Country("赤道几内亚", "Equatorial Guinea", "GQ", 226, "af"));
        countryListRegister.add(new Country("厄立特里亚", "Eritrea", "ER", 232, "af"));
        countryListRegister.add(new Country("爱沙尼亚", "Estonia", "EE", 233, "eu"));
        countryListRegister.add(new Country("斯威士兰", "Eswatini", "SZ", 748, "af"));
        countryListRegister.add(new Country("埃塞俄比亚", "Ethiopia", "ET", 231, "af"));
        countryListRegister.add(new Country("福克兰群岛", "Falkland Islands (Malvinas)", "FK", 238, "sa"));
        countryListRegister.add(new Country("法罗群岛", "Faroe Islands", "FO", 234, "eu"));
        countryListRegister.add(new Country("斐济", "Fiji", "FJ", 242, "as"));
        countryListRegister.add(new Country("芬兰", "Finland", "FI", 246, "eu"));
        countryListRegister.add(new Country("法国", "France", "FR", 250, "eu"));
        countryListRegister.add(new Country("法属圭亚那", "French Guiana", "GF", 254, "sa"));
        countryListRegister.add(new Country("法属波利尼西亚", "French Polynesia", "PF", 258, "as"));
        countryListRegister.add(new Country("加蓬", "Gabon", "GA", 266, "af"));
        countryListRegister.add(new Country("冈比亚", "Gambia", "GM", 270, "af"));
        countryListRegister.add(new Country("格鲁吉亚", "Georgia", "GE", 268, "as"));
        countryListRegister.add(new Country("德国", "Germany", "DE", 276, "eu"));
        countryListRegister.add(new Country("加纳", "Ghana", "GH", 288, "af"));
        countryListRegister.add(new Country("直布罗陀", "Gibraltar", "GI", 292, "eu"));
        countryListRegister.add(new Country("希腊", "Greece", "GR", 300, "eu"));
        countryListRegister.add(new Country("格陵兰", "Greenland", "GL", 304, "am"));
        countryListRegister.add(new Country("格林纳达", "Grenada", "GD", 308, "am"));
        countryListRegister.add(new Country("瓜德罗普", "Guadeloupe", "GP", 312, "am"));
        countryListRegister.add(new Country("关岛", "Guam", "GU", 316, "as"));
        countryListRegister.add(new Country("危地马拉", "Guatemala", "GT", 320, "am"));
        countryListRegister.add(new Country("根西", "Guernsey", "GG", 831, "eu"));
        countryListRegister.add(new Country("几内亚", "Guinea", "GN", 324, "af"));
        countryListRegister.add(new Country("几内亚比绍", "Guinea-Bissau", "GW", 624, "af"));
        countryListRegister.add(new Country("圭亚那", "Guyana", "GY", 328, "sa"));
        countryListRegister.add(new Country("海地", "Haiti", "HT", 332, "am"));
        countryListRegister.add(new Country("梵蒂冈", "Holy See", "VA", 336, "eu"));
        countryListRegister.add(new Country("洪都拉斯", "Honduras", "HN", 340, "am"));
        countryListRegister.add(new Country("中国香港", "Hong Kong", "HK", 344, "as"));
        countryListRegister.add(new Country("匈牙利", "Hungary", "HU", 348, "eu"));
        countryListRegister.add(new Country("冰岛", "Iceland", "IS", 352, "eu"));
        countryListRegister.add(new Country("印度", "India", "IN", 356, "as"));
        countryListRegister.add(new Country("印度尼西亚", "Indonesia", "ID", 360, "as"));
        countryListRegister.add(new Country("伊朗", "Iran (Islamic Republic of)", "IR", 364, "as"));
        countryListRegister.add(new Country("伊拉克", "Iraq", "IQ", 368, "as"));
        countryListRegister.add(new Country("爱尔兰", "Ireland", "IE", 372, "eu"));
        countryListRegister.add(new Country("马恩岛", "Isle of Man", "IM", 833, "eu"));
        countryListRegister.add(new Country("以色列", "Israel", "IL", 376, "as"));
        countryListRegister.add(new Country("意大利", "Italy", "IT", 380, "eu"));
        countryListRegister.add(new Country("牙买加", "Jamaica", "JM", 388, "am"));
        countryListRegister.add(new Country("日本", "Japan", "JP", 392, "as"));
        countryListRegister.add(new Country("泽西", "Jersey", "JE", 832, "eu"));
        countryListRegister.add(new Country("约旦", "Jordan", "JO", 400, "as"));
        countryListRegister.add(new Country("哈萨克斯坦", "Kazakhstan", "KZ", 398, "as"));
        countryListRegister.add(new Country("肯尼亚", "Kenya", "KE", 404, "af"));
        countryListRegister.add(new Country("基里巴斯", "Kiribati", "KI", 296, "as"));
        countryListRegister.add(new Country("朝鲜", "Korea (Democratic People's Republic of)", "KP", 408, "as"));
        countryListRegister.add(new Country("韩国", "Korea (Republic of)", "KR", 410, "as"));
        countryListRegister.add(new Country("科威特", "Kuwait", "KW", 414, "as"));
        countryListRegister.add(new Country("吉尔吉斯斯坦", "Kyrgyzstan", "KG", 417, "as"));
        countryListRegister.add(new Country("老挝", "Lao People's Democratic Republic", "LA", 418, "as"));
        countryListRegister.add(new Country("拉脱维亚", "Latvia", "LV", 428, "eu"));
        countryListRegister.add(new Country("黎巴嫩", "Lebanon", "LB", 422, "as"));
        countryListRegister.add(new Country("莱索托", "Lesotho", "LS", 426, "af"));
        countryListRegister.add(new Country("利比里亚", "Liberia", "LR", 430, "af"));
        countryListRegister.add(new Country("利比亚", "Libya", "LY", 434, "af"));
        countryListRegister.add(new Country("列支敦士登", "Liechtenstein", "LI", 438, "eu"));
        countryListRegister.add(new Country("立陶宛", "Lithuania", "LT", 440, "eu"));
        countryListRegister.add(new Country("卢森堡", "Luxembourg", "LU", 442, "eu"));
        countryListRegister.add(new Country("中国澳门", "Macao", "MO", 446, "as"));
        countryListRegister.add(new Country("马达加斯加", "Madagascar", "MG", 450, "af"));
        countryListRegister.add(new Country("马拉维", "Malawi", "MW", 454, "af"));
        countryListRegister.add(new Country("马来西亚", "Malaysia", "MY", 458, "as"));
        countryListRegister.add(new Country("马尔代夫", "Maldives", "MV", 462, "as"));
        countryListRegister.add(new Country("马里", "Mali", "ML", 466, "af"));
        countryListRegister.add(new Country("马耳他", "Malta", "MT", 470, "eu"));
        countryListRegister.add(new Country("马绍尔群岛", "Marshall Islands", "MH", 584, "as"));
        countryListRegister.add(new Country("马提尼克", "Martinique", "MQ", 474, "am"));
        countryListRegister.add(new Country("毛里塔尼亚", "Mauritania", "MR", 478, "af"));
        countryListRegister.add(new Country("毛里求斯", "Mauritius", "MU", 480, "af"));
        countryListRegister.add(new Country("马约特", "Mayotte", "YT", 175, "af"));
        countryListRegister.add(new Country("墨西哥", "Mexico", "MX", 484, "am"));
        countryListRegister.add(new Country("密克罗尼西亚联邦", "Micronesia (Federated States of)", "FM", 583, "as"));
        countryListRegister.add(new Country("摩尔多瓦", "Moldova (Republic of)", "MD", 498, "eu"));
        countryListRegister.add(new Country("摩纳哥", "Monaco", "MC", 492, "eu"));
        countryListRegister.add(new Country("蒙古", "Mongolia", "MN", 496, "as"));
        countryListRegister.add(new Country("黑山", "Montenegro", "ME", 499, "eu"));
        countryListRegister.add(new Country("蒙特塞拉特", "Montserrat", "MS", 500, "am"));
        countryListRegister.add(new Country("摩洛哥", "Morocco", "MA", 504, "af"));
        countryListRegister.add(new Country("莫桑比克", "Mozambique", "MZ", 508, "af"));
        countryListRegister.add(new Country("缅甸", "Myanmar", "MM", 104, "as"));
        countryListRegister.add(new Country("纳米比亚", "Namibia", "NA", 516, "af"));
        countryListRegister.add(new Country("瑙鲁", "Nauru", "NR", 520, "as"));
        countryListRegister.add(new Country("尼泊尔", "Nepal", "NP", 524, "as"));
        countryListRegister.add(new Country("荷兰", "Netherlands", "NL", 528, "eu"));
        countryListRegister.add(new Country("新喀里多尼亚", "New Caledonia", "NC", 540, "as"));
        countryListRegister.add(new Country("新西兰", "New Zealand", "NZ", 554, "as"));
        countryListRegister.add(new Country("尼加拉瓜", "Nicaragua", "NI", 558, "am"));
        countryListRegister.add(new Country("尼日尔", "Niger", "NE", 562, "af"));
        countryListRegister.add(new Country("尼日利亚", "Nigeria", "NG", 566, "af"));
        countryListRegister.add(new Country("纽埃", "Niue", "NU", 570, "as"));
        countryListRegister.add(new Country("诺福克岛", "Norfolk Island", "NF", 574, "as"));
        countryListRegister.add(new Country("北马其顿", "North Macedonia", "MK", 807, "eu"));
        countryListRegister.add(new Country("北马里亚纳群岛", "Northern Mariana Islands", "MP", 580, "as"));
        countryListRegister.add(new Country("挪威", "Norway", "NO", 578, "eu"));
        countryListRegister.add(new Country("阿曼", "Oman", "OM", 512, "as"));
        countryListRegister.add(new Country("巴基斯坦", "Pakistan", "PK", 586, "as"));
        countryListRegister.add(new Country("帕劳", "Palau", "PW", 585, "as"));
        countryListRegister.add(new Country("巴勒斯坦", "Palestine, State of", "PS", 275, "as"));
        countryListRegister.add(new Country("巴拿马", "Panama", "PA", 591, "am"));
        countryListRegister.add(new Country("巴布亚新几内亚", "Papua New Guinea", "PG", 598, "as"));
        countryListRegister.add(new Country("巴拉圭", "Paraguay", "PY", 600, "sa"));
        countryListRegister.add(new Country("秘鲁", "Peru", "PE", 604, "sa"));
        countryListRegister.add(new Country("菲律宾", "Philippines", "PH", 608, "as"));
        countryListRegister.add(new Country("皮特凯恩群岛", "Pitcairn", "PN", 612, "as"));
        countryListRegister.add(new Country("波兰", "Poland", "PL", 616, "eu"));
        countryListRegister.add(new Country("葡萄牙", "Portugal", "PT", 620, "eu"));
        countryListRegister.add(new Country("波多黎各", "Puerto Rico", "PR", 630, "am"));
        countryListRegister.add(new Country("卡塔尔", "Qatar", "QA", 634, "as"));
        countryListRegister.add(new Country("留尼汪", "Réunion", "RE", 638, "af"));
        countryListRegister.add(new Country("罗马尼亚", "Romania", "RO", 642, "eu"));
        countryListRegister.add(new Country("俄罗斯", "Russian Federation", "RU", 643, "eu"));
        countryListRegister.add(new Country("卢旺达", "Rwanda", "RW", 646, "af"));
        countryListRegister.add(new Country("圣巴泰勒米", "Saint Barthélemy", "BL", 652, "am"));
        countryListRegister.add(new Country("圣赫勒拿、阿森松和特里斯坦-达库尼亚", "Saint Helena, Ascension and Tristan da Cunha", "SH", 654, "af"));
        countryListRegister.add(new Country("圣基茨和尼维斯", "Saint Kitts and Nevis", "KN", 659, "am"));
        countryListRegister.add(new Country("圣卢西亚", "Saint Lucia", "LC", 662, "am"));
        countryListRegister.add(new Country("法属圣马丁", "Saint Martin (French part)", "MF", 663, "am"));
        countryListRegister.add(new Country("圣皮埃尔和密克隆", "Saint Pierre and Miquelon", "PM", 666, "am"));
        countryListRegister.add(new Country("圣文森特和格林纳丁斯", "Saint Vincent and the Grenadines", "VC", 670, "am"));
        countryListRegister.add(new Country("萨摩亚", "Samoa", "WS", 882, "as"));
        countryListRegister.add(new Country("圣马力诺", "San Marino", "SM", 674, "eu"));
        countryListRegister.add(new Country("圣多美和普林西比", "Sao Tome and Principe", "ST", 678, "af"));
        countryListRegister.add(new Country("沙特阿拉伯", "Saudi Arabia", "SA", 682, "as"));
        countryListRegister.add(new Country("塞内加尔", "Senegal", "SN", 686, "af"));
        countryListRegister.add(new Country("塞尔维亚", "Serbia", "RS", 688, "eu"));
        countryListRegister.add(new Country("塞舌尔", "Seychelles", "SC", 690, "af"));
        countryListRegister.add(new Country("塞拉利昂", "Sierra Leone", "SL", 694, "af"));
        countryListRegister.add(new Country("新加坡", "Singapore", "SG", 702, "as"));
        countryListRegister.add(new Country("荷属圣马丁", "Sint Maarten (Dutch part)", "SX", 534, "am"));
        countryListRegister.add(new Country("斯洛伐克", "Slovakia", "SK", 703, "eu"));
        countryListRegister.add(new Country("斯洛文尼亚", "Slovenia", "SI", 705, "eu"));
        countryListRegister.add(new Country("所罗门群岛", "Solomon Islands", "SB", 90, "as"));
        countryListRegister.add(new Country("索马里", "Somalia", "SO", 706, "af"));
        countryListRegister.add(new Country("南非", "South Africa", "ZA", 710, "af"));
        countryListRegister.add(new Country("南苏丹", "South Sudan", "SS", 728, "af"));
        countryListRegister.add(new Country("西班牙", "Spain", "ES", 724, "eu"));
        countryListRegister.add(new Country("斯里兰卡", "Sri Lanka", "LK", 144, "as"));
        countryListRegister.add(new Country("苏丹", "Sudan", "SD", 729, "af"));
        countryListRegister.add(new Country("苏里南", "Suriname", "SR", 740, "sa"));
        countryListRegister.add(new Country("斯瓦尔巴和扬马延", "Svalbard and Jan Mayen", "SJ", 744, "eu"));
        countryListRegister.add(new Country("瑞典", "Sweden", "SE", 752, "eu"));
        countryListRegister.add(new Country("瑞士", "Switzerland", "CH", 756, "eu"));
        countryListRegister.add(new Country("叙利亚", "Syrian Arab Republic", "SY", 760, "as"));
        countryListRegister.add(new Country("中国台湾省", "Taiwan, Province of China", "TW", 158, "as"));
        countryListRegister.add(new Country("塔吉克斯坦", "Tajikistan", "TJ", 762, "as"));
        countryListRegister.add(new Country("坦桑尼亚", "Tanzania, United Republic of", "TZ", 834, "af"));
        countryListRegister.add(new Country("泰国", "Thailand", "TH", 764, "as"));
        countryListRegister.add(new Country("东帝汶", "Timor-Leste", "TL", 626, "as"));
        countryListRegister.add(new Country("多哥", "Togo", "TG", 768, "af"));
        countryListRegister.add(new Country("托克劳", "Tokelau", "TK", 772, "as"));
        countryListRegister.add(new Country("汤加", "Tonga", "TO", 776, "as"));
        countryListRegister.add(new Country("特立尼达和多巴哥", "Trinidad and Tobago", "TT", 780, "am"));
        countryListRegister.add(new Country("突尼斯", "Tunisia", "TN", 788, "af"));
        countryListRegister.add(new Country("土耳其", "Turkey", "TR", 792, "as"));
        countryListRegister.add(new Country("土库曼斯坦", "Turkmenistan", "TM", 795, "as"));
        countryListRegister.add(new Country("特克斯和凯科斯群岛", "Turks and Caicos Islands", "TC", 796, "am"));
        countryListRegister.add(new Country("图瓦卢", "Tuvalu", "TV", 798, "as"));
        countryListRegister.add(new Country("乌干达", "Uganda", "UG", 800, "af"));
        countryListRegister.add(new Country("乌克兰", "Ukraine", "UA", 804, "eu"));
        countryListRegister.add(new Country("阿联酋", "United Arab Emirates", "AE", 784, "as"));
        countryListRegister.add(new Country("英国", "United Kingdom of Great Britain and Northern Ireland", "GB", 826, "eu"));
        countryListRegister.add(new Country("美国", "United States of America", "US", 840, "am"));
        countryListRegister.add(new Country("美国本土外小岛屿", "United States Minor Outlying Islands", "UM", 581, "as"));
        countryListRegister.add(new Country("乌拉圭", "Uruguay", "UY", 858, "sa"));
        countryListRegister.add(new Country("乌兹别克斯坦", "Uzbekistan", "UZ", 860, "as"));
        countryListRegister.add(new Country("瓦努阿图", "Vanuatu", "VU", 548, "as"));
        countryListRegister.add(new Country("委内瑞拉", "Venezuela (Bolivarian Republic of)", "VE", 862, "sa"));
        countryListRegister.add(new Country("越南", "Viet Nam", "VN", 704, "as"));
        countryListRegister.add(new Country("英属维尔京群岛", "Virgin Islands (British)", "VG", 92, "am"));
        countryListRegister.add(new Country("美属维尔京群岛", "Virgin Islands (U.S.)", "VI", 850, "am"));
        countryListRegister.add(new Country("瓦利斯和富图纳", "Wallis and Futuna", "WF", 876, "as"));
        countryListRegister.add(new Country("西撒哈拉", "Western Sahara", "EH", 732, "af"));
        countryListRegister.add(new Country("也门", "Yemen", "YE", 887, "as"));
        countryListRegister.add(new Country("赞比亚", "Zambia", "ZM", 894, "af"));
        countryListRegister.add(new Country("津巴布韦", "Zimbabwe", "ZW", 716, "af"));
        // Runs after the conditional China add, so the register maps hold exactly the register
        // list's rows, CN and 156 included only when the language was "cn".
        for (Country country :
                countryListRegister) {
            // Same replace-on-equal-key behaviour as the full-list loop: the later row wins a
            // shared key.
            twoLetterKeyCountryMapRegister.put(country.twoLetterCountryCode, country);
            // The numeric index for the register list. get(156) on it returns null unless the
            // China row was added above.
            intKeyCountryMapRegister.put(country.intCountryCode, country);
        }
    }

    //双重检查锁定实现单例，提高并发效率
    public static CountryDefines getInstance(Context context) {
        if (INSTANCE == null) { //避免不必要的同步
            synchronized (CountryDefines.class) { //同步块，线程安全的创建实例
                if (INSTANCE == null) { //再次检查实例是否已经被创建
                    // Read here, under the lock and before construction, because the constructor
                    // reads the static field. Android resolves the string for the resource
                    // configuration in effect, so the result depends on which resource set applies
                    // to that Context. The context is used only on this first creation; later
                    // calls never dereference it.
                    mCurrentLanguage = context.getResources().getString(R.string.common_language_code);
                    // Assigned to the volatile field only after the constructor returns, so
                    // threads that pass the first null check never get a half-filled instance.
                    INSTANCE = new CountryDefines();
                }
            }
        }
        // Every call returns the same object for the life of the process, built with the language
        // of the first creating call.
        return INSTANCE;
    }

    /**
     * Returns the internal list itself, not a copy: sorting, adding or removing through it changes
     * what every later caller gets. true selects the register list, false the full list.
     */
    public List<Country> getCountryList(boolean isGetRegisterCountryList) {
        LogUtil.d(TAG, "getCountryList called isGetRegisterCountryList = " + isGetRegisterCountryList);
        // The flag also decides which map pair the other getters return, so callers should pass
        // the same value to all three to keep lists and maps consistent.
        if (isGetRegisterCountryList) {
            return countryListRegister;
        } else {
            return countryList;
        }
    }

    /**
     * Returns the shared internal map. For example, get("CN") on the false map gives China; on the
     * true map it gives null unless the language was "cn". An absent code returns null, so callers
     * must handle that.
     */
    public Map<String, Country> getTwoLetterKeyCountryMap(boolean isGetRegisterCountryList) {
        LogUtil.d(TAG, "getTwoLetterKeyCountryMap called isGetRegisterCountryList = " + isGetRegisterCountryList);
        if (isGetRegisterCountryList) {
            return twoLetterKeyCountryMapRegister;
        } else {
            return twoLetterKeyCountryMap;
        }
    }

    /**
     * Returns the shared internal map keyed by numeric code. For example, get(840) gives the
     * United States in both variants, and get(156) follows the same "cn" rule as the two-letter
     * register map. Unknown numbers return null.
     */
    public Map<Integer, Country> getIntKeyCountryMap(boolean isGetRegisterCountryList) {
        LogUtil.d(TAG, "getIntKeyCountryMap called isGetRegisterCountryList = " + isGetRegisterCountryList);
        if (isGetRegisterCountryList) {
            return intKeyCountryMapRegister;
        } else {
            return intKeyCountryMap;
        }
    }

    /**
     * Plain holder for one row. Its fields are public and mutable, and one object is shared by a
     * list and both of that list's maps, so changing a field is seen through all three.
     */
    public static class Country {
        public String name_zh;
        public String name_en;
        /**
         * Used as the key in the two-letter maps. Changing it on a stored row leaves the map entry
         * under the old key.
         */
        public String twoLetterCountryCode;
        /**
         * Used as the key in the numeric maps. Changing it on a stored row leaves the map entry
         * under the old number.
         */
        public int intCountryCode;
        /**
         * Set only by the five-argument constructor, so it is null for every full-list row and a
         * short string such as "eu" or "cn" for register rows.
         */
        public String continent;

        /**
         * Used for full-list rows; it never assigns continent, so that field keeps Java's default
         * of null.
         */
        public Country(String name_zh, String name_en, String twoLetterCountryCode, int intCountryCode) {
            this.name_zh = name_zh;
            this.name_en = name_en;
            this.twoLetterCountryCode = twoLetterCountryCode;
            this.intCountryCode = intCountryCode;
        }

        /**
         * Used for register rows; identical to the four-argument constructor except that it also
         * stores the continent string.
         */
        public Country(String name_zh, String name_en, String twoLetterCountryCode, int intCountryCode, String continent) {
            this.name_zh = name_zh;
            this.name_en = name_en;
            this.twoLetterCountryCode = twoLetterCountryCode;
            this.intCountryCode = intCountryCode;
            this.continent = continent;
        }

        /**
         * Prints every field, including continent, which shows as 'null' for full-list rows
         * because they never set it. A register China row would print continent='cn'.
         */
        @Override
        public String toString() {
            return "Country{" +
                    "name_zh='" + name_zh + '\'' +
                    ", name_en='" + name_en + '\'' +
                    ", twoLetterCountryCode='" + twoLetterCountryCode + '\'' +
                    ", intCountryCode=" + intCountryCode +
                    ", continent='" + continent + '\'' +
                    '}';
        }
    }
}
