/*
 * Holds a string value and an optional identifier for a realm-name-type element, and maps it to
 * and from XML through the JAXB runtime. The inner Unmarshaller reacts to SAX-style events.
 * Attribute text goes through the context's ID table into _Id, and element text goes into _Value,
 * after which control returns to the parent handler. On output, serializeAttributes writes the
 * identifier and serializeElements or serializeAttributeBodies write the value. Validation uses
 * one grammar fragment that is deserialised at class load.
 */
package atg.xml.descriptors.web.impl;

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
 * Java content class for the realm-name-type element declaration.
 */
public class RealmNameTypeImpl
    implements atg.xml.descriptors.web.RealmNameType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    /**
     * Identifier from the attribute. A null value suppresses the attribute on output.
     */
    protected String _Id;
    /**
     * Element text, kept unmodified as read.
     */
    protected String _Value;
    /**
     * Returns the same class as getPrimaryInterface; getPrimaryInterfaceClass delegates here.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return atg.xml.descriptors.web.RealmNameType.class;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String}
     */
    public String getId() {
        return _Id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String}
     */
    public void setId(String value) {
        _Id = value;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String}
     */
    public String getValue() {
        return _Value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String}
     */
    public void setValue(String value) {
        _Value = value;
    }

    /**
     * Each call returns a new handler that starts in state 0 and writes into this instance.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new RealmNameTypeImpl.Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        try {
            // Emits the same _Value text as serializeAttributeBodies.
            context.text(_Value);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // The identifier is written only when set, and it passes through context.onID before being
        // printed.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(_Id));
            } catch (Exception e) {
                // Print conversion errors are routed to Util, and endAttribute still runs, so
                // start and end calls stay balanced.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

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
     * State machine that fills this object from SAX events.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        protected UnmarshallableObject owner() {
            return RealmNameTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, Attributes ___atts)
            throws UnreportedException
        {
            // Here state 3 is the finished state, reached after the element text; any new element
            // is handed back to the parent.
            switch (state) {
                case  3 :
                    revertToParentFromEnterElement(___uri,___local,___atts);
                    return ;
            }
            super.enterElement(___uri,___local,___atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveElement(___uri,___local);
                    return ;
            }
            super.leaveElement(___uri,___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri,___local);
                    return ;
                case  0 :
                    // The names are matched by reference with ==, not equals. On a match, state 1
                    // waits for the attribute text.
                    if (("" == ___uri)&&("" == ___local)) {
                        state = 1;
                        return ;
                    }
                    break;
            }
            super.enterAttribute(___uri,___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri,___local);
                    return ;
                case  2 :
                    // State 2 follows the attribute text, and leaving that attribute resets to
                    // state 0 so the element text is still accepted.
                    if (("" == ___uri)&&("" == ___local)) {
                        goto0();
                        return ;
                    }
                    break;
            }
            super.leaveAttribute(___uri,___local);
        }

        public void text(String value)
            throws UnreportedException
        {
            try {
                // States are numbered differently from the param-value handler. Example:
                // enterAttribute moves 0 to 1. Text " r1 " becomes "r1" and moves state to 2.
                // leaveAttribute returns to 0. Text "default" sets _Value and moves state to 3,
                // where further events revert to the parent. Text arriving in state 2 is silently
                // dropped.
                switch (state) {
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                    case  0 :
                        try {
                            RealmNameTypeImpl.this._Value = value;
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 3;
                        return ;
                    case  1 :
                        try {
                            // The collapsed text is registered in the context's ID table, and the
                            // returned string is stored.
                            RealmNameTypeImpl.this._Id = (context).addToIdTable(WhiteSpaceProcessor.collapse(value));
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 2;
                        return ;
                }
            } catch (RuntimeException e) {
                // Any runtime exception from the cases above is reported with the text that caused
                // it.
                handleUnexpectedTextException(value, e);
            }
        }

        private void goto0()
            throws UnreportedException
        {
            // Resetting first means an attribute consumed below is processed from state 0.
            state = 0;
            int ___idx = context.getAttribute("", "");
            if (___idx >= 0) {
                context.consumeAttribute(___idx);
                return ;
            }
        }

    }

    /**
     * Gives the raw _Id field, identical to getId.
     */
    public String ____jaxb____getId() {
        return this._Id;
    }

    public Class getPrimaryInterface() {
        return atg.xml.descriptors.web.RealmNameType.class;
    }


    /**
     * Shared by all validators and built once, when the class loads.
     */
    private final static com.sun.msv.grammar.Grammar schemaFragment = SchemaDeserializer.deserialize("");

    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

}
