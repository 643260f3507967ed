/*
 * Holds one mapping between a WSDL message, a part name of that message, a parameter mode and an
 * optional SOAP header, plus an optional ID, and moves it to and from XML. Writing goes through
 * serializeAttributes for the ID and serializeElements for the children, in the fixed order
 * wsdl-message, wsdl-message-part-name, parameter-mode, then soap-header. Reading runs the inner
 * Unmarshaller, a state machine driven by SAX-style events that expects the children in that same
 * order. Each nested value is built by a child object's own unmarshaller, and control returns here
 * through leaveChild. Validation uses one grammar, loaded once when the class is loaded.
 */
package atg.xml.descriptors.jaxrpc.impl;

import atg.xml.descriptors.jaxrpc.ParameterModeType;
import atg.xml.descriptors.jaxrpc.SoapHeaderType;
import atg.xml.descriptors.jaxrpc.WsdlMessageMappingType;
import atg.xml.descriptors.jaxrpc.WsdlMessagePartNameType;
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

public class WsdlMessageMappingTypeImpl
    implements WsdlMessageMappingType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * Filled during unmarshalling from whitespace-collapsed text that is registered in the
     * context's ID table; it is written out only when non-null.
     */
    protected String _Id;
    protected ParameterModeType _ParameterMode;
    protected WsdlMessageType _WsdlMessage;
    protected SoapHeaderType _SoapHeader;
    protected WsdlMessagePartNameType _WsdlMessagePartName;
    /**
     * Built once by the static initializer and shared by every validator that createRawValidator
     * returns.
     */
    private final static Grammar schemaFragment;

    public String getId()
    {
        return _Id;
    }

    public void setId(String value)
    {
        _Id = value;
    }

    public ParameterModeType getParameterMode()
    {
        return _ParameterMode;
    }

    public void setParameterMode(ParameterModeType value)
    {
        _ParameterMode = value;
    }

    public WsdlMessageType getWsdlMessage()
    {
        return _WsdlMessage;
    }

    public void setWsdlMessage(WsdlMessageType value)
    {
        _WsdlMessage = value;
    }

    public SoapHeaderType getSoapHeader()
    {
        return _SoapHeader;
    }

    public void setSoapHeader(SoapHeaderType value)
    {
        _SoapHeader = value;
    }

    public WsdlMessagePartNameType getWsdlMessagePartName()
    {
        return _WsdlMessagePartName;
    }

    public void setWsdlMessagePartName(WsdlMessagePartNameType value)
    {
        _WsdlMessagePartName = value;
    }

    /**
     * Each call creates a new handler bound to this instance, so everything it parses is written
     * into this object's fields.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }

    /**
     * Gives the same class as getPrimaryInterface, through the private static helper.
     */
    public Class getPrimaryInterfaceClass()
    {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Child order here must match the unmarshaller's states 0, 5, 8 and 11, or output written here
     * would not parse back. The first three children are cast and written without a null check.
     * Only soap-header is optional.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        // A child that is itself an Element writes its own start and end tags, so only its content
        // is emitted. Otherwise the wrapper tag is written here, then the child's attributes, then
        // its content.
        if(_WsdlMessage instanceof Element) {
            context.childAsElements((XMLSerializable)_WsdlMessage);
        } else {
            context.startElement("", "wsdl-message");
            context.childAsAttributes((XMLSerializable)_WsdlMessage);
            context.endAttributes();
            context.childAsElements((XMLSerializable)_WsdlMessage);
            context.endElement();
        }
        if(_WsdlMessagePartName instanceof Element) {
            context.childAsElements((XMLSerializable)_WsdlMessagePartName);
        } else {
            context.startElement("", "wsdl-message-part-name");
            context.childAsAttributes((XMLSerializable)_WsdlMessagePartName);
            context.endAttributes();
            context.childAsElements((XMLSerializable)_WsdlMessagePartName);
            context.endElement();
        }
        if(_ParameterMode instanceof Element) {
            context.childAsElements((XMLSerializable)_ParameterMode);
        } else {
            context.startElement("", "parameter-mode");
            context.childAsAttributes((XMLSerializable)_ParameterMode);
            context.endAttributes();
            context.childAsElements((XMLSerializable)_ParameterMode);
            context.endElement();
        }
        // soap-header is optional: a null header writes nothing, which matches the unmarshaller
        // finishing at state 11 without one.
        if(_SoapHeader != null) {
            if(_SoapHeader instanceof Element) {
                context.childAsElements((XMLSerializable)_SoapHeader);
            } else {
                context.startElement("", "soap-header");
                context.childAsAttributes((XMLSerializable)_SoapHeader);
                context.endAttributes();
                context.childAsElements((XMLSerializable)_SoapHeader);
                context.endElement();
            }
        }
    }

    /**
     * Writes the ID attribute only when it is set. The value goes through the serializer's onID
     * before it is written as text.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if(_Id != null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(_Id));
            }
            catch(Exception e) {
                // A conversion failure is reported for this object and the serializer, and is not
                // rethrown from here.
                Util.handlePrintConversionException(this, e, context);
            }
            // Runs after the try/catch, so every startAttribute stays paired with an end even when
            // conversion fails.
            context.endAttribute();
        }
    }

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface()
    {
        return WsdlMessageMappingType.class;
    }

    private final static Class PRIMARY_INTERFACE_CLASS()
    {
        return WsdlMessageMappingType.class;
    }

    /**
     * Returns the same field as getId.
     */
    public String ____jaxb____getId()
    {
        return _Id;
    }

    public DocumentDeclaration createRawValidator()
    {
        // A new validator is made on each call, but all of them read the one shared
        // schemaFragment.
        return new REDocumentDeclaration(schemaFragment);
    }

    static {
        // Runs once at class load, before any validator can be created.
        schemaFragment = SchemaDeserializer.deserialize("");
    }

    /**
     * States: 0 is the start, where an attribute goes to 1, its text to 2, and its end back to 0.
     * 3 and 4 cover wsdl-message, 5 to 7 wsdl-message-part-name, and 8 to 10 parameter-mode. 11
     * waits for an optional soap-header or ends this object, and 12 and 13 cover soap-header. Any
     * event not matched in the current state falls through to ContentHandlerEx.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {

        protected UnmarshallableObject owner()
        {
            return WsdlMessageMappingTypeImpl.this;
        }

        /**
         * Each wrapper start tag pushes its attributes onto the context before the goto helper
         * runs. The matching leaveElement case pops them, so pushes and pops stay balanced per
         * wrapper.
         */
        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch(state) {
            case 0:
                if("" == ___uri && "wsdl-message" == ___local) {
                    context.pushAttributes(__atts);
                    goto3();
                    return;
                }
                break;

            case 3:
                if("" == ___uri && "namespaceURI" == ___local) {
                    // A nested start tag inside wsdl-message hands parsing to a new
                    // WsdlMessageTypeImpl. The 4 is the state this handler resumes in, through
                    // leaveChild, when that child is done.
                    _WsdlMessage = (WsdlMessageTypeImpl)spawnChildFromEnterElement(atg.xml.descriptors.jaxrpc.impl.WsdlMessageTypeImpl.class, 4, ___uri, ___local, __atts);
                    return;
                }
                break;

            case 5:
                if("" == ___uri && "wsdl-message-part-name" == ___local) {
                    context.pushAttributes(__atts);
                    goto6();
                    return;
                }
                break;

            case 8:
                if("" == ___uri && "parameter-mode" == ___local) {
                    context.pushAttributes(__atts);
                    goto9();
                    return;
                }
                break;

            // In state 11 anything other than soap-header means this mapping is complete, so the
            // event is handed back to the parent handler.
            case 11:
                if("" == ___uri && "soap-header" == ___local) {
                    context.pushAttributes(__atts);
                    goto12();
                    return;
                } else {
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return;
                }
            }
            super.enterElement(___uri, ___local, __atts);
        }

        /**
         * Each wrapper's end tag pops its attributes and moves to the next expected child: 4 to 5,
         * 7 to 8, 10 to 11, and 13 back to 11.
         */
        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state) {
            case 4:
                if("" != ___uri || "wsdl-message" != ___local)
                    break;
                context.popAttributes();
                state = 5;
                return;

            case 7:
                if("" != ___uri || "wsdl-message-part-name" != ___local)
                    break;
                context.popAttributes();
                state = 8;
                return;

            case 10:
                if("" != ___uri || "parameter-mode" != ___local)
                    break;
                context.popAttributes();
                state = 11;
                return;

            case 11:
                // Any end tag seen in state 11 belongs to an enclosing element, so it is passed
                // back to the parent.
                revertToParentFromLeaveElement(___uri, ___local);
                return;

            case 12:
                if("" == ___uri && "soap-header" == ___local) {
                    // An end tag reached in state 12 still creates a SoapHeaderTypeImpl, so an
                    // empty soap-header gives an object and not null. The child resumes this
                    // handler at 13.
                    _SoapHeader = (SoapHeaderTypeImpl)spawnChildFromLeaveElement(atg.xml.descriptors.jaxrpc.impl.SoapHeaderTypeImpl.class, 13, ___uri, ___local);
                    return;
                }
                break;

            case 13:
                if("" != ___uri || "soap-header" != ___local)
                    break;
                context.popAttributes();
                // Returns to 11, not to a final state, so after a header the parser again accepts
                // either another soap-header or the parent's next event.
                state = 11;
                return;

            default:
                break;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state) {
            case 0:
                // Moves to state 1 so the text that follows is stored as the ID.
                if("" == ___uri && "" == ___local) {
                    state = 1;
                    return;
                }
                break;

            case 3:
                // In states 3, 6, 9 and 12 a matching attribute is the start of the child's own
                // content, so a child is spawned here. Each child gets the resume state 4, 7, 10
                // or 13 of its wrapper.
                if("" == ___uri && "" == ___local) {
                    _WsdlMessage = (WsdlMessageTypeImpl)spawnChildFromEnterAttribute(atg.xml.descriptors.jaxrpc.impl.WsdlMessageTypeImpl.class, 4, ___uri, ___local);
                    return;
                }
                break;

            case 6:
                if("" == ___uri && "" == ___local) {
                    _WsdlMessagePartName = (WsdlMessagePartNameTypeImpl)spawnChildFromEnterAttribute(atg.xml.descriptors.jaxrpc.impl.WsdlMessagePartNameTypeImpl.class, 7, ___uri, ___local);
                    return;
                }
                break;

            case 9:
                if("" == ___uri && "" == ___local) {
                    _ParameterMode = (ParameterModeTypeImpl)spawnChildFromEnterAttribute(atg.xml.descriptors.jaxrpc.impl.ParameterModeTypeImpl.class, 10, ___uri, ___local);
                    return;
                }
                break;

            case 11:
                revertToParentFromEnterAttribute(___uri, ___local);
                return;

            case 12:
                if("" == ___uri && "" == ___local) {
                    _SoapHeader = (SoapHeaderTypeImpl)spawnChildFromEnterAttribute(atg.xml.descriptors.jaxrpc.impl.SoapHeaderTypeImpl.class, 13, ___uri, ___local);
                    return;
                }
                break;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state) {
            case 2:
                // State 2 is reached only after the ID text has been read. goto0 returns to the
                // start state and checks once more for a matching attribute.
                if("" == ___uri && "" == ___local) {
                    goto0();
                    return;
                }
                break;

            case 11:
                revertToParentFromLeaveAttribute(___uri, ___local);
                return;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String value)
            throws UnreportedException
        {
            try {
                switch(state) {
                case 1:
                    try {
                        // Collapses whitespace and registers the value in the ID table, keeping
                        // what the table returns. On failure the exception is reported, and the
                        // code still moves to state 2 so the attribute end is matched.
                        _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                    }
                    catch(Exception e) {
                        handleParseConversionException(e);
                    }
                    state = 2;
                    return;

                case 6:
                    // Text in state 6 is the part name's content. It starts a
                    // WsdlMessagePartNameTypeImpl child that resumes at 7.
                    _WsdlMessagePartName = (WsdlMessagePartNameTypeImpl)spawnChildFromText(atg.xml.descriptors.jaxrpc.impl.WsdlMessagePartNameTypeImpl.class, 7, value);
                    break;

                case 9:
                    // The same pattern for parameter-mode: text in state 9 starts a
                    // ParameterModeTypeImpl child that resumes at 10.
                    _ParameterMode = (ParameterModeTypeImpl)spawnChildFromText(atg.xml.descriptors.jaxrpc.impl.ParameterModeTypeImpl.class, 10, value);
                    return;

                case 11:
                    revertToParentFromText(value);
                    return;
                }
            }
            catch(RuntimeException e) {
                // A RuntimeException from any case is reported together with the text that caused
                // it, not thrown to the caller.
                handleUnexpectedTextException(value, e);
            }
        }

        public void leaveChild(int nextState)
            throws UnreportedException
        {
            // The accepted values are exactly the resume states passed when children were spawned.
            // A child's return moves this handler into the matching end-tag state, where
            // leaveElement pops the wrapper's attributes.
            switch(nextState) {
            case 4:
                state = 4;
                break;

            case 7:
                state = 7;
                break;

            case 10:
                state = 10;
                break;

            case 13:
                state = 13;
                break;

            default:
                super.leaveChild(nextState);
                break;
            }
        }

        /**
         * Each goto helper sets state first and then, if the pushed attributes hold a match,
         * passes its index to consumeAttribute. Because the new state is already set, any handling
         * that consumeAttribute does runs in that state.
         */
        private void goto3()
            throws UnreportedException
        {
            state = 3;
            int idx = context.getAttribute("", "");
            if(idx >= 0) {
                context.consumeAttribute(idx);
                return;
            } else {
                return;
            }
        }

        private void goto9()
            throws UnreportedException
        {
            state = 9;
            int idx = context.getAttribute("", "");
            if(idx >= 0) {
                context.consumeAttribute(idx);
                return;
            } else {
                return;
            }
        }

        private void goto12()
            throws UnreportedException
        {
            state = 12;
            int idx = context.getAttribute("", "");
            if(idx >= 0) {
                context.consumeAttribute(idx);
                return;
            } else {
                return;
            }
        }

        /**
         * Reached from leaveAttribute after the ID attribute ends, so it looks for a further
         * matching attribute while back in state 0.
         */
        private void goto0()
            throws UnreportedException
        {
            state = 0;
            int idx = context.getAttribute("", "");
            if(idx >= 0) {
                context.consumeAttribute(idx);
                return;
            } else {
                return;
            }
        }

        private void goto6()
            throws UnreportedException
        {
            state = 6;
            int idx = context.getAttribute("", "");
            if(idx >= 0) {
                context.consumeAttribute(idx);
                return;
            } else {
                return;
            }
        }

        public Unmarshaller(UnmarshallingContext context)
        {
            // The superclass keeps the context that all the handlers above use as their context
            // field.
            super(context, "--------------");
        }
    }

}
