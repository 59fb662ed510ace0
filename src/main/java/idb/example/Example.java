/*
 * Builds a demo window in which a person table drives an order table and commands appear in a menu
 * bar, a toolbar, a button bar and context popups. main only schedules createFrame, which does the
 * work in a fixed order. First it loads the widget looks. It then builds both table models from
 * field descriptors and links them. Next it attaches command contexts to each table, and only then
 * builds the menu and toolbar from commands.xml. Person, Order and Address are plain beans whose
 * getters and setters the table models read and write.
 */
package idb.example;

import com.jgoodies.binding.list.ArrayListModel;

import idb.builder.MenuBuilder;
import idb.commands.Command;
import idb.commands.CommandContext;
import idb.commands.CommandGroup;
import idb.commands.CommandManager;
import idb.commands.FindCommand;
import idb.commands.SelectionCommand;
import idb.components.VokiButtonBarFactory;
import idb.components.VokiJToolBar;
import idb.models.SelectionInList;
import idb.models.fieldaccessors.FieldFactory;
import idb.models.table.ParentChildTableUpdater;
import idb.models.table.TableHeader;
import idb.models.table.TableHeaderModel;
import idb.models.table.TableModel;
import idb.util.WidgetLookLoader;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * One short example: commands from XML in a menu bar, a toolbar and a button bar, and a parent
 * and a child table with command contexts, a sortable header and the find dialog. The data is
 * made up here.
 */
public class Example {

    /**
     * Classpath folder that both widgets.xml and commands.xml are resolved against, so the two
     * resources must sit side by side.
     */
    private static final String RESOURCES = "/idb/example/";

    public static class Address {
        private String city;

        public Address(String city) {
            this.city = city;
        }

        public String getCity() {
            return city;
        }
    }

    public static class Order {
        private String item;
        private int quantity;

        public Order(String item, int quantity) {
            this.item = item;
            this.quantity = quantity;
        }

        public String getItem() {
            return item;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }

    public static class Person {
        private String name;
        private int age;
        private double salary;
        private int bonus;
        private Address address;
        private List<Order> orders;

        public Person(String name, int age, double salary, int bonus, String city, Order... orders) {
            this.name = name;
            this.age = age;
            this.salary = salary;
            this.bonus = bonus;
            this.address = new Address(city);
            // Arrays.asList gives a fixed-size list backed by the varargs array, so David, created
            // with no orders, gets an empty list rather than null.
            this.orders = Arrays.asList(orders);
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

        public double getSalary() {
            return salary;
        }

        public void setSalary(double salary) {
            this.salary = salary;
        }

        public int getBonus() {
            return bonus;
        }

        public Address getAddress() {
            return address;
        }

        public List<Order> getOrders() {
            return orders;
        }
    }

