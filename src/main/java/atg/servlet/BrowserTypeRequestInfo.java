/*
 * Describes the dynamic bean properties of a BrowserRequestTyper: one Boolean property for each
 * configured BrowserType, plus two String properties for the remote host name and the remote
 * address. getPropertyNames and getPropertyDescriptors both list the browser types in array order,
 * followed by the two host properties. getPropertyDescriptors builds each entry through
 * getPropertyDescriptor, so the two lists always match in order and length.
 */
package atg.servlet;

import atg.beans.DynamicPropertyDescriptor;
import atg.beans.SimpleDynamicBeanInfo;

//--------------------------------------------------------------------------

class BrowserTypeRequestInfo extends SimpleDynamicBeanInfo {

  //-------------------------------------
  static final long serialVersionUID = -2847427997547147471L;
  //-------------------------------------

  BrowserType[] mBrowserTypes;

  static final String kHostProperty = "remoteHost";
  static final String kHostAddressProperty = "remoteAddr";

  //===========================================
  /**
   * Constructor
   *
   * @param pBrowserTypes
   **/

  BrowserTypeRequestInfo(BrowserType[] pBrowserTypes) {
    mBrowserTypes = pBrowserTypes;
  }

  //===========================================

  public String[] getPropertyNames() {
    // Two extra slots hold the host properties. With three browser types the array has five
    // entries, and indexes 3 and 4 hold remoteHost and remoteAddr.
    String[] names  = new String[mBrowserTypes.length + 2];
    int i;

    for (i = 0; i < mBrowserTypes.length; i++)
      names[i] = mBrowserTypes[i].getName();

    names[i++] = kHostProperty;
    names[i] = kHostAddressProperty;

    return names;
  }

  //===========================================

  public DynamicPropertyDescriptor getPropertyDescriptor(String pName) {
    DynamicPropertyDescriptor descriptor;

    // Names are compared ignoring case, so "REMOTEHOST" matches. The descriptor keeps the caller's
    // spelling as its name, while the display name uses the constant.
    if (kHostProperty.equalsIgnoreCase(pName)) {
      descriptor = new DynamicPropertyDescriptor(pName);
      descriptor.setPropertyType(String.class);
      descriptor.setDisplayName(kHostProperty);
    }
    else if (kHostAddressProperty.equalsIgnoreCase(pName)) {
      descriptor = new DynamicPropertyDescriptor(pName);
      descriptor.setPropertyType(String.class);
      descriptor.setDisplayName(kHostAddressProperty);
    }
    else {
      int i;

      for (i = 0; i < mBrowserTypes.length; i++)
        if (mBrowserTypes[i].getName().equalsIgnoreCase(pName))
          break;

      // An unknown name returns null rather than a descriptor. If names repeat ignoring case, the
      // first match in array order wins.
      if (i == mBrowserTypes.length)
        return null;

      descriptor = new DynamicPropertyDescriptor(pName);
      descriptor.setPropertyType(Boolean.class);
      descriptor.setDisplayName(mBrowserTypes[i].getDisplayName());
      descriptor.setDisplayNameResource(mBrowserTypes[i].getDisplayNameResource());
    }

    return descriptor;
  }

  //===========================================

  public DynamicPropertyDescriptor[] getPropertyDescriptors() {
    DynamicPropertyDescriptor descriptors[] = new DynamicPropertyDescriptor[mBrowserTypes.length + 2];
    int i;

    for (i = 0; i < mBrowserTypes.length; i++)
      descriptors[i] = getPropertyDescriptor(mBrowserTypes[i].getName());

    descriptors[i++] = getPropertyDescriptor(kHostProperty);
    descriptors[i] = getPropertyDescriptor(kHostAddressProperty);

    return descriptors;
  }

  //===========================================

  public boolean isInstance(Object pObj) {
    return pObj instanceof BrowserRequestTyper;
  }
}

// end of class
