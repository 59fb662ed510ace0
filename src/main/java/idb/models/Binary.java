/*
 * Merges two Boolean value models into one read-only Boolean model. It listens to both inputs and,
 * on each change, recomputes through the subclass's two-argument setValue, which stores the result
 * in its own holder. Listeners registered on this object are attached to that holder. Both inputs
 * must hold Boolean values or the casts throw ClassCastException.
 */
package idb.models;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

abstract class Binary 
implements ValueModel, PropertyChangeListener {
    ValueHolder value = new ValueHolder(false);
    ValueModel first, second;

    Binary(ValueModel x, ValueModel y) {
        first = x;
        second = y;
        first.addValueChangeListener(this);
        second.addValueChangeListener(this);
        // Computes the starting value so it matches the inputs before any change event arrives.
        setValue(((Boolean)first.getValue()).booleanValue(), ((Boolean)second.getValue()).booleanValue());
    }

    public Object getValue() {
        return value.getValue();
    }

    public void setValue(Object newValue) {
    }

    public void addValueChangeListener( PropertyChangeListener listener) {
        value.addValueChangeListener(listener);
    }

    public void removeValueChangeListener( PropertyChangeListener listener ) {
        value.removeValueChangeListener(listener);
    }

    public void propertyChange(PropertyChangeEvent e) {
        setValue(((Boolean)first.getValue()).booleanValue(), ((Boolean)second.getValue()).booleanValue());
    }

    protected abstract void setValue(boolean x, boolean y);
}
