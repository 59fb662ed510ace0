/*
 * A single, non-resizable search dialog owned by the main frame that runs a FindStrategy as the
 * user types. Each key release in the field calls find with the text and the whole-word flag,
 * while Enter calls findNext instead. A miss turns the field pink with white text, and a hit
 * restores its original colors. setStrategy must be called before the user types, because the key
 * listener uses the strategy without a null check. The icon button and Escape both hide the
 * dialog, so the same instance can be shown again.
 */
package idb.dialogs;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import idb.commands.CommandManager;
import idb.components.VokiJToolBar;
import idb.models.FindStrategy;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class FindDlg extends JDialog {

  /**
   * Captured from the freshly built field so that showResult can restore them after a miss.
   */
  private Color defaultForeground;
  private Color defaultBackground;
  private Color redColor = new Color(255, 160, 160);
  private Color whiteColor = Color.white;

  private JTextField searchField;
  private JButton findButton;  
  private VokiJToolBar closeButton;
  private JCheckBox matchCheckBox;

  private FindStrategy strategy;

  /**
   * Created lazily on the first getInstance, so the main frame must already exist by then to
   * become the owner.
   */
  private static FindDlg singleton;

  public static FindDlg getInstance() {
    if (singleton == null)
      singleton = new FindDlg();

    return singleton;
  }

  private FindDlg() {
    super(CommandManager.getInstance().getMainFrame());
    initComponents();
    buildPanel();
    setResizable(false);
  }

  public void setStrategy(FindStrategy strategy) {
    this.strategy = strategy;
  }  

  private void initComponents() {
    setTitle("Поиск");
    searchField = new JTextField(20);
    defaultForeground = searchField.getForeground();
    defaultBackground = searchField.getBackground();
    findButton = new JButton("Искать");
    matchCheckBox = new JCheckBox("слово целиком");    
    closeButton = new VokiJToolBar();

    // Every key release triggers a search, including keys that do not change the text, such as
    // arrows or Shift.
    searchField.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent keyEvent) {
        String findString = searchField.getText();

        // With an empty field nothing runs, so the colors stay as the last search left them.
        if (findString.length() == 0)
          return;

        boolean res;

        // findNext takes no arguments, so the text and checkbox reach the strategy only through
        // find.
        if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
          res = strategy.findNext();
        else
          res = strategy.find(findString, matchCheckBox.isSelected());

        showResult(res);
      }
    });

    // Hides rather than disposes, so the singleton stays ready for reuse.
    Action closeAction = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
      }
    };

    // The toolbar turns this action into an icon button.
    closeAction.putValue(Action.SMALL_ICON, new ImageIcon(FindDlg.class.getResource("/idb/resource/close.gif")));
    closeButton.add(closeAction);

    // Bound in the root pane's WHEN_IN_FOCUSED_WINDOW map, so Escape works whichever child has
    // focus. The "ESCAPE" key must match in both the input map and the action map.
    KeyStroke closeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(closeKey, "ESCAPE");
    getRootPane().getActionMap().put("ESCAPE", closeAction);
  }

  private void buildPanel() {
    // Columns are label, 2dlu gap, field, 2dlu gap and the close button. The checkbox sits under
    // the field, 5dlu below it.
    FormLayout layout = new FormLayout("p, 2dlu,p, 2dlu,p", "p,5dlu,  p");
    PanelBuilder builder = new PanelBuilder(layout);

    CellConstraints cc = new CellConstraints();

    builder.addLabel("Найти:", cc.xy(1, 1));
    builder.add(searchField, cc.xy(3, 1));    
    builder.add(closeButton, cc.xy(5, 1));
    builder.add(matchCheckBox, cc.xy(3, 3));
    builder.setDefaultDialogBorder();

    add(builder.getPanel());
    // Because the dialog is not resizable, pack fixes its size at the preferred size of the built
    // panel.
    pack();
  }

  /**
   * true restores the colors captured at construction, and false applies the pink and white miss
   * colors.
   */
  private void showResult(boolean res) {
    if (res) { //if find finds something
      searchField.setBackground(defaultBackground);
      searchField.setForeground(defaultForeground);
    } else { //if it finds nothing
      searchField.setBackground(redColor);
      searchField.setForeground(whiteColor);
    }
  }
}
