package atg.install;

import atg.core.util.CommandProcessor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.servlet.ServletConfig;

public class WebSphereAppUtils {
  /**
   * Class version Id.
   */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/install/WebSphereAppUtils.java#2 $$Change: 878943 $";

  /**
   * Contains the install pack specific partial path to the dafEnv 
   * script for generating a new DynamoServer environment in WebSphere
   */
  public static final String DAFENV_SUBPATH =
    "home" + File.separator + "bin" + File.separator +
    "dafEnv" + ('/' == File.separatorChar ? ".sh" : ".bat");

    public static void createUpdateDynamoEnvironment(ServletConfig pConfig) {
      // First, check to see if the dynamo.env file exists, removing if necessary
      String dynamoEnvFileName = 
        System.getProperty("atg.dynamo.environmentfile");
      // Throws NullPointerException if the atg.dynamo.environmentfile property is unset.
      File dynamoEnvFile = new File(dynamoEnvFileName);

      // get the current environment
      ArrayList envList = getEnvironment();

      // get the static WebSphere environment variables
      String wasHome = getEnvironmentVariable(envList, "WAS_HOME");
      
      // A message is printed and the environment is not updated.
      if (null == wasHome || 0 == wasHome.length()) {
	System.out.println("WAS_HOME is not currently set this must be set");
	return;
      }

      // set other environment variables based on current application server
      // properties
      String javaCommand = getJavaCommand(wasHome);
      setEnvironmentVariable(envList, "JAVA_VM", javaCommand);

      String dynamoRoot = System.getProperty("atg.dynamo.root");
      setEnvironmentVariable(envList, "DYNAMO_ROOT", dynamoRoot);

      String dynamoHome = System.getProperty("atg.dynamo.home");
      setEnvironmentVariable(envList, "DYNAMO_HOME", dynamoHome);

      String modules = System.getProperty("atg.dynamo.modules");
      setEnvironmentVariable(envList, "DYNAMO_MODULES", modules);

      setEnvironmentVariable(envList, "THIRD_PARTY_APP_SERVER", "websphere");
      
      String dynamoServerName = System.getProperty("atg.dynamo.servername");
      if (null != dynamoServerName) {
        setEnvironmentVariable(envList, "SERVERNAME", dynamoServerName);
      }

      // convert the envList back into an array
      String[] environment = new String[envList.size()];
      // The list is copied into the array here, so any later setEnvironmentVariable call would not
      // reach the process.
      envList.toArray(environment);

      // The old env file is removed before the script runs, so its presence afterwards reflects
      // only this run.
      if (dynamoEnvFile.exists()) {
	if (!dynamoEnvFile.delete()) {
	  System.out.println("ERROR - unable to remove dynamo.env file.");
	}
      }

      // run the dafEnv.bat or dafEnv.sh file 
      String command = 
	new File(dynamoRoot, DAFENV_SUBPATH).getAbsolutePath();

      CommandProcessor commandProcessor = new CommandProcessor(command);
      
      // The script receives this whole list as its environment, so variables missing from it are
      // absent to the child process.
      commandProcessor.setProcEnv(environment);
      //------------------------------------------------
      // Create a temporary license.read file to force running of the
      // dafEnv bat file in silent mode without requiring that license
      // agreement to be read again
      //------------------------------------------------
      createTempLicenseReadFile();

      executeCommandProcessor(commandProcessor);
    
  }
  //---------------------------------------
  /**
   * Sets an environment variable. If the specified environment variable already exists then
   * it is updated else it is added to the specified environment list.
   * <p><em>These changes have no affect on the underlying OS</em>.
   * @param pEnvironment the environment to be modified
   * @param pKey the environment variable to be set
   * @param pValue the value to be set
   */
  public static void setEnvironmentVariable(ArrayList pEnvironment, String pKey, String pValue) {
    int size = pEnvironment.size();
    
    // The "=" is included so that a key such as "PATH" does not match "PATHEXT=...". Only the
    // first match is replaced; duplicates after it stay.
    String target = pKey + "=";
	
    for (int i = 0; i < size; i++) {
      String current = (String) pEnvironment.get(i);
      // A null value is stored as the text "KEY=null".
      if (current.startsWith(target)) {
        pEnvironment.set(i, pKey + "=" + pValue);
        return;
      }
    }
    pEnvironment.add(pKey + "=" + pValue);
  }
  //---------------------------------------
  /**
   * Returns the value of the specified environment variable.
   * @param pEnvironment the environment to be queried
   * @param pKey the environment variable
   * @return String a String containing the value of the environment variable or null
   *                if the variable is not defined in the specified environment
   */
  
