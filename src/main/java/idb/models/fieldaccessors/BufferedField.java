/*
 * Wraps another field so that writes are held per bean in a table instead of reaching the target.
 * Reads return the held value when there is one and otherwise the target's value. commit writes
 * every held value through to the target, while flush discards them. Both clear a Boolean
 * buffering flag whose listeners learn whether edits are pending.
 */
package idb.models.fieldaccessors;

import com.jgoodies.binding.value.ValueHolder;

import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.Map;

public class BufferedField extends Field {
    Field          targetField;
    ValueHolder    buffering = new ValueHolder(new Boolean(false));
    Hashtable<Object,Object> newValues ;

    public BufferedField(Field f) {
        super(f.getProperty());
        targetField = f;
    }

    public boolean isBuffering() {
        return ((Boolean)buffering.getValue()).booleanValue();
    }

    public void setBuffering(boolean v) {
        buffering.setValue(Boolean.valueOf(v));
    }

    public void addBufferingListener(PropertyChangeListener l) {
        buffering.addValueChangeListener(l);
    }

    @Override
    public Object getValue(Object bean) {
        Object ret = null ;
        
        if(newValues != null)
            ret = newValues.get(bean);
        return (ret != null) ? ret : targetField.getValue(bean);
    }

    /**
     * save result in hashtable "newValues"
     */
    @Override
    public void setValue(Object bean, Object v) {
        if(newValues == null ) newValues = new Hashtable();
        newValues.put(bean, v);
        // Marks edits as pending, so commit and flush will act on the table.
        setBuffering(true);
    }

    @Override
    public boolean isEdit() {
        return true;
    }

    public void commit() {
        // If setValue was never called, newValues is still null; this early return keeps commit
        // from touching it.
        if (!isBuffering())
            return;
        setBuffering(false);
        for (Map.Entry<Object,Object> e : newValues.entrySet()) 
            targetField.setValue(e.getKey(), e.getValue());
        newValues.clear();
    }

    public void flush() {
        if (!isBuffering())
            return;
        setBuffering(false);
        newValues.clear();
    }
}
