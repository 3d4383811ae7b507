package form.io;

import form.edit.WindowCloser;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLEncoder;
import java.net.URLConnection;

/**
 * Asks for an FTP host (host or host:port), user, password and file,
 * and opens that file for reading (mode 0) or writing (mode 1).
 */
public class FtpDialog extends Dialog implements ActionListener {

   private TextField host = new TextField();
   private TextField user = new TextField();
   private TextField pass = new TextField();
   private TextField file = new TextField();
   private URLConnection connection = null;
   /**
    * 0 opens the file for reading, 1 for writing.
    */
   private int mode;

   public FtpDialog(Frame frame, int mode) {
      super(frame, mode == 0 ? "Open over FTP" : "Save over FTP", true);
      new WindowCloser(this);
      this.mode = mode;
      setLayout(new GridLayout(0, 2));
      add(new Label("Host[:port]"));
      add(host);
      add(new Label("User"));
      add(user);
      add(new Label("Password"));
      pass.setEchoChar('*');
      add(pass);
      add(new Label("File"));
      add(file);
      Button button = new Button("OK");
      button.addActionListener(this);
      add(button);
      button = new Button("Cancel");
      button.addActionListener(this);
      add(button);
      setBounds(30, 20, 400, 200);
      // The dialog is modal, so show returns only after dispose. getReader and getWriter can be
      // called as soon as the constructor returns.
      show();
   }

   /**  OK connects to the file, Cancel leaves no connection. */
   public void actionPerformed(ActionEvent e) {
      if (e.getActionCommand().equals("OK")) {
	 try {
	    // User and password are encoded so that '@', '/' or '%' in them, as in "se@c/r%t", cannot
	    // end the user part early. Host and file go in as typed.
	    connection = new URL("ftp://" + encode(user.getText()) + ":" + encode(pass.getText()) + "@"
				 + host.getText() + "/" + file.getText()).openConnection();
	    // Output is turned on only for saving.
	    connection.setDoOutput(mode == 1);
	    connection.connect();
	 } catch (Exception ex) {
	    System.out.println("Cannot connect to " + host.getText());
	    // On failure connection stays null, so getReader and getWriter catch the resulting
	    // exception and return null.
	    connection = null;
	 }
      }
      // OK, a failed connect and Cancel all close the dialog.
      dispose();
   }

   /**  @return  the text percent-encoded (UTF-8) for the user part of a URL */
   private static String encode(String text) throws Exception {
      // URLEncoder writes a space as '+', which a URL's user part takes literally. So "a b@c"
      // becomes "a%20b%40c".
      return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
   }

   /**  @return  reader of the file, null if cancelled or failed */
   public BufferedReader getReader() {
      try {
	 return new BufferedReader(new InputStreamReader(connection.getInputStream()));
      } catch (Exception e) {
	 return null;
      }
   }

   /**  @return  writer that uploads the file when closed, null if cancelled or failed */
   public PrintWriter getWriter() {
      try {
	 // The upload completes only when the writer is closed.
	 return new PrintWriter(connection.getOutputStream());
      } catch (Exception e) {
	 return null;
      }
   }
}
