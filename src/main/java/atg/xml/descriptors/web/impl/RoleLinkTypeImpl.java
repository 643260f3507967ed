/*
 * Holds a text value with an optional identifier and converts it to and from XML through the JAXB
 * runtime hooks it implements. Parsing runs through the inner Unmarshaller, a state machine fed
 * attribute, element and text events that writes _Id and _Value directly on the enclosing object;
 * once the value has been read, later events go back to the parent handler. Serialization writes
 * the identifier as an attribute only when it is set, then writes the value as text. Validation
 * wraps a grammar that is deserialized once, when the class loads, and shared by every instance.
 */
package atg.xml.descriptors.web.impl;

import atg.xml.descriptors.web.RoleLinkType;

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

public class RoleLinkTypeImpl implements RoleLinkType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    /**
     * Identifier; null means serializeAttributes writes no attribute. When parsed, it holds what
     * the context's id table returns for the whitespace-collapsed attribute text.
     */
    protected String _Id;
    /**
     * Text content, stored exactly as received with no whitespace processing.
     */
    protected String _Value;
    /**
     * Built once at class initialization and reused by every declaration that createRawValidator
     * returns.
     */
    private final static Grammar schemaFragment = SchemaDeserializer.deserialize("");

    public RoleLinkTypeImpl() {
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public String getValue() {
        return _Value;
    }

    public void setValue(String value) {
        _Value = value;
    }

    /**
     * Each call returns a new handler bound to this instance, so events it consumes fill this
     * object's fields.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return atg.xml.descriptors.web.RoleLinkType.class;
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Conversion failures are passed to Util.handlePrintConversionException together with this
     * object and the serializer.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        try {
            context.text(_Value);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
    }

    /**
     * The text written is what context.onID returns for _Id, not _Id itself; endAttribute sits
     * outside the try, so the attribute is closed even when conversion fails.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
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

    /**
     * Produces the same text as serializeElements.
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
        try {
            context.text(_Value);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
    }

    /**
     * Returns the same field as getId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return atg.xml.descriptors.web.RoleLinkType.class;
    }

    /**
     * Each call wraps the shared schemaFragment in a new declaration.
     */
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    // States: 0 = expecting the text value, 1 = value read, 2 = inside the id attribute, 3 = id attribute read
    public class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        protected UnmarshallableObject owner() {
            return RoleLinkTypeImpl.this;
        }

        /**
         * After the value is read (state 1), a start tag belongs to the surrounding content, so
         * the event is handed to the parent handler; in every other state the superclass decides.
         */
        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch (state) {
                case  1 :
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
                case  1 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    break;
                default:
                    super.leaveElement(___uri, ___local);
                    break;
            }
        }

        /**
         * In state 0 the matching attribute moves to state 2 so the next text is read as the
         * identifier; other attributes, and every attribute in states 2 and 3, fall through to the
         * superclass.
         */
        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    if ("" == ___uri) {
                        if ("" == ___local) {
                            state = 2;
                            return ;
                        }
                    }
                    break;
                case  1 :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
                default:
                    break;
            }
            super.enterAttribute(___uri, ___local);
        }

        /**
         * Leaving the identifier attribute in state 3 returns to state 0 through goto0 so the text
         * value can follow.
         */
        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  1 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
                case  3 :
                    if ("" == ___uri) {
                        if ("" == ___local) {
                            goto0();
                            return ;
                        }
                    }
                    break;
                default:
                    break;
            }
            super.leaveAttribute(___uri, ___local);
        }

        /**
         * Example: the attribute opens (0→2), text " a  b " collapses to "a b" and goes into the
         * id table (2→3), the attribute closes (3→0), then text "x" becomes _Value (0→1). A
         * RuntimeException in any branch goes to handleUnexpectedTextException.
         */
        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    case  1 :
                        revertToParentFromText(value);
                        break;
                    case  2 :
                        try {
                            _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 3;
                        break;
                    case  0 :
                        try {
                            _Value = value;
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 1;
                        break;
                    default:
                        break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * A non-negative index means the context still holds the attribute, which is then
         * consumed; a negative index leaves only the state reset.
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

}
