/*
 * Extends Configuration with five String properties: an admin server prefix, an EAR context root
 * and three path prefixes. Each is a plain field with a setter and getter. Setters store the
 * argument as given with no checks, and every field starts null until something sets it, so getter
 * callers must allow for an unset value.
 */
package atg.service.dynamo;

/**
<P>Configuration component for a DAF environment.  Adds a prefix
used when contacting the admin server, plus several path prefixes.
 */
public class DAFConfiguration 
  extends Configuration
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/DAFConfiguration.java#2 $$Change: 878943 $";
  
  //-------------------------------------
  // member variables
  //-------------------------------------

  String mAdminServerPrefix;
  public void setAdminServerPrefix(String pAdminServerPrefix) {  mAdminServerPrefix = pAdminServerPrefix; }
  public String getAdminServerPrefix() {  return mAdminServerPrefix; }
  /**
   * Set to null explicitly, which is the same value the other four fields get by default.
   */
  String mDynamoEarContextRoot = null;
  String mRmiSystemPathPrefix;

  public void setDynamoEarContextRoot(String pDynamoEarContextRoot) { mDynamoEarContextRoot = pDynamoEarContextRoot; }
  public String getDynamoEarContextRoot() { return mDynamoEarContextRoot; }
  
  public void setRmiSystemPathPrefix(String pRmiSystemPathPrefix) { mRmiSystemPathPrefix = pRmiSystemPathPrefix; }
  public String getRmiSystemPathPrefix() { return mRmiSystemPathPrefix; }

  /**
   * The two update agent prefixes are separate fields, so setting one never changes the other.
   */
  String mUpdateAgentModulePathPrefix;
  public void setUpdateAgentModulePathPrefix(String pUpdateAgentModulePathPrefix) { mUpdateAgentModulePathPrefix = pUpdateAgentModulePathPrefix; }
  public String getUpdateAgentModulePathPrefix() { return mUpdateAgentModulePathPrefix; }

  String mUpdateAgentDynamoModuleResourcePathPrefix;
  public void setUpdateAgentDynamoModuleResourcePathPrefix(String pUpdateAgentDynamoModuleResourcePathPrefix) { mUpdateAgentDynamoModuleResourcePathPrefix = pUpdateAgentDynamoModuleResourcePathPrefix; }
  public String getUpdateAgentDynamoModuleResourcePathPrefix() { return mUpdateAgentDynamoModuleResourcePathPrefix; }
}
