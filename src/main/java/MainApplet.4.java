import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

/**
 * メインアプレットのクラス
 *
 */
public final class MainApplet extends AbstractApplet {
  /** 描画用ペン */
  public Pen pen;

  /** カメラビューの枠 */
  public static final Rectangle MAINCAMERA_CLIP_PLAY = new Rectangle(0, 0, 480, 480);

  /** カメラビューの枠 */
  public static final Rectangle MAINCAMERA_CLIP_NORMAL = new Rectangle(0, 0, 640, 480);

  /** フィールド */
  private Field field;

  /** カメラ */
  public Camera camera;

  /** キャラリスト */
  private BiListObject<MyChara> charaList;

  /** 人リスト */
  private BiListObject<Person> personList;

  /** リーセ */
  public Liese liese;

  /** メッセージボックスの配列 */
  private MessageBox messageBox[];

  /** 画面フラッシュのカウンター(0でOFF) */
  private int flcnt;

  /** 画面フラッシュの最大カウンター */
  private int mflcnt;

  /** フェードイン中かどうかのフラグ */
  private boolean pfadein;

  /** 暗転のカウンター(0でOFF) */
  private int bfcnt;

  /** フェードイン/アウトのカウンター(0でOFF) */
  private int pfcnt;

  /** フェードイン/アウトの最大時間のカウンター */
  private int mpfcnt;

  /** 画面を淡色で覆うカウンター(0でOFF) */
  private int repcnt;

  /** 表示カウンター */
  private int viscnt;

  /** フィールド名の表示カウンター(0でOFF) */
  private int fnameShowCnt;

  /** 表示用の合成方法 */
  public AlphaComposite visibleComposite;

  /** 画像を幅480の領域の中央に表示するかどうか */
  private boolean bfFlag;

  /** 座標表示などに使うフォント */
  private static final Font copyFont = new Font("default", Font.PLAIN, 15);

  /** 現在のカーソルＸ位置 */
  private int curX;

  /** 現在のカーソルＹ位置 */
  private int curY;

  /** movefieldの横幅 */
  private int mfWidth;

  /** movefieldの縦幅 */
  private int mfHeight;

  /** movefieldの中心位置Ｘ */
  private int mfCX;

  /** movefieldの中心位置Ｙ */
  private int mfCY;

  /** movefieldの点の数 */
  private int mfNum;

  /** movefieldの移動目標位置Ｘ */
  private int lastMfX[];

  /** movefieldの移動目標位置Ｙ */
  private int lastMfY[];

  /** movefieldのカウンター */
  private int mfCnt[];

  /** movefieldのカウンター最大値 */
  private int maxMfCnt[];

  /** 敵配置モードの敵のtype */
  private int e_enmType;

  /** 敵配置モードの敵のsubType */
  private int e_enmSubType;

  /** 敵配置モードで表示する敵 */
  private MyChara e_enm;

  /** 敵配置モードページ */
  private MyChara[][] e_enmPage;

  /** ページごとのインデックス */
  private int[] e_enmIndex;

  /** 敵配置モードの際の現在のページ */
  private int e_enmPageIndex;

  /** デバッグ表示のフラグ(ビットごと) */
  public int debugView = 0x00;

  /** リーセを隠すか否か */
  private boolean d_hydeLiese = false;

  /** プレイ時間。マーカー点滅などに使う */
  private int playTime;

  /** マーカーを表示するかどうか */
  private boolean markerEnable;

  /** 画像表示の表示カウンター(0でOFF) */
  private int imShowCnt;

  /** 画像表示の最大カウンター(符号が逆ならフェードアウト) */
  private int imShowMaxCnt;

  /** 表示する画像 */
  private Image imShowImage;

