/*
 * Holds a small-icon value and an optional ID for XML data binding, with a text value and an ID
 * string as its only state. Unmarshalling runs through the inner Unmarshaller, a state machine
 * that reads the ID attribute into _Id, registering it in the context's ID table, then reads the
 * element text into _Value before handing later events back to the parent handler. Serialization
 * writes _Id as an attribute through the serializer's ID hook and _Value as text. Validation
 * builds a regular-expression validator from a grammar fragment deserialized once when the class
 * loads.
 */
package atg.xml.descriptors.application.impl;

import atg.xml.descriptors.application.SmallIconType;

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

/**
 * <p>Java content class for SmallIconType complex type.
 */
public class SmallIconTypeImpl implements SmallIconType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * Stored after whitespace collapse and registration in the unmarshalling context's ID table;
     * null means no ID attribute is written.
     */
    protected String _Id;
    /**
     * Element text kept exactly as received, with no whitespace processing.
     */
    protected String _Value;
    /**
     * Shared by every instance; set once in the static initializer and reused by each
     * createRawValidator call.
     */
    private final static Grammar schemaFragment;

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

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Emits _Value as character content; a conversion failure goes to
     * Util.handlePrintConversionException rather than propagating directly.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        try {
            context.text((_Value));
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // A null ID writes no attribute at all; otherwise startAttribute and endAttribute stay
        // paired even when text conversion fails in between.
        if (_Id != null) {
            context.startAttribute("", "");
            try {
                // The ID passes through context.onID before being written, so the serializer sees
                // each ID value it emits.
                context.text(context.onID(_Id));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Writes the same text as serializeElements, for when this object's content is serialized as
     * an attribute body.
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
        try {
            context.text((_Value));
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
     * Each call returns a new REDocumentDeclaration over the one shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    static {
        schemaFragment = SchemaDeserializer.deserialize("");
    }

    /**
     * States: 0 is the start, 2 means inside the ID attribute, 3 means its value has been read,
     * and 1 means the element text has been read; in state 1 every event is handed back to the
     * parent through the revertToParent methods.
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

        public void enterElement(String ___uri, String ___local, Attributes ___atts)
            throws UnreportedException
        {
            switch (state) {
                case  1 :
                    revertToParentFromEnterElement(___uri, ___local, ___atts);
                    return;
                default :
                    super.enterElement(___uri, ___local, ___atts);
                    return;
            }
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  1 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return;
                default :
                    super.leaveElement(___uri, ___local);
                    return;
            }
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    // Only the expected attribute name moves state 0 to 2; any other attribute, or
                    // any attribute in states 2 and 3, falls through to the superclass handler.
                    if (("" == ___uri)&&("" == ___local)) {
                        state = 2;
                        return ;
                    }
                    break;
                case  1 :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  1 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return;
                case  3 :
                    // Closing the ID attribute returns to state 0 through goto0, which also checks
                    // the context for a further matching attribute.
                    if (("" == ___uri)&&("" == ___local)) {
                        goto0();
                        return ;
                    }
                    break;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    case  2 :
                        try {

                            // Collapsing whitespace first means a value such as "  a1  " is stored
                            // and registered as "a1".
                            SmallIconTypeImpl.this._Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));

                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        // State advances to 3 even when conversion fails, so the closing
                        // leaveAttribute is still matched.
                        state = 3;
                        return ;
                    case  0 :
                        // Calling goto0 first lets a still-unconsumed matching attribute be
                        // consumed before the element text is taken as _Value.
                        goto0();
                        try {
                            SmallIconTypeImpl.this._Value = value;
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 1;
                        return ;
                    case  1 :
                        revertToParentFromText(value);
                        return;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Resets to state 0 and consumes the matching attribute from the context when its index is
         * non-negative; a negative index means none remains, and the state simply stays 0.
         */
        private void goto0()
            throws UnreportedException
        {
            state = 0;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

    }

}
