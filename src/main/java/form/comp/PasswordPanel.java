/*
 * Lays out a description row, then a label row and a field row for user, masked password and host,
 * seeded from a string array; getters read the fields' current text and the stored id.
 */
package form.comp;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class PasswordPanel extends Panel
{
	
	private TextField user;
	private TextField pass;
	private TextField host;
	private Label desc;
    
    private String id;
	
	/**
	 * inits needs five entries in order: id, description, user, password, host; fewer throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public PasswordPanel(String[] inits)
	{
		super(new GridBagLayout());
					
		GridBagConstraints c = new Constraints();		
		
        id = inits[0]; 
        
		desc = new Label(inits[1]);
		// REMAINDER closes the current row, so the description stands alone and every third later
		// component ends a row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.add(desc, c);
		
		c.gridwidth = 1;
		this.add(new Label("user"), c);
		this.add(new Label("password"), c);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.add(new Label("host name or ip"), c);
		
		c.gridwidth = 1;
		user = new TextField(inits[2]);
		this.add(user, c);
		
		pass = new TextField(inits[3]);
		pass.setEchoChar('*');
		this.add(pass, c);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		host = new TextField(inits[4]);
		this.add(host, c);		
		
		this.validate();
		this.setVisible(true);
	}
	
	public String getUser()
	{return this.user.getText();}

	public String getPass()
	{return this.pass.getText();}

	public String getHost()
	{return this.host.getText();}
    
    public String getId()
    {return this.id;}
	
}
