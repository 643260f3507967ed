/*
 * Holds one string value plus an optional identifier and converts it to and from XML through the
 * JAXB runtime. Reading goes through the inner Unmarshaller, a state machine over the inherited
 * state field. An optional attribute moves it through states 2 and 3 and back to 0, then element
 * text fills _Value and moves to state 1, where every later event is handed back to the parent
 * handler. Writing runs the other way: serializeAttributes emits _Id only when it is set, and
 * serializeElements emits _Value as text. Validation wraps the grammar loaded once in the static
 * initializer.
 */
package atg.xml.descriptors.web.impl;

import atg.xml.descriptors.web.FilterNameType;

import com.sun.msv.grammar.Grammar;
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

public class FilterNameTypeImpl implements FilterNameType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    protected String _Id;
    protected String _Value;
    /**
     * Loaded once at class initialization and shared by every instance; each createRawValidator
     * call wraps it in a new declaration.
     */
    private final static Grammar schemaFragment;
    /**
     * Returns the same interface as getPrimaryInterface; getPrimaryInterfaceClass reaches it
     * through this method.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return FilterNameType.class;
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
        // A new handler on each call, bound to this instance so its text events write directly
        // into _Id and _Value.
        return new Unmarshaller(context);
    }

    public java.lang.Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        // Conversion failures are routed to Util.handlePrintConversionException rather than
        // escaping from this try block.
        try {
            context.text(_Value);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // A null _Id writes no attribute at all, so an instance built without setId serializes
        // with only its text.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // The identifier passes through context.onID first, and the string it returns is
                // what gets written.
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
        // Writes the same text as serializeElements, because this type's whole body is the _Value
        // string.
        try {
            context.text(_Value);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
    }

    /**
     * Returns the same field as getId, for the IdentifiableObject contract.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public java.lang.Class getPrimaryInterface() {
        return FilterNameType.class;
    }

    public DocumentDeclaration createRawValidator() {
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    static {
        // Runs once at class load; if deserialization throws, the class fails to initialize and
        // cannot be used.
        schemaFragment = atg.xml.descriptors.SchemaDeserializer.deserialize(
            "");
    }

    /**
     * Non-static, so each handler belongs to one owning instance. State 0 accepts the attribute or
     * the text, 2 is inside the attribute, 3 follows its value, and 1 means the body is complete.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        protected UnmarshallableObject owner() {
            return FilterNameTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            // In state 1 the text has been consumed, so a new element belongs to the parent and
            // control reverts to it.
            switch (state) {
                case  1 :
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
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
                    return ;
                default:
                    super.leaveElement(___uri, ___local);
                    break;
            }
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  1 :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
                case  0 :
                    // Only an attribute matching these names enters state 2; any other attribute
                    // falls through to super.enterAttribute.
                    if (("" == ___uri) && ("" == ___local)) {
                        state = 2;
                        return ;
                    }
                    break;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  1 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
                case  3 :
                    if (("" == ___uri) && ("" == ___local)) {
                        state = 0;
                        // When the attribute closes, it is looked up in the context and consumed
                        // if the cookie is non-negative, so it is not handled again; a negative
                        // cookie skips the consume.
                        final int __cookie__ = (context).getAttribute("", "");
                        if (__cookie__ >= 0) {
                            (context).consumeAttribute(__cookie__);
                        }
                        return ;
                    }
                    break;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(java.lang.String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    case  1 :
                        revertToParentFromText(value);
                        return ;
                    case  0 :
                        try {
                            // Text in state 0 is stored as given, with no whitespace collapsing,
                            // and ends the body by moving to state 1.
                            FilterNameTypeImpl.this._Value = (value);
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 1;
                        return ;
                    case  2 :
                        try {
                            // Example: attribute text "  a1 " collapses to "a1" and is registered
                            // in the context's ID table, and the value that call returns becomes
                            // _Id.
                            FilterNameTypeImpl.this._Id = ((String)(context).addToIdTable((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value)));
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 3;
                        return ;
                }
                // Text arriving in any other state, such as 3, is dropped without effect.
                return ;
            } catch (RuntimeException e) {
                // Runtime failures from any branch are reported together with the text that caused
                // them.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
