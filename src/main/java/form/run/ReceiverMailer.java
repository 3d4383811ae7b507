/*
 * Sends one plain-text mail that names the results URL to email, from fromEmail, using host as the
 * SMTP server.
 */
package form.run;

import jakarta.mail.Message;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

import java.util.Properties;

/**
 * Mails the url of a submission's results, through the SMTP server on host.
 */
public class ReceiverMailer {
    public ReceiverMailer(String dir, String url, String email, String fromEmail, String host) {
	// System properties serve as defaults, and the put below overrides only mail.smtp.host.
	Properties props = new Properties(System.getProperties());
	props.put("mail.smtp.host", host);
	// Failures while building or sending the mail are printed rather than thrown.
	try {
	    MimeMessage msg = new MimeMessage(Session.getInstance(props));
	    msg.setFrom(new InternetAddress(fromEmail));
	    msg.setRecipient(Message.RecipientType.TO, new InternetAddress(email));
	    msg.setSubject("Your form results");
	    msg.setText("The results of your form are at\n" + url + "\n");
	    Transport.send(msg);
	    System.out.println("Mailed " + email);
	}
	catch (Exception e) { e.printStackTrace(); }
    }
}
