package idb.commands;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads an XML-File into a new command group that is sent back to the
 * calling method.
 * <p/>
 * Rebuilds a tree of commands from a simple tag structure of an XML file.
 * This class is used by the static method <code>buildCommandGroupByXML</code>
 * that is called within the <code>CommandManager</code>.
 * <p/>
 *
 * @see CommandManager
 */
public class CommandGroupBuilder {

    /**
     * Recursive: each commandgroup child becomes a nested group. A missing id attribute comes back
     * empty rather than null, so a look is still looked up.
     */
    public static CommandGroup buildCommandGroupByXML(Element rootCommand) {
        String id = rootCommand.getAttribute("id");
        CommandGroup commandGroup = new CommandGroup(id);
        for (Node node = rootCommand.getFirstChild(); node != null;
             node = node.getNextSibling()) {
            String nodeName = node.getNodeName();
            if (nodeName.equals("separator")) {
                commandGroup.addSeparator();
            } else {
                if (nodeName.equals("command")) {
                    // An unregistered id yields null, which the group stores like a separator.
                    commandGroup.add(getCommand((Element) node));
                } else {
                    if (nodeName.equals("commandgroup")) {
                        commandGroup.add(buildCommandGroupByXML((Element) node));
                    }
                }
            }
        }
        return commandGroup;
    }

    private static Command getCommand(Element cmdElem) {
        String id = cmdElem.getAttribute("id");
        return CommandManager.getInstance().getCommandByID(id);
    }

}
