/*
 * Holds an application descriptor's id, optional icon, display name, optional description, and
 * lists of modules and security roles, and converts it to and from XML. Reading runs through the
 * inner Unmarshaller, a state machine driven by enter/leave/text callbacks. It stores each parsed
 * value directly in this object's fields and passes nested content to child objects such as
 * IconTypeImpl and ModuleTypeImpl. Writing goes through serializeAttributes for the id and
 * serializeElements for the children, in the order icon, display-name, description, modules,
 * security roles. createRawValidator builds validators from a grammar loaded once when the class
 * initializes.
 */
package atg.xml.descriptors.application.impl;

import atg.xml.descriptors.application.ApplicationType;
import atg.xml.descriptors.application.DescriptionType;
import atg.xml.descriptors.application.DisplayNameType;
import atg.xml.descriptors.application.IconType;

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
import com.sun.xml.bind.util.ListImpl;
import atg.xml.descriptors.SchemaDeserializer;
import com.sun.xml.bind.validator.ValidatableObject;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Besides the public ApplicationType interface, the class provides the unmarshalling, serializing,
 * identifier and validation hooks. All six instance fields are protected and are changed both by
 * the setters and by the inner Unmarshaller.
 */
public class ApplicationTypeImpl
    implements ApplicationType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * Security-role entries in document order; the unmarshaller appends them in state 11 and
     * serializeElements writes them last. The list is created eagerly, so it is never null here,
     * and an empty list writes no security-role elements.
     */
    protected ListImpl _SecurityRole = new ListImpl(new ArrayList());
    /**
     * Set by the unmarshaller from whitespace-collapsed attribute text after it is registered in
     * the context's id table; while null, serializeAttributes writes no attribute.
     */
    protected String _Id;
    /**
     * Optional; null skips the icon element on output. Each parsed icon child is assigned here, so
     * a later one replaces an earlier one rather than accumulating.
     */
    protected IconType _Icon;
    /**
     * Module entries in document order, created eagerly like _SecurityRole. The unmarshaller can
     * only hand control back to its parent in state 10, which it reaches only after a module
     * element closes.
     */
    protected ListImpl _Module = new ListImpl(new ArrayList());
    /**
     * Unlike _Icon and _Description, serializeElements writes this without a null check.
     */
    protected DisplayNameType _DisplayName;
    protected DescriptionType _Description;
    /**
     * Parsed once in the static block below and shared by every validator that createRawValidator
     * builds.
     */
    private static final Grammar schemaFragment;

    static {
        schemaFragment = SchemaDeserializer.deserialize("");
    }

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return ApplicationType.class;
    }

    /**
     * Returns the field itself, so items added through this list are written by serializeElements
     * and sit alongside parsed entries.
     */
    public List getSecurityRole() {
        return _SecurityRole;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public IconType getIcon() {
        return _Icon;
    }

    public void setIcon(IconType value) {
        _Icon = value;
    }

    /**
     * Returns the live module list, with the same sharing as getSecurityRole.
     */
    public List getModule() {
        return _Module;
    }

    public DisplayNameType getDisplayName() {
        return _DisplayName;
    }

    public void setDisplayName(DisplayNameType value) {
        _DisplayName = value;
    }

    public DescriptionType getDescription() {
        return _Description;
    }

    public void setDescription(DescriptionType value) {
        _Description = value;
    }

    /**
     * Each call builds a new Unmarshaller bound to this instance, so everything it parses is
     * written into this object's fields.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return (new Unmarshaller(context));
    }

    public Class getPrimaryInterfaceClass() {
        return (PRIMARY_INTERFACE_CLASS());
    }

    /**
     * Writes child elements in a fixed order: icon if set, display-name, description if set, every
     * module, then every security role. For each value, an object that is already an Element
     * writes its own tag through childAsElements. Any other object is wrapped here in the named
     * tag: start the tag, write the child's attributes, close the attribute section, then write
     * the child's content.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        // Both list sizes are read before any output, so each loop runs a fixed number of times
        // even if the lists change while writing.
        ListImpl inst_3 = _SecurityRole;
        final int len_3 = inst_3 .size();
        int idx_3 = 0;
        ListImpl inst_4 = _Module;
        final int len_4 = inst_4 .size();
        int idx_4 = 0;
        if (_Icon!= null) {
            // An Element already carries its own tag name, so wrapping it in an icon tag would
            // nest the tag twice.
            if (_Icon instanceof Element) {
                context.childAsElements(((XMLSerializable) _Icon));
            } else {
                context.startElement("", "icon");
                context.childAsAttributes(((XMLSerializable) _Icon));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _Icon));
                context.endElement();
            }
        }
        // A null display name is not an Element, so it takes the wrapping branch.
        if (_DisplayName instanceof Element) {
            context.childAsElements(((XMLSerializable) _DisplayName));
        } else {
            context.startElement("", "display-name");
            context.childAsAttributes(((XMLSerializable) _DisplayName));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _DisplayName));
            context.endElement();
        }
        if (_Description!= null) {
            if (_Description instanceof Element) {
                context.childAsElements(((XMLSerializable) _Description));
            } else {
                context.startElement("", "description");
                context.childAsAttributes(((XMLSerializable) _Description));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _Description));
                context.endElement();
            }
        }
        // Example: two non-Element modules produce two module wrappers. In each pass idx_4 moves
        // forward exactly once, either in the Element branch or after the content is written.
        while (idx_4 != len_4) {
            if (_Module.get(idx_4) instanceof Element) {
                context.childAsElements(((XMLSerializable) _Module.get(idx_4++)));
                continue;
            }
            context.startElement("", "module");
            // A copy of the index lets the attribute call and the content call read the same entry
            // while idx_4 advances only once per pass.
            int idx_5 = idx_4;
            context.childAsAttributes(((XMLSerializable) _Module.get(idx_5++)));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _Module.get(idx_4++)));
            context.endElement();
        }
        // Same wrapping pattern as the module loop, applied to security roles after all modules.
        while (idx_3 != len_3) {
            if (_SecurityRole.get(idx_3) instanceof Element) {
                context.childAsElements(((XMLSerializable) _SecurityRole.get(idx_3++)));
                continue;
            }
            context.startElement("", "security-role");
            int idx_6 = idx_3;
            context.childAsAttributes(((XMLSerializable) _SecurityRole.get(idx_6++)));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _SecurityRole.get(idx_3++)));
            context.endElement();
        }
    }

    /**
     * Only _Id is written as an attribute; the list counters set up here take no part in the
     * output.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        ListImpl inst_3 = _SecurityRole;
        final int len_3 = inst_3 .size();
        int idx_3 = 0;
        ListImpl inst_4 = _Module;
        final int len_4 = inst_4 .size();
        int idx_4 = 0;
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // The id is passed through the serializer's onID before being written as the
                // attribute text.
                context.text(context.onID(_Id));
            } catch (Exception e) {
                // A failure while converting the id to text goes to the shared print-conversion
                // handler instead of propagating here.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Produces no output; the id attribute is written completely in serializeAttributes.
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
        ListImpl inst_3 = _SecurityRole;
        final int len_3 = inst_3 .size();
        int idx_3 = 0;
        ListImpl inst_4 = _Module;
        final int len_4 = inst_4 .size();
        int idx_4 = 0;
    }

    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return ApplicationType.class;
    }

    /**
     * Each call wraps the shared schemaFragment in a new REDocumentDeclaration, so validators do
     * not share state beyond the grammar.
     */
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * A non-static inner class, so it writes directly to the outer object's fields. The int state
     * moves through 0→3→4→0 for an icon, 0→5→6→7 for display-name, 7→13→14→7 for descriptions,
     * 7→8→9→10 for modules and 10→11→12→10 for security roles. Only state 10 hands unmatched
     * events back to the parent handler.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------------");
        }

        /**
         * Tells the base handler which object this unmarshaller fills.
         */
        protected UnmarshallableObject owner() {
            return ApplicationTypeImpl.this;
        }

        /**
         * Opening tags either enter a wrapper (pushing its attributes and moving state with a goto
         * helper) or start a child object whose own handler parses the content. In the second
         * case, the child reports back through leaveChild with the state given as the second
         * argument.
         */
        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch (state) {
                // Start of content: an icon or a display-name may open; an icon is optional
                // because display-name is also accepted here.
                case  0 :
                    if (("" == ___uri)&&("icon" == ___local)) {
                        context.pushAttributes(__atts);
                        goto3();
                        return ;
                    } else {
                        if (("" == ___uri)&&("display-name" == ___local)) {
                            context.pushAttributes(__atts);
                            goto5();
                            return ;
                        }
                    }
                    break;
                // Inside icon: either icon variant starts an IconTypeImpl, which resumes this
                // handler at state 4.
                case  3 :
                    if (("" == ___uri)&&("large-icon" == ___local)) {
                        _Icon = ((IconTypeImpl) spawnChildFromEnterElement((IconTypeImpl.class), 4, ___uri, ___local, __atts));
                        return ;
                    } else {
                        if (("" == ___uri)&&("small-icon" == ___local)) {
                            _Icon = ((IconTypeImpl) spawnChildFromEnterElement((IconTypeImpl.class), 4, ___uri, ___local, __atts));
                            return ;
                        }
                    }
                    break;
                // After display-name: a description loops back to 7 via 13 and 14, so descriptions
                // must appear before the first module.
                case  7 :
                    if (("" == ___uri)&&("module" == ___local)) {
                        context.pushAttributes(__atts);
                        goto8();
                        return ;
                    } else {
                        if (("" == ___uri)&&("description" == ___local)) {
                            context.pushAttributes(__atts);
                            goto13();
                            return ;
                        }
                    }
                    break;
                // Inside module: any of the four accepted child names starts a ModuleTypeImpl that
                // finishes at state 9.
                case  8 :
                    if (("" == ___uri)&&("connector" == ___local)) {
                        _Module.add(((ModuleTypeImpl) spawnChildFromEnterElement((ModuleTypeImpl.class), 9, ___uri, ___local, __atts)));
                        return ;
                    } else {
                        if (("" == ___uri)&&("java" == ___local)) {
                            _Module.add(((ModuleTypeImpl) spawnChildFromEnterElement((ModuleTypeImpl.class), 9, ___uri, ___local, __atts)));
                            return ;
                        } else {
                            if (("" == ___uri)&&("web" == ___local)) {
                                _Module.add(((ModuleTypeImpl) spawnChildFromEnterElement((ModuleTypeImpl.class), 9, ___uri, ___local, __atts)));
                                return ;
                            } else {
                                if (("" == ___uri)&&("" == ___local)) {
                                    _Module.add(((ModuleTypeImpl) spawnChildFromEnterElement((ModuleTypeImpl.class), 9, ___uri, ___local, __atts)));
                                    return ;
                                }
                            }
                        }
                    }
                    break;
                // After at least one module: another module or a security-role may follow, and
                // anything else ends this object and goes back to the parent.
                case  10 :
                    if (("" == ___uri)&&("module" == ___local)) {
                        context.pushAttributes(__atts);
                        goto8();
                        return ;
                    } else {
                        if (("" == ___uri)&&("security-role" == ___local)) {
                            context.pushAttributes(__atts);
                            goto11();
                            return ;
                        } else {
                            revertToParentFromEnterElement(___uri, ___local, __atts);
                            return ;
                        }
                    }
                // Inside security-role: either accepted child starts a SecurityRoleTypeImpl that
                // finishes at state 12.
                case  11 :
                    if (("" == ___uri)&&("role-name" == ___local)) {
                        _SecurityRole.add(((SecurityRoleTypeImpl) spawnChildFromEnterElement((SecurityRoleTypeImpl.class), 12, ___uri, ___local, __atts)));
                        return ;
                    } else {
                        if (("" == ___uri)&&("description" == ___local)) {
                            _SecurityRole.add(((SecurityRoleTypeImpl) spawnChildFromEnterElement((SecurityRoleTypeImpl.class), 12, ___uri, ___local, __atts)));
                            return ;
                        }
                    }
                    break;
            }
            // Tags not matched in the current state are passed to the base handler.
            super.enterElement(___uri, ___local, __atts);
        }

        /**
         * Closing tags pop the attributes pushed by the matching enterElement and move to the next
         * state.
         */
        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                // An icon that closes with no content yet still produces an IconTypeImpl, created
                // from the closing tag.
                case  3 :
                    if (("" == ___uri)&&("icon" == ___local)) {
                        _Icon = ((IconTypeImpl) spawnChildFromLeaveElement((IconTypeImpl.class), 4, ___uri, ___local));
                        return ;
                    }
                    break;
                case  4 :
                    // Returning to state 0 lets display-name be read after the icon.
                    if (("" == ___uri)&&("icon" == ___local)) {
                        context.popAttributes();
                        goto0();
                        return ;
                    }
                    break;
                case  6 :
                    if (("" == ___uri)&&("display-name" == ___local)) {
                        context.popAttributes();
                        state = 7;
                        return ;
                    }
                    break;
                case  9 :
                    if (("" == ___uri)&&("module" == ___local)) {
                        context.popAttributes();
                        state = 10;
                        return ;
                    }
                    break;
                case  10 :
                    // In state 10 any closing tag belongs to the parent, so control is handed
                    // back.
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
                case  12 :
                    if (("" == ___uri)&&("security-role" == ___local)) {
                        context.popAttributes();
                        state = 10;
                        return ;
                    }
                    break;
                case  14 :
                    if (("" == ___uri)&&("description" == ___local)) {
                        context.popAttributes();
                        state = 7;
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local);
        }

        /**
         * Attributes either capture the id (state 0 to 1) or start the child object for the
         * wrapper currently open.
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
                        _Icon = ((IconTypeImpl) spawnChildFromEnterAttribute((IconTypeImpl.class), 4, ___uri, ___local));
                        return ;
                    }
                    break;
                case  5 :
                    if (("" == ___uri)&&("" == ___local)) {
                        // The display-name child is created from its attribute here or from its
                        // text below, whichever comes first, and finishes at state 6.
                        _DisplayName = ((DisplayNameTypeImpl) spawnChildFromEnterAttribute((DisplayNameTypeImpl.class), 6, ___uri, ___local));
                        return ;
                    }
                    break;
                case  8 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _Module.add(((ModuleTypeImpl) spawnChildFromEnterAttribute((ModuleTypeImpl.class), 9, ___uri, ___local)));
                        return ;
                    }
                    break;
                case  10 :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
                case  11 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _SecurityRole.add(((SecurityRoleTypeImpl) spawnChildFromEnterAttribute((SecurityRoleTypeImpl.class), 12, ___uri, ___local)));
                        return ;
                    }
                    break;
                case  13 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _Description = ((DescriptionTypeImpl) spawnChildFromEnterAttribute((DescriptionTypeImpl.class), 14, ___uri, ___local));
                        return ;
                    }
                    break;
            }
            super.enterAttribute(___uri, ___local);
        }

        /**
         * After the id text (state 2), the closing of the attribute returns to state 0, where
         * elements are expected.
         */
        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  2 :
                    if (("" == ___uri)&&("" == ___local)) {
                        goto0();
                        return ;
                    }
                    break;
                case  10 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
            }
            super.leaveAttribute(___uri, ___local);
        }

        /**
         * Text is used only in states 1, 5, 10 and 13; in every other state it is ignored.
         */
        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    case  1 :
                        try {
                            // The id is collapsed and registered in the context's id table before
                            // being stored. A conversion error is reported through
                            // handleParseConversionException, and the state still advances to 2.
                            _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 2;
                        return ;
                    case  5 :
                        _DisplayName = ((DisplayNameTypeImpl) spawnChildFromText((DisplayNameTypeImpl.class), 6, value));
                        return ;
                    case  10 :
                        // Text after the last module or security role belongs to the parent
                        // handler.
                        revertToParentFromText(value);
                        break; 
                    case  13 :
                        _Description = ((DescriptionTypeImpl) spawnChildFromText((DescriptionTypeImpl.class), 14, value));
                        return ;
                }
                return ;
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Called when a child object finishes; the five states listed are exactly the return
         * states passed to the spawnChild calls above, and any other value goes to the base
         * handler.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch (nextState) {
                case  4 :
                    state = 4;
                    return ;
                case  6 :
                    state = 6;
                    return ;
                case  9 :
                    state = 9;
                    return ;
                case  12 :
                    state = 12;
                    return ;
                case  14 :
                    state = 14;
                    return ;
                default:
                    super.leaveChild(nextState);
                    return ;
            }
        }

        
        /**
         * Each goto helper sets the new state first and then asks the context for a matching
         * attribute. If one is present it is consumed, so the attribute handling for the new state
         * can process it before any child content arrives.
         */
        private void goto13()
            throws UnreportedException
        {
            int idx;
            state = 13;
            idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        
        private void goto11()
            throws UnreportedException
        {
            int idx;
            state = 11;
            idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        
        private void goto3()
            throws UnreportedException
        {
            int idx;
            state = 3;
            idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        
        private void goto8()
            throws UnreportedException
        {
            int idx;
            state = 8;
            idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        
        private void goto5()
            throws UnreportedException
        {
            int idx;
            state = 5;
            idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        
        /**
         * Used after an icon closes and after the id attribute ends, returning to the start state.
         */
        private void goto0()
            throws UnreportedException
        {
            int idx;
            state = 0;
            idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }
    }

}
