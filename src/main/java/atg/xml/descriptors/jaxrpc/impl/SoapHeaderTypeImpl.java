/*
 * Binds a schema type whose only data is an optional ID attribute, held in _Id. The type has no
 * text or child content, so serializeElements and serializeAttributeBodies both write nothing, and
 * serializeAttributes writes the ID only when it is set. The inner Unmarshaller fills _Id from the
 * event stream and hands other events back to the parent handler. In that handler, state 0 serves
 * as both the start state and the finished state. createRawValidator wraps a grammar that is
 * deserialized once when the class loads.
 */
package atg.xml.descriptors.jaxrpc.impl;

import atg.xml.descriptors.jaxrpc.SoapHeaderType;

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

public class SoapHeaderTypeImpl
    implements SoapHeaderType,
               UnmarshallableObject,
               XMLSerializable,
               IdentifiableObject,
               ValidatableObject
{

    /**
     * Filled during unmarshalling from the collapsed attribute text through the context's ID
     * table; while it is null, no attribute is written on output.
     */
    protected String _Id;

    /**
     * Built once when the class loads and shared by every validator this class creates.
     */
    private static final com.sun.msv.grammar.Grammar schemaFragment = atg.xml.descriptors.SchemaDeserializer.deserialize((
 "" ));

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return SoapHeaderType.class;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    /**
     * Each call returns a new handler bound to this instance.
     */
    public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new SoapHeaderTypeImpl.Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Empty because this type carries no content.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // Because of this null check, an unset ID produces no attribute.
        if (this._Id!= null) {
            context.startAttribute("", "");
            try {
                // What gets written is the result of context.onID for the ID, not the raw field; a
                // conversion failure goes to Util.handlePrintConversionException.
                context.text(context.onID(this._Id));
            } catch (Exception e) {
                com.sun.xml.bind.marshaller.Util.handlePrintConversionException(this, e, context);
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
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return SoapHeaderType.class;
    }

    /**
     * Each call creates a new declaration object around the shared schemaFragment.
     */
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * In state 0, the expected attribute moves the handler to 1, the attribute's text moves it to
     * 2, and the attribute's end returns it to 0 through goto0. In state 0, element starts and
     * ends, text, and any other attribute or attribute end are handed back to the parent handler.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---");
        }

        protected UnmarshallableObject owner() {
            return SoapHeaderTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            outer : do {
                switch (state) {
                    // Since this type has no content, state 0 already means the object is
                    // complete, so element events go back to the parent.
                    case  0 :
                        break;
                    default:
                        break outer;
                }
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
                    case  0 :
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
                        // A non-matching attribute breaks only out of the switch, not out of
                        // outer, so it reaches the revert call below rather than the superclass.
                        if (("" == ___uri)&&("" == ___local)) {
                            state = 1;
                            return ;
                        }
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
                    // Ending the ID attribute resets the handler to state 0 through goto0.
                    case  2 :
                        if (("" == ___uri)&&("" == ___local)) {
                            goto0();
                            return ;
                        }
                        break outer;
                    case  0 :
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
                            // No text is expected in state 0, so the text is handed to the parent
                            // handler.
                            revertToParentFromText($value);
                            return ;
                        case  1 :
                            try {
                                // The text is whitespace-collapsed and then registered in the ID
                                // table, and the returned value is stored. The state moves to 2
                                // even after a handled conversion failure, because the assignment
                                // follows the catch.
                                _Id = context.addToIdTable(com.sun.xml.bind.WhiteSpaceProcessor.collapse($value));
                            } catch (Exception e) {
                                handleParseConversionException(e);
                            }
                            state = 2;
                            return ;
                        default:
                            break outer;
                    }
                } while (false);
            } catch (RuntimeException e) {
                // Runtime failures during dispatch are reported together with the text that caused
                // them.
                handleUnexpectedTextException($value, e);
            }
        }

        /**
         * Resets to state 0 and passes any remaining attribute with the expected name, found at a
         * non-negative index, to consumeAttribute.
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
