import java.awt.AlphaComposite;

/**
 * Holds the per-type parameter table and the per-character state. The TYPE_ constants double as
 * the first index into PARAM below.
 */
class MyChara extends MyObj2 {

    //種族
    public static final int TYPE_LIESE = 0;
    public static final int TYPE_ROSA = 1;
    public static final int TYPE_MIDI = 2;
    public static final int TYPE_ALTERIS = 3;
    public static final int TYPE_KUMO = 4;
    public static final int TYPE_3KAKU = 5;
    public static final int TYPE_MARU = 6;
    public static final int TYPE_ENCHU = 7;
    public static final int TYPE_BANE = 8;
    public static final int TYPE_MAJO = 9;
    public static final int TYPE_YAZI = 10;
    public static final int TYPE_GOST = 11;
    public static final int TYPE_FIRE = 12;
    public static final int TYPE_ICE = 13;
    public static final int TYPE_ROCK = 14;
    public static final int TYPE_GEER = 15;
    public static final int TYPE_ENEGY = 16;
    public static final int TYPE_HAKO = 17;
    public static final int TYPE_CLIGHT = 18;    //大きな光の玉
    public static final int TYPE_BOMERAN = 19;    //ブーメラン
    public static final int TYPE_CHIKURIN = 20;   //チクリンソウ
    public static final int TYPE_GUNEGUNE = 21;
    public static final int TYPE_BALLON = 22;
    public static final int TYPE_KOROKUSA = 23;
    public static final int TYPE_SABOTEN = 24;
    public static final int TYPE_TUMUZI = 25;
    public static final int TYPE_OSAKANA = 26;
    public static final int TYPE_SLIMAL = 27;
    public static final int TYPE_SKYSNAKE = 28;
    public static final int TYPE_MOGURA = 29;
    public static final int TYPE_AME = 30;
    public static final int TYPE_KURAGE = 31;
    public static final int TYPE_RING = 32;
    public static final int TYPE_OTHER1 = 33;
    /**
     * Same value as TYPE_OTHER1, so it marks the end of the unbroken run of types 0 to 33. The
     * next defined type starts at 36.
     */
    public static final int TYPE_EDITOR_LAST = 33;
    /**
     * Numbers 34 and 35 have no type. Their PARAM rows are empty arrays, so any subtype lookup
     * there throws ArrayIndexOutOfBoundsException.
     */
    public static final int TYPE_HMARU = 36;
    public static final int TYPE_R3KAKU = 37;
    public static final int TYPE_STAR = 38;
    public static final int TYPE_BLACKBALLON = 39;
    public static final int TYPE_STAR_MAJO = 40;
    public static final int TYPE_MISSILE_KUMO = 41;
    public static final int TYPE_METEOS = 42;
    public static final int TYPE_SSUN = 43;
    public static final int TYPE_LKURAGE = 44;
    public static final int TYPE_ICEMAN = 45;
    /**
     * Numbers 46 to 49 are unused, and their PARAM rows are empty.
     */
    public static final int TYPE_MKUMO = 50;
    public static final int TYPE_M3KAKU = 51;
    public static final int TYPE_MNIJI = 52;
    public static final int TYPE_MMARU = 53;
    public static final int TYPE_MSNOWC = 54;
    /**
     * Numbers 55 to 69 are unused, and their PARAM rows are empty.
     */
    public static final int TYPE_BKUMO = 70;
    public static final int TYPE_MORIMOSA = 71;
    public static final int TYPE_ARIZIGOKU = 72;
    public static final int TYPE_OHISAMA = 73;
    public static final int TYPE_WATERLOAD = 74;
    public static final int TYPE_BGOST = 75;
    public static final int TYPE_BSNOWC = 76;
    public static final int TYPE_BBANE = 77;
    public static final int TYPE_BROCK = 78;
    /**
     * Numbers 79 to 88 are unused, and their PARAM rows are empty.
     */
    public static final int TYPE_DEVILDRAIN = 89;
    /**
     * YAMI, CREATE and MAIN have rows in PARAM, but those rows are empty, so there is no Param
     * entry for them.
     */
    public static final int TYPE_YAMI = 90;
    public static final int TYPE_CREATE = 91;
    public static final int TYPE_MAIN = 92;
    /**
     * Equals PARAM.length (rows 0 to 92), so it is an exclusive upper bound for a type index. A
     * type numbered above 92 needs this raised and a PARAM row appended at the same position.
     */
    public static final int TYPE_CHARA_END = 93;

