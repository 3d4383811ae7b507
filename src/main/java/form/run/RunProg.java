package form.run;

import form.io.ReadFiles;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;

public class RunProg {
    private String localDir; // the local temporary working dir
    private String remoteDir; // the remote machine's temporary working dir
    private PrintWriter out;
    private BufferedReader in;
    
    RunProg (String localDir) {
	this.localDir=localDir;
	// A relative, time-based directory name.
	remoteDir = CGIReceiver.getTime()+"/";
    }
    
    /**
     * passwords holds groups of four fields, "&n=pw&a=x&b=y&c=z", and "$pw" becomes "x y z". A
     * match at index 0 is not replaced.
     */
    private String insertPass(String passwords, String script) { //fill in $<name> in <script> with "values" from <passwords>
	String matchstr;
	String s2,v;
	String name;
	String rest;
	String outs="";
	int i,j,k,len;
	boolean done;

	rest=(passwords.length() > 1) ? passwords.substring(1) : null; //skip the & to start loop; none without passwords
	while (rest != null) {
	    i=rest.indexOf("=");
	    j=rest.indexOf("&");
	    name=URLDecoder.decode(rest.substring(i+1,j));
	    s2=rest.substring(j+1);
	    i=s2.indexOf("=");
	    j=s2.indexOf("&");
	    v=URLDecoder.decode(s2.substring(i+1,j));
	    s2=s2.substring(j+1);
	    i=s2.indexOf("=");
	    j=s2.indexOf("&");
	    v+=" "+URLDecoder.decode(s2.substring(i+1,j));
	    s2=s2.substring(j+1);
	    i=s2.indexOf("=");
	    j=s2.indexOf("&");
	    // A further "&" means another group follows.
	    if (j > 0) {
		v+=" "+URLDecoder.decode(s2.substring(i+1,j));
		rest=s2.substring(j+1);
	    } else {
		v+=" "+URLDecoder.decode(s2.substring(i+1));
		rest=null;
	    }
      matchstr="$"+name;
	    done=false;
	    
	    while (!done) {
		i=script.indexOf(matchstr);
		if (i > 0) {
		    outs=script.substring(0,i);
		    len=name.length();
		    // Skips the "$" and the name.
		    s2=script.substring(i+1+len);
		    script=outs+v+s2;
		} else done=true;
	    }
	}
	return script;
    } //end of insertPass

    public void remote(String sshscriptdir, String sshscript, String data) { 
	//Creates a Runner object as needed to execute remote or local program.
	String s = ReadFiles.readFile(sshscript);
	s=insertPass(data,s);
	Runner runner;

	while (true) {
	    // Text after the last newline is not executed.
	    if ((s == null) || (s.indexOf("\n") < 0)) {
		sshscript=s;
		s=null; break;
	    }
	    sshscript=s.substring(0,s.indexOf("\n")); //one string per line
	    s=s.substring(s.indexOf("\n")+1); //move to next line
	    if (sshscript.length() <= 1) continue; //skip blank lines
	    // The first character picks the runner: "S" means SSH, anything else means local. "SPUT a
	    // b" gives operation "PUT" and subcmd "a b".
	    if (sshscript.toUpperCase().startsWith("S")) {
		runner = new SSHRunner(sshscriptdir);
	    } else {
		runner = new LocalRunner();
	    }
	    int pos = min(sshscript.indexOf(" "),sshscript.indexOf("\t"),sshscript.length());
	    String operation = sshscript.substring(1, pos);
	    String subcmd = sshscript.substring(pos + 1);
	    if (operation.toUpperCase().startsWith("PUT")) {  // Copy data from
		runner.put(subcmd, localDir, remoteDir); // local to remote machine
	    } else if (operation.toUpperCase().startsWith("GETD")) { // Get directory
		runner.getd(subcmd, localDir, remoteDir);
	    } else if (operation.toUpperCase().startsWith("GET")) { // Get file
		runner.get(subcmd, localDir, remoteDir);
	    } else if (operation.toUpperCase().startsWith("RUN")) { // Run a script
		runner.execute(subcmd, localDir, remoteDir);
	    }
	}

    } // end of remote

    /**
     * The smallest non-negative of i1 and i2, else i3: (-1,5,9) gives 5 and (-1,-1,9) gives 9.
     */
    private int min(int i1,int i2,int i3) {
	int m = i1;
	if (m < 0) m = i2;
	if ((i2 >= 0) && (i2 < m)) m=i2;
	if (m < 0) m=i3;
	return m;
    }


public void local(String localcmd) {
    String ccmd="/www/jwave/cgi-bin/local.sh";
    try{   
          Process p = Runtime.getRuntime().exec(ccmd+" . "+localcmd, null, new File(localDir));
          // Both streams are drained on threads so that waitFor cannot stall on a full pipe.
          new ReadThread(p.getInputStream()).start();
          new ReadThread(p.getErrorStream()).start();
          p.waitFor();
    }
    catch (IOException e) { e.printStackTrace(); }
    catch (InterruptedException ex) { ex.printStackTrace(); }   
    catch (java.lang.SecurityException s) { s.printStackTrace(); }
  }


}
