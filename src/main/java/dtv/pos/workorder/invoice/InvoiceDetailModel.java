/*
 * Edit model for the whole invoice's detail list, holding its InvoiceDetailItem rows, the selected
 * row and a total of the entered amounts. It can be seeded from an InvoiceModel's header values.
 * The total is stored rather than computed on read, so calculateTotalEnteredAmount must run after
 * costs change; DisplayWorkOrderInvoiceOp calls it before showing the list.
 */
package dtv.pos.workorder.invoice;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Edit model representation for work order detail list.
 *
 */
public class InvoiceDetailModel
        extends InvoiceDetailBaseModel {

    private BigDecimal totalEnteredAmount_ = BigDecimal.ZERO;
    private List<InvoiceDetailItem> invoiceDetailItems_ = new ArrayList<>();
    private InvoiceDetailItem selectedItem_;

    public InvoiceDetailModel() {
        addField("totalEnteredAmount", BigDecimal.class);
        initializeFieldState();
    }

    public InvoiceDetailModel(InvoiceModel argInvModel) {
        this();
        // Only number, date, amount and comments are copied, so the service location id and name
        // stay null.
        setNumber(argInvModel.getNumber());
        setDate(argInvModel.getDate());
        setAmount(argInvModel.getAmount());
        setComments(argInvModel.getComments());
    }

    public void addInvoiceDetail(InvoiceDetailItem argItem) {
        invoiceDetailItems_.add(argItem);
    }

    public void calculateTotalEnteredAmount() {
        totalEnteredAmount_ = BigDecimal.ZERO;
        // Example: a row with account costs 5 and 7 adds 12, and a row with no accounts adds its
        // own cost, say 20, for a total of 32. A row with no accounts and a null cost throws
        // NullPointerException.
        for (InvoiceDetailItem detailItem : invoiceDetailItems_) {

            // Loop through accounts stored in this invoice detail to add up
            // their costs
            List<InvoiceGlAccountCost> costs = detailItem.getInvoiceGLAccountCosts();
            if (costs.size() > 0) {
                for (InvoiceGlAccountCost account : costs) {
                    totalEnteredAmount_ = totalEnteredAmount_.add(account.getAccountCost());
                }
            } else {
                totalEnteredAmount_ = totalEnteredAmount_.add(detailItem.getCost());
            }
        }
    }

    public List<InvoiceDetailItem> getInvoiceDetailItems() {
        return invoiceDetailItems_;
    }

    public InvoiceDetailItem getSelectedItem() {
        return selectedItem_;
    }

    public BigDecimal getTotalEnteredAmount() {
        return totalEnteredAmount_;
    }

    public void removeInvoiceDetail(InvoiceDetailItem argItem) {
        // List.remove drops the first element equal to argItem, as decided by InvoiceDetailItem's
        // equals.
        invoiceDetailItems_.remove(argItem);
    }

    public void setInvoiceDetailItems(List<InvoiceDetailItem> argInvoiceDetailItems) {
        invoiceDetailItems_ = argInvoiceDetailItems;
    }

    public void setSelectedItem(InvoiceDetailItem argSelectedItem) {
        selectedItem_ = argSelectedItem;
    }

    public void setTotalEnteredAmount(BigDecimal totalEnteredAmount) {
        totalEnteredAmount_ = totalEnteredAmount;
    }

    protected boolean accountExist(String argAcctNum) {
        for (InvoiceDetailItem detailItem : invoiceDetailItems_) {
            // The comparison uses getGlAccount, which returns the description when one is set; a
            // row whose account and description are both null throws NullPointerException here.
            if (detailItem.getGlAccount().equals(argAcctNum)) {
                return true;
            }
        }

        return false;
    }
}
