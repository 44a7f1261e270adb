/*
 * Form model for an invoice header: number, date, amount, comments and the service location's
 * name, each held in a plain field. The constructor taking title and description keys registers
 * all five form fields. The one-argument constructor adds the default title and message on top of
 * that and pre-fills the location name.
 */
package dtv.pos.workorder.invoice;

import dtv.pos.framework.form.BasicEditModel;

import java.math.BigDecimal;
import java.util.Date;

public class InvoiceModel extends BasicEditModel {

    public static final String INV_NUMBER = "number";
    public static final String INV_DATE = "date";
    public static final String INV_AMOUNT = "amount";
    public static final String INV_COMMENTS = "comments";
    /**
     * The service-location field key is "name", matching getName and setName; the field holds a
     * display name, not a location id.
     */
    public static final String INV_SERVICE_LOC = "name";

    private String number_;
    private Date date_;
    private BigDecimal amount_;
    private String comments_;
    private String name_;

    public InvoiceModel() {
        this("_invoiceEntryTitle", "_invoiceEntryMsg");
    }

    public InvoiceModel(String argName) {
        // Chains to the default constructor, so all fields exist and their state is initialized
        // before the name is stored.
        this();
        setName(argName);
    }

    public InvoiceModel(String argTitle, String argDesc) {
        super(FF.getTranslatable(argTitle), FF.getTranslatable(argDesc));
        addField(INV_NUMBER, String.class);
        addField(INV_DATE, Date.class);
        addField(INV_AMOUNT, BigDecimal.class);
        addField(INV_COMMENTS, String.class);
        addField(INV_SERVICE_LOC, String.class);
        // Called only after all five fields are added, so each of them gets an initial state.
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

    public String getName() {
        return name_;
    }

    public String getNumber() {
        return number_;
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

    public void setName(String argName) {
        name_ = argName;
    }

    public void setNumber(String argNumber) {
        number_ = argNumber;
    }

}
