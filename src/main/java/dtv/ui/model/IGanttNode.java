package dtv.ui.model;

/**
 * A line of a Gantt chart.
 */
public interface IGanttNode {
}