  public static String getEnvironmentVariable(ArrayList pEnvironment, String pKey) {
    int size = pEnvironment.size();
    
    String target = pKey + "=";
	
    for (int i = 0; i < size; i++) {
      String current = (String) pEnvironment.get(i);
      if  (current.startsWith(target)) {
        int idx = target.length();
        return current.substring(idx);
      }
    }
    return null;
  }
  //---------------------------------------
  /**
   * Extracts the current application server's environment variables. In the process of
   * doing this it attempts to coalesce values like "PATH" and "CLASSPATH" into a single
   * entry as these can span multiple lines making them extremely difficult to parse just
   * by looking for '=' in the env output.
   * @return an ArrayList containing the application server's environment variables
   */
  public static ArrayList getEnvironment() {
    ArrayList environment = new ArrayList();
    try {
      // get the environment command for this platform
      CommandProcessor commandProcessor = new CommandProcessor(getEnvironmentCommand());
	
      commandProcessor.exec();

      // iterate over the environment and build-up multi-line variables
      BufferedReader in = new BufferedReader(new StringReader(commandProcessor.getOutput()));
      String variable = null;
      String line, lineSeparator = System.getProperty("line.separator");
      while ((line = in.readLine()) != null) {
        // A line without "=" continues the previous variable; the platform line separator is
        // reinserted so the value keeps its original lines.
        if (line.indexOf('=') == -1) {
          // just read a fragment of a multi-line environment variable
	  if (null == variable) {
            // A fragment before any variable starts an entry that begins with the line separator.
            variable = lineSeparator + line;
          }
	  else {
            variable = variable + lineSeparator + line;
          }
        }
        else {
          // we have a new environment variable
	  if (null != variable) {
            environment.add(variable);
          }
          variable = line;
        }
      }
      // For empty output this adds null to the list, which later makes startsWith throw in the
      // lookups.
      environment.add(variable);
    } catch(Exception e) {
      e.printStackTrace();
    }
    return environment;
  }
  //---------------------------------------
  /**
   * Constructs the full path to the java command based on the specified WebSphere home.
   * @param pWebSphereHome the WebSphere home
   * @return the java command
   */
  public static String getJavaCommand(String pWebSphereHome) {
    return pWebSphereHome + File.separator + "java" + File.separator + "bin" + File.separator + "java";
  }
  //---------------------------------------
  /**
   * Returns a String[] which contains the platform specific command line required
   * to retrieve the current command's environment variables.
   * @return a String[] containing the command line required to retrieve values from the
   *         current command's environment.
   */
  public static String[] getEnvironmentCommand() {
    String os = System.getProperty("os.name").toLowerCase();
    String[] command = null;
    // Lower-cased "indows" matches every name containing "Windows" regardless of case.
    if (os.indexOf("indows") >= 0) {  // matches any Windows OS name
      String[] cmd = {"cmd", "/c", "set"};
      command = cmd;
    } 
    else {
      String[] cmd = {"/usr/bin/env"};
      command = cmd;
    }
    return command;
  }
  //-------------------------------------------------------------
  /**
   * dafEnv script asks for license.read file, so do this.
   * though not really reading the license file.
   *  
   */
  public static void createTempLicenseReadFile()
  {
    File licenseRead = new File("license.read");
    // An existing file is left untouched, so its contents are whatever were there before.
    if(!licenseRead.exists())
    {
    	try{
	        licenseRead.createNewFile();
	        // Registered before writing so the file is removed when the JVM exits, even though it
	        // is created in the working directory.
	        licenseRead.deleteOnExit();
	        FileOutputStream out = new FileOutputStream(licenseRead);
	        out.write(new String("yes").getBytes());
    	}catch (IOException e) { }
    }
  }
  //---------------------------------------
  /**
   * Executes the native command contained in a CommandProcessor object, printing
   * any errors that occur while processing it.
   */
  public static void executeCommandProcessor(CommandProcessor pCommandProcessor) {
    pCommandProcessor.setCaptureErrorSeparately(true);

    int iResult = 0;
    try {
      iResult = pCommandProcessor.exec(null, null);
    }
    catch (IOException e) {
      System.out.println("Error processing command: " + pCommandProcessor.getArgs());
      // This is always 0 here, because exec threw before assigning a result.
      System.out.println("Command Returned : " + iResult);
      System.out.println("Command Output : " + pCommandProcessor.getOutput());
      System.out.println(e);
    }

    String error = pCommandProcessor.getError();
    // Any text on the error stream is reported, even when the command succeeded.
    if (error.length() != 0) {
      System.out.println("Error processing command: " + pCommandProcessor.getArgs());
      System.out.println("Command Error : " + error);
      System.out.println("Command Output : " + pCommandProcessor.getOutput());
    }
  }

}