    /**
     * 属性の設定
     */
    public static final int ATRI_NULL = 0;       //属性なし
    /**
     * Attributes are single-bit flags combined with | and tested with &. For example, ATRI_ICE |
     * ATRI_AIR = 2 | 16 = 18. ATRI_NULL has no bits, so an & test against it is always zero.
     */
    public static final int ATRI_FIRE = 1;       //火属性
    public static final int ATRI_ICE = 1 << 1;    //氷属性
    public static final int ATRI_THUNDER = 1 << 2; //雷属性
    public static final int ATRI_WATER = 1 << 3; //水属性
    public static final int ATRI_AIR = 1 << 4; //空気属性
    public static final int ATRI_STONE = 1 << 5; //岩属性
    public static final int ATRI_LIGHT = 1 << 6; //光属性
    public static final int ATRI_DARK = 1 << 7; //闇属性
    public static final int ATRI_LUNA = 1 << 8; //月の魔力
    public static final int ATRI_SOL = 1 << 9; //太陽の魔力
    public static final int ATRI_DIAMOND = 1 << 10; //ダイヤ属性
    /**
     * From here on the bits are behaviour markers rather than elements, kept in the same int. The
     * ICE rows use ATRI_HARDER | ATRI_ICE = 8192 | 2 = 8194.
     */
    public static final int ATRI_NO_BODYATK = 1 << 11; //体当たり攻撃無効
    public static final int ATRI_MACHINE = 1 << 12; //機械モンスター
    public static final int ATRI_HARDER = 1 << 13; //武装モンスター
    public static final int ATRI_PWATER = 1 << 14; //水攻撃のみ有効
    /**
     * The highest bit in use is 15 (32768). An int has room up to 1 << 30 before the sign bit.
     */
    public static final int ATRI_GOST = 1 << 15; //ゴースト属性

    /**
     * One entry of PARAM. Its fields are final, but nextMagic is a public array whose elements can
     * still be written.
     */
    public static class Param {

        /**
         * Holds the TYPE_ value of the row the entry sits in. Every entry in PARAM repeats its own
         * row index here.
         */
        public final int id;
        public final int life;
        public final int attribute;
        public final int exp;
        public final int bodyDmg;
        public final int bhit_w;
        public final int bhit_h;
        /**
         * A double, though every table value is an integer literal widened on the way in.
         */
        public final double size;
        /**
         * Always length 6, with one slot per nm0..nm5 argument.
         */
        public final int[] nextMagic;

