/*
 * Holds an optional id value and binds it to an XML attribute. serializeAttributes writes it only
 * when set, and serializeElements writes nothing because the type has no child elements. The inner
 * Unmarshaller reads it back through three states: entering the attribute moves to 1, its text is
 * collapsed, registered in the context's ID table and stored in _Id while moving to 2, and leaving
 * the attribute returns to 0. In state 0, any element event, any text and any other attribute
 * event is handed back to the parent handler, which is how PortComponentLinkImpl's handler regains
 * control.
 */
package atg.xml.descriptors.webservice.impl;

import atg.xml.descriptors.webservice.PortComponentLinkType;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.marshaller.IdentifiableObject;
import com.sun.xml.bind.marshaller.Util;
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

public class PortComponentLinkTypeImpl
    implements PortComponentLinkType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * Null until set or unmarshalled; while null no attribute is serialized.
     */
    protected String _Id;
    private final static Grammar schemaFragment = SchemaDeserializer.deserialize("");

    private static Class PRIMARY_INTERFACE_CLASS() {
        return PortComponentLinkType.class;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    /**
     * Each call returns a new handler that writes into this instance's _Id.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // The value passes through context.onID before it is written. A failure in that step is
        // reported via Util.handlePrintConversionException, and endAttribute still runs
        // afterwards, so the attribute is always closed once started.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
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
     * Returns the same field as getId.
     */
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return PortComponentLinkType.class;
    }

    /**
     * Each call creates a new validator over the shared schemaFragment.
     */
    public DocumentDeclaration createRawValidator() {
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // States: 0 outside the id attribute, 1 inside it, 2 after its value.
    public class Unmarshaller
        extends ContentHandlerEx
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---");
        }

        protected UnmarshallableObject owner() {
            return PortComponentLinkTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch (state) {
                // No elements belong to this type, so in state 0 any start tag ends this handler's
                // part and is returned to the parent.
                case  0 :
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
                // An end tag in state 0 is likewise the enclosing element's and goes back to the
                // parent.
                case  0 :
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
                case  0 :
                    // Only the id attribute is taken here; any other attribute in state 0 belongs
                    // to the parent.
                    if (("" == ___uri)&&("" == ___local)) {
                        state = 1;
                        return;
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
                case  0 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return;
                case  2 :
                    // After the value is read, the matching attribute end returns to state 0, so
                    // further attributes or the element's end tag can be handled.
                    if (("" == ___uri)&&("" == ___local)) {
                        goto0();
                        return;
                    }
                    break;
                default:
                    break;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    case  0 :
                        revertToParentFromText(value);
                        break;
                    case  1 :
                        try {
                            // Collapsing trims the value and reduces inner whitespace runs to
                            // single spaces, so "  a  b " becomes "a b" before it is registered. A
                            // conversion failure is reported through
                            // handleParseConversionException, and the state still moves to 2
                            // either way.
                            _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 2;
                        break;
                    default:
                        break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * After returning to state 0, the attribute is looked up again and consumed only when the
         * index is non-negative.
         */
        private void goto0()
            throws UnreportedException
        {
            state = 0;
            int idx0 = context.getAttribute("", "");
            if (idx0 >= 0) {
                context.consumeAttribute(idx0);
            }
        }

    }

}
