package dtv.pos.customer.model;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.pos.customer.CustomerMaintenanceModel;
import dtv.pos.framework.ui.model.DefaultXstTableModel;
import dtv.util.StringUtils;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyIdCrossReference;
import dtv.xst.query.results.CustomerTransHistorySummaryResult;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableCellEditor;

/**
 * <code>CustTransHistoryTableModel</code> displays a two-dimensional tabular view of party data.
 * Specifically, it displays the the party purchase history information for the customer.
 * <ul>
 * <li>The horizontal header displays "item types", including "Sales", "Returns" and "Net Sales"</li>
 * <li>The vertical header displays "totals" that apply to the above "item type", including:
 * <ul>
 * <li>The net purchase amount in currency</li>
 * <li>The total number of items</li>
 * </ul>
 * </li>
 * <li>The box display values within the table cells respective to the horizontal and vertical labels</li>
 * </ul>
 *
 *
 */
public abstract class CustTransHistoryTableModel extends DefaultXstTableModel {
    /** Output context used for the header texts. */

    private static final OutputContextType CONTEXT = OutputContextType.VIEW;
    /** Holds a reference to the CustomerMaintenance model */
    private final WeakReference<CustomerMaintenanceModel> parentRef_;

    /** The table data */
    private final Object[][] tableData_;

    /** Column headers */
    private Object[] tableHeader_;

    /** Row headers */
    private Object[] rowHeader_;

    /** The party represented in this table */
    private final IParty customer_;

    private final FormattableFactory FF = FormattableFactory.getInstance();

    public CustTransHistoryTableModel(CustomerMaintenanceModel argParentModel, IParty argCustomer) {
        // The grid is 2 rows by 3 columns: amount and item count by sales, returns and net sales.
        // It must match tableData_ and both header arrays.
        super(2, 3);

        parentRef_ = new WeakReference<>(argParentModel);
        customer_ = argCustomer;
        tableData_ = new Object[2][3];
        // Both headers are built here, so header texts are resolved once per model instance.
        showRowHeader_ = true;
        buildColumnHeader();
        buildRowHeader();
    }

    /**
     * No cells should be editable.
     * @param argRow The row
     * @param argColumn The column
     * @return null
     */
    public TableCellEditor getCellEditor(int argRow, int argColumn) {
        // The table is read-only. Returning null here and false from isCellEditable keeps any cell
        // editor from being offered.
        return null;
    }

    @Override
    public boolean isCellEditable(int argRow, int argColumn) {
        return false;
    }

    /**
     * Populates the table values with the summary supplied by {@link #getData()}, and sets those values
     * into the model.
     */
    public void setValues() {
        // A null summary leaves the table showing its previous values.
        CustomerTransHistorySummaryResult data = getData();
        if (data != null) {

            // Sales: row 0, col 0
            tableData_[0][0] = data.getTotalSalesAmt();
            // Total Item Sold: row 1, col 0
            tableData_[1][0] = data.getTotalItemsSoldCount();
            // Total Returns: row 0, col 1
            tableData_[0][1] = data.getTotalReturnsAmt();
            // Total Items returned: row 1, col 1
            tableData_[1][1] = data.getTotalItemsReturnedCount();
            // Net Sales: row 0, col 2
            tableData_[0][2] = data.getNetSalesAmt();
            // Net Items sold: row 1, col 2
            tableData_[1][2] = data.getNetItemsSoldCount();

            // Pushes the whole grid together with the column headers into the underlying model.
            setValues(tableData_, tableHeader_);
        }
    }

    /**
     * Adds each of the party's alternate party info entries to the input map. Typically this is used to populate query
     * parameters.
     * @param argParams the list of parameters to update
     */
    protected void addAlternatePartyIds(Map<String, Object> argParams) {
        // The owner is used as the parameter key, so a later entry with the same owner replaces an
        // earlier one. Entries with an empty owner or id are skipped.
        if ((argParams == null) || (getCustomer() == null)) { return; }

        List<IPartyIdCrossReference> altIds = getCustomer().getAlternatePartyIds();
        if (altIds != null) {
            for (IPartyIdCrossReference altId : altIds) {
                String owner = altId.getAlternateIdOwner();
                String id = altId.getAlternateId();
                if (!StringUtils.isEmpty(owner) && !StringUtils.isEmpty(id)) {
                    argParams.put(owner, id);
                }
            }
        }
    }

    /**
     * Convenience method to return the customer.
     *
     * @return the customer
     */
    protected IParty getCustomer() {
        return customer_;
    }

    /**
     * Gets the summary of the customer's transaction history shown in this table.
     * @return the summary result
     */
    protected abstract CustomerTransHistorySummaryResult getData();

    /**
     * Gets this model's parent model.
     * @return the model
     */
    protected CustomerMaintenanceModel getParent() {
        // Returns null once the weakly held parent has been collected. Subclasses dereference the
        // result directly.
        return parentRef_.get();
    }

    /**
     * Populates {@link #tableHeader_} with formatted component keys.
     */
    private void buildColumnHeader() {
        tableHeader_ = new Object[3];

        String header1 = FF.getSimpleFormattable("_custHistoryTableHeader1", FormatterType.TEXT).toString(CONTEXT);
        String header2 = FF.getSimpleFormattable("_custHistoryTableHeader2", FormatterType.TEXT).toString(CONTEXT);
        String header3 = FF.getSimpleFormattable("_custHistoryTableHeader3", FormatterType.TEXT).toString(CONTEXT);

        tableHeader_[0] = header1;
        tableHeader_[1] = header2;
        tableHeader_[2] = header3;
    }

    /**
     * Populates {@link #rowHeader_} with formatted component keys
     * and sets {@link #rowHeader_} into the model.
     */
    private void buildRowHeader() {
        rowHeader_ = new Object[2];

        String header1 = FF.getSimpleFormattable("_custHistoryRowHeader2", FormatterType.TEXT).toString(CONTEXT);
        String header2 = FF.getSimpleFormattable("_custHistoryRowHeader3", FormatterType.TEXT).toString(CONTEXT);

        rowHeader_[0] = header1;
        rowHeader_[1] = header2;

        // The row headers are handed to the base model here. Column headers go in later, with the
        // values, in setValues.
        setRowHeaders(rowHeader_);
    }
}
