package form.run;

/**
 * A class that is used to encode a string into HTTP format.
 *
 */
public class UrlEncoder
{
    /** Default constructor. */
    public UrlEncoder()
    {
    }

    /**
     * Given a string, encode it into HTTP format.
     *
     * @param s The plain text string.
     * @return The encoded string.
     */
    public static String encode(String s)
    {
	StringBuffer tmp = new StringBuffer();
	for (int i = 0; i < s.length(); i++)
	    {
		char c = s.charAt(i);
		if (c == ' ')
		    {
			tmp.append("+");
			continue;
		    }
		else if ((c >= '-' && c <= '9' && c != '/') ||
			 (c >= 'A' && c <= 'Z') ||
			 (c >= 'a' && c <= 'z') ||
			 c == '_')
		    {
			tmp.append(c);
			continue;
		    }
		else
		    {
			if (c < 0x10)
			    {
				tmp.append("%0" + Integer.toHexString(c));
			    }
			else
			    {
				tmp.append("%" + Integer.toHexString(c));
			    }
		    }
	    }
	return tmp.toString();
    }

    public static void main(String[] args)
    {
	System.out.println(UrlEncoder.encode(args[0]));
    }
}
