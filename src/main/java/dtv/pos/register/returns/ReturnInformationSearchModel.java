/*
 * Edit model for the form that takes a return's original transaction details (sequence, business
 * date, location ID and workstation ID) plus two credit sales associates. Every value is held as a
 * String. Each constructor registers the six fields by their name constants and then initializes
 * field state, and the getters and setters expose the backing values.
 */
package dtv.pos.register.returns;

import dtv.i18n.IFormattable;
import dtv.pos.framework.form.BasicEditModel;

/**
 * EditModel for the return information.
 */
public class ReturnInformationSearchModel
        extends BasicEditModel {

    /**
     * These constants are the names passed to addField and follow the accessor names, so
     * origTransSeq pairs with getOrigTransSeq and setOrigTransSeq.
     */
    public static final String ORIG_TRANS_SEQ_FIELD = "origTransSeq";
    public static final String ORIG_TRANS_BUSINESS_DATE_FIELD = "origTransBusinessDate";
    public static final String ORIG_LOCATION_ID_FIELD = "origLocationId";
    public static final String ORIG_WORK_STATION_ID_FIELD = "origWorkStationId";
    public static final String CREDIT_SALE_ASSOCIATE1 = "creditSalesAssc1";
    public static final String CREDIT_SALE_ASSOCIATE2 = "creditSalesAssc2";

    /**
     * Backing values stay null until a setter is called; nothing here parses or checks them.
     */
    private String origTransSeq_, origTransBusinessDate_, origLocationId_, origWorkStationId_;
    private String creditSalesAssc1_, creditSalesAssc2_;

    /**
     * Default constructor - used to set the title and description
     */
    public ReturnInformationSearchModel() {
        // Delegates to the two-argument constructor with translated title and description keys, so
        // both paths register the same fields.
        this(FF.getTranslatable("_returnInformationTitle"), FF.getTranslatable("_returninformationdescription"));
    }

    /**
     * Constructor - used to set the title and description
     * @param title     - Title
     * @param description   -   Description
     */
    public ReturnInformationSearchModel(IFormattable title, IFormattable description) {
        super(title, description);
        // All six fields are typed String, so the business date and the IDs stay unparsed text in
        // this model.
        addField(ORIG_TRANS_SEQ_FIELD, String.class);
        addField(ORIG_TRANS_BUSINESS_DATE_FIELD, String.class);
        addField(ORIG_LOCATION_ID_FIELD, String.class);
        addField(ORIG_WORK_STATION_ID_FIELD, String.class);
        addField(CREDIT_SALE_ASSOCIATE1, String.class);
        addField(CREDIT_SALE_ASSOCIATE2, String.class);

        // Runs only after every addField call, so field state is initialized with all six fields
        // registered.
        initializeFieldState();
    }

    public String getCreditSalesAssc1() {
        return creditSalesAssc1_;
    }

    public String getCreditSalesAssc2() {
        return creditSalesAssc2_;
    }

    public String getOrigLocationId() {
        return origLocationId_;
    }

    public String getOrigTransBusinessDate() {
        return origTransBusinessDate_;
    }

    public String getOrigTransSeq() {
        return origTransSeq_;
    }

    public String getOrigWorkStationId() {
        return origWorkStationId_;
    }

    public void setCreditSalesAssc1(String newValue) {
        creditSalesAssc1_ = newValue;
    }

    public void setCreditSalesAssc2(String newValue) {
        creditSalesAssc2_ = newValue;
    }

    public void setOrigLocationId(String newValue) {
        origLocationId_ = newValue;
    }

    public void setOrigTransBusinessDate(String newValue) {
        origTransBusinessDate_ = newValue;
    }

    public void setOrigTransSeq(String newValue) {
        origTransSeq_ = newValue;
    }

    public void setOrigWorkStationId(String newValue) {
        origWorkStationId_ = newValue;
    }
}
