/*
 * Holds a string value plus an optional id, writes them out through an XMLSerializer and reads
 * them back through an inner SAX-driven state machine. serializeAttributes emits the id only when
 * it is non-null, passing it through onID; serializeElements and serializeAttributeBodies both
 * write the value as text. getUnmarshaller builds an inner Unmarshaller that writes straight into
 * this instance's fields, and once the value text is read it hands every later event to the parent
 * handler. createRawValidator wraps one class-wide grammar in a new REDocumentDeclaration on each
 * call.
 */
package atg.xml.descriptors.webservice.impl;

import atg.xml.descriptors.webservice.JaxrpcMappingFileType;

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
 * Implementation object of atg.xml.descriptors.webservice.JaxrpcMappingFileType:
 * a string value with an optional id attribute.
 */
public class JaxrpcMappingFileTypeImpl implements JaxrpcMappingFileType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject{
    
    /**
     * Null means no id attribute is written. The unmarshaller sets it only after collapsing
     * whitespace and registering the text in the context's id table.
     */
    protected String _Id;
    /**
     * Set verbatim by the unmarshaller, with no whitespace processing. It is written as plain text
     * by both serializeElements and serializeAttributeBodies.
     */
    protected String _Value;
    
    /**
     * A static method rather than a field. getPrimaryInterfaceClass delegates to it and gets the
     * same class that getPrimaryInterface returns.
     */
    private static final Class PRIMARY_INTERFACE_CLASS(){return JaxrpcMappingFileType.class;}
    
    /**
     * getter for the id attribute
     */
    public String getId(){
        return _Id;
    }
    
    /**
     * setter for the id attribute
     */
    public void setId(String __value){
        _Id = __value;
    }
    public String getValue(){
        return _Value;
    }
    public void setValue(String __value){
        _Value = __value;
    }
    
    /**
     * return atg.xml.descriptors.webservice.impl.JaxrpcMappingFileTypeImpl.Unmarshaller
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context){
        // The inner instance is bound to this object, so parsing fills this object in place rather
        // than building a new one.
        return new atg.xml.descriptors.webservice.impl.JaxrpcMappingFileTypeImpl.Unmarshaller(context);
    }
    
    public Class getPrimaryInterfaceClass(){
        return PRIMARY_INTERFACE_CLASS();
    }
    
    public void serializeElements(XMLSerializer context)
            throws SAXException{
        try {
            // Any exception raised while printing is routed to Util.handlePrintConversionException
            // instead of propagating directly.
            context.text(_Value);
        } catch (java.lang.Exception e) {
            Util.handlePrintConversionException(this,e,context);
        }
        
    }
    
    public void serializeAttributes(XMLSerializer context)
            throws SAXException{
        
        // Skipping a null id means an object without an id produces no attribute at all.
        if (_Id != null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(_Id));
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this,e,context);
            }
            context.endAttribute();
        }
    }
    
    
    /**
     * Internal method implementing the xs:AttributeBody invocation
     */
    public void serializeAttributeBodies(XMLSerializer context)
            throws SAXException{
        try {
            context.text(_Value);
        } catch (java.lang.Exception e) {
            Util.handlePrintConversionException(this,e,context);
        }
        
    }
    /**
     * Returns the same field as getId.
     */
    public String ____jaxb____getId(){
        return _Id;
    }
    
