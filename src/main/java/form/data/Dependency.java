/*
 * Splits a condition string into left operand, operator and right operand at the first match of
 * ==, <=, >=, < or >, tried in that order.
 */
package form.data;

import java.io.Serializable;

public class Dependency implements Serializable {
	private String left, oper, right;

	public Dependency(String d) {
		int i;
		// Two-character operators are tried before < and > so "x<=5" gives left "x", oper "<=",
		// right "5"; no text is trimmed, and with no operator all three fields stay null.
		if ((i = d.indexOf("==")) != -1) {
			left = d.substring(0, i);
			oper = d.substring(i, i + 2);
			right = d.substring(i + 2);
		} else if ((i = d.indexOf("<=")) != -1) {
			left = d.substring(0, i);
			oper = d.substring(i, i + 2);
			right = d.substring(i + 2);
		} else if ((i = d.indexOf(">=")) != -1) {
			left = d.substring(0, i);
			oper = d.substring(i, i + 2);
			right = d.substring(i + 2);
		} else if ((i = d.indexOf("<")) != -1) {
			left = d.substring(0, i);
			oper = d.substring(i, i + 1);
			right = d.substring(i + 1);
		} else if ((i = d.indexOf(">")) != -1) {
			left = d.substring(0, i);
			oper = d.substring(i, i + 1);
			right = d.substring(i + 1);
		}
	}

	public String left() {
		return left;
	}

	public String right() {
		return right;
	}

	public String oper() {
		return oper;
	}
}
