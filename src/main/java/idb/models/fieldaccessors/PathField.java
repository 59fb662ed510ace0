/*
 * Field that follows a chain of accessors, passing each one the value the previous one returned.
 * Its descriptor and name are those of the last step. A write walks all but the last step to reach
 * the owner object and then sets the value there. Simple and indexed steps return null when
 * reading a null and skip writes to a null owner.
 */
package idb.models.fieldaccessors;

public class PathField extends Field {
    Field[] fields;

    public PathField(Field[] arr) {
        super(arr[arr.length - 1].getProperty());
        fields = arr;
    }

    public String getName() {
        return fields[fields.length - 1].getName();
    }

    public Object getValue(Object b) {
        if (b == null)
            return null;
        Field f;
        Object v = b;
        for (int i = 0; i < fields.length; i++){
            f = fields[i];
            v = f.getValue(v);
        }
        return v;
    }

    public void setValue(Object b, Object v) {
        if (b == null)
            return;
        Field f;
        Object tmp = b;
        for (int i = 0; i < fields.length; i++) {
            f = fields[i];
            if (i == fields.length - 1) {
                f.setValue(tmp, v);
            } 
            else { tmp = f.getValue(tmp); }
        }
    }
}
