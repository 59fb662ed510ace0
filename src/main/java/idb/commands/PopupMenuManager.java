package idb.commands;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

class PopupMenuManager extends MouseAdapter {
    /**
     * On X11 and macOS the popup trigger comes with the press, elsewhere with the release.
     */
    public void mousePressed(MouseEvent evt) {
        mouseReleased(evt);
    }

    public void mouseReleased(MouseEvent evt) {
        if (evt.isPopupTrigger()) {
            JComponent component = (JComponent) evt.getComponent();
            // The popup is built only once per component. After that, Swing's own popup handling
            // uses it.
            if (component.getComponentPopupMenu() != null) return;
            CommandContext cxt = (CommandContext) component.getClientProperty(CommandContext.COMMAND_CONTEXT);
            if (cxt == null)
                return;
            // A context with no commands yields null, so the next trigger tries again.
            JPopupMenu popupMenu = cxt.createPopupMenu();
            component.setComponentPopupMenu(popupMenu);
            // Swing's own handling has already passed this event, so the new menu is shown here.
            if (popupMenu != null)
                popupMenu.show(component, evt.getX(), evt.getY());
        }
    }
}
