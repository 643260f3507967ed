/*
 * Holds one servlet entry of a web descriptor as a bound object, and converts it to and from XML.
 * serializeAttributes writes the optional id, and serializeElements writes the child values in a
 * fixed order. The inner Unmarshaller is a numbered state machine: it walks SAX-style events,
 * creates a child object for each nested value, stores that object in the matching field and
 * resumes in the state the child was created with. createRawValidator checks instances against a
 * static grammar that is built once when the class loads.
 */
package atg.xml.descriptors.web.impl;

import atg.xml.descriptors.web.DescriptionType;
import atg.xml.descriptors.web.DisplayNameType;
import atg.xml.descriptors.web.IconType;
import atg.xml.descriptors.web.JspFileType;
import atg.xml.descriptors.web.LoadOnStartupType;
import atg.xml.descriptors.web.RunAsType;
import atg.xml.descriptors.web.ServletClassType;
import atg.xml.descriptors.web.ServletNameType;
import atg.xml.descriptors.web.ServletType;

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
 * Bound servlet entry; the implemented interfaces let it be unmarshalled, serialized, identified
 * by its id and validated against schemaFragment.
 */
public class ServletTypeImpl implements ServletType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {


    /**
     * Single-valued children. A null value means the child was absent, and serializeElements skips
     * every one of them that has a null guard.
     */
    protected DescriptionType _Description;
    protected LoadOnStartupType _LoadOnStartup;
    protected IconType _Icon;
    protected DisplayNameType _DisplayName;
    /**
     * Emitted through context.onID when serialized; on unmarshalling, it is whitespace-collapsed
     * and registered in the context's id table.
     */
    protected String _Id;
    /**
     * Repeating children, kept in document order. There is no setter; callers edit the list
     * returned by the getter.
     */
    protected ListImpl _InitParam = new ListImpl(new ArrayList());
    protected JspFileType _JspFile;
    protected ListImpl _SecurityRoleRef = new ListImpl(new ArrayList());
    protected RunAsType _RunAs;
    protected ServletNameType _ServletName;
    protected ServletClassType _ServletClass;
    /**
     * Shared by all instances. It is assigned once in the static initializer and wrapped anew by
     * each createRawValidator call.
     */
    private final static Grammar schemaFragment;

    /**
     * Gives the bound interface; getPrimaryInterfaceClass returns this value.
     */
    private static Class PRIMARY_INTERFACE_CLASS() {
        return ServletType.class;
    }

    public DescriptionType getDescription() {
        return _Description;
    }

    public void setDescription(DescriptionType value) {
        _Description = value;
    }

    public LoadOnStartupType getLoadOnStartup() {
        return _LoadOnStartup;
    }

    public void setLoadOnStartup(LoadOnStartupType value) {
        _LoadOnStartup = value;
    }

    public IconType getIcon() {
        return _Icon;
    }

    public void setIcon(IconType value) {
        _Icon = value;
    }

    public DisplayNameType getDisplayName() {
        return _DisplayName;
    }

