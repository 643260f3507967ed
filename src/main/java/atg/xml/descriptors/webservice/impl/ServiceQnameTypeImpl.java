/*
 * Holds the optional id of a service-qname value and maps it to and from an XML attribute.
 * Serialization writes the id as an attribute only when it is set and writes no child content.
 * Unmarshalling uses a three-state handler: state 0 waits for the id attribute and otherwise hands
 * events back to the parent, 1 reads the attribute's text into the id, and 2 waits for the
 * attribute's end before returning to 0. ServiceQnameImpl extends this class and spawns its
 * handler to read the attribute.
 */
package atg.xml.descriptors.webservice.impl;

import com.sun.msv.verifier.DocumentDeclaration;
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

public class ServiceQnameTypeImpl
    implements atg.xml.descriptors.webservice.ServiceQnameType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * Null means no id; the field is set by setId or by the handler's text method, and read by
     * both id getters and serializeAttributes.
     */
    protected java.lang.String _Id;
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return atg.xml.descriptors.webservice.ServiceQnameType.class;
    }
    /**
     * Loaded once per class and wrapped in a new declaration on each createRawValidator call.
     */
    private final static com.sun.msv.grammar.Grammar schemaFragment = atg.xml.descriptors.SchemaDeserializer.deserialize("");

    public java.lang.String getId() {
        return _Id;
    }

    public void setId(java.lang.String value) {
        _Id = value;
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new ServiceQnameTypeImpl.Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Empty because the type has no child content, so the subclass's super.serializeElements call
     * adds nothing between its tags.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * A null id writes no attribute at all; otherwise the value passes through onID before being
     * written as text.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(_Id));
            } catch (Exception e) {
                // A conversion failure goes to Util.handlePrintConversionException, and
                // endAttribute below still runs, so an attribute that was started is always
                // closed.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return (atg.xml.descriptors.webservice.ServiceQnameType.class);
    }

    public DocumentDeclaration createRawValidator() {
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * In state 0 any element event, text, or attribute other than the id reverts to the parent, so
     * the handler gives control back as soon as the id has been read or is absent.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---");
        }

        protected UnmarshallableObject owner() {
            return ServiceQnameTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            int ___state = state;
            if (___state == 0) {
                revertToParentFromEnterElement(___uri, ___local, __atts);
                return ;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            int ___state = state;
            if (___state == 0) {
                revertToParentFromLeaveElement(___uri, ___local);
                return ;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            int ___state = state;
            if (___state == 0) {
                // Only the id attribute is accepted, moving to state 1 so its text is read; any
                // other attribute is handed back to the parent.
                if ((("" == ___uri)&&("" == ___local))) {
                    state = 1;
                    return ;
                }
                revertToParentFromEnterAttribute(___uri, ___local);
                return ;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            int ___state = state;
            if (___state == 0) {
                revertToParentFromLeaveAttribute(___uri, ___local);
                return ;
            }
            if (___state == 2) {
                // The end of the id attribute in state 2 returns the handler to state 0 through
                // goto0.
                if ((("" == ___uri)&&("" == ___local))) {
                    goto0();
                    return ;
                }
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String value)
            throws UnreportedException
        {
            try {
                int ___state = state;
                if (___state == 0) {
                    revertToParentFromText(value);
                    return ;
                }
                if (___state == 1) {
                    try {
                        // Whitespace is collapsed before the value is stored, so text "  s1  "
                        // becomes "s1"; that collapsed string is registered in the context's id
                        // table, and what addToIdTable returns becomes _Id.
                        _Id = context.addToIdTable(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                    // Reached even after a conversion failure, so the attribute's end event still
                    // finds the handler in state 2 and is accepted.
                    state = 2;
                    return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Returns to state 0, then consumes another id attribute from the pushed attributes if one
         * is present; a negative index leaves state 0 waiting for the next event.
         */
        private void goto0()
            throws UnreportedException
        {
            state = 0;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
            }
            return ;
        }

    }

}
