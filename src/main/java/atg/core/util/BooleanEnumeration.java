package atg.core.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

//------------------------------------------------------------------------------
// BooleanEnumeration
//------------------------------------------------------------------------------
/**
 * An Enumeration that can also report, through next(), whether another
 * element remains without retrieving it.
 */
public interface BooleanEnumeration extends Enumeration
{				// interface BooleanEnumeration
  
  /**
   * Interface fields are implicitly public, static and final.
   */
  static String  CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/BooleanEnumeration.java#2 $$Change: 878943 $";
  
  //--------------------------------------------------------------------
  /**
   * Sees if another element follows
   *
   * @return   boolean indicating whether another element remains on 
   *           the underlying source
   * @exception                               NoSuchElementException 
   *  thrown if unable to determine to any underlying source element
   * @see      BooleanEnumeration
   */
  public boolean next()
    throws NoSuchElementException;
  
}				// interface BooleanEnumeration
