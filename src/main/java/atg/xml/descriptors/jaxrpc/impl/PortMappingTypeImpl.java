/*
 * Binds a port-mapping element, holding an optional id attribute and two child elements
 * (port-name, then java-port-name), to Java objects and back. Unmarshalling is driven by the inner
 * Unmarshaller, a SAX-style state machine whose integer state advances as the framework feeds it
 * element, attribute and text events, spawning child objects for each child element. Marshalling
 * goes through serializeAttributes and serializeElements, which write the same parts in the same
 * order the unmarshaller expects. Validation builds a verifier from the schema fragment loaded
 * once when the class is initialised.
 */
package atg.xml.descriptors.jaxrpc.impl;

import atg.xml.descriptors.jaxrpc.JavaPortNameType;
import atg.xml.descriptors.jaxrpc.PortMappingType;
import atg.xml.descriptors.jaxrpc.PortNameType;

import com.sun.xml.bind.marshaller.IdentifiableObject;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.serializer.XMLSerializer;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;
import com.sun.xml.bind.unmarshaller.UnreportedException;
import com.sun.xml.bind.validator.ValidatableObject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements the unmarshalling, serialization, identity and validation contracts of the binding
 * runtime, so one instance serves as both the data holder and the target of those runtime calls.
 */
public class PortMappingTypeImpl implements PortMappingType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {
    
    /**
     * Id attribute value; it stays null when absent, and serializeAttributes then writes no
     * attribute.
     */
    protected String _Id;
    /**
     * Second child, filled during unmarshalling when the java-port-name element's content arrives.
     */
    protected JavaPortNameType _JavaPortName;
    /**
     * First child, filled during unmarshalling when the port-name element's content arrives.
     */
    protected PortNameType _PortName;
    /**
     * Shared by every instance and read only by createRawValidator.
     */
    private static final com.sun.msv.grammar.Grammar schemaFragment;
    
