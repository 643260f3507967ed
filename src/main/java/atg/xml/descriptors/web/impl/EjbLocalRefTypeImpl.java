/*
 * Maps one EJB local reference entry of a web descriptor to a Java object: it holds seven
 * properties, writes them back out as XML and rebuilds them from SAX-style events.
 * serializeAttributes writes the id, and serializeElements writes the child elements in a fixed
 * order: optional description, ejb-ref-name, ejb-ref-type, local-home, local, then the optional
 * link. The inner Unmarshaller walks the same order as an integer state machine driven by
 * enterElement, leaveElement, enterAttribute, leaveAttribute and text. It hands each child's
 * content to a spawned child object and resumes through leaveChild. The inner class writes
 * straight into the enclosing instance's fields, so each handler fills exactly one object.
 * Validation wraps a grammar that is loaded once in the static initializer.
 */
package atg.xml.descriptors.web.impl;

import atg.xml.descriptors.web.DescriptionType;
import atg.xml.descriptors.web.EjbLinkType;
import atg.xml.descriptors.web.EjbLocalRefType;
import atg.xml.descriptors.web.EjbRefNameType;
import atg.xml.descriptors.web.EjbRefTypeType;
import atg.xml.descriptors.web.LocalHomeType;
import atg.xml.descriptors.web.LocalType;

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