  /**
   * パネル幅480のカメラでフィールド画面を描画する。
   *
   * @param g 指定されたグラフィックコンテキスト
   */
  private void mainDraw(final Graphics2D g) {
    this.camera.width = 480;
    this.camera.height = 480;
    Graphics2D cg = this.camera.graphics;
    this.drawRightPanel(cg);

    // プレイエリアの描画
    cg.setClip(MAINCAMERA_CLIP_PLAY);
    // The mask is filled black with SrcOver, then left in Clear mode so the oval at the end of
    // this method erases a 48-pixel hole around Liese; the composite must be Clear before that
    // fillOval.
    if (this.field.dark) {
      this.field.dg.setComposite(AlphaComposite.SrcOver);
      this.field.dg.setColor(Color.BLACK);
      this.field.dg.fillRect(0, 0, 480, 480);
      this.field.dg.setComposite(AlphaComposite.Clear);
    }
    BiListObject<MyChara> node;

    // Characters flagged firstDraw are drawn before the field so they appear behind it; the rest
    // are drawn after.
    node = this.charaList;
    while (node != null) {
      if (node.obj.firstDraw) {
        node.obj.draw(this.camera);
      }
      node = node.next;
    }

    this.field.draw(this.camera);
    node = this.charaList;
    while (node != null) {
      if (!node.obj.firstDraw) {
        node.obj.draw(this.camera);
      }
      node = node.next;
    }

    BiListObject<Person> pnode;

    // The person list is walked from the node after its head.
    pnode = this.personList.next;
    while (pnode != null) {
      pnode.obj.draw(this.camera);
      pnode = pnode.next;
    }

    if (this.d_hydeLiese) {
      cg.setColor(Color.RED);
      cg.drawOval(((this.liese.x - this.camera.x) >> 16) - 20, ((this.liese.y - this.camera.y) >> 16) - 20, 40, 40);
    }

    this.field.hydeDraw(this.camera);

    this.tamaDraw();

    this.effectDraw();

    this.field.weatherDraw(this.camera);

    if (this.field.dark) {
      this.field.dg.fillOval(((this.liese.x - this.camera.x) >> 16) - 24, ((this.liese.y - this.camera.y) >> 16) - 24, 48, 48);
      cg.drawImage(this.field.darkMask, 0, 0, this);
    }

    this.qjumpDraw(this.camera);

    // 白フラッシュ
    if (this.viscnt > 512 + 64) {
      // Ramps from about 4 at viscnt 577 to 255 at 640; Color rejects alpha above 255, so viscnt
      // must not pass 640.
      int b = 255 - 255 * (640 - this.viscnt) / 64;
      g.setColor(new Color(224, 224, 224, b));
      // Bit 0x20 of debugView turns off screen overlays.
      if ((this.debugView & 0x20) == 0) {
        g.fillRect(0, 0, 480, 480);
      }
    } 
    if (this.flcnt > 0) {
      int b = 255 * this.flcnt / this.mflcnt;
      cg.setColor(new Color(255, 255, 255, b));
      if ((this.debugView & 0x20) == 0) {
        cg.fillRect(0, 0, 480, 480);
      }
    }

    // Widened so the following overlays can also cover the right panel.
    cg.setClip(MAINCAMERA_CLIP_NORMAL);

    // 明度調整
    if (this.repcnt > 0) {
      // repcnt 1..40 ramps alpha up, 41..64 ramps it back down; for example 52 gives 255 -
      // 255*12/24 = 128.
      int b = (this.repcnt > 40) ? 255 - 255 * (this.repcnt - 40) / 24 : 255 * this.repcnt / 40;
      g.setColor(new Color(224, 255, 240, b));
      if ((this.debugView & 0x20) == 0) {
        g.fillRect(0, 0, 480, 480);
      }
    }

    // ウィンドウ全体で考える
    if (this.bfcnt > 0) {
      int b = this.bfcnt * 255 / 32;
      g.setColor(new Color(0, 0, 0, b));
      if ((this.debugView & 0x20) == 0) {
        g.fillRect(0, 0, 640, 480);
      }
    }

    BiListObject<MyChara> cnode;
    int savea;

    if (this.imShowMaxCnt != 0 && this.imShowImage != null) {
      // imShowCnt / imShowMaxCnt must lie in 0..1; a negative maximum inverts the alpha so the
      // image fades out.
      int b = 255 * this.imShowCnt / this.imShowMaxCnt;
      if (this.imShowMaxCnt < 0) {
        b = 255 - b;
      }
      int imDx = this.imShowImage.getWidth(null);
      int imDy = this.imShowImage.getHeight(null);
      int x = this.bfFlag ? (0 + (480 - imDx) / 2) : ((640 - imDx) / 2);
      int y = (0 + (480 - imDy) / 2) + 60;
      // The pen alpha is borrowed for the fade and restored right after.
      savea = this.pen.a;
      this.pen.a = b;
      this.pen.s = 0;
      this.pen.drawImage(cg, this.imShowImage, x, y);
      this.pen.a = savea;
      cg.setColor(new Color(255, 255, 255, b));
      cg.drawRect(x - 1, y - 1, imDx + 1, imDy + 1);
      cg.drawRect(x - 3, y - 3, imDx + 5, imDy + 5);
      cg.drawRect(x - 4, y - 4, imDx + 7, imDy + 7);
      cg.drawRect(x - 5, y - 5, imDx + 9, imDy + 9);
    }

    // While not fading in, the cover is drawn even at pfcnt 0 and is then fully black; mpfcnt must
    // be nonzero.
    if (!this.pfadein || this.pfcnt > 0) {
      int b = 255 * this.pfcnt / this.mpfcnt;
      cg.setColor(new Color(0, 0, 0, this.pfadein ? b : 255 - b));
      if ((this.debugView & 0x20) == 0) {
        cg.fillRect(0, 0, 480, 480);
      }
    }

    this.messageBox[0].draw(cg, 0, 0);
    this.messageBox[1].draw(cg, 0, 0);

    if (this.fnameShowCnt > 0) {
      Font fitem = FONT_3;
      // The width is estimated as one font-size cell per character plus 30 pixels of padding.
      int width = this.field.fieldName.length() * fitem.getSize() + 30;
      int height = fitem.getSize() + 12;
      int d, px, py, trand;
      trand = 1;
      // 1..9 grows the box, 10..139 shows it full with text, 140..149 shrinks it; at 145, d = 5
      // gives half size.
      if (this.fnameShowCnt >= 10 && this.fnameShowCnt < 140) {
        trand = 0;
      } else if (this.fnameShowCnt < 10) {
        width = width * this.fnameShowCnt / 10;
        height = height * this.fnameShowCnt / 10;
      } else {
        d = 150 - this.fnameShowCnt;
        width = width * d / 10;
        height = height * d / 10;
      }
      px = 240 - width / 2;
      py = 30 - height / 2;
      cg.setColor(new Color(255, 255, 128));
      cg.fillRect(px, py, width, height);
      cg.setColor(Color.BLACK);
      cg.drawRect(px, py, width, height);
      cg.drawRect(px + 2, py + 2, width - 4, height - 4);
      if (trand == 0) {
        cg.setFont(fitem);
        cg.drawString(this.field.fieldName, 240 - width / 2 + 15, 30 + fitem.getSize() / 2 - 1);
      }
    }

    //マーカー表示
    if (this.markerEnable && this.liese.ctrl == 2) {
      double d1, d2, d3, dx, dy, md;
      d1 = d2 = d3 = 1.0e20;
      MyChara c1 = null;
      MyChara c2 = null;
      MyChara c3 = null;
      // The head node is not considered, and Liese is skipped by id.
      cnode = this.charaList.next;
      while (cnode != null) {
        if (cnode.obj.id != this.liese.id) {
          // The fixed-point difference is scaled to pixels as a double before squaring; squaring
          // the raw int could overflow.
          dx = (cnode.obj.x - this.liese.x) * (1.0 / (1 << 16));
          dy = (cnode.obj.y - this.liese.y) * (1.0 / (1 << 16));
          md = dx * dx + dy * dy;
          // 近い順に c1, c2, c3 へ並べる
          if (md < d3) {
            d3 = md;
            c3 = cnode.obj;
            if (d3 < d2) {
              double dt = d3;
              d3 = d2;
              d2 = dt;
              MyChara ct = c3;
              c3 = c2;
              c2 = ct;
              if (d2 < d1) {
                dt = d2;
                d2 = d1;
                d1 = dt;
                ct = c2;
                c2 = c1;
                c1 = ct;
              }
            }
          }
        }
        cnode = cnode.next;
      }
      // Farthest is drawn first so the nearest marker ends up on top.
      this._markerDraw(this.camera, c3);
      this._markerDraw(this.camera, c2);
      this._markerDraw(this.camera, c1);
    }
  }