        /**
         * All fourteen arguments are positional ints (size is widened), so a swapped column in the
         * PARAM table still compiles. The order is id, life, attribute, exp, bodyDmg, bhit_w,
         * bhit_h, size, then six nextMagic values.
         */
        public Param(int id, int life, int attribute, int exp, int bodyDmg, int bhit_w, int bhit_h, double size,
                int nm0, int nm1, int nm2, int nm3, int nm4, int nm5) {
            this.id = id;
            this.life = life;
            this.attribute = attribute;
            this.exp = exp;
            this.bodyDmg = bodyDmg;
            this.bhit_w = bhit_w;
            this.bhit_h = bhit_h;
            this.size = size;
            // A fresh array per Param, so no two entries share nextMagic storage.
            nextMagic = new int[6];
            nextMagic[0] = nm0;
            nextMagic[1] = nm1;
            nextMagic[2] = nm2;
            nextMagic[3] = nm3;
            nextMagic[4] = nm4;
            nextMagic[5] = nm5;
        }
    }
    //種族ごと、サブタイプごとのパラメータ
    public static final Param[][] PARAM = {
        //0 LIESE
            {
                new Param(TYPE_LIESE, 10, ATRI_NULL, 1, 0, 8, 14, 13, 71, 0, 0, 0, 0, 0),
                new Param(TYPE_LIESE, 50, ATRI_NULL, 1, 0, 8, 14, 13, 71, 0, 0, 0, 0, 0)
            },
            //1 ROSA
            {
                new Param(TYPE_ROSA, 250, ATRI_FIRE, 50, 4, 8, 14, 13, 48, 48, 48, 48, 48, 48),
                new Param(TYPE_ROSA, 400, ATRI_FIRE, 100, 4, 8, 14, 13, 58, 58, 58, 58, 58, 58),
                new Param(TYPE_ROSA, 500, ATRI_SOL, 300, 8, 8, 14, 13, 58, 58, 58, 58, 58, 58),
                new Param(TYPE_ROSA, 400, ATRI_FIRE, 100, 4, 8, 14, 13, 58, 58, 58, 58, 58, 58)
            },
            //2 MIDI
            {
                new Param(TYPE_MIDI, 200, ATRI_NULL, 50, 4, 8, 13, 13, 66, 66, 66, 66, 66, 66),
                new Param(TYPE_MIDI, 400, ATRI_NULL, 150, 5, 8, 13, 13, 66, 66, 66, 66, 66, 66),
            },
            //3 ALTERIS
            {
                new Param(TYPE_ALTERIS, 440, ATRI_LIGHT, 300, 8, 8, 17, 13, 62, 62, 62, 62, 62, 62),
            },
            //4 KUMO
            {
                new Param(TYPE_KUMO, 9, ATRI_AIR, 1, 3, 10, 9, 8, 72, 19, 20, 20, 19, 21),
                new Param(TYPE_KUMO, 9, ATRI_AIR, 2, 5, 10, 9, 8, 72, 19, 33, 20, 26, 39),
                new Param(TYPE_KUMO, 9, ATRI_ICE | ATRI_AIR, 2, 3, 10, 9, 8, 75, 19, 26, 21, 40, 40),
                new Param(TYPE_KUMO, 9, ATRI_AIR, 1, 3, 10, 9, 8, 72, 19, 20, 36, 36, 36),
                new Param(TYPE_KUMO, 9, ATRI_GOST | ATRI_AIR, 3, 3, 10, 9, 8, 75, 43, 33, 33, 43, 49)
            },
            //5 3KAKU
            {
                new Param(TYPE_3KAKU, 20, ATRI_NULL, 1, 5, 7, 10, 9, 71, 31, 20, 28, 20, 28),
                new Param(TYPE_3KAKU, 40, ATRI_NULL, 2, 5, 7, 10, 9, 71, 31, 20, 28, 29, 28),
                new Param(TYPE_3KAKU, 40, ATRI_NULL, 4, 5, 7, 10, 9, 71, 31, 21, 30, 30, 28),
        },
            //6 MARU
            {
                new Param(TYPE_MARU, 24, ATRI_NULL, 3, 5, 9, 9, 9, 71, 23, 19, 22, 19, 41),
                new Param(TYPE_MARU, 40, ATRI_NULL, 5, 5, 9, 9, 9, 71, 23, 19, 22, 19, 41),
                new Param(TYPE_MARU, 32, ATRI_GOST, 7, 5, 9, 9, 9, 74, 41, 43, 23, 43, 41),
                new Param(TYPE_MARU, 48, ATRI_ICE, 6, 5, 9, 9, 9, 71, 23, 19, 48, 48, 41),
            },
            //7 ENCHU
            {
                new Param(TYPE_ENCHU, 20, ATRI_NULL, 2, 4, 12, 10, 10, 71, 24, 20, 24, 19, 24),
                new Param(TYPE_ENCHU, 20, ATRI_NULL, 2, 4, 12, 10, 10, 74, 23, 19, 19, 23, 19),
                new Param(TYPE_ENCHU, 20, ATRI_NULL, 4, 4, 12, 10, 10, 73, 24, 38, 38, 19, 24),
                new Param(TYPE_ENCHU, 25, ATRI_NULL, 4, 4, 12, 10, 10, 73, 23, 38, 38, 23, 19),
                new Param(TYPE_ENCHU, 25, ATRI_NULL, 5, 4, 12, 10, 10, 74, 27, 26, 26, 27, 26),
                new Param(TYPE_ENCHU, 25, ATRI_NULL, 5, 4, 12, 10, 10, 74, 27, 26, 26, 27, 26),
            },
            //8 BANE
            {
                new Param(TYPE_BANE, 24, ATRI_MACHINE, 2, 7, 10, 15, 13, 74, 23, 19, 30, 23, 23),
                new Param(TYPE_BANE, 48, ATRI_MACHINE, 5, 12, 10, 15, 13, 74, 39, 19, 48, 23, 41),
        },
            //9 MAJO
            {
                new Param(TYPE_MAJO, 18, ATRI_NULL, 3, 4, 8, 10, 11, 71, 22, 20, 25, 20, 20),
                new Param(TYPE_MAJO, 20, ATRI_NULL, 3, 4, 8, 10, 11, 71, 22, 20, 24, 20, 20),
                new Param(TYPE_MAJO, 20, ATRI_NULL, 5, 5, 8, 10, 11, 71, 37, 21, 24, 27, 21),
                new Param(TYPE_MAJO, 20, ATRI_NULL, 5, 5, 8, 10, 11, 71, 47, 39, 48, 42, 50),
            },
            //10 YAZI
            {
                new Param(TYPE_YAZI, 20, ATRI_AIR, 3, 4, 10, 10, 8, 73, 28, 24, 24, 36, 35),
                new Param(TYPE_YAZI, 24, ATRI_AIR, 6, 4, 10, 10, 8, 73, 28, 35, 24, 36, 45),
            },
            //11
            {
                new Param(TYPE_GOST, 12, ATRI_GOST, 3, 6, 10, 10, 10, 74, 25, 43, 25, 43, 46),
                new Param(TYPE_GOST, 36, ATRI_GOST, 9, 12, 10, 3, 15, 75, 41, 32, 32, 43, 43),
            },
            //12
            {
                new Param(TYPE_FIRE, 22, ATRI_HARDER | ATRI_FIRE, 6, 8, 6, 6, 6, 72, 43, 21, 21, 37, 43),
            },
            //13
            {
                new Param(TYPE_ICE, 40, ATRI_HARDER | ATRI_ICE, 4, 12, 12, 10, 16, 71, 19, 40, 19, 40, 40),
                new Param(TYPE_ICE, 40, ATRI_HARDER | ATRI_ICE, 4, 12, 12, 10, 16, 71, 19, 40, 19, 40, 40),
            },
            //14
            {
                new Param(TYPE_ROCK, 10, ATRI_STONE, 5, 12, 12, 10, 16, 71, 47, 51, 28, 29, 29),
                new Param(TYPE_ROCK, 10, ATRI_STONE, 5, 12, 12, 10, 16, 71, 47, 51, 28, 29, 29),
            },
            //15 GEER
            {
                new Param(TYPE_GEER, 28, ATRI_MACHINE, 5, 10, 12, 12, 15, 71, 28, 36, 30, 30, 28),
            },
            //16
            {
                new Param(TYPE_ENEGY, 8, ATRI_NULL, 2, 3, 8, 8, 9, 74, 27, 26, 29, 31, 29),
                new Param(TYPE_ENEGY, 8, ATRI_FIRE, 2, 3, 8, 8, 9, 74, 27, 26, 29, 31, 29),
                new Param(TYPE_ENEGY, 8, ATRI_THUNDER, 2, 3, 8, 8, 9, 74, 27, 26, 29, 31, 29),
                new Param(TYPE_ENEGY, 8, ATRI_ICE, 2, 3, 8, 8, 9, 74, 27, 26, 29, 31, 29),
                new Param(TYPE_ENEGY, 8, ATRI_LIGHT, 2, 3, 8, 8, 9, 74, 27, 26, 29, 31, 29),
                new Param(TYPE_ENEGY, 8, ATRI_DARK, 2, 3, 8, 8, 9, 74, 27, 26, 29, 31, 29),
            },
            //17
            {
                new Param(TYPE_HAKO, 18, ATRI_NULL, 2, 2, 8, 10, 12, 71, 28, 32, 28, 29, 32),
        },
            //18 CLIGHT
            {
                new Param(TYPE_CLIGHT, 40, ATRI_LIGHT, 10, 6, 10, 10, 16, 73, 24, 20, 24, 22, 24),
                new Param(TYPE_CLIGHT, 40, ATRI_LIGHT, 10, 6, 10, 10, 16, 72, 24, 20, 33, 20, 33),
                new Param(TYPE_CLIGHT, 40, ATRI_LIGHT, 10, 6, 10, 10, 16, 71, 28, 43, 25, 43, 43),
            },
            //19 BOMERAN
            {
                new Param(TYPE_BOMERAN, 24, ATRI_AIR, 5, 9, 8, 8, 12, 74, 29, 36, 29, 29, 36),
        },
            //20 CHIKURIN
            {
                new Param(TYPE_CHIKURIN, 24, ATRI_NULL, 2, 12, 10, 10, 13, 71, 25, 21, 25, 25, 28),
                new Param(TYPE_CHIKURIN, 30, ATRI_NULL, 4, 12, 10, 10, 13, 71, 23, 21, 25, 19, 34),
            },
            //21
            {
                new Param(TYPE_GUNEGUNE, 16, ATRI_NULL, 2, 4, 14, 14, 14, 72, 23, 20, 20, 25, 32),
        },
            //22
            {
                new Param(TYPE_BALLON, 1, ATRI_AIR, 1, 1, 7, 8, 10, 75, 47, 26, 26, 25, 47),
                new Param(TYPE_BALLON, 1, ATRI_AIR, 1, 1, 7, 8, 10, 75, 47, 26, 26, 25, 47),
                new Param(TYPE_BALLON, 1, ATRI_AIR, 1, 1, 7, 8, 10, 75, 47, 26, 26, 25, 47),
                new Param(TYPE_BALLON, 1, ATRI_AIR, 1, 1, 7, 8, 10, 75, 47, 26, 26, 25, 47)
            },
            //23
            {
                new Param(TYPE_KOROKUSA, 9, ATRI_NULL, 2, 3, 9, 9, 10, 73, 23, 35, 23, 26, 35),
        },
            //24 SABOTEN
            {
                new Param(TYPE_SABOTEN, 800, ATRI_NULL, 7, 12, 18, 10, 22, 75, 41, 32, 41, 32, 41),
        },
            //25
            {
                new Param(TYPE_TUMUZI, 16, ATRI_NULL, 5, 7, 6, 8, 10, 74, 36, 35, 35, 36, 45),
                new Param(TYPE_TUMUZI, 22, ATRI_ICE, 6, 7, 6, 8, 10, 74, 36, 45, 36, 36, 45),
        },
            //26 OSAKANA
            {
                new Param(TYPE_OSAKANA, 15, ATRI_WATER, 3, 3, 12, 5, 10, 74, 43, 35, 24, 24, 43),
        },
            //27 SLIMAL
            {
                new Param(TYPE_SLIMAL, 9999, ATRI_WATER, 1, 4, 7, 7, 9, 72, 37, 21, 21, 29, 41),
        },
            //28 SKYSNAKE
            {
                new Param(TYPE_SKYSNAKE, 18, ATRI_LIGHT | ATRI_AIR, 3, 2, 7, 7, 8, 73, 40, 34, 48, 40, 34),
        },
            //29 MOGURA
            {
                new Param(TYPE_MOGURA, 30, ATRI_NULL, 3, 10, 3, 6, 10, 75, 41, 32, 32, 43, 41),
        },
            //30 AME
            {
                new Param(TYPE_AME, 1, ATRI_PWATER, 1, 7, 3, 3, 7, 74, 23, 19, 32, 19, 32),
        },
            //31 KURAGE
            {
                new Param(TYPE_KURAGE, 30, ATRI_WATER, 5, 12, 10, 10, 13, 71, 43, 43, 30, 30, 43),
        },
            //32
            {
                new Param(TYPE_RING, 32, ATRI_NULL, 6, 10, 10, 10, 12, 73, 30, 22, 22, 46, 46),
        },
            //33
            {
                new Param(TYPE_OTHER1, 10, ATRI_NULL, 6, 6, 5, 5, 14, 75, 49, 21, 21, 42, 49),
                new Param(TYPE_OTHER1, 33, ATRI_ICE, 7, 3, 8, 17, 16, 74, 48, 19, 19, 37, 37),
                new Param(TYPE_OTHER1, 22, ATRI_AIR, 4, 10, 5, 5, 14, 73, 35, 26, 35, 34, 34),
        },
            //34
            {},
            //35
            {},
            //36
            {
                new Param(TYPE_HMARU, 100, ATRI_NULL, 100, 3, 8, 8, 8, 53, 53, 53, 53, 53, 53),
        },
            //37 R3KAKU
            {
                new Param(TYPE_R3KAKU, 100, ATRI_NULL, 100, 15, 12, 10, 9, 63, 63, 63, 63, 63, 63),
        },
            //38
            {
                new Param(TYPE_STAR, 100, ATRI_LUNA, 100, 10, 10, 10, 11, 57, 57, 57, 57, 57, 57),
        },
            //39
            {
                new Param(TYPE_BLACKBALLON, 100, ATRI_AIR, 100, 2, 7, 8, 10, 55, 55, 55, 55, 55, 55),
        },
            //40
            {
                new Param(TYPE_STAR_MAJO, 100, ATRI_NULL, 100, 5, 7, 10, 9, 56, 56, 56, 56, 56, 56),
        },
            //41
            {
                new Param(TYPE_MISSILE_KUMO, 100, ATRI_AIR, 100, 8, 10, 9, 8, 64, 64, 64, 64, 64, 64),
        },
            //42
            {
                new Param(TYPE_METEOS, 100, ATRI_NULL, 100, 100, 15, 15, 15, 61, 61, 61, 61, 61, 61),
        },
            //43
            {
                new Param(TYPE_SSUN, 100, ATRI_SOL, 100, 20, 12, 12, 12, 58, 58, 58, 58, 58, 58),
        },
            //44
            {
                new Param(TYPE_LKURAGE, 100, ATRI_WATER, 100, 12, 10, 10, 13, 62, 62, 62, 62, 62, 62),
        },
            //45
            {
                new Param(TYPE_ICEMAN, 100, ATRI_HARDER | ATRI_ICE, 100, 5, 8, 17, 16, 60, 60, 60, 60, 60, 60),
        },
            //46
            {},
            //47
            {},
            //48
            {},
            //49
            {},
            //50
            {
                new Param(TYPE_MKUMO, 100, ATRI_AIR, 20, 10, 30, 20, 30, 21, 21, 33, 35, 21, 34),
                new Param(TYPE_MKUMO, 200, ATRI_ICE | ATRI_AIR, 40, 10, 30, 20, 30, 40, 21, 40, 35, 40, 34),
            },
            //51
            {
                new Param(TYPE_M3KAKU, 150, ATRI_NULL, 20, 5, 24, 18, 26, 30, 28, 32, 30, 30, 32),
            },
            //52
            {
                new Param(TYPE_MNIJI, 200, ATRI_LIGHT, 30, 3, 24, 24, 30, 21, 48, 21, 48, 48, 21),
            },
            //53
            {
                new Param(TYPE_MMARU, 200, ATRI_NULL, 30, 14, 28, 28, 26, 23, 23, 23, 28, 29, 23),
            },
            //54
            {
                new Param(TYPE_MSNOWC, 160, ATRI_ICE, 30, 20, 10, 10, 20, 34, 43, 34, 35, 34, 34),
            },
            //55
            {},
            //56
            {},
            //57
            {},
            //58
            {},
            //59
            {},
            //60
            {},
            //61
            {},
            //62
            {},
            //63
            {},
            //64
            {},
            //65
            {},
            //66
            {},
            //67
            {},
            //68
            {},
            //69
            {},
            //70
            {
                new Param(TYPE_BKUMO, 300, ATRI_AIR, 30, 10, 50, 40, 50, 21, 39, 21, 35, 35, 34),
                new Param(TYPE_BKUMO, 300, ATRI_AIR, 30, 10, 50, 40, 50, 36, 39, 36, 35, 35, 34),
            },
            //71
            {
                new Param(TYPE_MORIMOSA, 150, ATRI_NULL, 50, 0, 16, 20, 20, 21, 36, 21, 21, 36, 21),
            },
            //72
            {
                new Param(TYPE_ARIZIGOKU, 500, ATRI_NO_BODYATK, 80, 50, 30, 52, 50, 38, 21, 21, 38, 23, 32),
            },
            //73
            {
                new Param(TYPE_OHISAMA, 600, ATRI_SOL, 100, 35, 28, 28, 40, 48, 48, 26, 48, 48, 36),
            },
            //74
            {
                new Param(TYPE_WATERLOAD, 900, ATRI_PWATER, 100, 15, 10, 10, 26, 32, 38, 32, 38, 32, 50),
            },
            //75
            {
                new Param(TYPE_BGOST, 600, ATRI_GOST, 125, 18, 10, 10, 28, 49, 50, 49, 49, 50, 49),
            },
            //76
            {
                new Param(TYPE_BSNOWC, 420, ATRI_ICE, 150, 30, 10, 10, 35, 35, 49, 34, 35, 45, 49),
            },
            //77
            {
                new Param(TYPE_BBANE, 400, ATRI_NULL, 100, 50, 32, 45, 50, 71, 19, 19, 19, 19, 19),
            },
            //78
            {
                new Param(TYPE_BROCK, 500, ATRI_STONE, 150, 50, 40, 45, 45, 71, 19, 19, 19, 19, 19),
            },
            //79
            {},
            //80
            {},
            //81
            {},
            //82
            {},
            //83
            {},
            //84
            {},
            //85
            {},
            //86
            {},
            //87
            {},
            //88
            {},
            //89
            {
                new Param(TYPE_DEVILDRAIN, 100, ATRI_DARK, 100, 20, 7, 7, 11, 61, 61, 61, 61, 61, 61),
                new Param(TYPE_DEVILDRAIN, 2000, ATRI_DARK, 1, 40, 25, 25, 36, 61, 61, 61, 61, 61, 61),
                new Param(TYPE_DEVILDRAIN, 5000, ATRI_DARK, 1, 40, 50, 50, 108, 61, 61, 61, 61, 61, 61),
            },
            //90
            {},
            //91
            {},
            //92
            {},
        };
    /**
     * Source-over at 0.5 alpha draws on top at half opacity. AlphaComposite is immutable, so one
     * static instance can serve every draw.
     */
    public static final AlphaComposite FRIEND_VISIBLE_COMPOSITE =
            AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);

    //性格タイプ
    public int ctype;    //CHARACTOR TYPE
    /**
     * Second index into PARAM for this type. Row sizes range from 1 (e.g. ALTERIS) to 6 (ENCHU,
     * ENEGY), so a value valid for one type can throw for another.
     */
    public int csubType; //行動サブタイプ

    /**
     * Holds a set of ATRI_ bits, not a single constant. Test with (attribute & ATRI_X) != 0 rather
     * than ==.
     */
    public int attribute; //属性

    public Param param;

    //イメージとそのコントロール用
    public ImageObject[] io;	//IMAGE OBJECT
    public ImageObject[] dio;	//IMAGE OBJECT

    public static final int IO_LEN = 8;

    //コントロール
    public int ctrl;
    /**
     * The four control modes for ctrl, numbered 0 to 3.
     */
    public static final int CTRL_SCRIPT = 0;
    public static final int CTRL_AUTO = 1;
    public static final int CTRL_PLAYER = 2;
    public static final int CTRL_STOP = 3;

    /**
     * Motions 999 to 1001 are reserved. Other motion numbers must stay clear of them so a check on
     * motion can tell them apart.
     */
    public static final int MOTION_APPEAR = 999;

    public static final int MOTION_DEAD = 1000;
    public static final int MOTION_STOP = 1001;

    public int number; //キャラクターMAP配置番号
    public int key;

    //当たり判定の設定
    public boolean hitEnable;
    public boolean shitEnable;

    //現在のモーション
    public int motion;

    //counter
    public int acnt; //生存のカウンター
    public int thcnt; //ダメージ点滅のカウンター
    public int dmgcnt; //攻撃カウンター
    public int stpcnt; //設置カウンター
    public int tgtcnt; //ターゲティングカウンター

    protected int brrLife;//バリアーライフ
    protected int brrTimeM;//バリアータイムMax
    protected int brrAtri;//バリア属性
    public int brrTime;//バリアータイム

    public int boundFlag;

    //向き
    public boolean toRight; //true:右向き　false;左向き

    //動作
    public boolean active; //true:動く false:もう動かない

    //ラベル、テキスト
    public String label;

    //当たり判定フィールド
    public AttackField atfl; //アタックフィールド
    private boolean leaveAtfl;
    //チャージエフェクト
    public Effect ef_charge;

    //action
    public int v0;
    public int v1;
    public int v2;
    public int v3;
    public int v4;
    public int v5;
    public int v6;
    public double d0;
    public double d1;
    public double d2;

    public int atflCnt;

    private int dmask;

    /*****ARTIFICIAL INTELIGENCE********/
    private MyChara target;//ターゲットモンスター
    private MyChara friend;//仲間
    private MyChara forcedTarget; //強制的にターゲットされた場合
    protected int darkCnt;
    protected int darkCnt2;
    public Magic[] magic; //Magic pool
    protected int mpower;

    //MAGIC OFFSET
    protected int moffX;
    protected int moffY;

    //Magicを発射する
    protected boolean canShotMagic;

    public boolean firstDraw; //初めての表示

    public boolean hardArmor;//硬い装甲

    public boolean searchEnable;

    /**
     * Static, so one array is shared by every MyChara instance. It starts out null until something
     * assigns it.
     */
    private static MyChara[] searchTemp = null;
    private HitField body2;

    /**
     * Read-only public access to the protected mpower field.
     */
    public int getMagicPower() {
        return mpower;
    }
}