    public static void main(String[] args) {
        // Swing components must be created and shown on the event dispatch thread, so the whole
        // frame is built inside this Runnable.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                createFrame().setVisible(true);
            }
        });
    }

    static JFrame createFrame() {
        // The looks must be loaded before any command is registered.
        WidgetLookLoader.init(RESOURCES, "widgets.xml");
        JFrame frame = new JFrame("idb example");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        CommandManager.getInstance().setMainFrame(frame);
        final JLabel status = new JLabel(" ");

        // Four sample persons; Clara has three orders, Anna two, Boris one and David none, which
        // gives the child table different row counts to show.
        ArrayListModel persons = new ArrayListModel();
        persons.add(new Person("Anna", 34, 5200, 300, "Berlin", new Order("Desk", 1), new Order("Lamp", 2)));
        persons.add(new Person("Boris", 41, 4800, 500, "Riga", new Order("Chair", 4)));
        persons.add(new Person("Clara", 28, 6100, 200, "Oslo", new Order("Laptop", 1),
                new Order("Mouse", 3), new Order("Cable", 5)));
        persons.add(new Person("David", 52, 3900, 900, "Lyon"));
        // Each descriptor is a semicolon-separated string: the property first, then the column
        // title, then "edit" on the name and age columns. address.city reaches through
        // getAddress() to the city. The Total column is written as sum(salary,bonus) rather than
        // one property; for Anna that is 5200 + 300 = 5500.
        final TableModel personModel = new TableModel(FieldFactory.createFieldList(Person.class, new String[]{
                "name;Name;edit", "age;Age;edit", "address.city;City", "salary;Salary", "bonus;Bonus",
                ":sum(salary,bonus);Total"}), persons);
        // Passing the model's own column model makes the table take its columns from the field
        // list instead of creating default ones.
        final JTable personTable = new JTable(personModel, personModel.getColumnModel());
        personTable.setTableHeader(new TableHeader(new TableHeaderModel(personModel)));
        // One SelectionInList object serves as both the table's selection model and the model's
        // selection. SINGLE_SELECTION keeps the selection to one row, so raise's getSelected is a
        // single Person.
        SelectionInList selection = new SelectionInList(ListSelectionModel.SINGLE_SELECTION);
        personModel.setSelection(selection);
        personTable.setSelectionModel(selection);

        // The order model starts on an empty list. The updater links it to the person model
        // through Person's orders property and is not kept in a variable.
        TableModel orderModel = new TableModel(FieldFactory.createFieldList(Order.class, new String[]{
                "item;Item", "quantity;Quantity;edit"}), new ArrayListModel());
        final JTable orderTable = new JTable(orderModel, orderModel.getColumnModel());
        new ParentChildTableUpdater(personModel, orderModel, Person.class, "orders");

        // The checked state is read from the person table's horizontal lines. execute flips it and
        // applies setShowGrid to both tables, which keeps the two grids in step with that one
        // flag.
        Command grid = new Command("grid") {
            public boolean isChecked() {
                return personTable.getShowHorizontalLines();
            }

            public void execute() {
                boolean show = !isChecked();
                personTable.setShowGrid(show);
                orderTable.setShowGrid(show);
            }
        };
        // Being checkable makes the command appear as a check box menu item and a toggle button
        // that follow isChecked.
        grid.setCheckable(true);

        // Because it is a SelectionCommand on the shared selection, raise works on the selected
        // Person. Math.round trims the float error: Boris's 4800 * 1.1 gives 5280.000000000001,
        // which is stored as 5280.0. updateRecord tells the model the row changed.
        Command raise = new SelectionCommand("raise", selection) {
            public void execute() {
                Person person = (Person) getSelected();
                person.setSalary(Math.round(person.getSalary() * 1.1));
                status.setText(person.getName() + " now earns " + person.getSalary());
                personModel.updateRecord(person);
            }
        };

        // grid goes in as a global command, count as a shared one, and find and raise as local
        // ones. Each table creates its own count and find instances, so the two tables never share
        // an instance.
        CommandContext personContext = new CommandContext();
        personContext.addGlobalCommand(grid);
        personContext.addSharedCommand(createCountCommand(personTable, "Persons", status));
        personContext.addLocalCommand(new FindCommand("find"));
        personContext.addLocalCommand(raise);
        CommandManager.setCommandContext(personTable, personContext);

        CommandContext orderContext = new CommandContext();
        orderContext.addSharedCommand(createCountCommand(orderTable, "Orders", status));
        orderContext.addLocalCommand(new FindCommand("find"));
        CommandManager.setCommandContext(orderTable, orderContext);

        // Both menu bar and toolbar are built only after the contexts are set, so ids in
        // commands.xml already resolve to registered commands. Otherwise they would show as
        // disabled items labelled with the raw id.
        frame.setJMenuBar(MenuBuilder.createMenuBar(RESOURCES + "commands.xml"));
        VokiJToolBar toolBar = new VokiJToolBar();
        toolBar.fill(CommandManager.getCommandsByXML(RESOURCES + "commands.xml"));

        // The same raise and grid instances are reused here, so the bottom buttons share enabled
        // and checked state with the menu and toolbar.
        CommandGroup buttons = new CommandGroup();
        buttons.add(raise);
        buttons.add(grid);
        JPanel south = new JPanel(new BorderLayout());
        south.add(status, BorderLayout.WEST);
        south.add(VokiButtonBarFactory.buildRightAlignedBar(buttons), BorderLayout.CENTER);

        frame.add(toolBar, BorderLayout.NORTH);
        // GridLayout(2, 1) stacks the person table above the order table, each half the height.
        JPanel tables = new JPanel(new GridLayout(2, 1));
        tables.add(new JScrollPane(personTable));
        tables.add(new JScrollPane(orderTable));
        frame.add(tables, BorderLayout.CENTER);
        frame.add(south, BorderLayout.SOUTH);
        // Selecting the first row at start enables raise and gives the parent-child link a person
        // whose orders it can show.
        personTable.setRowSelectionInterval(0, 0);
        frame.setSize(640, 480);
        frame.setLocationRelativeTo(null);
        return frame;
    }

    /**
     * Each table has its own count command; the shared one runs that of the focused table.
     */
    private static Command createCountCommand(final JTable table, final String name, final JLabel status) {
        // Reads the table's row count at run time, so the four persons give "Persons: 4 rows".
        return new Command("count") {
            public void execute() {
                status.setText(name + ": " + table.getRowCount() + " rows");
            }
        };
    }
}
