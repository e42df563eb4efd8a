/*
 * Converts a game-state snapshot to and from a text password. encode copies player, stage, magic,
 * flag and counter values out of an AppletCapsule into the public fields. createPassword packs
 * those fields into bytes and adds a readable header line above the AsciiCorder text.
 * decodePassword reverses the packing into the same fields. The fields are the state these three
 * methods share, so createPassword writes whatever encode or decodePassword last stored.
 */
import java.nio.ByteBuffer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SaveDataCapsule {

  /**
   * Stored in the low three bits of the first byte; decodePassword uses it to branch for the older
   * layouts 0 to 3.
   */
  public static final int VERSION         = 4;

  public int stg;
  public int startX, startY;
  public int lv, exp;
  public int nowMagic;
  public int life;
  public boolean s_repair,s_move,s_def;
  public boolean s_charge,s_mpower;

  public int[] magicID = new int[30];
  public int[] magicLv = new int[30];
  public int[] magicExp = new int[30];
  /**
   * Each entry is packed into two bits, so only values 0 to 3 survive a round trip.
   */
  public int[] magicHistory = new int[76];

  /**
   * Bit sets of 32 flags per int: event, warp and map flags cover indices 0-223, 0-127 and 0-383.
   */
  public int[] eventFlag = new int[7];
  public int[] warpFlag = new int[4];
  public int[] mapFlag = new int[12];

  public String playerName;
  public int playTime;
  public int[] dojoTime = new int[9];
  public int killEnemy;
  public int killEnemyS;
  public int deadNum;
  public int missNum;

  public int identifer;

  public String fieldName;

  /**
   * Occupies the top five bits of the first byte; a password without it is rejected as
   * DECODE_OTHER_GAME.
   */
  private static final int PASS_INITIAL = 0xa8;

  public SaveDataCapsule() {
  }

  public void encode(AppletCapsule ac) {
    MainApplet   applet   = ac.applet;
    Field    field    = ac.field;
    Liese li = ac.liese;
		
    stg      = field.stageIndex;

    // Shifted right 16, divided by 16 and kept to 11 bits (0 to 2047) to fit its slot in the stage
    // int.
    startX = li.x >> 16;
    startX = ((startX / 16) & 0x7ff);
    startY = li.y >> 16;
    startY = ((startY / 16) & 0x7ff);

    lv        = li.li_lv;
    exp       = li.li_exp;
    nowMagic  = li.li_nowMagic;
    life      = li.life;
    s_repair  = li.s_repair;
    s_move    = li.s_move;
    s_def     = li.s_def;
    s_charge  = li.s_charge;
    s_mpower  = li.s_mpower;

    for (int i = 0; i < 30; i++) {
      Magic mg = li.magic[i];
      // An empty slot gets -1 and keeps stale level and experience values, which createPassword
      // ignores for such slots.
      if (mg == null) {
	magicID[i]  = -1;
      }
      else {
	magicID[i]  = mg.getID();
	magicLv[i]  = mg.getLv();
	magicExp[i] = mg.getExp();
      }
    }
    for (int i = 0; i <= 75; i++) {
      magicHistory[i] = applet.getMagicHistory(i);
    }

    for (int i = 0; i < 7; i++) {
      int ca = 0;
      // Flag i*32+j becomes bit j of int i, e.g. event flag 35 sets bit 3 of eventFlag[1].
      for (int j = 0; j < 32; j++) {
      	if (applet.getEventFlag(i*32+j)) {
      	  ca |= 1<<j;
      	}
      }
      eventFlag[i] = ca;
    }
    for (int i = 0; i < 4; i++) {
      int ca = 0;
      for (int j = 0; j < 32; j++) {
      	if (applet.getWarpFlag(i*32+j)) {
      	  ca |= 1<<j;
      	}
      }
      warpFlag[i] = ca;
    }
    for (int i = 0; i < 12; i++) {
      int ca = 0;
      for (int j = 0; j < 32; j++) {
      	if (applet.getMapFlag(i*32+j)) {
      	  ca |= 1<<j;
      	}
      }
      mapFlag[i] = ca;
    }

    playerName = applet.getPlayerName();
    playTime   = applet.getPlayTime();
    for (int i = 0; i < 9; i++) {
      dojoTime[i] = applet.getDojoTime(i);
    }
    killEnemy   = applet.getKillEnemyNum();
    killEnemyS  = applet.getKillEnemyNumS();

    deadNum = applet.getDeadNum();
    missNum = applet.getMissNum();
    fieldName = field.fieldName;
    identifer = applet.getPlayerIdentifer();
  }

  public String createPassword() {
    ByteBuffer bb = ByteBuffer.allocate(512);
        
    // 0xa8 | 4 = 0xac, the game marker plus the layout version.
    bb.put((byte)(PASS_INITIAL | VERSION));
    // Versions 0 to 2 lack this field, so decodePassword skips it for them.
    bb.putShort((short)identifer);
    // Bits 0-9 stg, 10-20 startX, 21-31 startY; e.g. stg 3, startX 5, startY 2 gives 3 | (5 |
    // 2<<11)<<10 = 4199427.
    bb.putInt(stg | (startX|(startY<<11))<<10);
    // lv in bits 0-5, exp in 6-17, nowMagic in 18-23, written as a short then a byte.
    int ca = lv | (exp << 6) | (nowMagic<<18);
    bb.putShort((short)(ca & 0xffff));
    bb.put((byte)((ca >> 16) & 0xff));
    // life fills bits 0-9 and the five skill booleans bits 10-14.
    ca = life | ((s_repair?1:0) | (s_move?2:0)
                 | (s_def?4:0) | (s_charge?8:0) | (s_mpower?16:0)) << 10;
    bb.putShort((short)ca);
	
    for (int i = 0; i < 30; i++) {
      if (magicID[i] < 0) {
        ca = 0xffffff;
      }
      else {
        ca = magicID[i];
        // Bits 0-6 ID, 7-8 level, 9-23 experience; IDs 69 to 75 always store level 1 because
        // decoding gives them fixed levels.
        ca |= ((magicID[i] >= 69 && magicID[i] <= 75) ? 1 : magicLv[i])<<7;
        ca |= magicExp[i]<<9;
      }
      bb.putShort((short)(ca&0xffff));
      bb.put((byte)((ca>>16) & 0xff));
    }
    // Four two-bit history values per byte, the lowest index in the lowest bits; 76 entries make
    // 19 bytes.
    for (int i = 0; i <= 75; i += 4) {
      bb.put((byte)(magicHistory[i] | (magicHistory[i+1] << 2)
                    | (magicHistory[i+2] << 4) | (magicHistory[i+3] << 6)));
    }

    for (int i = 0; i < 7; i++) {
      bb.putInt(eventFlag[i]);
    }
    for (int i = 0; i < 4; i++) {
      bb.putInt(warpFlag[i]);
    }
    for (int i = 0; i < 12; i++) {
      bb.putInt(mapFlag[i]);
    }
    // Length byte followed by the name bytes; a null or empty name writes length 0 alone.
    if (playerName != null && !playerName.equals("")) {
      byte[] b = playerName.getBytes(MainApplet.CHAR_SET);
      bb.put((byte)b.length);
      bb.put(b);
    }
    else {
      bb.put((byte)0);
    }
    bb.putInt(playTime);
    for (int i = 0; i < 9; i++) {
      bb.putShort((short)dojoTime[i]);
    }
    // killEnemy and killEnemyS take 12 bits each across three bytes; e.g. 0x123 and 0x456 give
    // 0x12, 0x34, 0x56.
    bb.put((byte)((killEnemy>>4) & 0xff));
    bb.put((byte)(((killEnemy<<4) & 0xf0) | ((killEnemyS>>8) & 0xf)));
    bb.put((byte)((killEnemyS & 0xff)));

    bb.put((byte)deadNum);
    bb.put((byte)missNum);
	
    // Limit and rewind make AsciiCorder.incode see only the written bytes, not the whole 512-byte
    // buffer.
    bb.limit(bb.position());
    bb.rewind();
        
    // decodePassword recovers fieldName from this header, so the text right before ":ver" must
    // stay the field name.
    String s = "[魔女まだみならい:Lv"+lv+":"
      +(playerName == null || playerName.equals("") ? "" : playerName+":")
      +fieldName+":ver"+2+"."+20
      +""+"]"+AsciiCorder.newLine;
    s += AsciiCorder.incode(bb, 53, 0x30);
        
    return s;
  }

  public static final int DECODE_SUCCESS    = 0;
  public static final int DECODE_ERROR      = 1;
  public static final int DECODE_OTHER_GAME = 2;

  public int decodePassword(String password) {
    // Any exception, including running out of bytes, leaves DECODE_ERROR; DECODE_OTHER_GAME is set
    // before its throw, so the catch keeps it.
    int ret = DECODE_ERROR;
    try {
      ByteBuffer bb = AsciiCorder.decode(password, 53, 100);
      int ver = bb.get() & 0xff;
      if ((ver & 0xf8) != PASS_INITIAL) {
        ret = DECODE_OTHER_GAME;
        throw new IllegalArgumentException("異なるゲームのパス");
      }
      ver &= 7;
        
      // Versions 0 to 2 carry no identifier, so one is drawn at random from 1 to 65535.
      if (ver <= 2) {
        identifer = (int)(Math.random() * 65535) + 1;
      }
      else {
        identifer = bb.getShort() & 0xffff;
      }

      int ca = bb.getInt();
      stg    = ca & 0x3ff;

      startX = (ca >> 10) & 0x7ff;
      startY = (ca >> 21) & 0x7ff;

      ca = (bb.getShort() & 0xffff) | ((bb.get() & 0xff) << 16);
      lv       = ca & 0x3f;
      exp      = (ca >> 6) & 0xfff;
      nowMagic = (ca >> 18) & 0x3f;

      ca = bb.getShort() & 0xffff;
      life = ca & 0x3ff;
      ca = ca >> 10;
      s_repair = ((ca & 1) != 0);
      s_move   = ((ca & 2) != 0);
      s_def    = ((ca & 4) != 0);
      s_charge = ((ca & 8) != 0);
      s_mpower = ((ca &16) != 0);

      for (int i = 0; i < 30; i++) {
        ca = (bb.getShort() & 0xffff) | ((bb.get() & 0xff) << 16);
        if (ca == 0xffffff) {
          magicID[i] = -1;
        }
        else {
          magicID[i] = ca & 0x7f;
          // ID 70 gets level -1 and IDs 69 and 71 to 75 get 0; only other IDs read bits 7-8.
          magicLv[i] = (
                        magicID[i] == 69 || (magicID[i] >= 71 && magicID[i] <= 75)
                        ? 0 : magicID[i] == 70 ? -1 : (ca >> 7) & 3
                        );
          magicExp[i] = (ca >> 9) & 0x7fff;
        }
      }
      for (int i = 0; i <= 75; i += 4) {
        ca = bb.get() & 0xff;
        magicHistory[i] = ca & 3;
        magicHistory[i+1] = (ca >> 2) & 3;
        magicHistory[i+2] = (ca >> 4) & 3;
        magicHistory[i+3] = (ca >> 6) & 3;
      }

      // Version 0 holds only six event ints; bits 27-31 of the sixth are cleared and the seventh
      // is zeroed.
      if (ver <= 0) {
        for (int i = 0; i < 6; i++) {
          eventFlag[i] = bb.getInt();
        }
        eventFlag[5] &= 0x7ffffff;
        for (int i = 6; i < 7; i++) {
          eventFlag[i] = 0;
        }
      }
      else {
        for (int i = 0; i < 7; i++) {
          eventFlag[i] = bb.getInt();
        }
      }
      // For versions 0 and 1: bit 8 set clears bits 0-7, bit 23 set clears bits 14-15, bit 28 set
      // clears bits 24-25.
      if (ver <= 1) {
        if ((eventFlag[0] & 0x100) != 0) {
          eventFlag[0] &= ~0xff;
        }
        if ((eventFlag[0] & 0x800000) != 0) {
          eventFlag[0] &= ~0xc000;
        }
        if ((eventFlag[0] & 0x10000000) != 0) {
          eventFlag[0] &= 0xfcffffff;
        }
      }
      for (int i = 0; i < 4; i++) {
        warpFlag[i] = bb.getInt();
      }
      for (int i = 0; i < 12; i++) {
        mapFlag[i] = bb.getInt();
      }
      int n = bb.get() & 0xff;
      if (n == 0) {
        playerName = "";
      }
      else {
        byte[] b = new byte[n];
        bb.get(b);
        playerName = new String(b, MainApplet.CHAR_SET);
      }
      playTime = bb.getInt();
      for (int i = 0; i < 9; i++) {
        dojoTime[i] = bb.getShort() & 0xffff;
      }
      // Version 0 ends before the counters, so they are zeroed; versions 1 to 3 read a miss count
      // but discard it.
      if (ver <= 0) {
        killEnemyS = 0;
        killEnemy = 0;
        missNum = 0;
        deadNum = 0;
      }
      else {
        int c0 = bb.get() & 0xff;
        int c1 = bb.get() & 0xff;
        int c2 = bb.get() & 0xff;
        killEnemy = ((c0<<4) & 0xff0) | ((c1>>4) & 0xf);
        killEnemyS = ((c1<<8) & 0xf00) | (c2 & 0xff);

        deadNum = bb.get() & 0xff;
        missNum = bb.get() & 0xff;
        if (ver <= 3) { missNum = 0; }
      }
      ret = DECODE_SUCCESS;

      // Takes the colon-free text just before ":ver"; with no match fieldName becomes empty.
      Pattern pa =
        Pattern.compile(":([^:]*):ver");
      Matcher ma = pa.matcher(password);
      if (ma.find()) {
        fieldName = ma.group(1);
      }
      else {
        fieldName = "";
      }

    }
    catch (Exception e) {
      // Errors are only printed; fields assigned before the failure keep their new values.
      e.printStackTrace();
    }
    return ret;
  }

}
