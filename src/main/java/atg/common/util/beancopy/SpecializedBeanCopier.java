package atg.common.util.beancopy;

import atg.core.exception.ItemNotFoundException;

/**
 * Copies objects of one class for a BeanCopier, where the bean copy by
 * properties does not fit (for example java.net.URL, which has no
 * no-argument constructor). A BeanCopier.CopyOptions maps each class to
 * its copier.
 */
public interface SpecializedBeanCopier
{
  /**
   * Returns a copy of the object that is an instance of the target class.
   *
   * @param pObject the object to copy
   * @param pTargetClass the class the copy must be assignable to
   * @param pOptions the options of the copy in progress
   * @exception ItemNotFoundException if the object cannot be copied
   */
  public Object copyObject(Object pObject, Class pTargetClass, BeanCopier.CopyOptions pOptions)
    throws ItemNotFoundException;
}
