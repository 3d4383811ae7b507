/*
 * Keeps password records, each an array of numArgs strings keyed by its first entry, and turns
 * them into panels, a name listing, or numbered pass<i>.<j> parameters for saving and reopening.
 */
package form.data;

import form.comp.PasswordPanel;
import form.io.Open;
import form.io.ToHtml;

import java.util.Enumeration;
import java.util.Hashtable;

public class PasswordData {

	/**
	 * Panel order follows the Hashtable's enumeration order, not insertion order.
	 */
	public PasswordPanel[] makePanels() {
		int i;
		Enumeration e;
		i = ht.size();
		pwpanels = new PasswordPanel[i];
		e = ht.elements();
		for (i = 0; i < pwpanels.length; i++) {
			pwpanels[i] = new PasswordPanel((String[]) e.nextElement());
		}
		return pwpanels;
	}

	private PasswordPanel[] pwpanels;

	private Hashtable ht = new Hashtable();

	private static final String passName = "pass";

	public static int numArgs = 5;

	public void add(String[] s) {
		// Records with a null first field are ignored, and a duplicate name replaces the earlier
		// record.
		if (s[0] != null) {
			ht.put(s[0], s);
		}
	}

	public String[] remove(String name) {
		return (String[]) ht.remove(name);
	}

	public String[] get(String name) {
		return (String[]) ht.get(name);
	}

	public String passwordList() {
		String r = "";
		Enumeration e = ht.elements();
		String[] s = null;
		while (e.hasMoreElements()) {
			s = (String[]) e.nextElement();
			r += s[0] + " " + s[1] + "\n";
		}
		return r;
	}

	public Enumeration getPasswords() {
		return ht.elements();
	}

	public void open(Open open) {
		int i = 0, j;
		String[] s = null;
		String value = "";
		// The loop tests only the last field read; the final all-null record is discarded by add.
		while (value != null) {
			s = new String[numArgs];
			for (j = 0; j < numArgs; j++) {
				value = open.getParameter(passName + i + "." + j);
				s[j] = value;
			}
			i++;
			add(s);
		}
	}

	public void save(ToHtml html) {
		Enumeration e = ht.elements();
		String[] s = null;
		int i = 0, j;
		// Records are renumbered from 0 in enumeration order, so their indices may differ from
		// those read by open.
		while (e.hasMoreElements()) {
			s = (String[]) e.nextElement();
			for (j = 0; j < s.length; j++) {
				html.add(passName + i + "." + j, s[j]);
			}
			i++;
		}
	}

}
