/*
 * Boolean model whose value is true while either wrapped model is true.
 */
package idb.models;

import com.jgoodies.binding.value.ValueModel;

class OrValues extends Binary {

    OrValues(ValueModel x, ValueModel y) {
        super(x, y);
    }

    protected void setValue(boolean x, boolean y) {
        value.setValue(x || y);
    }

}
