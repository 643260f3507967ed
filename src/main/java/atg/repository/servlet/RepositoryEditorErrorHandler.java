package atg.repository.servlet;

import atg.core.util.ResourceUtils;
import atg.droplet.DropletFormException;
import atg.droplet.GenericFormHandler;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryPropertyDescriptor;
import atg.service.dynamo.LangLicense;

import java.util.ResourceBundle;

/**
 * Turns what goes wrong while editing a repository item from a form into
 * form exceptions of the form handler, each naming the property path
 * ("value.name") of the field at fault.
 */
public class RepositoryEditorErrorHandler
{
  public static String CLASS_VERSION = "$Id$";

  static final String MY_RESOURCE_NAME = "atg.repository.servlet.RepositoryServletResources";
  /**
   * The bundle is loaded once, in the licensed default locale, so every message uses that locale.
   */
  static ResourceBundle sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  GenericFormHandler mFormHandler;

  public RepositoryEditorErrorHandler(GenericFormHandler pFormHandler) {
    mFormHandler = pFormHandler;
  }

  /** Adds the form exception pKey (with pArgs) for the field of pPropertyName (or of none) */
  public void error(String pKey, String pPropertyName, Object[] pArgs, Throwable pCause) {
    String msg = ResourceUtils.getMsgResource(pKey, MY_RESOURCE_NAME, sResourceBundle, pArgs);
    // A path looks like "<absolute name>.value.title". With a null property name the exception is
    // not tied to any field.
    String path = (pPropertyName == null) ? null : mFormHandler.getAbsoluteName() + ".value." + pPropertyName;
    // pKey also serves as the error code of the form exception.
    mFormHandler.addFormException(new DropletFormException(msg, pCause, path, pKey));
  }

  public void errorSetMultiValuedPropertyToNonArray(RepositoryItem pItem, RepositoryPropertyDescriptor pProperty, Object pValue) {
    error("multiValuedPropertyNotArray", pProperty.getName(), new Object[] { pProperty.getName(), pValue }, null);
  }

  public void errorMissingRequiredProperty(RepositoryPropertyDescriptor pProperty) {
    error("missingRequiredProperty", pProperty.getName(), new Object[] { pProperty.getName() }, null);
  }

  public void errorReadOnlyProperty(RepositoryPropertyDescriptor pProperty) {
    error("readOnlyProperty", pProperty.getName(), new Object[] { pProperty.getName() }, null);
  }

  public void errorConvertingValue(RepositoryPropertyDescriptor pProperty, Object pValue, Throwable pCause) {
    // The order of the arguments must match the placeholders of the cannotConvertValue message.
    error("cannotConvertValue", pProperty.getName(),
          new Object[] { pValue, pProperty.getName(), pProperty.getPropertyType().getName() }, pCause);
  }

  public void errorMissingMapKey(RepositoryPropertyDescriptor pProperty, Object pEntry) {
    error("missingMapKey", pProperty.getName(), new Object[] { pProperty.getName(), pEntry }, null);
  }

  public void errorNoItem(String pItemDescriptorName, String pId) {
    error("noItem", null, new Object[] { pItemDescriptorName, pId }, null);
  }

  public void errorRepository(Throwable pCause) {
    // pCause must not be null, because its message is read.
    error("repositoryError", null, new Object[] { pCause.getMessage() }, pCause);
  }
}
