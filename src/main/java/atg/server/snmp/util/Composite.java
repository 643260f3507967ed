package atg.server.snmp.util;

import java.util.Enumeration;

/**
 * A Composite knows how to manage additional Components. 
 */
public
interface Composite
{
  /**
   * Every Component is itself a Composite, so trees can nest to any depth through this one type.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/server/snmp/util/Composite.java#1 $$Change: 875535 $";

  /**
   * adds the given Component to the end of this Composite.
   *
   * @param pComponent a <code>Composite</code> value
   */
  public abstract void
  addComponent
    (Composite pComponent);

  /**
   * adds the given Component to this Composite at the given offset.
   *
   * @param pComponent a <code>Composite</code> value
   * @param pIndex an <code>int</code> value
   */
  public abstract void
  addComponent
    (Composite pComponent,
     int pIndex);

  /**
   * removes the given Component from this Composite.
   *
   * @param pComponent a <code>Composite</code> value
   */
  public abstract void
  removeComponent
    (Composite pComponent);

  /**
   * removes the Component at the given offset.
   *
   * @param pIndex an <code>int</code> value
   */
  public abstract void
  removeComponent
    (int pIndex);

  /**
   * returns the Composite (Component) at the given offset.
   *
   * @param pIndex an <code>int</code> value
   * @return a <code>Composite</code> value
   */
  public abstract Composite
  getComponent
    (int pIndex);

  /**
   * replaces the Component at the given offset with the given Component.
   *
   * @param pIndex an <code>int</code> value
   * @param pComponent a <code>Composite</code> value
   */
  public abstract void 
  setComponent
    (int pIndex,
     Composite pComponent);

  /**
   * returns the number of components in this Composite
   *
   * @return an <code>int</code> value
   */
  public abstract int
  countComponents();

  /**
   * returns an Enumeration of this Composites Components
   *
   * @return an <code>Enumeration</code> value of Composite (Component)
   */
  public abstract Enumeration
  getComponents();

}
