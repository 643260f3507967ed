/*
 * Represents the service-interface element by wrapping the identifier data kept by
 * ServiceInterfaceTypeImpl in start and end tags. The inner Unmarshaller is a small state machine
 * driven by SAX-style callbacks. It accepts the opening tag, hands attribute processing to a
 * superclass unmarshaller, then closes the tag and returns control to its parent. Serialization
 * mirrors this by writing the superclass attributes and content between a start and an end tag.
 * Validation uses one schema grammar that is loaded once per class and wrapped in a new
 * declaration on each request.
 */
package atg.xml.descriptors.webservice.impl;

import atg.xml.descriptors.webservice.ServiceInterface;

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

public class ServiceInterfaceImpl extends ServiceInterfaceTypeImpl implements ServiceInterface, RIElement, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Together with the local name below, gives the element name that the unmarshaller's tag
     * checks and serializeElements also use.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "service-interface";
    }

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return ((java.lang.Class) ServiceInterface.class);
    }

    /**
     * Tracks progress through one service-interface element in the inherited state field: 0 before
     * the start tag, 1 after it, 2 once the superclass handler has returned, and 3 after the end
     * tag, where every event is handed back to the parent handler.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        protected UnmarshallableObject owner() {
            return ServiceInterfaceImpl.this;
        }

        /**
         * Only the service-interface start tag is accepted in state 0; its attributes are saved on
         * the context so the superclass handler can read them, and goto1 then moves to state 1.
         * Any other start tag in states 0 to 2 falls to the inherited handling.
         */
        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            int ___state = this.state;
            if (((___state == 0)&&("" == ___uri))&&("service-interface" == ___local)) {
                context.pushAttributes(__atts);
                goto1();
                return ;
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
            int ___state = this.state;
            if (((___state == 1)&&("" == ___uri))&&("service-interface" == ___local)) {
                // Ending the element in state 1 means no attribute event came first, but the
                // superclass unmarshaller is still started so it can finish its own states; when
                // it is done, leaveChild(2) resumes this handler in state 2.
                spawnSuperClassFromLeaveElement(((ServiceInterfaceTypeImpl) ServiceInterfaceImpl.this).new Unmarshaller(context), 2, ___uri, ___local);
                return ;
            }
            // Popping here balances the push made in enterElement, so the context's attribute
            // stack stays aligned with element nesting.
            if (((___state == 2)&&("" == ___uri))&&("service-interface" == ___local)) {
                context.popAttributes();
                state = 3;
                return ;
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
            int ___state = this.state;
            // The matching attribute is where the superclass handler takes over to read the
            // identifier value; it hands control back here in state 2.
            if (((___state == 1)&&("" == ___uri))&&("" == ___local)) {
                spawnSuperClassFromEnterAttribute(((ServiceInterfaceTypeImpl) ServiceInterfaceImpl.this).new Unmarshaller(context), 2, ___uri, ___local);
                return ;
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
            int ___state = this.state;
            if (___state == 3) {
                revertToParentFromLeaveAttribute(___uri, ___local);
                return ;
            }
            super.leaveAttribute(___uri, ___local);
        }

        /**
         * Text is only forwarded in state 3 and is ignored in the other states; runtime failures
         * while forwarding are reported through handleUnexpectedTextException.
         */
        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                case  3:
                    revertToParentFromText(value);
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Called when a spawned child handler finishes; 2 is the resume state passed when the
         * superclass unmarshaller was spawned, and other values go to the inherited handling.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch (nextState) {
            case  2:
                state = 2;
                break;
            default:
                super.leaveChild(nextState);
                break;
            }
        }

        /**
         * After entering state 1, consumes the matching attribute from the pushed set when it is
         * present, so it is not left pending; a negative index means it is absent, and nothing
         * more happens.
         */
        private void goto1()
            throws UnreportedException
        {
            state = 1;
            int ___idx = context.getAttribute("", "");
            if (___idx >= 0) {
                context.consumeAttribute(___idx);
                return ;
            }
        }

    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        ServiceInterfaceImpl.Unmarshaller unm = new ServiceInterfaceImpl.Unmarshaller(context);
        return unm;
    }

    public java.lang.Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Writes the start tag, then the superclass attributes, closes the attribute list, writes the
     * superclass content and ends the tag; attributes have to be written before endAttributes, so
     * this order must hold.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "service-interface");
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeElements(context);
        context.endElement();
    }

    /**
     * Left empty because this element's attributes are emitted by serializeElements, between its
     * own start tag and endAttributes.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return ((java.lang.Class) ServiceInterface.class);
    }

    /**
     * compiled grammar of this schema fragment. 
     */
    private final static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * compile the schema fragment.
     */
    static {
        // Loaded once when the class initializes and shared by every instance.
        schemaFragment = atg.xml.descriptors.SchemaDeserializer.deserialize("");
    }

    /**
     * Each call wraps the shared grammar in a new declaration object.
     */
    public DocumentDeclaration createRawValidator() {
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

}
