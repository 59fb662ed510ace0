/*
 * Accessor for one fixed position of an indexed bean property, reading and writing it through the
 * descriptor's indexed read and write methods with the stored index. A null bean reads as null,
 * and a write to a null bean is ignored. An IndexOutOfBoundsException from the accessor propagates
 * unchanged, while other failures become a PropertyAccessException.
 */
package idb.models.fieldaccessors;

import com.jgoodies.binding.beans.PropertyAccessException;

import java.beans.IndexedPropertyDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IndexedField extends Field {
    IndexedPropertyDescriptor property;
    int                       index;

    public IndexedField(PropertyDescriptor ip, int index)
            throws IllegalArgumentException {
        super(ip);
        // A plain descriptor has no indexed accessors, so it is refused here instead of failing on
        // first use.
        if (!(ip instanceof IndexedPropertyDescriptor))
            throw new IllegalArgumentException("Wrong param");
        this.index = index;
    }

    @Override
    public String getName() {
        // For property items and index 2, this gives "items#2", the same text as the spec that
        // created it.
        return super.getName() + "#" + index;
    }

    @Override
    public Object getValue(Object b) {
        if (b == null)
            return null;
        Method     m = ((IndexedPropertyDescriptor)getProperty()).
                getIndexedReadMethod();
        // If the descriptor has no indexed read method, m is null. The resulting
        // NullPointerException is wrapped by the generic catch below.
        try { return m.invoke(b, new Object[]{new Integer(index)}); } 
        catch (InvocationTargetException e) {
            // IndexOutOfBoundsException from the accessor is rethrown as it is. Other causes and
            // other failures reach the caller as a PropertyAccessException, as with SimpleField.
            if (e.getTargetException() instanceof IndexOutOfBoundsException)
                throw (IndexOutOfBoundsException)e.getTargetException();
            throw PropertyAccessException.createReadAccessException(b, getProperty(), e.getTargetException());
        } 
        catch (Exception e) { throw PropertyAccessException.createReadAccessException(b, getProperty(), e); 
        }
    }

    @Override
    public void setValue(Object b, Object v) {
        if (b == null)
            return;
        Method m = ((IndexedPropertyDescriptor)getProperty()).
                getIndexedWriteMethod();
        // The arguments are the index followed by the value, matching an indexed setter that takes
        // an int and then the element.
        try { m.invoke(b, new Object[]{new Integer(index), v}); } 
        catch (InvocationTargetException e) {
            // As in getValue, IndexOutOfBoundsException is rethrown and other failures are wrapped.
            if (e.getTargetException() instanceof IndexOutOfBoundsException)
                throw (IndexOutOfBoundsException)e.getTargetException();
            throw PropertyAccessException.createWriteAccessException(b, v, getProperty(), e.getTargetException());
        } 
        catch (Exception e) {
            throw PropertyAccessException.createWriteAccessException(b, v, getProperty(), e);
        }
    }
}
