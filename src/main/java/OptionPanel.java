/*
 * An in-game options overlay that rebinds keys on its first page and shows help text on four
 * further pages, switched through a CardLayout of cards named p0 to p4. imageSet must run once
 * before the panel is shown, because it builds the navigation bar, the pages, the placeholder
 * pages and the page label that setVisible(true) and updatePageNum use. Clicking a key icon
 * arrives through statusEntered and records the selected action in _lastKey; the next keyPressed
 * binds the pressed key to that action and swaps any action already using it. updatePageNum puts
 * each help page or its placeholder into the cards according to game progress flags, and closing
 * the panel saves the bindings only if they changed.
 */
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * ゲーム内オプション
 */
class OptionPanel extends JPanel implements StatusListener, KeyListener, MouseListener {

  public static final int WIDTH   = 620, HEIGHT  = 460;

  /**
   * Action ids below 100 are read and written through this KeyManager; ids of 100 and above go to
   * the applet's preference key config at index id - 100.
   */
  private KeyManager _km;
  private AppletCapsule apc;
  /**
   * Filled by _addPart, keyed by action id; statusEntered and _unfocusKey swap the icon image of
   * the entry for the selected id.
   */
  private HashMap<Integer, LinkImage> limap; // キーと割り当て画像対応表
  /**
   * Also filled by _addPart; __updateLabel rewrites these labels after any binding change.
   */
  private HashMap<Integer, JLabel> lblmap; // キーと割り当て名ラベル対応表

  /**
   * These sit at 1000 and above so they never collide with the action ids (0 to 106) that
   * statusEntered treats as key selections in its default branch.
   */
  private static final int
    ST_CLOSE   = 1000,
    ST_INITIALIZE = 1001,
    ST_PAGE_NEXT = 1002,
    ST_PAGE_PREV = 1003;

  public static final int PAGE_NUM  =   5;

  /**
   * _lastKey is -1 when no action is waiting for a key; _showPage is zero-based; _pageFlag holds
   * one bit per card, bit i for card "p"+i, and starts at 0 so the first updatePageNum swaps in
   * every unlocked page.
   */
  private int
    _lastKey,
    _showPage,
    _pageFlag;
  private JPanel _pageList[], _nullPage[];
  private CardLayout _lay;
  private JPanel _card;
  private JLabel _pageLabel, _pageAllLabel;
  /**
   * Set whenever a binding changes, and checked and cleared by setVisible so the config is saved
   * at most once per close.
   */
  private boolean saveKeyConfig;

  public OptionPanel(AppletCapsule apc) {
    _km = apc.keyManager;
    this.apc = apc;
    setLayout(null);
    // _card shows one page at a time; the pages are added by imageSet under the names p0 to p4.
    _card = new JPanel(_lay = new CardLayout());
    setBounds(10, 10, WIDTH, HEIGHT);
    _card.setBounds(0, 0, WIDTH, HEIGHT);
    _card.setOpaque(false);
    // The alpha of 210 leaves the game partly visible behind the overlay.
    setBackground(new Color(16, 0, 32, 210));
    setOpaque(true);

    limap = new HashMap<Integer, LinkImage>(18);
    lblmap = new HashMap<Integer, JLabel>(18);
    _lastKey = -1;
    _showPage = 0;
    _pageFlag = 0;
    addKeyListener(this);
    addMouseListener(this);
    saveKeyConfig = false;

    // Runs the overridden setVisible(false): it returns focus to the applet and skips the save,
    // since saveKeyConfig was just set to false.
    setVisible(false);
  }

