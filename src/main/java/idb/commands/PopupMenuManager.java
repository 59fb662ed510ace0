package idb.commands;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

class PopupMenuManager extends MouseAdapter {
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
            component.setComponentPopupMenu(cxt.createPopupMenu());
        }
    }
}
