package atg.service.actor;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the atg.service.actor package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {
    /** Class version string */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/actor/ObjectFactory.java#2 $$Change: 878943 $";

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: atg.service.actor
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Depends }
     * 
     */
    public Depends createDepends() {
        // Each create method returns a new, unconfigured instance. JAXB uses them when it builds
        // the actor tree from XML.
        return new Depends();
    }

    /**
     * Create an instance of {@link ActorPropertyEditor }
     * 
     */
    public ActorPropertyEditor createPropertyEditor() {
        return new ActorPropertyEditor();
    }


        
    /**
     * Create an instance of {@link JspActor }
     * 
     */
    public JspActor createJsp() {
        return new JspActor();
    }

	/**
	 * No doc comment. Creates an instance of FormActor for the "form" element.
	 */
	public FormActor createForm() {
		return new FormActor();
	}

        
    /**
     * Create an instance of {@link ComponentActor }
     * 
     */
    public ComponentActor createComponent() {
        return new ComponentActor();
    }
    
    
    /**
     * Creates an instance of ActorTagConverter.
     */
    public ActorTagConverter createTagConverter() {
    	return new ActorTagConverter();
    }

    /**
     * Create an instance of {@link Input }
     * 
     */
    public Input createInput() {
        return new Input();
    }

    /**
     * Create an instance of {@link DropletActor }
     * 
     */
    public DropletActor createDroplet() {
        return new DropletActor();
    }

    /**
     * Create an instance of {@link Output }
     * 
     */
    public Output createOutput() {
        return new Output();
    }

    /**
     * Create an instance of {@link Oparam }
     * 
     */
    public Oparam createOparam() {
        return new Oparam();
    }

    /**
     * Create an instance of {@link DependsIfPresent }
     * 
     */
    public DependsIfPresent createDependsIfPresent() {
        return new DependsIfPresent();
    }

    /**
     * Create an instance of {@link ActorChain }
     * 
     */
    public ActorChain createActorChain() {
        return new ActorChain();
    }

    /**
     * Create an instance of {@link Attribute }
     * 
     */
    public Attribute createAttribute() {
        return new Attribute();
    }
    /**
     * Create an instance of {@link ActorTemplate }
     * 
     */
    public ActorTemplate createActorTemplate() {
        return new ActorTemplate();
    }

    /**
     * Create an instance of {@link NestedActor }
     * 
     */
    public NestedActor createActor() {
        // The method name follows the "actor" element, not the class name, so NestedActor is
        // created through createActor.
        return new NestedActor();
    }

    /**
     * Create an instance of {@link VarActor }
     * 
     */
    public VarActor createSetVar() {
        // Likewise, the "set-var" element is created as a VarActor.
        return new VarActor();
    }

    /**
     * Create an instance of {@link Message }
     * 
     */
    public Message createMessage() {
        return new Message();
    }

    /**
     * Create an instance of {@link MessageParam }
     * 
     */
    public MessageParam createMessageParam() {
        return new MessageParam();
    }
}
