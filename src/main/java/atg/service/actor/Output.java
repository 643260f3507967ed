/*
 * Copies one computed value into the shared ModelMap, with its fields bound from an XML output
 * element. The act method first checks the configuration: a target name must be given unless
 * add-map-children is on, and exactly one of a value expression or messages must be set. It then
 * runs any nested set-var actors and evaluates the value expression or the messages. A non-null
 * result is written under the evaluated name or, with add-map-children, entry by entry under each
 * entry's own key, and each written key can be tagged with filter and embedded MIME type
 * attributes.
 */
package atg.service.actor;

import atg.core.util.StringUtils;
import atg.nucleus.logging.ApplicationLogging;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "output", propOrder = {
    "varActors",
    "messages"
})
public class Output extends BaseAbstractActor {
    /** Class version string */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/actor/Output.java#2 $$Change: 878943 $";
    /**
     * Dot seperator.
     */
    public static final String DOT = ".";


    // Expression whose evaluated string becomes the ModelMap key; with add-map-children it is
    // instead an optional prefix for every child key.
    @XmlAttribute
    @XmlJavaTypeAdapter(TrimStringAdapter.class)
    protected String name;
    
    // When true, a map result is spread into the ModelMap one entry per key instead of being
    // stored as a single value; null counts as false.
    @XmlAttribute(name = "add-map-children")
    protected Boolean addMapChildren;
    
    // Expression giving the stored value; act rejects it when messages are also set.
    @XmlAttribute
    @XmlJavaTypeAdapter(TrimStringAdapter.class)
    protected String value;
    
    // Filter attribute put on each written key; in the add-map-children path a ModelMap result's
    // own filter attribute replaces it.
    @XmlAttribute(name = "filter-id")
    @XmlJavaTypeAdapter(TrimStringAdapter.class)
    protected String filterId;
    
    @XmlAttribute
    @XmlJavaTypeAdapter(TrimStringAdapter.class)
    protected String embedForMimeType;
    
    // Nested set-var actors, run before the value is evaluated so their variables can be used by
    // it.
    @XmlElement(name = "set-var")
    protected List<VarActor> varActors;
    
    // Messages evaluated and stored when no value expression is given.
    @XmlElement(name = "message")
    protected List<Message> messages;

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
     * Gets the value of the addMapChildren property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean getAddMapChildren() {
        return addMapChildren;
    }

    /**
     * Sets the value of the addMapChildren property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setAddMapChildren(Boolean value) {
        this.addMapChildren = value;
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
     * Gets the value of the filterId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFilterId() {
        return filterId;
    }

    /**
     * Sets the value of the filterId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFilterId(String value) {
        this.filterId = value;
    }

    /**
     * Gets the value of the embedForMimeType property
     *
     * @return Returns the embedForMimeType.
     */
     public String getEmbedForMimeType() {
       return embedForMimeType;
     }

    /**
     * Sets the value of the embedForMimeType property
     *
     * @param pEmbedForMimeType The embedForMimeType to set.
     */
    public void setEmbedForMimeType(String pEmbedForMimeType) {
        embedForMimeType = pEmbedForMimeType;
    }

    /**
     * Gets the messages.
     *
     * @return
     *     the list of {@link Message }, possibly null
     *
     */
    public List<Message> getMessages() {
        return messages;
    }

    /**
     * Sets the messages.
     * 
     * @param value
     *     allowed object is
     *     {@link List<Message> }
     *     
     */
    public void setMessages(List<Message> value) {
        this.messages = value;
    }

	public List<VarActor> getVarActors() {
        // Created on first access, so callers always receive a list, never null.
        if (varActors == null) {
        	varActors = new ArrayList<>();
        }
		return varActors;
	}


