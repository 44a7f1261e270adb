package dtv.pos.order.maint;

import dtv.xst.dao.xom.IOrderLineDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Validation rule for an order line that checks to ensure the order line status is in a list of
 * accepted statuses.
 */
public class OrderLineStatusValidationRule extends AbstractOrderLineValidationRule {

    private List<String> _acceptedStatuses = new ArrayList<String>();

    /**
     * Setter for the list of order line statuses to be used to validate an order line.
     * 
     * @param argAcceptedStatuses list of accepted status codes
     */
    public void setAcceptedStatuses(List<String> argAcceptedStatuses) {
        // Keeps the caller's list itself, so later changes to that list change which statuses
        // pass.
        _acceptedStatuses = argAcceptedStatuses;
    }

    @Override
    protected List<String> getAcceptedStatues() {
        return _acceptedStatuses;
    }

    @Override
    protected boolean isValidOrderLine(IOrderLineDetail argOrderLine) {
        // Exact string match against the configured codes. An empty list rejects every line, and a
        // null list here throws a NullPointerException.
        return _acceptedStatuses.contains(argOrderLine.getStatusCode());
    }

}
