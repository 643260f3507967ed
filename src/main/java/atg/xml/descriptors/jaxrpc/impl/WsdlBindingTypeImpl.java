/*
 * Binds an XML element that carries an optional ID attribute and two required child elements,
 * namespaceURI and localpart, in that order, to a Java object and writes it back out. The outer
 * class holds the three values and serializes them through a JAXB XMLSerializer: the ID first as
 * an attribute, then each child either directly or wrapped in its named tag. The inner
 * Unmarshaller is a state machine fed by SAX-style events. It fills the same fields and hands each
 * child's content to a spawned child handler before control returns to it. It also gives the
 * validator a schema grammar that is built once and shared.
 */
package atg.xml.descriptors.jaxrpc.impl;

import atg.xml.descriptors.jaxrpc.WsdlBindingType;

import javax.xml.bind.Element;

/**
 * The object is created empty, then filled either through the setters or by the Unmarshaller
 * returned from getUnmarshaller, which writes the protected fields directly.
 */
public class WsdlBindingTypeImpl implements com.sun.xml.bind.unmarshaller.UnmarshallableObject,atg.xml.descriptors.jaxrpc.WsdlBindingType,com.sun.xml.bind.serializer.XMLSerializable,com.sun.xml.bind.marshaller.IdentifiableObject,com.sun.xml.bind.validator.ValidatableObject
{

