/*
 * Supplies its ElemHandlerTagProcessor superclass with a fixed table of handlers for the element
 * names of a patch-bay definition, and keeps one shared instance in SINGLETON. createElemHandlers
 * builds that table: atom entries pair an element name with a value type, enumeration entries pair
 * it with allowed strings and the values they yield, and bean entries pair it with a class of this
 * package plus a mapping from child element names to property names. Those property names match
 * the setters shown, for example port-name to setPortName and output-destination to
 * setOutputDestinations on OutputPortElem, and provider, message-source, message-sink and
 * message-filter to the four array setters of PatchBayElem.
 */
package atg.dms.patchbay.definitionfile;

import atg.xml.beans.ElemHandler;
import atg.xml.beans.ElemHandlerTagProcessor;
import atg.xml.beans.ElemToAtom;
import atg.xml.beans.ElemToBean;
import atg.xml.beans.ElemToEnum;
import atg.xml.beans.ElemToProperty;

import java.beans.IntrospectionException;

/**
 * This class represents the tag processor for the PatchBay input documents.
 *
 * @version $Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/definitionfile/PatchBayTagProcessor.java#2 $$Change: 878943 $
 */
public class PatchBayTagProcessor extends ElemHandlerTagProcessor {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/definitionfile/PatchBayTagProcessor.java#2 $$Change: 878943 $";

    //---------------------------------------
    /**
     * Singleton instance of the tag processor
     */
    public static final PatchBayTagProcessor SINGLETON = new PatchBayTagProcessor ();

    //-------------------------------------
    /**
     * Constructor
     */
    public PatchBayTagProcessor () {
        // The table comes from a static method because an argument to super cannot use the
        // instance under construction; each new instance, SINGLETON included, builds its own array
        // rather than sharing one.
        super(createElemHandlers());
    }

