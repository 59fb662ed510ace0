/*
 * Turns key strokes into display text, and binds the key strokes of a command group into a
 * component's input and action maps so that they fire while focus is anywhere inside it.
 */
package idb.util;

import idb.commands.Command;
import idb.commands.CommandGroup;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class SwingUtil
{
	// ---------------------------------------------------------------------------

	public static String getAcceleratorText( KeyStroke keyStroke ) 
	{
		String str = "";
		int modifiers = keyStroke.getModifiers();
		if( modifiers>0 ) {
			// The modifier names joined by the platform, such as Ctrl+Shift, are followed by a
			// plus before the key text, giving for example Ctrl+Shift+S.
			str = KeyEvent.getKeyModifiersText( modifiers ) + "+";
		}

		int code = keyStroke.getKeyCode();
		if( code!=KeyEvent.VK_UNDEFINED ) {
			str += KeyEvent.getKeyText( code );
		}
		else {
			// Key strokes built from a typed character have no key code, so the character itself
			// is shown.
			str += keyStroke.getKeyChar();
		}        
		return str;
	}

	// ---------------------------------------------------------------------------

	public static void setAccelerators( JComponent pane, CommandGroup group )
	{
		if( group==null )
			return;
		ArrayList< Command > commands = new ArrayList< Command >();
		group.getAllCommands( commands );
		Command command = null;

		// Bindings in this map fire when the pane or any of its descendants has focus.
		InputMap input = pane.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );
		ActionMap amap = pane.getActionMap();

		for( int i=0; i<commands.size(); i++ )
		{
			command = commands.get(i);
			if( command.getKeyStroke()!=null ) {
				// The command's m_id links the input map entry to the action map entry; a later
				// command with the same key stroke replaces the earlier binding.
				input.put( command.getKeyStroke(), command.m_id );
				amap.put( command.m_id, command );
			}
		}
	}

}
