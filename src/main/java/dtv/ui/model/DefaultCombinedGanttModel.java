package dtv.ui.model;

import java.util.List;

/**
 * The lines of a Gantt chart with its name and the time it starts at.
 */
public class DefaultCombinedGanttModel extends DefaultCombinedListModel<IGanttNode> {

    private Object _name;
    private Object _startObject;

    /** @return the name of the chart */
    public Object getName() {
        return _name;
    }

    /** @param argName the name of the chart */
    public void setName(Object argName) {
        _name = argName;
    }

    /** @return the time the chart starts at */
    public Object getStartObject() {
        return _startObject;
    }

    /** @param argStart the time the chart starts at */
    public void setStartObject(Object argStart) {
        _startObject = argStart;
    }

    /** @param argNodes lines to append */
    public void addNodes(List<IGanttNode> argNodes) {
        for (IGanttNode node : argNodes) {
            getModel().add(node);
        }
    }
}
