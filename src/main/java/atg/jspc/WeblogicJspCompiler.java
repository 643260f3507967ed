/*
 * Registers property editors, then runs the static main of weblogic.jspc, found by reflection,
 * with the same arguments; any failure is only printed.
 */
package atg.jspc;

import atg.nucleus.PropertyEditors;

import java.lang.reflect.Method;

/**
 * This class calls the weblogic.jspc class.
 */

public class WeblogicJspCompiler {
  static public String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/jspc/WeblogicJspCompiler.java#2 $$Change: 878943 $";

  public static void main(String [] args) {
     try {
       PropertyEditors.registerEditors();

       Class JspC = Class.forName("weblogic.jspc");

       Class [] parameterTypes =
       {
         String[].class
       };

       Method main = JspC.getMethod("main", parameterTypes);

       // Wrapping args as one element makes invoke pass it as the single String[] parameter.
       Object[] params = { args };

       main.invoke(null, params);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
