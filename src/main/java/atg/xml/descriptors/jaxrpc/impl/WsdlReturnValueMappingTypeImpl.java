/*
 * Holds one return-value mapping (a method return value, a WSDL message, an optional WSDL message
 * part name and an identifier) and converts it to and from XML. Serialization writes the three
 * children in a fixed order and wraps each in its own element unless the value already is a
 * javax.xml.bind.Element. The identifier is written as an attribute through the serializer's ID
 * handling. Reading is done by the inner Unmarshaller, a state machine over the state field
 * inherited from ContentHandlerEx. Element, attribute and text events move it through states 0 to
 * 10, and it spawns a child object for each part and stores it in the protected fields.
 */
package atg.xml.descriptors.jaxrpc.impl;

import atg.xml.descriptors.jaxrpc.MethodReturnValueType;
import atg.xml.descriptors.jaxrpc.WsdlMessagePartNameType;
import atg.xml.descriptors.jaxrpc.WsdlMessageType;
import atg.xml.descriptors.jaxrpc.WsdlReturnValueMappingType;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.marshaller.IdentifiableObject;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.serializer.XMLSerializer;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;
import com.sun.xml.bind.unmarshaller.UnreportedException;
import com.sun.xml.bind.validator.ValidatableObject;

import org.xml.sax.Attributes;

