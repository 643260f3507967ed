/*
 * Holds one security constraint from a web descriptor and converts it to and from XML through the
 * JAXB reference runtime's serializer and unmarshaller hooks. The fields hold a display name, a
 * list of web resource collections, an auth constraint, a user data constraint and an id.
 * serializeAttributes writes the id and serializeElements writes the child elements. The inner
 * Unmarshaller is a state machine driven by enter/leave/text events that fills the same fields,
 * handing each child element's content to the matching child Impl class. createRawValidator checks
 * an instance against a grammar that is loaded once when the class initialises.
 */
package atg.xml.descriptors.web.impl;

import atg.xml.descriptors.web.AuthConstraintType;
import atg.xml.descriptors.web.DisplayNameType;
import atg.xml.descriptors.web.SecurityConstraintType;
import atg.xml.descriptors.web.UserDataConstraintType;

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
 * Implements the generated interface plus the runtime contracts for unmarshalling, serializing, id
 * lookup and validation, so one object serves all four paths.
 */
public class SecurityConstraintTypeImpl implements SecurityConstraintType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
  {

    protected AuthConstraintType _AuthConstraint;
    protected String _Id;
    protected DisplayNameType _DisplayName;
    /**
     * Starts as an empty list and no method here replaces it. Unmarshalling adds to it, and
     * callers change it through getWebResourceCollection, since there is no setter.
     */
    protected ListImpl _WebResourceCollection = new ListImpl(new ArrayList());
    protected UserDataConstraintType _UserDataConstraint;
    /**
     * Shared by every validator built in createRawValidator and assigned once in the static
     * initialiser.
     */
    private static final Grammar schemaFragment;

    public SecurityConstraintTypeImpl()
    {
    }

    private static final Class PRIMARY_INTERFACE_CLASS()
    {
      return SecurityConstraintType.class;
    }

    public AuthConstraintType getAuthConstraint()
    {
      return _AuthConstraint;
    }

    public void setAuthConstraint(AuthConstraintType value)
    {
      _AuthConstraint = value;
    }

    public String getId()
    {
      return _Id;
    }

    public void setId(String value)
    {
      _Id = value;
    }

    public DisplayNameType getDisplayName()
    {
      return _DisplayName;
    }

    public void setDisplayName(DisplayNameType value)
    {
      _DisplayName = value;
    }

    /**
     * Returns the field itself rather than a copy, so adding or removing items here changes what
     * serializeElements writes.
     */
    public List getWebResourceCollection()
    {
      return _WebResourceCollection;
    }

    public UserDataConstraintType getUserDataConstraint()
    {
      return _UserDataConstraint;
    }

    public void setUserDataConstraint(UserDataConstraintType value)
    {
      _UserDataConstraint = value;
    }

    /**
     * Each call makes a new handler bound to this instance, so the parsed values land directly in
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
     * Writes the children in a fixed order: display-name, every web-resource-collection item in
     * list order, auth-constraint, then user-data-constraint. A null single-valued field is
     * skipped entirely, and an empty list writes nothing.
     */
    public void serializeElements(XMLSerializer context)
      throws SAXException
    {

      int idx_0 = 0;
      int len_0 = _WebResourceCollection.size();
      if (_DisplayName != null)
      {
        // A value that is itself an Element writes its own start and end tags. Any other value
        // gets wrapped here in the named tag, with its attributes emitted before endAttributes and
        // its content after.
        if (_DisplayName instanceof Element)
        {
          context.childAsElements(((XMLSerializable) _DisplayName));
        } else
        {
          context.startElement("", "display-name");
          context.childAsAttributes(((XMLSerializable) _DisplayName));
          context.endAttributes();
          context.childAsElements(((XMLSerializable) _DisplayName));
          context.endElement();
        }
      }
      // Walks indexes 0 to size-1. For a list of 2, the loop body runs for idx_0 = 0 and 1, and
      // each branch advances idx_0 exactly once.
      while (idx_0 != len_0)
      {
        if (_WebResourceCollection.get(idx_0) instanceof Element)
        {
          context.childAsElements(((XMLSerializable) _WebResourceCollection.get(idx_0++)));
        } else
        {
          context.startElement("", "web-resource-collection");
          // idx_1 is a copy of idx_0, so the attribute call and the element call address the same
          // list item before idx_0 moves on.
          int idx_1 = idx_0;
          context.childAsAttributes(((XMLSerializable) _WebResourceCollection.get(idx_1++)));
          context.endAttributes();
          context.childAsElements(((XMLSerializable) _WebResourceCollection.get(idx_0++)));
          context.endElement();
        }
      }
      if (_AuthConstraint != null)
      {
        if (_AuthConstraint instanceof Element)
        {
          context.childAsElements(((XMLSerializable) _AuthConstraint));
        } else
        {
          context.startElement("", "auth-constraint");
          context.childAsAttributes(((XMLSerializable) _AuthConstraint));
          context.endAttributes();
          context.childAsElements(((XMLSerializable) _AuthConstraint));
          context.endElement();
        }
      }
      if (_UserDataConstraint != null)
      {
        if (_UserDataConstraint instanceof Element)
        {
          context.childAsElements(((XMLSerializable) _UserDataConstraint));
        } else
        {
          context.startElement("", "user-data-constraint");
          context.childAsAttributes(((XMLSerializable) _UserDataConstraint));
          context.endAttributes();
          context.childAsElements(((XMLSerializable) _UserDataConstraint));
          context.endElement();
        }
      }
    }

    /**
     * Emits only the id attribute, and only when it is non-null. The list size read above is not
     * used in this method.
     */
    public void serializeAttributes(XMLSerializer context)
      throws SAXException
    {

      int idx_0 = 0;
      int len_0 = _WebResourceCollection.size();
      if (_Id != null)
      {
        context.startAttribute("", "");
        try
        {
          // onID passes the id through the serializer's id handling before it is written. Any
          // exception is handed to Util.handlePrintConversionException instead of escaping, and
          // endAttribute still closes the attribute afterwards.
          context.text(context.onID(_Id));
        } catch (Exception e)
        {
          Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
      }
    }

    public void serializeAttributeBodies(XMLSerializer context)
      throws SAXException
    {

      int idx_0 = 0;
      int len_0 = _WebResourceCollection.size();
    }

    /**
     * Returns the same value as getId, for the runtime's id lookup.
     */
    public String ____jaxb____getId()
    {
      return _Id;
    }

    public Class getPrimaryInterface()
    {
      return SecurityConstraintType.class;
    }

    /**
     * Builds a new declaration on each call, but all of them share the one grammar in
     * schemaFragment.
     */
    public DocumentDeclaration createRawValidator()
    {
      return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Runs once when the class is initialised, before any validator can be created.
     */
    static
    {
      schemaFragment = SchemaDeserializer.deserialize("");
    }

    /**
     * A state machine whose int state tracks progress through the security constraint content. For
     * example, display-name, then two collections, then an auth-constraint run through states
     * 0→10→11→0→1→2→3→1→2→3→4→5→3. State 3 is the state in which the element may end: any other
     * event there hands control back to the parent.
     */
    public class Unmarshaller extends ContentHandlerEx
    {

      public Unmarshaller(UnmarshallingContext context)
      {
        super(context, "------------");
      }

      protected UnmarshallableObject owner()
      {
        return SecurityConstraintTypeImpl.this;
      }

      /**
       * Starts a child element or hands one over. The names are compared with ==, so a match needs
       * the caller to pass the same String instances as these literals.
       */
      public void enterElement(String ___uri, String ___local, Attributes __atts)
        throws UnreportedException
      {
        switch (state)
        {
        // Before any collection has been seen, only web-resource-collection or display-name can
        // start. Reaching auth-constraint or user-data-constraint requires passing through state 3
        // first.
        case 0:
          if (("" == ___uri) && ("web-resource-collection" == ___local))
          {
            context.pushAttributes(__atts);
            goto1();
          } else
          if (("" == ___uri) && ("display-name" == ___local))
          {
            context.pushAttributes(__atts);
            goto10();
          } else
          {
            super.enterElement(___uri, ___local, __atts);
          }
          break;
        case 2:
          super.enterElement(___uri, ___local, __atts);
          break;
        case 5:
          super.enterElement(___uri, ___local, __atts);
          break;
        // Inside web-resource-collection, its first child element spawns a
        // WebResourceCollectionTypeImpl that returns in state 2. Each spawned object is appended,
        // so repeated collections accumulate in document order.
        case 1:
          if (("" == ___uri) && ("web-resource-name" == ___local))
          {
            Object obj = spawnChildFromEnterElement(WebResourceCollectionTypeImpl.class, 2, ___uri, ___local, __atts);
            _WebResourceCollection.add(((WebResourceCollectionTypeImpl)(obj)));
          } else
          {
            super.enterElement(___uri, ___local, __atts);
          }
          break;
        case 7:
          super.enterElement(___uri, ___local, __atts);
          break;
        // After at least one collection, another collection, a user-data-constraint or an
        // auth-constraint may start, in any order and any number of times. A repeated
        // single-valued element replaces the earlier field value. Anything else is given back to
        // the parent handler.
        case 3:
          if (("" == ___uri) && ("web-resource-collection" == ___local))
          {
            context.pushAttributes(__atts);
            goto1();
          } else
          if (("" == ___uri) && ("user-data-constraint" == ___local))
          {
            context.pushAttributes(__atts);
            goto6();
          } else
          if (("" == ___uri) && ("auth-constraint" == ___local))
          {
            context.pushAttributes(__atts);
            goto4();
          } else
          {
            revertToParentFromEnterElement(___uri, ___local, __atts);
          }
          break;
        // Either accepted first child of user-data-constraint creates the
        // UserDataConstraintTypeImpl that parses the whole element, returning in state 7.
        case 6:
          if (("" == ___uri) && ("transport-guarantee" == ___local))
          {
            Object obj = spawnChildFromEnterElement(UserDataConstraintTypeImpl.class, 7, ___uri, ___local, __atts);
            _UserDataConstraint = ((UserDataConstraintTypeImpl)(obj));
          } else
          if (("" == ___uri) && ("description" == ___local))
          {
            Object obj = spawnChildFromEnterElement(UserDataConstraintTypeImpl.class, 7, ___uri, ___local, __atts);
            _UserDataConstraint = ((UserDataConstraintTypeImpl)(obj));
          } else
          {
            super.enterElement(___uri, ___local, __atts);
          }
          break;
        // As with state 6, role-name or description hands the rest of auth-constraint to an
        // AuthConstraintTypeImpl that returns in state 5.
        case 4:
          if (("" == ___uri) && ("role-name" == ___local))
          {
            Object obj = spawnChildFromEnterElement(AuthConstraintTypeImpl.class, 5, ___uri, ___local, __atts);
            _AuthConstraint = ((AuthConstraintTypeImpl)(obj));
          } else
          if (("" == ___uri) && ("description" == ___local))
          {
            Object obj = spawnChildFromEnterElement(AuthConstraintTypeImpl.class, 5, ___uri, ___local, __atts);
            _AuthConstraint = ((AuthConstraintTypeImpl)(obj));
          } else
          {
            super.enterElement(___uri, ___local, __atts);
          }
          break;
        case 10:
          super.enterElement(___uri, ___local, __atts);
          break;
        case 11:
          super.enterElement(___uri, ___local, __atts);
          break;
        default:
          super.enterElement(___uri, ___local, __atts);
        }
      }

      /**
       * Closing a wrapper element pops the attributes pushed when it opened. This keeps the
       * context's attribute stack balanced before the state moves on to 3, or to 0 for
       * display-name.
       */
      public void leaveElement(String ___uri, String ___local)
        throws UnreportedException
      {
        switch (state)
        {
        case 3:
          revertToParentFromLeaveElement(___uri, ___local);
          break;
        case 0:
          super.leaveElement(___uri, ___local);
          break;
        case 2:
          if (("" == ___uri) && ("web-resource-collection" == ___local))
          {
            context.popAttributes();
            state = 3;
          } else
          {
            super.leaveElement(___uri, ___local);
          }
          break;
        case 5:
          if (("" == ___uri) && ("auth-constraint" == ___local))
          {
            context.popAttributes();
            state = 3;
          } else
          {
            super.leaveElement(___uri, ___local);
          }
          break;
        case 1:
          super.leaveElement(___uri, ___local);
          break;
        case 7:
          if (("" == ___uri) && ("user-data-constraint" == ___local))
          {
            context.popAttributes();
            state = 3;
          } else
          {
            super.leaveElement(___uri, ___local);
          }
          break;
        case 6:
          super.leaveElement(___uri, ___local);
          break;
        // An auth-constraint that closes with no child elements still spawns an
        // AuthConstraintTypeImpl, created from the leave event, so the field is set even for an
        // empty element.
        case 4:
          if (("" == ___uri) && ("auth-constraint" == ___local))
          {
            Object obj = spawnChildFromLeaveElement(AuthConstraintTypeImpl.class, 5, ___uri, ___local);
            _AuthConstraint = ((AuthConstraintTypeImpl)(obj));
          } else
          {
            super.leaveElement(___uri, ___local);
          }
          break;
        case 10:
          super.leaveElement(___uri, ___local);
          break;
        // After display-name, the handler returns to state 0, where the collections are expected
        // to begin.
        case 11:
          if (("" == ___uri) && ("display-name" == ___local))
          {
            context.popAttributes();
            goto0();
          } else
          {
            super.leaveElement(___uri, ___local);
          }
          break;
        default:
          super.leaveElement(___uri, ___local);
        }
      }

      /**
       * Attribute events either start reading the id (state 0 to 8) or, inside a wrapper element,
       * spawn that element's child object with the same return state used for element-started
       * children.
       */
      public void enterAttribute(String ___uri, String ___local)
        throws UnreportedException
      {
        switch (state)
        {
        case 3:
          revertToParentFromEnterAttribute(___uri, ___local);
          break;
        case 0:
          if (("" == ___uri) && ("" == ___local))
          {
            state = 8;
          } else
          {
            super.enterAttribute(___uri, ___local);
          }
          break;
        case 2:
          super.enterAttribute(___uri, ___local);
          break;
        case 5:
          super.enterAttribute(___uri, ___local);
          break;
        case 1:
          if (("" == ___uri) && ("" == ___local))
          {
            Object obj = spawnChildFromEnterAttribute(WebResourceCollectionTypeImpl.class, 2, ___uri, ___local);
            _WebResourceCollection.add(((WebResourceCollectionTypeImpl)(obj)));
          } else
          {
            super.enterAttribute(___uri, ___local);
          }
          break;
        case 7:
          super.enterAttribute(___uri, ___local);
          break;
        case 6:
          if (("" == ___uri) && ("" == ___local))
          {
            Object obj = spawnChildFromEnterAttribute(UserDataConstraintTypeImpl.class, 7, ___uri, ___local);
            _UserDataConstraint = ((UserDataConstraintTypeImpl)(obj));
          } else
          {
            super.enterAttribute(___uri, ___local);
          }
          break;
        case 4:
          if (("" == ___uri) && ("" == ___local))
          {
            Object obj = spawnChildFromEnterAttribute(AuthConstraintTypeImpl.class, 5, ___uri, ___local);
            _AuthConstraint = ((AuthConstraintTypeImpl)(obj));
          } else
          {
            super.enterAttribute(___uri, ___local);
          }
          break;
        // Lets a display-name child be created from an attribute event, as well as from text in
        // state 10.
        case 10:
          if (("" == ___uri) && ("" == ___local))
          {
            Object obj = spawnChildFromEnterAttribute(DisplayNameTypeImpl.class, 11, ___uri, ___local);
            _DisplayName = ((DisplayNameTypeImpl)(obj));
          } else
          {
            super.enterAttribute(___uri, ___local);
          }
          break;
        case 11:
          super.enterAttribute(___uri, ___local);
          break;
        default:
          super.enterAttribute(___uri, ___local);
        }
      }

      public void leaveAttribute(String ___uri, String ___local)
        throws UnreportedException
      {
        switch (state)
        {
        case 3:
          revertToParentFromLeaveAttribute(___uri, ___local);
          break;
        case 0:
          super.leaveAttribute(___uri, ___local);
          break;
        case 2:
          super.leaveAttribute(___uri, ___local);
          break;
        case 5:
          super.leaveAttribute(___uri, ___local);
          break;
        case 1:
          super.leaveAttribute(___uri, ___local);
          break;
        case 7:
          super.leaveAttribute(___uri, ___local);
          break;
        case 6:
          super.leaveAttribute(___uri, ___local);
          break;
        case 4:
          super.leaveAttribute(___uri, ___local);
          break;
        // State 9 is reached after the id text is read. Leaving the attribute re-enters state 0
        // through goto0.
        case 9:
          if (("" == ___uri) && ("" == ___local))
          {
            goto0();
          } else
          {
            super.leaveAttribute(___uri, ___local);
          }
          break;
        case 10:
          super.leaveAttribute(___uri, ___local);
          break;
        case 8:
          super.leaveAttribute(___uri, ___local);
          break;
        case 11:
          super.leaveAttribute(___uri, ___local);
          break;
        default:
          super.leaveAttribute(___uri, ___local);
        }
      }

      /**
       * Text is ignored in most states. Any RuntimeException thrown while handling it is routed to
       * handleUnexpectedTextException instead of propagating.
       */
      public void text(String value)
        throws UnreportedException
      {
        try
        {
          switch (state)
          {
          case 3:
            revertToParentFromText(value);
            break;
          case 0:
            break;
          case 2:
            break;
          case 5:
            break;
          case 1:
            break;
          // Display-name content is plain text, so the child is spawned from the text event and
          // returns in state 11.
          case 10:
            Object obj = spawnChildFromText(DisplayNameTypeImpl.class, 11, value);
            _DisplayName = ((DisplayNameTypeImpl)(obj));
            break;
          case 7:
            break;
          // Collapses whitespace and registers the value in the context's id table before storing
          // it. Even when conversion fails and handleParseConversionException runs, the state
          // still moves to 9, so the closing attribute event is matched.
          case 8:
            try
            {
              _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
            } catch (Exception e)
            {
              handleParseConversionException(e);
            }
            state = 9;
            break;
          case 6:
            break;
          case 4:
            break;
          case 9:
            break;
          case 11:
            break;
          default:
            break;
          }
        } catch (RuntimeException e)
        {
          handleUnexpectedTextException(value, e);
        }
      }

      /**
       * The return states given when spawning children (2, 5, 7 and 11) are set directly here. Any
       * other value is left to the base class.
       */
      public void leaveChild(int nextState)
        throws UnreportedException
      {
        switch (nextState)
        {
        case 2:
          state = 2;
          break;
        case 5:
          state = 5;
          break;
        case 1:
          super.leaveChild(nextState);
          break;
        case 7:
          state = 7;
          break;
        case 6:
          super.leaveChild(nextState);
          break;
        case 4:
          super.leaveChild(nextState);
          break;
        case 10:
          super.leaveChild(nextState);
          break;
        case 11:
          state = 11;
          break;
        case 3:
          super.leaveChild(nextState);
          break;
        default:
          super.leaveChild(nextState);
        }
      }

      // Each gotoN enters state N and consumes a pending attribute if one is present.
      private void goto0()
        throws UnreportedException
      {
        // goto0 is reached from two places: after display-name closes and after the id attribute
        // closes. The attribute lookup runs after the state change, so any attribute it finds is
        // handled in the new state.
        state = 0;
        int idx = context.getAttribute("", "");
        if (idx >= 0)
        {
          context.consumeAttribute(idx);
        }
      }

      private void goto6()
        throws UnreportedException
      {
        state = 6;
        int idx = context.getAttribute("", "");
        if (idx >= 0)
        {
          context.consumeAttribute(idx);
        }
      }

      private void goto10()
        throws UnreportedException
      {
        state = 10;
        int idx = context.getAttribute("", "");
        if (idx >= 0)
        {
          context.consumeAttribute(idx);
        }
      }

      private void goto4()
        throws UnreportedException
      {
        state = 4;
        int idx = context.getAttribute("", "");
        if (idx >= 0)
        {
          context.consumeAttribute(idx);
        }
      }

      private void goto1()
        throws UnreportedException
      {
        state = 1;
        int idx = context.getAttribute("", "");
        if (idx >= 0)
        {
          context.consumeAttribute(idx);
        }
      }

    }

  }
