package idb.models;

import com.jgoodies.binding.value.ValueModel;

/**
 * Реализует стратегию операций, над значениями [ValueModel Boolean].
 * Позволяет объединять [ValueModel Boolean] в единую [ValueModel Boolean]
 * с помощью операций or, and, not
 * 
 */
final public class BooleanModels {
    public static ValueModel or(ValueModel x, ValueModel y) {
        checkParams(x, y);
        return new OrValues(x, y);
    }

    public static ValueModel and(ValueModel x, ValueModel y) {
        checkParams(x, y);
        return new AndValues(x, y);
    }

    public static ValueModel not(ValueModel x) {
        checkParams(x, null);
        return new NotValue(x);
    }

    /**
     * Only the current values are checked. A null y means a unary operation, and a null x throws
     * NullPointerException.
     */
    private static void checkParams(ValueModel x, ValueModel y) {
        if (!(x.getValue() instanceof Boolean))
            throw new IllegalArgumentException("Params must be Boolean class");
        if (y != null)
            if (!(y.getValue() instanceof Boolean))
                throw new IllegalArgumentException("Params must be Boolean class");
    }
}
