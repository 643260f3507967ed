/**
 * JAXB 2 binding of the Java EE 6 web application schema (web-app_3_0.xsd): the types the
 * application assembler reads and writes.
 */
@XmlSchema(namespace = "http://java.sun.com/xml/ns/javaee",
           elementFormDefault = XmlNsForm.QUALIFIED,
           xmlns = @XmlNs(prefix = "", namespaceURI = "http://java.sun.com/xml/ns/javaee"))
package atg.xml.javaee6.web;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
