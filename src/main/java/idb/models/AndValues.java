/*
 * Boolean model whose value is true only while both wrapped models are true.
 */
package idb.models;

import com.jgoodies.binding.value.ValueModel;

class AndValues extends Binary {

    AndValues(ValueModel x, ValueModel y) {
        super(x, y);
    }

    protected void setValue(boolean x, boolean y) {
        value.setValue(x && y);
    }

}
