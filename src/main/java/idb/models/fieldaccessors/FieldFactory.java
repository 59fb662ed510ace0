/*
 * Builds field accessors from spec strings of the form name;alias;action;format. The name may be a
 * plain property, an indexed one written prop#n, a dotted path, or a calculation :op(a,b) over
 * names that appear earlier in the same array. Simple and indexed accessors are cached per class,
 * and paths are assembled from them recursively. Calculated fields find their operands in a static
 * work table that createFieldList fills as it goes.
 */
package idb.models.fieldaccessors;

import com.jgoodies.binding.beans.BeanUtils;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Hashtable;

public class FieldFactory {

    /**
     * Shared across all calls, so the same class and spec give the same cached accessor.
     */
    static BeanPropertySet    beanPropertySet = new BeanPropertySet();
    /**
     * Maps each operation name to the CalculatedField class that is instantiated for it.
     */
    static Hashtable<String,Class> calculatedFieldClass       = new Hashtable();

    /**
     * Holds the accessors built so far in the current createFieldList call, keyed by spec name,
     * for calculations to look up.
     */
    static Hashtable<String,Field> workMap                    = new Hashtable();
    static ArrayList<Field>        returnArray                = new ArrayList();

    static {
        calculatedFieldClass.put(CalculatedField.SUM, CalculatedField.class);
        calculatedFieldClass.put(CalculatedField.MULT, CalculatedField.class);
        calculatedFieldClass.put(CalculatedField.DIFF, CalculatedField.class);
    }

    /**
     * The class is created reflectively with newInstance, so it needs an accessible no-argument
     * constructor.
     */
    public void registerCustomField(String name, 
            Class customClass) {
        if (!CalculatedField.class.isAssignableFrom(customClass))
            throw new IllegalArgumentException("Class " + customClass +
                    " must be subclass of CalculatedField");
       calculatedFieldClass.put(name, customClass);
    }

