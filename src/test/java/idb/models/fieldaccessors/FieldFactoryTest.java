/*
 * Checks that FieldFactory turns descriptor strings into Field accessors that read and write
 * Person beans. A descriptor is a property path, optionally followed by a semicolon-separated
 * alias and a flag such as edit or buffered. A leading colon names a calculated field over two
 * fields listed earlier. Custom calculated types are registered by name before a list uses them.
 */
package idb.models.fieldaccessors;

import static org.junit.Assert.*;

import idb.models.Person;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class FieldFactoryTest {

    private Person ann = new Person("Ann", 30, 1.5, "Oslo");

    @Test
    public void fieldsReadAndWriteByDescriptor() {
        Field[] fields = FieldFactory.createFieldList(Person.class, new String[]{
                "name;Name;edit", "address.city;City", "tags#1;Tag", "age", "price",
                ":sum(age,price);Total", ":diff(age,age)", ":mult(price,price)"});
        assertEquals("Name", fields[0].getAlias());
        assertTrue(fields[0].isEdit());
        // Without an alias the property name itself becomes the alias.
        assertEquals("age", fields[3].getAlias());
        assertEquals("Ann", fields[0].getValue(ann));
        assertEquals("Oslo", fields[1].getValue(ann));
        assertEquals("b", fields[2].getValue(ann));
        // sum gives 30 + 1.5 = 31.5 as a Double, diff of the int age with itself gives a Long 0,
        // and mult gives 1.5 × 1.5 = 2.25.
        assertEquals(31.5, fields[5].getValue(ann));
        assertEquals(0L, fields[6].getValue(ann));
        assertEquals(2.25, fields[7].getValue(ann));
        assertEquals(Double.class, fields[5].getType());
        assertEquals(Long.class, fields[6].getType());

        fields[0].setValue(ann, "Bo");
        fields[1].setValue(ann, "Riga");
        fields[2].setValue(ann, "z");
        assertEquals("Bo", ann.getName());
        assertEquals("Riga", ann.getAddress().getCity());
        assertEquals("z", ann.getTags(1));

        // With the intermediate bean gone, reading the nested path yields null and writing to it
        // must not throw.
        ann.setAddress(null);
        assertNull(fields[1].getValue(ann));
        fields[1].setValue(ann, "Lyon");

        // another list of the same properties keeps its own aliases and edit flags
        Field[] other = FieldFactory.createFieldList(Person.class, new String[]{"name", "tags#1;Label;edit"});
        assertEquals("name", other[0].getAlias());
        assertFalse(other[0].isEdit());
        assertEquals("Name", fields[0].getAlias());
        assertTrue(fields[0].isEdit());
        assertEquals("Tag", fields[2].getAlias());
        assertFalse(fields[2].isEdit());
    }

    /**
     * init keeps the two operand fields and ignores the operator text, and getValue divides the
     * first by the second as doubles.
     */
    public static class Ratio extends CalculatedField {
        public void init(Field f, Field s, String oper) {
            first = f;
            second = s;
        }

        public Object getValue(Object b) {
            return ((Number) first.getValue(b)).doubleValue() / ((Number) second.getValue(b)).doubleValue();
        }
    }

    @Test
    public void customCalculatedFieldIsRegisteredByName() {
        new FieldFactory().registerCustomField("ratio", Ratio.class);
        Field[] fields = FieldFactory.createFieldList(Person.class, new String[]{"price", "age", ":ratio(age,price)"});
        // age / price = 30 / 1.5 = 20.0.
        assertEquals(20.0, fields[2].getValue(ann));
    }

    @Test
    public void descriptorsComeFromPublicStaticStrings() {
        Set<String> aliases = new HashSet<String>();
        // A null descriptor array makes the factory take its descriptors from Person itself, which
        // here yield aliases Name and Age.
        for (Field field : FieldFactory.createFieldList(Person.class, null))
            aliases.add(field.getAlias());
        assertEquals(Set.of("Name", "Age"), aliases);
    }

    @Test
    public void badDescriptorsAreRejected() {
        // An unknown property, an unknown operator, and a calculated field whose operands are not
        // in the list must each be rejected; the failure message names the last descriptor.
        String[][] bad = {{"nothing"}, {"age", ":avg(age,age)"}, {":sum(age,price)"}};
        for (String[] descriptors : bad) {
            try {
                FieldFactory.createFieldList(Person.class, descriptors);
                fail(descriptors[descriptors.length - 1]);
            } catch (IllegalArgumentException expected) {
            }
        }
        try {
            // String is not a CalculatedField, so registering it must fail.
            new FieldFactory().registerCustomField("string", String.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void bufferedFieldHoldsWritesPerBeanUntilCommit() {
        Person bob = new Person("Bob", 40, 2, "Riga");
        BufferedField field = (BufferedField) FieldFactory.createFieldList(Person.class,
                new String[]{"name;Name;buffered"})[0];
        // The write is held per bean: ann reads back the new value while her bean and bob stay
        // untouched until commit.
        field.setValue(ann, "Ada");
        assertTrue(field.isBuffering());
        assertEquals("Ada", field.getValue(ann));
        assertEquals("Ann", ann.getName());
        assertEquals("Bob", field.getValue(bob));
        field.commit();
        assertEquals("Ada", ann.getName());
        assertFalse(field.isBuffering());

        field.setValue(bob, "Ben");
        // flush drops the pending write instead of committing it, so both the field and the bean
        // still show Bob.
        field.flush();
        assertEquals("Bob", field.getValue(bob));
        assertEquals("Bob", bob.getName());
    }
}
