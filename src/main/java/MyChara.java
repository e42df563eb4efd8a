/*
 * Defines a game character (player, enemy or boss) whose stats, AI, per-frame action, damage
 * response and drawing are all chosen by the integer type ctype and the subtype csubType. The
 * constructor copies stats from the PARAM table and clones sprite parts from the static
 * charaTemplate, so createCharaTemplate must run before the first character is built. Each frame
 * move() runs preMove() for stop, death and appearance states, then computerAI() for AI-driven
 * characters, then charaAction(), plus bossCharaAction() for types 70 and above, to set velocity
 * and animation. It then applies the velocity and resolves collisions with the field. damage(),
 * dead() and toNull() change state from outside, and draw() renders the sprite parts or hand-drawn
 * shapes. Positions throughout are 16.16 fixed point.
 */
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.BasicStroke;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RadialGradientPaint;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

/**
 * Inherited fields follow one convention. x, y, ox and oy are 16.16 fixed point, so a pixel value
 * p is stored as p<<16. x2 and y2 are velocities in plain pixels per frame, which move()
 * multiplies by 65536 before adding them. The constant 1.52587890625e-05 that appears throughout
 * equals 1/65536 and turns a fixed-point value back into pixels.
 */
class MyChara extends MyObj2 {

    //種族
    public static final int TYPE_LIESE = 0;
    /**
     * Each TYPE_ value is the first index into PARAM and charaTemplate, and the constructor,
     * computerAI, charaAction and draw all switch on the raw number rather than the name. Ids that
     * have no Param rows map to empty inner arrays in PARAM, so csubType must always name an
     * existing entry for its type.
     */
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
    public static final int TYPE_EDITOR_LAST = 33;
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
    public static final int TYPE_MKUMO = 50;
    public static final int TYPE_M3KAKU = 51;
    public static final int TYPE_MNIJI = 52;
    public static final int TYPE_MMARU = 53;
    public static final int TYPE_MSNOWC = 54;
    public static final int TYPE_BKUMO = 70;
    public static final int TYPE_MORIMOSA = 71;
    public static final int TYPE_ARIZIGOKU = 72;
    public static final int TYPE_OHISAMA = 73;
    public static final int TYPE_WATERLOAD = 74;
    public static final int TYPE_BGOST = 75;
    public static final int TYPE_BSNOWC = 76;
    public static final int TYPE_BBANE = 77;
    public static final int TYPE_BROCK = 78;
    public static final int TYPE_DEVILDRAIN = 89;
    public static final int TYPE_YAMI = 90;
    public static final int TYPE_CREATE = 91;
    public static final int TYPE_MAIN = 92;
    /**
     * One past the highest id. It equals the number of rows in PARAM and the first dimension of
     * charaTemplate (93), so every valid ctype lies below it.
     */
    public static final int TYPE_CHARA_END = 93;

    /**
     * 属性の設定
     */
    public static final int ATRI_NULL = 0;       //属性なし
    /**
     * Attribute flags are single bits and are combined with |, as in ATRI_ICE | ATRI_AIR. damage()
     * tests them against the attacking field's type to choose resistance, weakness or absorption.
     * ATRI_NO_BODYATK (0x800) and ATRI_PWATER (0x4000) make damage() ignore certain field types
     * entirely. _getBarrierColorID maps the same bits to barrier colours.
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
    public static final int ATRI_NO_BODYATK = 1 << 11; //体当たり攻撃無効
    public static final int ATRI_MACHINE = 1 << 12; //機械モンスター
    public static final int ATRI_HARDER = 1 << 13; //武装モンスター
    public static final int ATRI_PWATER = 1 << 14; //水攻撃のみ有効
    public static final int ATRI_GOST = 1 << 15; //ゴースト属性

    /**
     * Immutable stats for one type/subtype pair. The constructor copies life, attribute, exp, size
     * and the collision box (bhit_w and bhit_h into blcW and blcH) onto the character. Later code
     * reads param.life as the ceiling for healing and for phase thresholds, and param.bodyDmg as
     * the damage of the body-contact attack field.
     */
    public static class Param {

        public final int id;
        public final int life;
        public final int attribute;
        public final int exp;
        public final int bodyDmg;
        public final int bhit_w;
        public final int bhit_h;
        public final double size;
        /**
         * Filled from nm0 to nm5 in order; the constructor always allocates exactly six slots.
         */
        public final int[] nextMagic;

        /**
         * Arguments in order: type id, maximum life, attribute bits, experience, body-contact
         * damage, collision width and height, drawing and hit radius, then six integers for
         * nextMagic.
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
     * Half-alpha source-over composite. draw() uses it for an invisible character whose id equals
     * the player's id, so invisible characters on the player's side stay faintly visible, while
     * all others depend on apc.applet.visibleComposite.
     */
    public static final AlphaComposite FRIEND_VISIBLE_COMPOSITE =
            AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);

    //性格タイプ
    public int ctype;    //CHARACTOR TYPE
    /**
     * Second index into PARAM[ctype] and charaTemplate[ctype]. Most behaviour switches also branch
     * on it, and no code here changes it after construction.
     */
    public int csubType; //行動サブタイプ

    /**
     * Starts as param.attribute but is a live copy. bossCharaAction rewrites it every frame for
     * type 74 (16384 normally, 8194 while bouncing), and damage() and draw() read this field
     * rather than param.
     */
    public int attribute; //属性

    public Param param;

    //イメージとそのコントロール用
    public ImageObject[] io;	//IMAGE OBJECT
    /**
     * Draw-order view of the same ImageObject instances held in io. io is indexed by body part,
     * and all offsets, frames and rotations are set through it. drawImageObject paints dio[0]
     * first, so the constructor's remapping decides which part ends up on top.
     */
    public ImageObject[] dio;	//IMAGE OBJECT

    public static final int IO_LEN = 8;

    //コントロール
    public int ctrl;
    /**
     * ctrl selects what drives the character. move() reads keyboard bits for CTRL_PLAYER, calls
     * computerAI for CTRL_AUTO, and preMove() keeps CTRL_STOP still. A negative ctrl passed to the
     * constructor becomes CTRL_STOP, and that character is never registered with the hit judger.
     */
    public static final int CTRL_SCRIPT = 0;
    public static final int CTRL_AUTO = 1;
    public static final int CTRL_PLAYER = 2;
    public static final int CTRL_STOP = 3;

    /**
     * Appearance phase, handled in preMove(). Hits are disabled and an effect plays for a span
     * that grows with size, after which motion returns to 0.
     */
    public static final int MOTION_APPEAR = 999;

    /**
     * Death phase, entered through dead(). preMove() then plays the per-type finishing sequence
     * until it makes move() return true.
     */
    public static final int MOTION_DEAD = 1000;
    /**
     * Assigned by damage() when a type-12 attack field freezes a character that is still alive.
     */
    public static final int MOTION_STOP = 1001;

    /**
     * Placement number from the map. The constructor replaces it with 1, 2 or 3 for types 1–3 and
     * keeps num for every other type.
     */
    public int number; //キャラクターMAP配置番号
    /**
     * Bit set rebuilt every frame for a player-controlled character. Bits 0x01–0x08 mean keys 0–3
     * are held, 0x10–0x80 mean keys 4–7 were just hit, and 0x100 means key 4 is held.
     */
    public int key;

    //当たり判定の設定
    public boolean hitEnable;
    /**
     * isEnable() ANDs this with hitEnable. Unlike hitEnable, nothing in this class changes it
     * after the constructor sets it to true.
     */
    public boolean shitEnable;

    //現在のモーション
    public int motion;

    //counter
    public int acnt; //生存のカウンター
    public int thcnt; //ダメージ点滅のカウンター
    /**
     * Hit flash timer. damage() sets it to 10 for every type except 0, and move() decrements it
     * before computerAI runs. AI code that tests dmgcnt == 9 therefore reacts on the frame right
     * after a hit, and dmgcnt > 5 means a hit within the last five frames.
     */
    public int dmgcnt; //攻撃カウンター
    /**
     * Freeze timer set by a type-12 attack. While it is positive, move() skips AI and actions, the
     * character falls, and draw() greys it out.
     */
    public int stpcnt; //設置カウンター
    /**
     * Counts frames toward the next target search; move() searches every 30 frames.
     */
    public int tgtcnt; //ターゲティングカウンター

    /**
     * Barrier state. brrLife absorbs damage, brrTime counts up to brrTimeM while the barrier
     * lasts, and brrAtri holds the barrier's single attribute bit, which decides what the barrier
     * resists. setBarrier() fills all four.
     */
    protected int brrLife;//バリアーライフ
    protected int brrTimeM;//バリアータイムMax
    protected int brrAtri;//バリア属性
    /**
     * A negative value is a cooldown after a broken barrier, during which hitEnable stays false.
     * move() counts it back up to 0 and then re-enables hits.
     */
    public int brrTime;//バリアータイム

    /**
     * Collision bits returned by field.hitRender. Judging by how the code reacts to them: bit 1
     * stops upward motion, bit 2 stops downward motion (ground), bit 4 stops leftward motion and
     * bit 8 rightward. Bit 0x40 marks a medium some types float in, 0x10 triggers heavy damage in
     * the shared floating code, and 0x400 can remove walkers.
     */
    public int boundFlag;

    //向き
    public boolean toRight; //true:右向き　false;左向き

    //動作
    public boolean active; //true:動く false:もう動かない

    //ラベル、テキスト
    public String label;

    //当たり判定フィールド
    public AttackField atfl; //アタックフィールド
    /**
     * When true, move() stops snapping atfl to x, y each frame and only shifts it by the velocity.
     * It is set by types whose action code places the attack field itself (type 11 subtype 1, and
     * types 24, 25 and 72).
     */
    private boolean leaveAtfl;
    //チャージエフェクト
    public Effect ef_charge;

    //action
    public int v0;
    /**
     * v0–v6 and d0–d2 are per-type working registers with no shared meaning. For example, type 1
     * packs three timers into v0, jumps keep their hop state in v3 and their start position in v5,
     * and type 27 uses d0 as its body scale. The constructor zeroes v0–v6 and sets d0–d2 to 1.0.
     */
    public int v1;
    public int v2;
    public int v3;
    public int v4;
    public int v5;
    public int v6;
    public double d0;
    public double d1;
    public double d2;

    /**
     * Frames until the body-contact attack field is re-armed. preMove() counts it down and calls
     * atfl.appear when it reaches 0 and param.bodyDmg is positive. It starts at 50; a damaging hit
     * or a contact with a living type-0 object resets it to 30.
     */
    public int atflCnt;

    /**
     * Tint pattern read by draw(), where 0 means none. move() clears it every frame the character
     * is not frozen, so action code must set it again on every frame it wants the tint.
     */
    private int dmask;

    /*****ARTIFICIAL INTELIGENCE********/
    private MyChara target;//ターゲットモンスター
    /**
     * Only type 28 sets this. It names the neighbour the character trails behind, and linking
     * refuses any partner whose own friend chain leads back here.
     */
    private MyChara friend;//仲間
    /**
     * Set through setTarget(). move() uses it in place of a search until it stops being alive,
     * then drops it.
     */
    private MyChara forcedTarget; //強制的にターゲットされた場合
    /**
     * Pending drain from type-7 hits. damage() adds odmg*120+60, and move() turns it into lost
     * life at one point per 120 units, never taking life below 1. darkCnt2 carries the leftover
     * units between frames.
     */
    protected int darkCnt;
    protected int darkCnt2;
    /**
     * Spell slots. Types 1–3 get them in the constructor, types 9 and 44 create them lazily in
     * their behaviour code, and every loop over the array skips null slots.
     */
    public Magic[] magic; //Magic pool
    /**
     * Resource spent by the spell slots, mostly held in 16.16 form so that mpower>>16 is the level
     * passed to use() or useCharge(). Every frame charaAction subtracts whatever each slot's run()
     * returns. Some motions of types 3, 71 and 73 keep a plain repeat count here instead.
     */
    protected int mpower;

    //MAGIC OFFSET
    protected int moffX;
    /**
     * Spell origin relative to the character in 16.16 units. moffX is negated when the character
     * faces left before it is passed to run() and draw().
     */
    protected int moffY;

    //Magicを発射する
    protected boolean canShotMagic;

    public boolean firstDraw; //初めての表示

    /**
     * While true, a damaging hit neither turns the character toward the attacker nor retracts its
     * body attack field. move() clears it every unfrozen frame and sets it while frozen, and
     * several bosses set it again in their actions.
     */
    public boolean hardArmor;//硬い装甲

    /**
     * move() sets it false during the start-up wait and true just before charaAction. The hiding
     * states of types 29, 30 and 33 clear it again inside the same frame.
     */
    public boolean searchEnable;

    /**
     * Shared static result buffer of 16 entries for apc.applet.searchEnemies. Types 21 and 28 fill
     * it and read it back within one call, so no code may rely on its contents between calls.
     */
    private static MyChara[] searchTemp = null;
    /**
     * Optional second hittable region. Types 11 (subtype 1) and 24 create it lazily and register
     * it with the hit judger, then copy position, size and life into it every frame.
     */
    private HitField body2;

    /**
     * Exposes the 16.16 magic resource; type 89 also lowers the player's mpower directly.
     */
    public int getMagicPower() {
        return mpower;
    }

	/**
	 * Sprite templates indexed [ctype][csubType][part]. createCharaTemplate builds them once, and
	 * it must run before the first constructor call because the constructor dereferences this
	 * array.
	 */
	private static ImageObject[][][] charaTemplate = null;

	/**
	 * Arguments: type and subtype, map position in pixels, owner id (negative delays the start),
	 * control mode, map number, an interrupt label fired on death, and the shared application
	 * context.
	 */
	public MyChara(int ctype, int csubType, int tx, int ty, int id, int ctrl, int num, String label, AppletCapsule apc) {
		// The first character constructed allocates searchTemp, and every later one reuses it.
		if(searchTemp == null) {
			searchTemp = new MyChara[16];
		}
		this.ctype = ctype;
		this.csubType = csubType;
		ox = x = tx<<16;
		oy = y = ty<<16;
		this.id = id;
		if(this.id < 0) {
			this.id = -this.id;
			acnt = -5;
		} else {
			acnt = -2;
		}
		this.ctrl = ctrl;
		
		magic = null;
		canShotMagic = true;
		firstDraw = false;
		moffY = 0;
		moffX = 0;
		mpower = 0;
		
		number = (ctype == 1) ? 1 : ((ctype == 2) ? 2 : ((ctype == 3) ? 3 : num));
		this.label = label;
			
		this.apc = apc;
		
		param = PARAM[this.ctype][this.csubType];
		attribute = param.attribute;
		life = param.life;
		blcW = param.bhit_w;
		blcH = param.bhit_h;
		size = param.size;
		exp = param.exp;
		key = 0;
		
		thcnt = 0;
		dmgcnt = 0;
		boundFlag = 0;
		motion = 0;
		tgtcnt = 0;
		ef_charge = null;
		dmask = 0;
		darkCnt2 = 0;
		darkCnt = 0;
		brrAtri = 0;
		brrTimeM = 0;
		brrTime = 0;
		brrLife = 0;

		atflCnt = 50;
		
		target = this.apc.applet.searchEnemy(x, y, this.id);
		toRight = (this.id != 1) ? ((target != null) ? target.x>x : Random.d() < 0.5) : false;
		forcedTarget = null;
		friend = null;
		shitEnable = true;
		hitEnable = true;
		active = true;
		through = false;
		hardArmor = false;
		searchEnable = true;
		type = 0;

		int slots = 8;
		if(charaTemplate[this.ctype][this.csubType].length > slots) slots = charaTemplate[this.ctype][this.csubType].length;
		
		io = new ImageObject[slots];
		dio = new ImageObject[slots];
		if(this.ctype != 89 && this.ctype != 91) {
			for(int k=0; k<slots; k++) {
				ImageObject object = charaTemplate[this.ctype][this.csubType][k];
				if(object == null) break;
				
				dio[k] = io[k] = new ImageObject(object, this.apc);
			}

			if(this.ctype == 13 || this.ctype == 14) {
				dio[0] = io[2];
				dio[2] = io[0];
			} else if(this.ctype == 71) {
				dio[0] = io[2];
				dio[2] = io[0];
			} else if(this.ctype == 40) {
				dio[0] = io[1];
				dio[1] = io[0];
			} else if(this.ctype == 28) {
				dio[0] = io[1];
				dio[1] = io[0];
			} else if(this.ctype == 43) {
				dio[0] = io[3];
				dio[1] = io[0];
				dio[2] = io[1];
				dio[3] = io[2];
			} else if(this.ctype == 72) {
				dio[0] = io[6];
				dio[1] = io[7];
				dio[2] = io[4];
				dio[3] = io[5];
				dio[4] = io[2];
				dio[5] = io[3];
				dio[6] = io[0];
				dio[7] = io[1];
			} else if(this.ctype == 73) {
				for(int k=0; k<12; k++) {
					dio[3+k] = io[5+k];
				}
				dio[15] = io[3];
				dio[16] = io[4];
			} else if(this.ctype == 74) {
				// no image remapping and no magic for this type
			} else if(this.ctype == 1) {
				magic = new Magic[14];
				magic[0] = new Magic(this.csubType == 2 ? 83 : 76, 1, 0, this.apc);
				magic[1] = new Magic(this.csubType == 2 ? 84 : 77, 1, 0, this.apc);
				magic[2] = new Magic(78, 1, 0, this.apc);
				magic[3] = new Magic(9, 1, 0, this.apc);
				magic[4] = new Magic(80, this.csubType == 2 ? 2 : 1, 0, this.apc);
				magic[5] = new Magic(58, 3, 0, this.apc);
				magic[6] = new Magic(81, 1, 0, this.apc);
				magic[8] = new Magic(82, 1, 0, this.apc);
				magic[9] = new Magic(85, 1, 0, this.apc);
				magic[10] = new Magic(86, 1, 0, this.apc);
				magic[11] = new Magic(87, 1, 0, this.apc);
				magic[12] = new Magic(48, this.csubType == 2 ? 3 : 1, 0, this.apc);
				magic[13] = new Magic(44, this.csubType == 2 ? 3 : 2, 0, this.apc);
			} else if(this.ctype == 2) {
				magic = new Magic[13];
				magic[0] = new Magic(91, 1, 0, this.apc);
				magic[1] = new Magic(92, 1, 0, this.apc);
				magic[2] = new Magic(93, 1, 0, this.apc);
				magic[4] = new Magic(94, 1, 0, this.apc);
				magic[11] = new Magic(95, 1, 0, this.apc);
				magic[12] = new Magic(96, 1, 0, this.apc);
				magic[5] = new Magic(66, this.csubType == 0 ? 1 : 3, 0, this.apc);
				magic[6] = new Magic(9, 1, 0, this.apc);
				magic[7] = new Magic(98, 1, 0, this.apc);
				magic[8] = new Magic(99, 1, 0, this.apc);
				magic[9] = new Magic(100, 1, 0, this.apc);
				magic[10] = new Magic(101, 1, 0, this.apc);
			} else if(this.ctype == 3) {
				magic = new Magic[14];
				magic[0] = new Magic(105, 1, 0, this.apc);
				magic[1] = new Magic(106, 1, 0, this.apc);
				magic[2] = new Magic(107, 1, 0, this.apc);
				magic[3] = new Magic(108, 1, 0, this.apc);
				magic[4] = new Magic(109, 1, 0, this.apc);
				magic[5] = new Magic(110, 1, 0, this.apc);
				magic[6] = new Magic(111, 1, 0, this.apc);
				magic[7] = new Magic(50, 3, 0, this.apc);
				magic[8] = new Magic(112, 1, 0, this.apc);
				magic[9] = new Magic(62, 3, 0, this.apc);
				magic[10] = new Magic(113, 1, 0, this.apc);
				magic[11] = new Magic(114, 1, 0, this.apc);
				magic[12] = new Magic(9, 1, 0, this.apc);
				magic[13] = new Magic(115, 1, 0, this.apc);
			}
		}
		
		if(this.ctrl < 0) {
			this.ctrl = 3;
			if(io[0] != null) io[0].imId = 0;
		} else {
			this.apc.hitJudger.addHittable(this);
		}

		atfl = new AttackField(false, this.apc);
		leaveAtfl = false;
		body2 = null;

		v0 = v1 = v2 = v3 = v4 = v5 = v6 = 0;
		d0 = d1 = d2 = 1.0;
		
		if(this.apc.applet.getGameStatus() == AbstractApplet.GS_EDITOR) {
			if(this.ctype == 30) {
				io[1].imId = 0;
			} else if(this.ctype == 33 && this.csubType == 0) {
				io[1].imId = 0;
			}
		}
	}
	
	protected boolean li_move() {
		return true;
	}
	
	protected int li_damage(int dmg, AttackField attacker) {
		return dmg;
	}
	
	protected void li_setDamagePenParameter(Pen pen) { }
	
	protected void li_draw(Camera cam) { }
	
	//-1... イベント処理終端、return false
	//0... イベント処理続行
	//1... return true
	private int preMove() {
		if(ctrl == 3) {
			if(ctype != 0) {
				atfl.time = 3;
				atfl.x = x;
				atfl.y = y;
			}
			return -1;
		}
		
		ox = x;
		oy = y;
		
		if(atflCnt > 0) {
			if(motion == 999) atflCnt = 30;
			atflCnt--;
			if(atflCnt <= 0 && param.bodyDmg > 0) {
				atfl.appear(10, x, y, size, param.bodyDmg, 3, id);
				atfl.ccurrent = this;
			}
		}
		
		if(motion == 1000) {
			int p;
			MyChara tmpChara;
			double theta, R;
			life = 0;
			acnt++;
			y2 = 0;
			x2 = 0;
			if(ctype == 0 && csubType == 0) {
				if(acnt == 1) {
					for(p=0; p<10; p++) {
						theta = Math.PI * 2.0 * Random.d();
						R = 8.0 * (Random.d() + 0.5);
						Effect ef = new Effect(0, 10+(p/3), 20, apc);
						ef.apFirst(x, y, Math.cos(theta) * R, Math.sin(theta) * R);
						ef.setColor1(255, 255, 255, 192, 192, 192);
						ef.setColor2(192, 128, 255);
					}
				}
				if(acnt == 24) {
					new Effect(50, (int)size, 104, apc).apFirst(x, y, 0, 0);
				}
				io[0].imId = (acnt > 24) ? -1 : 34;
				dmgcnt = 1;
				return (acnt > 128) ? 1 : -1;
			} else if((ctype > 0 && ctype <= 3) || ctype >= 70) {
				if(acnt == 2) new Effect(53, 50, 128, apc).apFirst(x, y, 0, 0);
				dmgcnt = 1;
				return (acnt > 64) ? 1 : -1;
			} else if(ctype >= 50) {
				if(acnt == 1) new Effect(52, 30, 90, apc).apFirst(x, y, 0, 0);
				dmgcnt = 1;
				return (acnt > 40) ? 1 : -1;
			} else {
				dmgcnt = 1;
				if(acnt > 12) {
					if(acnt == 13) {
						new Effect(51, (int)size, 12, apc).apFirst(x, y, 0, 0);
					}
					if(ctype == 22) {
						new Effect(7, 64, 5, apc).apFirst(x, y, 0, 0);
						apc.applet.randomDot(x, y, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, 24, 10, 20.0, 10, 0);
						apc.mySound.playWave(apc.wvid, 3, 7, 1.0);
						atfl.appear(4, x, y, 64.0, 20, 3, id);
					} else if(ctype == 42) {
						if(v1 == 1) {
							new Effect(7, 64, 5, apc).apFirst(x, y, 0, 0);
							apc.applet.randomDot(x, y, Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK, 180, 40, 25.0, 12, 0);
							apc.mySound.playWave(apc.wvid, 3, 22, 1.0);
							apc.mySound.playWave(apc.wvid, 3, 22, 1.0);
							atfl.appear(4, x, y, 180.0, 999, 3, id);
						}
					} else {
						if(ctype == 39) {
							if((acnt-13) % 5 == 0) {
								if(acnt == 13) {
									apc.applet.randomDot(x, y, Color.WHITE, Color.WHITE, Color.BLACK, Color.BLACK, 48, 20, 24.0, 10, 0);
									new Effect(7, 128, 10, apc).apFirst(x, y, 0, 0);
									new AttackField(false, apc).appear(4, x, y, 64.0, 100, 3, id);
									apc.mySound.playWave(apc.wvid, 3, 9, 1.0);
									apc.mySound.playWave(apc.wvid, 3, 9, 1.0);
									apc.mySound.playWave(apc.wvid, 3, 9, 1.0);
									apc.mySound.playWave(apc.wvid, 3, 9, 1.0);
									apc.mySound.playWave(apc.wvid, 3, 9, 1.0);
								} else {
									theta = Random.d() * Math.PI * 2.0;
									R = Random.d() * 100.0 * 65536.0;
									int rx = x + (int)(Math.cos(theta)*R), ry = y + (int)(Math.sin(theta)*R);
									int rSize = 30 + (int)(Random.d()*40.0);
									apc.applet.randomDot(rx, ry, Color.WHITE, Color.WHITE, Color.BLACK, Color.BLACK, 24, 10, 20.0, 10, 0);
									new Effect(7, rSize, 5, apc).apFirst(rx, ry, 0, 0);
									new AttackField(false, apc).appear(4, x, y, (double)rSize, 40, 3, id);
									apc.mySound.playWave(apc.wvid, 3, 7, 1.0);
								}
							}
							return (acnt >= 60) ? 1 : -1;
						}
						if(ctype == 27) {
							if(d0 > 1.0) {
								tmpChara = new MyChara(ctype, csubType, x>>16, y>>16, id, ctrl, -1, "", apc);
								tmpChara.x2 = -6.0;
								tmpChara.y2 = -5.0;
								tmpChara.d0 = d0 * 0.5;
								apc.applet.addChara(tmpChara);
								tmpChara = new MyChara(ctype, csubType, x>>16, y>>16, id, ctrl, -1, "", apc);
								tmpChara.x2 = 6.0;
								tmpChara.y2 = -5.0;
								tmpChara.d0 = d0 * 0.5;
								apc.applet.addChara(tmpChara);
								tmpChara = new MyChara(ctype, csubType, x>>16, y>>16, id, ctrl, -1, "", apc);
								tmpChara.x2 = -3.0;
								tmpChara.y2 = -8.0;
								tmpChara.d0 = d0 * 0.5;
								apc.applet.addChara(tmpChara);
								tmpChara = new MyChara(ctype, csubType, x>>16, y>>16, id, ctrl, -1, "", apc);
								tmpChara.x2 = 3.0;
								tmpChara.y2 = -8.0;
								tmpChara.d0 = d0 * 0.5;
								apc.applet.addChara(tmpChara);
								Color col1 = new Color(0, 128, 255), col2 = new Color(128, 192, 255);
								apc.applet.randomDot(x, y, col1, col1, col2, col2, 10, 60, size * 0.2, (int)(size * 0.8), 0.5);
								apc.mySound.playWave(apc.wvid, 5, 12, (size > 3.0) ? 1.0 : 0.8);
							}
						}
					}
					return 1;
				}
			}
			return -1;
		}
		
		if(motion == 999) {
			acnt++;
			hitEnable = false;
			int span = (int)(50.0 * (size + 20.0) / 30.0);
			if(acnt == 1) {
				new Effect(49, (int)(size*4.0), span, apc).apFirst(x, y, 0, 0);
			} else if(acnt >= span) {
				acnt = 0;
				motion = 0;
				hitEnable = true;
			}
			return -1;
		}
		
		if(life <= 0) {
			life = 1;
			if(token == null) apc.hitJudger.addHittable(this);
		}
		
		return 0;
	}
	
	@Override
	public boolean move() {
		if(!active) return true;
		
		int rc = preMove();
		if(rc == -1) { return false; } else if(rc == 1) { return true; }

		boolean flag = true;
		
		if(dmgcnt > 0) dmgcnt--;
		
		if(stpcnt <= 0) {
			tgtcnt++;
			if(tgtcnt >= 30) {
				if(forcedTarget != null && !forcedTarget.isLive()) forcedTarget = null;
				target = (forcedTarget != null) ? forcedTarget : apc.applet.searchEnemy(x, y, id, (ctype <= 3) ? 4.0E6 : 1.0E6, ctype <= 3);
				tgtcnt = 0;
			}
			
			dmask = 0;
			atfl.enable = true;
			hardArmor = false;

			if(ctrl == 2) {
				key = 0;
				if(apc.keyManager.isKeyDown(0)) key |= 0x01;
				if(apc.keyManager.isKeyDown(1)) key |= 0x02;
				if(apc.keyManager.isKeyDown(2)) key |= 0x04;
				if(apc.keyManager.isKeyDown(3)) key |= 0x08;
				if(apc.keyManager.isKeyHit(4)) key |= 0x10;
				if(apc.keyManager.isKeyHit(5)) key |= 0x20;
				if(apc.keyManager.isKeyHit(6)) key |= 0x40;
				if(apc.keyManager.isKeyHit(7)) key |= 0x80;
				if(apc.keyManager.isKeyDown(4)) key |= 0x100;
			} else if(ctrl == 1) {
				if(acnt < 0) {
					searchEnable = false;
					if(acnt <= -3) {
						int hitR = (int)(size*65536.0);
						// wait until the character comes within the camera's 480x480 view
						if(acnt < -3 || x + hitR <= apc.applet.camera.x || y + hitR <= apc.applet.camera.y || x - hitR >= apc.applet.camera.x+31457280 || y - hitR >= apc.applet.camera.y+31457280) {
							if(param.bodyDmg > 0) {
								atfl.x = x;
								atfl.y = y;
								atfl.time = 3;
							}
							if(acnt < -3) acnt++;
						} else {
							acnt = 0;
						}
					} else {
						acnt++;
					}
					
					if(acnt < 0) return false;
					toRight = (target != null) ? target.x>x : Random.d() < 0.5;
				}
				if(computerAI()) return true;
			}

			searchEnable = true;
			flag = charaAction();
			if(!active) return true;
		} else {
			stpcnt--;
			floating = false;
			hardArmor = true;
			y2 += 0.5;
			if(y2 > 4.0) y2 = 4.0;
			atfl.enable = false;

			if(dmgcnt == 1) hitEnable = true;
			
			if(ctrl == 2) {
				if(apc.keyManager.isKeyHit(0)) stpcnt -= 2;
				if(apc.keyManager.isKeyHit(1)) stpcnt -= 2;
				if(apc.keyManager.isKeyHit(2)) stpcnt -= 2;
				if(apc.keyManager.isKeyHit(3)) stpcnt -= 2;
				if(apc.keyManager.isKeyHit(4)) stpcnt -= 2;
				if(apc.keyManager.isKeyHit(5)) stpcnt -= 2;
				if(apc.keyManager.isKeyHit(6)) stpcnt -= 2;
				if(apc.keyManager.isKeyHit(7)) stpcnt -= 2;
				if(stpcnt <= 0) stpcnt = 0;
			}
			
			if(stpcnt == 0) {
				motion = 0;
				acnt = 0;
				int count = (int)size;
				Effect ef;
				double theta, R;
				for(int k=0; k<count; k++) {
					theta = Math.PI * 2.0 * Random.d();
					R = 16.0 * (Random.d() + 1.5);
					ef = new Effect(0, 4+(k/2), 10, apc);
					ef.apFirst(x, y, Math.cos(theta) * R, Math.sin(theta) * R);
					ef.setColor1(255, 255, 255);
					ef.setColor2(192, 192, 192);
				}
				if(ctype == 0) dmgcnt = 8;
			}
		}
		
		x += (int)(x2 * 65536.0);
		y += (int)(y2 * 65536.0);
		bndY = 0;
		bndX = 0;
		if(flag) {
			boundFlag = apc.field.hitRender(this);
			if((boundFlag & 0x400) != 0 && (!floating && (boundFlag & 2) != 0 && (ctype >= 4 && ctype < 50) || ctype == 15)) {
				active = false;
				if(label != null && !label.equals("")) apc.applet.interrupt(label);
				life = 0;
				return true;
			}
		} else {
			boundFlag = 0;
		}
		
		if(ctype != 0) atfl.time = 3;
		
		if(!leaveAtfl) {
			atfl.x = x;
			atfl.y = y;
		} else {
			atfl.x += (int)(x2 * 65536.0);
			atfl.y += (int)(y2 * 65536.0);
		}
		if(ef_charge != null) {
			ef_charge.x = x;
			ef_charge.y = y;
			ef_charge.b1 = toRight ? 1 : -1;
		}
		
		if(darkCnt > 0) {
			int step = 2 + (darkCnt>>9);
			darkCnt2 += step;
			darkCnt -= step;
			if(darkCnt2 >= 120) {
				darkCnt2 -= 120;
				if(life > 1) {
					life--;
					Effect ef = new Effect(4, 1, 20, apc);
					ef.apFirst(x, y, toRight ? -2.0 : 2.0, -6.0);
					dmgcnt = 2;
					ef.y3 = 0.6;
				}
			}
		}
		
		if(brrTimeM > 0) {
			brrTime++;
			if(brrTime >= brrTimeM) {
				brrTimeM = 0;
				brrTime = 0;
			}
			if(brrAtri == 1024 && (brrTime & 15) == 0) {
				Effect ef = new Effect(11, (int)(size * 3.0), 50, apc);
				ef.r2 = 0;
				ef.g2 = 1024;
				ef.apFirst(x, y, 0, 0);
			}
		} else if(brrTime < 0) {
			brrTime++;
			if(brrTime >= 0) {
				hitEnable = true;
			}
		}
		
		return !active;
	}

	public boolean computerAI() {
		switch (ctype) {
		case 0:
			if (csubType == 1 && motion == 0) {
				v1 = toRight ? 1 : 0;
				v2 = (int) (Random.d() * 35);
				motion = 1;
			}
			break;
		case 1:
			if (motion == 0 && target != null) {
				toRight = target.x > x;
				if (target.invisible && (v0 & 0xfff) <= 0) {
					v0 |= 350;
					motion = 7;
					acnt = 0;
				} else if (acnt > (csubType == 0 ? 80 : csubType == 1 || csubType == 3 ? 30 : 18) && Random.d() < 0.037) {
					if (target != null && Math.abs(target.x - x) > 560 << 16) {
						motion = 2;
					} else if (Random.d() < 0.3) {
						motion = 2;
					} else if (csubType == 0) {
						motion = (int) (Random.d() * 5) + 2;
					} else if (csubType == 1) {
						if (Random.d() < 0.8) {
							motion = (int) (Random.d() * 5) + 2;
						} else {
							motion = (int) (Random.d() * 5) + 20;
						}
					} else if (csubType == 2) {
						if (Random.d() < 0.7) {
							if (target != null && (target.attribute & 32) != 0) {
								motion = 22;
							} else {
								motion = (int) (Random.d() * 5) + 2;
							}
						} else if (Random.d() < 0.6) {
							motion = (int) (Random.d() * 5) + 20;
						} else {
							if (target != null && (target.attribute & 32) != 0) {
								motion = 27;
							} else {
								motion = (int) (Random.d() * 3) + 25;
							}
						}
					}
					if (csubType == 3) {
						if (Random.d() < 0.9) {
							motion = (int) (Random.d() * 3) + 3;
						} else {
							motion = 20;
						}
					}
					mpower = 1 << 16;
					if (motion == 2 || motion == 6) {
						if (target != null) {
							calculateJumpLocation(300, 300, target.x - 480 * 65536 > x ? 150 * 64 * 1024
									: (target.x + 480 * 65536 < x ? -150 * 64 * 1024 : 0),
									target.y - 480 * 65536 > y ? 150 * 64 * 1024
											: (target.y + 480 * 65536 < y ? -150 * 64 * 1024 : 0), motion == 6, 96,
									(csubType == 0 ? 180 : (csubType == 1 ? 150 : 120)) / (motion == 2 ? 3 : 2),
									(motion == 2 ? (int) (Random.d() * 3 + 3) : 1), -1);
						} else {
							calculateJumpLocation(300, 300, 0, 0, motion == 6, 96,
									(csubType == 0 ? 180 : (csubType == 1 ? 150 : 120)) / (motion == 2 ? 3 : 2),
									motion == 2 ? (int) (Random.d() * 3 + 3) : 1, -1);

						}
					} else if (motion == 5) {
						mpower = (csubType == 0 ? (int) (Random.d() * 3 + 5) : (int) (Random.d() * 7 + 5)) << 16;
					} else if (motion == 3) {
						mpower = (csubType == 0 ? (int) (Random.d() * 4 + 1)
								: (csubType == 1 || csubType == 3 ? (int) (Random.d() * 7 + 1) : (int) (Random.d() * 10 + 1))) << 16;
					} else if (motion == 27) {
						mpower = 10 << 16;
					}
					acnt = 0;
				}
			}
			if ((v0 & 0xfff) > 0) {
				v0--;
			}
			if (csubType == 1 || csubType == 2) {
				if ((v0 & 0xfff000) > 0) {
					v0 -= 0x1000;
				} else if (motion == 0) {
					motion = 19;
					acnt = 0;
					mpower = 1 << 16;
					v0 |= 60 * (csubType == 1 ? 45 : 32) << 12;
				}
			}
			break;
		case 2:
			if (motion == 0) {
				if (acnt > (csubType == 0 ? 75 : 50)) {
					if (target != null && Math.abs(target.x - x) <= 560 * 65536) {
						if (Math.random() < 0.2) {
							motion = 2;
						} else if (csubType == 0) {
							if (target.invisible) {
								motion = Math.random() < 0.7 ? 2 : 3;
							} else if (Math.random() < 0.35) {
								motion = 3;
							} else if (Math.random() < 0.24) {
								motion = Math.random() < 0.3 ? 7 : (Math.random() < 0.5 ? 9 : 23);
							} else {
								motion = (int) (Math.random() * 4) + 4;
								if (motion == 7) {
									motion = 8;
								}
							}
						} else if (csubType == 1) {
							if (Math.random() < 0.35) {
								motion = 3;
							} else if (Math.random() < 0.7) {
								motion = (int) (Math.random() * 6) + 4;
								if (motion == 7) {
									motion = 20;
								} else if (motion == 9) {
									motion = 21;
								}
							} else {
								motion = (int) (Math.random() * 4) + 22;
								if (motion == 24) {
									motion = 7;
								} else if (motion == 25) {
									motion = 9;
								}
							}
						}
					} else {
						motion = 2;
					}
					mpower = 1 << 16;
					if (motion == 2 || motion == 3) {
						int tx = csubType == 0 ? 240 : 300;
						int ty = csubType == 0 ? 200 : 240;
						if (target != null) {
							calculateJumpLocation(tx, ty, target.x - 480 * 65536 > x ? tx << 15
									: (target.x + 480 * 65536 < x ? -tx << 15 : 0),
									target.y - 480 * 65536 > y ? ty << 15
											: (target.y + 480 * 65536 < y ? -ty << 15 : 0),
									false, 80, (csubType == 0 ? 250 : 200) / (motion == 2 ? 5 : 4), 3, -1);
						} else {
							calculateJumpLocation(tx, ty, 0, 0, false, 80, (csubType == 0 ? 250 : 200) / (motion == 2 ? 5 : 4),
									3, -1);
						}
					} else if (motion == 4 || motion == 8) {
						mpower = 65536 * (csubType == 0 ? 6 : 10) / (motion == 4 ? 1 : 2);
					} else if (motion == 22 || motion == 23) {
						mpower = 655360;
					}
					acnt = 0;
				}
				if (target != null) {
					if (!target.invisible) {
						toRight = target.x > x;
					}
					if (csubType == 1) {
						if (target.invisible && (v0 & 0xfff) <= 0) {
							v0 |= 350;
							motion = 18;
							acnt = 0;
						}
					}
				}
			}
			if ((v0 & 0xfff) > 0) {
				v0--;
			}
			break;
		case 3:
			if (motion == 0 && target != null) {
				toRight = target.x > x;
				if (target.invisible && (v0 & 0xfff) <= 0) {
					v0 |= 350;
					motion = 7;
					acnt = 0;
				} else if (v5 > 30 * 120) {
					motion = 10;
					acnt = 0;
					v5 = 0;
					mpower = 65536 * 2;
				} else if (Random.d() < 0.038) {
					if (Random.d() < 0.3) {
						motion = 2;
					} else if (life * 2 <= param.life && ((v2 & 1) == 0 || Math.random() < 0.065)) {
						if (brrLife >= 80 && brrTime + 30 * 15 <= brrTimeM) {
							motion = 14;
							v2 |= 1;
						} else {
							motion = 17;
							v2 &= ~1;
							v0 &= ~0xfff000;
							v0 |= 0x780000;
						}
					} else if (Math.random() < 0.65) {
						if (target != null && (target.attribute & 32) != 0) {
							motion = 7;
						} else {
							motion = (int) (Math.random() * 4) + 3;
						}
					} else {
						do {
							motion = (int) (Math.random() * 7) + 7;
						} while (motion == 10);
						if (motion == 13) {
							motion = 20;
						}
					}
					mpower = 1 << 16;
					if (motion == 2) {
						mpower = (int) (Math.random() * 5 + 4);
					} else if (motion == 3) {
						mpower = (int) (Math.random() * 5 + 2);
					} else if (motion == 4) {
						mpower = (int) (Math.random() * 6 + 4) << 16;
					} else if (motion == 5 || motion == 6) {
						mpower = (int) (Math.random() * 3 + 1) << 16;
					} else if (motion == 10) {
						mpower = 2 << 16;
					} else if (motion == 12) {
						mpower = 3 << 16;
					} else if (motion == 11 || motion == 13 || motion == 14) {
						mpower = 40 << 16;
					}
					acnt = 0;
				}
			}
			v5++;
			if ((v0 & 0xfff) > 0) {
				v0--;
			}
			if ((v0 & 0xfff000) > 0) {
				v0 -= 0x1000;
			} else if (motion == 0) {
				motion = 17;
				acnt = 0;
				mpower = 1 << 16;
				v0 |= 0x780000;
			}
			if (acnt == 0) {
				if (motion == 2 || motion == 3 || motion == 15) {
					for (;;) {
						v3 = (x >> 16) + (int) ((Math.random() - 0.5) * 400);
						v4 = (y >> 16) + (int) ((Math.random() - 0.5) * 400);
						if (target != null) {
							v3 += (target.x > x ? 50 : -50);
							v4 += (target.y - 200 * 65536 > y ? 50 : -50);
						}
						if (v3 >= 1 && v4 >= 1 && v3 + 2 < apc.field.getWidth() * 16 && v4 + 2 < apc.field
								.getHeight() * 16) {
							if (Math.abs(v3 - (x >> 16)) + Math.abs(v4 - (y >> 16)) < 50) {
								continue;
							}
							if (!apc.field.isHit(v3 << 16, v4 << 16, blcW, blcH)) {
								if (Math.abs(x - (v3 << 16)) > Math.abs(y - (v4 << 16))) {
									int x1 = x >> 16;
									int x0 = x1;
									int y1 = y >> 16;
									boolean right = v3 > x1;
									while (x1 < v3 == right) {
										if (apc.field.isHit(x1 << 16, (y1 + (v4 - y1) * (x1 - x0) / (v3 - x0)) << 16, 3, 3)) {
											break;
										}
										if (right) {
											x1 += 8;
										} else {
											x1 -= 8;
										}
									}
									if (x1 < v3 == right) {
										continue;
									}
								} else {
									int y1 = y >> 16;
									int y0 = y1;
									int x1 = x >> 16;
									boolean down = v4 > y1;
									while (y1 < v4 == down) {
										if (apc.field.isHit((x1 + (v3 - x1) * (y1 - y0) / (v4 - y0)) << 16, y1 << 16, 3, 3)) {
											break;
										}
										if (down) {
											y1 += 8;
										} else {
											y1 -= 8;
										}
									}
									if (y1 < v4 == down) {
										continue;
									}
								}
								v1 = motion == 15 ? 19 : (motion == 2 ? 18 : 42);
								break;
							}
						}
					}
				}
			}
			break;
		case 4:
			d0 = 3;
			if (csubType == 1) {
				if (acnt > 120) {
					motion = 1;
				}
			} else if (csubType == 2) {
				if (acnt > 60) {
					motion = 1;
				}
			}
			break;
		case 5:
			if (target != null && Math.abs(target.x - x) < 200 * 65536) {
				toRight = x < target.x;
				if (csubType == 2 && motion == 0) {
					if (acnt > 250) {
						acnt = 0;
					}
					if (acnt == 1) {
						acnt += Random.i(30);
					}
					if (acnt >= 240) {
						d0 = (target.x - x) * 65536.0 / 4294967296.0 * 0.01;
						d1 = (target.y - 200 * 65536 - y) * 65536.0 / 4294967296.0 * 0.01;
						motion = 1;
						acnt = 0;
					}
				}
			}
			break;
		case 6:
			if ((boundFlag & 2) == 0) {
				v1++;
				if (motion == 1 || motion == 3 && acnt < 40) {
					motion = 0;
				}
			} else {
				v1 = 0;
			}
			if (motion == 0 && v1 < 2) {
				if (target != null) {
					toRight = x < target.x;
				} else if (Random.d() < 0.03) {
					toRight = !toRight;
				}
				if ((boundFlag & 2) != 0) {
					if (acnt > 20 && Random.d() < 0.035) {
						acnt = 0;
						motion = (int) (Random.d() * 3) + 1;
					}
				}
			}
			break;
		case 7:
			if (motion == 0) {
				if (target != null) {
					toRight = x < target.x;
				}
				if (acnt > 30 && Random.d() < 0.05) {
					acnt = 0;
					motion = 1;
					v0 = csubType == 2 || csubType == 3 ? 3 : 1;
				}
			}
			break;
		case 8:
			if (target != null) {
				toRight = x < target.x;
			} else if ((boundFlag & 2) != 0 && Random.d() < 0.35) {
				toRight = !toRight;
			}
			d1 = -6 * d0;
			break;
		case 9:
			if (magic == null) {
				magic = new Magic[1];
				magic[0] = new Magic(v0, 1, 0, apc);
			}
			mpower += (mpower < 200 * 16 * 1024 ? 350 * 120 : (mpower < 400 * 16 * 1024
					? 175 * 120 : (mpower < 600 * 16 * 1024 ? 125 * 100 : 0)))
					* (csubType == 3 ? 55 : (csubType == 2 ? 40 : 30)) / 30;
			if (target != null) {
				toRight = x < target.x;
				magic[0].r = Math.atan2(target.y - y, (target.x - x) * (toRight ? 1 : -1));
				if (motion == 0 && acnt > 20 && magic[0].canUse(mpower >> 16)) {
					if (Random.d() < (csubType == 3 ? 0.025 : (csubType == 2 ? 0.025 : 0.02))) {
						acnt = 0;
						motion = 1;
						magic[0].use(mpower, this);
						canShotMagic = false;
						moffX = 65536 * 10;
						moffY = 0;
					}
				}
			} else {
				if (motion == 1) {
					magic[0].stop();
				}
				motion = 0;
				acnt = 0;
			}
			break;
		case 10:
			if (motion == 0) {
				if (Random.d() < 0.024) {
					v0 += (int) (Random.d() * 3) - 1;
					if (v0 >= 8) {
						v0 -= 8;
					}
					if (v0 < 0) {
						v0 += 8;
					}
				}
				if (target != null && acnt > 120 && Random.d() < 0.01) {
					acnt = 0;
					motion = 1;
					r = Math.atan2(target.y - y, target.x - x);
					d0 = Math.cos(r);
					d1 = Math.sin(r);
				}
			}
			break;
		case 11:
			if (csubType == 1) {
				if (motion == 1 && target != null) {
					d0 = -(double) (target.y - 18 * 65536 - y) * 1.1 / (Math.abs(target.x - x) + 10 * 65536)
							- Math.abs(target.x - x) * 65536.0 / 4294967296.0 * 0.01;
					toRight = target.x > x;
				}
			}
			break;
		case 12:
			if (motion == 0 && acnt > 120 && Random.d() < 0.05) {
				acnt = 0;
				motion = 1;
			}
			break;
		case 13:
		case 14:
			if (motion == 0) {
				if (csubType == 0) {
					if (acnt > 10) {
						motion = 2;
						acnt = 0;
					}
				} else {
					if (acnt > 120) {
						motion = 1;
						acnt = 0;
					} else {
						if (acnt == 40 && target != null) {
							toRight = x < target.x;
						}
					}
				}
			}
			break;
		case 15:
			if (v0 == 0) {
				v0 = toRight ? 5 : -5;
			}
			break;
		case 16:
			if (v0 == 0) {
				v0 = toRight ? 2 : 1;
			}
			if (v1 > 0) {
				v1--;
			} else if (v0 == 1 && (boundFlag & 4) != 0) {
				v0 = 2;
				v1 = 30;
			} else if (v0 == 2 && (boundFlag & 8) != 0) {
				v0 = 1;
				v1 = 30;
			} else if (v0 == 3 && (boundFlag & 1) != 0) {
				v0 = 4;
				v1 = 30;
			} else if (v0 == 4 && (boundFlag & 2) != 0) {
				v0 = 3;
				v1 = 30;
			}
			if (v1 > 0) {
				v1--;
			}
			if (acnt > 150) {
				motion = 1;
				acnt = 0;
			}
			break;
		case 17:
			if (motion == 0 && acnt > (v0 < 0 ? 500 : 200)) {
				acnt = 0;
				motion = 1;
			}
			break;
		case 18:
			if (motion == 0 && dmgcnt > 5) {
				motion = 1;
				acnt = 0;
			}
			break;
		case 19:
			toRight = false;
			if (motion == 0 && target != null) {
				int px = target.x - x >> 16;
				int py = target.y - y >> 16;
				if (acnt > 220) {
					if (py > -20 && py < 200 && px > -200 && px < 200 && (px > 80 || px < -80)) {
						v1 = px > 0 ? 1 : -1;
						motion = 1;
						acnt = 0;
					}
				}
			}
			break;
		case 20:
			if (v0 == 0) {
				toRight = target != null ? target.x > x : Random.d() < 0.5;
				v0 = 1;
			}
			if (v0 < 8) {
				v0++;
				y2 = -1;
			}
			if (csubType == 0) {
				v1 = 1;
			} else {
				v1 = target != null && Math.abs(target.x - x) < 40 * 65536 ? 0 : 1;
			}
			break;
		case 21:
			if (Random.d() < 0.002) {
				x2 += target != null ? (target.x > x ? 0.4 : -0.4) : (Random.d() < 0.5 ? 0.4 : -0.4);
			}
			if ((boundFlag & 2) != 0) {
				if (Random.d() < 0.01) {
					if (y2 < -0.3) {
						y2 -= 0.3;
					} else {
						y2 = -0.3;
					}
				}
			}
			break;
		case 39:
		case 22:
			if ((x2 == 0 && y2 == 0) || Random.d() < 0.002) {
				x2 = (Random.d() + 2) * 0.1 * (Random.d() < 0.5 ? 1 : -1);
				y2 = -(Random.d() + 2) * 0.1;
				toRight = target != null ? target.x > x : x2 > 0;
			}
			if ((boundFlag & 15) != 0) {
				if (bndX == 0 && bndY == 0) {
					if ((boundFlag & 3) == 1 && y2 < 0) {
						y2 = -y2;
					} else if ((boundFlag & 3) == 2 && y2 > 0) {
						y2 = -y2;
					} else if ((boundFlag & 3) == 3) {
						y2 = -y2;
					}
					if ((boundFlag & 12) == 4 && x2 < 0) {
						x2 = -x2;
					} else if ((boundFlag & 12) == 8 && x2 > 0) {
						x2 = -x2;
					} else if ((boundFlag & 12) == 12) {
						x2 = -x2;
					}
				} else {
					// reflect the velocity on the bound normal
					double x3 = x2;
					x2 = x3 - 2 * (x3 * bndX * bndX + y2 * bndY * bndX);
					y2 = y2 - 2 * (y2 * bndY * bndY + x3 * bndX * bndY);
				}
			}
			break;
		case 23:
			if (target != null) {
				v0 = target.x > x ? 1 : -1;
			} else {
				if (Random.d() < 0.0014) {
					v0 = -v0;
				}
			}
			break;
		case 25:
			if (motion == 0) {
				if (acnt == 5) {
					toRight = target != null ? target.x > x : Random.d() < 0.5;
				}
				d0 = toRight ? 1 : -1;
				if (io[0].imId < 0) {
					acnt = 180;
				}
				if (acnt >= 180) {
					motion = 1;
					acnt = 0;
				}
			}
			break;
		case 26:
			if (motion == 0 && acnt >= 60) {
				if (Random.d() < 0.01) {
					toRight = Random.d() < 0.5;
					x2 += (Random.d() + 2) * 2 * (toRight ? 1 : -1);
					y2 += Random.sd() * 2.5;
					acnt = 0;
				}
				if (acnt >= 80) {
					if (target != null && (target.x > x) == toRight) {
						if (Math.abs(target.x - x >> 16) < 300 && Math.abs(target.y - y >> 16) < 200) {
							motion = 1;
							acnt = 0;
						}
					}
				}
			}
			break;
		case 27:
			if (Random.d() < 0.01) {
				d1 = Random.sd() * 0.6 + (target != null ? (target.x > x ? 1 : -1) : 0);
				toRight = d1 > 0;
			}
			break;
		case 28:
			if (friend == null) {
				if (target != null) {
					double a = Math.atan2(target.y - 180 * 65536 - y, target.x - x) / Math.PI * 0.5;
					if (d0 - a > 0.5) {
						a += 1.0;
					}
					if (a - d0 > 0.5) {
						a -= 1.0;
					}
					d0 += (a - d0) * 0.02;
				} else {
					d0 += Random.sd() * 0.015 / 2;
				}
				if (d0 > 1.0) {
					d0 -= 1.0;
				}
				if (d0 < 0.0) {
					d0 += 1.0;
				}
			}
			if (motion == 0 && target != null) {
				if (Math.abs(target.x - x) >> 16 < 100) {
					if (Random.d() < 0.1) {
						motion = 1;
						acnt = 0;
					}
				}
			}
			break;
		case 29:
			if (motion == 0) {
				if (acnt > 180 && Random.d() < 0.02) {
					for (int i = 1000;;) {
						int j = (x >> 16) / 16 + (int) (Random.sd() * 6);
						int k = (y >> 16) / 16 + (int) ((Random.d() - 0.4) * 16);
						i--;
						if (i <= 0 || apc.field.isHit(((j << 16) + 32768) * 16, ((k << 16) + 32768) * 16, 1, 1, true, true)) {
							if (i > 0) {
								do {
									k--;
									i--;
								} while (k > 0 && i > 0
										&& apc.field.isHit(((j << 16) + 32768) * 16, ((k << 16) + 32768) * 16, 1, 1, false, true));
								if (i > 0 && k > 0) {
									v1 = j;
									v2 = k;
									toRight = Random.d() > 0.5;
									motion = 1;
									acnt = 0;
								}
							}
							break;
						}
					}
				}
			} else if (motion == 2) {
				boolean bl = true;
				if (target != null) {
					double x1 = (target.x - x) * (toRight ? 1.0 : -1.0) * 65536.0 / 4294967296.0;
					double y1 = (target.y - y) * 65536.0 / 4294967296.0;
					if (Math.abs(x1) < 100 && Math.abs(y1) < 160) {
						v0 = (int) ((Math.atan2(-y1, x1) + r) * 4 / Math.PI);
						if (v0 == 4) {
							v0 = 3;
						} else if (v0 < 0) {
							if (v0 <= -2) {
								v0 = 3;
							} else {
								v0 = 0;
							}
						}
						bl = false;
					}
				}
				if (bl) {
					if (Random.d() < 0.05) {
						v0 = (int) (Random.d() * 4);
					}
				}
			}
			break;
		case 30:
			if ((boundFlag & 64) != 0) {
				if (acnt > 150 && Random.d() < 0.035) {
					motion = 1;
					acnt = 0;
				}
			}
			break;
		case 44:
		case 31:
			if (motion == 0) {
				if (acnt >= 120 && Random.d() < 0.08) {
					motion = 1;
					acnt = 0;
					if (ctype == 31) {
						if (target != null) {
							double x1 = (target.x - x) * 65536.0 / 4294967296.0;
							double y1 = (target.y - y) * 65536.0 / 4294967296.0;
							if (x1 * x1 + y1 * y1 < 10000 * 3) {
								d0 = Math.atan2(y1, x1);
							} else {
								d0 = Random.d() * Math.PI * 2;
							}
						} else {
							d0 = Random.d() * Math.PI * 2;
						}
					} else {
						d0 = Random.d() * Math.PI * 2;
					}
				}
			}
			if (ctype == 44) {
				if (motion != 3 && dmgcnt == 8) {
					motion = 3;
					acnt = 0;
				}
			}
			break;
		case 32:
			if (motion == 0) {
				if (acnt == 1) {
					acnt += Random.i(16);
				}
				if (acnt >= 98) {
					motion = 1;
					acnt = 0;
				}
			} else if (motion == 1) {
				if (acnt == 98 - 40) {
					if (target != null) {
						d0 = Math.atan2(target.y - y, target.x - x);
					} else {
						d0 = Math.atan2(y2, x2);
					}
				}
			}
			break;
		case 33:
		case 45:
			if (csubType == 1 || ctype == 45) {
				if (motion == 0) {
					if (target != null && Math.abs(target.x - x) < (ctype == 45 ? 600 : 400) * 65536 && target.y - y < 200 * 65536) {
						toRight = target.x > x;
						double x1 = (target.x - x) * 65536.0 / 4294967296.0;
						double y1 = (target.y - (y - 20 * 65536)) * 65536.0 / 4294967296.0;
						d0 = ctype == 45 ? 3.8 : 3.4;

						double a = 0.5 * 0.125 * x1 * x1 / (d0 * d0 * 2);
						double d = x1 * x1 - 4 * a * (a - y1);
						if (d > 0) {
							d1 = Math.atan((-x1 - (x1 > 0 ? 1 : -1) * Math.sqrt(d)) / (2 * a)) + (x1 < 0 ? Math.PI : 0);
							motion = 1;
							acnt = 0;
						}
					}
				}
			} else {
				switch (csubType) {
				case 2: {
					if (target != null && Math.abs(target.x - x) < 210 * 65536) {
						double dx = (target.x - x) * 65536.0 / 4294967296.0;
						d0 = (Math.abs(dx) < 120 ? 8 : 14) * (dx > 0 ? 1 : -1);
					} else {
						d0 *= 0.9;
						if (Random.d() < 0.08) {
							d0 = 3 * (Random.i(2) * 2 - 1);
						}
					}
					break;
				}
				case 0:
					if (motion == 0) {
						if (acnt == 1) {
							acnt += Random.i(40);
						}
						if (acnt >= 120 && (acnt & 0x3f) == 0 && target != null) {
							int n = 500;
							do {
								double dx = target.x - x;
								double dy = target.y - y;
								double len = 1 / Math.sqrt(dx * dx + dy * dy);
								double ux = dx * len;
								double uy = dy * len;
								int dist = Random.d() < 0.5 ? 170 : 120;
								x = target.x + (int) (ux * dist * 65536.0);
								y = target.y + (int) (uy * dist * 65536.0);
							} while (--n > 0 && apc.field.isHit(x, y, blcW, blcH, true, true, true));
							motion = 1;
							acnt = 0;
							break;
						}
					} else if (motion == 1) {
						if (target == null) {
							d0 = -10.0;
						} else {
							if (acnt == 145) {
								d0 = Math.atan2(target.y - y, target.x - x);
							}
						}
					}
					break;
				}
			}
			break;
		case 36:
			v0++;
			if (motion == 0) {
				if (v0 > 600 * 3) {
					motion = 1;
					acnt = 0;
				}
				if (target != null) {
					toRight = target.x > x;
					if ((acnt & 0x3f) == 0) {
						if (target.x - x < 128 * 65536 && target.x - x > -128 * 65536) {
							if (Random.d() < 0.1) {
								motion = 3;
								acnt = 0;
							} else if (Random.d() < 0.11111111111111) {
								v1 = toRight ? 1 : -1;
								motion = 4;
								acnt = 0;
							}
						}
					}
					if (target.x - x < 0 && target.x - x > -(16 + 80) * 65536 && !apc.field.isHit(x + 100 * 65536, y, blcW, blcH)) {
						x2 = 0.8;
					} else if (target.x - x > 0 && target.x - x < (16 + 80) * 65536
							&& !apc.field.isHit(x - 100 * 65536, y, blcW, blcH)) {
						x2 = -0.8;
					} else {
						x2 *= 0.99;
					}
					if (target.y - y > -80 * 65536) {
						y2 = -0.02;
					} else if (target.y - y < -112 * 65536) {
						y2 = 0.02;
					}
				} else {
					if (v0 >= 10 * 60) {
						v0 = 0;
					}
				}
			} else if (motion == 1) {
				if (target != null) {
					toRight = target.x > x;
					if ((acnt & 0x3f) == 0) {
						if (target.x - x < 128 * 65536 && target.x - x > -128 * 65536) {
							if (Random.d() < 0.1) {
								motion = 3;
								acnt = 0;
							} else if (Random.d() < 0.11111111111111) {
								v1 = toRight ? 1 : -1;
								motion = 4;
								acnt = 0;
							}
						}
					}
					if (target.x - x < 0 && target.x - x > -(16 + 80) * 65536 && !apc.field.isHit(x + 100 * 65536, y, blcW, blcH)) {
						x2 = 0.8;
					} else if (target.x - x > 0 && target.x - x < (16 + 80) * 65536
							&& !apc.field.isHit(x - 100 * 65536, y, blcW, blcH)) {
						x2 = -0.8;
					} else {
						x2 *= 0.99;
					}
				}
			} else if (motion == 4) {
				if (target != null) {
					toRight = target.x > x;
				}
			}
			break;

		case 37:
			if (motion == 0 && acnt >= 10) {
				if (target != null) {
					toRight = target.x > x;
				}
				v2 = y;
				if (Random.d() < 0.08) {
					motion = 1;
					v0 = (Random.d() < 0.5 ? 1 : -1) * (int) (Random.d() * 4 + 1);
					v1 = (int) (60 + Random.d() * 40);
					d0 = 1.0 / v1;
					acnt = 0;
				} else if (Random.d() < 0.025) {
					motion = 2;
					v0 = Random.d() < 0.5 ? 1 : -1;
					acnt = 0;
				}
			}
			break;

		case 38:
			if (motion == 0) {
				if (Random.d() < 0.0018) {
					x2 = (Random.d() + 2) * (Random.d() < 0.5 ? 1 : -1) * 0.12;
				}
				if (acnt > 60 + 20) {
					motion = 1;
					acnt = 0;
				}
				if ((boundFlag & 15) != 0) {
					if (bndX == 0 && bndY == 0) {
						if ((boundFlag & 1) != 0) {
							toNull();
							return true;
						} else if ((boundFlag & 3) == 2 && y2 > 0) {
							y2 = -y2;
						}
						if ((boundFlag & 12) == 4 && x2 < 0) {
							x2 = -x2;
						} else if ((boundFlag & 12) == 8 && x2 > 0) {
							x2 = -x2;
						} else if ((boundFlag & 12) == 12) {
							x2 = -x2;
						}
					} else {
						double x3 = x2;
						x2 = x3 - 2 * (x3 * bndX * bndX + y2 * bndY * bndX);
						y2 = y2 - 2 * (y2 * bndY * bndY + x3 * bndX * bndY);
					}
				}
			}
			break;

		case 40:
			if (v0 == 0) {
				v0 = Random.d() < 0.5 ? 1 : -1;
			}
			if (motion == 0) {
				boolean l = apc.field.isHit(x + 60 * 64 * 1024, y, 50, 8);
				boolean r = apc.field.isHit(x - 60 * 64 * 1024, y, 50, 8);
				if (l && !r) {
					v0 = -1;
				} else if (r && !l) {
					v0 = 1;
				} else if (l && r && Random.d() < 0.01) {
					v0 = Random.d() < 0.5 ? 1 : -1;
				}
				if (y + 512 * 65536 < (apc.field.getHeight() * 16 << 16)) {
					v1 = 1;
				} else {
					if (apc.field.isHit(x, y + 50 * 64 * 1024, 24, 8)) {
						v1 = -1;
					} else if (Random.d() < 0.006) {
						v1 = Random.d() < 0.5 ? 1 : -1;
					}
				}
				if (Math.abs(x2) < 1.0) {
					if (v3 == 0) {
						v3 = Random.d() < 0.35 ? 2 : 3;
					}
				} else {
					if (v3 == 2) {
						v3 = 1;
					} else if (v3 == 3) {
						v3 = 0;
					}
				}
				if (v3 == 1) {
					if (target != null && (toRight ? (target.x > x && target.x - x < 300 * 64 * 1024)
							: (target.x < x && target.x - x > -300 * 64 * 1024))) {
						motion = 1;
						acnt = 0;
						v3 = 3;
					}
				}
			}
			break;

		case 41:
			d0 = 1;
			if (motion == 0 || motion == 1) {
				if (dmgcnt == 9) {
					v2 += (9 - life * 4 / param.life);
					motion = 1;
					acnt = 0;
				}
			}
			if (dmgcnt <= 9) {
				if (motion == 0) {
					if (life + (v3 + 1) * param.life / 5 < param.life) {
						v3++;
						motion = 2;
						acnt = 0;
					}
				}
			}
			break;

		case 42:
			if (v0 == 1) {
				v0 = 2;
				x2 = 0.005;
				y2 = 0.01;
			}
			break;

		case 43:
			if (motion == 0) {
				if (target != null) {
					toRight = target.x > x;
				}
				if (dmgcnt == 3) {
					motion = 1;
					acnt = 0;
					v0 = 3;
				} else if (acnt > 120 && Random.d() < 0.03) {
					motion = 2;
					acnt = 0;
					v0 = 3;
				}
			} else if (motion == 1) {
				if (target != null) {
					toRight = target.x > x;
				}
				if (acnt == 1) {
					x2 = Random.sd() * 12 + (target != null ? (target.x > x ? 6 : -6) : 0);
					y2 = Random.sd() * 6 + (target != null ? (target.y - 200 * 65536 > y ? 3 : -3) : 0);
				}
				if (acnt >= 40) {
					acnt = 0;
					if (v0 > 1) {
						v0--;
					} else {
						motion = 3;
					}
				}
			} else if (motion == 2 || motion == 3) {
				double ar = target != null
						? Math.atan2((target.y - y) * 65536.0 / 4294967296.0, (target.x - x) * 65536.0 / 4294967296.0)
						: (Math.PI / 10 * (toRight ? 2 : 8));
				if (toRight) {
					if (ar > Math.PI / 2) {
						ar = Math.PI / 2;
					} else if (ar < -Math.PI / 2) {
						ar = -Math.PI / 2;
					}
				} else {
					if (ar > 0 && ar < Math.PI / 2) {
						ar = Math.PI / 2;
					} else if (ar < 0 && ar > -Math.PI / 2) {
						ar = -Math.PI / 2;
					}
				}
				if (motion == 2) {
					d0 = ar;
				} else {
					if (ar - d0 > Math.PI) {
						ar -= Math.PI * 2;
					} else if (d0 - ar > Math.PI) {
						ar += Math.PI * 2;
					}
					d0 += (ar - d0) * 0.2;
				}
			}
			break;

		case 50:
			if (v1 == 0) {
				v0 = param.life - 20;
				v1 = 1;
			}
			toRight = false;
			if (motion == 0) {
				if (life < v0) {
					v0 -= 20;
					motion = 1;
				} else {
					if ((boundFlag & 15) != 0 || Random.d() < 0.005) {
						motion = 2;
					} else {
						if (acnt > 180) {
							if (Random.d() < (csubType == 0 ? 0.003 : 0.01)) {
								motion = 3;
								acnt = 0;
							}
						}
					}
				}
			}
			break;

		case 51:
			if (motion == 0 && acnt >= 180) {
				v0 = target != null ? (target.x - x >> 16) : (int) (Random.sd() * 250);
				motion = 1;
				acnt = 0;
			}
			break;

		case 52:
			toRight = v0 != 1;
			if (motion == 0) {
				if (acnt >= 15 * 6) {
					motion = (v1 == 0 ? 1 : (v1 == 1 ? 2 : (Random.i(2) + 1)));
					v1++;
					acnt = 0;
					v5 = life - param.life / 5;
				}
			} else if (motion == 1 || motion == 2) {
				if (life < v5) {
					v3 = (x >> 16) + 30 * 12 * (v0 == 1 ? -1 : 1);
					if (v0 == 1) {
						v0 = 2;
					} else if (v0 == 2) {
						v0 = 1;
					}
					acnt = 0;
					motion = 0;
				}
			}
			break;

		case 53:
			if (motion == 0) {
				if (target != null) {
					toRight = target.x > x;
				} else {
					if (Random.d() < 0.001) {
						toRight = !toRight;
					}
				}
				if (target != null) {
					if (acnt >= 10 * 6) {
						motion = (Random.i(2) + 1) * 10;
						acnt = 0;
					}
				}
			}
			break;

		case 54:
			if (motion == 0) {
				if (acnt == 1) {
					acnt += Random.i(20 * 6);
				}
				if (target == null || Math.abs(target.x - x) > 300 * 65536 || Math.abs(target.y - y) > 240 * 65536) {
					acnt = 50;
				}
				if (acnt >= 80 * 6) {
					motion = 1;
					acnt = 0;
				}
			}
			break;

		case 70:
			if (motion == 0) {
				v0++;
				if (v0 > (csubType == 0 ? 12 * 60 : 640)) {
					v0 = 0;
					motion = 1;
				} else if ((boundFlag & 15) != 0 || Random.d() < (v1 == 0 ? 0.005 : 0.008)) {
					motion = 2;
				} else if (v1 == 0) {
					if (acnt > 240) {
						if (Random.d() < (csubType == 0 ? 0.0018 : 0.0024)) {
							motion = 3;
							acnt = 0;
						}
					}
				} else {
					if (acnt > 240) {
						if (Random.d() < (csubType == 0 ? 0.003 : 0.004)) {
							motion = Random.d() < 0.5 ? 3 : 4;
							acnt = 0;
						}
					}
				}
			}
			break;

		case 71:
			if (life < param.life - (v0 + 1) * 25) {
				motion = 7;
				acnt = 0;
				v2 = (int) (Math.random() * 3 + 2);
				if (v0 >= 3) {
					v2 |= (int) (Math.random() * (v2 - 1) + 1) << 8;
				}
				v2 |= 1 << 31;
				v0++;
				v1 &= ~0xff;
			} else if (motion == 0) {
				boolean close = (target == null) ? false
						: (Math.abs(target.x - x) + Math.abs(target.y - y) < 260 * 65536);
				if (close || acnt >= 300) {
					if (!close) {
						motion = (int) (Math.random() * 3 + 3);
						v1 &= ~0xff;
					} else {
						motion = 7;
						v2 = ((v1 & 0xff) == 1 ? (int) (Math.random() * 4 + 1) : 0);
						v1++;
					}
					acnt = 0;
				}
			}
			if (acnt == 0 && motion == 7) {
				calculateJumpLocation(384, 384, false, 5 * 8, (v0 < 3 ? 6 * 10 : 45), (v0 < 3 ? 5 : 8), 6 * 30 + 20);
			}
			break;

		case 72:
			if (motion == 0) {
				if (v1 < 0 && Math.random() < 0.01) {
					v1 = 0;
				}
				if (v2 < 0 && Math.random() < 0.05) {
					v2 = 0;
				}
				if (v3 < 0 && Math.random() < 0.05) {
					v3 = 0;
				}
				if (v5 == 0 && life * 2 <= param.life) {
					motion = 7;
				}
				if (life + (v4 + 1) * param.life / 5 < param.life) {
					motion = 5;
					v4++;
				} else if (v1 < 0 && v2 < 0 && v3 < 0 && acnt > 300) {
					motion = (int) (Math.random() * (v5 == 1 ? 5 : 4) + 1);
					if (motion == 5) {
						motion = 6;
					}
					if (motion == 1) {
						v6 = (v5 == 1 ? (2 + (int) (Math.random() * 4)) : (1 + (int) (Math.random() * 3)));
					} else if (motion == 3) {
						v6 = 3;
					} else if (motion == 4) {
						v6 = (v5 == 1 ? 6 : 3);
					}
				}
				if (motion != 0) {
					acnt = 0;
				}
			}
			break;
			
			
		case 73:
			{
				boolean bl = (v0&1)!=0;
				if(motion==0){
					if(target!=null)toRight = target.x>x;
					if(acnt%(bl?75:90)==1){
						int n = 1000;
						do{
							v1 = (x>>16)+Random.si(240)+(target==null?0:
								(target.x+140*65536<x?-120:(target.x-140*65536>x?120:0)));
							v2 = (y>>16)+Random.si(180)+(target==null?0:
								(target.y+100*65536<y?-100:(target.y-140*65536>y?100:0)));
						}while(--n>0&&
							(target!=null&&((Math.abs((target.x>>16)-v1)<size*2.0&&Math.abs((target.y>>16)-v2)<size*2.0)||
							(x<target.x)==(target.x>>16<v1)&&(y<target.y)==(target.y>>16<v2))||
							apc.field.isHit(v1<<16,v2<<16,blcW,blcH,false,false,true)||
							apc.field.isHit((v1<<15)+x/2,(v2<<15)+y/2,blcW,blcH,false,false,true)
						));
					}
					if(!bl&&life*2<param.life){
						motion = 80;
						acnt = 0;
					}else if(target!=null&&acnt>=(bl?110:150)){
						if(!bl){
							motion = Random.i(6)+1;
							if(motion>2&&Random.i1()==0)motion = Random.i(6)+1;
						}else{
							motion = Random.i(8)+1;
							if(motion>=7&&Random.i8()<64)motion = Random.i(8)+1;
							if(motion>=7)motion++;
						}
						motion*=10;
						acnt = 0;
						v3 = life-4*15;
						
						if(motion==30){
							mpower = (bl?(7+Random.i(9)):(5+Random.i(6)))+1;
						}
						if(motion==60){
							mpower = (bl?(5+Random.i(6)):(3+Random.i(3)))+1;
						}
					}
				}else if(motion==10||motion==20){
					if(acnt==1){
						if(target!=null){
							toRight = target.x>x;
							v1 = (target.x>>16)-(toRight?100:-100);
							v2 = (target.y>>16)-20;
						}else motion = 0;
					}
					if(acnt==(bl?50:60)){
						motion++;
						acnt = 0;
					}
				}else if(motion==30){
					if(acnt==1){
						v1-=120*(toRight?1:-1);
					}
					if(mpower>0){
						if(acnt==(bl?37:41)){
							if(target!=null){
								d2 = Math.atan2(target.y-(y+ 16*65536),target.x-(x+37*65536*(toRight?1:-1)));
								boolean isOut = false;
								if(toRight){
									if(d2<-1.5||d2>1.5)isOut = true;
								}else{
									if((d2<0&&d2>-1.6415926535897931)||(d2>0&&d2<1.6415926535897931))isOut = true;
								}
								if(isOut){
									motion = 0;
								}else{
									motion = 31;
								}
								acnt = 0;
							}else motion = 0;
						}
					}else if(acnt>=15*6){
						acnt = 0;
						motion = 0;
					}
				}else if(motion==40){
					if(acnt>=15*6){
						d2 = target!=null?Math.atan2(target.y-y,target.x-x):Random.d()*Math.PI*2;
						motion = 41;
						acnt = 0;
					}
				}else if(motion==50||motion==90){
					if(acnt==1){
						v1-=150*(toRight?1:-1);
					}
					if(acnt==(motion==50?16*5:30)){
						d2 = target!=null?Math.atan2(target.y-y,target.x-x):(toRight?(Math.PI/4):(Math.PI*3/4));
						if(toRight){
							if(d2<-1.5)d2 = -1.5;
							else if(d2>1.5)d2 = 1.5;
						}else{
							if(d2<0&&d2>-1.6415926535897931)d2 = -1.6415926535897931;
							else if(d2>0&&d2<1.6415926535897931)d2 = 1.6415926535897931;
						}
					}
				}else if(motion==60){
					if(acnt==1){
						v1-=220*(toRight?1:-1);
					}
					if(mpower>0){
						if(acnt==(bl?102:116)){
							d2 = Random.sd()*1.5+(toRight?0:Math.PI);
							motion = 61;
							acnt = 0;
						}
					}
					if(acnt>=25*8){
						acnt = 0;
						motion = 0;
						v1+=120*(toRight?1:-1);
					}
				}else if(motion==80){
					if(target!=null){
						v1 = (target.x>>16)-(target.x>x?180:-180);
						v2 = (target.y>>16)-30;
					}
					if(acnt>=5*6){
						motion = 81;
						acnt = 0;
					}
				}
			}
			break;
			
		case 74:
			if(motion==0||motion==1){
				if(acnt==1)v4 = 10*(Random.i1()==0?1:-1);
				if(apc.field.isHit(x+v4*8*65536,y,Math.abs(v4)*8,blcH,false,true)||Random.d()<0.02){
					v4 = -v4;
				}
				if(motion==0){
					if(acnt>=200){
						motion = 1;
						acnt = 0;
					}
				}else{
					if(acnt>=720){
						motion = 2;
						acnt = 0;
					}
				}
			}else if(motion==10){
				if(acnt==1||Random.d()<0.01){
					v4 = (target!=null&&target.x>x)||(target==null&&Random.d()<0.5)?(2):(-2);
				}
				if(acnt>=10*60){
					motion = 11;
					acnt = 0;
				}
			}else if(motion==40){
				if(acnt==1){
					v4 = target!=null?(target.x>x?1:-1):(Random.i1()==0?1:-1);
				}
			}else if(motion==41){
				if(acnt==1){
					if(target!=null){
						d2 = Math.atan2((target.y-y)*65536.0/4294967296.0,(target.x-x)*65536.0/4294967296.0);
					}else{
						d2 = Math.PI*(Random.i1()==0?0.25:0.75);
					}
				}
			}else if(motion==42){
				if(target!=null){
					if(d2<-Math.PI/2)d2+=Math.PI*2;
					if(d2>Math.PI*3/2)d2-=Math.PI*2;
					double t = Math.atan2((target.y-y)*65536.0/4294967296.0,(target.x-x)*65536.0/4294967296.0);
					while(t-d2>Math.PI)t-=Math.PI*2;
					while(t-d2<-Math.PI)t+=Math.PI*2;
					if(d2>t)d2-=(0.0022*(d2+0.15)/Math.PI*2);
					else d2+=(0.0022*(Math.PI-d2+0.15)/Math.PI*2);
				}
			}
			break;
			
		case 75:
			if(motion==0){
				if(acnt>15*60){
					motion = 1;
					acnt = 0;
				}
			}
			break;
			
		case 76:
			if(motion==0){
				if(target!=null){
					toRight = target.x>x;
				}
				if(life<v3){
					motion = 1;
					acnt = 0;
					v3 -= param.life/4;
				}
			}
			break;
			
		case 77:
			if(motion==1){
				if(target!=null)toRight = target.x>x;
				if(acnt>400){
					motion = 0;
					acnt = 0;
				}
				if(dmgcnt==7){
					v0++;
				}
				if(v0>=5){
					acnt = 0;
					motion = 2;
				}
			}else if(motion==2){
				v0 = 0;
			}else if(motion==3){
				if((boundFlag&2)!=0){
					if(target!=null){
						toRight = target.x>x;
					}else{
						if(Random.d()<0.25){
							toRight = !toRight;
						}
					}
				}
			}
			break;
			
		case 89:
			if(csubType==2){
				if(motion==0&&acnt>=30){
					if(target!=null){
						motion = Random.i(5)+1;
						d2 = Math.atan2(target.y-y,target.x-x);
						acnt = 0;
					}
				}
			}
			break;
		}
		return false;
	
 }

	public void calculateJumpLocation(int bt, int gy, int fall, int time)
	{
		int jye = gy + (16 - blcH << 16);
		int jht = fall - (Math.abs(y - jye) >> 17);
		if (jht < 32)
			jht = 32;
		v3 = time;
		v4 = bt;
		// start x in the low 16 bits, start y in the high 16 bits
		v5 = x >> 16 & 0xffff | y & ~0xffff;
		int jym = (y < jye ? y : jye) - (jht << 16);
		d0 = 2.0 * Math.sqrt(2.3283064365386963e-10 * (y - jym) * (jye - jym)) + (y + jye - 2 * jym) * 1.52587890625e-05;
		d1 = (jye - y) * 1.52587890625e-05 - d0;
	}

	private void calculateJumpLocation(int bt, int gy, boolean toRight, int fall, int groundAdjust, int time, int objectOption)
	{
		calculateJumpLocation(bt, gy, 0, 0, toRight, fall, groundAdjust, time, objectOption);
	}

	private void calculateJumpLocation(int bt, int gy, int ox, int oy, boolean toRight, int fall, int groundAdjust, int time, int objectOption)
	{
		int n = this.apc.field.getJumpLocation(x + ox, y + oy, toRight, bt, gy, objectOption);
		int jxe = this.apc.field.jumpLocation[n][0] * 16 << 16;
		int jye = (this.apc.field.jumpLocation[n][1] + 1) * 16 - blcH << 16;
		if (time > 0) {
			v3 = time << 16;
		}
		else {
			v3 &= ~0xffff;
		}
		if (v3 >> 16 <= 1 && this.apc.field.jumpLocation[n][2] == 0) {
			v3 += 65536;
		}
		int jht = fall - (Math.abs(y - jye) >> 17);
		if (jht < 32)
			jht = 32;
		v3 |= groundAdjust;
		v4 = jxe;
		v5 = x >> 16 & 0xffff | y & ~0xffff;
		int jym = (y < jye ? y : jye) - (jht << 16);
		d0 = 2.0 * Math.sqrt(2.3283064365386963e-10 * (y - jym) * (jye - jym)) + (y + jye - 2 * jym) * 1.52587890625e-05;
		d1 = (jye - y) * 1.52587890625e-05 - d0;
	}

	private boolean jumpingMove(int bt, int gy, int fall)
	{
		return jumpingMove(bt, gy, fall, 0);
	}
	
	private boolean jumpingMove(int bt, int gy, int fall, int objectOption)
	{
		int jDiv = v3 & 0xffff;
		double jCoef = (double) acnt / (jDiv - 1);

		int jx = (int)(v4 * jCoef + ((v5 & 0xffff) << 16) * (1.0 - jCoef));
		int jy = (int)((d0 * jCoef + d1) * jCoef * 65536.0) + (v5 & ~0xffff);

		x2 = (jx - ox) * 1.52587890625e-05;
		y2 = (jy - oy) * 1.52587890625e-05;

		boolean b = false;
		if (acnt >= jDiv)
		{
			v3 -= 65536;
			if (v3 >> 16 > 0)
			{
				calculateJumpLocation(bt, gy, v3 >> 16 <= 1, fall, jDiv, -1, objectOption);
				acnt = 0;
			}
			else
			{
				x2 = 0.0;
				y2 = 5.0;
			}

			b = true;
		}

		return b;
	}
	
	//------メソッド-------------------------------------------------
	/**キャラごとの行動--重力処理を行うならtrueを返す*/
	private boolean charaAction(){
		boolean grav = true;
		if(!floating)
			y2 += 0.5;
		boolean reverse = false;
		for(int i=0;i<io.length&&io[i]!=null;i++)
			io[i].rev = false;
		action:{
			switch(ctype){
			case 0:
				if(csubType!=0){
					toRight = v1!=0;
					io[0].imId = acnt<900||(acnt&4)==0?v2:-1;
					dmask = 2;
					if(acnt>=1200)
						dead();
				}
				else
					grav = li_move();
				reverse = true;
				break action;
			case 1:
				reverse = true;
				io[1].imId = -1;
				if(y2>5.0)
					y2 = 5.0;
				if(csubType==3)
					life = 300;
				switch(motion){
				case 0:
					if((boundFlag&2)==0)
						io[0].imId = 2;
					else{
						io[0].imId = 0;
						x2 = 0.0;
					}
					break;
				case 1:
					io[0].imId = 2;
					if(!jumpingMove(300,300,96))
						grav = false;
					else{
						acnt = 0;
						motion = 0;
					}
					break;
				case 2:
					io[0].imId = 2;
					if(!jumpingMove(300,300,96)){
						grav = false;
						break;
					}
					if(target==null){
						acnt = 0;
						motion = 0;
					}
					else{
						toRight = target.x>x;
						moffX = 0;
						moffY = -0x10000*5;
						magic[0].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
						magic[0].use(10,this);
						canShotMagic = true;
						mpower += 65535;
					}
					if(v3>>16==0){
						acnt = 0;
						motion = 0;
					}
					break;
				case 3:
					io[0].imId = 1;
					if(target!=null){
						if(acnt>=(csubType!=0?24:40)){
							acnt = 0;
							if(mpower<=0)
								motion = 0;
							else{
								moffX = -0x10000;
								moffY = -0x10000*21;
								magic[0].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
								magic[0].use(10,this);
								canShotMagic = true;
							}
						}
					}
					else
						motion = 0;
					break;
				case 4:
					io[0].imId = 1;
					if(target!=null){
						if(acnt!=(csubType!=0?40:60)){
							if(acnt>=150){
								acnt = 0;
								motion = 0;
							}
						}
						else{
							acnt = 100;
							moffX = -0x10000;
							moffY = -0x10000*21;
							magic[1].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
							magic[1].use(10,this);
							canShotMagic = true;
						}
					}
					else
						motion = 0;
					break;
				case 5:
					io[0].imId = 1;
					if(target!=null){
						if(acnt!=(csubType!=0?(csubType==1||csubType==3?15:12):20)){
							if(acnt>80){
								motion = 0;
								acnt = 0;
							}
						}
						else if(mpower<=0)
							acnt = 60-acnt;
						else{
							acnt = 0;
							moffX = -0x10000;
							moffY = -0x10000*21;
							magic[2].use(10,this);
							canShotMagic = true;
						}
					}
					else
						motion = 0;
					break;
				case 6:
					if(jumpingMove(300,300,96)){
						acnt = 0;
						motion = 0;
					}
					else{
						grav = false;
						int jumpTime = v3&0xffff;
						if(acnt<jumpTime/2)
							io[0].imId = 3;
						else if(acnt==jumpTime/2){
							io[0].imId = 4;
							io[1].imId = 0;
							moffX = 0x10000*9;
							moffY = 0x10000*6;
							magic[1].r = target==null?1.57
								:Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
							magic[1].use(10,this);
							canShotMagic = true;
						}
						else{
							io[0].imId = 4;
							io[1].imId = acnt>=jumpTime/2+30?-1:0;
						}
					}
					break;
				case 7:
					io[0].imId = 1;
					if(!magic[3].useCharge(mpower>>16)){
						if(acnt==1){
							magic[3].use(80,this);
							canShotMagic = true;
							motion = 0;
							acnt = 0;
						}
					}
					else{
						v0 |= 0x7000000;
						motion = 18;
						acnt = 0;
						mpower = 655360;
					}
					break;
				case 18:
					io[0].imId = 1;
					if(acnt==1){
						ef_charge = new Effect(6,60,50,apc);
						ef_charge.apFirst(x,y,0.0,0.0);
						ef_charge.setColor1(-1,-21,0);
						mpower += 3276800;
						x2 = 0.0;
					}
					if(acnt>=52){
						motion = v0>>24&0x3f;
						v0 &= 0xffffff;
						acnt = 0;
						ef_charge.time = ef_charge.mtime;
						ef_charge = null;
					}
					break;
				case 19:
					io[0].imId = 1;
					if(!magic[8].useCharge(mpower>>16)){
						magic[8].use(mpower>>16,this);
						canShotMagic = true;
						motion = 0;
						acnt = 0;
					}
					else{
						v0 |= 0x13000000;
						motion = 18;
						acnt = 0;
						mpower = 65536;
					}
					break;
				case 20:
					io[0].imId = 1;
					if(acnt>1){
						if(magic[4].shcnt>0)
							acnt--;
						if(acnt>=60){
							motion = 0;
							acnt = 0;
						}
					}
					else if(!magic[4].useCharge(mpower>>16)){
						moffX = -0x10000;
						moffY = -0x10000*21;
						magic[4].use(mpower>>16,this);
						canShotMagic = true;
					}
					else{
						v0 |= 0x14000000;
						motion = 18;
						acnt = 0;
						mpower = 655360;
					}
					break;
				case 21:
					io[0].imId = 1;
					if(acnt>1){
						if(target!=null&&!target.invisible){
							toRight = target.x>x;
							magic[5].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
						}
						if(magic[5].shcnt>0)
							acnt--;
						if(acnt>=40){
							motion = 0;
							acnt = 0;
						}
					}
					else if(!magic[5].useCharge(mpower>>16)){
						moffX = -0x10000;
						moffY = -0x10000*21;
						magic[5].use(mpower>>16,this);
						canShotMagic = true;
					}
					else{
						v0 |= 0x15000000;
						motion = 18;
						acnt = 0;
						mpower = 4915200;
					}
					break;
				case 22:
					if(acnt<=1){
						if(magic[6].useCharge(mpower>>16)){
							v0 |= 0x16000000;
							motion = 18;
							acnt = 0;
							mpower = 655360;
						}
					}
					else if(acnt<=48){
						if(acnt==2)
							y2 = -9.6-Random.d();
						io[0].imId = 3;
						y2 -= 0.25;
					}
					else if(acnt<=72){
						if(acnt==49){
							Effect effect = new Effect(10,60,30,apc);
							effect.setColor1(255,128,0);
							effect.r2 = 2;
							effect.g2 = 2048;
							effect.apFirst(x+((toRight?6:-6)<<16),y,0.0,0.0);
						}
						y2 -= 0.5;
						y -= (int)(y2*0x10000);
					}
					else{
						if(acnt==73){
							moffX = 0x10000*9;
							moffY = 0x10000*6;
							magic[6].use(60,this);
							canShotMagic = true;
							magic[6].r = target==null?Math.PI/4.0
								:Math.atan2(target.y-(y+moffY),((target.x>x!=toRight?x:target.x)-x)*(toRight?1:-1)-moffX);
							x2 = toRight?-2.0:2.0;
							y2 = 0.0;
						}
						io[0].imId = 4;
						io[1].imId = acnt>88?-1:0;
						if((boundFlag&2)!=0){
							acnt = 0;
							motion = 0;
						}
						y2 -= 0.25;
						if(y2>2.5)
							y2 = 2.5;
					}
					break;
				case 23:
					if(acnt<=1){
						if(!magic[12].useCharge(mpower>>16))
							y2 = -7.5;
						else{
							v0 |= 0x17000000;
							motion = 18;
							acnt = 0;
							mpower = csubType!=1?6553600:5242880;
						}
					}
					else if(acnt<45){
						y2 -= 0.333333333333335;
						io[0].imId = 3;
					}
					else if(acnt==45){
						moffX = 0x10000*9;
						moffY = 0x10000*6;
						magic[12].r = target==null?0.0
							:Math.atan2(target.y-(y+moffY),((target.x>x!=toRight?x:target.x)-x)*(toRight?1:-1)-moffX);
						magic[12].use(mpower>>16,this);
						canShotMagic = true;
					}
					else if(magic[12].shcnt>0){
						y2 = 0.0;
						io[0].imId = 3;
						io[1].imId = 0;
						acnt = 45;
					}
					else{
						if(acnt==46){
							y2 = -2.0;
							x2 = toRight?-2.0:2.0;
						}
						else if(acnt>=120)
							io[0].imId = 2;
						else{
							io[0].imId = 3;
							y2 -= 0.25;
							if(y2>2.5)
								y2 = 2.5;
						}
						if((boundFlag&2)!=0){
							acnt = 0;
							motion = 0;
						}
					}
					break;
				case 24:
					if(!magic[13].useCharge(mpower>>16)){
						magic[13].use(100,this);
						motion = 0;
						acnt = 0;
					}
					else{
						v0 |= 0x18000000;
						motion = 18;
						acnt = 0;
						mpower = 3276800;
					}
					break;
				case 25:
					if(acnt<=1){
						if(!magic[9].useCharge(mpower>>16)){
							magic[9].use(60,this);
							canShotMagic = true;
							motion = 0;
							acnt = 0;
						}
						else{
							v0 |= 0x19000000;
							motion = 18;
							acnt = 0;
							mpower = 655360;
						}
					}
					break;
				case 26:
					if(acnt<=1){
						if(!magic[10].useCharge(mpower>>16)){
							magic[10].use(mpower>>16,this);
							moffY = 0;
							moffX = 0;
							y2 = -9.8-Random.d()*1.2;
							x2 = 0.0;
						}
						else{
							v0 |= 0x1a000000;
							motion = 18;
							acnt = 0;
							mpower = 655360;
						}
					}
					if(acnt<1)
						break;
					io[0].imId = 3;
					y2 -= 0.25;
					if(acnt>=56){
						if(acnt>=150){
							if(acnt==150)
								y2 = 0.0;
						}
						else{
							y2 = 0.0;
							if(acnt>=90)
								io[1].imId = 0;
						}
						if(acnt>=90){
							io[0].imId = 4;
							if((boundFlag&2)!=0){
								acnt = 0;
								motion = 0;
							}
						}
					}
					magic[10].r = target==null?Math.PI/4.0
						:Math.atan2(target.y-(y+moffY),((target.x>x!=toRight?x:target.x)-x)*(toRight?1:-1)-moffX);
					if(y2>2.5)
						y2 = 2.5;
					break;
				case 27:
					if(acnt<=1){
						if(!magic[11].useCharge(mpower>>16)){
							magic[11].use(mpower>>16,this);
							moffX = 0x10000*9;
							moffY = 0x10000*6;
							y2 = -7.2-Random.d()*0.6;
							x2 = 0.0;
							if(target!=null)
								toRight = target.x>x;
						}
						else{
							v0 |= 0x1b000000;
							motion = 18;
							acnt = 0;
						}
					}
					if(acnt<1)
						break;
					if(acnt<330){
						y2 -= 0.375;
						if(y2>1.8)
							y2 = 1.8;
					}
					if(acnt>=90){
						if(acnt>=210){
							if((boundFlag&2)!=0){
								acnt = 0;
								motion = 0;
							}
							if(acnt<330){
								if(acnt!=210)
									io[0].imId = 2;
								else{
									x2 = toRight?-2.0:2.0;
									y2 = -3.0;
								}
								io[0].imId = 4;
								io[1].imId = acnt>240?-1:0;
							}
						}
						else{
							io[0].imId = 3;
							y2 = 0.0;
						}
					}
					else
						io[0].imId = 3;
					magic[11].r = target==null?Math.PI/4.0
						:Math.atan2(target.y-(y+moffY),((target.x>x!=toRight?x:target.x)-x)*(toRight?1:-1)-moffX);
					break;
				default:
					break;
				}
				break action;
			case 2:
				reverse = true;
				if(y2>5.0)
					y2 = 5.0;
				switch(motion){
				case 0:
					if((boundFlag&2)==0)
						io[0].imId = 2;
					else{
						io[0].imId = 0;
						x2 = 0.0;
					}
					break;
				case 1:
					io[0].imId = 2;
					if(!jumpingMove(240,200,v2))
						grav = false;
					else{
						acnt = 0;
						motion = 0;
					}
					break;
				case 2:
					io[0].imId = 2;
					if(!jumpingMove(240,200,80)){
						grav = false;
						break;
					}
					if(target!=null&&!target.invisible)
						toRight = target.x>x;
					if(v3>>16==0){
						motion = 0;
						acnt = csubType!=0?35:40;
					}
					break;
				case 3:
					io[0].imId = 2;
					if(!jumpingMove(240,200,80)){
						grav = false;
						break;
					}
					if(target!=null&&!target.invisible)
						toRight = target.x>x;
					moffX = 0;
					moffY = -0x10000*3;
					magic[0].use(10,this);
					canShotMagic = true;
					if(v3>>16==0){
						acnt = 0;
						motion = 0;
					}
					break;
				case 4:case 6:case 8:
				{
					io[0].imId = 1;
					if(target==null){
						motion = 0;
						break;
					}
					int wait = motion==6?(csubType!=0?35:45):(csubType!=0?30:40);
					if(acnt<wait)
						break;
					if(mpower<=0){
						acnt = 0;
						motion = 0;
						break;
					}
					int magicNo = motion==4?1:(motion==6?4:11);
					acnt = 10;
					moffX = 0x10000*23;
					moffY = 0;
					magic[magicNo].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
					magic[magicNo].use(10,this);
					canShotMagic = true;
					break;
				}
				case 5:
					io[0].imId = 1;
					if(target==null){
						motion = 0;
						break;
					}
					if(acnt!=(csubType!=0?30:45)){
						if(acnt>=100){
							magic[2].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
							if(acnt>=150){
								acnt = 0;
								motion = 0;
							}
						}
					}
					else{
						acnt = 100;
						moffX = 0x10000*23;
						moffY = 0;
						magic[2].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
						magic[2].use(10,this);
						canShotMagic = true;
					}
					break;
				case 7:
					io[0].imId = 1;
					if(target==null){
						motion = 0;
						break;
					}
					if(acnt>1){
						if(magic[5].shcnt<=0){
							if(acnt>=30){
								acnt = 0;
								motion = 0;
							}
						}
						else{
							acnt = 1;
							magic[5].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
						}
					}
					else if(!magic[5].useCharge(mpower>>16)){
						moffX = 0x10000*23;
						moffY = 0;
						magic[5].use(mpower>>16,this);
						magic[5].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
						canShotMagic = true;
					}
					else{
						motion = 19;
						acnt = 0;
						v0 |= 0x7001000;
						mpower = 1966080;
					}
					break;
				case 9:
					io[0].imId = 1;
					if(target==null)
						motion = 0;
					else if(acnt<=1){
						if(!magic[12].useCharge(mpower>>16)){
							magic[12].use(mpower,this);
							canShotMagic = true;
						}
						else{
							v0 |= 0x9001000;
							motion = 19;
							acnt = 0;
							mpower = (csubType!=0?3:1)<<16;
						}
					}
					else if(acnt<60)
						magic[12].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
					else{
						acnt = 0;
						if(mpower<3342336)
							motion = 0;
					}
					break;
				case 20:
					io[0].imId = 1;
					if(target==null)
						motion = 0;
					else if(acnt>=30){
						if(acnt==30){
							moffX = 0x10000*23;
							moffY = 0;
							magic[7].use(10,this);
							canShotMagic = true;
						}
						magic[7].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
						if(magic[7].shcnt>0)
							acnt = 30;
						else if(acnt>=70){
							acnt = 0;
							motion = 0;
						}
					}
					break;
				case 21:
					io[0].imId = 1;
					if(acnt>1){
						if(acnt>=60){
							motion = 0;
							acnt = 0;
						}
					}
					else if(!magic[8].useCharge(mpower>>16)){
						moffX = 0x10000*23;
						moffY = 0;
						magic[8].use(mpower>>16,this);
						magic[8].r = target==null?-Math.PI/4.0
							:Math.atan2(target.y-7864320-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
						canShotMagic = true;
					}
					else{
						v0 |= 0x15001000;
						motion = 19;
						acnt = 0;
						mpower = 655360;
					}
					break;
				case 22:
					if(acnt<=1){
						if(magic[9].useCharge(mpower>>16)){
							v0 |= 0x16000000;
							motion = 19;
							acnt = 0;
						}
					}
					else if(acnt<=60){
						io[0].imId = 3;
						if(acnt==60){
							moffX = 0x10000*3;
							moffY = 0x10000*5;
							magic[9].use(mpower>>16,this);
							canShotMagic = true;
						}
					}
					else if(magic[9].shcnt>0){
						acnt = 60;
						io[0].imId = magic[9].shcnt%20>=10?5:4;
					}
					else if(acnt<120)
						io[0].imId = acnt%20>=10?4:5;
					else if(acnt<180)
						io[0].imId = 4;
					else{
						acnt = 0;
						motion = 0;
					}
					break;
				case 23:
					if(acnt<=1){
						if(!magic[10].useCharge(mpower>>16)){
							moffX = 0x10000*3;
							moffY = 0x10000*5;
							Effect effect = new Effect(10,50,40,apc);
							effect.setColor1(0,96,255);
							effect.r2 = 1;
							effect.g2 = 2048;
							effect.apFirst(x+moffX,y+moffY,0.0,0.0);
						}
						else{
							y2 = csubType!=0?-4.0:0.0;
							v0 |= 0x17000000;
							motion = 19;
							acnt = 0;
							mpower = (csubType!=0?3:1)<<16;
						}
					}
					else{
						y2 = 0.0;
						if(acnt<60)
							io[0].imId = 3;
						else if(acnt==60)
							magic[10].use(mpower>>16,this);
						else if(magic[10].shcnt>0){
							io[0].imId = magic[10].shcnt%20>=10?5:4;
							acnt = 60;
						}
						else if(acnt<120)
							io[0].imId = acnt%30>=15?4:5;
						else if(acnt<160)
							io[0].imId = 4;
						else{
							acnt = 0;
							motion = 0;
						}
					}
					break;
				case 18:
					io[0].imId = 3;
					if(y2>2.5)
						y2 = 2.5;
					if(!magic[6].useCharge(mpower>>16)){
						if(acnt==1){
							magic[6].use(80,this);
							canShotMagic = true;
							motion = 0;
							acnt = 0;
						}
					}
					else{
						v0 |= 0x12000000;
						motion = 19;
						acnt = 0;
						mpower = 655360;
					}
					break;
				case 19:
					io[0].imId = (v0&0x1000)==0?3:1;
					y2 -= 0.45;
					if(acnt==1){
						ef_charge = new Effect(6,60,60,apc);
						ef_charge.apFirst(x,y,0.0,0.0);
						if((v0&0x1000)==0)
							ef_charge.setColor1(-2,7,0);
						else
							ef_charge.setColor1(23,0,0);
						mpower += 3276800;
						x2 = 0.0;
					}
					if(acnt>=62){
						motion = v0>>24&0x3f;
						v0 &= 0xffefff;
						acnt = 0;
						ef_charge.time = ef_charge.mtime;
						ef_charge = null;
					}
					break;
				default:
					break;
				}
				break action;
			case 3:
				reverse = true;
				//ワープ移動
				if(motion==1||motion==2||motion==3||motion==15){
					if(acnt==0){
						v3 <<= 16;
						v4 <<= 16;
						Effect effect = new Effect(19,13,v1,apc);
						effect.r1 = v3;
						effect.g1 = v4;
						effect.apFirst(x,y,0.0,0.0);
					}
					io[0].imId = -1;
					x += (v3-x)/(v1+1-acnt);
					y += (v4-y)/(v1+1-acnt);
					if(acnt<v1){
						grav = false;
						x2 = (v3-x)/v1*1.52587890625e-5;
						y2 = 0.0;
					}
					else{
						x = v3;
						y = v4;
						y2 = 0.0;
						x2 = 0.0;
					}
				}
				switch(motion){
				case 0:
					if((boundFlag&2)==0)
						io[0].imId = acnt%30>=15?4:3;
					else{
						io[0].imId = 0;
						x2 = 0.0;
					}
					break;
				case 1:
					if(acnt==v1){
						acnt = 0;
						motion = 0;
					}
					break;
				case 2:
					if(acnt==v1){
						if(target!=null)
							toRight = target.x>x;
						mpower--;
						if(mpower<=0){
							acnt = 0;
							motion = 0;
						}
						else
							acnt = -1;
					}
					break;
				case 3:
					if(acnt==v1){
						if(target==null){
							acnt = 0;
							motion = 0;
						}
						else{
							toRight = target.x>x;
							moffX = 0;
							moffY = -0x10000*5;
							magic[1].use(10,this);
							magic[1].r = 0.0;
							canShotMagic = true;
							mpower--;
							if(mpower<=0){
								motion = 0;
								acnt = 0;
							}
							else
								acnt = -1;
							mpower += 65536;
						}
					}
					break;
				case 4:
					io[0].imId = 1;
					if(target!=null){
						if(acnt>=50){
							if(mpower<=0){
								if(acnt>=85){
									motion = 0;
									acnt = 0;
								}
							}
							else{
								acnt = 32;
								moffX = 0x10000*18;
								moffY = -0x10000*4;
								magic[0].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
								magic[0].use(10,this);
								canShotMagic = true;
							}
						}
					}
					else
						motion = 0;
					if(acnt%11==1){
						Effect effect = new Effect(9,30,40,apc);
						effect.setColor1(0,224,255);
						effect.r2 = 0;
						effect.g2 = -1;
						effect.apFirst(x+(toRight?moffX:-moffX),y+moffY,0.0,0.0);
					}
					if(y2>0.1)
						y2 = 0.1;
					break;
				case 5:case 6:
					io[0].imId = 1;
					if(target!=null){
						if(acnt>=50){
							if(mpower<=0){
								if(acnt>=90){
									motion = 0;
									acnt = 0;
								}
							}
							else{
								acnt = 0;
								moffX = 0x10000*18;
								moffY = -0x10000*4;
								magic[motion!=5?3:2].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
								magic[motion!=5?3:2].use(10,this);
								canShotMagic = true;
							}
						}
					}
					else
						motion = 0;
					if(acnt%11==1){
						Effect effect = new Effect(9,30,40,apc);
						if(motion!=5)
							effect.setColor1(0,255,192);
						else
							effect.setColor1(128,128,255);
						effect.r2 = 0;
						effect.g2 = -1;
						effect.apFirst(x+(toRight?moffX:-moffX),y+moffY,0.0,0.0);
					}
					if(y2>0.1)
						y2 = 0.1;
					break;
				case 7:
					io[0].imId = 1;
					if(acnt>1){
						if(magic[4].shcnt<=0){
							if(acnt>=120){
								acnt = 0;
								motion = 0;
							}
						}
						else{
							acnt = 1;
							if(target!=null)
								magic[4].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
						}
					}
					else if(!magic[4].useCharge(mpower>>16)){
						moffX = 0x10000*18;
						moffY = -0x10000*4;
						magic[4].use(mpower>>16,this);
						magic[4].r = 0.0;
					}
					else{
						motion = 19;
						v0 &= 0xe0ffffff;
						v0 |= 0x7000000;
						acnt = 0;
						mpower = 655360;
					}
					if(y2>0.1)
						y2 = 0.1;
					break;
				case 8:
					//上空へワープしてから撃つ
					if(acnt<=1){
						if(!apc.field.isHit(x,y-0x10000*200,blcW,blcH)){
							if(!magic[5].useCharge(mpower>>16)){
								moffX = 0x10000*18;
								moffY = -0x10000*4;
								Effect effect = new Effect(19,39,24,apc);
								effect.r1 = x;
								effect.g1 = y-0x10000*200;
								effect.apFirst(x,y,0.0,0.0);
								y -= 0x10000*200;
							}
							else{
								motion = 19;
								v0 &= 0xe0ffffff;
								v0 |= 0x8000000;
								acnt = 0;
								mpower = 655360;
							}
						}
						else{
							acnt = 0;
							motion = 0;
						}
					}
					if(acnt>=1){
						if(acnt<24){
							io[0].imId = -1;
							y2 = -0.1;
						}
						else if(acnt<80){
							io[0].imId = 1;
							y2 = -0.1;
							if(acnt==24){
								magic[5].r = target==null?Math.PI/4.0
									:Math.atan2(target.y-(y+moffY),((target.x>x!=toRight?x:target.x)-x)*(toRight?1:-1)-moffX);
								magic[5].use(80,this);
								canShotMagic = true;
							}
						}
						else if(acnt<120){
							io[0].imId = 1;
							y2 -= 0.3;
							if(y2>2.5)
								y2 = 2.5;
						}
						else{
							acnt = 0;
							motion = 0;
						}
					}
					break;
				case 9:case 10:
					io[0].imId = 1;
					if(acnt<=1){
						if(!magic[6].useCharge(mpower>>16)){
							moffX = 0x10000*18;
							moffY = -0x10000*4;
							magic[6].use(mpower>>16,this);
							if(motion!=9){
								acnt = 0;
								if(mpower<3375103){
									motion = 13;
									mpower = 5963776;
								}
							}
							else{
								acnt = 0;
								motion = 0;
							}
						}
						else{
							v0 &= 0xe0ffffff;
							v0 |= motion<<24;
							motion = 19;
							acnt = 0;
						}
					}
					break;
				case 11:
					if(acnt>1){
						if(magic[7].stcnt<=0&&magic[7].shcnt>0)
							acnt--;
						if(acnt<180&&(acnt+magic[7].shcnt)%8==0){
							Effect effect = new Effect(10,(acnt>=60?30-(acnt-60)/3:acnt/2)+40,30,apc);
							effect.setColor1(0,255,255);
							effect.r2 = 0;
							effect.g2 = -1;
							effect.apFirst(x+(toRight?moffX:-moffX),y+moffY,0.0,0.0);
						}
						if(magic[7].stcnt==8){
							Effect effect = new Effect(9,100,40,apc);
							effect.setColor1(208,255,255);
							effect.r2 = 4;
							effect.g2 = 3072;
							effect.apFirst(x+(toRight?moffX:-moffX),y+moffY,0.0,0.0);
						}
						if(acnt>=210){
							acnt = 0;
							motion = 0;
						}
					}
					else if(!magic[7].useCharge(mpower>>16)){
						moffX = 0x10000*18;
						moffY = -0x10000*4;
						magic[7].use(mpower>>16,this);
						if(target!=null)
							toRight = target.x>x;
					}
					else{
						motion = 19;
						v0 &= 0xe0ffffff;
						v0 |= 0xb000000;
						acnt = 0;
					}
					break;
				case 12:
					if(acnt>1){
						if(magic[8].shcnt<=0){
							if(acnt>=40){
								acnt = 0;
								if(mpower<=6553600)
									motion = 0;
							}
						}
						else{
							if(target!=null)
								magic[8].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
							acnt = 1;
						}
					}
					else if(!magic[8].useCharge(mpower>>16)){
						moffX = 0x10000*18;
						moffY = -0x10000*4;
						magic[8].use(mpower>>16,this);
						magic[8].r = 0.0;
						canShotMagic = true;
					}
					else{
						motion = 19;
						v0 &= 0xe0ffffff;
						v0 |= 0xc000000;
						acnt = 0;
					}
					break;
				case 13:
					if(acnt>1){
						if(magic[9].stcnt<=0){
							if(magic[9].shcnt<=0){
								if(acnt>=120){
									acnt = 0;
									motion = 0;
								}
								else{
									io[0].imId = acnt>80||acnt%36<18?1:2;
									y2 -= 0.49;
									if(y2>1.0)
										y2 = 1.0;
								}
							}
							else{
								io[0].imId = magic[9].shcnt%20>=10?2:1;
								acnt = 1;
								y2 = 0.0;
							}
						}
						else{
							io[0].imId = magic[9].stcnt>100
								||(magic[9].stcnt>=40?magic[9].stcnt%30<15:magic[9].stcnt%20<10)?1:2;
							y2 = -0.3;
							if(magic[9].stcnt%8==0){
								Effect effect = new Effect(10,
									(180-magic[9].stcnt)*(180-magic[9].stcnt)*40/32400+36,30,apc);
								effect.setColor1(0,255,255);
								effect.r2 = 0;
								effect.g2 = -1;
								effect.apFirst(x+(toRight?moffX:-moffX),y+moffY,0.0,0.0);
							}
							acnt = 1;
						}
					}
					else if(!magic[9].useCharge(mpower>>16)){
						moffX = 0x10000*18;
						moffY = -0x10000*4;
						magic[9].use(mpower>>16,this);
						canShotMagic = true;
					}
					else{
						v0 &= 0xe0ffffff;
						v0 |= 0xd000000;
						motion = 19;
						acnt = 0;
						if(mpower<3538944)
							mpower = 3538944;
					}
					break;
				case 14:
					if(acnt>1){
						if(acnt>=240){
							magic[10].use(190,this);
							motion = 15;
							acnt = -1;
						}
						else{
							y2 = acnt>=180?0.0:-0.15;
							io[0].imId = acnt%30>=15?2:1;
							if(acnt%30==0){
								Effect effect = new Effect(9,60,20,apc);
								effect.setColor1(192,192,255);
								effect.r2 = 4;
								effect.g2 = 3072;
								effect.apFirst(x,y,0.0,0.0);
								apc.applet.camera.vibrate(5);
							}
						}
					}
					else if(!magic[10].useCharge(mpower>>16)){
						moffX = 0x10000*18;
						moffY = -0x10000*4;
					}
					else{
						v0 &= 0xe0ffffff;
						v0 |= 0xe000000;
						motion = 19;
						acnt = 0;
					}
					break;
				case 15:
					io[0].imId = -1;
					magic[10].r = target==null||target.invisible?Random.d()*Math.PI
						:Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
					if(acnt>=v1){
						mpower--;
						if(magic[10].shcnt<=0){
							motion = 16;
							acnt = 0;
							y2 = -4.0;
						}
						else
							acnt = -1;
					}
					break;
				case 16:
					y2 -= 0.5;
					y2 *= 0.98;
					io[0].imId = acnt>=60
						?(acnt>=120?(acnt>180||acnt%30<15?1:2):(acnt%16>=8?2:1))
						:(acnt%16>=8?4:3);
					if(acnt==110){
						Effect effect = new Effect(9,300,60,apc);
						effect.setColor1(255,255,255);
						effect.r2 = 2;
						effect.g2 = 6144;
						effect.apFirst(x+(toRight?1179648:-1179648),y-262144,0.0,0.0);
						apc.applet.camera.vibrate(10);
					}
					if(acnt>240){
						acnt = 0;
						motion = 0;
					}
					break;
				case 17:
					io[0].imId = 1;
					if(!magic[11].useCharge(mpower>>16)){
						magic[11].use(mpower>>16,this);
						canShotMagic = true;
						motion = 0;
						acnt = 0;
					}
					else{
						v0 &= 0xe0ffffff;
						v0 |= 0x11000000;
						motion = 19;
						acnt = 0;
						mpower = 65536;
					}
					break;
				case 18:
					io[0].imId = 1;
					if(!magic[12].useCharge(mpower>>16)){
						if(acnt==1){
							magic[12].use(80,this);
							canShotMagic = true;
							motion = 0;
							acnt = 0;
						}
					}
					else{
						v0 &= 0xe0ffffff;
						v0 |= 0x12000000;
						motion = 19;
						acnt = 0;
						mpower = 655360;
					}
					break;
				case 19:
					io[0].imId = 1;
					if(acnt==1){
						ef_charge = new Effect(6,60,50,apc);
						ef_charge.apFirst(x,y,0.0,0.0);
						ef_charge.setColor1(18,-4,0);
						mpower += 3276800;
						x2 = 0.0;
					}
					if(acnt>=52){
						motion = v0>>24&0x3f;
						v0 &= 0xffffff;
						acnt = 0;
						ef_charge.time = ef_charge.mtime;
						ef_charge = null;
					}
					if(y2>0.1)
						y2 = 0.1;
					break;
				case 20:
					if(acnt<=1){
						if(!magic[13].useCharge(mpower>>16)){
							magic[13].use(mpower>>16,this);
							canShotMagic = true;
							acnt = 0;
							motion = 0;
						}
						else{
							motion = 19;
							v0 &= 0xe0ffffff;
							v0 |= 0x14000000;
							acnt = 0;
							mpower = 655360;
						}
					}
					break;
				default:
					break;
				}
				if(y2>5.0)
					y2 = 5.0;
				break action;
			case 4:case 41:
				if(csubType==4){
					invisible = true;
					if(v5==1)
						v5 = Random.i(120)+60;
					if(v5>0){
						v5--;
						if(!gostMove(v5<2||(boundFlag&0xf)!=0))
							break action;
						v5 = 0;
						acnt = 0;
					}
				}
				if(!floating){
					floating = true;
					y2 = 0.0;
					x2 = 0.0;
				}
				if((boundFlag&0xf)==0){
					v1 = 0;
					double speed2 = x2*x2+y2*y2;
					if(speed2<d0*0.4){
						x2 += Random.sd()*0.04+x2*0.07;
						y2 += Random.sd()*0.04+y2*0.07;
					}
					else if(speed2<d0){
						x2 += x2*0.006;
						y2 += y2*0.006;
					}
					else if(speed2>d0+0.4){
						x2 *= 0.96;
						y2 *= 0.96;
					}
				}
				else{
					//壁で反射
					if(bndX!=0.0||bndY!=0.0){
						if(bndX*x2+bndY*y2<0.0){
							double oldX2 = x2;
							x2 -= 2.0*oldX2*bndX*bndX+2.0*y2*bndY*bndX;
							y2 -= 2.0*y2*bndY*bndY+2.0*oldX2*bndX*bndY;
						}
					}
					else{
						if((boundFlag&3)==1&&y2<0.0||(boundFlag&3)==2&&y2>0.0||(boundFlag&3)==3)
							y2 = -y2;
						if((boundFlag&0xc)==4&&x2<0.0||(boundFlag&0xc)==8&&x2>0.0||(boundFlag&0xc)==12)
							x2 = -x2;
					}
					v1++;
					if(v1>=250)
						dead();
				}
				if(motion==1){
					if(ctype!=41){
						if(csubType==1)
							Magic.getTamaInstance(82,3).appear(x,y,0.0,3.0,id,apc,null);
						else if(csubType==2)
							Magic.getTamaInstance(82,4).appear(x,y,0.0,1.0,id,apc,null);
						motion = 0;
						acnt = 0;
					}
					else{
						if(acnt==1)
							apc.mySound.playWave(apc.wvid,2,12,0.8);
						if(acnt==3){
							double ang = Random.d()*Math.PI*2.0;
							double spd = Random.d()*8.0;
							Magic.getTamaInstance(82,5)
								.appear(x,y,Math.cos(ang)*spd,Math.sin(ang)*spd,id,apc,null);
							if(v2<=0){
								acnt = 0;
								motion = 0;
							}
							else{
								v2--;
								acnt = 1;
							}
						}
					}
				}
				if(ctype==41&&motion==2){
					if(acnt<30){
						x2 *= 0.01;
						y2 *= 0.01;
					}
					if(acnt==30){
						double inv = 1.0/Math.sqrt(x2*x2+y2*y2);
						double ux = x2*inv;
						double uy = y2*inv;
						x2 = ux*20.0;
						y2 = uy*20.0;
					}
					if(acnt>30){
						hitEnable = false;
						Effect effect = new Effect(9,20,10,apc);
						effect.setColor1(255,192,192);
						effect.r2 = 2;
						effect.g2 = 1280;
						effect.apFirst(x,y,x2*0.2,y2*0.2);
					}
					dmask = 9;
					if(acnt>120){
						hitEnable = true;
						acnt = 0;
						motion = 0;
					}
				}
				if(csubType==3){
					//近くの敵を回り込むように避ける
					MyChara chara = apc.applet.searchEnemy(x,y,70,-id,2.25E08,false);
					if(chara==null){
						through = false;
						grav = true;
					}
					else{
						double dx = (chara.x-x)*1.52587890625e-5;
						double dy = (chara.y-y)*1.52587890625e-5;
						double inv = 1.0/Math.sqrt(dx*dx+dy*dy);
						double ux = dx*inv;
						double uy = dy*inv;
						int side = -x2*uy+y2*ux>0.0?1:0;
						double goalX = chara.x*1.52587890625e-5+(-ux-uy*(side==0?-1:1))*chara.size*1.6;
						double goalY = chara.y*1.52587890625e-5+(-uy+ux*(side==0?-1:1))*chara.size*1.6;
						double tx = goalX-x*1.52587890625e-5;
						double ty = goalY-y*1.52587890625e-5;
						double tinv = 1.0/Math.sqrt(tx*tx+ty*ty);
						x2 = tx*tinv*4.0;
						y2 = ty*tinv*4.0;
						through = true;
						grav = false;
					}
				}
				io[0].imId = 0;
				break action;
			case 5:
				x2 = 0.0;
				io[0].imId = 0;
				if((boundFlag&2)!=0){
					if(bndX!=0.0)
						r = Math.PI/4.0*(bndX>0.0?1:-1)*(toRight?1:-1);
					else
						r = 0.0;
				}
				if(csubType!=2){
					if(y2>4.0)
						y2 = 4.0;
					break action;
				}
				io[0].imId = (boundFlag&2)!=0||!(y2>5.5)?0:1;
				atfl.dmg = param.bodyDmg;
				if(y2>6.0)
					y2 = 6.0;
				if(motion==1){
					atfl.dmg = param.bodyDmg;
					x2 = d0;
					y2 = d1;
					r = 0.0;
					if(acnt>=100){
						x2 = 0.0;
						y2 = 6.0;
						acnt = 0;
						motion = 0;
					}
				}
				break action;
			case 6:
				atfl.dmg = param.bodyDmg;
				if(csubType==2){
					invisible = true;
					if(v5!=0){
						if(!gostMove((boundFlag&0xf)!=0))
							break action;
						v5 = 0;
						acnt = 0;
					}
					y2 -= 0.4;
				}
				switch(motion){
				case 0:
					io[0].imId = 0;
					if((boundFlag&2)!=0)
						x2 = 0.0;
					if((boundFlag&2)!=0&&bndY<-0.1&&bndY>-0.8){
						v0++;
						if(v0>2)
							motion = 4;
					}
					else
						v0 = 0;
					break;
				case 1:
					io[0].imId = (acnt&8)==0?1:0;
					x2 = 0.0;
					if(acnt>=31)
						motion = 0;
					break;
				case 2:
					io[0].imId = 0;
					v2 = csubType==0?75:(csubType==1||csubType==2?60:70);
					d0 = Math.PI*2.0/v2;
					io[0].r = d0*acnt*(toRight?1:-1);
					x2 = d0*10.0*(toRight?1:-1);
					if(acnt>=v2){
						motion = 0;
						acnt = 0;
						io[0].r = 0.0;
					}
					if((boundFlag&2)!=0&&bndY<-0.1&&bndY>-0.8){
						v0++;
						if(v0>2)
							motion = 4;
					}
					else
						v0 = 0;
					break;
				case 3:
					io[0].imId = acnt>=40?0:1;
					if(acnt<40)
						x2 = 0.0;
					else if(acnt==40){
						x2 = (csubType==0?4:(csubType==2?3:6))*(toRight?1:-1);
						y2 = csubType==0?-5.0:(csubType==1?-7.0:(csubType==2?-3.5:-4.0));
						atfl.dmg = param.bodyDmg*2;
						v1 = 2;
					}
					else if(acnt>45&&(boundFlag&2)!=0){
						x2 = 0.0;
						motion = 0;
						acnt = 0;
					}
					break;
				case 4:
					io[0].imId = 0;
					if(Math.abs(x2)<0.4&&bndY<-0.8){
						atfl.dmg = param.bodyDmg;
						x2 = x2>0.0?0.4:-0.4;
						while(io[0].r>Math.PI)
							io[0].r -= Math.PI*2.0;
						while(io[0].r<-Math.PI)
							io[0].r += Math.PI*2.0;
						if(Math.abs(io[0].r)<0.04){
							motion = 0;
							acnt = 0;
							io[0].r = 0.0;
						}
					}
					else{
						if((boundFlag&2)!=0)
							x2 += (bndX*(csubType==0?4.0:(csubType==2?2.4:5.0))-x2)*0.02;
						atfl.dmg = param.bodyDmg*2;
					}
					io[0].r += x2*0.11;
					break;
				default:
					break;
				}
				if(y2>4.0)
					y2 = 4.0;
				if((boundFlag&0xf)!=15){
					v3 = 0;
					break action;
				}
				v3++;
				if(v3>=100)
					dead();
				break action;
			case 7:
				io[0].imId = 0;
				io[0].r = 0.0;
				if(motion==1){
					io[0].imId = 1;
					if((csubType&1)==0)
						io[0].r = Math.PI/4.0*(toRight?1:-1);
					if(acnt==45){
						Tama tama = Magic.getTamaInstance(81,csubType);
						double vy = 0.0;
						double vx;
						if((csubType&1)!=0){
							vx = 2.5;
							vy = -4.5;
						}
						else
							vx = 3.5;
						if(!toRight)
							vx = -vx;
						tama.appear(x,y,vx,vy,id,apc,null);
						apc.mySound.playWave(apc.wvid,2,2,1.0);
					}
					if(acnt>=45)
						io[0].imId = 2;
					if(acnt>=80){
						acnt = 0;
						motion = 0;
					}
					if(acnt==56){
						v0--;
						if(v0>0)
							acnt -= 18;
					}
				}
				if(y2>3.0)
					y2 = 3.0;
				break action;
			case 8:
				io[0].imId = y2>2.5?1:0;
				if((boundFlag&2)!=0){
					y2 = d1;
					x2 += toRight?1.0:-1.0;
					double limit = csubType!=0?1.3:1.0;
					if(x2>=limit)
						x2 = limit;
					if(x2<=-limit)
						x2 = -limit;
				}
				y2 -= 0.25;
				if(y2>3.0)
					y2 = 3.0;
				break action;
			case 9:
				io[0].imId = 1;
				if(motion==1){
					canShotMagic = acnt>=45-magic[0].stcnt;
					if(acnt<45){
						io[0].imId = 0;
						if(acnt==44&&magic[0].stcnt>0)
							acnt--;
					}
					else if(acnt>=90){
						if(magic[0].shcnt<=0){
							acnt = 0;
							motion = 0;
							mpower = 0;
						}
						else
							acnt--;
					}
				}
				if(y2>3.0)
					y2 = 3.0;
				break action;
			case 10:
				floating = true;
				atfl.dmg = param.bodyDmg;
				atfl.d = size = param.size;
				toRight = true;
				switch(motion){
				case 0:
					if((boundFlag&1)!=0&&y2<0.0)
						y2 = -y2;
					if((boundFlag&2)!=0&&y2>0.0)
						y2 = -y2;
					if((boundFlag&4)!=0&&x2<0.0)
						x2 = -x2;
					if((boundFlag&8)!=0&&x2>0.0)
						x2 = -x2;
					io[0].imId = (acnt/8)&3;
					//8方向に進む
					if((boundFlag&0xf)!=0)
						v0 = (int)(Math.atan2(y2,x2)*4.0/Math.PI+8.0)&7;
					r = v0*Math.PI/4.0;
					x2 += (Math.cos(r)*2.1-x2)*0.08;
					y2 += (Math.sin(r)*2.1-y2)*0.08;
					break;
				case 1:
					if(acnt<80){
						y2 = 0.0;
						x2 = 0.0;
						r = Math.atan2(d1,d0);
						if(acnt>=40)
							io[0].imId = (acnt/5+2)&3;
						else
							io[0].imId = (acnt/6)&3;
					}
					else if(acnt<94){
						io[0].imId = (acnt/3)&3;
						x2 = -3.0*d0;
						y2 = -3.0*d1;
					}
					else{
						io[0].imId = 4+acnt%3;
						atfl.dmg = param.bodyDmg*(csubType!=0?5:3);
						atfl.d = size = param.size*1.5;
						double spd = csubType!=0?9.0:7.0;
						x2 = spd*d0;
						y2 = spd*d1;
						if((acnt-95)%6==0)
							apc.mySound.playWave(apc.wvid,5,2,csubType!=0?0.85:0.75);
						if(acnt>98&&(boundFlag&0xf)!=0){
							motion = 2;
							acnt = 0;
						}
					}
					break;
				default:
					x2 *= 0.5;
					y2 *= 0.5;
					if(acnt<40)
						io[0].imId = (acnt/3+2)&3;
					else if(acnt<80)
						io[0].imId = (acnt/5+3)&3;
					else if(acnt<110)
						io[0].imId = (acnt/6+2)&3;
					else if(acnt<140)
						io[0].imId = 0;
					else{
						acnt = 0;
						motion = 0;
					}
					break;
				}
				break action;
			case 11:
				if(csubType==0){
					invisible = true;
					if(v5==1)
						v5 = Random.i(120)+60;
					if(v5<=0){
						io[0].imId = 0;
						floating = true;
						io[0].imId = 0;
						if((boundFlag&0xf)==0)
							v1 = 0;
						else{
							if((boundFlag&1)!=0&&y2<0.0)
								y2 = -y2;
							if((boundFlag&2)!=0&&y2>0.0)
								y2 = -y2;
							if((boundFlag&4)!=0&&x2<0.0)
								x2 = -x2;
							if((boundFlag&8)!=0&&x2>0.0)
								x2 = -x2;
							v1++;
							if(v1>=250)
								dead();
						}
						if(target!=null&&x2*x2+y2*y2<2.0){
							double dx = (target.x-x)*1.52587890625e-5;
							double dy = (target.y-y)*1.52587890625e-5;
							double inv = 1.0/Math.sqrt(dx*dx+dy*dy);
							double ux = dx*inv;
							double uy = dy*inv;
							x2 += Random.sd()*0.12+ux*0.018;
							y2 += Random.sd()*0.12+uy*0.018;
						}
						x2 *= 0.995;
						y2 *= 0.995;
						y += (int)(Math.cos(acnt*Math.PI*0.01)*0.6*0x10000);
						toRight = x2>0.0;
					}
					else{
						v5--;
						if(gostMove(v5<2||(boundFlag&0xf)!=0)){
							v5 = 0;
							acnt = 0;
						}
					}
				}
				else if(csubType==1){
					invisible = true;
					through = true;
					if(motion!=0){
						y2 -= 0.3;
						if(y2>2.0)
							y2 = 2.0;
						io[0].imId = 0;
						io[1].imId = 0;
						x2 = 0.0;
						int ny = y;
						if(d0>16.0)
							d0 = 16.0;
						else if(d0<-16.0)
							d0 = -16.0;
						d2 += d0*0.1;
						if(d2>5.0)
							d2 = 5.0;
						else if(d2<-5.0)
							d2 = -5.0;
						d1 += d0+d2;
						if(d1<4.0){
							d1 = 4.0;
							if(d2<0.0)
								d2 *= -0.1;
						}
						//下の地面を探す
						while(ny<apc.field.getHeight()*16<<16
								&&!apc.field.isHit(x,ny+(int)(d1*0x10000),blcW,1,true,true))
							ny += 0x10000*10;
						if(ny<apc.field.getHeight()*16<<16){
							while(ny>0&&apc.field.isHit(x,ny+(int)(d1*0x10000),blcW,1,true,true))
								ny -= 0x10000;
							if(ny>0){
								while(d1>0.0&&apc.field.isHit(x,ny,blcW,1,true,true)){
									ny += 0x8000;
									d1 -= 0.5;
									if(d2>0.0)
										d2 *= -0.1;
								}
								if(!(d1<0.0)){
									y = ny;
									io[1].y = (int)(d1*0x10000);
									leaveAtfl = true;
									if(body2==null){
										body2 = new HitField(this);
										apc.hitJudger.addHittable(body2);
									}
									body2.life = life;
									body2.size = size;
									atfl.x = body2.x = x;
									atfl.y = body2.y = y+(int)((acnt&7)*d1*0x10000/7.0);
								}
								else
									dead();
							}
							else
								toNull();
						}
						else{
							motion = 0;
							acnt = 0;
						}
					}
					else{
						io[0].imId = -1;
						io[1].imId = -1;
						if(gostMove((boundFlag&2)!=0)){
							motion = 1;
							acnt = 0;
						}
					}
				}
				break action;
			case 12:
				floating = true;
				io[0].imId = (v2&8)==0?1:0;
				v2++;
				if((boundFlag&1)!=0&&y2<0.0)
					v1 = 0;
				if((boundFlag&2)!=0&&y2>0.0)
					v1 = 27;
				if((boundFlag&4)!=0&&x2<0.0)
					v0 = 0;
				if((boundFlag&8)!=0&&x2>0.0)
					v0 = 166;
				if(motion==0){
					x2 = Math.cos(v0*Math.PI*0.006)*1.8;
					y2 = Math.cos(v1*Math.PI*0.036)*1.5;
					v0++;
					v1++;
				}
				else if(motion==1){
					y2 = 0.0;
					x2 = 0.0;
					dmask = 6;
					if(acnt==90){
						apc.mySound.playWave(apc.wvid,3,5,1.0);
						for(int i=0;i<8;i++)
							Magic.getTamaInstance(91,0)
								.appear(x,y,Math.cos(i*Math.PI/4.0)*3.0,Math.sin(i*Math.PI/4.0)*3.0-1.5,id,apc,null);
						motion = 0;
						acnt = 0;
					}
					v2 += 2;
				}
				break action;
			case 13:case 14:
				if(io[0].imId<0)
					io[0].imId = 0;
				if((boundFlag&2)!=0)
					x2 = 0.0;
				if(motion==1){
					io[0].imId = 0;
					io[1].imId = io[2].imId = -1;
					Magic.getTamaInstance(80,ctype!=13?1:0)
						.appear(x,y,toRight?2.4:-2.4,-4.5,id,apc,null);
					acnt = 0;
					motion = 0;
					apc.mySound.playWave(apc.wvid,2,0,1.0);
				}
				else if(motion==2){
					io[0].imId = 1;
					io[1].imId = io[2].imId = 0;
					io[1].y = 0x10000*10;
					io[2].y = 0x10000*5;
					if(v0!=0){
						io[1].x = 8-acnt;
						io[2].x = acnt-8;
					}
					else{
						io[1].x = acnt-8;
						io[2].x = 8-acnt;
					}
					io[1].x += toRight?0:0;
					io[2].x += toRight?0:0;
					io[1].x <<= 17;
					io[2].x <<= 17;
					x2 = toRight?2.0:-2.0;
					if(acnt>=16){
						if(!toRight&&(boundFlag&4)!=0)
							toRight = true;
						else if(toRight&&(boundFlag&8)!=0)
							toRight = false;
						acnt = 0;
						motion = 0;
						v0 ^= 1;
						apc.mySound.playWave(apc.wvid,5,ctype!=13?4:3,1.0);
					}
				}
				if(ctype!=13){
					if((boundFlag&2)==0){
						v1++;
						if(y2>2.8)
							y2 = v1<=30?2.8:6.0;
					}
					else{
						if(v1>30)
							apc.field.quake(15);
						v1 = 0;
					}
					if(y2<-1.0)
						x2 = toRight?0.1:-0.1;
				}
				else if(y2>2.8)
					y2 = 2.8;
				if((boundFlag&2)!=0)
					v2 = 0;
				else
					v2++;
				if(v2>=2){
					io[0].imId = 0;
					io[1].imId = io[2].imId = -1;
					motion = 0;
					acnt = 0;
				}
				break action;
			case 15:
			{
				//壁に張り付いて移動する
				if(io[0].imId!=0){
					v1 = 4;
					if(apc.field.isHit(x,y+524288,blcW,blcH))
						v1 = 1;
					else if(apc.field.isHit(x,y-524288,blcW,blcH))
						v1 = 0;
					else if(apc.field.isHit(x-524288,y,blcW,blcH))
						v1 = 2;
					else if(apc.field.isHit(x+524288,y,blcW,blcH))
						v1 = 3;
					if(v1!=4){
						motion = 1;
						acnt = 100;
					}
					v2 = 0;
				}
				io[0].imId = 0;
				io[1].imId = 0;
				toRight = false;
				double spd = v0*0.2;
				if(target==null){
					io[1].x = (v1==1?6:(v1==0?-6:0))*(spd>0.0?1:-1)<<16;
					io[1].y = (v1==2?6:(v1==3?-6:0))*(spd>0.0?1:-1)<<16;
				}
				else{
					io[1].x = (target.x<=x?-5:5)<<16;
					io[1].y = (target.y<=y?-5:5)<<16;
				}
				if(v1<=3){
					io[0].r += spd*0.0625;
					if(io[0].r>Math.PI)
						io[0].r -= Math.PI*2.0;
					if(io[0].r<-Math.PI)
						io[0].r += Math.PI*2.0;
				}
				if((boundFlag&2)!=0&&y2<-7.0){
					acnt = 0;
					motion = 0;
					break action;
				}
				if(motion==0){
					floating = false;
					if((boundFlag&2)!=0){
						motion = 1;
						acnt = 0;
						v2 = 0;
						v1 = 1;
					}
					if(y2>4.0)
						y2 = 4.0;
					break action;
				}
				if(motion!=1)
					break action;
				int step = (int)(acnt*Math.abs(spd));
				if(step>=3){
					if(v1!=1&&(boundFlag&2)!=0){
						v1 = 1;
						acnt = 0;
					}
					else if(v1!=0&&(boundFlag&1)!=0){
						v1 = 0;
						acnt = 0;
					}
					else if(v1!=2&&(boundFlag&4)!=0){
						v1 = 2;
						acnt = 0;
					}
					else if(v1!=3&&(boundFlag&8)!=0){
						v1 = 3;
						acnt = 0;
					}
					if((boundFlag&0xf)!=0)
						v2 = 0;
				}
				floating = true;
				if(v1>1){
					y2 = v1!=2?-spd:spd;
					if(step<1)
						x2 = 0.0;
					else
						x2 = v1!=2?1.0:-1.0;
				}
				else{
					x2 = v1!=0?spd:-spd;
					y2 = (v1!=0?1:-1)+spd*bndX*1.41421356;
				}
				if(v2!=0){
					//角を回り込み中
					if(step<14){
						if(v1>1)
							x2 = 0.0;
						else
							y2 = 0.0;
					}
					else if(step>20){
						if((boundFlag&1<<v1)!=0)
							v2 = 0;
						else{
							acnt = 0;
							motion = 0;
							v1 = 4;
						}
					}
					else if(v1>1)
						x2 = (((v1==2?1:0)^(spd<0.0?1:0))==0?spd:-spd)*1.2;
					else
						y2 = (((v1==0?1:0)^(spd<0.0?1:0))==0?spd:-spd)*1.2;
					break action;
				}
				if(step<3||(boundFlag&1<<v1)!=0)
					break action;
				//壁が途切れたので回り込む
				if(!(spd>0.0)){
					if(v1==0)
						v1 = 2;
					else if(v1==1)
						v1 = 3;
					else if(v1==2)
						v1 = 1;
					else
						v1 = 0;
				}
				else{
					if(v1==0)
						v1 = 3;
					else if(v1==1)
						v1 = 2;
					else if(v1==2)
						v1 = 0;
					else
						v1 = 1;
				}
				acnt = 0;
				v2 = 1;
				break action;
			}
			case 16:
			{
				floating = true;
				toRight = false;
				io[0].imId = io[1].imId = 0;
				if(target==null)
					io[1].x = io[1].y = 0;
				else{
					io[1].x = (target.x<=x?-3:3)<<16;
					io[1].y = (target.y<=y?-3:3)<<16;
				}
				v2++;
				y2 = 0.0;
				x2 = 0.0;
				if(v0==1)
					x2 = -0.5;
				else if(v0==2)
					x2 = 0.5;
				else if(v0==3)
					y2 = -0.5;
				else if(v0==4)
					y2 = 0.5;
				x2 += Math.cos(v2*0.06)*1.068115234;
				y2 += Math.sin(v2*0.06)*1.068115234;
				io[0].r += 0.16;
				if(io[0].r>Math.PI*2.0)
					io[0].r -= Math.PI*2.0;
				if(motion!=1)
					break action;
				if(target==null){
					motion = 0;
					break action;
				}
				dmask = 3;
				if(acnt<=30)
					break action;
				double dx = (target.x-x)*1.52587890625e-5;
				double dy = (target.y-y)*1.52587890625e-5;
				double inv = 1.0/Math.sqrt(dx*dx+dy*dy);
				double spd = csubType!=2?(csubType!=3?3.2:2.6):4.5;
				Magic.getTamaInstance(83,csubType).appear(x,y,dx*inv*spd,dy*inv*spd,id,apc,null);
				if(csubType==1){
					Magic.getTamaInstance(83,csubType)
						.appear(x,y,(dx*0.866-dy*0.5)*inv*spd,(dx*0.5+dy*0.866)*inv*spd,id,apc,null);
					Magic.getTamaInstance(83,csubType)
						.appear(x,y,(dx*0.866+dy*0.5)*inv*spd,(-dx*0.5+dy*0.866)*inv*spd,id,apc,null);
				}
				apc.mySound.playWave(apc.wvid,2,0,0.7);
				acnt = 0;
				motion = 0;
				break action;
			}
			case 17:
				if((boundFlag&2)!=0)
					x2 = 0.0;
				if(y2>5.0)
					y2 = 5.0;
				io[0].imId = 0;
				if(v0==0){
					MainApplet.printMessage("はこの敵未定義");
					v0 = 4;
				}
				if(motion!=1)
					break action;
				if(acnt<120)
					dmask = 3;
				else if(acnt==120){
					MyChara chara = new MyChara(Math.abs(v0),v1,x>>16,(y>>16)-5,id,1,-1,"",apc);
					chara.x2 = Random.sd()*0.75;
					chara.y2 = Random.d()-5.0;
					chara.v0 = v2;
					chara.v1 = v3;
					apc.applet.addChara(chara);
					apc.applet.randomDot(x,y-400000,Color.WHITE,Color.BLACK,Color.WHITE,Color.BLACK,10,30,8.0,6,0.0);
				}
				else if(acnt>=180){
					acnt = 0;
					motion = 0;
				}
				else
					io[0].imId = 1;
				break action;
			case 18:
				floating = true;
				y2 = 0.0;
				x2 = 0.0;
				v0++;
				y += (int)(Math.sin(v0*0.03)*30000.0);
				if(motion!=1)
					break action;
				if(target!=null){
					if(csubType==0){
						if(acnt==5||acnt==8||acnt==11||acnt==14||acnt==17){
							double dx = (target.x-x)*1.52587890625e-5;
							double dy = (target.y-y)*1.52587890625e-5;
							double inv = 1.0/Math.sqrt(dx*dx+dy*dy);
							Magic.getTamaInstance(85,0).appear(x,y,dx*inv*7.0,dy*inv*7.0,id,apc,null);
							apc.mySound.playWave(apc.wvid,2,0,1.0);
							Effect effect = new Effect(9,30,20,apc);
							effect.setColor1(192,192,192);
							effect.r2 = 2;
							effect.g2 = 768;
							effect.apFirst(x,y,0.0,0.0);
						}
					}
					else if(csubType==1){
						if(acnt==5){
							double dx = (target.x-x)*1.52587890625e-5;
							double dy = (target.y-y)*1.52587890625e-5;
							double inv = 1.0/Math.sqrt(dx*dx+dy*dy);
							double ux = dx*inv;
							double uy = dy*inv;
							//扇状に9発
							for(int i=0;i<9;i++){
								Tama tama = Magic.getTamaInstance(85,1);
								double ang = (i+1)/2*((i&1)*2-1)*0.1875;
								double cos = Math.cos(ang);
								double sin = Math.sin(ang);
								tama.appear(x,y,(ux*cos-uy*sin)*5.0,(ux*sin+uy*cos)*5.0,id,apc,null);
							}
							apc.mySound.playWave(apc.wvid,2,0,1.0);
							apc.mySound.playWave(apc.wvid,2,0,1.0);
							Effect effect = new Effect(9,40,20,apc);
							effect.setColor1(192,192,192);
							effect.r2 = 2;
							effect.g2 = 1280;
							effect.apFirst(x,y,0.0,0.0);
						}
					}
					else if(csubType==2&&acnt==5){
						double dx = (target.x-x)*1.52587890625e-5;
						double dy = (target.y-y)*1.52587890625e-5;
						double inv = 1.0/Math.sqrt(dx*dx+dy*dy);
						Magic.getTamaInstance(85,2).appear(x,y,dx*inv*1.0,dy*inv*1.0,id,apc,null);
						apc.mySound.playWave(apc.wvid,2,0,0.8);
					}
				}
				if(acnt>=30){
					acnt = 0;
					motion = 0;
				}
				break action;
			case 19:
				v0 += 10;
				io[0].imId = io[1].imId = io[2].imId = io[3].imId = 0;
				io[0].r = v0*0.02;
				io[1].r = io[0].r+2.0943951021837557;
				io[2].r = io[0].r+4.188790204681671;
				if(motion==0){
					if(target==null)
						io[3].y = 0x10000*2;
					else{
						io[3].x = (target.x<=x?-3:3)<<16;
						io[3].y = (target.y<=y?-2:2)<<16;
					}
					x2 = Math.cos(v0*0.008);
					y2 = Math.sin(v0*0.008);
				}
				else if(motion==1){
					v0 += acnt>=45?30:20;
					if(acnt<75){
						y2 = 0.0;
						x2 = 0.0;
					}
					else if(acnt<175){
						x2 = 3.2*v1;
						y2 = Math.cos((acnt-75)*Math.PI*0.01)*4.2;
					}
					else{
						acnt = 0;
						motion = 0;
					}
				}
				break action;
			case 20:
				if(v0<8){
					v0++;
					y2 = -1.0;
					if(v0<=6){
						blcW = param.bhit_w*(v0+2)/8;
						blcH = param.bhit_h*(v0+2)/8;
					}
				}
				if(x2<-0.0014||x2>0.0014)
					x2 += x2>0.0?-0.0014:0.0014;
				else
					x2 = 0.0;
				if((boundFlag&2)==0){
					if((boundFlag&0x400)==0&&v1==1){
						MoveField moveField = apc.field.getHittedMoveField(x,y,blcW*2,blcH*2,false,false);
						if((boundFlag&1)!=0){
							y2 = -4.0;
							y = oy-300000;
							x2 = 0.0;
							x = ox;
							if(moveField!=null){
								x += moveField.x2;
								y += moveField.y2;
							}
						}
						else if((boundFlag&0xc)!=0){
							if((boundFlag&4)==0){
								x2 = 0.5;
								x = ox+130000;
							}
							else{
								x2 = -0.5;
								x = ox-130000;
							}
							y2 = 0.0;
							y = oy;
							if(moveField!=null){
								x += moveField.x2;
								y += moveField.y2;
							}
						}
					}
				}
				else{
					x2 += bndX*0.04;
					if(x2>1.4)
						x2 = 1.4;
					else if(x2<-1.4)
						x2 = -1.4;
					if(y2>-3.0){
						y2 = (x2>0.0?x2:-x2)-0.1;
						if(y2<1.2)
							y2 = 1.2;
					}
				}
				if((boundFlag&0xd)==0)
					io[0].r += x2/10.0;
				if(y2>3.0)
					y2 = 3.0;
				io[0].imId = 0;
				break action;
			case 21:
			{
				if(y2>-5.0)
					y2 -= 0.35;
				if((boundFlag&2)!=0)
					x2 += bndX*0.02;
				toRight = false;
				io[0].imId = io[1].imId = 0;
				//下にいる一番近い仲間を探す
				int found = apc.applet.searchEnemies(x,y+1769472,21,-id,4000.0,true,searchTemp);
				MyChara nearest = null;
				double nearDist = 100000.0;
				while(found>0){
					found--;
					MyChara cr = searchTemp[found];
					double dx = (cr.x-x)*1.52587890625e-5;
					double dy = (cr.y-y)*1.52587890625e-5;
					if(cr.y-y>0&&dx*dx+dy*dy<nearDist){
						nearDist = dx*dx+dy*dy;
						nearest = cr;
					}
				}
				if(nearest==null)
					x2 *= 0.99;
				else{
					if(y2>-4.0&&Math.abs(nearest.x-x)>1966080)
						y2 = -6.0;
					double dx = (nearest.x-x)*1.52587890625e-5;
					double dy = (nearest.y-y)*1.52587890625e-5-10.0;
					double inv = 1.0/Math.sqrt(dx*dx+dy*dy);
					x2 += dx*(10.0+inv)*0.0012-x2*0.135;
					y2 += dy*(10.0+inv)*0.003-0.62-y2*0.22;
				}
				if(y2>0.0)
					io[0].r += x2*0.0625;
				if(y2>3.0)
					y2 = 3.0;
				if(target==null){
					io[1].y = 0;
					break action;
				}
				io[1].x = Math.abs(target.x-x)<=Math.abs(target.y-y)>>1?0
					:(target.x>=x?327680:-327680);
				io[1].y = Math.abs(target.y-y)<=Math.abs(target.x-x)>>1?0
					:(target.y>=y?196608:-458752);
				break action;
			}
			case 22:
				break;
			case 23:
				if((boundFlag&0x400)!=0)
					toNull();
				if(io[0].imId!=0){
					io[0].imId = 0;
					x2 = 2.2*v0;
				}
				io[0].r += x2*0.1;
				x2 += 0.0025*v0;
				if(x2>2.2)
					x2 = 2.2;
				else if(x2<-2.2)
					x2 = -2.2;
				if((boundFlag&2)==0){
					if((boundFlag&0xc)!=0)
						x2 = -x2*0.2;
					y2 -= 0.4;
				}
				else{
					x2 += bndX*0.005;
					if(y2>0.0)
						y2 = -y2*0.1+Random.sd()*0.7*Math.abs(x2);
				}
				if((boundFlag&0x40)!=0){
					x2 *= 0.9;
					y2 *= 0.8;
					y2 -= 0.1;
				}
				break action;
			case 24:
				if(io[0].imId<0){
					life = (int)(25.0*d0);
					exp = (int)(param.exp*d0);
				}
				io[0].imId = 0;
				io[0].size = d0;
				x2 = 0.0;
				if(y2>5.0)
					y2 = 5.0;
				leaveAtfl = true;
				size = param.size*d0*0.5;
				blcH = (int)(param.bhit_h*d0);
				atfl.x = x;
				atfl.y = y-(int)(((acnt&1)==0?0:2162688)*d0);
				atfl.d = size*((acnt&1)+1);
				if(body2==null){
					body2 = new HitField(this);
					apc.hitJudger.addHittable(body2);
				}
				body2.x = x;
				body2.y = y-(int)(2.162688E06*d0);
				body2.life = life;
				body2.size = size*2.0;
				firstDraw = true;
				break action;
			case 25:
			{
				io[0].imId = v1/8%3;
				io[1].imId = 0;
				io[1].x = -196608;
				v1++;
				if(motion==0)
					x2 = 0.0;
				else if(motion==1){
					x2 = d0*2.2;
					v1++;
					if(acnt>10&&(boundFlag&0xc)!=0){
						acnt = 0;
						motion = 0;
					}
				}
				if(apc.field.isHit(x,y+2621440,blcW,40+blcH))
					y2 -= 0.3;
				y2 -= 0.425;
				y2 *= 0.9;
				if(y2>3.0)
					y2 = 3.0;
				leaveAtfl = true;
				atfl.x = x;
				if((acnt&1)==0){
					atfl.y = y+3670016;
					atfl.d = 28.0;
				}
				else{
					atfl.y = y-1310720;
					atfl.d = 40.0;
				}
				for(int i=0;i<3;i++){
					int offY = (int)(Random.d()*192.0-96.0);
					int shade = (int)(offY+Random.sd()*90.0);
					Effect effect = new Effect(22,(int)(Random.d()*4.0+2.0),
						25+(int)(Random.d()*11.0),apc);
					if(csubType!=0)
						effect.setColor1(224,224,255,192,0,0);
					else
						effect.setColor1(160,128,64,192,0,0);
					effect.setColor2((-shade+192)/5,(-shade+192)/50,0);
					effect.apFirst(x,y+(offY<<16),x2,y2);
				}
				break action;
			}
			case 26:
				io[0].imId = 0;
				floating = true;
				if((boundFlag&0x40)==0)
					y2 += 0.5;
				atfl.dmg = param.bodyDmg;
				switch(motion){
				case 0:
					x2 *= 0.96;
					y2 *= 0.85;
					io[0].imId = acnt>=15?(acnt>=30?(acnt>=45?0:1):0):1;
					r = 0.0;
					if((boundFlag&0x40)!=0)
						break;
					if(v0>=30){
						motion = 2;
						acnt = 0;
					}
					else
						v0++;
					break;
				case 1:
					if(acnt<30){
						io[0].imId = acnt>=7?(acnt>=15?(acnt>=22?0:1):0):1;
						if(acnt>15)
							dmask = 3;
						x2 = 0.0;
						y2 = 0.0;
						r = -Math.PI/4.0;
					}
					else if(acnt==30){
						x2 = 4.5*(toRight?1:-1);
						y2 = -5.2;
						d0 = y2;
						d1 = x2;
						v0 = 2;
					}
					else{
						atfl.dmg = param.bodyDmg*3;
						io[0].imId = 1;
						x2 *= 0.995;
						y2 *= 0.995;
						y2 -= 0.075;
						if(acnt>=60){
							if((boundFlag&0x400)!=0)
								toNull();
							//着地で跳ねる
							if(d0>0.0&&(boundFlag&2)!=0){
								if(v0<=0){
									motion = 2;
									acnt = 0;
								}
								else{
									v0--;
									y2 = -d0*0.8;
								}
							}
							if(d1>0.0&&(boundFlag&8)!=0||d1<0.0&&(boundFlag&4)!=0){
								x2 = -d1;
								toRight = x2>0.0;
							}
							d0 = y2;
							d1 = x2;
						}
						if(acnt>90&&(boundFlag&0x40)!=0){
							acnt = 0;
							motion = 0;
						}
						r = Math.atan2(y2,x2);
						if(!toRight)
							r = Math.PI-r;
						if((boundFlag&0x40)==0)
							y2 -= 0.25;
					}
					break;
				case 2:
					r = 0.0;
					if((boundFlag&2)!=0){
						y2 = -3.0;
						x2 = Random.sd()*1.0;
					}
					io[0].imId = acnt<480||(acnt&8)!=0?(y2<0.0?2:3):-1;
					if((boundFlag&0x40)!=0){
						acnt = 0;
						motion = 0;
					}
					if(acnt>=800)
						dead();
					break;
				default:
					break;
				}
				break action;
			case 27:
				io[1].imId = 0;
				if(v0!=1){
					v0 = 1;
					life = (int)(22.0*d0);
					size = param.size*d0;
					io[0].size = io[1].size = d0*20.0/48.0;
					blcW = (int)(param.bhit_w*d0);
					blcH = (int)(param.bhit_h*d0);
					d1 = 0.0;
				}
				io[1].x = -786432;
				if(d1!=0.0){
					x2 = d1*size*0.05;
					d1 = 0.0;
					v1 = 0;
				}
				if(v1>=40)
					io[0].imId = 0;
				else{
					io[0].imId = v1>=10?(v1>=20?(v1>=30?0:1):0):2;
					v1++;
				}
				if((boundFlag&2)!=0)
					r = (bndY!=0.0?(bndX>0.5?Math.PI/4.0:(bndX<-0.5?-Math.PI/4.0:0.0)):0.0)*(toRight?1:-1);
				x2 *= 0.94;
				if(y2>5.0)
					y2 = 5.0;
				break action;
			case 28:
			{
				if(!floating){
					floating = true;
					toRight = false;
					y2 = 0.0;
					x2 = 0.0;
				}
				io[0].imId = io[2].imId = 0;
				//近い仲間を2体まで探す
				int found = apc.applet.searchEnemies(x,y,28,-id,1600.0,true,searchTemp);
				MyChara first = null;
				MyChara second = null;
				double firstDist = 2500.0;
				double secondDist = 2500.0;
				while(found>0){
					found--;
					MyChara cr = searchTemp[found];
					if(cr!=this){
						double dx = (cr.x-x)*1.52587890625e-5;
						double dy = (cr.y-y)*1.52587890625e-5;
						double dist = dx*dx+dy*dy;
						if(dist<firstDist){
							second = first;
							secondDist = firstDist;
							first = cr;
							firstDist = dist;
						}
						else if(dist<secondDist){
							second = cr;
							secondDist = dist;
						}
					}
				}
				boolean hasNear = first!=null;
				//自分に戻ってくる鎖にならない相手とつながる
				if(first!=null){
					MyChara link;
					for(link=first.friend;link!=null&&link!=this;link=link.friend);
					if(link==null)
						friend = first;
				}
				if(friend==null&&second!=null){
					MyChara link;
					for(link=second.friend;link!=null&&link!=this;link=link.friend);
					if(link==null)
						friend = second;
				}
				atfl.enable = true;
				if(friend==null){
					if(!hasNear){
						io[1].imId = io[2].imId = -1;
						x2 *= 0.99;
						y2 *= 0.99;
						atfl.enable = false;
					}
					else{
						io[1].imId = -1;
						x2 += (Math.cos(d0*Math.PI*2.0)*5.0-x2)*0.01;
						y2 += (Math.sin(d0*Math.PI*2.0)*5.0-y2)*0.01;
						double lookX;
						double lookY;
						if(target==null){
							lookX = x2;
							lookY = y2;
						}
						else{
							lookX = (target.x-x)*1.52587890625e-5;
							lookY = (target.y-y)*1.52587890625e-5;
						}
						double inv = 1.0/Math.sqrt(lookX*lookX+lookY*lookY);
						io[2].x = (int)(lookX*inv*1.8)*3<<16;
						io[2].y = (int)(lookY*inv*1.8)*3-1<<16;
					}
				}
				else{
					io[1].imId = 0;
					if(friend.isLive()){
						double dx = (friend.x-x)*1.52587890625e-5+friend.x2;
						double dy = (friend.y-y)*1.52587890625e-5+friend.y2;
						double inv = 1.0/Math.sqrt(dx*dx+dy*dy+0.001);
						x2 += ((friend.x-(int)(dx*inv*1.96608E06)-x)*1.52587890625e-5-x2)*0.7;
						y2 += ((friend.y-(int)(dy*inv*1.96608E06)-y)*1.52587890625e-5-y2)*0.7;
						io[1].r = Math.atan2(friend.y-y,friend.x-x)-Math.PI/2.0;
						double inv2 = 1.0/Math.sqrt(dx*dx+dy*dy);
						io[2].x = (int)(dx*inv2*1.8)*3<<16;
						io[2].y = (int)(dy*inv2*1.8)*3-1<<16;
					}
					else
						friend = null;
				}
				if(motion!=1||!hasNear)
					break action;
				if(acnt==10)
					Magic.getTamaInstance(90,0).appear(x,y,0.0,3.6,id,apc,null);
				if(acnt==240){
					acnt = 0;
					motion = 0;
				}
				break action;
			}
			case 29:
				reverse = true;
				searchEnable = true;
				floating = false;
				switch(motion){
				case 0:
					hitEnable = false;
					atfl.enable = false;
					io[0].imId = -1;
					searchEnable = false;
					break;
				case 1:
				{
					hitEnable = false;
					atfl.enable = false;
					if(acnt<=1){
						x = ((v1<<16)+32767)*16;
						y = ((v2<<16)+32767)*16;
					}
					int frame = acnt*7/120;
					if(frame>=2)
						frame -= 2;
					if(frame>=3)
						frame -= 2;
					io[0].imId = frame;
					if(acnt>120){
						Color dirt = new Color(128,64,0);
						Color dirtDark = new Color(64,32,0);
						for(int i=0;i<6;i++){
							Effect effect = new Effect(0,5,20,apc);
							effect.setColor1(dirt,dirt);
							effect.setColor2(dirtDark,dirtDark);
							effect.y3 = 0.25;
							effect.apFirst(x+((i<<16)-163840)*3,y,(i-2.5)*0.6,-2.0-(i>=3?5-i:i)*0.75);
						}
						motion = 2;
						acnt = 0;
					}
					break;
				}
				case 2:
					hitEnable = true;
					atfl.enable = true;
					io[0].imId = v0+3;
					if(acnt>30&&(boundFlag&0x40)!=0)
						dead();
					if(acnt>=360){
						motion = 3;
						acnt = 0;
					}
					break;
				case 3:
				{
					hitEnable = true;
					atfl.enable = false;
					int frame = 6-acnt*7/120;
					if(frame>=2)
						frame -= 2;
					if(frame>=3)
						frame -= 2;
					io[0].imId = frame;
					if(acnt>120){
						motion = 0;
						acnt = 0;
					}
					break;
				}
				default:
					break;
				}
				if((boundFlag&2)==0){
					v3++;
					if(v3>=5)
						motion = 0;
				}
				else{
					v3 = 0;
					if(bndX!=0.0)
						r = Math.PI/4.0*(bndX>0.0?1:-1)*(toRight?1:-1);
					else
						r = 0.0;
				}
				if(y2>5.0)
					y2 = 5.0;
				break action;
			case 30:
				floating = (boundFlag&0x40)!=0;
				if(floating)
					v1 = 0;
				atfl.enable = false;
				through = true;
				toRight = false;
				io[0].imId = -1;
				io[1].imId = 0;
				searchEnable = true;
				if(v0!=0){
					if(motion!=1){
						searchEnable = false;
						x2 = 0.0;
						y2 *= 0.8;
						if(floating)
							y2 -= 0.2;
						io[1].imId = -1;
						hitEnable = false;
						invisible = true;
					}
					else{
						atfl.enable = true;
						hitEnable = true;
						boolean splash = false;
						if(acnt==1){
							y2 = -7.0*d0;
							splash = true;
						}
						if(acnt>20&&floating){
							motion = 0;
							acnt = 0;
							splash = true;
						}
						if(splash){
							for(int i=0;i<8;i++){
								int time = 40+Random.i(10);
								Effect effect = new Effect(0,3+i/3,time,apc);
								effect.setColor1(0,0,255);
								effect.setColor2(0,0,128);
								effect.y3 = 0.2;
								effect.apFirst(x,y,(Random.d()-Random.d())*2.0,-effect.y3*time*0.5);
							}
						}
						invisible = false;
						io[1].x = 0;
						io[1].y = y2<0.0?-327680:327680;
						y2 -= 0.33;
						if((acnt&7)==0){
							Effect effect = new Effect(0,(int)size,30,apc);
							effect.setColor1(0,0,255);
							effect.setColor2(0,0,128);
							effect.apFirst(x,y,0.0,0.0);
						}
					}
				}
				v0 = (boundFlag&0x40)==0?2:1;
				if((boundFlag&2)!=0&&y2>0.0){
					y2 = -y2*0.9;
					v1++;
					if(motion==0){
						if(v1>=2){
							atfl.type = 1;
							atfl.dmg = 6;
							apc.field.attackRender(atfl);
							atfl.type = 10;
							atfl.dmg = param.bodyDmg;
							motion = 1;
							acnt = 0;
							v1 = 0;
						}
					}
					else if(motion==1&&v1>=5)
						dead();
				}
				if((boundFlag&4)!=0&&d1<0.0||(boundFlag&8)!=0&&d1>0.0)
					x2 = -d1;
				d1 = x2;
				break action;
			case 31:case 44:
				if(v1!=1){
					v1 = 1;
					d0 = Random.d()*Math.PI*2.0;
				}
				toRight = false;
				floating = (boundFlag&0x40)!=0;
				if(!floating){
					if(motion!=2)
						acnt = 0;
					r = 0.0;
					motion = 2;
					io[0].imId = (acnt&0x3c)==0?1:0;
				}
				else{
					r = -d0-Math.PI/2.0;
					if(motion==2)
						motion = 0;
					if(motion==0){
						io[0].imId = 1;
						x2 *= 0.96;
						y2 *= 0.96;
					}
					else if(motion==1){
						if(acnt==50){
							x2 = Math.cos(d0)*6.0;
							y2 = Math.sin(d0)*6.0;
							motion = 0;
							acnt = 0;
						}
						io[0].imId = 0;
					}
					else if(ctype==44&&motion==3){
						x2 *= 0.94;
						y2 *= 0.94;
						r = 0.0;
						dmask = 12;
						io[0].imId = 0;
						if(acnt<250&&(acnt&0xf)==0){
							Effect effect = new Effect(10,80,40,apc);
							effect.setColor1(128,255,255);
							effect.r2 = 0;
							effect.g2 = -1;
							effect.apFirst(x,y,0.0,0.0);
						}
						if(acnt==60){
							if(magic==null){
								magic = new Magic[1];
								magic[0] = new Magic(62,1,0,apc);
							}
							mpower = 9830400;
							magic[0].use(mpower,this);
							canShotMagic = true;
							moffY = 0;
							moffX = 0;
						}
						else if(acnt==260){
							//壁のない場所へワープ
							int tries = 100000;
							int nx;
							int ny;
							do{
								nx = x+(Random.si(300)<<16);
								ny = y+(Random.si(300)<<16);
							}while(--tries>0&&(nx<0||ny<0
									||nx>=apc.field.getWidth()*16<<16
									||ny>=apc.field.getHeight()*16<<16
									||apc.field.isHit(nx,ny,16,16,false,true)));
							if(tries>0){
								x = nx;
								ox = nx;
								y = ny;
								oy = ny;
							}
						}
						else if(acnt>60&&magic!=null&&!magic[0].isUsing()){
							motion = 0;
							acnt = 120;
						}
					}
				}
				io[0].imId += v0*2;
				break action;
			case 32:
				if(!floating){
					if(target==null){
						x2 = 1.2*(Random.d()<0.5?1:-1);
						y2 = 1.2*(Random.d()<0.5?1:-1);
					}
					else{
						x2 = 1.2*(target.x<=x?-1:1);
						y2 = 1.2*(target.y<=y?-1:1);
					}
					floating = true;
				}
				io[0].imId = 0;
				io[1].imId = 0;
				toRight = false;
				io[1].x = 393216*(target==null?(x2>0.0?1:-1):(target.x<=x?-1:1));
				io[1].y = 393216*(target==null?(y2>0.0?1:-1):(target.y<=y?-1:1))-196608;
				if((boundFlag&1)!=0&&y2<0.0||(boundFlag&2)!=0&&y2>0.0){
					y2 = -y2;
					if(bndX!=0.0&&bndX*x2<0.0)
						x2 = -x2;
				}
				if((boundFlag&4)!=0&&x2<0.0||(boundFlag&8)!=0&&x2>0.0)
					x2 = -x2;
				if(x2>1.5||x2<-1.5)
					x2 *= 0.99;
				if(y2>1.5||y2<-1.5)
					y2 *= 0.99;
				if(motion!=1)
					break action;
				dmask = 9;
				if(acnt==60){
					Magic.getTamaInstance(96,0).appear(x,y,Math.cos(d0)*2.5,Math.sin(d0)*2.5,id,apc,null);
					apc.mySound.playWave(apc.wvid,2,0,0.8);
					acnt = 0;
					motion = 0;
				}
				break action;
			case 33:case 45:
				if(csubType==1||ctype==45){
					if((boundFlag&2)!=0)
						x2 = 0.0;
					if(y2>5.0)
						y2 = 5.0;
					io[0].imId = 0;
					if(motion==0){
						io[1].imId = -1;
						break action;
					}
					if(motion!=1)
						break action;
					io[1].imId = 0;
					if(acnt<90){
						io[1].x = 1179648;
						io[1].y = 393216;
					}
					else if(acnt<100){
						//腕を振って投げる
						double ang = 0.278-(acnt-90)*0.45;
						io[1].x = (int)(Math.cos(ang)*17.0*0x10000);
						io[1].y = (int)(Math.sin(ang)*20.0*0x10000);
						if(acnt==91)
							apc.mySound.playWave(apc.wvid,2,3,0.7);
						if(acnt==95)
							Magic.getTamaInstance(99,ctype!=45?0:1)
								.appear(x,y-1310720,Math.cos(d1)*d0,Math.sin(d1)*d0,id,apc,null);
					}
					else if(acnt<200){
						io[1].x = -1179648;
						io[1].y = 393216;
					}
					else{
						acnt = 0;
						motion = 0;
					}
					break action;
				}
				switch(csubType){
				case 0:
				{
					floating = true;
					toRight = false;
					y2 = 0.0;
					x2 = 0.0;
					io[0].imId = -1;
					if(motion==0){
						io[1].imId = -1;
						grav = false;
						hitEnable = false;
						atfl.enable = false;
						searchEnable = false;
						break;
					}
					if(motion!=1)
						break;
					io[1].imId = 0;
					hitEnable = true;
					searchEnable = true;
					if(acnt>40)
						atfl.enable = true;
					if((acnt==1||acnt==60)&&target!=null){
						io[1].x = 524288*(target.x<=x?-1:1);
						io[1].y = 327680*(target.y<=y?-1:1)-196608;
					}
					if(acnt==1){
						apc.applet.randomDotD(x,y,Color.BLACK,Color.RED,Color.BLACK,Color.RED,2,30,3.6,10);
						apc.applet.randomDotD(x,y,Color.BLACK,Color.GREEN,Color.BLACK,Color.GREEN,2,30,3.6,10);
						apc.applet.randomDotD(x,y,Color.BLACK,Color.BLUE,Color.BLACK,Color.BLUE,2,30,3.6,10);
						apc.applet.randomDotD(x,y,Color.BLACK,Color.YELLOW,Color.BLACK,Color.YELLOW,2,30,3.6,10);
					}
					if(acnt>=60){
						if(d0>-10.0){
							if(acnt<150)
								dmask = 9;
							if(acnt==150){
								Magic.getTamaInstance(97,Random.i(4))
									.appear(x,y,Math.cos(d0)*5.0,Math.sin(d0)*5.0,id,apc,null);
								apc.mySound.playWave(apc.wvid,2,0,0.8);
							}
						}
						if(acnt>=210){
							apc.applet.randomDot(x,y,0.0,0.0,Color.RED,Color.BLACK,Color.RED,Color.BLACK,2,30,3.6,10,0.0);
							apc.applet.randomDot(x,y,0.0,0.0,Color.GREEN,Color.BLACK,Color.GREEN,Color.BLACK,2,30,3.6,10,0.0);
							apc.applet.randomDot(x,y,0.0,0.0,Color.BLUE,Color.BLACK,Color.BLUE,Color.BLACK,2,30,3.6,10,0.0);
							apc.applet.randomDot(x,y,0.0,0.0,Color.YELLOW,Color.BLACK,Color.YELLOW,Color.BLACK,2,30,3.6,10,0.0);
							acnt = 0;
							motion = 0;
						}
					}
					if((acnt&3)!=0)
						break;
					//表示用の矩形を位置と大きさでパックして保存
					int offX = Random.si((int)(size*0.85));
					int offY = Random.si((int)(size*0.85));
					int w;
					int h;
					do{
						w = Random.i((int)(size*2.4))+4;
						h = Random.i((int)(size*2.4))+4;
					}while(w*h<size*size||w*h>size*size*2.2);
					int packed = (offX&0x3f)|(offY<<6&0xfc0)|(w<<12&0x3f000)|(h<<18&0xfc0000);
					int slot = acnt>>2&3;
					if(slot==0)
						v3 = v3&~0xffffff|packed;
					else if(slot==1)
						v4 = packed;
					else if(slot==2)
						v5 = packed;
					else
						v6 = packed;
					v3 = v3&0xffffff|(slot+1&3)<<24;
					break;
				}
				case 2:
					floating = true;
					toRight = x2>0.0;
					io[0].imId = 0;
					y2 = 0.0;
					x2 += (d0-x2)*0.01;
					if(Math.abs(d0)>4.0&&Math.abs(d1-d0)>(d1*d0<0.0?20:10))
						apc.mySound.playWave(apc.wvid,5,15,1.0);
					d1 = d0;
					break;
				default:
					break;
				}
				break action;
			case 36:
				floating = true;
				if(v0%20>=12){
					io[0].imId = 1;
					y += 36000;
				}
				else{
					io[0].imId = 0;
					y -= 24000;
				}
				if(motion==0||motion==1)
					y += (int)(Math.sin(v0*0.02)*30000.0);
				switch(motion){
				case 1:
					y2 = -0.25;
					if(y<3145728){
						acnt = 0;
						motion = 2;
						v1 = y;
					}
					break;
				case 2:
					y -= (acnt-17)*15*500;
					x += toRight?-58000:58000;
					grav = false;
					if(acnt>=60)
						toNull();
					break;
				case 3:
					if(acnt<120){
						dmask = 3;
						io[0].imId = 1;
						y2 = 0.0;
						x2 = 0.0;
						if(acnt==60){
							Effect effect = new Effect(10,300,60,apc);
							effect.setColor1(192,255,255);
							effect.r2 = 3;
							effect.g2 = 3072;
							effect.apFirst(x,y,0.0,0.0);
						}
					}
					else if(acnt<180){
						if(acnt==120){
							if(target!=null){
								toRight = target.x>x;
								double dx = (target.x-x)*1.52587890625e-5;
								double dy = (target.y-y)*1.52587890625e-5;
								double inv = 1.0/Math.sqrt(dx*dx+dy*dy);
								double ux = dx*inv;
								double uy = dy*inv;
								for(int i=0;i<8;i++)
									Magic.getTamaInstance(84,0)
										.appear(x,y,ux*1.5*(i+1),uy*1.5*(i+1),id,apc,null);
								v1 = target.y<=y?1:-1;
							}
							else{
								acnt = 0;
								motion = 0;
							}
						}
						if(acnt<=122)
							apc.mySound.playWave(apc.wvid,2,0,1.0);
						io[0].imId = 0;
						x2 = (toRight?-0.8:0.8)*(180-acnt)*0.033333333;
						y2 = v1*0.8*(180-acnt)*0.033333333;
					}
					else{
						motion = 0;
						acnt = 0;
					}
					break;
				case 4:
				{
					double t = acnt*0.0125;
					x2 = ((t-0.1)*(t-0.1)-0.01)*Math.exp(-t*t*5.0)*150.0*v1;
					y2 = -Math.cos((1.0-(1.0-t)*(1.0-t))*Math.PI*2.5)*3.0+0.5;
					if(acnt>=80){
						motion = 0;
						acnt = 0;
						y2 = 0.0;
						x2 = 0.0;
					}
					break;
				}
				default:
					break;
				}
				break action;
			case 37:
				x2 = 0.0;
				y2 = 0.1;
				io[0].imId = 0;
				switch(motion){
				case 0:
					io[0].r = 0.0;
					break;
				case 1:
					io[0].r = v0*Math.PI*2.0/(1.0+Math.exp(-d0*8.0*(acnt-v1/2)));
					y = v2-(int)(Math.pow(Math.sin(acnt*Math.PI*d0),0.45)*v1*0.8*0x10000);
					if(acnt>=v1){
						acnt = 0;
						motion = 0;
					}
					break;
				case 2:
					if(acnt<90){
						dmask = 3;
						io[0].r = acnt*acnt*acnt*Math.PI*6.0/729000.0;
						y = v2-(857375-(95-acnt)*(95-acnt)*(95-acnt))*8;
					}
					else if(acnt<110){
						dmask = 3;
						io[0].r = 0.0;
					}
					else if(acnt<120){
						y = v2-6858000*(120-acnt)/10;
						Effect effect = new Effect(9,30,10,apc);
						effect.setColor1(192,255,224);
						effect.r2 = 4;
						effect.g2 = 1024;
						effect.apFirst(x,y,0.0,-1.0);
					}
					else if(acnt==120){
						y = v2;
						for(int i=0;i<12;i++)
							Magic.getTamaInstance(86,(int)(Random.d()*3.0))
								.appear(x,y,Random.sd()*10.0,-Random.d()*3.2,id,apc,null);
						Effect effect = new Effect(9,60,20,apc);
						effect.setColor1(192,255,224);
						effect.r2 = 4;
						effect.g2 = 1792;
						effect.apFirst(x,y,0.0,0.0);
						apc.mySound.playWave(apc.wvid,2,13,0.8);
					}
					else if(acnt>=160){
						acnt = 0;
						motion = 0;
					}
					break;
				default:
					break;
				}
				break action;
			case 38:
				toRight = false;
				if(!floating){
					floating = true;
					motion = 2;
					y2 = 0.24;
				}
				io[1].imId = 0;
				switch(motion){
				case 0:
					d0 += x2*0.1;
					if(target==null)
						break;
					io[1].x = Math.abs(target.x-x)<=Math.abs(target.y-y)>>1?0
						:(target.x>=x?196608:-196608);
					io[1].y = Math.abs(target.y-y)<=Math.abs(target.x-x)>>1?0
						:(target.y>=y?196608:-196608);
					break;
				case 1:
					if(acnt==1){
						x2 *= 0.01;
						y2 *= 0.01;
					}
					dmask = 3;
					if(acnt==60){
						for(int i=0;i<10;i++){
							double ang = d0+Math.PI*i*0.2;
							Magic.getTamaInstance(57,0)
								.appear(x,y,Math.sin(ang)*((i&1)!=0?3.5:5.0),
									-Math.cos(ang)*((i&1)!=0?3.5:5.0),id,apc,null);
						}
						apc.mySound.playWave(apc.wvid,2,0,1.0);
						apc.mySound.playWave(apc.wvid,2,0,1.0);
					}
					else if(acnt>=90){
						acnt = 0;
						motion = 0;
						x2 *= 100.0;
						y2 *= 100.0;
					}
					break;
				case 2:
					x2 = (Random.d()+2.0)*(Random.d()<0.5?1:-1)*0.15;
					motion = 0;
					break;
				default:
					break;
				}
				break action;
			case 39:
				if(life*2>=param.life)
					v3 = 0;
				else{
					v3++;
					dmask = 8;
					if(v3>300){
						acnt = 1;
						if(v3>330)
							damage(8888,null);
					}
				}
				break;
			case 40:
				floating = true;
				io[0].imId = v2/10%3;
				v2++;
				if((v2&7)==0){
					Effect effect = new Effect(0,6,50,apc);
					effect.setColor1(255,255,0,0,0,255);
					effect.setColor2(255,255,255,255,255,255);
					effect.apFirst(x+(toRight?-786432:786432),y+458752,
						(!toRight?(x2<-5.0?0.0:5.0+x2):(x2>5.0?0.0:-5.0+x2))+Random.sd()*1.0,Random.sd()*1.0);
					effect.y3 = 0.01;
				}
				switch(motion){
				case 0:
					x2 += (8*v0-x2)*0.035;
					y2 += (0.5*v1-y2)*0.02;
					io[1].imId = 1;
					toRight = x2>0.0;
					break;
				case 1:
					x2 *= 0.96;
					y2 += (Math.sin(v2*0.05)*0.45
						+(acnt>=90||target==null?0.0:(target.y-13107200<=y?-0.15:0.15))-y2)*0.02;
					if(acnt==90)
						d0 = target==null?(toRight?Math.PI/4.0:2.356194490192345)
							:Math.atan2(target.y-y,target.x-x);
					if(acnt<120){
						io[1].imId = 0;
						dmask = 9;
						if(acnt%8==0){
							Effect effect = new Effect(9,32,20,apc);
							effect.setColor1(255,255,255);
							effect.r2 = 0;
							effect.g2 = -1;
							effect.apFirst(x+(toRight?983040:-983040),y-589824,0.0,0.0);
						}
					}
					else if(acnt<150){
						if(acnt==120){
							for(int i=0;i<7;i++){
								double ang = (i+1)/2*((i&1)*2-1)*0.26+d0;
								double cos = Math.cos(ang);
								double sin = Math.sin(ang);
								double spd = ((i+1)/2&1)!=0?6.0:4.0;
								Magic.getTamaInstance(88,0)
									.appear(x+(toRight?983040:-983040),y,cos*spd,sin*spd,id,apc,null);
							}
							apc.mySound.playWave(apc.wvid,2,0,1.0);
							apc.mySound.playWave(apc.wvid,2,0,0.6);
							v3--;
						}
						io[1].imId = 1;
					}
					else if(v3>0)
						acnt = 90;
					else if(acnt>=250){
						acnt = 0;
						motion = 0;
						v3 = 3;
					}
					else
						io[1].imId = 1;
					break;
				default:
					break;
				}
				break action;
			case 42:
				floating = true;
				toRight = false;
				io[0].imId = -1;
				io[1].imId = 0;
				io[1].x = 655360;
				io[1].y = 655360;
				x2 *= 1.003;
				y2 *= 1.003;
				v0++;
				if((v0&0xf)==0){
					Effect effect = new Effect(25,30,40,apc);
					effect.setColor1(255,255,255);
					effect.r2 = 2;
					effect.g2 = 1280;
					effect.b2 = (int)(Math.atan2(y2,x2)*0x10000);
					effect.r3 = (int)(Math.sqrt((x2*x2+y2*y2)*160.0+9.0)*0x10000);
					effect.apFirst(x,y,0.0,0.0);
				}
				if(motion==0){
					v1 = 0;
					if((boundFlag&0xf)!=0){
						motion = 1;
						acnt = 0;
					}
				}
				else if(motion==1){
					if(acnt>=100){
						v1 = 1;
						dead();
					}
					else{
						dmask = 11;
						x2 *= 0.1;
						y2 *= 0.1;
						if(acnt==10){
							Effect effect = new Effect(9,180,50,apc);
							effect.setColor1(0,0,0);
							effect.r2 = 4;
							effect.g2 = 4096;
							effect.apFirst(x,y,0.0,0.0);
						}
					}
				}
				break action;
			case 43:
				floating = true;
				through = true;
				x2 *= 0.94;
				y2 *= 0.94;
				io[0].imId = io[1].imId = io[2].imId = io[3].imId = 0;
				io[3].r += 0.06;
				if(motion==0){
					io[1].x = -851968;
					io[1].y = 589824;
					io[2].x = 524288;
					io[2].y = 589824;
				}
				else if(motion==2){
					hardArmor = true;
					io[1].x = -917504;
					io[1].y = 196608;
					io[2].x = -393216;
					io[2].y = 196608;
					io[3].r += 0.04;
					if(acnt>=30&&acnt<80)
						dmask = 6;
					else if(acnt==90){
						d1 = d0;
						double cos = Math.cos(d1);
						double sin = Math.sin(d1);
						double spd = 4.2;
						Magic.getTamaInstance(92,0)
							.appear(x+(toRight?786432:-786432),y+131072,spd*cos,spd*sin,id,0.0,apc,null);
						apc.mySound.playWave(apc.wvid,2,0,1.0);
					}
					else if(acnt>90&&acnt<93)
						io[3].r += 0.02;
					else if(acnt==93){
						double cos = Math.cos(d1);
						double sin = Math.sin(d1);
						double spd = 4.2;
						Magic.getTamaInstance(92,1)
							.appear(x+(toRight?786432:-786432),y+131072,spd*cos,spd*sin,id,0.0,apc,null);
						Magic.getTamaInstance(92,1)
							.appear(x+(toRight?786432:-786432),y+131072,spd*cos,spd*sin,id,30.0,apc,null);
						if(v0>1){
							v0--;
							acnt = 75;
						}
					}
					else if(acnt>93){
						if(acnt>=180){
							motion = 0;
							acnt = 0;
						}
						else
							io[3].r -= 0.04;
					}
				}
				else if(motion==3){
					hardArmor = true;
					io[1].x = -1048576;
					io[1].y = 131072;
					io[2].x = -524288;
					io[2].y = 131072;
					io[3].r += 0.06;
					if(acnt<120)
						dmask = 6;
					else if(acnt<480){
						if((acnt&1)!=0)
							apc.mySound.playWave(apc.wvid,3,2,0.85);
						if(acnt%3==0){
							double cos = Math.cos(d0);
							double sin = Math.sin(d0);
							double spd = 6.5;
							Magic.getTamaInstance(92,2+(int)(Random.d()*3.0))
								.appear(x+(toRight?851968:-851968),y+65536,
									spd*cos,spd*sin,id,Random.d()*60.0,apc,null);
						}
					}
					else if(acnt<640)
						io[3].r -= 0.1;
					else{
						acnt = 0;
						motion = 0;
					}
				}
				if(io[3].r>Math.PI)
					io[3].r -= Math.PI*2.0;
				else if(io[3].r<-Math.PI)
					io[3].r += Math.PI*2.0;
				break action;
			case 50:
				floating = true;
				through = true;
				io[0].imId = io[1].imId = 0;
				if(target!=null){
					io[1].x = (target.x<=x?-6:6)<<16;
					io[1].y = (target.y<=y?-6:6)<<16;
				}
				if(motion==1){
					//分裂してスライムを出す
					apc.applet.randomDot(x,y,Color.WHITE,Color.BLACK,Color.WHITE,Color.BLACK,10,24,8.0,6,0.0);
					apc.mySound.playWave(apc.wvid,4,9,1.0);
					Color gray = new Color(192,192,192);
					apc.applet.randomDot(x,y,Color.WHITE,Color.WHITE,gray,gray,10,60,4.0,20,-0.02);
					for(int i=0;i<3;i++){
						MyChara chara = new MyChara(4,csubType!=1?0:2,
							(x>>16)+(int)(Random.sd()*50.0),
							(y>>16)+(int)(Random.sd()*40.0),id,1,-1,"",apc);
						double ang = Random.d()*Math.PI*2.0;
						chara.x2 = 5.0*Math.cos(ang);
						chara.y2 = 5.0*Math.sin(ang);
						chara.floating = true;
						apc.applet.addChara(chara);
					}
					acnt = 0;
					motion = 0;
				}
				else if(motion==2){
					x2 = Random.sd()*2.0+(target==null?0.0:(target.x<=x?-0.3:0.3));
					y2 = Random.sd()*0.5+(target!=null?(target.y-6553600<=y?-0.2:0.2):0.0);
					motion = 0;
				}
				else if(motion==3){
					dmask = 3;
					if(csubType==0){
						y2 = 0.0;
						x2 = 0.0;
						if(acnt>90){
							apc.mySound.playWave(apc.wvid,2,0,1.0);
							for(int i=0;i<8;i++)
								Magic.getTamaInstance(82,2)
									.appear(x,y,Math.cos(Math.PI*i*0.25)*4.0,Math.sin(Math.PI*i*0.25)*4.0,id,apc,null);
							motion = 2;
							acnt = 0;
							if(life<v0)
								v0 = life/10*10;
						}
					}
					else if(csubType==1){
						if(acnt==1){
							x2 *= 0.3;
							y2 *= 0.3;
						}
						if(acnt%10==0)
							Magic.getTamaInstance(82,4).appear(x+(Random.si(60)<<16),y,0.0,1.0,id,apc,null);
						if(acnt>=300){
							acnt = 0;
							motion = 0;
							x2 /= 0.3;
							y2 /= 0.3;
							if(life<v0)
								v0 = life/10*10;
						}
					}
				}
				if((boundFlag&0xf)!=0){
					if((boundFlag&3)==1&&y2<0.0)
						y2 = -y2;
					else if((boundFlag&3)==2&&y2>0.0){
						y2 = -y2*1.5;
						x2 *= 0.3;
					}
					else if((boundFlag&3)==3)
						y2 = -y2;
					if((boundFlag&0xc)==4&&x2<0.0||(boundFlag&0xc)==8&&x2>0.0||(boundFlag&0xc)==12)
						x2 = -x2;
				}
				break action;
			case 51:
				through = true;
				io[0].imId = 0;
				atfl.dmg = param.bodyDmg;
				if(target==null){
					io[1].x = 0;
					io[1].y = 0;
				}
				else{
					toRight = target.x>x;
					if(target.y-y<=Math.abs(target.x-x)){
						io[1].x = -655360;
						io[1].y = -655360;
					}
					else{
						io[1].x = 0;
						io[1].y = 0;
					}
				}
				switch(motion){
				case 0:
					x2 = 0.0;
					if(y2>5.0)
						y2 = 5.0;
					io[1].imId = 0;
					if((boundFlag&2)!=0)
						v1 = 0;
					else{
						v1++;
						if(v1>6){
							acnt = 0;
							motion = 2;
						}
					}
					break;
				case 1:
					io[1].imId = 1;
					if(acnt<60){
						x2 = v0/60.0;
						y2 = -5.333333333333333;
					}
					else{
						y2 = 0.0;
						x2 = 0.0;
						if(acnt>=72)
							r = 0.0;
						else
							r = Math.PI*(acnt-60)/6.0;
						if(acnt>=90){
							acnt = 0;
							motion = 2;
						}
					}
					break;
				case 2:
					io[1].imId = 1;
					y2 = 10.0;
					atfl.dmg = param.bodyDmg*3;
					if((boundFlag&2)!=0){
						apc.field.quake(30);
						acnt = 0;
						motion = 3;
					}
					break;
				case 3:
					io[1].imId = 1;
					if(acnt>60){
						acnt = 0;
						motion = 0;
					}
					if(y2>5.0)
						y2 = 5.0;
					break;
				default:
					break;
				}
				break action;
			case 52:
				if(v0==0){
					v0 = 1;
					floating = true;
					through = true;
					v3 = x>>16;
					v4 = y>>16;
					motion = 0;
					acnt = 50;
				}
				v2 += 2;
				if(v2>=256)
					v2 -= 256;
				x2 = (v3-x*1.52587890625e-5)*0.06;
				y2 = (v4-y*1.52587890625e-5)*0.06;
				io[0].imId = -1;
				io[1].imId = 0;
				io[1].x = -983040;
				io[1].y = -131072;
				if(v1>255)
					v1 -= 256;
				switch(motion){
				case 0:
					if(life<v5&&acnt<60)
						dmask = 6;
					break;
				case 1:
					if(acnt<240&&(acnt&1)==0){
						double ang = acnt*0.1255;
						double cos = Math.cos(ang);
						double sin = Math.sin(ang);
						Magic.getTamaInstance(93,acnt/20%12).appear(x,y,cos*1.0,sin*1.0,id,apc,null);
						apc.mySound.playWave(apc.wvid,2,0,1.0);
						apc.applet.camera.vibrate(3);
					}
					else if(acnt>=900){
						acnt = 0;
						motion = 0;
					}
					break;
				case 2:
					if(acnt<720&&acnt%240<180&&acnt%6==0){
						if(acnt%240==0){
							d0 = (Random.d()*0.7+(v0!=1?-0.35:0.65))*Math.PI;
							d1 = Math.sin(d0);
							d0 = Math.cos(d0);
						}
						Magic.getTamaInstance(93,12+acnt/3%12).appear(x,y,d0*1.8,d1*1.0,id,apc,null);
						apc.mySound.playWave(apc.wvid,2,0,1.0);
						apc.applet.camera.vibrate(2);
					}
					if(acnt>=1380){
						acnt = 0;
						motion = 0;
					}
					break;
				default:
					break;
				}
				break action;
			case 53:
				hardArmor = true;
				io[0].imId = -1;
				io[1].imId = 0;
				io[1].x = -786432;
				io[1].y = -262144;
				v1 &= ~1;
				switch(motion){
				case 0:
					x2 = 0.0;
					r = 0.0;
					break;
				case 10:
					if(acnt>=60){
						motion = 11;
						acnt = 0;
					}
					else
						dmask = 9;
					break;
				case 11:
					if(acnt>=60){
						acnt = 0;
						motion = 0;
					}
					else{
						r = acnt*Math.PI*6.0/60.0;
						x2 = size*Math.PI*6.0*(toRight?1:-1)/60.0;
						apc.applet.camera.vibrate(3);
					}
					break;
				case 20:
					if(acnt>=60){
						motion = 21;
						acnt = 0;
						y2 = -5.85;
					}
					else
						v1 |= 1;
					break;
				case 21:
					if(acnt>=60){
						acnt = 0;
						motion = 0;
					}
					else
						x2 = size*Math.PI*6.0*(toRight?1:-1)/60.0;
					y2 -= 0.3;
					break;
				default:
					break;
				}
				if(y2>5.0)
					y2 = 5.0;
				//しゃがみ中は当たり判定を半分に
				if((v1&1)==0){
					blcH = param.bhit_h;
					if((v1&2)!=0)
						oy = y -= (int)size<<15;
					v1 &= ~2;
				}
				else{
					blcH = param.bhit_h/2;
					if((v1&2)==0)
						oy = y += (int)size<<15;
					v1 |= 2;
				}
				break action;
			case 54:
				hardArmor = true;
				floating = true;
				y2 = 0.0;
				x2 = 0.0;
				toRight = v0>=1;
				io[0].imId = -1;
				io[1].imId = 0;
				io[1].x = -655360;
				io[1].y = -196608;
				v1++;
				if(v1%5==0){
					Effect effect = new Effect(22,Random.i(5)+9,54+Random.i(18),apc);
					effect.setColor1(240,240,255,255,0,0);
					effect.setColor2((int)size,4,0);
					effect.apFirst(x,y+(Random.si((int)(size*0.75))<<16),0.0,0.0);
				}
				if((v1&3)==0){
					Effect effect = new Effect(22,5,30,apc);
					effect.setColor1(224,240,255,255,0,0);
					effect.setColor2(7,2,0);
					effect.apFirst(x,y+(Random.si((int)(size*0.3))<<16),0.0,0.0);
				}
				if(motion!=1)
					break action;
				dmask = 3;
				if(acnt<120)
					apc.applet.camera.vibrate(3);
				else if(acnt<180)
					apc.applet.camera.vibrate(6);
				else if(acnt<660){
					if((acnt&3)==0)
						Magic.getTamaInstance(100,0)
							.appear(x+(Random.si(360)+(toRight?-200:200)<<16),y-10485760,
								toRight?0.1:-0.1,3.6,id,apc,null);
					apc.applet.camera.vibrate(15);
				}
				else if(acnt<840)
					apc.applet.camera.vibrate(3);
				else{
					acnt = 0;
					motion = 0;
				}
				break action;
			default:
				break action;
			}
			//浮遊系の共通処理
			floating = true;
			if(motion==1){
				dmask = 7;
				if(acnt>=30)
					damage(2,null);
			}
			if((boundFlag&0x10)!=0)
				damage(19998,null);
			if((boundFlag&0x40)==0){
				if(y2<-1.0)
					y2 += 0.05;
			}
			else{
				y2 -= 0.06;
				if(y2<-5.0)
					y2 = -5.0;
			}
			io[0].imId = acnt/8%4;
		}
		if(ctype>=70){
			int bossResult = bossCharaAction();
			grav = (bossResult&1)!=0;
			reverse = (bossResult&2)!=0;
		}
		acnt++;
		for(int i=0;i<io.length&&io[i]!=null;i++)
			io[i].rev ^= toRight^reverse;
		if(magic!=null){
			int offX = toRight?moffX:-moffX;
			for(int i=0;i<magic.length;i++)
				if(magic[i]!=null)
					mpower -= magic[i].run(offX,moffY,mpower,canShotMagic,target);
		}
		return grav;
	}
	
	/**幽霊移動--引数がtrueなら出現エフェクトを出す。引数をそのまま返す*/
	private boolean gostMove(boolean b_cheak){
		if(acnt%8==0){
			Effect effect = new Effect(0,(int)size,40,apc);
			effect.setColor1(255,255,255,255,255,255);
			effect.setColor2(192,192,192,192,192,192);
			effect.apFirst(x,y,0,0);
		}
		if((boundFlag&0x4)!=0&&d2<0||(boundFlag&0x8)!=0&&d2>0)
			x2 = -d2*0.9;
		d2 = x2;
		if(b_cheak){
			apc.applet.randomDot(x,y,Color.WHITE,Color.WHITE,
				new Color(192,192,192),new Color(192,192,192),7,60,7.0,9,0.3);
			d2 = 1;
		}
		y2 -= 0.4;
		x2 *= 0.999;
		y2 *= 0.999;
		return b_cheak;
	}

	// special action for boss characters (positions are 16.16 fixed point)
	// returns bit 0 for the loop flag and bit 1 for the sleep flag
	private int bossCharaAction() {
		boolean loop = true, sleep = false;
		int i, j, k;

		switch (ctype) {

		case 70: {
			floating = true;
			through = true;
			toRight = false;
			io[0].imId = io[1].imId = v1 == 0 ? 0 : 1;
			if (target != null) {
				io[1].x = (target.x > x ? 10 : -10) << 16;
				io[1].y = (target.y > y ? 10 : -10) << 16;
			}

			if (dmgcnt > 0)
				v0 += 35;

			if (v1 == 1) {
				if (Random.d() < 0.04) { // effect
					Color[] cTable = { new Color(255, 224, 224), new Color(224, 224, 255), new Color(224, 224, 255),
							new Color(255, 255, 0) };
					Color[] tTable = { new Color(255, 0, 128), new Color(255, 0, 255), new Color(128, 128, 255),
							new Color(191, 128, 255) };
					Effect effect = new Effect(5, 50, 3, apc);
					k = (int) (Random.d() * 4);
					effect.setColor1(cTable[k], tTable[k]);
					effect.setColor2((int) (Random.sd() * 60), (int) (Random.sd() * 60), 40, 0, 0, 0);
					effect.apFirst(x + (int) (Random.sd() * 50 * (1 << 16)), y + (int) (Random.sd() * 50 * (1 << 16)), 0,
							0);
				}
				atfl.dmg = param.bodyDmg * 3 / 2 + 1;
			}

			if (motion == 1) { // glow, splash tama
				apc.applet.randomDot(x, y, Color.WHITE, Color.BLACK, Color.WHITE, Color.BLACK, 10 + v1 * 10, 30, 8.0, 6,
						0.0);
				k = 3 + v1 * 1;
				for (i = 0; i < k; i++) {
					MyChara shooter = new MyChara(4, 0, x >> 16, y >> 16, id, 1, -1, "", apc);
					double tama = Random.d() * Math.PI * 2, t2;
					shooter.x2 = 3 * Math.cos(tama);
					shooter.y2 = 3 * Math.sin(tama);
					t2 = tama + Random.sd() * 0.4;
					shooter.x += (int) (Math.cos(t2) * 70 * (1 << 16));
					shooter.y += (int) (Math.sin(t2) * 70 * (1 << 16));
					shooter.floating = true;
					apc.applet.addChara(shooter);
				}

				// add other tama
				if (csubType == 1) {
					for (i = 0; i < 3; i++) {
						MyChara shooter = new MyChara(4, 3, x >> 16, y >> 16, id, 1, -1, "", apc);
						double tama = Random.d() * Math.PI * 2;
						shooter.x2 = 10 * Math.cos(tama);
						shooter.y2 = 10 * Math.sin(tama);
						double t2 = tama + Random.sd() * 0.4;
						shooter.x += (int) (Math.cos(t2) * 70 * (1 << 16));
						shooter.y += (int) (Math.sin(t2) * 70 * (1 << 16));
						shooter.floating = true;
						apc.applet.addChara(shooter);
					}
				}
				acnt = 0;
				motion = 0;

				// status change
				if (v1 == 0 && (life * 2 < param.life)) {
					apc.mySound.playWave(apc.wvid, 5, 8, 1.0);
					v1 = 1;
					apc.applet.randomDot(x, y, Color.WHITE, Color.BLACK, Color.WHITE, Color.BLACK, 50, 40, 6.0, 15, 0.0);
					apc.applet.camera.vibrate(20);

					// sudden shot
					for (i = 0; i < 8; i++) {
						MyChara shooter = new MyChara(4, 0, x >> 16, y >> 16, id, 1, -1, "", apc);
						double tama = Random.d() * Math.PI * 2;
						shooter.x2 = 6 * Math.cos(tama);
						shooter.y2 = 6 * Math.sin(tama);
						double t2 = tama + Random.sd() * 0.4;
						shooter.x += (int) (Math.cos(t2) * 70 * (1 << 16));
						shooter.y += (int) (Math.sin(t2) * 70 * (1 << 16));
						shooter.floating = true;
						apc.applet.addChara(shooter);

						// add other tama
						if (csubType == 1) {
							shooter = new MyChara(4, 3, x >> 16, y >> 16, id, 1, -1, "", apc);
							tama = Random.d() * Math.PI * 2;
							shooter.x2 = 12 * Math.cos(tama);
							shooter.y2 = 12 * Math.sin(tama);
							t2 = tama + Random.sd() * 0.4;
							shooter.x += (int) (Math.cos(t2) * 70 * (1 << 16));
							shooter.y += (int) (Math.sin(t2) * 70 * (1 << 16));
							shooter.floating = true;
							apc.applet.addChara(shooter);
						}
					}
				}
				break;
			}
			if (motion == 2) { // random drift toward the target
				x2 = Random.sd() * ((v1 == 0) ? 3 : 4) * 0.25
						+ (target != null ? (target.x > x ? 0.15 : -0.15) : 0);
				y2 = Random.sd() * ((v1 == 0) ? 3 : 4) * 0.25
						+ (target != null ? (target.y - (150 << 16) > y ? 0.075 : -0.3) : 0);
				motion = 0;
				break;
			}

			if (motion == 3) { // ring shot
				dmask = (v1 == 0 ? 3 : 4);
				x2 = y2 = 0;
				if (acnt > 90) {
					apc.mySound.playWave(apc.wvid, 2, 0, 1.0);
					double sp = (v1 == 0 ? 4.0 : 8.0);
					for (i = 0; i < 8; i++) {
						Tama tama = Magic.getTamaInstance(82, (v1 == 0 ? 0 : 1));
						tama.appear(x, y, Math.cos(Math.PI * i * 0.25) * sp, Math.sin(Math.PI * i * 0.25) * sp, id,
								apc, null);
					}
					motion = 2;
					acnt = 0;
				}
				break;
			}

			if (motion == 4) { // large wave
				x2 = y2 = 0;
				boolean sparkle = false;
				if (acnt >= 120 && acnt <= 450) {
					if (acnt % 14 == 9) {
						apc.mySound.playWave(apc.wvid, 3, 4, 1.0);
						atfl.resetDamageTo();
					}
					if (acnt % 6 == 0) {
						Effect effect = new Effect(20, 140, 4, apc);
						effect.setColor1(255, 255, 224);
						effect.g2 = -1;
						effect.apFirst(x, y, 0, 0);
						sparkle = true;
					}
					atfl.dmg = param.bodyDmg;
					atfl.d = 140;
				} else {
					if (acnt % 30 == 1)
						apc.mySound.playWave(apc.wvid, 3, 4, 1.0);
					sparkle = (acnt % 10 == 0);
					if (acnt >= 570) {
						acnt = 2;
						motion = 2;
					}
					atfl.dmg = param.bodyDmg;
					atfl.d = param.size;
				}
				if (sparkle) {
					Color[] cTable = { new Color(255, 224, 224), new Color(224, 224, 255), new Color(224, 224, 255),
							new Color(255, 255, 0) };
					Color[] tTable = { new Color(255, 0, 128), new Color(255, 0, 255), new Color(128, 128, 255),
							new Color(191, 128, 255) };
					Effect effect = new Effect(5, 50, 3, apc);
					k = (int) (Random.d() * 4);
					effect.setColor1(cTable[k], tTable[k]);
					effect.setColor2((int) (Random.sd() * 60), (int) (Random.sd() * 60), 50, 0, 0, 0);
					effect.apFirst(x + (int) (Random.sd() * 50 * (1 << 16)), y + (int) (Random.sd() * 50 * (1 << 16)), 0,
							0);
				}
			}

			break;
		}
		case 71: {
			if (motion == 0) { // hopping back and forth
				int phase = acnt & 63;
				blcH = param.bhit_h;
				io[1].x = -12 << 16;
				io[1].y = 8 << 16;
				io[2].x = 12 << 16;
				io[2].y = 8 << 16;
				io[1].imId = io[2].imId = (v1 & 0x100) == 0 ? 0 : 2;
				io[3].imId = (v1 & 0x100) == 0 ? 0 : 1;
				if (target != null) {
					toRight = target.x > x;
					io[3].x = -5 << 16;
					io[3].y = (Math.abs(target.y - y) / 2 < Math.abs(target.x - x) ? 0
							: (target.y > y ? 3 : -3)) << 16;
				} else {
					io[3].y = 0;
				}
				if (phase < 24) {
					x2 = 0.6;
					y2 = -Math.cos(phase * (Math.PI) / 24);
					io[0].imId = (toRight ? 2 : 1) + ((v1 & 0x100) == 0 ? 0 : 3);
					io[1].r = -0.2;
					io[2].r = 0.2;
				} else if (phase < 32) {
					x2 = 0;
					io[0].imId = (phase < 28 ? (toRight ? 1 : 2) : 0) + ((v1 & 0x100) == 0 ? 0 : 3);
					io[toRight ? 2 : 1].r = 0.4;
					io[toRight ? 1 : 2].r = 1.0;
				} else if (phase < 56) {
					x2 = -0.6;
					y2 = -Math.cos((phase - 32) * (Math.PI) / 24);
					io[0].imId = (toRight ? 1 : 2) + ((v1 & 0x100) == 0 ? 0 : 3);
					io[1].r = -0.2;
					io[2].r = 0.2;
				} else {
					x2 = 0;
					io[0].imId = (phase < 60 ? (toRight ? 2 : 1) : 0) + ((v1 & 0x100) == 0 ? 0 : 3);
					io[toRight ? 2 : 1].r = -1.0;
					io[toRight ? 1 : 2].r = -0.4;
				}
				break;
			}
			if (motion == 6) { // landing
				blcH = param.bhit_h - 8;
				x2 = 0;
				if (acnt > 4)
					io[0].imId = (v1 & 0x100) == 0 ? 0 : 3;
				io[1].imId = (v1 & 0x100) == 0 ? 0 : 2;
				io[2].imId = (v1 & 0x100) == 0 ? 0 : 2;
				io[1].r = 0.1;
				io[2].r = -0.1;
				if (acnt > 30) {
					acnt = 0;
					motion = 0;
				}
				break;
			}
			if (motion == 2) { // spin and stomp, turning fields into blocks
				x2 = 0;
				if (acnt < 80) {
					y2 = (int) (-Math.cos(acnt * Math.PI / 160) * 1.2);
					io[1].r = -0.8;
					io[2].imId = (v1 & 0x100) == 0 ? 1 : 3;
					io[2].r = -0.8;
					dmask = 7;
					break;
				}
				if (acnt < 95) {
					y2 = 0;
					r = (acnt - 80) * 2 * Math.PI / 15;
					io[toRight ? 2 : 1].r = 0.6;
					io[2].imId = (v1 & 0x100) == 0 ? 0 : 2;
					io[toRight ? 1 : 2].r = -0.6;
					dmask = 7;
					break;
				}
				if (acnt < 120) {
					r = 0;
					y2 = 0;
					dmask = 7;
					break;
				}
				if (acnt == 120) {
					y2 = 8.0;
					if ((boundFlag & 2) == 0) {
						acnt = 119; // wait until landing
					} else {
						int fieldCount;
						for (fieldCount = 1; apc.field.getMoveField(fieldCount) != null; fieldCount++) {
						}
						fieldCount--;
						for (j = 0; j < (v0 < 3 ? 3 : 5); j++) {
							MoveField moveField = apc.field.getMoveField((int) (Math.random() * fieldCount + 1.0));
							if (Math.abs(apc.liese.x - (moveField.x + moveField.cX))
									+ Math.abs(apc.liese.y - (moveField.y + moveField.cY)) < (160 << 16)) {
								j--; // too close to the player, pick another one
							} else {
								int blockType = j < (v0 < 3 ? 1 : 2) ? 37 : 14;
								for (int bx = 1; bx < moveField.width - 1; bx++) {
									for (int by = 1; by < moveField.height - 1; by++) {
										moveField.block[bx][by] = new Block(moveField.block, moveField, 1, blockType,
												bx, by, apc);
									}
								}
								Block.detectAllImage(moveField.block, moveField.width, moveField.height, apc);
							}
						}
						apc.mySound.playWave(apc.wvid, 5, 5, 0.8);
						apc.applet.camera.vibrate(10);
						apc.applet.flashField(10);
						if (v0 >= 3 && (v1 & 0x100) == 0) {
							apc.mySound.playWave(apc.wvid, 5, 8, 1.0);
							v1 |= 0x100;
							apc.applet.randomDot(x, y, Color.WHITE, Color.BLACK, Color.WHITE, Color.BLACK, 30, 40, 5.0,
									10, 0.0);
							apc.applet.camera.vibrate(20);
						}
					}
					dmask = 6;
					break;
				}
				if (acnt < 180) {
					x2 = y2 = 0;
					io[0].imId = (v1 & 0x100) == 0 ? 0 : 3;
					io[1].imId = (v1 & 0x100) == 0 ? 0 : 2;
					io[2].imId = (v1 & 0x100) == 0 ? 0 : 2;
					io[3].imId = (v1 & 0x100) == 0 ? 0 : 1;
					break;
				}
				acnt = 0;
				motion = 0;
				y -= 8 << 16;
				break;
			}
			if (motion == 3 || motion == 4 || motion == 5) { // rise and slam, then shoot
				x2 = y2 = 0;
				if (acnt == 1)
					mpower = motion == 4 ? 3 : 1;
				if (acnt < 90) {
					y2 = -0.16;
					io[toRight ? 2 : 1].r = -1.0;
					io[toRight ? 1 : 2].r = 1.0;
					dmask = motion == 3 ? 3 : (motion == 4 ? 5 : 6);
					break;
				}
				if (acnt < 120) {
					y2 = 0;
					io[toRight ? 2 : 1].r = -0.3;
					io[toRight ? 1 : 2].r = 0.3;
					break;
				}
				if (acnt == 120) {
					blcH = param.bhit_h - 8;
					io[toRight ? 2 : 1].r = 1.1;
					io[toRight ? 1 : 2].r = -1.1;
					if ((boundFlag & 2) == 0) {
						y2 = 7.0;
						acnt = 119;
						break;
					}
					double sp = v0 < 3 ? 6.0 : 7.5;
					if (motion == 3) {
						for (j = 0; j < 8; j++) {
							Magic.getTamaInstance(87, 1).appear(x, y, Math.cos(j * Math.PI / 4) * sp,
									Math.sin(j * Math.PI / 4) * sp, id, apc, null);
						}
					} else if (motion == 4) {
						Magic.getTamaInstance(87, 2).appear(x, y, sp, 0.0, id, apc, null);
						Magic.getTamaInstance(87, 2).appear(x, y, -sp, 0.0, id, apc, null);
					} else {
						double ang = target != null ? Math.atan2(target.y - y, target.x - x)
								: Math.random() * Math.PI * 2;
						Magic.getTamaInstance(87, 3).appear(x, y, Math.cos(ang) * sp, Math.sin(ang) * sp, id, apc,
								null);
						Magic.getTamaInstance(87, 3).appear(x, y, Math.cos(ang) * sp * 0.8, Math.sin(ang) * sp * 0.8,
								id, apc, null);
						Magic.getTamaInstance(87, 3).appear(x, y, Math.cos(ang) * sp * 0.6, Math.sin(ang) * sp * 0.6,
								id, apc, null);
					}
					apc.mySound.playWave(apc.wvid, 2, 0, 1.0);
					apc.mySound.playWave(apc.wvid, 2, 0, 1.0);
					mpower--;
					if (mpower > 0)
						acnt -= 18;
					break;
				}
				if (acnt < 360) {
					io[toRight ? 2 : 1].r = 1.1;
					io[toRight ? 1 : 2].r = -1.1;
					break;
				}
				acnt = 0;
				motion = 0;
				y -= 8 << 16;
				break;
			}
			if (motion == 1 || motion == 7) { // jump
				blcH = param.bhit_h;
				if (acnt < 25) {
					io[1].r = -1.0;
					io[2].imId = (v1 & 0x100) == 0 ? 1 : 3;
					io[2].r = -1.0;
				} else {
					io[1].r = 1.0;
					io[2].imId = (v1 & 0x100) == 0 ? 0 : 2;
					io[2].r = -1.0;
				}
				io[0].imId = (x2 > 0 ? 1 : 2) + ((v1 & 0x100) == 0 ? 0 : 3);
				loop = false;
				if (jumpingMove(384, 384, 40, 200)) {
					if (target != null) {
						toRight = target.x > x;
						io[3].x = -5 << 16;
						io[3].y = (Math.abs(target.y - y) / 2 < Math.abs(target.x - x) ? 0
								: (target.y > y ? 3 : -3)) << 16;
					} else {
						io[3].y = 0;
					}
					if (motion == 1) {
						motion = 6;
						acnt = 0;
						break;
					}
					// v2 holds the remaining jump counts at which to shoot, one per byte
					if (v3 >> 16 == (v2 & 0xff)) {
						for (j = 0; j < 8; j++) {
							Magic.getTamaInstance(87, 0).appear(x, y + (4 << 16), Math.cos(j * Math.PI * 0.25) * 1.0,
									Math.sin(j * Math.PI * 0.25) * 1.0, id, apc, null);
						}
						apc.mySound.playWave(apc.wvid, 2, 0, 1.0);
						v2 >>= 8;
					}
					if (v3 >> 16 == 0) {
						motion = v2 != 0 ? 2 : 6;
						acnt = 0;
					}
				}
			}
			break;
		}

		case 72: {// arizigoku
			toRight = false;
			io[0].imId = io[2].imId = io[3].imId = v0 > 0 ? 1 : 0;
			io[1].imId = (v0 > 0 ? 1 : 0) + (v5 == 1 ? 2 : 0);
			io[4].imId = io[5].imId = io[6].imId = io[7].imId = (v5 == 1 ? 1 : 0);

			if (v1 >= 0) {
				v1++;
				if (v1 < 30)
					io[2].r = -v1 * 0.0166;
				else if (v1 < 60)
					io[2].r = (v1 - 60) * 0.0166;
				else
					v1 = -1;
			} // animation

			if (v2 >= 0) {
				v2++;
				if (v2 < 10)
					io[4].r = v2 * 0.08;
				else if (v2 < 20)
					io[4].r = (20 - v2) * 0.08;
				else {
					v2 = -1;
					io[4].r = 0;
				}
			}

			if (v3 >= 0) {
				v3++;
				if (v3 < 10)
					io[6].r = v3 * 0.08;
				else if (v3 < 20)
					io[6].r = (20 - v3) * 0.08;
				else {
					v3 = -1;
					io[6].r = 0;
				}
			}

			if (motion == 1) { // fan shot
				dmask = 6;
				if (acnt < 60) {
					io[4].r = 0.4;
					io[6].r = 0.3;
				} else if (acnt < 190) {
					if (acnt == 100) {
						int count = Math.random() < 0.5 ? 12 : 13;
						double step = Math.PI / (count - 1);
						double sp = v5 == 1 ? 2.2 : 1.8;
						for (j = 0; j < count; j++) {
							double cos = Math.cos(step * j);
							double sin = -Math.sin(step * j);
							Magic.getTamaInstance(89, 0).appear(x, y - (30 << 16), cos * sp, sin * sp, id, apc, null);
						}
						apc.mySound.playWave(apc.wvid, 2, 0, 1.0);
						apc.mySound.playWave(apc.wvid, 2, 0, 1.0);
						apc.applet.camera.vibrate(8);
					}
					io[4].r = -0.2;
					io[6].r = -0.4;
					if (v6 > 1) {
						int repeatAt = v5 == 1 ? 145 : 160;
						if (acnt >= repeatAt) {
							v6--;
							acnt = 99;
						}
					} else if (acnt >= 160) {
						io[4].r = -0.2 * (190 - acnt) / 30.0;
						io[6].r = -0.4 * (190 - acnt) / 30.0;
					}
				} else {
					acnt = 0;
					motion = 0;
				}
			} else if (motion == 2) { // twin stream
				if (acnt < 60) {
					dmask = 6;
					io[4].r = 0.4;
					io[6].r = 0.3;
				} else if (acnt < 240) {
					if ((acnt & 3) == 0) {
						double sp = 4.0;
						double ang = Math.PI * (1.5 + Math.cos(acnt * 0.1) * 0.2);
						double cos = Math.cos(ang);
						double sin = Math.sin(ang);
						Magic.getTamaInstance(89, 1).appear(x - (20 << 16), y - (30 << 16), cos * sp, sin * sp, id,
								apc, null);
						Magic.getTamaInstance(89, 1).appear(x + (20 << 16), y - (30 << 16), -cos * sp, sin * sp, id,
								apc, null);
						apc.mySound.playWave(apc.wvid, 3, 2, 0.6);
					}
					dmask = 6;
					io[4].r = -0.2;
					io[6].r = (acnt & 8) == 0 ? -0.3 : 0.15;
				} else if (acnt < 360) {
					if (acnt < 240)
						dmask = 6;
					if (acnt < 290) {
						io[4].r = -0.2 * (360 - acnt) / 120.0;
						io[6].r = -0.3 * (360 - acnt) / 120.0;
					} else {
						io[4].r *= 0.7;
						io[6].r *= 0.7;
					}
				} else {
					acnt = 0;
					motion = 0;
				}
			} else if (motion == 3) { // dive and throw rocks
				loop = false;
				if (acnt < 8) {
					y += 14 << 16;
					for (j = 0; j < 20; j++) {
						Effect effect = new Effect(0, (int) (Math.random() * 3.0 + 4.0), 60, apc);
						effect.setColor1(192, 160, 64, 192, 160, 64);
						effect.setColor2(128, 96, 32, 128, 96, 32);
						effect.y3 = 0.2;
						double dx = (Math.random() - 0.5) * size * 2.0;
						effect.apFirst(x + (int) (dx * 65536.0), y + ((36 - 14 * acnt) << 16), dx * 0.05,
								-Math.random() * 5.0 - 3.0 + dx * dx * 0.0005);
					}
					io[4].r = acnt / 16.0;
					io[6].r = acnt / 32.0;
				} else if (acnt < 120) {
					dmask = 10;
					if (acnt < 90)
						io[6].r = (acnt + 90) / 360.0;
					else
						io[6].r = 0.5;
				} else if (acnt < 150) {
					if (acnt == 120) {
						int count = v5 == 1 ? 13 : 8;
						for (j = 0; j < count; j++) {
							Magic.getTamaInstance(89, Math.random() < 0.3 ? 3 : 2).appear(
									x + (int) ((Math.random() - 0.5) * 50.0 * 65536.0), y - (48 << 16),
									(Math.random() - 0.5) * 36.0, -26.0 - Math.random() * 12.0, id, apc, null);
						}
						apc.mySound.playWave(apc.wvid, 2, 2, 1.0);
						int dust = count * 3;
						for (j = 0; j < dust; j++) {
							Effect effect = new Effect(0, (int) (Math.random() * 5.0 + 3.0), 60, apc);
							effect.setColor1(160, 128, 32, 160, 128, 32);
							effect.setColor2(96, 64, 32, 96, 64, 32);
							effect.y3 = 0.2;
							double dx = (Math.random() - 0.5) * size * 2.0;
							effect.apFirst(x + (int) (dx * 65536.0), y - (48 << 16), dx * 0.15,
									-20.0 - Math.random() * 25.0);
						}
					}
					io[4].r = 0.15;
					io[6].r = (acnt & 2) == 0 ? 0.2 : 0.5;
					dmask = 10;
				} else if (acnt == 150) {
					if (v6 > 1) {
						v6--;
						acnt = 90;
					}
				} else if (acnt < 450) {
					io[4].r = 0.15 + 0.15 * (acnt - 150) / 300.0;
					io[6].r = 0.5;
				} else if (acnt < 458) {
					y -= 14 << 16;
					for (j = 0; j < 30; j++) {
						Effect effect = new Effect(0, (int) (Math.random() * 4.0 + 4.0), 60, apc);
						effect.setColor1(192, 160, 64, 192, 160, 64);
						effect.setColor2(128, 96, 32, 128, 96, 32);
						effect.y3 = 0.2;
						double dx = (Math.random() - 0.5) * size * 2.0;
						effect.apFirst(x + (int) (dx * 65536.0), y + ((68 - 14 * (458 - acnt)) << 16), dx * 0.05,
								-Math.random() * 11.0 - 3.0 + dx * dx * 0.0005);
					}
					io[4].r = 0.5 - 0.5 * (acnt - 450) / 8.0;
					io[6].r = io[4].r;
				} else {
					acnt = 0;
					motion = 0;
				}
			} else if (motion == 4) { // dive and throw an aimed rock
				loop = false;
				if (acnt < 8) {
					y += 14 << 16;
					for (j = 0; j < 20; j++) {
						Effect effect = new Effect(0, (int) (Math.random() * 3.0 + 4.0), 60, apc);
						effect.setColor1(192, 160, 64, 192, 160, 64);
						effect.setColor2(128, 96, 32, 128, 96, 32);
						effect.y3 = 0.2;
						double dx = (Math.random() - 0.5) * size * 2.0;
						effect.apFirst(x + (int) (dx * 65536.0), y + ((36 - 14 * acnt) << 16), dx * 0.05,
								-Math.random() * 5.0 - 3.0 + dx * dx * 0.0005);
					}
					io[4].r = acnt / 16.0;
					io[6].r = acnt / 32.0;
				} else if (acnt < 120) {
					dmask = 10;
					io[4].r = 0.5 + 0.3 * (acnt - 8) / 112.0;
					io[6].r = 0.25 + 0.15 * (acnt - 8) / 112.0;
				} else if (acnt < 180) {
					if (acnt == 120) {
						dmask = 10;
						apc.mySound.playWave(apc.wvid, 2, 2, 1.0);
						Tama tama = Magic.getTamaInstance(89, 4);
						double vy = -7.5;
						double vx;
						if (target != null) {
							vx = (target.x - x) * (1.0 / 65536) * tama.tp.y3
									/ (-vy + Math.sqrt(vy * vy + 0.2 * (target.y - y) * (1.0 / 65536)));
						} else {
							vx = (Math.random() - 0.5) * 4.0;
						}
						tama.appear(x, y - (80 << 16), vx + (Math.random() - 0.5) * 0.3,
								vy + (Math.random() - 0.5) * 0.3, id, apc, null);
						apc.applet.camera.vibrate(7);
						for (j = 0; j < 20; j++) {
							Effect effect = new Effect(0, (int) (Math.random() * 4.0 + 4.0), 40, apc);
							effect.setColor1(192, 160, 64, 192, 160, 64);
							effect.setColor2(128, 96, 32, 128, 96, 32);
							double dx = (Math.random() - 0.5) * size * 0.8;
							effect.apFirst(x + (int) (dx * 65536.0), y - (80 << 16), dx * 0.2,
									-Math.random() * 8.0 - 8.6);
						}
					}
					if (v6 > 1) {
						int repeatAt = v5 == 1 ? 155 : 170;
						io[4].r = 0.1 + 0.7 * (acnt - 120) / (repeatAt - 120);
						io[6].r = 0.4;
						if (acnt >= repeatAt) {
							v6--;
							acnt = 119;
						}
					} else {
						acnt = 180;
					}
				} else if (acnt < 450) {
					io[4].r = 0.1 + 0.4 * (acnt - 180) / 270.0;
					io[6].r = 0.5;
				} else if (acnt < 458) {
					y -= 14 << 16;
					for (j = 0; j < 30; j++) {
						Effect effect = new Effect(0, (int) (Math.random() * 4.0 + 4.0), 60, apc);
						effect.setColor1(192, 160, 64, 192, 160, 64);
						effect.setColor2(128, 96, 32, 128, 96, 32);
						effect.y3 = 0.2;
						double dx = (Math.random() - 0.5) * size * 2.0;
						effect.apFirst(x + (int) (dx * 65536.0), y + ((68 - 14 * (458 - acnt)) << 16), dx * 0.05,
								-Math.random() * 11.0 - 3.0 + dx * dx * 0.0005);
					}
					io[4].r = 0.5 - 0.5 * (acnt - 450) / 8.0;
					io[6].r = io[4].r;
				} else {
					acnt = 0;
					motion = 0;
				}
			} else if (motion == 5) { // sandstorm
				if (acnt < 240) {
					for (j = 0; j < 2; j++) {
						apc.applet.camera.vibrate(3);
						Effect effect = new Effect(0, 4, 180, apc);
						effect.setColor1(192, 160, 64, 192, 160, 64);
						effect.setColor2(128, 96, 32, 128, 96, 32);
						double dx = (Math.random() - 0.5) * size * 1.8;
						effect.apFirst(x + (int) (dx * 65536.0), y - (16 << 16), dx * 0.35, -Math.random() * 5.0 - 8.6);
					}
				} else {
					acnt = 0;
					motion = 0;
				}
				if (acnt < 180) {
					io[4].r += (-0.3 - io[4].r) * 0.3;
					io[6].r += (-0.3 - io[6].r) * 0.3;
				} else {
					io[4].r += (0.0 - io[4].r) * 0.3;
					io[6].r += (0.0 - io[6].r) * 0.3;
				}
				if (acnt == 120) {
					apc.mySound.playWave(apc.wvid, 4, 11, 1.0);
					apc.applet.flashField(120);
					apc.field.setWeather(3);
					v0 = 50;
				}
			} else if (motion == 6) { // drain
				loop = false;
				if (acnt < 180) {
					apc.applet.camera.vibrate(acnt / 30);
					io[4].r = -0.4 * acnt / 180.0;
					io[6].r = -0.2 * acnt / 180.0;
					y += 16384;
				} else if (acnt < 780) {
					apc.applet.camera.vibrate(12);
					apc.applet.arizigokuDrain(x, 3 << 16);
					io[4].r = (acnt & 2) == 0 ? -0.4 : -0.45;
					io[6].r = (acnt & 2) == 0 ? -0.2 : -0.3;
				} else if (acnt < 1020) {
					apc.applet.camera.vibrate((1020 - acnt) / 40);
					io[4].r = -0.45 * (1020 - acnt) / 240.0;
					io[6].r = -0.3 * (1020 - acnt) / 240.0;
					if (acnt < 960)
						y -= 16384;
				} else {
					acnt = 0;
					motion = 0;
				}
				if (acnt >= 120 && acnt < 780 && (acnt & 0xf) == 0) {
					Effect effect = new Effect(10, 1024, 75, apc);
					effect.setColor1(192, 160, 64);
					effect.r2 = 3;
					effect.g2 = 5120;
					effect.apFirst(x, y, 0, 0);
					apc.mySound.playWave(apc.wvid, 4, 11, 0.5);
				}
			} else if (motion == 7) { // status change
				apc.mySound.playWave(apc.wvid, 5, 8, 1.0);
				apc.applet.randomDot(x, y, Color.RED, Color.BLACK, Color.WHITE, Color.BLACK, 50, 40, 6.0, 15, 0.0);
				apc.applet.camera.vibrate(20);
				v5 = 1;
				motion = 6;
				acnt = 0;
			}

			apc.applet.arizigokuDrain(x, 24576);
			leaveAtfl = true;
			atfl.y = y - ((acnt & 1) == 0 ? (60 << 16) : 0);
			x2 = y2 = 0;

			firstDraw = true;
			io[1].y = io[1].x = 0;
			io[2].x = io[3].x = -30 << 16;
			io[2].y = io[3].y = 40 << 16;
			io[4].x = io[5].x = -27 << 16;
			io[4].y = io[5].y = -22 << 16;
			io[6].x = io[7].x = -6 << 16;
			io[6].y = io[7].y = -20 << 16;
			io[6].size = io[7].size = 0.4;
			io[7].rev = io[5].rev = io[3].rev = true;
			io[3].r = -io[2].r;
			io[5].r = -io[4].r;
			io[7].r = -io[6].r;

			break;
		}
		case 73: {
			if ((v0 & 2) == 0) { // first call: remember the home position
				v0 |= 2;
				v1 = x >> 16;
				v2 = y >> 16;
				d1 = 0.08;
			}
			boolean warp = (v0 & 1) != 0;
			int ringMode = 0;
			int handMotion = -1;
			double ringScale = warp ? 1.4 : 1.3;

			floating = true;
			through = true;
			hardArmor = true;
			io[1].imId = 0;
			io[1].x = -20 << 16;
			io[1].y = -5 << 16;
			if (target != null) {
				if (target.y + (60 << 16) < y) {
					io[1].y += (3 << 16);
				} else if (target.y - (60 << 16) > y) {
					io[1].y -= (3 << 16);
				}
			}
			io[2].imId = 0;
			io[2].x = -12 << 16;
			io[2].y = 22 << 16;
			io[3].imId = io[4].imId = warp ? 1 : 0;
			if (motion == 0) {
				io[3].x = -52 << 16;
				io[3].y = 27 << 16;
				io[4].x = 10 << 16;
				io[4].y = 35 << 16;
				if (life > 60 && v3 < 0) {
					v3++;
					dmask = 9;
				}
			} else if (motion == 10) {
				io[3].x = 0;
				io[3].y = 27 << 16;
				io[4].x = 70 << 16;
				io[4].y = 5 << 16;
				io[2].imId = 0;
				d0 += 0.2;
			} else if (motion == 11) {
				if (acnt == 1) {
					v1 += (toRight ? 300 : -300);
					apc.mySound.playWave(apc.wvid, 5, 13, 1.0);
				}
				io[2].imId = 1;
				io[3].x += ((52 << 16) - io[3].x) >> 1;
				io[3].y += ((27 << 16) - io[3].y) >> 1;
				io[4].x += ((-80 << 16) - io[4].x) >> 1;
				io[4].y += ((-4 << 16) - io[4].y) >> 1;
				d1 = 0.15;
				if (acnt >= (warp ? 50 : 60)) {
					if (Random.d() < 0.5)
						motion = (Random.i1() == 0 ? 10 : 20);
					else
						motion = 0;
					acnt = 0;
				}
				d0 += 0.2;
			} else if (motion == 20) {
				io[3].x = -46 << 16;
				io[3].y = 27 << 16;
				io[4].x = 35 << 16;
				io[4].y = -57 << 16;
				io[2].imId = 0;
				d0 += 0.2;
			} else if (motion == 21) {
				if (acnt == 1) {
					v1 += (toRight ? 120 : -120);
					v2 += 90;
					apc.mySound.playWave(apc.wvid, 5, 14, 1.0);
				} else if (acnt == 14) {
					v1 -= (toRight ? 40 : -40);
					v2 -= 240;
				}
				io[2].imId = 1;
				if (acnt < 14) { // 振り上げ
					io[3].x += ((3 << 16) - io[3].x) >> 1;
					io[3].y += (((59 << 16) - io[3].y) * 3) >> 2;
					io[4].x += ((-34 << 16) - io[4].x) >> 1;
					io[4].y += (((34 << 16) - io[4].y) * 3) >> 2;
				} else { // たたきおろし
					io[3].x += (((46 << 16) - io[3].x) * 3) >> 2;
					io[3].y += ((39 << 16) - io[3].y) >> 1;
					io[4].x += ((-44 << 16) - io[4].x) * 3 >> 2;
					io[4].y += ((-56 << 16) - io[4].y) >> 1;
				}
				d1 = 0.1;
				if (acnt >= (warp ? 40 : 50)) {
					if (Random.d() < 0.5)
						motion = (Random.i1() == 0 ? 10 : 20);
					else
						motion = 0;
					acnt = 0;
				}
				d0 += 0.2;
			} else if (motion == 30 || motion == 31) {
				handMotion = 0;
				if (motion == 30) {
					if (mpower > 0 && acnt >= 35) {
						dmask = 6;
						d0 += 0.5;
					}
				} else {
					int handX = 37 << 16, handY = 16 << 16;
					double bs = 3.8;
					if (acnt == 1) {
						double cos = Math.cos(d2);
						double sin = Math.sin(d2);
						Magic.getTamaInstance(92, 5).appear(x + (toRight ? handX : -handX), y + handY, bs * cos,
								bs * sin, id, 0.0, apc, null);
						apc.mySound.playWave(apc.wvid, 2, 0, 1.0);
					} else if (acnt == 4) {
						double cos = Math.cos(d2);
						double sin = Math.sin(d2);
						for (j = 0; j < 4; j++) {
							Magic.getTamaInstance(92, 6).appear(x + (toRight ? handX : -handX), y + handY, bs * cos,
									bs * sin, id, 60 * j / 4, apc, null);
						}
						mpower--;
						motion = 30;
						acnt = 20;
					}
				}
			} else if (motion == 40) {
				handMotion = 2;
				io[2].imId = 1;
				if (acnt >= 60)
					dmask = 6;
				d0 += 0.8;
			} else if (motion == 41) { // ring burst
				d0 = -1.0;
				if (acnt == 1 || acnt == 3) {
					int count = warp ? 12 : 8;
					double bs = 3.2;
					for (int mar = 0; mar < count; mar++) {
						double agl = d2 + (Math.PI * 2 * mar) / count;
						double cos = Math.cos(agl);
						double sin = Math.sin(agl);
						Tama tama = Magic.getTamaInstance(92, acnt == 1 ? 8 : 7);
						tama.appear(x + (int) (cos * size * ringScale * 65536.0),
								y + (int) (sin * size * ringScale * 65536.0), bs * cos, bs * sin, id, 0.0, apc, null);
					}
					if (acnt == 3)
						apc.mySound.playWave(apc.wvid, 2, 12, 1.0); // 叩き・よこ払い
				}

				if (acnt < 90) {
					io[3].x = -31 << 16;
					io[3].y = 23 << 16;
					io[4].x = -4 << 16;
					io[4].y = 23 << 16;
					io[1].imId = 1;
					ringMode = -1;
				} else {
					motion = 70;
					acnt = 0;
				}
			} else if (motion == 50) {
				handMotion = 0;
				if (acnt < 330)
					dmask = 6;
				d0 += 0.4;
				if (acnt > 90 && acnt < 300) {
					if ((acnt & 1) != 0) {
						int handX = 37 << 16, handY = 16 << 16;
						apc.mySound.playWave(apc.wvid, 3, 2, 0.95); // 銃攻撃
						double cos = Math.cos(d2);
						double sin = Math.sin(d2);
						double bs = warp ? 7.0 : 5.5;
						Magic.getTamaInstance(92, 11 + Random.i(3)).appear(x + (toRight ? handX : -handX), y + handY,
								bs * cos, bs * sin, id, Random.d() * 60.0, apc, null);
					}
					d0 += 0.4;
				}
				if (acnt >= 390) {
					acnt = 0;
					motion = 0;
				}
			} else if (motion == 60) {
				handMotion = 0;
				if (mpower > 0)
					dmask = 6;
				d0 += 0.6;
			} else if (motion == 61) {
				dmask = 6;
				d0 += 0.6;
				if (acnt < 30) {
					int a = 37 << 16, b = 16 << 16;
					if (acnt % 3 == 1) {
						double bs = 4.5;
						Tama tama = Magic.getTamaInstance(48, (acnt == 1 ? 6 : 8));
						tama.appear(x + (toRight ? a : -a), y + b, bs * Math.cos(d2), bs * Math.sin(d2), id, apc,
								null);
					}

					if (acnt == 1) {
						Effect effect = new Effect(9, 50, 30, apc);
						effect.setColor1(192, 0, 0);
						effect.r2 = 4;
						effect.g2 = 3 * 1024;
						effect.apFirst(x + (toRight ? a : -a), y + b, 0, 0);
						apc.mySound.playWave(apc.wvid, 2, 4, 0.8);
						apc.mySound.playWave(apc.wvid, 2, 2, 1.0); // 銃攻撃
						mpower--;
					}
				}
				if (acnt >= 30) {
					motion = 60;
					acnt = 90;
				}
			} else if (motion == 81) {
				d0 += 0.3;
				if (acnt == 1) {
					Effect effect = new Effect(10, 100, 30, apc);
					effect.setColor1(255, 0, 0);
					effect.r2 = 4;
					effect.g2 = 4 * 1024;
					effect.apFirst(x, y, 0, 0);
				}
				if ((acnt & 7) == 0)
					apc.mySound.playWave(apc.wvid, 3, 2, 1.0);
				apc.applet.camera.vibrate(6);
				if (acnt == 30 || acnt == 270) {
					if (acnt == 30) {
						apc.applet.flashField(30);
						apc.field.setTmpBackColor(new Color(255, 96, 32), 8 * 60);
					}
					i = (acnt == 30 ? 15 : 40);
					for (j = 0; j < i; j++) {
						int offset = (int) (Random.sd() * size * 1.5 * 65536.0);
						Magic.getTamaInstance(92, (acnt == 30 ? 14 : 15)).appear(x, y + offset, 0,
								acnt == 30 ? -0.001 : offset * (1.0 / 65536.0) * 0.005, id, Random.d() * 60, apc,
								null);
					}
					if (acnt == 270 && !warp) { // アーマー強化
						v0 |= 1;
						Effect effect = new Effect(9, 140, 30, apc);
						effect.setColor1(255, 0, 0);
						effect.r2 = 2;
						effect.g2 = 6 * 1024;
						effect.apFirst(x, y, 0, 0);
						apc.applet.randomDot(x, y, Color.WHITE, Color.BLACK, Color.WHITE, Color.BLACK, 50, 40, 5.5, 13,
								0.0);
						apc.applet.camera.vibrate(30);
						apc.mySound.playWave(apc.wvid, 5, 8, 1.0);
					}
				}
				if (acnt >= 270 && acnt <= 310 && acnt % 5 == 0) {
					apc.mySound.playWave(apc.wvid, 3, 17, 1.0);
				}
				if (acnt < 270) {
					handMotion = 1;
				} else if (acnt < 390) {
					handMotion = 2;
					d0 += 0.2;
					apc.applet.camera.vibrate(12);
				} else {
					acnt = 0;
					motion = 0;
				}

				if (acnt < 360)
					dmask = 6;
				v3 = life - 50;
			} else if (motion == 90) {
				d0 += 0.3;
				if (acnt < 90) {
					ringScale *= 1.0 - 0.8 * acnt / 90.0;
					io[3].x = ((-54 * (90 - acnt) - 24 * acnt) << 16) / 90;
					io[3].y = ((-24 * (90 - acnt) - 4 * acnt) << 16) / 90;
					io[4].x = ((34 * (90 - acnt) + 14 * acnt) << 16) / 90;
					io[4].y = ((-24 * (90 - acnt) - 4 * acnt) << 16) / 90;
					if (acnt % (acnt < 45 ? 18 : 13) == 0)
						apc.mySound.playWave(apc.wvid, 3, 29, 1.0);
					if (acnt > 50)
						dmask = 6;
				} else if (acnt == 90) {
					double bs = 9.2;
					Tama tama = Magic.getTamaInstance(92, 9), t1;
					tama.appear(x, y, bs * Math.cos(d2), bs * Math.sin(d2), id, apc, null);
					for (i = 0; i < 8; i++) {
						t1 = Magic.getTamaInstance(92, 10);
						t1.positionCurrent = tama;
						t1.appear(0, 0, 0.0, 0.0, id, 60 * i / 8, apc, null);
					}
					apc.mySound.playWave(apc.wvid, 2, 7, 1.0); // 落雷
				} else if (acnt < 180) {
					handMotion = 0;
					ringMode = -1;
				} else {
					motion = 70;
					acnt = 0;
				}
			} else if (motion == 70) {
				d0 = -1.0;
				if (acnt < 8) {
					io[3].x = -28 << 16;
					io[3].y = 26 << 16;
					io[4].x = -1 << 16;
					io[4].y = 26 << 16;
					io[1].imId = 1;
				} else if (acnt < 40) {
					handMotion = 2;
					io[2].imId = 1;
				} else {
					acnt = 0;
					motion = 0;
				}
			}

			if (motion != 0 && life < v3) { // interrupted by damage
				motion = 0;
				acnt = warp ? 74 : 89;
				v3 = -50;
			}
			x2 = (v1 - x * (1.0 / 65536)) * d1;
			y2 = (v2 - y * (1.0 / 65536)) * d1 * 2.0;
			if (handMotion == 0) {
				io[3].x = -53 << 16;
				io[3].y = 12 << 16;
				io[4].x = -37 << 16;
				io[4].y = 22 << 16;
			} else if (handMotion == 1) {
				io[3].x = -31 << 16;
				io[3].y = 23 << 16;
				io[4].x = -4 << 16;
				io[4].y = 23 << 16;
			} else if (handMotion == 2) {
				io[3].x = -54 << 16;
				io[3].y = -24 << 16;
				io[4].x = 34 << 16;
				io[4].y = -24 << 16;
			}
			io[0].imId = warp ? 1 : 0;

			// rotating ring of orbs
			d0 += 0.5;
			if (d0 > 60.0)
				d0 -= 60.0;
			for (int n = 0; n < (warp ? 12 : 8); n++) {
				io[n + 5].imId = ringMode < 0 ? -1 : (warp ? 1 : 0);
				double agl = Math.PI * 2 * (d0 / 60.0 + n / (warp ? 12.0 : 8.0));
				io[n + 5].x = (int) (Math.cos(agl) * size * ringScale * 65536.0);
				io[n + 5].y = (int) (Math.sin(agl) * size * ringScale * 65536.0);
				io[n + 5].r = toRight ? -agl : agl;
			}
			break;
		}
		case 74: {
			toRight = false;
			through = true;
			floating = true;
			v3 += 6;
			firstDraw = true;
			attribute = 16384;
			int splashCount = 0;
			boolean crushAttack = false;
			if (motion == 0 || motion == 1) { // crawl along the ceiling
				x2 += (v4 - x2) * (apc.field.isHit(x + (int) (x2 * 65536.0 * 15.0), y, (int) (Math.abs(x2) * 15.0), 1,
						false, true) ? 0.05 : 0.01);
				hitEnable = false;
				if (apc.field.isHit(x, y - (((int) size + (motion == 0 ? 16 : -3)) << 16), 1, 1, false, false)
						&& !apc.field.isHit(x, y - (int) ((size + 16.0) * 65536.0), blcW * 4 / 3, 1, false, true)) {
					y2 = -0.5;
				} else {
					y2 = 0.5;
				}
				if (acnt > 60 && ((boundFlag & 0xd) != 0 || (boundFlag & 0x40) == 0)) {
					motion = 3;
					acnt = 0;
					if ((boundFlag & 0x40) == 0)
						y += (int) (size * 3.0);
				}
				if (target != null)
					d2 = Math.atan2(target.y - y, target.x - x);
			} else if (motion == 2) {
				hitEnable = false;
				if (acnt < 90) {
					v4 = 0;
					x2 *= 0.9;
					if (apc.field.isHit(x, y - (((int) size + 16) << 16), 1, 1, false, false))
						y2 = -0.3;
					else
						y2 = 1.0;
				} else {
					motion = 5;
					acnt = 0;
				}
				if (target != null)
					d2 = Math.atan2(target.y - y, target.x - x);
			} else if (motion == 3) {
				x2 = 0;
				loop = false;
				if (apc.field.isHit(x, y - (((int) size + 20) << 16), 1, 1, false, false))
					y2 = -0.3;
				else
					y2 = 1.0;
				hitEnable = false;
				if (acnt == 60) {
					Effect effect = new Effect(10, 100, 60, apc);
					effect.setColor1(0, 0, 255);
					effect.r2 = 4;
					effect.g2 = 4096;
					effect.apFirst(x, y, 0, 0);
				}
				if (acnt >= 120) {
					motion = 5;
					acnt = 0;
				}
			} else if (motion == 5) { // drop
				hitEnable = true;
				if (acnt == 1) {
					apc.mySound.playWave(apc.wvid, 4, 12, 1.0);
					splashCount = v0 == 0 ? 30 : 50;
					v5 = y;
					while (v5 > (80 << 16) && apc.field.isHit(x, v5, 1, 1, true, false))
						v5 -= 1 << 16;
					v5 -= 260 << 16;
				}
				crushAttack = true;
				y2 = (v5 - y) * 0.3 * (1.0 / 65536);
				if (acnt >= 60) {
					motion = v0 == 0 ? 10 : 40;
					acnt = 0;
				}
			} else if (motion == 10) {
				hitEnable = true;
				x2 += (v4 - x2) * 0.4;
				y2 = Math.cos(acnt * 0.5) * 2.0;
				if (acnt % 22 == 0) {
					Magic.getTamaInstance(94, 1).appear(x + (Random.si((int) (size * 0.7)) << 16),
							y + (Random.si((int) (size * 0.7)) << 16), Random.sd() * 3.0, Random.sd() * 3.0, id, apc,
							null);
				}
				if (target != null)
					d2 = Math.atan2(target.y - y, target.x - x);
				if ((acnt & 0x180) == 0)
					d0 = 1.0 + Math.sin((acnt & 0x7f) * Math.PI * 4.0 / 128.0) * 0.12;
				else
					d0 = 1.0;
			} else if (motion == 11) {
				hitEnable = true;
				x2 *= 0.9;
				d0 = 1.0;
				if (acnt < 20) {
					y2 = (acnt - 15) * 0.8;
				} else if (acnt < 90) {
					y2 += (40.0 - y2) * 0.18;
					crushAttack = true;
					if ((boundFlag & 0x40) != 0) {
						splashCount = v0 == 0 ? 30 : 50;
						acnt = 90;
					}
				} else if (acnt >= 93) {
					acnt = 0;
					motion = 0;
				}
			} else if (motion == 30) { // bouncing
				attribute = 8194;
				v3 -= 5;
				blcW = blcH = (int) (size * 0.9);
				if (acnt <= 1) {
					v5 = life;
					v6 &= ~1;
				}
				if (v0 == 0 && life * 2 < param.life && acnt == 960) {
					apc.applet.randomDotD(x, y, new Color(64, 0, 255), new Color(64, 0, 255), new Color(64, 0, 128),
							new Color(64, 0, 128), 20, 40, 3.0, 18);
				}
				if (acnt > 800)
					x2 = (acnt & 4) == 0 ? 1.0 : -1.0;
				if (acnt >= 1000 || life < v5 - 70) {
					if (acnt < 1000 && v0 == 0 && life * 2 < param.life) {
						v5 = 0;
						acnt = 959;
					} else {
						motion = 31;
						acnt = 0;
					}
				}
				if ((boundFlag & 0x40) != 0) {
					if ((v6 & 1) == 0 && y2 > 3.0)
						splashCount = v0 == 0 ? 30 : 50;
					v6 |= 1;
					x2 *= 0.8;
					y2 *= 0.85;
					if (apc.field.isHit(x, y - (5 << 16), 1, 1, false, false))
						y2 -= 0.3;
					else
						y2 += 0.5;
				} else {
					y2 += 0.08;
					boolean hardHit = false;
					if ((boundFlag & 1) != 0 && y2 < 0) {
						if (y2 < -2.0)
							hardHit = true;
						y2 = -y2 * 0.3;
					} else if ((boundFlag & 2) != 0 && y2 > 0) {
						if (y2 > 2.0)
							hardHit = true;
						y2 = -y2 * 0.3;
					}
					if ((boundFlag & 4) != 0 && x2 < 0) {
						if (x2 < -2.0)
							hardHit = true;
						x2 = -x2 * 0.3;
					} else if ((boundFlag & 8) != 0 && x2 > 0) {
						if (x2 > 2.0)
							hardHit = true;
						x2 = -x2 * 0.3;
					}
					if ((boundFlag & 0xf) != 0)
						x2 *= 0.98;
					if (hardHit) {
						int sideX = 0, sideY = 0;
						if ((boundFlag & 1) != 0)
							sideY = -1;
						else if ((boundFlag & 2) != 0)
							sideY = 1;
						if ((boundFlag & 4) != 0)
							sideX = -1;
						else if ((boundFlag & 8) != 0)
							sideX = 1;
						int ox = sideX * ((int) size << 16);
						int oy2 = sideY * ((int) size << 16);
						apc.applet.randomDot(x + ox, y + oy2, 0.0, 0.0, Color.WHITE, Color.WHITE, Color.WHITE,
								Color.WHITE, 30, 20, 15.0, 5, 0.0);
						apc.field.quake(30);
					}
					v6 &= ~1;
				}
			} else if (motion == 31) {
				if (acnt <= 1) {
					x2 = Random.sd() * 10.0;
					if (acnt == 1 && v0 == 0 && life * 2 < param.life) { // status change
						apc.applet.camera.vibrate(5);
						Effect effect = new Effect(9, 80, 30, apc);
						effect.setColor1(0, 0, 255);
						effect.r2 = 4;
						effect.g2 = 3072;
						effect.apFirst(x, y, 0, 0);
						v0 = 1;
						apc.mySound.playWave(apc.wvid, 5, 8, 1.0);
					}
					blcW = param.bhit_w;
					blcH = param.bhit_h;
					size = param.size * (v0 == 0 ? 1.0 : 1.2);
				} else if (acnt < 70) {
					y2 = (v5 - y) * 0.2 * (1.0 / 65536);
					x2 *= 0.8;
					d0 = 1.0 + Math.sin(acnt * 0.2) * 0.1;
					d1 += 0.4;
				} else if (acnt < 130) {
					x2 *= 0.5;
					y2 += (40.0 - y2) * 0.18;
					crushAttack = true;
					if ((boundFlag & 0x40) != 0) {
						apc.mySound.playWave(apc.wvid, 4, 12, 1.0);
						splashCount = v0 == 0 ? 22 : 40;
						int count = v0 == 0 ? 4 : 7;
						for (j = 0; j < count; j++) {
							double ang = Random.d() * Math.PI * 2;
							double cos = Math.cos(ang);
							double sin = Math.sin(ang);
							MyChara chara = new MyChara(30, 0, (x >> 16) + (int) (cos * Random.d() * size),
									(y >> 16) + (int) (sin * Random.d() * size), id, 1, -1, "", apc);
							chara.x2 = cos * 5.0;
							chara.y2 = sin * 5.0 - 10.0;
							chara.motion = 1;
							chara.d0 = 1.2;
							apc.applet.addChara(chara);
						}
						acnt = 130;
					}
					d0 = 1.0;
				} else if (acnt >= 133) {
					acnt = 0;
					motion = 0;
				}
			} else if (motion == 40) {
				x2 *= 0.9;
				y2 *= 0.9;
				if (acnt == 1)
					x2 = v4 * 20;
				d0 = 1.0 + Math.cos(acnt * Math.PI * 2.0 / 30.0) * 0.15;
				if (acnt >= 30) {
					motion = 41;
					acnt = 0;
					d0 = 1.0;
				}
			} else if (motion == 41) { // charge and grow
				x2 *= 0.9;
				y2 *= 0.9;
				if (acnt == 1) {
					Effect effect = new Effect(10, 120, 150, apc);
					effect.setColor1(0, 0, 255);
					effect.r2 = 3;
					effect.g2 = 4096;
					effect.apFirst(x, y, 0, 0);
					for (j = 0; j < 12; j++) {
						double ang = Math.PI * 2 * j / 12.0;
						double cos = Math.cos(ang);
						double sin = Math.sin(ang);
						Tama tama = Magic.getTamaInstance(94, 3);
						tama.appear(x - (int) (cos * 65536.0 * 30.0), y - (int) (sin * 65536.0 * 30.0), 0.0, 0.0, id,
								ang * 60.0 / (Math.PI * 2), apc, null);
						tama.x2 = -cos * 60.0 / 180.0;
						tama.y2 = -sin * 60.0 / 180.0;
					}
					apc.mySound.playWave(apc.wvid, 3, 1, 1.0);
				}
				if (acnt >= 100 && acnt < 150)
					apc.applet.camera.vibrate((acnt - 100) / 2);
				size += 1.0 / 15.0;
				if (acnt >= 150) {
					motion = 42;
					acnt = 0;
				}
			} else if (motion == 42) { // stream shot and shrink
				x2 *= 0.9;
				y2 *= 0.9;
				if (acnt == 1) {
					apc.mySound.playWave(apc.wvid, 4, 12, 1.0);
					Effect effect = new Effect(10, 160, 20, apc);
					effect.setColor1(0, 0, 255);
					effect.r2 = 4;
					effect.g2 = 5120;
					effect.apFirst(x, y, 0, 0);
				}
				if (acnt < 360) {
					d1 += 0.3;
					d0 = 1.0 + Math.cos(acnt * 0.24) * 0.1;
					if ((acnt & 3) == 0) {
						Magic.getTamaInstance(94, 2).appear(x, y, Math.cos(d2) * 9.0, Math.sin(d2) * 9.0, id, apc,
								null);
						Magic.getTamaInstance(94, 4).appear(x, y, Math.cos(d2) * 9.0, Math.sin(d2) * 9.0, id, apc,
								null);
					}
					if ((acnt & 0x1f) == 0)
						apc.mySound.playWave(apc.wvid, 3, 36, 1.0);
					apc.applet.randomDot(x, y, 0.0, 0.0, Color.BLUE, Color.BLUE, new Color(0, 0, 128),
							new Color(0, 0, 128), 4, 20, 10.0, 8, 0.0);
					size -= 1.0 / 36.0;
					apc.applet.camera.vibrate(4);
				} else if (acnt >= 450) {
					motion = 11;
					acnt = 0;
				}
			}

			if (splashCount > 0) { // splash from the surface below
				apc.mySound.playWave(apc.wvid, 4, 12, 1.0);
				int surfaceY;
				for (surfaceY = y; apc.field.isHit(x, surfaceY, 1, 1, false, false); surfaceY -= 100000) {
				}
				for (j = 0; j < splashCount; j++) {
					Magic.getTamaInstance(94, 0).appear(x + (Random.si((int) size) << 16), surfaceY - ((int) size << 16),
							Random.sd() * 7.0, -8.0 - Random.d() * 3.0, id, apc, null);
				}
			}
			if (crushAttack) { // temporary lethal attack below the body
				atfl.dmg = 9999;
				atfl.type = 1;
				atfl.d += 16.0;
				atfl.y += 30 << 16;
				apc.field.attackRender(atfl);
				atfl.y -= 30 << 16;
				atfl.d -= 16.0;
				atfl.type = 10;
				atfl.dmg = param.bodyDmg;
			}
			if (motion != 30)
				d1 += 0.1;
			break;
		}
		case 75: {// ゴースト
			if (!invisible) {
				// first change
				invisible = true;
				floating = true;
				through = true;
				v1 = param.life - 150;
			}

			loop = false;
			io[0].imId = ((v6 & 1) != 0 ? 1 : 0);

			if (dmgcnt == 7) { // counter shot when damaged
				i = ((v6 & 1) != 0 ? 5 : 3);
				double t2;
				double b = (target != null ? Math.atan2(target.y - y, target.x - x) + (Math.PI / i)
						: Random.d() * Math.PI * 2);
				for (j = 0; j < i; j++) {
					t2 = j * Math.PI * 2 / i + b;
					Tama tama = Magic.getTamaInstance(98, 0);
					tama.appear(x, y, Math.cos(t2) * 10, Math.sin(t2) * 10, id, apc, null);
				}
				acnt += 30;
				if (life < v1) {
					motion = 2;
					acnt = 0;
				}
			}
			if (motion == 1) {
				i = ((v6 & 1) != 0 ? 4 : 3);
				apc.applet.randomDot(x, y, 0.0, -4.5, Color.WHITE, Color.WHITE, new Color(192, 192, 192),
						new Color(192, 192, 192), i, 90, 6.0, 8, 0.1);
				j = i;
				for (i = 0; i < j; i++)
					apc.applet.addChara(new MyChara(11, 0, (x >> 16) + (int) (Random.sd() * 30),
							(y >> 16) + (int) (Random.sd() * 30), id, 1, -1, "", apc));
				motion = (v6 & 1) != 0 ? 4 : 0;
				acnt = 0;
			} else if (motion == 2) { // fade out and scatter
				hitEnable = false;
				io[0].alpha = 1.0f - acnt / 120.0f;
				if (acnt % 20 == 1) {
					apc.applet.randomDot(x, y, 0.0, -4.5, Color.WHITE, Color.WHITE, new Color(192, 192, 192),
							new Color(192, 192, 192), ((v6 & 1) != 0 ? 12 : 8), 90, 6.0, 8, 0.1);
					if (acnt >= 100) {
						int s[] = { 4, 6, 11, 11 };
						int subt[] = { 4, 2, 0, 1 };
						int num[] = { ((v6 & 1) != 0 ? 5 : 5), ((v6 & 1) != 0 ? 3 : 2), ((v6 & 1) != 0 ? 6 : 3),
								((v6 & 1) != 0 ? 3 : 2) };
						for (i = 0; i < num.length; i++) {
							for (j = 0; j < num[i]; j++) {
								MyChara shooter = new MyChara(s[i], subt[i], x >> 16, y >> 16, id, 1, -1, "", apc);
								shooter.x2 = Random.sd() * 4;
								shooter.y2 = -Random.d() * 5 - 4;
								shooter.v5 = 1;
								shooter.acnt = Random.i(8);
								apc.applet.addChara(shooter);
							}
						}
						acnt = 0;
						motion = 0;
					}
				}
			} else if (motion == 3) { // dark appear
				apc.applet.camera.vibrate(15);
				Effect effect = new Effect(9, 120, 30, apc);
				effect.setColor1(240, 240, 240);
				effect.r2 = 3;
				effect.g2 = 3 * 1024;
				effect.apFirst(x, y, 0, 0);
				v6 |= 1;
				apc.mySound.playWave(apc.wvid, 5, 8, 1.0);
				motion = 4;
				acnt = 0;
			} else if (motion == 4) { // warp around the target
				if (target != null) {
					apc.applet.randomDot(x, y, 0.0, -4.5, Color.WHITE, Color.WHITE, new Color(192, 192, 192),
							new Color(192, 192, 192), 6, 90, 6.0, 12, 0.1);
					double ang = Math.atan2((target.y - y), target.x - x);
					double dwx = Math.cos(ang);
					double dwy = Math.sin(ang);

					x = target.x + (int) (dwx * 300 * (1 << 16));
					y = target.y + (int) (dwy * 300 * (1 << 16));
					x2 = -dwx * 3.5;
					y2 = -dwy * 3.5;
					apc.applet.randomDotD(x, y, Color.WHITE, Color.WHITE, new Color(192, 192, 192),
							new Color(192, 192, 192), 6, 30, 3.0, 12);
				}
				acnt = 0;
				motion = 0;
				v0 = 0;
			}

			if (motion == 0 && dmgcnt <= 0 && acnt > 30) {
				if (life < v1) {
					io[0].alpha = 0.01f;
					// 1つは必ず残す
					if (apc.applet.existGost(id) > 1) {
						hitEnable = false;
						atfl.enable = false;
					} else {
						v1 -= 100;
						hitEnable = true;
						if ((v6 & 1) == 0 && life * 2 < param.life) {
							motion = 3;
							acnt = 0;
							io[0].alpha = 1.0f;
						}
					}
				} else if (io[0].alpha < 1.0f) {
					io[0].alpha += 0.005f;
					if (io[0].alpha > 1.0f) {
						io[0].alpha = 1.0f;
						atfl.enable = true;
					}
				}
			}

			// follow target
			if (x2 * x2 + y2 * y2 < ((v6 & 1) != 0 ? 7.0 : 2.7)) {
				double ddx, ddy;
				if (target != null) {
					double lx = (target.x - x) * (1.0 / 65536);
					double ly = (target.y - (hitEnable ? 0 : (200 << 16)) - y) * (1.0 / 65536);
					double inv = 1.0 / Math.sqrt(lx * lx + ly * ly + 1e-05);
					ddx = lx * inv;
					ddy = ly * inv;
					if (lx * lx + ly * ly > 40000.0) { // far
						x2 *= 0.99;
						y2 *= 0.99;
						ddx *= 8.0;
						ddy *= 8.0;
					}
				} else {
					ddy = 0;
					ddx = 0;
				}
				x2 += Random.sd() * 0.14 + ddx * 0.005;
				y2 += Random.sd() * 0.14 + ddy * 0.005;
			}

			if (apc.field.isHit(x, y, blcW, blcH, true, true, true)
					&& (target == null || (target.x - x) * x2 + (target.y - y) * y2 < 0)) {
				x2 *= -0.8;
				y2 *= -0.8;
			}

			x2 *= 0.9975;
			y2 *= 0.9975;
			// 疑似sin波状
			y += (int) (Math.sin((v0 * Math.PI) * 0.008) * 1.7 * 65536);

			toRight = x2 > 0;
			v0++;
			break;
		}
		case 76: {
			if (!floating) {
				// new appear
				v3 = param.life * 3 / 4;
				v1 = 1;
			}
			floating = true;

			loop = false;
			y2 = x2 = 0;
			io[0].imId = -1;
			io[1].imId = 0;
			io[1].x = -30 << 16;
			io[1].y = 12 << 16;
			if (motion == 0) {
				v0++;
				if (v0 > ((v6 & 1) == 0 ? 6 : 5)) {
					Magic.getTamaInstance(100, 1).appear(x - v1 * (300 << 16), y + ((Random.i(2760) - 180) << 16), v1,
							(v6 & 1) * 0.4 + 1.0, id, apc, null);
					v0 = 0;
				}
				if ((v6 & 1) != 0 && acnt >= 600) {
					if (acnt - 600 < 320) {
						if ((acnt - 600) % 40 == 0)
							apc.applet.flashField(10);
					} else {
						v1 = -v1;
						apc.applet.flashField(60);
						apc.field.setWeather(v1 < 0 ? 8 : 9);
						apc.mySound.playWave(apc.wvid, 4, 11, 1.0);
						acnt = 0;
					}
				}
			} else if (motion == 1) { // summon tama
				if (acnt == 1) {
					apc.applet.flashField(30);
					for (i = 0; i < 50; i++) {
						Tama tama = Magic.getTamaInstance(100, 2);
						tama.appear(x, y + (Random.si(30) << 16), 0.0, 0.1, id, Random.d() * 60, apc, null);
						tama.y2 = Random.sd() * 0.6 + (90 - ((y / 16) >> 16)) * 0.012;
					}
				} else if (acnt < 190) {
					apc.applet.camera.vibrate(5);
				} else if (acnt < 400) {
					apc.applet.camera.vibrate(8);
				} else if (acnt < 500) {
					apc.applet.camera.vibrate(12);
				} else {
					motion = 2;
					acnt = 0;
				}
				dmask = 3;
			} else if (motion == 2) {
				if (acnt < 120) {
					dmask = 3;
				}
				i = 1920 - (y >> 16);
				if (acnt == 1) { // effect
					Effect effect = new Effect(9, i, 26, apc);
					effect.setColor1(0, 0, 255);
					effect.r2 = 4;
					effect.g2 = -1;
					effect.apFirst(x, y, 0, 0);
				} else if (acnt == 26) { // attack field
					apc.mySound.playWave(apc.wvid, 5, 16, 1.0);
					apc.applet.flashField(200);
					apc.field.setWeather(0);
					new AttackField(apc).appear(3, x, y, i, 273, 30, id);
					// status change
					if ((v6 & 1) == 0 && life * 2 < param.life) {
						apc.mySound.playWave(apc.wvid, 5, 8, 1.0);
						v6 |= 1;
						apc.applet.randomDot(x, y, Color.BLUE, Color.BLACK, Color.BLUE, Color.BLACK, 50, 40, 6.0, 15,
								0.0);
						apc.applet.camera.vibrate(20);
					}
				} else if (acnt >= 60) {
					motion = 3;
					acnt = 0;
				}
			} else if (motion == 3) {
				oy = y -= 16 << 16;
				if (acnt >= 30) {
					motion = 4;
					acnt = 0;
				}
			} else if (motion == 4) {
				if (acnt < 120) {
					if (acnt % 30 == 1)
						apc.applet.flashField(10);
				} else {
					v1 = -v1;
					apc.applet.flashField(60);
					apc.field.setWeather(v1 < 0 ? 8 : 9);
					apc.mySound.playWave(apc.wvid, 4, 11, 1.0);
					motion = 0;
					acnt = 0;
				}
			}

			// aura effect
			v2++;
			Effect effect = new Effect(22, Random.i(8) + 15, 48 + Random.i(18), apc);
			effect.setColor1((v6 & 1) != 0 ? 96 : 224, (v6 & 1) != 0 ? 96 : 224, 255, 255, 0, 0);
			effect.setColor2((int) ((Random.d() + 1.0) * size * 1.6), 7, 0);
			effect.apFirst(x, y + (Random.si((int) (size * 1.4)) << 16), 0, 0);
			if (v2 % 2 == 0) {
				Effect effect2 = new Effect(22, 8, 40, apc);
				effect2.setColor1((v6 & 1) != 0 ? 0 : 64, (v6 & 1) != 0 ? 0 : 64, 255, 255, 0, 0);
				effect2.setColor2(Random.i(20) + 12, 4, 0);
				effect2.apFirst(x, y + (Random.si((int) (size * 0.35)) << 16), 0, 0);
			}
			break;
		}
		case 77: {
			sleep = true;
			io[1].y = io[1].x = 0;

			if (motion == 1) {
				io[0].imId = 0;
				io[1].imId = 0;
				x2 = 0;
			} else if (motion == 0) { // spawn followers
				io[0].imId = io[1].imId = (acnt & 8) == 0 ? 1 : 0;
				if (acnt == 8 || acnt == 24 || acnt == 25) {
					i = Random.d() < 0.5 ? 8 : 15;
					if (i == 15)
						j = Random.d() < 0.5 ? 0 : 1;
					else
						j = 0;
					MyChara chara = new MyChara(i, j, (x >> 16) + (int) (Random.sd() * 15),
							(y >> 16) + (int) (Random.sd() * 30), id, 1, -1, "", apc);
					chara.acnt = 2;
					chara.y2 = -Random.d() * 1 - 5;
					chara.x2 = Random.sd() * 5;
					apc.applet.addChara(chara);
				} else if (acnt >= 30) {
					motion = 1;
					acnt = 0;
				}
			} else if (motion == 2) {
				io[0].imId = 0;
				io[1].imId = 2;
				dmask = (acnt & 2) != 0 ? 1 : 0;
				x2 = 0;
				if (acnt >= 80) {
					motion = 3;
					acnt = 0;
				}
			} else if (motion == 3) { // bounding jumps
				io[0].imId = y2 > 3.0 ? 0 : 1;
				io[1].imId = io[0].imId + 2;
				if ((boundFlag & 2) != 0) {
					y2 = -9.0;
					y -= 10;
					x2 += toRight ? 2.5 : -2.5;
					if (x2 >= 3)
						x2 = 3;
					if (x2 <= -3)
						x2 = -3;
					if (acnt > 10)
						apc.field.quake(40);
				}
				if (y2 > 5.0)
					y2 = 5.0;
			}

			break;
		}
		case 89: {
			double blowShiftMax = 3.6 / size;
			double contrastSize = 0.3 * size;
			double turnSpeed = 0.2;
			if (!floating) {
				floating = true;
				through = true;
				y2 = 0;
				v5 = y;
			}
			if (csubType == 1) {
				if (motion == 0) {
					x2 = y2 = 0;
				} else if (motion == 1) { // move to (v3, v4) at speed v2
					if (acnt == 0) {
						v3 <<= 16;
						v4 <<= 16;
						v2 <<= 16;
					}
					double dx = (v3 - x) * (1.0 / 65536), dy = (v4 - y) * (1.0 / 65536),
							inv = 1 / Math.sqrt((dx * dx) + (dy * dy)), dwx = dx * inv, dwy = dy * inv;
					if ((x < v3) == (x + dwx * v2 >= v3)) {
						x = v3;
						v5 = v4;
						acnt = 0;
						motion = 0;
					} else {
						x += (int) (v2 * dwx);
						v5 += (int) (v2 * dwy);
					}
				} else if (motion == 2) { // drain magic power
					if ((acnt & 7) == 0 && target != null) {
						Effect effect = new Effect(21, 50, 80, apc);
						effect.r2 = target.x >> 16;
						effect.g2 = target.y >> 16;
						effect.apFirst(x, y, 0, 0);
						if (target == apc.liese) {
							apc.liese.mpower -= (10 << 16);
							if (apc.liese.mpower < 0)
								apc.liese.mpower = 0;
						}
					}
				}
			} else if (csubType == 2) {
				turnSpeed = 0.05;
				if (motion == 1) { // backward spray
					dmask = 6;
					apc.applet.camera.vibrate(5);
					if (acnt >= 50) {
						i = Random.i(7) + 11;
						for (j = 0; j < i; j++) {
							double ag = Random.sd() * Math.PI * 0.5 + d2 + Math.PI;
							double sp = Random.d() * 12 + 3.5;
							Magic.getTamaInstance(95, 0).appear(x, y, Math.cos(ag) * sp, Math.sin(ag) * sp, id, apc,
									null);
						}
						apc.mySound.playWave(apc.wvid, 2, 12, 1.0); // 叩き・よこ払い
						acnt = 0;
						motion = 0;
					}
				} else if (motion == 2) {
					contrastSize = 0;
					turnSpeed = 0;
					if (acnt == 1) {
						Effect effect = new Effect(10, 120, 50, apc);
						effect.setColor1(96, 0, 64);
						effect.r2 = 3;
						effect.g2 = 6 * 1024;
						effect.apFirst(x + (int) (Math.cos(d2) * size * (1 << 16)),
								y + (int) (Math.sin(d2) * size * (1 << 16)), 0.0, 0.0);
					}
					if (acnt >= 50) {
						double r = Random.sd() * 0.9 + d2;
						Magic.getTamaInstance(95, 1).appear(
								x + (int) (Math.cos((d2 * 3.0 + r) * 0.25) * size * 1.2 * (1 << 16)),
								y + (int) (Math.sin((d2 * 3.0 + r) * 0.25) * size * 1.2 * (1 << 16)),
								Math.cos(r) * 11, Math.sin(r) * 11, id, apc, null);
						if ((acnt & 3) == 0)
							apc.mySound.playWave(apc.wvid, 2, 2, 1.0);
						if (acnt >= 300) {
							acnt = 0;
							motion = 0;
						}
					}
				} else if (motion == 3) { // fan shot
					dmask = 7;
					if (acnt >= 60) {
						i = 13;
						for (j = 0; j < i; j++) {
							double r = d2 + (j - i / 2) * 0.19, spd = 5.5;
							double cos = Math.cos(r), sin = Math.sin(r);
							Magic.getTamaInstance(95, 2).appear(x + (int) (cos * size * 1.5 * (1 << 16)),
									y + (int) (sin * size * 1.5 * (1 << 16)), cos * spd, sin * spd, id, apc, null);
						}
						apc.mySound.playWave(apc.wvid, 2, 0, 1.0);
						apc.mySound.playWave(apc.wvid, 2, 0, 1.0);
						acnt = 0;
						motion = 0;
					}
				} else if (motion == 4) { // tornado
					if (acnt == 1) {
						Effect effect = new Effect(9, 400, 30, apc);
						effect.setColor1(32, 16, 0);
						effect.r2 = 3;
						effect.g2 = 7680;
						effect.apFirst(x, y, 0, 0);
						apc.mySound.playWave(apc.wvid, 3, 15, 1.0); // 大風
						apc.applet.camera.vibrate(30);
					}
					if (acnt % 30 == 1)
						apc.mySound.playWave(apc.wvid, 3, 15, 1.0); // 大風
					blowShiftMax = 1 / size;
					apc.applet.camera.vibrate(10);
					if (acnt >= 90 && acnt % 5 == 0) {
						double r = -Random.d() * Math.PI * 2, rx = Math.cos(r), ry = Math.sin(r);
						double dd = Random.d() * 2 + 3, rop = Random.d() * 0.7 + 0.3;
						j = x + (int) (rx * size * 1.5 * rop * (1 << 16));
						k = y + (int) (ry * size * 1.5 * rop * (1 << 16));
						Tama tama = Magic.getTamaInstance(95, 3);
						if (target != null) {
							tama.schX = target.x;
							tama.schY = target.y;
						}
						tama.appear(j, k, rx * dd, (ry - 0.5) * dd * 0.1, id, apc, null);
						tama.apcnt = 700 - (acnt <= 125 ? (acnt - 90) * 4 / 5 : (acnt - 125) * 4);
						Effect effect = new Effect(9, 400, 30, apc);
						effect.setColor1(32, 16, 0);
						effect.r2 = 3;
						effect.g2 = 2048;
						effect.apFirst(j, k, rx * dd * 0.2, ry * dd * 0.2);

						apc.applet.camera.vibrate(15);
						apc.mySound.playWave(apc.wvid, 2, 0, 1.0);
					}
					if (acnt >= 180) {
						acnt = 0;
						motion = 0;
					}
				} else if (motion == 5) { // charge and shoot
					blowShiftMax = 0;
					turnSpeed = 0;
					double sx = Math.cos(d2);
					double sy = Math.sin(d2);
					int rx = x + (int) (sx * size * 2 * (1 << 16)), ry = y + (int) (sy * size * 2 * (1 << 16));
					if (acnt < 90) {
						dmask = 8;
						apc.applet.randomDotD(rx, ry, Color.RED, Color.BLACK, Color.RED, Color.BLACK, 1 + (acnt / 15), 24,
								5.0 + acnt * 0.02, 13);
						if (acnt == 1) {
							apc.mySound.playWave(apc.wvid, 3, 1, 1.0);
						}
						if (acnt == 80) {
							Effect effect = new Effect(9, 300, 10, apc);
							effect.setColor1(32, 0, 8);
							effect.r2 = 3;
							effect.g2 = 4608;
							effect.apFirst(rx, ry, 0, 0);
						}
						if (acnt >= 60)
							apc.applet.camera.vibrate(acnt - 60);
					} else if (acnt < 150) {
						if (acnt <= 110 && (acnt - 90) % 10 == 0) {
							double rd = d2 + (acnt - 100) * 0.04;
							Magic.getTamaInstance(95, 4).appear(
									x + (int) (Math.cos((d2 + rd) * 0.5) * size * 2 * (1 << 16)),
									y + (int) (Math.sin((d2 + rd) * 0.5) * size * 2 * (1 << 16)),
									Math.cos(rd) * 0.12, Math.sin(rd) * 0.12, id, apc, null);
							Effect effect = new Effect(9, 200, 10, apc);
							effect.setColor1(32, 0, 8);
							effect.r2 = 3;
							effect.g2 = 768;
							effect.apFirst(rx, ry, 0, 0);
							apc.mySound.playWave(apc.wvid, 2, 1, 1.0); // 剣攻撃
						}
					} else {
						acnt = 0;
						motion = 0;
					}
				} else if (motion == 6) { // drain magic power
					if (acnt % 5 == 0 && target != null) {
						Effect effect = new Effect(21, 50, 80, apc);
						effect.r2 = target.x >> 16;
						effect.g2 = target.y >> 16;
						effect.apFirst(x, y, 0, 0);
						if (target == apc.liese) {
							apc.liese.mpower -= (10 << 16);
							if (apc.liese.mpower < 0)
								apc.liese.mpower = 0;
						}
					}
				}
			}
			// common move: float around v5
			v0 += (int) (blowShiftMax * (1 << 12));
			y += (v5 + (int) (Math.cos(v0 * (1 / 4096.0)) * contrastSize * (1 << 16)) - y) >> 2;
			v1++;
			if (v1 % 16 == 0) {// spray
				Effect effect = new Effect(5, 40, 2, apc);
				int k1 = (int) (Math.random() * 4);
				effect.setColor1(32, 0, 96, 64, 0, 16);
				double r = Random.d() * Math.PI * 2, rx = Math.cos(r), ry = Math.sin(r);
				effect.setColor2((int) (rx * size * 0.4), (int) (ry * size * 0.4), 50, 0, 0, 0);
				effect.apFirst(x + (int) (rx * size * (1 << 16)), y + (int) (ry * size * (1 << 16)), 0, 0);
			}

			if (target != null) { // turn toward the target
				double x3 = (target.x - x) * (1 / 65536.0),
						y3 = (target.y - y) * (1 / 65536.0), d = 1 / Math.sqrt((x3 * x3) + (y3 * y3)),
						tx = size * 0.3 * x3 * d, ty = size * 0.3 * y3 * d;

				d0 += (tx - d0) * turnSpeed;
				d1 += (ty - d1) * turnSpeed;
			}

			v5 += (int) (y2 * (1 << 16));

			break;
		}
		default:
			break;
		}
		return (loop ? 1 : 0) | (sleep ? 2 : 0);

	}

	@Override
	public void draw( Camera camera ) {
		if( motion == 999 ) return;

		int x1 = x - camera.x;
		int y1 = y - camera.y;
		int d  = (int)(size * 65536 * 2);

		// skip characters that are well outside the visible area
		if( (x1 < -d) || (x1 >= (camera.width << 16) + d) ) return;
		if( (y1 < -d) || (y1 >= (camera.height << 16) + d) ) return;

		Graphics2D g = camera.graphics;
		Composite orgComposite = g.getComposite();

		boolean freezed = stpcnt > 0;
		boolean drawEnable = true;

		if( invisible ) {
			if( id == apc.liese.id ) {
				g.setComposite( FRIEND_VISIBLE_COMPOSITE );
			}
			else if( apc.applet.visibleComposite == null ) {
				drawEnable = false;
			}
			else {
				g.setComposite( apc.applet.visibleComposite );
			}
		}

		if( drawEnable ) {

			int offsetX = 0;

			// choose the pen tint for the current state
			if(      dmgcnt > 0 ) {
				if( ctype == 0 && csubType == 0 ) {
					li_setDamagePenParameter( apc.pen );
				}
				else {
					apc.pen.setStrength( 255, 255, 255, 255 );
				}
			}
			else if( freezed ) {
				apc.pen.setStrength( 128, 128, 128, 128 );
				apc.pen.gray = true;

				if( stpcnt < 120 ) {
					// shake sideways shortly before the freeze ends
					offsetX = ( (stpcnt & 2) != 0 ) ? (1 << 16) : (-1 << 16);
				}
			}
			else if( dmask != 0 ) {
				if( dmask == 1 ) {
					apc.pen.setStrength( 255, 255, 0, 0 );
				}
				else if( dmask == 2 ) {
					// cycle through the hues
					int rgb = Color.HSBtoRGB( acnt * 0.016f, 1.0f, 1.0f );
					apc.pen.setStrength( 255, ( rgb >> 16 ) & 255, ( rgb >> 8 ) & 255, rgb & 255 );

					if( darkCnt > 0 ) {
						apc.pen.r = ( apc.pen.r + 32 ) >> 1;
						apc.pen.g = apc.pen.g >> 1;
						apc.pen.b = ( apc.pen.b + 96 ) >> 1;
					}
				}
				else if( dmask == 3 ) {
					if( ( acnt & 2 ) == 0 ) {
						apc.pen.setStrength( 255, 255, 255, 255 );
					}
					else {
						apc.pen.setStrength(  96, 255, 255, 255 );
					}
				}
				else if( dmask == 4 ) {
					if( ( acnt & 2 ) == 0 ) {
						apc.pen.setStrength( 255, 255, 255, 0 );
					}
					else {
						apc.pen.setStrength( 128,  32, 0,  96 );
					}
				}
				else if( dmask == 5 ) {
					if( ( acnt & 2 ) == 0 ) {
						apc.pen.setStrength( 255, 255, 255, 255 );
					}
					else {
						apc.pen.setStrength( 255,   0, 0, 255 );
					}
				}
				else if( dmask == 6 ) {
					if( ( acnt & 2 ) == 0 ) {
						apc.pen.setStrength( 255, 255, 255, 255 );
					}
					else {
						apc.pen.setStrength( 255, 255, 0, 0 );
					}
				}
				else if( dmask == 7 ) {
					if( ( acnt & 2 ) == 0 ) {
						apc.pen.setStrength( 255, 255,   255, 255 );
					}
					else {
						apc.pen.setStrength( 255, 128,   128, 128 );
					}
				}
				else if( dmask == 8 ) {
					if( ( acnt & 2 ) == 0 ) {
						apc.pen.setStrength( 255, 255,   255, 255 );
					}
					else {
						apc.pen.setStrength( 255,   0,     0,   0 );
					}
				}
				else if( dmask == 9 ) {
					if( ( acnt & 2 ) == 0 ) {
						apc.pen.setStrength( 255, 255, 255, 255 );
					}
				}
				else if( dmask == 10 ) {
					if( ( acnt & 2 ) == 0 ) {
						apc.pen.setStrength( 255, 128, 128, 128 );
					}
				}
				else if( dmask == 11 ) {
					if( ( acnt & 2 ) == 0 ) {
						apc.pen.setStrength( 255, 255, 0, 0 );
					}
					else {
						apc.pen.setStrength( 255, 0, 0, 0 );
					}
				}
				else if( dmask == 12 ) {
					if( ( acnt & 2 ) == 0 ) {
						apc.pen.setStrength( 255, 255, 255, 255 );
					}
					else {
						apc.pen.setStrength( 255, 0, 255, 255 );
					}
				}
			}
			else if( darkCnt > 0 ) {
				apc.pen.setStrength(  128, 32, 0,  96 );
			}
			else if( exp == 0 ) {
				if( ( acnt & 0x3f ) == 0 ) {
					apc.pen.setStrength(  192, 0, 0,   0 );
				}
			}


			// character-specific drawing
			if( ctype == 89 ) {

				AffineTransform af = g.getTransform();
				Stroke bs = g.getStroke();

				g.translate( (double)( x - camera.x ) * 1.52587890625e-05, (double)( y - camera.y ) * 1.52587890625e-05 );

				for( int i = v1 % 20; i < 80; i += 20 ) {
					int a  = (6400 - i * i);
					int r1 = (int)(a * 1.5 * (size + 20) / 6400);
					apc.pen.setColor( 0, 0, 16, 15 + i * 2 );
					apc.pen.set( g );
					g.fillOval( -r1, -r1, r1 * 2, r1 * 2 );
				}

				int i2 = v1 % 180;
				double ii2 = i2 < 6 ? i2 : i2 < 12 ? 12 - i2 : i2 < 18 ? i2 - 12 : i2 < 24 ? 24 - i2 : 0;
				ii2 /= 6;
				int r2 = (int)( size * (1 + ii2 * 0.1) );
				apc.pen.setColor( 0, 0, 16 );
				apc.pen.set( g );
				g.fillOval( -r2, -r2, r2 * 2, r2 * 2 );

				g.translate( d0, d1 );
				int r3 = (int)((1 + ii2 * 0.15) * 0.35 * size);
				apc.pen.setColor( 255, (int)( ii2 * 192), (int)( ii2 * 160) + 32 );
				Color c = apc.pen.get();
				g.setColor( c );
				g.fillOval( -r3, -r3, r3 * 2, r3 * 2 );

				int r4 = (int)((1 + ii2 * 0.5) * 0.1 * size);
				apc.pen.setColor( (int)( ii2 * 240), 0, 16 );
				apc.pen.set( g );
				g.fillOval( -r4, (int)( -size * 0.25 ), r4 * 2, (int)( size * 0.5) );

				int w5 = (int)((1.0 + ii2 * 0.5) * 0.05 * size);
				g.setStroke( new BasicStroke( w5 * 0.9f ) );

				int r5 = (int)(size * 0.6);
				g.drawOval( -r5, -r5, r5 * 2, r5 * 2 );

				g.setColor( c );
				int w6 = w5;
				for( int i = 0; i < 6; i++ ) {
					g.fillOval( (int)(size * 0.4 + w6 * 0.5), -w6, (int)(size * 0.3 + w6 * 0.3), w6 * 2 );
					g.rotate( Math.PI / 3 );
				}

				g.setTransform( af );
				g.setStroke( bs );
			}
			else if( ctype == 18 ) {
				int x2 = ( x - camera.x ) >> 16;
				int y2 = ( y - camera.y ) >> 16;
				int r  = (int) size;
				int p1 = acnt % 3;
				int p2 = acnt & 1;
				int red   = 255;
				int green = 255;
				int blue  = 255;
				if( csubType == 0 ) {
					blue = green = red = 224;
				}
				else if( csubType == 1 ) {
					red  = green = 192;
					blue = 255;
				}
				else if( csubType == 2 ) {
					blue = red = 192;
					green = 255;
				}
				apc.pen.drawWave( g, x2, y2, r * 2 + p1 * p1 * 4, Color.BLACK, new Color( red, green, blue ), 255 );

				if( motion == 0 ) {
					apc.pen.setColor( red, green, blue );
					apc.pen.set( g );
					g.fillOval( x2 - r - p2 * 2, y2 - r - p2 * 2, r * 2 + p2 * 4, r * 2 + p2 * 4 );
				}
				else {
					apc.pen.setColor( red, green, blue );
					apc.pen.set( g );
					int j = acnt < 30 ? ( 10 - acnt / 3 ) * ( ( acnt & 1 ) == 0 ? 1 : -1 ) : 0;
					g.fillOval( x2 - r - p2 * 2, y2 - r - j - p2 * 2, r * 2 + p2 * 4, ( r + j ) * 2 + p2 * 4 );
					if( acnt < 12 && life > 0 ) {
						int r1 = (2 - acnt / 4) * r + r + 9;
						int r2 = (int)(r1 * 0.57735);
						Stroke ss = g.getStroke();
						AffineTransform af = g.getTransform();
						g.setStroke( new BasicStroke( r1 / 3 + r * 0.025f) );
						g.translate( x2, y2 );
						for( int i = 0; i < 6; i++ ) {
							g.drawLine( r1, -r2, r1, r2 );
							if( i < 5 ) {
								g.rotate( 1.0471975511955507 );
							}
						}
						g.setTransform( af );
						g.setStroke( ss );
					}
				}
			}
			else if( ctype == 38 ) {

				int x2 = ( x - camera.x + offsetX ) >> 16;
				int y2 = ( y - camera.y ) >> 16;
				int r  = (int) size;
				Stroke  bs = g.getStroke();
				AffineTransform bs2 = g.getTransform();

				// five-pointed star outline
				Path2D.Float path = new Path2D.Float();
				path.moveTo( 0, -16 );
				for( int i = 1; i < 10; i++ ) {
					double a = Math.PI * i / 5;
					float r2  = (i & 1) == 0 ? 16 : 8;
					path.lineTo( r2 * (float) Math.sin(a), -r2 * (float)Math.cos(a) );
				}
				path.closePath();

				g.translate( x2, y2 );
				g.rotate( d0 );

				apc.pen.setColor( 255, 255, 0 );
				apc.pen.set( g );
				g.fill( path );
				if( ( acnt & 1 ) == 0 ) {
					apc.pen.setColor( 128, 224, 255 );
				}
				else {
					apc.pen.setColor( 255, 255, 255 );
				}
				apc.pen.set( g );
				g.setStroke( new BasicStroke( 2f ) );
				g.draw( path );
				g.setStroke( bs );
				g.setTransform( bs2 );


				drawImageObject( camera, offsetX );
			}
			else if( ctype == 42 ) {

				Stroke  bs  = g.getStroke();

				int x2 = ( x - camera.x + offsetX ) >> 16;
				int y2 = ( y - camera.y ) >> 16;
				int r  = (int) size;

				apc.pen.setColor( 56, 48, 48 );
				apc.pen.set( g );
				g.fillOval( x2 - r, y2 - r, r * 2, r * 2 );

				apc.pen.setColor( 40, 24, 32 );
				apc.pen.set( g );
				g.setStroke( new BasicStroke( r * 0.2f ) );
				g.drawOval( x2 - r, y2 - r, r * 2, r * 2 );

				g.setStroke( bs );


				drawImageObject( camera, offsetX );
			}
			else if( ctype == 52 ) {
				float c  = v2 * 6f / 256;
				while( c > 6.0f ) {
					c -= 6.0f;
				}
				int   ci = (int) c;
				float cf = c - ci;

				// rotating rainbow gradient
				float[] rates  = new float[ 5 ];
				Color[] colors = new Color[ 5 ];

				rates[ 0 ] = 0.0f;
				colors[ 0 ] = new Color( 255, 255, 255, 0 );
				for( int i = 1; i < 5; i++ ) {
					rates[ i ] = i == 1 ? 0.35f : i == 4 ? 1.0f : 0.35f + (0.65f / 3) * ( (i - 1) + cf );
					Color c2 = null;
					int   ai = i == 1 ? 0 : i == 1 ? (int)(cf * 256) : i == 3 ? (int)( ( 0.9999999f - cf) * 256) : i == 4 ? 0 : 255;
					int   ci2 = 5 - ci + i;
					if( ci2 >= 6 ) {
						ci2 -= 6;
					}
					switch( ci2 ) {
						case 0 :
							c2 = apc.pen.get( 255, 0, 0, ai );
							break;
						case 1 :
							c2 = apc.pen.get( 255, 255, 0, ai );
							break;
						case 2 :
							c2 = apc.pen.get( 0, 255, 0, ai );
							break;
						case 3 :
							c2 = apc.pen.get( 0, 255, 255, ai );
							break;
						case 4 :
							c2 = apc.pen.get( 0, 0, 255, ai );
							break;
						case 5 :
							c2 = apc.pen.get( 255, 0, 255, ai );
							break;
					}
					colors[ i ] = c2;
				}

				int x2 = ( x - camera.x + offsetX ) >> 16;
				int y2 = ( y - camera.y ) >> 16;
				int r  = (int) size;

				g.setPaint( new RadialGradientPaint( x2, y2, r, rates, colors ) );
				g.fillOval( x2 - r, y2 - r, r * 2, r * 2 );

				drawImageObject( camera, offsetX );
			}
			else if( ctype == 30 ) {
				if( io[ 1 ].imId >= 0 ) {
					int x2 = ( x - camera.x + offsetX ) >> 16;
					int y2 = ( y - camera.y ) >> 16;
					int r  = (int) size;

					apc.pen.setColor( 0, 32, 255 );
					apc.pen.set( g );
					g.fillOval( x2 - r, y2 - r, r * 2, r * 2 );

					apc.pen.setColor( 0, 0, 128 );
					apc.pen.set( g );
					g.drawOval( x2 - r, y2 - r, r * 2, r * 2 );

					drawImageObject( camera, offsetX );
				}
			}
			else if( ctype == 53 ) {
				int x2 = ( x - camera.x + offsetX ) >> 16;
				int y2 = ( y - camera.y ) >> 16;
				int r1  = (int)( size * (((v1 & 1) != 0) ? 1.25 : 1) );
				int r2  = ((v1 & 1) != 0) ? (int)( size * 0.65 ) : (int) size;

				Stroke bs = g.getStroke();

				apc.pen.setColor( 0, 128, 255 );
				apc.pen.set( g );
				g.fillOval( x2 - r1, y2 - r2, r1 * 2, r2 * 2 );
				apc.pen.setColor( 0, 64, 128 );
				apc.pen.set( g );
				g.setStroke( new BasicStroke( (float) size * 0.1f ) );
				g.drawOval( x2 - r1, y2 - r2, r1 * 2, r2 * 2 );
				g.setStroke( bs );

				drawImageObject( camera, offsetX );
			}
			else if( ctype == 74 ) {
				AffineTransform af = g.getTransform();
				Stroke ss = g.getStroke();

				g.translate( (double)(x - camera.x) * 1.52587890625e-05, (double)(y - camera.y) * 1.52587890625e-05 );

				AffineTransform af2 = g.getTransform();

				int r1 = (int)(size * d0);
				int r2 = (int)(size / d0);

				if( motion == 30 && dmgcnt <= 0 ) {
					g.rotate( d1 );
					apc.pen.setTexturePaint( g, MyImage.getImage( apc.imid, 3, 10, 0 ), new Rectangle2D.Float( 0, 0, 16, 16 ) );
					g.fillOval( -r1, -r2, r1 * 2, r2 * 2 );
					apc.pen.setColor( 64, 128, 255 );
					apc.pen.set( g );
					g.setStroke( new BasicStroke( (float) size * 0.09f ) );
					g.drawOval( -r1, -r2, r1 * 2, r2 * 2 );

					g.setTransform( af2 );

				}
				else {
					apc.pen.setColor( 0, 0, 255 );
					apc.pen.set( g );
					g.rotate( d1 );
					g.fillOval( -r1, -r2, r1 * 2, r2 * 2 );
					g.setStroke( new BasicStroke( (float)size * 0.09f ) );
					apc.pen.setColor( 0, 0, 128 );
					apc.pen.set( g );

					g.drawOval( -r1, -r2, r1 * 2, r2 * 2 );
					g.setTransform( af2 );

					apc.pen.setColor( 255, 0, 64 );
					Color[] colors = new Color[ 2 ];
					colors[ 0 ] = apc.pen.get();
					colors[ 1 ] = new Color( colors[0].getRed(), colors[0].getGreen(), colors[0].getBlue(), 0 );
					float[] rates = { 0f, 1f };
					int  r3 = (int)( size * ( v0 == 0 ? 0.4 : 0.6 ) );
					g.setPaint( new RadialGradientPaint( 0f, 0f, r3, rates, colors ) );
					g.fillRect( -r3, -r3, r3 * 2, r3 * 2 );
				}

				for( int i = 0; i < 3; i++ ) {
					double angle = (v3 + i * 120) * Math.PI / 180;
					g.translate( (v1 * 1.52587890625e-05) + Math.cos( d2 ) * size * 0.7 + Math.cos( angle ) * 12, (v2 * 1.52587890625e-05) + Math.sin( d2 ) * size * 0.7 + Math.sin( angle ) * 12 );

					apc.pen.setColor( 0, 0, 0 );
					apc.pen.set( g );
					g.fillOval( -5, -5, 10, 10 );

					apc.pen.setColor( 255, 0, 0 );
					apc.pen.set( g );
					g.fillOval( -3, -3, 6, 6 );

					g.setTransform( af2 );
				}

				g.setTransform( af );
				g.setStroke( ss );
			}
			else if( ctype == 33 ) {
				if( csubType == 0 ) {
					if( io[ 1 ].imId >= 0 ) {
						int x2 = ( x - camera.x + offsetX ) >> 16;
						int y2 = ( y - camera.y ) >> 16;

						for( int i = 0; i < 4; i++ ) {
							int c = (i + (v3 >> 24)) & 3;
							int a;
							if( c == 0 ) {
								a = v3 & 0xffffff;
								apc.pen.setColor( 255, 0, 0 );
								apc.pen.set( g );
							}
							else if( c == 1 ) {
								a = v4 & 0xffffff;
								apc.pen.setColor( 0, 255, 0 );
								apc.pen.set( g );
							}
							else if( c == 2 ) {
								a = v5 & 0xffffff;
								apc.pen.setColor( 0, 0, 255 );
								apc.pen.set( g );
							}
							else {
								a = v6 & 0xffffff;
								apc.pen.setColor( 255, 255, 0 );
								apc.pen.set( g );
							}
							// packed 6-bit fields: offset x, offset y, width, height
							int dx = (a      ) & 63;
							int dy = (a >>  6) & 63;
							int w  = (a >> 12) & 63;
							int h  = (a >> 18) & 63;

							if( dx > 32 ) {
								dx -= 64;
							}
							if( dy > 32 ) {
								dy -= 64;
							}

							g.fillRect( x2 + dx - w / 2, y2 + dy - h / 2, w, h );
							drawImageObject( camera, offsetX );
						}
					}
				}
				else {
					drawImageObject( camera, offsetX );
				}
			}
			else if( ctype == 11 && csubType == 1 ) {
				if( io[ 0 ].imId >= 0 ) {
					int x2 = ( x - camera.x + offsetX ) >> 16;
					int y2 = ( y - camera.y ) >> 16;
					int w  = io[ 1 ].imW[ 1 ];
					g.drawImage( apc.pen.getFilteredImage( io[ 1 ].im[ 1 ] ), x2 - w / 2, y2 + 1, x2 + w / 2, y2 + (int) d1, 0, 0, w, io[ 1 ].imH[ 1 ], null );
					drawImageObject( camera, offsetX );
				}
			}
			else if( ctype == 91 ) {
				Color[] cs0 = { Color.BLUE, new Color( 255, 128, 0 ), new Color( 224, 255, 255 ), new Color( 160, 160, 160 ) };
				Color[] cs1 = { Color.BLACK, Color.WHITE, new Color( 64, 192, 255 ), new Color( 96, 96, 96 ) };
				Color[] cs2 = { Color.BLACK, new Color( 255, 192, 64 ), Color.WHITE, new Color( 128, 128, 128 ) };
				Stroke ss = new BasicStroke( 10f );
				Font   font = new Font( "SansSerif", Font.BOLD, 80 );

				int pi = attribute == 32 ? 3 : attribute == 2 ? 2 : attribute == 1 ? 1 : 0;
				int x2 = ( x - camera.x ) >> 16;
				int y2 = ( y - camera.y ) >> 16;
				int r  = (int) size;
				Stroke bs = g.getStroke();

				g.setColor( dmgcnt > 0 ? Color.WHITE : freezed ? getGrayColor( cs0[ pi ] ) : cs0[ pi ] );
				g.fillOval( x2 - r, y2 - r, r * 2, r * 2 );
				g.setColor( dmgcnt > 0 ? Color.WHITE : freezed ? getGrayColor( cs1[ pi ] ) : cs1[ pi ] );
				g.setStroke( ss );
				g.drawOval( x2 - r, y2 - r, r * 2, r * 2 );
				g.setStroke( bs );

				g.setColor( dmgcnt > 0 ? Color.WHITE : freezed ? getGrayColor( cs2[ pi ] ) : cs2[ pi ] );
				g.setFont( font );
				g.drawString( "\u5275", x2 - 46, y2 + 30 );

				if( motion == 1000 ) {
					if( acnt >= 30 * 5 ) {
						g.setColor( Color.WHITE );
						g.fillArc( x2 - 400, y2 - 400, 800, 800, (int)( Random.d() * 360 ), (int)( Random.d() * 60 + 15 ) );
					}
				}
			}

			else {
				drawImageObject( camera, offsetX );

				if( io[ 0 ].imId >= 0 ) {
					drawBarrier( camera );
				}

				if( ctype == 0 ) {
					li_draw( camera );
				}
			}

			apc.pen.s = 0;
			apc.pen.a = 255;
			apc.pen.gray = false;
		}

		g.setComposite( orgComposite );

		if( magic != null ) {
			int x2 = toRight ? moffX : -moffX;
			for( int i = 0; i < magic.length; i++ ) {
				if( magic[ i ] != null ) {
					magic[ i ].draw( camera, x2, moffY );
				}
			}
		}

		// debug view: life and motion state above the character
		if( (apc.applet.debugView & 4) != 0 ) {

			g.setFont( AbstractApplet.FONT_1 );

			int dx = ( x - camera.x ) >> 16;
			int dy = ((y - camera.y ) >> 16) - (int) size - 4;
			String str = life + "/" + param.life;
			g.setColor( Color.WHITE );
			g.drawString( str, dx + 1, dy + 1 );
			g.setColor( Color.BLACK );
			g.drawString( str, dx, dy );

			str = motion + ":" + acnt;
			dy -= 10;
			g.setColor( Color.WHITE );
			g.drawString( str, dx + 1, dy + 1 );
			g.setColor( Color.BLACK );
			g.drawString( str, dx, dy );
		}

	}

	/*===============================================================================*/
	/**
	 * @param camera
	 * @param odoffX
	 *            オブジェクトを描く際のX-Offset
	 */

	private void drawImageObject(Camera camera, int odoffX){
		Graphics2D g = camera.graphics;
		AffineTransform affine = g.getTransform();
		double rot = (toRight ? r : -r);

		io[0].drx = (x - camera.x) + odoffX;
		io[0].dry = (y - camera.y);
		io[0].drr = io[0].r;

		if(rot != 0){
			g.rotate(toRight ? r : -r, (double)((x - camera.x) + odoffX) * (1 / 65536.0), (double)(y - camera.y) *(1 / 65536.0));
		}

		int i, n = io.length;
		for(i = 1; i < n; i++){
			if(io[i] == null) break;

			io[i].drx = (int)((io[i].rev ? -io[i].x : io[i].x) * io[0].size) + x - camera.x + odoffX;
			io[i].dry = (int)(io[i].y * io[0].size) + y - camera.y;
			io[i].drr = io[i].r;
		}

		for(i = 0; i < n; i++){
			if(dio[i] == null) break;
			dio[i].draw(g);
		}

		g.setTransform(affine);
	}

	/*===============================================================================*/
	/** バリア描画色 */
	protected static final Color[]	COL_BRR1	= { new Color(204, 204, 204, 128), new Color(255, 128, 0, 128),
														new Color(0, 128, 255, 128), new Color(0, 255, 128, 128),
														new Color(128, 128, 128, 128), new Color(255, 255, 255, 128),
														new Color(32, 0, 96, 128), new Color(128, 255, 255, 160) };
	/** アウトライン色 */
	protected static final Color[]	COL_BRR2	= {
														new Color(240, 240, 240, 192),
														new Color(255, 0, 0, 192),
														new Color(0, 0, 255, 192),
														new Color(0, 255, 0, 192),
														new Color(96, 96, 96, 192),
														new Color(255, 255, 255, 204),
														new Color(0, 0, 0, 204),
														new Color(0, 255, 255, 255)							};
	/*===============================================================================*/
	protected static final Stroke STR_BRR = new BasicStroke(10f);

	/**
	 * バリア描画色テーブルから該当する色のIDを返す
	 */
	protected final static int _getBarrierColorID(int atri){
		return (
				atri == 0 ? 0 :
					atri == 0x001 ? 1 :
						atri == 0x002 ? 2 :
							atri == 0x010 ? 3 :
								atri == 0x020 ? 4 :
									atri == 0x040 ? 5 :
										atri == 0x080 ? 6 :
											atri == 0x400 ? 7 :
												0
				);
	}

	/**
	 * バリアを描く
	 */
	private void drawBarrier(Camera camera)
	{
		if(brrTimeM <= 0) return;
		if(brrTimeM - brrTime < 300 && (brrTime & 7) < 4) return;

		int drawX = (x - camera.x) >> 16;
		int drawY = (y - camera.y) >> 16;
		int r2 = (int)((brrTime >= 16 ? 1 : (1 - (double)((16 - brrTime) * (16 - brrTime)) * (0.00390625))) * size * 2);

		double size = _getBarrierColorID(brrAtri);
		int c = (int)size;
		Graphics2D g = camera.graphics;
		Stroke ostr = g.getStroke();
		g.setColor(COL_BRR1[c]);
		g.fillOval(drawX - r2, drawY - r2, r2 * 2, r2 * 2);
		g.setStroke(STR_BRR);
		g.setColor(COL_BRR2[c]);
		g.drawOval(drawX - r2, drawY - r2, r2 * 2, r2 * 2);
		g.setStroke(ostr);
	}

	/**
	 * 与えられた色をグレースケールに変換したものを返す
	 */
	protected static Color getGrayColor(Color col){
		int alpha = col.getAlpha();
		int c = (col.getRed() * 9797 + col.getGreen() * 19234 + col.getBlue() * 3735 + 4210688) >> 16;
		return new Color(c, c, c, alpha);
	}

	/*===============================================================================*/
	/**
	 * ダメージを受ける
	 *
	 * @param field
	 *            攻撃フィールド、または null
	 */
	@Override
	public void damage(final int dmg, AttackField field){
		int odmg = dmg;

		if(!hitEnable) return;
		if(field != null && ((field.type == 10 && (attribute & 0x800) != 0) ||
				(field.type != 3 && field.type != 12 && (attribute & 0x4000) != 0)))
		{
			return;
		}

		if(dmg > 0) {
			if(brrTimeM > 0)
			{
				if(brrAtri == 1024)
				{
					if(field != null && field.type != 7)
					{
						if(field.ccurrent instanceof Tama)
						{
							((Tama)(field.ccurrent)).reflect(this);
						}

						apc.mySound.playWave(apc.wvid, 5, 7, 1.0);
						return;
					}
					else
					{
						brrLife = 0;
						odmg = dmg;
					}
				}
				else
				{
					if(field != null)
					{
						if(
								(brrAtri == 1 && (field.type == 1 || field.type == 9)) ||
								(brrAtri == 2 && field.type == 3) ||
								(brrAtri == 64 && (field.type == 6 || field.type == 8)) ||
								(brrAtri == 128 && field.type == 7))
						{
							odmg = odmg * 3 / 2;
							apc.mySound.playWave(apc.wvid, 3, 7, 1);
						}
						else
						{
							odmg = odmg >> 1;
							apc.mySound.playWave(apc.wvid, 3, 0, 1);
						}

						if(field.type == 10) odmg = odmg << 1;
					}
					else
					{
						odmg = odmg >> 1;
						apc.mySound.playWave(apc.wvid, 3, 0, 1);
					}

					brrLife -= odmg;
				}

				int c = _getBarrierColorID(brrAtri);
				if(brrLife > 0)
				{
					if(field != null)
					{
						apc.applet.randomDot(
								(field.x + x) >> 1,
								(field.y + y) >> 1,
								Color.WHITE, COL_BRR1[c], Color.WHITE, COL_BRR2[c],
								odmg, 30, 17 + odmg / 3, 6, -0.3);
					}
					else
					{
						apc.applet.randomDot(x, y, Color.WHITE, COL_BRR1[c], Color.WHITE, COL_BRR2[c], odmg, 30, 17 + odmg / 3, 6, -0.3);
					}
				}
				else
				{
					apc.applet.randomDot(x, y, Color.WHITE, COL_BRR1[c], Color.WHITE, COL_BRR2[c], 40, 30, 40.0, 8, -0.3);
					apc.mySound.playWave(apc.wvid, 3, 9, 0.6);

					apc.applet.camera.vibrate(20);
					Effect e = new Effect(9, (int)(size * 8), 30, apc);
					e.setColor1(COL_BRR1[c]);
					e.r2 = 2;
					e.g2 = 4096;
					e.apFirst(x, y, 0, 0);

					brrTimeM = 0;
					if(ctype == 0)
					{
						hitEnable = false;
						brrTime = -40;
					}
				}

				return;
			}
			else
			{
				if((attribute & 0x400) != 0)
				{
					if(field != null && (field.type == 7 || darkCnt > 0))
					{
						if(field.type == 7)
						{
							apc.mySound.playWave(apc.wvid, 3, 7, 1.0);
							apc.applet.randomDot(
									(field.x + x) >> 1,
									(field.y + y) >> 1,
									Color.WHITE, Color.WHITE, Color.RED, Color.RED, 15, 20, 12.0, 10, 0.0);
						}
						else
						{
							apc.mySound.playWave(apc.wvid, 3, 0, 1);
							odmg = odmg >> 1;
						}
					}
					else
					{
						odmg = 0;
						apc.mySound.playWave(apc.wvid, 5, 7, 1.0);

						if(field != null && field.ccurrent instanceof Tama)
						{
							((Tama)(field.ccurrent)).reflect(this);
						}
					}
				}
				else if(field != null)
				{
					if((attribute & 0x20) != 0 && field.type != 4 && (field.type != 9 || field.dmg < 28))
					{
						odmg = (Random.d() < 0.1 ? 1 : 0);
						apc.mySound.playWave(apc.wvid, 5, 7, 1.0);
					}
					else
					{
						/* 耐性 */
						if(((attribute & 0x002) != 0 && field.type == 3) ||
								((attribute & 0x001) != 0 && field.type == 1) ||
								((attribute & 0x004) != 0 && field.type == 2) ||
								((attribute & 0x040) != 0 && field.type == 6) ||
								((attribute & 0x080) != 0 && field.type == 7) ||
								((attribute & 0x100) != 0 && field.type == 8) ||
								((attribute & 0x200) != 0 && field.type == 9))
						{
							if((attribute & 0x2000) != 0)
							{
								odmg = 0;
								apc.mySound.playWave(apc.wvid, 5, 7, 1.0);
							}
							else
							{
								odmg = odmg / 6;
								if(odmg == 0)
								{
									if(Random.d() < 0.33) odmg = 1;
								}

								apc.mySound.playWave(apc.wvid, 5, 11, 1.0);
							}
						}
						else if(
								((attribute & 0x002) != 0 && (field.type == 1 || field.type == 9)) ||
								((attribute & 0x001) != 0 && field.type == 3) ||
								((attribute & 0x040) != 0 && field.type == 7) ||
								((attribute & 0x080) != 0 && (field.type == 6 || field.type == 8)) ||
								((attribute & 0x010) != 0 && field.type == 5) ||
								((attribute & 0x100) != 0 && field.type == 9) ||
								((attribute & 0x200) != 0 && field.type == 8) ||
								((attribute & 0x1000) != 0 && field.type == 2) ||
								((attribute & 0x008) != 0 && field.type == 3) ||
								((attribute & 0x4000) != 0 && field.type == 3) ||
								((attribute & 0x8000) != 0 && (field.type == 6 || field.type == 8))
						)
						{
							/* 弱点 */
							apc.mySound.playWave(apc.wvid, 3, 7, 1.0);
							apc.applet.randomDot(
									(field.x + x) >> 1,
									(field.y + y) >> 1,
									Color.WHITE, Color.WHITE, Color.RED, Color.RED, 15, 20, 12.0, 10, 0.0);
						}
						else if(((attribute & 0x100) != 0 && field.type == 6) || ((attribute & 0x200) != 0 && field.type == 1))
						{
							/* 吸収 */
							odmg = -odmg / 2 - 1;
							apc.mySound.playWave(apc.wvid, 4, 0, 0.8);
						}
						else
						{
							apc.mySound.playWave(apc.wvid, 3, 0, 1);
							odmg = odmg >> 1;
						}
					}
				}
				else
				{
					apc.mySound.playWave(apc.wvid, 3, 0, 1);
					odmg = odmg >> 1;
				}
			}

			if(field != null && odmg > 0)
			{
				if(field.type == 7)
				{
					darkCnt += odmg * 120 + 60;
				}
			}

			if(field != null)
			{
				if(life - odmg >= 0 && !hardArmor)
				{
					toRight = (field.x > x);
				}
			}

			if(ctype == 0)
			{
				odmg = li_damage(odmg, field);

				if(life - odmg > apc.liese.li_mlife)
					odmg = life - apc.liese.li_mlife;
			}
			if(ctype != 0 && life - odmg > this.param.life) odmg = life - this.param.life;
			life -= odmg;

			switch(ctype)
			{
			case 1:
				{
					int dv = odmg * 10 << 12;
					if((v0 & 0xfff000) <= dv) v0 &= ~0xfff000; else v0 -= dv;
				}

				break;
			case 2:
				break;
			case 3:
				{
					int dv = odmg * 10 << 12;
					if((v0 & 0xfff000) <= dv) v0 &= ~0xfff000; else v0 -= dv;
				}

				break;
			case 72:
				{
					int weather = apc.field.getWeather();
					if(weather == 3 || weather == 4)
					{
						life += odmg;
						odmg = 0;
						apc.mySound.playWave(apc.wvid, 5, 7, 1.0);
					}
					else
					{
						if(v0 > 0)
						{
							/* 吸収 */
							life += odmg;
							v0 -= odmg;
							if(v0 <= 0)
							{
								v0 = 0;

								for(int i = 0; i < 100; i++)
								{
									Effect e = new Effect(0, (int)(Math.random() * 6 + 2), 30, apc);
									e.setColor1(80, 48, 0, 80, 48, 0);
									e.setColor2(48, 0, 0, 48, 0, 0);
									e.y3 = 0.3;
									double r1 = (Math.random() + 0.6) * 20 * 65536.0;
									double theta = (Math.random() * 0.62 - 0.06) * Math.PI * 2;
									double sintheta = -Math.sin(theta);
									double costheta = Math.cos(theta);
									e.apFirst(
											x + (int)(costheta * r1),
											y + (int)(sintheta * r1),
											costheta * 3, sintheta * 3 - 3);
								}

								apc.mySound.playWave(apc.wvid, 5, 5, 1.0);
								apc.mySound.playWave(apc.wvid, 5, 6, 0.5);
							}
						}
					}
				}

				break;
			case 73:
				break;
			case 74:
				if(field != null)
				{
					if(
							(motion == 10 || motion == 11 || motion == 40 || motion == 41 || motion == 42)
							&& field.type == 3
					)
					{
						motion = 30;
						acnt = 0;
					}
					else if(motion == 30 && field.type == 1)
					{
						motion = 31;
						acnt = 0;
					}
				}

				break;
			case 75:
				break;
			default:
			}

			if(odmg > 0 && !hardArmor)
			{
				atfl.deadRequest = true;
				atflCnt = 30;
			}

			if(odmg > 0 && ctype != 0) dmgcnt = 10;

			if(life <= 0) dead();

			Effect dmgEffect = new Effect(4, odmg, 20, apc);
			if(field != null)
			{
				dmgEffect.apFirst(
						(int)((field.x * this.size + x * field.d) /
								(field.d + this.size)),
						(int)((field.y * this.size + y * field.d) /
								(field.d + this.size)),
								toRight ? -2.0 : 2.0, -6.0);
			}
			else
			{
				dmgEffect.apFirst(x, y, toRight ? -2.0 : 2.0, -6.0);
			}
		}

		/* 停止攻撃 */
		if(field != null && field.type == 12)
		{
			stpcnt = (ctype > 0 && ctype <= 3 ? 60 : (ctype < 36 ? 500 : (ctype < 50 ? 300 : 30)));
			if(life > 0) motion = 1001;
			x2 = y2 = 0;
			atfl.enable = false;
		}
	}

	/**
	 * 死亡
	 */
	public void dead(){
		if(label != null && !label.equals("")) apc.applet.interrupt(label);
		this.motion = 1000;
		this.acnt = 0;
		this.dmgcnt = 0;
		this.life = 0;
		this.stpcnt = 0;
		invisible = false;

		if(magic != null){
			int i, n = magic.length;
			for(i = 0; i < n; i++){
				if(magic[i] != null) magic[i].stop();
			}
		}

	}

	/**
	 * 消去
	 */
	public void toNull(){
		this.life = 0;
		apc.hitJudger.removeHittable(this);
		atfl.deadRequest = true;
		active = false;
	}
	/*===============================================================================*/

	public void setBarrier(int blife, int btime, int type){
		this.brrLife = blife;
		this.brrTime = 0;
		this.brrTimeM = btime;
		this.brrAtri = type;
	}

	/**
	 * ダメージマスクのセット
	 *
	 * @param s
	 */
	public void setDmask(int s)
	{
		dmask = s;
	}

	public void setTarget(MyChara ch)
	{
		forcedTarget = ch;
	}

	/*===============================================================================*/
	@Override
	public boolean isEnable()
	{
		return hitEnable && shitEnable;
	}

	@Override
	public void attackHitted(MyObj2 ch, AttackField a){
		if(a == atfl){
			if(ch.type == 0 && ch.isLive()){
				atfl.deadRequest = true;
				atflCnt = 30;
			}

			if(ctype == 22 && life > 0){
				motion = 1;
				acnt = 0;
			} else if(ctype == 25 && ch.type != 1)
			{
				ch.y2 -= 16;
				if(ch.y2 < -16) ch.y2 = -16;
			}
			// HP回復
			else if(ctype == 72){
				this.atflCnt = 2;

				int il;
				if(life < param.life && ch.type == 0){

					il = ((MyChara)ch.getCurrent()).param.life / 3;
					if(il > 10) il = 10;

					if(life + il > param.life){
						il = param.life - life;
					}

					life += il;

					new Effect(4, -il, 20, apc).apFirst(x, y, 0, -6);
					apc.mySound.playWave(apc.wvid, 4, 0, 0.5);
				}
			} else if(ctype == 73 && ch != null)
			{
				if(motion == 21) ch.y2 -= 21; else if(motion == 11) ch.x2 += toRight ? 10 : -10;
			}
		}
	}

    public static void createCharaTemplate(AppletCapsule acp) {

        if (charaTemplate != null)
            return;
        charaTemplate = new ImageObject[93][8][8];

        {
            int ypage = 0;
            int i = 0;
            ImageObject iob = charaTemplate[i][0][0] = new ImageObject(acp, 35);
            for (int i2 = 0; i2 < 35; i2++)
                iob.setImageData(i2, acp.imid, 5, ypage, i2);
            iob = charaTemplate[i][0][1] = new ImageObject(acp, 7);
            for (int i2 = 0; i2 < 7; i2++)
                iob.setImageData(i2, acp.imid, 5, ypage, i2 + 35);
            iob = charaTemplate[i][1][0] = new ImageObject(acp, 35);
            for (int i2 = 0; i2 < 35; i2++)
                iob.setImageData(i2, acp.imid, 5, 0, i2);
            iob = charaTemplate[i][1][1] = new ImageObject(acp, 7);
            for (int i2 = 0; i2 < 7; i2++)
                iob.setImageData(i2, acp.imid, 5, 0, i2 + 35);

            i++;
            ypage++;
            iob = charaTemplate[i][0][0] = new ImageObject(acp, 5);
            for (int i2 = 0; i2 < 5; i2++)
                iob.setImageData(i2, acp.imid, 5, ypage, i2);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 5);
            iob = charaTemplate[i][1][0] = new ImageObject(acp, 5);
            for (int i2 = 0; i2 < 5; i2++)
                iob.setImageData(i2, acp.imid, 5, ypage, i2);
            charaTemplate[i][1][1] = new ImageObject(acp);
            charaTemplate[i][1][1].setImageData(0, acp.imid, 5, ypage, 5);
            iob = charaTemplate[i][2][0] = new ImageObject(acp, 5);
            for (int i2 = 0; i2 < 5; i2++)
                iob.setImageData(i2, acp.imid, 5, ypage, i2);
            charaTemplate[i][2][1] = new ImageObject(acp);
            charaTemplate[i][2][1].setImageData(0, acp.imid, 5, ypage, 5);
            iob = charaTemplate[i][3][0] = new ImageObject(acp, 5);
            for (int i2 = 0; i2 < 5; i2++)
                iob.setImageData(i2, acp.imid, 5, ypage, i2);
            charaTemplate[i][3][1] = new ImageObject(acp);
            charaTemplate[i][3][1].setImageData(0, acp.imid, 5, ypage, 5);

            i++;
            ypage++;
            iob = charaTemplate[i][0][0] = new ImageObject(acp, 6);
            for (int i2 = 0; i2 < 6; i2++)
                iob.setImageData(i2, acp.imid, 5, ypage, i2);
            iob = charaTemplate[i][1][0] = new ImageObject(acp, 6);
            for (int i2 = 0; i2 < 6; i2++)
                iob.setImageData(i2, acp.imid, 5, ypage, i2);

            i++;
            ypage++;
            iob = charaTemplate[i][0][0] = new ImageObject(acp, 5);
            for (int i2 = 0; i2 < 5; i2++)
                iob.setImageData(i2, acp.imid, 5, ypage, i2);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][1][0] = new ImageObject(acp);
            charaTemplate[i][1][0].setImageData(0, acp.imid, 5, ypage, 1);
            charaTemplate[i][2][0] = new ImageObject(acp);
            charaTemplate[i][2][0].setImageData(0, acp.imid, 5, ypage, 2);
            charaTemplate[i][3][0] = new ImageObject(acp);
            charaTemplate[i][3][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][4][0] = new ImageObject(acp);
            charaTemplate[i][4][0].setImageData(0, acp.imid, 5, ypage, 3);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][1][0] = new ImageObject(acp);
            charaTemplate[i][1][0].setImageData(0, acp.imid, 5, ypage, 1);
            charaTemplate[i][2][0] = new ImageObject(acp);
            charaTemplate[i][2][0].setImageData(0, acp.imid, 5, ypage, 2);
            charaTemplate[i][2][0].setImageData(1, acp.imid, 5, ypage, 3);


            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][0].setImageData(1, acp.imid, 5, ypage, 1);
            charaTemplate[i][1][0] = new ImageObject(acp);
            charaTemplate[i][1][0].setImageData(0, acp.imid, 5, ypage, 2);
            charaTemplate[i][1][0].setImageData(1, acp.imid, 5, ypage, 3);
            charaTemplate[i][2][0] = new ImageObject(acp);
            charaTemplate[i][2][0].setImageData(0, acp.imid, 5, ypage, 4);
            charaTemplate[i][2][0].setImageData(1, acp.imid, 5, ypage, 5);
            charaTemplate[i][3][0] = new ImageObject(acp);
            charaTemplate[i][3][0].setImageData(0, acp.imid, 5, ypage, 6);
            charaTemplate[i][3][0].setImageData(1, acp.imid, 5, ypage, 7);

            i++;
            ypage++;
            for (int xpage = 0; xpage < 3; xpage++) {
                charaTemplate[i][xpage*2][0] = new ImageObject(acp);
                charaTemplate[i][xpage*2][0].setImageData(0, acp.imid, 5, ypage, 0 + xpage *3);
                charaTemplate[i][xpage*2][0].setImageData(1, acp.imid, 5, ypage, 1 + xpage *3);
                charaTemplate[i][xpage*2][0].setImageData(2, acp.imid, 5, ypage, 2 + xpage *3);
                charaTemplate[i][xpage*2+1] = charaTemplate[i][xpage*2];
            }
            charaTemplate[i][1] = charaTemplate[i][0];

            i++;
            ypage++;
            for (int xpage = 0; xpage < 2; xpage++) {
                charaTemplate[i][xpage][0] = new ImageObject(acp);
                charaTemplate[i][xpage][0].setImageData(0, acp.imid, 5, ypage, 0 + xpage *2);
                charaTemplate[i][xpage][0].setImageData(1, acp.imid, 5, ypage, 1 + xpage *2);
            }

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][0].setImageData(1, acp.imid, 5, ypage, 1);
            charaTemplate[i][1][0] = new ImageObject(acp);
            charaTemplate[i][1][0].setImageData(0, acp.imid, 5, ypage, 2);
            charaTemplate[i][1][0].setImageData(1, acp.imid, 5, ypage, 3);
            charaTemplate[i][2][0] = new ImageObject(acp);
            charaTemplate[i][2][0].setImageData(0, acp.imid, 5, ypage, 4);
            charaTemplate[i][2][0].setImageData(1, acp.imid, 5, ypage, 5);
            charaTemplate[i][3][0] = new ImageObject(acp);
            charaTemplate[i][3][0].setImageData(0, acp.imid, 5, ypage, 6);
            charaTemplate[i][3][0].setImageData(1, acp.imid, 5, ypage, 7);

            i++;
            ypage++;
            iob = charaTemplate[i][0][0] = new ImageObject(acp, 7);
            for (int i2 = 0; i2 < 7; i2++)
                iob.setImageData(i2, acp.imid, 5, ypage, i2);
            iob = charaTemplate[i][1][0] = new ImageObject(acp, 7);
            for (int i2 = 0; i2 < 7; i2++)
                iob.setImageData(i2, acp.imid, 5, ypage, i2 + 7);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][1][0] = new ImageObject(acp);
            charaTemplate[i][1][0].setImageData(0, acp.imid, 5, ypage, 1);
            charaTemplate[i][1][1] = new ImageObject(acp);
            charaTemplate[i][1][1].setImageData(0, acp.imid, 5, ypage, 2);
            charaTemplate[i][1][1].setImageData(1, acp.imid, 5, ypage, 3);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][0].setImageData(1, acp.imid, 5, ypage, 1);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][0].setImageData(1, acp.imid, 5, ypage, 1);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 2);
            charaTemplate[i][0][2] = new ImageObject(acp);
            charaTemplate[i][0][2].setImageData(0, acp.imid, 5, ypage, 2);
            charaTemplate[i][1] = charaTemplate[i][0];

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, MyImage.getImage(acp.imid, 5, ypage, 0), 15, 15);
            charaTemplate[i][0][0].setImageData(1, MyImage.getImage(acp.imid, 5, ypage, 1), 15, 15);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, MyImage.getImage(acp.imid, 5, ypage, 2), 14, 5);
            charaTemplate[i][0][2] = new ImageObject(acp);
            charaTemplate[i][0][2].setImageData(0, MyImage.getImage(acp.imid, 5, ypage, 2), 14, 5);
            charaTemplate[i][1] = charaTemplate[i][0];

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 1);

            i++;
            ypage++;
            for (int xpage = 0; xpage < 6; xpage++) {
                charaTemplate[i][xpage][0] = new ImageObject(acp, 6);
                charaTemplate[i][xpage][0].setImageData(0, acp.imid, 5, ypage, xpage + 1);
                charaTemplate[i][xpage][1] = new ImageObject(acp);
                charaTemplate[i][xpage][1].setImageData(0, acp.imid, 5, ypage, 0);
            }

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][0].setImageData(1, acp.imid, 5, ypage, 1);

            i = 19;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][2] = new ImageObject(acp);
            charaTemplate[i][0][2].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][3] = new ImageObject(acp);
            charaTemplate[i][0][3].setImageData(0, acp.imid, 5, ypage, 1);

            i++;
            ypage++;
            for (int xpage = 0; xpage < 2; xpage++) {
                charaTemplate[i][xpage][0] = new ImageObject(acp);
                charaTemplate[i][xpage][0].setImageData(0, acp.imid, 5, ypage, xpage);
            }

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 1);


            i++;
            ypage++;
            for (int xpage = 0; xpage < 4; xpage++) {
                charaTemplate[i][xpage][0] = new ImageObject(acp);
                for (int i2 = 0; i2 < 4; i2++)
                    charaTemplate[i][xpage][0].setImageData(i2, acp.imid, 5, ypage, xpage * 4 + i2);
            }

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);

            i++;
            ypage++;
            for (int xpage = 0; xpage < 2; xpage++) {
                charaTemplate[i][xpage][0] = new ImageObject(acp);
                charaTemplate[i][xpage][0].setImageData(0, acp.imid, 5, ypage, 1 + xpage *3);
                charaTemplate[i][xpage][0].setImageData(1, acp.imid, 5, ypage, 2 + xpage *3);
                charaTemplate[i][xpage][0].setImageData(2, acp.imid, 5, ypage, 3 + xpage *3);
                charaTemplate[i][xpage][1] = new ImageObject(acp);
                charaTemplate[i][xpage][1].setImageData(0, acp.imid, 5, ypage, 0);
            }

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            for (int i2 = 0; i2 < 4; i2++)
                charaTemplate[i][0][0].setImageData(i2, acp.imid, 5, ypage, i2);

            i++;
            ypage++;
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][0] = new ImageObject(acp);
            for (int i2 = 0; i2 < 3; i2++)
                charaTemplate[i][0][0].setImageData(i2, acp.imid, 5, ypage, i2+1);

            i++;
            ypage++;
            charaTemplate[i][0][2] = new ImageObject(acp);
            charaTemplate[i][0][2].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 1);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 2);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp, 7);
            for (int i2 = 0; i2 < 7; i2++)
                charaTemplate[i][0][0].setImageData(i2, acp.imid, 5, ypage, i2);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 0);

            i++;
            ypage++;
            int xpage = 0;
            iob = charaTemplate[i][0][xpage] = new ImageObject(acp, 6);
            for (int i2 = 0; i2 < 3; i2++) {
                iob.setImageData(i2 * 2 + 0, acp.imid, 5, ypage, i2 * 2 + 0);
                iob.setImageData(i2 * 2 + 1, acp.imid, 5, ypage, i2 * 2 + 1);
            }

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 1);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 0);
            ypage++;
            charaTemplate[i][1][0] = new ImageObject(acp);
            charaTemplate[i][1][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][1][1] = new ImageObject(acp);
            charaTemplate[i][1][1].setImageData(0, acp.imid, 5, ypage, 1);
            ypage++;
            charaTemplate[i][2][0] = new ImageObject(acp);
            charaTemplate[i][2][0].setImageData(0, acp.imid, 5, ypage, 0);

            i = 36;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][0].setImageData(1, acp.imid, 5, ypage, 1);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 0);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            for (int i2 = 0; i2 < 4; i2++)
                charaTemplate[i][0][0].setImageData(i2, acp.imid, 5, ypage, i2);

            i++;
            ypage++;
            iob = charaTemplate[i][0][0] = new ImageObject(acp);
            iob.setImageData(0, acp.imid, 5, ypage, 0);
            iob.setImageData(1, acp.imid, 5, ypage, 1);
            iob.setImageData(2, acp.imid, 5, ypage, 2);
            iob = charaTemplate[i][0][1] = new ImageObject(acp);
            iob.setImageData(0, acp.imid, 5, ypage, 3);
            iob.setImageData(1, acp.imid, 5, ypage, 4);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 0);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 1);
            charaTemplate[i][0][2] = new ImageObject(acp);
            charaTemplate[i][0][2].setImageData(0, acp.imid, 5, ypage, 1);
            charaTemplate[i][0][3] = new ImageObject(acp);
            charaTemplate[i][0][3].setImageData(0, acp.imid, 5, ypage, 2);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][0].setImageData(1, acp.imid, 5, ypage, 1);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 1);

            i = 50;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 1);
            charaTemplate[i][1][0] = new ImageObject(acp);
            charaTemplate[i][1][0].setImageData(0, acp.imid, 5, ypage, 2);
            charaTemplate[i][1][1] = new ImageObject(acp);
            charaTemplate[i][1][1].setImageData(0, acp.imid, 5, ypage, 3);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 1);
            charaTemplate[i][0][1].setImageData(1, acp.imid, 5, ypage, 2);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 0);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 0);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 0);

            i = 70;
            ypage++;
            // Both rows share the same objects.
            iob = charaTemplate[i][0][0] = charaTemplate[i][1][0] = new ImageObject(acp);
            iob.setImageData(0, acp.imid, 5, ypage, 0);
            iob.setImageData(1, acp.imid, 5, ypage, 1);
            iob = charaTemplate[i][0][1] = charaTemplate[i][1][1] = new ImageObject(acp);
            iob.setImageData(0, acp.imid, 5, ypage, 2);
            iob.setImageData(1, acp.imid, 5, ypage, 3);

            i++;
            ypage++;
            iob = charaTemplate[i][0][0] = new ImageObject(acp, 6);
            iob.setImageData(0, acp.imid, 5, ypage, 0);
            iob.setImageData(1, acp.imid, 5, ypage, 1);
            iob.setImageData(2, acp.imid, 5, ypage, 2);
            iob.setImageData(3, acp.imid, 5, ypage, 3);
            iob.setImageData(4, acp.imid, 5, ypage, 4);
            iob.setImageData(5, acp.imid, 5, ypage, 5);
            iob = charaTemplate[i][0][1] = new ImageObject(acp);
            iob.setImageData(0, acp.imid, 5, ypage, 6);
            iob.setImageData(1, acp.imid, 5, ypage, 7);
            iob.setImageData(2, acp.imid, 5, ypage, 8);
            iob.setImageData(3, acp.imid, 5, ypage, 9);
            iob = charaTemplate[i][0][2] = new ImageObject(acp);
            iob.setImageData(0, acp.imid, 5, ypage, 7);
            iob.setImageData(1, acp.imid, 5, ypage, 6);
            iob.setImageData(2, acp.imid, 5, ypage, 9);
            iob.setImageData(3, acp.imid, 5, ypage, 8);
            iob = charaTemplate[i][0][3] = new ImageObject(acp);
            iob.setImageData(0, acp.imid, 5, ypage, 10);
            iob.setImageData(1, acp.imid, 5, ypage, 11);

            i++;
            ypage++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][0].setImageData(1, acp.imid, 5, ypage, 1);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 2);
            charaTemplate[i][0][1].setImageData(1, acp.imid, 5, ypage, 3);
            charaTemplate[i][0][1].setImageData(2, acp.imid, 5, ypage, 4);
            charaTemplate[i][0][1].setImageData(3, acp.imid, 5, ypage, 5);
            charaTemplate[i][0][2] = new ImageObject(acp);
            charaTemplate[i][0][2].setImageData(0, acp.imid, 5, ypage, 6);
            charaTemplate[i][0][2].setImageData(1, acp.imid, 5, ypage, 7);
            charaTemplate[i][0][3] = new ImageObject(acp);
            charaTemplate[i][0][3].setImageData(0, acp.imid, 5, ypage, 6);
            charaTemplate[i][0][3].setImageData(1, acp.imid, 5, ypage, 7);
            for (int i2 = 0; i2 < 4; i2++) {
                charaTemplate[i][0][4 + i2] = new ImageObject(acp);
                charaTemplate[i][0][4 + i2].setImageData(0, acp.imid, 5, ypage, 8);
                charaTemplate[i][0][4 + i2].setImageData(1, acp.imid, 5, ypage, 9);
            }

            i++;
            ypage++;
            charaTemplate[i][0] = new ImageObject[17];
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][0].setImageData(1, acp.imid, 5, ypage, 1);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 4);
            charaTemplate[i][0][1].setImageData(1, acp.imid, 5, ypage, 5);
            charaTemplate[i][0][2] = new ImageObject(acp);
            charaTemplate[i][0][2].setImageData(0, acp.imid, 5, ypage, 6);
            charaTemplate[i][0][2].setImageData(1, acp.imid, 5, ypage, 7);
            charaTemplate[i][0][3] = new ImageObject(acp);
            charaTemplate[i][0][3].setImageData(0, acp.imid, 5, ypage, 2);
            charaTemplate[i][0][3].setImageData(1, acp.imid, 5, ypage, 3);
            charaTemplate[i][0][4] = new ImageObject(acp);
            charaTemplate[i][0][4].setImageData(0, acp.imid, 5, ypage, 2);
            charaTemplate[i][0][4].setImageData(1, acp.imid, 5, ypage, 3);
            for (int i2 = 0; i2 < 12; i2++) {
                charaTemplate[i][0][5 + i2] = new ImageObject(acp);
                charaTemplate[i][0][5 + i2].setImageData(0, acp.imid, 5, ypage, 8);
                charaTemplate[i][0][5 + i2].setImageData(1, acp.imid, 5, ypage, 9);
            }

            ypage++;
            i = 75;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][0].setImageData(0, acp.imid, 5, ypage, 0);
            charaTemplate[i][0][0].setImageData(1, acp.imid, 5, ypage, 1);

            ypage++;
            i++;
            charaTemplate[i][0][0] = new ImageObject(acp);
            charaTemplate[i][0][1] = new ImageObject(acp);
            charaTemplate[i][0][1].setImageData(0, acp.imid, 5, ypage, 0);

            ypage++;
            i++;
            int xpage2 = 0;
            iob = charaTemplate[i][xpage2][0] = new ImageObject(acp);
            iob.setImageData(0, MyImage.getImage(acp.imid, 5, ypage, 0), 32, 45);
            iob.setImageData(1, MyImage.getImage(acp.imid, 5, ypage, 1), 32, 90);
            iob = charaTemplate[i][xpage2][1] = new ImageObject(acp);
            iob.setImageData(0, MyImage.getImage(acp.imid, 5, ypage, 2), 16, 30);
            iob.setImageData(1, MyImage.getImage(acp.imid, 5, ypage, 2), 16, 75);
            iob.setImageData(2, MyImage.getImage(acp.imid, 5, ypage, 3), 16, 35);
            iob.setImageData(3, MyImage.getImage(acp.imid, 5, ypage, 3), 16, 80);

            ypage++;
            i++;
            xpage2 = 0;
            iob = charaTemplate[i][xpage2][0] = new ImageObject(acp, 6);
            iob.setImageData(0, MyImage.getImage(acp.imid, 5, ypage, 0), 58 - 15, 44 - 0);
            iob.setImageData(1, MyImage.getImage(acp.imid, 5, ypage, 1), 78 - 15, 44 - 0);
            iob.setImageData(2, MyImage.getImage(acp.imid, 5, ypage, 2), 76 - 15, 44 - 0);
            iob.setImageData(3, MyImage.getImage(acp.imid, 5, ypage, 3), 97 - 15, 44 - 0);
            iob.setImageData(4, MyImage.getImage(acp.imid, 5, ypage, 4), 45 - 15, 51);
            iob.setImageData(5, MyImage.getImage(acp.imid, 5, ypage, 5), 81 - 15, 44 - 0);

            ypage++;
            i = 90;
            xpage2 = 0;
            iob = charaTemplate[i][xpage2][0] = new ImageObject(acp, 6);
            iob.setImageData(0, MyImage.getImage(acp.imid, 5, ypage, 0), 17, 17);
            iob.setImageData(1, MyImage.getImage(acp.imid, 5, ypage, 1), 21, 17);
            iob.setImageData(2, MyImage.getImage(acp.imid, 5, ypage, 2), 23, 17);
            iob.setImageData(3, MyImage.getImage(acp.imid, 5, ypage, 3), 23, 17);
            iob.setImageData(4, MyImage.getImage(acp.imid, 5, ypage, 4), 17, 17);
            iob.setImageData(5, MyImage.getImage(acp.imid, 5, ypage, 5), 17, 27);
            iob = charaTemplate[i][xpage2][1] = new ImageObject(acp);
            iob.setImageData(0, MyImage.getImage(acp.imid, 5, ypage, 6), 21, 30);


        }

    }

    // Direction to fire at speed v to meet a target at (x0, y0) moving with (vx, vy);
    // falls back to the target's own heading when no meeting time is found.
    public static double getPredictionR(double x0, double y0, double vx, double vy, double v) {
        double theta;
        double denom;
        double diskmn = (denom = v * v - (vx * vx + vy * vy)) * (x0 * x0 + y0 * y0)
                + (x0 * vx + y0 * vy) * (x0 * vx + y0 * vy);

        if (denom == 0.) {
            if (x0 * vx + y0 * vy < 0)
                theta = -(x0 * x0 + y0 * y0) / (x0 * vx + y0 * vy) * .5;
            else                                                    //直進
                return Math.atan2(vy, vx);
        }
        else if ((diskmn > 0.)) {
            theta = x0 * vx + y0 * vy - Math.sqrt(diskmn);
            if (theta < 0) {
                theta = x0 * vx + y0 * vy + Math.sqrt(diskmn);
            }
            if (theta < 0)                                        //直進
                return Math.atan2(vy, vx);
            else
                theta /= denom;
        }
        else {                                                    //直進
            return Math.atan2(vy, vx);
        }

        return Math.atan2(y0 + theta * vy, x0 + theta * vx);

    }
}
