/*
 * Fills a list-view cell about clock-in status. The default cell content is shown only when the
 * row model reports being clocked in; the model can be a CommAssocSearchResult, an employee or an
 * employee schedule cell wrapper. In every other case an empty cell is returned.
 */
package dtv.pos.timeclock;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.employee.schedule.tab.EmployeeScheduleCellWrapper;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.DefaultCellDataHandler;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.query.results.CommAssocSearchResult;

public class ClockedInCellDataHandler extends DefaultCellDataHandler {

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.ui.listview.ICellDataHandler#buildCellContent(com.micros.xstore.config.listview.ListViewColumnType,
     * java.lang.Object)
     */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        Boolean clockedIn = null;
        if (argModel instanceof CommAssocSearchResult) {
            clockedIn = ((CommAssocSearchResult) argModel).isClockedIn();
        } else if (argModel instanceof IEmployee) {
            clockedIn = ((IEmployee) argModel).isClockedIn();
        } else if (argModel instanceof EmployeeScheduleCellWrapper) {
            clockedIn = ((EmployeeScheduleCellWrapper) argModel).isClockedIn();
        }
        // A model of any other type, or a null clocked-in flag, gets the same empty cell as false.
        if (clockedIn != null && clockedIn) {
            return super.buildCellContent(argColConfig, argModel);
        }
        return new CellContent();
    }
}
