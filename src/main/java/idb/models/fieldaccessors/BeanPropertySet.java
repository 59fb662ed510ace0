/*
 * Two-level cache keyed by bean class and then by property spec string, holding the accessors that
 * FieldFactory reuses across calls. Each class gets an empty inner table on its first lookup. As a
 * result, getField returns null for an unknown name instead of failing.
 */
package idb.models.fieldaccessors;

import java.util.Hashtable;

class BeanPropertySet {
    private Hashtable<Class/*bean class*/,
                      Hashtable/*param name , field*/> field_cache = new Hashtable();

    Field getField(Class beanClass, String propertyName) {
        Hashtable propSet = getPropertySet(beanClass);
        return (Field)propSet.get(propertyName);
    }    

    void putField(Class beanClass, String propertyName, Field main) {
        if (!(main instanceof SimpleField || main instanceof IndexedField))
            throw new IllegalArgumentException("BeanPropertySet cache only SimpleField and IndexedField");
        Hashtable propSet = getPropertySet(beanClass);
        propSet.put(propertyName, main);
    }   

    Hashtable getPropertySet(Class bean) {
        Hashtable propSet = field_cache.get(bean);
        if (propSet == null) {
            propSet = new Hashtable();
            field_cache.put(bean, propSet);
        }
        return propSet;
    }
}
