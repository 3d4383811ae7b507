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
    
    public SSHRunner(String sshScriptDir){
	this.sshScriptDir = sshScriptDir;
    }
    private String setStuff(String str){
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

    public void execute(String whereParams, String whatParams, String commandString) {	
	String command = setStuff(whereParams);
	sshHelper(command, commandString);
    }

    private void sshHelper(String command, String commandString){
	try {
	    String commandStr = sshScriptDir+"ssh.exp";
	    String[] parameters = {"PASSWORD="+pass, "COMMAND="+command,"USER="+user,"HOST="+host,"REMOTEDIR="+commandString};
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

    public void put(String whereParams, String whatParams, String destination){
	String command = setStuff(whereParams);
	StringTokenizer stringTokenizer = new StringTokenizer(command);
	
    //Make the directory
	sshHelper("mkdir "+destination, "~");
	command = "";
	while(stringTokenizer.hasMoreTokens()){
	    String folder = stringTokenizer.nextToken();
	    if (!folder.startsWith("/")) {
		command += " "+whatParams+"/"+folder;
	    } else { 
		    command += " "+folder;
	    }
	}
	destination = user+"@"+host+":"+destination;
	System.out.println("soure"+command);
	System.out.println("dest"+destination);
	copy(command,destination, whatParams);
    }

    public void get(String where, String whatParams, String destination){
	setStuff(where);
	copy(user+"@"+host+":"+destination, whatParams,whatParams);
    }

    public void getd(String where, String whatParams, String destination){
	//copy the files over
	get(where,whatParams,destination);

	//now remove them
	sshHelper("rm -rf "+destination, "~");
    }

    private void copy(String what, String where, String dir){
	try {
	    String commandStr = sshScriptDir+"scp.exp";
	    String[] parameters = {"PASSWORD="+pass,"USER="+user,"HOST="+host,"SOURCE="+what,"DEST="+where,"PASSWORD="+pass,"PWD="+dir};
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