  public void imageSet(int patn) {
    JPanel jp = new JPanel(null);
    // Navigation bar in the bottom-right corner: previous and next buttons, a "current / total"
    // page counter, and a close button.
    jp.setBounds(506, 370, 114, 90);

    LinkImage li;
    JLabel jl;

    li = new LinkImage(ST_PAGE_PREV, this);
    li.setImage(
      MyImage.getImage(patn, 1, 1, 7), MyImage.getImage(patn, 1, 1, 9), true);
    li.setLocation(19,22);
    li.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    jp.add(li);
    li = new LinkImage(ST_PAGE_NEXT, this);
    li.setImage(
      MyImage.getImage(patn, 1, 1, 8), MyImage.getImage(patn, 1, 1, 10), true);
    li.setLocation(59,22);
    li.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    jp.add(li);

    _pageLabel = jl = new JLabel();
    jl.setFont(AbstractApplet.FONT_3);
    jl.setForeground(Color.WHITE);
    jl.setBounds(27, 2, 24, 24);
    jp.add(jl);

    jl = new JLabel("/   "+PAGE_NUM);
    jl.setFont(AbstractApplet.FONT_3);
    jl.setForeground(Color.WHITE);
    jl.setBounds(49, 2, 48, 24);
    jp.add(jl);

    li = new LinkImage(ST_CLOSE, this);
    li.setImage(
      MyImage.getImage(patn, 1, 1, 3), MyImage.getImage(patn, 1, 1, 4), true);
    li.setLocation(2,52);
    li.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    jp.add(li);
    jp.setOpaque(false);
    add(jp);

    // Every card name first gets a "No Page" placeholder; updatePageNum later replaces it with the
    // real page from _pageList only when the page's bit is set.
    _nullPage = new JPanel[PAGE_NUM];
    for (int i = 0; i < PAGE_NUM; i++) {
      _nullPage[i] = jp = new JPanel(null);
      jl = new JLabel(
        "<html>"
        + "<font size=\"6\">No Page...</font><br><br>"
        + "冒険を進めると、見れるようになります。<br>"
        + "</html>");
      jl.setFont(AbstractApplet.FONT_4);
      jl.setForeground(Color.WHITE);
      jl.setBounds(16, 16, 466, 428);
      jp.add(jl);

      jp.setOpaque(false);
      _card.add(jp, "p"+i);
    }

    // Descriptions start at column x and key icons at column xr, 180 px to the right.
    int x = 20, y = 30, xr = x + 180;

    _pageList = new JPanel[PAGE_NUM];
    // ---- :::: Page 0
    int i = 0;
    _pageList[i]= jp = new JPanel();
    jp.setLayout(null);
    _addExLabel("移動キー[↑][↓][←][→]", x, y, jp);
    _addPart(0, xr,     y, patn, jp);
    _addPart(1, xr+100, y, patn, jp);
    _addPart(2, xr+200, y, patn, jp);
    _addPart(3, xr+300, y, patn, jp);
    y += 30;
    _addExLabel("ジャンプ", x, y, jp);
    _addPart(4, xr, y, patn, jp);
    _addExLabel("クイックジャンプ", x+300, y, jp);
    _addPart(7, xr+300, y, patn, jp);
    y += 30;
    _addExLabel("魔法使用", x, y, jp);
    _addPart(5, xr, y, patn, jp);
    _addExLabel("チャージ", x+300, y, jp);
    _addPart(6, xr+300, y, patn, jp);
    y += 40;
    _addExLabel("会話進行・保存", x, y, jp);
    _addPart(8, xr, y, patn, jp);
    y += 30;
    _addExLabel("一時中断", x, y, jp);
    _addPart(9, xr, y, patn, jp);
    y += 30;
    _addExLabel("中断後タイトルへ戻る", x, y, jp);
    _addPart(11, xr, y, patn, jp);
    y += 30;
    _addExLabel("自殺（長押し）", x, y, jp);
    _addPart(10, xr, y, patn, jp);
    y += 60;
    _addExLabel("画質切り替え", x, y, jp);
    _addPart(100, xr, y, patn, jp);
    y += 30;
    _addExLabel("背景音楽音量調整", x, y, jp);
    _addPart(101, xr, y, patn, jp);
    y += 30;
    _addExLabel("効果音音量調整", x, y, jp);
    _addPart(102, xr, y, patn, jp);
    y += 50;
    _addExLabel("デバッグ出力確認", x, y, jp);
    _addPart(105, xr, y, patn, jp);
    y += 30;
    _addExLabel("デバッグ出力出現抑制", x, y, jp);
    _addPart(106, xr, y, patn, jp);
    // The reset button lives on page 0 only, beside the bindings it resets.
    li = new LinkImage(ST_INITIALIZE, this);
    li.setImage(
      MyImage.getImage(patn, 1, 1, 5), MyImage.getImage(patn, 1, 1, 6), true);
    li.setLocation(498, 332);
    li.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    jp.add(li);
    jp.setOpaque(false);

    x = 16;
    y = 16;
    // ---- :::: Page 1
    _pageList[++i]= jp = new JPanel(null);
    jl = new JLabel(
      "<html>"
      + "<font size=\"6\">シ"+"ョートカット・小技TIPS</font><br><br>"
      + "<b>※初期キーコンフィグ</b>の場合・・・<br>"
      + "・タイトル画面で[Z]を2回押すと、ゲームが再開できる。<br>"
      + "<br>"
      + "・長い会話は、[S]キー長押しで すっとばせる。<br>"
      + "<br>"
      + "・テキスト保存後、[S]キーでもゲームを再開できる。<br>"
      + "<br>"
      + "・ポーズ画面で[T]を押しタイトル画面に戻っている最中に、[スペース]キーを押すと、戻るのを止められる。<br>"
      + "<br>"
      + "・この画面は、移動キーでもページ切り替えができる。<br>"
      + "<br>"
      + "・この画面は、プレイ中に限って[S]キーで閉じられる。<br>"
      + "</html>");
    jl.setVerticalAlignment(javax.swing.SwingConstants.TOP);
    jl.setFont(AbstractApplet.FONT_4);
    jl.setForeground(Color.WHITE);
    jl.setBounds(x, y, 466, 428);
    jp.add(jl);
    jp.setOpaque(false);

    // ---- :::: Page 2
    _pageList[++i]= jp = new JPanel(null);
    jl = new JLabel(
      "<html>"
      + "<font size=\"6\">転送装置</font><br>"
      + "フィールドの至る所に、転送装置が置かれています→<br>"
      + "<br>"
      + "使い方<br>"
      + "<br>"
      + "１、転送装置の起動<br>"
      + "　<font color=\"#FF4444\"><b>「ストレート」の魔法</b></font>を当てると起動します。<br>"
      + "起動すると、中に光が宿ります→<br>"
      + "<br>"
      + "２、転送装置のペア<br>"
      + "　転送装置は<font color=\"#FF4444\"><b>２箇所を行き来する</b></font>ことが出来ます。<br>"
      + "　両方とも起動させないと使えません。<br>"
      + "<br>"
      + "３、使う<br>"
      + "　ペアを起動できたら、波紋を放ちます→<br>"
      + "　これに触れると、ペアの位置にワープします。<br>"
      + "　<font size=\"4\">※地形が大きく変わると、一時的に使えなくなります→</font>"
      + "</html>");
    jl.setVerticalAlignment(javax.swing.SwingConstants.TOP);
    jl.setFont(AbstractApplet.FONT_4);
    jl.setForeground(Color.WHITE);
    jl.setBounds(x, y, 466, 428);
    jp.add(jl);
    jl = new JLabel(new ImageIcon(MyImage.getImage(apc.imid, 10, 0, 0)));
    jl.setBounds(460, 42, 16, 32);
    jp.add(jl);
    jl = new JLabel(new ImageIcon(MyImage.getImage(apc.imid, 10, 0, 1)));
    jl.setBounds(430, 182, 16, 32);
    jp.add(jl);
    jl = new JLabel(new ImageIcon(MyImage.getImage(apc.imid, 10, 0, 2)));
    jl.setBounds(410, 352, 32, 40);
    jp.add(jl);
    jl = new JLabel(new ImageIcon(MyImage.getImage(apc.imid, 10, 0, 3)));
    jl.setBounds(450, 360, 28, 32);
    jp.add(jl);
    jl = new JLabel(new ImageIcon(MyImage.getImage(apc.imid, 10, 0, 4)));
    jl.setBounds(418, 406, 16, 32);
    jp.add(jl);
    jp.setOpaque(false);

    // ---- :::: Page 3
    _pageList[++i]= jp = new JPanel(null);
    jl = new JLabel(
      "<html>"
      + "<font size=\"6\">魔法の作り方</font><br>"
      + "<br>"
      + "１、空魔法の準備<br>"
      + "　・魔法を忘れると 空魔法 に戻せます<br>"
      + "　　（初期設定の場合：ポーズ中に魔法を選択して[V]）<br>"
      + "　・Lvが上がると覚えます<br>"
      + "<br>"
      + "　　<font color=\"#FF4444\"><b>※魔法は一度忘れると、二度と思い出せません。</b></font><br>"
      + "　　※忘れられない魔法もあります。<br>"
      + "<br>"
      + "２、空魔法のLvをあげる<br>"
      + "　・敵を数体倒すとLvが上がり、魔法の形が変わります<br>"
      + "　・魔法の形は、倒した敵によって決まります<br>"
      + "<br>"
      + "※属性のある魔法を作るには、その属性の基礎魔法を持っていなければ作れません。<br>"
      + "（炎→ファイア、電気→サンダー 等々）<br>"
      + "</html>");
    jl.setVerticalAlignment(javax.swing.SwingConstants.TOP);
    jl.setFont(AbstractApplet.FONT_4);
    jl.setForeground(Color.WHITE);
    jl.setBounds(x, y, 466, 428);
    jp.add(jl);
    jp.setOpaque(false);

    // ---- :::: Page 4
    _pageList[++i]= jp = new JPanel(null);
    jl = new JLabel(
      "<html>"
      + "<font size=\"6\">道場</font><br>"
      + "<br>"
      + "この島には、至る所に道場があります。<br>"
      + "道場は、"
      + "<br>"
      + "１、こんな感じの<font color=\"#FF4444\"><b>透明のスイッチ</b></font>を押すと→<br>"
      + "　<font color=\"#FF44444\"><b>同じマップの何処か</b></font>に道が現れます。<br>"
      + "　<font size=\"2\">透明なものが見える魔法があったような・・・</font>"
      + "<br>"
      + "２、「○○エリア」に１つずつ<br>"
      + "　用意されているようです。<br>"
      + "３、挑戦して成功すると、<br>"
      + "　倒した敵から結構な経験値が得られるかも。<br>"
      + "　ただし<font color=\"#FF4444\"><b>挑戦中で死ぬと、挑戦前の状態に</b></font>戻ります。<br>"
      + "４、基本的に難しいです。<br>"
      + "<br>"
      + "暇あらば探してみてください。<br>"
      + "</html>");
    jl.setVerticalAlignment(javax.swing.SwingConstants.TOP);
    jl.setFont(AbstractApplet.FONT_4);
    jl.setForeground(Color.WHITE);
    jl.setBounds(x, y, 466, 428);
    jp.add(jl);
    jl = new JLabel(new ImageIcon(MyImage.getImage(apc.imid, 10, 1, 0)));
    jl.setBounds(402, 124, 22, 22);
    jp.add(jl);
    jp.setOpaque(false);

    add(_card);
    // The first call moves from an all-zero _pageFlag, so pages 0 and 1 and any already unlocked
    // pages replace their placeholders here.
    updatePageNum();
  }

