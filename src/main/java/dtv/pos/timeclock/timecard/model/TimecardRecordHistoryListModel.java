/*
 * Holds timecard history records for a list input; setRecords keeps the list and hands it to the
 * underlying model as its elements, and construction asks the selection model to select the first
 * element.
 */
package dtv.pos.timeclock.timecard.model;

import dtv.pos.framework.ui.model.DefaultListInputModel;

import java.util.List;

public class TimecardRecordHistoryListModel extends DefaultListInputModel {
    private List<?> records_; // List of TimecardRecordModel objects

    public TimecardRecordHistoryListModel() {
        getSelectionModel().selectFirst();
    }

    /**
     * @return list of TimecardRecordModel objects
     */
    public List<?> getRecords() {
        return records_;
    }

    /**
     * @param records
     */
    public void setRecords(List<?> records) {
        records_ = records;
        // Keeping the field and the shown elements in one setter means getRecords returns the same
        // list that was last given to the view.
        getModel().setElements(records);
    }
}
