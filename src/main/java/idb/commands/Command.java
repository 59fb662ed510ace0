package idb.commands;

import com.jgoodies.binding.value.ValueModel;

import idb.util.SwingUtil;
import idb.util.WidgetLookLoader;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * Implements a command. A command is a class that represents an action as an
 * object. It can be associated to certain events in the user management or in
 * the data management.
 *
 * @see com.jgoodies.binding.value.ValueModel
 */
public class Command extends AbstractAction implements PropertyChangeListener {

    public static final String SELECT = "select";

    public String m_id;
    public boolean m_selected;

    public KeyStroke m_keyStroke;

    public boolean m_checkable = false;


    private CommandContext context;

    /**
     * The <code>ValueModel</code> that activate the command when it has a true value.
     */
    private ValueModel isEnabled;

    /**
     * Creates a command.
     * <p/>
     * All traits of this command are taken from a Look with this ID.
     *
     * @param id
     */
    public Command(String id) {
        this(id, null);
    }

    /**
     * The ValueModel is kept only if its current value is a Boolean. Otherwise the command uses
     * AbstractAction's own enabled flag.
     */
    public Command(String id, ValueModel isEnabled) {
        m_id = id;

        if (isEnabled != null) {
            if (isEnabled.getValue() instanceof Boolean) {
                this.isEnabled = isEnabled;
                this.isEnabled.addValueChangeListener(this);
            }
        }
        // This runs the overridable isChecked and isEnabled before any subclass constructor has
        // assigned its fields.
        updateCommand();
    }

    /**
     * @return A <code>String</code> that describes this command.
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return (m_id);
    }

    public void setCheckable(boolean checkable) {
        m_checkable = checkable;
    }

    /**
     * Sets the appearance (Look) of this command.
     *
     * @param look
     * @see WidgetLookLoader.Look
     */
    public void setLook(WidgetLookLoader.Look look) {
        // Without a caption, the id is shown as the menu text.
        putValue(NAME, look.m_caption != null ? look.m_caption : m_id);
        // This overwrites the tool tip, so it must run before setKeyStroke, which appends the
        // accelerator text to it.
        putValue(SHORT_DESCRIPTION, look.m_toolTip);
        putValue(SMALL_ICON, look.m_icon);
    }

    /**
     * Sets the KeyStroke for this command.
     * <p/>
     * The accelerator text is appended to the tool tip of this command.
     *
     * @param keyStroke
     */
    public void setKeyStroke(KeyStroke keyStroke) {
        // A null keystroke leaves any earlier one in place.
        if (keyStroke == null)
            return;
        m_keyStroke = keyStroke;
        String accelText = SwingUtil.getAcceleratorText(keyStroke);
        // Example: a tip of "Open" becomes "Open", two spaces, then the accelerator text. A second
        // call appends the text again.
        if (accelText.length() > 0) {
            String toolTip = (String) getValue(SHORT_DESCRIPTION);
            if (toolTip == null)
                toolTip = "";
            else
                toolTip += "  ";
            toolTip += accelText;
            putValue(SHORT_DESCRIPTION, toolTip);
        }
    }

    /**
     * Returns the KeyStroke of this command.
     *
     * @return KeyStroke
     */
    public KeyStroke getKeyStroke() {
        return m_keyStroke;
    }

    /**
     * Returns the Icon of this command.
     *
     * @return
     */
    public ImageIcon getIcon() {
        return (ImageIcon) getValue(SMALL_ICON);
    }

    /**
     * Returns a caption to this command.
     *
     * @return
     */
    public String getName() {
        return (String) getValue(NAME);
    }

    /**
     * Is called when an observed <code>ValueModel</code> or command changes;
     * updates the state of this command.
     *
     * @see com.jgoodies.binding.value.ValueModel
     */
    public void propertyChange(PropertyChangeEvent evt) {
        updateCommand();
    }

    /**
     * Updates the checked and the enabled state of this command and assigns
     * it all its clients (<code>JMenuItem</code>, <code>JToolbar</code> etc.).
     */
    public void updateCommand() {
        setSelected(isChecked());
        // Pushes the computed state into AbstractAction, which notifies the bound buttons and menu
        // items when the value changes.
        setEnabled(isEnabled());
    }

    /**
     * This method is to execute the command.
     * <p/>
     * Should be overridden by subclasses.
     */
    public void execute() {
    }

    /**
     * Is used to get the state of the command.
     * <p/>
     * By default it returns <code>false</code>.
     *
     * @return true if this command is checked.
     */
    public boolean isChecked() {
        return false;
    }

    /**
     * Returns the enable state of this command taken from the associated
     * <code>ValueModel</code>.
     *
     * @see javax.swing.AbstractAction#isEnabled()
     */
    public boolean isEnabled() {
        if (isEnabled != null) {
            // Assumes the model still holds a Boolean. Only its first value was checked.
            Boolean b = (Boolean) isEnabled.getValue();
            return b.booleanValue();
        }
        return super.isEnabled();
    }

    private void setSelected(boolean selected) {
        m_selected = selected;
        // With null old and new values the event always fires, so listeners such as SharedCommand
        // re-read the state on every update.
        firePropertyChange(SELECT, null, null);
    }

    /**
     * Calls the <code>execute()</code> method and updates the state of this command.
     *
     * @param event
     */
    public void actionPerformed(ActionEvent event) {
        execute();
        // Refreshes after running, so a checked or enabled state changed by execute shows up at
        // once.
        updateCommand();
    }

    /**
     * @return context the context of this command
     * @see CommandContext
     */
    public CommandContext getContext() {
        return context;
    }

    /**
     * @param context the context of this command
     * @see CommandContext
     */
    public void setContext(CommandContext context) {
        this.context = context;
    }
}
