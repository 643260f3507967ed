/*
 * Binds one EJB reference element to Java and back. The nested Unmarshaller is a numbered-state
 * handler: each child element it accepts spawns the matching child Impl, stores it in a field and
 * moves on. serializeElements writes those fields back as child elements, and serializeAttributes
 * writes _Id. Children are read in a fixed order: optional description, then ejb-ref-name,
 * ejb-ref-type, home and remote, then any number of the last element kind. Each repeat of that
 * last kind replaces _EjbLink. The static schemaFragment grammar is loaded once per class and
 * backs createRawValidator.
 */
package atg.xml.descriptors.web.impl;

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
import com.sun.xml.bind.validator.ValidatableObject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Plain holder of child objects plus the JAXB hooks: unmarshalling, serialization, ID lookup and
 * validation all read and write the same protected fields.
 */
public class EjbRefTypeImpl implements atg.xml.descriptors.web.EjbRefType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * The unmarshaller assigns these child fields directly, not through the setters, whenever it
     * spawns the matching child Impl.
     */
    protected atg.xml.descriptors.web.EjbRefTypeType _EjbRefType;
    /**
     * Holds the identifier as text. When unmarshalled it has already been whitespace-collapsed and
     * registered in the context's ID table.
     */
    protected String _Id;
    protected atg.xml.descriptors.web.RemoteType _Remote;
    protected atg.xml.descriptors.web.HomeType _Home;
    protected atg.xml.descriptors.web.DescriptionType _Description;
    protected atg.xml.descriptors.web.EjbLinkType _EjbLink;
    protected atg.xml.descriptors.web.EjbRefNameType _EjbRefName;
    /**
     * Shared by all instances; assigned exactly once in the static initializer below.
     */
    private static final Grammar schemaFragment;
    /**
     * Written as a method rather than a constant; both getPrimaryInterfaceClass and
     * getPrimaryInterface resolve to this same interface class.
     */
    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return atg.xml.descriptors.web.EjbRefType.class;
    }

    public atg.xml.descriptors.web.EjbRefTypeType getEjbRefType()
    {
        return _EjbRefType;
    }

    public void setEjbRefType(atg.xml.descriptors.web.EjbRefTypeType value)
    {
        _EjbRefType = value;
    }

    public String getId()
    {
        return _Id;
    }

    /**
     * Stores the value as given; unlike the unmarshalling path, no whitespace collapsing or ID
     * table registration happens here.
     */
    public void setId(String value)
    {
        _Id = value;
    }

    public atg.xml.descriptors.web.RemoteType getRemote()
    {
        return _Remote;
    }

    public void setRemote(atg.xml.descriptors.web.RemoteType value)
    {
        _Remote = value;
    }

    public atg.xml.descriptors.web.HomeType getHome()
    {
        return _Home;
    }

    public void setHome(atg.xml.descriptors.web.HomeType value)
    {
        _Home = value;
    }

    public atg.xml.descriptors.web.DescriptionType getDescription()
    {
        return _Description;
    }

    public void setDescription(atg.xml.descriptors.web.DescriptionType value)
    {
        _Description = value;
    }

    public atg.xml.descriptors.web.EjbLinkType getEjbLink()
    {
        return _EjbLink;
    }

    public void setEjbLink(atg.xml.descriptors.web.EjbLinkType value)
    {
        _EjbLink = value;
    }

    public atg.xml.descriptors.web.EjbRefNameType getEjbRefName()
    {
        return _EjbRefName;
    }

    public void setEjbRefName(atg.xml.descriptors.web.EjbRefNameType value)
    {
        _EjbRefName = value;
    }

    /**
     * Each call builds a fresh handler bound to this instance, so unmarshalled children land in
     * this object's fields.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass()
    {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Emits children in the same order the unmarshaller accepts them. Only description and the
     * last element are skipped when null.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        // Description is optional, so a null field writes nothing.
        if(_Description != null)
        {
            // A child that is itself a javax.xml.bind.Element writes its own wrapper, so only its
            // content is emitted. Otherwise this method opens a wrapper element, lets the child
            // add attributes, closes the attribute list, then lets the child add its body.
            if(_Description instanceof javax.xml.bind.Element)
                context.childAsElements((XMLSerializable)_Description);
            else
            {
                context.startElement("", "description");
                context.childAsAttributes((XMLSerializable)_Description);
                context.endAttributes();
                context.childAsElements((XMLSerializable)_Description);
                context.endElement();
            }
        }
        // ejb-ref-name, ejb-ref-type, home and remote are written on every call, whatever their
        // value, using the same Element-or-wrapper choice as above.
        if(_EjbRefName instanceof javax.xml.bind.Element)
            context.childAsElements((XMLSerializable)_EjbRefName);
        else
        {
            context.startElement("", "ejb-ref-name");
            context.childAsAttributes((XMLSerializable)_EjbRefName);
            context.endAttributes();
            context.childAsElements((XMLSerializable)_EjbRefName);
            context.endElement();
        }
        if(_EjbRefType instanceof javax.xml.bind.Element)
            context.childAsElements((XMLSerializable)_EjbRefType);
        else
        {
            context.startElement("", "ejb-ref-type");
            context.childAsAttributes((XMLSerializable)_EjbRefType);
            context.endAttributes();
            context.childAsElements((XMLSerializable)_EjbRefType);
            context.endElement();
        }
        if(_Home instanceof javax.xml.bind.Element)
            context.childAsElements((XMLSerializable)_Home);
        else
        {
            context.startElement("", "home");
            context.childAsAttributes((XMLSerializable)_Home);
            context.endAttributes();
            context.childAsElements((XMLSerializable)_Home);
            context.endElement();
        }
        if(_Remote instanceof javax.xml.bind.Element)
            context.childAsElements((XMLSerializable)_Remote);
        else
        {
            context.startElement("", "remote");
            context.childAsAttributes((XMLSerializable)_Remote);
            context.endAttributes();
            context.childAsElements((XMLSerializable)_Remote);
            context.endElement();
        }
        // The last child is optional like description and is written at most once, even though the
        // unmarshaller accepts it repeatedly.
        if(_EjbLink != null)
        {
            if(_EjbLink instanceof javax.xml.bind.Element)
                context.childAsElements((XMLSerializable)_EjbLink);
            else
            {
                context.startElement("", "");
                context.childAsAttributes((XMLSerializable)_EjbLink);
                context.endAttributes();
                context.childAsElements((XMLSerializable)_EjbLink);
                context.endElement();
            }
        }
    }

    /**
     * Writes the identifier attribute only when _Id is set; a null _Id produces no attribute at
     * all.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if(_Id != null)
        {
            context.startAttribute("", "");
            try
            {
                // The text written is whatever context.onID returns for _Id, not necessarily _Id
                // itself.
                context.text(context.onID(_Id));
            }
            catch(Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            // Reached even after a print conversion failure, so the attribute opened above is
            // always closed.
            context.endAttribute();
        }
    }

    /**
     * Intentionally does nothing; every attribute of this type is handled in serializeAttributes.
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Same value as getId, exposed under the IdentifiableObject naming used by the JAXB runtime.
     */
    public String ____jaxb____getId()
    {
        return _Id;
    }

    public Class getPrimaryInterface()
    {
        return atg.xml.descriptors.web.EjbRefType.class;
    }

    /**
     * Builds a new REDocumentDeclaration on every call, all sharing the one static grammar.
     */
    public DocumentDeclaration createRawValidator()
    {
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Runs once when the class is initialised; every validator created later reuses this grammar.
     */
    static 
    {
        schemaFragment = atg.xml.descriptors.SchemaDeserializer.deserialize("");
    }

    /**
     * State machine for SAX-style events. Element states step 0→1→2→0 for description, then
     * 0→5→6→7, 7→8→9→10, 10→11→12→13, 13→14→15→16, and 16→17→18→16 for each repeat of the last
     * element. Attribute states step 0→3→4→0 for the identifier. Events that do not fit the
     * current state go to the ContentHandlerEx superclass.
     */
    public class Unmarshaller extends ContentHandlerEx
    {

        protected UnmarshallableObject owner()
        {
            return EjbRefTypeImpl.this;
        }

        /**
         * Accepts a start tag only if it is the one expected in the current state. It pushes the
         * tag's attributes so the spawned child can read them, then jumps to the next state.
         */
        public void enterElement(String uri, String local, Attributes atts)
            throws UnreportedException
        {
            switch(this.state)
            {
            case 7:
                // Names are compared with ==, so a match needs the incoming strings to be the very
                // same instances as these literals, not just equal text.
                if("" == uri && "ejb-ref-type" == local)
                {
                    context.pushAttributes(atts);
                    goto8();
                    return;
                }
                break;

            case 10:
                if("" == uri && "home" == local)
                {
                    context.pushAttributes(atts);
                    goto11();
                    return;
                }
                break;

            case 13:
                if("" == uri && "remote" == local)
                {
                    context.pushAttributes(atts);
                    goto14();
                    return;
                }
                break;

            // State 16 follows remote and also each completed repeat of the last element. Any
            // other start tag here means this element's content is over.
            case 16:
                if("" == uri && "" == local)
                {
                    context.pushAttributes(atts);
                    goto17();
                    return;
                }
                // Hands the start tag back to the parent handler instead of rejecting it.
                revertToParentFromEnterElement(uri, local, atts);
                return;

            // Two choices at state 0: ejb-ref-name goes on to state 5, and description goes to
            // state 1. After description ends, goto0 returns here, so ejb-ref-name can still
            // follow.
            case 0:
                if("" == uri && "ejb-ref-name" == local)
                {
                    context.pushAttributes(atts);
                    goto5();
                    return;
                }
                if("" == uri && "description" == local)
                {
                    context.pushAttributes(atts);
                    goto1();
                    return;
                }
                break;
            }
            // Reached for any start tag that no case accepted; the superclass decides how to
            // report it.
            super.enterElement(uri, local, atts);
        }

        /**
         * Each end tag must match the element whose child just finished. It pops the attributes
         * pushed in enterElement and advances the state, for example 6 on ejb-ref-name leads to 7.
         */
        public void leaveElement(String uri, String local)
            throws UnreportedException
        {
            switch(this.state)
            {
            case 9:
                if("" == uri && "ejb-ref-type" == local)
                {
                    context.popAttributes();
                    state = 10;
                    return;
                }
                break;

            case 12:
                if("" == uri && "home" == local)
                {
                    context.popAttributes();
                    state = 13;
                    return;
                }
                break;

            case 15:
                if("" == uri && "remote" == local)
                {
                    context.popAttributes();
                    state = 16;
                    return;
                }
                break;

            // Returning to 16 rather than moving forward is what allows the last element to
            // repeat; each repeat overwrites _EjbLink.
            case 18:
                if("" == uri && "" == local)
                {
                    context.popAttributes();
                    state = 16;
                    return;
                }
                break;

            // An end tag seen in state 16 belongs to the enclosing element, so control goes back
            // to the parent.
            case 16:
                revertToParentFromLeaveElement(uri, local);
                return;

            // Uses goto0 rather than a bare state change so a pending attribute is checked again
            // on re-entering state 0.
            case 2:
                if("" == uri && "description" == local)
                {
                    context.popAttributes();
                    goto0();
                    return;
                }
                break;

            case 6:
                if("" == uri && "ejb-ref-name" == local)
                {
                    context.popAttributes();
                    state = 7;
                    return;
                }
                break;
            }
            super.leaveElement(uri, local);
        }

        /**
         * In the content states (1, 5, 8, 11, 14, 17), an attribute starts the child object
         * directly. Each child gets the state to resume in when it finishes: 2, 6, 9, 12, 15 or
         * 18.
         */
        public void enterAttribute(String uri, String local)
            throws UnreportedException
        {
            switch(this.state)
            {
            case 0:
                // State 3 marks that the identifier's text is expected next.
                if("" == uri && "" == local)
                {
                    state = 3;
                    return;
                }
                break;

            case 11:
                if("" == uri && "" == local)
                {
                    // spawnChildFromEnterAttribute creates the child and passes it this event; the
                    // cast fixes the concrete Impl type stored in the field.
                    _Home = (atg.xml.descriptors.web.impl.HomeTypeImpl)spawnChildFromEnterAttribute(atg.xml.descriptors.web.impl.HomeTypeImpl.class, 12, uri, local);
                    return;
                }
                break;

            case 16:
                revertToParentFromEnterAttribute(uri, local);
                return;

            case 8:
                if("" == uri && "" == local)
                {
                    _EjbRefType = (atg.xml.descriptors.web.impl.EjbRefTypeTypeImpl)spawnChildFromEnterAttribute(atg.xml.descriptors.web.impl.EjbRefTypeTypeImpl.class, 9, uri, local);
                    return;
                }
                break;

            case 14:
                if("" == uri && "" == local)
                {
                    _Remote = (atg.xml.descriptors.web.impl.RemoteTypeImpl)spawnChildFromEnterAttribute(atg.xml.descriptors.web.impl.RemoteTypeImpl.class, 15, uri, local);
                    return;
                }
                break;

            case 17:
                if("" == uri && "" == local)
                {
                    _EjbLink = (atg.xml.descriptors.web.impl.EjbLinkTypeImpl)spawnChildFromEnterAttribute(atg.xml.descriptors.web.impl.EjbLinkTypeImpl.class, 18, uri, local);
                    return;
                }
                break;

            case 1:
                if("" == uri && "" == local)
                {
                    _Description = (atg.xml.descriptors.web.impl.DescriptionTypeImpl)spawnChildFromEnterAttribute(atg.xml.descriptors.web.impl.DescriptionTypeImpl.class, 2, uri, local);
                    return;
                }
                break;

            case 5:
                if("" == uri && "" == local)
                {
                    _EjbRefName = (atg.xml.descriptors.web.impl.EjbRefNameTypeImpl)spawnChildFromEnterAttribute(atg.xml.descriptors.web.impl.EjbRefNameTypeImpl.class, 6, uri, local);
                    return;
                }
                break;
            }
            super.enterAttribute(uri, local);
        }

        /**
         * Only two cases are handled: state 16 hands the event to the parent, and state 4 ends the
         * identifier attribute by returning through goto0 to state 0.
         */
        public void leaveAttribute(String uri, String local)
            throws UnreportedException
        {
            switch(this.state)
            {
            case 16:
                revertToParentFromLeaveAttribute(uri, local);
                return;

            case 4:
                if("" == uri && "" == local)
                {
                    goto0();
                    return;
                }
                break;
            }
            super.leaveAttribute(uri, local);
        }

        /**
         * Text either starts a child object in a content state or supplies the identifier value in
         * state 3.
         */
        public void text(String value)
            throws UnreportedException
        {
            try
            {
                // There is no default branch, so text arriving in any other state, for example 0
                // or 7, is ignored without error.
                switch(this.state)
                {
                case 17:
                    _EjbLink = (atg.xml.descriptors.web.impl.EjbLinkTypeImpl)spawnChildFromText(atg.xml.descriptors.web.impl.EjbLinkTypeImpl.class, 18, value);
                    break;

                case 14:
                    _Remote = (atg.xml.descriptors.web.impl.RemoteTypeImpl)spawnChildFromText(atg.xml.descriptors.web.impl.RemoteTypeImpl.class, 15, value);
                    break;

                case 11:
                    _Home = (atg.xml.descriptors.web.impl.HomeTypeImpl)spawnChildFromText(atg.xml.descriptors.web.impl.HomeTypeImpl.class, 12, value);
                    break;

                case 8:
                    _EjbRefType = (atg.xml.descriptors.web.impl.EjbRefTypeTypeImpl)spawnChildFromText(atg.xml.descriptors.web.impl.EjbRefTypeTypeImpl.class, 9, value);
                    break;

                case 1:
                    _Description = (atg.xml.descriptors.web.impl.DescriptionTypeImpl)spawnChildFromText(atg.xml.descriptors.web.impl.DescriptionTypeImpl.class, 2, value);
                    break;

                case 5:
                    _EjbRefName = (atg.xml.descriptors.web.impl.EjbRefNameTypeImpl)spawnChildFromText(atg.xml.descriptors.web.impl.EjbRefNameTypeImpl.class, 6, value);
                    break;

                case 16:
                    revertToParentFromText(value);
                    break;

                // The identifier text is collapsed, for example "  a   b " becomes "a b", before
                // it is added to the ID table.
                case 3:
                    try
                    {
                        _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                    }
                    catch(Exception e)
                    {
                        // A conversion failure is reported here and _Id keeps its previous value.
                        handleParseConversionException(e);
                    }
                    // Set after the try, so the machine still reaches state 4 when conversion
                    // fails and leaveAttribute can close the attribute.
                    state = 4;
                    break;
                }
            }
            catch(RuntimeException e)
            {
                // Any runtime failure in these branches is reported with the offending text
                // instead of propagating.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Called when a spawned child finishes. The return state chosen at spawn time (2, 6, 9,
         * 12, 15 or 18) becomes the current state, so the matching end tag is accepted next.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch(nextState)
            {
            case 15:
                state = 15;
                break;

            case 12:
                state = 12;
                break;

            case 18:
                state = 18;
                break;

            case 9:
                state = 9;
                break;

            case 6:
                state = 6;
                break;

            case 2:
                state = 2;
                break;

            // Return states this class never hands out are delegated to the superclass.
            default:
                super.leaveChild(nextState);
                break;
            }
        }

        /**
         * Like every goto method, it sets the state before calling consumeAttribute, so the found
         * attribute is consumed with the handler already in the new state. When getAttribute
         * returns a negative index, only the state changes.
         */
        private void goto11()
            throws UnreportedException
        {
            state = 11;
            int idx = context.getAttribute("", "");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            } else
            {
                return;
            }
        }

        /**
         * Entry point for state 0, used after description ends and after the identifier attribute
         * ends.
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
            } else
            {
                return;
            }
        }

        /**
         * Entered on the ejb-ref-name start tag; the child is spawned later by the next attribute
         * or text event.
         */
        private void goto5()
            throws UnreportedException
        {
            state = 5;
            int idx = context.getAttribute("", "");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            } else
            {
                return;
            }
        }

        /**
         * Entered on the remote start tag; the resulting child resumes in state 15.
         */
        private void goto14()
            throws UnreportedException
        {
            state = 14;
            int idx = context.getAttribute("", "");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            } else
            {
                return;
            }
        }

        /**
         * Entered on the ejb-ref-type start tag; the resulting child resumes in state 9.
         */
        private void goto8()
            throws UnreportedException
        {
            state = 8;
            int idx = context.getAttribute("", "");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            } else
            {
                return;
            }
        }

        /**
         * Entered for each repeat of the last element; the resulting child resumes in state 18.
         */
        private void goto17()
            throws UnreportedException
        {
            state = 17;
            int idx = context.getAttribute("", "");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            } else
            {
                return;
            }
        }

        /**
         * Entered on the description start tag; the resulting child resumes in state 2.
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
            } else
            {
                return;
            }
        }

        /**
         * Passes the context and a fixed string argument to ContentHandlerEx, which keeps the
         * context that all the handlers above use.
         */
        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "-------------------");
        }
    }

}
