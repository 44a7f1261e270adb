/*
 * Holds one row of data for the work order task list report: number, description, code, cost and
 * an attached shipment. Each setter stores the value passed in without validation or conversion.
 * Each getter returns that same reference, so null is kept as null and later changes to a mutable
 * shipment object are seen by readers.
 */
package dtv.pos.reporting.workordertasklist;

import dtv.xst.dao.inv.IShipment;

import java.math.BigDecimal;

/**
 * WorkOrderTaskListBean is a simple bean that stores information for the
 * Work Order Task List Report.
 */
public class WorkOrderTaskListBean {
    private String workOrderNumber;
    private String workOrderTaskDescription;
    private String workOrderCode;
    /**
     * The cost is kept as the BigDecimal given, with its scale unchanged and no rounding.
     */
    private BigDecimal workOrderCost;
    private IShipment shipment;

    public IShipment getShipment() {
        return shipment;
    }

    public String getWorkOrderCode() {
        return workOrderCode;
    }

    public BigDecimal getWorkOrderCost() {
        return workOrderCost;
    }

    public String getWorkOrderNumber() {
        return workOrderNumber;
    }

    public String getWorkOrderTaskDescription() {
        return workOrderTaskDescription;
    }

    public void setShipment(IShipment argShipment) {
        shipment = argShipment;
    }

    public void setWorkOrderCode(String argWorkOrderCode) {
        workOrderCode = argWorkOrderCode;
    }

    public void setWorkOrderCost(BigDecimal argWorkOrderCost) {
        workOrderCost = argWorkOrderCost;
    }

    public void setWorkOrderNumber(String argWorkOrderNumber) {
        workOrderNumber = argWorkOrderNumber;
    }

    public void setWorkOrderTaskDescription(String argWorkOrderTask) {
        workOrderTaskDescription = argWorkOrderTask;
    }

}
