/*
 * Maps the service-qname element to and from XML by wrapping the content of ServiceQnameTypeImpl,
 * which it extends, in that element's start and end tags. Serialization writes the start tag, lets
 * the superclass add its id attribute and (empty) child content, then closes the tag.
 * Unmarshalling uses a four-state handler: state 0 waits for the start tag, 1 is inside it, 2
 * follows the superclass handler's run, and 3 hands every later event back to the parent handler.
 * The class-wide schema fragment backs the validator returned by createRawValidator.
 */
package atg.xml.descriptors.webservice.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.serializer.XMLSerializer;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;
import com.sun.xml.bind.unmarshaller.UnreportedException;
import com.sun.xml.bind.validator.ValidatableObject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ServiceQnameImpl
    extends atg.xml.descriptors.webservice.impl.ServiceQnameTypeImpl
    implements atg.xml.descriptors.webservice.ServiceQname, RIElement, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Together with the local-name getter, gives the element's name as an empty namespace plus
     * "service-qname", the same pair that serializeElements writes and enterElement matches.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "service-qname";
    }

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return atg.xml.descriptors.webservice.ServiceQname.class;
    }
    /**
     * Built once when the class loads and shared by every instance; each createRawValidator call
     * wraps this same grammar in a new declaration.
     */
    private final static com.sun.msv.grammar.Grammar schemaFragment = atg.xml.descriptors.SchemaDeserializer.deserialize("");

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new ServiceQnameImpl.Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * The order matters: inherited attributes can only be added between startElement and
     * endAttributes, and child content only after endAttributes, so moving these calls would
     * misplace the id attribute.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "service-qname");
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeElements(context);
        context.endElement();
    }

    /**
     * Empty because this element's attributes go into its own start tag inside serializeElements,
     * so a parent asking for attributes gets none from here.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (atg.xml.descriptors.webservice.ServiceQname.class);
    }

    public DocumentDeclaration createRawValidator() {
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Tracks progress in the inherited state field, from 0 (before the start tag) to 3 (element
     * done).
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        protected UnmarshallableObject owner() {
            return ServiceQnameImpl.this;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            int ___state = state;
            if (___state == 0) {
                if ((("" == ___uri)&&("service-qname" == ___local))) {
                    // Pushed so the id attribute can be looked up through the context by goto1 and
                    // by the superclass handler; popped again in state 2.
                    context.pushAttributes(__atts);
                    goto1();
                    return ;
                }
            }
            if (___state == 3) {
                revertToParentFromEnterElement(___uri, ___local, __atts);
                return ;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            int ___state = state;
            // On the closing tag in state 1 the superclass handler is spawned with return state 2
            // and given the same event; having nothing to read, it reverts at once, leaveChild
            // sets state 2, and the event lands in the state-2 branch below.
            if (___state == 1) {
                if ((("" == ___uri)&&("service-qname" == ___local))) {
                    // the inherited type content is handled by the superclass unmarshaller
                    spawnSuperClassFromLeaveElement(((ServiceQnameTypeImpl) ServiceQnameImpl.this).new Unmarshaller(context), 2, ___uri, ___local);
                    return ;
                }
            }
            if (___state == 2) {
                if ((("" == ___uri)&&("service-qname" == ___local))) {
                    context.popAttributes();
                    state = 3;
                    return ;
                }
            }
            if (___state == 3) {
                revertToParentFromLeaveElement(___uri, ___local);
                return ;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            int ___state = state;
            // An id attribute met inside the start tag is handed to a spawned superclass handler,
            // which stores its value and returns with state 2.
            if (___state == 1) {
                if ((("" == ___uri)&&("" == ___local))) {
                    spawnSuperClassFromEnterAttribute(((ServiceQnameTypeImpl) ServiceQnameImpl.this).new Unmarshaller(context), 2, ___uri, ___local);
                    return ;
                }
            }
            if (___state == 3) {
                revertToParentFromEnterAttribute(___uri, ___local);
                return ;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            int ___state = state;
            if (___state == 3) {
                revertToParentFromLeaveAttribute(___uri, ___local);
                return ;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String value)
            throws UnreportedException
        {
            // Text arriving in states 0 to 2 is dropped without error; only state 3 passes it on
            // to the parent.
            try {
                int ___state = state;
                if (___state == 3) {
                    revertToParentFromText(value);
                    return ;
                }
            } catch (RuntimeException e) {
                // A RuntimeException during text handling is passed to
                // handleUnexpectedTextException instead of escaping the SAX callback.
                handleUnexpectedTextException(value, e);
            }
        }

        public void leaveChild(int nextState)
            throws UnreportedException
        {
            // Runs when the spawned superclass handler finishes; 2 is the return state given when
            // it was spawned, and any other value goes to the inherited handling.
            if (nextState == 2) {
                state = 2;
                return ;
            }
            super.leaveChild(nextState);
        }

        /**
         * Enters state 1, then consumes the id attribute if the pushed attributes hold one, so its
         * events reach enterAttribute above; a negative index means it is absent and nothing more
         * happens.
         */
        private void goto1()
            throws UnreportedException
        {
            state = 1;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
            }
            return ;
        }

    }

}