  /**
   * グリッドを描画するメソッド。
   *
   * @param cg 指定されたグラフィックコンテキスト
   */
  private void gridDraw(final Graphics2D cg) {
    int d1, d2, spx, spy, epx, epy;
    if ((this.debugView & 0x01) != 0) {
      d1 = this.camera.x >> 16;
      d2 = this.camera.y >> 16;
      Color c1 = new Color(0, 0, 0, 32);
      Color c2 = new Color(0, 0, 0, 64);
      Color c3 = new Color(0, 0, 0, 128);
      Color c4 = new Color(0, 0, 0, 192);
      // Grid cells are 16 pixels; 31 lines per axis cover the 480-pixel view plus a partial cell.
      // Camera x 100 gives spx 6, first line at -4.
      spx = (this.camera.x >> 16) / 16;
      spy = (this.camera.y >> 16) / 16;
      epx = spx + 30;
      epy = spy + 30;
      for (int j = spx; j <= epx; j++) {
        // Lines at every 5th, 30th and 90th cell are drawn progressively darker.
        cg.setColor(((j % 90) == 0) ? c4 : ((j % 30) == 0) ? c3 : ((j % 5) == 0) ? c2 : c1);
        cg.drawLine(0 + j * 16 - d1, 0, 0 + j * 16 - d1, 480);
      }
      for (int j = spy; j <= epy; j++) {
        cg.setColor(((j % 90) == 0) ? c4 : ((j % 30) == 0) ? c3 : ((j % 5) == 0) ? c2 : c1);
        cg.drawLine(0, 0 + j * 16 - d2, 480, 0 + j * 16 - d2);
      }
      cg.setColor(Color.RED);
      cg.drawRect(0 + this.curX * 16 - d1, 0 + this.curY * 16 - d2, 16, 16);
    }
  }