  /** ラベル追加 */
  private void _addExLabel(String s, int x, int y, JPanel p) {
    JLabel jl = new JLabel(s);
    jl.setFont(AbstractApplet.FONT_3);
    jl.setForeground(Color.WHITE);
    jl.setBounds(x, y, 160, 24);
    p.add(jl);
  }

  /** キー割り当て（画像・+キーの割り当て名） */
  private void _addPart(int id, int x, int y, int patn, JPanel p) {
    LinkImage li;
    li = new LinkImage(id, id, id, this);
    li.setImage(
      MyImage.getImage(patn, 1, 1, 0), MyImage.getImage(patn, 1, 1, 1), true);
    li.setLocation(x, y);
    p.add(li);
    limap.put(id, li);

    JLabel jl;
    jl = new JLabel(
      id < 100 ? _km.getKeyName(id)
      : KeyEvent.getKeyText(apc.applet.getPreferenceKeyConfig(id-100)));
    jl.setFont(AbstractApplet.FONT_4);
    jl.setBounds(x+50, y, 110, 24);
    jl.setForeground(Color.WHITE);
    p.add(jl);
    lblmap.put(id,  jl);
    li.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }

  /**
   * Redraws all 17 labels, because one keypress can change two bindings when a swap happens.
   */
  private void _updateLabels() {
    __updateLabel(0);
    __updateLabel(1);
    __updateLabel(2);
    __updateLabel(3);
    __updateLabel(4);
    __updateLabel(5);
    __updateLabel(6);
    __updateLabel(7);
    __updateLabel(8);
    __updateLabel(9);
    __updateLabel(11);
    __updateLabel(10);
    __updateLabel(100);
    __updateLabel(101);
    __updateLabel(102);
    __updateLabel(105);
    __updateLabel(106);
  }

