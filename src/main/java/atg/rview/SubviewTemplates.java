/*
 * Maps subview names to SubviewTemplate objects in a Hashtable keyed by each template's getName();
 * adding a second template with the same name replaces the first, and getTemplate returns null for
 * an unknown name.
 */
package atg.rview;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A map of subviewnames to subviews.
 */
class SubviewTemplates {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/rview/SubviewTemplates.java#2 $$Change: 878943 $";

  public SubviewTemplates () {
  }

  Dictionary mTemplates = new Hashtable();

  public void addTemplate(SubviewTemplate pTemplate) {
    mTemplates.put(pTemplate.getName(), pTemplate);
  }

  public SubviewTemplate getTemplate(String pName) {
    return (SubviewTemplate)mTemplates.get(pName);
  }

  public Enumeration getSubviewNames() {
    return mTemplates.keys();
  }

};
