/*
 * Holds one port-component entry: an optional description, display name and two icons, then a
 * name, a WSDL port, an endpoint interface, an implementation bean and a list of handlers. It
 * converts that entry to and from XML. Reading goes through the inner Unmarshaller, a state
 * machine driven by SAX-style enter, leave and text callbacks; it fills the fields as elements
 * arrive and passes nested content to child objects created with the spawnChild calls. Writing
 * goes through serializeElements, which emits the fields in a fixed order. createRawValidator
 * wraps a grammar that the static initializer loads once for the class.
 */
package atg.xml.descriptors.webservice.impl;

import atg.xml.descriptors.webservice.DescriptionType;
import atg.xml.descriptors.webservice.DisplayNameType;
import atg.xml.descriptors.webservice.LargeIconType;
import atg.xml.descriptors.webservice.PortComponentType;
import atg.xml.descriptors.webservice.ServiceEndpointInterfaceType;
import atg.xml.descriptors.webservice.ServiceImplBeanType;
import atg.xml.descriptors.webservice.SmallIconType;
import atg.xml.descriptors.webservice.WsdlPortType;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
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

public class PortComponentTypeImpl implements PortComponentType, UnmarshallableObject, XMLSerializable, ValidatableObject {

    protected DescriptionType _Description;
    protected String _PortComponentName;
    protected DisplayNameType _DisplayName;
    protected LargeIconType _LargeIcon;
    protected ServiceImplBeanType _ServiceImplBean;
    protected WsdlPortType _WsdlPort;
    /**
     * Created in the constructor and never reassigned in this class, so the list returned by
     * getHandler is the one that the unmarshaller appends to and serializeElements walks.
     */
    protected ListImpl _Handler;
    protected SmallIconType _SmallIcon;
    protected ServiceEndpointInterfaceType _ServiceEndpointInterface;
    /**
     * Parsed once in the static initializer and shared by every instance; createRawValidator reads
     * it.
     */
    private final static Grammar schemaFragment;

    /**
     * Returns the public interface this class implements; getPrimaryInterfaceClass delegates here.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return PortComponentType.class;
    }

    /**
     * Allocating the handler list here means getHandler and the serializer never see a null list,
     * even for an entry that has not been read from XML.
     */
    public PortComponentTypeImpl() {
        _Handler = new ListImpl(new ArrayList());
    }

    public DescriptionType getDescription() {
        return _Description;
    }

    public void setDescription(DescriptionType value) {
        _Description = value;
    }

    public String getPortComponentName() {
        return _PortComponentName;
    }

    public void setPortComponentName(String value) {
        _PortComponentName = value;
    }

    public DisplayNameType getDisplayName() {
        return _DisplayName;
    }

    public void setDisplayName(DisplayNameType value) {
        _DisplayName = value;
    }

    public LargeIconType getLargeIcon() {
        return _LargeIcon;
    }

    public void setLargeIcon(LargeIconType value) {
        _LargeIcon = value;
    }

    public ServiceImplBeanType getServiceImplBean() {
        return _ServiceImplBean;
    }

    public void setServiceImplBean(ServiceImplBeanType value) {
        _ServiceImplBean = value;
    }

    public WsdlPortType getWsdlPort() {
        return _WsdlPort;
    }

    public void setWsdlPort(WsdlPortType value) {
        _WsdlPort = value;
    }

    /**
     * There is no setter. Callers edit the handlers through the returned list, so adding to it
     * changes what serializeElements writes.
     */
    public List getHandler() {
        return _Handler;
    }

    public SmallIconType getSmallIcon() {
        return _SmallIcon;
    }

    public void setSmallIcon(SmallIconType value) {
        _SmallIcon = value;
    }

    public ServiceEndpointInterfaceType getServiceEndpointInterface() {
        return _ServiceEndpointInterface;
    }

    public void setServiceEndpointInterface(ServiceEndpointInterfaceType value) {
        _ServiceEndpointInterface = value;
    }

