package atg.core.util;

import java.beans.PropertyEditorSupport;
import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base class of typesafe enumerations written before the language had
 * them. Each constant has a name and an ordinal; the constants of each
 * subclass are registered as they are made, so that iterator(Class)
 * lists them and readResolve turns a deserialized copy back into the
 * registered constant of the same ordinal.
 */
public class Enum implements Serializable
{
  public static String CLASS_VERSION = "$Id$";

  static final long serialVersionUID = 1L;

  /** Constants of each class, in the order they were made */
  static final Map<Class, List<Enum>> sConstants = new HashMap<Class, List<Enum>>();

  /** The constant's name */
  String mName;
  /** The constant's ordinal, unique within its class */
  int mOrdinal;

  protected Enum(String pName, int pOrdinal)
  {
    mName = pName;
    mOrdinal = pOrdinal;
    // The registry is shared by all subclasses and filled from constructors, which may run on any
    // thread.
    synchronized (sConstants) {
      List<Enum> list = sConstants.get(getClass());
      if (list == null)
        sConstants.put(getClass(), list = new ArrayList<Enum>());
      // The constant is registered before the subclass constructor finishes. Iterator order is
      // construction order, not ordinal order.
      list.add(this);
    }
  }

  /** Returns the constant's name. */
  public String toString()
  {
    return mName;
  }

  /**
   * Returns an iterator over the constants of the class, in the order
   * they were made.
   */
  protected static Iterator iterator(Class pClass)
  {
    synchronized (sConstants) {
      List<Enum> list = sConstants.get(pClass);
      // A copy is returned so callers iterate outside the lock. An unknown class gives an empty
      // iterator.
      return list == null ? new ArrayList<Enum>().iterator()
        : new ArrayList<Enum>(list).iterator();
    }
  }

  /** Returns the registered constant of this class and ordinal. */
  protected Object readResolve() throws ObjectStreamException
  {
    // Matching is by ordinal within the exact runtime class. The name is not compared.
    Iterator iter = iterator(getClass());
    while (iter.hasNext()) {
      Enum e = (Enum) iter.next();
      if (e != this && e.mOrdinal == mOrdinal)
        return e;
    }
    // A stream whose ordinal no registered constant has is rejected, rather than yielding an
    // unregistered constant.
    throw new InvalidObjectException("No " + getClass().getName() + " of ordinal " + mOrdinal);
  }

  //-------------------------------------
  /**
   * A property editor for the constants of one Enum subclass, named by
   * getEnumClass: the text of a constant is its name.
   */
  public static abstract class EnumEditor extends PropertyEditorSupport
  {
    /** Returns the Enum subclass whose constants this edits. */
    public abstract Class getEnumClass();

    public String getAsText()
    {
      Object value = getValue();
      return value == null ? null : value.toString();
    }

    public void setAsText(String pText) throws IllegalArgumentException
    {
      // Surrounding blanks are ignored, and names match case-sensitively. Null text matches no
      // constant and throws.
      String text = pText == null ? null : pText.trim();
      Iterator iter = iterator(getEnumClass());
      while (iter.hasNext()) {
        Enum e = (Enum) iter.next();
        if (e.mName.equals(text)) {
          setValue(e);
          return;
        }
      }
      throw new IllegalArgumentException(pText + " is not a " + getEnumClass().getName());
    }

    public String[] getTags()
    {
      List<String> names = new ArrayList<String>();
      Iterator iter = iterator(getEnumClass());
      // Tags come in construction order, the order iterator(Class) gives.
      while (iter.hasNext())
        names.add(iter.next().toString());
      return names.toArray(new String[names.size()]);
    }
  }
}