public class WsdlReturnValueMappingTypeImpl
    implements WsdlReturnValueMappingType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * Filled by the setters or by the Unmarshaller; serializeElements writes the three child
     * fields in the order return value, message, part name.
     */
    protected MethodReturnValueType _MethodReturnValue;
    protected String _Id;
    protected WsdlMessageType _WsdlMessage;
    protected WsdlMessagePartNameType _WsdlMessagePartName;
    /**
     * Loaded once when the class initializes and shared by every validator that createRawValidator
     * builds.
     */
    private static final com.sun.msv.grammar.Grammar schemaFragment = atg.xml.descriptors.SchemaDeserializer.deserialize("");

    /**
     * Backs getPrimaryInterfaceClass; getPrimaryInterface returns the same class literal directly.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return WsdlReturnValueMappingType.class;
    }

    public MethodReturnValueType getMethodReturnValue() {
        return _MethodReturnValue;
    }

    public void setMethodReturnValue(MethodReturnValueType value) {
        _MethodReturnValue = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public WsdlMessageType getWsdlMessage() {
        return _WsdlMessage;
    }

    public void setWsdlMessage(WsdlMessageType value) {
        _WsdlMessage = value;
    }

    public WsdlMessagePartNameType getWsdlMessagePartName() {
        return _WsdlMessagePartName;
    }

    public void setWsdlMessagePartName(WsdlMessagePartNameType value) {
        _WsdlMessagePartName = value;
    }

    /**
     * Each call returns a new Unmarshaller bound to this instance, so parsed values land in this
     * object's fields.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    public void serializeElements(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // A value that is itself a javax.xml.bind.Element writes its own tag, so only its content
        // is emitted; otherwise this method supplies the method-return-value wrapper and writes
        // the child's attributes before endAttributes closes the start tag.
        if (_MethodReturnValue instanceof javax.xml.bind.Element) {
            context.childAsElements(((XMLSerializable) _MethodReturnValue));
        } else {
            context.startElement("", "method-return-value");
            context.childAsAttributes(((XMLSerializable) _MethodReturnValue));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _MethodReturnValue));
            context.endElement();
        }
        // Same wrapping rule as above, under the wsdl-message tag.
        if (_WsdlMessage instanceof javax.xml.bind.Element) {
            context.childAsElements(((XMLSerializable) _WsdlMessage));
        } else {
            context.startElement("", "wsdl-message");
            context.childAsAttributes(((XMLSerializable) _WsdlMessage));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _WsdlMessage));
            context.endElement();
        }
        // The part name is optional: when it is null, no element is written at all.
        if (_WsdlMessagePartName != null) {
            if (_WsdlMessagePartName instanceof javax.xml.bind.Element) {
                context.childAsElements(((XMLSerializable) _WsdlMessagePartName));
            } else {
                context.startElement("", "wsdl-message-part-name");
                context.childAsAttributes(((XMLSerializable) _WsdlMessagePartName));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _WsdlMessagePartName));
                context.endElement();
            }
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // The identifier is optional; when set, it goes through context.onID before being written
        // as text, and a conversion failure is handed to Util.handlePrintConversionException
        // instead of propagating.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(_Id) );
            } catch (Exception e) {
                com.sun.xml.bind.marshaller.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Does nothing; the only attribute is written in full by serializeAttributes.
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Returns the same raw identifier as getId.
     */
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return WsdlReturnValueMappingType.class;
    }

    /**
     * Each call wraps the shared schemaFragment in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    // State-machine driven unmarshaller; each state tracks the position within the element's content model.
    public class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------");
        }

        /**
         * Gives ContentHandlerEx the outer instance as the object being filled.
         */
        protected UnmarshallableObject owner() {
            return WsdlReturnValueMappingTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            // Element starts drive the sequence method-return-value (state 0), wsdl-message (state
            // 5), wsdl-message-part-name (state 8); a match pushes that element's attributes
            // before a goto helper moves the state on.
            int __context_state;
            __context_state = state;
            switch (__context_state) {
                case  0 :
                    // Strings are compared with ==, so a match needs the very same String
                    // instances as these literals, as with interned names.
                    if (("" == ___uri)&&("method-return-value" == ___local)) {
                        context.pushAttributes(__atts);
                        goto3();
                        return ;
                    }
                    break;
                case  5 :
                    if (("" == ___uri)&&("wsdl-message" == ___local)) {
                        context.pushAttributes(__atts);
                        goto6();
                        return ;
                    }
                    break;
                case  6 :
                    if (("" == ___uri)&&("namespaceURI" == ___local)) {
                        // Here the child starts on this element itself, and leaveChild(7) resumes
                        // this machine once the child is done.
                        _WsdlMessage = ((WsdlMessageTypeImpl) spawnChildFromEnterElement((WsdlMessageTypeImpl.class), 7, ___uri, ___local, __atts));
                        return ;
                    }
                    break;
                case  8 :
                    if (("" == ___uri)&&("wsdl-message-part-name" == ___local)) {
                        context.pushAttributes(__atts);
                        goto9();
                        return ;
                    }
                    // State 8 follows the required message, so any element other than a part name
                    // ends this mapping and the event is handed back to the parent handler.
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
            }
            // Events with no match in the states above go to the superclass handler.
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            int __context_state;
            __context_state = state;
            // Closing tags end each part: state 4 goes to 5 after the return value, 7 goes to 8
            // after the message, and 10 goes to 8 after a part name; each pops the attributes
            // pushed on entry.
            switch (__context_state) {
                case  4 :
                    if (("" == ___uri)&&("method-return-value" == ___local)) {
                        context.popAttributes();
                        state = 5;
                        return ;
                    }
                    break;
                case  7 :
                    if (("" == ___uri)&&("wsdl-message" == ___local)) {
                        context.popAttributes();
                        state = 8;
                        return ;
                    }
                    break;
                case  8 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
                case  10 :
                    if (("" == ___uri)&&("wsdl-message-part-name" == ___local)) {
                        context.popAttributes();
                        // Returning to 8 means a further wsdl-message-part-name element would be
                        // read again and replace the stored value.
                        state = 8;
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            int __context_state;
            __context_state = state;
            // In state 0 an attribute start moves to 1, so the following text is read as the
            // identifier; in states 3, 6 and 9 it spawns the matching child, whose return state
            // (4, 7 or 10) leaveChild later restores.
            switch (__context_state) {
                case  0 :
                    if (("" == ___uri)&&("" == ___local)) {
                        state = 1;
                        return ;
                    }
                    break;
                case  3 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _MethodReturnValue = ((MethodReturnValueTypeImpl) spawnChildFromEnterAttribute((MethodReturnValueTypeImpl.class), 4, ___uri, ___local));
                        return ;
                    }
                    break;
                case  6 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _WsdlMessage = ((WsdlMessageTypeImpl) spawnChildFromEnterAttribute((WsdlMessageTypeImpl.class), 7, ___uri, ___local));
                        return ;
                    }
                    break;
                case  8 :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
                case  9 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _WsdlMessagePartName = ((WsdlMessagePartNameTypeImpl) spawnChildFromEnterAttribute((WsdlMessagePartNameTypeImpl.class), 10, ___uri, ___local));
                        return ;
                    }
                    break;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            int __context_state;
            __context_state = state;
            switch (__context_state) {
                // Finishing the identifier attribute returns to state 0 through goto0, which
                // checks the pending attributes again.
                case  2 :
                    if (("" == ___uri)&&("" == ___local)) {
                        goto0();
                        return ;
                    }
                    break;
                case  8 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String value)
            throws UnreportedException
        {
            // Identifier trace: state 0, enterAttribute sets 1, text "  a1 " is collapsed to "a1"
            // and registered by addToIdTable, state becomes 2, and leaveAttribute calls goto0.
            try {
                switch (state) {
                    case  1 :
                        try {
                            _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                        } catch (Exception e) {
                            // A failed conversion is reported, but the state still advances to 2
                            // so the attribute can close.
                            handleParseConversionException(e);
                        }
                        state = 2;
                        break;
                    case  3 :
                        // Text content in state 3 or 9 also starts the child, with the same return
                        // states as an attribute start.
                        _MethodReturnValue = ((MethodReturnValueTypeImpl) spawnChildFromText((MethodReturnValueTypeImpl.class), 4, value));
                        return ;
                    case  8 :
                        revertToParentFromText(value);
                        return ;
                    case  9 :
                        _WsdlMessagePartName = ((WsdlMessagePartNameTypeImpl) spawnChildFromText((WsdlMessagePartNameTypeImpl.class), 10, value));
                        return ;
                }
            } catch (RuntimeException e) {
                // RuntimeExceptions from any case end up here; text in a state with no case above
                // is ignored.
                handleUnexpectedTextException(value, e);
            }
        }

        public void leaveChild(int nextState)
            throws UnreportedException
        {
            // Called when a spawned child finishes; only the return states 4, 7 and 10 used by the
            // spawns above are handled here, and any other value goes to the superclass.
            switch (nextState) {
                case  4 :
                    state = 4;
                    return ;
                case  7 :
                    state = 7;
                    return ;
                case  10 :
                    state = 10;
                    return ;
            }
            super.leaveChild(nextState);
        }

        private void goto3()
            throws UnreportedException
        {
            // Enters state 3 and, if the looked-up attribute is among the pushed ones (index 0 or
            // more), consumes it; a negative index leaves the attributes untouched.
            state = 3;
            int ___idx = context.getAttribute("", "");
            if (___idx >= 0) {
                context.consumeAttribute(___idx);
                return ;
            }
        }

        private void goto9()
            throws UnreportedException
        {
            // Same pattern as goto3, entering state 9 for the part-name content.
            state = 9;
            int ___idx = context.getAttribute("", "");
            if (___idx >= 0) {
                context.consumeAttribute(___idx);
                return ;
            }
        }

        private void goto0()
            throws UnreportedException
        {
            // Same pattern, returning to state 0 after the identifier attribute closes.
            state = 0;
            int ___idx = context.getAttribute("", "");
            if (___idx >= 0) {
                context.consumeAttribute(___idx);
                return ;
            }
        }

        private void goto6()
            throws UnreportedException
        {
            // Same pattern, entering state 6 for the message content.
            state = 6;
            int ___idx = context.getAttribute("", "");
            if (___idx >= 0) {
                context.consumeAttribute(___idx);
                return ;
            }
        }

    }

}
