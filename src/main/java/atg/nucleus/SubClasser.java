/*
 * Lets a caller replace the class that an object creator instantiates and then be told about the
 * new instance. MultiSubClasser chains several such objects, and Utilities carries out the two
 * steps in order: first choose the class, then instantiate it, then send the notification.
 */
package atg.nucleus;

import java.util.ArrayList;
import java.util.Iterator;

//--------------------------------------------------------------------------------
/**
 * Interface for an object that can be installed in an ObjectCreator to cause different
 * kinds of ObjectCreators
 */
public interface SubClasser
{
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/nucleus/SubClasser.java#3 $$Change: 882941 $";
    
  //-------------------------------------
  /**
   * Returns a subclass of the given class.  The subclass will be used
   * to instantiate an object.
   */
  public Class getSubClass ( Class pClass, 
                             Nucleus pNucleus, 
                             PropertyConfiguration pPropertyConfiguration, 
                             Object pPreviousInstance) 
    throws InstantiationException, IllegalAccessException;
  
  /**
   * Called after a new instance of the subclass has been created.
   */
  public void createdInstance( Object pNewInstance, 
                               Nucleus pNucleus, 
                               PropertyConfiguration pPropertyConfiguration, 
                               Object pPreviousInstance );
  

  /**
   * Class for logically 'chaining' together SubClassers
   */
  public static class MultiSubClasser
    implements SubClasser 
  {
    /**
     * Kept in the order added; both loops below walk it in that same order.
     */
    ArrayList mSubClassers = new ArrayList();
    
    public void addSubClasser( SubClasser pSubClasser )
    {
      mSubClassers.add( pSubClasser );
    }

    /**
     * Folds over the list, giving each SubClasser the previous one's result. For example, if the
     * first maps A to B and the second maps B to C, the answer is C. An empty list returns pClass
     * unchanged, and an exception from one SubClasser ends the chain.
     */
    public Class getSubClass ( Class pClass, 
                               Nucleus pNucleus, 
                               PropertyConfiguration pPropertyConfiguration, 
                               Object pPreviousInstance) 
      throws InstantiationException, IllegalAccessException
    {
      Class curClass = pClass;
      Iterator iter = mSubClassers.iterator();
      while( iter.hasNext() )
      {
        SubClasser subClasser = (SubClasser) iter.next();
        curClass = subClasser.getSubClass( curClass, 
                                     pNucleus, 
                                     pPropertyConfiguration, 
                                     pPreviousInstance);
      }
      return curClass;
    }

    /**
     * Every chained SubClasser is told about the same new instance, in insertion order.
     */
    public void createdInstance( Object pNewInstance, 
                                 Nucleus pNucleus, 
                                 PropertyConfiguration pPropertyConfiguration, 
                                 Object pPreviousInstance )
    {
      Iterator iter = mSubClassers.iterator();
      while( iter.hasNext() )
      {
        SubClasser subClasser = (SubClasser) iter.next();
        subClasser.createdInstance( pNewInstance, 
                                    pNucleus, 
                                    pPropertyConfiguration, 
                                    pPreviousInstance );
      }
    }
  }

  /**
   * Holds the static helper that performs the choose, instantiate and notify sequence.
   */
  public static class Utilities
  {
    /**
     * Creates an instance of a class using the SubClasser (which can be null)
     */
    public static Object createInstanceUsingSubClasser( SubClasser pSubClasser,
                                                        Class pClass,
                                                        Nucleus pNucleus,
                                                        PropertyConfiguration pConfiguration,
                                                        Object pPreviousInstance )
    throws InstantiationException, IllegalAccessException
    {
      Class clazz = pClass;
      if ( pSubClasser != null ) {
        // The chosen class must have an accessible no-argument constructor, since newInstance is
        // called on it next.
        clazz = pSubClasser.getSubClass( pClass, pNucleus, pConfiguration, pPreviousInstance);
      }
      Object objNew = clazz.newInstance();
      if ( pSubClasser != null ) {
        // Runs only after instantiation succeeds; if newInstance throws, no notification is sent.
        pSubClasser.createdInstance (objNew, pNucleus, pConfiguration, pPreviousInstance);
      }
      return objNew;
    }
  }
}  // end of SubClasser class
