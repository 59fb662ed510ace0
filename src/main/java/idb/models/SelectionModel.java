package idb.models;

import com.jgoodies.binding.value.ValueHolder;

/**
 * вводит единый интерфейс моделей выделения для List, Tree。
 * вместо конкретного индекса выделения
 */
public interface SelectionModel {
    /**
     *returns exist selection flag
     * @return значение
     */
    ValueHolder getExistSelectionValue();

    /**
     * get selected object
     * @return Object
     */
    Object getSelected();

    /**
     * Matches clearSelection of the Swing selection models, so implementers may inherit it.
     */
    void clearSelection();
}
