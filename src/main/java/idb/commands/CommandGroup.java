package idb.commands;

import idb.util.WidgetLookLoader;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Represents a single group of commands.
 * <p/>
 * A command group is an array that can consist of several elements.
 * This collection of commands may be of two types:
 * <p/>
 * 1.) It contains only single elements, in this case each element
 * in the array is of the type <code>Command</code>.
 * <p/>
 * 2.) It contains one or more groups, so every element need to be of
 * the type <code>CommandGroup</code>.
 * <p/>
 * Both types may have a <code>null</code> value that represents
 * a separator inside them.
 * <p/>
 * Single commands are only the leaves of the tree of events. Every command
 * that is a part of a CommandGroup is saved within it.
 */
public class CommandGroup {
    /**
     * Items form a tree: a Command is a leaf, a CommandGroup is a subtree, and null is a
     * separator.
     */
    public String m_id;
    public WidgetLookLoader.Look m_look;
    ArrayList m_items = new ArrayList();

    /**
     * Creates an empty command group.
     */
    public CommandGroup() {
        this(null);
    }

    /**
     * Creates a group with a look. The look can be a caption, tool tip
     * or the icon of the group.
     * <p/>
     * The look is loaded by the <code>id</code>.
     *
     * @param id
     */
    public CommandGroup(String id) {
        m_id = id;
        // The look is loaded only for a non-null id.
        if (id != null) {
            m_look = WidgetLookLoader.getInstance().getLook(id);
        }
    }

    /**
     * Returns the ID.
     *
     * @return m_id
     */
    public String getID() {
        return m_id;
    }

    /**
     * Adds a new element to this command group.
     * <p/>
     * This method can only accept elements of the type
     * <code>Command</code>, <code>CommandGroup</code> or <code>null</code>.
     *
     * @param item
     */
    public void add(Object item) {
        // avoid two of the same elements in the group
        if (m_items.contains(item))
            return;
        // The duplicate check uses equals. For commands this is identity, and a second null is
        // dropped too, so separators have to go through addSeparator.
        m_items.add(item);
    }

    /**
     * Removes the element of the command group at the given position.
     *
     * @param index
     */
    public void remove(int index) {
        // An index past the end is ignored, but a negative index throws.
        if (m_items.size() <= index)
            return;
        m_items.remove(index);
    }

    /**
     * Returns the element at the position <code>index</code>.
     * Is it a part of the group.
     *
     * @param index
     * @return The element as an <code>Object</code>.
     */
    public Object get(int index) {
        return m_items.get(index);
    }

    /**
     * Returns the number of elements in the command group.
     *
     * @return The size of this command group.
     */
    public int size() {
        return m_items.size();
    }

    /**
     * Remove the command out of the command group with the given object.
     *
     * @param command
     * @return <code>true</code> if the command was removed successfully.
     *         <code>false</code> otherwise.
     * @see CommandGroup#removeCommand(String)
     */
    public boolean removeCommand(Command command) {
        // Compares by identity and searches depth-first, removing only the first occurrence found.
        for (int i = 0; i < m_items.size(); i++) {
            Object item = m_items.get(i);
            if (item != null) {
                if (item == command) {
                    remove(i);
                    return true;
                } else if (item instanceof CommandGroup) {
                    if (((CommandGroup) item).removeCommand(command)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Remove the command out of the command group with the ID.
     *
     * @param id
     * @return <code>true</code> if the command was removed successfully.
     *         <code>false</code> otherwise.
     * @see CommandGroup#removeCommand(Command)
     */
    public boolean removeCommand(String id) {
        // Removes only the first command with this id found depth-first, even if nested groups
        // hold more.
        for (int i = 0; i < m_items.size(); i++) {
            Object item = m_items.get(i);
            if (item != null) {
                if (item instanceof Command && ((Command) item).m_id.equals(id)) {
                    remove(i);
                    return true;
                } else if (item instanceof CommandGroup) {
                    if (((CommandGroup) item).removeCommand(id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void addSeparator() {
        m_items.add(null);
    }

    /**
     * Returns a command with a specific ID.
     *
     * @param id
     * @return If this command is existing, the command as
     *         an <code>Command</code> object, otherwise <code>null</code>.
     */
    public Command getCommandById(String id) {
        for (int i = 0; i < m_items.size(); i++) {
            Object item = m_items.get(i);
            if (item != null) {
                if (item instanceof Command) {
                    // Objects.equals lets a null id match a command whose id is null.
                    if (Objects.equals(((Command) item).m_id, id))
                        return (Command) item;
                } else {
                    // Any non-null item that is not a Command is treated as a nested group.
                    Command found = ((CommandGroup) item).getCommandById(id);
                    if (found != null)
                        return found;
                }
            }
        }
        return null;
    }

    /**
     * Adds all Commands of this group to the given <code>ArrayList</code>.
     *
     * @param bufferList - maybe empty
     */
    public void getAllCommands(ArrayList<Command> bufferList) {
        // Appends without clearing the list and skips separators. A command reachable through two
        // groups is added twice.
        for (int i = 0; i < m_items.size(); i++) {
            Object item = m_items.get(i);
            if (item != null) {
                if (item instanceof Command) {
                    bufferList.add((Command) item);
                } else {
                    ((CommandGroup) item).getAllCommands(bufferList);
                }
            }
        }
    }
}
