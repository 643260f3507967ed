/*
 * Binds one XML element that maps a method parameter to WSDL message parts, holding an optional id
 * and three child values. Unmarshalling runs through the inner state machine: SAX-style callbacks
 * advance the integer state through param-position, then param-type, then wsdl-message-mapping.
 * Each child value is built by a spawned child handler, which hands control back through
 * leaveChild. Serialization writes the same three children in the same order, so the output can be
 * read back by the state machine.
 */
package atg.xml.descriptors.jaxrpc.impl;

import atg.xml.descriptors.jaxrpc.MethodParamPartsMappingType;
import atg.xml.descriptors.jaxrpc.ParamPositionType;
import atg.xml.descriptors.jaxrpc.ParamTypeType;
import atg.xml.descriptors.jaxrpc.WsdlMessageMappingType;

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

/**
 * Setters store their arguments as given. No method here checks that a child is present before it
 * is serialized.
 */
public class MethodParamPartsMappingTypeImpl implements MethodParamPartsMappingType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    /**
     * Set by unmarshalling only after whitespace collapsing and registration in the context's ID
     * table; written back out only when non-null.
     */
    protected String _Id;
    protected WsdlMessageMappingType _WsdlMessageMapping;
    protected ParamPositionType _ParamPosition;
    protected ParamTypeType _ParamType;

    /**
     * Used by getPrimaryInterfaceClass, which returns the same interface as getPrimaryInterface.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return MethodParamPartsMappingType.class;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public WsdlMessageMappingType getWsdlMessageMapping() {
        return _WsdlMessageMapping;
    }

    public void setWsdlMessageMapping(WsdlMessageMappingType value) {
        _WsdlMessageMapping = value;
    }

    public ParamPositionType getParamPosition() {
        return _ParamPosition;
    }

    public void setParamPosition(ParamPositionType value) {
        _ParamPosition = value;
    }

    public ParamTypeType getParamType() {
        return _ParamType;
    }

    public void setParamType(ParamTypeType value) {
        _ParamType = value;
    }

    /**
     * Each call builds a fresh handler bound to this instance, so the parsed values land in this
     * object's fields.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new MethodParamPartsMappingTypeImpl.Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Children are written in a fixed order (param-position, param-type, wsdl-message-mapping),
     * which is the order the unmarshaller's states 0 to 11 accept.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        // A value that is itself an Element is handed over whole without a wrapper tag. Any other
        // value is wrapped in param-position here, with its attributes written before its content.
        if (_ParamPosition instanceof Element) {
            context.childAsElements(((XMLSerializable) _ParamPosition));
        } else {
            context.startElement("", "param-position");
            context.childAsAttributes(((XMLSerializable) _ParamPosition));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _ParamPosition));
            context.endElement();
        }
        if (_ParamType instanceof Element) {
            context.childAsElements(((XMLSerializable) _ParamType));
        } else {
            context.startElement("", "param-type");
            context.childAsAttributes(((XMLSerializable) _ParamType));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _ParamType));
            context.endElement();
        }
        if (_WsdlMessageMapping instanceof Element) {
            context.childAsElements(((XMLSerializable) _WsdlMessageMapping));
        } else {
            context.startElement("", "wsdl-message-mapping");
            context.childAsAttributes(((XMLSerializable) _WsdlMessageMapping));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _WsdlMessageMapping));
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // A null id writes no attribute at all, so the attribute stays optional on output.
        if (_Id != null) {
            context.startAttribute("", "");
            try {
                // The id is passed through the serializer's onID before being written as attribute
                // text.
                context.text(context.onID(_Id));
            } catch (Exception e) {
                // Conversion failures go to the library's print-conversion handler with this
                // object as the source, instead of being thrown from here.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return MethodParamPartsMappingType.class;
    }

    /**
     * Loaded once per class and shared by every validator that createRawValidator builds.
     */
    private final static Grammar schemaFragment = SchemaDeserializer.deserialize("");

    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Parse states: 0 start; 1 and 2 reading the id attribute; 3 and 4 inside param-position; 5
     * done with it; 6 and 7 inside param-type; 8 done with it; 9 and 10 inside
     * wsdl-message-mapping; 11 done, after which every event is handed back to the parent handler.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "------------");
        }

        protected UnmarshallableObject owner() {
            return MethodParamPartsMappingTypeImpl.this;
        }

        /**
         * Any element that does not match the expected name for the current state falls through to
         * the base class handler.
         */
        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch (state) {
                case  (0) :
                    if (("" == ___uri)&&("param-position" == ___local)) {
                        // The element's attributes are pushed so the begin method can look up and
                        // consume the matching attribute. The matching leaveElement pops them.
                        context.pushAttributes(__atts);
                        beginParamPosition();
                        return ;
                    }
                    break;
                case  (5) :
                    if (("" == ___uri)&&("param-type" == ___local)) {
                        context.pushAttributes(__atts);
                        beginParamType();
                        return ;
                    }
                    break;
                case  (8) :
                    if (("" == ___uri)&&("wsdl-message-mapping" == ___local)) {
                        context.pushAttributes(__atts);
                        beginWsdlMessageMapping();
                        return ;
                    }
                    break;
                case  (9) :
                    if (("" == ___uri)&&("wsdl-message" == ___local)) {
                        // In state 9 a nested wsdl-message element starts the mapping's own
                        // handler; that handler returns with state 10 through leaveChild.
                        _WsdlMessageMapping = ((WsdlMessageMappingTypeImpl) spawnChildFromEnterElement((WsdlMessageMappingTypeImpl.class), 10, ___uri, ___local, __atts));
                        return ;
                    }
                    break;
                // Once all three children are read, a further element belongs to the parent, so
                // control is reverted to the parent handler.
                case  (11) :
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  (4) :
                    // Leaving param-position moves to state 5, where only param-type is accepted
                    // next. For example, the element sequence param-position, param-type,
                    // wsdl-message-mapping takes the states 0→3→4→5→6→7→8→9→10→11.
                    if (("" == ___uri)&&("param-position" == ___local)) {
                        context.popAttributes();
                        state = 5;
                        return ;
                    }
                    break;
                case  (7) :
                    if (("" == ___uri)&&("param-type" == ___local)) {
                        context.popAttributes();
                        state = 8;
                        return ;
                    }
                    break;
                case  (10) :
                    if (("" == ___uri)&&("wsdl-message-mapping" == ___local)) {
                        context.popAttributes();
                        state = 11;
                        return ;
                    }
                    break;
                case  (11) :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  (0) :
                    // Entering the id attribute from the start state moves to state 1, where
                    // text() reads the id value.
                    if (("" == ___uri)&&("" == ___local)) {
                        state = 1;
                        return ;
                    }
                    break;
                case  (3) :
                    if (("" == ___uri)&&("" == ___local)) {
                        // In state 3 an attribute begins the param-position value, so its handler
                        // is spawned here with state 4 as the state to resume in.
                        _ParamPosition = ((ParamPositionTypeImpl) spawnChildFromEnterAttribute((ParamPositionTypeImpl.class), 4, ___uri, ___local));
                        return ;
                    }
                    break;
                case  (6) :
                    if (("" == ___uri)&&("" == ___local)) {
                        _ParamType = ((ParamTypeTypeImpl) spawnChildFromEnterAttribute((ParamTypeTypeImpl.class), 7, ___uri, ___local));
                        return ;
                    }
                    break;
                case  (9) :
                    if (("" == ___uri)&&("" == ___local)) {
                        _WsdlMessageMapping = ((WsdlMessageMappingTypeImpl) spawnChildFromEnterAttribute((WsdlMessageMappingTypeImpl.class), 10, ___uri, ___local));
                        return ;
                    }
                    break;
                case  (11) :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
            }
            super.enterAttribute(___uri, ___local);
        }

        /**
         * Closing the id attribute in state 2 returns to state 0, ready for the param-position
         * element.
         */
        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  (2) :
                    if (("" == ___uri)&&("" == ___local)) {
                        returnToStart();
                        return ;
                    }
                    break;
                case  (11) :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
            }
            super.leaveAttribute(___uri, ___local);
        }

        /**
         * Only states 1, 3, 6 and 11 use text. Text in any other state is ignored here.
         */
        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    case  (1) :
                        try {
                            // The value is whitespace-collapsed before registration, so "  a1  "
                            // is stored as "a1".
                            _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                        } catch (Exception e) {
                            // A conversion failure is reported through the base class handler.
                            handleParseConversionException(e);
                        }
                        // The state advances even after a conversion failure, so the closing
                        // leaveAttribute still finds state 2.
                        state = 2;
                        break;
                    case  (3) :
                        // Text inside param-position also starts that child handler, because the
                        // value may arrive as text rather than as an attribute.
                        _ParamPosition = ((ParamPositionTypeImpl) spawnChildFromText((ParamPositionTypeImpl.class), 4, value));
                        return ;
                    case  (6) :
                        _ParamType = ((ParamTypeTypeImpl) spawnChildFromText((ParamTypeTypeImpl.class), 7, value));
                        return ;
                    case  (11) :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * A finished child reports the state to resume in. Only 4, 7 and 10 belong to this
         * handler, and any other value is passed on to the base class.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch (nextState) {
                case  (4) :
                    state = 4;
                    return ;
                case  (7) :
                    state = 7;
                    return ;
                case  (10) :
                    state = 10;
                    return ;
                default:
                    super.leaveChild(nextState);
                    return ;
            }
        }

        private void beginWsdlMessageMapping()
            throws UnreportedException
        {
            this.state = 9;
            // If the pushed attributes contain the matching attribute, consuming it fires
            // enterAttribute in state 9, which spawns the mapping's handler at once.
            int ___idx = context.getAttribute("", "");
            if (___idx >= 0) {
                context.consumeAttribute(___idx);
                return ;
            }
            ;
        }

        private void beginParamPosition()
            throws UnreportedException
        {
            this.state = 3;
            int ___idx = context.getAttribute("", "");
            if (___idx >= 0) {
                context.consumeAttribute(___idx);
                return ;
            }
            ;
        }

        /**
         * Resetting to state 0 and then consuming a matching attribute that is still present
         * restarts the id cycle for it.
         */
        private void returnToStart()
            throws UnreportedException
        {
            state = 0;
            int ___idx = context.getAttribute("", "");
            if (___idx >= 0) {
                context.consumeAttribute(___idx);
                return ;
            }
            ;
        }

        private void beginParamType()
            throws UnreportedException
        {
            // State 6 must be set before consuming the attribute, because consumeAttribute
            // triggers enterAttribute, which spawns the param-type handler only in state 6.
            this.state = 6;
            int ___idx = context.getAttribute("", "");
            if (___idx >= 0) {
                context.consumeAttribute(___idx);
                return ;
            }
            ;
        }

    }

}