    //-------------------------------------
    static ElemHandler[] createElemHandlers() {
        // Catching this checked exception compiles only because at least one handler constructor
        // in the array below declares it; if any of them throws, no partial table is kept.
        try {
            // Atoms pair an element name with a value type: nearly all are String, expert and
            // hidden are Boolean, max-attempts is Integer, delay is Long, and priority is declared
            // as String. The enumerations give the same strings as both allowed names and
            // resulting values, so supports-transactions, supports-xa-transactions and no-local
            // yield the strings "true" or "false" rather than Boolean objects, and
            // destination-type and delivery-mode keep spelled forms such as Topic or
            // NON_PERSISTENT.
            return new ElemHandler[] {
                new ElemToAtom ("provider-name", String.class),
                new ElemToAtom ("topic-connection-factory-name", String.class),
                new ElemToAtom ("queue-connection-factory-name", String.class),
                new ElemToAtom ("xa-topic-connection-factory-name", String.class),
                new ElemToAtom ("xa-queue-connection-factory-name", String.class),
                new ElemToAtom ("username", String.class),
                new ElemToAtom ("password", String.class),
                new ElemToAtom ("client-id", String.class),
                new ElemToAtom ("initial-context-factory", String.class),
                new ElemToAtom ("nucleus-name", String.class),
                new ElemToAtom ("port-name", String.class),
                new ElemToAtom ("destination-name", String.class),
                new ElemToAtom ("priority", String.class),
                new ElemToAtom ("message-selector", String.class),
                new ElemToAtom ("durable-subscriber-name", String.class),
                /*---For LocalJMS---*/
                new ElemToAtom ("jndi-prefix", String.class),
                new ElemToAtom ("topic-name", String.class),
                new ElemToAtom ("queue-name", String.class),

                /*---For MessageRegistry---*/
                new ElemToAtom ("message-family-name", String.class),
                new ElemToAtom ("jms-type", String.class),
                new ElemToAtom ("message-class", String.class),
                new ElemToAtom ("message-context", String.class),
                new ElemToAtom ("display-name", String.class),
                new ElemToAtom ("display-name-resource", String.class),
                new ElemToAtom ("description", String.class),
                new ElemToAtom ("description-resource", String.class),
                new ElemToAtom ("resource-bundle", String.class),
                new ElemToAtom ("expert", Boolean.class),
                new ElemToAtom ("hidden", Boolean.class),

                /*---For Redelivery---*/
                new ElemToAtom ("max-attempts", Integer.class),
                new ElemToAtom ("delay", Long.class),
                new ElemToAtom ("failure-output-port", String.class),
                /*---Enumerations---*/
                new ElemToEnum
                  ("supports-transactions",
                   new String[] { "true", "false" },
                   new Object[] { "true", "false" }),
                new ElemToEnum
                    ("supports-xa-transactions",
                    new String[] { "true", "false" },
                    new Object[] { "true", "false" }),
                new ElemToEnum
                  ("destination-type",
                   new String[] { "Topic", "Queue" },
                   new Object[] { "Topic", "Queue" }),
                new ElemToEnum
                  ("delivery-mode",
                   new String[] { "PERSISTENT", "NON_PERSISTENT" },
                   new Object[] { "PERSISTENT", "NON_PERSISTENT" }),
                new ElemToEnum
                  ("no-local",
                   new String[] { "true", "false" },
                   new Object[] { "true", "false" }),
                /*---Beans---*/
                new ElemToBean
                  ("dynamo-message-system", DynamoMessageSystemElem.class, new ElemToProperty[] {
                    new ElemToProperty ("patchbay", "patchBay"),
                    new ElemToProperty ("local-jms", "localJms"),
                    new ElemToProperty ("message-registry", "messageRegistry")
                }),
                new ElemToBean
                  ("patchbay", PatchBayElem.class, new ElemToProperty[] {
                    new ElemToProperty ("provider", "providers"),
                    new ElemToProperty ("message-source", "messageSources"),
                    new ElemToProperty ("message-sink", "messageSinks"),
                    new ElemToProperty ("message-filter", "messageFilters")
                }),
                new ElemToBean
                  ("provider", ProviderElem.class, new ElemToProperty[] {
                    new ElemToProperty ("provider-name", "providerName"),
                    new ElemToProperty ("topic-connection-factory-name", "topicConnectionFactoryName"),
                    new ElemToProperty ("queue-connection-factory-name",       "queueConnectionFactoryName"),
                    new ElemToProperty ("xa-topic-connection-factory-name", "XATopicConnectionFactoryName"),
                    new ElemToProperty ("xa-queue-connection-factory-name", "XAQueueConnectionFactoryName"),
                    new ElemToProperty ("supports-transactions", "supportsTransactions"),
                    new ElemToProperty ("supports-xa-transactions", "supportsXATransactions"),
                    new ElemToProperty ("username", "username"),
                    new ElemToProperty ("password", "password"),
                    new ElemToProperty ("client-id", "clientId"),
                    new ElemToProperty ("initial-context-factory", "initialContextFactory")
                }),
                new ElemToBean
                  ("message-source", MessageSourceElem.class, new ElemToProperty[] {
                    new ElemToProperty ("nucleus-name", "nucleusName"),
                    new ElemToProperty ("output-port", "outputPorts")
                }),
                new ElemToBean
                  ("output-port", OutputPortElem.class, new ElemToProperty[] {
                    new ElemToProperty ("port-name", "portName"),
                    new ElemToProperty ("output-destination", "outputDestinations")
                }),
                new ElemToBean
                  ("redelivery-port", OutputPortElem.class, new ElemToProperty[] {
                    new ElemToProperty ("port-name", "portName"),
                    new ElemToProperty ("output-destination", "outputDestinations")
                }),
                new ElemToBean
                  ("output-destination", OutputDestinationElem.class, new ElemToProperty[] {
                    new ElemToProperty ("provider-name", "providerName"),
                    new ElemToProperty ("destination-name", "destinationName"),
                    new ElemToProperty ("destination-type", "destinationType"),
                    new ElemToProperty ("priority", "priority"),
                    new ElemToProperty ("delivery-mode", "deliveryMode")
                }),
                new ElemToBean
                  ("message-sink", MessageSinkElem.class, new ElemToProperty[] {
                    new ElemToProperty ("nucleus-name", "nucleusName"),
                    new ElemToProperty ("input-port", "inputPorts"),
                    new ElemToProperty ("redelivery-port", "redeliveryPorts")
                }),
                new ElemToBean
                  ("input-port", InputPortElem.class, new ElemToProperty[] {
                    new ElemToProperty ("port-name", "portName"),
                    new ElemToProperty ("input-destination", "inputDestinations")
                }),
                new ElemToBean
                  ("input-destination", InputDestinationElem.class, new ElemToProperty[] {
                    new ElemToProperty ("provider-name", "providerName"),
                    new ElemToProperty ("destination-name", "destinationName"),
                    new ElemToProperty ("destination-type", "destinationType"),
                    new ElemToProperty ("durable-subscriber-name", "durableSubscriberName"),
                    new ElemToProperty ("message-selector", "messageSelector"),
                    new ElemToProperty ("no-local", "noLocal"),
                    new ElemToProperty ("redelivery", "redelivery")
                }),
                new ElemToBean
                  ("redelivery", RedeliveryElem.class, new ElemToProperty[] {
                    new ElemToProperty ("max-attempts", "maxAttempts"),
                    new ElemToProperty ("delay", "delay"),
                    new ElemToProperty ("failure-output-port", "failureOutputPort")
                }),
                new ElemToBean
                  ("message-filter", MessageFilterElem.class, new ElemToProperty[] {
                    new ElemToProperty ("nucleus-name", "nucleusName"),
                    new ElemToProperty ("input-port", "inputPorts"),
                    new ElemToProperty ("output-port", "outputPorts"),
                    new ElemToProperty ("redelivery-port", "redeliveryPorts")
                }),
                /*---For LocalJMS---*/
                new ElemToBean
                  ("local-jms", LocalJmsElem.class, new ElemToProperty[] {
                    new ElemToProperty ("jndi-prefix", "jndiPrefix"),
                    new ElemToProperty ("topic-name", "topicNames"),
                    new ElemToProperty ("queue-name", "queueNames")
                }),
                /*---For MessageRegistry---*/
                new ElemToBean
                  ("message-registry", MessageRegistryElem.class, new ElemToProperty[] {
                    new ElemToProperty ("message-family", "messageFamilies")
                }),
                new ElemToBean
                  ("message-family", MessageFamilyElem.class, new ElemToProperty[] {
                    new ElemToProperty ("message-family-name", "messageFamilyName"),
                    new ElemToProperty ("message-family", "messageFamilies"),
                    new ElemToProperty ("message-type", "messageTypes")
                }),
                new ElemToBean
                  ("message-typer", MessageTyperElem.class, new ElemToProperty[] {
                    new ElemToProperty ("nucleus-name", "nucleusName")
                }),
                new ElemToBean
                  ("message-type", MessageTypeElem.class, new ElemToProperty[] {
                    new ElemToProperty ("jms-type", "jmsType"),
                    new ElemToProperty ("message-class", "messageClass"),
                    new ElemToProperty ("message-typer", "messageTyper"),
                    new ElemToProperty ("message-context", "messageContext"),
                    new ElemToProperty ("display-name", "displayName"),
                    new ElemToProperty ("display-name-resource", "displayNameResource"),
                    new ElemToProperty ("description", "description"),
                    new ElemToProperty ("description-resource", "descriptionResource"),
                    new ElemToProperty ("resource-bundle", "resourceBundle"),
                    new ElemToProperty ("expert", "expert"),
                    new ElemToProperty ("hidden", "hidden")
                }),
            };
        } catch (IntrospectionException exc) {
            // The stack trace goes to standard error and no exception reaches the caller.
            exc.printStackTrace();
            // This null is passed straight into super in the constructor, so a processor built
            // after this failure, SINGLETON at class initialisation included, is given a null
            // handler array.
            return null;
        }
    }
}
