package atg.service.actor;

import atg.core.util.StringUtils;
import atg.nucleus.logging.ApplicationLogging;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * This class is a value object for the set-var element. It evaluates its
 * value expression and stores the result in the actor context under the
 * name given by its name expression.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "set-var")
public class VarActor extends BaseAbstractActor {
    /** Class version string */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/actor/VarActor.java#2 $$Change: 878943 $";
    
    @XmlAttribute
    @XmlJavaTypeAdapter(TrimStringAdapter.class)
    protected String name;
    @XmlAttribute
    @XmlJavaTypeAdapter(TrimStringAdapter.class)
    protected String value;


    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Evaluates the value expression and, if it is not null, puts it into
     * the actor context under the evaluated name.
     * 
     */
    public void act(ActorContext pActorContext, ModelMap pModelMap)
            throws ActorException {
        
        ApplicationLogging logging = ActorUtils.getActorChainService(pActorContext);
        
        // Unlike Output, the name is always required, because the value goes into the context
        // under that name.
        if(pActorContext == null || pModelMap == null){
            throw new ActorException(ResourceMessages.getString(
                    "atg.service.actor.actorContextOrModelMapNull"));
        }else if (getName() == null){
            throw new ActorException(ResourceMessages.getString("atg.service.actor.ActorChainService.actorNameNull"));
        }else {
            if(logging != null && logging.isLoggingDebug()){
                logging.logDebug("Executing act method in VarActor with ID " + getId());
            }

            // The value is evaluated first. A null value skips name evaluation entirely, so
            // nothing is stored.
            Object returnValue = evaluateValueExpression(pActorContext, pModelMap, getValue());
            if (returnValue != null){
                if (logging != null && logging.isLoggingDebug()){
                    logging.logDebug("The value from the expression is: " + returnValue);
                }
                // A null name result throws. A blank result silently stores nothing.
                String key = evaluateNameExpression(pActorContext, pModelMap, getName());
                if(!StringUtils.isBlank(key)) {
                    if (logging != null && logging.isLoggingDebug()){
                        logging.logDebug("The name from the expression is: " + key);
                    }
                    // The value goes into the actor context, not the model map, so it is visible
                    // to later expressions but is not output.
                    pActorContext.putAttribute(key,returnValue);
                }
            }
           
        }
        
    }
    
    /**
     * A blank expression falls back to the name attribute. A null result throws an exception.
     */
    protected String evaluateNameExpression(ActorContext pActorContext, ModelMap pModelMap, String pExpression)
            throws ActorException {
        
        if(StringUtils.isBlank(pExpression)){
            pExpression = getName();
        }
        
        Object returnvalue = ActorUtils.evaluateExpression(pActorContext, pModelMap, pExpression);
        if(returnvalue != null){
            return returnvalue.toString();
        }else {
            throw new ActorException("The name can't be null");
        }
        
    }
 
    /**
     * A blank expression falls back to the value attribute. A null result means nothing is stored.
     */
    protected Object evaluateValueExpression(ActorContext pActorContext, ModelMap pModelMap,String pExpression)
        throws ActorException {
    
        if(StringUtils.isBlank(pExpression)){
            pExpression = getValue();
        }
        
        return ActorUtils.evaluateExpression(pActorContext, pModelMap, pExpression);
    }
        
    /**
     * 
     * @return this as a String.
     */
    public String toString(){
        StringBuilder result = new StringBuilder();
        result.append("Name: ");
        result.append(getName());
        result.append(", ");
        result.append("Value: ");
        result.append(getValue());
        result.append(", ");
        result.append(super.toString());
        
        return result.toString();
    }
}
