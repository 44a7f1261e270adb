/*
 * Shared list edit model for the work order invoice screens, holding the invoice header values:
 * number, date, amount, comments, and service location id and name. Subclasses add their own
 * fields and list contents, and setListElements loads the list and ensures a row is selected
 * whenever the list has items.
 */
package dtv.pos.workorder.invoice;

import dtv.pos.framework.form.BasicListEditModel;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class InvoiceDetailBaseModel extends BasicListEditModel {
    private String number_;
    private Date date_;
    private BigDecimal amount_;
    private String comments_;
    private String serviceLocationId_;
    private String serviceLocationName_;

    public InvoiceDetailBaseModel() {
        // The field names match the property names of the getters and setters below.
        addField("number", String.class);
        addField("date", Date.class);
        addField("amount", BigDecimal.class);
        addField("comments", String.class);
        addField("serviceLocationId", String.class);
        addField("serviceLocationName", String.class);
        // Both subclass constructors call initializeFieldState again after adding their own
        // fields.
        initializeFieldState();
    }

    public BigDecimal getAmount() {
        return amount_;
    }

    public String getComments() {
        return comments_;
    }

    public Date getDate() {
        return date_;
    }

    public String getNumber() {
        return number_;
    }

    public String getServiceLocationId() {
        return serviceLocationId_;
    }

    public String getServiceLocationName() {
        return serviceLocationName_;
    }

    public void setAmount(BigDecimal argAmount) {
        amount_ = argAmount;
    }

    public void setComments(String argComments) {
        comments_ = argComments;
    }

    public void setDate(Date argDate) {
        date_ = argDate;
    }

    public void setNumber(String argNumber) {
        number_ = argNumber;
    }

    public void setServiceLocationId(String argServiceLocationId) {
        serviceLocationId_ = argServiceLocationId;
    }

    public void setServiceLocationName(String argServiceLocationName) {
        serviceLocationName_ = argServiceLocationName;
    }

    /**
     * Convenience method to set the model elements with the passed in list, as well as select the
     * first element if an item isn't already selected.
     *
     * @param argList The objects to use as the model elements.
     */
    protected void setListElements(List<?> argList) {
        // A null list throws NullPointerException at the size check; an empty list leaves the
        // selection as it is.
        getModel().setElements(argList);
        // An existing selection is kept when the list is reloaded, and the first row is selected
        // only when nothing is selected.
        if (argList.size() > 0 && getSelectionModel().isSelectionEmpty()) {
            getSelectionModel().selectFirst();
        }
    }
}
