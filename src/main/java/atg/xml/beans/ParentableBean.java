package atg.xml.beans;

/**
 * An interface that parse-able beans can use if they need to be notified of their parent.
 *
 */

public interface ParentableBean
  {
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/beans/ParentableBean.java#2 $" +
    "$Change: 878943 $"
    ;

  /**
   * Get the parent bean
   */
  public ParentableBean getParentBean();

  /**
   * set the parent bean
   */
  public void setParentBean(ParentableBean pParent);
  }
