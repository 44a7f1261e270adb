/*
 * Edit model for a form that captures a tracking number and an optional shipping method. The
 * constructor registers the two fields, offers the shipper methods from the factory as ship-via
 * choices, and then initializes field state. The getters and setters, named after the fields, hold
 * the values the form works with.
 */
package dtv.pos.order.maint;

import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.inventory.ship.ShipperMethodFactory;
import dtv.pos.inventory.type.InventoryShipperMethodWrapper;
import dtv.xst.dao.inv.IShipperMethod;

import java.util.List;

/**
 * Edit model for tracking info
 * 
 */
public class TrackingInfoEditModel extends BasicEditModel {
    /** tracking number field name */
    private static final String TRACKING_NUMBER_FIELD = "trackingNumber";
    /** ship via field name */
    private static final String SHIP_VIA_FIELD = "shipVia";

    private String _trackingNumber;
    private IShipperMethod _shipVia;
    /**
     * Wraps each IShipperMethod choice in an InventoryShipperMethodWrapper for the ship-via field.
     */
    private final IValueWrapperFactory _shipViaWrapperFactory = ValueWrapperFactory.makeWrapperFactory(
            InventoryShipperMethodWrapper.class);

    public TrackingInfoEditModel() {
        super(FF.getTranslatable("_orderTrackingInfoTitle"), FF.getTranslatable("_orderTrackingInfoInstructions"));

        addField(TRACKING_NUMBER_FIELD, String.class);

        // The shipper method list is fetched once, when the model is constructed.
        List<IShipperMethod> shipVias = ShipperMethodFactory.getInstance().getShipperMethods();
        // The ship-via field is optional, so the form can finish without a method and getShipVia
        // may return null.
        addField(EditModelField.makeFieldDefUnsafe(this, SHIP_VIA_FIELD, IShipperMethod.class,
                2, null, ICardinality.OPTIONAL,
                shipVias, null, _shipViaWrapperFactory, null));

        // Runs after both fields are added, so field state initialization covers both of them.
        initializeFieldState();
    }

    public IShipperMethod getShipVia() {
        return _shipVia;
    }

    public String getTrackingNumber() {
        return _trackingNumber;
    }

    public void setShipVia(IShipperMethod argShipVia) {
        _shipVia = argShipVia;
    }

    public void setTrackingNumber(String argTrackingNumber) {
        _trackingNumber = argTrackingNumber;
    }
}
