/*
 * Binds an exception mapping to and from XML: an optional ID attribute, an exception type, a WSDL
 * message and an optional constructor parameter order. Serialization writes the three children in
 * a fixed order through an XMLSerializer. Parsing runs through the inner Unmarshaller, a state
 * machine driven by SAX-style enter/leave/text callbacks that spawns child Impl objects and stores
 * them straight into the outer instance's fields. The order it accepts children in
 * (exception-type, wsdl-message, then optional constructor-parameter-order) is the order
 * serializeElements emits. Validation builds a checker from one static grammar shared by every
 * instance.
 */
package atg.xml.descriptors.jaxrpc.impl;

import atg.xml.descriptors.jaxrpc.ConstructorParameterOrderType;
import atg.xml.descriptors.jaxrpc.ExceptionMappingType;
import atg.xml.descriptors.jaxrpc.ExceptionTypeType;
import atg.xml.descriptors.jaxrpc.WsdlMessageType;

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

import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ExceptionMappingTypeImpl implements ExceptionMappingType, UnmarshallableObject, XMLSerializable,
        IdentifiableObject, ValidatableObject {
    /**
     * Set either by setId or by the unmarshaller, which registers the parsed value in the
     * context's ID table before storing it.
     */
    protected String _Id;
    protected WsdlMessageType _WsdlMessage;
    protected ConstructorParameterOrderType _ConstructorParameterOrder;
    protected ExceptionTypeType _ExceptionType;
    /**
     * Loaded once when the class initializes and shared by all instances; createRawValidator wraps
     * it in a fresh declaration on each call.
     */
    private static final Grammar schemaFragment;

    static {
        schemaFragment = SchemaDeserializer.deserialize("");
    }

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return ExceptionMappingType.class;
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

    public ConstructorParameterOrderType getConstructorParameterOrder() {
        return _ConstructorParameterOrder;
    }

    public void setConstructorParameterOrder(ConstructorParameterOrderType value) {
        _ConstructorParameterOrder = value;
    }

    public ExceptionTypeType getExceptionType() {
        return _ExceptionType;
    }

    public void setExceptionType(ExceptionTypeType value) {
        _ExceptionType = value;
    }

    /**
     * Each call returns a new Unmarshaller bound to this instance, so parsed children land in this
     * object's fields rather than a new one.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Children are emitted in the same order the Unmarshaller expects to read them, so changing
     * this order would make output that does not parse back.
     */
    public void serializeElements(XMLSerializer context) throws SAXException {
        // A child that is itself an Element writes its own wrapper tag. Otherwise the wrapper is
        // opened here, the child's attributes are written and closed with endAttributes, and then
        // its content follows.
        if (_ExceptionType instanceof Element) context.childAsElements((XMLSerializable) _ExceptionType); else {
            context.startElement("", "exception-type");
            context.childAsAttributes((XMLSerializable) _ExceptionType);
            context.endAttributes();
            context.childAsElements((XMLSerializable) _ExceptionType);
            context.endElement();
        }
        if (_WsdlMessage instanceof Element) context.childAsElements((XMLSerializable) _WsdlMessage); else {
            context.startElement("", "wsdl-message");
            context.childAsAttributes((XMLSerializable) _WsdlMessage);
            context.endAttributes();
            context.childAsElements((XMLSerializable) _WsdlMessage);
            context.endElement();
        }
        // Only the constructor parameter order is optional and skipped when null; the exception
        // type and WSDL message are written without a null check.
        if (_ConstructorParameterOrder != null) {
            if (_ConstructorParameterOrder instanceof Element) context.childAsElements((XMLSerializable) _ConstructorParameterOrder); else {
                context.startElement("", "constructor-parameter-order");
                context.childAsAttributes((XMLSerializable) _ConstructorParameterOrder);
                context.endAttributes();
                context.childAsElements((XMLSerializable) _ConstructorParameterOrder);
                context.endElement();
            }
        }
    }

    public void serializeAttributes(XMLSerializer context) throws SAXException {
        // The ID attribute is written only when set, and its value passes through onID so the
        // serializer can track it.
        if (_Id != null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(_Id));
            } catch (Exception e) {
                // A conversion failure is handed to Util rather than thrown, and endAttribute
                // still runs so the attribute stays balanced.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    public void serializeAttributeBodies(XMLSerializer context) throws SAXException {
    }

    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return ExceptionMappingType.class;
    }

    /**
     * Each call creates a new declaration over the shared grammar, so validators do not share
     * state.
     */
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * States run 0 to 10, and each callback acts only in the states listed in its switch. Any
     * other state falls to the superclass (action -1), and state 6 hands the event back to the
     * parent.
     */
    public class Unmarshaller extends ContentHandlerEx {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------");
        }

        protected UnmarshallableObject owner() {
            return ExceptionMappingTypeImpl.this;
        }

        /**
         * A matching open tag records attributes with pushAttributes before the goto method
         * changes state. The paired leaveElement pops them, so push and pop must stay matched.
         */
        public void enterElement(String ___uri, String ___local, Attributes __atts) throws UnreportedException {
            int action0 = -1;
            switch (state) {
                case 0:
                    if (("exception-type" == ___local) && ("" == ___uri)) {
                        action0 = 0;
                    }
                    break;
                case 3:
                    if (("wsdl-message" == ___local) && ("" == ___uri)) {
                        action0 = 1;
                    }
                    break;
                case 4:
                    // In state 4, a nested element starts a WsdlMessageTypeImpl child. When that
                    // child finishes, leaveChild(5) sets state 5, where the closing wsdl-message
                    // tag is awaited.
                    if (("namespaceURI" == ___local) && ("" == ___uri)) {
                        _WsdlMessage = (WsdlMessageTypeImpl) spawnChildFromEnterElement(
                                WsdlMessageTypeImpl.class,
                                5, ___uri, ___local, __atts);
                        return;
                    }
                    break;
                // State 6 follows a complete wsdl-message. The optional
                // constructor-parameter-order opens state 7, and any other element ends this
                // object and returns control to the parent.
                case 6:
                    if (("constructor-parameter-order" == ___local) && ("" == ___uri)) {
                        action0 = 2;
                    } else {
                        action0 = 3;
                    }
                    break;
                case 7:
                    if (("element-name" == ___local) && ("" == ___uri)) {
                        _ConstructorParameterOrder = (ConstructorParameterOrderTypeImpl) spawnChildFromEnterElement(
                                ConstructorParameterOrderTypeImpl.class,
                                8, ___uri, ___local, __atts);
                        return;
                    }
                    break;
            }
            // The first switch only picks an action; the second performs it, so state is checked
            // before anything changes.
            switch (action0) {
                case -1:
                    super.enterElement(___uri, ___local, __atts);
                    break;
                case 0:
                    context.pushAttributes(__atts);
                    goto1();
                    break;
                case 1:
                    context.pushAttributes(__atts);
                    goto4();
                    break;
                case 2:
                    context.pushAttributes(__atts);
                    goto7();
                    break;
                case 3:
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    break;
            }
        }

        public void leaveElement(String ___uri, String ___local) throws UnreportedException {
            int action0 = -1;
            switch (state) {
                case 2:
                    if (("exception-type" == ___local) && ("" == ___uri)) {
                        action0 = 0;
                    }
                    break;
                case 5:
                    if (("wsdl-message" == ___local) && ("" == ___uri)) {
                        action0 = 1;
                    }
                    break;
                // In state 6 any closing tag belongs to the enclosing element, so control returns
                // to the parent regardless of name.
                case 6:
                    action0 = 3;
                    break;
                case 8:
                    if (("constructor-parameter-order" == ___local) && ("" == ___uri)) {
                        action0 = 2;
                    }
                    break;
            }
            switch (action0) {
                case -1:
                    super.leaveElement(___uri, ___local);
                    break;
                // The exception-type close moves to state 3 to await wsdl-message. Both the
                // wsdl-message close and the constructor-parameter-order close return to state 6.
                case 0:
                    context.popAttributes();
                    state = 3;
                    break;
                case 1:
                    context.popAttributes();
                    state = 6;
                    break;
                case 2:
                    context.popAttributes();
                    state = 6;
                    break;
                case 3:
                    revertToParentFromLeaveElement(___uri, ___local);
                    break;
            }
        }

        public void enterAttribute(String ___uri, String ___local) throws UnreportedException {
            int action0 = -1;
            switch (state) {
                // An attribute seen in state 0 is the ID; state 9 makes the next text callback
                // parse its value.
                case 0:
                    if (("" == ___local) && ("" == ___uri)) {
                        action0 = 0;
                    }
                    break;
                case 1:
                    if (("" == ___local) && ("" == ___uri)) {
                        // An attribute inside exception-type starts the ExceptionTypeTypeImpl
                        // child with return state 2, matching the text path in text().
                        _ExceptionType = (ExceptionTypeTypeImpl) spawnChildFromEnterAttribute(
                                ExceptionTypeTypeImpl.class,
                                2, ___uri, ___local);
                        return;
                    }
                    break;
                case 4:
                    if (("" == ___local) && ("" == ___uri)) {
                        _WsdlMessage = (WsdlMessageTypeImpl) spawnChildFromEnterAttribute(
                                WsdlMessageTypeImpl.class,
                                5, ___uri, ___local);
                        return;
                    }
                    break;
                // Attributes arriving in state 6 are not this object's, so they are handed back to
                // the parent.
                case 6:
                    action0 = 1;
                    break;
                case 7:
                    if (("" == ___local) && ("" == ___uri)) {
                        _ConstructorParameterOrder = (ConstructorParameterOrderTypeImpl) spawnChildFromEnterAttribute(
                                ConstructorParameterOrderTypeImpl.class,
                                8, ___uri, ___local);
                        return;
                    }
                    break;
            }
            switch (action0) {
                case -1:
                    super.enterAttribute(___uri, ___local);
                    break;
                case 0:
                    state = 9;
                    break;
                case 1:
                    revertToParentFromEnterAttribute(___uri, ___local);
                    break;
            }
        }

        public void leaveAttribute(String ___uri, String ___local) throws UnreportedException {
            int action0 = -1;
            switch (state) {
                case 6:
                    action0 = 2;
                    break;
                // State 10 follows a parsed ID value; closing the attribute goes back to state 0
                // through goto0 to await exception-type.
                case 10:
                    if (("" == ___local) && ("" == ___uri)) {
                        action0 = 0;
                    }
                    break;
            }
            switch (action0) {
                case -1:
                    super.leaveAttribute(___uri, ___local);
                    break;
                case 0:
                    goto0();
                    break;
                case 2:
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    break;
            }
        }

        /**
         * Runtime failures from any branch are caught once at the bottom and reported with the
         * offending text.
         */
        public void text(String value) throws UnreportedException {
            try {
                switch (state) {
                    case 1:
                        _ExceptionType = (ExceptionTypeTypeImpl) spawnChildFromText(ExceptionTypeTypeImpl.class,
                                2, value);
                        break;
                    case 6:
                        revertToParentFromText(value);
                        break;
                    case 9:
                        try {
                            // The value is whitespace-collapsed before it is registered. A
                            // conversion error is reported, but state still moves to 10 so the
                            // matching leaveAttribute is recognized.
                            _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 10;
                        break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Children created with return states 2, 5 or 8 call back here when they finish. Other
         * states go to the superclass.
         */
        public void leaveChild(int nextState) throws UnreportedException {
            switch (nextState) {
                case 2:
                    state = 2;
                    break;
                case 5:
                    state = 5;
                    break;
                case 8:
                    state = 8;
                    break;
                default:
                    super.leaveChild(nextState);
            }
        }

        /**
         * Each goto method sets the new state first and then consumes the matching attribute if
         * the context holds one. A negative index means none is present, so nothing is consumed.
         */
        private void goto1() throws UnreportedException {
            state = 1;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
            }
        }

        private void goto4() throws UnreportedException {
            state = 4;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
            }
        }

        private void goto0() throws UnreportedException {
            state = 0;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
            }
        }

        private void goto7() throws UnreportedException {
            state = 7;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
            }
        }
    }

}
