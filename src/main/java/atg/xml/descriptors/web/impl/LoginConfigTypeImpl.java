/*
 * Holds the login configuration of a web descriptor (an authentication method, a realm name, a
 * form login configuration and an ID) and converts it to and from XML through the JAXB runtime.
 * Serialization writes the three child objects as auth-method, realm-name and form-login-config
 * elements in that order, and writes the ID as an attribute passed through the serializer's ID
 * handling. Parsing runs through the inner Unmarshaller, a state machine over SAX-style events. It
 * spawns a child unmarshaller for each nested element and stores the result in the matching field.
 * Validation uses a grammar loaded once into a static field.
 */
package atg.xml.descriptors.web.impl;

public class LoginConfigTypeImpl implements atg.xml.descriptors.web.LoginConfigType, com.sun.xml.bind.unmarshaller.UnmarshallableObject, com.sun.xml.bind.serializer.XMLSerializable, com.sun.xml.bind.marshaller.IdentifiableObject, com.sun.xml.bind.validator.ValidatableObject
{

    /**
     * Each child field stays null until it is set or filled by the Unmarshaller, and a null child
     * is skipped entirely when serializing.
     */
    protected atg.xml.descriptors.web.AuthMethodType _AuthMethod;
    /**
     * When parsed, this value has its whitespace collapsed and is entered in the context's ID
     * table; when serializing, it is written back through onID.
     */
    protected java.lang.String _Id;
    protected atg.xml.descriptors.web.RealmNameType _RealmName;
    protected atg.xml.descriptors.web.FormLoginConfigType _FormLoginConfig;
    /**
     * Loaded once at class initialization and shared by every validator that createRawValidator
     * builds.
     */
    private final static com.sun.msv.grammar.Grammar schemaFragment = atg.xml.descriptors.SchemaDeserializer.deserialize("");

    /**
     * Use {@link #getPrimaryInterfaceClass}.
     * 
     */
    private final static Class PRIMARY_INTERFACE_CLASS() { return atg.xml.descriptors.web.LoginConfigType.class; }

    /**
     * Auth Method
     * 
     */
    public atg.xml.descriptors.web.AuthMethodType getAuthMethod() {
        return _AuthMethod;
    }

    /**
     * Auth Method
     * 
     */
    public void setAuthMethod(atg.xml.descriptors.web.AuthMethodType value) {
        _AuthMethod = value;
    }

    /**
     * Element Unique Id
     * 
     */
    public java.lang.String getId() {
        return _Id;
    }

    /**
     * Element Unique Id
     * 
     */
    public void setId(java.lang.String value) {
        _Id = value;
    }

    /**
     * Realm Name
     * 
     */
    public atg.xml.descriptors.web.RealmNameType getRealmName() {
        return _RealmName;
    }

    /**
     * Realm Name
     * 
     */
    public void setRealmName(atg.xml.descriptors.web.RealmNameType value) {
        _RealmName = value;
    }

    /**
     * Form-Based Login Config
     * 
     */
    public atg.xml.descriptors.web.FormLoginConfigType getFormLoginConfig() {
        return _FormLoginConfig;
    }

    /**
     * Form-Based Login Config
     * 
     */
    public void setFormLoginConfig(atg.xml.descriptors.web.FormLoginConfigType value) {
        _FormLoginConfig = value;
    }

