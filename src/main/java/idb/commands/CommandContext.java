package idb.commands;

import idb.components.VokiJPopupMenu;

import javax.swing.JComponent;

/**
 * Implements a command context.
 * <p/>
 * Is essentially an additional object which serves as a container for the
 * set of all actions that are associated with one or more operations
 * applicable to the selected area or element of the program. Additional
 * it allows to each component to save the context by using
 * <code>setCommandContext()</code> from the <code>CommandManager</code>.
 * <p/>
 * The argument <code>JComponent</code> in this method is essentially optional
 * with the exception of the creation of the popup menu. The main advantage
 * of a command context is to collect some class specific commands under one
 * group instead of save them all in the single <code>CommandManager</code>.
 */
public class CommandContext {
    CommandGroup globalCommands;
    CommandGroup sharedCommands;
    CommandGroup localCommands;
    JComponent component;
    public static final String COMMAND_CONTEXT = "CommandContext";

    /**
     * Saves a global Command.
     * <p/>
     * It shall do the same job of a global Command in the <code>CommandManager</code>.
     *
     * @param command
     * @see CommandManager#registerGlobalCommand
     */
    public void addGlobalCommand(Command command) {
        CommandManager.getInstance().registerGlobalCommand(command);

        // Lets a command reach its context, for example its component (see FindCommand).
        if (command != null) command.setContext(this);

        // Groups are created on the first add, so a non-null group has had at least one add.
        if (globalCommands == null) globalCommands = new CommandGroup();
        globalCommands.add(command);
    }

    /**
     * Saves a shared Command.
     * <p/>
     * If a shared key for this command is not existing
     * it shall be created into the <code>CommandManager</code>.
     *
     * @param command
     * @see CommandManager#registerSharedCommand
     */
    public void addSharedCommand(Command command) {
        CommandManager.getInstance().registerSharedCommand(command);

        if (command != null) command.setContext(this);

        if (sharedCommands == null) sharedCommands = new CommandGroup();

        sharedCommands.add(command);
    }

    /**
     * Saves a local Command.
     * <p/>
     * It shall do the same job of a common Command in the <code>CommandManager</code>.
     *
     * @param command
     * @see CommandManager#registerCommand
     */
    public void addLocalCommand(Command command) {
        CommandManager.getInstance().registerCommand(command);

        if (command != null) command.setContext(this);

        if (localCommands == null) localCommands = new CommandGroup();

        localCommands.add(command);
    }

    public CommandGroup getGlobalCommandGroup() {
        return globalCommands;
    }

    public CommandGroup getSharedCommandGroup() {
        return sharedCommands;
    }

    public CommandGroup getLocalCommandGroup() {
        return localCommands;
    }

    /**
     * Checks if there are any Commands registered in this Context at all.
     *
     * @return <code>true</code> if it is possible to create a popup menu.
     * @see CommandContext#createPopupMenu
     */
    public boolean hasCommands() {
        return globalCommands != null || sharedCommands != null || localCommands != null;
    }

    /**
     * Returns the Command that belongs to this ID from one of all assembled
     * CommandGroups in this context (local, then shared, then global).
     *
     * @param id
     * @return The Command or <code>null</code> if no Command was found.
     */
    public Command getCommand(String id) {
        Command tmp = null;

        tmp = getLocalCommandGroup() != null ? getLocalCommandGroup().getCommandById(id) : null;
        if (tmp != null) return tmp;

        // The first match wins, so a local id hides a shared or global command with the same id.
        tmp = getSharedCommandGroup() != null ? getSharedCommandGroup().getCommandById(id) : null;
        if (tmp != null) return tmp;

        tmp = getGlobalCommandGroup() != null ? getGlobalCommandGroup().getCommandById(id) : null;
        if (tmp != null) return tmp;

        return null;
    }

    /**
     * Creates a popup menu that contains all it's Commands.
     * Returns <code>null</code> if this Context is
     * empty (it has no additional CommandGroups yet).
     *
     * @return a VokiJPopupMenu
     * @see VokiJPopupMenu
     */
    public VokiJPopupMenu createPopupMenu() {
        // Sections run global, shared, then local. A separator follows a section only when a later
        // one comes, so the menu never ends with a separator.
        if (!hasCommands())
            return null;
        VokiJPopupMenu popupMenu = new VokiJPopupMenu();
        popupMenu.fill(globalCommands);
        if (globalCommands != null && (sharedCommands != null || localCommands != null)) popupMenu.addSeparator();
        popupMenu.fill(sharedCommands);
        if (sharedCommands != null && localCommands != null) popupMenu.addSeparator();
        popupMenu.fill(localCommands);
        return popupMenu;
    }

    public JComponent getComponent() {
        return component;
    }

    /**
     * Set by CommandManager.setCommandContext to the component that carries this context.
     */
    public void setComponent(JComponent component) {
        this.component = component;
    }
}
