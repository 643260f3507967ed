/*
 * Contract for editor nodes: a title and an explanation, parallel property name and value arrays
 * (which may be null), button names, and a dispatcher that runs one of those names.
 */
package atg.dms.patchbay.editor;

import java.awt.Component;

public interface ModelElement
{
  //-----------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/editor/ModelElement.java#2 $$Change: 878943 $";


  //-----------------------------------
  public String getDisplayTitle();
  public String getDisplayExplanation();
  public String[] getPropertyNames();
  public String[] getPropertyValues();
  public String[] getButtonNames();


  //-----------------------------------
  public void executeButtonAction(
    Component pComponent, String pButtonName);
}
