package dtv.pos.inventory.ship.label;

import dtv.pos.framework.form.BasicEditModel;

/**
 * A basic EditModel that stores tracking number information necessary for shipping label retrieval.
 */
public class ShippingLabelInfoModel extends BasicEditModel {

    /**
     * The field name registered with the edit model. The accessors below use the same name.
     */
    private static final String TRACKING_NUMBER_FIELD = "trackingNumber";

    private String trackingNumber_;

    /**
     * Primary Constructor
     */
    public ShippingLabelInfoModel() {
        super(FF.getTranslatable("_editField_trackingNumber"), null);
        addField(TRACKING_NUMBER_FIELD, String.class);
        // Runs after addField so the registered field is part of the initial field state.
        initializeFieldState();
    }

    /**
     * Retrieves the current tracking number stored in the model.
     *
     * @return {@link #trackingNumber_}
     */
    public String getTrackingNumber() {
        return this.trackingNumber_;
    }

    /**
     * Sets the {@link #trackingNumber_}
     *
     * @param argTrackingNumber
     *            The new String value for the {@link #trackingNumber_}
     */
    public void setTrackingNumber(String argTrackingNumber) {
        this.trackingNumber_ = argTrackingNumber;
    }
}
