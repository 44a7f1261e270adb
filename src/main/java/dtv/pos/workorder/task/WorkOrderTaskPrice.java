/*
 * Holds one priced task for the task selection prompt: the task item and its id, a description, a
 * price type, and both the price to charge and the original price. CreateWorkOrderTaskOp reads the
 * id, price type and task price to build a work order line.
 */
package dtv.pos.workorder.task;

import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;

/**
 * WorkOrderTaskPrice Basic POJO class that represents a work order task price.
 *
 */
public class WorkOrderTaskPrice {

    private IItem taskPart_;
    private String itemId_;
    private String description_;
    private String priceType_;
    private BigDecimal taskPartPrice_;
    private BigDecimal originalPrice_;

    public String getDescription() {
        return description_;
    }

    public String getItemId() {
        return itemId_;
    }

    public BigDecimal getOriginalPrice() {
        return originalPrice_;
    }

    public String getPriceType() {
        return priceType_;
    }

    public IItem getTask() {
        return taskPart_;
    }

    public BigDecimal getTaskPartPrice() {
        return taskPartPrice_;
    }

    /**
     * Compares by value, so 10.0 and 10.00 count as unchanged; both prices must be set before this
     * is called.
     */
    public boolean isPriceChanged() {
        return originalPrice_.compareTo(taskPartPrice_) != 0;
    }

    public void setDescription(String argDescription) {
        description_ = argDescription;
    }

    public void setItemId(String argItemId) {
        itemId_ = argItemId;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        originalPrice_ = originalPrice;
    }

    public void setPriceType(String argPriceType) {
        priceType_ = argPriceType;
    }

    public void setTask(IItem task) {
        taskPart_ = task;
    }

    public void setTaskPartPrice(BigDecimal taskPrice) {
        taskPartPrice_ = taskPrice;
    }
}
