/*
 * Accessor for a plain bean property through its descriptor and the binding library's BeanUtils. A
 * null bean reads as null and a write to it is ignored. A vetoed write is only printed.
 */
package idb.models.fieldaccessors;

import com.jgoodies.binding.beans.BeanUtils;

import java.beans.PropertyDescriptor;
import java.beans.PropertyVetoException;

public class SimpleField extends Field {

    public SimpleField(PropertyDescriptor p) {
        super(p);
    }

    public Object getValue(Object b) {
        if (b == null) return null;
        return BeanUtils.getValue(b, getProperty());
    }

    public void setValue(Object b, Object v) {
        if (b == null) return;
        try { BeanUtils.setValue(b, getProperty(), v); } 
        catch (PropertyVetoException e) { e.printStackTrace();  }
    }
}
