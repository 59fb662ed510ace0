package idb.commands;

import idb.util.SwingUtil;
import idb.util.WidgetLookLoader;
import idb.util.XmlDocument;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Class for the global command arrangement of this client.
 * <p/>
 * Is the central administration facility for invoking commands.
 * It's also equipped with the functionality to arrange a complete
 * set of commands from XML into groups of commands and to register actions
 * that may appear into context menus or similar options of user interaction.
 * Each command is of the type <code>Commmand</code> and can be executed
 * by all needed parts of the program.
 */
public class CommandManager {

    /**
     * Listens to focus changes and activates/deactivates the Commands
     * of changed CommandContexts.
     */
    private static FocusHandler focusHandler;

    /**
     * Connected to the setCommandContext Method, this Listener will
     * test the PopupTrigger and build Popup of CommandContext.
     */
    private static PopupMenuManager popupMenuManager;
    JFrame mainFrame;

    /**
     * The registered global Commands.
     */
    CommandGroup globalGroup = new CommandGroup();
    /**
     * A CommandGroup that manages the (shared) Commands of CommandContexts
     */
    CommandGroup sharedGroup = new CommandGroup();


    /**
     * All registered commands by their ID.
     */
    HashMap<String, Command> m_commands = new HashMap<>();

    /**
     * A buffer ArrayList for common use.
     */
    ArrayList<Command> m_bufferList = new ArrayList<>();

    private static CommandManager SINGLETON;


    static {
        // Creating the FocusHandler registers its focus listener when this class loads, so context
        // switching starts without further setup.
        focusHandler = new FocusHandler();
        popupMenuManager = new PopupMenuManager();
    }

    /**
     * Created lazily with no locking.
     */
    public static CommandManager getInstance() {
        if (SINGLETON == null)
            SINGLETON = new CommandManager();
        return SINGLETON;
    }

    public void setMainFrame(JFrame frame) {
        mainFrame = frame;
    }

    public JFrame getMainFrame() {
        return mainFrame;
    }

    /**
     * Registers a new command into the manager.
     * <p/>
     * The new command is saved into the internal map that
     * contains all commands of the application.
     *
     * @param cmd
     * @return <code>true</code> if the commands is registered successfully,
     *         <code>false</code> otherwise
     */
    public boolean registerCommand(Command cmd) {
        if (cmd == null)
            return false;
        // The look and keystroke are loaded even when the id is already taken.
        loadLookAndKeyStroke(cmd);
        // The first command registered under an id keeps the map entry. Later ones are not stored,
        // yet true is still returned.
        if(!m_commands.containsKey(cmd.m_id))
            m_commands.put(cmd.m_id,cmd);
        return true;
    }

    /**
     * Registers a shared command into the manager.
     * <p/>
     * The new command must be a part of internal shared group.
     *
     * @param cmd
     * @return <code>true</code> if the command is registered successfully,
     *         <code>false</code> otherwise.
     */
    public boolean registerSharedCommand(Command cmd) {
        SharedCommand shared = (SharedCommand)sharedGroup.getCommandById(cmd.m_id);

        if (shared == null) {
            shared = new SharedCommand(cmd.m_id);
            if (!registerCommand(shared)) {
                return false;
            }
            sharedGroup.add(shared);
        }
        return registerCommand(cmd);
    }

    /**
     * Registers a global command into the manager.
     * <p/>
     * The new command must be a part of internal global group.
     *
     * @param cmd
     * @return <code>true</code> if the commands is registered successfully,
     *         <code>false</code> otherwise.
     */
    public boolean registerGlobalCommand(Command cmd) {
        if (!registerCommand(cmd))
            return false;
        globalGroup.add(cmd);
        return true;
    }

    /**
     * Swtiches the shared CommandContext to the given CommandContext.
     *
     * @param commandContext
     * @param activate
     */
    public void switchCommandContext(CommandContext commandContext, boolean activate) {
        if (commandContext == null)
            return;

        CommandGroup commandGroup = commandContext.getSharedCommandGroup();
        if (commandGroup == null) return;

        // The shared buffer is cleared here, so this method must not be re-entered while the loop
        // runs.
        m_bufferList.clear();
        commandGroup.getAllCommands(m_bufferList);

        for (int i = 0; i < m_bufferList.size(); i++) {
            Command command = m_bufferList.get(i);
            setSharedCommand(command, activate);
            command.updateCommand();
        }
    }

    private void setSharedCommand(Command cmd, boolean activate) {
        SharedCommand shared = (SharedCommand)sharedGroup.getCommandById(cmd.m_id);

        if (shared == null) return;

        if (activate) shared.setDelegate(cmd);
        else if (shared.getDelegate() == cmd) shared.setDelegate(null);
    }

    /**
     * Returns a command already saved with this ID.
     *
     * @param id
     * @return A command or <code>null</code>.
     */
    public Command getCommandByID(String id) {
        if (id == null) return null;
        return m_commands.get(id);
    }


    /**
     * Only local and shared accelerators are bound to the component. Every call adds the popup
     * listener again, so call this once per component.
     */
    public static void setCommandContext(JComponent item, CommandContext cxt) {
        if (cxt == null || item == null)
            return;
        item.putClientProperty(CommandContext.COMMAND_CONTEXT, cxt);

        CommandGroup local = cxt.getLocalCommandGroup();
        SwingUtil.setAccelerators(item, local);

        CommandGroup shared = cxt.getSharedCommandGroup();
        SwingUtil.setAccelerators(item, shared);

        item.addMouseListener(popupMenuManager);

        cxt.setComponent(item);
    }

    /**
     * Creates a CommandGroup from an XML file by calling the
     * <code>buildCommandGroupByXML</code> method of the
     * <code>CommandGroupBuilder</code> class.
     *
     * @param xmlName - URL or Filename
     * @return Returns a CommandGroup which is a set of Command-objects with
     *         various 'leafs' (subgroups) depending on the XML itself.
     * @see CommandGroupBuilder#buildCommandGroupByXML
     */
    public static CommandGroup getCommandsByXML(String xmlName) {
        XmlDocument doc = XmlDocument.createByUrl(xmlName);
        // Only the first root/commandgroup is built. When there is none, the result is null.
        NodeList elements = doc.findNodesByXPath("root/commandgroup");
        if (elements == null || elements.getLength() <= 0)
            return null;
        return CommandGroupBuilder.buildCommandGroupByXML((Element) elements.item(0));
    }

    /**
     * Takes and assigns a new Look (datum of Text, Tooltip, Keystroke and Icon)
     * to a command with its ID.
     *
     * @param command
     * @see idb.util.WidgetLookLoader
     */
    private static void loadLookAndKeyStroke(Command command) {
        WidgetLookLoader.Look look = WidgetLookLoader.getInstance().getLook(command.m_id);
        command.setLook(look);
        // KeyStroke.getKeyStroke returns null for a missing or unparsable string, which
        // setKeyStroke then ignores.
        command.setKeyStroke(KeyStroke.getKeyStroke(look.m_keyStroke));
    }

    public CommandGroup getGlobalGroup() {
        return globalGroup;
    }

    public CommandGroup getSharedGroup() {
        return sharedGroup;
    }
}
