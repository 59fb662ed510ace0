package idb.commands;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

/**
 * Manages the switching between several CommandContexts.
 * <p/>
 * One of the most important functions of the <code>CommandManager</code>:
 * This class takes care of the focus switching between components
 * so the <code>CommandManager</code> itself handles the delegates of
 * the shared commands.
 *
 * @see CommandManager#switchCommandContext(CommandContext, boolean)
 * @see CommandContext
 * @see SharedCommand
 */
public class FocusHandler {

    public FocusHandler() {
        KeyboardFocusManager fm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        fm.addPropertyChangeListener(new FocusChangeL());
    }

    public void focusHandling(Component component, boolean focus) {
        // Walks up through ancestors so every enclosing context is switched. A null or non-Swing
        // component ends the walk.
        while (component instanceof JComponent) {
            JComponent comp = (JComponent) component;
            CommandContext cxt = (CommandContext) comp.getClientProperty(CommandContext.COMMAND_CONTEXT);
            if (cxt != null) {
                // Contexts are visited inner to outer, so on activation an outer context's shared
                // command overrides an inner one with the same id.
                CommandManager.getInstance().switchCommandContext(cxt, focus);
            }
            component = comp.getParent();
        }
    }

    class FocusChangeL implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
            // other focus manager properties may carry non-component values
            if (!evt.getPropertyName().equals("permanentFocusOwner"))
                return;
            Component oldComp = (Component) evt.getOldValue();
            Component newComp = (Component) evt.getNewValue();
            focusHandling(oldComp, false);
            focusHandling(newComp, true);
        }
    }

}
