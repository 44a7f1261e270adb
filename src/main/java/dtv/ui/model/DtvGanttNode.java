package dtv.ui.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * A line of a Gantt chart.
 */
public class DtvGanttNode implements IGanttNode {

    private final Object _name;
    private final Data _data;

    /**
     * @param argName the name of the line
     * @param argData its bars
     */
    public DtvGanttNode(Object argName, Data argData) {
        _name = argName;
        _data = argData;
    }

    /** @return the name of the line */
    public Object getName() {
        return _name;
    }

    /** @return the bars of the line */
    public Data getData() {
        return _data;
    }

    /** A bar: from a start to an end time. */
    public static class Range {
        private final Calendar _start;
        private final Calendar _end;

        /**
         * @param argStart the start
         * @param argEnd the end
         */
        public Range(Calendar argStart, Calendar argEnd) {
            _start = argStart;
            _end = argEnd;
        }

        /** @return the start */
        public Calendar getStart() {
            return _start;
        }

        /** @return the end */
        public Calendar getEnd() {
            return _end;
        }
    }

    /** The bars of a line. */
    public static class Data {
        private final List<Range> _ranges = new ArrayList<>();

        /** @param argRanges the bars */
        public Data(Range... argRanges) {
            Collections.addAll(_ranges, argRanges);
        }

        /** @return the bars */
        public List<Range> getRanges() {
            return Collections.unmodifiableList(_ranges);
        }
    }
}
