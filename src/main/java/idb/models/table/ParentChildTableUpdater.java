package idb.models.table;

import com.jgoodies.binding.list.ArrayListModel;

import idb.models.fieldaccessors.Field;
import idb.models.fieldaccessors.FieldFactory;

import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ParentChildTableUpdater implements ListSelectionListener{

        Field parentField;
        TableModel childTable;
        TableModel parentTable;

        /**
         * Create listener that waits selection changes from parentTable and replaces the list
         * of childTable with the list returned by fieldName of the selected record.
         * The parent table must use single selection and the child table list must be
         * an ArrayListModel, otherwise IllegalArgumentException is thrown.
         */
        public ParentChildTableUpdater(TableModel parentTable,TableModel childTable,Class fieldClass,String fieldName){
            parentField=FieldFactory.createField(fieldClass,fieldName);
            checkInvariants(parentTable,childTable,parentField);

            this.childTable=childTable;
            this.parentTable=parentTable;
            parentTable.getSelection().addListSelectionListener(this);
        }

        /**
         * Runs before any field is stored or any listener is added, so a rejected pairing leaves
         * both tables untouched.
         */
        private void checkInvariants(TableModel parentTable,TableModel childTable,Field parentField){
            if(parentTable.getSelection().getSelectionMode()!=ListSelectionModel.SINGLE_SELECTION)
                throw new IllegalArgumentException("Parent table must have ListSelectionModel.SINGLE_SELECTION");

            if(!(childTable.getList() instanceof ArrayListModel))
                throw new IllegalArgumentException("ListModel of child table must be instance of ArrayListModel class");


            // The field may hold any List. Its elements are copied into the child list on each
            // selection.
            if(!List.class.isAssignableFrom(parentField.getType()))
                throw new IllegalArgumentException("object that return Field must be instance of ArrayList");
        }


        public void valueChanged(ListSelectionEvent e) {
            // Waits for the last event of a selection drag, so the child list is refilled only
            // once.
            if (e.getValueIsAdjusting()) return;

            Object record=parentTable.getSelection().getSelected();
            // With nothing selected, the child table keeps showing the previous parent's children.
            if(record==null) return;

            List children=(List)parentField.getValue(record);

            // The child list is cleared and refilled in place rather than replaced, so listeners
            // on it stay attached.
            ArrayListModel list=(ArrayListModel)childTable.getList();
            list.clear();
            list.addAll(children);
        }
    }
