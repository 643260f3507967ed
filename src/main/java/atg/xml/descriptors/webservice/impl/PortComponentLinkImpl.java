/*
 * Binds the port-component-link element on top of the id-bearing content of
 * PortComponentLinkTypeImpl. Serializing writes a start tag, lets the superclass write its
 * attributes and children inside it, then closes it. Unmarshalling runs a small state machine: it
 * accepts the start tag and pushes its attributes, hands attribute and end-tag events to a
 * superclass Unmarshaller bound to this same instance, then pops the attributes on the end tag.
 * Once the machine reaches state 3, every further event is passed back to the parent handler.
 * Validation builds a regular-expression document declaration from the static grammar fragment.
 */
package atg.xml.descriptors.webservice.impl;

import atg.xml.descriptors.webservice.PortComponentLink;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.serializer.XMLSerializer;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;
import com.sun.xml.bind.unmarshaller.UnreportedException;
import atg.xml.descriptors.SchemaDeserializer;
import com.sun.xml.bind.validator.ValidatableObject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PortComponentLinkImpl
    extends PortComponentLinkTypeImpl
    implements PortComponentLink, RIElement, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Built once when the class loads and shared by every validator that createRawValidator
     * returns.
     */
    private final static Grammar schemaFragment = SchemaDeserializer.deserialize("");

    /**
     * This namespace and the local name below are the same pair that serializeElements writes and
     * the unmarshaller matches.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "port-component-link";
    }

    private static Class PRIMARY_INTERFACE_CLASS() {
        return PortComponentLink.class;
    }

    /**
     * Each call returns a fresh handler tied to this instance, so unmarshalled values are stored
     * in this object.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new PortComponentLinkImpl.Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * The order of calls matters: superclass attributes must be written after startElement and
     * before endAttributes, and superclass child content only after endAttributes, so that
     * attributes land inside the start tag.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "port-component-link");
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeElements(context);
        context.endElement();
    }

    /**
     * Left empty because this element's attributes are written from serializeElements, inside its
     * own start tag.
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
        return PortComponentLink.class;
    }

    /**
     * Each call creates a new validator over the shared schemaFragment.
     */
    public DocumentDeclaration createRawValidator() {
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // States: 0 before the element, 1 inside it, 2 after the type content, 3 done.
    public class Unmarshaller
        extends ContentHandlerEx
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Points the base handler at the enclosing instance, so parsed values belong to it.
         */
        protected UnmarshallableObject owner() {
            return PortComponentLinkImpl.this;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    // In state 0 only the matching start tag is accepted; its attributes are
                    // pushed onto the context so later handlers can read them, and they are popped
                    // again in state 2. Any other tag falls through to the base handler.
                    if (("" == ___uri)&&("port-component-link" == ___local)) {
                        context.pushAttributes(__atts);
                        goto1();
                        return;
                    }
                    break;
                // State 3 means this element is complete, so the event belongs to the surrounding
                // content and goes back to the parent.
                case  3 :
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return;
                default:
                    break;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  1 :
                    if (("" == ___uri)&&("port-component-link" == ___local)) {
                        // Reaching the end tag in state 1 spawns a PortComponentLinkTypeImpl
                        // handler over this same instance and passes it the event, with 2 as the
                        // state to resume in once that child finishes (see leaveChild).
                        spawnSuperClassFromLeaveElement(((PortComponentLinkTypeImpl) PortComponentLinkImpl.this).new Unmarshaller(context), 2, ___uri, ___local);
                        return;
                    }
                    break;
                case  2 :
                    // Back from the superclass handler, the end tag closes the element; popping
                    // here balances the push made in state 0.
                    if (("" == ___uri)&&("port-component-link" == ___local)) {
                        context.popAttributes();
                        state = 3;
                        return;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return;
                default:
                    break;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  1 :
                    if (("" == ___uri)&&("" == ___local)) {
                        // Same hand-off as in leaveElement, triggered by the attribute so the
                        // superclass handler can read its value.
                        spawnSuperClassFromEnterAttribute(((PortComponentLinkTypeImpl) PortComponentLinkImpl.this).new Unmarshaller(context), 2, ___uri, ___local);
                        return;
                    }
                    break;
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return;
                default:
                    break;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    break;
                default:
                    super.leaveAttribute(___uri, ___local);
                    break;
            }
        }

        public void text(String value)
            throws UnreportedException
        {
            // Text is acted on only in state 3, where it goes to the parent; in states 0 to 2 it
            // is dropped. A RuntimeException raised there is reported through
            // handleUnexpectedTextException rather than escaping.
            try {
                switch (state) {
                    case  3 :
                        revertToParentFromText(value);
                        break;
                    default:
                        break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        public void leaveChild(int nextState)
            throws UnreportedException
        {
            // Called when a spawned child handler finishes; 2 is the resume state given at the
            // spawn, after which only the closing tag is expected. Any other value is left to the
            // base class.
            switch (nextState) {
                case  2 :
                    state = 2;
                    break;
                default:
                    super.leaveChild(nextState);
                    break;
            }
        }

        /**
         * Moves to state 1 and looks up the attribute among the pushed attributes; a negative
         * index means it is absent and nothing is consumed.
         */
        private void goto1()
            throws UnreportedException
        {
            state = 1;
            int idx0 = context.getAttribute("", "");
            if (idx0 >= 0) {
                context.consumeAttribute(idx0);
            }
        }

    }

}
