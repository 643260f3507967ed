package atg.adapter.gsa;

import static org.junit.Assert.*;

import atg.repository.ItemDescriptorImpl;
import atg.repository.RepositoryItemImpl;
import atg.repository.RepositoryPropertyDescriptor;

import java.beans.PropertyEditor;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** An enumerated property: options from attributes, code/value conversion, values an item accepts. */
public class EnumPropertyDescriptorTest {

  /** An item holding its values in a map. */
  public static class Item extends RepositoryItemImpl {
    /**
     * Values are stored raw under the property name, and reads pass them through the descriptor,
     * so an unset value yields the default.
     */
    Map<String, Object> mValues = new HashMap<String, Object>();
    public Item(ItemDescriptorImpl pDesc) { super(pDesc); }
    public String getRepositoryId() { return "i1"; }
    public void setRepositoryId(String pId) {}
    public boolean isRemoved() { return false; }
    public boolean isTransient() { return true; }
    protected void setTransient(boolean pTransient) {}
    protected void setRemoved(boolean pRemoved) {}
    public Collection<String> getContextMemberships() { return null; }
    public Object getOldPropertyValue(RepositoryPropertyDescriptor pDesc) { return null; }
    public void setPropertyValue(RepositoryPropertyDescriptor pDesc, Object pValue) { mValues.put(pDesc.getName(), pValue); }
    public void setPropertyValueInCache(RepositoryPropertyDescriptor pDesc, Object pValue) { mValues.put(pDesc.getName(), pValue); }
    public void removePropertyValueFromCache(RepositoryPropertyDescriptor pDesc) { mValues.remove(pDesc.getName()); }
    public Object getPropertyValue(RepositoryPropertyDescriptor pDesc) { return pDesc.getPropertyValue(this, mValues.get(pDesc.getName())); }
  }

  @Test
  public void itemsTakeOnlyOptionsUnlessCheckedOut() throws Exception {
    EnumPropertyDescriptor color = new EnumPropertyDescriptor("color", "a color");
    // Codes and values pair by position: 10 is red, 20 is green, 30 is blue. The spaces after the
    // commas are not part of the values.
    color.setValue("codes", "10,20,30");
    color.setValue("values", "red, green, blue");
    color.setDefaultValueString("green");
    ItemDescriptorImpl paint = new ItemDescriptorImpl();
    paint.setItemDescriptorName("paint");
    paint.setItemDisplayNameProperty("color");
    paint.addPropertyDescriptor(color);
    Item item = new Item(paint);

    // Nothing was stored, so this is the default string "green".
    assertEquals("green", item.getPropertyValue("color"));
    item.setPropertyValue("color", "blue");
    // realToRaw turns the option "blue" into its code 30.
    assertEquals(30, color.realToRaw(item.getPropertyValue("color")));
    // rawToReal also takes a BigDecimal code, so 10 becomes "red".
    assertEquals("red", color.rawToReal(new BigDecimal(10)));
    try {
      item.setPropertyValue("color", "purple");
      fail();
    }
    catch (IllegalArgumentException exc) {
      assertTrue(exc.getMessage(), exc.getMessage().contains("not valid"));
    }
    // While the item is being checked out, a value outside the options is accepted.
    item.setBeingCheckedOut(true);
    item.setPropertyValue("color", "purple");
    item.setBeingCheckedOut(false);
    // Null is accepted outside a checkout and reads back as null, not as the default.
    item.setPropertyValue("color", null);
    assertNull(item.getPropertyValue("color"));

    // With codes as values, the item holds the code. rawToReal returns it unchanged, and a string
    // option is refused by type.
    color.setUseCodeForValue(true);
    item.setPropertyValue("color", 20);
    assertEquals("green", color.getLocalizedValue(item));
    assertEquals(20, color.rawToReal(20));
    try {
      item.setPropertyValue("color", "green");
      fail();
    }
    catch (IllegalArgumentException exc) {
      assertTrue(exc.getMessage(), exc.getMessage().contains("of type"));
    }
    // The editor still shows the option names as tags, but setAsText yields the code: "blue"
    // becomes 30.
    PropertyEditor editor = color.createPropertyEditor();
    assertArrayEquals(new String[] { "red", "green", "blue" }, editor.getTags());
    editor.setAsText("blue");
    assertEquals(30, editor.getValue());
  }
}
