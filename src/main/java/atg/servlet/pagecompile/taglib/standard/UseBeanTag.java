package atg.servlet.pagecompile.taglib.standard;

import java.beans.Beans;
import java.io.IOException;
import java.text.MessageFormat;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/**
 * This tag gets an Object so that it is accessible by name. If already
 * in scope, the bean is unchanged. If not in scope, it is instantiated
 * using Beans.instantiate (from java.beans), which uses the class loader
 * of the page and either the beanName or the class name.
 * If an object is instantiated, it is placed in the specified scope.
 **/

public class UseBeanTag extends TagImpl
{

  //-------------------------------------
  /**
   * CLASS_VERSION identifies the version of this class.
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/standard/UseBeanTag.java#2 $$Change: 878943 $";

  /**
   * Constructs a UseBeanTag
   **/

  public UseBeanTag () {
    super();
  }

  //
  // Properties
  //

  //-------------------------------------
  /** 
   * The class attribute to use with the tag.
   **/

  boolean mClassSet = false;

  String mClass;

  public void setClass (String pClass) {
    setClassName(pClass);
  }
  
  public String getClassName () {
    return mClass;
  }
  
  public void setClassName (String pClass) {
    mClass = pClass;
    mClassSet = true;
  }

  //-------------------------------------
  /** 
   * The type attribute to use with the tag.
   **/

  String mType;

  public String getType () {
    return mType;
  }
  
  public void setType (String pType) {
    mType = pType;
  }

  //-------------------------------------
  /** 
   * The beanName attribute to use with the tag.
   **/

  boolean mBeanNameSet = false;

  String mBeanName;

  public String getBeanName () {
    return mBeanName; 
  }
  
  public void setBeanName (String pBeanName) {
    mBeanName = pBeanName;
    mBeanNameSet = true;
  }

  //
  // Methods
  //

  //-------------------------------------
 /**
  * Sets the defaults used when this tag is reused from a pool.
  **/
  
  public void release () {
    super.release();

    mClass = null;
    mClassSet = false;

    mType = null;
    
    mBeanName = null;
    mBeanNameSet = false;
  }

  //-------------------------------------
  /**
   * Does nothing, since the content of this tag is not being processed.
   * @return Tag.EVAL_PAGE
   **/

  public int doEndTag () 
    throws JspException
  {
    return Tag.EVAL_PAGE;
  }

  //-------------------------------------
  /**
   * <p>
   * If this bean is already in the scope, sets nothing.
   * <BR>
   * Otherwise creates the new bean and sets it in the scope,
   * synchronizing on the object of that scope.
   * <p>
   * @return Tag.EVAL_BODY_INCLUDE if the bean was created while holding
   * the scope lock, Tag.SKIP_BODY otherwise
   **/
  
  public int doStartTag () throws JspException {

    // The first check, made without any lock, lets an existing bean skip the locking path
    // entirely; it is repeated under the lock before anything is created.
    int scope = getScopeType();

    if ( mPageContext.getAttribute(getId(),scope) != null)
      return Tag.SKIP_BODY;

    // we have to synchronize creation of a new attribute.
    Object objLock = null;
    // The lock is the object that owns the target scope, so two requests creating the same session
    // or application bean serialize on it; page scope falls back to the page context.
    if (scope == PageContext.SESSION_SCOPE)
      objLock = getPageContext().getSession();
    else if (scope == PageContext.APPLICATION_SCOPE)
      objLock = getServletContext();
    else if (scope == PageContext.REQUEST_SCOPE)
      objLock = getPageContext().getRequest();
    else
      objLock = getPageContext();
    // if we have a lock, synchronize on it.
    if (objLock != null) {
      // Instantiation and setAttribute both happen under the lock, so no other thread can see the
      // id unset between the recheck and the store.
      synchronized (objLock) {
        // recheck now that we have the lock
        if ( mPageContext.getAttribute(getId(),scope) != null)
          return Tag.SKIP_BODY;
   
        Object val = instantiateBean();
        mPageContext.setAttribute(getId(),val, scope);
      }
      // Only the path that created the bean under a lock returns EVAL_BODY_INCLUDE, so the body
      // runs once, for the request that created it.
      return Tag.EVAL_BODY_INCLUDE;
    }
    
    // don't have a lock so do the instantiation here...any synch will
    // be done on external objects used during instantiateBean.
    Object val = instantiateBean();
    // This path is reached only when the scope owner is null; the bean is created and stored
    // without any locking.
    mPageContext.setAttribute(getId(),val, scope);
    return Tag.SKIP_BODY;
  }

  //----------------------------------------
  /**
   * <p>
   * Instantiates a bean, either via class or via beanName.
   * <p>
   * @return An Object representing the newly instantiated bean.
   **/

  public Object instantiateBean()
    throws JspException {

    Object val;

    // beanName wins over class when both are set; the flags, not null checks, decide, so a name
    // set explicitly to null still reaches the null-name error.
    if (mBeanNameSet) {
      val = instantiateFromBeanName(getBeanName());
    }
    else if (mClassSet)
      val = instantiateFromBeanName(getClassName());
    else
      throw new JspException(MessageFormat.format(Constants.USEBEAN_NO_CLASS_OR_BEANNAME,
                                                  new Object[] {getId()+"",
                                                                getScope()+""}));
    return val;
  }
  
  //-------------------------------------
  /**
   * Instantiates an object using the given beanName and the class
   * loader of the page.
   **/

  Object instantiateFromBeanName(String pBeanName)
    throws JspException {
    // A null name fails here with the tag id in the message instead of failing inside
    // Beans.instantiate.
    if (pBeanName == null)
      throw
        new JspException(MessageFormat.
                         format(Constants.USEBEAN_NULL_BEAN_NAME, 
                               new Object[] {getId()+""}));

    // use the class loader from our jsp page
    ClassLoader cloader = mPageContext.getPage().getClass().getClassLoader();

    try {
      // Beans.instantiate may read a serialized instance before falling back to the class, which
      // is why IOException is possible here.
      return Beans.instantiate(cloader, pBeanName);
    } catch (IOException exc) {
      throw
        new JspException(MessageFormat.
                         format(Constants.USEBEAN_CANT_INSTANTIATE_BEAN,
                               new Object[] {pBeanName+"",getId()+"",
                                             exc.toString()}));
    } catch (ClassNotFoundException exc) {
      throw
        new JspException(MessageFormat.
                         format(Constants.USEBEAN_CANT_INSTANTIATE_BEAN,
                               new Object[] {pBeanName+"",getId()+"",
                                            exc.toString()}));
    }
  }

}
