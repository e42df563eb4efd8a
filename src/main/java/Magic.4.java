import java.awt.Color;

/**
 * Holds the static shot parameter table and hands out Tama objects built from its entries.
 */
class Magic {
    /**
     * Indexed [kind][variant]. It is null until createTamaParameter runs, and each call to that
     * method replaces the whole table.
     */
    private static TamaParameter[][] tamaParameter;

    /*
     * Fills the shot parameter table. The first index selects the kind of shot, the second its
     * level or variant; some entries share one instance, others are copies of earlier entries.
     */
    public static void createTamaParameter() {
        // Every row starts as three null slots. Rows that need more variants get a longer array
        // before their first entry is set. Rows never touched, such as 7 to 9, 11 to 15, 18 and
        // all rows above 100, stay all null.
        tamaParameter = new TamaParameter[256][3];
        // One Color shared by many entries below. A java.awt.Color cannot be changed after
        // construction, so sharing it only means sharing the same value.
        Color color = new Color(240, 240, 240);
        tamaParameter[0][0] = new TamaParameter();
        tamaParameter[0][0].dmg = 10;
        tamaParameter[0][0].size = 12;
        // Both colour fields refer to the one shared Color.
        tamaParameter[0][0].color1 = tamaParameter[0][0].color2 = color;
        tamaParameter[0][0].time = 50;
        tamaParameter[0][0].life = 4;
        tamaParameter[0][0].effective = 5;
        tamaParameter[0][0].effectTime = 10;
        tamaParameter[0][0].effectSize = 8;
        tamaParameter[0][0].efPrm1 = 10;
        tamaParameter[0][0].shape = 0;

        // Entries within a row are built in order from earlier ones, so [0][1] needs [0][0]
        // finished and [0][2] needs [0][1]. [0][0] is also the base for many later rows (20, 24,
        // 25, 28, 38, 44, 49, 51, 52, 66, 69, 81, 85, 86, 87, 93, 96, 97), so changing a value set
        // on it changes what those rows are built from.
        tamaParameter[0][1] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[0][1].dmg = 13;
        tamaParameter[0][1].size = 14;
        tamaParameter[0][1].effective = 8;
        tamaParameter[0][1].life = 5;

        tamaParameter[0][2] = new TamaParameter(tamaParameter[0][1]);
        tamaParameter[0][2].dmg = 17;
        tamaParameter[0][2].size = 16;
        tamaParameter[0][2].effective = 12;
        tamaParameter[0][2].life = 7;


        tamaParameter[1][0] = new TamaParameter();
        tamaParameter[1][0].dmg = 10;
        tamaParameter[1][0].size = 12;
        tamaParameter[1][0].color1 = new Color(255, 128, 0);
        tamaParameter[1][0].color2 = Color.RED;
        tamaParameter[1][0].time = 110;
        tamaParameter[1][0].attribute = 1;
        tamaParameter[1][0].deadWave = 2;
        tamaParameter[1][0].life = 5;
        tamaParameter[1][0].effective = 10;
        tamaParameter[1][0].effectTime = 20;
        tamaParameter[1][0].effectSize = 5;
        tamaParameter[1][0].efPrm1 = 1.75;
        tamaParameter[1][0].efY3 = -0.2;
        tamaParameter[1][0].ec1 = Color.RED;
        tamaParameter[1][0].ec2 = Color.BLACK;
        tamaParameter[1][0].ec3 = Color.WHITE;
        tamaParameter[1][0].ec4 = Color.RED;
        tamaParameter[1][0].shape = 2;

        // [1][1] and [1][2] are the same object as [1][0], not separate ones. A field write
        // through any of the three indices changes all three.
        tamaParameter[1][1] = tamaParameter[1][2] = tamaParameter[1][0];


        tamaParameter[2][0] = new TamaParameter();
        tamaParameter[2][0].dmg = 8;
        tamaParameter[2][0].size = 12;
        tamaParameter[2][0].color1 = Color.YELLOW;
        tamaParameter[2][0].color2 = new Color(191, 128, 255);
        tamaParameter[2][0].time = 30;
        tamaParameter[2][0].attribute = 2;
        tamaParameter[2][0].deadWave = 4;
        tamaParameter[2][0].life = 5;
        tamaParameter[2][0].effective = 7;
        tamaParameter[2][0].effectTime = 8;
        tamaParameter[2][0].effectSize = 4;
        tamaParameter[2][0].efPrm1 = 15;
        tamaParameter[2][0].ec1 = Color.WHITE;
        tamaParameter[2][0].ec2 = tamaParameter[2][0].color2;
        tamaParameter[2][0].ec3 = Color.YELLOW;
        tamaParameter[2][0].ec4 = Color.BLUE;
        tamaParameter[2][0].shape = 3;

        tamaParameter[2][1] = new TamaParameter(tamaParameter[2][0]);
        tamaParameter[2][1].dmg = 9;

        tamaParameter[2][2] = new TamaParameter(tamaParameter[2][1]);
        tamaParameter[2][2].dmg = 10;


        tamaParameter[3][0] = new TamaParameter();
        tamaParameter[3][0].dmg = 13;
        tamaParameter[3][0].size = 8;
        tamaParameter[3][0].color1 = new Color(160, 191, 255);
        tamaParameter[3][0].color2 = Color.BLUE;
        tamaParameter[3][0].time = 50;
        tamaParameter[3][0].attribute = 3;
        tamaParameter[3][0].deadWave = 3;
        tamaParameter[3][0].life = 15;
        tamaParameter[3][0].effective = 15;
        tamaParameter[3][0].effectTime = 30;
        tamaParameter[3][0].effectSize = 3;
        tamaParameter[3][0].efPrm1 = 1.5;
        tamaParameter[3][0].efY3 = 0.1;
        tamaParameter[3][0].ec1 = tamaParameter[3][0].ec2 = new Color(192, 192, 255);
        tamaParameter[3][0].ec3 = tamaParameter[3][0].ec4 = Color.WHITE;
        tamaParameter[3][0].shape = 8;

        tamaParameter[3][1] = new TamaParameter(tamaParameter[3][0]);
        tamaParameter[3][1].color1 = new Color(160, 191, 255);
        tamaParameter[3][1].dmg = 19;
        tamaParameter[3][1].size = 9;
        tamaParameter[3][1].life = 18;
        tamaParameter[3][1].effective = 20;
        tamaParameter[3][1].efPrm1 = 1.35;

        tamaParameter[3][2] = new TamaParameter(tamaParameter[3][1]);
        tamaParameter[3][2].color1 = new Color(128, 160, 255);
        tamaParameter[3][2].dmg = 26;
        tamaParameter[3][2].size = 10;
        tamaParameter[3][2].life = 23;
        tamaParameter[3][2].effective = 25;
        tamaParameter[3][2].efPrm1 = 1.5;


        tamaParameter[4][0] = new TamaParameter();
        tamaParameter[4][0].dmg = 7;
        tamaParameter[4][0].explode = 55;
        tamaParameter[4][0].size = 12;
        tamaParameter[4][0].color1 = Color.WHITE;
        tamaParameter[4][0].color2 = new Color(204, 255, 255);
        tamaParameter[4][0].time = 50;
        tamaParameter[4][0].life = 4;
        tamaParameter[4][0].effective = 5;
        tamaParameter[4][0].effectTime = 30;
        tamaParameter[4][0].effectSize = 12;
        tamaParameter[4][0].efPrm1 = 2;
        tamaParameter[4][0].deadWave = 10;
        tamaParameter[4][0].wvAmp = 0.55;
        tamaParameter[4][0].attribute = 6;
        tamaParameter[4][0].ec1 = tamaParameter[4][0].ec2 = tamaParameter[4][0].ec3 = tamaParameter[4][0].ec4 = Color.WHITE;
        tamaParameter[4][0].shape = 7;

        tamaParameter[4][1] = new TamaParameter(tamaParameter[4][0]);
        tamaParameter[4][1].explode = 70;
        tamaParameter[4][1].color2 = new Color(128, 255, 255);
        tamaParameter[4][1].effective = 8;

        tamaParameter[4][2] = new TamaParameter(tamaParameter[4][1]);
        tamaParameter[4][2].explode = 87;
        tamaParameter[4][2].color2 = new Color(0, 255, 255);
        tamaParameter[4][2].effective = 12;


        tamaParameter[5][0] = new TamaParameter();
        tamaParameter[5][0].dmg = 6;
        tamaParameter[5][0].size = 9;
        tamaParameter[5][0].color1 = new Color(63, 0, 96);
        tamaParameter[5][0].color2 = Color.BLACK;
        tamaParameter[5][0].time = 50;
        tamaParameter[5][0].life = 4;
        tamaParameter[5][0].effective = 12;
        tamaParameter[5][0].effectTime = 60;
        tamaParameter[5][0].effectSize = 5;
        tamaParameter[5][0].efPrm1 = 0.75;
        tamaParameter[5][0].deadWave = 11;
        tamaParameter[5][0].wvAmp = 0.6;
        tamaParameter[5][0].attribute = 7;
        tamaParameter[5][0].ec1 = new Color(96, 0, 160);
        tamaParameter[5][0].ec2 = tamaParameter[5][0].ec3 = tamaParameter[5][0].ec4 = Color.BLACK;
        tamaParameter[5][0].shape = 4;

        tamaParameter[5][1] = new TamaParameter(tamaParameter[5][0]);
        tamaParameter[5][1].size = 11;
        tamaParameter[5][1].dmg = 9;
        tamaParameter[5][1].effective = 15;
        tamaParameter[5][1].efPrm1 = 0.8;

        tamaParameter[5][2] = new TamaParameter(tamaParameter[5][1]);
        tamaParameter[5][2].size = 13;
        tamaParameter[5][2].dmg = 12;
        tamaParameter[5][2].effective = 20;
        tamaParameter[5][2].efPrm1 = 0.95;


        tamaParameter[6][0] = new TamaParameter();
        tamaParameter[6][0].dmg = 22;
        tamaParameter[6][0].explode = 50;
        tamaParameter[6][0].size = 8;
        tamaParameter[6][0].color1 = color;
        tamaParameter[6][0].color2 = new Color(128, 128, 128);
        tamaParameter[6][0].time = 60;
        tamaParameter[6][0].attribute = 4;
        tamaParameter[6][0].deadWave = 7;
        tamaParameter[6][0].life = 1;
        tamaParameter[6][0].effective = 25;
        tamaParameter[6][0].effectTime = 20;
        tamaParameter[6][0].effectSize = 8;
        tamaParameter[6][0].efPrm1 = 10;
        tamaParameter[6][0].shape = 7;

        tamaParameter[6][1] = new TamaParameter(tamaParameter[6][0]);
        tamaParameter[6][1].color1 = new Color(192, 192, 192);
        tamaParameter[6][1].color2 = new Color(64, 64, 64);
        tamaParameter[6][1].dmg = 30;
        tamaParameter[6][1].explode = 65;
        tamaParameter[6][1].size = 10;
        tamaParameter[6][1].effective = 35;
        tamaParameter[6][1].effectSize = 10;
        tamaParameter[6][1].efPrm1 = 14;

        tamaParameter[6][2] = new TamaParameter(tamaParameter[6][1]);
        tamaParameter[6][2].color1 = new Color(128, 128, 128);
        tamaParameter[6][2].color2 = Color.BLACK;
        tamaParameter[6][2].dmg = 38;
        tamaParameter[6][2].explode = 80;
        tamaParameter[6][2].size = 12;
        tamaParameter[6][2].effective = 50;
        tamaParameter[6][2].effectSize = 13;
        tamaParameter[6][2].efPrm1 = 18;


        tamaParameter[10][0] = new TamaParameter();
        tamaParameter[10][0].dmg = 0;
        tamaParameter[10][0].size = 8;
        tamaParameter[10][0].color1 = new Color(255, 192, 128);
        tamaParameter[10][0].color2 = Color.WHITE;
        tamaParameter[10][0].time = 50;
        tamaParameter[10][0].attribute = 13;
        tamaParameter[10][0].life = 1;
        tamaParameter[10][0].deadWave = 5;


        // Row 16 has four variants, so its default three-slot array is replaced before any entry
        // is stored. Replacing it after an entry was set would drop that entry.
        tamaParameter[16] = new TamaParameter[4];
        tamaParameter[16][0] = new TamaParameter();
        tamaParameter[16][0].dmg = 6;
        tamaParameter[16][0].explode = 25;
        tamaParameter[16][0].size = 9;
        tamaParameter[16][0].color1 = new Color(255, 255, 128);
        tamaParameter[16][0].color2 = Color.YELLOW;
        tamaParameter[16][0].time = 180;
        tamaParameter[16][0].attribute = 8;
        tamaParameter[16][0].deadWave = 7;
        tamaParameter[16][0].life = 10;
        tamaParameter[16][0].effective = 10;
        tamaParameter[16][0].effectTime = 40;
        tamaParameter[16][0].effectSize = 7;
        tamaParameter[16][0].efPrm1 = 3;
        tamaParameter[16][0].ec1 = tamaParameter[16][0].ec3 = Color.WHITE;
        tamaParameter[16][0].ec2 = tamaParameter[16][0].ec4 = Color.YELLOW;
        tamaParameter[16][0].brake = 1.04;

        tamaParameter[16][1] = new TamaParameter(tamaParameter[16][0]);
        tamaParameter[16][1].dmg = 10;
        tamaParameter[16][1].explode = 35;
        tamaParameter[16][1].size = 13;
        tamaParameter[16][1].life = 6;
        tamaParameter[16][1].effective = 16;
        tamaParameter[16][1].effectTime = 40;
        tamaParameter[16][1].effectSize = 8;
        tamaParameter[16][1].efPrm1 = 3.2;

        tamaParameter[16][2] = new TamaParameter(tamaParameter[16][1]);
        tamaParameter[16][2].dmg = 12;
        tamaParameter[16][2].explode = 45;
        tamaParameter[16][2].size = 16;
        tamaParameter[16][2].life = 8;
        tamaParameter[16][2].effective = 20;
        tamaParameter[16][2].effectTime = 40;
        tamaParameter[16][2].effectSize = 10;
        tamaParameter[16][2].efPrm1 = 3.6;

        tamaParameter[16][3] = new TamaParameter(tamaParameter[16][2]);
        tamaParameter[16][3].dmg = 15;
        tamaParameter[16][3].explode = 60;
        tamaParameter[16][3].size = 20;
        tamaParameter[16][3].life = 10;
        tamaParameter[16][3].effective = 25;
        tamaParameter[16][3].effectTime = 40;
        tamaParameter[16][3].effectSize = 12;
        tamaParameter[16][3].efPrm1 = 4;


        tamaParameter[17][0] = new TamaParameter();
        tamaParameter[17][0].dmg = 5;
        tamaParameter[17][0].explode = 18;
        tamaParameter[17][0].size = 7;
        tamaParameter[17][0].color1 = new Color(255, 255, 128);
        tamaParameter[17][0].color2 = new Color(255, 204, 0);
        tamaParameter[17][0].time = 180;
        tamaParameter[17][0].attribute = 8;
        tamaParameter[17][0].deadWave = 7;
        tamaParameter[17][0].wvAmp = 0.7;
        tamaParameter[17][0].life = 5;
        tamaParameter[17][0].effective = 8;
        tamaParameter[17][0].effectTime = 30;
        tamaParameter[17][0].effectSize = 6;
        tamaParameter[17][0].efPrm1 = 2.8;
        tamaParameter[17][0].ec1 = tamaParameter[17][0].ec3 = Color.WHITE;
        tamaParameter[17][0].ec2 = tamaParameter[17][0].ec4 = Color.YELLOW;
        tamaParameter[17][0].bound = true;


        tamaParameter[19][0] = new TamaParameter();
        tamaParameter[19][0].dmg = 10;
        tamaParameter[19][0].size = 12;
        tamaParameter[19][0].color1 = color;
        tamaParameter[19][0].color2 = new Color(192, 192, 255);
        tamaParameter[19][0].time = 150;
        tamaParameter[19][0].y3 = 0.15;
        tamaParameter[19][0].life = 5;
        tamaParameter[19][0].effective = 5;
        tamaParameter[19][0].effectTime = 10;
        tamaParameter[19][0].effectSize = 8;
        tamaParameter[19][0].efPrm1 = 10;

        // [19][1] and [19][2] are the same object as [19][0], so a write through any of them
        // changes all three.
        tamaParameter[19][1] = tamaParameter[19][2] = tamaParameter[19][0];


        // Built from [0][0]. [21][0], [56][0], [82][0] and [88][0] are later built from this
        // entry, so it must come before them.
        tamaParameter[20][0] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[20][0].dmg = 5;
        tamaParameter[20][0].size = 7;
        tamaParameter[20][0].time = 70;
        tamaParameter[20][0].life = 2;
        tamaParameter[20][0].effective = 4;
        tamaParameter[20][0].effectTime = 10;
        tamaParameter[20][0].effectSize = 6;
        tamaParameter[20][0].efPrm1 = 8;

        // All three columns of row 20 name one object.
        tamaParameter[20][1] = tamaParameter[20][2] = tamaParameter[20][0];


        // A separate object built from [20][0] with no changes of its own, so edits through one
        // row leave the other row's object untouched. [57][0] is built from this entry.
        tamaParameter[21][0] = new TamaParameter(tamaParameter[20][0]);

        // All three columns of row 21 name one object, which is separate from row 20's.
        tamaParameter[21][1] = tamaParameter[21][2] = tamaParameter[21][0];


        tamaParameter[22][0] = new TamaParameter();
        tamaParameter[22][0].dmg = 10;
        tamaParameter[22][0].size = 12;
        tamaParameter[22][0].color1 = color;
        tamaParameter[22][0].color2 = new Color(255, 255, 160);
        tamaParameter[22][0].time = 140;
        tamaParameter[22][0].life = 5;
        tamaParameter[22][0].effective = 5;
        tamaParameter[22][0].effectTime = 10;
        tamaParameter[22][0].effectSize = 8;
        tamaParameter[22][0].efPrm1 = 10;
        tamaParameter[22][0].bound = true;
        tamaParameter[22][0].shape = 1;

        tamaParameter[22][1] = new TamaParameter(tamaParameter[22][0]);
        tamaParameter[22][1].dmg = 13;
        tamaParameter[22][1].effective = 8;

        tamaParameter[22][2] = new TamaParameter(tamaParameter[22][1]);
        tamaParameter[22][2].dmg = 17;
        tamaParameter[22][2].effective = 12;


        tamaParameter[23][0] = new TamaParameter(tamaParameter[19][0]);
        tamaParameter[23][0].dmg = 10;
        tamaParameter[23][0].size = 12;
        tamaParameter[23][0].color2 = new Color(255, 240, 192);
        tamaParameter[23][0].time = 240;
        tamaParameter[23][0].life = 7;
        tamaParameter[23][0].efPrm1 = 20;
        tamaParameter[23][0].bound = true;
        tamaParameter[23][0].shape = 1;

        tamaParameter[23][1] = new TamaParameter(tamaParameter[23][0]);
        tamaParameter[23][1].dmg = 14;
        tamaParameter[23][1].size = 15;
        tamaParameter[23][1].life = 12;
        tamaParameter[23][1].effective = 7;
        tamaParameter[23][1].effectTime = 10;
        tamaParameter[23][1].effectSize = 10;
        tamaParameter[23][1].efPrm1 = 24;

        tamaParameter[23][2] = new TamaParameter(tamaParameter[23][1]);
        tamaParameter[23][2].dmg = 17;
        tamaParameter[23][2].size = 17;
        tamaParameter[23][2].life = 20;
        tamaParameter[23][2].effective = 11;
        tamaParameter[23][2].effectTime = 11;
        tamaParameter[23][2].effectSize = 10;
        tamaParameter[23][2].efPrm1 = 28;


        tamaParameter[24][0] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[24][0].dmg = 7;
        tamaParameter[24][0].size = 10;
        tamaParameter[24][0].color2 = new Color(192, 255, 240);
        tamaParameter[24][0].time = 28;
        tamaParameter[24][0].life = 7;
        tamaParameter[24][0].efPrm1 = 20;
        tamaParameter[24][0].shape = 3;

        tamaParameter[24][1] = new TamaParameter(tamaParameter[24][0]);
        tamaParameter[24][1].dmg = 8;
        tamaParameter[24][1].time = 27;

        tamaParameter[24][2] = new TamaParameter(tamaParameter[24][1]);
        tamaParameter[24][2].dmg = 9;
        tamaParameter[24][2].time = 26;


        tamaParameter[25][0] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[25][0].color2 = new Color(240, 192, 255);
        tamaParameter[25][0].time = 225;
        // Relative to the life this entry was built with: from the 4 set on [0][0], this gives 6.
        tamaParameter[25][0].life += 2;
        tamaParameter[25][0].shape = 9;

        tamaParameter[25][1] = new TamaParameter(tamaParameter[25][0]);
        tamaParameter[25][1].time = 300;

        tamaParameter[25][2] = new TamaParameter(tamaParameter[25][1]);
        tamaParameter[25][2].time = 450;


        tamaParameter[26][0] = new TamaParameter();
        tamaParameter[26][0].dmg = 5;
        tamaParameter[26][0].size = 8;
        tamaParameter[26][0].color1 = color;
        tamaParameter[26][0].color2 = new Color(255, 192, 192);
        tamaParameter[26][0].time = 100;
        tamaParameter[26][0].life = 2;
        tamaParameter[26][0].effective = 5;
        tamaParameter[26][0].effectTime = 10;
        tamaParameter[26][0].effectSize = 8;
        tamaParameter[26][0].efPrm1 = 10;
        tamaParameter[26][0].tracking = 5;
        tamaParameter[26][0].trackingA = 0.08;
        tamaParameter[26][0].attribute = 5;
        tamaParameter[26][0].ec1 = tamaParameter[26][0].color2;
        tamaParameter[26][0].ec2 = color;
        tamaParameter[26][0].shape = 2;

        // All three columns of row 26 name one object.
        tamaParameter[26][1] = tamaParameter[26][2] = tamaParameter[26][0];


        tamaParameter[27][0] = new TamaParameter(tamaParameter[26][0]);
        tamaParameter[27][0].dmg = 13;
        tamaParameter[27][0].size = 13;
        tamaParameter[27][0].time = 180;
        tamaParameter[27][0].life = 7;
        tamaParameter[27][0].effective = 12;
        tamaParameter[27][0].effectTime = 10;
        tamaParameter[27][0].effectSize = 12;
        tamaParameter[27][0].efPrm1 = 10;
        tamaParameter[27][0].tracking = 4;
        tamaParameter[27][0].trackingA = 0.04;
        tamaParameter[27][0].attribute = 5;
        tamaParameter[27][0].shape = 2;

        tamaParameter[27][1] = new TamaParameter(tamaParameter[27][0]);
        tamaParameter[27][1].dmg = 17;
        tamaParameter[27][1].time = 210;
        tamaParameter[27][1].size = 15;
        tamaParameter[27][1].life = 9;
        tamaParameter[27][1].effective = 15;
        tamaParameter[27][1].effectTime = 10;
        tamaParameter[27][1].effectSize = 13;
        tamaParameter[27][1].efPrm1 = 12;

        tamaParameter[27][2] = new TamaParameter(tamaParameter[27][1]);
        tamaParameter[27][2].dmg = 22;
        tamaParameter[27][2].time = 240;
        tamaParameter[27][2].size = 17;
        tamaParameter[27][2].life = 13;
        tamaParameter[27][2].effective = 20;
        tamaParameter[27][2].effectTime = 14;
        tamaParameter[27][2].effectSize = 14;
        tamaParameter[27][2].efPrm1 = 12;


        tamaParameter[28][0] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[28][0].dmg = 7;
        tamaParameter[28][0].life = 10;
        tamaParameter[28][0].size = 9;
        tamaParameter[28][0].color2 = new Color(204, 204, 160);
        tamaParameter[28][0].wallHit = false;
        tamaParameter[28][0].rhit = 1;
        tamaParameter[28][0].ec3 = tamaParameter[28][0].ec4 = tamaParameter[28][0].color2;
        tamaParameter[28][0].shape = 9;

        tamaParameter[28][1] = new TamaParameter(tamaParameter[28][0]);
        tamaParameter[28][1].dmg = 10;
        tamaParameter[28][1].life = 14;
        tamaParameter[28][1].size = 11;
        tamaParameter[28][2] = new TamaParameter(tamaParameter[28][1]);
        tamaParameter[28][2].dmg = 13;
        tamaParameter[28][2].life = 18;
        tamaParameter[28][2].size = 13;


        tamaParameter[29][0] = new TamaParameter();
        tamaParameter[29][0].dmg = 1;
        tamaParameter[29][0].size = 12;
        tamaParameter[29][0].color1 = color;
        tamaParameter[29][0].color2 = new Color(192, 255, 192);
        tamaParameter[29][0].time = 60;
        tamaParameter[29][0].life = 10;
        tamaParameter[29][0].effective = 8;
        tamaParameter[29][0].effectTime = 13;
        tamaParameter[29][0].effectSize = 8;
        tamaParameter[29][0].efPrm1 = 10;
        tamaParameter[29][0].x3 = -0.5;
        tamaParameter[29][0].wallHit = false;
        tamaParameter[29][0].rhit = 2;
        tamaParameter[29][0].shape = 9;

        tamaParameter[29][1] = new TamaParameter(tamaParameter[29][0]);
        tamaParameter[29][1].time = 64;
        tamaParameter[29][1].size = 16;
        tamaParameter[29][1].life = 15;
        tamaParameter[29][1].effective = 11;
        tamaParameter[29][1].efPrm1 = 11;
        tamaParameter[29][1].x3 = -0.45;

        tamaParameter[29][2] = new TamaParameter(tamaParameter[29][1]);
        tamaParameter[29][2].size = 20;
        tamaParameter[29][2].life = 20;
        tamaParameter[29][2].time = 65;
        tamaParameter[29][2].effective = 15;
        tamaParameter[29][2].efPrm1 = 12;
        tamaParameter[29][2].x3 = -0.4;


        tamaParameter[30][0] = new TamaParameter();
        tamaParameter[30][0].dmg = 9;
        tamaParameter[30][0].size = 10;
        tamaParameter[30][0].color1 = color;
        tamaParameter[30][0].color2 = new Color(192, 192, 192);
        tamaParameter[30][0].time = 80;
        tamaParameter[30][0].life = 2;
        tamaParameter[30][0].effective = 7;
        tamaParameter[30][0].effectTime = 10;
        tamaParameter[30][0].effectSize = 7;
        tamaParameter[30][0].efPrm1 = 9;
        tamaParameter[30][0].ctracking = 30;
        tamaParameter[30][0].shape = 2;

        tamaParameter[30][1] = new TamaParameter(tamaParameter[30][0]);
        tamaParameter[30][1].ctracking = 24;
        tamaParameter[30][2] = new TamaParameter(tamaParameter[30][1]);
        tamaParameter[30][2].ctracking = 20;


        // Nine slots in three chains. [31][0], [31][3] and [31][6] form one chain. [31][1],
        // [31][4] and [31][7] form a second, starting from [2][0], and [31][2], [31][5] and
        // [31][8] a third, starting from [3][0]. The second and third chains read dmg, size, life
        // and rollX from the first through pivot.
        tamaParameter[31] = new TamaParameter[9];
        tamaParameter[31][0] = new TamaParameter(tamaParameter[1][0]);
        tamaParameter[31][0].dmg = 5;
        tamaParameter[31][0].size = 7;
        tamaParameter[31][0].time = 100;
        tamaParameter[31][0].life = 3;
        tamaParameter[31][0].effective = 7;
        tamaParameter[31][0].effectTime = 16;
        tamaParameter[31][0].effectSize = 5;
        tamaParameter[31][0].efPrm1 = 1.6;
        tamaParameter[31][0].efY3 = -0.2;
        tamaParameter[31][0].rollY = 9;
        // pivot is only a local alias. Reassigning it never changes the table, but every field
        // write through it lands on the entry it names. Here it names [31][0], whose dmg, size,
        // time, life, rollX and roll are read by [31][1] and [31][2].
        TamaParameter pivot = tamaParameter[31][0];
        pivot.rollX = 9;
        pivot.roll = 1.33;
        pivot.shape = 2;

        // Built from [2][0], then takes dmg, size, time and life from pivot, so row 2 and [31][0]
        // must both be complete here.
        tamaParameter[31][1] = new TamaParameter(tamaParameter[2][0]);
        // These read pivot's fields at this moment, so [31][0] must be complete before this point.
        // A later edit to [31][0] would not reach the values stored here.
        tamaParameter[31][1].dmg = pivot.dmg;
        tamaParameter[31][1].size = pivot.size;
        tamaParameter[31][1].time = pivot.time;
        tamaParameter[31][1].life = pivot.life;
        tamaParameter[31][1].effective = 5;
        tamaParameter[31][1].effectTime = 8;
        tamaParameter[31][1].effectSize = 3;
        tamaParameter[31][1].efPrm1 = 12;
        tamaParameter[31][1].wvAmp = 0.8;
        tamaParameter[31][1].rollX = tamaParameter[31][1].rollY = pivot.rollX;
        tamaParameter[31][1].roll = pivot.roll;
        tamaParameter[31][1].shape = 2;

        // Same pattern as the entry above, but built from [3][0].
        tamaParameter[31][2] = new TamaParameter(tamaParameter[3][0]);
        tamaParameter[31][2].dmg = pivot.dmg;
        tamaParameter[31][2].size = pivot.size;
        tamaParameter[31][2].time = pivot.time;
        tamaParameter[31][2].life = pivot.life;
        tamaParameter[31][2].effective = 10;
        tamaParameter[31][2].effectTime = 24;
        tamaParameter[31][2].effectSize = 3;
        tamaParameter[31][2].efPrm1 = 1;
        tamaParameter[31][2].wvAmp = 0.7;
        tamaParameter[31][2].efY3 = 0.1;
        tamaParameter[31][2].rollX = tamaParameter[31][2].rollY = pivot.rollX;
        tamaParameter[31][2].roll = pivot.roll;
        tamaParameter[31][2].shape = 2;

        tamaParameter[31][3] = new TamaParameter(tamaParameter[31][0]);
        tamaParameter[31][3].dmg = 7;
        tamaParameter[31][3].size = 8;
        tamaParameter[31][3].life = 6;
        tamaParameter[31][3].effective = 8;
        tamaParameter[31][3].rollX = tamaParameter[31][3].rollY = 10;
        // pivot moves to [31][3], so [31][4] and [31][5] read their dmg, size, life and rollX from
        // this entry. The move must come after those fields are set and before those entries are
        // built.
        pivot = tamaParameter[31][3];

        tamaParameter[31][4] = new TamaParameter(tamaParameter[31][1]);
        tamaParameter[31][4].dmg = pivot.dmg;
        tamaParameter[31][4].size = pivot.size;
        tamaParameter[31][4].life = pivot.life;
        tamaParameter[31][4].effective = 6;
        tamaParameter[31][4].wvAmp = 0.87;
        tamaParameter[31][4].rollX = tamaParameter[31][4].rollY = pivot.rollX;

        tamaParameter[31][5] = new TamaParameter(tamaParameter[31][2]);
        tamaParameter[31][5].dmg = pivot.dmg;
        tamaParameter[31][5].size = pivot.size;
        tamaParameter[31][5].life = pivot.life;
        tamaParameter[31][5].effective = 12;
        tamaParameter[31][5].wvAmp = 0.78;
        tamaParameter[31][5].rollX = tamaParameter[31][5].rollY = pivot.rollX;

        tamaParameter[31][6] = new TamaParameter(tamaParameter[31][3]);
        tamaParameter[31][6].dmg = 9;
        tamaParameter[31][6].size = 9;
        tamaParameter[31][6].life = 8;
        tamaParameter[31][6].effective = 10;
        tamaParameter[31][6].effectTime = 20;
        tamaParameter[31][6].rollX = tamaParameter[31][6].rollY = 12;
        tamaParameter[31][6].roll = 1.66;
        // pivot moves to [31][6] for [31][7] and [31][8], which also read its roll of 1.66.
        pivot = tamaParameter[31][6];

        tamaParameter[31][7] = new TamaParameter(tamaParameter[31][4]);
        tamaParameter[31][7].dmg = pivot.dmg;
        tamaParameter[31][7].size = pivot.size;
        tamaParameter[31][7].life = pivot.life;
        tamaParameter[31][7].effective = 8;
        tamaParameter[31][7].effectSize = 4;
        tamaParameter[31][7].wvAmp = 0.92;
        tamaParameter[31][7].rollX = tamaParameter[31][7].rollY = pivot.rollX;
        tamaParameter[31][7].roll = pivot.roll;

        tamaParameter[31][8] = new TamaParameter(tamaParameter[31][5]);
        tamaParameter[31][8].dmg = pivot.dmg;
        tamaParameter[31][8].size = pivot.size;
        tamaParameter[31][8].life = pivot.life;
        tamaParameter[31][8].effective = 15;
        tamaParameter[31][8].effectTime = 30;
        tamaParameter[31][8].wvAmp = 0.85;
        tamaParameter[31][8].rollX = tamaParameter[31][8].rollY = pivot.rollX;
        tamaParameter[31][8].roll = pivot.roll;


        tamaParameter[32][0] = new TamaParameter();
        tamaParameter[32][0].dmg = 2;
        tamaParameter[32][0].size = 6;
        tamaParameter[32][0].color1 = new Color(240, 240, 255);
        tamaParameter[32][0].color2 = new Color(160, 160, 204);
        tamaParameter[32][0].time = 120;
        tamaParameter[32][0].life = 3;
        tamaParameter[32][0].effective = 3;
        tamaParameter[32][0].effectTime = 10;
        tamaParameter[32][0].effectSize = 5;
        tamaParameter[32][0].efPrm1 = 9;
        tamaParameter[32][0].y3 = 0.15;
        tamaParameter[32][0].shape = 8;

        tamaParameter[32][1] = new TamaParameter(tamaParameter[32][0]);
        tamaParameter[32][1].dmg = 5;
        tamaParameter[32][1].size = 8;
        tamaParameter[32][1].effective = 6;

        tamaParameter[32][2] = new TamaParameter(tamaParameter[32][1]);
        tamaParameter[32][2].dmg = 8;
        tamaParameter[32][2].size = 11;
        tamaParameter[32][2].effectSize = 7;


        tamaParameter[33][0] = new TamaParameter();
        tamaParameter[33][0].color1 = tamaParameter[33][0].color2 = color;
        tamaParameter[33][0].dmg = 3;
        tamaParameter[33][0].size = 7;
        tamaParameter[33][0].time = 18;
        tamaParameter[33][0].life = 1;
        tamaParameter[33][0].effective = 4;
        tamaParameter[33][0].effectTime = 10;
        tamaParameter[33][0].effectSize = 5;
        tamaParameter[33][0].efPrm1 = 14;
        tamaParameter[33][0].shape = 3;

        // All three columns of row 33 name one object.
        tamaParameter[33][1] = tamaParameter[33][2] = tamaParameter[33][0];


        tamaParameter[34][0] = new TamaParameter();
        tamaParameter[34][0].color1 = color;
        tamaParameter[34][0].color2 = new Color(192, 192, 192);
        tamaParameter[34][0].dmg = 4;
        tamaParameter[34][0].size = 5;
        tamaParameter[34][0].time = 180;
        tamaParameter[34][0].life = 2;
        tamaParameter[34][0].effective = 3;
        tamaParameter[34][0].effectTime = 30;
        tamaParameter[34][0].effectSize = 6;
        tamaParameter[34][0].efPrm1 = 4;
        tamaParameter[34][0].efY3 = 0.2;


        tamaParameter[35][0] = new TamaParameter();
        tamaParameter[35][0].color1 = color;
        tamaParameter[35][0].color2 = new Color(192, 224, 192);
        tamaParameter[35][0].dmg = 1;
        tamaParameter[35][0].x3 = 0.3;
        tamaParameter[35][0].size = 6;
        tamaParameter[35][0].time = 140;
        tamaParameter[35][0].life = 20;
        tamaParameter[35][0].rhit = 1;
        tamaParameter[35][0].effective = 7;
        tamaParameter[35][0].effectTime = 30;
        tamaParameter[35][0].effectSize = 4;
        tamaParameter[35][0].efPrm1 = 12;
        tamaParameter[35][0].shape = 9;


        tamaParameter[36][0] = new TamaParameter();
        tamaParameter[36][0].color1 = new Color(192, 224, 255);
        tamaParameter[36][0].color2 = new Color(192, 255, 224);
        tamaParameter[36][0].dmg = 6;
        tamaParameter[36][0].size = 10;
        tamaParameter[36][0].time = 100;
        tamaParameter[36][0].life = 13;
        tamaParameter[36][0].rhit = 1;
        tamaParameter[36][0].wallHit = false;
        tamaParameter[36][0].effective = 5;
        tamaParameter[36][0].effectTime = 25;
        tamaParameter[36][0].effectSize = 4;
        tamaParameter[36][0].efPrm1 = 12;
        tamaParameter[36][0].roll = 0.62;
        tamaParameter[36][0].rollY2 = 1.8;
        tamaParameter[36][0].rollX2 = 1.8;
        tamaParameter[36][0].shape = 4;

        tamaParameter[36][1] = new TamaParameter(tamaParameter[36][0]);
        tamaParameter[36][1].roll = 0.67;
        tamaParameter[36][1].rollY2 = 2.2;
        tamaParameter[36][1].rollX2 = 2.2;

        tamaParameter[36][2] = new TamaParameter(tamaParameter[36][1]);
        tamaParameter[36][2].roll = 0.74;
        tamaParameter[36][2].rollY2 = 2.6;
        tamaParameter[36][2].rollX2 = 2.6;


        tamaParameter[37][0] = new TamaParameter();
        tamaParameter[37][0].dmg = 10;
        tamaParameter[37][0].color1 = new Color(255, 192, 224);
        tamaParameter[37][0].color2 = Color.GREEN;
        tamaParameter[37][0].size = 12;
        tamaParameter[37][0].time = 40;
        tamaParameter[37][0].life = 4;
        tamaParameter[37][0].effective = 12;
        tamaParameter[37][0].effectTime = 40;
        tamaParameter[37][0].effectSize = 7;
        tamaParameter[37][0].efPrm1 = 4;
        tamaParameter[37][0].ec4 = tamaParameter[37][0].ec3 = tamaParameter[37][0].ec1 = 
                Color.WHITE;
        tamaParameter[37][0].ec2 = tamaParameter[37][0].color1;
        tamaParameter[37][0].shape = 4;
        tamaParameter[37][0].deadWave = 18;
        tamaParameter[37][0].wvAmp = 0.7;
        tamaParameter[37][0].subNum = 5;
        tamaParameter[37][0].subV0 = 5;
        // subTp refers to a nested parameter set. pivot is left naming that nested object, so the
        // writes that follow fill it and not [37][0].
        tamaParameter[37][0].subTp = pivot = new TamaParameter();
        pivot.dmg = 4;
        pivot.color1 = color;
        pivot.color2 = Color.RED;
        pivot.size = 9;
        pivot.time = 120;
        pivot.life = 4;
        pivot.brake = 0.97;
        pivot.effective = 6;
        pivot.effectTime = 30;
        pivot.effectSize = 7;
        pivot.efPrm1 = 3.6;
        tamaParameter[37][0].ec4 = tamaParameter[37][0].ec3 = Color.WHITE;
        pivot.ec1 = Color.WHITE;
        pivot.ec2 = Color.RED;

        tamaParameter[37][1] = new TamaParameter(tamaParameter[37][0]);
        tamaParameter[37][1].color1 = new Color(255, 160, 192);
        tamaParameter[37][1].size = 14;
        tamaParameter[37][1].effective = 18;
        tamaParameter[37][1].wvAmp = 0.85;
        tamaParameter[37][1].subNum = 8;
        tamaParameter[37][1].subV0 = 6;
        // A new object is built from the sub-shot that [37][1] holds, so editing pivot below
        // changes only this entry's sub-shot and never [37][0]'s.
        tamaParameter[37][1].subTp = pivot = new TamaParameter(tamaParameter[37][1].subTp);
        pivot.time = 180;
        pivot.size = 10;

        tamaParameter[37][2] = new TamaParameter(tamaParameter[37][1]);
        tamaParameter[37][2].color1 = new Color(255, 128, 160);
        tamaParameter[37][2].size = 16;
        tamaParameter[37][2].effective = 24;
        tamaParameter[37][2].wvAmp = 1.0;
        tamaParameter[37][2].subNum = 4;
        tamaParameter[37][2].subV0 = 4;
        // Same pattern one level deeper: [37][2] gets its own sub-shot object, and a third level
        // is then attached under that sub-shot.
        tamaParameter[37][2].subTp = pivot = new TamaParameter(tamaParameter[37][2].subTp);
        pivot.dmg = 6;
        pivot.time = 40;
        pivot.size = 12;
        pivot.subNum = 3;
        pivot.subV0 = 5;
        // Java reads pivot.subTp as a field of the current pivot object before the right side
        // runs. So the new object is hung under [37][2]'s sub-shot, and only then does pivot move
        // to the new object. Writing pivot = new ... first and pivot.subTp = pivot second would
        // make the object point at itself.
        pivot.subTp = pivot = new TamaParameter();
        pivot.dmg = 4;
        pivot.color1 = new Color(255, 192, 128);
        pivot.color2 = new Color(255, 255, 64);
        pivot.size = 7;
        pivot.time = 240;
        pivot.life = 2;
        pivot.y3 = 0.01;
        pivot.brake = 0.98;
        pivot.effective = 6;
        pivot.effectTime = 60;
        pivot.effectSize = 7;
        pivot.efPrm1 = 3.6;
        pivot.efY3 = 0.02;
        pivot.ec4 = pivot.ec3 = pivot.ec1 = Color.WHITE;
        pivot.ec2 = Color.YELLOW;
        pivot.shape = 1;


        tamaParameter[38][0] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[38][0].dmg = 4;
        tamaParameter[38][0].size = 6;
        tamaParameter[38][0].color2 = Color.GRAY;
        tamaParameter[38][0].time = 70;
        // Relative: from [0][0]'s effective of 5, this leaves 2.
        tamaParameter[38][0].effective -= 3;


        tamaParameter[40][0] = new TamaParameter(tamaParameter[3][0]);
        tamaParameter[40][0].dmg = 3;
        tamaParameter[40][0].size = 5;
        tamaParameter[40][0].life = 4;
        tamaParameter[40][0].wvAmp = 0.2;
        tamaParameter[40][0].time = 540;
        tamaParameter[40][0].color1 = new Color(204, 224, 255);
        tamaParameter[40][0].color2 = new Color(204, 255, 255);
        tamaParameter[40][0].effective = 8;
        tamaParameter[40][0].efPrm1 = 1.5;
        tamaParameter[40][0].ec2 = tamaParameter[40][0].ec1 = tamaParameter[40][0].color1;
        tamaParameter[40][0].ec4 = tamaParameter[40][0].ec3 = tamaParameter[40][0].color2;
        tamaParameter[40][0].roll = 0.6;
        tamaParameter[40][0].rollY = 10;
        tamaParameter[40][0].rollY2 = 0.04;
        tamaParameter[40][0].shape = 5;

        tamaParameter[40][1] = new TamaParameter(tamaParameter[40][0]);
        tamaParameter[40][1].roll = 0.7;

        tamaParameter[40][2] = new TamaParameter(tamaParameter[40][1]);
        tamaParameter[40][2].roll = 0.5;


        tamaParameter[42][0] = new TamaParameter(tamaParameter[5][0]);
        tamaParameter[42][0].dmg = 3;
        tamaParameter[42][0].time = 30;
        tamaParameter[42][0].brake = 1.06;
        // Relative: doubles the efPrm1 of 0.75 set on [5][0] to 1.5.
        tamaParameter[42][0].efPrm1 *= 2;
        tamaParameter[42][0].shape = 9;

        tamaParameter[42][1] = new TamaParameter(tamaParameter[42][0]);
        tamaParameter[42][1].brake = 1.076;

        tamaParameter[42][2] = new TamaParameter(tamaParameter[42][1]);
        tamaParameter[42][2].brake = 1.084;


        tamaParameter[43][0] = new TamaParameter();
        tamaParameter[43][0].dmg = 10;
        tamaParameter[43][0].size = 13;
        tamaParameter[43][0].life = 11;
        tamaParameter[43][0].time = 900;
        tamaParameter[43][0].bound = true;
        tamaParameter[43][0].brake = 0.97;
        tamaParameter[43][0].roll = 0.3;
        tamaParameter[43][0].rollY = 9;
        tamaParameter[43][0].effective = 6;
        tamaParameter[43][0].effectTime = 20;
        tamaParameter[43][0].effectSize = 8;
        tamaParameter[43][0].efPrm1 = 6;
        tamaParameter[43][0].shape = 0;
        tamaParameter[43][0].color1 = color;
        tamaParameter[43][0].color2 = new Color(192, 255, 255);
        tamaParameter[43][0].ec3 = tamaParameter[43][0].ec4 = tamaParameter[43][0].color2;

        // All three columns of row 43 name one object.
        tamaParameter[43][1] = tamaParameter[43][2] = tamaParameter[43][0];


        // One new object is stored in all three columns, so the writes below through [44][0] apply
        // equally to [44][1] and [44][2]. Row 65 is later built from this object.
        tamaParameter[44][0] = tamaParameter[44][1] = tamaParameter[44][2] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[44][0].dmg = 7;
        tamaParameter[44][0].size = 8;
        tamaParameter[44][0].life = 2;
        tamaParameter[44][0].time = 80;
        tamaParameter[44][0].effective = 4;
        tamaParameter[44][0].effectTime = 10;
        tamaParameter[44][0].effectSize = 6;
        tamaParameter[44][0].efPrm1 = 8;


        // Nine slots: [45][3] to [45][5] are built from [45][0] to [45][2], and [45][6] to [45][8]
        // from [45][3] to [45][5].
        tamaParameter[45] = new TamaParameter[9];
        tamaParameter[45][0] = new TamaParameter();
        TamaParameter sp = tamaParameter[45][0];
        sp.dmg = 1;
        sp.size = 8;
        sp.color1 = new Color(192, 255, 192);
        sp.color2 = new Color(96, 255, 128);
        sp.time = 75;
        sp.life = 8;
        sp.effective = 8;
        sp.effectTime = 13;
        sp.effectSize = 8;
        sp.efPrm1 = 10;
        sp.wallHit = false;
        sp.rhit = 1;
        sp.rollX = 10;
        sp.rollY = 4;
        sp.rollY2 = 1.7;
        sp.roll = 2;
        sp.shape = 2;

        tamaParameter[45][1] = new TamaParameter(sp);
        tamaParameter[45][1].rollY2 = 1.4;
        tamaParameter[45][1].roll = 2.5;

        tamaParameter[45][2] = new TamaParameter(tamaParameter[45][1]);
        tamaParameter[45][2].rollY2 = 1.0;
        tamaParameter[45][2].roll = 2.8;

        // pivot is moved to each new entry before its fields are written, so the writes below land
        // on [45][3] and not on [45][0].
        tamaParameter[45][3] = new TamaParameter(tamaParameter[45][0]);
        pivot = tamaParameter[45][3];
        pivot.rollY = 25;
        pivot.rollY2 = 1.5;
        pivot.time = 100;

        tamaParameter[45][4] = new TamaParameter(tamaParameter[45][1]);
        pivot = tamaParameter[45][4];
        pivot.rollY = 25;
        pivot.rollY2 = 1.1;
        pivot.time = 100;

        tamaParameter[45][5] = new TamaParameter(tamaParameter[45][2]);
        pivot = tamaParameter[45][5];
        pivot.rollY = 20;
        pivot.rollY2 = 0.7;
        pivot.time = 100;

        tamaParameter[45][6] = new TamaParameter(tamaParameter[45][3]);
        pivot = tamaParameter[45][6];
        pivot.rollY = 50;
        pivot.rollY2 = 1.3;
        pivot.y3 = -0.03;
        pivot.time = 120;

        tamaParameter[45][7] = new TamaParameter(tamaParameter[45][4]);
        pivot = tamaParameter[45][7];
        pivot.rollY = 50;
        pivot.rollY2 = 0.9;
        pivot.y3 = -0.03;
        pivot.time = 120;

        tamaParameter[45][8] = new TamaParameter(tamaParameter[45][5]);
        pivot = tamaParameter[45][8];
        pivot.rollY = 50;
        pivot.rollY2 = 0.6;
        pivot.y3 = -0.03;
        pivot.time = 120;


        tamaParameter[46][0] = new TamaParameter();
        tamaParameter[46][0].dmg = 8;
        tamaParameter[46][0].size = 10;
        tamaParameter[46][0].color1 = color;
        tamaParameter[46][0].color2 = new Color(255, 192, 128);
        tamaParameter[46][0].time = 360;
        tamaParameter[46][0].life = 8;
        tamaParameter[46][0].effective = 7;
        tamaParameter[46][0].effectTime = 10;
        tamaParameter[46][0].effectSize = 8;
        tamaParameter[46][0].efPrm1 = 15;
        tamaParameter[46][0].deadWave = 7;
        tamaParameter[46][0].wvAmp = 0.15;
        tamaParameter[46][0].brake = 0.985;
        tamaParameter[46][0].ctracking = 300;
        tamaParameter[46][0].cV0 = 20;


        // Built from [6][0], so row 6 must be filled first.
        tamaParameter[47][0] = new TamaParameter(tamaParameter[6][0]);
        tamaParameter[47][0].dmg = 26;
        tamaParameter[47][0].explode = 70;
        tamaParameter[47][0].size = 19;
        tamaParameter[47][0].color1 = color;
        tamaParameter[47][0].color2 = new Color(96, 96, 96);
        tamaParameter[47][0].time = 90;
        tamaParameter[47][0].attribute = 4;
        tamaParameter[47][0].deadWave = 7;
        tamaParameter[47][0].life = 2;
        tamaParameter[47][0].effective = 35;
        tamaParameter[47][0].effectTime = 22;
        tamaParameter[47][0].effectSize = 10;
        tamaParameter[47][0].efPrm1 = 20;
        tamaParameter[47][0].shape = 7;

        tamaParameter[47][1] = new TamaParameter(tamaParameter[47][0]);
        tamaParameter[47][1].color1 = new Color(192, 192, 192);
        tamaParameter[47][1].color2 = new Color(64, 48, 48);
        tamaParameter[47][1].dmg = 34;
        tamaParameter[47][1].explode = 90;
        tamaParameter[47][1].size = 23;
        tamaParameter[47][1].effective = 45;
        tamaParameter[47][1].effectSize = 12;
        tamaParameter[47][1].efPrm1 = 25;

        tamaParameter[47][2] = new TamaParameter(tamaParameter[47][1]);
        tamaParameter[47][2].color1 = new Color(128, 128, 128);
        tamaParameter[47][2].color2 = new Color(32, 0, 0);
        tamaParameter[47][2].dmg = 45;
        tamaParameter[47][2].explode = 112;
        tamaParameter[47][2].size = 30;
        tamaParameter[47][2].effective = 50;
        tamaParameter[47][2].effectSize = 13;
        tamaParameter[47][2].efPrm1 = 32;


        // Nine slots in three groups of three. [48][3] to [48][5] and [48][6] to [48][8] are built
        // from [48][0] to [48][2], with new dmg and color2.
        tamaParameter[48] = new TamaParameter[9];
        tamaParameter[48][0] = new TamaParameter();
        tamaParameter[48][0].dmg = 16;
        tamaParameter[48][0].size = 22;
        tamaParameter[48][0].color1 = Color.RED;
        tamaParameter[48][0].color2 = new Color(255, 128, 0);
        tamaParameter[48][0].attribute = 1;
        tamaParameter[48][0].deadWave = 2;
        tamaParameter[48][0].time = 180;
        tamaParameter[48][0].life = 40;
        tamaParameter[48][0].x3 = 0.015;
        tamaParameter[48][0].y3 = 0.1;
        tamaParameter[48][0].bound = true;
        tamaParameter[48][0].effective = 64;
        tamaParameter[48][0].effectTime = 30;
        tamaParameter[48][0].effectSize = 9;
        tamaParameter[48][0].efPrm1 = 4;
        tamaParameter[48][0].efY3 = -0.2;
        tamaParameter[48][0].ec1 = Color.RED;
        tamaParameter[48][0].ec2 = Color.BLACK;
        tamaParameter[48][0].ec3 = Color.WHITE;
        tamaParameter[48][0].ec4 = Color.RED;

        tamaParameter[48][1] = new TamaParameter(tamaParameter[48][0]);
        tamaParameter[48][1].dmg = 6;
        tamaParameter[48][1].size = 9;
        tamaParameter[48][1].color1 = Color.BLACK;
        tamaParameter[48][1].color2 = Color.RED;
        tamaParameter[48][1].life = 10;
        tamaParameter[48][1].effective = 12;
        tamaParameter[48][1].effectTime = 20;
        tamaParameter[48][1].effectSize = 5;
        tamaParameter[48][1].efPrm1 = 3;

        tamaParameter[48][2] = new TamaParameter(tamaParameter[48][1]);
        tamaParameter[48][2].dmg = 4;
        tamaParameter[48][2].size = 11;
        tamaParameter[48][2].color1 = Color.RED;
        tamaParameter[48][2].color2 = new Color(255, 96, 0);
        tamaParameter[48][2].life = 4;
        tamaParameter[48][2].effective = 8;
        tamaParameter[48][2].effectTime = 20;
        tamaParameter[48][2].effectSize = 5;
        tamaParameter[48][2].efPrm1 = 3;

        tamaParameter[48][3] = new TamaParameter(tamaParameter[48][0]);
        tamaParameter[48][3].dmg = 20;
        tamaParameter[48][3].color2 = Color.WHITE;
        tamaParameter[48][3].effective = 64;
        tamaParameter[48][3].effectSize = 9;
        tamaParameter[48][3].efPrm1 = 4;

        tamaParameter[48][4] = new TamaParameter(tamaParameter[48][1]);
        tamaParameter[48][4].dmg = 8;
        tamaParameter[48][4].color2 = new Color(255, 224, 192);

        tamaParameter[48][5] = new TamaParameter(tamaParameter[48][2]);
        tamaParameter[48][5].dmg = 5;
        tamaParameter[48][5].color2 = Color.WHITE;

        tamaParameter[48][6] = new TamaParameter(tamaParameter[48][0]);
        tamaParameter[48][6].dmg = 28;
        tamaParameter[48][6].color2 = Color.BLACK;
        tamaParameter[48][6].effective = 64;
        tamaParameter[48][6].effectSize = 9;
        tamaParameter[48][6].efPrm1 = 4;

        tamaParameter[48][7] = new TamaParameter(tamaParameter[48][1]);
        tamaParameter[48][7].dmg = 10;
        tamaParameter[48][7].color2 = new Color(32, 0, 0);

        tamaParameter[48][8] = new TamaParameter(tamaParameter[48][2]);
        tamaParameter[48][8].dmg = 7;
        tamaParameter[48][8].color2 = Color.BLACK;


        tamaParameter[49][0] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[49][0].color2 = new Color(192, 255, 224);
        tamaParameter[49][0].time = 900;
        tamaParameter[49][0].life = 12;
        tamaParameter[49][0].dmg = 9;
        tamaParameter[49][0].shape = 1;

        tamaParameter[49][1] = new TamaParameter(tamaParameter[49][0]);
        tamaParameter[49][1].color2 = new Color(255, 224, 192);

        tamaParameter[49][2] = new TamaParameter(tamaParameter[49][1]);
        tamaParameter[49][2].color2 = new Color(224, 192, 255);


        tamaParameter[50][0] = new TamaParameter();
        tamaParameter[50][0].dmg = 3;
        tamaParameter[50][0].size = 16;
        tamaParameter[50][0].explode = 65;
        tamaParameter[50][0].life = 5;
        tamaParameter[50][0].time = 120;
        tamaParameter[50][0].attribute = 6;
        tamaParameter[50][0].rhit = 1;
        tamaParameter[50][0].color1 = Color.WHITE;
        tamaParameter[50][0].color2 = new Color(0, 255, 255);
        tamaParameter[50][0].deadWave = 10;
        tamaParameter[50][0].wvAmp = 0.6;
        tamaParameter[50][0].effective = 8;
        tamaParameter[50][0].effectTime = 50;
        tamaParameter[50][0].effectSize = 14;
        tamaParameter[50][0].efPrm1 = 3.4;
        tamaParameter[50][0].ec4 = tamaParameter[50][0].ec2 = tamaParameter[50][0].ec3 = 
                tamaParameter[50][0].ec1 = Color.WHITE;
        tamaParameter[50][0].shape = 6;

        tamaParameter[50][1] = new TamaParameter(tamaParameter[50][0]);
        tamaParameter[50][1].dmg = 5;
        tamaParameter[50][1].size = 22;
        tamaParameter[50][1].explode = 80;
        tamaParameter[50][1].effective = 10;
        tamaParameter[50][1].effectSize = 18;
        tamaParameter[50][1].efPrm1 = 4.4;

        tamaParameter[50][2] = new TamaParameter(tamaParameter[50][1]);
        tamaParameter[50][2].dmg = 7;
        tamaParameter[50][2].size = 28;
        tamaParameter[50][2].explode = 110;
        tamaParameter[50][2].effective = 14;
        tamaParameter[50][2].effectSize = 20;
        tamaParameter[50][2].efPrm1 = 5.2;


        tamaParameter[51][0] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[51][0].dmg = 5;
        tamaParameter[51][0].size = 6;
        tamaParameter[51][0].time = 80;
        tamaParameter[51][0].explode = 18;
        tamaParameter[51][0].attribute = 12;
        tamaParameter[51][0].deadWave = 6;
        tamaParameter[51][0].wvAmp = 0.4;
        tamaParameter[51][0].color1 = Color.GRAY;
        tamaParameter[51][0].color2 = Color.GRAY;
        tamaParameter[51][0].effective = 0;
        tamaParameter[51][0].shape = 8;

        // All three columns of row 51 name one object.
        tamaParameter[51][1] = tamaParameter[51][2] = tamaParameter[51][0];


        // Ten slots. [52][1] is the base of this row, so it is filled first.
        tamaParameter[52] = new TamaParameter[10];
        // [52][1] is filled first because [52][0] and [52][2] are built from it. time is doubled
        // relative to the value the entry was built with; from [0][0]'s 50 this gives 100.
        tamaParameter[52][1] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[52][1].time *= 2;
        tamaParameter[52][1].shape = 0;


        tamaParameter[52][0] = new TamaParameter(tamaParameter[52][1]);
        // Multiplies before dividing: from 100 this gives 700 / 5 = 140.
        tamaParameter[52][0].time = tamaParameter[52][0].time * 7 / 5;

        tamaParameter[52][2] = new TamaParameter(tamaParameter[52][1]);
        // From 100 this gives 500 / 7, which truncates to 71 if time is an integer type. Dividing
        // first would give 100 / 7 = 14 and then 14 * 5 = 70.
        tamaParameter[52][2].time = tamaParameter[52][2].time * 5 / 7;

        tamaParameter[52][3] = new TamaParameter(tamaParameter[52][1]);
        tamaParameter[52][3].dmg = 6;
        tamaParameter[52][3].size = 9;
        tamaParameter[52][3].effectSize = 6;
        tamaParameter[52][3].shape = 1;
        // [52][4] is the same object as [52][3], so any later write through either index changes
        // both.
        tamaParameter[52][4] = tamaParameter[52][3];

        // [52][5] and [52][6] share one new object built from [52][3], so the edits through
        // [52][5] also apply to [52][6].
        tamaParameter[52][5] = tamaParameter[52][6] = new TamaParameter(tamaParameter[52][3]);
        tamaParameter[52][5].dmg = 4;
        tamaParameter[52][5].size = 7;
        tamaParameter[52][5].effective = 4;
        tamaParameter[52][5].effectSize = 5;
        tamaParameter[52][5].shape = 8;

        tamaParameter[52][7] = new TamaParameter(tamaParameter[52][1]);
        tamaParameter[52][7].roll = 3;
        tamaParameter[52][7].rollX = 10;
        tamaParameter[52][7].rollY = 10;
        tamaParameter[52][7].shape = 3;

        tamaParameter[52][8] = new TamaParameter(tamaParameter[52][1]);
        tamaParameter[52][8].roll = 2;
        tamaParameter[52][8].rollX = 20;
        tamaParameter[52][8].shape = 4;

        tamaParameter[52][9] = new TamaParameter(tamaParameter[52][1]);
        tamaParameter[52][9].roll = 2;
        tamaParameter[52][9].rollY = 20;
        tamaParameter[52][9].shape = 7;


        tamaParameter[53][0] = new TamaParameter(tamaParameter[2][0]);
        tamaParameter[53][0].time = 100;
        // Relative: one less than the size of 12 set on [2][0], so 11.
        tamaParameter[53][0].size--;
        tamaParameter[53][0].bound = true;
        tamaParameter[53][0].brake = 0.96;
        tamaParameter[53][0].shape = 0;


        // Rows 56 and 57 have two entries each, and the second entry doubles the first's time.
        tamaParameter[56][0] = new TamaParameter(tamaParameter[20][0]);
        // Relative: one less than [20][0]'s dmg of 5, so 4.
        tamaParameter[56][0].dmg--;
        tamaParameter[56][0].color2 = Color.WHITE;
        tamaParameter[56][0].shape = 10;

        tamaParameter[56][1] = new TamaParameter(tamaParameter[56][0]);
        // Relative: doubles the time of 70 set on [20][0] to 140.
        tamaParameter[56][1].time *= 2;


        tamaParameter[57][0] = new TamaParameter(tamaParameter[21][0]);
        // [21][0] has no overrides of its own, so this starts from the dmg of 5 set on [20][0] and
        // yields 4.
        tamaParameter[57][0].dmg--;
        tamaParameter[57][0].color2 = Color.WHITE;
        tamaParameter[57][0].shape = 10;

        tamaParameter[57][1] = new TamaParameter(tamaParameter[57][0]);
        // Doubles 70 to 140, as in row 56.
        tamaParameter[57][1].time *= 2;


        // Seven slots. sp names [58][0], and [58][1], [58][3] and [58][5] are built from it.
        // [58][2] is built from [58][1], and [58][4] and [58][6] from [58][3] and [58][5].
        tamaParameter[58] = new TamaParameter[7];
        tamaParameter[58][0] = sp = new TamaParameter();
        sp.dmg = 2;
        sp.size = 4;
        sp.rhit = 1;
        sp.time = 30;
        sp.life = 1;
        sp.attribute = 1;
        sp.roll = 8;
        sp.rollX2 = 0.1;
        sp.rollY2 = 1.2;
        sp.brake = 0.97;
        sp.color1 = new Color(255, 192, 64);
        sp.color2 = Color.RED;
        sp.effective = 5;
        sp.effectSize = 4;
        sp.effectTime = 30;
        sp.efPrm1 = 2;
        sp.ec1 = Color.WHITE;
        sp.ec2 = sp.ec3 = Color.RED;
        sp.ec4 = Color.BLACK;
        sp.efY3 = -0.2;
        sp.shape = 3;

        // Built from sp, which names [58][0]; the rollX2 change below is relative to it.
        tamaParameter[58][1] = new TamaParameter(sp);
        pivot = tamaParameter[58][1];
        // Relative: [58][0]'s rollX2 of 0.1 times 0.8 is 0.08.
        pivot.rollX2 *= 0.8;
        pivot.rollY2 = 1.1;
        pivot.roll = -7.6;

        tamaParameter[58][2] = new TamaParameter(tamaParameter[58][1]);
        pivot = tamaParameter[58][2];
        // Relative to [58][1]: 0.08 times 0.8 is 0.064.
        pivot.rollX2 *= 0.8;
        pivot.rollY2 = 1.0;
        pivot.roll = 7.4;

        // pivot and [58][3] are one object, built from sp and not from [58][2].
        tamaParameter[58][3] = pivot = new TamaParameter(sp);
        pivot.dmg = 3;
        pivot.size = 5;
        pivot.roll = -7.2;

        tamaParameter[58][4] = pivot = new TamaParameter(tamaParameter[58][3]);
        // Negates the roll of [58][3], so -7.2 becomes 7.2; nothing else differs from [58][3].
        pivot.roll = -pivot.roll;

        tamaParameter[58][5] = pivot = new TamaParameter(sp);
        pivot.dmg = 4;
        pivot.size = 6;
        pivot.roll = 6.8;
        pivot.rollX2 = 0.05;
        pivot.rollY2 = 0.8;

        tamaParameter[58][6] = new TamaParameter(tamaParameter[58][5]);
        // Negates the roll of [58][5], so 6.8 becomes -6.8.
        tamaParameter[58][6].roll = -tamaParameter[58][6].roll;


        tamaParameter[59][0] = new TamaParameter();
        tamaParameter[59][0].dmg = 2;
        tamaParameter[59][0].size = 6;
        tamaParameter[59][0].explode = 15;
        tamaParameter[59][0].life = 1;
        tamaParameter[59][0].time = 40;
        tamaParameter[59][0].brake = 1.06;
        tamaParameter[59][0].attribute = 8;
        tamaParameter[59][0].color1 = new Color(255, 255, 192);
        tamaParameter[59][0].color2 = Color.YELLOW;
        tamaParameter[59][0].effective = 6;
        tamaParameter[59][0].effectSize = 5;
        tamaParameter[59][0].effectTime = 40;
        tamaParameter[59][0].efPrm1 = 3;
        tamaParameter[59][0].ec1 = tamaParameter[59][0].ec3 = Color.WHITE;
        tamaParameter[59][0].ec2 = tamaParameter[59][0].ec4 = Color.YELLOW;
        tamaParameter[59][0].deadWave = 7;
        tamaParameter[59][0].wvAmp = 0.3;
        tamaParameter[59][0].shape = 10;

        tamaParameter[59][1] = new TamaParameter(tamaParameter[59][0]);
        tamaParameter[59][1].dmg = 3;
        tamaParameter[59][1].size = 8;
        tamaParameter[59][1].explode = 18;
        tamaParameter[59][1].life = 2;
        tamaParameter[59][1].effective = 8;
        tamaParameter[59][1].wvAmp = 0.4;

        tamaParameter[59][2] = new TamaParameter(tamaParameter[59][1]);
        tamaParameter[59][2].dmg = 5;
        tamaParameter[59][2].size = 9;
        tamaParameter[59][2].explode = 23;
        tamaParameter[59][2].life = 3;
        tamaParameter[59][2].effective = 12;
        tamaParameter[59][2].effectSize = 6;
        tamaParameter[59][2].efPrm1 = 3.4;
        tamaParameter[59][2].wvAmp = 0.48;


        tamaParameter[60][0] = new TamaParameter();
        tamaParameter[60][0].dmg = 18;
        tamaParameter[60][0].size = 20;
        tamaParameter[60][0].life = 16;
        tamaParameter[60][0].time = 70;
        tamaParameter[60][0].attribute = 3;
        tamaParameter[60][0].deadWave = 3;
        tamaParameter[60][0].color1 = new Color(128, 160, 255);
        tamaParameter[60][0].color2 = new Color(0, 0, 192);
        tamaParameter[60][0].effective = 20;
        tamaParameter[60][0].effectSize = 5;
        tamaParameter[60][0].effectTime = 45;
        tamaParameter[60][0].efPrm1 = 1.78;
        tamaParameter[60][0].efY3 = 0.1;
        tamaParameter[60][0].ec1 = tamaParameter[60][0].ec2 = new Color(128, 128, 255);
        tamaParameter[60][0].ec3 = tamaParameter[60][0].ec4 = Color.WHITE;
        tamaParameter[60][0].shape = 0;
        tamaParameter[60][0].subNum = 3;
        tamaParameter[60][0].subV0 = 1.5;
        // The sub-shot is built from [60][0] itself, so the order of the lines above decides what
        // it is built from. Fields that must differ are overwritten on the lines below.
        tamaParameter[60][0].subTp = pivot = new TamaParameter(tamaParameter[60][0]);
        pivot.dmg = 8;
        pivot.size = 8;
        pivot.life = 8;
        pivot.time = 180;
        pivot.brake = 0.99;
        pivot.y3 = 0.1;
        pivot.color1 = new Color(192, 192, 255);
        pivot.color2 = new Color(64, 64, 255);
        pivot.effective = 6;
        pivot.effectSize = 3;
        pivot.effectTime = 30;
        pivot.efPrm1 = 1.3;
        pivot.ec1 = tamaParameter[60][0].ec2 = new Color(192, 192, 255);
        pivot.ec3 = tamaParameter[60][0].ec4 = Color.WHITE;
        pivot.shape = 2;
        pivot.subNum = 1;
        pivot.subV0 = 1.6;
        // Same evaluation order as above: the new object goes into the subTp of the second level,
        // and pivot then names the new third level. The constructor argument is read before either
        // assignment, so the third level is built from the second.
        pivot.subTp = pivot = new TamaParameter(pivot);
        pivot.dmg = 2;
        pivot.size = 4;
        pivot.life = 3;
        pivot.effective = 0;
        pivot.wvAmp = 0.4;
        // This innermost level is built from its parent, which has subNum 1. Clearing subTp and
        // subNum here ends the chain at three levels: the entry, its sub-shot and this one.
        pivot.subTp = null;
        pivot.subNum = 0;


        tamaParameter[60][1] = new TamaParameter(tamaParameter[60][0]);
        tamaParameter[60][1].dmg = 22;
        tamaParameter[60][1].size = 23;
        tamaParameter[60][1].life = 22;
        tamaParameter[60][1].color1 = new Color(128, 128, 255);
        tamaParameter[60][1].effective = 25;
        tamaParameter[60][1].efPrm1 = 1.9;
        tamaParameter[60][1].subNum = 5;
        tamaParameter[60][1].subV0 = 1.8;
        // A new object is built from [60][0]'s sub-shot, so the edits below change only [60][1]'s
        // chain and leave the one under [60][0] untouched.
        tamaParameter[60][1].subTp = pivot = new TamaParameter(tamaParameter[60][0].subTp);
        pivot.subNum = 2;
        pivot.subV0 = 1.8;
        // The left-hand subTp again belongs to the second level before pivot moves on. The third
        // level is built from [60][0]'s innermost level, so [60][0] must already have both levels
        // in place.
        pivot.subTp = pivot = new TamaParameter(tamaParameter[60][0].subTp.subTp);
        pivot.subNum = 0;


        tamaParameter[60][2] = new TamaParameter(tamaParameter[60][1]);
        tamaParameter[60][2].dmg = 28;
        tamaParameter[60][2].size = 26;
        tamaParameter[60][2].life = 28;
        tamaParameter[60][2].color1 = new Color(96, 128, 255);
        tamaParameter[60][2].effective = 30;
        tamaParameter[60][2].effectSize = 6;
        tamaParameter[60][2].efPrm1 = 2.01;
        tamaParameter[60][2].subNum = 9;
        tamaParameter[60][2].subV0 = 2.4;
        // Built from [60][1]'s sub-shot, not [60][0]'s, so [60][1] and its chain must be finished
        // before this line.
        tamaParameter[60][2].subTp = pivot = new TamaParameter(tamaParameter[60][1].subTp);
        pivot.size = 9;
        pivot.color1 = new Color(160, 192, 255);
        pivot.efPrm1 = 1.5;
        pivot.subNum = 3;
        pivot.subV0 = 2;
        pivot.subTp = new TamaParameter(pivot);
        // The third level is built from [60][0]'s innermost level, the same source [60][1] uses,
        // so all three entries of row 60 depend on [60][0] being complete.
        pivot.subTp = pivot = new TamaParameter(tamaParameter[60][0].subTp.subTp);
        pivot.subNum = 0;


        tamaParameter[61][0] = new TamaParameter();
        tamaParameter[61][0].dmg = 40;
        tamaParameter[61][0].size = 32;
        tamaParameter[61][0].explode = 100;
        tamaParameter[61][0].life = 40;
        tamaParameter[61][0].time = 300;
        tamaParameter[61][0].brake = 1.03;
        tamaParameter[61][0].deadWave = 22;
        tamaParameter[61][0].attribute = 7;
        tamaParameter[61][0].color1 = new Color(64, 0, 128);
        tamaParameter[61][0].color2 = new Color(32, 0, 96);
        tamaParameter[61][0].effective = 40;
        tamaParameter[61][0].effectTime = 20;
        tamaParameter[61][0].effectSize = 16;
        tamaParameter[61][0].efPrm1 = 18;
        tamaParameter[61][0].ec1 = tamaParameter[61][0].ec3 = Color.WHITE;
        tamaParameter[61][0].ec2 = tamaParameter[61][0].color1;
        tamaParameter[61][0].ec4 = tamaParameter[61][0].color2;
        tamaParameter[61][0].shape = 6;

        tamaParameter[61][1] = new TamaParameter(tamaParameter[61][0]);
        tamaParameter[61][1].dmg = 50;
        tamaParameter[61][1].size = 42;
        tamaParameter[61][1].explode = 125;
        tamaParameter[61][1].life = 70;
        tamaParameter[61][1].color1 = new Color(32, 0, 96);
        tamaParameter[61][1].color2 = Color.BLACK;
        tamaParameter[61][1].effective = 50;
        tamaParameter[61][1].effectSize = 19;
        tamaParameter[61][1].efPrm1 = 28;
        tamaParameter[61][1].ec2 = tamaParameter[61][1].color1;
        tamaParameter[61][1].ec4 = tamaParameter[61][1].color2;

        tamaParameter[61][2] = new TamaParameter(tamaParameter[61][1]);
        tamaParameter[61][2].dmg = 65;
        tamaParameter[61][2].size = 55;
        tamaParameter[61][2].explode = 160;
        tamaParameter[61][2].life = 100;
        tamaParameter[61][2].color1 = new Color(0, 0, 32);
        tamaParameter[61][2].color2 = new Color(32, 0, 8);
        tamaParameter[61][2].effective = 80;
        tamaParameter[61][2].effectSize = 21;
        tamaParameter[61][2].efPrm1 = 38;
        tamaParameter[61][2].ec2 = tamaParameter[61][2].color1;
        tamaParameter[61][2].ec4 = tamaParameter[61][2].color2;


        tamaParameter[63][0] = new TamaParameter();
        tamaParameter[63][0].dmg = 10;
        tamaParameter[63][0].size = 12;
        tamaParameter[63][0].life = 9;
        tamaParameter[63][0].time = 240;
        tamaParameter[63][0].brake = 0.98;
        tamaParameter[63][0].y3 = -0.2;
        tamaParameter[63][0].color1 = color;
        tamaParameter[63][0].color2 = new Color(255, 192, 255);
        tamaParameter[63][0].effective = 6;
        tamaParameter[63][0].effectSize = 8;
        tamaParameter[63][0].effectTime = 10;
        tamaParameter[63][0].efPrm1 = 12;
        tamaParameter[63][0].shape = 6;


        // [64][0] is built from [26][0] and is itself the base of [82][5].
        tamaParameter[64][0] = new TamaParameter(tamaParameter[26][0]);
        tamaParameter[64][0].dmg = 3;
        // The four lines starting here are relative to [26][0]: size 8 becomes 7, time 100 becomes
        // 120, effective 5 becomes 10 and efPrm1 10 becomes 15.
        tamaParameter[64][0].size--;
        tamaParameter[64][0].time += 20;
        tamaParameter[64][0].effective += 5;
        tamaParameter[64][0].efPrm1 += 5;
        tamaParameter[64][0].tracking = 7;
        tamaParameter[64][0].trackingA = 0.04;
        tamaParameter[64][0].shape = 2;


        // Eight slots. [65][0] must be finished before the rest, which read its numbers through
        // sp.
        tamaParameter[65] = new TamaParameter[8];
        tamaParameter[65][0] = new TamaParameter(tamaParameter[44][0]);
        pivot = tamaParameter[65][0];
        pivot.color1 = pivot.color2 = Color.WHITE;
        pivot.shape = 2;

        // sp is another alias of [65][0], which pivot also names. [65][1] to [65][7] read its
        // size, dmg, life and time, so [65][0] must be finished here.
        sp = tamaParameter[65][0];
        // Built from [31][6], so row 31 must be filled in before row 65. roll is then set to 0.0.
        tamaParameter[65][1] = new TamaParameter(tamaParameter[31][6]);
        tamaParameter[65][1].size = sp.size;
        tamaParameter[65][1].dmg = sp.dmg;
        tamaParameter[65][1].life = sp.life;
        tamaParameter[65][1].time = sp.time;
        tamaParameter[65][1].roll = 0.0;
        tamaParameter[65][1].color1 = tamaParameter[65][1].color2 = Color.RED;
        tamaParameter[65][1].shape = 2;

        tamaParameter[65][2] = new TamaParameter(tamaParameter[31][7]);
        tamaParameter[65][2].size = sp.size;
        tamaParameter[65][2].dmg = sp.dmg;
        tamaParameter[65][2].life = sp.life;
        tamaParameter[65][2].time = sp.time;
        tamaParameter[65][2].roll = 0.0;
        tamaParameter[65][2].color1 = tamaParameter[65][2].color2 = Color.YELLOW;
        tamaParameter[65][2].shape = 2;

        tamaParameter[65][3] = new TamaParameter(tamaParameter[31][8]);
        tamaParameter[65][3].size = sp.size;
        tamaParameter[65][3].dmg = sp.dmg;
        tamaParameter[65][3].life = sp.life;
        tamaParameter[65][3].time = sp.time;
        tamaParameter[65][3].roll = 0.0;
        tamaParameter[65][3].color1 = tamaParameter[65][3].color2 = Color.BLUE;
        tamaParameter[65][3].shape = 2;

        tamaParameter[65][4] = new TamaParameter(sp);
        pivot = tamaParameter[65][4];
        pivot.attribute = 6;
        pivot.explode = 24;
        pivot.effective = 5;
        pivot.effectTime = 24;
        pivot.effectSize = 10;
        pivot.efPrm1 = 1.8;
        pivot.deadWave = 10;
        pivot.wvAmp = 0.5;
        pivot.color1 = pivot.color2 = new Color(0, 255, 255);
        pivot.shape = 2;

        tamaParameter[65][5] = new TamaParameter(sp);
        pivot = tamaParameter[65][5];
        pivot.attribute = 7;
        pivot.effective = 10;
        pivot.effectTime = 50;
        pivot.effectSize = 5;
        pivot.efPrm1 = 0.75;
        pivot.deadWave = 11;
        pivot.wvAmp = 0.55;
        pivot.color1 = pivot.color2 = Color.BLACK;
        pivot.shape = 2;
        pivot.ec4 = pivot.ec3 = pivot.ec2 = pivot.ec1 = Color.BLACK;

        tamaParameter[65][6] = new TamaParameter(sp);
        pivot = tamaParameter[65][6];
        pivot.attribute = 5;
        pivot.dmg = 5;
        pivot.tracking = 5;
        pivot.trackingA = 0.05;
        pivot.shape = 2;

        // Built from [6][0], then takes its size, dmg, life and time from sp.
        tamaParameter[65][7] = new TamaParameter(tamaParameter[6][0]);
        tamaParameter[65][7].explode = 20;
        tamaParameter[65][7].size = sp.size;
        tamaParameter[65][7].dmg = sp.dmg;
        tamaParameter[65][7].life = sp.life;
        tamaParameter[65][7].time = sp.time;
        tamaParameter[65][7].effective = 18;
        tamaParameter[65][7].color1 = tamaParameter[65][7].color2 = Color.GREEN;
        tamaParameter[65][7].shape = 2;


        // Twelve slots in three groups of four. In each group the later three are chained from the
        // first, with deadWave 25, 27 and 28. [66][4] starts from [66][0] and [66][8] from
        // [66][4], so [66][8] is built from an entry that still has deadWave 23.
        tamaParameter[66] = new TamaParameter[12];
        tamaParameter[66][0] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[66][0].dmg = 13;
        tamaParameter[66][0].life = 7;
        tamaParameter[66][0].size = 11;
        tamaParameter[66][0].time = 70;
        tamaParameter[66][0].color1 = new Color(128, 224, 255);
        tamaParameter[66][0].color2 = new Color(0, 192, 255);
        tamaParameter[66][0].effective = 5;
        tamaParameter[66][0].effectSize = 8;
        tamaParameter[66][0].effectTime = 15;
        tamaParameter[66][0].efPrm1 = 12.5;
        tamaParameter[66][0].efY3 = 0.2;
        tamaParameter[66][0].wallHit = false;
        tamaParameter[66][0].ec1 = tamaParameter[66][0].ec3 = Color.WHITE;
        tamaParameter[66][0].ec2 = tamaParameter[66][0].color1;
        tamaParameter[66][0].ec4 = tamaParameter[66][0].color2;

        tamaParameter[66][0].deadWave = 23;
        tamaParameter[66][0].wvAmp = 0.8;

        // [66][1] to [66][3] chain from [66][0]; only [66][3] changes more than deadWave.
        tamaParameter[66][1] = new TamaParameter(tamaParameter[66][0]);
        tamaParameter[66][1].deadWave = 25;
        tamaParameter[66][2] = new TamaParameter(tamaParameter[66][1]);
        tamaParameter[66][2].deadWave = 27;
        tamaParameter[66][3] = new TamaParameter(tamaParameter[66][2]);
        tamaParameter[66][3].deadWave = 28;
        tamaParameter[66][3].wvAmp = 0.95;
        tamaParameter[66][3].dmg = 17;
        tamaParameter[66][3].life = 10;
        tamaParameter[66][3].size = 13;
        tamaParameter[66][3].effective = 8;
        tamaParameter[66][3].effectSize = 10;
        tamaParameter[66][3].efPrm1 = 18;

        tamaParameter[66][4] = new TamaParameter(tamaParameter[66][0]);
        tamaParameter[66][4].dmg = 16;
        tamaParameter[66][4].life = 9;
        tamaParameter[66][4].size = 12;
        tamaParameter[66][4].color1 = new Color(64, 224, 255);
        tamaParameter[66][4].color2 = new Color(0, 160, 224);
        tamaParameter[66][4].effective = 8;
        tamaParameter[66][4].effectSize = 9;
        tamaParameter[66][4].efPrm1 = 14;
        tamaParameter[66][4].ec2 = tamaParameter[66][4].color1;
        tamaParameter[66][4].ec4 = tamaParameter[66][4].color2;
        tamaParameter[66][4].wvAmp = 0.9;
        tamaParameter[66][5] = new TamaParameter(tamaParameter[66][4]);
        tamaParameter[66][5].deadWave = 25;
        tamaParameter[66][6] = new TamaParameter(tamaParameter[66][5]);
        tamaParameter[66][6].deadWave = 27;
        tamaParameter[66][7] = new TamaParameter(tamaParameter[66][6]);
        tamaParameter[66][7].deadWave = 28;
        tamaParameter[66][7].wvAmp = 1.0;
        tamaParameter[66][7].dmg = 22;
        tamaParameter[66][7].life = 12;
        tamaParameter[66][7].size = 16;
        tamaParameter[66][7].effective = 10;
        tamaParameter[66][7].effectSize = 11;
        tamaParameter[66][7].efPrm1 = 21;

        tamaParameter[66][8] = new TamaParameter(tamaParameter[66][4]);
        tamaParameter[66][8].dmg = 18;
        tamaParameter[66][8].life = 12;
        tamaParameter[66][8].size = 13;
        tamaParameter[66][8].color1 = new Color(0, 192, 255);
        tamaParameter[66][8].color2 = new Color(0, 128, 192);
        tamaParameter[66][8].effective = 10;
        tamaParameter[66][8].effectSize = 10;
        tamaParameter[66][8].efPrm1 = 17;
        tamaParameter[66][8].ec2 = tamaParameter[66][8].color1;
        tamaParameter[66][8].ec4 = tamaParameter[66][8].color2;
        tamaParameter[66][8].wvAmp = 0.9;
        tamaParameter[66][9] = new TamaParameter(tamaParameter[66][8]);
        tamaParameter[66][9].deadWave = 25;
        tamaParameter[66][10] = new TamaParameter(tamaParameter[66][9]);
        tamaParameter[66][10].deadWave = 27;
        tamaParameter[66][11] = new TamaParameter(tamaParameter[66][10]);
        tamaParameter[66][11].deadWave = 28;
        tamaParameter[66][11].wvAmp = 1.0;
        tamaParameter[66][11].dmg = 24;
        tamaParameter[66][11].life = 16;
        tamaParameter[66][11].size = 18;
        tamaParameter[66][11].effective = 15;
        tamaParameter[66][11].effectSize = 12;
        tamaParameter[66][11].efPrm1 = 24;


        tamaParameter[69][1] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[69][1].dmg = 8;
        tamaParameter[69][1].size = 10;
        tamaParameter[69][1].explode = 20;
        tamaParameter[69][1].color1 = new Color(255, 255, 128);
        tamaParameter[69][1].color2 = Color.YELLOW;
        tamaParameter[69][1].time = 70;
        tamaParameter[69][1].attribute = 8;
        tamaParameter[69][1].deadWave = 7;
        tamaParameter[69][1].wvAmp = 0.7;
        tamaParameter[69][1].ec1 = tamaParameter[69][1].ec3 = Color.WHITE;
        tamaParameter[69][1].ec2 = tamaParameter[69][1].ec4 = Color.YELLOW;
        // [69][0] is the same object as [69][1], which is filled in first here.
        tamaParameter[69][0] = tamaParameter[69][1];

        tamaParameter[70][0] = new TamaParameter();
        tamaParameter[70][0].dmg = 4;
        tamaParameter[70][0].size = 7;
        tamaParameter[70][0].time = 75;
        tamaParameter[70][0].life = 2;
        tamaParameter[70][0].color1 = tamaParameter[70][0].color2 = color;
        tamaParameter[70][0].effective = 5;
        tamaParameter[70][0].effectTime = 10;
        tamaParameter[70][0].effectSize = 5;
        tamaParameter[70][0].efPrm1 = 7;


        // [71][0] and [71][1] hold one object, so the edits made through [71][1] also show at
        // [71][0]. Rows 72 to 75 below follow the same pattern.
        tamaParameter[71][0] = tamaParameter[71][1] = new TamaParameter(tamaParameter[70][0]);
        tamaParameter[71][1].dmg = 7;
        tamaParameter[71][1].size = 9;
        tamaParameter[71][1].life = 4;
        tamaParameter[71][1].effectSize = 6;
        tamaParameter[71][1].efPrm1 = 8.5;
        tamaParameter[71][1].color2 = new Color(255, 240, 240);

        // [72][0] and [72][1] are one object built from [70][0].
        tamaParameter[72][0] = tamaParameter[72][1] = new TamaParameter(tamaParameter[70][0]);
        tamaParameter[72][1].dmg = 3;
        tamaParameter[72][1].size = 6;
        tamaParameter[72][1].effective = 4;
        tamaParameter[72][1].color2 = new Color(240, 255, 240);

        // [73][0] and [73][1] are one object.
        tamaParameter[73][0] = tamaParameter[73][1] = new TamaParameter(tamaParameter[70][0]);
        tamaParameter[73][1].time = 50;
        tamaParameter[73][1].color2 = new Color(255, 255, 240);

        // [74][0] and [74][1] are one object; the edits through [74][1] apply to both.
        tamaParameter[74][0] = tamaParameter[74][1] = new TamaParameter(tamaParameter[70][0]);
        // Relative to [70][0]'s dmg of 4, so 5.
        tamaParameter[74][1].dmg++;
        tamaParameter[74][1].y3 = 0.14;
        tamaParameter[74][1].time = 180;
        tamaParameter[74][1].roll = 1.6;
        tamaParameter[74][1].rollX = 6;
        tamaParameter[74][1].rollY = 6;
        tamaParameter[74][1].efPrm1 = 7.5;
        tamaParameter[74][1].color2 = new Color(240, 240, 255);

        // [75][0] and [75][1] are one object.
        tamaParameter[75][0] = tamaParameter[75][1] = new TamaParameter(tamaParameter[70][0]);
        // Relative: size 7 becomes 8 and dmg 4 becomes 5.
        tamaParameter[75][1].size++;
        tamaParameter[75][1].dmg++;
        tamaParameter[75][1].efPrm1 = 7.5;
        tamaParameter[75][1].color2 = new Color(255, 240, 255);


        // Ten slots. [76][5] to [76][9] are [76][0] to [76][4] rebuilt with time 75 instead of
        // 150, so the first five must be set first.
        tamaParameter[76] = new TamaParameter[10];
        tamaParameter[76][0] = new TamaParameter();
        tamaParameter[76][0].time = 150;
        tamaParameter[76][0].size = 10;
        tamaParameter[76][0].color1 = tamaParameter[76][0].color2 = new Color(16, 16, 16);
        tamaParameter[76][0].effective = 15;
        tamaParameter[76][0].effectTime = 60;
        tamaParameter[76][0].effectSize = 4;
        tamaParameter[76][0].efPrm1 = 2.2;
        tamaParameter[76][0].wallHit = false;
        tamaParameter[76][0].ec2 = tamaParameter[76][0].color1;
        tamaParameter[76][0].ec1 = tamaParameter[76][0].ec3 = tamaParameter[76][0].ec4 = tamaParameter[76][0].color2;

        tamaParameter[76][1] = new TamaParameter(tamaParameter[76][0]);
        tamaParameter[76][1].size = 15;
        tamaParameter[76][1].effectSize = 6;
        tamaParameter[76][1].efPrm1 = 3.3;

        tamaParameter[76][2] = new TamaParameter(tamaParameter[76][1]);
        tamaParameter[76][2].size = 20;
        tamaParameter[76][2].effectSize = 8;
        tamaParameter[76][2].efPrm1 = 4.4;

        tamaParameter[76][3] = new TamaParameter(tamaParameter[76][2]);
        tamaParameter[76][3].size = 40;
        tamaParameter[76][3].effectSize = 16;
        tamaParameter[76][3].efPrm1 = 8.8;

        tamaParameter[76][4] = new TamaParameter(tamaParameter[76][3]);
        tamaParameter[76][4].size = 70;
        tamaParameter[76][4].effectSize = 28;
        tamaParameter[76][4].efPrm1 = 15.4;

        tamaParameter[76][5] = new TamaParameter(tamaParameter[76][0]);
        tamaParameter[76][5].time = 75;

        tamaParameter[76][6] = new TamaParameter(tamaParameter[76][1]);
        tamaParameter[76][6].time = 75;

        tamaParameter[76][7] = new TamaParameter(tamaParameter[76][2]);
        tamaParameter[76][7].time = 75;

        tamaParameter[76][8] = new TamaParameter(tamaParameter[76][3]);
        tamaParameter[76][8].time = 75;

        tamaParameter[76][9] = new TamaParameter(tamaParameter[76][4]);
        tamaParameter[76][9].time = 75;


        // Fourteen slots, most built from [77][0] or [77][3]. Row 92 later builds from [77][3],
        // [77][9], [77][10], [77][12] and [77][13].
        tamaParameter[77] = new TamaParameter[14];
        tamaParameter[77][0] = new TamaParameter(tamaParameter[1][0]);
        tamaParameter[77][0].efPrm1 = 2.2;
        tamaParameter[77][0].effective = 15;

        tamaParameter[77][1] = new TamaParameter(tamaParameter[77][0]);
        tamaParameter[77][1].y3 = 0.12;
        tamaParameter[77][1].time = 360;

        tamaParameter[77][2] = new TamaParameter(tamaParameter[77][0]);
        tamaParameter[77][2].dmg = 50;
        tamaParameter[77][2].explode = 80;
        tamaParameter[77][2].time = 500;
        tamaParameter[77][2].attribute = 4;
        tamaParameter[77][2].color1 = Color.RED;
        tamaParameter[77][2].color2 = Color.BLACK;
        tamaParameter[77][2].size = 25;
        tamaParameter[77][2].deadWave = 7;
        tamaParameter[77][2].effective = 100;
        tamaParameter[77][2].effectSize = 16;
        tamaParameter[77][2].efPrm1 = 22;

        tamaParameter[77][3] = new TamaParameter(tamaParameter[77][0]);
        tamaParameter[77][3].dmg = 12;
        tamaParameter[77][3].attribute = 9;
        tamaParameter[77][3].life = 6;
        tamaParameter[77][3].time = 120;
        tamaParameter[77][3].color1 = new Color(255, 64, 0);
        tamaParameter[77][3].color2 = new Color(255, 192, 32);
        tamaParameter[77][3].wvAmp = 1.0;
        tamaParameter[77][3].effective = 20;
        tamaParameter[77][3].effectSize = 6;
        tamaParameter[77][3].effectTime = 45;
        tamaParameter[77][3].efPrm1 = 2.2;
        tamaParameter[77][3].ec1 = new Color(255, 64, 0);
        tamaParameter[77][3].ec2 = new Color(64, 0, 0);
        tamaParameter[77][3].ec3 = Color.WHITE;
        tamaParameter[77][3].ec4 = new Color(255, 64, 0);
        tamaParameter[77][3].brake = 1.01;

        tamaParameter[77][4] = new TamaParameter(tamaParameter[77][3]);
        tamaParameter[77][4].dmg = 2;
        tamaParameter[77][4].size = 4;
        tamaParameter[77][4].life = 1;
        tamaParameter[77][4].effective = 10;
        tamaParameter[77][4].effectSize = 5;
        tamaParameter[77][4].roll = 0.75;
        tamaParameter[77][4].rollX = 5;
        tamaParameter[77][4].rollY = 13;
        tamaParameter[77][4].roll2 = 0.03;

        tamaParameter[77][5] = new TamaParameter(tamaParameter[77][3]);
        tamaParameter[77][5].dmg = 7;
        tamaParameter[77][5].life = 16;
        tamaParameter[77][5].time = 1200;
        tamaParameter[77][5].effective = 15;
        tamaParameter[77][5].effectSize = 5;
        tamaParameter[77][5].roll = 0.8;
        tamaParameter[77][5].rollY = 50;
        tamaParameter[77][5].rollX = 50;
        tamaParameter[77][5].wallHit = false;
        tamaParameter[77][5].rhit = 1;
        tamaParameter[77][5].shape = 0;

        tamaParameter[77][6] = new TamaParameter(tamaParameter[77][5]);
        tamaParameter[77][6].dmg = 3;
        tamaParameter[77][6].size = 4;
        tamaParameter[77][6].life = 12;
        tamaParameter[77][6].rollY = 60;
        tamaParameter[77][6].rollX = 60;
        tamaParameter[77][6].shape = 6;

        tamaParameter[77][7] = new TamaParameter(tamaParameter[77][6]);
        tamaParameter[77][7].size = 10;
        tamaParameter[77][7].life = 255;
        tamaParameter[77][7].dmg = 5;
        tamaParameter[77][7].time = 90;
        tamaParameter[77][7].rollY = 60;
        tamaParameter[77][7].rollX = 60;
        tamaParameter[77][7].roll = 0.9;
        tamaParameter[77][7].effective = 0;
        tamaParameter[77][7].deadWave = -1;
        tamaParameter[77][7].shape = 0;

        tamaParameter[77][8] = new TamaParameter(tamaParameter[77][7]);
        tamaParameter[77][8].size = 4;
        tamaParameter[77][8].rollY = 70;
        tamaParameter[77][8].rollX = 70;
        tamaParameter[77][8].shape = 6;

        tamaParameter[77][9] = new TamaParameter(tamaParameter[77][3]);
        tamaParameter[77][9].size = 10;
        tamaParameter[77][9].life = 1;
        tamaParameter[77][9].dmg = 14;
        tamaParameter[77][9].time = 300;
        tamaParameter[77][9].efPrm1 = 2.4;
        tamaParameter[77][9].brake = 1.005;
        tamaParameter[77][9].tracking = 10;
        tamaParameter[77][9].trackingA = 0.014;
        tamaParameter[77][9].shape = 2;

        tamaParameter[77][10] = new TamaParameter(tamaParameter[77][9]);
        tamaParameter[77][10].size = 4;
        tamaParameter[77][10].dmg = 0;
        tamaParameter[77][10].shape = 6;

        tamaParameter[77][11] = new TamaParameter(tamaParameter[77][7]);
        tamaParameter[77][11].time = 120;
        tamaParameter[77][11].rollY = 60;
        tamaParameter[77][11].rollX = 60;
        tamaParameter[77][11].rollY2 = -0.35;
        tamaParameter[77][11].rollX2 = -0.35;
        tamaParameter[77][11].roll = 1;
        tamaParameter[77][11].roll2 = 0.007;
        tamaParameter[77][11].shape = 0;

        tamaParameter[77][12] = new TamaParameter(tamaParameter[77][3]);
        tamaParameter[77][12].brake = 1;
        tamaParameter[77][12].dmg = 50;
        tamaParameter[77][12].explode = 90;
        tamaParameter[77][12].life = 13;
        tamaParameter[77][12].size = 8;
        tamaParameter[77][12].color1 = new Color(192, 224, 255);
        tamaParameter[77][12].color2 = Color.WHITE;
        tamaParameter[77][12].deadWave = 30;
        tamaParameter[77][12].effective = 60;
        tamaParameter[77][12].effectSize = 20;
        tamaParameter[77][12].effectTime = 25;
        tamaParameter[77][12].efPrm1 = 6;
        tamaParameter[77][12].shape = 0;
        tamaParameter[77][12].subNum = 8;
        tamaParameter[77][12].subV0 = 3;
        // Built from [77][12] itself, so subNum and subV0 are already set on the source. Clearing
        // subTp and subNum on the next lines stops the reference chain after one level.
        tamaParameter[77][12].subTp = pivot = new TamaParameter(tamaParameter[77][12]);
        pivot.subTp = null;
        pivot.subNum = 0;
        pivot.time = 30;
        pivot.color1 = null;
        pivot.deadWave = 7;
        pivot.wvAmp = 0.5;
        pivot.life = 255;
        pivot.size = 0;
        pivot.explode = 50;
        pivot.effective = 0;
        pivot.dmg = 30;
        pivot.wallHit = false;

        tamaParameter[77][13] = new TamaParameter(tamaParameter[77][5]);
        tamaParameter[77][13].rollY = 18;
        tamaParameter[77][13].rollX = 18;
        tamaParameter[77][13].roll = 1.8;
        tamaParameter[77][13].dmg = 5;
        tamaParameter[77][13].deadWave = -1;
        tamaParameter[77][13].effective = 0;
        tamaParameter[77][13].shape = 0;


        // Twenty-seven slots. [78][1] is the base for [78][2] to [78][6], [78][9] and [78][10].
        tamaParameter[78] = new TamaParameter[27];
        tamaParameter[78][0] = new TamaParameter();
        tamaParameter[78][0].dmg = 8;
        tamaParameter[78][0].life = 3;
        tamaParameter[78][0].size = 10;
        tamaParameter[78][0].time = 270;
        tamaParameter[78][0].color1 = new Color(192, 255, 255);
        tamaParameter[78][0].color2 = new Color(192, 224, 255);
        tamaParameter[78][0].effective = 5;
        tamaParameter[78][0].effectTime = 9;
        tamaParameter[78][0].effectSize = 8;
        tamaParameter[78][0].efPrm1 = 11.2;
        tamaParameter[78][0].y3 = 0.175;
        tamaParameter[78][0].bound = true;
        tamaParameter[78][0].shape = 6;

        tamaParameter[78][1] = new TamaParameter(tamaParameter[78][0]);
        tamaParameter[78][1].color1 = new Color(208, 255, 255);
        tamaParameter[78][1].color2 = new Color(208, 224, 255);
        tamaParameter[78][1].time = 100;
        tamaParameter[78][1].size = 11;
        tamaParameter[78][1].y3 = 0.0;
        tamaParameter[78][1].deadWave = 23;
        tamaParameter[78][1].wvAmp = 0.6;
        tamaParameter[78][1].bound = false;
        tamaParameter[78][1].shape = 0;

        // [78][2] to [78][5] form a chain, and each differs from the one before only in deadWave,
        // stepping 24 to 27.
        tamaParameter[78][2] = new TamaParameter(tamaParameter[78][1]);
        tamaParameter[78][2].deadWave = 24;
        tamaParameter[78][3] = new TamaParameter(tamaParameter[78][2]);
        tamaParameter[78][3].deadWave = 25;
        tamaParameter[78][4] = new TamaParameter(tamaParameter[78][3]);
        tamaParameter[78][4].deadWave = 26;
        tamaParameter[78][5] = new TamaParameter(tamaParameter[78][4]);
        tamaParameter[78][5].deadWave = 27;

        tamaParameter[78][6] = new TamaParameter(tamaParameter[78][1]);
        tamaParameter[78][6].color1 = new Color(176, 208, 255);
        tamaParameter[78][6].color2 = new Color(128, 192, 255);
        tamaParameter[78][6].dmg = 9;
        tamaParameter[78][6].time = 135;
        tamaParameter[78][6].life = 7;
        tamaParameter[78][6].size = 11;
        tamaParameter[78][6].effective = 8;
        tamaParameter[78][6].efPrm1 = 13;
        tamaParameter[78][6].wvAmp = 0.9;
        tamaParameter[78][6].ec1 = tamaParameter[78][6].ec3 = Color.WHITE;
        tamaParameter[78][6].ec2 = new Color(128, 192, 255);
        tamaParameter[78][6].ec4 = new Color(64, 128, 255);
        tamaParameter[78][6].wvAmp = 0.95;
        tamaParameter[78][6].bound = true;

        tamaParameter[78][7] = new TamaParameter(tamaParameter[78][6]);
        tamaParameter[78][7].deadWave = 25;
        tamaParameter[78][8] = new TamaParameter(tamaParameter[78][7]);
        tamaParameter[78][8].deadWave = 27;

        tamaParameter[78][9] = new TamaParameter(tamaParameter[78][1]);
        tamaParameter[78][9].time = 250;
        tamaParameter[78][9].life = 8;
        tamaParameter[78][9].dmg = 9;
        tamaParameter[78][9].size = 13;
        tamaParameter[78][9].y3 = 0.09;
        tamaParameter[78][9].efPrm1 = 7.5;
        tamaParameter[78][9].effectTime = 14;
        tamaParameter[78][9].deadWave = -1;
        tamaParameter[78][9].bound = true;
        tamaParameter[78][9].shape = 1;

        tamaParameter[78][10] = new TamaParameter(tamaParameter[78][1]);
        tamaParameter[78][10].color1 = new Color(176, 208, 255);
        tamaParameter[78][10].color2 = new Color(128, 192, 255);
        tamaParameter[78][10].dmg = 7;
        tamaParameter[78][10].life = 7;
        tamaParameter[78][10].size = 7;
        tamaParameter[78][10].bound = true;
        tamaParameter[78][10].deadWave = 23;
        tamaParameter[78][10].wvAmp = 0.85;
        tamaParameter[78][10].effective = 7;
        tamaParameter[78][10].efPrm1 = 12.2;

        // [78][11] to [78][14] chain from [78][10], and only deadWave changes, stepping 24 to 27.
        tamaParameter[78][11] = new TamaParameter(tamaParameter[78][10]);
        tamaParameter[78][11].deadWave = 24;
        tamaParameter[78][12] = new TamaParameter(tamaParameter[78][11]);
        tamaParameter[78][12].deadWave = 25;
        tamaParameter[78][13] = new TamaParameter(tamaParameter[78][12]);
        tamaParameter[78][13].deadWave = 26;
        tamaParameter[78][14] = new TamaParameter(tamaParameter[78][13]);
        tamaParameter[78][14].deadWave = 27;

        tamaParameter[78][15] = new TamaParameter();
        tamaParameter[78][15].dmg = 16;
        tamaParameter[78][15].size = 20;
        tamaParameter[78][15].life = 6;
        tamaParameter[78][15].time = 120;
        tamaParameter[78][15].color1 = new Color(64, 192, 255);
        tamaParameter[78][15].color2 = new Color(0, 128, 255);
        tamaParameter[78][15].deadWave = 31;
        tamaParameter[78][15].wvAmp = 1.0;
        tamaParameter[78][15].effective = 20;
        tamaParameter[78][15].effectSize = 8;
        tamaParameter[78][15].effectTime = 40;
        tamaParameter[78][15].efPrm1 = 8;
        tamaParameter[78][15].shape = 4;
        tamaParameter[78][15].efY3 = 0.125;
        tamaParameter[78][15].ec1 = tamaParameter[78][15].ec3 = Color.WHITE;
        tamaParameter[78][15].ec2 = new Color(128, 192, 255);
        tamaParameter[78][15].ec4 = new Color(64, 160, 255);
        tamaParameter[78][15].subNum = 13;
        tamaParameter[78][15].subV0 = 2.4;
        tamaParameter[78][15].subTp = pivot = new TamaParameter();
        pivot.dmg = 7;
        pivot.size = 7;
        pivot.life = 1;
        pivot.time = 240;
        pivot.y3 = 0.06;
        pivot.color1 = new Color(128, 192, 255);
        pivot.color2 = new Color(64, 160, 255);
        pivot.effective = 8;
        pivot.effectSize = 5;
        pivot.effectTime = 10;
        pivot.efPrm1 = 12.5;
        pivot.bound = true;
        pivot.shape = 1;

        tamaParameter[78][16] = new TamaParameter(tamaParameter[78][6]);
        tamaParameter[78][16].color1 = new Color(176, 192, 224);
        tamaParameter[78][16].color2 = new Color(128, 192, 224);
        tamaParameter[78][16].deadWave = -1;
        tamaParameter[78][16].dmg = 6;
        tamaParameter[78][16].size = 5;
        tamaParameter[78][16].life = 1;
        tamaParameter[78][16].time = 150;
        tamaParameter[78][16].y3 = 0.1;
        tamaParameter[78][16].effective = 5;
        tamaParameter[78][16].bound = true;
        tamaParameter[78][16].shape = 2;

        tamaParameter[78][17] = new TamaParameter(tamaParameter[78][16]);
        tamaParameter[78][17].time = 120;

        tamaParameter[78][18] = new TamaParameter(tamaParameter[78][0]);
        tamaParameter[78][18].dmg = 7;
        tamaParameter[78][18].color1 = new Color(160, 192, 224);
        tamaParameter[78][18].color2 = new Color(128, 192, 224);
        tamaParameter[78][18].time = 180;
        tamaParameter[78][18].y3 = 0.15;
        tamaParameter[78][18].shape = 1;

        tamaParameter[78][19] = new TamaParameter(tamaParameter[78][18]);
        tamaParameter[78][19].size = 6;
        tamaParameter[78][19].dmg = 5;
        tamaParameter[78][19].time = 210;

        tamaParameter[78][20] = new TamaParameter(tamaParameter[78][19]);
        tamaParameter[78][20].color1 = new Color(96, 128, 208);
        tamaParameter[78][20].color2 = new Color(64, 128, 192);
        tamaParameter[78][20].dmg = 4;
        tamaParameter[78][20].size = 4;
        tamaParameter[78][20].time = 200;
        tamaParameter[78][20].y3 = 0.0;
        tamaParameter[78][20].roll = 4.2;
        tamaParameter[78][20].rollX = 12;
        tamaParameter[78][20].rollY = 0.0;
        tamaParameter[78][20].effective = 4;
        tamaParameter[78][20].effectSize = 3;
        tamaParameter[78][20].bound = false;
        tamaParameter[78][20].shape = 9;

        tamaParameter[78][21] = new TamaParameter(tamaParameter[78][20]);
        tamaParameter[78][21].roll = 1;
        tamaParameter[78][21].rollX = 24;
        tamaParameter[78][21].brake = 1.001;

        tamaParameter[78][22] = new TamaParameter(tamaParameter[78][21]);
        tamaParameter[78][22].roll = 3.7;
        tamaParameter[78][22].rollY = 12;
        tamaParameter[78][22].rollX = 12;
        tamaParameter[78][22].brake = 0.999;

        tamaParameter[78][23] = new TamaParameter(tamaParameter[78][22]);
        tamaParameter[78][23].roll = 0.6;
        tamaParameter[78][23].roll2 = 0.0015;
        tamaParameter[78][23].rollY = 3;
        tamaParameter[78][23].rollX = 3;
        tamaParameter[78][23].rollY2 = 3.5;
        tamaParameter[78][23].rollX2 = 3.5;
        tamaParameter[78][23].wallHit = false;
        tamaParameter[78][23].shape = 2;

        tamaParameter[78][24] = new TamaParameter();
        tamaParameter[78][24].life = 4;
        tamaParameter[78][24].dmg = 8;
        tamaParameter[78][24].size = 6;
        tamaParameter[78][24].time = 200;
        tamaParameter[78][24].roll = 0.2;
        tamaParameter[78][24].roll2 = -0.001;
        tamaParameter[78][24].rollY = 2;
        tamaParameter[78][24].rollX = 2;
        tamaParameter[78][24].rollY2 = 4.0;
        tamaParameter[78][24].rollX2 = 4.0;
        tamaParameter[78][24].wallHit = false;
        tamaParameter[78][24].color1 = new Color(64, 192, 255);
        tamaParameter[78][24].color2 = new Color(0, 128, 255);
        tamaParameter[78][24].effective = 8;
        tamaParameter[78][24].effectSize = 3;
        tamaParameter[78][24].effectTime = 10;
        tamaParameter[78][24].efPrm1 = 12;
        tamaParameter[78][24].ec1 = tamaParameter[78][24].ec3 = Color.WHITE;
        tamaParameter[78][24].ec2 = tamaParameter[78][24].color1;
        tamaParameter[78][24].ec4 = tamaParameter[78][24].color2;
        tamaParameter[78][24].shape = 9;
        tamaParameter[78][25] = new TamaParameter(tamaParameter[78][24]);
        // Negates both values of [78][24]: roll 0.2 becomes -0.2 and roll2 -0.001 becomes 0.001.
        tamaParameter[78][25].roll *= -1;
        tamaParameter[78][25].roll2 *= -1;

        tamaParameter[78][26] = new TamaParameter(tamaParameter[78][9]);
        tamaParameter[78][26].dmg = 15;
        tamaParameter[78][26].life = 50;
        tamaParameter[78][26].time = 900;
        tamaParameter[78][26].size = 18;
        tamaParameter[78][26].y3 = 0.07;
        tamaParameter[78][26].brake = 0.9995;
        tamaParameter[78][26].color1 = new Color(176, 192, 255);
        tamaParameter[78][26].color2 = new Color(176, 176, 255);
        tamaParameter[78][26].effective = 11;
        tamaParameter[78][26].effectTime = 18;
        tamaParameter[78][26].effectSize = 11;
        tamaParameter[78][26].efPrm1 = 7.5;
        tamaParameter[78][26].shape = 1;


        // Fourteen slots, built mostly from row 4 and [6][2], which must already be filled.
        tamaParameter[79] = new TamaParameter[14];
        tamaParameter[79][0] = new TamaParameter(tamaParameter[4][2]);
        tamaParameter[79][0].dmg = 11;
        tamaParameter[79][0].explode = 80;
        tamaParameter[79][0].time = 70;

        tamaParameter[79][1] = new TamaParameter(tamaParameter[4][1]);
        tamaParameter[79][1].dmg = 6;
        tamaParameter[79][1].time = 96;

        tamaParameter[79][2] = new TamaParameter(tamaParameter[4][0]);
        tamaParameter[79][2].dmg = 8;
        tamaParameter[79][2].time = 360;
        tamaParameter[79][2].size = 10;
        tamaParameter[79][2].wvAmp = 0.5;
        tamaParameter[79][2].color1 = new Color(255, 208, 255);
        tamaParameter[79][2].bound = true;

        tamaParameter[79][3] = new TamaParameter(tamaParameter[79][2]);
        tamaParameter[79][3].time = 150;
        tamaParameter[79][3].color1 = new Color(192, 255, 224);
        tamaParameter[79][3].wallHit = false;

        tamaParameter[79][4] = new TamaParameter(tamaParameter[6][2]);
        tamaParameter[79][4].dmg = 30;
        tamaParameter[79][4].time = 40;

        tamaParameter[79][5] = new TamaParameter(tamaParameter[4][2]);
        tamaParameter[79][5].dmg = 17;
        tamaParameter[79][5].life = 1;
        tamaParameter[79][5].size = 28;
        tamaParameter[79][5].time = 180;
        tamaParameter[79][5].explode = 180;
        tamaParameter[79][5].effective = 30;
        tamaParameter[79][5].effectTime = 45;
        tamaParameter[79][5].effectSize = 20;
        tamaParameter[79][5].efPrm1 = 5;
        tamaParameter[79][5].deadWave = 33;

        tamaParameter[79][6] = new TamaParameter(tamaParameter[79][1]);
        tamaParameter[79][6].time = 500;
        tamaParameter[79][6].color1 = new Color(255, 255, 224);
        tamaParameter[79][6].wallHit = false;
        tamaParameter[79][6].roll = 0.27;
        tamaParameter[79][6].roll2 = -0.00027;
        tamaParameter[79][6].rollY2 = 1.2;
        tamaParameter[79][6].rollX2 = 1.2;

        tamaParameter[79][7] = new TamaParameter(tamaParameter[79][6]);
        tamaParameter[79][7].time = 900;
        tamaParameter[79][7].roll = 0.3;
        tamaParameter[79][7].roll2 = -0.0003;
        tamaParameter[79][7].rollY2 = 0.6;
        tamaParameter[79][7].rollX2 = 0.6;

        tamaParameter[79][8] = new TamaParameter(tamaParameter[4][0]);
        tamaParameter[79][8].dmg = 5;
        tamaParameter[79][8].size = 6;
        tamaParameter[79][8].life = 1;
        tamaParameter[79][8].explode = 20;
        tamaParameter[79][8].time = 180;
        tamaParameter[79][8].wvAmp = 0.3;
        tamaParameter[79][8].effectSize = 8;

        tamaParameter[79][9] = new TamaParameter(tamaParameter[79][1]);
        tamaParameter[79][9].dmg = 12;
        tamaParameter[79][9].time = 90;

        tamaParameter[79][10] = new TamaParameter(tamaParameter[4][0]);
        tamaParameter[79][10].time = 90;
        tamaParameter[79][10].size = 10;
        tamaParameter[79][10].explode = 28;
        tamaParameter[79][10].effectSize = 10;

        tamaParameter[79][11] = new TamaParameter(tamaParameter[4][0]);
        tamaParameter[79][11].dmg = 12;
        tamaParameter[79][11].color1 = new Color(255, 208, 255);
        tamaParameter[79][11].efPrm1 = 4;
        tamaParameter[79][11].life = 5;
        tamaParameter[79][11].brake = 0.997;
        tamaParameter[79][11].ctracking = 520;
        // time is derived from ctracking: 520 + 90 = 610. It is computed once here, so a later
        // change to ctracking, on this entry or on [79][12] built from it, does not move time
        // along.
        tamaParameter[79][11].time = tamaParameter[79][11].ctracking + 90;
        tamaParameter[79][11].cV0 = 14;

        tamaParameter[79][12] = new TamaParameter(tamaParameter[79][11]);
        tamaParameter[79][12].deadWave = 7;
        tamaParameter[79][12].wvAmp = 0.4;

        tamaParameter[79][13] = new TamaParameter(tamaParameter[4][0]);
        tamaParameter[79][13].dmg = 6;
        tamaParameter[79][13].time = 80;
        tamaParameter[79][13].size = 11;
        tamaParameter[79][13].explode = 33;
        tamaParameter[79][13].life = 1;
        tamaParameter[79][13].effectSize = 10;
        tamaParameter[79][13].wvAmp = 0.48;


        tamaParameter[80][0] = new TamaParameter(tamaParameter[3][0]);
        tamaParameter[80][0].time = 180;
        tamaParameter[80][0].dmg = 10;
        tamaParameter[80][0].size = 8;
        tamaParameter[80][0].life = 13;
        tamaParameter[80][0].y3 = 0.125;
        tamaParameter[80][0].wvAmp = 0.5;
        tamaParameter[80][0].efPrm1 = 2.4;

        tamaParameter[80][1] = new TamaParameter(tamaParameter[80][0]);
        tamaParameter[80][1].color1 = new Color(128, 128, 128);
        tamaParameter[80][1].color2 = new Color(96, 96, 96);
        tamaParameter[80][1].attribute = 0;
        tamaParameter[80][1].deadWave = -1;
        tamaParameter[80][1].efPrm1 = 3.2;
        tamaParameter[80][1].ec1 = tamaParameter[80][1].ec2 = new Color(160, 160, 160);
        tamaParameter[80][1].ec3 = tamaParameter[80][1].ec4 = new Color(128, 128, 128);


        // Six slots but only three distinct objects: the pairs [81][0]/[81][2], [81][1]/[81][3]
        // and [81][4]/[81][5] each share one.
        tamaParameter[81] = new TamaParameter[6];
        // [81][0] and [81][2] are one object, so the three writes below change both.
        tamaParameter[81][0] = tamaParameter[81][2] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[81][0].dmg = 6;
        tamaParameter[81][0].size = 10;
        tamaParameter[81][0].time = 150;
        // [81][1] and [81][3] are one object. It is built from [81][0] after [81][0]'s edits and
        // is separate from it.
        tamaParameter[81][1] = tamaParameter[81][3] = new TamaParameter(tamaParameter[81][0]);
        tamaParameter[81][1].y3 = 0.1;

        tamaParameter[81][4] = new TamaParameter(tamaParameter[26][0]);
        tamaParameter[81][4].dmg = 6;
        tamaParameter[81][4].size = 10;
        tamaParameter[81][4].time = 170;
        tamaParameter[81][4].effectSize = 10;
        tamaParameter[81][4].tracking = 2.8;
        tamaParameter[81][4].trackingA = 0.02;
        // [81][5] is the same object as [81][4].
        tamaParameter[81][5] = tamaParameter[81][4];


        // Six slots. The entries are built from [20][0], [2][0], [40][0] and [64][0], so those
        // rows must come first.
        tamaParameter[82] = new TamaParameter[6];
        tamaParameter[82][0] = new TamaParameter(tamaParameter[20][0]);
        tamaParameter[82][0].dmg = 7;
        tamaParameter[82][0].size = 9;
        tamaParameter[82][0].time = 90;
        tamaParameter[82][1] = new TamaParameter(tamaParameter[2][0]);
        tamaParameter[82][1].dmg = 7;
        tamaParameter[82][1].size = 9;
        tamaParameter[82][1].time = 45;
        tamaParameter[82][1].wvAmp = 0.6;
        tamaParameter[82][2] = new TamaParameter(tamaParameter[82][0]);
        tamaParameter[82][2].dmg = 4;
        tamaParameter[82][2].life = 3;
        tamaParameter[82][2].size = 6;
        tamaParameter[82][3] = new TamaParameter(tamaParameter[82][1]);
        tamaParameter[82][3].dmg = 6;
        tamaParameter[82][3].life = 3;
        tamaParameter[82][3].size = 5;
        tamaParameter[82][3].time = 300;
        tamaParameter[82][3].wvAmp = 0.5;
        tamaParameter[82][4] = new TamaParameter(tamaParameter[40][0]);
        tamaParameter[82][4].dmg = 2;
        tamaParameter[82][4].life = 1;
        tamaParameter[82][4].size = 5;
        tamaParameter[82][4].time = 800;
        tamaParameter[82][4].deadWave = 3;
        tamaParameter[82][4].wvAmp = 0.3;
        tamaParameter[82][4].roll = 0.4;
        tamaParameter[82][4].rollY = 5;
        tamaParameter[82][4].rollY2 = 0.02;
        tamaParameter[82][4].effective = 6;
        tamaParameter[82][5] = new TamaParameter(tamaParameter[64][0]);
        tamaParameter[82][5].dmg = 5;
        tamaParameter[82][5].tracking = 8;
        tamaParameter[82][5].trackingA = 0.02;


        // Six slots; [83][1] to [83][5] are each built from [83][0].
        tamaParameter[83] = new TamaParameter[6];
        // sp and [83][0] name the same new object, so the writes through sp fill the table entry
        // directly.
        sp = tamaParameter[83][0] = new TamaParameter();
        sp.dmg = 6;
        sp.life = 3;
        sp.size = 9;
        sp.time = 60;
        sp.color1 = sp.color2 = color;
        sp.effective = 4;
        sp.effectTime = 11;
        sp.effectSize = 8;
        sp.efPrm1 = 8;
        tamaParameter[83][1] = new TamaParameter(tamaParameter[83][0]);
        // sp now names [83][1]. [83][0] keeps the values already written to it.
        sp = tamaParameter[83][1];
        sp.dmg = 3;
        sp.life = 2;
        sp.size = 6;
        sp.attribute = 1;
        sp.color1 = new Color(255, 128, 0);
        sp.color2 = Color.RED;
        sp.deadWave = 2;
        sp.wvAmp = 0.7;
        sp.effective = 8;
        sp.effectTime = 20;
        sp.effectSize = 5;
        sp.efPrm1 = 1.7;
        sp.efY3 = -0.2;
        sp.ec1 = Color.RED;
        sp.ec2 = Color.BLACK;
        sp.ec3 = Color.WHITE;
        sp.ec4 = Color.RED;
        // pivot is the same object that is stored in [83][2], so the edits through it fill that
        // entry.
        tamaParameter[83][2] = pivot = new TamaParameter(tamaParameter[83][0]);
        pivot.attribute = 2;
        pivot.time = 40;
        pivot.color1 = Color.YELLOW;
        pivot.color2 = new Color(191, 128, 255);
        pivot.deadWave = 4;
        pivot.effective = 6;
        pivot.effectTime = 8;
        pivot.effectSize = 4;
        pivot.efPrm1 = 14;
        pivot.ec1 = Color.WHITE;
        pivot.ec2 = pivot.color2;
        pivot.ec3 = Color.YELLOW;
        pivot.ec4 = Color.BLUE;
        tamaParameter[83][3] = pivot = new TamaParameter(tamaParameter[83][0]);
        pivot.dmg = 9;
        pivot.time = 80;
        pivot.life = 9;
        pivot.attribute = 3;
        pivot.color1 = new Color(160, 191, 255);
        pivot.color2 = Color.BLUE;
        pivot.deadWave = 3;
        pivot.effective = 12;
        pivot.effectTime = 30;
        pivot.effectSize = 3;
        pivot.efPrm1 = 1.2;
        pivot.efY3 = 0.1;
        pivot.ec1 = pivot.ec2 = new Color(192, 192, 255);
        pivot.ec3 = pivot.ec4 = Color.WHITE;
        tamaParameter[83][4] = pivot = new TamaParameter(tamaParameter[83][0]);
        pivot.attribute = 6;
        pivot.dmg = 4;
        pivot.explode = 30;
        pivot.color1 = Color.WHITE;
        pivot.color2 = new Color(204, 255, 255);
        pivot.life = 4;
        pivot.effective = 5;
        pivot.effectTime = 30;
        pivot.effectSize = 12;
        pivot.efPrm1 = 2;
        pivot.deadWave = 10;
        pivot.wvAmp = 0.55;
        pivot.ec1 = pivot.ec2 = pivot.ec3 = pivot.ec4 = Color.WHITE;
        tamaParameter[83][5] = pivot = new TamaParameter(tamaParameter[83][0]);
        pivot.attribute = 7;
        pivot.dmg = 4;
        pivot.effective = 12;
        pivot.effectTime = 60;
        pivot.effectSize = 5;
        pivot.efPrm1 = 0.75;
        pivot.deadWave = 11;
        pivot.wvAmp = 0.6;
        pivot.color1 = new Color(63, 0, 96);
        pivot.color2 = Color.BLACK;
        pivot.ec1 = new Color(96, 0, 160);
        pivot.ec2 = pivot.ec3 = pivot.ec4 = Color.BLACK;


        tamaParameter[84][0] = new TamaParameter();
        tamaParameter[84][0].dmg = 6;
        tamaParameter[84][0].size = 11;
        tamaParameter[84][0].life = 1;
        tamaParameter[84][0].time = 150;
        tamaParameter[84][0].brake = 0.98;
        tamaParameter[84][0].bound = true;
        tamaParameter[84][0].effective = 5;
        tamaParameter[84][0].effectTime = 13;
        tamaParameter[84][0].effectSize = 8;
        tamaParameter[84][0].efPrm1 = 8;


        tamaParameter[85][0] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[85][0].dmg = 8;
        tamaParameter[85][0].size = 9;
        tamaParameter[85][0].time = 60;
        tamaParameter[85][0].color1 = color;
        tamaParameter[85][0].color2 = new Color(192, 192, 192);

        tamaParameter[85][1] = new TamaParameter(tamaParameter[85][0]);
        tamaParameter[85][1].time = 120;
        tamaParameter[85][1].color2 = new Color(160, 160, 224);

        tamaParameter[85][2] = new TamaParameter(tamaParameter[85][1]);
        tamaParameter[85][2].dmg = 16;
        tamaParameter[85][2].time = 1800;
        tamaParameter[85][2].life = 50;
        tamaParameter[85][2].size = 18;
        tamaParameter[85][2].bound = true;
        tamaParameter[85][2].effectSize = 10;
        tamaParameter[85][2].effectTime = 14;
        tamaParameter[85][2].color2 = new Color(160, 224, 160);


        tamaParameter[86][0] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[86][0].dmg = 7;
        tamaParameter[86][0].size = 8;
        tamaParameter[86][0].time = 800;
        tamaParameter[86][0].brake = 0.96;
        tamaParameter[86][0].y3 = -0.1;
        tamaParameter[86][0].color1 = color;
        tamaParameter[86][0].color2 = new Color(192, 255, 224);

        tamaParameter[86][1] = new TamaParameter(tamaParameter[86][0]);
        tamaParameter[86][1].dmg = 4;
        tamaParameter[86][1].size = 6;
        tamaParameter[86][1].y3 = -0.105;

        tamaParameter[86][2] = new TamaParameter(tamaParameter[86][1]);
        tamaParameter[86][2].dmg = 3;
        tamaParameter[86][2].size = 5;
        tamaParameter[86][2].y3 = -0.11;


        // Four slots; each entry after the first is built from the one before it.
        tamaParameter[87] = new TamaParameter[4];
        tamaParameter[87][0] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[87][0].dmg = 5;
        tamaParameter[87][0].size = 8;
        tamaParameter[87][0].time = 800;
        tamaParameter[87][0].color1 = color;
        tamaParameter[87][0].color2 = new Color(192, 255, 192);

        tamaParameter[87][1] = new TamaParameter(tamaParameter[87][0]);
        tamaParameter[87][1].dmg = 12;
        tamaParameter[87][1].size = 9;
        tamaParameter[87][1].time = 100;
        tamaParameter[87][1].wallHit = false;
        tamaParameter[87][1].color1 = color;
        tamaParameter[87][1].color2 = new Color(64, 128, 64);
        tamaParameter[87][1].effective = 8;
        tamaParameter[87][1].effectTime = 20;

        tamaParameter[87][2] = new TamaParameter(tamaParameter[87][1]);
        tamaParameter[87][2].color2 = new Color(64, 64, 128);

        tamaParameter[87][3] = new TamaParameter(tamaParameter[87][2]);
        tamaParameter[87][3].color2 = new Color(128, 64, 64);


        tamaParameter[88][0] = new TamaParameter(tamaParameter[20][0]);
        tamaParameter[88][0].time = 1000;
        tamaParameter[88][0].life = 1;
        tamaParameter[88][0].dmg = 7;
        tamaParameter[88][0].shape = 10;


        // Five slots. [89][2] starts from a fresh object rather than from [89][1], and [89][3] and
        // [89][4] chain from it.
        tamaParameter[89] = new TamaParameter[5];
        tamaParameter[89][0] = new TamaParameter(tamaParameter[1][0]);
        tamaParameter[89][0].size = 8;
        tamaParameter[89][0].dmg = 6;
        tamaParameter[89][0].time = 600;
        tamaParameter[89][0].shape = 2;
        tamaParameter[89][1] = new TamaParameter(tamaParameter[89][0]);
        tamaParameter[89][1].time = 180;

        tamaParameter[89][2] = new TamaParameter();
        tamaParameter[89][2].dmg = 1;
        tamaParameter[89][2].size = 5;
        tamaParameter[89][2].time = 900;
        tamaParameter[89][2].life = 10;
        tamaParameter[89][2].attribute = 1;
        tamaParameter[89][2].y3 = 0.05;
        tamaParameter[89][2].brake = 0.975;
        tamaParameter[89][2].bound = true;
        tamaParameter[89][2].effective = 6;
        tamaParameter[89][2].effectTime = 40;
        tamaParameter[89][2].effectSize = 3;
        tamaParameter[89][2].efPrm1 = 2;
        tamaParameter[89][2].efY3 = 0.1;
        tamaParameter[89][2].color1 = new Color(128, 64, 0);
        tamaParameter[89][2].color2 = new Color(80, 32, 0);
        tamaParameter[89][2].ec1 = tamaParameter[89][2].ec2 = tamaParameter[89][2].color1;
        tamaParameter[89][2].ec3 = tamaParameter[89][2].ec4 = tamaParameter[89][2].color2;
        tamaParameter[89][2].shape = 0;

        tamaParameter[89][3] = new TamaParameter(tamaParameter[89][2]);
        tamaParameter[89][3].dmg = 2;
        tamaParameter[89][3].life = 30;
        tamaParameter[89][3].size = 8;
        tamaParameter[89][3].effective = 10;

        tamaParameter[89][4] = new TamaParameter(tamaParameter[89][3]);
        tamaParameter[89][4].dmg = 20;
        tamaParameter[89][4].brake = 1.00;
        tamaParameter[89][4].life = 40;
        tamaParameter[89][4].size = 12;
        tamaParameter[89][4].effective = 15;
        tamaParameter[89][4].effectSize = 10;
        tamaParameter[89][4].deadWave = 34;
        tamaParameter[89][4].wvAmp = 0.6;
        tamaParameter[89][4].bound = false;
        tamaParameter[89][4].shape = 8;


        tamaParameter[90][0] = new TamaParameter(tamaParameter[4][0]);
        tamaParameter[90][0].dmg = 5;
        tamaParameter[90][0].explode = 24;
        tamaParameter[90][0].size = 10;
        tamaParameter[90][0].time = 300;
        tamaParameter[90][0].life = 1;
        tamaParameter[90][0].efPrm1 = 3;
        tamaParameter[90][0].effectSize = 10;
        tamaParameter[90][0].wvAmp = 0.4;
        tamaParameter[90][0].shape = 0;


        tamaParameter[91][0] = new TamaParameter(tamaParameter[1][0]);
        tamaParameter[91][0].dmg = 5;
        tamaParameter[91][0].size = 6;
        tamaParameter[91][0].time = 180;
        tamaParameter[91][0].y3 = 0.075;
        tamaParameter[91][0].effective = 5;
        tamaParameter[91][0].effectSize = 3;


        // Sixteen slots. Several entries are built from rows 58 and 77, which must be filled in
        // earlier.
        tamaParameter[92] = new TamaParameter[16];
        // Built from [77][3], so row 77 must be complete before row 92.
        tamaParameter[92][0] = new TamaParameter(tamaParameter[77][3]);
        tamaParameter[92][0].dmg = 10;
        tamaParameter[92][0].size = 8;
        tamaParameter[92][0].life = 5;
        tamaParameter[92][0].wvAmp = 0.8;
        tamaParameter[92][0].effective = 15;

        tamaParameter[92][1] = new TamaParameter(tamaParameter[92][0]);
        tamaParameter[92][1].dmg = 2;
        tamaParameter[92][1].size = 4;
        tamaParameter[92][1].life = 1;
        tamaParameter[92][1].roll = 1.2;
        tamaParameter[92][1].rollX = 0.4;
        tamaParameter[92][1].rollY = 10;
        tamaParameter[92][1].roll2 = 0.03;
        tamaParameter[92][1].effective = 6;
        tamaParameter[92][1].effectSize = 4;

        tamaParameter[92][2] = new TamaParameter(tamaParameter[58][0]);
        tamaParameter[92][2].dmg = 5;
        tamaParameter[92][2].size = 6;
        tamaParameter[92][2].time = 60;
        tamaParameter[92][2].brake = 0.985;
        tamaParameter[92][2].rollY = 7;
        tamaParameter[92][2].roll = 5;
        tamaParameter[92][2].roll2 = -0.015;
        tamaParameter[92][3] = new TamaParameter(tamaParameter[92][2]);
        // Relative: the rollX2 of 0.1 set on [58][0] times 0.8 gives 0.08, as in row 58.
        tamaParameter[92][3].rollX2 *= 0.8;
        tamaParameter[92][3].rollY2 = 1.1;
        tamaParameter[92][3].roll = -4.6;
        tamaParameter[92][3].roll2 = 0.0135;

        tamaParameter[92][4] = new TamaParameter(tamaParameter[92][3]);
        // Relative: 0.08 times 0.8 gives 0.064.
        tamaParameter[92][4].rollX2 *= 0.8;
        tamaParameter[92][4].rollY2 = 1.0;
        tamaParameter[92][4].roll = 4.4;
        tamaParameter[92][4].roll2 = -0.012;

        tamaParameter[92][5] = new TamaParameter(tamaParameter[92][0]);
        tamaParameter[92][5].dmg = 15;
        tamaParameter[92][5].size = 16;

        tamaParameter[92][6] = new TamaParameter(tamaParameter[92][1]);
        tamaParameter[92][6].size = 7;
        tamaParameter[92][6].rollX = 1;
        tamaParameter[92][6].rollY = 24;

        // These four are built from row 77. [92][9] differs from [77][12] only in the subV0 set
        // here.
        tamaParameter[92][7] = new TamaParameter(tamaParameter[77][9]);
        tamaParameter[92][8] = new TamaParameter(tamaParameter[77][10]);
        tamaParameter[92][8].life = 1;
        tamaParameter[92][9] = new TamaParameter(tamaParameter[77][12]);
        tamaParameter[92][9].subV0 = 3.5;
        tamaParameter[92][10] = new TamaParameter(tamaParameter[77][13]);
        tamaParameter[92][10].life = 1;

        tamaParameter[92][11] = new TamaParameter(tamaParameter[92][2]);
        tamaParameter[92][11].time = 180;
        tamaParameter[92][11].dmg = 8;
        tamaParameter[92][11].size = 7;
        // Halves the values from [92][2]: roll 5 becomes 2.5 and roll2 -0.015 becomes -0.0075.
        tamaParameter[92][11].roll *= 0.5;
        tamaParameter[92][11].roll2 *= 0.5;
        tamaParameter[92][11].rollY = 24;
        tamaParameter[92][11].rollY2 = 1.6;

        tamaParameter[92][12] = new TamaParameter(tamaParameter[92][3]);
        tamaParameter[92][12].time = 160;
        tamaParameter[92][12].dmg = 8;
        tamaParameter[92][12].size = 7;
        // Halves [92][3]'s roll from -4.6 to -2.3 and its roll2 from 0.0135 to 0.00675.
        tamaParameter[92][12].roll *= 0.5;
        tamaParameter[92][12].roll2 *= 0.5;
        tamaParameter[92][12].rollY = 21;
        tamaParameter[92][12].rollY2 = 1.45;

        tamaParameter[92][13] = new TamaParameter(tamaParameter[92][4]);
        tamaParameter[92][13].time = 140;
        tamaParameter[92][13].dmg = 8;
        tamaParameter[92][13].size = 7;
        // Halves [92][4]'s roll from 4.4 to 2.2 and its roll2 from -0.012 to -0.006.
        tamaParameter[92][13].roll *= 0.5;
        tamaParameter[92][13].roll2 *= 0.5;
        tamaParameter[92][13].rollY = 18;
        tamaParameter[92][13].rollY2 = 1.3;

        tamaParameter[92][14] = new TamaParameter(tamaParameter[92][5]);
        tamaParameter[92][14].time = 240;
        tamaParameter[92][14].dmg = 30;
        tamaParameter[92][14].size = 13;
        tamaParameter[92][14].life = 100;
        tamaParameter[92][14].wallHit = false;
        tamaParameter[92][14].rollX = 8;
        tamaParameter[92][14].rollY = 50;
        // Written with 2.0 and 12.5 so the division is done in floating point: 2.0 / 60 is about
        // 0.0333 and 12.5 / 60 about 0.2083. Writing 2 / 60 would be integer division and give 0.
        tamaParameter[92][14].rollX2 = 2.0 / 60;
        tamaParameter[92][14].rollY2 = 12.5 / 60;
        tamaParameter[92][14].roll = 1.25;
        tamaParameter[92][14].rhit = 1;
        tamaParameter[92][14].effective = 0;

        tamaParameter[92][15] = new TamaParameter(tamaParameter[92][14]);
        tamaParameter[92][15].dmg = 35;
        tamaParameter[92][15].time = 180;
        tamaParameter[92][15].life = 1;
        // -1.0 / 180 is about -0.00556. The .0 keeps this from being integer division, which would
        // give 0.
        tamaParameter[92][15].roll2 = -1.0 / 180;
        tamaParameter[92][15].rollX = 16;
        tamaParameter[92][15].rollY = 100;
        // 140 / 18.0 is about 7.78; the 18.0 is what makes this floating point.
        tamaParameter[92][15].rollY2 = 140 / 18.0;
        tamaParameter[92][15].effective = 20;



        // Twenty-four slots: two runs of twelve hues each.
        tamaParameter[93] = new TamaParameter[24];
        sp = tamaParameter[93][0] = new TamaParameter(tamaParameter[0][0]);
        sp.time = 450;
        sp.life = 1;
        sp.attribute = 6;
        sp.effectTime = 60;
        sp.efPrm1 = 3;
        sp.shape = 0;
        sp.color1 = Color.getHSBColor(0f, 1f, 1f);
        sp.shape = 1;

        // Each of [93][1] to [93][11] is built from the entry before it and gets hue i / 12. For
        // example, i = 3 gives 0.25 and i = 6 gives 0.5. The 12f makes this float division; with
        // an int divisor every i here would give hue 0.
        for (int i = 1; i < 12; i++) {
            tamaParameter[93][i] = new TamaParameter(tamaParameter[93][i - 1]);
            tamaParameter[93][i].color1 = Color.getHSBColor(i / 12f, 1f, 1f);
        }

        // [93][12] starts the second run of twelve from [93][0], so it keeps hue 0 and adds the
        // y3, time and bound changes. The loop below builds [93][13] to [93][23] from it.
        tamaParameter[93][12] = new TamaParameter(tamaParameter[93][0]);
        tamaParameter[93][12].y3 = 0.15;
        tamaParameter[93][12].time = 300;
        tamaParameter[93][12].bound = true;

        // Index i + 12 is built from index i + 11, so each entry in the second run derives from
        // the one before it, starting at [93][12]. With i up to 11, the last index written is 23,
        // the end of the 24-slot row.
        for (int i = 1; i < 12; i++) {
            tamaParameter[93][i + 12] = new TamaParameter(tamaParameter[93][i + 11]);
            tamaParameter[93][i + 12].color1 = Color.getHSBColor(i / 12f, 1f, 1f);
        }


        // Five slots; [94][2] is the base for [94][3] and [94][4].
        tamaParameter[94] = new TamaParameter[5];
        tamaParameter[94][0] = new TamaParameter();
        tamaParameter[94][0].dmg = 6;
        tamaParameter[94][0].size = 8;
        tamaParameter[94][0].time = 600;
        tamaParameter[94][0].life = 10;
        tamaParameter[94][0].y3 = 0.1;
        tamaParameter[94][0].color1 = new Color(0, 0, 255);
        tamaParameter[94][0].color2 = new Color(0, 0, 128);
        tamaParameter[94][0].effective = 5;
        tamaParameter[94][0].effectTime = 30;
        tamaParameter[94][0].effectSize = 7;
        tamaParameter[94][0].efPrm1 = 2.2;
        tamaParameter[94][0].efY3 = 0.09;
        tamaParameter[94][0].ec1 = tamaParameter[94][0].ec2 = tamaParameter[94][0].color1;
        tamaParameter[94][0].ec3 = tamaParameter[94][0].ec4 = tamaParameter[94][0].color2;
        tamaParameter[94][0].shape = 2;

        tamaParameter[94][1] = new TamaParameter(tamaParameter[94][0]);
        tamaParameter[94][1].dmg = 10;
        tamaParameter[94][1].life = 12;
        tamaParameter[94][1].size = 10;

        tamaParameter[94][2] = new TamaParameter(tamaParameter[94][1]);
        tamaParameter[94][2].dmg = 20;
        tamaParameter[94][2].life = 7;
        tamaParameter[94][2].size = 14;
        tamaParameter[94][2].time = 150;
        tamaParameter[94][2].y3 = 0.0;
        tamaParameter[94][2].effective = 10;
        tamaParameter[94][2].effectTime = 10;
        tamaParameter[94][2].effectSize = 10;
        tamaParameter[94][2].efPrm1 = 10;
        tamaParameter[94][2].deadWave = 35;
        tamaParameter[94][2].wvAmp = 1.0;
        tamaParameter[94][2].shape = 6;

        tamaParameter[94][3] = new TamaParameter(tamaParameter[94][2]);
        tamaParameter[94][3].life = 30;
        tamaParameter[94][3].size = 11;
        tamaParameter[94][3].time = 180;
        tamaParameter[94][3].dmg = 12;
        // 1.0 / 3 is about 0.333, whereas 1 / 3 would be 0.
        tamaParameter[94][3].roll = 1.0 / 3;
        tamaParameter[94][3].rollX = 30;
        tamaParameter[94][3].rollY = 30;
        tamaParameter[94][3].rollY2 = 1.0 / 3;
        tamaParameter[94][3].rollX2 = 1.0 / 3;
        tamaParameter[94][3].deadWave = -1;
        tamaParameter[94][3].shape = 2;

        tamaParameter[94][4] = new TamaParameter(tamaParameter[94][2]);
        tamaParameter[94][4].attribute = 1;
        tamaParameter[94][4].size = 1;
        tamaParameter[94][4].dmg = 5;
        tamaParameter[94][4].color1 = null;
        tamaParameter[94][4].shape = 0;


        // Five slots; [95][4] is built from [61][2], so row 61 must be filled first.
        tamaParameter[95] = new TamaParameter[5];
        tamaParameter[95][0] = new TamaParameter();
        tamaParameter[95][0].dmg = 22;
        tamaParameter[95][0].size = 16;
        tamaParameter[95][0].color1 = new Color(128, 0, 63);
        tamaParameter[95][0].color2 = Color.BLACK;
        tamaParameter[95][0].time = 240;
        tamaParameter[95][0].life = 20;
        tamaParameter[95][0].tracking = 11;
        tamaParameter[95][0].trackingA = 0.02;
        tamaParameter[95][0].brake = 1.015;
        tamaParameter[95][0].effective = 18;
        tamaParameter[95][0].effectTime = 60;
        tamaParameter[95][0].effectSize = 10;
        tamaParameter[95][0].efPrm1 = 5;
        tamaParameter[95][0].deadWave = 11;
        tamaParameter[95][0].wvAmp = 1.0;
        tamaParameter[95][0].attribute = 7;
        tamaParameter[95][0].ec1 = new Color(160, 0, 96);
        tamaParameter[95][0].ec2 = tamaParameter[95][0].ec3 = tamaParameter[95][0].ec4 = Color.BLACK;

        tamaParameter[95][1] = new TamaParameter(tamaParameter[95][0]);
        tamaParameter[95][1].dmg = 8;
        tamaParameter[95][1].size = 7;
        tamaParameter[95][1].life = 2;
        tamaParameter[95][1].trackingA = 0.0;
        tamaParameter[95][1].tracking = 0.0;
        tamaParameter[95][1].effective = 7;
        tamaParameter[95][1].effectSize = 5;
        tamaParameter[95][1].efPrm1 = 1.2;
        tamaParameter[95][1].wvAmp = 0.3;
        tamaParameter[95][1].color1 = new Color(63, 0, 96);

        tamaParameter[95][2] = new TamaParameter(tamaParameter[95][0]);
        tamaParameter[95][2].color1 = new Color(63, 0, 63);
        tamaParameter[95][2].life = 22;
        tamaParameter[95][2].trackingA = 0.0;
        tamaParameter[95][2].tracking = 0.0;

        tamaParameter[95][3] = new TamaParameter(tamaParameter[95][2]);
        tamaParameter[95][3].color2 = new Color(32, 16, 0);
        tamaParameter[95][3].dmg = 26;
        tamaParameter[95][3].time = 1180;
        tamaParameter[95][3].size = 18;
        tamaParameter[95][3].ctracking = 1000;
        tamaParameter[95][3].cV0 = 13;
        tamaParameter[95][3].brake = 0.997;

        tamaParameter[95][4] = new TamaParameter(tamaParameter[61][2]);
        tamaParameter[95][4].dmg = 100;
        tamaParameter[95][4].size = 70;
        tamaParameter[95][4].explode = 190;
        tamaParameter[95][4].effective = 100;
        tamaParameter[95][4].effectSize = 25;


        tamaParameter[96][0] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[96][0].dmg = 8;
        tamaParameter[96][0].size = 10;
        tamaParameter[96][0].life = 3;
        tamaParameter[96][0].time = 180;
        tamaParameter[96][0].bound = true;
        tamaParameter[96][0].effectSize = 6;
        tamaParameter[96][0].shape = 1;


        // Four slots, each differing only in the one colour used for all six colour fields.
        tamaParameter[97] = new TamaParameter[4];
        tamaParameter[97][0] = new TamaParameter(tamaParameter[0][0]);
        tamaParameter[97][0].dmg = 12;
        tamaParameter[97][0].size = 7;
        tamaParameter[97][0].life = 1;
        tamaParameter[97][0].time = 60;
        tamaParameter[97][0].wallHit = false;
        tamaParameter[97][0].effectSize = 6;
        tamaParameter[97][0].shape = 2;
        // A single Color object is assigned to all six colour fields.
        tamaParameter[97][0].color1 = tamaParameter[97][0].color2 = tamaParameter[97][0].ec1 = tamaParameter[97][0].ec2 = tamaParameter[97][0].ec3 = tamaParameter[97][0].ec4 = new Color(255, 0, 0);

        tamaParameter[97][1] = new TamaParameter(tamaParameter[97][0]);
        tamaParameter[97][1].color1 = tamaParameter[97][1].color2 = tamaParameter[97][1].ec1 = tamaParameter[97][1].ec2 = tamaParameter[97][1].ec3 = tamaParameter[97][1].ec4 = new Color(0, 255, 0);
        tamaParameter[97][2] = new TamaParameter(tamaParameter[97][1]);
        tamaParameter[97][2].color1 = tamaParameter[97][2].color2 = tamaParameter[97][2].ec1 = tamaParameter[97][2].ec2 = tamaParameter[97][2].ec3 = tamaParameter[97][2].ec4 = new Color(0, 0, 255);
        tamaParameter[97][3] = new TamaParameter(tamaParameter[97][2]);
        tamaParameter[97][3].color1 = tamaParameter[97][3].color2 = tamaParameter[97][3].ec1 = tamaParameter[97][3].ec2 = tamaParameter[97][3].ec3 = tamaParameter[97][3].ec4 = new Color(255, 255, 0);


        tamaParameter[98][0] = new TamaParameter(tamaParameter[26][0]);
        tamaParameter[98][0].wallHit = false;
        tamaParameter[98][0].life = 4;
        tamaParameter[98][0].dmg = 12;
        tamaParameter[98][0].time = 280;
        tamaParameter[98][0].tracking = 1.3;
        tamaParameter[98][0].trackingA = 0.028;


        tamaParameter[99][0] = new TamaParameter(tamaParameter[3][0]);
        tamaParameter[99][0].dmg = 10;
        tamaParameter[99][0].size  = 10;
        tamaParameter[99][0].color1  = new Color(192, 224, 255);
        tamaParameter[99][0].color2  = new Color(128, 192, 255);
        tamaParameter[99][0].time = 150;
        tamaParameter[99][0].life = 5;
        // 1.00 / 16 is 0.0625.
        tamaParameter[99][0].y3 = 1.00 / 16;
        tamaParameter[99][0].effectTime = 40;
        tamaParameter[99][0].efPrm1 = 1.8;
        tamaParameter[99][0].ec1  = tamaParameter[99][0].ec2  = new Color(224, 224, 255);
        tamaParameter[99][0].shape = 5;
        tamaParameter[99][0].subNum = 8;
        tamaParameter[99][0].subV0 = 4;
        // The sub-shot is a new object built from [40][0], so row 40 must be complete first.
        // [99][1] later builds its own third level from this object.
        tamaParameter[99][0].subTp = pivot = new TamaParameter(tamaParameter[40][0]);
        pivot.life = 1;
        pivot.time = 120;
        pivot.brake = 0.96;
        pivot.y3 = 0.04;
        pivot.deadWave = -1;
        pivot.wvAmp = 0.0;

        tamaParameter[99][1] = new TamaParameter(tamaParameter[3][0]);
        tamaParameter[99][1].dmg = 18;
        tamaParameter[99][1].size  = 20;
        tamaParameter[99][1].color1  = new Color(64, 160, 255);
        tamaParameter[99][1].color2  = new Color(32, 96, 192);
        tamaParameter[99][1].time = 240;
        tamaParameter[99][1].life = 32;
        tamaParameter[99][1].y3 = 1.00 / 16;
        tamaParameter[99][1].effective = 15;
        tamaParameter[99][1].effectTime = 70;
        tamaParameter[99][1].efPrm1 = 2.6;
        tamaParameter[99][1].ec1  = tamaParameter[99][1].ec2  = new Color(192, 192, 255);
        tamaParameter[99][1].shape = 5;
        tamaParameter[99][1].subNum = 6;
        tamaParameter[99][1].subV0 = 4.5;
        // The sub-shot is built from [99][1] at this point, before the colour fields of [99][1]
        // are set again below. The order of these lines therefore decides which colours the
        // sub-shot was built from.
        tamaParameter[99][1].subTp = pivot = new TamaParameter(tamaParameter[99][1]);
        pivot.size  = 10;
        pivot.dmg = 10;
        pivot.subNum = 6;
        pivot.subV0 = 3.5;
        tamaParameter[99][1].color1  = new Color(160, 192, 255);
        tamaParameter[99][1].color2  = new Color(96, 160, 192);
        pivot.effective = 8;
        pivot.efPrm1 = 1.8;
        tamaParameter[99][1].ec1  = tamaParameter[99][1].ec2  = new Color(224, 224, 255);
        // The third level is a new object built from [99][0]'s sub-shot. [99][0] must be filled in
        // first, and the two entries do not share this level.
        pivot.subTp = new TamaParameter(tamaParameter[99][0].subTp);


        tamaParameter[100][0] = new TamaParameter();
        tamaParameter[100][0].dmg = 7;
        tamaParameter[100][0].size  = 5;
        tamaParameter[100][0].time = 300;
        tamaParameter[100][0].life = 6;
        tamaParameter[100][0].attribute = 3;
        tamaParameter[100][0].x3 = 0.07;
        tamaParameter[100][0].deadWave = 3;
        tamaParameter[100][0].wvAmp = 0.28;
        tamaParameter[100][0].color1  = new Color(224, 224, 255);
        tamaParameter[100][0].color2  = new Color(192, 192, 255);
        tamaParameter[100][0].effective = 10;
        tamaParameter[100][0].effectTime = 20;
        tamaParameter[100][0].effectSize = 3;
        tamaParameter[100][0].efPrm1 = 2.5;
        tamaParameter[100][0].efY3 = 0.1;
        tamaParameter[100][0].ec1 = tamaParameter[100][0].ec2 = tamaParameter[100][0].color1;
        tamaParameter[100][0].ec3 = tamaParameter[100][0].ec4 = tamaParameter[100][0].color2;
        tamaParameter[100][0].shape = 2;

        tamaParameter[100][1] = new TamaParameter(tamaParameter[100][0]);
        tamaParameter[100][1].x3 = 0.013;
        tamaParameter[100][1].size  = 8;
        tamaParameter[100][1].time = 600;
        tamaParameter[100][1].wvAmp = 0.36;
        tamaParameter[100][1].color1  = tamaParameter[100][1].ec1  = tamaParameter[100][1].ec2  = new Color(208, 208, 255);
        tamaParameter[100][1].color2  = tamaParameter[100][1].ec3  = tamaParameter[100][1].ec4  = new Color(176, 176, 255);

        tamaParameter[100][2] = new TamaParameter();
        tamaParameter[100][2].dmg = 30;
        tamaParameter[100][2].size  = 10;
        tamaParameter[100][2].life = 500;
        tamaParameter[100][2].time = 480;
        tamaParameter[100][2].wallHit = false;
        tamaParameter[100][2].rollX = 8;
        tamaParameter[100][2].rollY = 40;
        // 6.0 / 60.0 is 0.1 and 45.0 / 60.0 is 0.75.
        tamaParameter[100][2].rollX2 = 6.0 / 60.0;
        tamaParameter[100][2].rollY2 = 45.0 / 60.0;
        tamaParameter[100][2].roll = 1.40;
        // -5.0 / 2400.0 is about -0.00208.
        tamaParameter[100][2].roll2 = -5.0 / 2400.0;
        tamaParameter[100][2].color2  = tamaParameter[100][2].color1  = new Color(64, 64, 255);
        tamaParameter[100][2].effective = 30;
        tamaParameter[100][2].effectSize = 8;
        tamaParameter[100][2].effectTime = 60;
        tamaParameter[100][2].efPrm1 = 3.0;
        tamaParameter[100][2].efY3 = 0.15;
        tamaParameter[100][2].ec1 = tamaParameter[100][2].ec3 = Color.WHITE;
        tamaParameter[100][2].ec2 = tamaParameter[100][2].ec4 = new Color(0, 0, 192);
    }

    /**
     * Returns a new Tama for kind i and variant j, or null for any pair without an entry, so
     * callers must check for null. createTamaParameter must have run first; until then the table
     * is null and the length check throws NullPointerException.
     */
    public static Tama getTamaInstance(int i, int j) {
        // The checks short-circuit left to right, so each index is tested before it is used: i
        // before the row is read, the row for null before its length, and j before the element.
        // Pairs that return null include (-1, 0), (7, 0) in a row never filled, (10, 1), (31, 9)
        // past the end of a 9-slot row, and (256, 0).
        if (i >= 0 && j >= 0 && i < tamaParameter.length && tamaParameter[i] != null && j < tamaParameter[i].length && tamaParameter[i][j] != null) {
            // Each call builds a fresh Tama from the stored entry. Entries that share one object,
            // such as [1][0] to [1][2], all build from the same parameters.
            return new Tama(tamaParameter[i][j]);
        }
        return null;
    }
}
