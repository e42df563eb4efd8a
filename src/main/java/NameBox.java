/*
 * A small name-entry panel that holds a text field above an image button, which is tied to the
 * given StatusListener. Call imageSet to load the background and button images and to center the
 * button. After ready() clears and focuses the field and sets typing, getText reads what was
 * entered.
 */
import java.awt.Font;

import javax.swing.JTextField;

class NameBox extends Panel3 {
    private StatusListener current;
    private LinkImage ok;
    private JTextField textField;
    private static final int WIDTH = 218;
    private static final int HEIGHT = 80;
    
    public boolean typing;

    public NameBox (StatusListener current) {
	super (131, 200, WIDTH, HEIGHT, 2, true);
	// The null layout keeps the setBounds positions below.
	setLayout(null);

	this.current = current;

	ok = new LinkImage(6, this.current);

	textField = new JTextField();

	ok.setBounds(6, 54, 206, 20);
	textField.setFont(new Font("SansSerif", Font.PLAIN, 13));
	textField.setBounds(10, 28, 198, 21);

	add(ok);
	add(textField);

	completeParts();

	typing = false;
    }

    public void imageSet (int boxNo) {
	setBackImage(MyImage.getImage(boxNo, 1, 0, 12));
	
	ok.setImage(MyImage.getImage(boxNo, 1, 0, 13), 
		    MyImage.getImage(boxNo, 1, 0, 14), true);
	// Centers the button horizontally, so a button 206 pixels wide in the 218-pixel panel lands at
	// x = 6.
	ok.setLocation((WIDTH - ok.getWidth()) / 2, 54);
    }

    public String getText () {
	return textField.getText();
    }

    public void ready () {
	typing = true;
	textField.setText("");
	textField.requestFocusInWindow();

	bye();
    }
}
