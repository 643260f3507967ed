package atg.common.util.creditcard;

import static org.junit.Assert.*;

import org.junit.Test;

/** Card numbers are checked by the prefixes and lengths of their card type. */
public class CardTypeTest {

  @Test
  public void checksPrefixAndLengthOfTheNamedType() {
    // Name and Code map between a type name and its code. Lookup is case-sensitive, so "visa"
    // gives null.
    assertEquals("Visa", CardType.Name(CardType.Code("Visa")));
    assertTrue(CardType.isValidCardType("Visa", "4111111111111111"));
    assertTrue(CardType.isValidCardNumberLength("Visa", "4111111111111111"));
    assertFalse(CardType.isValidCardType("MasterCard", "4111111111111111"));
    // 16 digits is not a valid length for American Express.
    assertFalse(CardType.isValidCardNumberLength("American Express", "4111111111111111"));
    // An unknown type name never validates.
    assertFalse(CardType.isValidCardType("No Such Card", "4111111111111111"));
    assertNull(CardType.Code("visa"));
  }
}
