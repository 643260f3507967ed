/*
 * Holds one mapping document's contents, an id plus four lists of child mapping objects, and
 * converts it to and from XML through the binding runtime. The inner Unmarshaller is a
 * numbered-state SAX handler: as matching start tags arrive it creates child objects and appends
 * them to the lists, then resumes at the state each child passes back through leaveChild. The
 * serialize methods walk the same lists to write package mappings, then Java/XML type mappings,
 * then exception mappings, then service mappings. The getters return the live lists, so anything a
 * caller adds is what gets serialized. Two nested classes wrap the service interface and service
 * endpoint interface mapping types in their own element tag and reuse their superclasses for the
 * content.
 */
package atg.xml.descriptors.jaxrpc.impl;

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

public class JavaWsdlMappingTypeImpl 
    implements atg.xml.descriptors.jaxrpc.JavaWsdlMappingType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * Built once when the class loads and shared by every instance; createRawValidator wraps it in
     * a new declaration on each call.
     */
    private static final Grammar schemaFragment = SchemaDeserializer.deserialize("");
    /**
     * Set during unmarshalling in state 9 from whitespace-collapsed text that is registered in the
     * context's id table. serializeAttributes writes it only when it is non-null.
     */
    protected java.lang.String _Id;
    /**
     * Filled by the unmarshaller in state 4 with ExceptionMappingTypeImpl children.
     * serializeElements checks each item for Element to decide whether to write the wrapping tag
     * itself.
     */
    protected ListImpl _ExceptionMapping = new ListImpl(new ArrayList());
    /**
     * One list holds both ServiceEndpointInterfaceMappingImpl and ServiceInterfaceMappingImpl
     * items in document order. Each item writes its own tag, so the two kinds stay interleaved
     * exactly as they were read.
     */
    protected ListImpl _ServiceInterfaceMappingAndServiceEndpointInterfaceMapping = new ListImpl(new ArrayList());
    /**
     * Filled in state 1 with PackageMappingTypeImpl children; the unmarshaller's start state
     * accepts only a package-mapping tag, so a parsed document has at least one entry here.
     */
    protected ListImpl _PackageMapping = new ListImpl(new ArrayList());
    /**
     * Filled in state 7 with JavaXmlTypeMappingTypeImpl children spawned from a class-type element
     * or an attribute.
     */
    protected ListImpl _JavaXmlTypeMapping = new ListImpl(new ArrayList());

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return atg.xml.descriptors.jaxrpc.JavaWsdlMappingType.class;
    }

    public java.lang.String getId() {
        return _Id;
    }

    public void setId(java.lang.String value) {
        _Id = value;
    }

    /**
     * Returns the backing list itself rather than a copy, so additions and removals change what
     * serializeElements later writes.
     */
    public List getExceptionMapping() {
        return _ExceptionMapping;
    }

    public List getServiceInterfaceMappingAndServiceEndpointInterfaceMapping() {
        return _ServiceInterfaceMappingAndServiceEndpointInterfaceMapping;
    }

    public List getPackageMapping() {
        return _PackageMapping;
    }

    public List getJavaXmlTypeMapping() {
        return _JavaXmlTypeMapping;
    }

    /**
     * Each call makes a new handler whose owner() is this instance, so parsed values land in this
     * object's fields.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Writes child content in a fixed order: package, Java/XML type, exception, then service
     * mappings. For the first three lists, an item that is an Element writes its own tag; any
     * other item is wrapped here in a tag named for its list, with its attributes emitted before
     * endAttributes. For example, with two package mappings where only the first is an Element,
     * the first writes itself and the second gets a package-mapping wrapper.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        int pkgCount = 0;
        int pkgTotal;
        int excCount;
        int excTotal;
        int jxtCount;
        int jxtTotal;
        int sieCount;
        int sieTotal;
        // All eight counters are set up in this one header, but only pkgCount is tested, and it
        // advances inside the body because the header has no update clause.
        for (excCount = 0, excTotal = _ExceptionMapping.size(), sieCount = 0, sieTotal = _ServiceInterfaceMappingAndServiceEndpointInterfaceMapping.size(), pkgCount = 0, pkgTotal = _PackageMapping.size(), jxtCount = 0, jxtTotal = _JavaXmlTypeMapping.size(); pkgCount != pkgTotal;)
            if(_PackageMapping.get(pkgCount) instanceof Element)
            {
                context.childAsElements((XMLSerializable)_PackageMapping.get(pkgCount++));
            } else
            {
                context.startElement("", "package-mapping");
                // get(idx++) reads index idx before the increment, so the attribute pass and the
                // element pass both address the item at pkgCount.
                int idx = pkgCount;
                context.childAsAttributes((XMLSerializable)_PackageMapping.get(idx++));
                context.endAttributes();
                // The post-increment here is what moves the loop to the next package mapping after
                // the element pass.
                context.childAsElements((XMLSerializable)_PackageMapping.get(pkgCount++));
                context.endElement();
            }

        // Unlike the package loop, this one advances in its header, so both passes in the body
        // read jxtCount unchanged.
        for(; jxtCount != jxtTotal; jxtCount++)
            if(_JavaXmlTypeMapping.get(jxtCount) instanceof Element)
            {
                context.childAsElements((XMLSerializable)_JavaXmlTypeMapping.get(jxtCount));
            } else
            {
                // Attributes must be emitted between startElement and endAttributes, so the
                // child's attribute pass has to come before its element pass.
                context.startElement("", "java-xml-type-mapping");
                int idx = jxtCount;
                context.childAsAttributes((XMLSerializable)_JavaXmlTypeMapping.get(idx++));
                context.endAttributes();
                context.childAsElements((XMLSerializable)_JavaXmlTypeMapping.get(jxtCount));
                context.endElement();
            }

        // Each branch advances excCount through its own post-increment, and the loop ends when the
        // count reaches the list size captured at the start.
        while(excCount != excTotal) 
            if(_ExceptionMapping.get(excCount) instanceof Element)
            {
                context.childAsElements((XMLSerializable)_ExceptionMapping.get(excCount++));
            } else
            {
                context.startElement("", "exception-mapping");
                int idx = excCount;
                context.childAsAttributes((XMLSerializable)_ExceptionMapping.get(idx++));
                context.endAttributes();
                context.childAsElements((XMLSerializable)_ExceptionMapping.get(excCount++));
                context.endElement();
            }
        // These items get no wrapper here because each nested service mapping class opens and
        // closes its own tag in serializeElements.
        for(; sieCount != sieTotal; sieCount++)
            context.childAsElements((XMLSerializable)_ServiceInterfaceMappingAndServiceEndpointInterfaceMapping.get(sieCount));

    }

    /**
     * Emits the id attribute, then gives each service mapping item its attribute pass; the
     * package, exception and type counters are set up but never read here.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int pkgCount = 0;
        int pkgTotal = _PackageMapping.size();
        int excCount = 0;
        int excTotal = _ExceptionMapping.size();
        int sieCount = 0;
        int sieTotal = _ServiceInterfaceMappingAndServiceEndpointInterfaceMapping.size();
        int jxtCount = 0;
        int jxtTotal = _JavaXmlTypeMapping.size();
        // A null id means no attribute is written at all.
        if(_Id != null)
        {
            context.startAttribute("", "");
            try
            {
                // The id goes through onID before it is written as attribute text.
                context.text(context.onID(_Id));
            }
            catch(Exception e)
            {
                // A conversion failure is reported through Util instead of escaping, and the
                // attribute is still closed on the next line so start and end calls stay paired.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // This loop runs its body at most once: it stops at once on an empty list, and otherwise
        // visits every item and then breaks.
        do
        {
            if(sieCount == sieTotal)
                break;
            for(; sieCount != sieTotal; sieCount++)
                context.childAsAttributes((XMLSerializable)_ServiceInterfaceMappingAndServiceEndpointInterfaceMapping.get(sieCount));

            break;
        } while(true);
    }

    /**
     * Follows the same shape as serializeAttributes but without the id step, forwarding only the
     * service mapping items' attribute bodies.
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
        int pkgCount = 0;
        int pkgTotal = _PackageMapping.size();
        int excCount = 0;
        int excTotal = _ExceptionMapping.size();
        int sieCount = 0;
        int sieTotal = _ServiceInterfaceMappingAndServiceEndpointInterfaceMapping.size();
        int jxtCount = 0;
        int jxtTotal = _JavaXmlTypeMapping.size();
        // Runs at most once, exactly like the loop in serializeAttributes.
        do
        {
            if(sieCount == sieTotal)
                break;
            for(; sieCount != sieTotal; sieCount++)
                context.childAsAttributeBodies((XMLSerializable)_ServiceInterfaceMappingAndServiceEndpointInterfaceMapping.get(sieCount));

            break;
        } while(true);
    }

    /**
     * Returns the same field as getId; this is the accessor the IdentifiableObject interface
     * requires.
     */
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return atg.xml.descriptors.jaxrpc.JavaWsdlMappingType.class;
    }

    /**
     * Each call gives a fresh validator over the shared static grammar.
     */
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    // State machine that fills this object from SAX events.
    public class Unmarshaller extends ContentHandlerEx
    {

        /**
         * State 0 accepts only package-mapping. In state 3, after a closing mapping tag, each kind
         * of mapping may start, and any other element hands control back to the parent handler.
         * States 1, 4 and 7 accept only the inner element that starts their child object. State 6,
         * reached after a service-interface-mapping, accepts only further service mapping
         * elements. An unmatched event falls through to the base class.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch(state)
            {
            case 0: 
                if("" == ___uri && "package-mapping" == ___local)
                {
                    // The element's attributes are pushed so they can be looked up and consumed in
                    // the states that follow; the matching popAttributes runs when the closing tag
                    // moves the handler to state 3.
                    context.pushAttributes(__atts);
                    state = 1;
                    int idx = context.getAttribute("", "");
                    // A negative index means the attribute is absent, so nothing is consumed.
                    if(idx >= 0)
                        context.consumeAttribute(idx);
                    return;
                }
                break;

            case 1: 
                if("" == ___uri && "package-type" == ___local)
                {
                    // The number passed with the child is the state this handler resumes in once
                    // the child hands control back through leaveChild, here 2, where the closing
                    // package-mapping tag is expected.
                    _PackageMapping.add((PackageMappingTypeImpl)spawnChildFromEnterElement(atg.xml.descriptors.jaxrpc.impl.PackageMappingTypeImpl.class, 2, ___uri, ___local, __atts));
                    return;
                }
                break;

            case 6: 
                if("" == ___uri && "service-endpoint-interface-mapping" == ___local)
                {
                    // A service endpoint interface mapping resumes in state 3, so any mapping kind
                    // may follow it.
                    _ServiceInterfaceMappingAndServiceEndpointInterfaceMapping.add((ServiceEndpointInterfaceMappingImpl)spawnChildFromEnterElement(atg.xml.descriptors.jaxrpc.impl.JavaWsdlMappingTypeImpl.ServiceEndpointInterfaceMappingImpl.class, 3, ___uri, ___local, __atts));
                    return;
                }
                if("" == ___uri && "service-interface-mapping" == ___local)
                {
                    // A service interface mapping resumes in state 6, which accepts only further
                    // service mapping elements.
                    _ServiceInterfaceMappingAndServiceEndpointInterfaceMapping.add((ServiceInterfaceMappingImpl)spawnChildFromEnterElement(atg.xml.descriptors.jaxrpc.impl.JavaWsdlMappingTypeImpl.ServiceInterfaceMappingImpl.class, 6, ___uri, ___local, __atts));
                    return;
                }
                break;

            case 3: 
                if("" == ___uri && "service-endpoint-interface-mapping" == ___local)
                {
                    _ServiceInterfaceMappingAndServiceEndpointInterfaceMapping.add((ServiceEndpointInterfaceMappingImpl)spawnChildFromEnterElement(atg.xml.descriptors.jaxrpc.impl.JavaWsdlMappingTypeImpl.ServiceEndpointInterfaceMappingImpl.class, 3, ___uri, ___local, __atts));
                    return;
                }
                if("" == ___uri && "package-mapping" == ___local)
                {
                    context.pushAttributes(__atts);
                    state = 1;
                    int idx = context.getAttribute("", "");
                    if(idx >= 0)
                        context.consumeAttribute(idx);
                    return;
                }
                if("" == ___uri && "java-xml-type-mapping" == ___local)
                {
                    context.pushAttributes(__atts);
                    state = 7;
                    int idx = context.getAttribute("", "");
                    if(idx >= 0)
                        context.consumeAttribute(idx);
                    return;
                }
                if("" == ___uri && "service-interface-mapping" == ___local)
                {
                    _ServiceInterfaceMappingAndServiceEndpointInterfaceMapping.add((ServiceInterfaceMappingImpl)spawnChildFromEnterElement(atg.xml.descriptors.jaxrpc.impl.JavaWsdlMappingTypeImpl.ServiceInterfaceMappingImpl.class, 6, ___uri, ___local, __atts));
                    return;
                }
                if("" == ___uri && "exception-mapping" == ___local)
                {
                    context.pushAttributes(__atts);
                    state = 4;
                    int idx = context.getAttribute("", "");
                    if(idx >= 0)
                        context.consumeAttribute(idx);
                    return;
                }
                // An element no state-3 branch recognizes ends this object's content, so the event
                // goes back to the enclosing handler.
                revertToParentFromEnterElement(___uri, ___local, __atts);
                return;

            case 4: 
                if("" == ___uri && "exception-type" == ___local)
                {
                    // Resumes in state 5, where only the closing exception-mapping tag is
                    // accepted.
                    _ExceptionMapping.add((ExceptionMappingTypeImpl)spawnChildFromEnterElement(atg.xml.descriptors.jaxrpc.impl.ExceptionMappingTypeImpl.class, 5, ___uri, ___local, __atts));
                    return;
                }
                break;

            case 7: 
                if("" == ___uri && "class-type" == ___local)
                {
                    _JavaXmlTypeMapping.add((JavaXmlTypeMappingTypeImpl)spawnChildFromEnterElement(atg.xml.descriptors.jaxrpc.impl.JavaXmlTypeMappingTypeImpl.class, 8, ___uri, ___local, __atts));
                    return;
                }
                break;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        /**
         * States 2, 5 and 8 each accept only the closing tag of their own mapping, pop the
         * attributes pushed when it opened, and return to state 3. State 3 passes a closing tag to
         * the parent, which ends this object.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            case 2: 
                if("" == ___uri && "package-mapping" == ___local)
                {
                    context.popAttributes();
                    state = 3;
                    return;
                }
                break;

            case 3: 
                revertToParentFromLeaveElement(___uri, ___local);
                return;

            case 8: 
                if("" == ___uri && "java-xml-type-mapping" == ___local)
                {
                    context.popAttributes();
                    state = 3;
                    return;
                }
                break;

            case 5: 
                if("" == ___uri && "exception-mapping" == ___local)
                {
                    context.popAttributes();
                    state = 3;
                    return;
                }
                break;
            }
            super.leaveElement(___uri, ___local);
        }

        /**
         * In state 0 a matching attribute starts the id path: state 9 takes its text and state 10
         * takes its end. In states 1, 4 and 7 an attribute spawns the same child type as the
         * corresponding start element, with the same resume state.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            case 0: 
                if("" == ___uri && "" == ___local)
                {
                    state = 9;
                    return;
                }
                break;

            case 1: 
                if("" == ___uri && "" == ___local)
                {
                    _PackageMapping.add((PackageMappingTypeImpl)spawnChildFromEnterAttribute(atg.xml.descriptors.jaxrpc.impl.PackageMappingTypeImpl.class, 2, ___uri, ___local));
                    return;
                }
                break;

            case 3: 
                revertToParentFromEnterAttribute(___uri, ___local);
                return;

            case 7: 
                if("" == ___uri && "" == ___local)
                {
                    _JavaXmlTypeMapping.add((JavaXmlTypeMappingTypeImpl)spawnChildFromEnterAttribute(atg.xml.descriptors.jaxrpc.impl.JavaXmlTypeMappingTypeImpl.class, 8, ___uri, ___local));
                    return;
                }
                break;

            case 4: 
                if("" == ___uri && "" == ___local)
                {
                    _ExceptionMapping.add((ExceptionMappingTypeImpl)spawnChildFromEnterAttribute(atg.xml.descriptors.jaxrpc.impl.ExceptionMappingTypeImpl.class, 5, ___uri, ___local));
                    return;
                }
                break;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            // Finishing the id attribute returns to state 0, so the package-mapping start tag can
            // still be accepted. The lookup repeats the consume step used on element entry.
            case 10: 
                if("" == ___uri && "" == ___local)
                {
                    state = 0;
                    int idx = context.getAttribute("", "");
                    if(idx >= 0)
                        context.consumeAttribute(idx);
                    return;
                }
                break;

            case 3: 
                revertToParentFromLeaveAttribute(___uri, ___local);
                return;
            }
            super.leaveAttribute(___uri, ___local);
        }

        /**
         * Text matters only in state 9, where it becomes the id, and in state 3, where it is
         * passed to the parent. In any other state it is ignored.
         */
        public void text(java.lang.String value)
            throws UnreportedException
        {
            try
            {
                switch(state)
                {
                case 9: 
                    try
                    {
                        // Whitespace is collapsed before registration, so "  a  b " is stored as
                        // "a b".
                        _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                    }
                    catch(Exception e)
                    {
                        // A failed conversion is reported, and the state still advances to 10 on
                        // the next line, so the closing attribute event is matched either way.
                        handleParseConversionException(e);
                    }
                    state = 10;
                    break;

                case 3: 
                    revertToParentFromText(value);
                    break;
                }
            }
            catch(RuntimeException e)
            {
                // A runtime failure anywhere in text handling is routed to the base handler with
                // the offending text.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Each case matches a resume state passed when a child was spawned: 2, 3, 5, 6 or 8. Any
         * other value is left to the base class.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch(nextState)
            {
            case 2:
                state = 2;
                return;

            case 6:
                state = 6;
                return;

            case 8:
                state = 8;
                return;

            case 3:
                state = 3;
                return;

            case 5:
                state = 5;
                return;
            }
            super.leaveChild(nextState);
        }

        /**
         * Ties this handler to the enclosing instance, whose fields the states above fill.
         */
        protected UnmarshallableObject owner()
        {
            return JavaWsdlMappingTypeImpl.this;
        }

        /**
         * The handler shares the caller's unmarshalling context, so pushed attributes and the id
         * table are common to parent and child handlers.
         */
        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "-----------");
        }
    }


    /**
     * Wraps the inherited service endpoint interface mapping content in a
     * service-endpoint-interface-mapping tag, so the enclosing list can hold it next to service
     * interface mappings and each item still writes its own tag.
     */
    public static class ServiceEndpointInterfaceMappingImpl extends ServiceEndpointInterfaceMappingTypeImpl 
        implements atg.xml.descriptors.jaxrpc.JavaWsdlMappingType.ServiceEndpointInterfaceMapping, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        /**
         * Shared grammar for this type, wrapped by createRawValidator on each call.
         */
        private static final Grammar schemaFragment = SchemaDeserializer.deserialize("");

        private static final Class PRIMARY_INTERFACE_CLASS() {
            return atg.xml.descriptors.jaxrpc.JavaWsdlMappingType.ServiceEndpointInterfaceMapping.class;
        }

        public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
            return new Unmarshaller(context);
        }

        public Class getPrimaryInterfaceClass() {
            return PRIMARY_INTERFACE_CLASS();
        }

        /**
         * Writes the inherited attributes inside this element's start tag and the inherited child
         * elements inside its body.
         */
        public void serializeElements(XMLSerializer context)
            throws SAXException
        {
            context.startElement("", "service-endpoint-interface-mapping");
            super.serializeAttributes(context);
            context.endAttributes();
            super.serializeElements(context);
            context.endElement();
        }

        /**
         * Left empty because the attributes are already written inside this element's own tag; the
         * enclosing object's childAsAttributes call therefore adds nothing to the outer element.
         */
        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
        }

        /**
         * Empty for the same reason as serializeAttributes: the attribute bodies belong to this
         * element's own tag.
         */
        public void serializeAttributeBodies(XMLSerializer context)
            throws SAXException
        {
        }

        public Class getPrimaryInterface() {
            return atg.xml.descriptors.jaxrpc.JavaWsdlMappingType.ServiceEndpointInterfaceMapping.class;
        }

        public DocumentDeclaration createRawValidator() {
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * State 0 expects this element's start tag, state 1 hands the inherited content to the
         * superclass handler, state 2 waits for the closing tag, and state 3 passes every further
         * event to the parent.
         */
        public class Unmarshaller extends ContentHandlerEx
        {

            public void enterElement(java.lang.String ___uri, java.lang.String ___local, Attributes __atts)
                throws UnreportedException
            {
                switch(state)
                {
                case 0: 
                    if("" == ___uri && "service-endpoint-interface-mapping" == ___local)
                    {
                        context.pushAttributes(__atts);
                        state = 1;
                        int idx = context.getAttribute("", "");
                        if(idx >= 0)
                            context.consumeAttribute(idx);
                        return;
                    }
                    break;

                case 1: 
                    if("" == ___uri && "service-endpoint-interface" == ___local)
                    {
                        // The superclass handler parses the inherited content and then resumes
                        // this handler in state 2 through leaveChild.
                        spawnSuperClassFromEnterElement(new ServiceEndpointInterfaceMappingTypeImpl.Unmarshaller(context), 2, ___uri, ___local, __atts);
                        return;
                    }
                    break;

                case 3: 
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return;
                }
                super.enterElement(___uri, ___local, __atts);
            }

            public void leaveElement(java.lang.String ___uri, java.lang.String ___local)
                throws UnreportedException
            {
                switch(state)
                {
                case 2:
                    // Pops the attributes pushed on entry; state 3 then gives every further event
                    // back to the enclosing mapping handler.
                    if("" == ___uri && "service-endpoint-interface-mapping" == ___local)
                    {
                        context.popAttributes();
                        state = 3;
                        return;
                    }
                    break;

                case 3:
                    revertToParentFromLeaveElement(___uri, ___local);
                    return;
                }
                super.leaveElement(___uri, ___local);
            }

            public void enterAttribute(java.lang.String ___uri, java.lang.String ___local)
                throws UnreportedException
            {
                switch(state)
                {
                case 1:
                    if("" == ___uri && "" == ___local)
                    {
                        // An attribute at this point is also inherited content, so it goes to the
                        // same superclass handler with the same resume state.
                        spawnSuperClassFromEnterAttribute(new ServiceEndpointInterfaceMappingTypeImpl.Unmarshaller(context), 2, ___uri, ___local);
                        return;
                    }
                    break;

                case 3:
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return;
                }
                super.enterAttribute(___uri, ___local);
            }

            public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local)
                throws UnreportedException
            {
                switch(state)
                {
                case 3:
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return;
                }
                super.leaveAttribute(___uri, ___local);
            }

            /**
             * Text is handled only once the element is complete, in state 3, where it goes to the
             * parent; in any other state it is ignored.
             */
            public void text(java.lang.String value)
                throws UnreportedException
            {
                try
                {
                    switch(state)
                    {
                    case 3:
                        revertToParentFromText(value);
                        break;
                    }
                }
                catch(RuntimeException e)
                {
                    handleUnexpectedTextException(value, e);
                }
            }

            /**
             * Only state 2 is a valid resume point, matching the one value passed when the
             * superclass handler is spawned.
             */
            public void leaveChild(int nextState)
                throws UnreportedException
            {
                switch(nextState)
                {
                case 2:
                    state = 2;
                    return;
                }
                super.leaveChild(nextState);
            }

            /**
             * Resolves to the nested mapping object, not the enclosing JavaWsdlMappingTypeImpl.
             */
            protected UnmarshallableObject owner()
            {
                return ServiceEndpointInterfaceMappingImpl.this;
            }

            public Unmarshaller(UnmarshallingContext context)
            {
                super(context, "----");
            }
        }

    }


    /**
     * Same wrapping as the endpoint variant, using a service-interface-mapping tag around the
     * inherited service interface mapping content.
     */
    public static class ServiceInterfaceMappingImpl extends ServiceInterfaceMappingTypeImpl 
        implements atg.xml.descriptors.jaxrpc.JavaWsdlMappingType.ServiceInterfaceMapping, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        /**
         * Shared grammar for this type, wrapped by createRawValidator on each call.
         */
        private static final Grammar schemaFragment = SchemaDeserializer.deserialize("");

        private static final Class PRIMARY_INTERFACE_CLASS() {
            return atg.xml.descriptors.jaxrpc.JavaWsdlMappingType.ServiceInterfaceMapping.class;
        }

        public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
            return new Unmarshaller(context);
        }

        public Class getPrimaryInterfaceClass() {
            return PRIMARY_INTERFACE_CLASS();
        }

        /**
         * The tag opens before the superclass attributes are written, so those attributes land on
         * this element rather than on the enclosing one.
         */
        public void serializeElements(XMLSerializer context)
            throws SAXException
        {
            context.startElement("", "service-interface-mapping");
            super.serializeAttributes(context);
            context.endAttributes();
            super.serializeElements(context);
            context.endElement();
        }

        /**
         * Left empty so the enclosing object's attribute pass over its service mapping list adds
         * nothing for this item.
         */
        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
        }

        public void serializeAttributeBodies(XMLSerializer context)
            throws SAXException
        {
        }

        public Class getPrimaryInterface() {
            return atg.xml.descriptors.jaxrpc.JavaWsdlMappingType.ServiceInterfaceMapping.class;
        }

        public DocumentDeclaration createRawValidator() {
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * Follows the same four-state sequence as the endpoint handler, keyed on the
         * service-interface-mapping and service-interface names.
         */
        public class Unmarshaller extends ContentHandlerEx
        {

            public void enterElement(java.lang.String ___uri, java.lang.String ___local, Attributes __atts)
                throws UnreportedException
            {
                switch(state)
                {
                case 0: 
                    if("" == ___uri && "service-interface-mapping" == ___local)
                    {
                        context.pushAttributes(__atts);
                        state = 1;
                        int idx = context.getAttribute("", "");
                        if(idx >= 0)
                            context.consumeAttribute(idx);
                        return;
                    }
                    break;

                case 1: 
                    if("" == ___uri && "service-interface" == ___local)
                    {
                        // The superclass handler resumes this one in state 2, where only the
                        // closing service-interface-mapping tag is accepted.
                        spawnSuperClassFromEnterElement(new ServiceInterfaceMappingTypeImpl.Unmarshaller(context), 2, ___uri, ___local, __atts);
                        return;
                    }
                    break;

                case 3: 
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return;
                }
                super.enterElement(___uri, ___local, __atts);
            }

            public void leaveElement(java.lang.String ___uri, java.lang.String ___local)
                throws UnreportedException
            {
                switch(state)
                {
                case 2:
                    if("" == ___uri && "service-interface-mapping" == ___local)
                    {
                        // Balances the pushAttributes done in state 0 before moving to the final
                        // state.
                        context.popAttributes();
                        state = 3;
                        return;
                    }
                    break;

                case 3:
                    revertToParentFromLeaveElement(___uri, ___local);
                    return;
                }
                super.leaveElement(___uri, ___local);
            }

            public void enterAttribute(java.lang.String ___uri, java.lang.String ___local)
                throws UnreportedException
            {
                switch(state)
                {
                case 1:
                    if("" == ___uri && "" == ___local)
                    {
                        // An attribute in state 1 is also handed to the superclass handler, with
                        // the same resume state 2.
                        spawnSuperClassFromEnterAttribute(new ServiceInterfaceMappingTypeImpl.Unmarshaller(context), 2, ___uri, ___local);
                        return;
                    }
                    break;

                case 3:
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return;
                }
                super.enterAttribute(___uri, ___local);
            }

            public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local)
                throws UnreportedException
            {
                switch(state)
                {
                case 3:
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return;
                }
                super.leaveAttribute(___uri, ___local);
            }

            /**
             * Only state 3 reacts to text, by passing it to the parent handler.
             */
            public void text(java.lang.String value)
                throws UnreportedException
            {
                try
                {
                    switch(state)
                    {
                    case 3:
                        revertToParentFromText(value);
                        break;
                    }
                }
                catch(RuntimeException e)
                {
                    handleUnexpectedTextException(value, e);
                }
            }

            /**
             * The only valid resume value is 2, the one given to the superclass handler.
             */
            public void leaveChild(int nextState)
                throws UnreportedException
            {
                switch(nextState)
                {
                case 2:
                    state = 2;
                    return;
                }
                super.leaveChild(nextState);
            }

            protected UnmarshallableObject owner()
            {
                // Makes the parsed values belong to this nested mapping object.
                return ServiceInterfaceMappingImpl.this;
            }

            /**
             * Binds to the caller's context, so the attribute stack pushed in state 0 is the same
             * one the enclosing handler uses.
             */
            public Unmarshaller(UnmarshallingContext context)
            {
                super(context, "----");
            }
        }

    }

}
