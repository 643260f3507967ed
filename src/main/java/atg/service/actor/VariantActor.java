package atg.service.actor;

/**
 * This interface provides common functionality for NestedActors. 
 */
public interface VariantActor extends Actor {
    /** Class version string */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/actor/VariantActor.java#2 $$Change: 878943 $";
 
	/*
	 * Get the default actor chain id for the nested actor.  The default actor chain id is used
     * to determine, for nested actors that use actor chain services, which actor chain id is
     * executed if a dynamic actor chain id is not specified.
	 */
	public String getDefaultActorChainId() throws ActorException;
}
