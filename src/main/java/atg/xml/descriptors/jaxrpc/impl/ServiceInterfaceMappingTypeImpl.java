/*
 * Holds a service-interface mapping, made of an id, a service interface, a WSDL service name and a
 * list of port mappings, and converts it to and from XML through the binding runtime. Reading goes
 * through the inner Unmarshaller, a state machine driven by enter/leave/text callbacks that fills
 * the outer object's fields and spawns child objects for nested content. Writing goes through
 * serializeAttributes and serializeElements, which emit the id and then the three kinds of child
 * element in fixed order. The getters, setters, unmarshaller and serializer all work on the same
 * fields, so a parsed instance can be edited and written back, and validation uses the grammar in
 * schemaFragment.
 */
package atg.xml.descriptors.jaxrpc.impl;

import atg.xml.descriptors.jaxrpc.ServiceInterfaceMappingType;
import atg.xml.descriptors.jaxrpc.ServiceInterfaceType;
import atg.xml.descriptors.jaxrpc.WsdlServiceNameType;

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

public class ServiceInterfaceMappingTypeImpl implements ServiceInterfaceMappingType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * Read from the attribute handled in state 0 and registered in the context's ID table when
     * parsed; passed through onID when written. While null, serializeAttributes writes no
     * attribute.
     */
    protected String _Id;
    protected ServiceInterfaceType _ServiceInterface;
    /**
     * Starts empty; each unmarshalled port-mapping element appends one PortMappingTypeImpl.
     */
    protected ListImpl _PortMapping = new ListImpl(new ArrayList());
    protected WsdlServiceNameType _WsdlServiceName;
    /**
     * Built once when the class loads and shared by all instances; createRawValidator wraps it in
     * a new declaration on each call.
     */
    private static final Grammar schemaFragment = SchemaDeserializer.deserialize("");

    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return ServiceInterfaceMappingType.class;
    }

    public String getId()
    {
        return _Id;
    }

    public void setId(String value)
    {
        _Id = value;
    }

    public ServiceInterfaceType getServiceInterface()
    {
        return _ServiceInterface;
    }

    public void setServiceInterface(ServiceInterfaceType value)
    {
        _ServiceInterface = value;
    }

    /**
     * Returns the backing list itself, not a copy, so entries a caller adds or removes are exactly
     * the ones serializeElements writes.
     */
    public List getPortMapping()
    {
        return _PortMapping;
    }

    public WsdlServiceNameType getWsdlServiceName()
    {
        return _WsdlServiceName;
    }

    public void setWsdlServiceName(WsdlServiceNameType value)
    {
        _WsdlServiceName = value;
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass()
    {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Writes service-interface, then wsdl-service-name, then each port-mapping. A child that is
     * itself an Element writes its own wrapper tag, so only its content is requested; otherwise
     * this method opens the wrapper, lets the child add attributes, closes the attribute section
     * with endAttributes and then writes the child's elements.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        int index = 0;
        int count = _PortMapping.size();
        if(_ServiceInterface instanceof Element)
        {
            context.childAsElements((XMLSerializable)_ServiceInterface);
        } else
        {
            context.startElement("", "service-interface");
            context.childAsAttributes((XMLSerializable)_ServiceInterface);
            context.endAttributes();
            context.childAsElements((XMLSerializable)_ServiceInterface);
            context.endElement();
        }
        if(_WsdlServiceName instanceof Element)
        {
            context.childAsElements((XMLSerializable)_WsdlServiceName);
        } else
        {
            context.startElement("", "wsdl-service-name");
            context.childAsAttributes((XMLSerializable)_WsdlServiceName);
            context.endAttributes();
            context.childAsElements((XMLSerializable)_WsdlServiceName);
            context.endElement();
        }
        // Each iteration increments index once in either branch, so the loop stops when index
        // reaches count; an empty list writes no port-mapping.
        while(index != count)
            if(_PortMapping.get(index) instanceof Element)
            {
                context.childAsElements((XMLSerializable)_PortMapping.get(index++));
            } else
            {
                context.startElement("", "port-mapping");
                // The copy lets the attribute pass and the element pass read the same entry while
                // index advances only once; with two entries, the first iteration writes
                // attributes and elements of entry 0 and leaves index at 1.
                int attributeIndex = index;
                context.childAsAttributes((XMLSerializable)_PortMapping.get(attributeIndex++));
                context.endAttributes();
                context.childAsElements((XMLSerializable)_PortMapping.get(index++));
                context.endElement();
            }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int index = 0;
        _PortMapping.size();
        // A conversion failure while writing the value is handed to
        // Util.handlePrintConversionException rather than thrown from here.
        if(_Id != null)
        {
            context.startAttribute("", "");
            try
            {
                context.text(context.onID(_Id));
            }
            catch(Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
        int index = 0;
        _PortMapping.size();
    }

    /**
     * Returns the same field as getId.
     */
    public String ____jaxb____getId()
    {
        return _Id;
    }

    public Class getPrimaryInterface()
    {
        return ServiceInterfaceMappingType.class;
    }

    public DocumentDeclaration createRawValidator()
    {
        return new REDocumentDeclaration(schemaFragment);
    }


    /**
     * States: 0 expects service-interface, 1 and 2 are inside it, 3 expects wsdl-service-name, 4
     * and 5 are inside it, 6 sits between port-mapping elements, 7 and 8 are inside one, and 9 and
     * 10 read the id attribute. Spawned children come back through leaveChild with the state given
     * when they were spawned.
     */
    public class Unmarshaller extends ContentHandlerEx
    {

        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "-----------");
        }

        protected UnmarshallableObject owner()
        {
            return ServiceInterfaceMappingTypeImpl.this;
        }

        public void enterElement(String uri, String local, Attributes atts)
            throws UnreportedException
        {
            switch(state)
            {
            case 0: // '\0'
                // Names are compared with ==, which tests reference identity in Java, so a match
                // needs the caller to pass the same string instances as these literals.
                if("" == uri && "service-interface" == local)
                {
                    // The attributes pushed here are popped in leaveElement at the matching end
                    // tag in state 2, 5 or 8, which keeps the attribute stack balanced.
                    context.pushAttributes(atts);
                    goto1();
                    return;
                }
                break;

            case 3: // '\003'
                if("" == uri && "wsdl-service-name" == local)
                {
                    context.pushAttributes(atts);
                    goto4();
                    return;
                }
                break;

            case 4: // '\004'
                if("" == uri && "namespaceURI" == local)
                {
                    // The child consumes the nested content; 5 is the state leaveChild restores
                    // once it finishes.
                    _WsdlServiceName = (WsdlServiceNameTypeImpl)spawnChildFromEnterElement(WsdlServiceNameTypeImpl.class, 5, uri, local, atts);
                    return;
                }
                break;

            case 6: // '\006'
                // State 6 follows both wsdl-service-name and each port-mapping, so port-mapping
                // may repeat zero or more times and any other element ends this object and hands
                // control back to the parent handler.
                if("" == uri && "port-mapping" == local)
                {
                    context.pushAttributes(atts);
                    goto7();
                    return;
                }
                revertToParentFromEnterElement(uri, local, atts);
                return;

            case 7: // '\007'
                if("" == uri && "port-name" == local)
                {
                    _PortMapping.add((PortMappingTypeImpl)spawnChildFromEnterElement(PortMappingTypeImpl.class, 8, uri, local, atts));
                    return;
                }
                break;
            }
            super.enterElement(uri, local, atts);
        }

        public void leaveElement(String uri, String local)
            throws UnreportedException
        {
            switch(state)
            {
            // Returns to 6 rather than advancing, so another port-mapping can follow.
            case 8: // '\b'
                if("" == uri && "port-mapping" == local)
                {
                    context.popAttributes();
                    state = 6;
                    return;
                }
                break;

            case 5: // '\005'
                if("" == uri && "wsdl-service-name" == local)
                {
                    context.popAttributes();
                    state = 6;
                    return;
                }
                break;

            case 2: // '\002'
                if("" == uri && "service-interface" == local)
                {
                    context.popAttributes();
                    state = 3;
                    return;
                }
                break;

            // An end tag in state 6 belongs to the enclosing element, so the parent takes over.
            case 6: // '\006'
                revertToParentFromLeaveElement(uri, local);
                return;
            }
            super.leaveElement(uri, local);
        }

        public void enterAttribute(String uri, String local)
            throws UnreportedException
        {
            switch(state)
            {
            case 4: // '\004'
                if("" == uri && "" == local)
                {
                    _WsdlServiceName = (WsdlServiceNameTypeImpl)spawnChildFromEnterAttribute(WsdlServiceNameTypeImpl.class, 5, uri, local);
                    return;
                }
                break;

            case 0: // '\0'
                if("" == uri && "" == local)
                {
                    // The attribute met before service-interface is the id; state 9 waits for its
                    // text.
                    state = 9;
                    return;
                }
                break;

            case 6: // '\006'
                revertToParentFromEnterAttribute(uri, local);
                return;

            case 7: // '\007'
                if("" == uri && "" == local)
                {
                    _PortMapping.add((PortMappingTypeImpl)spawnChildFromEnterAttribute(PortMappingTypeImpl.class, 8, uri, local));
                    return;
                }
                break;

            case 1: // '\001'
                if("" == uri && "" == local)
                {
                    _ServiceInterface = (ServiceInterfaceTypeImpl)spawnChildFromEnterAttribute(ServiceInterfaceTypeImpl.class, 2, uri, local);
                    return;
                }
                break;
            }
            super.enterAttribute(uri, local);
        }

        public void leaveAttribute(String uri, String local)
            throws UnreportedException
        {
            switch(state)
            {
            // Once the id text is read, leaving the attribute returns to state 0 to look for
            // service-interface.
            case 10: // '\n'
                if("" == uri && "" == local)
                {
                    goto0();
                    return;
                }
                break;

            case 6: // '\006'
                revertToParentFromLeaveAttribute(uri, local);
                return;
            }
            super.leaveAttribute(uri, local);
        }

        /**
         * Text in states other than 1, 6 and 9 is dropped without effect; a RuntimeException from
         * any branch is passed to handleUnexpectedTextException with the offending text.
         */
        public void text(String value)
            throws UnreportedException
        {
            try
            {
                switch(state)
                {
                case 6: // '\006'
                    revertToParentFromText(value);
                    break;

                case 9: // '\t'
                    try
                    {
                        // Whitespace is collapsed before registering, so "  a  b " becomes "a b",
                        // and the value returned by addToIdTable becomes _Id.
                        _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                    }
                    catch(Exception e)
                    {
                        handleParseConversionException(e);
                    }
                    // Set even after a conversion failure, so the following leaveAttribute still
                    // returns to state 0.
                    state = 10;
                    return;

                case 1: // '\001'
                    _ServiceInterface = (ServiceInterfaceTypeImpl)spawnChildFromText(ServiceInterfaceTypeImpl.class, 2, value);
                    return;
                }
                return;
            }
            catch(RuntimeException e)
            {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * nextState is the value passed to spawnChild... when the child was created, so 2, 5 and 8
         * are the only ones handled here; any other goes to the base class.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch(nextState)
            {
            case 5: // '\005'
                state = 5;
                return;

            case 8: // '\b'
                state = 8;
                return;

            case 2: // '\002'
                state = 2;
                return;
            }
            super.leaveChild(nextState);
        }

        /**
         * State is set before the lookup so that a consumed attribute is processed in state 7,
         * where enterAttribute spawns the PortMappingTypeImpl; if none is found, the child is
         * spawned later from the nested port-name element instead.
         */
        private void goto7()
            throws UnreportedException
        {
            state = 7;
            int idx = context.getAttribute("", "");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            }
        }

        /**
         * Same pattern as goto7, run after the id attribute ends, with state 0 in force for any
         * consumed attribute.
         */
        private void goto0()
            throws UnreportedException
        {
            state = 0;
            int idx = context.getAttribute("", "");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            }
        }

        /**
         * Same pattern as goto7; a consumed attribute reaches enterAttribute in state 1 and spawns
         * the ServiceInterfaceTypeImpl.
         */
        private void goto1()
            throws UnreportedException
        {
            state = 1;
            int idx = context.getAttribute("", "");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            }
        }

        /**
         * Same pattern as goto7; a consumed attribute reaches enterAttribute in state 4 and spawns
         * the WsdlServiceNameTypeImpl, otherwise the nested namespaceURI element does.
         */
        private void goto4()
            throws UnreportedException
        {
            state = 4;
            int idx = context.getAttribute("", "");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            }
        }
    }

}