    static {
        // Runs once at class initialisation; any failure here fails loading of the class itself.
        schemaFragment = atg.xml.descriptors.SchemaDeserializer.deserialize("");
    }
    
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return PortMappingType.class;
    }
    
    /**
     * Gets the value of the id property.
     * 
     */
    public java.lang.String getId() {
        return _Id;
    }
    
    /**
     * Sets the value of the id property.
     * 
     */
    public void setId(java.lang.String value) {
        _Id = value;
    }
    
    /**
     * Gets the value of the javaPortName property.
     * 
     * @return
     *     possible object is
     *     {@link JavaPortNameType}
     */
    public JavaPortNameType getJavaPortName() {
        return _JavaPortName;
    }
    
    /**
     * Sets the value of the javaPortName property.
     * 
     * @param value
     *     allowed object is
     *     {@link JavaPortNameType}
     */
    public void setJavaPortName(JavaPortNameType value) {
        _JavaPortName = value;
    }
    
    /**
     * Gets the value of the portName property.
     * 
     * @return
     *     possible object is
     *     {@link PortNameType}
     */
    public PortNameType getPortName() {
        return _PortName;
    }
    
    /**
     * Sets the value of the portName property.
     * 
     * @param value
     *     allowed object is
     *     {@link PortNameType}
     */
    public void setPortName(PortNameType value) {
        _PortName = value;
    }
    
    /**
     * Each call returns a new state machine that starts in state 0 and writes its results into
     * this instance.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }
    
    public java.lang.Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }
    
    /**
     * Writes port-name before java-port-name, the order the unmarshaller's states 0 to 5 require;
     * both children are cast to XMLSerializable without a null check, so both must be set before
     * marshalling.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        atg.xml.descriptors.jaxrpc.impl.PortMappingTypeImpl target = this;
        // A child that is itself an Element writes its own start and end tags, so wrapping it
        // again would nest the element twice.
        if (target._PortName instanceof javax.xml.bind.Element) {  // failsafe check
            context.childAsElements(((XMLSerializable) target._PortName));
        } else {
            // Otherwise this object supplies the wrapper tag, and the child contributes only its
            // attributes and content.
            context.startElement("", "port-name");
            context.childAsAttributes(((XMLSerializable) target._PortName));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) target._PortName));
            context.endElement();
        }
        if (target._JavaPortName instanceof javax.xml.bind.Element) {  // failsafe check
            context.childAsElements(((XMLSerializable) target._JavaPortName));
        } else {
            context.startElement("", "java-port-name");
            context.childAsAttributes(((XMLSerializable) target._JavaPortName));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) target._JavaPortName));
            context.endElement();
        }
    }
    
    /**
     * Called by the serializer for the attribute phase, before serializeElements writes the
     * children.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        atg.xml.descriptors.jaxrpc.impl.PortMappingTypeImpl target = this;
        if (target._Id!= null) {
            context.startAttribute("", "");
            try {
                // onID lets the serializer process the value as an identifier before it is written
                // as the attribute text.
                context.text(context.onID(target._Id));
            } catch (java.lang.Exception e) {
                // A conversion failure is reported through the runtime's handler instead of
                // escaping from this method.
                com.sun.xml.bind.marshaller.Util.handlePrintConversionException(target, e, context);
            }
            context.endAttribute();
        }
    }
    
    /**
     * Empty because all attributes are written completely in serializeAttributes.
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }
    
    /**
     * Exposes the id to the runtime's identifier handling under a name that cannot collide with
     * schema-derived accessors.
     */
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }
    
    public java.lang.Class getPrimaryInterface() {
        return PortMappingType.class;
    }
    
    /**
     * Each call wraps the shared schemaFragment in a new document declaration for the verifier.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }
    
    /**
     * Inner (non-static) class, so its handlers assign the enclosing instance's fields directly.
     * The states are: 0 expects port-name, 1 to 2 reads its content, 3 expects java-port-name, 4
     * to 5 reads its content, 6 is finished, and 7 to 8 read the id attribute.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {
        
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------");
        }
        
        /**
         * Tells the framework which object this handler is filling.
         */
        protected UnmarshallableObject owner() {
            return atg.xml.descriptors.jaxrpc.impl.PortMappingTypeImpl.this;
        }
        
        /**
         * Only states 0 and 3 accept a start tag of their own. State 6 hands the event back to the
         * parent handler, and any other start tag falls through to the superclass.
         */
        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            BEGIN: while (true) {
                switch (state) {
                    case  0 :
                        // The attributes are pushed so that goto1 and the child handler can look
                        // them up while inside port-name.
                        if (("" == ___uri)&&("port-name" == ___local)) {
                            context.pushAttributes(__atts);
                            goto1();
                            break BEGIN;
                        }
                        // has to be PortName
                        break;
                    case  3 :
                        if (("" == ___uri)&&("java-port-name" == ___local)) {
                            context.pushAttributes(__atts);
                            goto4();
                            break BEGIN;
                        }
                        // has to be JavaPortName
                        break;
                    // The mapping is complete, so an element that follows belongs to the parent
                    // and is passed back to it.
                    case  6 :
                        revertToParentFromEnterElement(___uri, ___local, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, __atts);
                break;
            }
        }
        
        /**
         * End tags close the two children. Popping the attributes balances the push made in
         * enterElement.
         */
        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            BEGIN: while (true) {
                switch (state) {
                    // State 2 is reached only through leaveChild after the PortNameTypeImpl child
                    // finishes.
                    case  2 :
                        if (("" == ___uri)&&("port-name" == ___local)) {
                            context.popAttributes();
                            state = 3;
                            break BEGIN;
                        }
                        break;
                    case  5 :
                        if (("" == ___uri)&&("java-port-name" == ___local)) {
                            context.popAttributes();
                            state = 6;
                            break BEGIN;
                        }
                        break;
                    // In state 6 the end tag is the parent's, most likely its own closing tag, so
                    // control returns to the parent.
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local);
                        return ;
                    default:
                }
                super.leaveElement(___uri, ___local);
                break;
            }
        }
        
        /**
         * State 0 starts reading the id, and states 1 and 4 start child objects when content
         * begins with an attribute instead of text.
         */
        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            BEGIN: while (true) {
                switch (state) {
                    case  0 :
                        if (("" == ___uri)&&("" == ___local)) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  1 :
                        if (("" == ___uri)&&("" == ___local)) {
                            // The child handler takes over the rest of the element; when it
                            // finishes, leaveChild is called with 2.
                            _PortName = ((PortNameTypeImpl) spawnChildFromEnterAttribute((PortNameTypeImpl.class), 2, ___uri, ___local));
                            return ;
                        }
                        break;
                    case  4 :
                        if (("" == ___uri)&&("" == ___local)) {
                            _JavaPortName = ((JavaPortNameTypeImpl) spawnChildFromEnterAttribute((JavaPortNameTypeImpl.class), 5, ___uri, ___local));
                            return ;
                        }
                        break;
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local);
                        return ;
                }
                super.enterAttribute(___uri, ___local);
                break;
            }
        }
        
        /**
         * Closing the id attribute in state 8 returns to state 0 through goto0, which may consume
         * a further matching attribute.
         */
        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            BEGIN: while (true) {
                switch (state) {
                    case  8 :
                        if (("" == ___uri)&&("" == ___local)) {
                            goto0();
                            break BEGIN;
                        }
                        break;
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local);
                        return ;
                }
                super.leaveAttribute(___uri, ___local);
                break;
            }
        }
        
        /**
         * Text in states 1 and 4 starts the matching child, text in state 7 is the id value, and
         * text in state 6 goes back to the parent. Text in any other state is ignored.
         */
        public void text(String value)
            throws UnreportedException
        {
            BEGIN: while (true) {
                try {
                    switch (state) {
                        case  1 :
                            // sequence
                            _PortName = ((PortNameTypeImpl) spawnChildFromText((PortNameTypeImpl.class), 2, value));
                            return ;
                        case  4 :
                            // sequence
                            _JavaPortName = ((JavaPortNameTypeImpl) spawnChildFromText((JavaPortNameTypeImpl.class), 5, value));
                            break BEGIN;
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                        case  7 :
                            try {
                                // The id has its whitespace collapsed before being registered, so
                                // surrounding spaces do not make two ids differ. A registration
                                // failure is reported as a parse conversion error, and the state
                                // still advances to 8.
                                _Id = context.addToIdTable(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                            } catch (java.lang.Exception e) {
                                handleParseConversionException(e);
                            }
                            state = 8;
                            return ;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
                break;
            }
        }
        
        /**
         * Called when a spawned child hands control back. The number is the state passed at spawn
         * time, 2 or 5, and any other value goes to the superclass.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
            BEGIN: while (true) {
                switch (nextState) {
                    case  2 :
                        // PortName
                        state = 2;
                        break BEGIN;
                    case  5 :
                        // JavaPortName
                        state = 5;
                        break BEGIN;
                }
                super.leaveChild(nextState);
                break;
            }
        }
        
        /**
         * Re-enters state 0 and, if an attribute matching the tested names is still present,
         * consumes it. Consuming it feeds its events back through enterAttribute, text and
         * leaveAttribute.
         */
        private void goto0()
            throws UnreportedException
        {
            state = 0;
            int index;
            if ((index = context.getAttribute("", "")) >= 0) {
                context.consumeAttribute(index);
                return ;
            }
        }
        
        /**
         * State 1 begins port-name content. A pending matching attribute is consumed so that its
         * events reach enterAttribute and start the PortNameTypeImpl child.
         */
        private void goto1()
            throws UnreportedException
        {
            state = 1;
            int index;
            if ((index = context.getAttribute("", "")) >= 0) {
                context.consumeAttribute(index);
                return ;
            }
        }
        
        /**
         * The same as goto1, but for java-port-name, which starts a JavaPortNameTypeImpl child.
         */
        private void goto4()
            throws UnreportedException
        {
            state = 4;
            int index;
            if ((index = context.getAttribute("", "")) >= 0) {
                context.consumeAttribute(index);
                return ;
            }
        }
        
    }
    
}