    /**
     * Returns a fresh state machine bound to this instance, so parsed values land in this object's
     * fields.
     */
    public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
        return new LoginConfigTypeImpl.Unmarshaller(context);
    }

    /**
     * Both this method and getPrimaryInterface report LoginConfigType, the interface this class
     * implements.
     */
    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    public void serializeElements(com.sun.xml.bind.serializer.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // Output order is fixed as auth-method, then realm-name, then form-login-config, whatever
        // order they were parsed in.
        if (_AuthMethod!= null) {
            // A child that is itself a javax.xml.bind.Element writes its own start and end tags,
            // so only its content is requested; otherwise the wrapper tag is written here.
            if (_AuthMethod instanceof javax.xml.bind.Element) {
                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _AuthMethod));
            } else {
                context.startElement("", "auth-method");
                // All attributes must be emitted before endAttributes closes the start tag, and
                // child content can only follow that call.
                context.childAsAttributes(((com.sun.xml.bind.serializer.XMLSerializable) _AuthMethod));
                context.endAttributes();
                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _AuthMethod));
                context.endElement();
            }
        }
        if (_RealmName!= null) {
            if (_RealmName instanceof javax.xml.bind.Element) {
                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _RealmName));
            } else {
                context.startElement("", "realm-name");
                context.childAsAttributes(((com.sun.xml.bind.serializer.XMLSerializable) _RealmName));
                context.endAttributes();
                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _RealmName));
                context.endElement();
            }
        }
        if (_FormLoginConfig!= null) {
            if (_FormLoginConfig instanceof javax.xml.bind.Element) {
                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _FormLoginConfig));
            } else {
                context.startElement("", "form-login-config");
                context.childAsAttributes(((com.sun.xml.bind.serializer.XMLSerializable) _FormLoginConfig));
                context.endAttributes();
                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _FormLoginConfig));
                context.endElement();
            }
        }
    }

    public void serializeAttributes(com.sun.xml.bind.serializer.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // Nothing is written when no ID is set. A conversion failure is reported through
        // Util.handlePrintConversionException rather than thrown here, and endAttribute still runs
        // so the attribute is closed.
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

    public void serializeAttributeBodies(com.sun.xml.bind.serializer.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Returns the same value as getId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return atg.xml.descriptors.web.LoginConfigType.class;
    }

    /**
     * Each call builds a new declaration over the shared static grammar.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * In state 0 the parser sits between children of login-config. States 1 and 2 cover
     * auth-method, 3 and 4 form-login-config, and 7 and 8 realm-name: the odd state waits for the
     * child's content, the even one for the closing tag. States 5 and 6 read the ID attribute's
     * value and then wait for the attribute's end.
     */
    public class Unmarshaller
        extends com.sun.xml.bind.unmarshaller.ContentHandlerEx
    {


        public Unmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
            super(context, "---------");
        }

        /**
         * Names the enclosing LoginConfigTypeImpl as the object this unmarshaller fills.
         */
        protected com.sun.xml.bind.unmarshaller.UnmarshallableObject owner() {
            return atg.xml.descriptors.web.impl.LoginConfigTypeImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, org.xml.sax.Attributes __atts)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            // Names are compared with ==, so a match depends on the context supplying the same
            // String instances as these literals.
            switch (state) {
                case  0 :
                    if (("" == ___uri)&&("form-login-config" == ___local)) {
                        // The element's attributes are pushed before the state changes so the goto
                        // method can look them up; the matching leaveElement pops them again.
                        context.pushAttributes(__atts);
                        goto3();
                        return ;
                    }
                    if (("" == ___uri)&&("auth-method" == ___local)) {
                        context.pushAttributes(__atts);
                        goto1();
                        return ;
                    }
                    if (("" == ___uri)&&("realm-name" == ___local)) {
                        context.pushAttributes(__atts);
                        goto7();
                        return ;
                    }
                    // Any other element in state 0 ends this object and hands the event back to
                    // the parent unmarshaller.
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
                case  3 :
                    if (("" == ___uri)&&("form-login-page" == ___local)) {
                        // Content of form-login-config is delegated to a new
                        // FormLoginConfigTypeImpl, which reports back through leaveChild with
                        // state 4.
                        _FormLoginConfig = ((atg.xml.descriptors.web.impl.FormLoginConfigTypeImpl) spawnChildFromEnterElement((atg.xml.descriptors.web.impl.FormLoginConfigTypeImpl.class), 4, ___uri, ___local, __atts));
                        return ;
                    }
                    break;
            }
            // Events not matched in the current state go to the superclass.
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            switch (state) {
                case  0 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
                case  2 :
                    // Reached only after the child returned via leaveChild(2). The closing tag
                    // pops the attributes pushed on entry and returns to state 0.
                    if (("" == ___uri)&&("auth-method" == ___local)) {
                        context.popAttributes();
                        goto0();
                        return ;
                    }
                    break;
                case  4 :
                    if (("" == ___uri)&&("form-login-config" == ___local)) {
                        context.popAttributes();
                        goto0();
                        return ;
                    }
                    break;
                case  8 :
                    if (("" == ___uri)&&("realm-name" == ___local)) {
                        context.popAttributes();
                        goto0();
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            switch (state) {
                case  0 :
                    // An attribute on login-config itself leads to state 5, where its text becomes
                    // the ID.
                    if (("" == ___uri)&&("" == ___local)) {
                        state = 5;
                        return ;
                    }
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
                case  1 :
                    if (("" == ___uri)&&("" == ___local)) {
                        // An attribute on auth-method already belongs to the child's content, so
                        // the child is created here rather than on text; states 3 and 7 follow the
                        // same rule.
                        _AuthMethod = ((atg.xml.descriptors.web.impl.AuthMethodTypeImpl) spawnChildFromEnterAttribute((atg.xml.descriptors.web.impl.AuthMethodTypeImpl.class), 2, ___uri, ___local));
                        return ;
                    }
                    break;
                case  3 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _FormLoginConfig = ((atg.xml.descriptors.web.impl.FormLoginConfigTypeImpl) spawnChildFromEnterAttribute((atg.xml.descriptors.web.impl.FormLoginConfigTypeImpl.class), 4, ___uri, ___local));
                        return ;
                    }
                    break;
                case  7 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _RealmName = ((atg.xml.descriptors.web.impl.RealmNameTypeImpl) spawnChildFromEnterAttribute((atg.xml.descriptors.web.impl.RealmNameTypeImpl.class), 8, ___uri, ___local));
                        return ;
                    }
                    break;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            switch (state) {
                case  0 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
                case  6 :
                    if (("" == ___uri)&&("" == ___local)) {
                        goto0();
                        return ;
                    }
                    break;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(java.lang.String v)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            try {
                switch (state) {
                    case  0 :
                        // Text in state 0 is handed back to the parent; text in any state not
                        // listed here is ignored.
                        revertToParentFromText(v);
                        return ;
                    case  1 :
                        // For example, <auth-method>BASIC</auth-method> arrives as enterElement,
                        // which moves to state 1, then text("BASIC"), which spawns an
                        // AuthMethodTypeImpl from the text. That child's leaveChild(2) moves to
                        // state 2, and the closing tag returns to state 0.
                        _AuthMethod = ((atg.xml.descriptors.web.impl.AuthMethodTypeImpl) spawnChildFromText((atg.xml.descriptors.web.impl.AuthMethodTypeImpl.class), 2, v));
                        return ;
                    case  5 :
                        try {
                            // Whitespace is collapsed before the value enters the context's ID
                            // table. A failed conversion goes to handleParseConversionException,
                            // and the state still moves to 6 so leaveAttribute can close the
                            // attribute.
                            _Id = context.addToIdTable(com.sun.xml.bind.WhiteSpaceProcessor.collapse(v));
                        } catch (java.lang.Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 6;
                        return ;
                    case  7 :
                        _RealmName = ((atg.xml.descriptors.web.impl.RealmNameTypeImpl) spawnChildFromText((atg.xml.descriptors.web.impl.RealmNameTypeImpl.class), 8, v));
                        return ;
                }
            } catch (java.lang.RuntimeException e) {
                // Runtime failures while spawning a child from text are reported through
                // handleUnexpectedTextException instead of propagating.
                handleUnexpectedTextException(v, e);
            }
        }

        public void leaveChild(int nextState)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            // A child unmarshaller finishes by passing back the state chosen when it was spawned.
            // The values 2, 4 and 8 are the after-child states of the three elements, and any
            // other value goes to the superclass.
            switch (nextState) {
                case  2 :
                    state = 2;
                    return ;
                case  4 :
                    state = 4;
                    return ;
                case  8 :
                    state = 8;
                    return ;
                default:
                    super.leaveChild(nextState);
                    return ;
            }
        }

        private void goto0()
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            int attIdx;
            // The state is set first, so an attribute found in the pushed set is consumed while
            // this object is already in the new state. At most one attribute is consumed per call.
            state = 0;
            attIdx = context.getAttribute("", "");
            if (attIdx >= 0) {
                context.consumeAttribute(attIdx);
                return ;
            }
        }

        private void goto1()
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            int attIdx;
            // Same pattern as goto0, entering the auth-method content state so a matching
            // attribute spawns the AuthMethodTypeImpl child.
            state = 1;
            attIdx = context.getAttribute("", "");
            if (attIdx >= 0) {
                context.consumeAttribute(attIdx);
                return ;
            }
        }

        private void goto7()
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            int attIdx;
            // Same pattern as goto0, entering the realm-name content state, where text or an
            // attribute spawns a RealmNameTypeImpl.
            state = 7;
            attIdx = context.getAttribute("", "");
            if (attIdx >= 0) {
                context.consumeAttribute(attIdx);
                return ;
            }
        }

        private void goto3()
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            int attIdx;
            // Same pattern as goto0, entering the form-login-config content state, where a
            // form-login-page element or an attribute spawns a FormLoginConfigTypeImpl.
            state = 3;
            attIdx = context.getAttribute("", "");
            if (attIdx >= 0) {
                context.consumeAttribute(attIdx);
                return ;
            }
        }

    }

}
