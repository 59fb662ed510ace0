/*
 * A button that toggles a popup menu holding a CommandGroup's entries, taking its icon and tooltip
 * from the group's look. The popup is filled once in the constructor. Every icon set on the button
 * is wrapped so that a small down arrow is painted to its right, and text is suppressed so only
 * the icon shows.
 */
package idb.components;

import idb.commands.CommandGroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;

public class VokiDropDownButton extends JButton implements ActionListener {

  VokiJPopupMenu m_popupMenu = new VokiJPopupMenu();

  public VokiDropDownButton(CommandGroup action) {
    // The JButton constructor already calls the overridden setIcon, so the look's icon arrives
    // wrapped with the arrow.
    super(action.m_look.m_icon);
    setToolTipText(action.m_look.m_toolTip);
    addActionListener(this);
    getPopupMenu().fill(action);
  }

  /**
   * Only non-null icons are wrapped, and a null icon clears the button as usual.
   */
  public void setIcon(Icon icon) {
    if (icon != null)
      icon = new SmallDownArrow(icon);

    super.setIcon(icon);
  }

  /**
   * The empty body drops all text, including any that Swing sets during construction.
   */
  public void setText(String text) {
  }

  public VokiJPopupMenu getPopupMenu() {
    return m_popupMenu;
  }

  /**
   * The popup opens at (0, height) relative to the button, just under its lower-left corner, and a
   * click while it is open hides it.
   */
  public void actionPerformed(ActionEvent e) {
    if (!m_popupMenu.isVisible())
      m_popupMenu.show(this, 0, getHeight());
    else
      m_popupMenu.setVisible(false);
  }

  /**
   * Decorator that draws the wrapped icon, then a three-row triangle in the 6 extra pixels of
   * width. For a 16x16 icon the width is 22, and the arrow rows sit at y+8 (x+16..x+20), y+9
   * (x+17..x+19) and y+10 (x+18).
   */
  private static class SmallDownArrow implements Icon {

    Icon mainIcon;
    Color arrowColor = Color.black;

    public SmallDownArrow(Icon icon) {
      mainIcon = icon;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
      mainIcon.paintIcon(c, g, x, y);

      int x2 = x + mainIcon.getIconWidth();
      // Uses the clamped height, not the wrapped icon's, so an icon under 4 px high still gets its
      // arrow centered on the height of 4.
      int y2 = y + getIconHeight() / 2;

      g.setColor(arrowColor);
      g.drawLine(x2, y2, x2 + 4, y2);
      g.drawLine(x2 + 1, y2 + 1, x2 + 3, y2 + 1);
      g.drawLine(x2 + 2, y2 + 2, x2 + 2, y2 + 2);
    }

    public int getIconWidth() {
      return mainIcon.getIconWidth() + 6;
    }

    public int getIconHeight() {
      return mainIcon.getIconHeight() > 4 ? mainIcon.getIconHeight() : 4;
    }
  }

}