    public static Field[] createFieldList(Class beanClass, String[] nameArr)
            throws IllegalArgumentException {
        String name, alias, action, format;
        Field main ;
        
        // With no names given, the values of the bean class's public static String constants serve
        // as the specs.
        if(nameArr == null ) 
            nameArr = getNamesOfStaticStringFields(beanClass);
        // Strips spaces and adds a trailing ';', so that "id ; Id" becomes "id;Id;". Part 0 is
        // then "id", part 1 is "Id", and parts 2 and 3 are null.
        checkSyntax(nameArr);
        // Cleared first, so a calculation sees only operands from this array, and only those
        // listed before it.
        workMap.clear();
        returnArray.clear();
        for(int i = 0; i < nameArr.length; i++) {
            name = getPartOfString(nameArr[i], ';', 0);
            alias = getPartOfString(nameArr[i], ';', 1);
            action = getPartOfString(nameArr[i], ';', 2);
            format = getPartOfString(nameArr[i], ';', 3);
            // Simple and indexed fields come from the cache, so the list takes its own copy before
            // it sets the alias and flags.
            main = createField(beanClass, name).copy();
            main = createFlags(main, action);
            main = createFormat(main, format);
            main.setAlias(alias);
            // Stored under the spec name, which may now refer to a BufferedField wrapper, so that
            // a later ":sum(a,b)" can find operand a.
            workMap.put(name, main);
            returnArray.add(main);
        }
        return returnArray.toArray(new Field[returnArray.size()]);
    }
    public static Field createField(Class beanClass, String name)
        throws IllegalArgumentException  {
        Field ret = null ;

        // Order matters: a leading ':' wins, so ":sum(a.b,c)" is a calculation, and a dot wins over
        // '#', so "a.b#1" becomes a path whose last step is indexed.
        if (isCalculatedField(name))
            ret = createCalculatedField(name);
        else if (isPathField(name))
            ret = createPathField(beanClass, name);
        else if(isIndexedField(name))
            ret = createIndexedField(beanClass, name);
        else ret = createSimpleField(beanClass, name);
        // For cached simple and indexed fields, this writes onto the shared cached instance and
        // not onto a copy.
        ret.setPath(name);
        return ret;
    }
    private static boolean isPathField(String name) {
        return name.indexOf('.') != -1;
    }
    private static boolean isCalculatedField(String name) {
        return name.startsWith(":");
    }
    private static boolean isIndexedField(String name) {
        return name.indexOf('#') != -1;
    }
    static Field createSimpleField(Class b, String name)
    throws IllegalArgumentException {
        // Any failure to find the descriptor, whether an exception or a null, becomes an
        // IllegalArgumentException carrying the name.
        Field f = beanPropertySet.getField(b, name);
        if (f == null) {
            PropertyDescriptor  p =  null ;
            try { p = BeanUtils.getPropertyDescriptor(b , name) ; } 
            catch (Exception e) {}
            if (p == null)
                throw new IllegalArgumentException(name);
            f = new SimpleField(p);
            beanPropertySet.putField(b, name, f);
        }
        return f;
    }
    /**
     * Splits at the first dot. For "a.b.c", the head a is resolved on the bean class and the rest
     * "b.c" on the type of a, recursively. A nested PathField is flattened, so the result holds
     * the steps a, b and c in order.
     */
    private static Field createPathField(Class b, String name)
    throws IllegalArgumentException {
        int idx = name.indexOf('.');
        Field f = createField(b, name.substring(0, idx));
        if (f == null) return null;

        Field fReturnPath = createField(f.getType(), name.substring(idx + 1));
        if (fReturnPath == null) return null;

        Field[] returnArr = null;
        if (fReturnPath instanceof PathField) {
            returnArr = new Field[((PathField)fReturnPath).fields.length + 1];
            returnArr[0] = f;
            for (int i = 1; i < returnArr.length; i++)
                returnArr[i] = ((PathField)fReturnPath).fields[i - 1];
        } else {
            returnArr = new Field[]{f, fReturnPath};
        }
        return new PathField(returnArr);
    }
    private static Field createIndexedField(Class b, String n) {
        // Splits on non-word characters: "items#2" gives "items" and "2". Any other count of parts
        // is refused. A non-numeric index makes parseInt throw NumberFormatException.
        String[] ar = n.split("\\W");
        if (ar.length != 2) throw new IllegalArgumentException(n);
        // Cached under the full spec, such as "items#2", so each index has its own accessor.
        Field f = beanPropertySet.getField(b, n);
        if (f == null) {
            PropertyDescriptor p = null;
            try { p = BeanUtils.getPropertyDescriptor(b, ar[0]); } catch (Exception e) {}
            if (p == null) throw new IllegalArgumentException(n);
            f = new IndexedField(p, Integer.parseInt(ar[1]));
            beanPropertySet.putField(b, n, f);
        }
        return f;
    }
    private static Field createCalculatedField(String str) {
        // ":sum(a,b)" splits into "", "sum", "a" and "b", because trailing empty strings are
        // dropped. This gives the four parts required.
        String[] ar = str.split("[:(),]");
        if (ar.length != 4)
            throw new IllegalArgumentException(str);
        // Operand names must match the names of earlier specs in the same createFieldList call
        // exactly.
        Field f = workMap.get(ar[2]);
        Field s = workMap.get(ar[3]);
        if (f == null || s == null) throw new IllegalArgumentException(str);
       
        String name = ar[1] ;
        Class c = calculatedFieldClass.get(name) ;
        if(c == null ) throw new IllegalArgumentException("Wrong operation: " + name );

        // Reflection and init failures are reported as IllegalArgumentException with their cause.
        try {
            CalculatedField cf = (CalculatedField)c.newInstance();
            cf.init(f, s, name);
            return cf;
        } catch(Exception ex) {
            throw new IllegalArgumentException(str, ex);
        }
    }
    /**
     * Returns the index-th piece that is ended by ch. For "a;b;", index 1 gives "b" and index 2
     * gives null, and any text after the last ch is never returned.
     */
    public static String getPartOfString(String str, char ch, int index) {
         if (index < 0)
             return null;
         int start = 0, end;
         while ((end = str.indexOf(ch, start)) != -1) {
             if (index == 0)
                 return str.substring(start, end);
             --index;
             start = end + 1;
         }
         return null;
     }
    private static void checkSyntax(String[] arr) {
        for (int i = 0; i < arr.length; i++) {
            // Removes every space, including spaces inside names and aliases.
            arr[i] = arr[i].replace(" ","");
            if (arr[i].charAt(arr[i].length() - 1) != ';')
                arr[i] = arr[i] + ";";
        }
    }
    private static Field createFlags(Field main, String actions) {
        // Calculated fields and specs without an action part come back unchanged. An empty action
        // such as "a;A;;" matches neither flag, so it also leaves the field unchanged.
        if (actions == null || main instanceof CalculatedField)
            return main;
        // "edit" changes the list's own copy, while "buffered" wraps it in a new object.
        if (actions.equals("edit"))
            main.setEdit(true);
        else if (actions.equals("buffered"))
            main = new BufferedField(main);
        return main;
    }
    private static Field createFormat(Field main, String format) {
        return main;
    }
    private static String[] getNamesOfStaticStringFields(Class bean) {
        ArrayList<String> names = new ArrayList();
        java.lang.reflect.Field[]   fields = bean.getFields();
        for (int i = 0; i < fields.length; i++) {
            java.lang.reflect.Field fld = fields[i];

            // Only public static fields of type String are used.
            if ((fld.getModifiers() & Modifier.STATIC) == 0)
                continue;
            if ((fld.getModifiers() & Modifier.PUBLIC) == 0)
                continue;
            if (fld.getType() != String.class)
                continue;
            // A constant whose value is null throws inside the try; the error is printed and the
            // constant is skipped.
            try { names.add(fld.get(null).toString()); }
            catch (Exception e) { e.printStackTrace(); }
        }
        return names.toArray(new String[names.size()]);
    }
}