  /**
   * マーカーを表示するメソッド。
   *
   * @param camera カメラ
   * @param tmark マーカーを表示する対象オブジェクト
   */
  private void _markerDraw(final Camera camera, final MyChara tmark) {
    if (tmark == null) {
      return;
    }
    int cx, cy, bw;
    // Subtraction binds tighter than the shift, so this equals ((tmark.x - camera.x) >> 16):
    // fixed-point 16.16 difference to screen pixels.
    cx = tmark.x - camera.x >> 16;
    cy = tmark.y - camera.y >> 16;
    bw = (int) tmark.size;
    // 画面内にあればマーカーは不要
    if (cx + bw >= 0 && cx - bw < 480 && cy + bw >= 0 && cy - bw < 480) {
      return;
    }
    double cradius = tmark.size * 0.3 + 8.0;
    int b = (int) cradius + 4;
    Graphics2D cg = camera.graphics;
    // Clamp keeps the whole star inside the 480x480 play area.
    if (cx < b) {
      cx = b;
    } else if (cx > 480 - b) {
      cx = 480 - b;
    }
    if (cy < b) {
      cy = b;
    } else if (cy > 480 - b) {
      cy = 480 - b;
    }
    
    double angle = this.playTime * 0.333;
    int grd = this.playTime % 40 - 20;
    // playTime % 40 - 20 runs -20..19, so the grey level pulses from 255 down to 0 and back every
    // 40 ticks.
    grd = grd * grd * 255 / 400;
    cg.setColor(new Color(grd, grd, grd, 128));
    AffineTransform trf0 = cg.getTransform();
    cg.translate(cx, cy);
    cg.rotate(angle);
    // 0.8975979010256552 is 2π/7 and the rotation below is 4π/7, so each chord joins heptagon
    // vertices two apart, and seven chords close a {7/2} star of radius cradius.
    b = (int) (cradius * Math.cos(0.8975979010256552));
    bw = (int) (cradius * Math.sin(0.8975979010256552));
    // 七角星を描く
    for (int i = 0; i < 7; i++) {
      cg.drawLine(-bw, b, bw, b);
      if (i < 6) {
        cg.rotate(1.7951958020513104);
      }
    }
    // Restores the transform changed by translate and rotate.
    cg.setTransform(trf0);
  }

