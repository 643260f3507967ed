package atg.appassembly;

import atg.appassembly.util.WebTypeJAXBWrapper;

import java.util.List;

import javax.xml.bind.JAXBException;

/**
 * Wraps the application.xml root of one of four binding versions (J2EE 1.3, J2EE 1.4, Java EE 5,
 * Java EE 6), so an application can be filled without regard to the version.
 */
public class ApplicationWrapper {

  /**
   * Each constructor sets one of these; the others stay null.
   */
  atg.xml.descriptors.application.Application mApp13;
  atg.xml.j2ee14.application.Application mApp14;
  atg.xml.javaee5.application.ApplicationType mApp5;
  atg.xml.javaee6.application.ApplicationType mApp6;

  public ApplicationWrapper(atg.xml.descriptors.application.Application pApplication) {
    mApp13 = pApplication;
  }

  public ApplicationWrapper(atg.xml.j2ee14.application.Application pApplication) {
    mApp14 = pApplication;
  }

  public ApplicationWrapper(atg.xml.javaee5.application.ApplicationType pApplication) {
    mApp5 = pApplication;
  }

  public ApplicationWrapper(atg.xml.javaee6.application.ApplicationType pApplication) {
    mApp6 = pApplication;
  }

  /** Returns the wrapped binding object */
  public Object getWrapped() {
    // Checked newest first, the same order every other method uses.
    if (mApp6 != null)
      return mApp6;
    if (mApp5 != null)
      return mApp5;
    if (mApp14 != null)
      return mApp14;
    return mApp13;
  }

  public void setDisplayName(String pName) throws JAXBException {
    if (mApp6 != null) {
      atg.xml.javaee6.application.String name = new atg.xml.javaee6.application.ObjectFactory().createString();
      name.setValue(pName);
      // These versions hold display names in a list; clearing it makes this a replace rather than
      // an add.
      mApp6.getDisplayName().clear();
      mApp6.getDisplayName().add(name);
    }
    else if (mApp5 != null) {
      atg.xml.javaee5.application.String name = new atg.xml.javaee5.application.ObjectFactory().createString();
      name.setValue(pName);
      mApp5.getDisplayName().clear();
      mApp5.getDisplayName().add(name);
    }
    else if (mApp14 != null) {
      atg.xml.j2ee14.application.String name = new atg.xml.j2ee14.application.ObjectFactory().createString();
      name.setValue(pName);
      mApp14.getDisplayName().clear();
      mApp14.getDisplayName().add(name);
    }
    else {
      // J2EE 1.3 holds a single display-name, so setting it replaces any earlier one.
      atg.xml.descriptors.application.DisplayNameType name =
        new atg.xml.descriptors.application.ObjectFactory().createDisplayNameType();
      name.setValue(pName);
      mApp13.setDisplayName(name);
    }
  }

  public void setDescription(String pDescription) throws JAXBException {
    if (mApp6 != null) {
      atg.xml.javaee6.application.String desc = new atg.xml.javaee6.application.ObjectFactory().createString();
      desc.setValue(pDescription);
      // Cleared first, so repeated calls leave one description, not several.
      mApp6.getDescription().clear();
      mApp6.getDescription().add(desc);
    }
    else if (mApp5 != null) {
      atg.xml.javaee5.application.String desc = new atg.xml.javaee5.application.ObjectFactory().createString();
      desc.setValue(pDescription);
      mApp5.getDescription().clear();
      mApp5.getDescription().add(desc);
    }
    else if (mApp14 != null) {
      atg.xml.j2ee14.application.String desc = new atg.xml.j2ee14.application.ObjectFactory().createString();
      desc.setValue(pDescription);
      mApp14.getDescription().clear();
      mApp14.getDescription().add(desc);
    }
    else {
      atg.xml.descriptors.application.DescriptionType desc =
        new atg.xml.descriptors.application.ObjectFactory().createDescriptionType();
      desc.setValue(pDescription);
      mApp13.setDescription(desc);
    }
  }

  /** The list of module entries of the wrapped application */
  public List getModule() {
    // The binding's own list, so adding to it changes the application; the element type differs
    // per version.
    if (mApp6 != null)
      return mApp6.getModule();
    if (mApp5 != null)
      return mApp5.getModule();
    if (mApp14 != null)
      return mApp14.getModule();
    return mApp13.getModule();
  }

