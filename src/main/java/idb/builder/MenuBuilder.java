/*
 * Builds a Swing menu bar from an XML file. createMenuBar loads the document, takes the first
 * root/menubar element and passes it to fillMenuByXml. fillMenuByXml walks the child nodes in
 * document order and recurses into nested menus. Command items look their actions up in
 * CommandManager, so commands must be registered before the build, or their items come out
 * disabled and labelled with the raw id.
 */
package idb.builder;

import idb.commands.Command;
import idb.commands.CommandManager;
import idb.components.VokiJMenuItem;
import idb.util.XmlDocument;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MenuBuilder {
    public static JMenuBar createMenuBar(String pathName) {
        XmlDocument xml = XmlDocument.createByUrl(pathName);
        NodeList nodeList = xml.findNodesByXPath("root/menubar");
        // Returns null when the file has no menubar element; only the first one found is used.
        if (nodeList != null && nodeList.getLength() > 0) {
            Element menuBarElem = (Element) nodeList.item(0);
            JMenuBar menuBar = new JMenuBar();
            fillMenuByXml(menuBarElem, menuBar);
            return menuBar;
        }
        return null;
    }

    /**
     * Child nodes that are not separator, command or menu, such as whitespace text nodes, match no
     * branch and are skipped. A separator is cast to JMenu, so it is only valid inside a menu
     * element.
     */
    public static void fillMenuByXml(Element menuRoot, Object parent) {
        for (Node node = menuRoot.getFirstChild(); node != null;
             node = node.getNextSibling()) {
            String nodeName = node.getNodeName();
            if (nodeName.equals("separator")) {
                ((JMenu) parent).addSeparator();
            } else {
                if (nodeName.equals("command")) {
                    add(parent, createMenuItem((Element) node));
                } else {
                    if (nodeName.equals("menu")) {
                        JMenu menu = createMenu((Element) node);
                        add(parent, menu);
                        // The submenu is attached to its parent first, then filled with its own
                        // children by the same walk.
                        fillMenuByXml((Element) node, menu);
                    }
                }
            }
        }
    }

    private static JMenu createMenu(Element elem) {
        JMenu menu = new JMenu();
        menu.setText(elem.getAttribute("text"));
        return menu;
    }

    private static JMenuItem createMenuItem(Element elem) {
        String id = elem.getAttribute("id");
        JMenuItem menuItem;
        Command command = CommandManager.getInstance().getCommandByID(id);
        if (command != null) {
            menuItem = VokiJMenuItem.createMenuItem(command);
            // The shortcut comes from the command, which CommandManager set from the look when it
            // was registered.
            menuItem.setAccelerator(command.getKeyStroke());
        } else {
            // Unknown id: the item shows the id as its text and cannot be chosen.
            menuItem = new JMenuItem(id);
            menuItem.setEnabled(false);
        }
        return menuItem;
    }

    private static void add(Object menuParent, JMenuItem menuItem) {
        if (menuParent == null || menuItem == null)
            return;
        if (menuParent instanceof JMenuBar) {
            ((JMenuBar) menuParent).add(menuItem);
        } else {
            ((JMenu) menuParent).add(menuItem);
        }
    }

}