    public Class getPrimaryInterface(){
        return JaxrpcMappingFileType.class;
    }
    /**
     * Static, so the grammar is deserialized once when the class initializes and is shared by
     * every declaration that createRawValidator builds.
     */
    private static final Grammar schemaFragment = SchemaDeserializer.deserialize("");
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration( schemaFragment );
    }

    /**
     * Unmarshaller implementation for atg.xml.descriptors.webservice.impl.JaxrpcMappingFileTypeImpl.
     * States: 0 expects the value or the id attribute, 1 reads the id text,
     * 2 waits for the end of the id attribute, 3 is done and hands events to the parent.
     */
    public class Unmarshaller extends ContentHandlerEx {
        
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }
        
        protected UnmarshallableObject owner() {
            // Returns the enclosing instance, so the text handler writes its fields directly.
            return atg.xml.descriptors.webservice.impl.JaxrpcMappingFileTypeImpl.this;
        }
        
        
        
        /**
         * Handle the start of an element.
         */
        public void enterElement(String ___uri, String ___local, Attributes __atts)
                throws UnreportedException {
            // Only the done state reacts specially. An element starting after the value has been
            // read belongs to the surrounding content, so control goes back to the parent; every
            // other state defers to the base class.
            switch( state ) {
                case    3 :
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return;
                default :
                    super.enterElement(___uri, ___local, __atts);
                    return;
            }// end of switch
        }
        
        /**
         * Handle exit from the element.
         */
        public void leaveElement(String ___uri, String ___local)
                throws UnreportedException {
            // In the done state a closing tag ends this object, so it is passed to the parent.
            switch( state ) {
                case    3 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return;
                default :
                    super.leaveElement(___uri, ___local);
                    return;
            }// end of switch
        }
        
        /**
         * Enter the attribute
         */
        public void enterAttribute(String ___uri, String ___local)
                throws UnreportedException {
            switch( state ) {
                case    0 :
                    // Moving to state 1 makes the next text event count as the id rather than the
                    // value.
                    if (("" == ___uri)&&("" == ___local)) {
                        state = 1;
                        return;
                    }
                    break;
                case    3 :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return;
                default :
                    break;
            }// end of switch
            // Attributes not matched above fall through to the base class handling.
            super.enterAttribute(___uri, ___local);
        }
        
        /**
         * Handle leaving the attribute
         */
        public void leaveAttribute(String ___uri, String ___local)
                throws UnreportedException {
            switch( state ) {
                case    2 :
                    // The id text has already been stored. goto0 returns to state 0 so the value
                    // text can still follow.
                    if (("" == ___uri)&&("" == ___local)) {
                        goto0(); return;
                    }
                    break;
                case    3 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return;
                default :
                    break;
            }// end of switch
            super.leaveAttribute(___uri, ___local);
        }
        
        public void text(String foobar)
                throws UnreportedException {
            try {
                // Typical trace: entering the attribute moves 0 to 1, the id text moves 1 to 2,
                // leaving the attribute moves 2 back to 0, the value text moves 0 to 3, and the
                // closing tag in state 3 reverts to the parent.
                switch( state ) {
                    case    0 :
                        try {
                            atg.xml.descriptors.webservice.impl.JaxrpcMappingFileTypeImpl.this._Value = foobar;
                        } catch (java.lang.Exception e) {
                            handleParseConversionException(e);
                        }
                        // The state advances even if a conversion exception was handled, so a bad
                        // value does not stall the machine.
                        state = 3;
                        return;
                    case    1 :
                        try {
                            // The id is collapsed before it is registered, for example "  a1 "
                            // becomes "a1", and the result returned by addToIdTable is what gets
                            // stored.
                            atg.xml.descriptors.webservice.impl.JaxrpcMappingFileTypeImpl.this._Id = context.addToIdTable(WhiteSpaceProcessor.collapse(foobar));
                        } catch (java.lang.Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 2;
                        break;
                    case    3 :
                        revertToParentFromText(foobar);
                        return;
                    default :
                        // Text arriving in state 2, between the id and the attribute's end, is
                        // ignored.
                        return;
                }// end of switch
            } catch (RuntimeException e) {
                // A RuntimeException from any branch, including the revert to the parent, is
                // passed to handleUnexpectedTextException together with the offending text.
                handleUnexpectedTextException(foobar, e);
            }
            
        }
        private void goto0()
                throws UnreportedException {
            state = 0;
            // A non-negative index means the context still holds a matching attribute, which is
            // then consumed; a negative index means none is pending.
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
            }
        }
    }
}
