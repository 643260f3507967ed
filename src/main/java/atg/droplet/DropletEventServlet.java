package atg.droplet;

import atg.nucleus.ServiceException;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.ParameterHandlerImpl;
import atg.servlet.pagecompile.taglib.TagNameEncoderService;
import atg.servlet.pipeline.InsertableServletImpl;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Dictionary;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.servlet.ServletException;

/**
 * The pipeline servlet that receives the events of forms and anchors on
 * pages (the <code>_D:</code> and <code>_DARGS</code> parameters a form
 * sends). It holds the settings of that event handling: which query
 * parameters mark a request as carrying events, session confirmation,
 * form security, the MIME types whose pages are XML, and the handler
 * types that are accepted.
 * <p>
 * ServletUtil finds it as /atg/dynamo/servlet/pagecompile/DropletEventServlet
 * (or DAFDropletEventServlet outside the Dynamo pipeline).
 * <p>
 * Pages register their forms (addForm, then FormTag.addTag for each
 * field) and anchors (addAnchor). When a request names a registered form
 * in _DARGS, sendEvents sets the properties of the fields that came with
 * it (in priority order, through their tag converters) and then calls the
 * handle methods of the submit fields that were pressed. Errors of fields
 * go to the form handler as form exceptions. A handler that returns false
 * has redirected: the request then ends here.
 */
