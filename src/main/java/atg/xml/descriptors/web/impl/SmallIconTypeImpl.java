/*
 * Carries an element's text value plus an optional ID attribute, and converts both to and from
 * XML. The inner Unmarshaller, a state machine fed SAX-style events, fills _Id and _Value on the
 * enclosing instance; the serialize methods read those two fields back when writing, so setter
 * values are what gets emitted. Validation wraps a grammar fragment deserialized once at class
 * initialisation and shared across instances.
 */
package atg.xml.descriptors.web.impl;

import atg.xml.descriptors.web.SmallIconType;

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

public class SmallIconTypeImpl implements SmallIconType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    /**
     * ID after registration in the context's ID table; null suppresses the attribute on output.
     */
    protected String _Id;
    /**
     * Element text kept exactly as parsed, with no whitespace collapsing.
     */
    protected String _Value;
    /**
     * Set once by the static initialiser and shared by all validators of this class.
     */
    private static final Grammar schemaFragment;

    /**
     * Backs getPrimaryInterfaceClass; getPrimaryInterface returns the same class directly.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return SmallIconType.class;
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
     * A new handler per call, tied to this instance so parsed values fill its fields.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return (new Unmarshaller(context));
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Writes the value as character content; conversion errors go to
     * Util.handlePrintConversionException instead of propagating.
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
     * Emitted only when an ID is present; the ID passes through the serializer's onID before its
     * text is written.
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
     * Same output as serializeElements, used when the value is written as an attribute body.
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

    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return SmallIconType.class;
    }

    /**
     * Builds a new declaration on every call, all over the same grammar.
     */
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    static {
        // Executed once when the class is initialised.
        schemaFragment = SchemaDeserializer.deserialize("");
    }

    /**
     * States: 0 awaits the ID attribute or the value text, 1 expects ID text, 2 expects the ID
     * attribute to end, 3 means the value is read and later events go to the parent; other states
     * defer to ContentHandlerEx.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        protected UnmarshallableObject owner() {
            return SmallIconTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            // A new element is passed to the parent only once the value has been read (state 3).
            switch (state) {
                case  3 :
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return;
                case  5 :
                default:
                    super.enterElement(___uri, ___local, __atts);
                    return;
            }
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return;
                case  5 :
                default:
                    super.leaveElement(___uri, ___local);
                    return;
            }
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    // A matching attribute moves to state 1 so the following text becomes the ID;
                    // other attributes go to the base class.
                    if ((("" == ___uri)&&"" == ___local)) {
                        state = 1;
                        return;
                    }
                    break;
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return;
                case  5 :
                    break;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  2 :
                    // Ending the ID attribute returns to state 0 through goto0, which checks the
                    // context for the attribute again.
                    if ((("" == ___uri)&&"" == ___local)) {
                        goto0();
                        return;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return;
                case  5 :
                    break;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    // Before the value is stored, goto0 resets to state 0 and gives the context's
                    // ID attribute, if any, to consumeAttribute; the state is then forced to 3.
                    case  0 :
                        goto0();
                        try {
                            _Value = value;
                        } catch (Exception ___e) {
                            handleParseConversionException(___e);
                        }
                        state = 3;
                        break;
                    case  1 :
                        try {
                            // Whitespace is collapsed before registration, so " i1  x " becomes
                            // "i1 x", and the field keeps addToIdTable's result.
                            _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                        } catch (Exception ___e) {
                            handleParseConversionException(___e);
                        }
                        state = 2;
                        return;
                    case  3 :
                        revertToParentFromText(value);
                        return;
                    // State 5 and unknown states ignore the text.
                    case  5 :
                        return;
                    default:
                        return;
                }
            } catch (RuntimeException ___e) {
                handleUnexpectedTextException(value, ___e);
                return;
            }
        }

        /**
         * Sets state 0, then looks the ID attribute up in the context; a non-negative index means
         * it is present and is passed to consumeAttribute, and a negative one ends the call with
         * nothing consumed.
         */
        private void goto0()
            throws UnreportedException
        {
            int idx;
            state = 0;
            idx = context.getAttribute("", "");
            if (idx>= 0) {
                context.consumeAttribute(idx);
                return;
            } else {
                return;
            }
        }

    }

}