  private void __updateLabel(final int key) {
    // Each key passed here must have been registered by _addPart, because the lblmap lookup is
    // dereferenced directly.
    lblmap.get(key).setText(
      key < 100 ? _km.getKeyName(key)
      : KeyEvent.getKeyText(apc.applet.getPreferenceKeyConfig(key - 100)));
  }

  public void paint(Graphics g) {
    super.paint(g);
    g.setColor(Color.WHITE);
    // Three nested rectangles at insets 0 to 2 make a 3 px white border, and a fourth at inset 4
    // leaves a one-pixel gap inside it.
    g.drawRect(0, 0, WIDTH-1, HEIGHT-1);
    g.drawRect(1, 1, WIDTH-3, HEIGHT-3);
    g.drawRect(2, 2, WIDTH-5, HEIGHT-5);
    g.drawRect(4, 4, WIDTH-9, HEIGHT-9);
  }

  /**
   * Acts only on status 0. It plays a sound and clears any earlier selection before acting, so at
   * most one icon is ever highlighted.
   */
  public void statusEntered(MouseEvent me, int n, int st) {
    switch(st) {
      case 0:
        apc.mySound.playWave(apc.wvid, 0, 0, 1.0);
        _unfocusKey();
        switch (n) {
          case ST_CLOSE: {
            setVisible(false);
            break;
          }
          // Reset the key configuration, then redraw every key name so the labels show the reset
          // bindings. The reset is saved on close like any other change.
          case ST_INITIALIZE: {
            apc.applet.initializeKeyConfig();
            saveKeyConfig = true;
            _updateLabels();
            break;
          }

          case ST_PAGE_PREV: {
            pagePrev();
            break;
          }

          case ST_PAGE_NEXT: {
            pageNext();
            break;
          }

          // Any other n is an action id from _addPart: it becomes the pending selection and both
          // of its icon states show the highlight image (index 2) until _unfocusKey restores them.
          default:
            _lastKey = n;
            limap.get(_lastKey).setImage(
              MyImage.getImage(apc.imid, 1, 1, 2),
              MyImage.getImage(apc.imid, 1, 1, 2), true);
            break;
        }
        break;
    }
  }

