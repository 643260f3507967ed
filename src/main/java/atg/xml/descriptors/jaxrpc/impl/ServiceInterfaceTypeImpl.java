/*
 * Binds a string-valued schema type that has text content plus an optional ID attribute, keeping
 * the text in _Value and the ID in _Id. For marshalling, serializeAttributes writes the ID only
 * when it is set and serializeElements writes the text. For unmarshalling, the inner Unmarshaller
 * is a state machine that the unmarshalling context feeds with SAX-like events. It fills the same
 * two fields of the enclosing instance and hands control back to the parent handler once the text
 * has been read. createRawValidator builds a validator from a grammar that is deserialized once
 * when the class loads.
 */
package atg.xml.descriptors.jaxrpc.impl;

import atg.xml.descriptors.jaxrpc.ServiceInterfaceType;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.marshaller.IdentifiableObject;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.serializer.XMLSerializer;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;
import com.sun.xml.bind.unmarshaller.UnreportedException;
import com.sun.xml.bind.validator.ValidatableObject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ServiceInterfaceTypeImpl
    implements ServiceInterfaceType,
               UnmarshallableObject,
               XMLSerializable,
               IdentifiableObject,
               ValidatableObject
{

    /**
     * Filled during unmarshalling from the attribute text after whitespace collapse and
     * registration in the context's ID table; while it is null, no ID attribute is written on
     * output.
     */
    protected String _Id;
    /**
     * Text content, stored exactly as it arrives during unmarshalling, with no whitespace
     * processing.
     */
    protected String _Value;

    /**
     * Built once when the class loads and shared by every validator this class creates.
     */
    private static final com.sun.msv.grammar.Grammar schemaFragment = atg.xml.descriptors.SchemaDeserializer.deserialize((
 "" ));

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return ServiceInterfaceType.class;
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
     * Each call returns a new handler bound to this instance, so the values it parses land in this
     * object's fields.
     */
    public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new ServiceInterfaceTypeImpl.Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * A conversion failure while writing the text goes to Util.handlePrintConversionException and
     * does not propagate from here directly.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        try {
            context.text(this._Value);
        } catch (Exception e) {
            com.sun.xml.bind.marshaller.Util.handlePrintConversionException(this, e, context);
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // Because of this null check, an unset ID produces no attribute at all.
        if (this._Id!= null) {
            context.startAttribute("", "");
            try {
                // What gets written is whatever context.onID returns for the ID, not the raw
                // field.
                context.text(context.onID(this._Id));
            } catch (Exception e) {
                com.sun.xml.bind.marshaller.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Writes the same text that serializeElements writes.
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
        try {
            context.text(this._Value);
        } catch (Exception e) {
            com.sun.xml.bind.marshaller.Util.handlePrintConversionException(this, e, context);
        }
    }

    /**
     * Returns the same field as getId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return ServiceInterfaceType.class;
    }

    /**
     * Each call builds a new declaration object, but all of them wrap the one shared
     * schemaFragment.
     */
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * In state 0 the handler expects either the ID attribute (moving to 2) or the text (moving to
     * 1). State 2 expects the attribute's text (moving to 3), and state 3 expects the end of that
     * attribute (returning to 0 through goto0). State 1 means the content has been read, and every
     * later event is handed back to the parent handler. Element and attribute events that match
     * none of these cases fall through to the superclass methods.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Returns the enclosing instance, which is the object whose fields this handler fills.
         */
        protected UnmarshallableObject owner() {
            return ServiceInterfaceTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            outer : do {
                switch (state) {
                    case  1 :
                        break;
                    default:
                        break outer;
                }
                // Reached only in state 1: after the text has been read, an element start returns
                // control to the parent handler along with this event.
                revertToParentFromEnterElement(___uri, ___local, __atts);
                return;
            } while (false);
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            outer : do {
                switch (state) {
                    case  1 :
                        break;
                    default:
                        break outer;
                }
                revertToParentFromLeaveElement(___uri, ___local);
                return;
            } while (false);
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            outer:
            do {
                switch (state) {
                    case  0 :
                        // Only the expected attribute starts reading the ID; any other attribute
                        // seen in state 0 goes to the superclass.
                        if (("" == ___uri)&&("" == ___local)) {
                            state = 2;
                            return ;
                        }
                        break outer;
                    case  1 :
                        break;
                    default:
                        break outer;
                }
                revertToParentFromEnterAttribute(___uri, ___local);
                return;
            } while (false);
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            outer : do {
                switch (state) {
                    case  3 :
                        if (("" == ___uri)&&("" == ___local)) {
                            // Closing the ID attribute brings the handler back to state 0, so the
                            // text content can still be read afterwards.
                            goto0();
                            return ;
                        }
                        break outer;
                    case  1 :
                        break;
                    default:
                        break outer;
                }
                revertToParentFromLeaveAttribute(___uri, ___local);
                return;
            } while (false);
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String $value)
            throws UnreportedException
        {
            try {
                outer: do {
                    switch (state) {
                        case  0 :
                            try {
                                // The first text seen in state 0 becomes the value. The state
                                // change comes after the catch, so the machine moves to 1 even
                                // when handleParseConversionException returns after a failure.
                                ServiceInterfaceTypeImpl.this._Value = $value;
                            } catch (Exception e) {
                                handleParseConversionException(e);
                            }
                            state = 1;
                            return ;
                        case  1 :
                            break;
                        case  2 :
                            try {
                                // Whitespace is collapsed first, so "  a  b " becomes "a b". The
                                // result is then registered in the ID table, and whatever
                                // addToIdTable returns is stored. As with the value, the state
                                // advances to 3 even after a handled conversion failure.
                                _Id = context.addToIdTable(com.sun.xml.bind.WhiteSpaceProcessor.collapse($value));
                            } catch (Exception e) {
                                handleParseConversionException(e);
                            }
                            state = 3;
                            return ;
                        default:
                            break outer;
                    }
                    revertToParentFromText($value);
                    return ;
                } while (false);
            } catch (RuntimeException e) {
                // Runtime failures anywhere in the dispatch, including those from the revert call,
                // are reported together with the text that caused them.
                handleUnexpectedTextException($value, e);
            }
        }

        /**
         * Resets to the start state. If the context still holds an attribute with the expected
         * name (a non-negative index), it is passed to consumeAttribute; if none is found, the
         * handler simply waits in state 0.
         */
        private void goto0()
            throws UnreportedException
        {
            state = 0;
            int attIdx = context.getAttribute("", "");
            if (attIdx >= 0) {
                context.consumeAttribute(attIdx);
                return ;
            }
        }

    }

}
