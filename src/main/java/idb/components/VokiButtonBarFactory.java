/*
 * Turns a CommandGroup into a Swing panel of buttons, laid out horizontally with a JGoodies
 * ButtonBarBuilder or vertically in a one-column FormLayout. Each public builder first runs
 * isValidGroup and returns null for a null or empty group, so callers must handle a null panel.
 * Buttons come from VokiJButton, so each stays bound to its Command's action and selection.
 */
package idb.components;

import com.jgoodies.forms.builder.ButtonBarBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import idb.commands.Command;
import idb.commands.CommandGroup;

import javax.swing.JPanel;

public class VokiButtonBarFactory {

  public static JPanel buildRightAlignedBar(CommandGroup commandGroup) {
    return buildBar(commandGroup, true);
  }

  public static JPanel buildBar(CommandGroup commandGroup) {
    return buildBar(commandGroup, false);
  }

  /**
   * Null entries become glue, Command entries become gridded buttons, and any other entry, such as
   * a nested group, adds nothing. With alignRight, the leading glue pushes every button to the
   * right edge. For example, [A, null, B] yields A, gap, glue, B, gap.
   */
  public static JPanel buildBar(CommandGroup commandGroup, boolean alignRight) {
    if (!isValidGroup(commandGroup))
      return null;

    final ButtonBarBuilder builder = new ButtonBarBuilder();

    if (alignRight)
      builder.addGlue();

    for (int i = 0; i < commandGroup.size(); i++) {
      Object element = commandGroup.get(i);
      if (element == null)
        builder.addGlue();
      else if (element instanceof Command) {
        builder.addGridded(VokiJButton.createButton((Command) element));
        // The gap follows every button, so the last button also ends with one.
        builder.addRelatedGap();
      }
    }
    builder.setDefaultDialogBorder();

    return builder.getPanel();
  }

  public static JPanel buildVerticalBar(CommandGroup commandGroup) {
    if (!isValidGroup(commandGroup))
      return null;

    FormLayout layout = new FormLayout("m");

    PanelBuilder builder = new PanelBuilder(layout);
    builder.setDefaultDialogBorder();

    for (int i = 0; i < commandGroup.size(); i++) {
      Object element = commandGroup.get(i);
      // Nulls and Commands get a row, while nested CommandGroups are skipped. A null entry becomes
      // a JSeparator through createButtonOrSeparator.
      if (element == null || !(element instanceof CommandGroup)) {
        layout.appendRow(new RowSpec("3dlu"));
        layout.appendRow(new RowSpec("c:p"));
        layout.appendRow(new RowSpec("3dlu"));

        // Each entry appends a 3dlu row, a centered preferred-height row and another 3dlu row.
        // nextRow() steps onto the middle row and nextRow(2) onto the next entry's first gap row.
        // The first entry lands in row 2, the second in row 5.
        builder.nextRow();
        builder.add(VokiJButton.createButtonOrSeparator((Command) element));
        builder.nextRow(2);
      }
    }
    return builder.getPanel();
  }

  /**
   * A null or empty group is invalid, which makes both builders return null.
   */
  private static boolean isValidGroup(CommandGroup commandGroup) {
    if (commandGroup == null)
      return false;

    if (commandGroup.size() <= 0)
      return false;

    return true;
  }
}