  /**
   * 編集モード時の描画。
   *
   * @param g 指定されたグラフィックコンテキスト
   */
  private void editDraw(final Graphics2D g) {
    // Edit mode draws with SrcOver; the previous composite is restored at the end.
    AlphaComposite tvc = this.visibleComposite;
    this.visibleComposite = AlphaComposite.SrcOver;
    this.camera.width = 480;
    this.camera.height = 480;
    Graphics2D cg = this.camera.graphics;
    this.drawRightPanel(cg);

    // プレイエリアの描画
    cg.setClip(MAINCAMERA_CLIP_PLAY);
    this.field.draw(this.camera);
    if (this.subStatus == 5) {
      this.liese.draw(this.camera);
    }
    this.field.hydeDraw(this.camera);
    if (this.subStatus == 5) {
      this.tamaDraw();
      this.effectDraw();
    }

    cg.setColor(Color.RED);
    cg.drawRect(0 + this.curX * 16 - (this.camera.x >> 16), 0 + this.curY * 16 - (this.camera.y >> 16), 16, 16);

    int cx, cy, cw, ch;
    MyChara mc;
    if (this.subStatus == 4 || this.subStatus == 10) {
      cg.setColor(Color.GREEN);
      // mfCX and mfCY are in tenths of a 16-pixel cell; mfCX = 5 shifts the box 8 pixels.
      cg.drawRect(this.curX * 16 - (this.camera.x >> 16) - this.mfCX * 16 / 10, this.curY * 16 - (this.camera.y >> 16) - this.mfCY * 16 / 10, this.mfWidth * 16, this.mfHeight * 16);
      int lx, ly, mcx, mcy;
      // Only read when i > 0, after the first pass has set them.
      lx = ly = 0; //参照警告の回避
      for (int i = 0; i < this.mfNum; i++) {
        mcx = this.lastMfX[i] * 16 - (this.camera.x >> 16);
        mcy = this.lastMfY[i] * 16 - (this.camera.y >> 16);
        int mtc;
        if (i > 0) {
          mtc = this.maxMfCnt[i - 1];
          cg.drawLine(lx, ly, mcx, mcy);
          // Drawing advances the animation: each frame moves the dot one step along the segment
          // and wraps at maxMfCnt, which must be positive because it is the divisor below.
          this.mfCnt[i - 1]++;
          if (this.mfCnt[i - 1] >= mtc) {
            this.mfCnt[i - 1] = 0;
          }
          cx = this.mfCnt[i - 1];
          // Linear interpolation from the previous point (cx = 0) to this point (cx = mtc).
          cg.fillOval((mcx * cx + lx * (mtc - cx)) / mtc - 3, (mcy * cx + ly * (mtc - cx)) / mtc - 3, 6, 6);
        } else if (this.mfNum > 0) {
          // 最後の点から最初の点へ戻る区間
          cg.setColor(Color.RED);
          mtc = this.maxMfCnt[this.mfNum - 1];
          int ex = this.lastMfX[this.mfNum - 1] * 16 - (this.camera.x >> 16);
          int ey = this.lastMfY[this.mfNum - 1] * 16 - (this.camera.y >> 16);
          cg.drawLine(ex, ey, mcx, mcy);
          this.mfCnt[this.mfNum - 1]++;
          if (this.mfCnt[this.mfNum - 1] >= mtc) {
            this.mfCnt[this.mfNum - 1] = 0;
          }
          cx = this.mfCnt[this.mfNum - 1];
          cg.fillOval((mcx * cx + ex * (mtc - cx)) / mtc - 3, (mcy * cx + ey * (mtc - cx)) / mtc - 3, 6, 6);
        }
        cg.setColor(Color.BLUE);
        cg.drawRect(mcx - this.mfCX * 16 / 10, mcy - this.mfCY * 16 / 10, this.mfWidth * 16, this.mfHeight * 16);
        lx = mcx;
        ly = mcy;
      }
    } else if (this.subStatus == 8 || this.subStatus == 13) {
      cw = this.mfCX;
      ch = this.mfCY;
      int mcw = this.curX - this.mfCX + 1;
      int mch = this.curY - this.mfCY + 1;
      // When the cursor is left of or above the anchor, the range is flipped so it still covers
      // both cells inclusively; anchor 5 and cursor 3 give cells 3..5.
      if (mcw <= 0) {
        cw += mcw - 1;
        mcw = -mcw + 2;
      }
      if (mch <= 0) {
        ch += mch - 1;
        mch = -mch + 2;
      }
      cx = cw * 16 - (this.camera.x >> 16);
      cy = ch * 16 - (this.camera.y >> 16);
      cw = mcw * 16;
      ch = mch * 16;
      cg.setColor(Color.GREEN);
      cg.drawRect(cx, cy, cw - 1, ch - 1);
      cg.setColor(((this.subStatus == 8) ? Color.BLUE : Color.RED));
      cg.drawRect(cx - 2, cy - 2, cw + 3, ch + 3);
    }

    cg.setColor(Color.BLACK);
    cg.setFont(FONT_2);
    for (int i = 0; i < this.e_enmIndex[this.e_enmPageIndex]; i++) {
      mc = this.e_enmPage[this.e_enmPageIndex][i];
      mc.draw(this.camera);
      cg.drawString(Integer.toString(mc.csubType), (mc.x - this.camera.x) >> 16, ((mc.y - this.camera.y) >> 16) - 12);
    }

    if (this.subStatus == 5) {
      this.qjumpDraw(this.camera);
    }

    // Page 0 is drawn translucent under other pages for reference.
    if (this.e_enmPageIndex != 0) {
      cg.setComposite(MyChara.FRIEND_VISIBLE_COMPOSITE);
      for (int i = 0; i < this.e_enmIndex[0]; i++) {
        mc = this.e_enmPage[0][i];
        mc.draw(this.camera);
      }
      cg.setComposite(AlphaComposite.SrcOver);
    }
    cg.setClip(MAINCAMERA_CLIP_NORMAL);

    if (this.subStatus == 0) {
      this.e_drawPiece(cg, 499, 171);
    } else if (this.subStatus == 11) {
      // The camera offset is added because draw subtracts it, so the sample appears at screen
      // pixel (544, 171).
      this.e_enm.x = this.camera.x + (544 << 16);
      this.e_enm.y = this.camera.y + (171 << 16);
      this.e_enm.draw(this.camera);
      cg.setColor(Color.BLACK);
      cg.setFont(FONT_2);
      cg.drawString(Integer.toString(this.e_enmType) + "," + Integer.toString(this.e_enmSubType), 544, 160);
    }

    cg.setColor(Color.BLACK);
    cg.setFont(FONT_2);
    cg.drawString("PAGE:" + this.e_enmPageIndex, 499, 200);

    cg.setFont(FONT_0);
    cg.drawString("「" + this.field.fieldName + "」", 490, 20);
    cg.setFont(copyFont);
    cg.drawString((this.camera.x >> 16) + "," + (this.camera.y >> 16), 490, 60);
    cg.drawString(this.curX + "," + this.curY, 490, 80);
    cg.drawString(this.field.getWidth() + "," + this.field.getHeight(), 570, 80);

    cg.drawString(
      ((this.subStatus == 0) ? "ブロック配置"
      : (this.subStatus == 1) ? "書き込み待ち"
        : (this.subStatus == 2) ? "移動床入力待ち"
        : (this.subStatus == 3) ? "読込待ち"
        : (this.subStatus == 4) ? "移動床定義中"
        : (this.subStatus == 5) ? "リースモード"
        : (this.subStatus == 6) ? "リース位置決め"
        : (this.subStatus == 7) ? "移動床データコピー始点" 
        : (this.subStatus == 8) ? "移動床データコピー終点" 
        : (this.subStatus == 9) ? "移動床データ入力待ち"
        : (this.subStatus == 10) ? "自由形移動床定義中"
        : (this.subStatus == 11) ? "敵配置"
        : (this.subStatus == 12) ? "丸め範囲開始位置指定中"
        : (this.subStatus == 13) ? "丸め範囲終了位置指定中"
        :"ステータス：" + this.subStatus),
      490, 100);
    this.gridDraw(cg);

    if (this.bfcnt > 0) {
      int b = this.bfcnt * 255 / 32;
      g.setColor(new Color(0, 0, 0, b));
      g.fillRect(0, 0, 640, 480);
    }

    this.visibleComposite = tvc;
  }

}
