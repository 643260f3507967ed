package atg.service.actor;

import atg.core.util.StringUtils;
import atg.nucleus.Nucleus;
import atg.nucleus.logging.ApplicationLogging;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Binds the "actor" element, which runs another actor component, found by its Nucleus path, in its
 * own fresh context and model map.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "actor")
public class NestedActor extends AbstractActor {
    /** Class version string */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/actor/NestedActor.java#2 $$Change: 878943 $";

    /**
     * Resource key for the error raised when the name path resolves to no component; the name is
     * passed as the message argument.
     */
    public static final String ERROR_NESTED_ACTOR_NOT_FOUND = "atg.service.actor.NestedActor.nestedActorNotFound";

    /**
     * Nucleus path of the actor to run. Required in XML, and act refuses to run if it is null.
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(TrimStringAdapter.class)
    protected String name;
    
    /**
     * When not empty, this is stored as the chain ID in the nested context. When empty or null,
     * none is set there.
     */
    @XmlAttribute(name = "chain-id")
    @XmlJavaTypeAdapter(TrimStringAdapter.class)
    protected String chainId;
    
    /**
     * When not blank, the nested model map is put into the caller's context under this name, so
     * later actors can read it.
     */
    @XmlAttribute(name = "return-model-var")
    @XmlJavaTypeAdapter(TrimStringAdapter.class)
    protected String returnModelVar;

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
     * Gets the value of the chainId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getChainId() {
        return chainId;
    }

    /**
     * Sets the value of the chainId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setChainId(String value) {
        this.chainId = value;
    }

    /**
     * Gets the value of the returnModelVar property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReturnModelVar() {
        return returnModelVar;
    }

    /**
     * Sets the value of the returnModelVar property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReturnModelVar(String value) {
        this.returnModelVar = value;
    }

    /**
     * <p>Execute the nested actor.
     * 
     * <p>This class resolves the nested actor via ATG name resolution.
     * 
     * <p>This class ensures that any inputs specified for this nested actor
     * are executed and copied into a new actor context for the nested actor.
     * If a chain ID is specified, it is set in that actor context.
     * 
     * <p>Finally, after the nested actor has executed, the nested model map is
     * stored in the current actor context under the return-model-var name, if
     * one is given, and the outputs of this actor are processed.
     */
    @Override
    public void act(ActorContext pActorContext, ModelMap pModelMap)
            throws ActorException {
        // Both arguments are used below, so a null one fails here before any input runs or any
        // component is resolved.
        if(pActorContext == null || pModelMap == null){
            throw new ActorException(ResourceMessages.getString(
                    "atg.service.actor.actorContextOrModelMapNull"));
        }else if(getName() == null){
            throw new ActorException(ResourceMessages.getString("atg.service.actor.ActorChainService.actorNameNull", new Object[]{getId()}));
        }else {
            ApplicationLogging logging = ActorUtils.getActorChainService(pActorContext);
            
            // Resolved before anything else runs, so a wrong path fails before any input is
            // evaluated.
            Actor nestedActor = getNestedActor();
            
            ActorContextFactory acf = ActorUtils.getActorContextFactory(pActorContext);
            ModelMapFactory mmapf = ActorUtils.getModelMapFactory(pActorContext);
            
            // The chain service may supply its own factories. Without them, the defaults are used,
            // so the nested context and map always exist.
            if (acf == null) {
                acf = DefaultActorContextFactory.getInstance();
            }
            if (mmapf == null) {
                mmapf = DefaultModelMapFactory.getInstance();
            }
            // The nested actor gets a new map and context, so it cannot write into the caller's
            // model. Its results come back only through returnModelVar.
            ModelMap nestedModelMap = mmapf.createModelMap();
            ActorContext nestedActorContext = acf.createActorContext();
            
            // Inputs are evaluated in the caller's context and model. Each one leaves its result
            // under a fixed context attribute, which is read right after it runs. An input whose
            // result has a null name is not copied.
            List<Input> sortedinputs = sortInputsByPriority(pActorContext);
            //Run each input and copy its evaluated name and value into the nested actor context
            if(sortedinputs != null){
                for( Input input : sortedinputs){
                    input.act(pActorContext, pModelMap);
                    Input.ELInputValues elinputvalues = (Input.ELInputValues)pActorContext.getAttribute("atg-service-actor-ActorChain-Input-Data");
                    if(elinputvalues != null && elinputvalues.getName() != null){
                        // Only the evaluated input names are visible to the nested actor. Nothing
                        // else from the caller's context is carried over.
                        nestedActorContext.putAttribute(elinputvalues.getName(), elinputvalues.getValue());
                    }
                }
            }
            
            // Set after the inputs, so an input that uses the chain ID key is overwritten by this
            // attribute.
            if (!StringUtils.isEmpty(getChainId())) {
              ActorUtils.putActorChainId(nestedActorContext, getChainId());
            }
            
            if (logging != null && logging.isLoggingDebug()) {
                logging.logDebug("Invoking nested actor: " + getName() + 
                        " with chain ID: " + getChainId());
            }
            
            // Exceptions from the nested actor propagate. In that case returnModelVar is not set
            // and outputs are not processed.
            nestedActor.act(nestedActorContext, nestedModelMap);
            
            if(!StringUtils.isBlank(getReturnModelVar())) {
                pActorContext.putAttribute(getReturnModelVar(), nestedModelMap);
            }
            // Outputs run last, so they can refer to the return-model-var attribute stored just
            // above.
            processActorOutputs(pActorContext, pModelMap);
            
        }
    }
    
    
    /**
     * This method is used to find the nested actor with the path specified in
     * the name property.
     * 
     * @return A nested actor if found. If a nested actor is not found,
     *         then an ActorException will be thrown.
     */
    private Actor getNestedActor() 
            throws ActorException {
        
        //Initialize variables for method.
        Actor nestedActor = null;
        // Inside a request, the path resolves against the request, which can reach request and
        // session scoped components. Otherwise it falls back to the global Nucleus.
        DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();        
        String path = getName();
        
        //If a request is available, we will resolve the component name
        //relative to the request.
        if (request != null) {
            nestedActor = (Actor) request.resolveName(path);
        }
        //If a request isn't available, we'll resolve the component name
        //using the global Nucleus.
        else {
            nestedActor = 
                (Actor) Nucleus.getGlobalNucleus().resolveName(path);
        }
        
        //If an nested actor is not found, then we will throw an exception.
        if (nestedActor == null) {
            // A null resolution becomes an ActorException here, so callers never get a null actor.
            throw new ActorException(ResourceMessages.getString(
                    ERROR_NESTED_ACTOR_NOT_FOUND, new Object[]{getName()}));
        }
        
        return nestedActor;
    }
    /**
     * @return this as a string.
     */
    @Override
    public String toString(){
        StringBuilder result = new StringBuilder();
        result.append("Name: ");
        result.append(getName());
        result.append(", ");
        result.append("ChainId: ");
        result.append(getChainId());
        result.append(", ");
        result.append("ReturnModelVar: ");
        result.append(getReturnModelVar());
        result.append(", ");
        result.append(super.toString());
        
        return result.toString();
    }
}