    /**
     * Each call makes a new inner Unmarshaller bound to this instance, so every value it parses is
     * stored in this object's fields.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return PortComponentTypeImpl.PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Writes the children in this order: description, display-name, small-icon, large-icon,
     * port-component-name, the WSDL port, service-endpoint-interface, service-impl-bean, then
     * every handler. Only the first four are skipped when null. The single-valued fields after the
     * name have no null guard, so they are expected to be set before this runs.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException {
        // idx and len drive the handler loop at the end. len is read once here, so the handler
        // list must not change while serialization is running.
        int idx = 0;
        int len = _Handler.size();

        // Same rule for each child: an object that is itself an Element writes its own tag, so
        // only its contents are emitted. Otherwise this method opens the wrapper tag, lets the
        // child write its attributes, closes the attribute section, and then writes the child's
        // content. endAttributes must come after every attribute and before any content.
        if ((_Description != null)) {
            if ((_Description instanceof Element)) {
                context.childAsElements(((XMLSerializable) _Description));
            } else {
                context.startElement("", "description");
                context.childAsAttributes(((XMLSerializable) _Description));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _Description));
                context.endElement();
            }
        }

        if ((_DisplayName != null)) {
            if ((_DisplayName instanceof Element)) {
                context.childAsElements(((XMLSerializable) _DisplayName));
            } else {
                context.startElement("", "display-name");
                context.childAsAttributes(((XMLSerializable) _DisplayName));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _DisplayName));
                context.endElement();
            }
        }

        if ((_SmallIcon != null)) {
            if ((_SmallIcon instanceof Element)) {
                context.childAsElements(((XMLSerializable) _SmallIcon));
            } else {
                context.startElement("", "small-icon");
                context.childAsAttributes(((XMLSerializable) _SmallIcon));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _SmallIcon));
                context.endElement();
            }
        }

        if ((_LargeIcon != null)) {
            if ((_LargeIcon instanceof Element)) {
                context.childAsElements(((XMLSerializable) _LargeIcon));
            } else {
                context.startElement("", "large-icon");
                context.childAsAttributes(((XMLSerializable) _LargeIcon));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _LargeIcon));
                context.endElement();
            }
        }
        // The name has no wrapper object, so its tag and text are written directly. A failure
        // while writing the text goes to Util.handlePrintConversionException instead of escaping
        // from this method.
        context.startElement("", "port-component-name");
        context.endAttributes();
        try {
            context.text(_PortComponentName);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // No null check here, unlike the optional children above. A null port is not an Element,
        // so it would take the wrapper branch.
        if ((_WsdlPort instanceof Element)) {
            context.childAsElements(((XMLSerializable) _WsdlPort));
        } else {
            context.startElement("", "");
            context.childAsAttributes(((XMLSerializable) _WsdlPort));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _WsdlPort));
            context.endElement();
        }

        if ((_ServiceEndpointInterface instanceof Element)) {
            context.childAsElements(((XMLSerializable) _ServiceEndpointInterface));
        } else {
            context.startElement("", "service-endpoint-interface");
            context.childAsAttributes(((XMLSerializable) _ServiceEndpointInterface));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _ServiceEndpointInterface));
            context.endElement();
        }

        if ((_ServiceImplBean instanceof Element)) {
            context.childAsElements(((XMLSerializable) _ServiceImplBean));
        } else {
            context.startElement("", "service-impl-bean");
            context.childAsAttributes(((XMLSerializable) _ServiceImplBean));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _ServiceImplBean));
            context.endElement();
        }
        // Each handler follows the same Element-or-wrapper rule as the single-valued children, in
        // list order.
        for (; idx != len; idx++) {
            if ((_Handler.get(idx) instanceof Element)) {
                context.childAsElements(((XMLSerializable) _Handler.get(idx)));
            } else {
                context.startElement("", "handler");
                int idx_ = idx;
                context.childAsAttributes(((XMLSerializable) _Handler.get(idx_++)));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _Handler.get(idx)));
                context.endElement();
            }
        }
    }

    /**
     * Writes nothing; this type adds no attributes of its own to the enclosing tag.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException {
        int idx = 0;
        int len = _Handler.size();
    }

    /**
     * Like serializeAttributes, produces no output.
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException {
        int idx = 0;
        int len = _Handler.size();
    }

    /**
     * Returns the same interface class as getPrimaryInterfaceClass.
     */
    public Class getPrimaryInterface() {
        return PortComponentType.class;
    }

    /**
     * Builds a new verifier declaration on each call, all sharing the single static grammar.
     */
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    static {
        // Runs once when the class loads. An exception here surfaces as a failure to initialize
        // the class, so no instance can be created.
        schemaFragment = SchemaDeserializer.deserialize("");
    }

