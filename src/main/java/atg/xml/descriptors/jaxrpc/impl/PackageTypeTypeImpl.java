/*
 * Holds one string value plus an optional ID and converts it between XML and objects through the
 * JAXB runtime. The inner Unmarshaller is a small state machine that receives parse events and
 * writes the value and ID straight into the enclosing instance's fields. The serialize methods
 * work the other way, writing those fields out through an XMLSerializer. createRawValidator builds
 * a validator from the grammar that is shared by every instance of the class.
 */
package atg.xml.descriptors.jaxrpc.impl;

import atg.xml.descriptors.jaxrpc.PackageTypeType;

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

public class PackageTypeTypeImpl implements PackageTypeType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    /**
     * Null means no ID; serializeAttributes then writes no attribute. Set by the unmarshaller from
     * the whitespace-collapsed attribute text.
     */
    protected String _Id;
    protected String _Value;
    /**
     * Built once when the class loads and never changed; each createRawValidator call wraps it in
     * a new REDocumentDeclaration.
     */
    private final static Grammar schemaFragment = SchemaDeserializer.deserialize("");
    
    /**
     * Both getPrimaryInterfaceClass and getPrimaryInterface resolve to this same interface class.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return PackageTypeType.class;
    }
    
    public String getId() {
        return _Id;
    }
    
    public void setId(String id) {
        _Id = id;
    }
    
    public String getValue() {
        return _Value;
    }
    
    public void setValue(String _value) {
        _Value = _value;
    }
    
    /**
     * The returned handler is an inner instance, so everything it parses is stored on this object
     * and not on a copy.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }
    
    public java.lang.Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }
    
    /**
     * Conversion failures are passed to Util.handlePrintConversionException with this object as
     * the source, instead of escaping the try block.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        try {
            context.text(_Value);
        } catch (java.lang.Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
    }
    
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // The ID attribute is emitted only when set; its text passes through context.onID before
        // it is written.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(_Id));
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }
    
    /**
     * Writes the same _Value text as serializeElements, with the same exception routing.
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
        try {
            context.text(_Value);
        } catch (java.lang.Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
    }
    
    /**
     * Returns the raw field, the same as getId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }
    
    public java.lang.Class getPrimaryInterface() {
        return PackageTypeType.class;
    }
    
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }
    
    /**
     * Tracks progress in the inherited state field: 0 waits for the value or the ID attribute, 2
     * is inside the attribute, 3 has read the ID, and 1 has read the value. Events that no case
     * handles go to the superclass.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {
        
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }
        
        protected UnmarshallableObject owner() {
            return PackageTypeTypeImpl.this;
        }
        
        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            // In state 1 the value has been consumed, so any further element event is handed back
            // to the parent handler.
            switch (state) {
                case  1 :
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
                default:
                    break;
            }
            super.enterElement(___uri, ___local, __atts);
        }
        
        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  1 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
                default:
                    break;
            }
            super.leaveElement(___uri, ___local);
        }
        
        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    // A matching attribute in state 0 moves to state 2, so the next text is read
                    // as the ID and not as the value.
                    if (("" == ___uri)&&("" == ___local)) {
                        state = 2;
                        return ;
                    }
                    break;
                case  1 :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
                default:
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
                    // Closing the ID attribute in state 3 returns to state 0 through goto0, so the
                    // value text can still follow.
                    if (("" == ___uri)&&("" == ___local)) {
                        goto0();
                        return ;
                    }
                    break;
                default:
                    break;
            }
            super.leaveAttribute(___uri, ___local);
        }
        
        public void text(String $value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    case  0 :
                        try {
                            // In state 0 the text is the element value; it moves to state 1 even
                            // if storing it raised an exception.
                            PackageTypeTypeImpl.this._Value = ((String) $value);
                        } catch (java.lang.Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 1;
                        return ;
                    case  1 :
                        revertToParentFromText($value);
                        return ;
                    case  2 :
                        try {
                            // The ID text is whitespace-collapsed before it is registered, so "  a
                            // b " becomes "a b", and the string returned by addToIdTable is the
                            // one stored.
                            PackageTypeTypeImpl.this._Id = ((String) context.addToIdTable(WhiteSpaceProcessor.collapse($value)));
                        } catch (java.lang.Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 3;
                        return ;
                    default:
                        break;
                }
            } catch (java.lang.RuntimeException e) {
                // Runtime errors from any branch, including the revert in state 1, go to
                // handleUnexpectedTextException with the offending text.
                handleUnexpectedTextException($value, e);
            }
        }
        
        private void goto0()
            throws UnreportedException
        {
            // Reset first, so the check below runs in the waiting state; a negative index leaves
            // the handler waiting for text.
            state = 0;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }
        
    }
    
}
