/*
 * Keeps a form's page settings as strings with defaults, writes each as a named value to ToHtml
 * and replaces them from an Open source, while the setters let other code change them one at a
 * time.
 */
package form.data;

import form.io.Open;
import form.io.ToHtml;

public class PropertyData {
	/**
	 * Width and height are kept as text, such as "600", and are never parsed or checked as numbers
	 * here.
	 */
	private String codebase = "/npib", name = "", title = "Npib form",
			cgiLocation = "/cgi-bin/npib.cgi", width = "600", height = "800",
			code = "form.FormLoader", archive = "form.jar";

	/**
	 * The first eight slots hold the keys in the same order save writes them.
	 */
	public static String[] getNames() {
		int i = 0;
		String[] s = new String[11];
		s[i++] = "codebase";
		s[i++] = "name";
		s[i++] = "title";
		s[i++] = "cgiLocation";
		s[i++] = "width";
		s[i++] = "height";
		s[i++] = "code";
		s[i++] = "archive";
		return s;
	}

	/**
	 * Writes all eight properties under the keys that getNames lists.
	 */
	public void save(ToHtml html) {
		html.add("codebase", codebase);
		html.add("name", name);
		html.add("title", title);
		html.add("cgiLocation", cgiLocation);
		html.add("width", width);
		html.add("height", height);
		html.add("code", code);
		html.add("archive", archive);
	}

	/**
	 * Each getParameter result replaces its field as is, so the defaults do not survive a load,
	 * while archive is not read here and keeps its current value.
	 */
	public void open(Open open) {
		codebase = open.getParameter("codebase");
		name = open.getParameter("name");
		title = open.getParameter("title");
		cgiLocation = open.getParameter("cgiLocation");
		width = open.getParameter("width");
		height = open.getParameter("height");
		code = open.getParameter("code");
	}

	// various get commands
	public String getCodebase() {
		return codebase;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getCgiLocation() {
		return cgiLocation;
	}

	public String getWidth() {
		return width;
	}

	public String getHeight() {
		return height;
	}

	public String getCode() {
		return code;
	}

	public String getArchive() {
		return archive;
	}

	public void setCodebase(String codebase) {
		this.codebase = codebase;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCgiLocation(String cgiLocation) {
		this.cgiLocation = cgiLocation;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setArchive(String archive) {
		this.archive = archive;
	}
}
