package form;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;

/**
 * Answers the next modal dialog of a title from another thread, as a user
 * would: fills its text fields in order (a FileDialog: folder and file),
 * then presses its buttons.
 */
public class Answer extends Thread {

    private String title;
    private String[] texts;
    private String[] buttons;

    /**
     * A daemon, so a dialog that never appears does not keep the JVM alive. Callers join it to
     * wait for the answer.
     */
    public static Answer answer(String title, String[] texts, String... buttons) {
        Answer a = new Answer();
        a.title = title;
        a.texts = texts;
        a.buttons = buttons;
        a.setDaemon(true);
        a.start();
        return a;
    }

    public void run() {
        try {
            Dialog d = null;
            // Polls every 100 ms with no limit until a showing dialog has the title. Only a test
            // timeout stops the wait.
            while (d == null) {
                Thread.sleep(100);
                Window[] windows = Window.getWindows();
                for (int i = 0; i < windows.length; i++) {
                    if (windows[i] instanceof Dialog && windows[i].isShowing()
                            && title.equals(((Dialog) windows[i]).getTitle())) {
                        d = (Dialog) windows[i];
                    }
                }
            }
            Thread.sleep(300);
            final Dialog dialog = d;
            // The fields and buttons are changed on the event thread. invokeAndWait keeps the
            // thread alive until the buttons are pressed, so join covers the whole answer.
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    // A FileDialog has no TextField children. texts[0] is set as the folder and
                    // texts[1] as the file.
                    if (dialog instanceof FileDialog) {
                        ((FileDialog) dialog).setDirectory(texts[0]);
                        ((FileDialog) dialog).setFile(texts[1]);
                    } else if (texts != null) {
                        fill(dialog, 0);
                    }
                    for (int i = 0; i < buttons.length; i++) {
                        press(dialog, buttons[i]);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills depth first in component order and returns the next text index. A null entry leaves
     * its field as it is but still uses up that index.
     */
    private int fill(Container c, int n) {
        Component[] comps = c.getComponents();
        for (int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof TextField && n < texts.length) {
                if (texts[n] != null) {
                    ((TextField) comps[i]).setText(texts[n]);
                }
                n++;
            } else if (comps[i] instanceof Container) {
                n = fill((Container) comps[i], n);
            }
        }
        return n;
    }

    /**
     * Presses every button with the label at any depth, without waiting for a dialog.
     */
    static void press(Container c, String label) {
        Component[] comps = c.getComponents();
        for (int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof Button && label.equals(((Button) comps[i]).getLabel())) {
                comps[i].dispatchEvent(new ActionEvent(comps[i], ActionEvent.ACTION_PERFORMED,
                        ((Button) comps[i]).getActionCommand()));
            } else if (comps[i] instanceof Container) {
                press((Container) comps[i], label);
            }
        }
    }
}
