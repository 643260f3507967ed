package weblogic;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the JSP compiler of the WebLogic server, which
 * atg.jspc.WeblogicJspCompiler runs: it hands the pages on to Apache
 * Jasper's org.apache.jasper.JspC (in target/jspc). Its options:
 * <pre>
 * -webapp dir   the root of the web application (Jasper's -uriroot)
 * -d dir        where the servlet sources and classes go
 * -compile      the servlets are compiled too
 * page.jsp ...  the pages, relative to the web application
 * </pre>
 */
public class jspc
{
  /**
   * Any option but -webapp, -d and -compile fails here, though WebLogic's jspc accepts more.
   */
  public static void main(String[] pArgs) throws Exception {
    List<String> args = new ArrayList<String>();
    for (int i = 0; i < pArgs.length; i++) {
      if (pArgs[i].startsWith("-") && !"-webapp".equals(pArgs[i]) && !"-d".equals(pArgs[i]) &&
          !"-compile".equals(pArgs[i]))
        throw new IllegalArgumentException("unknown option " + pArgs[i]);
      args.add("-webapp".equals(pArgs[i]) ? "-uriroot" : pArgs[i]);
    }
    Class jasper = Class.forName("org.apache.jasper.JspC");
    Method main = jasper.getMethod("main", String[].class);
    main.invoke(null, new Object[] { args.toArray(new String[args.size()]) });
  }
}