    /**
     *Puts retrieved object from the value attribute into the modelMap with the key name attribute in scope
     */
    public void act(ActorContext pActorContext, ModelMap pModelMap)
            throws ActorException {
       
      ApplicationLogging logging = ActorUtils.getActorChainService(pActorContext);

        if(pActorContext == null || pModelMap == null){
            throw new ActorException(ResourceMessages.getString(
                    "atg.service.actor.actorContextOrModelMapNull"));
        }else if (getName() == null && (getAddMapChildren() == null || getAddMapChildren() == false)){
            throw new ActorException(ResourceMessages.getString("atg.service.actor.ActorChainService.actorNameNull", new Object[]{getId()}));
        }else if(getValue() == null && (getMessages() == null || getMessages().size() == 0)){
                throw new ActorException(ResourceMessages.getString("atg.service.actor.ActorChainService.actorValueNull", new Object[]{getId()}));
        }else {
            List<Message> messages = getMessages();
            // Rejects a value expression combined with messages, so from here on exactly one
            // source supplies the result.
            if(getValue() != null && messages != null && messages.size() > 0 ){
                throw new ActorException(ResourceMessages.getString("atg.service.actor.ActorChainService.actorValueOrMessage", new Object[]{getId()}));
            }
            
            if(logging != null && logging.isLoggingDebug()){
                logging.logDebug("Executing act method in Output with ID " + getId());
            }
            
            //List of VarActors is supposed to be run before the output evaluates its actual Value
            Object returnValue=null;
            // Each VarActor puts its evaluated variable into the actor context, so running them
            // here lets the value expression or messages below read those variables.
            if(getVarActors() !=null && !getVarActors().isEmpty()){
            	for(VarActor va:getVarActors()){
            		va.act(pActorContext, pModelMap);
            	}
            }
            
            if(getValue() != null){
                returnValue = evaluateValueExpression(pActorContext, pModelMap, getValue());
            }else{
            	// The checks above ensure messages is non-empty in this branch. A single message
            	// is stored as the Message itself, while two or more are stored as a new list in
            	// configured order, so consumers see a different shape for one versus many.
            	if (messages.size() == 1){
            		Message msg = messages.get(0);
            		msg.evaluateMessage(pActorContext, pModelMap);
            		returnValue = msg;
            	} else {
            		List<Message> messageValues = new ArrayList<Message>(messages.size());
	            	for (Message msg : messages){
	            		msg.evaluateMessage(pActorContext, pModelMap);
	            		messageValues.add(msg);
	            	}
            		returnValue = messageValues;
            	}
            }
            

            
            
            // A null result writes nothing and sets no attributes on the ModelMap.
            if (returnValue != null){
            
                if (logging != null && logging.isLoggingDebug()){
                    logging.logDebug("The value from the expression is: " + returnValue);
                }
                
                String filterid = getFilterId();
                String embedForMimeType = getEmbedForMimeType();
                // A null addMapChildren is treated as false.
                boolean addMapChildren = (getAddMapChildren() != null && getAddMapChildren().booleanValue()) ? true :false;
                
                
                if(addMapChildren) {
                    // A non-map result cannot be spread, so this fails and reports the result's
                    // class name and this actor's ID.
                    if(!(returnValue instanceof Map)){
                        throw new ActorException(ResourceMessages.getString("atg.service.actor.ActorChainService.expectedMapValue", new Object[]{returnValue.getClass().getName(), getId()}));
                    }
                    // A Model result must also be a ModelMap; its own Filter and EmbeddedMimeType
                    // attributes, when present, override this output's filterId and
                    // embedForMimeType for every child key.
                    if(returnValue instanceof Model) {
                        if(!(returnValue instanceof ModelMap)){
                            throw new ActorException(ResourceMessages.getString("atg.service.actor.ActorChainService.expectedMapValue", new Object[]{returnValue.getClass().getName(), getId()}));
                        }
                        ModelMap modelMap = (ModelMap) returnValue;
                        String modelFilterId = (String)modelMap.getAttribute(Model.StandardAttributeKey.Filter);
                        if(modelFilterId != null) {
                            filterid = modelFilterId;
                        }
                        String modelEmbedForMimeType = (String)modelMap.getAttribute(Model.StandardAttributeKey.EmbeddedMimeType);
                        if(modelEmbedForMimeType != null){
                            embedForMimeType = modelEmbedForMimeType;
                        }
                    }
                    String name = null;
                    
                    if(!StringUtils.isEmpty(getName())){
                        // Passing the null local makes evaluateNameExpression fall back to
                        // getName(), so the prefix is the evaluated name attribute.
                        name = evaluateNameExpression(pActorContext, pModelMap, name);
                    }
                    
                    Map<String, Object> returnMap = (Map<String, Object>)returnValue;
                    Set<Map.Entry<String, Object>> entrySet =  returnMap.entrySet();
                    for(Map.Entry<String, Object> entry : entrySet) {
                        String key = entry.getKey();
                        Object value = entry.getValue();
                        // Example: a name evaluating to "cart" and an entry "total" give the key
                        // "cart.total"; with no name the key stays "total".
                        if(name != null) {
                            key = name + DOT + key;
                        } 
                        pModelMap.putSubValue(key, value);
                        if(filterid != null){
                            pModelMap.setAttribute(key, Model.StandardAttributeKey.Filter, filterid);
                        }
                        if (embedForMimeType != null ){
                            pModelMap.setAttribute(key, Model.StandardAttributeKey.EmbeddedMimeType, embedForMimeType);
                        }
                    }
                } else {            
                    // The name is non-null here, since validation requires it whenever
                    // add-map-children is off.
                    String key = evaluateNameExpression(pActorContext, pModelMap, getName());
                    pModelMap.putSubValue(key, returnValue);
                    if(filterid != null){
                        pModelMap.setAttribute(key, Model.StandardAttributeKey.Filter, filterid);
                    }
                    if (embedForMimeType != null ){
                        pModelMap.setAttribute(key, Model.StandardAttributeKey.EmbeddedMimeType, embedForMimeType);
                    }
                }
            }
                
        }
    }
    
    protected String evaluateNameExpression(ActorContext pActorContext, ModelMap pModelMap, String pExpression)
            throws ActorException {
        
        // A blank expression falls back to the name attribute; a null evaluation throws, because a
        // key is needed to store anything.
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
    
    protected Object evaluateValueExpression(ActorContext pActorContext, ModelMap pModelMap, String pExpression)
        throws ActorException {
        
        // A blank expression falls back to the value attribute; unlike the name, a null result is
        // returned as is, and act then stores nothing.
        if(StringUtils.isBlank(pExpression)){
            pExpression = getValue();
        }
        
        return ActorUtils.evaluateExpression(pActorContext, pModelMap, pExpression);
    }
    /**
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
        result.append("FilterId: ");
        result.append(getFilterId());
        result.append(", ");
        result.append("EmbedForMimeType: ");
        result.append(getEmbedForMimeType());
        result.append(", ");
        result.append("Messages: ");
        // Messages are listed in brackets separated by "; ", or shown as "Empty" when null or
        // empty.
        List<Message> msgs = getMessages();
    
        if(msgs != null && msgs.size() > 0){
            boolean isfirst = true;
            result.append("[");
            for(Message msg : msgs){
                if(!isfirst){
                    result.append("; ");
                }else {
                 isfirst = false;
                }
                result.append(msg);
            }
            result.append("]");
        }else{
            result.append("Empty");
        }
        result.append(", ");
        result.append(super.toString());
        return result.toString();
    }
}
