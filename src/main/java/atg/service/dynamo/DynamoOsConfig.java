/*
 * Holds shell-script templates and text fragments whose defaults use POSIX shell syntax. Each is a
 * plain read/write property, so configuration can substitute another shell's forms; the class only
 * stores these strings and does no formatting itself.
 */
package atg.service.dynamo;

/**
 * Operating system dependent formats used when writing Dynamo startup scripts.
 */
public class
DynamoOsConfig
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/DynamoOsConfig.java#2 $$Change: 878943 $";

  
  /**
   * File extension including the leading dot.
   */
  String mShellExtension = ".sh";
  public String getShellExtension() {
        return mShellExtension;
  }
  public void setShellExtension(String pShellExtension) {
        mShellExtension=pShellExtension;
  }
  
  /**
   * Placeholder {0} sits before the inherited $CLASSPATH reference and {1} after it, so entries
   * can be prepended or appended while the existing value is kept.
   */
  String mClassPathFormat = "CLASSPATH={0}$CLASSPATH{1}; export CLASSPATH";
  public String getClassPathFormat () { return this.mClassPathFormat; }
  public void setClassPathFormat (String pClassPathFormat) {mClassPathFormat=pClassPathFormat; }

  String mConfigPathFormat = "CONFIGPATH={0}$CONFIGPATH{1}; export CONFIGPATH";
  public String getConfigPathFormat () { return this.mConfigPathFormat; }
  public void setConfigPathFormat (String pConfigPathFormat) {mConfigPathFormat=pConfigPathFormat; }
  
  /**
   * Follows the same prepend/append pattern, but unlike the other templates it ends with a
   * trailing space.
   */
  String mJavaArgsFormat = "JAVA_ARGS={0}$JAVA_ARGS{1}; export JAVA_ARGS ";  
  public String getJavaArgsFormat () { return this.mJavaArgsFormat; } 
  public void setJavaArgsFormat (String pJavaArgsFormat) { mJavaArgsFormat=pJavaArgsFormat; } 

  String mUserDefinedEnvVariableFormat = "UserDefinedEnvVariable={0}$UserDefinedEnvVariable{1}; export UserDefinedEnvVariable";
  public String getUserDefinedEnvVariableFormat () { return this.mUserDefinedEnvVariableFormat; } 
  public void setUserDefinedEnvVariableFormat (String pUserDefinedEnvVariableFormat) { mUserDefinedEnvVariableFormat=pUserDefinedEnvVariableFormat; } 

  
  /**
   * Sets two library path variables from the same pair of placeholders, so one substitution
   * extends both.
   */
  String mNativeLibraryFormat = "LD_LIBRARY_PATH={0}$LD_LIBRARY_PATH{1}; export LD_LIBRARY_PATH; SHLIB_PATH={0}$SHLIB_PATH{1}; export SHLIB_PATH";

  public String getNativeLibraryFormat () { return this.mNativeLibraryFormat; }
  public void setNativeLibraryFormat (String pNativeLibraryFormat) {mNativeLibraryFormat=pNativeLibraryFormat; }

  
  /**
   * Has only {0} and no reference to the existing value, so it replaces LIVECONFIG rather than
   * extending it.
   */
  String mLiveConfigFormat =  "LIVECONFIG={0}; export LIVECONFIG";
  public String getLiveConfigFormat () { return this.mLiveConfigFormat; }
  public void setLiveConfigFormat (String pLiveConfigFormat) {mLiveConfigFormat=pLiveConfigFormat; }
  
  /**
   * Just the variable name, kept separate from the full assignment template in
   * mNativeLibraryFormat.
   */
  String mNativePathVariable ="LD_LIBRARY_PATH";
  public String getNativePathVariable () { return this.mNativePathVariable; }
  public void setNativePathVariable (String pNativePathVariable) {mNativePathVariable=pNativePathVariable; }

  /**
   * A hash followed by a tab, which begins a shell comment line.
   */
  String mCommentPrefix = "#\t";
  public String getCommentPrefix () { return this.mCommentPrefix;}
  public void setCommentPrefix (String pCommentPrefix) {mCommentPrefix=pCommentPrefix; }

  String mCommandTerminator = "; ";
  public String getCommandTerminator () { return this.mCommandTerminator; }
  // a null or empty terminator clears the value to null
  public void setCommandTerminator (String pCommandTerminator) { if(pCommandTerminator==null || pCommandTerminator.length()==0) { mCommandTerminator=null;   } else  mCommandTerminator=pCommandTerminator ;}
 }; /* end DynamoOsConfig */