    public void setDisplayName(DisplayNameType value) {
        _DisplayName = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    /**
     * Returns the field itself, so entries the caller adds or removes are what the next
     * serializeElements call walks.
     */
    public List getInitParam() {
        return _InitParam;
    }

    public JspFileType getJspFile() {
        return _JspFile;
    }

    public void setJspFile(JspFileType value) {
        _JspFile = value;
    }

    /**
     * Returns the live list, like getInitParam; its entries are written as security-role-ref
     * children.
     */
    public List getSecurityRoleRef() {
        return _SecurityRoleRef;
    }

    public RunAsType getRunAs() {
        return _RunAs;
    }

    public void setRunAs(RunAsType value) {
        _RunAs = value;
    }

    public ServletNameType getServletName() {
        return _ServletName;
    }

    public void setServletName(ServletNameType value) {
        _ServletName = value;
    }

    public ServletClassType getServletClass() {
        return _ServletClass;
    }

    public void setServletClass(ServletClassType value) {
        _ServletClass = value;
    }

    /**
     * Gives each unmarshalling pass a new state machine bound to this instance, starting from the
     * Unmarshaller's initial state.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Same class as getPrimaryInterface; both report ServletType.
     */
    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Writes children in this order: icon, servlet-name, display-name, description, one of
     * servlet-class or the JSP file child, init-params, load-on-startup, run-as,
     * security-role-refs. When a child is itself an Element, it writes its own wrapper, so only
     * childAsElements is called. Otherwise this method opens the wrapper, lets the child add
     * attributes, closes the start tag, lets the child write content and ends the element.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        // Cursors and lengths for the two list loops. Each length is read once here, so each loop
        // runs to the size the list had at this point.
        int idx_InitParam = 0;
        int len_InitParam = _InitParam.size();
        int idx_SecurityRoleRef = 0;
        int len_SecurityRoleRef = _SecurityRoleRef.size();
        // Optional child: nothing is written for it when it is null.
        if (_Icon != null) {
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
        // servlet-name has no null guard here, so it is handed to the serializer in every call.
        if (_ServletName instanceof Element) {
            context.childAsElements(((XMLSerializable) _ServletName));
        } else {
            context.startElement("", "servlet-name");
            context.childAsAttributes(((XMLSerializable) _ServletName));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _ServletName));
            context.endElement();
        }
        if (_DisplayName != null) {
            if (_DisplayName instanceof Element) {
                context.childAsElements(((XMLSerializable) _DisplayName));
            } else {
                context.startElement("", "display-name");
                context.childAsAttributes(((XMLSerializable) _DisplayName));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _DisplayName));
                context.endElement();
            }
        }
        if (_Description != null) {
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
        // At most one of the two alternatives is written. servlet-class is written when only it is
        // set, and the JSP file child when only it is set. If both are set, or both are null,
        // neither is written, because both conditions are false.
        if ((_JspFile == null)&&(_ServletClass!= null)) {
            if (_ServletClass instanceof Element) {
                context.childAsElements(((XMLSerializable) _ServletClass));
            } else {
                context.startElement("", "servlet-class");
                context.childAsAttributes(((XMLSerializable) _ServletClass));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _ServletClass));
                context.endElement();
            }
        } else {
            // Reached when servlet-class was not written on its own. This branch still needs the
            // JSP file set and servlet-class null.
            if ((_JspFile!= null)&&(_ServletClass == null)) {
                if (_JspFile instanceof Element) {
                    context.childAsElements(((XMLSerializable) _JspFile));
                } else {
                    context.startElement("", "");
                    context.childAsAttributes(((XMLSerializable) _JspFile));
                    context.endAttributes();
                    context.childAsElements(((XMLSerializable) _JspFile));
                    context.endElement();
                }
            }
        }
        // Both branches advance the cursor exactly once per item, so the loop ends when the cursor
        // reaches the stored length. With two items the cursor goes 0, 1, 2 and then stops.
        for (; idx_InitParam!= len_InitParam; ) {
            if (_InitParam.get(idx_InitParam) instanceof Element) {
                context.childAsElements(((XMLSerializable) _InitParam.get(idx_InitParam++)));
            } else {
                context.startElement("", "init-param");
                // The attribute pass reads the item through a local copy, so the cursor stays put
                // until the content pass below advances it. Both passes therefore see the same
                // item.
                int idx = idx_InitParam;
                context.childAsAttributes(((XMLSerializable) _InitParam.get(idx++)));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _InitParam.get(idx_InitParam++)));
                context.endElement();
            }
        }
        // Optional and single-valued; it is written after all init-params and before run-as.
        if (_LoadOnStartup != null) {
            if (_LoadOnStartup instanceof Element) {
                context.childAsElements(((XMLSerializable) _LoadOnStartup));
            } else {
                context.startElement("", "load-on-startup");
                context.childAsAttributes(((XMLSerializable) _LoadOnStartup));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _LoadOnStartup));
                context.endElement();
            }
        }
        // Optional run-as child; it is written only when set.
        if (_RunAs != null) {
            if (_RunAs instanceof Element) {
                context.childAsElements(((XMLSerializable) _RunAs));
            } else {
                context.startElement("", "run-as");
                context.childAsAttributes(((XMLSerializable) _RunAs));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _RunAs));
                context.endElement();
            }
        }
        // Same walk as the init-param loop: one cursor advance per item, stopping at the length
        // stored at the top.
        for (; idx_SecurityRoleRef!= len_SecurityRoleRef; ) {
            if (_SecurityRoleRef.get(idx_SecurityRoleRef) instanceof Element) {
                context.childAsElements(((XMLSerializable) _SecurityRoleRef.get(idx_SecurityRoleRef++)));
            } else {
                context.startElement("", "security-role-ref");
                // The local copy keeps the cursor on the current entry until its content pass
                // below.
                int idx = idx_SecurityRoleRef;
                context.childAsAttributes(((XMLSerializable) _SecurityRoleRef.get(idx++)));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _SecurityRoleRef.get(idx_SecurityRoleRef++)));
                context.endElement();
            }
        }
    }

    /**
     * Writes only the id attribute, and only when _Id is non-null. A conversion failure from onID
     * or text goes to Util.handlePrintConversionException, and endAttribute still runs afterwards,
     * so the attribute is always closed once it has been opened.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx_InitParam = 0;
        int len_InitParam = _InitParam.size();
        int idx_SecurityRoleRef = 0;
        int len_SecurityRoleRef = _SecurityRoleRef.size();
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
     * Produces no output; its only statements read the list sizes into locals.
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
        int idx_InitParam = 0;
        int len_InitParam = _InitParam.size();
        int idx_SecurityRoleRef = 0;
        int len_SecurityRoleRef = _SecurityRoleRef.size();
    }

    /**
     * Id accessor required by IdentifiableObject; it returns the same field as getId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    /**
     * Duplicates getPrimaryInterfaceClass, returning ServletType.class directly.
     */
    public Class getPrimaryInterface() {
        return ServletType.class;
    }

    /**
     * Builds a new REDocumentDeclaration around the shared grammar on every call; the grammar
     * itself is not rebuilt.
     */
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }


    static {
        // Runs at class load, so schemaFragment is set before any instance can create a validator.
        schemaFragment = SchemaDeserializer.deserialize("");
    }

    /**
     * States: 0 accepts icon or servlet-name. 5 follows servlet-name and accepts display-name,
     * description, servlet-class or the JSP alternative. 8 accepts init-param, load-on-startup,
     * run-as and security-role-ref. 1 and 2 read the id. The remaining states track being inside
     * one child (odd before its content, even after it). State 8 is the only state that passes
     * events back to the parent handler, so the parent regains control only after servlet-class or
     * the JSP child has closed.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------------------");
        }

        /**
         * Lets the base handler reach the object being filled, which is the enclosing
         * ServletTypeImpl.
         */
        protected UnmarshallableObject owner() {
            return ServletTypeImpl.this;
        }

        /**
         * Matches a start tag against the current state; names are compared with ==, so a match
         * needs the same string instances as these literals. When a wrapper element matches, its
         * attributes are pushed and the matching gotoN runs; leaveElement pops them when that
         * wrapper closes. Anything unmatched falls through to super.enterElement.
         */
        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch (state) {
                case 0:
                    // Before servlet-name, only servlet-name or icon can start; icon returns here,
                    // so several icons may precede the name.
                    if (("" == ___uri)&&("servlet-name" == ___local)) {
                        context.pushAttributes(__atts);
                        goto3();
                        return ;
                    }
                    if (("" == ___uri)&&("icon" == ___local)) {
                        context.pushAttributes(__atts);
                        goto23();
                        return ;
                    }
                    break;
                // display-name and description lead back to this state, so they may repeat in any
                // order; a later one replaces the stored value.
                case 5:
                    if (("" == ___uri)&&("servlet-class" == ___local)) {
                        context.pushAttributes(__atts);
                        goto6();
                        return ;
                    }
                    if (("" == ___uri)&&("" == ___local)) {
                        context.pushAttributes(__atts);
                        goto17();
                        return ;
                    }
                    if (("" == ___uri)&&("description" == ___local)) {
                        context.pushAttributes(__atts);
                        goto19();
                        return ;
                    }
                    if (("" == ___uri)&&("display-name" == ___local)) {
                        context.pushAttributes(__atts);
                        goto21();
                        return ;
                    }
                    break;
                // Once past servlet-class or the JSP child, any element not listed ends this
                // object's handling and goes to the parent through revertToParentFromEnterElement.
                case 8:
                    if (("" == ___uri)&&("init-param" == ___local)) {
                        context.pushAttributes(__atts);
                        goto13();
                        return ;
                    }
                    if (("" == ___uri)&&("load-on-startup" == ___local)) {
                        context.pushAttributes(__atts);
                        goto9();
                        return ;
                    }
                    if (("" == ___uri)&&("run-as" == ___local)) {
                        context.pushAttributes(__atts);
                        goto15();
                        return ;
                    }
                    if (("" == ___uri)&&("security-role-ref" == ___local)) {
                        context.pushAttributes(__atts);
                        goto11();
                        return ;
                    }
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
                case 11:
                    // The first child element of a security-role-ref creates a new
                    // SecurityRoleRefTypeImpl and passes this start tag on to it. The item is
                    // appended right away, before its content is read, and parsing resumes in
                    // state 12 after it.
                    if (("" == ___uri)&&("role-name" == ___local)) {
                        _SecurityRoleRef.add(((SecurityRoleRefTypeImpl) spawnChildFromEnterElement((SecurityRoleRefTypeImpl.class), 12, ___uri, ___local, __atts)));
                        return ;
                    }
                    if (("" == ___uri)&&("description" == ___local)) {
                        _SecurityRoleRef.add(((SecurityRoleRefTypeImpl) spawnChildFromEnterElement((SecurityRoleRefTypeImpl.class), 12, ___uri, ___local, __atts)));
                        return ;
                    }
                    break;
                case 13:
                    // An init-param must begin with param-name; the new InitParamTypeImpl receives
                    // this tag, and parsing resumes in state 14.
                    if (("" == ___uri)&&("param-name" == ___local)) {
                        _InitParam.add(((InitParamTypeImpl) spawnChildFromEnterElement((InitParamTypeImpl.class), 14, ___uri, ___local, __atts)));
                        return ;
                    }
                    break;
                case 15:
                    // run-as may begin with description or role-name; either way a single
                    // RunAsTypeImpl is created, and a later run-as replaces it.
                    if (("" == ___uri)&&("description" == ___local)) {
                        _RunAs = ((RunAsTypeImpl) spawnChildFromEnterElement((RunAsTypeImpl.class), 16, ___uri, ___local, __atts));
                        return ;
                    }
                    if (("" == ___uri)&&("role-name" == ___local)) {
                        _RunAs = ((RunAsTypeImpl) spawnChildFromEnterElement((RunAsTypeImpl.class), 16, ___uri, ___local, __atts));
                        return ;
                    }
                    break;
                case 23:
                    // Either icon size starts the IconTypeImpl, which then reads the rest of the
                    // icon's content.
                    if (("" == ___uri)&&("small-icon" == ___local)) {
                        _Icon = ((IconTypeImpl) spawnChildFromEnterElement((IconTypeImpl.class), 24, ___uri, ___local, __atts));
                        return ;
                    }
                    if (("" == ___uri)&&("large-icon" == ___local)) {
                        _Icon = ((IconTypeImpl) spawnChildFromEnterElement((IconTypeImpl.class), 24, ___uri, ___local, __atts));
                        return ;
                    }
                    break;
                default:
                    break;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        /**
         * Handles end tags. Each wrapper close pops the attributes pushed when it opened and moves
         * to the state that follows that child, which is 5 for the name-level children and 8 for
         * the later ones.
         */
        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                default:
                    break;
                case 23:
                    // An icon that closes with no child element still gets an IconTypeImpl,
                    // created from the end tag, so _Icon is non-null even for an empty icon;
                    // parsing then resumes in state 24.
                    if (("" == ___uri)&&("icon" == ___local)) {
                        _Icon = ((IconTypeImpl) spawnChildFromLeaveElement((IconTypeImpl.class), 24, ___uri, ___local));
                        return ;
                    }
                    break;
                case 8:
                    // In state 8, any end tag belongs to an enclosing element, so it is passed to
                    // the parent.
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
                case 10:
                    if (("" == ___uri)&&("load-on-startup" == ___local)) {
                        context.popAttributes();
                        state = 8;
                        return ;
                    }
                    break;
                case 14:
                    if (("" == ___uri)&&("init-param" == ___local)) {
                        context.popAttributes();
                        state = 8;
                        return ;
                    }
                    break;
                case 20:
                    if (("" == ___uri)&&("description" == ___local)) {
                        context.popAttributes();
                        state = 5;
                        return ;
                    }
                    break;
                case 22:
                    if (("" == ___uri)&&("display-name" == ___local)) {
                        context.popAttributes();
                        state = 5;
                        return ;
                    }
                    break;
                case 4:
                    if (("" == ___uri)&&("servlet-name" == ___local)) {
                        context.popAttributes();
                        state = 5;
                        return ;
                    }
                    break;
                case 12:
                    if (("" == ___uri)&&("security-role-ref" == ___local)) {
                        context.popAttributes();
                        state = 8;
                        return ;
                    }
                    break;
                case 24:
                    // Goes back to the start state through goto0, so another icon or the
                    // servlet-name can follow.
                    if (("" == ___uri)&&("icon" == ___local)) {
                        context.popAttributes();
                        goto0();
                        return ;
                    }
                    break;
                case 18:
                    // Closes the JSP alternative; like servlet-class, it moves on to state 8.
                    if (("" == ___uri)&&("" == ___local)) {
                        context.popAttributes();
                        state = 8;
                        return ;
                    }
                    break;
                case 16:
                    if (("" == ___uri)&&("run-as" == ___local)) {
                        context.popAttributes();
                        state = 8;
                        return ;
                    }
                    break;
                case 7:
                    // servlet-class closing moves to state 8, where the optional trailing children
                    // or the parent's own events may come next.
                    if (("" == ___uri)&&("servlet-class" == ___local)) {
                        context.popAttributes();
                        state = 8;
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local);
        }

        /**
         * Handles attributes. In each child state, the first matching attribute creates the child
         * object before any content, and the second argument names the state to resume in after
         * the child finishes.
         */
        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                default:
                    break;
                case 0:
                    // In the start state, this attribute opens the id read: text arrives in state
                    // 1 and the attribute ends in state 2.
                    if (("" == ___uri)&&("" == ___local)) {
                        state = 1;
                        return ;
                    }
                    break;
                case 8:
                    // As with elements, attributes seen in state 8 are passed to the parent.
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
                case 17:
                    if (("" == ___uri)&&("" == ___local)) {
                        _JspFile = ((JspFileTypeImpl) spawnChildFromEnterAttribute((JspFileTypeImpl.class), 18, ___uri, ___local));
                        return ;
                    }
                    break;
                case 15:
                    if (("" == ___uri)&&("" == ___local)) {
                        _RunAs = ((RunAsTypeImpl) spawnChildFromEnterAttribute((RunAsTypeImpl.class), 16, ___uri, ___local));
                        return ;
                    }
                    break;
                case 13:
                    if (("" == ___uri)&&("" == ___local)) {
                        // An attribute on init-param creates and appends the InitParamTypeImpl,
                        // just as a param-name element would.
                        _InitParam.add(((InitParamTypeImpl) spawnChildFromEnterAttribute((InitParamTypeImpl.class), 14, ___uri, ___local)));
                        return ;
                    }
                    break;
                case 3:
                    if (("" == ___uri)&&("" == ___local)) {
                        _ServletName = ((ServletNameTypeImpl) spawnChildFromEnterAttribute((ServletNameTypeImpl.class), 4, ___uri, ___local));
                        return ;
                    }
                    break;
                case 11:
                    if (("" == ___uri)&&("" == ___local)) {
                        _SecurityRoleRef.add(((SecurityRoleRefTypeImpl) spawnChildFromEnterAttribute((SecurityRoleRefTypeImpl.class), 12, ___uri, ___local)));
                        return ;
                    }
                    break;
                case 21:
                    if (("" == ___uri)&&("" == ___local)) {
                        _DisplayName = ((DisplayNameTypeImpl) spawnChildFromEnterAttribute((DisplayNameTypeImpl.class), 22, ___uri, ___local));
                        return ;
                    }
                    break;
                case 6:
                    if (("" == ___uri)&&("" == ___local)) {
                        _ServletClass = ((ServletClassTypeImpl) spawnChildFromEnterAttribute((ServletClassTypeImpl.class), 7, ___uri, ___local));
                        return ;
                    }
                    break;
                case 9:
                    if (("" == ___uri)&&("" == ___local)) {
                        _LoadOnStartup = ((LoadOnStartupTypeImpl) spawnChildFromEnterAttribute((LoadOnStartupTypeImpl.class), 10, ___uri, ___local));
                        return ;
                    }
                    break;
                case 23:
                    if (("" == ___uri)&&("" == ___local)) {
                        _Icon = ((IconTypeImpl) spawnChildFromEnterAttribute((IconTypeImpl.class), 24, ___uri, ___local));
                        return ;
                    }
                    break;
                case 19:
                    if (("" == ___uri)&&("" == ___local)) {
                        _Description = ((DescriptionTypeImpl) spawnChildFromEnterAttribute((DescriptionTypeImpl.class), 20, ___uri, ___local));
                        return ;
                    }
                    break;
            }
            super.enterAttribute(___uri, ___local);
        }

        /**
         * Only the end of the id attribute is handled here; it returns to the start state through
         * goto0.
         */
        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                default:
                    break;
                case 8:
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
                case 2:
                    if (("" == ___uri)&&("" == ___local)) {
                        goto0();
                        return ;
                    }
                    break;
            }
            super.leaveAttribute(___uri, ___local);
        }

        /**
         * Text in the states listed creates the matching child from the value. Text in any other
         * state leaves the switch and is dropped, with no call to super. A RuntimeException from
         * any branch goes to handleUnexpectedTextException.
         */
        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    default:
                        break;
                    case 21:
                        // The DisplayNameTypeImpl is built from the text and resumes in state 22,
                        // where the display-name end tag is expected.
                        _DisplayName = ((DisplayNameTypeImpl) spawnChildFromText((DisplayNameTypeImpl.class), 22, value));
                        return ;
                    case 8:
                        revertToParentFromText(value);
                        return ;
                    case 17:
                        _JspFile = ((JspFileTypeImpl) spawnChildFromText((JspFileTypeImpl.class), 18, value));
                        return ;
                    case 6:
                        _ServletClass = ((ServletClassTypeImpl) spawnChildFromText((ServletClassTypeImpl.class), 7, value));
                        return ;
                    case 9:
                        _LoadOnStartup = ((LoadOnStartupTypeImpl) spawnChildFromText((LoadOnStartupTypeImpl.class), 10, value));
                        return ;
                    case 3:
                        _ServletName = ((ServletNameTypeImpl) spawnChildFromText((ServletNameTypeImpl.class), 4, value));
                        return ;
                    case 1:
                        try {
                            // The id is whitespace-collapsed and entered in the context's id
                            // table. A conversion failure goes to handleParseConversionException,
                            // and the state still advances to 2, so the attribute end is accepted
                            // either way.
                            _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 2;
                        return ;
                    case 19:
                        _Description = ((DescriptionTypeImpl) spawnChildFromText((DescriptionTypeImpl.class), 20, value));
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Called with the resume state a spawned child was given. Each state passed to a spawn
         * call in this class has its own case, so parsing continues right after that child. For
         * example, a security-role-ref child created with 12 resumes in 12, where its end tag pops
         * attributes and moves to 8. Any other value is left to the base class.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch (nextState) {
                default:
                    super.leaveChild(nextState);
                    break;
                case 24:
                    state = 24;
                    break;
                case 22:
                    state = 22;
                    break;
                case 4:
                    state = 4;
                    break;
                case 10:
                    state = 10;
                    break;
                case 16:
                    state = 16;
                    break;
                case 14:
                    state = 14;
                    break;
                case 20:
                    state = 20;
                    break;
                case 12:
                    state = 12;
                    break;
                case 18:
                    state = 18;
                    break;
                case 7:
                    state = 7;
                    break;
            }
        }

        // Each gotoN moves to state N and consumes a pending unnamed attribute, if any.
        private void goto0()
            throws UnreportedException
        {
            // Reached after the id attribute ends and after an icon closes; it puts the machine
            // back in the start state.
            int idx;
            state = 0;
            idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        /**
         * Entered on a display-name start tag; its content is read in 21 and its end in 22.
         */
        private void goto21()
            throws UnreportedException
        {
            int idx;
            state = 21;
            idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        /**
         * Entered on a description start tag; it then runs 19, 20 and back to 5.
         */
        private void goto19()
            throws UnreportedException
        {
            int idx;
            state = 19;
            idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        /**
         * Entered on an icon start tag; the icon's children or its end tag are handled in state
         * 23.
         */
        private void goto23()
            throws UnreportedException
        {
            int idx;
            state = 23;
            idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        /**
         * Entered on an init-param start tag; the child is created in state 13 and the end tag is
         * expected in 14.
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

        /**
         * Entered for the JSP alternative; the child is created from its attribute or text, and
         * the end is expected in state 18.
         */
        private void goto17()
            throws UnreportedException
        {
            int idx;
            state = 17;
            idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        /**
         * Entered on a security-role-ref start tag; each such tag appends one list item.
         */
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

        /**
         * Entered on load-on-startup; text or an attribute creates the child, and its end tag
         * returns to state 8.
         */
        private void goto9()
            throws UnreportedException
        {
            int idx;
            state = 9;
            idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        /**
         * Entered on run-as; the RunAsTypeImpl is created in state 15, and the end tag is expected
         * in 16.
         */
        private void goto15()
            throws UnreportedException
        {
            int idx;
            state = 15;
            idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        /**
         * Entered on servlet-class; the child is built from its text or attribute and resumes in
         * state 7.
         */
        private void goto6()
            throws UnreportedException
        {
            int idx;
            state = 6;
            idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        /**
         * Entered on servlet-name; its content creates the ServletNameTypeImpl, and the end tag in
         * state 4 leads to state 5.
         */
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

    }

}
