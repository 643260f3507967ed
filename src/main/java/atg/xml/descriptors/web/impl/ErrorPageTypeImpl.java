/*
 * Holds one error-page entry (an id, a location, and either an error code or an exception type)
 * and converts it to and from XML. Serialization writes the id attribute and then the child
 * elements through an XMLSerializer. The inner Unmarshaller is a state machine driven by element,
 * attribute and text events; it creates a child object for each nested element and stores it in
 * this instance's fields. A grammar fragment is built once when the class loads and backs
 * createRawValidator. The unmarshaller writes the outer instance's fields directly, so it must be
 * obtained through getUnmarshaller on the object being filled.
 */
package atg.xml.descriptors.web.impl;

import atg.xml.descriptors.web.ErrorCodeType;
import atg.xml.descriptors.web.ErrorPageType;
import atg.xml.descriptors.web.ExceptionTypeType;
import atg.xml.descriptors.web.LocationType;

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

public class ErrorPageTypeImpl implements ErrorPageType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    protected String _Id;
    protected LocationType _Location;
    protected ErrorCodeType _ErrorCode;
    protected ExceptionTypeType _ExceptionType;
    /**
     * Built once in the static initializer and shared by every validator this class creates.
     */
    private static final Grammar schemaFragment;

    /**
     * Returns the same class as getPrimaryInterface; getPrimaryInterfaceClass delegates here.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return ErrorPageType.class;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public LocationType getLocation() {
        return _Location;
    }

    public void setLocation(LocationType value) {
        _Location = value;
    }

    public ErrorCodeType getErrorCode() {
        return _ErrorCode;
    }

    public void setErrorCode(ErrorCodeType value) {
        _ErrorCode = value;
    }

    public ExceptionTypeType getExceptionType() {
        return _ExceptionType;
    }

    public void setExceptionType(ExceptionTypeType value) {
        _ExceptionType = value;
    }

    /**
     * Each call returns a new Unmarshaller tied to this instance, so the events it receives fill
     * this object's fields.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return (new Unmarshaller(context));
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * The error code and exception type are alternatives. The one that is set is written only when
     * exactly one of them is non-null; if both or neither are set, neither appears. The location
     * is written afterwards in every case, so the output order is the chosen element and then
     * location.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        if ((_ErrorCode!= null)&&(_ExceptionType) == null) {
            // A child that is itself an Element writes its own tags; otherwise this method wraps
            // the child's attributes and content in an error-code element.
            if (_ErrorCode instanceof Element) {
                context.childAsElements(((XMLSerializable) _ErrorCode));
            } else {
                context.startElement("", "error-code");
                context.childAsAttributes(((XMLSerializable) _ErrorCode));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _ErrorCode));
                context.endElement();
            }
        } else {
            if (((_ErrorCode) == null)&&(_ExceptionType!= null)) {
                if (_ExceptionType instanceof Element) {
                    context.childAsElements(((XMLSerializable) _ExceptionType));
                } else {
                    context.startElement("", "exception-type");
                    context.childAsAttributes(((XMLSerializable) _ExceptionType));
                    context.endAttributes();
                    context.childAsElements(((XMLSerializable) _ExceptionType));
                    context.endElement();
                }
            }
        }
        // The same wrapping rule as above, applied to the location without any condition.
        if (_Location instanceof Element) {
            context.childAsElements(((XMLSerializable) _Location));
        } else {
            context.startElement("", "location");
            context.childAsAttributes(((XMLSerializable) _Location));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _Location));
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // The id attribute is emitted only when set. Its value passes through context.onID before
        // being written as text, and a conversion failure goes to
        // Util.handlePrintConversionException instead of propagating.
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
     * Left empty because all attribute output happens in serializeAttributes.
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Gives the id to IdentifiableObject; it returns the same field as getId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return ErrorPageType.class;
    }

    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    static {
        // Runs once at class load, so an unchecked exception thrown here stops the class from
        // initializing.
        schemaFragment = (SchemaDeserializer.deserialize(""));
    }

    /**
     * The states run as follows. State 0 moves to 9 or 3 on exception-type or error-code. The
     * spawned child resumes in 10 or 4, and leaving that element gives 5. Location then moves 6 to
     * 7 to 8. States 1 and 2 read the id attribute. In state 8 every event goes back to the parent
     * handler.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------");
        }

        protected UnmarshallableObject owner() {
            return ErrorPageTypeImpl.this;
        }

        /**
         * Only element starts that fit the current state are handled here; the rest go to
         * super.enterElement. Attributes are pushed before the state changes so the goto step can
         * look them up.
         */
        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    // State 0 accepts either alternative first, and the branch taken decides which
                    // field gets filled.
                    if (("" == ___uri)&&("exception-type" == ___local)) {
                        context.pushAttributes(__atts);
                        goto9();
                        return ;
                    }
                    if (("" == ___uri)&&("error-code" == ___local)) {
                        context.pushAttributes(__atts);
                        goto3();
                        return ;
                    }
                    break;
                case  5 :
                    if (("" == ___uri)&&("location" == ___local)) {
                        context.pushAttributes(__atts);
                        goto6();
                        return ;
                    }
                    break;
                case  8 :
                    // Once location has closed, any further element belongs to the enclosing
                    // content, so control returns to the parent.
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                // Closing either error-code or exception-type leads to state 5, where only
                // location is accepted, so location must follow the chosen element.
                case  4 :
                    if (("" == ___uri)&&("error-code" == ___local)) {
                        context.popAttributes();
                        state = 5;
                        return ;
                    }
                    break;
                case  7 :
                    if (("" == ___uri)&&("location" == ___local)) {
                        context.popAttributes();
                        // State 8 marks this entry as complete.
                        state = 8;
                        return ;
                    }
                    break;
                case  8 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
                case  10 :
                    if (("" == ___uri)&&("exception-type" == ___local)) {
                        context.popAttributes();
                        state = 5;
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            // In states 3, 6 and 9 an attribute event means the child's content has begun. A child
            // of the matching implementation class is spawned, together with the state to resume
            // in once it finishes (4, 7 or 10).
            switch (state) {
                case  3 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _ErrorCode = ((ErrorCodeTypeImpl) spawnChildFromEnterAttribute((ErrorCodeTypeImpl.class), 4, ___uri, ___local));
                        return ;
                    }
                    break;
                case  6 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _Location = ((LocationTypeImpl) spawnChildFromEnterAttribute((LocationTypeImpl.class), 7, ___uri, ___local));
                        return ;
                    }
                    break;
                case  8 :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
                case  9 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _ExceptionType = ((ExceptionTypeTypeImpl) spawnChildFromEnterAttribute((ExceptionTypeTypeImpl.class), 10, ___uri, ___local));
                        return ;
                    }
                    break;
                // Starts reading the id; state 1 then waits for its text.
                case  0 :
                    if (("" == ___uri)&&("" == ___local)) {
                        state = 1;
                        return ;
                    }
                    break;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  2 :
                    if (("" == ___uri)&&("" == ___local)) {
                        // The id is finished, so the state returns to 0 and the pushed attributes
                        // are checked again.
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
            // Text arriving in a state not listed below is ignored. A RuntimeException raised
            // while spawning a child is routed to handleUnexpectedTextException.
            try {
                switch (state) {
                    case  3 :
                        _ErrorCode = ((ErrorCodeTypeImpl) spawnChildFromText((ErrorCodeTypeImpl.class), 4, value));
                        return ;
                    case  6 :
                        _Location = ((LocationTypeImpl) spawnChildFromText((LocationTypeImpl.class), 7, value));
                        return ;
                    case  8 :
                        revertToParentFromText(value);
                        return ;
                    case  9 :
                        _ExceptionType = ((ExceptionTypeTypeImpl) spawnChildFromText((ExceptionTypeTypeImpl.class), 10, value));
                        return ;
                    // Example: text "  ep1 " is collapsed to "ep1" and registered in the ID table,
                    // and the returned value becomes _Id. A conversion error is reported, but the
                    // state still advances to 2.
                    case  1 :
                        try {
                            _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 2;
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Called when a spawned child finishes. The state it was given (4, 7 or 10) becomes
         * current so that the matching leaveElement can close the element; any other value goes to
         * the superclass.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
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

        /**
         * Each goto method assigns the state before calling consumeAttribute, so whatever that
         * call triggers runs in the new state. When no attribute matches (negative index), only
         * the state changes.
         */
        private void goto0()
            throws UnreportedException
        {
            state = 0;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        /**
         * Same pattern for the error-code branch: state 3 then waits for an attribute or text to
         * spawn the error-code child.
         */
        private void goto3()
            throws UnreportedException
        {
            state = 3;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        /**
         * Same pattern for location, leading to state 6.
         */
        private void goto6()
            throws UnreportedException
        {
            state = 6;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        /**
         * Same pattern for exception-type, leading to state 9.
         */
        private void goto9()
            throws UnreportedException
        {
            state = 9;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

    }

}
