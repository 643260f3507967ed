/*
 * Holds a flat chain of operand expressions joined by operation codes and evaluates it strictly
 * left to right, so operand i and operand i+1 are joined by operation i and no operator precedence
 * is applied. evaluate folds the running result with each next operand, choosing the arithmetic,
 * logical, relational or equality helper by the code's group. The equality helper hands two
 * numbers on to the relational helper. prepare is passed on to each non-null child. Type
 * mismatches raise EvaluationWarningException with a message built from a Constants pattern and
 * getOperationStr.
 */
package atg.dms.mselector;

import java.text.MessageFormat;

import javax.jms.JMSException;

/**
 * Expression that represents an expression connected by some operation. The
 * evaluated expressions may be boolean, arithmetic, string, or identifier
 * 
 */
class CompoundExpression
  extends Expression
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/mselector/CompoundExpression.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Constant for plus
   */
  public final static int PLUS = 1;

  /**
   * Constant for minus
   */
  public final static int MINUS = 2;

  /**
   * Constant for product
   */
  public final static int TIMES = 3;

  /**
   * Constant for division
   */
  public final static int DIVIDE = 4;

  /**
   * Constant for logical and
   */
  public final static int AND = 5;

  /**
   * Constant for logical or
   */
  public final static int OR = 6;

  /**
   * Constant for equals
   */
  public final static int EQ = 7;

  /**
   * Constant for not equals
   */
  public final static int NE = 8;

  /**
   * Constant for relational less than
   */
  public final static int LT = 9;

  /**
   * Constant for relational greater than
   */
  public final static int GT = 10;

  /**
   * Constant for relational less than or equal
   */
  public final static int LE = 11;

  /**
   * Constant for relational greater than or equal
   */
  public final static int GE = 12;

  /**
   * Operands in evaluation order; evaluate calls each entry without a null check, while prepare
   * skips null entries.
   */
  Expression mExpressions[];
  /**
   * Operation codes from the constants above; entry i joins mExpressions[i] and mExpressions[i+1],
   * so evaluate needs at least mExpressions.length - 1 entries. Example: operands {a, b, c} with
   * {PLUS, TIMES} mean (a + b) * c.
   */
  int mOperations[];

  //-------------------------------------
  public Expression[] getExpressions()
  {
    return mExpressions;
  }

  /**
   * Replaces the array without copying it, so the caller and this object share the same array;
   * setOperations does the same.
   */
  public void setExpressions(Expression[] pExpressions)
  {
    mExpressions = pExpressions;
  }

  //-------------------------------------
  public int[] getOperations()
  {
    return mOperations;
  }

  public void setOperations(int[] pOperations)
  {
    mOperations = pOperations;
  }

  //-------------------------------------
  /**
   * Creates a new CompoundExpression object.
   * 
   * @param pExpressions
   * @param pOperations
   */
  public CompoundExpression(Expression[] pExpressions, int[] pOperations)
  {
    // Stores both arrays as given, without checking that their lengths fit the one-fewer-operation
    // rule.
    mExpressions = pExpressions;
    mOperations = pOperations;
  }

  /**
   * Convenience factory method for creating a binary expression
   * 
   * @param pExp1
   * @param pExp2
   * @param pOperation
   * @return
   */
  public static CompoundExpression createBinaryExpression(Expression pExp1,
                                                          Expression pExp2,
                                                          int pOperation)
  {
    // Builds one operand pair and a single operation, the shape that meets the operations-length
    // rule evaluate relies on.
    Expression[] exps = new Expression[2];
    int[] ops = new int[1];

    exps[0] = pExp1;
    exps[1] = pExp2;
    ops[0] = pOperation;

    return new CompoundExpression(exps, ops);
  }

  public void prepare(String pMessageSelector) throws JMSException
  {
    // Passes the selector on to each child so nested expressions are prepared too.
    for (int i = 0; i < mExpressions.length; i++) {
      if (mExpressions[i] != null) {
        mExpressions[i].prepare(pMessageSelector);
      }
    }
  }

  /**
   * Evaluates the expressions from left to right, combining each result with
   * the next expression using the operation between them.
   */
  public Object evaluate(EvaluationContext pContext, String pMessageSelector)
    throws JMSException, EvaluationWarningException
  {
    // A null or empty operand list evaluates to null, which evaluateToBoolean treats as no match.
    if ((mExpressions == null) || (mExpressions.length == 0))
      return null;

    // The first operand seeds the running result. Every later operand is evaluated before its
    // operation is applied, so AND and OR do not short-circuit and always evaluate the right side.
    Object ret = mExpressions[0].evaluate(pContext, pMessageSelector);

    for (int i = 1; i < mExpressions.length; i++) {
      Object val2 = mExpressions[i].evaluate(pContext, pMessageSelector);
      // Operation i-1 joins the result so far with operand i. Example: operands {2, 3, 4} with
      // {PLUS, TIMES} give 2 + 3 = 5, then 5 * 4 = Long 20.
      int op = mOperations[i - 1];
      if (isArithmeticOperation(op)) {
        ret =
          evaluateArithmeticOperation(pContext, pMessageSelector, ret, val2,
                                      op);
      } else if (isLogicalOperation(op)) {
        ret =
          evaluateLogicalOperation(pContext, pMessageSelector, ret, val2, op);
      } else if (isRelationalOperation(op)) {
        // Only LT, GT, LE and GE reach this branch; EQ and NE are routed to the equality helper
        // below.
        ret =
          evaluateRelationalOperation(pContext, pMessageSelector, ret, val2,
                                      op);
      } else if (isEqualityOperation(op)) {
        ret =
          evaluateEqualityOperation(pContext, pMessageSelector, ret, val2, op);
      }
    }

    return ret;
  }

  Object evaluateArithmeticOperation(EvaluationContext pContext,
                                     String pMessageSelector,
                                     Object pVal1,
                                     Object pVal2,
                                     int pOperation) throws JMSException,
    EvaluationWarningException
  {
    // Both operands must be Number. null also fails instanceof, so a null operand raises the
    // warning instead of yielding an unknown result.
    if (!(pVal1 instanceof Number)) {
      throw new EvaluationWarningException(MessageFormat.format(Constants.ARITHMETIC_EXPRESSION_MISMATCH,
                                                                new Object[] {
        getOperationStr(pOperation), "" + pVal1,
          (pVal1 == null) ? "null" : pVal1.getClass().getName(),
          pMessageSelector
      }));
    }

    if (!(pVal2 instanceof Number)) {
      throw new EvaluationWarningException(MessageFormat.format(Constants.ARITHMETIC_EXPRESSION_MISMATCH,
                                                                new Object[] {
        getOperationStr(pOperation), "" + pVal2,
          (pVal2 == null) ? "null" : pVal2.getClass().getName(),
          pMessageSelector
      }));
    }

    Number n1 = (Number) pVal1;
    Number n2 = (Number) pVal2;

    // If either operand is Float or Double, double math is used; otherwise both are widened to
    // long. Example: Integer 7 / Double 2.0 gives Double 3.5, while Integer 7 / Integer 2 gives
    // Long 3.
    if (isFloatingPoint(n1) || isFloatingPoint(n2)) {
      double v1 = n1.doubleValue();
      double v2 = n2.doubleValue();
      switch (pOperation) {
        case PLUS:
          return new Double(v1 + v2);
        case MINUS:
          return new Double(v1 - v2);
        case TIMES:
          return new Double(v1 * v2);
        case DIVIDE:
          // Double division by zero yields Infinity or NaN instead of throwing.
          return new Double(v1 / v2);
        default:
          return null;
      }
    }

    long v1 = n1.longValue();
    long v2 = n2.longValue();
    switch (pOperation) {
      case PLUS:
        return new Long(v1 + v2);
      case MINUS:
        return new Long(v1 - v2);
      case TIMES:
        return new Long(v1 * v2);
      case DIVIDE:
        // Long division truncates toward zero, and a zero divisor throws ArithmeticException,
        // which is not caught here. Long sums and products wrap on overflow.
        return new Long(v1 / v2);
      default:
        return null;
    }
  }

  /**
   * Applies AND or OR using three-valued logic, where null stands for an
   * unknown value.
   */
  Object evaluateLogicalOperation(EvaluationContext pContext,
                                  String pMessageSelector,
                                  Object pVal1,
                                  Object pVal2,
                                  int pOperation) throws JMSException,
    EvaluationWarningException
  {
    // A non-Boolean value fails only when it is non-null, since null stands for the unknown truth
    // value.
    if (!(pVal1 instanceof Boolean) && (pVal1 != null)) {
      throw new EvaluationWarningException(MessageFormat.format(Constants.LOGICAL_EXPRESSION_MISMATCH,
                                                                new Object[] {
        getOperationStr(pOperation), "" + pVal1,
          (pVal1 == null) ? "null" : pVal1.getClass().getName(),
          pMessageSelector
      }));
    }

    if (!(pVal2 instanceof Boolean) && (pVal2 != null)) {
      throw new EvaluationWarningException(MessageFormat.format(Constants.LOGICAL_EXPRESSION_MISMATCH,
                                                                new Object[] {
        getOperationStr(pOperation), "" + pVal2,
          (pVal2 == null) ? "null" : pVal2.getClass().getName(),
          pMessageSelector
      }));
    }

    Boolean b1 = (Boolean) pVal1;
    Boolean b2 = (Boolean) pVal2;

    // v1 and v2 hold false for null operands, so each test below also checks b1 and b2 to tell a
    // real false from unknown.
    boolean v1 = (b1 != null) ? b1.booleanValue() : false;
    boolean v2 = (b2 != null) ? b2.booleanValue() : false;

    if (pOperation == AND) {
      // For AND, any known false wins: FALSE AND null gives FALSE, TRUE AND null falls through to
      // null, and TRUE AND TRUE gives TRUE.
      if (((b1 != null) && !v1) || ((b2 != null) && !v2))
        return Boolean.FALSE;
      if ((b1 != null) && (b2 != null))
        return (v1 && v2) ? Boolean.TRUE : Boolean.FALSE;
      return null;
    } else if (pOperation == OR) {
      // For OR, any known true wins: TRUE OR null gives TRUE, FALSE OR null gives null, and FALSE
      // OR FALSE gives FALSE.
      if (((b1 != null) && v1) || ((b2 != null) && v2))
        return Boolean.TRUE;
      if ((b1 != null) && (b2 != null))
        return (v1 || v2) ? Boolean.TRUE : Boolean.FALSE;
      return null;
    }

    return null;
  }

  Object evaluateRelationalOperation(EvaluationContext pContext,
                                     String pMessageSelector,
                                     Object pVal1,
                                     Object pVal2,
                                     int pOperation) throws JMSException,
    EvaluationWarningException
  {
    // Ordering needs two numbers. A null or String operand raises the warning, so null < 3 throws
    // instead of returning unknown.
    if (!(pVal1 instanceof Number)) {
      throw new EvaluationWarningException(MessageFormat.format(Constants.RELATIONAL_EXPRESSION_MISMATCH,
                                                                new Object[] {
        getOperationStr(pOperation), "" + pVal1,
          (pVal1 == null) ? "null" : pVal1.getClass().getName(),
          pMessageSelector
      }));
    }

    if (!(pVal2 instanceof Number)) {
      throw new EvaluationWarningException(MessageFormat.format(Constants.RELATIONAL_EXPRESSION_MISMATCH,
                                                                new Object[] {
        getOperationStr(pOperation), "" + pVal2,
          (pVal2 == null) ? "null" : pVal2.getClass().getName(),
          pMessageSelector
      }));
    }

    Number n1 = (Number) pVal1;
    Number n2 = (Number) pVal2;

    // Uses the same widening as arithmetic: Integer 3 < Double 3.5 compares as doubles and gives
    // TRUE.
    if (isFloatingPoint(n1) || isFloatingPoint(n2)) {
      double v1 = n1.doubleValue();
      double v2 = n2.doubleValue();
      switch (pOperation) {
        // evaluate sends EQ and NE here only through evaluateEqualityOperation, and only when both
        // operands are numbers.
        case EQ:
          return (v1 == v2) ? Boolean.TRUE : Boolean.FALSE;
        case NE:
          return (v1 != v2) ? Boolean.TRUE : Boolean.FALSE;
        case LT:
          return (v1 < v2) ? Boolean.TRUE : Boolean.FALSE;
        case GT:
          return (v1 > v2) ? Boolean.TRUE : Boolean.FALSE;
        case LE:
          return (v1 <= v2) ? Boolean.TRUE : Boolean.FALSE;
        case GE:
          return (v1 >= v2) ? Boolean.TRUE : Boolean.FALSE;
        default:
          return null;
      }
    }

    long v1 = n1.longValue();
    long v2 = n2.longValue();
    switch (pOperation) {
      case EQ:
        return (v1 == v2) ? Boolean.TRUE : Boolean.FALSE;
      case NE:
        return (v1 != v2) ? Boolean.TRUE : Boolean.FALSE;
      case LT:
        return (v1 < v2) ? Boolean.TRUE : Boolean.FALSE;
      case GT:
        return (v1 > v2) ? Boolean.TRUE : Boolean.FALSE;
      case LE:
        return (v1 <= v2) ? Boolean.TRUE : Boolean.FALSE;
      case GE:
        return (v1 >= v2) ? Boolean.TRUE : Boolean.FALSE;
      default:
        return null;
    }
  }

  Object evaluateEqualityOperation(EvaluationContext pContext,
                                   String pMessageSelector,
                                   Object pVal1,
                                   Object pVal2,
                                   int pOperation) throws JMSException,
    EvaluationWarningException
  {
    // Two numbers compare by value even across types, so Integer 5 = Double 5.0 gives TRUE, which
    // equals would not.
    if ((pVal1 instanceof Number) && (pVal2 instanceof Number)) {
      return evaluateRelationalOperation(pContext, pMessageSelector, pVal1,
                                         pVal2, pOperation);
    }

    // A null operand is compared against null: null = null gives TRUE, null = 'x' gives FALSE,
    // null <> 'x' gives TRUE, and null <> null gives FALSE.
    if (pVal1 == null) {
      if (pOperation == EQ)
        return (pVal2 == null) ? Boolean.TRUE : Boolean.FALSE;
      return (pVal2 != null) ? Boolean.TRUE : Boolean.FALSE;
    } else if (pVal2 == null) {
      // pVal1 is non-null here, so EQ gives FALSE and NE gives TRUE.
      if (pOperation == EQ)
        return (pVal1 == null) ? Boolean.TRUE : Boolean.FALSE;
      return (pVal1 != null) ? Boolean.TRUE : Boolean.FALSE;
    } else if (pVal1.getClass() != pVal2.getClass()) {
      // Non-null operands of different classes are not compared. String 'a' = Boolean TRUE raises
      // the warning, and so does a String compared with a number, since the numeric path above
      // needs both to be numbers.
      throw new EvaluationWarningException(MessageFormat.format(Constants.RELATIONAL_EXPRESSION_MISMATCH,
                                                                new Object[] {
        getOperationStr(pOperation), "" + pVal1,
          (pVal1 == null) ? "null" : pVal1.getClass().getName(), "" + pVal2,
          (pVal2 == null) ? "null" : pVal2.getClass().getName(),
          pMessageSelector
      }));
    }

    // NE negates the result of equals.
    return (pVal1.equals(pVal2) == (pOperation == EQ)) ? Boolean.TRUE : Boolean.FALSE;
  }

  /**
   * The four group tests split codes 1 to 12 into disjoint sets, so evaluate picks at most one
   * helper per operation.
   */
  boolean isArithmeticOperation(int pOperation)
  {
    return (pOperation == PLUS) || (pOperation == MINUS)
      || (pOperation == TIMES) || (pOperation == DIVIDE);
  }

  boolean isLogicalOperation(int pOperation)
  {
    return (pOperation == AND) || (pOperation == OR);
  }

  boolean isEqualityOperation(int pOperation)
  {
    return (pOperation == EQ) || (pOperation == NE);
  }

  boolean isRelationalOperation(int pOperation)
  {
    return (pOperation == LT) || (pOperation == GT) || (pOperation == LE)
      || (pOperation == GE);
  }

  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("CompoundExpression(");
    buf.append("expressions: [");
    // Prints each operand after a comma, followed by the operation that joins it to the next one;
    // the bound check on mOperations stops after the last operation.
    for (int i = 0;
        (mExpressions != null) && (i < mExpressions.length);
        i++) {
      buf.append(",");
      buf.append(mExpressions[i]);
      if (i < mOperations.length)
        buf.append(" " + getOperationStr(mOperations[i]));
    }
    buf.append("]");
    buf.append(")");
    return buf.toString();
  }

  /**
   * Converts an operator from its int to meaningful string value
   * @param pOperation
   * @return
   */
  public static String getOperationStr(int pOperation)
  {
    // Maps a code to selector syntax for warning messages and toString; any code outside the
    // twelve constants prints as ????.
    switch (pOperation) {
      case CompoundExpression.PLUS:
        return "+";
      case CompoundExpression.MINUS:
        return "-";
      case CompoundExpression.TIMES:
        return "*";
      case CompoundExpression.DIVIDE:
        return "/";
      case CompoundExpression.AND:
        return "AND";
      case CompoundExpression.OR:
        return "OR";
      case CompoundExpression.EQ:
        return "=";
      case CompoundExpression.NE:
        return "<>";
      case CompoundExpression.LT:
        return "<";
      case CompoundExpression.GT:
        return ">";
      case CompoundExpression.LE:
        return "<=";
      case CompoundExpression.GE:
        return ">=";
      default:
        return "????";
    }
  }

}