public class EjbLocalRefTypeImpl implements EjbLocalRefType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    protected EjbRefTypeType _EjbRefType;
    /**
     * Plain string id; during unmarshalling it is also registered in the context's ID table, and
     * during serialization it is routed through context.onID.
     */
    protected String _Id;
    protected LocalHomeType _LocalHome;
    protected DescriptionType _Description;
    protected EjbLinkType _EjbLink;
    protected LocalType _Local;
    protected EjbRefNameType _EjbRefName;
    /**
     * Loaded once when the class initializes and shared by every validator that createRawValidator
     * builds.
     */
    private final static Grammar schemaFragment;
    /**
     * Supplies the interface class for getPrimaryInterfaceClass; getPrimaryInterface returns the
     * same class literal directly.
     */
    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return (EjbLocalRefType.class);
    }

    
    public EjbRefTypeType getEjbRefType()
    {
        return _EjbRefType;
    }

    
    /**
     * The cast is a no-op, so the reference is stored as given, and null is accepted. The other
     * setters behave the same way.
     */
    public void setEjbRefType(EjbRefTypeType value)
    {
        _EjbRefType = (((EjbRefTypeType) value));
    }

    
    public String getId()
    {
        return _Id;
    }

    
    public void setId(String value)
    {
        _Id = (((String) value));
    }

    
    public LocalHomeType getLocalHome()
    {
        return _LocalHome;
    }

    
    public void setLocalHome(LocalHomeType value)
    {
        _LocalHome = (((LocalHomeType) value));
    }

    
    public DescriptionType getDescription()
    {
        return _Description;
    }

    
    public void setDescription(DescriptionType value)
    {
        _Description = (((DescriptionType) value));
    }

    
    public EjbLinkType getEjbLink()
    {
        return _EjbLink;
    }

    
    public void setEjbLink(EjbLinkType value)
    {
        _EjbLink = (((EjbLinkType) value));
    }

    
    public LocalType getLocal()
    {
        return _Local;
    }

    
    public void setLocal(LocalType value)
    {
        _Local = (((LocalType) value));
    }

    
    public EjbRefNameType getEjbRefName()
    {
        return _EjbRefName;
    }

    
    public void setEjbRefName(EjbRefNameType value)
    {
        _EjbRefName = (((EjbRefNameType) value));
    }

    
    /**
     * Each call builds a fresh handler bound to this instance, so the events it receives populate
     * this object's fields rather than a new object.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context)
    {
        return new EjbLocalRefTypeImpl.Unmarshaller(context);
    }

    
    public Class getPrimaryInterfaceClass()
    {
        return PRIMARY_INTERFACE_CLASS();
    }

    
    /**
     * The write order matches the state order the Unmarshaller expects, so reordering these blocks
     * would produce output this class cannot read back. Description and link are skipped when
     * null; the four middle properties have no null check, and a null one goes to the wrapping
     * branch.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        if (_Description != null) {
            // A child that is itself an Element emits its own start and end tags, so only its
            // content is delegated. Otherwise this method wraps it in a tag named for the
            // property: start tag, the child's attributes, endAttributes to close the start tag,
            // the child's content, then the end tag.
            if (_Description instanceof Element) {
                context.childAsElements(((XMLSerializable)(XMLSerializable) _Description));
            } else {
                context.startElement("", "description");
                context.childAsAttributes(((XMLSerializable)(XMLSerializable) _Description));
                context.endAttributes();
                context.childAsElements(((XMLSerializable)(XMLSerializable) _Description));
                context.endElement();
            }
        }
        // Required in the sequence, so it is written with no null guard, unlike description above.
        if (_EjbRefName instanceof Element) {
            context.childAsElements(((XMLSerializable)(XMLSerializable) _EjbRefName));
        } else {
            context.startElement("", "ejb-ref-name");
            context.childAsAttributes(((XMLSerializable)(XMLSerializable) _EjbRefName));
            context.endAttributes();
            context.childAsElements(((XMLSerializable)(XMLSerializable) _EjbRefName));
            context.endElement();
        }
        if (_EjbRefType instanceof Element) {
            context.childAsElements(((XMLSerializable)(XMLSerializable) _EjbRefType));
        } else {
            context.startElement("", "ejb-ref-type");
            context.childAsAttributes(((XMLSerializable)(XMLSerializable) _EjbRefType));
            context.endAttributes();
            context.childAsElements(((XMLSerializable)(XMLSerializable) _EjbRefType));
            context.endElement();
        }
        if (_LocalHome instanceof Element) {
            context.childAsElements(((XMLSerializable)(XMLSerializable) _LocalHome));
        } else {
            context.startElement("", "local-home");
            context.childAsAttributes(((XMLSerializable)(XMLSerializable) _LocalHome));
            context.endAttributes();
            context.childAsElements(((XMLSerializable)(XMLSerializable) _LocalHome));
            context.endElement();
        }
        if (_Local instanceof Element) {
            context.childAsElements(((XMLSerializable)(XMLSerializable) _Local));
        } else {
            context.startElement("", "local");
            context.childAsAttributes(((XMLSerializable)(XMLSerializable) _Local));
            context.endAttributes();
            context.childAsElements(((XMLSerializable)(XMLSerializable) _Local));
            context.endElement();
        }
        // The link is optional and comes last, after local, mirroring state 12 of the
        // Unmarshaller.
        if (_EjbLink != null) {
            if (_EjbLink instanceof Element) {
                context.childAsElements(((XMLSerializable)(XMLSerializable) _EjbLink));
            } else {
                context.startElement("", "");
                context.childAsAttributes(((XMLSerializable)(XMLSerializable) _EjbLink));
                context.endAttributes();
                context.childAsElements(((XMLSerializable)(XMLSerializable) _EjbLink));
                context.endElement();
            }
        }
    }

    
    /**
     * The id is the only attribute and is written only when non-null. Its text is whatever
     * context.onID returns for the stored value.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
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
     * Left empty because serializeAttributes already writes the complete attribute, name and value
     * together.
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    
    /**
     * Exposes the same id as getId, through the IdentifiableObject contract.
     */
    public String ____jaxb____getId()
    {
        return _Id;
    }

    
    public Class getPrimaryInterface()
    {
        return EjbLocalRefType.class;
    }

    
    /**
     * Each call wraps the shared grammar in a new REDocumentDeclaration; the grammar itself is not
     * rebuilt.
     */
    public DocumentDeclaration createRawValidator()
    {
        return new REDocumentDeclaration(schemaFragment);
    }

    static {
        // Runs once before any validator can be created. If deserialize throws here, class
        // initialization fails with ExceptionInInitializerError.
        schemaFragment = SchemaDeserializer.deserialize("");
    }

    /**
     * Non-static inner handler whose state integer tracks position in the entry. Waiting states
     * are 0 (before the description or name), 3, 6, 9 and 12; states 15, 1, 4, 7, 10 and 13 are
     * inside a child before its content; states 16, 2, 5, 8, 11 and 14 come after a child returns;
     * 17 and 18 read the id attribute. Trace for description then name: 0 goes to 15 on start,
     * then text spawns the child, leaveChild(16) gives 16, the end tag returns to 0, the name
     * start gives 1, and so on.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {


        
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------------");
        }

        
        /**
         * Gives the base handler the enclosing object being built, which is the one whose fields
         * the cases below assign.
         */
        protected UnmarshallableObject owner() {
            return (EjbLocalRefTypeImpl.this);
        }

        
        /**
         * The String == tests compare identity, so a match needs the incoming names to be the same
         * interned objects as the literals. Each accepted start tag pushes its attributes so that
         * the gotoN lookup can find them; leaveElement pops them to keep the stack balanced.
         */
        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            int ___state = state;
            switch (___state) {
                case  0 :
                    {
                        if (("" == ___uri)&&("ejb-ref-name" == ___local)) {
                            context.pushAttributes(__atts);
                            goto1();
                            return ;
                        } else {
                            if (("" == ___uri)&&("description" == ___local)) {
                                context.pushAttributes(__atts);
                                goto15();
                                return ;
                            } else {
                                break ;
                            }
                        } 
                    }
                case  3 :
                    {
                        if (("" == ___uri)&&("ejb-ref-type" == ___local)) {
                            context.pushAttributes(__atts);
                            goto4();
                            return ;
                        } else {
                            break ;
                        } 
                    }
                case  6 :
                    {
                        if (("" == ___uri)&&("local-home" == ___local)) {
                            context.pushAttributes(__atts);
                            goto7();
                            return ;
                        } else {
                            break ;
                        } 
                    }
                case  9 :
                    {
                        if (("" == ___uri)&&("local" == ___local)) {
                            context.pushAttributes(__atts);
                            goto10();
                            return ;
                        } else {
                            break ;
                        } 
                    }
                // After local, only the optional link may follow. Any other start tag means this
                // entry is finished, so control and the event pass to the parent handler.
                case  12 :
                    {
                        if (("" == ___uri)&&("" == ___local)) {
                            context.pushAttributes(__atts);
                            goto13();
                            return ;
                        } else {
                            revertToParentFromEnterElement(___uri, ___local, __atts);
                            return ;
                        } 
                    }
            }
            // Events that match no case fall through to the base handler.
            super.enterElement(___uri, ___local, __atts);
        }

        
        /**
         * Each matching end tag pops the attributes pushed at its start and advances to the next
         * waiting state: 2 goes to 3, 5 to 6, 8 to 9, 11 to 12, 14 to 12, and 16 back to 0 so that
         * ejb-ref-name can follow the description.
         */
        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            int ___state = state;
            switch (___state) {
                case  2 :
                    {
                        if (("" == ___uri)&&("ejb-ref-name" == ___local)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        } else {
                            break ;
                        } 
                    }
                case  5 :
                    {
                        if (("" == ___uri)&&("ejb-ref-type" == ___local)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        } else {
                            break ;
                        } 
                    }
                case  8 :
                    {
                        if (("" == ___uri)&&("local-home" == ___local)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        } else {
                            break ;
                        } 
                    }
                case  11 :
                    {
                        if (("" == ___uri)&&("local" == ___local)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        } else {
                            break ;
                        } 
                    }
                // In state 12, an end tag that is not the link's belongs to the enclosing element,
                // so the parent takes over.
                case  12 :
                    {
                        revertToParentFromLeaveElement(___uri, ___local);
                        return ;
                    }
                case  14 :
                    {
                        if (("" == ___uri)&&("" == ___local)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        } else {
                            break ;
                        } 
                    }
                case  16 :
                    {
                        if (("" == ___uri)&&("description" == ___local)) {
                            context.popAttributes();
                            goto0();
                            return ;
                        } else {
                            break ;
                        } 
                    }
            }
            super.leaveElement(___uri, ___local);
        }

        
        /**
         * In state 0, the id attribute moves the handler to 17, where text captures its value. In
         * the child-start states, an attribute means the child's content begins with attributes,
         * so the child object is created here. The number passed is the state this handler resumes
         * in when leaveChild reports the child is done; for example, ejb-ref-name passes 2.
         */
        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            int ___state = state;
            switch (___state) {
                case  0 :
                    {
                        if (("" == ___uri)&&("" == ___local)) {
                            state = 17;
                            return ;
                        } else {
                            break ;
                        } 
                    }
                case  1 :
                    {
                        if (("" == ___uri)&&("" == ___local)) {
                            _EjbRefName = ((EjbRefNameTypeImpl) spawnChildFromEnterAttribute(EjbRefNameTypeImpl.class, 2, ___uri, ___local));
                            return ;
                        } else {
                            break ;
                        } 
                    }
                case  4 :
                    {
                        if (("" == ___uri)&&("" == ___local)) {
                            _EjbRefType = ((EjbRefTypeTypeImpl) spawnChildFromEnterAttribute(EjbRefTypeTypeImpl.class, 5, ___uri, ___local));
                            return ;
                        } else {
                            break ;
                        } 
                    }
                case  7 :
                    {
                        if (("" == ___uri)&&("" == ___local)) {
                            _LocalHome = ((LocalHomeTypeImpl) spawnChildFromEnterAttribute(LocalHomeTypeImpl.class, 8, ___uri, ___local));
                            return ;
                        } else {
                            break ;
                        } 
                    }
                case  10 :
                    {
                        if (("" == ___uri)&&("" == ___local)) {
                            _Local = ((LocalTypeImpl) spawnChildFromEnterAttribute(LocalTypeImpl.class, 11, ___uri, ___local));
                            return ;
                        } else {
                            break ;
                        } 
                    }
                // As with elements, an attribute seen after local ends this entry and is passed to
                // the parent.
                case  12 :
                    {
                        revertToParentFromEnterAttribute(___uri, ___local);
                        return ;
                    }
                case  13 :
                    {
                        if (("" == ___uri)&&("" == ___local)) {
                            _EjbLink = ((EjbLinkTypeImpl) spawnChildFromEnterAttribute(EjbLinkTypeImpl.class, 14, ___uri, ___local));
                            return ;
                        } else {
                            break ;
                        } 
                    }
                case  15 :
                    {
                        if (("" == ___uri)&&("" == ___local)) {
                            _Description = ((DescriptionTypeImpl) spawnChildFromEnterAttribute(DescriptionTypeImpl.class, 16, ___uri, ___local));
                            return ;
                        } else {
                            break ;
                        } 
                    }
            }
            super.enterAttribute(___uri, ___local);
        }

        
        /**
         * State 18 is reached only after the id value is read; leaving that attribute returns to
         * state 0, which waits for the first child element.
         */
        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            int ___state = state;
            switch (___state) {
                case  12 :
                    {
                        revertToParentFromLeaveAttribute(___uri, ___local);
                        return ;
                    }
                case  18 :
                    {
                        if (("" == ___uri)&&("" == ___local)) {
                            goto0();
                            return ;
                        } else {
                            break ;
                        } 
                    }
            }
            super.leaveAttribute(___uri, ___local);
        }

        
        /**
         * Text in a child-start state creates that child from the text, with the same resume
         * numbers as enterAttribute. Text in any state without a case is ignored by the return
         * after the switch.
         */
        public void text(String value)
            throws UnreportedException
        {
            try {
                int ___state = state;
                switch (___state) {
                    case  1 :
                        {
                            _EjbRefName = ((EjbRefNameTypeImpl) spawnChildFromText(EjbRefNameTypeImpl.class, 2, value));
                            return ;
                        }
                    case  4 :
                        {
                            _EjbRefType = ((EjbRefTypeTypeImpl) spawnChildFromText(EjbRefTypeTypeImpl.class, 5, value));
                            break ;
                        }
                    case  7 :
                        {
                            _LocalHome = ((LocalHomeTypeImpl) spawnChildFromText(LocalHomeTypeImpl.class, 8, value));
                            return ;
                        }
                    case  10 :
                        {
                            _Local = ((LocalTypeImpl) spawnChildFromText(LocalTypeImpl.class, 11, value));
                            return ;
                        }
                    case  12 :
                        {
                            revertToParentFromText(value);
                            return ;
                        }
                    case  13 :
                        {
                            _EjbLink = ((EjbLinkTypeImpl) spawnChildFromText(EjbLinkTypeImpl.class, 14, value));
                            return ;
                        }
                    case  15 :
                        {
                            _Description = ((DescriptionTypeImpl) spawnChildFromText(DescriptionTypeImpl.class, 16, value));
                            return ;
                        }
                    case  17 :
                        {
                            // The id value is whitespace-collapsed before registration; for
                            // example, " a  b " becomes "a b". Whatever addToIdTable returns is
                            // stored.
                            try {
                                _Id = ((String) context.addToIdTable(WhiteSpaceProcessor.collapse(value)));
                            } catch (Exception e) {
                                // A conversion failure is reported, and then the state still
                                // advances to 18, so the closing leaveAttribute still matches.
                                handleParseConversionException(e);
                            }
                            state = 18;
                            return ;
                        }
                }
                return ;
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        
        /**
         * Restores the resume state chosen when the child was spawned: 2, 5, 8, 11, 14 or 16. Any
         * other number goes to the base handler, since it is not one this class handed out.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch (nextState) {
                case  2 :
                    {
                        state = 2;
                        return ;
                    }
                case  5 :
                    {
                        state = 5;
                        return ;
                    }
                case  8 :
                    {
                        state = 8;
                        return ;
                    }
                case  11 :
                    {
                        state = 11;
                        return ;
                    }
                case  14 :
                    {
                        state = 14;
                        return ;
                    }
                case  16 :
                    {
                        state = 16;
                        return ;
                    }
            }
            super.leaveChild(nextState);
        }

        
        /**
         * Entered on the local-home start tag. The state is assigned before the attribute lookup,
         * so whatever consumeAttribute leads to is matched against state 7 rather than the waiting
         * state 6.
         */
        private void goto7()
            throws UnreportedException
        {
            state = 7;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        
        /**
         * Entered on the description start tag; it sets state 15 before checking the pushed
         * attributes, as the other gotoN methods do.
         */
        private void goto15()
            throws UnreportedException
        {
            state = 15;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        
        /**
         * Used both after the description end tag and after the id attribute, so both paths wait
         * in state 0 for ejb-ref-name.
         */
        private void goto0()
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
         * Entered on the ejb-ref-name start tag; state 1 makes the next attribute or text spawn
         * the name child.
         */
        private void goto1()
            throws UnreportedException
        {
            state = 1;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        
        /**
         * Entered on the link start tag from state 12; state 13 makes the next attribute or text
         * spawn the link child.
         */
        private void goto13()
            throws UnreportedException
        {
            state = 13;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        
        /**
         * Entered on the local start tag; state 10 makes the next attribute or text spawn the
         * local child, which resumes in 11.
         */
        private void goto10()
            throws UnreportedException
        {
            state = 10;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        
        /**
         * Entered on the ejb-ref-type start tag; state 4 makes the next attribute or text spawn
         * the type child, which resumes in 5.
         */
        private void goto4()
            throws UnreportedException
        {
            state = 4;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }
    }

}
