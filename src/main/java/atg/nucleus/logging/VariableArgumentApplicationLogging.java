/*
 * Declares the variable-argument logging calls layered on ApplicationLogging. Each of the five
 * levels (debug, error, info, trace and warning) has four overloads built from two choices: an
 * optional leading Throwable, and either a ResourceBundle with a pService string or a plain format
 * string. Every overload ends in an Object varargs array of parameters. The implementations in
 * this package check the level's flag before forwarding to a shared utility.
 */
package atg.nucleus.logging;

import java.util.ResourceBundle;

public interface VariableArgumentApplicationLogging extends ApplicationLogging {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/nucleus/logging/VariableArgumentApplicationLogging.java#2 $$Change: 878943 $";


  //-------------------------------------
  // vlogDebug methods
  //-------------------------------------

  public void vlogDebug (Throwable pTr, ResourceBundle pBundle, String pService, Object...pParams);


  /**
   * Same as the previous overload but without a Throwable. Overloads are picked by argument types,
   * so a String first argument selects the format variants instead.
   */
  public void vlogDebug (ResourceBundle pBundle, String pService, Object...pParams);


  /**
   * The Throwable must come first; an exception passed only among the trailing arguments matches
   * the plain format overload and is treated as an ordinary parameter, not as pTr.
   */
  public void vlogDebug (Throwable pTr, String pFormat, Object...pParams);


  public void vlogDebug (String pFormat, Object...pParams);


  //-------------------------------------
  // vlogError methods
  //-------------------------------------

  public void vlogError (Throwable pTr, ResourceBundle pBundle, String pService, Object...pParams);


  public void vlogError (ResourceBundle pBundle, String pService, Object...pParams);


  public void vlogError (Throwable pTr, String pFormat, Object...pParams);


  public void vlogError (String pFormat, Object...pParams);

  //-------------------------------------
  // vlogInfo methods
  //-------------------------------------

  public void vlogInfo (Throwable pTr, ResourceBundle pBundle, String pService, Object...pParams);


  public void vlogInfo (ResourceBundle pBundle, String pService, Object...pParams);


  public void vlogInfo (Throwable pTr, String pFormat, Object...pParams);


  public void vlogInfo (String pFormat, Object...pParams);

  //-------------------------------------
  // vlogTrace methods
  //-------------------------------------

  public void vlogTrace (Throwable pTr, ResourceBundle pBundle, String pService, Object...pParams);


  public void vlogTrace (ResourceBundle pBundle, String pService, Object...pParams);


  public void vlogTrace (Throwable pTr, String pFormat, Object...pParams);


  public void vlogTrace (String pFormat, Object...pParams);

  //-------------------------------------
  // vlogWarning methods
  //-------------------------------------

  public void vlogWarning (Throwable pTr, ResourceBundle pBundle, String pService, Object...pParams);


  public void vlogWarning (ResourceBundle pBundle, String pService, Object...pParams);


  public void vlogWarning (Throwable pTr, String pFormat, Object...pParams);


  public void vlogWarning (String pFormat, Object...pParams);

}
