/*
 * Holds one web-service description entry and converts it between Java objects and XML. The
 * accessors store the child objects, and serializeElements writes them in a fixed order:
 * description, display name, small icon, large icon, the name as plain text, the WSDL file, the
 * mapping file, then each port component. The inner Unmarshaller fills the same fields back in
 * from SAX-style callbacks. It is a state machine whose inherited int state records how far
 * reading has got. Each child value is built by spawning its own Impl class, which hands control
 * back through leaveChild with the state to resume at.
 */
package atg.xml.descriptors.webservice.impl;

import atg.xml.descriptors.webservice.WebserviceDescriptionType;

import com.sun.xml.bind.marshaller.Util;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.ValidatableObject;

import java.util.List;

import javax.xml.bind.Element;

/**
 * Implements the descriptor interface together with the binding runtime's serialize, unmarshal and
 * validate contracts, so one instance can take part in all three passes.
 */
public class WebserviceDescriptionTypeImpl implements WebserviceDescriptionType, XMLSerializable, UnmarshallableObject, ValidatableObject {


    public atg.xml.descriptors.webservice.LargeIconType getLargeIcon() {
        return _LargeIcon;
    }

    public void setLargeIcon(atg.xml.descriptors.webservice.LargeIconType value) {
        _LargeIcon = ((atg.xml.descriptors.webservice.LargeIconType) value);
    }

    public java.lang.String getWebserviceDescriptionName() {
        return _WebserviceDescriptionName;
    }

    public void setWebserviceDescriptionName(java.lang.String value) {
        _WebserviceDescriptionName = ((java.lang.String) value);
    }

    public atg.xml.descriptors.webservice.DisplayNameType getDisplayName() {
        return _DisplayName;
    }

    public void setDisplayName(atg.xml.descriptors.webservice.DisplayNameType value) {
        _DisplayName = ((atg.xml.descriptors.webservice.DisplayNameType) value);
    }

    public atg.xml.descriptors.webservice.SmallIconType getSmallIcon() {
        return _SmallIcon;
    }

    public void setSmallIcon(atg.xml.descriptors.webservice.SmallIconType value) {
        _SmallIcon = ((atg.xml.descriptors.webservice.SmallIconType) value);
    }

    public atg.xml.descriptors.webservice.WsdlFileType getWsdlFile() {
        return _WsdlFile;
    }

    public void setWsdlFile(atg.xml.descriptors.webservice.WsdlFileType value) {
        _WsdlFile = ((atg.xml.descriptors.webservice.WsdlFileType) value);
    }

    public atg.xml.descriptors.webservice.DescriptionType getDescription() {
        return _Description;
    }

    public void setDescription(atg.xml.descriptors.webservice.DescriptionType value) {
        _Description = ((atg.xml.descriptors.webservice.DescriptionType) value);
    }

    public atg.xml.descriptors.webservice.JaxrpcMappingFileType getJaxrpcMappingFile() {
        return _JaxrpcMappingFile;
    }

    public void setJaxrpcMappingFile(atg.xml.descriptors.webservice.JaxrpcMappingFileType value) {
        _JaxrpcMappingFile = ((atg.xml.descriptors.webservice.JaxrpcMappingFileType) value);
    }

    /**
     * Returns the backing list field itself rather than a copy, so elements added through it are
     * the ones serializeElements writes and the ones the Unmarshaller appends to.
     */
    public List getPortComponent() {
        return _PortComponent;
    }

