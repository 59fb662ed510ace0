/*
 * Bean whose properties cover the kinds a field accessor must handle. name and age are read-write.
 * price has a getter only. address is a nested bean whose city can be set. tags is an indexed
 * property over a fixed array, and children is a list held by reference.
 */
package idb.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Test bean: simple, path, indexed and list properties, and descriptors in public static Strings.
 */
public class Person {
    public static final String NAME_FIELD = "name;Name;edit";
    /**
     * Unlike NAME_FIELD, this descriptor's third part is empty instead of "edit".
     */
    public static final String AGE_FIELD = "age;Age;";

    public static class Address {
        private String city;

        public Address(String city) {
            this.city = city;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }

    private String name;
    private int age;
    private double price;
    private Address address;
    /**
     * Every instance starts with three tags, so getTags and setTags accept only indexes 0 to 2 and
     * throw ArrayIndexOutOfBoundsException otherwise.
     */
    private String[] tags = {"a", "b", "c"};
    /**
     * Each instance gets its own mutable list. getChildren returns that list itself, so callers
     * add children to it directly.
     */
    private List<Person> children = new ArrayList<Person>();

    public Person(String name, int age, double price, String city) {
        this.name = name;
        this.age = age;
        this.price = price;
        this.address = new Address(city);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * price has no setter, so it can be read but not written through the bean.
     */
    public double getPrice() {
        return price;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getTags(int index) {
        return tags[index];
    }

    public void setTags(int index, String tag) {
        tags[index] = tag;
    }

    public List<Person> getChildren() {
        return children;
    }
}
