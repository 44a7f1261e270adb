/*
 * One row of the invoice detail list, representing a GL account with a cost, and also the edit
 * model for that row's own list of account costs. Its cost is the sum of its InvoiceGlAccountCost
 * entries. Each entry's setAccountCost calls calculateCost on its owning item, so cost_ follows
 * edits. The item also carries a warranty number, first and last names, an account setup date, a
 * back reference to the parent InvoiceDetailModel, and the currently selected account cost.
 */
package dtv.pos.workorder.invoice;

import dtv.event.EventManager;
import dtv.xst.dao.cwo.IWorkOrderInvoiceGlAccount;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Invoice detail item representation for use with model list UI elements.
 *
 */
public class InvoiceDetailItem
        extends InvoiceDetailBaseModel {
    public static final String GL_ACCOUNT = "glAccount";
    public static final String WORK_ORDER_COST = "cost";

    private String glAccount_;
    private BigDecimal cost_;
    private String warrantyNumber_;
    private String firstName_;
    private String lastName_;
    private Date accountSetupDate_;
    /**
     * When this description is non-empty, getGlAccount returns it in place of glAccount_.
     */
    private String accountDesc_ = null;
    private List<InvoiceGlAccountCost> invoiceGlAccountCosts_ = new ArrayList<>();
    private InvoiceGlAccountCost selectedItem_;

    @Inject
    protected EventManager _eventManager;

    private InvoiceDetailModel invoiceDetailModel_;

    public InvoiceDetailItem() {
        addField(GL_ACCOUNT, String.class);
        addField(WORK_ORDER_COST, BigDecimal.class);
        initializeFieldState();
    }

    public InvoiceDetailItem(String argGlAccount, String argWarrantyNumber) {
        this();

        // Only this constructor sets cost_ to zero; the no-argument constructor leaves it null
        // until calculateCost or setCost runs.
        cost_ = BigDecimal.ZERO;
        glAccount_ = argGlAccount;
        warrantyNumber_ = argWarrantyNumber;
    }

    public void calculateCost() {
        // Example: entries of 10.00 and 2.50 give a cost of 12.50, and no entries give zero.
        BigDecimal totals = BigDecimal.ZERO;
        for (InvoiceGlAccountCost cost : invoiceGlAccountCosts_) {
            totals = totals.add(cost.getAccountCost());
        }

        cost_ = totals;
    }

    public Date getAccountSetupDate() {
        return accountSetupDate_;
    }

    public BigDecimal getCost() {
        return cost_;
    }

    /**
     * Computes the same sum as calculateCost but returns it without storing it in cost_.
     */
    public BigDecimal getEnteredTotalCost() {
        BigDecimal total = BigDecimal.ZERO;
        for (InvoiceGlAccountCost acctCost : invoiceGlAccountCosts_) {
            total = total.add(acctCost.getAccountCost());
        }
        return total;
    }

    public String getFirstName() {
        return firstName_;
    }

    public String getGlAccount() {
        // InvoiceDetailModel.accountExist also compares against this value, so once a description
        // is set, matching uses the description.
        if (accountDesc_ != null && accountDesc_.length() > 0) {
            return accountDesc_;
        }
        return glAccount_;
    }

    public List<InvoiceGlAccountCost> getInvoiceGLAccountCosts() {
        // Returns the live list, so callers that add to it change this item's costs.
        return invoiceGlAccountCosts_;
    }

    public String getLastName() {
        return lastName_;
    }

    public InvoiceGlAccountCost getSelectedItem() {
        return selectedItem_;
    }

    public String getWarrantyNumber() {
        return warrantyNumber_;
    }

    public void setAccountSetupDate(Date argAccountSetupDate) {
        accountSetupDate_ = argAccountSetupDate;
    }

    public void setCost(BigDecimal argCost) {
        cost_ = argCost;
    }

    public void setFirstName(String argFirstName) {
        firstName_ = argFirstName;
    }

    public void setGlAccount(String argGlAccount) {
        glAccount_ = argGlAccount;
    }

    public void setGlAccountDesc(String argAcctDesc) {
        accountDesc_ = argAcctDesc;
    }

    public void setLastName(String argLastName) {
        lastName_ = argLastName;
    }

    public void setSelectedItem(InvoiceGlAccountCost argSelectedItem) {
        selectedItem_ = argSelectedItem;
    }

    public void setWarrantyNumber(String argWarrantyNumber) {
        warrantyNumber_ = argWarrantyNumber;
    }

    protected void addInvoiceGLAccountCosts(List<IWorkOrderInvoiceGlAccount> argGLAccounts) {
        if (argGLAccounts != null) {
            for (IWorkOrderInvoiceGlAccount glAccount : argGLAccounts) {
                // Each account starts at zero cost and is identified by its description; entries
                // are appended after any already present.
                InvoiceGlAccountCost invoiceGlAccountCost =
                        new InvoiceGlAccountCost(this, glAccount.getDescription(), BigDecimal.ZERO);

                invoiceGlAccountCosts_.add(invoiceGlAccountCost);
            }
        }
    }

    protected InvoiceDetailModel getInvoiceDetailModel() {
        return invoiceDetailModel_;
    }

    protected void setInvoiceDetailModel(InvoiceDetailModel argModel) {
        invoiceDetailModel_ = argModel;
    }

    protected void setInvoiceGLAccountCosts(List<InvoiceGlAccountCost> argGLAccounts) {
        // Replaces the list by reference without rerunning calculateCost, so cost_ keeps its old
        // value until an entry's cost is set.
        invoiceGlAccountCosts_ = argGLAccounts;
    }
}
