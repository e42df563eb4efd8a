/*
 * Fixed-size, absolutely positioned panel that shows a save password to copy: a message line on
 * top, a text area with the password and an OK image button wired to the given StatusListener. It
 * stays hidden until setPassText fills the text and shows it. imageSet gives the button its images
 * and bottom-centred place.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.TextArea;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

class SavePanel extends JPanel {

  private StatusListener current;

  private JLabel    comment;
  private LinkImage ok;
  private TextArea  passArea;

  private static final int WIDTH  = 320;
  private static final int HEIGHT = 202;
	
  public SavePanel(StatusListener current) {
    setLayout(null);
    setBounds(80, 139, WIDTH, HEIGHT);
    setBorder(new LineBorder(new Color(0x40fff4), 4));
    this.current = current;
    
    comment = new JLabel();
    comment.setFont(new Font("MS PGothic", Font.PLAIN, 12));
    comment.setBounds(4, 4, WIDTH-8, 16);
    comment.setOpaque(true);
    comment.setBorder(new EmptyBorder(1, 3, 0, 0));

    ok = new LinkImage(5, this.current);
    
    passArea = new TextArea();
    passArea.setBounds(4, 20, WIDTH-8, 152);

    add(comment);
    add(ok);
    add(passArea);
    // Clicking focuses the area and selects everything, so the whole password copies at once.
    passArea.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent event) {
          passArea.requestFocusInWindow();
          passArea.selectAll();
        }
      });
    
    setVisible(false);
  }

  public void imageSet(int he) {
    setBackground(Color.WHITE);
    ok.setImage(MyImage.getImage(he, 1, 0, 8),
                MyImage.getImage(he, 1, 0, 9), true);
    // Uses the button width set by setImage, so centring must follow the image assignment.
    ok.setLocation((WIDTH-ok.getWidth())/2, HEIGHT-29);
  }

  public void setPassText(String str) {
    passArea.setText(str);
    setVisible(true);
  }

  public void setMessage(int pretty) {
    // MES_FAILURE (1) shows the red warning; any other value, MES_PASS included, shows the normal
    // hint.
    if (pretty == 1) {
      comment.setBackground(Color.RED);
      comment.setForeground(Color.WHITE);
      comment.setText("Cookie保存失敗。↓をメモ帳等に貼り付けて保存して下さい。");
    }
    else {
      comment.setBackground(Color.WHITE);
      comment.setForeground(Color.BLACK);
      comment.setText("コピーして、メモ帳等に貼り付けて保存して下さい。");

    }
  }
  public static final int MES_PASS    = 0;
  public static final int MES_FAILURE = 1;

}
