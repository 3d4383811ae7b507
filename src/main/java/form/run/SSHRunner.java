/*
 * Parses a whitespace-separated argument string whose first three tokens are user, password and
 * host, then runs one of two expect scripts from a script directory: one runs a remote command,
 * the other copies files. setLogin stores the login fields that sshHelper and copy read, so it
 * must run first in each public method. Both helpers pass their values as environment entries and
 * block until the script exits. put makes the destination directory and then uploads, get
 * downloads, and getd downloads and then deletes the remote path.
 */
package form.run;

import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Runs commands and copies files on a remote host through expect scripts.
 */
public class SSHRunner implements Runner {
    private String sshScriptDir;
    private String user,pass,host;
    private static final String ssh = "ssh.exp";
    private static final String scp = "scp.exp";
    
    /**
     * The directory is joined directly to the script name, so it needs a trailing separator:
     * "/opt/x/" gives "/opt/x/ssh.exp".
     */
    public SSHRunner(String sshScriptDir){
	this.sshScriptDir = sshScriptDir;
    }
    /**
     * For "bob pw h1 ls -l" this sets user bob, pass pw and host h1 and returns " ls -l". Fewer
     * than three tokens throws NoSuchElementException.
     */
    private String setLogin(String str){
	StringTokenizer stringTokenizer = new StringTokenizer(str);
	String command = "";
	user = stringTokenizer.nextToken();
	pass = stringTokenizer.nextToken();
	host = stringTokenizer.nextToken();
	while(stringTokenizer.hasMoreTokens()){
	    command += " "+stringTokenizer.nextToken();
	}
	return command;
    }

    public void execute(String args, String localDir, String remoteDir) {	
	String command = setLogin(args);
	sshHelper(command, remoteDir);
    }

    private void sshHelper(String command, String remoteDir){
	try {
	    String commandStr = sshScriptDir+ssh;
	    // Passing this array to exec replaces the child's whole environment rather than adding to
	    // it.
	    String[] parameters = {"PASSWORD="+pass, "COMMAND="+command,"USER="+user,"HOST="+host,"REMOTEDIR="+remoteDir};
	    System.out.println("Running "+commandStr);
	    Process p = Runtime.getRuntime().exec(commandStr,parameters);
	    Thread stdout = new ReadThread(p.getInputStream());
	    Thread stderr = new ReadThread(p.getErrorStream());
	    stdout.start();
	    stderr.start();
	    p.waitFor();
	} catch(IOException ioe) {
	    ioe.printStackTrace();
	} catch(InterruptedException ire) {
	    ire.printStackTrace();
	}
    }

    public void put(String args, String localDir, String destination){
	String command = setLogin(args);
	StringTokenizer stringTokenizer = new StringTokenizer(command);
	
    //Make the directory
	sshHelper("mkdir "+destination, "~");
	command = "";
	while(stringTokenizer.hasMoreTokens()){
	    String folder = stringTokenizer.nextToken();
	    // A relative name is resolved against localDir, so "a.txt" with "/tmp/w" becomes
	    // "/tmp/w/a.txt". Absolute paths are kept as they are.
	    if (!folder.startsWith("/")) {
		command += " "+localDir+"/"+folder;
	    } else { 
		    command += " "+folder;
	    }
	}
	destination = user+"@"+host+":"+destination;
	System.out.println("soure"+command);
	System.out.println("dest"+destination);
	copy(command,destination, localDir);
    }

    public void get(String args, String localDir, String destination){
	setLogin(args);
	// localDir is both the copy destination and the PWD given to the script.
	copy(user+"@"+host+":"+destination, localDir,localDir);
    }

    /**
     * copy catches its own exceptions, so the remote rm runs whether or not the download
     * succeeded.
     */
    public void getd(String args, String localDir, String destination){
	//copy the files over
	get(args,localDir,destination);

	//now remove them
	sshHelper("rm -rf "+destination, "~");
    }

    private void copy(String what, String where, String dir){
	try {
	    String commandStr = sshScriptDir+scp;
	    String[] parameters = {"PASSWORD="+pass,"USER="+user,"HOST="+host,"SOURCE="+what,"DEST="+where,"PWD="+dir};
	    System.out.println(commandStr);
	    Process p = Runtime.getRuntime().exec(commandStr,parameters);
	    Thread stdout = new ReadThread(p.getInputStream());
	    Thread stderr = new ReadThread(p.getErrorStream());
	    stdout.start();
	    stderr.start();
	    p.waitFor();
	    
	} catch(IOException ioe) {
	    ioe.printStackTrace();
	} catch(InterruptedException ire) {
	    ire.printStackTrace();
	}
    }
}
