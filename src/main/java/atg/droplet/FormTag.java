package atg.droplet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletException;

/**
 * A form as a page rendered it: the fields it holds, each a
 * FormEventReceiver under the name of the request parameter it sends.
 * The DropletEventServlet keeps the forms by name and, when one is
 * submitted, sends the events of its fields.
 */
public class FormTag
{
  /** The name of the form, sent back as _DARGS */
  public String mFormId;
  /** The component path whose lock is held while the form's events are sent, or null */
  String mSynchronized;
  /**
   * Forms require the session confirmation number unless this is set to false.
   */
  boolean mRequiresSessionConfirmation = true;
  /** The receivers by sender name, in the order they were added */
  Map<String, FormEventReceiver> mReceivers = new LinkedHashMap<String, FormEventReceiver>();

  public FormTag() {
  }

  public FormTag(String pFormId, String pSynchronized) {
    mFormId = pFormId;
    mSynchronized = pSynchronized;
  }

  public String getFormId() { return mFormId; }
  public void setFormId(String pId) { mFormId = pId; }
  public String getSynchronized() { return mSynchronized; }
  public void setSynchronized(String pPath) { mSynchronized = pPath; }

  /** If false, the form is accepted without the session confirmation number */
  public void setRequiresSessionConfirmation(boolean pRequires) { mRequiresSessionConfirmation = pRequires; }
  public boolean isRequiresSessionConfirmation() { return mRequiresSessionConfirmation; }

  /** The URLs the form is sent to, as its pages render them */
  List<String> mActionURLs = new ArrayList<String>();

  /** Records a URL the form is sent to */
  public synchronized void addActionURL(String pURL) {
    // Null and repeated URLs are ignored, so each URL is kept once in the order first seen.
    if (pURL != null && !mActionURLs.contains(pURL))
      mActionURLs.add(pURL);
  }

  /** Returns the URLs the form is sent to */
  public synchronized List<String> getActionURLs() { return new ArrayList<String>(mActionURLs); }

  /**
   * True if the response of the request is of one of the XML MIME types of
   * the request's DropletEventServlet (so that its fields are written as
   * empty XML elements).
   */
  public boolean isXMLMimeType(atg.servlet.DynamoHttpServletRequest pRequest) {
    Object servlet = pRequest.getAttribute(DropletConstants.DROPLET_EVENT_ATTRIBUTE);
    // A request without a response or content type, or without a DropletEventServlet attribute,
    // never counts as XML.
    String type = (pRequest.getResponse() == null) ? null : pRequest.getResponse().getContentType();
    String[] xmlTypes = (servlet instanceof DropletEventServlet) ? ((DropletEventServlet) servlet).getXmlMimeTypes() : null;
    // Types match by prefix, so "text/xml; charset=UTF-8" matches "text/xml".
    for (int i = 0; type != null && xmlTypes != null && i < xmlTypes.length; i++)
      if (type.startsWith(xmlTypes[i]))
        return true;
    return false;
  }

  //-------------------------------------
  /**
   * Adds a field. A field of the same sender name is replaced, so that a
   * page rendered again registers its fields once.
   * @param pName the request parameter name, or null to use the path
   * @param pPath the component property (or handle method) the field sets
   * @exception ServletException if pPath names no component property
   */
  public synchronized FormEventReceiver addTag(String pName, String pPath, String pType,
                                               String pDefault, int pPriority,
                                               String pSubmitValue, TagConverter pConverter,
                                               Properties pConverterArgs)
    throws ServletException
  {
    if (pPath == null || pPath.length() == 0)
      throw new DropletException("A form field needs a property path", "noPropertyPath");
    // A path without a property part, such as /atg/Foo, is refused: every field must set a
    // property or call a handler.
    if (DropletDescriptor.getPropertyStart(pPath) < 0)
      throw new DropletFormException("\"" + pPath + "\" names no component property", pPath, "noProperty");
    FormEventReceiver r = new FormEventReceiver(pName, pPath, pType, pDefault, pPriority,
                                                pSubmitValue, pConverter, pConverterArgs);
    // Replacing a field of the same sender name keeps its first position, as LinkedHashMap order
    // is unchanged when a key is put again.
    mReceivers.put(r.getName(), r);
    return r;
  }

  /** Returns true if the form has fields whose events must be sent */
  public synchronized boolean needsEvents() {
    return !mReceivers.isEmpty();
  }

  /** Returns the sender names of the fields */
  public synchronized String[] getFormEventSenderNames() {
    return mReceivers.keySet().toArray(new String[mReceivers.size()]);
  }

  /** Returns the field of the sender name, or null */
  public synchronized FormEventReceiver getFormEventReceiver(String pName) {
    return mReceivers.get(pName);
  }

  /** Returns the fields in the order they were added */
  public synchronized List<FormEventReceiver> getFormEventReceivers() {
    // A copy is returned so callers can iterate it while other threads add fields.
    return new ArrayList<FormEventReceiver>(mReceivers.values());
  }

  /** Returns the property paths the form's fields set */
  public synchronized String[] getPropertyPaths() {
    List<String> paths = new ArrayList<String>();
    // Several fields may set the same path; each path is listed once, in the order first added.
    for (FormEventReceiver r : mReceivers.values())
      if (!paths.contains(r.getPath()))
        paths.add(r.getPath());
    return paths.toArray(new String[paths.size()]);
  }

  public String toString() {
    return getClass().getSimpleName() + "(" + mFormId + ", " + mReceivers.keySet() + ")";
  }
}
