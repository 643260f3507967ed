package atg.droplet;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the forms and anchors pages registered, by name, so that event
 * servlets sharing one manager (the DropletEventServlet of the Dynamo
 * pipeline and the one used outside it) know the same forms.
 */
public class DropletDescriptorManager
{
  /** The forms and anchors by name */
  Map<String, FormTag> mForms = new ConcurrentHashMap<String, FormTag>();

  /** Returns the form or anchor of the name, or null */
  public FormTag getForm(String pName) {
    // ConcurrentHashMap.get throws NullPointerException on a null key, hence this check. putForm
    // and removeForm throw that exception on a null name, and putForm also on a null form.
    return pName == null ? null : mForms.get(pName);
  }

  /** Registers a form or anchor under its name */
  public void putForm(String pName, FormTag pForm) {
    mForms.put(pName, pForm);
  }

  /** Forgets the form or anchor of the name */
  public void removeForm(String pName) {
    mForms.remove(pName);
  }

  /** Returns the names of the registered forms and anchors */
  public Set<String> getFormNames() {
    // A live view: it follows later puts and removes, and removing a name from it forgets that
    // form.
    return mForms.keySet();
  }

  /** Forgets all forms */
  public void clear() {
    mForms.clear();
  }
}
