package atg.taglib.dspjsp;

import java.util.Collection;
import java.util.Comparator;
import java.util.Dictionary;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

/**
 * Tests whether the values contain an object and publishes the answer as
 * a Boolean under var in the given scope. The object is given by one of
 * object, boolean, byte, char, short, int, long, float, double. A
 * comparator, if given, decides equality (compare == 0), otherwise equals
 * does. For a Map or Dictionary the keys are searched, or the values when
 * compareElement is true.
 */
public class ContainsTag extends ContainsEJB
{
  String mVar;
  /**
   * The scope defaults to page; release restores it.
   */
  int mScope = PageContext.PAGE_SCOPE;
  Comparator mComparator;
  boolean mCompareElement;

  public String getVar() { return mVar; }
  public void setVar(String pVar) { mVar = pVar; }
  public String getId() { return getVar(); }
  public void setId(String pId) { setVar(pId); }
  public int getIntScope() { return mScope; }
  public void setScope(String pScope) { mScope = Utils.getScopeFromString(pScope); }

  /** Decides equality when given. */
  public void setComparator(Comparator pComparator) { mComparator = pComparator; }

  /** True: search the values of a Map or Dictionary, not its keys. */
  public void setCompareElement(Boolean pCompareElement)
  {
    // A null value leaves the keys being searched.
    mCompareElement = pCompareElement != null && pCompareElement.booleanValue();
  }

  /** The object searched for. */
  public void setObject(Object pObject) { setEjb(pObject); }
  /**
   * All typed setters set the same searched value, so the last one given wins.
   */
  public void setBoolean(Boolean pValue) { setEjb(pValue); }
  public void setByte(Byte pValue) { setEjb(pValue); }
  public void setChar(Character pValue) { setEjb(pValue); }
  public void setShort(Short pValue) { setEjb(pValue); }
  public void setInt(Integer pValue) { setEjb(pValue); }
  public void setLong(Long pValue) { setEjb(pValue); }
  public void setFloat(Float pValue) { setEjb(pValue); }
  public void setDouble(Double pValue) { setEjb(pValue); }

  protected boolean matches(Object pElement)
  {
    // A comparator replaces the EJB identity test. It is called as compare(element, searched), and
    // either may be null.
    if (mComparator != null)
      return mComparator.compare(pElement, getEjb()) == 0;
    return super.matches(pElement);
  }

  public int doStartTag() throws JspException
  {
    Object values = getValues();
    boolean found = false;
    // The order matters. Hashtable is both a Map and a Dictionary, so it takes the Map branch.
    // Object[] is tested before other arrays. Null or any other type leaves found false.
    if (values instanceof Map) {
      Map map = (Map)values;
      found = isContains((mCompareElement ? map.values() : map.keySet()).iterator());
    }
    else if (values instanceof Dictionary) {
      Dictionary dict = (Dictionary)values;
      found = isContains(mCompareElement ? dict.elements() : dict.keys());
    }
    else if (values instanceof Collection)
      found = isContains(((Collection)values).iterator());
    else if (values instanceof Object[])
      found = isContains((Object[])values);
    else if (values instanceof Iterator)
      found = isContains((Iterator)values);
    else if (values instanceof java.util.Enumeration)
      found = isContains((java.util.Enumeration)values);
    else if (values != null && values.getClass().isArray()) {
      int len = java.lang.reflect.Array.getLength(values);
      // Array.get boxes primitive elements: an int[] element is an Integer, so it matches a value
      // given through setInt.
      for (int i = 0; i < len && !found; i++)
        found = matches(java.lang.reflect.Array.get(values, i));
    }
    // Without var the answer is computed but not published.
    if (getVar() != null)
      getPageContext().setAttribute(getVar(), Boolean.valueOf(found), getIntScope());
    // The body never runs; the result is only given through var.
    return SKIP_BODY;
  }

  public void release()
  {
    super.release();
    mVar = null;
    mScope = PageContext.PAGE_SCOPE;
    mComparator = null;
    mCompareElement = false;
  }
}
