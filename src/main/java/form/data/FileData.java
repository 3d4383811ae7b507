/*
 * Expands a text template against a Viewer's components and converts it to and from numbered
 * parameters. getFiles consumes the text from the front, copying plain runs, replacing link tags
 * with a component's text, turning file tags into new-file markers, and keeping or dropping the
 * rest of a line by a numeric condition. save and open store the template one line per parameter.
 */
package form.data;

import form.Viewer;
import form.io.Open;
import form.io.ToHtml;

import java.io.Serializable;

public class FileData implements Serializable {

	public static String LINK = "<link=";
	public static String FILE = "<file=";
	public static String LINE = "<line=";
	/**
	 * The Java literal is a backslash followed by >, so each tag closes with two characters.
	 */
	public static String END = "\\>";
	public static String NEWFILE = "***NEW***\n";
	public static final String prefix = "file";

	private String file = "";

	public String getFiles(Viewer viewer) {
		int linei, filei, linki, mini;

		String insert, out = "";
		String tmp = file;

		while (tmp.length() > 0) {
			filei = tmp.indexOf(FILE);
			linki = tmp.indexOf(LINK);
			linei = tmp.indexOf(LINE);
			if (linei == 0) {
				insert = tmp.substring(LINE.length(), tmp.indexOf(END));
				if (check(insert, viewer)) {
					// condition holds: drop the tag and keep the rest of the line
					tmp = tmp.substring(tmp.indexOf(END) + END.length());

				} else { // condition fails: skip the rest of the line
					// The newline itself is kept, so a failed line still leaves its line break in
					// the output.
					tmp = tmp.substring(tmp.indexOf("\n"));
				}
			} else if (filei == 0) {
				String tmpfile = tmp.substring(FILE.length(), tmp.indexOf(END)) + "\n";
				// The extra +1 also drops the character after the tag, which is expected to be the
				// newline ending the file-tag line.
				tmp = tmp.substring(tmp.indexOf(END) + END.length() + 1);
				out += NEWFILE + tmpfile;

			} else if (linki == 0) {
				// link: insert the text of the named component
				insert = tmp.substring(LINK.length(), tmp.indexOf(END));
				tmp = tmp.substring(tmp.indexOf(END) + END.length());
				out += viewer.getComp(insert).getText();
			} else { // else copy text as normal
				// Copies up to the nearest tag; for example, indices -1, 7 and 3 give 3.
				mini = min(linei, filei, linki);
				if (mini == -1) {
					mini = tmp.length();
				}
				out += tmp.substring(0, mini);
				tmp = tmp.substring(mini);
			}
		}
		return out;
	}

	/**
	 * Returns the smallest positive index and treats negative ones as absent, giving -1 only when
	 * all three are -1.
	 */
	private int min(int i1, int i2, int i3) {
		int m = i1;
		if (m < 0 || (i2 > 0 && m > i2)) {
			m = i2;
		}
		if (m < 0 || (i3 > 0 && m > i3)) {
			m = i3;
		}
		return m;
	}

	/**
	 * Two-character operators are tested before their one-character prefixes, so "x<=5" is not
	 * read as "<"; indexOf > 0 requires a non-empty name on the left. For example, "age>=18"
	 * compares the integer text of component age with 18.
	 */
	boolean check(String s, Viewer viewer) {
		if (s.indexOf("<=") > 0) {
			if (getLeft(s, "<=", viewer) <= getRight(s, "<=")) {
				return true;
			} else {
				return false;
			}
		}
		if (s.indexOf(">=") > 0) {
			if (getLeft(s, ">=", viewer) >= getRight(s, ">=")) {
				return true;
			} else {
				return false;
			}
		}
		if (s.indexOf("==") > 0) {
			if (getLeft(s, "==", viewer) == getRight(s, "==")) {
				return true;
			} else {
				return false;
			}
		}
		if (s.indexOf("=") > 0) {
			if (getLeft(s, "=", viewer) == getRight(s, "=")) {
				return true;
			} else {
				return false;
			}
		}
		if (s.indexOf("<") > 0) {
			if (getLeft(s, "<", viewer) < getRight(s, "<")) {
				return true;
			} else {
				return false;
			}
		}
		if (s.indexOf(">") > 0) {
			if (getLeft(s, ">", viewer) > getRight(s, ">")) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	int getLeft(String s, String op, Viewer viewer) {
		// Integer.valueOf throws NumberFormatException when the component text is not an integer.
		return Integer.valueOf(viewer.getComp(s.substring(0, s.indexOf(op))).getText());
	}

	int getRight(String s, String op) {
		return Integer.valueOf(s.substring(s.indexOf(op) + op.length()));
	}

	public void save(ToHtml html) {
		int s, i = 0;
		String tmp = file;
		s = tmp.indexOf("\n");
		while (s >= 0) {
			// Lines become file0, file1 and so on, each wrapped in dots, because open strips one
			// character from each end.
			html.add(prefix + i++, "." + tmp.substring(0, s) + ".");
			tmp = tmp.substring(s + 1);
			s = tmp.indexOf("\n");
		}
		if (tmp.length() > 0) {
			html.add(prefix + i++, "." + tmp + ".");
		}
	}

	public void setText(String s) {
		file = s;
	}

	public String getText() {
		return file;
	}

	public void open(Open open) {
		String value, separator = "\n";
		int i = 0;
		file = "";
		// Stops at the first missing index; each line gains a newline, so "a\nb" reopens as
		// "a\nb\n".
		while ((value = open.getParameter(prefix + i++)) != null) {
			file += value.substring(1, value.length() - 1) + separator;
		}
	}
}
