/*
 * Holds a security role entry's role name, optional description and identifier, and converts it to
 * and from XML through the JAXB runtime's serializer and SAX-driven unmarshalling hooks.
 * serializeElements writes the description, when set, before the role name, and
 * serializeAttributes writes the identifier through the serializer's ID handling. The inner
 * Unmarshaller is a state machine over the same fields. It accepts an optional description element
 * and then a role-name element, spawns child objects to parse their content, and hands control
 * back to the parent once role-name closes. createRawValidator builds a validator from a grammar
 * loaded once, when the class is initialized.
 */
package atg.xml.descriptors.web.impl;

import atg.xml.descriptors.web.DescriptionType;
import atg.xml.descriptors.web.RoleNameType;
import atg.xml.descriptors.web.SecurityRoleType;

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

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SecurityRoleTypeImpl
    implements SecurityRoleType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{
    /**
     * Required by the content model: serializeElements writes it with no null check. The
     * unmarshaller fills it from a spawned RoleNameTypeImpl.
     */
    protected RoleNameType _RoleName;
    /**
     * Set during unmarshalling after whitespace collapse and registration in the context's ID
     * table. It is serialized only when non-null.
     */
    protected String _Id;
    /**
     * Optional: nothing is written for it when null.
     */
    protected DescriptionType _Description;
    /**
     * Shared by every instance. It is parsed once here, and each createRawValidator call wraps it
     * in a new declaration.
     */
    private static final Grammar schemaFragment;

    static {
        schemaFragment = SchemaDeserializer.deserialize("");
    }

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return SecurityRoleType.class;
    }

    public RoleNameType getRoleName() {
        return _RoleName;
    }

    public void setRoleName(RoleNameType value) {
        _RoleName = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public DescriptionType getDescription() {
        return _Description;
    }

    public void setDescription(DescriptionType value) {
        _Description = value;
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return (PRIMARY_INTERFACE_CLASS());
    }

    /**
     * Output order is fixed: the description precedes the role name, matching the order the
     * unmarshaller accepts.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        if (_Description != null) {
            // A value that is itself an element writes its own wrapper tag, so only its content is
            // delegated. Otherwise the wrapper tag is opened here around the child's attributes
            // and content.
            if (_Description instanceof javax.xml.bind.Element) {
                context.childAsElements(((XMLSerializable) _Description));
            } else {
                context.startElement("", "description");
                context.childAsAttributes(((XMLSerializable) _Description));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _Description));
                context.endElement();
            }
        }
        if (_RoleName instanceof javax.xml.bind.Element) {
            context.childAsElements(((XMLSerializable) _RoleName));
        } else {
            context.startElement("", "role-name");
            context.childAsAttributes(((XMLSerializable) _RoleName));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _RoleName));
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // The value goes through onID so the serializer can track identifiers. A conversion
        // failure is passed to handlePrintConversionException, and the attribute is still closed
        // afterwards.
        if (_Id != null) {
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
     * Nothing to write here, because the identifier's text is emitted inline in
     * serializeAttributes.
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Returns the same field as getId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return SecurityRoleType.class;
    }

    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    // State machine that rebuilds this object from SAX events.
    public class Unmarshaller
        extends ContentHandlerEx
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--------");
        }

        protected UnmarshallableObject owner() {
            return SecurityRoleTypeImpl.this;
        }

        /**
         * State 0 accepts either description or role-name, which is what makes the description
         * optional. The element's attributes are pushed so the spawned child can read them. In
         * state 5 the role name is complete, so any further element belongs to the parent.
         */
        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    // Strings are compared by reference here. A match happens only when the
                    // context passes the same String instances as these literals.
                    if (("" == ___uri)&&("description" == ___local)) {
                        context.pushAttributes(__atts);
                        gotoState6();
                        return ;
                    }
                    if (("" == ___uri)&&("role-name" == ___local)) {
                        context.pushAttributes(__atts);
                        gotoState3();
                        return ;
                    }
                    break;
                case  5 :
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        /**
         * Trace for description followed by role-name: states go 0→6→7, and leaving description
         * returns to 0. Then 0→3→4, and leaving role-name sets 5, which completes this object.
         * Popping the attributes undoes the push made on entry.
         */
        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  4 :
                    if (("" == ___uri)&&("role-name" == ___local)) {
                        context.popAttributes();
                        state = 5;
                        return ;
                    }
                    break;
                case  5 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
                case  7 :
                    if (("" == ___uri)&&("description" == ___local)) {
                        context.popAttributes();
                        gotoState0();
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local);
        }

        /**
         * In state 0 an attribute moves to state 1 so its text can be read. In states 3 and 6 the
         * event creates the child object, which later resumes this machine at state 4 or 7.
         */
        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    if (("" == ___uri)&&("" == ___local)) {
                        state = 1;
                        return ;
                    }
                    break;
                case  3 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _RoleName = ((RoleNameTypeImpl) spawnChildFromEnterAttribute((RoleNameTypeImpl.class), 4, ___uri, ___local));
                        return ;
                    }
                    break;
                case  5 :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
                case  6 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _Description = ((DescriptionTypeImpl) spawnChildFromEnterAttribute((DescriptionTypeImpl.class), 7, ___uri, ___local));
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
                        gotoState0();
                        return ;
                    }
                    break;
                case  5 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
            }
            super.leaveAttribute(___uri, ___local);
        }

        /**
         * Any RuntimeException from a spawn or revert is routed to handleUnexpectedTextException
         * rather than propagated.
         */
        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    case  1 :
                        {
                            try {
                                // Whitespace is collapsed before storing: for example, "  r1  "
                                // becomes "r1". The result is also registered in the ID table.
                                _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                            } catch (Exception e) {
                                handleParseConversionException(e);
                            }
                            // The state advances to 2 even when conversion failed, so the matching
                            // leaveAttribute still returns to state 0.
                            state = 2;
                        }
                        return ;
                    case  5 :
                        revertToParentFromText(value);
                        return ;
                    case  3 :
                        // Text arriving before any attribute still creates the role-name child,
                        // which resumes this machine at state 4.
                        _RoleName = ((RoleNameTypeImpl) spawnChildFromText((RoleNameTypeImpl.class), 4, value));
                        break;
                    case  6 :
                        _Description = ((DescriptionTypeImpl) spawnChildFromText((DescriptionTypeImpl.class), 7, value));
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Each child reports back with the state it was given when spawned: 4 after the role name,
         * 7 after the description. Any other value is left to the base class.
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
            }
            super.leaveChild(nextState);
        }

        /**
         * Each gotoState helper sets the state and then looks for the matching attribute among the
         * current element's pending attributes. If one is found (index ≥ 0), it is passed to
         * consumeAttribute. Otherwise the machine waits for the next SAX event.
         */
        private void gotoState0()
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
         * Entered on the description start tag, before the description child exists.
         */
        private void gotoState6()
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
         * Entered on the role-name start tag. From here, an attribute or text event creates the
         * RoleNameTypeImpl child.
         */
        private void gotoState3()
            throws UnreportedException
        {
            state = 3;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

    }

}
