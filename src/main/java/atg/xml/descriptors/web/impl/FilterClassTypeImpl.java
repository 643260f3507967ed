/*
 * Binds an element that holds one text value and an optional ID attribute, in both directions. The
 * inner Unmarshaller runs a small state machine on SAX-style events and fills the two protected
 * fields of the enclosing instance. The serialize methods read those same fields back through an
 * XMLSerializer. On reading, the ID goes through the unmarshalling context's ID table; on writing,
 * it goes through the serializer's onID. createRawValidator checks instances against a grammar
 * that is loaded once into a static field.
 */
package atg.xml.descriptors.web.impl;

import atg.xml.descriptors.web.FilterClassType;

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

public class FilterClassTypeImpl implements FilterClassType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * Null until an ID attribute is read or setId is called; serializeAttributes skips the
     * attribute while it stays null.
     */
    protected String _Id;
    protected String _Value;
    /**
     * Built once when the class loads and shared by every validator that createRawValidator
     * returns.
     */
    private final static Grammar schemaFragment = SchemaDeserializer.deserialize("");

    private static final Class primaryInterfaceClass() {
        return FilterClassType.class;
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
     * Each call returns a fresh state machine bound to this instance, so one unmarshalling pass
     * fills one object.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new FilterClassTypeImpl.Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return (FilterClassTypeImpl.primaryInterfaceClass());
    }

    /**
     * Conversion failures go to Util.handlePrintConversionException instead of propagating
     * directly, and the same holds in the other serialize methods.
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
        // A null ID produces no attribute at all, not an empty one.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // The ID is passed through context.onID before being written, so the serializer
                // sees every outgoing ID.
                context.text(context.onID(_Id));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Writes the same text as serializeElements.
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
     * Returns the raw field, unlike getId, which callers may override.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return (FilterClassType.class);
    }

    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * State 0 expects the ID attribute or the text value. States 2 and 3 are inside the ID
     * attribute. State 1 means the value has been read, so any further event is handed back to the
     * parent handler.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        protected UnmarshallableObject owner() {
            return (FilterClassTypeImpl.this);
        }

        public void enterElement(String __uri, String __local, Attributes __atts)
            throws UnreportedException
        {
            // After the value is read, a nested element ends this object's part of the parse and
            // the enclosing handler takes over.
            switch (state) {
                case  1 :
                    revertToParentFromEnterElement(__uri, __local, __atts);
                    return ;
            }
            super.enterElement(__uri, __local, __atts);
        }

        public void leaveElement(String __uri, String __local)
            throws UnreportedException
        {
            switch (state) {
                case  1 :
                    revertToParentFromLeaveElement(__uri, __local);
                    return ;
            }
            super.leaveElement(__uri, __local);
        }

        public void enterAttribute(String __uri, String __local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    // Entering the ID attribute moves to state 2, where the next text event is
                    // treated as the ID.
                    if (("" == __uri)&&("" == __local)) {
                        state = 2;
                        return ;
                    }
                    break;
                case  1 :
                    revertToParentFromEnterAttribute(__uri, __local);
                    return ;
            }
            super.enterAttribute(__uri, __local);
        }

        public void leaveAttribute(String __uri, String __local)
            throws UnreportedException
        {
            switch (state) {
                case  3 :
                    // Closing the ID attribute in state 3 returns to state 0, so the element's own
                    // text can still be read.
                    if (("" == __uri)&&("" == __local)) {
                        resetStateAndConsumeAttribute();
                        return ;
                    }
                    break;
                case  1 :
                    revertToParentFromLeaveAttribute(__uri, __local);
                    return ;
            }
            super.leaveAttribute(__uri, __local);
        }

        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    case  0 :
                        try {
                            // The first text in state 0 becomes the value verbatim, with no
                            // whitespace collapsing, which differs from the ID path below.
                            _Value = value;
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 1;
                        return ;
                    case  1 :
                        revertToParentFromText(value);
                        return ;
                    case  2 :
                        try {
                            // For example, an attribute text of "  a1 " is collapsed to "a1"
                            // before it is registered; the value returned by addToIdTable is what
                            // gets stored.
                            _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        // State 3 waits for the matching leaveAttribute.
                        state = 3;
                        return ;
                }
            } catch (RuntimeException e) {
                // Runtime failures from any state are reported together with the offending text.
                handleUnexpectedTextException(value, e);
            }
        }

        private void resetStateAndConsumeAttribute()
            throws UnreportedException
        {
            // The state is reset before the attribute is consumed, so the machine is back in state
            // 0 even when no matching attribute index is found.
            state = 0;
            int idx = context.getAttribute("", "");
            // A negative index means the context has no such attribute, and nothing is consumed.
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

    }

}
