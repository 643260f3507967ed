package atg.taglib.dspjsp;

import atg.servlet.DynamoHttpServletRequest;

import javax.servlet.jsp.JspException;

/**
 * dsp:declareparam: declares a parameter the page expects, with its class
 * (iclass) and a description for the page's readers. At run time a
 * parameter that is present must be of that class; one that is missing
 * gets the value attribute, if given, as its default.
 */
public class DeclareParamTag extends GenericTag
{
  String mName;
  String mIclass;
  String mDescription;
  String mValue;

  public String getName() { return mName; }
  public void setName(String pName) { mName = pName; }

  /** The class the parameter's value must have. */
  public String getIclass() { return mIclass; }
  public void setIclass(String pIclass) { mIclass = pIclass; }

  /** What the parameter is for. */
  public String getDescription() { return mDescription; }
  public void setDescription(String pDescription) { mDescription = pDescription; }

  /** The default value of a missing parameter. */
  public String getValue() { return mValue; }
  public void setValue(String pValue) { mValue = pValue; }

  public int doStartTag() throws JspException
  {
    DynamoHttpServletRequest request = Utils.getDynamoRequest(getPageContext().getRequest());
    // Without a Dynamo request or a name the tag does nothing.
    if (request == null || mName == null)
      return SKIP_BODY;
    Object value = request.getObjectParameter(mName);
    if (value == null) {
      // The default is stored as the String given and is not checked against iclass.
      if (mValue != null)
        request.setParameter(mName, mValue);
    }
    else if (mIclass != null) {
      Class type;
      try {
        // initialize is false, so the class's static initializers do not run just for this check.
        type = Class.forName(mIclass, false, Thread.currentThread().getContextClassLoader());
      }
      catch (ClassNotFoundException exc) {
        throw new JspException("declareparam " + mName + ": unknown class " + mIclass, exc);
      }
      // Subclasses and implementations pass. Only a present value that is not an instance fails.
      if (!type.isInstance(value))
        throw new JspException("The parameter " + mName + " is a " + value.getClass().getName() +
                               ", not a " + mIclass);
    }
    return SKIP_BODY;
  }

  public void release()
  {
    super.release();
    mName = mIclass = mDescription = mValue = null;
  }
}
