package atg.service.actor;

import atg.core.i18n.LayeredResourceBundle;
import atg.core.i18n.LocaleTools;
import atg.core.util.ResourceUtils;
import atg.servlet.ServletUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Message value helper class where the value can be a dynamic expression to be evaluated
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "message")
public class Message {
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/actor/Message.java#2 $$Change: 878943 $";

  @XmlAttribute(required = true)
  @XmlJavaTypeAdapter(TrimStringAdapter.class)
  protected String id;
  @XmlAttribute(name = "locale-code")
  @XmlJavaTypeAdapter(TrimStringAdapter.class)
  protected String localeCode;
  @XmlAttribute(required = false)
  @XmlJavaTypeAdapter(TrimStringAdapter.class)
  protected String bundle;
  @XmlAttribute(required = true)
  @XmlJavaTypeAdapter(TrimStringAdapter.class)
  protected String key;
  @XmlElement(name = "message-param")
  protected List<MessageParam> messageParams;
  protected String message;

  /**
   * Return the id of the message.  Usually describes the point in the page where
   * the message will be displayed in pure static text
   * 
   * @beaninfo description: the id of the message
   * 
   * @return the id of the message
   */
  public String getId() {
    return this.id;
  }

  /**
   * Set the id of the message. Usually describes the point in the page where
   * the message will be displayed in pure static text
   * 
   * @param value -
   *          the id of the message
   */
  public void setId(String value) {
    this.id = value;
  }

  /**
   * Return the code of the locale of the message
   * 
   * @return the locale code of the message
   */
  public String getLocaleCode() {
    return this.localeCode;
  }

  /**
   * Set the code of the locale of the message
   * 
   * @param value -
   *          the locale code
   */
  public void setLocaleCode(String value) {
    this.localeCode = value;
  }

  /**
   * Return the bundle of the message resource
   * 
   * @return the code of the bundle
   */
  public String getBundle() {
    return this.bundle;
  }

  /**
   * Set the code of the bundle
   * 
   * @param value
   *          code of the bundle
   */
  public void setBundle(String value) {
    this.bundle = value;
  }

  /**
   * Return the key of the message resource
   * 
   * @return the key of the bundle
   */
  public String getKey() {
    return this.key;
  }

  /**
   * Set the key of the message resource
   * 
   * @param value
   *          key of the bundle
   */
  public void setKey(String value) {
    this.key = value;
  }

  /**
   * Return list of all parameters of the message
   * 
   * @return the list of all parameters
   */
  public List<MessageParam> getMessageParams() {
    return this.messageParams;
  }

  /**
   * Set the list of the parameters of the message
   * 
   * @param value -
   *          list of all parameters
   */
  public void setMessageParams(List<MessageParam> value) {
    this.messageParams = value;
  }

  /**
   * Return the message string.
   * 
   * @return the message string.
   */
  public String getMessage() {
    return this.message;
  }

  /**
   * Do the actual evaluation of the parameters of the message and the string
   * 
   * @param pActorContext
   * @param pModelMap
   * @throws ActorException
   */
  public void evaluateMessage(ActorContext pActorContext, ModelMap pModelMap) throws ActorException {
    List<MessageParam> params = this.getMessageParams();
    Object[] args = null;

    // A null or empty parameter list leaves args null, which selects the lookup without arguments
    // below.
    if (params != null && params.size() > 0) {
      args = new Object[params.size()];
      Iterator it = params.iterator();
      int i = 0;

      while (it.hasNext()) {
        // Parameters are evaluated in list order and passed by position: the first MessageParam
        // becomes argument 0, whatever its id.
        args[i++] = this.evaluateValueExpression(pActorContext, pModelMap, ((MessageParam) it.next())
            .getValue());
      } // while
    }

    try {
      ResourceBundle resoureBundle = LayeredResourceBundle.getBundle(this.getBundle(), this.getLocale());

      if (args == null)
        this.message = ResourceUtils.getMsgResource(this.getKey(), this.getBundle(), resoureBundle);
      else
        this.message = ResourceUtils.getMsgResource(this.getKey(), this.getBundle(), resoureBundle, args);
    }
    catch (MissingResourceException e) {
      // A missing bundle or key yields "!key!", for example "!welcome!", instead of an exception.
      this.message = "!" + this.getKey() + "!";
    } //catch

  }

  /**
   * Return the correct locale
   * 
   * @return the locale of the message
   */
  public Locale getLocale() {
    Locale locale = null;

    // The explicit locale code wins; if it is absent or cannot be parsed, the current user's
    // locale is used, which may itself be null.
    if (localeCode != null)
      locale = LocaleTools.getLocale(this.localeCode);

    if (locale == null)
      locale = ServletUtil.getUserLocale();

    return locale;
  }

  /**
   * Method that will evaluate an expression provided in an actor definition
   * related to the various value attributes available in actor element.
   * 
   * @param pActorContext
   * @param pModelMap
   * @param pExpression
   * @return
   * @throws ActorException
   */
  protected Object evaluateValueExpression(ActorContext pActorContext, ModelMap pModelMap, String pExpression) throws ActorException {
    return ActorUtils.evaluateExpression(pActorContext, pModelMap, pExpression);
  }
  
  /** {@inheritDoc} */
@Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    
    result.append("Id: ");
    result.append(this.getId());
    result.append(", ");

    result.append("Key: ");
    result.append(this.getKey());
    result.append(", ");
    
    result.append("Bundle: ");
    result.append(this.getBundle());
    result.append(", ");

    result.append("Locale: ");
    result.append(this.getLocaleCode());
    result.append(", ");

    result.append("Message Params: ");
    
    List<MessageParam> msgParams = this.getMessageParams();
    
    if ((msgParams != null) && (msgParams.size() > 0))
    {
        boolean first = true;
        
        result.append("[");
        
        for (MessageParam msgParam : msgParams)
        {
            if (first == false)
                result.append("; ");
            else
                // This is executed only during the first loop.
                first = false;
            
            result.append(msgParam);        
        } //for
        
        result.append("]");
    } //if
    else
        result.append("Empty");
    
    return result.toString();
  }
}
