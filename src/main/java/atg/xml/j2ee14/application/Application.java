package atg.xml.j2ee14.application;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The application element, root of a J2EE 1.4 application.xml.
 */
@XmlRootElement(name = "application")
@XmlType(name = "")
public class Application extends ApplicationType {
}