    /**
     * Each call builds a fresh Unmarshaller bound to this instance, so parsed values land in this
     * object's fields rather than in a new object.
     */
    public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return ((ContentHandlerEx) new Unmarshaller(context));
    }

    /**
     * Reports the public interface, not this Impl class, as the type the binding runtime should
     * see.
     */
    public java.lang.Class getPrimaryInterfaceClass() {
        return atg.xml.descriptors.webservice.WebserviceDescriptionType.class;
    }

    /**
     * Writes the child elements in the same order the Unmarshaller accepts them in. For each
     * child, an object that is itself an Element writes its own tag through childAsElements; any
     * other object is wrapped by hand in startElement, its attributes, endAttributes, its content
     * and endElement.
     */
    public void serializeElements(com.sun.xml.bind.serializer.XMLSerializer context)
            throws org.xml.sax.SAXException {
        // The size is read once before anything is written, so the port-component loop below
        // covers exactly the entries present at the start of the call.
        int idx = 0;
        int len = _PortComponent.size();
        // Description, display name and both icons are optional: a null field writes nothing at
        // all.
        if (_Description!= null) {
            if (_Description instanceof Element) {
                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _Description));
            } else {
                context.startElement("", "description");
                context.childAsAttributes(((com.sun.xml.bind.serializer.XMLSerializable) _Description));
                context.endAttributes();
                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _Description));
                context.endElement();
            }
        }
        if (_DisplayName!= null) {
            if (_DisplayName instanceof Element) {
                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _DisplayName));
            } else {
                context.startElement("", "display-name");
                context.childAsAttributes(((com.sun.xml.bind.serializer.XMLSerializable) _DisplayName));
                context.endAttributes();
                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _DisplayName));
                context.endElement();
            }
        }
        if (_SmallIcon!= null) {
            if (_SmallIcon instanceof Element) {
                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _SmallIcon));
            } else {
                context.startElement("", "small-icon");
                context.childAsAttributes(((com.sun.xml.bind.serializer.XMLSerializable) _SmallIcon));
                context.endAttributes();
                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _SmallIcon));
                context.endElement();
            }
        }
        if (_LargeIcon!= null) {
            if (_LargeIcon instanceof Element) {
                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _LargeIcon));
            } else {
                context.startElement("", "large-icon");
                context.childAsAttributes(((com.sun.xml.bind.serializer.XMLSerializable) _LargeIcon));
                context.endAttributes();
                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _LargeIcon));
                context.endElement();
            }
        }
        {
            // The name is written unconditionally as a tag with no attributes and only text
            // content, because it is a plain String with no serializer of its own.
            context.startElement("", "webservice-description-name");
            context.endAttributes();
            // A failure while printing the text is passed to Util.handlePrintConversionException
            // instead of escaping, so the closing endElement below still runs.
            try {
                context.text(_WebserviceDescriptionName);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // The WSDL and mapping-file children have no null test. A null value fails the instanceof
        // check and takes the hand-wrapped branch.
        if (_WsdlFile instanceof Element) {
            context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _WsdlFile));
        } else {
            context.startElement("", "");
            context.childAsAttributes(((com.sun.xml.bind.serializer.XMLSerializable) _WsdlFile));
            context.endAttributes();
            context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _WsdlFile));
            context.endElement();
        }
        if (_JaxrpcMappingFile instanceof Element) {
            context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _JaxrpcMappingFile));
        } else {
            context.startElement("", "jaxrpc-mapping-file");
            context.childAsAttributes(((com.sun.xml.bind.serializer.XMLSerializable) _JaxrpcMappingFile));
            context.endAttributes();
            context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _JaxrpcMappingFile));
            context.endElement();
        }
        // Each pass writes one list entry and advances idx by exactly one, so the loop stops when
        // idx reaches the size captured at the start.
        while (idx!= len) {
            if (_PortComponent.get(idx) instanceof Element) {
                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _PortComponent.get(idx++)));
            } else {
                context.startElement("", "port-component");
                // A copy of idx is used for the attribute pass so that the same entry is reused
                // for the content pass. For example, with idx 0 both calls get entry 0, and only
                // the second call moves idx on to 1.
                int idx_10 = idx;
                context.childAsAttributes(((com.sun.xml.bind.serializer.XMLSerializable) _PortComponent.get(idx_10++)));
                context.endAttributes();
                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _PortComponent.get(idx++)));
                context.endElement();
            }
        }
    }

    /**
     * This type writes no attributes of its own. The index and size locals are computed but never
     * read.
     */
    public void serializeAttributes(com.sun.xml.bind.serializer.XMLSerializer context)
            throws org.xml.sax.SAXException {
        int idx = 0;
        int len = _PortComponent.size();
    }

    /**
     * As with serializeAttributes, there are no attribute bodies to write here.
     */
    public void serializeAttributeBodies(com.sun.xml.bind.serializer.XMLSerializer context)
            throws org.xml.sax.SAXException {
        int idx = 0;
        int len = _PortComponent.size();
    }

    /**
     * Returns the same interface as getPrimaryInterfaceClass, for the validation side of the
     * runtime.
     */
    public java.lang.Class getPrimaryInterface() {
        return atg.xml.descriptors.webservice.WebserviceDescriptionType.class;
    }

    /**
     * Each call wraps the one shared schemaFragment grammar in a new regular-expression document
     * declaration for the validator.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }
    protected atg.xml.descriptors.webservice.LargeIconType _LargeIcon;
    protected java.lang.String _WebserviceDescriptionName;
    protected atg.xml.descriptors.webservice.DisplayNameType _DisplayName;
    protected atg.xml.descriptors.webservice.SmallIconType _SmallIcon;
    protected atg.xml.descriptors.webservice.WsdlFileType _WsdlFile;
    protected atg.xml.descriptors.webservice.DescriptionType _Description;
    protected atg.xml.descriptors.webservice.JaxrpcMappingFileType _JaxrpcMappingFile;
    /**
     * The list is created in the constructor and never reassigned, so getPortComponent,
     * serializeElements and the Unmarshaller always work on the same list.
     */
    protected ListImpl _PortComponent;

    public WebserviceDescriptionTypeImpl() {
        super();
        // Starting with an empty list means serializeElements can call size() on a new object
        // without a null check.
        _PortComponent = new ListImpl(new java.util.ArrayList());
    }

    /**
     * Deserialized once when the class loads and shared by every instance through
     * createRawValidator.
     */
    private final static com.sun.msv.grammar.Grammar schemaFragment =
        atg.xml.descriptors.SchemaDeserializer.deserialize("");
    /**
     * Inner, not static, class, so every callback writes straight into the fields of the enclosing
     * instance returned by owner().
     */
    public class Unmarshaller
        extends com.sun.xml.bind.unmarshaller.ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------------------");
        }

        /**
         * Gives the base handler the object under construction, namely the enclosing instance that
         * created this Unmarshaller.
         */
        protected UnmarshallableObject owner() {
            return atg.xml.descriptors.webservice.impl.WebserviceDescriptionTypeImpl.this;
        }

        /**
         * Element names are compared with == against string literals. A branch therefore matches
         * only when the caller passes the very same interned String instances. If no branch
         * returns, the event falls through to the base class handler at the end.
         */
        public void enterElement(String ___uri, String ___local, org.xml.sax.Attributes __atts)
                throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            // The current state decides which tags are accepted here. States 0, 9, 12, 15, 16 and
            // 18 take new elements, and other states defer to the base class.
            int ___context_state = state;
            switch (___context_state) {
                // State 0 accepts the four optional children and the name in any order, and each
                // one returns to 0 when it closes. For example, small-icon moves 0 to 5, its
                // spawned child resumes at 6, and closing the tag goes back to 0.
                case  0 : 
                    if (("" == ___uri)&&("description" == ___local)) {
                        // Attributes are pushed here and popped in leaveElement when the matching
                        // tag closes, so pushes and pops must stay paired one for one.
                        context.pushAttributes(__atts);
                        state = (3);
                        int idx = context.getAttribute("", "");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                            return ;
                        }
                        return ;
                    }
                    if (("" == ___uri)&&("small-icon" == ___local)) {
                        context.pushAttributes(__atts);
                        state = (5);
                        int idx = context.getAttribute("", "");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                            return ;
                        }
                        return ;
                    }
                    if (("" == ___uri)&&("display-name" == ___local)) {
                        context.pushAttributes(__atts);
                        state = (1);
                        int idx = context.getAttribute("", "");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                            return ;
                        }
                        return ;
                    }
                    // The name has no attribute handling. State 7 expects its text next and stores
                    // it directly.
                    if (("" == ___uri)&&("webservice-description-name" == ___local)) {
                        context.pushAttributes(__atts);
                        state = (7);
                        return ;
                    }
                    if (("" == ___uri)&&("large-icon" == ___local)) {
                        context.pushAttributes(__atts);
                        state = (19);
                        int idx = context.getAttribute("", "");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                            return ;
                        }
                        return ;
                    }
                    break;
                // State 16 is inside a port-component tag. The first child tag spawns a
                // PortComponentTypeImpl that reads the rest of the port component and resumes this
                // machine at state 17. Its result is appended to the list.
                case  16 : 
                    if (("" == ___uri)&&("display-name" == ___local)) {
                        _PortComponent.add(((atg.xml.descriptors.webservice.impl.PortComponentTypeImpl) spawnChildFromEnterElement(atg.xml.descriptors.webservice.impl.PortComponentTypeImpl.class,  (17), ___uri, ___local, __atts)));
                        return ;
                    }
                    if (("" == ___uri)&&("large-icon" == ___local)) {
                        _PortComponent.add(((atg.xml.descriptors.webservice.impl.PortComponentTypeImpl) spawnChildFromEnterElement(atg.xml.descriptors.webservice.impl.PortComponentTypeImpl.class,  (17), ___uri, ___local, __atts)));
                        return ;
                    }
                    if (("" == ___uri)&&("description" == ___local)) {
                        _PortComponent.add(((atg.xml.descriptors.webservice.impl.PortComponentTypeImpl) spawnChildFromEnterElement(atg.xml.descriptors.webservice.impl.PortComponentTypeImpl.class,  (17), ___uri, ___local, __atts)));
                        return ;
                    }
                    if (("" == ___uri)&&("port-component-name" == ___local)) {
                        _PortComponent.add(((atg.xml.descriptors.webservice.impl.PortComponentTypeImpl) spawnChildFromEnterElement(atg.xml.descriptors.webservice.impl.PortComponentTypeImpl.class,  (17), ___uri, ___local, __atts)));
                        return ;
                    }
                    if (("" == ___uri)&&("small-icon" == ___local)) {
                        _PortComponent.add(((atg.xml.descriptors.webservice.impl.PortComponentTypeImpl) spawnChildFromEnterElement(atg.xml.descriptors.webservice.impl.PortComponentTypeImpl.class,  (17), ___uri, ___local, __atts)));
                        return ;
                    }
                    break;
                // State 18 follows a closed port component. Another port-component tag starts the
                // next entry, which allows any number of entries.
                case  18 : 
                    if (("" == ___uri)&&("port-component" == ___local)) {
                        context.pushAttributes(__atts);
                        state = (16);
                        return ;
                    }
                    // Any other tag in state 18 ends this object, and the event is handed back to
                    // the parent handler.
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
                // State 15 follows the mapping file. At least one port-component must come here,
                // because, unlike state 18, this state has no revert path.
                case  15 : 
                    if (("" == ___uri)&&("port-component" == ___local)) {
                        context.pushAttributes(__atts);
                        state = (16);
                        return ;
                    }
                    break;
                case  12 : 
                    if (("" == ___uri)&&("jaxrpc-mapping-file" == ___local)) {
                        context.pushAttributes(__atts);
                        state = (13);
                        int idx = context.getAttribute("", "");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                            return ;
                        }
                        return ;
                    }
                    break;
                // State 9 follows the closed name and begins reading the WSDL-file child.
                case  9 : 
                    if (("" == ___uri)&&("" == ___local)) {
                        context.pushAttributes(__atts);
                        state = (10);
                        int idx = context.getAttribute("", "");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                            return ;
                        }
                        return ;
                    }
                    break;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        /**
         * Closing a tag pops the attributes pushed when it opened and sets the state to the one
         * that follows it in the sequence.
         */
        public void leaveElement(String ___uri, String ___local)
                throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            int ___context_state = state;
            switch (___context_state) {
                // In state 18 this object is complete, so the closing tag belongs to the parent
                // and is passed up.
                case  18 : 
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
                case  20 : 
                    if (("" == ___uri)&&("large-icon" == ___local)) {
                        context.popAttributes();
                        state = (0);
                        return ;
                    }
                    break;
                // Closing a port component moves to 18, where another entry or the end of this
                // object may follow.
                case  17 : 
                    if (("" == ___uri)&&("port-component" == ___local)) {
                        context.popAttributes();
                        state = (18);
                        return ;
                    }
                    break;
                case  14 : 
                    if (("" == ___uri)&&("jaxrpc-mapping-file" == ___local)) {
                        context.popAttributes();
                        state = (15);
                        return ;
                    }
                    break;
                case  11 : 
                    if (("" == ___uri)&&("" == ___local)) {
                        context.popAttributes();
                        state = (12);
                        return ;
                    }
                    break;
                // Closing the name leaves the optional section: from 9 on, the order is fixed as
                // WSDL file, mapping file, then the port components.
                case  8 : 
                    if (("" == ___uri)&&("webservice-description-name" == ___local)) {
                        context.popAttributes();
                        state = (9);
                        return ;
                    }
                    break;
                case  6 : 
                    if (("" == ___uri)&&("small-icon" == ___local)) {
                        context.popAttributes();
                        state = (0);
                        return ;
                    }
                    break;
                case  4 : 
                    if (("" == ___uri)&&("description" == ___local)) {
                        context.popAttributes();
                        state = (0);
                        return ;
                    }
                    break;
                case  2 : 
                    if (("" == ___uri)&&("display-name" == ___local)) {
                        context.popAttributes();
                        state = (0);
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local);
        }

        /**
         * An attribute seen in a child's start state triggers creation of that child from the
         * attribute. The child is given the state this machine should resume at.
         */
        public void enterAttribute(String ___uri, String ___local)
                throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            int ___context_state = state;
            switch (___context_state) {
                // In state 19 a LargeIconTypeImpl child is spawned. It returns control through
                // leaveChild with state 20.
                case  19 : 
                    if (("" == ___uri)&&("" == ___local)) {
                        _LargeIcon = ((atg.xml.descriptors.webservice.impl.LargeIconTypeImpl) spawnChildFromEnterAttribute(atg.xml.descriptors.webservice.impl.LargeIconTypeImpl.class,  (20), ___uri, ___local));
                        return ;
                    }
                    break;
                case  18 : 
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
                case  13 : 
                    if (("" == ___uri)&&("" == ___local)) {
                        _JaxrpcMappingFile = ((atg.xml.descriptors.webservice.impl.JaxrpcMappingFileTypeImpl) spawnChildFromEnterAttribute(atg.xml.descriptors.webservice.impl.JaxrpcMappingFileTypeImpl.class,  (14), ___uri, ___local));
                        return ;
                    }
                    break;
                case  10 : 
                    if (("" == ___uri)&&("" == ___local)) {
                        _WsdlFile = ((atg.xml.descriptors.webservice.impl.WsdlFileTypeImpl) spawnChildFromEnterAttribute(atg.xml.descriptors.webservice.impl.WsdlFileTypeImpl.class,  (11), ___uri, ___local));
                        return ;
                    }
                    break;
                case  5 : 
                    if (("" == ___uri)&&("" == ___local)) {
                        _SmallIcon = ((atg.xml.descriptors.webservice.impl.SmallIconTypeImpl) spawnChildFromEnterAttribute(atg.xml.descriptors.webservice.impl.SmallIconTypeImpl.class,  (6), ___uri, ___local));
                        return ;
                    }
                    break;
                case  3 : 
                    if (("" == ___uri)&&("" == ___local)) {
                        _Description = ((atg.xml.descriptors.webservice.impl.DescriptionTypeImpl) spawnChildFromEnterAttribute(atg.xml.descriptors.webservice.impl.DescriptionTypeImpl.class,  (4), ___uri, ___local));
                        return ;
                    }
                    break;
                case  1 : 
                    if (("" == ___uri)&&("" == ___local)) {
                        _DisplayName = ((atg.xml.descriptors.webservice.impl.DisplayNameTypeImpl) spawnChildFromEnterAttribute(atg.xml.descriptors.webservice.impl.DisplayNameTypeImpl.class,  (2), ___uri, ___local));
                        return ;
                    }
                    break;
            }
            super.enterAttribute(___uri, ___local);
        }

        /**
         * Only state 18 needs special handling, to hand the attribute back to the parent; all
         * other states use the base behavior.
         */
        public void leaveAttribute(String ___uri, String ___local)
                throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            int ___context_state = state;
            switch (___context_state) {
                case  18 : 
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
                default:
                    break;
            }
            super.leaveAttribute(___uri, ___local);
        }

        /**
         * Text in a child's start state creates that child from the text. Text in state 18 belongs
         * to the parent, and text in state 7 is the name value itself.
         */
        public void text(String value)
                throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            try {
                int ___context_state = state;
                switch (___context_state) {
                    case  19 : 
                        _LargeIcon = ((atg.xml.descriptors.webservice.impl.LargeIconTypeImpl) spawnChildFromText(atg.xml.descriptors.webservice.impl.LargeIconTypeImpl.class,  (20), value));
                        return ;
                    case  18 : 
                        revertToParentFromText(value);
                        return ;
                    case  13 : 
                        _JaxrpcMappingFile = ((atg.xml.descriptors.webservice.impl.JaxrpcMappingFileTypeImpl) spawnChildFromText(atg.xml.descriptors.webservice.impl.JaxrpcMappingFileTypeImpl.class,  (14), value));
                        return ;
                    case  10 : 
                        _WsdlFile = ((atg.xml.descriptors.webservice.impl.WsdlFileTypeImpl) spawnChildFromText(atg.xml.descriptors.webservice.impl.WsdlFileTypeImpl.class,  (11), value));
                        return ;
                    // Text here is stored as the name string, then the state moves to 8 to wait
                    // for the closing tag.
                    case  7 : 
                        try {
                            _WebserviceDescriptionName = ((java.lang.String) value);
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = (8);
                        return ;
                    case  5 : 
                        _SmallIcon = ((atg.xml.descriptors.webservice.impl.SmallIconTypeImpl) spawnChildFromText(atg.xml.descriptors.webservice.impl.SmallIconTypeImpl.class,  (6), value));
                        break;
                    case  3 : 
                        _Description = ((atg.xml.descriptors.webservice.impl.DescriptionTypeImpl) spawnChildFromText(atg.xml.descriptors.webservice.impl.DescriptionTypeImpl.class,  (4), value));
                        return ;
                    case  1 : 
                        _DisplayName = ((atg.xml.descriptors.webservice.impl.DisplayNameTypeImpl) spawnChildFromText(atg.xml.descriptors.webservice.impl.DisplayNameTypeImpl.class,  (2), value));
                        return ;
                    default:
                        break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Called when a spawned child finishes. It sets the state the child was told to resume at,
         * which is one of the post-child states used above (20, 17, 14, 11, 6, 4 or 2). Any other
         * value is left to the base class.
         */
        public void leaveChild(int nextState)
                throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            switch (nextState) {
                case  20 : 
                    state = (20);
                    return ;
                case  17 : 
                    state = (17);
                    return ;
                case  14 : 
                    state = (14);
                    return ;
                case  11 : 
                    state = (11);
                    return ;
                case  6 : 
                    state = (6);
                    return ;
                case  4 : 
                    state = (4);
                    return ;
                case  2 : 
                    state = (2);
                    return ;
                default:
                    break;
            }
            super.leaveChild(nextState);
        }

    }

}
