/*
 * Holds a security role made of an optional description, a role name and an optional id, and
 * converts it to and from XML for a JAXB-style binding runtime. Serialization writes the
 * description and then the role-name element through an XMLSerializer, and writes the id as an ID
 * attribute. The inner Unmarshaller is a SAX-driven state machine. Each child element's content is
 * parsed by a spawned child object, which returns control through leaveChild with a next state.
 * Once role-name closes, state 3 hands every further event back to the parent handler. Validation
 * wraps a grammar that is loaded once per class.
 */
package atg.xml.descriptors.application.impl;

import atg.xml.descriptors.application.DescriptionType;
import atg.xml.descriptors.application.RoleNameType;
import atg.xml.descriptors.application.SecurityRoleType;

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

public class SecurityRoleTypeImpl implements SecurityRoleType, UnmarshallableObject,
    XMLSerializable, IdentifiableObject, ValidatableObject
{

    protected RoleNameType _RoleName;
    protected String _Id;
    protected DescriptionType _Description;
    /**
     * Deserialized once when the class loads and shared by every declaration that
     * createRawValidator builds.
     */
    private final static Grammar schemaFragment = SchemaDeserializer.deserialize("");

    /**
     * Supplies the bound interface to getPrimaryInterfaceClass.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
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
        return new SecurityRoleTypeImpl.Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Order matters: description is written before role name. A value that implements Element
     * carries its own tag, so only childAsElements is called. Otherwise this method opens the
     * element, lets the child add attributes, closes the attribute list, writes the child's
     * content and closes the element.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        if (_Description!= null) {
            if (((_Description) instanceof Element)) {
                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _Description));
            } else {
                context.startElement("", "description");
                context.childAsAttributes(((com.sun.xml.bind.serializer.XMLSerializable) _Description));
                context.endAttributes();
                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _Description));
                context.endElement();
            }
        }
        if (_RoleName instanceof Element) {
            context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _RoleName));
        } else {
            context.startElement("", "role-name");
            context.childAsAttributes(((com.sun.xml.bind.serializer.XMLSerializable) _RoleName));
            context.endAttributes();
            context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _RoleName));
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // An unset id produces no attribute at all.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // onID passes the value through the serializer's ID handling before it is written.
                // Any failure goes to Util.handlePrintConversionException instead of escaping from
                // here.
                context.text(context.onID(_Id));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Left empty because the id attribute is written completely in serializeAttributes.
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    public String ____jaxb____getId() {
        return _Id;
    }

    /**
     * Reports the same class as getPrimaryInterfaceClass.
     */
    public Class getPrimaryInterface() {
        return SecurityRoleType.class;
    }

    /**
     * Each call wraps the shared schemaFragment in a new declaration.
     */
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    public class Unmarshaller
        extends ContentHandlerEx
    {


		public Unmarshaller(UnmarshallingContext context) {
            super(context, "--------");
        }

        /**
         * Lets the base handler reach the outer object that is being filled.
         */
        protected UnmarshallableObject owner() {
            return SecurityRoleTypeImpl .this;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            // In state 0 the handler waits for description, role-name or the id attribute.
            switch (state) {
                case  0 :
                    // Names are compared with ==, so they must arrive as the same interned String
                    // instances as these literals.
                    if (("" == ___uri)&&("role-name" == ___local)) {
                        // The attributes are pushed so goto1 and the child can read them. The
                        // matching pop happens when role-name closes in leaveElement.
                        context.pushAttributes(__atts);
                        goto1();
                        return ;
                    }
                    if (("" == ___uri)&&("description" == ___local)) {
                        context.pushAttributes(__atts);
                        goto4();
                        return ;
                    }
                    break;
                // State 3 means role-name is finished, so any further element belongs to the
                // parent and the event is handed back.
                case  3 :
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  5 :
                    // Closing description returns to state 0 through goto0, so role-name, or
                    // another description, may still follow.
                    if (("" == ___uri)&&("description" == ___local)) {
                        context.popAttributes();
                        goto0();
                        return ;
                    }
                    break;
                case  2 :
                    if (("" == ___uri)&&("role-name" == ___local)) {
                        context.popAttributes();
                        // Example: for <role-name>x</role-name>, entry moves from state 0 to 1.
                        // The text spawns the child with return state 2, leaveChild(2) sets state
                        // 2, and this close sets state 3.
                        state = 3;
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    // The id attribute starts here, and state 6 waits for its value in text.
                    if (("" == ___uri)&&("" == ___local)) {
                        state = 6;
                        return ;
                    }
                    break;
                case  1 :
                    if (("" == ___uri)&&("" == ___local)) {
                        // Content that begins with an attribute is parsed by a new
                        // RoleNameTypeImpl. The value 2 is the state restored when that child
                        // finishes.
                        _RoleName = ((RoleNameTypeImpl) spawnChildFromEnterAttribute(RoleNameTypeImpl.class, 2, ___uri, ___local));
                        return ;
                    }
                    break;
                case  4 :
                    if (("" == ___uri)&&("" == ___local)) {
                        // Same pattern for description, where 5 is the state restored when the
                        // DescriptionTypeImpl child is done.
                        _Description = ((DescriptionTypeImpl) spawnChildFromEnterAttribute(DescriptionTypeImpl.class, 5, ___uri, ___local));
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  7 :
                    // Leaving the id attribute returns to state 0 through goto0, which again
                    // checks for a pushed attribute.
                    if (("" == ___uri)&&("" == ___local)) {
                        goto0();
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String value)
            throws UnreportedException
        {
            // RuntimeExceptions from any branch are reported through
            // handleUnexpectedTextException. Text that arrives in a state with no case here is
            // ignored.
            try {
                switch (state) {
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                    case  1 :
                        _RoleName = ((RoleNameTypeImpl) spawnChildFromText(RoleNameTypeImpl.class, 2, value));
                        return ;
                    case  6 :
                        try {
                            // Whitespace is collapsed before the id is registered in the context's
                            // ID table. If conversion fails, the failure is reported and the state
                            // still moves to 7, so leaveAttribute can match.
                            _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 7;
                        break;
                    case  4 :
                        _Description = ((DescriptionTypeImpl) spawnChildFromText(DescriptionTypeImpl.class, 5, value));
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        public void leaveChild(int nextState)
            throws UnreportedException
        {
            // Called when a spawned child finishes. Only the return states 2 and 5 handed to
            // children are accepted here; any other state goes to the base class.
            switch (nextState) {
                case  5 :
                    state = 5;
                    return ;
                case  2 :
                    state = 2;
                    return ;
            }
            super.leaveChild(nextState);
        }

        private void goto4()
            throws UnreportedException
        {
            state = 4;
            // After the new state is set, a matching attribute already pushed for this element is
            // consumed so it is processed in that state. If there is none, the state is simply
            // left set.
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        private void goto1()
            throws UnreportedException
        {
            state = 1;
            // Same lookup as goto4, done after entering state 1 for role-name.
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        private void goto0()
            throws UnreportedException
        {
            state = 0;
            // Same lookup, done after returning to state 0.
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

    }

}
