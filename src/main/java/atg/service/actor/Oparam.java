package atg.service.actor;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.ServletUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Binds the "oparam" element, a named group of child actors that run in priority order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "oparam", propOrder = {
    "actors"
})
public class Oparam implements Actor {
    /** Class version string */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/actor/Oparam.java#2 $$Change: 878943 $";
    // Each element name maps to one actor type. An element not listed here cannot appear inside an
    // oparam.
    @XmlElements({
        @XmlElement(name = "output", type = Output.class),
        @XmlElement(name = "actor", type = NestedActor.class),
        @XmlElement(name = "droplet", type = DropletActor.class),
        @XmlElement(name = "component", type = ComponentActor.class),
        @XmlElement(name = "jsp", type = JspActor.class),
        @XmlElement(name = "set-var", type = VarActor.class),
        @XmlElement(name = "form", type = FormActor.class)
    })
    protected List<Actor> actors;
    // Required in XML. Trimmed on read, and a blank value becomes null.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(TrimStringAdapter.class)
    protected String name;

    /**
     * Gets the value of the actors property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the actors property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getActors().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Output }
     * {@link NestedActor }
     * {@link DropletActor }
     * {@link ComponentActor }
     * {@link JspActor }
     * {@link VarActor }
     * {@link FormActor }
     * 
     * 
     */
    public List<Actor> getActors() {
        // Created lazily, so callers and act never see a null list, even when the XML had no
        // children.
        if (actors == null) {
            actors = new ArrayList<>();
        }
        return this.actors;
    }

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
     * <font size="-1">INTERNAL:</font>
     * <br>
     * Run any actors nested by this oparam.
     * 
     */
    public void act(ActorContext pActorContext, ModelMap pModelMap) throws ActorException {
    	// The chain service is looked up before the null check. It supplies the ordering used
    	// below.
    	ActorChainService actorChainService = ActorUtils.getActorChainService(pActorContext);
        /*If either or the arguments are null we throw an exception*/
        if (pActorContext == null || pModelMap == null){
            throw new ActorException(ResourceMessages.getString("atg.service.actor.actorContextOrModelMapNull"));
        }else{
            /*Get the list of sorted actors*/
            List<Actor> sortedactors = actorChainService.getSortedActors(pActorContext, getActors());

            /*Execute each actor*/
            if(sortedactors != null){
            	// All actors share the caller's context and model map, so later actors see what
            	// earlier ones wrote.
            	for(Actor actor :sortedactors) {
            		actor.act(pActorContext, pModelMap);
            		
            		//See if we need to stop processing actors.
            		boolean commited = false;
            		// The response is checked after every actor. Once it is committed, for example
            		// by a redirect or written output, the remaining actors are skipped.
            		DynamoHttpServletRequest currentrequest = ServletUtil.getCurrentRequest();
            		DynamoHttpServletResponse response = currentrequest.getResponse();
            		if(response != null){
            		    commited = response.isCommitted();
            		    if(commited){
            		        break;
            		    }
            		}
            	}
            }
        }
    }
    
    /**
     * @return this as a String.
     */
    public String toString(){
        StringBuilder result = new StringBuilder();
        result.append("Name: ");
        result.append(getName());
        result.append(", ");
        result.append("Actors: ");
        
        if(getActors() != null && getActors().size() > 0){
            boolean isfirst = true;
            result.append("[");
            for(Actor actor : getActors()){
                if(!isfirst){
                    result.append("; ");
                }else {
                    isfirst = false;
                }
                result.append(actor);
            }
            result.append("]");
        }else{
            result.append("Empty");
        }
        
        return result.toString();
    }
}
