package atg.servlet.pagecompile.jsp11;

import atg.service.dynamo.LangLicense;

import java.util.ResourceBundle;

/**
 * Constants related to the JSP compiler.
 **/
public interface JSPConstants {
  //-------------------------------------
  // Class version string

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp11/JSPConstants.java#2 $$Change: 878943 $";

  // resource bundles
  final static ResourceBundle sResourceBundle = 
    ResourceBundle.getBundle ("atg.servlet.pagecompile.jsp11.JSPResources", LangLicense.getLicensedDefault());


  // Constants

  /**
   * Prefix for all variables used for temp work data in the _jspService method.
   **/
  public final static String JSP_TEMP_VAR_PREFIX        = "_jspTemp";
  /**
   * Prefixes for generated variable names in _jspService; each must stay distinct so that
   * generated names cannot collide.
   */
  public final static String JSP_TAG_VAR_PREFIX         = "_jspTag";
  public final static String JSP_TAG_MAN_VAR_PREFIX     = "_jspTAG_MAN_";
  public final static String JSP_PUSHED_BODY_VAR_PREFIX = "_jspPushedBody";
  public final static String JSP_TEMP_RETURN_VAR        = "_jspTempReturn";

  /**
   * URI of the DTL taglib used to specify exit conditions, etc. for JSP tags, regions and params.
   **/
  public final static String JSP_TAGLIB_URI = "/atg/servlet/pagecompile/taglib/standard/JspTags.tld";

  /**
   * The key used to access the VariableEnvironment of enclosing JSP tag, oparam and region  
   * objects stored on the TagData parameter of a JSPTagSGMLTree, JSPOParamSGMLTree or 
   * JSPRegionSGMLTree associated with a custom JSP tag.
   **/
  public final static String JSP_VAR_ENVIRONMENT_TAGDATA_KEY = "jspVarEnvironment";

  /**
   * Key under which the set of included files is recorded.
   */
  public final static String JSP_FILES_INCLUDED_KEY = "jspFilesIncluded";

  /**
   * Key for the modification times matching the included files, used alongside the list above.
   */
  public final static String JSP_FILE_MODIFICATION_TIMES_INCLUDED_KEY = "jspFilesIncludedModificationTimes";
  
  /**
   * Key for determining the next available included file ID value. Stored in the ParseContext
   * of the JSPRootSGMLTree.
   **/
  public final static String JSP_NEXT_INCLUDED_FILE_ID_KEY = "INCLUDED_FILE_ID";
  /**
   * Key for the List that keeps track of all the used included file ID values. Stored in the tag data
   * by the JSPOParamSGMLTree.
   **/
  public final static String JSP_USED_INCLUDED_FILE_ID_LIST_KEY = "USED_INCLUDED_FILE_ID_LIST";
  
  /**
   * This is the name of the field that is used to cache a hash of all the files that this class "includes"
   * for the purpose of determining when files need to be recompiled.
   **/
  public final static String JSP_SOURCE_URIS_VARIABLE_NAME  = "INCLUDED_SOURCE_URIS";

  /**
   * This is the method name that is used to generate an hash of all the files that this class "includes"
   * for the purpose of determining when files need to be recompiled.
   **/
  public final static String JSP_SOURCE_URIS_METHOD_NAME  = "_jspDynGetSourceURIs";

  /**
   * Name of the generated method that reports the page encoding, paired with the field below.
   */
  public final static String JSP_GET_ENCODING_METHOD_NAME = "_jspGetEncoding";
  /**
   * Name of the generated field that holds the page encoding.
   */
  public final static String JSP_ENCODING_FIELD_NAME = "_JSP_ENCODING";
  /**
   * This is the name of the field that is used to cache a hash of the modification times of the files that this class "includes"
   * for the purpose of determining when files need to be recompiled.
   **/
  public final static String JSP_SOURCE_MODIFIED_TIMES_VARIABLE_NAME  = "INCLUDED_SOURCE_MODIFIED_TIMES";

  /**
   * This is the name of the base variable that will hold all the data about the 
   * various sub files that are included and will then be given out to the individual
   * JSPOParamSubServlets
   **/
  public final static String JSP_SUB_FILE_DATA_BASE_VAR_NAME = "_jspSubFileData";

}
