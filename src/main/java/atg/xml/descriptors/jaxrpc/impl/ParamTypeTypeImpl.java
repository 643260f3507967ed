/*
 * Holds a string value and an optional ID, and moves them between XML and Java objects through the
 * JAXB runtime. serializeAttributes writes the ID as an attribute only when one is set, and both
 * serializeElements and serializeAttributeBodies write the value as text. The inner Unmarshaller
 * is a state machine driven by SAX events that writes straight into the owner's two fields. State
 * 0 waits for the ID attribute or the text, states 1 and 2 read and close the ID, and state 3
 * hands every later event back to the parent handler. createRawValidator wraps a grammar that is
 * loaded once for the whole class.
 */
package atg.xml.descriptors.jaxrpc.impl;

import atg.xml.descriptors.jaxrpc.ParamTypeType;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.WhiteSpaceProcessor;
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

/**
 * Parameter type
 * 
 */
public class ParamTypeTypeImpl implements ParamTypeType, UnmarshallableObject, XMLSerializable, com.sun.xml.bind.marshaller.IdentifiableObject, ValidatableObject {
  
	/**
	 * The ID text, null until it is set or read from the attribute. While it is null, no attribute
	 * is written on output. When it is unmarshalled, it is the value returned by the context's ID
	 * table.
	 */
	protected String _Id;
    /**
     * The text content, stored exactly as received, with no whitespace collapsing (unlike the ID).
     */
    protected String _Value;
    //-- ValidatableObject extension: NON-J-TAGS-S
    private final static Grammar schemaFragment;
    static {
        // Built once when the class loads and shared by every instance; each validator made by
        // createRawValidator wraps this same grammar.
        schemaFragment = SchemaDeserializer.deserialize("");
    }
    //-- ValidatableObject extension: NON-J-TAGS-F

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        // Used by getPrimaryInterfaceClass; getPrimaryInterface returns the same class directly.
        return ParamTypeType.class;
    }


    public String getId() {
        return this._Id;
    }

    public void setId(String Id) {
        this._Id = Id;
    }

    public String getValue() {
        return this._Value;
    }

    public void setValue(String Value) {
        this._Value = Value;
    }


    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        // Each call makes a new handler bound to this object, so the text it parses lands in this
        // instance's fields.
        return new Unmarshaller(context);
    }

    /**
     * @see com.sun.xml.bind.unmarshaller.UnmarshallableObject#getPrimaryInterfaceClass()
     */
    public java.lang.Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * @see com.sun.xml.bind.serializer.XMLSerializable#serializeElements(com.sun.xml.bind.serializer.XMLSerializer)
     */
    public void serializeElements(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        try {
            // The value is written as character data; any failure goes to the runtime's
            // print-conversion handler instead of escaping directly.
            context.text(((String) this._Value));
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
    }

    /**
     * @see com.sun.xml.bind.serializer.XMLSerializable#serializeAttributes(com.sun.xml.bind.serializer.XMLSerializer)
     */
    public void serializeAttributes(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // A null ID skips the attribute entirely, so no empty attribute is written.
        if (this._Id != null) {
            context.startAttribute("", "");
            try {
                // The ID passes through the serializer's onID hook before it is written.
                context.text(context.onID(this._Id));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            // Placed outside the try, so the attribute is still closed when writing its text
            // failed and the handler returned normally.
            context.endAttribute();
        }
    }

    /**
     * @see com.sun.xml.bind.serializer.XMLSerializable#serializeAttributeBodies(com.sun.xml.bind.serializer.XMLSerializer)
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        try {
            // Writes the same text as serializeElements, so the value is the only content whether
            // it is emitted as element text or as an attribute body.
            context.text(((String) this._Value));
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
    }

    /**
     * @see com.sun.xml.bind.marshaller.IdentifiableObject#____jaxb____getId()
     */
    public String ____jaxb____getId() {
        return this._Id;
    }

    //-- ValidatableObject extension: NON-J-TAGS-S
    /**
     * get the java.lang.Class object of the primary interface of this class.
     */
    public java.lang.Class getPrimaryInterface() {
        return ParamTypeType.class;
    }
    /**
     * implements ValidatableObject.createRawValidator method.
     */
    public DocumentDeclaration createRawValidator() {
        // Each call gives a new declaration over the shared class-level grammar.
        return new REDocumentDeclaration(schemaFragment);
    }
    //-- ValidatableObject extension: NON-J-TAGS-F



    public class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        protected UnmarshallableObject owner() {
            // Ties the handler to the enclosing instance, whose fields text() assigns.
            return ParamTypeTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {      
            // State 3 means the value has been read, so a new element start belongs to the parent
            // and control reverts to it.
            switch (state) {
                case  3 :
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            // In state 3 the closing tag is the parent's, so it is handed back; in other states
            // the base class decides.
            switch (state) {
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    // In state 0 the matching attribute moves to state 1, so the next text is
                    // taken as the ID; any other attribute goes to the base handler.
                    if (("" == ___uri)&&("" == ___local)) {
                        state = 1;
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  2 :
                    // Once the ID text has been read (state 2), closing that attribute resets the
                    // handler through consumeEmptyAttribute.
                    if (("" == ___uri)&&("" == ___local)) {
                        consumeEmptyAttribute();
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    // Text in state 0 is the value. The state moves to 3 even when conversion
                    // failed, so the handler then yields to the parent.
                    case  0 :
                        try {
                            ParamTypeTypeImpl.this._Value = ((String) value);
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 3;
                        return ;
                    case  1 :
                        try {
                            // ID text is whitespace-collapsed and then entered in the context's ID
                            // table, and the table's return is stored; for example "  p1 " is
                            // stored as "p1".
                            ParamTypeTypeImpl.this._Id = ((String) context.addToIdTable(WhiteSpaceProcessor.collapse(value)));
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 2;
                        return ;
                    case  3 :
                        revertToParentFromText(value);
                        return;
                }
            } catch (java.lang.RuntimeException e) {
                // A runtime error in any branch becomes an unexpected-text report. Text in state 2
                // matches no case and is dropped.
                handleUnexpectedTextException(value, e);
            }
        }

        private void consumeEmptyAttribute()
            throws UnreportedException
        {
            // Resetting to 0 first lets the following text event be read as the value.
            state = 0;
            // Looks the matched attribute up again and marks it consumed if the context still
            // lists it; a negative index means there is nothing to consume.
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

    }

}
