package atg.service.fluoroscope;

import atg.core.util.StringUtils;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

/**
 * An event that a sensor of in-page editing fires: the begin or end of a
 * page, droplet or form, a read or write of a repository property, a
 * transaction operation. Listeners record it, mark its position in the page
 * output and show it as a symbol with links to the objects involved.
 */
public abstract class SensorEvent extends EventObject
{
  private static final long serialVersionUID = 1L;

  /**
   * Stamped when the event object is made, not when it is fired or handled.
   */
  long mTime = System.currentTimeMillis();
  String mContextId;
  /**
   * -1 means the position is unknown. The inserting parser leaves such events queued until a
   * non-negative offset is set.
   */
  int mOffset = -1;
  String mCachingListenerDetailsUri;
  /**
   * Guarded by the event's own lock; readers only ever get a copy.
   */
  List<EditingUrl> mEditingUrls = new ArrayList<EditingUrl>();

  /**
   * @param pSource the sensor that fires this event
   */
  public SensorEvent(Object pSource)
  {
    super(pSource);
    // Events of one request share the request's URI as their context; others the thread's name.
    DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();
    // Read once, at construction. An event made outside a request keeps the thread name even if it
    // is handled later inside one.
    mContextId = (request != null) ? ServletUtil.getCurrentRequestURI(request) : Thread.currentThread().getName();
  }

  /** The title of this kind of event (e.g. "Begin Page"). */
  public abstract String getEventTypeTitle();
  /** The character shown for this event. */
  public abstract String getSymbol();
  /** The CSS color of the box of this event. */
  public abstract String getCssColor();
  public abstract String getShortDescription();
  public abstract String getLongDescription();
  /** The Nucleus path of the component that configures what made the event, or null. */
  public abstract String getConfigurationPath();
  /** The component that made the event (a droplet, repository, transaction manager), or null. */
  public abstract Object getManagerComponent();
  /** The file behind the event (the page), or null. */
  public abstract File getFileReference();

  /** The class of the event that ends this one, or null if this event begins nothing. */
  public Class getEndEventClass() { return null; }
  /** True for an event that ends what an earlier event began. */
  public boolean isEndEvent() { return false; }
  /** Names of properties of this event whose values can be edited, or null. */
  public String[] getEditableObjectPropertyNames() { return null; }
  /** Names of further properties of this event worth showing, or null. */
  public String[] getAdditionalDisplayPropertyNames() { return null; }

  /** The id of this event: its identity hash code, the number its marker tag carries. */
  public int getId() { return System.identityHashCode(this); }
  /** The id of the element that shows this event in the page. */
  public String getHtmlSensorId() { return "atgSensorEvent" + getId(); }
  /** The time the event was made. */
  public long getTime() { return mTime; }
  /** The request URI, or the thread name, the event happened in. */
  public String getContextId() { return mContextId; }

  /** The position of the event in the page output (markers left out), -1 while unknown. */
  public int getOffset() { return mOffset; }
  /**
   * The parser compares this to its output position. An offset set after the output has passed it
   * still goes out, at the next text character or flush.
   */
  public void setOffset(int pOffset) { mOffset = pOffset; }

  /** The admin page that shows this event as the caching listener recorded it. */
  public String getCachingListenerDetailsUri() { return mCachingListenerDetailsUri; }
  public void setCachingListenerDetailsUri(String pUri) { mCachingListenerDetailsUri = pUri; }

  /** The links that edit the objects of this event. */
  public synchronized List<EditingUrl> getEditingUrls() { return new ArrayList<EditingUrl>(mEditingUrls); }
  /**
   * Synchronized with getEditingUrls, so creators may add links while the event is being rendered.
   */
  public synchronized void addEditingUrl(EditingUrl pEditingUrl) { mEditingUrls.add(pEditingUrl); }

  /** The symbol of this event in a colored box. */
  public String getSymbolHtml()
  {
    return getSymbolHtml(null, null, null, null, true);
  }

  /**
   * The symbol of this event in a colored box: a link to pLink (a span if
   * there is no link or pEmitAsSpan), with pBefore and pAfter around the
   * symbol and the long description and pAdditionalTitle as its title.
   */
  public String getSymbolHtml(String pBefore, String pLink, String pAfter,
                              String pAdditionalTitle, boolean pEmitAsSpan)
  {
    // A missing link forces a span even when pEmitAsSpan is false, so no anchor without an href is
    // written.
    boolean span = pEmitAsSpan || pLink == null;
    // pAdditionalTitle is appended with no separator; callers supply their own leading space or
    // punctuation.
    String title = getEventTypeTitle() + ": " + getLongDescription()
      + (pAdditionalTitle == null ? "" : pAdditionalTitle);
    StringBuilder sb = new StringBuilder();
    // The link is escaped because it sits inside a double-quoted attribute.
    sb.append(span ? "<span" : "<a href=\"" + StringUtils.escapeHtmlString(pLink) + "\"");
    sb.append(" id=\"").append(getHtmlSensorId()).append("\" class=\"atgSensorEvent\"");
    sb.append(" style=\"background-color:").append(getCssColor()).append("\"");
    sb.append(" title=\"").append(StringUtils.escapeHtmlString(title)).append("\">");
    if (pBefore != null) sb.append(StringUtils.escapeHtmlString(pBefore));
    // The symbol, pBefore and pAfter are all escaped, so none of them can carry markup.
    sb.append(StringUtils.escapeHtmlString(getSymbol()));
    if (pAfter != null) sb.append(StringUtils.escapeHtmlString(pAfter));
    sb.append(span ? "</span>" : "</a>");
    return sb.toString();
  }

  /** The two arrays one after the other; either may be null. */
  protected static String[] appendStringArrays(String[] pFirst, String[] pSecond)
  {
    // Returns the other array itself, not a copy, when one is null. When both are null the result
    // is null.
    if (pFirst == null) return pSecond;
    if (pSecond == null) return pFirst;
    // For example, lengths 2 and 3 give 5 slots, with the second array's elements at indices 2 to
    // 4.
    String[] result = new String[pFirst.length + pSecond.length];
    System.arraycopy(pFirst, 0, result, 0, pFirst.length);
    System.arraycopy(pSecond, 0, result, pFirst.length, pSecond.length);
    return result;
  }

  public String toString()
  {
    // This calls the abstract getShortDescription, so subclasses must not rely on state set after
    // construction for it.
    return getClass().getName() + "[" + getShortDescription() + "]";
  }

  /** A link that edits an object of a sensor event, made by an {@link EditingUrlCreator}. */
  public static class EditingUrl
  {
    Object mSource;
    String mUrl;
    String mPropertyName;
    String mDisplayName;
    String mSurroundingDivName;

    /**
     * The surrounding div name is not set here; it stays null until setSurroundingDivName is
     * called.
     */
    public EditingUrl(Object pSource, String pUrl, String pPropertyName, String pDisplayName)
    {
      mSource = pSource;
      mUrl = pUrl;
      mPropertyName = pPropertyName;
      mDisplayName = pDisplayName;
    }

    /** The creator of this link. */
    public Object getSource() { return mSource; }
    public String getUrl() { return mUrl; }
    /** The property of the event whose value the link edits. */
    public String getPropertyName() { return mPropertyName; }
    public String getDisplayName() { return mDisplayName; }
    /** The element of the page that the edited content replaces, or null. */
    public String getSurroundingDivName() { return mSurroundingDivName; }
    public void setSurroundingDivName(String pSurroundingDivName) { mSurroundingDivName = pSurroundingDivName; }
    public String toString() { return mDisplayName + "=" + mUrl; }
  }
}
