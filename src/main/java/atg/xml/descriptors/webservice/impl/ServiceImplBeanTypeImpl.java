/*
 * Holds a service implementation bean value that carries either a servlet link string or an EJB
 * link object, and converts it to and from XML. The outer class stores the two values and writes
 * them out in serializeElements. The inner Unmarshaller is a state machine driven by SAX-style
 * callbacks that fills the same fields while reading. Servlet-link text moves it through states 0,
 * 1, 2 and 3, while the EJB link path goes 0, 4, 5 and 3, with a child unmarshaller filling the
 * EJB link and handing control back through leaveChild; in state 3 every further event goes back
 * to the parent handler.
 */
package atg.xml.descriptors.webservice.impl;

import atg.xml.descriptors.webservice.EjbLinkType;
import atg.xml.descriptors.webservice.ServiceImplBeanType;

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
import atg.xml.descriptors.SchemaDeserializer;
import com.sun.xml.bind.validator.ValidatableObject;

import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ServiceImplBeanTypeImpl implements ServiceImplBeanType, UnmarshallableObject, XMLSerializable, ValidatableObject {

   /**
    * Servlet link text; it is written out only while the EJB link is null.
    */
   protected String _ServletLink;
   /**
    * Nested EJB link; it is written out only while the servlet link is null, so setting both
    * fields means neither is written.
    */
   protected EjbLinkType _EjbLink;
   /**
    * Grammar built once when the class loads and shared by every validator that createRawValidator
    * returns.
    */
   private final static Grammar schemaFragment = SchemaDeserializer.deserialize (
      "");
   private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {return ServiceImplBeanType.class;}

   public String getServletLink() {
      return _ServletLink;
   }

   public void setServletLink(String value) {
      _ServletLink = value;
   }

   public EjbLinkType getEjbLink() {
      return this._EjbLink;
   }

   public void setEjbLink(EjbLinkType value) {
      this._EjbLink = value;
   }

   public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
      return new Unmarshaller(context);
   }

   public java.lang.Class getPrimaryInterfaceClass() {
      return PRIMARY_INTERFACE_CLASS();
   }

   public void serializeElements(XMLSerializer context)
            throws SAXException {

      // Exactly one non-null field picks the output branch; if both fields are set or both are
      // null, nothing is emitted.
      if (((_ServletLink == null)&&(_EjbLink != null))) {
         // An EJB link that is itself an Element writes its own wrapper, so only its content goes
         // out here; otherwise a wrapper is opened and the child's attributes, then its elements,
         // are written inside it.
         if ((_EjbLink instanceof Element)) {
            context.childAsElements((XMLSerializable)_EjbLink);
         } else {
            context.startElement("", "");
            context.childAsAttributes((XMLSerializable)_EjbLink);
            // Attributes must all be written before endAttributes, and child elements only after
            // it.
            context.endAttributes();
            context.childAsElements((XMLSerializable)_EjbLink);
            context.endElement();
         }
      } else {
         if (((_ServletLink != null)&&(_EjbLink == null))) {
            context.startElement("", "servlet-link");
            context.endAttributes();
            // A failure while converting the text is handed to Util.handlePrintConversionException
            // instead of propagating from this method.
            try {
               context.text(_ServletLink);
            } catch (Exception e) {
               Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
         }
      }
   }

   /**
    * This type has no attributes of its own, so both attribute hooks write nothing.
    */
   public void serializeAttributes(XMLSerializer context)
            throws SAXException {
   }

   public void serializeAttributeBodies(XMLSerializer context)
            throws SAXException {
   }

   public java.lang.Class getPrimaryInterface() {
      return ServiceImplBeanType.class;
   }

   public DocumentDeclaration createRawValidator() {
      return new REDocumentDeclaration(schemaFragment);
   }

   public class Unmarshaller
            extends ContentHandlerEx {


      public Unmarshaller(UnmarshallingContext context) {
         super(context, "------");
      }

      protected UnmarshallableObject owner() {
         return ServiceImplBeanTypeImpl.this;
      }

      public void enterElement(String ___uri, String ___local, Attributes __atts)
               throws UnreportedException {
         // State 0 is where the first element is expected, and its name selects the EJB link
         // branch or the servlet-link branch.
         switch (state) {
            case  0 :
               if (("" == ___uri)&&("" == ___local)) {
                  context.pushAttributes(__atts);
                  goto4();
                  return ;
               }
               // These attributes are pushed here so that the popAttributes in state 2 of
               // leaveElement stays balanced.
               if (("" == ___uri)&&("servlet-link" == ___local)) {
                  context.pushAttributes(__atts);
                  state = 1;
                  return ;
               }
               break;
            // State 3 means this object is complete, so the event belongs to the parent and
            // control is reverted.
            case  3 :
               revertToParentFromEnterElement(___uri, ___local, __atts);
               return ;
         }
         super.enterElement(___uri, ___local, __atts);
      }

      public void leaveElement(String ___uri, String ___local)
               throws UnreportedException {
         switch (state) {
            // State 5 is resumed after the EJB link child finishes, and this pop balances the push
            // made in state 0.
            case  5 :
               if (("" == ___uri)&&("" == ___local)) {
                  context.popAttributes();
                  state = 3;
                  return ;
               }
               break;
            case  2 :
               if (("" == ___uri)&&("servlet-link" == ___local)) {
                  context.popAttributes();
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
               throws UnreportedException {
         switch (state) {
            case  4 :
               if (("" == ___uri)&&("" == ___local)) {
                  // Spawns an EjbLinkTypeImpl child to handle the attribute; 5 is the state to
                  // resume at, which leaveChild receives when the child returns.
                  _EjbLink = ((EjbLinkTypeImpl) spawnChildFromEnterAttribute((EjbLinkTypeImpl.class), 5, ___uri, ___local) );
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
               throws UnreportedException {
         switch (state) {
            case  3 :
               revertToParentFromLeaveAttribute(___uri, ___local);
               return ;
            default:
               super.leaveAttribute(___uri, ___local);
               return ;
         }
      }

      /**
       * In state 1 the text becomes the servlet link and the state moves to 2 so the closing tag
       * is accepted; text in states 0, 2 and 5 is ignored, and a RuntimeException goes to
       * handleUnexpectedTextException.
       */
      public void text(String value)
               throws UnreportedException {
         try {
            switch (state) {
               case  3 :
                  revertToParentFromText(value);
                  return ;
               case  4 :
                  // Text in state 4 also starts the EJB link child, which resumes at state 5.
                  _EjbLink = ((EjbLinkTypeImpl) spawnChildFromText((EjbLinkTypeImpl.class), 5, value) );
                  return ;
               case  1 :
                  try {
                     _ServletLink = value;
                  } catch (Exception e) {
                     handleParseConversionException(e);
                  }
                  state = 2;
                  return ;
            }
         } catch (RuntimeException e) {
            handleUnexpectedTextException(value, e);
         }
      }

      public void leaveChild(int nextState)
               throws UnreportedException {
         // Only resume state 5 is handled here; any other state is passed to the base class.
         switch (nextState) {
            case  5 :
               state = 5;
               return ;
            default:
               super.leaveChild(nextState);
               return ;
         }
      }

      // moves to state 4 and consumes the matching attribute, if present
      private void goto4()
               throws UnreportedException {
         int idx;
         // The state is set before the attribute lookup, so later events are dispatched as state 4
         // whether or not a matching attribute is found and consumed.
         state = 4;
         idx = context.getAttribute("", "");
         if (idx >= 0) {
            context.consumeAttribute(idx);
            return ;
         }
      }

   }

}
