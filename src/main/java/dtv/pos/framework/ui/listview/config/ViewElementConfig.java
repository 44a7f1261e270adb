package dtv.pos.framework.ui.listview.config;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.AbstractListViewRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * How one kind of list element is drawn: the rule choosing the elements, the view element class
 * drawing them, and the columns.
 */
public class ViewElementConfig {

    private AbstractListViewRule _rule;
    private String _viewElementClass;
    private final List<ListViewColumnType> _columns = new ArrayList<>();

    /** @return the rule choosing the elements, or null for every element */
    public AbstractListViewRule getRule() {
        return _rule;
    }

    /** @param argRule the rule choosing the elements */
    public void setRule(AbstractListViewRule argRule) {
        _rule = argRule;
    }

    /** @return the class name of the view element, or null for the default one */
    public String getViewElementClass() {
        return _viewElementClass;
    }

    /** @param argClass the class name of the view element */
    public void setViewElementClass(String argClass) {
        _viewElementClass = argClass;
    }

    /** @return the columns */
    public List<ListViewColumnType> getColumns() {
        return Collections.unmodifiableList(_columns);
    }

    /** @param argColumn a column to add */
    public void addColumn(ListViewColumnType argColumn) {
        _columns.add(argColumn);
    }

    /**
     * @param argData a list element
     * @return true when this configuration draws the element
     */
    public boolean matches(Object argData) {
        return (_rule == null) || _rule.checkListViewRule(argData);
    }
}
