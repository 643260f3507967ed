/*
 * Maps an element carrying a text value and an optional ID attribute onto a Java object, and
 * writes it back out. Parsing runs through the inner Unmarshaller, whose state field records
 * progress. From 0, the matching attribute leads to 1, its text is registered as the ID and gives
 * 2, and leaving the attribute resets to 0. Element text in state 0 becomes the value and gives 3,
 * where every later event is returned to the parent handler. Serialization emits _Value as text
 * and _Id as an attribute, and validation uses one grammar shared by the class.
 */
package atg.xml.descriptors.jaxrpc.impl;

import atg.xml.descriptors.jaxrpc.JavaVariableNameType;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.marshaller.IdentifiableObject;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;
import com.sun.xml.bind.unmarshaller.UnreportedException;
import atg.xml.descriptors.SchemaDeserializer;
import com.sun.xml.bind.validator.ValidatableObject;

import org.xml.sax.Attributes;

public class JavaVariableNameTypeImpl implements JavaVariableNameType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    /**
     * Fills the enclosing instance's _Id and _Value directly, so the handler from getUnmarshaller
     * parses into that object only.
     */
    public class Unmarshaller extends ContentHandlerEx {

        protected UnmarshallableObject owner(){
            return JavaVariableNameTypeImpl.this;
        }

        public Unmarshaller(UnmarshallingContext context){
            super(context, "----");
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts) throws UnreportedException {
            switch(state) {
            // State 3 is the final state here: the content is done, so a nested element is given
            // back to the parent along with its event.
            case 3:
                this.revertToParentFromEnterElement(___uri, ___local, __atts);
                return;
            default:
                super.enterElement(___uri, ___local, __atts);
                return;
            }
        }

        /**
         * Leaving an element after the value is likewise passed to the parent; other states use
         * the base class's handling.
         */
        public void leaveElement(String ___uri, String ___local) throws UnreportedException {
            switch(state) {
            case 3:
                this.revertToParentFromLeaveElement(___uri, ___local);
                return;
            default:
                super.leaveElement(___uri, ___local);
                return;
            }
        }

        public void enterAttribute(String ___uri, String ___local) throws UnreportedException {
            switch(state) {
            case 0:
                // Accepted only in state 0, before the value text, and only when the passed name
                // strings are the same instances as these constants, since == compares references.
                if(("" == ___uri)&&("" == ___local)) {
                    state = 1;
                    return ;
                }
                break;
            case 3:
                this.revertToParentFromEnterAttribute(___uri, ___local);
                return;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local) throws UnreportedException {
            switch(state) {
            // State 2 follows the ID text, so leaving the attribute there completes it and resets
            // the state to 0.
            case 2:
                if(("" == ___uri)&&("" == ___local)) {
                    consumeEmptyAttribute();
                    return;
                }
                break;
            case 3:
                this.revertToParentFromLeaveAttribute(___uri, ___local);
                return;
            }
            super.leaveAttribute(___uri, ___local);
        }

        /**
         * Trace for ID text " v1 " and content "count": enterAttribute moves 0 to 1, text stores
         * "v1" and moves 1 to 2, leaveAttribute resets 2 to 0, and text "count" sets _Value and
         * moves 0 to 3.
         */
        public void text(String value)throws UnreportedException {
            try {
                switch(state) {
                case 0:
                    try {
                        _Value = value;
                    } catch (Exception e) {
                        // Parse-conversion errors are reported, and the state still moves to 3.
                        this.handleParseConversionException(e);
                    }
                    state = 3;
                    // Nothing follows the switch, so break has the same effect as return here.
                    break;
                case 1:
                    try {
                        // Whitespace is collapsed first; the string returned by the ID table is
                        // what _Id keeps.
                        _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                    } catch (Exception e) {
                        this.handleParseConversionException(e);
                    }
                    state = 2;
                    return;
                case 3:
                    this.revertToParentFromText(value);
                    return;
                }
            } catch (RuntimeException e) {
                // A RuntimeException from any branch is reported as unexpected text, together with
                // the value being handled.
                this.handleUnexpectedTextException(value, e);
            }
        }

        // Back to the start state, consuming the pending attribute if present.
        private void consumeEmptyAttribute() throws UnreportedException {
            state = 0;
            // A negative index means the attribute is not present, so nothing is consumed; state 0
            // is restored regardless.
            int idx = context.getAttribute("", "");
            if(idx >= 0)
                context.consumeAttribute(idx);
        }

    }

    /**
     * Stays null unless an ID attribute was parsed or setId was called, and then no ID attribute
     * is serialized.
     */
    protected String _Id;
    protected String _Value;

    private static final Class PRIMARY_INTERFACE_CLASS(){
        return JavaVariableNameType.class;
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
     * A new handler per call, bound to this instance.
     */
    public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass(){
        return PRIMARY_INTERFACE_CLASS();
    }

    public void serializeElements(com.sun.xml.bind.serializer.XMLSerializer serializer) throws org.xml.sax.SAXException {
        try {
            // Conversion failures during printing are handed to Util with this object and the
            // serializer, rather than thrown from here.
            serializer.text(_Value);
        } catch (Exception e) {
            com.sun.xml.bind.marshaller.Util.handlePrintConversionException(this, e, serializer);
        }
    }

    public void serializeAttributes(com.sun.xml.bind.serializer.XMLSerializer serializer) throws org.xml.sax.SAXException {
        // The attribute is written only for a non-null _Id, and onID processes the ID before its
        // text is emitted.
        if(null != _Id ) {
            serializer.startAttribute("", "");
            try {
                serializer.text(serializer.onID(_Id));
            } catch (Exception e) {
                com.sun.xml.bind.marshaller.Util.handlePrintConversionException(this, e, serializer);
            }
            serializer.endAttribute();
        }
    }

    /**
     * Same output as serializeElements, for when the value is written inside an attribute.
     */
    public void serializeAttributeBodies(com.sun.xml.bind.serializer.XMLSerializer serializer) throws org.xml.sax.SAXException {
        try {
            serializer.text(_Value);
        } catch (Exception e) {
            com.sun.xml.bind.marshaller.Util.handlePrintConversionException(this, e, serializer);
        }
    }

    public String ____jaxb____getId() {
        return _Id;
    }

    /**
     * Built once at class load, and shared by every validator from createRawValidator.
     */
    private static final Grammar schemaFragment = SchemaDeserializer.deserialize(
            "");

    public Class getPrimaryInterface() {
        return JavaVariableNameType.class;
    }

    /**
     * A new declaration over the shared grammar on each call, so separate validations do not share
     * state.
     */
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }
}