  /** Adds a web module entry and returns its web element for the uri and context root */
  public WebTypeJAXBWrapper addWebType() throws JAXBException {
    // Each branch adds a module holding only an empty web element; the uri and context root are
    // set through the returned wrapper.
    Object web;
    if (mApp6 != null) {
      atg.xml.javaee6.application.ObjectFactory factory = new atg.xml.javaee6.application.ObjectFactory();
      atg.xml.javaee6.application.ModuleType module = factory.createModuleType();
      module.setWeb(factory.createWebType());
      mApp6.getModule().add(module);
      web = module.getWeb();
    }
    else if (mApp5 != null) {
      atg.xml.javaee5.application.ObjectFactory factory = new atg.xml.javaee5.application.ObjectFactory();
      atg.xml.javaee5.application.ModuleType module = factory.createModuleType();
      module.setWeb(factory.createWebType());
      mApp5.getModule().add(module);
      web = module.getWeb();
    }
    else if (mApp14 != null) {
      atg.xml.j2ee14.application.ObjectFactory factory = new atg.xml.j2ee14.application.ObjectFactory();
      atg.xml.j2ee14.application.ModuleType module = factory.createModuleType();
      module.setWeb(factory.createWebType());
      mApp14.getModule().add(module);
      web = module.getWeb();
    }
    else {
      atg.xml.descriptors.application.ObjectFactory factory = new atg.xml.descriptors.application.ObjectFactory();
      atg.xml.descriptors.application.ModuleType module = factory.createModuleType();
      module.setWeb(factory.createWebType());
      mApp13.getModule().add(module);
      web = module.getWeb();
    }
    // The wrapper hides which version's web type this is.
    return new WebTypeJAXBWrapper(web);
  }

  /** Adds an ejb module entry with the uri pURI */
  public void addEjb(String pURI) throws JAXBException {
    addPathModule(pURI, true);
  }

  /** Adds a connector module entry with the uri pURI */
  public void addConnector(String pURI) throws JAXBException {
    addPathModule(pURI, false);
  }

  /**
   * pEjb picks an ejb entry, otherwise a connector entry. The newer versions use one path type for
   * both kinds; J2EE 1.3 has a type per kind.
   */
  void addPathModule(String pURI, boolean pEjb) throws JAXBException {
    if (mApp6 != null) {
      atg.xml.javaee6.application.ObjectFactory factory = new atg.xml.javaee6.application.ObjectFactory();
      atg.xml.javaee6.application.ModuleType module = factory.createModuleType();
      atg.xml.javaee6.application.PathType path = factory.createPathType();
      path.setValue(pURI);
      if (pEjb) module.setEjb(path); else module.setConnector(path);
      mApp6.getModule().add(module);
    }
    else if (mApp5 != null) {
      atg.xml.javaee5.application.ObjectFactory factory = new atg.xml.javaee5.application.ObjectFactory();
      atg.xml.javaee5.application.ModuleType module = factory.createModuleType();
      atg.xml.javaee5.application.PathType path = factory.createPathType();
      path.setValue(pURI);
      if (pEjb) module.setEjb(path); else module.setConnector(path);
      mApp5.getModule().add(module);
    }
    else if (mApp14 != null) {
      atg.xml.j2ee14.application.ObjectFactory factory = new atg.xml.j2ee14.application.ObjectFactory();
      atg.xml.j2ee14.application.ModuleType module = factory.createModuleType();
      atg.xml.j2ee14.application.PathType path = factory.createPathType();
      path.setValue(pURI);
      if (pEjb) module.setEjb(path); else module.setConnector(path);
      mApp14.getModule().add(module);
    }
    else {
      atg.xml.descriptors.application.ObjectFactory factory = new atg.xml.descriptors.application.ObjectFactory();
      atg.xml.descriptors.application.ModuleType module = factory.createModuleType();
      // J2EE 1.3 has no shared path type, so the element is built for its kind.
      if (pEjb) {
        atg.xml.descriptors.application.EjbType ejb = factory.createEjbType();
        ejb.setValue(pURI);
        module.setEjb(ejb);
      }
      else {
        atg.xml.descriptors.application.ConnectorType connector = factory.createConnectorType();
        connector.setValue(pURI);
        module.setConnector(connector);
      }
      mApp13.getModule().add(module);
    }
  }
}