  /** 前のページを表示 */
  private void pagePrev() {
    --_showPage;
    // Wraps around: going back from page 0 sets _showPage to 4, and the counter shows "5".
    if (_showPage < 0) _showPage = PAGE_NUM - 1;
    _lay.show(_card, "p"+_showPage);
    _pageLabel.setText(Integer.toString(_showPage + 1));
  }

  /** 次のページを表示 */
  private void pageNext() {
    ++_showPage;
    // Wraps forward in the same way: from page 4 (shown as 5) back to page 0 (shown as 1).
    if (_showPage >= PAGE_NUM) _showPage = 0;
    _lay.show(_card, "p"+_showPage);
    _pageLabel.setText(Integer.toString(_showPage + 1));
  }

  /**
   * With an action selected, the pressed key is bound to it. Before that, every action currently
   * bound to the pressed key gets the selected action's old key, so no two actions share a key.
   * Example: jump (4) is on Z and magic (5) is on X; select jump and press X; _checkTransKey(5)
   * moves magic to Z, and then jump is set to X. KeyManager actions and preference actions are
   * checked together, so a swap can cross between the two.
   */
  public void keyPressed(KeyEvent ke) {
    if (_lastKey >= 0) {
      apc.mySound.playWave(apc.wvid, 0, 0, 1.0);
      int cnfKey = _lastKey < 100 ? _km.getKeyConfig(_lastKey)
        : apc.applet.getPreferenceKeyConfig(_lastKey-100);
      int pKey = ke.getKeyCode();
      _checkTransKey(0,pKey,cnfKey);
      _checkTransKey(1,pKey,cnfKey);
      _checkTransKey(2,pKey,cnfKey);
      _checkTransKey(3,pKey,cnfKey);
      _checkTransKey(4,pKey,cnfKey);
      _checkTransKey(5,pKey,cnfKey);
      _checkTransKey(6,pKey,cnfKey);
      _checkTransKey(7,pKey,cnfKey);
      _checkTransKey(8,pKey,cnfKey);
      _checkTransKey(9,pKey,cnfKey);
      _checkTransKey(11,pKey,cnfKey);
      _checkTransKey(10,pKey,cnfKey);
      _checkTransKey(100,pKey,cnfKey);
      _checkTransKey(101,pKey,cnfKey);
      _checkTransKey(102,pKey,cnfKey);
      _checkTransKey(105,pKey,cnfKey);
      _checkTransKey(106,pKey,cnfKey);
      if (_lastKey < 100) _km.setKeyConfig(_lastKey, pKey);
      else apc.applet.setPreferenceKeyConfig(_lastKey-100, pKey);
      saveKeyConfig = true;
      _updateLabels();
    } else {
      // With nothing selected, the keys bound to action ids 2 and 3 turn the pages, and the event
      // is still passed to KeyManager so its pressed state matches keyReleased.
      int kc = ke.getKeyCode();
      if (kc == _km.getKeyConfig(2)) pagePrev();
      else if (kc == _km.getKeyConfig(3)) pageNext();

      _km.keyPressed(ke);
    }
    // Runs on both paths, so each selection takes exactly one keypress; after a rebinding, a
    // second key needs a second click.
    _unfocusKey();
  }

