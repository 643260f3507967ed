package atg.service.actor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Nested values put into a model by expression. */
public class ModelHelperTest {

  @Test
  public void aListElementIsReplaced() {
    ModelMapImpl model = new ModelMapImpl();
    model.putSubValue("names[0]", "al");
    model.putSubValue("names[1]", "bo");
    // Writing index 0 again replaces that element in place; it neither appends nor shifts index 1.
    model.putSubValue("names[0]", "cy");
    assertEquals("cy", model.getSubValue("names[0]"));
    assertEquals("bo", model.getSubValue("names[1]"));
  }
}
