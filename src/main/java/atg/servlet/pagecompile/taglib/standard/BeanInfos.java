/*
 * Caches introspected property data for each bean class so that a class is introspected only once.
 * getBeanProperties looks the Class up in a Hashtable. On a miss it runs java.beans.Introspector,
 * wraps the resulting BeanInfo in a BeanProperties, and stores it under that Class. BEAN_INFOS is
 * one shared instance, and GetPropertyTag reaches the cache through it.
 */
package atg.servlet.pagecompile.taglib.standard;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.servlet.jsp.JspException;

//-----------------------------------------------------------------------------
// Class BeanInfos
//-----------------------------------------------------------------------------
/**
 * This class holds data about bean classes.  The properties are introspected
 * on first use and cached, so later lookups need a single hashtable lookup.
 */

class BeanInfos {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/standard/BeanInfos.java#2 $$Change: 878943 $";

  /**
   * Process-wide cache instance, so entries stay for the life of the class.
   */
  public static final BeanInfos BEAN_INFOS = new BeanInfos ();

  //---------------------------------------
  // member variables

  Dictionary mBeanInfos;

  //-------------------------------------
  // constructors
  //-------------------------------------

  public BeanInfos ()
  {
    super ();

    mBeanInfos     = new Hashtable ();
  } // BeanInfos

  //---------------------------------------

  public BeanProperties getBeanProperties (Class pClass) throws JspException
    {
      // The key is the bean's Class object itself, and Hashtable.get throws NullPointerException
      // for a null key, so pClass must not be null.
      BeanProperties bps = (BeanProperties) mBeanInfos.get (pClass);

      // Hashtable makes each get and put atomic, but the check and the insert are separate steps.
      // Two threads that miss at the same moment both introspect, and the later put replaces the
      // earlier entry with an equivalent one.
      if (bps == null)
        {
          try
            {
              BeanInfo bi = Introspector.getBeanInfo (pClass);

              bps = new BeanProperties (bi);

              mBeanInfos.put (pClass, bps);
            } // try
          catch (IntrospectionException exc)
            {
              // A failed introspection stores nothing, so the next call for the same class tries
              // again. The class name and the exception text fill the message's first and second
              // placeholders.
              throw new
                JspException (MessageFormat.format (Constants.BEANINFOS_INTROSPECTION_EXCEPTION,
                                                    "" +pClass.getName(),
                                                    "" +exc));
            } // catch
        } // if

      return bps;
    } // getBeanProperties
  
  //---------------------------------------

} // BeanInfos
