/*
 * Binds a string value with an optional identifier attribute to and from XML. Unmarshalling runs
 * through the inner Unmarshaller, a state machine driven by SAX-style events that writes _Id and
 * _Value on the enclosing instance. Serialization reads the same two fields back out through an
 * XMLSerializer. A grammar deserialized once when the class loads backs every validator that
 * createRawValidator returns.
 */
package atg.xml.descriptors.web.impl;

import atg.xml.descriptors.web.ListenerClassType;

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

public class ListenerClassTypeImpl implements ListenerClassType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    /**
     * Set from whitespace-collapsed attribute text during unmarshalling and registered in the
     * context's ID table; while null, serializeAttributes writes no attribute.
     */
    protected String _Id;
    /**
     * Element text content, stored exactly as received with no whitespace processing.
     */
    protected String _Value;
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return ListenerClassType.class;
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
        return new ListenerClassTypeImpl.Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Writes _Value as text; a conversion failure is handed to Util.handlePrintConversionException
     * instead of escaping the try block.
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

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // The whole attribute is skipped when no identifier is set; otherwise the value passes
        // through context.onID before it is written.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(((String) context.onID(_Id)));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Emits the same _Value text as serializeElements, with the same exception handling.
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
        return ListenerClassType.class;
    }
    private static final Grammar schemaFragment;
    /**
     * Runs once at class load, so every validator shares this single Grammar instance.
     */
    static
    {
        schemaFragment = SchemaDeserializer.deserialize("");
    }

    public DocumentDeclaration createRawValidator() {
        // A new declaration is built on each call, all over the one shared grammar.
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * State 0 awaits the attribute or the text; state 2 is inside the attribute; state 3 means the
     * attribute text was read; state 1 means the value was read and later events are handed back
     * to the parent handler.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        protected UnmarshallableObject owner() {
            return ListenerClassTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            // In state 1 this object is complete, so a new element belongs to an enclosing
            // handler.
            switch (this.state) {
                case  1 :
                    this.revertToParentFromEnterElement(___uri, ___local, __atts);
                    return;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (this.state) {
                case  1 :
                    this.revertToParentFromLeaveElement(___uri, ___local);
                    return;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (this.state) {
                case  0 :
                    // A matching attribute seen in the initial state moves to state 2, where the
                    // next text is taken as the identifier.
                    if (("" == ___uri)&&("" == ___local)) {
                        this.state = 2;
                        return;
                    }
                    break;
                case  1 :
                    this.revertToParentFromEnterAttribute(___uri, ___local);
                    return;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (this.state) {
                case  1 :
                    this.revertToParentFromLeaveAttribute(___uri, ___local);
                    return;
                case  3 :
                    // Closing the attribute goes back to state 0 through goto0, so the element
                    // text can still be read afterwards.
                    if (("" == ___uri)&&("" == ___local)) {
                        this.goto0();
                        return;
                    }
                    break;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (this.state) {
                    case  0 :
                        try {
                            // Text in state 0 is the element value; moving to state 1 makes every
                            // later event revert to the parent.
                            ListenerClassTypeImpl.this._Value = value;
                        } catch (Exception e) {
                            this.handleParseConversionException(e);
                        }
                        this.state = 1;
                        break;
                    case  1 :
                        this.revertToParentFromText(value);
                        return;
                    case  2 :
                        try {
                            // Identifier text is whitespace-collapsed first, then _Id is set to
                            // whatever addToIdTable returns, cast to String.
                            ListenerClassTypeImpl.this._Id = ((String) this.context.addToIdTable(WhiteSpaceProcessor.collapse(value)));
                        } catch (Exception e) {
                            this.handleParseConversionException(e);
                        }
                        this.state = 3;
                        return;
                    default:
                        // Text arriving in state 3 or any unlisted state is dropped without error.
                        return;
                }
            } catch (RuntimeException e) {
                // Runtime failures from the cases above are reported through
                // handleUnexpectedTextException instead of being thrown.
                this.handleUnexpectedTextException(value, e);
            }
        }

        private void goto0()
            throws UnreportedException
        {
            this.state = 0;
            // A negative index means the context holds no such attribute, and nothing more is
            // done; otherwise the attribute at that index is consumed.
            int idx = this.context.getAttribute("", "");
            if (idx >= 0) {
                this.context.consumeAttribute(idx);
                return;
            }
        }

    }

}
