/*
 * Builds DHTML inserters that wrap each sensor event's symbol in a span, with CSS classes naming
 * the event type and, for droplet events, a configured subtype. The subtype mapping is set as
 * "className=spanClass" strings, which are parsed into an ordered map of loaded classes. The first
 * map entry whose class is a supertype of the droplet's servlet decides the subtype. If nothing is
 * configured, starting the service installs a single TargetingArray-to-"targeter" entry. The
 * closing JavaScript tells the page that markers are span elements.
 */
package atg.service.fluoroscope.listener;

import atg.nucleus.ServiceException;
import atg.service.fluoroscope.SensorEvent;
import atg.service.fluoroscope.sensor.DropletTagSensor;
import atg.servlet.DynamoHttpServletRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.Servlet;

/**
 * This class extends the base
 * {@link DhtmlSensorEventHtmlInserterFactory} to provide additional
 * information to business users.  Specifically, the name of the
 * factory is set to "Business User"; in addition, the HTML inserted
 * includes a class name that identifies what subtype of a droplet
 * generated this event.
 */
public class BusinessUserDhtmlSensorEventHtmlInserterFactory extends DhtmlSensorEventHtmlInserterFactory {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/listener/BusinessUserDhtmlSensorEventHtmlInserterFactory.java#2 $$Change: 878943 $";

  /**
   * Insertion order matters because lookup returns the first matching entry.
   */
  Map<Class,String> mDropletClassNameToSpanClassMap;

  /**
   * A null array clears the mapping. Otherwise each entry is split at its first '=', and only the
   * value is trimmed: "atg.targeting.TargetingArray=targeter" maps that class to "targeter". An
   * entry with no '=' throws and leaves the map holding only the entries before it. A class that
   * cannot be loaded is logged and skipped.
   */
  public void setDropletClassNameToSpanClass(String[] pDropletClassNameToSpanClass) {
    if (pDropletClassNameToSpanClass == null) {
      mDropletClassNameToSpanClassMap = null;
      return;
    }
    mDropletClassNameToSpanClassMap = new LinkedHashMap<Class, String>();
    for (String strCur : pDropletClassNameToSpanClass) {
      int idxEquals = strCur.indexOf("=");
      if (idxEquals == -1) {
        // Invalid string -- throw an IllegalArgumentException
        throw new IllegalArgumentException(strCur);
      }
      String strKey = strCur.substring(0, idxEquals);
      String strValue = strCur.substring(idxEquals+1).trim();
      try {
        Class classFound = getClass().getClassLoader().loadClass(strKey);
        mDropletClassNameToSpanClassMap.put(classFound, strValue);
      } catch (ClassNotFoundException e) {
        vlogWarning("Warning, failed to load class {0} based on {1}", strKey, strCur);
      }
    }
  }

  /**
   * Rebuilds "className=spanClass" strings in map order. Entries whose class failed to load are
   * missing, and values come back trimmed.
   */
  public String[] getDropletClassNameToSpanClass() {
    if (mDropletClassNameToSpanClassMap == null) {
      return null;
    }
    ArrayList<String> listResult = new ArrayList<String>();
    for (Map.Entry<Class, String> entryCur : mDropletClassNameToSpanClassMap.entrySet()) {
      listResult.add(entryCur.getKey().getName() + "=" + entryCur.getValue());
    }
    return listResult.toArray(new String[listResult.size()]);
    
  }

  /**
   * Replaces the mapping directly, and its iteration order becomes the lookup order.
   */
  public void setDropletClassNameToSpanClassMap(Map<Class, String> pDropletClassNameToSpanClassMap) {
    mDropletClassNameToSpanClassMap = pDropletClassNameToSpanClassMap;
  }

  public Map<Class, String> getDropletClassNameToSpanClassMap() {
    return mDropletClassNameToSpanClassMap;
  }

  /**
   * Determine what subtype of a Droplet this Servlet is.
   * 
   * @param pServlet
   * @return the configured span class name, or null if none matches
   */
  protected String getDropletSubTypeHtmlClassName(Servlet pServlet) {
    // Requires a non-null map, which doStartService provides when none is configured. A class
    // matches when the servlet is an instance of it or of a subclass.
    for (Class classCur : mDropletClassNameToSpanClassMap.keySet()) {
      if (classCur.isAssignableFrom(pServlet.getClass())) {
        return mDropletClassNameToSpanClassMap.get(classCur);
      }
    }
    return null;
  }

  /**
   * Returns the factory name.
   */
  public String getFactoryName() {
    return "Business User";
  }

  public String getEndingJavascript() {
    return "atgs.setMarkerElementName(\"span\");\n" + super.getEndingJavascript();
  }

  protected SensorEventHtmlInserterFactory.SensorEventHtmlInserter createSensorHtmlInserter(DynamoHttpServletRequest pRequest) {
    return new BusinessUserDhtmlSensorEventHtmlInserter(pRequest);
  }
  
  public class BusinessUserDhtmlSensorEventHtmlInserter extends DhtmlSensorEventHtmlInserter {
    /**
     * Holds the offset of the last event rendered, or -1 before any event.
     */
    long mLastOffset = -1;
    public BusinessUserDhtmlSensorEventHtmlInserter(DynamoHttpServletRequest pRequest) {
      super(pRequest);
    }

    /**
     * A droplet event mapped to "targeter" yields <span id='ID' class='sensorEvent
     * DropletSensorEvent targeter'>SYMBOL</span>, where ID and SYMBOL come from the event.
     */
    public String getHtmlForSensorEvent(SensorEvent pEvent) throws IOException {
      mLastOffset = pEvent.getOffset();
      StringBuilder strbuf = new StringBuilder();
      String strClassName = pEvent.getClass().getSimpleName();
      // Keeps any '$' out of the CSS class name by turning it into '_'.
      strClassName = strClassName.replace('$', '_');
      strbuf.append("<span id='")
        .append(pEvent.getHtmlSensorId())
        .append("'");
      strbuf
        .append(" class='")
        .append("sensorEvent ")
        .append(strClassName);
      // Only droplet events carry a servlet, so only they can receive a subtype class.
      if (pEvent instanceof DropletTagSensor.DropletSensorEvent) {
        Servlet servlet = ((DropletTagSensor.DropletSensorEvent)pEvent).getServlet();
        String strSubTypeHtmlClassName = getDropletSubTypeHtmlClassName(servlet);
        if (strSubTypeHtmlClassName != null) {
          strbuf
            .append(" ")
            .append(strSubTypeHtmlClassName);
        }
      }
      strbuf
        .append("'");

      strbuf
        .append(">")
        .append(pEvent.getSymbol())
        .append("</span>");
      return strbuf.toString();
    }

    public String getHtmlBeforeEndHead() throws IOException {
      return super.getHtmlBeforeEndHead();
    }

    public String getHtmlAfterBeginBody() throws IOException {
      return super.getHtmlAfterBeginBody();
    }
  }

  /**
   * The default mapping is set before the superclass starts, and only when no mapping was given.
   */
  public void doStartService() throws ServiceException {
    if (mDropletClassNameToSpanClassMap == null) {
      setDropletClassNameToSpanClass(new String[] { "atg.targeting.TargetingArray=targeter" });
    }
    super.doStartService();
  }
}