    /**
     * Reads a port-component element event by event. State 0 accepts the four optional leading
     * elements, each returning to 0, until port-component-name moves through 7, 8 and 9. The WSDL
     * port, the endpoint interface and the implementation bean then follow through states 10 to
     * 17. State 18 loops over handlers via 19 and 20, and any other event at 18 ends this element.
     * Example: description "x" then name "p" goes 0, 5, 6, 0, 7, 8, 9.
     */
    public class Unmarshaller
        extends ContentHandlerEx {


        /**
         * Binds this handler to the shared unmarshalling context. The inherited state field
         * decides how every callback below reacts.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------------------");
        }

        /**
         * Tells the framework which object this handler fills: the enclosing instance.
         */
        protected UnmarshallableObject owner() {
            return PortComponentTypeImpl.this;
        }

        /**
         * Dispatches an opening tag on the current state. Where this object owns the tag, its
         * attributes are pushed before the state changes, so the goto helpers can inspect them and
         * leaveElement can pop them. Where a child owns the content, the event is handed to a new
         * child object, which reports back through leaveChild. Anything unmatched goes to the
         * superclass.
         */
        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException {
            switch (state) {
                case  0 :
                    // Names are compared with ==, which is by reference, so these matches only hit
                    // when the caller passes the same string instances as the literals, for
                    // example interned strings.
                    if (("" == ___uri)&&("display-name" == ___local)) {
                        context.pushAttributes(__atts);
                        goto3();
                        return;
                    }
                    if (("" == ___uri)&&("description" == ___local)) {
                        context.pushAttributes(__atts);
                        goto5();
                        return;
                    }
                    if (("" == ___uri)&&("large-icon" == ___local)) {
                        context.pushAttributes(__atts);
                        goto1();
                        return;
                    }
                    // The name has no child object. State 7 waits for its text, which text()
                    // stores directly.
                    if (("" == ___uri)&&("port-component-name" == ___local)) {
                        context.pushAttributes(__atts);
                        state = 7;
                        return;
                    }
                    if (("" == ___uri)&&("small-icon" == ___local)) {
                        context.pushAttributes(__atts);
                        goto21();
                        return;
                    }
                    break;
                case  9 :
                    if (("" == ___uri)&&("" == ___local)) {
                        context.pushAttributes(__atts);
                        state = 10;
                        return;
                    }
                    break;
                case  10 :
                    if (("" == ___uri)&&("namespaceURI" == ___local)) {
                        // The WSDL port child takes over from this tag. When it finishes it calls
                        // leaveChild(11), and the matching closing tag then moves the state to 12.
                        _WsdlPort = ((WsdlPortTypeImpl) spawnChildFromEnterElement((WsdlPortTypeImpl.class), 11, ___uri, ___local, __atts));
                        return;
                    }
                    break;
                case  12 :
                    if (("" == ___uri)&&("service-endpoint-interface" == ___local)) {
                        context.pushAttributes(__atts);
                        goto13();
                        return;
                    }
                    break;
                case  15 :
                    if (("" == ___uri)&&("service-impl-bean" == ___local)) {
                        context.pushAttributes(__atts);
                        state = 16;
                        return;
                    }
                    break;
                case  16 :
                    if (("" == ___uri)&&("" == ___local)) {
                        // Both tags accepted in state 16 create the same implementation-bean child
                        // and pass it the opening event, so the child parses from that element
                        // onward. It returns through leaveChild(17).
                        _ServiceImplBean = ((ServiceImplBeanTypeImpl) spawnChildFromEnterElement((ServiceImplBeanTypeImpl.class), 17, ___uri, ___local, __atts));
                        return;
                    }
                    if (("" == ___uri)&&("servlet-link" == ___local)) {
                        _ServiceImplBean = ((ServiceImplBeanTypeImpl) spawnChildFromEnterElement((ServiceImplBeanTypeImpl.class), 17, ___uri, ___local, __atts));
                        return;
                    }
                    break;
                // State 18 is reached after the implementation bean and again after each handler.
                // Only a handler tag keeps this object in control; any other tag means this
                // element's content is over, and the event goes back to the parent.
                case  18 :
                    if (("" == ___uri)&&("handler" == ___local)) {
                        context.pushAttributes(__atts);
                        goto19();
                        return;
                    }
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return;
                case  19 :
                    // Every start tag a handler body may begin with creates a new HandlerTypeImpl
                    // and appends it. Closing the handler returns the state to 18, so each handler
                    // element adds exactly one entry.
                    if (("" == ___uri)&&("large-icon" == ___local)) {
                        _Handler.add(((HandlerTypeImpl) spawnChildFromEnterElement((HandlerTypeImpl.class), 20, ___uri, ___local, __atts)));
                        return;
                    }
                    if (("" == ___uri)&&("small-icon" == ___local)) {
                        _Handler.add(((HandlerTypeImpl) spawnChildFromEnterElement((HandlerTypeImpl.class), 20, ___uri, ___local, __atts)));
                        return;
                    }
                    if (("" == ___uri)&&("description" == ___local)) {
                        _Handler.add(((HandlerTypeImpl) spawnChildFromEnterElement((HandlerTypeImpl.class), 20, ___uri, ___local, __atts)));
                        return;
                    }
                    if (("" == ___uri)&&("display-name" == ___local)) {
                        _Handler.add(((HandlerTypeImpl) spawnChildFromEnterElement((HandlerTypeImpl.class), 20, ___uri, ___local, __atts)));
                        return;
                    }
                    if (("" == ___uri)&&("handler-name" == ___local)) {
                        _Handler.add(((HandlerTypeImpl) spawnChildFromEnterElement((HandlerTypeImpl.class), 20, ___uri, ___local, __atts)));
                        return;
                    }
                    break;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        /**
         * Each closing tag owned by this object pops the attributes pushed when it opened, keeping
         * the context's attribute stack balanced, and then moves to the next expected state. The
         * four leading optional elements return to 0, so they may come in any order and more than
         * once before the name.
         */
        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException {
            switch (state) {
                case  2 :
                    if (("" == ___uri)&&("large-icon" == ___local)) {
                        context.popAttributes();
                        state = 0;
                        return;
                    }
                    break;
                case  4 :
                    if (("" == ___uri)&&("display-name" == ___local)) {
                        context.popAttributes();
                        state = 0;
                        return;
                    }
                    break;
                case  6 :
                    if (("" == ___uri)&&("description" == ___local)) {
                        context.popAttributes();
                        state = 0;
                        return;
                    }
                    break;
                // After the name's text, state 8 is left by its closing tag to 9, where the WSDL
                // port element is expected.
                case  8 :
                    if (("" == ___uri)&&("port-component-name" == ___local)) {
                        context.popAttributes();
                        state = 9;
                        return;
                    }
                    break;
                case  11 :
                    if (("" == ___uri)&&("" == ___local)) {
                        context.popAttributes();
                        state = 12;
                        return;
                    }
                    break;
                case  14 :
                    if (("" == ___uri)&&("service-endpoint-interface" == ___local)) {
                        context.popAttributes();
                        state = 15;
                        return;
                    }
                    break;
                case  17 :
                    if (("" == ___uri)&&("service-impl-bean" == ___local)) {
                        context.popAttributes();
                        state = 18;
                        return;
                    }
                    break;
                // A closing tag in state 18 belongs to an enclosing element, so this object stops
                // and the parent handles the event.
                case  18 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return;
                case  20 :
                    if (("" == ___uri)&&("handler" == ___local)) {
                        context.popAttributes();
                        state = 18;
                        return;
                    }
                    break;
                case  22 :
                    if (("" == ___uri)&&("small-icon" == ___local)) {
                        context.popAttributes();
                        state = 0;
                        return;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local);
        }

        /**
         * In states 1, 3, 5, 13, 19 and 21 the goto helpers have just opened an element whose
         * content belongs to a child. If that content starts with an attribute event, the child is
         * created at that point with the same follow-up state as in text().
         */
        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException {
            switch (state) {
                case  1 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _LargeIcon = ((LargeIconTypeImpl) spawnChildFromEnterAttribute((LargeIconTypeImpl.class), 2, ___uri, ___local));
                        return;
                    }
                    break;
                case  3 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _DisplayName = ((DisplayNameTypeImpl) spawnChildFromEnterAttribute((DisplayNameTypeImpl.class), 4, ___uri, ___local));
                        return;
                    }
                    break;
                case  5 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _Description = ((DescriptionTypeImpl) spawnChildFromEnterAttribute((DescriptionTypeImpl.class), 6, ___uri, ___local));
                        return;
                    }
                    break;
                case  13 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _ServiceEndpointInterface = ((ServiceEndpointInterfaceTypeImpl) spawnChildFromEnterAttribute((ServiceEndpointInterfaceTypeImpl.class), 14, ___uri, ___local));
                        return;
                    }
                    break;
                // As for tags and text, an attribute event in state 18 belongs to the parent.
                case  18 :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return;
                case  19 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _Handler.add(((HandlerTypeImpl) spawnChildFromEnterAttribute((HandlerTypeImpl.class), 20, ___uri, ___local)));
                        return;
                    }
                    break;
                case  21 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _SmallIcon = ((SmallIconTypeImpl) spawnChildFromEnterAttribute((SmallIconTypeImpl.class), 22, ___uri, ___local));
                        return;
                    }
                    break;
            }
            super.enterAttribute(___uri, ___local);
        }

        /**
         * Only state 18 needs its own handling here; every other state defers to the superclass.
         */
        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException {
            switch (state) {
                case  18 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return;
            }
            super.leaveAttribute(___uri, ___local);
        }

        /**
         * Text in a child-owned state creates that child from the text, and the child later
         * returns through leaveChild. State 7 stores the name itself. Text in a state not listed
         * is dropped. A RuntimeException from any branch is passed to
         * handleUnexpectedTextException together with the text.
         */
        public void text(String value)
            throws UnreportedException {
            try {
                switch (state) {
                    case  1 :
                        _LargeIcon = ((LargeIconTypeImpl) spawnChildFromText((LargeIconTypeImpl.class), 2, value));
                        return;
                    case  3 :
                        _DisplayName = ((DisplayNameTypeImpl) spawnChildFromText((DisplayNameTypeImpl.class), 4, value));
                        return;
                    case  5 :
                        _Description = ((DescriptionTypeImpl) spawnChildFromText((DescriptionTypeImpl.class), 6, value));
                        return;
                    // The name's text is stored directly, and the move to state 8 happens even
                    // when a conversion error was reported, so the closing tag is still matched.
                    case  7 :
                        try {
                            _PortComponentName = ((String) value);
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 8;
                        return;
                    case  13 :
                        _ServiceEndpointInterface = ((ServiceEndpointInterfaceTypeImpl) spawnChildFromText((ServiceEndpointInterfaceTypeImpl.class), 14, value));
                        return;
                    case  18 :
                        revertToParentFromText(value);
                        return;
                    case  21 :
                        _SmallIcon = ((SmallIconTypeImpl) spawnChildFromText((SmallIconTypeImpl.class), 22, value));
                        return;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * A finished child reports the state this object should continue in. Each value listed is
         * one that this class passed to a spawnChild call, and it is adopted unchanged; any other
         * value goes to the superclass.
         */
        public void leaveChild(int nextState)
            throws UnreportedException {
            switch (nextState) {
                case  2 :
                    state = 2;
                    return;
                case  4 :
                    state = 4;
                    return;
                case  6 :
                    state = 6;
                    return;
                case  11 :
                    state = 11;
                    return;
                case  14 :
                    state = 14;
                    return;
                case  17 :
                    state = 17;
                    return;
                case  20 :
                    state = 20;
                    return;
                case  22 :
                    state = 22;
                    return;
            }
            super.leaveChild(nextState);
        }

        /**
         * Opens the display-name content. The state is set first, then a particular attribute is
         * looked up in the pushed set. If it is present, it is handed to the context to consume,
         * and its events arrive in state 3. If not, the next text or tag event is handled in state
         * 3.
         */
        private void goto3()
            throws UnreportedException {
            state = 3;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
        }

        /**
         * Same pattern as goto3 for a handler element. Its content is then dispatched in state 19,
         * where the first event creates the HandlerTypeImpl.
         */
        private void goto19()
            throws UnreportedException {
            state = 19;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
        }

        /**
         * Same pattern for small-icon; the content is handled in state 21 and the closing tag in
         * state 22.
         */
        private void goto21()
            throws UnreportedException {
            state = 21;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
        }

        /**
         * Same pattern for description; the child created in state 5 returns to state 6.
         */
        private void goto5()
            throws UnreportedException {
            state = 5;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
        }

        /**
         * Same pattern for service-endpoint-interface; state 13 creates the child and state 14
         * waits for the closing tag.
         */
        private void goto13()
            throws UnreportedException {
            state = 13;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
        }

        /**
         * Same pattern for large-icon; state 1 creates the child and state 2 waits for the closing
         * tag.
         */
        private void goto1()
            throws UnreportedException {
            state = 1;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
        }

    }

}