  /**
   * checkKey uses the same split as the rest of the panel: ids below 100 are KeyManager slots, and
   * higher ids map to preference index checkKey - 100.
   */
  private void _checkTransKey(int checkKey, int pKey, int cnfKey) {
    if (checkKey < 100) {
      if (_km.getKeyConfig(checkKey) == pKey)
        _km.setKeyConfig(checkKey, cnfKey);
    } else {
      if (apc.applet.getPreferenceKeyConfig(checkKey-100) == pKey)
        apc.applet.setPreferenceKeyConfig(checkKey-100, cnfKey);
    }
  }

  public void keyReleased(KeyEvent ke) {
    // Always forwarded, even while rebinding, so KeyManager never keeps a key held down.
    _km.keyReleased(ke);
  }

  public void keyTyped(KeyEvent ke) {

  }

  public void mouseClicked(MouseEvent me) {
    // Takes keyboard focus so keyPressed receives events. A click on the background also cancels a
    // pending selection.
    requestFocusInWindow();
    _unfocusKey();
  }

  public void mouseEntered(MouseEvent me) {

  }

  public void mouseExited(MouseEvent me) {

  }

  public void mousePressed(MouseEvent me) {

  }

  public void mouseReleased(MouseEvent me) {

  }

  private void _unfocusKey() {
    if (_lastKey >= 0)
      limap.get(_lastKey).setImage(MyImage.getImage(apc.imid, 1, 1, 0),
        MyImage.getImage(apc.imid, 1, 1, 1), true);
    _lastKey = -1;
  }

  /**
   * Opening refreshes the unlocked pages and always starts on page 0. Closing hands focus back to
   * the applet and saves only if something changed while the panel was open.
   */
  public void setVisible(boolean b) {
    if (b) {
      updatePageNum();
      _lay.show(_card, "p0");
      _showPage = 0;
      _pageLabel.setText(Integer.toString(_showPage + 1));
    } else {
      apc.applet.requestFocusInWindow();
      if (saveKeyConfig) apc.applet.saveKeyConfig();
    }
    saveKeyConfig = false;
    super.setVisible(b);
    // Runs after both branches, so an opened panel receives key events at once.
    requestFocusInWindow();
  }

  /**
   * Recomputes which cards show real pages. Pages 0 and 1 are always present; the transfer, magic
   * and dojo pages also need event flag 8 and their own conditions.
   */
  public void updatePageNum() {
    int oldflag = _pageFlag;
    // 表示ページのビット
    final int
      PAGE_KEYCONFIG = 1 << 0,
      PAGE_TIPS = 1 << 1,
      PAGE_TRANS = 1 << 2,
      PAGE_MAGIC = 1 << 3,
      PAGE_DOJO = 1 << 4;
    _pageFlag = PAGE_KEYCONFIG | PAGE_TIPS;
    if (apc.applet.getEventFlag(8)) {
      if (!apc.applet.getEventFlag(18) && apc.applet.getLieseMagicLevel(7) > 0) _pageFlag |= PAGE_TRANS;
      if (apc.applet.isCanForgetMagic()) _pageFlag |= PAGE_MAGIC;
      if (apc.applet.getEventFlag(158)) _pageFlag |= PAGE_DOJO;
    }
    // XOR keeps only the bits that changed, so only those cards are swapped. Example: an old value
    // of 0b00011 and a new value of 0b00111 give 0b00100, so only card p2 has its placeholder
    // replaced by the real page.
    int diff = oldflag ^ _pageFlag;
    if (diff != 0) {
      for (int i = 0; i < PAGE_NUM; ++i) {
        if ((diff & (1 << i)) != 0) {
          if ((_pageFlag & (1 << i)) != 0) {
            _card.remove(_nullPage[i]);
            // Removing and then re-adding under the same name "p"+i keeps the CardLayout names
            // stable for pagePrev and pageNext.
            _card.add(_pageList[i], "p"+i);
          } else {
            _card.remove(_pageList[i]);
            _card.add(_nullPage[i], "p"+i);
          }
        }
      }
      // Lays the card panel out again so the swapped components take effect; this runs only when
      // some bit changed.
      validate();
    }
  }
}
