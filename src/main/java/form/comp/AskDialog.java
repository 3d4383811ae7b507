/*
 * Shows a modal question with a text field and OK and Cancel buttons. OK or Enter stores the field
 * text in answer. Cancel sets it to null. Since show() on a modal dialog blocks until dispose,
 * answer() gives the result as soon as the constructor returns.
 */
package form.comp;

import form.edit.WindowCloser;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class AskDialog
        extends Dialog
        implements ActionListener, KeyListener, MouseListener {
    public String answer() {
        return answer;
    }
    private TextField text_field;
    /**
     * Null until OK or Enter stores the field text. Cancel sets it back to null, and a close by
     * any other route leaves it null.
     */
    private String answer;
    public AskDialog(String title, String question) {
        this(title, question, null);
    }
    public AskDialog(String title, String question, String initans) {
        // Modal dialog owned by a new, never-shown frame.
        super(new Frame(), title, true);
        new WindowCloser(this);
        addMouseListener(this);
        GridBagLayout gridbag = new GridBagLayout();
        setLayout(gridbag);
        GridBagConstraints c = new GridBagConstraints();
        // Builds up the pixel height of the dialog: 20 for each question line, then set amounts
        // for the field and each button.
        int y = 5;
        c.gridwidth = GridBagConstraints.REMAINDER;
        int index;
        Label q;
        // one label per line of the question
        while (question.length() > 0) {
            // Each newline starts a new label. For example, "Name?\nFull" gives labels "Name?" and
            // "Full". A trailing newline adds no empty label, because the rest becomes "" and the
            // loop ends.
            index = question.indexOf('\n');
            if (index >= 0) {
                q = new Label(question.substring(0, index));
                question = question.substring(index + 1);
            } else {
                q = new Label(question);
                question = "";
            }
            gridbag.setConstraints(q, c);
            add(q);
            y += 20;
        }
        text_field = new TextField(30);
        if (initans != null) {
            text_field.setText(initans);
        }
        gridbag.setConstraints(text_field, c);
        add(text_field);
        y += 25;
        y += 35;
        c.anchor = GridBagConstraints.CENTER;
        // REMAINDER put each label and the field on its own row. Width 1 lets OK and Cancel share
        // a row.
        c.gridwidth = 1;
        Button button = new Button("OK");
        button.setActionCommand("ok");
        button.addActionListener(this);
        gridbag.setConstraints(button, c);
        add(button);
        y += 25;

        y += 35;
        button = new Button("Cancel");
        button.setActionCommand("cancel");
        button.addActionListener(this);
        gridbag.setConstraints(button, c);
        add(button);
        y += 25;

        y += 35;
        // For a one-line question: 5+20+25+35+25+35+25+35 = 205, so the height is 210.
        setBounds(30, 20, 400, y + 5);
        text_field.addKeyListener(this);
        show();
    }
    /**
     *  Override of actionPerformed.
     *
     * @param ae ActionEvent
     */
    public void actionPerformed(ActionEvent ae) {
        // Any other command leaves answer unchanged but still closes the dialog.
        if (ae.getActionCommand().equals("ok")) {
            answer = text_field.getText();
        } else if (ae.getActionCommand().equals("cancel")) {
            answer = null;
        }
        dispose();
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        // Enter in the field works like OK.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            answer = text_field.getText();
            dispose();
        }
    }

    public void keyTyped(KeyEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
        // Gives the field focus whenever the pointer enters the dialog.
        text_field.requestFocus();
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }
}
