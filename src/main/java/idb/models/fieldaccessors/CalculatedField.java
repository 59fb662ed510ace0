/*
 * Read-only derived field that combines the values two other fields read from the same bean, using
 * a sum, a product or a difference. init must run before use, because it fixes the operation, the
 * operands and the result class. getValue then reads both operands and does the arithmetic either
 * in double or in long.
 */
package idb.models.fieldaccessors;

public class CalculatedField extends Field {
    public static final String SUM = "sum";
    public static final String DIFF = "diff";
    public static final String MULT = "mult";
    public static enum Operation {
        sum, mult, diff
    };
    Operation operation;
    String    name;
    Field     first,  second;
    Class     resultClass;

    public CalculatedField() {
        super(null);
    }

    /**
    * Sets the operation and operands; the result is Double if either operand
    * is a floating-point type, otherwise Long
    */
    public void init(Field f, Field s, String oper) {
        // getName returns this operation string, for example "sum", because the base descriptor is
        // null.
        name = oper;
        if (oper.equals(SUM))
            operation = Operation.sum;
        else if (oper.equals(MULT))
            operation = Operation.mult;
        else if (oper.equals(DIFF))
            operation = Operation.diff;
        else throw new IllegalArgumentException("CalculatedField, invalid param :" + oper);
        first = f;
        second = s;
        // For example, an int operand with a Float operand gives Double, while int with Long gives
        // Long. Primitive float and double are checked alongside their wrapper classes.
        if (Double.class.isAssignableFrom(f.getType()) ||
                Double.class.isAssignableFrom(s.getType()) ||
                Float.class.isAssignableFrom(f.getType()) ||
                Float.class.isAssignableFrom(s.getType()) ||
                float.class == f.getType() ||
                float.class == s.getType() ||
                double.class == f.getType() ||
                double.class == s.getType())
            resultClass = Double.class;
        else
            resultClass = Long.class;
    }

    public String getName() {
        return name;
    }

    public Object getValue(Object b) {
        Object f = first.getValue(b);
        Object s = second.getValue(b);
        switch (operation) {
        case sum:
            return doSum(f, s);
        case mult:
            return doMult(f, s);
        case diff:
            return doDiff(f, s);
        }
        return null;
    }

    public void setValue(Object b, Object v) {
    }

    public Class getType() {
        return resultClass;
    }

    /**
     * With a Long result, 7 and 3 give 10; with a Double result, 7 and 0.5 give 7.5. Each operand
     * is cast to Number, so a null or non-numeric value throws.
     */
    private Object doSum(Object x, Object y) {
        if (resultClass == Double.class)
            return ((Number)x).doubleValue() + ((Number)y).doubleValue();
        else
            return ((Number)x).longValue() + ((Number)y).longValue();
    }

    private Object doMult(Object x, Object y) {
         if (resultClass == Double.class)
             return ((Number)x).doubleValue() * ((Number)y).doubleValue();
         else
             return ((Number)x).longValue() * ((Number)y).longValue();
    }

    /**
     * Subtracts the second operand from the first, so 7 and 3 give 4.
     */
    private Object doDiff(Object x, Object y) {
        if (resultClass == Double.class)
            return ((Number)x).doubleValue() - ((Number)y).doubleValue();
        else
            return ((Number)x).longValue() - ((Number)y).longValue();
           
    }
}
