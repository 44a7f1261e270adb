/*
 * Keeps the child nodes of a button together with a sorted view of their button data. addChild and
 * remove update both the inherited node set and the TreeSet ordered by the inner comparator.
 * updateChild adds to the sorted view alone, and getFirst and getDataCollection read that view.
 * Data without a description never enters the sorted view.
 */
package dtv.pos.itemmatrix;

import dtv.pos.itemmatrix.common.IItemMatrixButton;
import dtv.util.tree.ChildrenSet;
import dtv.util.tree.INode;

import java.util.Collection;
import java.util.Comparator;
import java.util.SortedSet;
import java.util.TreeSet;

public class ItemMatrixChildrenCollection extends ChildrenSet<INode<IItemMatrixButton>> {
    SortedSet<IItemMatrixButton> dataSet_ = new TreeSet<IItemMatrixButton>(new ItemMatrixButtonComparator());
    public ItemMatrixChildrenCollection() { }

    public boolean addChild(INode<IItemMatrixButton> argChild)
    {
        boolean success = false;
        if (!super.contains(argChild))
        {
            success = super.addChild(argChild);
        }

        // Runs even when the node was already present, so the returned value reports the data add
        // when one happens and otherwise the node add. contains here uses the comparator, so a
        // button that compares equal to one already held is skipped.
        if (argChild.getData().getDescription() != null && !dataSet_.contains(argChild.getData())) {
            success = dataSet_.add(argChild.getData());
        }
        return success;
    }

    public void clear()
    {
        super.clear();
        dataSet_.clear();
    }

    public Collection<IItemMatrixButton> getDataCollection() {
        return dataSet_;
    }

    public IItemMatrixButton getFirst() {
        // TreeSet.first throws NoSuchElementException when no described button has been added.
        return dataSet_.first();
    }

    public boolean remove(INode<IItemMatrixButton> argChild)
    {
        // Short-circuits: when the node is not in the inherited set, the sorted view is left
        // unchanged.
        return (super.remove(argChild)) && (dataSet_.remove(argChild.getData()));
    }

    public boolean updateChild(INode<IItemMatrixButton> argChild)
    {
        boolean success = false;
        if (argChild.getData().getDescription() != null && !dataSet_.contains(argChild.getData())) {
            success = dataSet_.add(argChild.getData());
        }
        return success;
    }

    // Item buttons sort after the others and hierarchy buttons before them; buttons without a
    // sort order are ordered by description, item id or hierarchy id, the rest by sort order.
    private class ItemMatrixButtonComparator implements Comparator<IItemMatrixButton> {
        /**
         * When both sort orders are -1 or below, the buttons are compared by string; otherwise
         * sort orders decide, for example 2 before 5 and -1 before 3. With equal orders and
         * descriptions "A" and "B", "A" comes first. A zero result makes the TreeSet drop the
         * second button.
         */
        public int compare(IItemMatrixButton argO1, IItemMatrixButton argO2) {
            if (argO1.getItemId() != null && argO2.getItemId() == null)
                return 99999;
            if (argO1.getItemId() == null && argO2.getItemId() != null)
                return -99999;
            if (argO1.getHierarchyId() != null && argO2.getHierarchyId() == null)
                return -99999;
            if (argO1.getHierarchyId() == null && argO2.getHierarchyId() != null)
                return 99999;
            if (argO1.getMatrixSortOrder() <= -1 && argO2.getMatrixSortOrder() <= -1)
            {
                String value1 = argO1.getDescription();
                String value2 = argO2.getDescription();
                if (value1 == null && value2 == null)
                {
                    value1 = argO1.getItemId();
                    value2 = argO2.getItemId();
                }
                if (value1 == null && value2 == null)
                {
                    value1 = argO1.getHierarchyId();
                    value2 = argO2.getHierarchyId();
                }

                if (value1 == null && argO1.getLevelCode() == null)
                    return 99999;

                if (value2 == null && argO2.getLevelCode() == null)
                    return -99999;

                if (value1 == null)
                    return 99999;

                if (value2 == null)
                    return -99999;

                return value1.compareTo(value2);
            }
            else
            {
                int result = Integer.compare(argO1.getMatrixSortOrder(), argO2.getMatrixSortOrder());
                if (result == 0 && argO1.getDescription() != null && argO2.getDescription() != null)
                    result = argO1.getDescription().compareTo(argO2.getDescription());
                return result;
            }


        }
    }
}
