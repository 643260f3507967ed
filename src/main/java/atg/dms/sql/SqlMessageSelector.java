/*
 * Parses a JMS selector string once, at construction, and evaluates the resulting expression
 * against SqlMessages. A null selector string means no filter: nothing is parsed and eval matches
 * every message. Parse errors surface as InvalidSelectorException from the constructor, and
 * evaluation warnings as JMSException from eval.
 */
package atg.dms.sql;

import atg.dms.mselector.EvaluationWarningException;
import atg.dms.mselector.Expression;
import atg.dms.mselector.MessageSelectorParser;
import atg.dms.mselector.ParseException;

import java.io.StringReader;

import javax.jms.InvalidSelectorException;
import javax.jms.JMSException;

/**
 * Message Selector
 */
class SqlMessageSelector {
    //-------------------------------------
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/dms/sql/SqlMessageSelector.java#2 $$Change: 878943 $";
    //-------------------------------------
    /**
     * The parent session
     */
    SqlSession mSession;

    /**
     * Selector text
     */
    String mMessageSelectorString;

    /**
     * Selector parser
     */
    MessageSelectorParser mParser;

    /**
     * Expression after parse
     */
    Expression mExpresion;

    /**
     * Constructor 
     */
    SqlMessageSelector(SqlSession pSession, String pMessageSelector) 
	throws InvalidSelectorException, JMSException {
	mSession = pSession;
	mMessageSelectorString = pMessageSelector;
	if ( pMessageSelector != null ) {
	    try { 
		MessageSelectorParser mParser = 
		    new MessageSelectorParser(new 
			StringReader(pMessageSelector));
		mExpresion = mParser.MessageSelector();
		// prepare receives the original text along with the parsed tree, and eval passes the same
		// text again at evaluation time.
		mExpresion.prepare(pMessageSelector);
            } catch(ParseException pe) {
		// The constructor throws, so no selector object exists for text that fails to parse.
		throw new InvalidSelectorException(pe.toString());
            }
        }
    }

    /**
     * Determine if the message matches the selector
     */
    boolean eval(SqlMessage pMsg) throws JMSException {
	// Tests the string rather than the expression because mExpresion is set only when the string
	// was non-null.
	if ( mMessageSelectorString != null ) {
	    try {
		return mExpresion.evaluateToBoolean(pMsg, 
						    mMessageSelectorString);
            } catch(EvaluationWarningException ewe) {
		throw new JMSException(ewe.toString());
	    }
        }
	// No selector: every message matches.
	return true;
    }

    public String toString() {
	// Returns the original text, or null when there is no selector, which getMessageSelector
	// passes straight through.
	return mMessageSelectorString;
    }
}