public class DropletEventServlet
  extends InsertableServletImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  //-------------------------------------
  // property: dynamoHandlerPrefixes
  String[] mDynamoHandlerPrefixes = { "_D:", "_DARGS" };

  /** Sets the query parameter prefixes that mark a request as carrying form events */
  public void setDynamoHandlerPrefixes(String[] pDynamoHandlerPrefixes) {
    // A null array makes requestMatchesDynamoPrefixes always return false.
    mDynamoHandlerPrefixes = pDynamoHandlerPrefixes;
  }
  public String[] getDynamoHandlerPrefixes() { return mDynamoHandlerPrefixes; }

  //-------------------------------------
  // property: skipDynamoFormHandlerParam
  String mSkipDynamoFormHandlerParam;

  /** Sets the request parameter that, when present, makes events be skipped */
  public void setSkipDynamoFormHandlerParam(String pSkip) { mSkipDynamoFormHandlerParam = pSkip; }
  public String getSkipDynamoFormHandlerParam() { return mSkipDynamoFormHandlerParam; }

  //-------------------------------------
  // property: enforceSessionConfirmation
  boolean mEnforceSessionConfirmation = true;

  /** If true, a form must send back the session confirmation number it was given */
  public void setEnforceSessionConfirmation(boolean pEnforce) { mEnforceSessionConfirmation = pEnforce; }
  public boolean isEnforceSessionConfirmation() { return mEnforceSessionConfirmation; }

  //-------------------------------------
  // property: warnOnSessionConfirmationFailure
  boolean mWarnOnSessionConfirmationFailure = true;

  /** If true, a wrong session confirmation number is logged as a warning */
  public void setWarnOnSessionConfirmationFailure(boolean pWarn) { mWarnOnSessionConfirmationFailure = pWarn; }
  public boolean isWarnOnSessionConfirmationFailure() { return mWarnOnSessionConfirmationFailure; }

  //-------------------------------------
  // property: formSecurity
  boolean mFormSecurity = true;

  /** If true, only the properties a form rendered may be set by its submission */
  public void setFormSecurity(boolean pSecurity) { mFormSecurity = pSecurity; }
  public boolean isFormSecurity() { return mFormSecurity; }

  //-------------------------------------
  // property: deferForwardsAndRedirects
  boolean mDeferForwardsAndRedirects;

  /** If true, forwards and redirects of form handlers wait until all events are sent */
  public void setDeferForwardsAndRedirects(boolean pDefer) { mDeferForwardsAndRedirects = pDefer; }
  public boolean isDeferForwardsAndRedirects() { return mDeferForwardsAndRedirects; }

  //-------------------------------------
  // property: reportDropletExceptions
  boolean mReportDropletExceptions = true;

  /** If true, exceptions of droplets are logged */
  public void setReportDropletExceptions(boolean pReport) { mReportDropletExceptions = pReport; }
  public boolean getReportDropletExceptions() { return mReportDropletExceptions; }

  //-------------------------------------
  // property: xmlMimeTypes
  String[] mXmlMimeTypes;

  /** Sets the MIME types of pages whose forms are written as XML */
  public void setXmlMimeTypes(String[] pXmlMimeTypes) { mXmlMimeTypes = pXmlMimeTypes; }
  public String[] getXmlMimeTypes() { return mXmlMimeTypes; }

  //-------------------------------------
  // property: handlerTypes
  String[] mHandlerTypes;

  /** Sets the handler types, besides the standard one, that form parameters may name */
  public void setHandlerTypes(String[] pTypes) { mHandlerTypes = pTypes; }
  public String[] getHandlerTypes() { return mHandlerTypes; }

  /** Returns true if other handler types are configured */
  public boolean hasAlternateHandlerTypes() {
    return mHandlerTypes != null && mHandlerTypes.length > 0;
  }

  //-------------------------------------
  // property: tagNameEncoderService
  TagNameEncoderService mTagNameEncoderService;

  public void setTagNameEncoderService(TagNameEncoderService pService) { mTagNameEncoderService = pService; }
  public TagNameEncoderService getTagNameEncoderService() { return mTagNameEncoderService; }

  //-------------------------------------
  /**
   * Returns true if the query string pArgs holds a parameter whose name
   * starts with one of the dynamoHandlerPrefixes.
   */
  public boolean requestMatchesDynamoPrefixes(String pArgs)
  {
    if (pArgs == null || mDynamoHandlerPrefixes == null)
      return false;
    int start = 0;
    // Walks the '&'-separated parameters, each of which must start with a prefix. So
    // "a=1&_DARGS=/p.jsp" matches, but "a=_D:x" does not. Using <= keeps the last parameter, even
    // an empty trailing one, in the loop.
    while (start <= pArgs.length()) {
      int end = pArgs.indexOf('&', start);
      if (end == -1)
        end = pArgs.length();
      for (int i = 0; i < mDynamoHandlerPrefixes.length; i++) {
        String prefix = mDynamoHandlerPrefixes[i];
        if (prefix != null && end - start >= prefix.length() && pArgs.startsWith(prefix, start))
          return true;
      }
      // Steps past the '&'. After the last parameter this exceeds the length and ends the loop.
      start = end + 1;
    }
    return false;
  }

  //-------------------------------------
  // the forms

  /** The parameter that names the submitted form */
  public static final String FORM_NAME_PARAM = "_DARGS";
  /** The prefix of the parameters that mark the fields a form rendered */
  public static final String FIELD_MARKER_PREFIX = "_D:";
  /** The parameter that carries the session confirmation number */
  public static final String SESSION_CONFIRMATION_PARAM = "_dynSessConf";
  /** The request attribute that holds the form handlers a request's events reached */
  public static final String AFTER_GETS_ATTRIBUTE = "atg.droplet.DropletEventServlet.afterGets";

  //-------------------------------------
  // property: globalDropletDescriptorManager
  DropletDescriptorManager mGlobalDropletDescriptorManager = new DropletDescriptorManager();

  /** Sets the manager that keeps the registered forms, which event servlets may share */
  public void setGlobalDropletDescriptorManager(DropletDescriptorManager pManager) {
    mGlobalDropletDescriptorManager = pManager;
  }
  public DropletDescriptorManager getGlobalDropletDescriptorManager() { return mGlobalDropletDescriptorManager; }

  /**
   * Registers the form of the name, or returns the one registered.
   */
  public FormTag addForm(String pName) {
    return addForm(pName, null);
  }

  /**
   * Registers the form of the name, whose events are sent while holding
   * the lock of the component pSynchronized.
   */
  public FormTag addForm(String pName, String pSynchronized) {
    FormTag form = mGlobalDropletDescriptorManager.getForm(pName);
    // An anchor of the same name is replaced by a new form. An existing form is kept with its
    // fields, and a null pSynchronized leaves its lock unchanged.
    if (form == null || form instanceof AnchorTag) {
      form = new FormTag(pName, pSynchronized);
      mGlobalDropletDescriptorManager.putForm(pName, form);
    }
    else if (pSynchronized != null)
      form.setSynchronized(pSynchronized);
    return form;
  }

  /** Forgets the form of the name */
  public void removeForm(String pName) {
    mGlobalDropletDescriptorManager.removeForm(pName);
  }

  /** Returns the form or anchor of the name, or null */
  public FormTag getForm(String pName) {
    return mGlobalDropletDescriptorManager.getForm(pName);
  }

  /** Returns the property paths the fields of the form set, or null if there is no such form */
  public String[] getPropertyPathsForForm(String pName) {
    FormTag form = getForm(pName);
    return form == null ? null : form.getPropertyPaths();
  }

  /** Registers an anchor that sets pPath to the value it carries */
  public AnchorTag addAnchor(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse,
                             String pName, String pPath)
    throws ServletException
  {
    return addAnchor(pRequest, pResponse, pName, pPath, null, null);
  }

  /** Registers an anchor that sets pPath, through the converter, to the value it carries */
  public AnchorTag addAnchor(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse,
                             String pName, String pPath, TagConverter pConverter,
                             Properties pConverterArgs)
    throws ServletException
  {
    AnchorTag anchor = new AnchorTag(pName, pPath, pConverter, pConverterArgs);
    // Replaces any form or anchor already registered under the name.
    mGlobalDropletDescriptorManager.putForm(pName, anchor);
    // The link then names the anchor in _DARGS, which is where sendEvents looks it up.
    addQueryParameter(pRequest, FORM_NAME_PARAM, pName);
    return anchor;
  }

  /** Adds a parameter to the query of the request, as a link of the page would carry it */
  public void addQueryParameter(DynamoHttpServletRequest pRequest, String pName, String pValue) {
    pRequest.addQueryParameter(pName, pValue);
  }

  public void doStopService() throws ServiceException {
    // The manager may be shared, so this forgets the forms of every event servlet that uses it.
    mGlobalDropletDescriptorManager.clear();
  }

  //-------------------------------------
  // sending events

  /**
   * Returns true if the request carries the session confirmation number
   * of its session.
   */
  public boolean validateSessionConfirmationNumber(DynamoHttpServletRequest pRequest) {
    // A missing or non-numeric number fails; surrounding spaces are trimmed first.
    String sent = pRequest.getParameter(SESSION_CONFIRMATION_PARAM);
    if (sent == null)
      return false;
    try {
      return Long.parseLong(sent.trim()) == pRequest.getSessionConfirmationNumber();
    }
    catch (NumberFormatException exc) {
      return false;
    }
  }

  /**
   * Sends the events of the form the request names in _DARGS.
   * @return false if a handler redirected or forwarded, so that the page
   *   must not be rendered; true otherwise (also when there are no events)
   */
  public boolean sendEvents(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    // Marked first, so even a skipped, unknown or rejected submission counts as having sent its
    // events.
    pRequest.setFormEventsSent(true);
    // The skip parameter is checked before the form is looked up.
    if (mSkipDynamoFormHandlerParam != null && pRequest.getParameter(mSkipDynamoFormHandlerParam) != null)
      return true;
    String name = pRequest.getParameter(FORM_NAME_PARAM);
    if (name == null)
      return true;
    FormTag form = getForm(name);
    if (form == null) {
      if (isLoggingWarning())
        logWarning("Submission of unknown form " + name + " ignored");
      // The page still renders: true means "go on", not that events were sent.
      return true;
    }
    // Checked only when both this servlet and the form require it. A failure drops the events but
    // still renders the page.
    if (mEnforceSessionConfirmation && form.isRequiresSessionConfirmation()
        && !validateSessionConfirmationNumber(pRequest)) {
      if (mWarnOnSessionConfirmationFailure && isLoggingWarning())
        logWarning("Form " + name + " came without the session confirmation number of its session; its events are ignored");
      return true;
    }
    if (form.getSynchronized() != null) {
      // If the lock component doesn't resolve, the events are sent without a lock.
      Object lock = pRequest.resolveName(form.getSynchronized());
      if (lock != null) {
        synchronized (lock) {
          return sendEvents(pRequest, pResponse, form);
        }
      }
    }
    return sendEvents(pRequest, pResponse, form);
  }

  /**
   * Sends the events of the given form: sets the properties of the fields
   * that came with the request, highest priority first, then calls the
   * handle methods of the submit fields that were pressed. Form handlers
   * get beforeSet before their first property is set and afterSet at the
   * end.
   * @return false if a handler redirected or forwarded
   */
  public boolean sendEvents(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse,
                            FormTag pForm)
    throws ServletException, IOException
  {
    return sendEvents(pRequest, pResponse, pForm, null);
  }

  /**
   * Sends the events of the given form with the values of pValues (by
   * sender name; a value may be a String, String[] or any object) instead
   * of the request's parameters; a field without an entry sends nothing,
   * a submit field with an entry is pressed.
   * @return false if a handler redirected or forwarded
   */
  public boolean sendEvents(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse,
                            FormTag pForm, Map<String, Object> pValues)
    throws ServletException, IOException
  {
    List<FormEventReceiver> setters = new ArrayList<FormEventReceiver>();
    List<FormEventReceiver> handlers = new ArrayList<FormEventReceiver>();
    for (FormEventReceiver r : pForm.getFormEventReceivers()) {
      // "sent" means the field's name came with the request, or is a key of pValues. "rendered"
      // means the form also sent the field's "_D:" marker, showing the page rendered that field.
      boolean sent = (pValues != null) ? pValues.containsKey(r.getName())
        : pRequest.getParameterValues(r.getName()) != null;
      // an anchor's link carries its value itself, without a field marker
      boolean rendered = (pValues != null || pForm instanceof AnchorTag) ? sent
        : pRequest.getParameter(FIELD_MARKER_PREFIX + r.getName()) != null;
      // Submit fields need only be sent; a sent submit field is a pressed button.
      if (r.isHandler()) {
        if (sent)
          handlers.add(r);
      }
      else if (rendered || (!mFormSecurity && sent))
        setters.add(r);
    }
    Comparator<FormEventReceiver> byPriority = new Comparator<FormEventReceiver>() {
      public int compare(FormEventReceiver a, FormEventReceiver b) {
        // Descending priority, so b is compared before a. Collections.sort is stable, so fields of
        // equal priority keep the form's order.
        return Integer.compare(b.getPriority(), a.getPriority());
      }
    };
    Collections.sort(setters, byPriority);
    Collections.sort(handlers, byPriority);

    Set<Object> formHandlers = new LinkedHashSet<Object>();
    boolean render = true;
    // All setters run before any handler, whatever their priorities.
    List<FormEventReceiver> all = new ArrayList<FormEventReceiver>(setters);
    all.addAll(handlers);
    for (FormEventReceiver r : all) {
      Object component = pRequest.resolveName(r.getComponentPath());
      if (component == null) {
        if (isLoggingError())
          logError("Form " + pForm.getFormId() + ": can't find component " + r.getComponentPath());
        continue;
      }
      // beforeSet runs once per component, when its first receiver is reached. The set keeps
      // first-reach order for afterSet and afterGet.
      if (component instanceof GenericFormHandler && formHandlers.add(component)) {
        if (!((GenericFormHandler)component).beforeSet(pRequest, pResponse)) {
          // Removed so that it gets no afterSet or afterGet for now. Its next receiver, if any,
          // calls beforeSet again.
          formHandlers.remove(component);
          continue;
        }
      }
      if (r.isHandler()) {
        if (!callHandler(pRequest, pResponse, r, component)) {
          render = false;
          // A redirect skips the remaining receivers, but the handlers already reached still get
          // afterSet below.
          break;
        }
      }
      else {
        // a file field sends the UploadedFile the parameter handler left in the request
        Dictionary files = (Dictionary)pRequest.getAttribute(ParameterHandlerImpl.UPLOADED_FILES_ATTRIBUTE);
        Object file = (files == null) ? null : files.get(r.getName());
        // pValues wins over an uploaded file, which wins over the request's parameter values.
        setProperty(pRequest, pResponse, r, component, (pValues != null) ? pValues.get(r.getName())
                    : (file != null) ? file : pRequest.getParameterValues(r.getName()));
      }
    }
    for (Object fh : formHandlers) {
      // Every reached handler gets afterSet, even after one has returned false.
      if (!((GenericFormHandler)fh).afterSet(pRequest, pResponse))
        render = false;
    }
    List<Object> afterGets = (List<Object>)pRequest.getAttribute(AFTER_GETS_ATTRIBUTE);
    // Appended to across calls within one request, for invokeDropletAfterGets after rendering.
    if (afterGets == null)
      pRequest.setAttribute(AFTER_GETS_ATTRIBUTE, afterGets = new ArrayList<Object>());
    afterGets.addAll(formHandlers);
    return render;
  }

  /** Sets the property of one field; a failure becomes a form exception of the handler */
  void setProperty(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse,
                   FormEventReceiver pReceiver, Object pComponent, Object pSent)
  {
    Object sent = pSent;
    // The default applies only when nothing was sent.
    if (sent == null && pReceiver.getDefault() != null)
      sent = pReceiver.getDefault();
    try {
      Object value;
      // Null and String[] go to the converter as they are. A single String, or any object when a
      // converter is set, is passed as a one-element array of its toString(). Other objects are
      // set unconverted.
      if (sent == null || sent instanceof String[])
        value = pReceiver.convert(pRequest, (String[])sent);
      else if (sent instanceof String || pReceiver.getConverter() != null)
        value = pReceiver.convert(pRequest, new String[] { sent.toString() });
      else
        value = sent;
      // A null conversion leaves the property unchanged.
      if (value == null)
        return;
      pReceiver.setValue(pComponent, value);
    }
    catch (DropletException exc) {
      // Wrapped with the field's path and error code, unless it is already a form exception.
      DropletFormException fe = (exc instanceof DropletFormException)
        ? (DropletFormException)exc
        : new DropletFormException(exc.getMessage(), exc, pReceiver.getPath(), exc.getErrorCode());
      // Only form handlers collect the error. For other components it is at most logged, and the
      // set is skipped.
      if (pComponent instanceof GenericFormHandler)
        ((GenericFormHandler)pComponent).handleFormException(fe, pRequest, pResponse);
      else if (mReportDropletExceptions && isLoggingError())
        logError("Can't set " + pReceiver.getPath(), fe);
    }
  }

  /**
   * Calls the handle method of a submit field.
   * @return what the method returned: false if it redirected
   */
  boolean callHandler(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse,
                      FormEventReceiver pReceiver, Object pComponent)
    throws ServletException, IOException
  {
    String methodName = pReceiver.getHandlerMethodName();
    Method method;
    try {
      // getMethod finds only public methods, inherited ones included, with exactly these parameter
      // types.
      method = pComponent.getClass().getMethod(methodName, DynamoHttpServletRequest.class,
                                               DynamoHttpServletResponse.class);
    }
    catch (NoSuchMethodException exc) {
      // Not caught in sendEvents, so this propagates out of the whole submission.
      throw new DropletException("Component " + pReceiver.getComponentPath() + " has no method " +
                                 methodName + "(DynamoHttpServletRequest, DynamoHttpServletResponse)",
                                 exc, "noHandleMethod");
    }
    try {
      Object result = method.invoke(pComponent, pRequest, pResponse);
      // A void or non-Boolean result counts as true, so only an explicit false stops the page.
      return !(result instanceof Boolean) || ((Boolean)result).booleanValue();
    }
    catch (IllegalAccessException exc) {
      throw new DropletException("Can't call " + pReceiver.getPath(), exc);
    }
    catch (InvocationTargetException exc) {
      Throwable cause = exc.getCause();
      // A form handler receives the method's exception and the page renders. Otherwise
      // ServletException and IOException are rethrown unwrapped, and other causes are wrapped.
      if (pComponent instanceof GenericFormHandler) {
        ((GenericFormHandler)pComponent).handleUncheckedFormException(cause, pRequest, pResponse);
        return true;
      }
      if (cause instanceof ServletException)
        throw (ServletException)cause;
      if (cause instanceof IOException)
        throw (IOException)cause;
      throw new DropletException("Handler " + pReceiver.getPath() + " failed: " + cause, cause);
    }
  }

  /**
   * Sends the events of a submitted form, then passes the request on
   * unless a handler redirected.
   */
  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws IOException, ServletException
  {
    // pages find the servlet of the request here (DropletConstants.DROPLET_EVENT_ATTRIBUTE)
    pRequest.setAttribute(DropletConstants.DROPLET_EVENT_ATTRIBUTE, this);
    // Events are found from the query string first, then from a _DARGS parameter, which may come
    // from a POST body.
    String query = pRequest.getQueryString();
    // the body of a request for a CGI program is left for the program to read
    boolean events = requestMatchesDynamoPrefixes(query)
      || (!"dynamo-internal/cgi".equals(pRequest.getMimeType()) && pRequest.getParameter(FORM_NAME_PARAM) != null);
    // False means a handler redirected or forwarded, so the request goes no further down the
    // pipeline.
    if (events && !sendEvents(pRequest, pResponse))
      return;
    passRequest(pRequest, pResponse);
  }

  //-------------------------------------
  // alternate form parameters

  /** The request attributes that hold alternate form parameters and their types */
  static final String ALTERNATE_PARAMS_ATTRIBUTE = "atg.droplet.DropletEventServlet.alternateFormParams";
  static final String ALTERNATE_TYPES_ATTRIBUTE = "atg.droplet.DropletEventServlet.alternateFormParamTypes";

  /**
   * Sets the form parameters that take the place of the request's own for
   * the events of this request (a request whose form data came in another
   * form, such as a web service call), with the handler type they are for.
   */
  public static void setAlternateFormParams(Object pParams, Object pHandlerType, javax.servlet.ServletRequest pRequest) {
    // Stored as a pair: [0] is the parameters, [1] is the handler type.
    pRequest.setAttribute(ALTERNATE_PARAMS_ATTRIBUTE, new Object[] { pParams, pHandlerType });
  }

  /** Returns the alternate form parameters of the request and their handler type, or null */
  public static Object[] getAlternateFormParams(javax.servlet.ServletRequest pRequest) {
    return (Object[])pRequest.getAttribute(ALTERNATE_PARAMS_ATTRIBUTE);
  }

  /** Sets the class of the alternate parameters and the class of the handlers that accept them */
  public static void setAlternateFormParamTypes(Class pParamsType, Class pHandlerType, javax.servlet.ServletRequest pRequest) {
    // Stored as a pair: [0] is the parameters' class, [1] is the handlers' class.
    pRequest.setAttribute(ALTERNATE_TYPES_ATTRIBUTE, new Class[] { pParamsType, pHandlerType });
  }

  /** Returns the classes set by setAlternateFormParamTypes, or null */
  public static Class[] getAlternateFormParamTypes(javax.servlet.ServletRequest pRequest) {
    return (Class[])pRequest.getAttribute(ALTERNATE_TYPES_ATTRIBUTE);
  }

  public static boolean hasAlternateFormParamTypes(javax.servlet.ServletRequest pRequest) {
    return pRequest.getAttribute(ALTERNATE_TYPES_ATTRIBUTE) != null;
  }

  //-------------------------------------
  // after gets

  /**
   * Calls afterGet(request, response) of the form handlers the request's
   * events reached, once the page is rendered (they may drop state they
   * kept for the page).
   */
  public static void invokeDropletAfterGets(DynamoHttpServletRequest pRequest,
                                            DynamoHttpServletResponse pResponse)
  {
    // The list stays in the request, so a second call runs afterGet again.
    List<Object> objects = (List<Object>)pRequest.getAttribute(AFTER_GETS_ATTRIBUTE);
    if (objects == null)
      return;
    for (Object o : objects)
      invokeAfterGet(o, pRequest, pResponse);
  }

  /**
   * Calls afterGet(request, response) of the objects registered under the
   * request attribute AFTER_GETS_ATTRIBUTE + ".objects", then forgets them.
   */
  public static void invokeObjectAfterGets(DynamoHttpServletRequest pRequest,
                                           DynamoHttpServletResponse pResponse)
  {
    List<Object> objects = (List<Object>)pRequest.getAttribute(AFTER_GETS_ATTRIBUTE + ".objects");
    if (objects == null)
      return;
    // Removed before the calls, so a repeated call doesn't run them twice.
    pRequest.removeAttribute(AFTER_GETS_ATTRIBUTE + ".objects");
    for (Object o : objects)
      invokeAfterGet(o, pRequest, pResponse);
  }

  static void invokeAfterGet(Object pObject, DynamoHttpServletRequest pRequest,
                             DynamoHttpServletResponse pResponse)
  {
    Method m;
    try {
      m = pObject.getClass().getMethod("afterGet", DynamoHttpServletRequest.class,
                                       DynamoHttpServletResponse.class);
    }
    catch (NoSuchMethodException exc) {
      // Objects without a public afterGet(request, response) are skipped silently.
      return;
    }
    try {
      m.invoke(pObject, pRequest, pResponse);
    }
    catch (IllegalAccessException exc) {
      throw new IllegalStateException("Can't call afterGet of " + pObject, exc);
    }
    catch (InvocationTargetException exc) {
      // Runtime exceptions pass through unwrapped; checked ones become IllegalStateException.
      if (exc.getCause() instanceof RuntimeException)
        throw (RuntimeException)exc.getCause();
      throw new IllegalStateException("afterGet of " + pObject + " failed", exc.getCause());
    }
  }
}
