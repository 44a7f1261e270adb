/*
 * Connects a form to a TillCountModel's count summary selection. Reading yields the names of the
 * selected summary items. Writing adds to the selection the item whose name matches the field key.
 * The single-field getter and the stringable lookup are not supported and throw.
 */
package dtv.pos.till.count;

import dtv.pos.framework.form.IFormFieldHandler;
import dtv.pos.iframework.form.IEditModel;

import java.util.HashMap;
import java.util.Map;

/**
 * This field handler handles the selected count summary items of a till count model.
 * 
 */
public class CountSummaryFieldHandler implements IFormFieldHandler {

    /** {@inheritDoc} */
    @Override
    public Object determineStringableObjectFromEditModel(IEditModel argIEditModel,
            String argResourceKey) {
        throw new UnsupportedOperationException("This method is not implemented!");
    }

    /** {@inheritDoc} */
    @Override
    public String getFieldValue(IEditModel argEditModel, String argFieldKey) {
        throw new UnsupportedOperationException("This method is not implemented!");
    }

    /** {@inheritDoc} */
    @Override
    public Map<String, String> getFieldValues(IEditModel argEditModel) throws Exception {
        // Each selected CountSummaryItem becomes an entry keyed and valued by its name; other
        // selected objects are skipped, and items sharing a name collapse to one entry.
        TillCountModel model = (TillCountModel) argEditModel;
        Map<String, String> values = new HashMap<String, String>();

        for (Object o : model.getSelectedElements()) {
            if (o instanceof CountSummaryItem) {
                CountSummaryItem item = (CountSummaryItem) o;
                values.put(item.getName(), item.getName());
            }
        }

        return values;
    }

    /** {@inheritDoc} */
    @Override
    public void setFieldValue(IEditModel argEditModel, String argFieldKey, Object argFieldValue)
            throws Exception {
        // The field key names the item to select and the field value is not used; matching is
        // case-insensitive and stops at the first hit, so a key of "cash" selects an item named
        // "CASH".
        TillCountModel model = (TillCountModel) argEditModel;

        CountSummaryItem selection = null;

        for (CountSummaryItem item : model.getCountSummaryList()) {
            if (item.getName().equalsIgnoreCase(argFieldKey)) {
                selection = item;
                break;
            }
        }

        if (selection != null) {
            model.addSelection(selection);
        } else {
            // A key matching no summary item leaves the selection unchanged and throws.
            throw new Exception("No count summary for name: " + argFieldKey);
        }
    }
}
