package atg.service.fluoroscope.listener;

import atg.core.util.StringUtils;
import atg.service.fluoroscope.SensorEvent;
import atg.servlet.DynamoHttpServletRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * An inserter factory for pages that show their sensor events with
 * scripts: each event becomes an element with an id and the classes
 * "sensorEvent" and the event's class name, followed by the event's editing
 * links; the page gets the configured scripts in its head, hidden frames
 * after its body begins and the ending script before its body ends.
 */
public class DhtmlSensorEventHtmlInserterFactory extends SensorEventHtmlInserterFactoryImpl
{
  /**
   * Both lists are guarded by the factory's lock and keep insertion order with no duplicates.
   */
  List<String> mAdditionalScriptUris = new ArrayList<String>();
  List<String> mHiddenIframeIds = new ArrayList<String>();

  String[] mScriptUris;
  /** The scripts every marked page loads. */
  public void setScriptUris(String[] pScriptUris) { mScriptUris = pScriptUris; }
  public String[] getScriptUris() { return mScriptUris; }

  public String getFactoryName() { return "DHTML"; }

  /** Adds a script that marked pages load (e.g. for edit in place). */
  public synchronized void addAdditionalScriptUri(String pUri)
  {
    // Adding a URI already present leaves the list unchanged.
    if (!mAdditionalScriptUris.contains(pUri)) mAdditionalScriptUris.add(pUri);
  }

  public synchronized void removeAdditionalScriptUri(String pUri) { mAdditionalScriptUris.remove(pUri); }

  public synchronized String[] getAdditionalScriptUris()
  {
    // Returns a copy, so callers iterate without holding the factory's lock while other threads
    // add or remove.
    return mAdditionalScriptUris.toArray(new String[mAdditionalScriptUris.size()]);
  }

  /** Adds a hidden frame that marked pages hold (e.g. the frame edited content is loaded in). */
  public synchronized void addHiddenIframeId(String pId)
  {
    if (!mHiddenIframeIds.contains(pId)) mHiddenIframeIds.add(pId);
  }

  public synchronized void removeHiddenIframeId(String pId) { mHiddenIframeIds.remove(pId); }

  public synchronized String[] getHiddenIframeIds()
  {
    return mHiddenIframeIds.toArray(new String[mHiddenIframeIds.size()]);
  }

  /** The script run when the page's body ends. */
  public String getEndingJavascript()
  {
    // The check on window.atgs keeps the page from raising a script error when the scripts did not
    // load.
    return "if (window.atgs) atgs.init();\n";
  }

  protected SensorEventHtmlInserterFactory.SensorEventHtmlInserter createSensorHtmlInserter(DynamoHttpServletRequest pRequest)
  {
    return new DhtmlSensorEventHtmlInserter(pRequest);
  }

  /** The inserter of one request. */
  public class DhtmlSensorEventHtmlInserter extends SensorEventHtmlInserterImpl
  {
    public DhtmlSensorEventHtmlInserter(DynamoHttpServletRequest pRequest)
    {
      super(pRequest);
    }

    public String getHtmlForSensorEvent(SensorEvent pEvent) throws IOException
    {
      StringBuilder sb = new StringBuilder();
      String link = getAdminEditorLinkTarget(pEvent, getRequest());
      // The event's simple class name becomes a second CSS class, with any '$' made '_'. An
      // anonymous event class gives an empty name.
      sb.append("<a id='").append(pEvent.getHtmlSensorId()).append("' class='sensorEvent ")
        .append(pEvent.getClass().getSimpleName().replace('$', '_')).append("'");
      // With no admin link the anchor has no href but still carries its id and title.
      if (link != null) sb.append(" href='").append(StringUtils.escapeHtmlString(link)).append("'");
      sb.append(" title='").append(StringUtils.escapeHtmlString(pEvent.getLongDescription())).append("'>")
        .append(StringUtils.escapeHtmlString(pEvent.getSymbol())).append("</a>");
      // getEditingUrls returns a copy, so links added meanwhile do not disturb this loop.
      for (SensorEvent.EditingUrl url : pEvent.getEditingUrls()) {
        sb.append("<a class='sensorEventEdit' href='").append(StringUtils.escapeHtmlString(url.getUrl()))
          .append("'>").append(StringUtils.escapeHtmlString(url.getDisplayName())).append("</a>");
      }
      return sb.toString();
    }

    public String getHtmlBeforeEndHead() throws IOException
    {
      StringBuilder sb = new StringBuilder();
      // Configured scripts come first and added scripts after, each in its own order.
      if (mScriptUris != null)
        for (String uri : mScriptUris) appendScript(sb, uri);
      for (String uri : getAdditionalScriptUris()) appendScript(sb, uri);
      return sb.toString();
    }

    void appendScript(StringBuilder pBuffer, String pUri)
    {
      // The URI is escaped because it sits in a single-quoted attribute.
      pBuffer.append("<script type='text/javascript' src='").append(StringUtils.escapeHtmlString(pUri)).append("'></script>");
    }

    public String getHtmlAfterBeginBody() throws IOException
    {
      StringBuilder sb = new StringBuilder();
      for (String id : getHiddenIframeIds()) {
        // The id is used as the name too, so links can target the frame by name.
        sb.append("<iframe id='").append(StringUtils.escapeHtmlString(id)).append("' name='")
          .append(StringUtils.escapeHtmlString(id)).append("' style='display:none'></iframe>");
      }
      return sb.toString();
    }

    public String getHtmlBeforeEndBody() throws IOException
    {
      // The script body is not escaped, so an overriding getEndingJavascript must not contain a
      // closing script tag.
      return "<script type='text/javascript'>\n" + getEndingJavascript() + "</script>";
    }
  }
}
