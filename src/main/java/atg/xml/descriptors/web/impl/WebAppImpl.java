/*
 * Binds the root web-app element of a web application descriptor to an object, while
 * WebAppTypeImpl holds and writes the element's actual content. Writing goes through
 * serializeElements, which wraps the superclass attributes and child elements inside a web-app
 * tag. Reading goes through the inner Unmarshaller, a small state machine. State 0 waits for the
 * web-app start tag, and state 1 hands each recognised child, or the closing tag, to a superclass
 * unmarshaller that resumes this one in state 2. State 2 waits for the closing tag, and state 3
 * passes every later event back to the parent handler. Attributes pushed at the start tag are
 * popped at the end tag, so those two steps must stay paired.
 */
package atg.xml.descriptors.web.impl;

public class WebAppImpl
    extends WebAppTypeImpl
    implements atg.xml.descriptors.web.WebApp, com.sun.xml.bind.RIElement, com.sun.xml.bind.unmarshaller.UnmarshallableObject, com.sun.xml.bind.serializer.XMLSerializable, com.sun.xml.bind.validator.ValidatableObject
{

    /**
     * Loaded once when the class loads and shared by every instance, so each validator built in
     * createRawValidator reuses the same grammar object rather than deserializing it again.
     */
    private static final com.sun.msv.grammar.Grammar schemaFragment = atg.xml.descriptors.SchemaDeserializer.deserialize("");

    public String ____jaxb_ri____getNamespaceURI() {
            return "";
    }


    /**
     * The element name reported here must match the name written in serializeElements and tested
     * in the Unmarshaller's start and end checks; changing only one of them would break
     * round-tripping.
     */
    public String ____jaxb_ri____getLocalName() {
            return "web-app";
    }

    /**
     * Private helper behind getPrimaryInterfaceClass; getPrimaryInterface returns the same class
     * directly, so both methods always agree.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return atg.xml.descriptors.web.WebApp.class;
    }

    /**
     * Each call creates a fresh inner Unmarshaller starting in state 0, bound to this instance, so
     * parsed content is written into this object and not into a new one.
     */
    public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public java.lang.Class getPrimaryInterfaceClass() {
            return PRIMARY_INTERFACE_CLASS();
    }

    public void serializeElements(com.sun.xml.bind.serializer.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // The tag is opened here rather than by the caller, so this object writes its own
        // enclosing element around the content the superclass provides.
        context.startElement("", "web-app");
            // Superclass attributes must be emitted before endAttributes closes the start tag;
            // attributes written after it could not belong to this element.
            super.serializeAttributes(context);
            context.endAttributes();
            // Child content is written only after the start tag is complete, then endElement
            // closes web-app, giving the order start tag, attributes, children, end tag.
            super.serializeElements(context);
            context.endElement();
    }

    /**
     * Left empty because this element's attributes are written inside its own tag by
     * serializeElements; nothing is added to an enclosing element's tag.
     */
    public void serializeAttributes(com.sun.xml.bind.serializer.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeAttributeBodies(com.sun.xml.bind.serializer.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return atg.xml.descriptors.web.WebApp.class;
    }

    /**
     * A new declaration object is built on each call, but all of them wrap the single shared
     * schemaFragment grammar.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Reads the web-app element through the integer state field inherited from ContentHandlerEx.
     * Events this class does not handle in a given state fall through to the superclass method of
     * the same name.
     */
    public class Unmarshaller
        extends com.sun.xml.bind.unmarshaller.ContentHandlerEx
    {


        public Unmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Returns the enclosing WebAppImpl, the object this unmarshaller and the superclass
         * unmarshallers it spawns fill in.
         */
        protected com.sun.xml.bind.unmarshaller.UnmarshallableObject owner() {
            return atg.xml.descriptors.web.impl.WebAppImpl.this;
        }

        public void enterElement(final java.lang.String ___uri, final java.lang.String ___local, final org.xml.sax.Attributes __atts)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            switch (state) {
                case  0 :
                    // In state 0 only a web-app start tag is accepted here; any other element
                    // falls through to super.enterElement below.
                    if (("web-app" == ___local)&&("" == ___uri)) {
                        // The attributes are pushed so goto1 can consume from them; leaveElement
                        // pops them in state 2 once the element ends.
                        context.pushAttributes(__atts);
                        goto1();
                        return ;
                    }
                    break;
                case  3 :
                    // Once the element is complete, any further start tag belongs to the parent
                    // content, so control is returned to the parent handler.
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
                case  1 :
                    if (("filter" == ___local)&&("" == ___uri)) {
                        // A superclass unmarshaller is spawned for this child and given 2 as the
                        // state to resume in, so after the child this unmarshaller expects only
                        // the web-app end tag. Every branch below does the same for a different
                        // child name.
                        spawnSuperClassFromEnterElement(((WebAppTypeImpl) atg.xml.descriptors.web.impl.WebAppImpl.this).new Unmarshaller(this.context), 2, ___uri, ___local, __atts);
                        return ;
                    }
                    if (("distributable" == ___local)&&("" == ___uri)) {
                        spawnSuperClassFromEnterElement(((WebAppTypeImpl) atg.xml.descriptors.web.impl.WebAppImpl.this).new Unmarshaller(this.context), 2, ___uri, ___local, __atts);
                        return ;
                    }
                    if (("error-page" == ___local)&&("" == ___uri)) {
                        spawnSuperClassFromEnterElement(((WebAppTypeImpl) atg.xml.descriptors.web.impl.WebAppImpl.this).new Unmarshaller(this.context), 2, ___uri, ___local, __atts);
                        return ;
                    }
                    if (("mime-mapping" == ___local)&&("" == ___uri)) {
                        spawnSuperClassFromEnterElement(((WebAppTypeImpl) atg.xml.descriptors.web.impl.WebAppImpl.this).new Unmarshaller(this.context), 2, ___uri, ___local, __atts);
                        return ;
                    }
                    if (("ejb-local-ref" == ___local)&&("" == ___uri)) {
                        spawnSuperClassFromEnterElement(((WebAppTypeImpl) atg.xml.descriptors.web.impl.WebAppImpl.this).new Unmarshaller(this.context), 2, ___uri, ___local, __atts);
                        return ;
                    }
                    if (("env-entry" == ___local)&&("" == ___uri)) {
                        spawnSuperClassFromEnterElement(((WebAppTypeImpl) atg.xml.descriptors.web.impl.WebAppImpl.this).new Unmarshaller(this.context), 2, ___uri, ___local, __atts);
                        return ;
                    }
                    if (("taglib" == ___local)&&("" == ___uri)) {
                        spawnSuperClassFromEnterElement(((WebAppTypeImpl) atg.xml.descriptors.web.impl.WebAppImpl.this).new Unmarshaller(this.context), 2, ___uri, ___local, __atts);
                        return ;
                    }
                    if (("filter-mapping" == ___local)&&("" == ___uri)) {
                        spawnSuperClassFromEnterElement(((WebAppTypeImpl) atg.xml.descriptors.web.impl.WebAppImpl.this).new Unmarshaller(this.context), 2, ___uri, ___local, __atts);
                        return ;
                    }
                    if (("description" == ___local)&&("" == ___uri)) {
                        spawnSuperClassFromEnterElement(((WebAppTypeImpl) atg.xml.descriptors.web.impl.WebAppImpl.this).new Unmarshaller(this.context), 2, ___uri, ___local, __atts);
                        return ;
                    }
                    if (("context-param" == ___local)&&("" == ___uri)) {
                        spawnSuperClassFromEnterElement(((WebAppTypeImpl) atg.xml.descriptors.web.impl.WebAppImpl.this).new Unmarshaller(this.context), 2, ___uri, ___local, __atts);
                        return ;
                    }
                    if (("" == ___local)&&("" == ___uri)) {
                        spawnSuperClassFromEnterElement(((WebAppTypeImpl) atg.xml.descriptors.web.impl.WebAppImpl.this).new Unmarshaller(this.context), 2, ___uri, ___local, __atts);
                        return ;
                    }
                    if (("security-role" == ___local)&&("" == ___uri)) {
                        spawnSuperClassFromEnterElement(((WebAppTypeImpl) atg.xml.descriptors.web.impl.WebAppImpl.this).new Unmarshaller(this.context), 2, ___uri, ___local, __atts);
                        return ;
                    }
                    if (("listener" == ___local)&&("" == ___uri)) {
                        spawnSuperClassFromEnterElement(((WebAppTypeImpl) atg.xml.descriptors.web.impl.WebAppImpl.this).new Unmarshaller(this.context), 2, ___uri, ___local, __atts);
                        return ;
                    }
                    if (("resource-ref" == ___local)&&("" == ___uri)) {
                        spawnSuperClassFromEnterElement(((WebAppTypeImpl) atg.xml.descriptors.web.impl.WebAppImpl.this).new Unmarshaller(this.context), 2, ___uri, ___local, __atts);
                        return ;
                    }
                    if (("display-name" == ___local)&&("" == ___uri)) {
                        spawnSuperClassFromEnterElement(((WebAppTypeImpl) atg.xml.descriptors.web.impl.WebAppImpl.this).new Unmarshaller(this.context), 2, ___uri, ___local, __atts);
                        return ;
                    }
                    if (("servlet" == ___local)&&("" == ___uri)) {
                        spawnSuperClassFromEnterElement(((WebAppTypeImpl) atg.xml.descriptors.web.impl.WebAppImpl.this).new Unmarshaller(this.context), 2, ___uri, ___local, __atts);
                        return ;
                    }
                    if (("welcome-file-list" == ___local)&&("" == ___uri)) {
                        spawnSuperClassFromEnterElement(((WebAppTypeImpl) atg.xml.descriptors.web.impl.WebAppImpl.this).new Unmarshaller(this.context), 2, ___uri, ___local, __atts);
                        return ;
                    }
                    if (("session-config" == ___local)&&("" == ___uri)) {
                        spawnSuperClassFromEnterElement(((WebAppTypeImpl) atg.xml.descriptors.web.impl.WebAppImpl.this).new Unmarshaller(this.context), 2, ___uri, ___local, __atts);
                        return ;
                    }
                    if (("login-config" == ___local)&&("" == ___uri)) {
                        spawnSuperClassFromEnterElement(((WebAppTypeImpl) atg.xml.descriptors.web.impl.WebAppImpl.this).new Unmarshaller(this.context), 2, ___uri, ___local, __atts);
                        return ;
                    }
                    if (("icon" == ___local)&&("" == ___uri)) {
                        spawnSuperClassFromEnterElement(((WebAppTypeImpl) atg.xml.descriptors.web.impl.WebAppImpl.this).new Unmarshaller(this.context), 2, ___uri, ___local, __atts);
                        return ;
                    }
                    if (("servlet-mapping" == ___local)&&("" == ___uri)) {
                        spawnSuperClassFromEnterElement(((WebAppTypeImpl) atg.xml.descriptors.web.impl.WebAppImpl.this).new Unmarshaller(this.context), 2, ___uri, ___local, __atts);
                        return ;
                    }
                    if (("resource-env-ref" == ___local)&&("" == ___uri)) {
                        spawnSuperClassFromEnterElement(((WebAppTypeImpl) atg.xml.descriptors.web.impl.WebAppImpl.this).new Unmarshaller(this.context), 2, ___uri, ___local, __atts);
                        return ;
                    }
                    if (("security-constraint" == ___local)&&("" == ___uri)) {
                        spawnSuperClassFromEnterElement(((WebAppTypeImpl) atg.xml.descriptors.web.impl.WebAppImpl.this).new Unmarshaller(this.context), 2, ___uri, ___local, __atts);
                        return ;
                    }
                    // A start tag in state 1 that matches none of the listed names is passed to
                    // super.enterElement unhandled.
                    break;
                default:
                    break;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(final java.lang.String ___uri, final java.lang.String ___local)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
                case  2 :
                    // Closing web-app in state 2 pops the attributes pushed at the start tag and
                    // moves to state 3, after which every event goes back to the parent.
                    if (("web-app" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  1 :
                    // A web-app element with no recognised children ends while still in state 1.
                    // The end tag is then passed to a superclass unmarshaller with return state 2,
                    // just as a child start tag would be.
                    if (("web-app" == ___local)&&("" == ___uri)) {
                        spawnSuperClassFromLeaveElement(((WebAppTypeImpl) atg.xml.descriptors.web.impl.WebAppImpl.this).new Unmarshaller(this.context), 2, ___uri, ___local);
                        return ;
                    }
                    break;
                default:
                    break;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(final java.lang.String ___uri, final java.lang.String ___local)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            switch (state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
                case  1 :
                    // The nameless attribute check mirrors the one in goto1; when it matches,
                    // attribute handling is given to a superclass unmarshaller with return state
                    // 2.
                    if (("" == ___local)&&("" == ___uri)) {
                        spawnSuperClassFromEnterAttribute(((WebAppTypeImpl) atg.xml.descriptors.web.impl.WebAppImpl.this).new Unmarshaller(this.context), 2, ___uri, ___local);
                        return ;
                    }
                    break;
                default:
                    break;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(final java.lang.String ___uri, final java.lang.String ___local)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
                default:
                    // Outside state 3 this class adds no attribute handling of its own and always
                    // defers to the superclass.
                    super.leaveAttribute(___uri, ___local);
                    break;
            }
        }

        public void text(final java.lang.String $value)
            throws com.sun.xml.bind.unmarshaller.UnreportedException {

            try {
                // Only state 3 acts on text by returning it to the parent; in states 0 to 2 this
                // method takes no action on the text.
                switch (state) {
                    case  3 :
                        revertToParentFromText($value);
                        return ;
                }
            } catch (java.lang.RuntimeException e) {
                // Runtime exceptions raised while passing text to the parent are reported through
                // handleUnexpectedTextException with the text that caused them, rather than
                // escaping from this method.
                handleUnexpectedTextException($value, e);
            }
        }

        /**
         * Called when a spawned superclass unmarshaller finishes. A next state of 2 is taken as
         * this unmarshaller's own resume point, and any other value is left to the superclass.
         */
        public void leaveChild(int nextState)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            switch (nextState) {
                case  2 :
                    // Resuming in state 2 means the content has been read, so the next expected
                    // event is the web-app end tag.
                    state = 2;
                    return ;
                default:
                    super.leaveChild(nextState);
                    return ;
            }
        }

        /**
         * Moves into the content state and consumes the unnamed attribute if present.
         */
        private void goto1()
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            state = 1;
            // getAttribute returns a negative index when no matching attribute is present, so
            // nothing is consumed and state 1 still applies.
            final int attIdx = this.context.getAttribute("", "");
            if (attIdx >= 0) {
                // Consuming the attribute marks it as used in the pushed set, so it is not handed
                // to another handler.
                this.context.consumeAttribute(attIdx);
                return ;
            }
        }

    }

}
