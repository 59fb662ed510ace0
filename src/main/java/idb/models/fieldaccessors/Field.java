package idb.models.fieldaccessors;

import java.beans.PropertyDescriptor;

/**
 * класс служит для доступа к полям "поле"
 *
 * объекта допускает произвольную глубину, указывающую точку "."
 * реализует доступ к любому полю, напрямую или через get
 * и setхню, все производие фатории [FieldFactory]
 *
 
 */
public class Field implements Cloneable {
    PropertyDescriptor property;
    private String path_string;
    private String alias;
    private boolean edit;
    /**
     * Base accessor: getValue returns null and setValue does nothing until a subclass overrides
     * them.
     */
    public Field(PropertyDescriptor prop) {
        property = prop;
        edit = false; // field isn't editable by default;
    }
    public PropertyDescriptor getProperty() {
        return property;
    }
    public Object getValue(Object b) {
        return null;
    }
    /**
     * overridden in subclasses
     */
    public void setValue(Object b, Object v) {
    }
    public String getName() {
        // Throws NullPointerException for a null descriptor unless a subclass overrides it.
        return property.getName();
    }
    public String getAlias() {
        // Falls back to the property name only when alias is null; an empty alias is returned as
        // is.
        return alias != null ? alias : getName();
    }
    public Class getType() {
        return property.getPropertyType();
    }
    public boolean isEdit() {
        return edit;
    }
    /**
     * Only the flag changes; subclasses decide whether setValue honours it.
     */
    public void setEdit(boolean e) {
        edit = e;
    }
    void setPath(String s) {
         path_string = s;
    }
    void setAlias(String s) {
        alias = s;
    }
    /**
     * A shallow copy, so that a field list sets its alias and edit flag on its own instance.
     */
    Field copy() {
        try { return (Field)clone(); }
        catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
}
