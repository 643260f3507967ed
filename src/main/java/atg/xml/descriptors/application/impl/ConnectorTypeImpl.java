/*
 * Binds one XML element, whose content is a single text value with an optional ID attribute, to a
 * Java object in both directions. Reading goes through the inner Unmarshaller, a small state
 * machine driven by callbacks from an UnmarshallingContext. It captures the ID attribute, then the
 * text, and hands any later event back to the parent handler. Writing goes through the serialize
 * methods, which emit the ID attribute only when _Id is set and then the text. The getters,
 * setters, unmarshaller and serializer all share the _Id and _Value fields, and createRawValidator
 * checks the object against a grammar loaded once per class.
 */
package atg.xml.descriptors.application.impl;

import atg.xml.descriptors.application.ConnectorType;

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

public class ConnectorTypeImpl implements ConnectorType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    /**
     * Holds the ID as returned by the context's ID table during unmarshalling; while null,
     * serializeAttributes writes no attribute.
     */
    protected String _Id;
    protected String _Value;
    /**
     * Loaded once at class initialization and shared by every validator that createRawValidator
     * builds.
     */
    private final static Grammar schemaFragment = SchemaDeserializer.deserialize("");
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return ConnectorType.class;
    }

    public String getId() {
        return _Id;
    }

    public void setId(final String value) {
        _Id = value;
    }

    public String getValue() {
        return _Value;
    }

    public void setValue(final String value) {
        _Value = value;
    }

    public ContentHandlerEx getUnmarshaller(final UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Writes only the text content; a conversion failure goes to
     * Util.handlePrintConversionException instead of escaping as-is.
     */
    public void serializeElements(final XMLSerializer context)
        throws SAXException
    {
        try {
            context.text(_Value);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
    }

    /**
     * Skipped entirely when _Id is null. The value passes through context.onID so the serializer
     * can record each ID it writes.
     */
    public void serializeAttributes(final XMLSerializer context)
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
     * Emits the same text as serializeElements, for when this object's content forms the body of
     * an attribute rather than of an element.
     */
    public void serializeAttributeBodies(final XMLSerializer context)
        throws SAXException
    {
        try {
            context.text(_Value);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
    }

    /**
     * Exposes the same field as getId for the binding runtime's ID handling.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return ConnectorType.class;
    }

    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 waits for the ID attribute or the text, 2 is inside the ID attribute, 3 has read
     * the ID and waits for the attribute to end, and 1 has read the text and is finished.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(final UnmarshallingContext context) {
            super(context, "----");
        }

        protected UnmarshallableObject owner() {
            return ConnectorTypeImpl.this;
        }

        public void enterElement(final String ___uri, final String ___local, final Attributes __atts)
            throws UnreportedException
        {
            // After the text is read (state 1), a new element belongs to the parent, so the event
            // is returned there; other states defer to the base class.
            switch (state) {
                case  1:
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    break;
                default:
                    super.enterElement(___uri, ___local, __atts);
                    break;
            }
        }

        public void leaveElement(final String ___uri, final String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  1:
                    revertToParentFromLeaveElement(___uri, ___local);
                    break;
                default:
                    super.leaveElement(___uri, ___local);
                    break;
            }
        }

        public void enterAttribute(final String ___uri, final String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0:
                    // Names are compared with ==, so they must arrive as the same String
                    // instances. A match moves to state 2 so the next text is taken as the ID.
                    if (("" == ___uri)&&("" == ___local)) {
                        state = 2;
                        return ;
                    }
                    break;
                case  1:
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(final String ___uri, final String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  1:
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
                // Ending the ID attribute in state 3 returns to state 0, where the element's text
                // can still follow.
                case  3:
                    if (("" == ___uri)&&("" == ___local)) {
                        goto0();
                        return ;
                    }
                    break;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(final String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    case  0:
                        try {
                            // Stores the text unchanged, without whitespace collapsing; state 1
                            // then sends every later event to the parent.
                            _Value = value;
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 1;
                        break;
                    case  1:
                        revertToParentFromText(value);
                        break;
                    case  2:
                        try {
                            // Example: an ID given as "  a1  " is collapsed to "a1" before
                            // registration, and whatever addToIdTable returns becomes _Id.
                            _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 3;
                        break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Returns to state 0 and, if the context still lists the ID attribute, consumes it so that
         * it is not processed again.
         */
        private void goto0()
            throws UnreportedException
        {
            state = 0;
            final int idx = (context).getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

    }

}