    /**
     * The ID value is set during unmarshalling after whitespace collapsing and registration in the
     * context's ID table; it stays null when the attribute is absent, and serializeAttributes then
     * writes nothing.
     */
    protected java.lang.String _Id;
    protected atg.xml.descriptors.jaxrpc.NamespaceURIType _NamespaceURI;
    protected atg.xml.descriptors.jaxrpc.LocalpartType _Localpart;
    /**
     * Deserialized once when the class loads and shared by every instance; createRawValidator
     * wraps it in a new declaration on each call.
     */
    private final static com.sun.msv.grammar.Grammar schemaFragment = atg.xml.descriptors.SchemaDeserializer.deserialize((""));
    
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return WsdlBindingType.class;
    }
    
    public java.lang.String getId() {
        return _Id;
    }
    
    public void setId(java.lang.String value) {
        _Id = value;
    }
    
    public atg.xml.descriptors.jaxrpc.NamespaceURIType getNamespaceURI() {
        return _NamespaceURI;
    }
    
    public void setNamespaceURI(atg.xml.descriptors.jaxrpc.NamespaceURIType value) {
        _NamespaceURI = value;
    }
    
    public atg.xml.descriptors.jaxrpc.LocalpartType getLocalpart() {
        return _Localpart;
    }
    
    public void setLocalpart(atg.xml.descriptors.jaxrpc.LocalpartType value) {
        _Localpart = value;
    }
    
    /**
     * Each call returns a fresh handler starting in state 0 and bound to this instance, so
     * unmarshalled values land in this object's fields.
     */
    public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(final com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
        return new Unmarshaller(context);
    }
    
    public java.lang.Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }
    
    /**
     * Writes the namespaceURI child before the localpart child, matching the order the
     * Unmarshaller accepts. A child that is itself an Element writes its own tag, so only its
     * content is delegated; otherwise this method opens the wrapping tag, emits the child's
     * attributes, closes the attribute list, then emits its content.
     */
    public void serializeElements(final com.sun.xml.bind.serializer.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        if ((_NamespaceURI instanceof Element)) {
            context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _NamespaceURI));
        } else {
            context.startElement("", "namespaceURI");
            context.childAsAttributes(((com.sun.xml.bind.serializer.XMLSerializable) _NamespaceURI));
            context.endAttributes();
            context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _NamespaceURI));
            context.endElement();
        }
        if ((_Localpart instanceof Element)) {
            context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _Localpart));
        } else {
            context.startElement("", "localpart");
            context.childAsAttributes(((com.sun.xml.bind.serializer.XMLSerializable) _Localpart));
            context.endAttributes();
            context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _Localpart));
            context.endElement();
        }
    }
    
    /**
     * Passes the ID through onID before writing it, so the serializer sees every ID it emits. A
     * conversion failure is reported through the marshaller's handler instead of escaping, and the
     * attribute is still closed so the output stays well formed.
     */
    public void serializeAttributes(final com.sun.xml.bind.serializer.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(_Id));
            } catch (java.lang.Exception e) {
                com.sun.xml.bind.marshaller.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }
    
    /**
     * No attribute bodies are written here, because serializeAttributes writes the ID value
     * itself.
     */
    public void serializeAttributeBodies(final com.sun.xml.bind.serializer.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }
    
    /**
     * Returns the same field as getId; this accessor is the one used through the
     * IdentifiableObject interface.
     */
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }
    
    public java.lang.Class getPrimaryInterface() {
        return WsdlBindingType.class;
    }
    
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }
    
    public class Unmarshaller
        extends com.sun.xml.bind.unmarshaller.ContentHandlerEx
    {
        
        public Unmarshaller(final com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
            super(context, "---------");
        }
        
        protected com.sun.xml.bind.unmarshaller.UnmarshallableObject owner() {
            return WsdlBindingTypeImpl.this;
        }
        
        public void enterElement(final java.lang.String ___uri, final java.lang.String ___local, final org.xml.sax.Attributes __atts)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            // State 0 accepts only namespaceURI and state 5 only localpart; any other element
            // falls to the superclass. State 8 means both children are done, so the event is
            // handed back to the parent handler.
            switch (state) {
                case  0:
                    if (("" == ___uri)&&("namespaceURI" == ___local)) {
                        // The element's attributes are pushed here so that goto3 and goto6 can
                        // look them up, and leaveElement pops them when the matching end tag
                        // arrives.
                        context.pushAttributes(__atts);
                        goto3();
                        return ;
                    }
                    break;
                case  5:
                    if (("" == ___uri)&&("localpart" == ___local)) {
                        context.pushAttributes(__atts);
                        goto6();
                        return ;
                    }
                    break;
                case  8:
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, __atts);
        }
        
        public void leaveElement(final java.lang.String ___uri, final java.lang.String ___local)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            java.lang.String action = null;
            // State 4 is reached when the namespaceURI child handler returns and state 7 when the
            // localpart handler returns. Only the matching end tag pops the attributes and moves
            // on, to state 5 or state 8.
            switch (state) {
                case  4:
                    if (("" == ___uri)&&("namespaceURI" == ___local)) {
                        context.popAttributes();
                        action = "5";
                    }
                    break;
                case  7:
                    if (("" == ___uri)&&("localpart" == ___local)) {
                        context.popAttributes();
                        action = "8";
                    }
                    break;
                case  8:
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
            }
            if (action!= null) {
                // the next state is encoded as a single digit character
                state = ((action).charAt(0) - 48);
            } else {
                super.leaveElement(___uri, ___local);
            }
        }
        
        public void enterAttribute(final java.lang.String ___uri, final java.lang.String ___local)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            java.lang.String action = null;
            // In state 0 the ID attribute moves to state 1, where text reads its value. In states
            // 3 and 6 an attribute starts the child's content, so a child handler is spawned with
            // return state 4 or 7 and takes over the event.
            switch (state) {
                case  0:
                    if (("" == ___uri)&&("" == ___local)) {
                        action = "1";
                    }
                    break;
                case  3:
                    if (("" == ___uri)&&("" == ___local)) {
                        _NamespaceURI = ((atg.xml.descriptors.jaxrpc.impl.NamespaceURITypeImpl) spawnChildFromEnterAttribute(atg.xml.descriptors.jaxrpc.impl.NamespaceURITypeImpl.class, 4, ___uri, ___local));
                        return ;
                    }
                    break;
                case  6:
                    if (("" == ___uri)&&("" == ___local)) {
                        _Localpart = ((atg.xml.descriptors.jaxrpc.impl.LocalpartTypeImpl) spawnChildFromEnterAttribute(atg.xml.descriptors.jaxrpc.impl.LocalpartTypeImpl.class, 7, ___uri, ___local));
                        return ;
                    }
                    break;
                case  8:
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
            }
            if (action!= null) {
                // the next state is encoded as a single digit character
                state = ((action).charAt(0) - 48);
            } else {
                super.enterAttribute(___uri, ___local);
            }
        }
        
        public void leaveAttribute(final java.lang.String ___uri, final java.lang.String ___local)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            // Closing the ID attribute returns to state 0 through goto0, which lets namespaceURI
            // be accepted next.
            switch (state) {
                case  2:
                    if (("" == ___uri)&&("" == ___local)) {
                        goto0();
                        return ;
                    }
                    break;
                case  8:
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
            }
            super.leaveAttribute(___uri, ___local);
        }
        
        public void text(final java.lang.String value)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            try {
                java.lang.String action = null;
                // Example trace for a full element with an ID: 0 goes to 1 on the attribute, 1
                // goes to 2 on its text, 2 goes back to 0 when it closes, and then namespaceURI
                // drives 3, 4 and 5 while localpart drives 6, 7 and 8.
                switch (state) {
                    case  1:
                        try {
                            // If conversion or ID registration throws, the error is reported and
                            // action is still set to 2, so parsing continues past the attribute.
                            _Id = ((java.lang.String) context.addToIdTable(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value)));
                        } catch (java.lang.Exception e) {
                            handleParseConversionException(e);
                        }
                        
                        action = "2";
                        break;
                    case  3:
                        // Text content in state 3 or 6 also begins the child, so the child handler
                        // is spawned with the text and control returns here through leaveChild.
                        _NamespaceURI = ((atg.xml.descriptors.jaxrpc.impl.NamespaceURITypeImpl) spawnChildFromText(atg.xml.descriptors.jaxrpc.impl.NamespaceURITypeImpl.class, 4, value));
                        return ;
                    case  6:
                        _Localpart = ((atg.xml.descriptors.jaxrpc.impl.LocalpartTypeImpl) spawnChildFromText(atg.xml.descriptors.jaxrpc.impl.LocalpartTypeImpl.class, 7, value));
                        break;
                    case  8:
                        revertToParentFromText(value);
                        return ;
                }
                if (action!= null) {
                    // the next state is encoded as a single digit character
                    state = ((action).charAt(0) - 48);
                }
            } catch (java.lang.RuntimeException e) {
                // A runtime failure while handling text is routed to the unmarshaller's text error
                // handler rather than propagating as is.
                handleUnexpectedTextException(value, e);
            }
        }
        
        /**
         * Called when a spawned child handler finishes. Only return states 4 and 7 belong to this
         * handler; any other value goes to the superclass.
         */
        public void leaveChild(final int nextState)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            switch (nextState) {
                case  4:
                    state = 4;
                    return ;
                case  7:
                    state = 7;
                    return ;
            }
            super.leaveChild(nextState);
        }
        
        /**
         * Sets state 3 before looking at the pushed attributes. If one matches the empty name
         * pair, it is consumed at once, so its events arrive while the handler is in the
         * child-spawning state.
         */
        private void goto3()
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            int idx;
            state = 3;
            idx = context.getAttribute("", "");
            if (idx>= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }
        
        /**
         * Returns to state 0 after the ID attribute. The attribute lookup lets a further matching
         * attribute be consumed in state 0.
         */
        private void goto0()
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            int idx;
            state = 0;
            idx = context.getAttribute("", "");
            if (idx>= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }
        
        /**
         * Mirrors goto3 for the localpart element. It sets state 6 first so that a consumed
         * attribute spawns the localpart child handler.
         */
        private void goto6()
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            int idx;
            state = 6;
            idx = context.getAttribute("", "");
            if (idx>= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }
        
    }
    
}
