package atg.server.snmp.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * A Convert instance converts Objects to the given Java Class.  To convert
 * <b>common</b> Java Objects into Strings, just use their toString() method.
 * The conversions provided by Convert
 * do not have a fixed syntax, and serve as general utilities, not
 * coercions in the strict Java sense.
 */
public
class Convert
{
  ////////////////////////////////////////////////////////////////////
  // static
  ////////////////////////////////////////////////////////////////////

  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/snmp/util/Convert.java#1 $$Change: 875535 $";

  // types to which we'll convert.
  private static final Class _String       = String.class;
  /**
   * The Class constants below are compared with equals against the requested type in convert, so
   * adding a target type means adding a constant and a branch there.
   */
  private static final Class _Integer      = Integer.class;
  private static final Class _Long         = Long.class;
  private static final Class _Float        = Float.class;
  private static final Class _Double       = Double.class;
  private static final Class _Boolean      = Boolean.class;
  private static final Class _Character    = Character.class;
  private static final Class _StringBuffer = StringBuffer.class;
  private static final Class _Object       = Object.class;
  /**
   * Not final, because it is set only once a live local address resolves; it stays null if the
   * local host cannot be resolved, and then no request ever matches the InetAddress branch.
   */
  private static       Class _InetAddress;
  static
  { try 
    { InetAddress.getLocalHost();
      _InetAddress = InetAddress.class;
    }
    catch(java.net.UnknownHostException e)
    { System.err.println("Java does not support Class literals (InetAddress)");
    }
  }

  ////////////////////////////////////////////////////////////////////
  // constructors
  ////////////////////////////////////////////////////////////////////

  private
  Convert()
  {}

  ////////////////////////////////////////////////////////////////////
  // functions
  ////////////////////////////////////////////////////////////////////

  /**
   * converts <em>pOldValue</em> to a new type given by <em>pNewType</em>.
   *
   * @param pOldValue an <code>Object</code> value
   * @param pNewType a <code>Class</code> value
   * @return an <code>Object</code> value reflecting the converted
   * pOldValue, or null if the conversion was not possible
   */
  public static Object
  convert
    (Object pOldValue,
     Class pNewType)
  { Class oldtype = pOldValue.getClass();
    // Only interfaces declared directly on the value's own class are checked, not those inherited
    // from superclasses or superinterfaces.
    Class[] interfaces = oldtype.getInterfaces();

    // if its an interface of the old value
    for(int i=0; i<interfaces.length; i++)
      if(interfaces[i].equals(pNewType))
	return pOldValue;

    // if pOldValue is of the same type, leave it
    if(oldtype.equals(pNewType))      
      return pOldValue;

    // or a parents
    while(!oldtype.equals(_Object))
    { oldtype = oldtype.getSuperclass();
      // Walks up the superclass chain, so any ancestor type, including Object itself, returns the
      // value unchanged.
      if(oldtype.equals(pNewType))
	return pOldValue;
    }

    // see if we're converting a Number.
    if(pOldValue instanceof Number)
    { 
      // Number conversion goes through the primitive accessor, so narrowing truncates: a Double
      // 3.9 becomes Integer 3.
      if     (pNewType.equals(_Integer)) 	return new Integer(((Number)pOldValue).intValue());
      else if(pNewType.equals(_Long))    	return new Long(((Number)pOldValue).longValue());
      else if(pNewType.equals(_Float))		return new Float(((Number)pOldValue).floatValue());
      else if(pNewType.equals(_Double))		return new Double(((Number)pOldValue).doubleValue());
    }

    // Convert boolean: True is 1, False is 2
    if(pOldValue instanceof Boolean)
    { 
      // True maps to 1 and false to 2, not 0; code reading these numbers back must use the same
      // convention.
      if     (pNewType.equals(_Integer)) 	return new Integer(((Boolean)pOldValue).booleanValue() ? 1 : 2);
      else if(pNewType.equals(_Long))    	return new Long(((Boolean)pOldValue).booleanValue() ? 1L : 2L);
      else if(pNewType.equals(_Float))		return new Float(((Boolean)pOldValue).booleanValue() ? 1F : 2F);
      else if(pNewType.equals(_Double))		return new Double(((Boolean)pOldValue).booleanValue() ? 1D : 2D);
    }

    // i think we'll just try to converted whatever we get to a String
    // and work from there.
    String s_old;
    // Everything that reaches here is turned into text first; the remaining conversions parse that
    // text.
    if(pOldValue instanceof String) s_old = (String)pOldValue;
    else				    s_old = pOldValue.toString();

    // if InetAddress, use hostname instead of IP
    if(pOldValue instanceof java.net.InetAddress)
    { s_old = ((java.net.InetAddress)pOldValue).getHostName();
    }

    // A byte array becomes text such as "1 -2 3", using signed decimal values and not its toString
    // form.
    if(pNewType.equals(_String) && 
       pOldValue.getClass().isArray() &&
       pOldValue.getClass().getComponentType()==Byte.TYPE)
    { // list of bytes, so print as space-separated decimal values
      StringBuffer buf = new StringBuffer();
      byte[] ary = (byte[])pOldValue;
      for(int i=0; i<ary.length; i++)
      { if(i>0)	buf.append(" "); 
	buf.append(Byte.toString(ary[i])); 
      }
      return buf.toString();
    }

    if(pNewType.equals(_String ))  	return s_old;

    // A parse failure, such as "abc" to Integer, or an empty string to Character, returns null
    // instead of throwing.
    try
    { 
      if     (pNewType.equals(_Integer)) 	return Integer.valueOf(s_old);
      else if(pNewType.equals(_Long))    	return Long.valueOf(s_old);
      else if(pNewType.equals(_Float))		return Float.valueOf(s_old);
      else if(pNewType.equals(_Double))		return Double.valueOf(s_old);
      else if(pNewType.equals(_Boolean))	return Boolean.valueOf(s_old);
      else if(pNewType.equals(_Character))	return Character.valueOf(s_old.charAt(0));
      else if(pNewType.equals(_StringBuffer))	return new StringBuffer(s_old);
    }
    catch(Exception e)
    { return null;
    }
    // Internet Address
    try
    { if(pNewType.equals(_InetAddress))
      { // convert whatever we got to a InetAddress
	// Only the first of the resolved addresses is kept, and the text may be either a host name or
	// a literal address.
	return InetAddress.getAllByName(s_old)[0];
      }
    }
    catch(UnknownHostException e)
    { return null;
    }

    // Also returned when the target type has no conversion at all.
    return null;
  }

}
