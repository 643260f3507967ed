/*
 * Tests ConfigurableActionHandler and ConfigurableAction using a small Account bean and a Deposit
 * event. Actions name a bean property as a path starting from the event, such as account.balance.
 * They take their value from an event property, a static value or an override passed in. The first
 * test wires a handler with a queued listener in Nucleus; the others build actions by hand and run
 * them directly.
 */
package atg.service.event;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A ConfigurableActionHandler does its actions on qualifying events, queued or directly. */
public class ConfigurableActionHandlerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** The bean the actions change. */
  public static class Account {
    int mBalance;
    public int getBalance() { return mBalance; }
    public void setBalance(int pBalance) { mBalance = pBalance; }
    /**
     * An int array, so a string value must be converted into a one-element array.
     */
    int[] mHistory;
    public int[] getHistory() { return mHistory; }
    public void setHistory(int[] pHistory) { mHistory = pHistory; }
  }

  /** An event carrying the account and an amount. */
  public static class Deposit extends GenericEvent {
    Account mAccount;
    int mAmount;
    /**
     * The account is also the event source, and pType is the type that the handler's eventType
     * setting is compared against.
     */
    Deposit(Account pAccount, int pAmount, int pType) { super(pAccount, pType); mAccount = pAccount; mAmount = pAmount; }
    public Account getAccount() { return mAccount; }
    public int getAmount() { return mAmount; }
  }

  @Test
  public void componentsQueueActionsOfQualifyingEvents() throws Exception {
    // The Deposits handler accepts only Deposit events of type 1 and queues AddAmount through
    // Queue. AddAmount adds the event's amount to account.balance.
    File config = ServiceTestSupport.dir(tmp.newFolder("config"),
      "Nucleus.properties", "initialServiceName=/Initial\n",
      "Initial.properties", "$class=atg.nucleus.InitialService\ninitialServices=/test/Deposits\n",
      "test/Queue.properties", "$class=atg.service.event.QueuedActionListener\n",
      "test/AddAmount.properties", "$class=atg.service.event.ConfigurableAction\n"
        + "modifiedPropertyName=account.balance\noperator=ADD\nmodifierPropertyName=amount\n",
      "test/Deposits.properties", "$class=atg.service.event.ConfigurableActionHandler\n"
        + "eventClass=" + Deposit.class.getName() + "\neventType=1\nactions=AddAmount\nactionQueue=Queue\n");
    Nucleus n = ServiceTestSupport.start(tmp.getRoot(), config);
    try {
      ConfigurableActionHandler handler = (ConfigurableActionHandler) n.resolveName("/test/Deposits");
      assertTrue(handler.isRunning());
      Account account = new Account();
      // Only the deposits of 5 and 3 qualify, so the balance should reach 8 and the handler should
      // count 2 events.
      handler.sendEvent(new Deposit(account, 5, 1));
      handler.sendEvent(new Deposit(account, 7, 2));      // other type: ignored
      handler.sendEvent("not an event");
      handler.sendEvent(new Deposit(account, 3, 1));
      // Queued actions run on another thread, so the test polls up to 100 times at 20 ms, about
      // two seconds, for the balance to reach 8.
      for (int i = 0; i < 100 && account.getBalance() != 8; i++) Thread.sleep(20);
      assertEquals(8, account.getBalance());
      assertEquals(2, handler.getEventCount());
    }
    finally {
      n.stopService();
    }
  }

  @Test
  public void directActionsGoOnAfterAFailingOne() throws Exception {
    // Account has no property named missing, so this first action fails; the test expects the add
    // action after it to run anyway.
    ConfigurableAction broken = new ConfigurableAction();
    broken.setModifiedPropertyName("account.missing");
    broken.setOperator(ConfigurableAction.OPERATOR_ASS_STRING);
    broken.setModifierStaticValue("1");
    ConfigurableAction add = new ConfigurableAction();
    add.setModifiedPropertyName("account.balance");
    add.setOperator(ConfigurableAction.OPERATOR_ADD_STRING);
    add.setModifierPropertyName("amount");
    ConfigurableActionHandler handler = new ConfigurableActionHandler();
    handler.setLoggingError(false);
    handler.setActions(new ConfigurableAction[] { broken, add });
    // Without the queue, actions run inside sendEvent, so the balance can be checked right away.
    handler.setQueueActions(false);
    Account account = new Account();
    handler.sendEvent(new Deposit(account, 5, 1));
    assertEquals(5, account.getBalance());                // done on the caller's thread
  }

  @Test
  public void anOverrideValueDoesNotReplaceTheStaticValue() throws Exception {
    ConfigurableAction set = new ConfigurableAction();
    set.setModifiedPropertyName("account.balance");
    set.setOperator(ConfigurableAction.OPERATOR_ASS_STRING);
    set.setModifierStaticValue("3");
    Deposit deposit = new Deposit(new Account(), 0, 1);
    // The override 9 applies to this call only. The next call, without an override, falls back to
    // the static value 3.
    set.doAction(deposit, true, "9");
    assertEquals(9, deposit.getAccount().getBalance());
    set.doAction(deposit);
    assertEquals(3, deposit.getAccount().getBalance());
  }

  /**
   * Set by the first call to the editor lookup; later calls, including the one on the other
   * thread, see it non-null and do not start another thread.
   */
  Thread mOther;

  @Test
  public void runsOnTwoBeansAtOnceEachConvertTheirOwnValue() throws Exception {
    final Deposit other = new Deposit(new Account(), 0, 1);
    // The first run starts a second run on another bean and waits up to 500 ms for it. The second
    // run uses the static value 3, so each bean must end up with its own run's value, 9 and 3
    // respectively.
    ConfigurableAction set = new ConfigurableAction() {
      // the first run lets a run on another bean go on between reading its value and converting it
      protected java.beans.PropertyEditor getModifiedPropertyEditor(Object pBean) throws EventException {
        if (mOther == null) {
          mOther = new Thread(() -> { try { doAction(other); } catch (EventException e) { fail(); } });
          mOther.start();
          try { mOther.join(500); } catch (InterruptedException e) {}
        }
        return super.getModifiedPropertyEditor(pBean);
      }
    };
    set.setModifiedPropertyName("account.history");
    set.setOperator(ConfigurableAction.OPERATOR_ASS_STRING);
    set.setModifierStaticValue("3");
    Deposit deposit = new Deposit(new Account(), 0, 1);
    set.doAction(deposit, true, "9");
    // Waits for the second run to finish before reading its bean.
    mOther.join();
    assertArrayEquals(new int[] { 9 }, deposit.getAccount().getHistory());
    assertArrayEquals(new int[] { 3 }, other.getAccount().getHistory());
  }
}
