/*
 * Holds a shipment paired with an initiation date so order report data can carry both together.
 * The setters store the given references without any check, so either one may be null.
 */
package dtv.pos.reporting.order;

import dtv.xst.dao.inv.IShipment;

import java.util.Date;

/**
 * Simple java bean used for processing orders reporting data.
 */
public class OrderShipmentBean {

    private Date _initDate;
    private IShipment _shipment;

    public Date getInitiationDate() {
        return _initDate;
    }

    public IShipment getShipment() {
        return _shipment;
    }

    public void setInitiationDate(Date argInitiationDate) {
        _initDate = argInitiationDate;
    }

    public void setShipment(IShipment argShipment) {
        _shipment = argShipment;
    }
}
