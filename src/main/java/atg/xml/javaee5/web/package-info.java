/**
 * JAXB 2 binding of the Java EE 5 web application schema (web-app_2_5.xsd): the types the
 * application assembler reads and writes.
 */
@XmlSchema(namespace = "http://java.sun.com/xml/ns/javaee",
           elementFormDefault = XmlNsForm.QUALIFIED,
           xmlns = @XmlNs(prefix = "", namespaceURI = "http://java.sun.com/xml/ns/javaee"))
package atg.xml.javaee5.web;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
