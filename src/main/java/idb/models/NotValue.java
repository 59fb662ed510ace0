/*
 * Boolean model that holds the negation of one wrapped Boolean model and recomputes it on every
 * change event from that model. Listeners added here go to its own holder. Calls to setValue from
 * outside have no effect.
 */
package idb.models;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class NotValue 
implements ValueModel, PropertyChangeListener {
    ValueHolder value = new ValueHolder(false);
    ValueModel first;
	
    NotValue(ValueModel x) {
	x.addValueChangeListener(this);
	first = x;
	// Sets the starting negation so the value is correct before the wrapped model fires anything.
	value.setValue(!((Boolean)first.getValue()).booleanValue());
    }
	
    public Object getValue() {
	return value.getValue();
    }
	
    public void setValue(Object newValue) {
    }
	
    public void addValueChangeListener(PropertyChangeListener listener ) {
	value.addValueChangeListener(listener);
    }
	
    public void removeValueChangeListener( PropertyChangeListener listener ) {
	value.removeValueChangeListener(listener);
    }
	
    public void propertyChange(PropertyChangeEvent e) {
	value.setValue(!((Boolean)first.getValue()).booleanValue());
    }
}
