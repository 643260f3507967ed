/*
 * Holds the optional identifier of a service interface and converts it to and from XML. The inner
 * Unmarshaller reads the identifier attribute through a three-state machine, registers the value
 * in the unmarshalling context's ID table, and hands other events back to the parent handler.
 * ServiceInterfaceImpl starts this unmarshaller as a child and resumes when it returns.
 * serializeAttributes writes the identifier only when it is set, and the type writes no elements
 * of its own. A schema grammar that is loaded once at class initialization backs the validator.
 */
package atg.xml.descriptors.webservice.impl;

import atg.xml.descriptors.webservice.ServiceInterfaceType;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.marshaller.IdentifiableObject;
import com.sun.xml.bind.marshaller.Util;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.serializer.XMLSerializer;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;
import com.sun.xml.bind.unmarshaller.UnreportedException;
import com.sun.xml.bind.validator.ValidatableObject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ServiceInterfaceTypeImpl implements ServiceInterfaceType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    /**
     * Null until it is set or unmarshalled; while it is null, serializeAttributes writes no
     * attribute.
     */
    protected java.lang.String _Id;
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return ((java.lang.Class) ServiceInterfaceType.class);
    }

    public java.lang.String getId() {
        return _Id;
    }

    public void setId(java.lang.String value) {
        _Id = value;
    }

    /**
     * States: 0 waits for the identifier attribute, 1 is inside that attribute and expects its
     * text, and 2 is after the text until the attribute closes.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---");
        }

        protected UnmarshallableObject owner() {
            return ServiceInterfaceTypeImpl.this;
        }

        /**
         * This type has no child elements, so any start tag in state 0 ends this handler and is
         * replayed to the parent.
         */
        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch (state) {
            case  0:
                revertToParentFromEnterElement(___uri, ___local, __atts);
                break;
            default:
                super.enterElement(___uri, ___local, __atts);
                break;
            }
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
            case  0:
                revertToParentFromLeaveElement(___uri, ___local);
                break;
            default:
                super.leaveElement(___uri, ___local);
                break;
            }
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
            case  0:
                // Only the identifier attribute is accepted; any other attribute in state 0 is
                // handed back to the parent.
                if (("" == ___uri)&&("" == ___local)) {
                    state = 1;
                    break;
                }
                revertToParentFromEnterAttribute(___uri, ___local);
                break;
            default:
                super.enterAttribute(___uri, ___local);
                break;
            }
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
            case  0:
                revertToParentFromLeaveAttribute(___uri, ___local);
                break;
            case  2:
                // Leaving the identifier attribute returns to state 0; a different attribute name
                // in state 2 falls through to the inherited handling.
                if (("" == ___uri)&&("" == ___local)) {
                    goto0();
                    break;
                }
                // fall through
            default:
                super.leaveAttribute(___uri, ___local);
                break;
            }
        }

        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                case  0:
                    revertToParentFromText(value);
                    break;
                case  1:
                    try {
                        // Whitespace is collapsed before the value is registered, so "  a1 " is
                        // stored as "a1"; the stored string is the one addToIdTable returns.
                        _Id = ((java.lang.String) context.addToIdTable(((java.lang.String) WhiteSpaceProcessor.collapse(value))));
                    } catch (Exception e) {
                        // A failed conversion is reported, yet the state still moves to 2 so that
                        // the closing attribute event is matched.
                        handleParseConversionException(e);
                    }
                    state = 2;
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Resets to state 0 and consumes another pending identifier attribute from the context if
         * there is one; otherwise the next event decides whether the parent takes over.
         */
        private void goto0()
            throws UnreportedException
        {
            state = 0;
            int ___idx = context.getAttribute("", "");
            if (___idx >= 0) {
                context.consumeAttribute(___idx);
                return ;
            }
        }

    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        ServiceInterfaceTypeImpl.Unmarshaller unm = new ServiceInterfaceTypeImpl.Unmarshaller(context);
        return unm;
    }

    public java.lang.Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // The value passes through the serializer's onID before it is written as text;
                // endAttribute below still runs when conversion fails, which keeps the start and
                // end calls paired.
                context.text(context.onID(_Id));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Exposes the identifier for IdentifiableObject and returns the same field as getId.
     */
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    public java.lang.Class getPrimaryInterface() {
        return ((java.lang.Class) ServiceInterfaceType.class);
    }

    /**
     * compiled grammar of this schema fragment. 
     */
    private final static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * compile the schema fragment.
     */
    static {
        // Loaded once at class initialization and shared by all instances; createRawValidator
        // wraps it in a new declaration on each call.
        schemaFragment = atg.xml.descriptors.SchemaDeserializer.deserialize("");
    }

    public DocumentDeclaration createRawValidator() {
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

}
