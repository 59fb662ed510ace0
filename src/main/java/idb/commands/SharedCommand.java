package idb.commands;

/**
 * Represents a command that was declared as shared
 * to one <code>CommandContext</code>.
 * <p/>
 * The execution of a shared command relies on the focused context, this is
 * do automatically by the FocusHandler of the <code>CommandManager</code>.
 *
 * @see CommandManager
 * @see CommandContext
 * @see FocusHandler
 */
public class SharedCommand extends Command {

    /**
     * The true origin of this command.
     */
    private Command m_delegate;

    /**
     * Creates a default virtual Command.
     * <p/>
     * This will be updated by the <code>CommandManager</code> when
     * the context changes.
     *
     * @param id
     */
    public SharedCommand(String id) {
        // With no delegate yet, the update in Command's constructor finds this command disabled
        // and unchecked.
        super(id);
    }

    /**
     * Executes this command if an active delegate exists.
     */
    public void execute() {
        if (m_delegate != null)
            m_delegate.execute();
    }

    /**
     * Returns the checked state of the delegate.
     *
     * @return <code>false</code> if there is no delegate.
     */
    public boolean isChecked() {
        if (m_delegate != null)
            return m_delegate.isChecked();
        return false;
    }

    /**
     * Returns the <code>enabled</code> state of this command.
     *
     * @return <code>true</code> if there is a delegate and
     *         it returns <code>true</code> on the <code>isEnabled()</code> call,
     *         <code>false</code> otherwise.
     */
    public boolean isEnabled() {
        if (m_delegate != null)
            return m_delegate.isEnabled();
        return false;
    }


    /**
     * Replaces the delegate and updates the state of this command.
     *
     * @param delegate
     */
    public void setDelegate(Command delegate) {
        if (m_delegate == delegate)
            return;

        if (m_delegate != null) {
            m_delegate.removePropertyChangeListener(this);
        }
        m_delegate = delegate;
        if (m_delegate != null) {
            m_delegate.addPropertyChangeListener(this);
        }
        // Refreshes at once so the bound menu items reflect the new delegate, or show disabled
        // when it is null.
        updateCommand();
    }

    public Command getDelegate() {
        return m_delegate;
    }
}
