package atg.common.util.beancopy;

import atg.core.exception.ItemNotFoundException;

import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reads and writes a bean property through the accessor methods of its
 * PropertyDescriptor, for BeanCopier. Unchecked exceptions and errors
 * thrown by an accessor pass through unchanged; other failures become
 * ItemNotFoundExceptions.
 */
public class PropertyReader
{
  //-------------------------------------
  /**
   * Returns the value of the property of the bean.
   *
   * @exception ItemNotFoundException if the property has no read method or
   * reading it fails
   */
  public static Object invokeRead(Object pBean, PropertyDescriptor pDescriptor)
    throws ItemNotFoundException
  {
    // A property with no getter fails with a message naming the property and the bean's class.
    Method m = pDescriptor.getReadMethod();
    if (m == null)
      throw new ItemNotFoundException("can't read property " + pDescriptor.getName() +
                                      " in class " + pBean.getClass().getName());
    // A getter takes no arguments, hence the empty array.
    return invoke(m, pBean, new Object[0], pDescriptor);
  }

  //-------------------------------------
  /**
   * Sets the value of the property of the bean.
   *
   * @exception ItemNotFoundException if the property has no write method
   * or writing it fails
   */
  public static void invokeWrite(Object pBean, PropertyDescriptor pDescriptor, Object pValue)
    throws ItemNotFoundException
  {
    Method m = pDescriptor.getWriteMethod();
    if (m == null)
      throw new ItemNotFoundException("can't set property " + pDescriptor.getName() +
                                      " in class " + pBean.getClass().getName());
    // The value goes in a one-element array, so a null value is passed as one null argument.
    invoke(m, pBean, new Object[] { pValue }, pDescriptor);
  }

  //-------------------------------------
  static Object invoke(Method pMethod, Object pBean, Object[] pArgs, PropertyDescriptor pDescriptor)
    throws ItemNotFoundException
  {
    try {
      return pMethod.invoke(pBean, pArgs);
    }
    catch (IllegalAccessException exc) {
      throw new ItemNotFoundException("can't access property " + pDescriptor.getName() +
                                      " in class " + pBean.getClass().getName());
    }
    catch (InvocationTargetException exc) {
      // The accessor's own exception is unwrapped from the reflection wrapper.
      Throwable target = exc.getTargetException();
      // Unchecked exceptions and Errors reach the caller as the accessor threw them, so callers
      // can catch their real types.
      if (target instanceof RuntimeException) throw (RuntimeException) target;
      if (target instanceof Error) throw (Error) target;
      // Only checked exceptions are turned into ItemNotFoundException, with the target's text in
      // the message.
      throw new ItemNotFoundException("error on property " + pDescriptor.getName() +
                                      " in class " + pBean.getClass().getName() + ": " + target);
    }
  }
}
