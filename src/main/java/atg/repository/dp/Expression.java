package atg.repository.dp;

import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;

import java.io.Serializable;

/**
 * An expression a derived property is derived from, relative to an item
 * descriptor: evaluated against an item (or bean) it gives a value, and a
 * value can be written through it.
 */
public abstract class Expression implements Serializable
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The item descriptor the expression is relative to */
  transient RepositoryItemDescriptor mItemDescriptor;

  /**
   * mItemDescriptor is transient, so in a deserialized copy it is null.
   */
  protected Expression(RepositoryItemDescriptor pItemDescriptor) {
    mItemDescriptor = pItemDescriptor;
  }

  /** Returns the item descriptor the expression is relative to */
  public RepositoryItemDescriptor getItemDescriptor() { return mItemDescriptor; }

  /**
   * Makes the expression written pExpressionString relative to
   * pItemDescriptor: a property path such as "address.city".
   */
  public static Expression createExpression(RepositoryItemDescriptor pItemDescriptor, String pExpressionString) {
    // The string is trimmed, so " address.city " and "address.city" are the same path; every
    // expression made here is a PropertyExpression.
    return new PropertyExpression(pItemDescriptor, pExpressionString.trim());
  }

  /** Returns the value of the expression for pBean (an item or a bean) */
  public abstract Object evaluate(Object pBean) throws RepositoryException;

  /**
   * Writes pValue through the expression into pBean.
   *
   * @exception IllegalArgumentException if the value can not be written
   */
  public abstract void setPropertyValue(Object pBean, Object pValue);
}
