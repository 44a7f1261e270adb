package dtv.pos.framework.appmanagement.preflight.check;

import dtv.data2.access.DefaultQueryResult;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.util.config.ParameterConfig;
import dtv.util.sequence.SequenceFactory;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Checks that a sequence (parameter {@code SequenceType}) is ahead of the numbers already used: the
 * configured query finds the highest number in use (column MAX_VALUE; query parameters
 * {@code argSequenceType} and the usual ones); the check fails if the sequence's last number is
 * below it, as the next number would then be taken already.
 */
public class SequencePreFlightCheck extends AbstractQueryPreFlightCheck {

    /** The date of the transactions. */
    @Inject
    protected TransDateProvider _transDateProvider;

    private String _sequenceType;

    @Override
    public void setParameter(ParameterConfig argValue) {
        if ("SequenceType".equalsIgnoreCase(argValue.getName())) {
            _sequenceType = argValue.getValue().toString();
        }
        else {
            super.setParameter(argValue);
        }
    }

    @Override
    protected IPreFlightCheckResult checkQueryResults(Object argResult) {
        long used = 0;
        for (Object row : (List<?>) argResult) {
            Object value = ((DefaultQueryResult) row).get("maxValue");
            if (value != null) {
                used = Math.max(used, Long.parseLong(value.toString().trim()));
            }
        }
        long current = SequenceFactory.getCurrentLongValue(getSequenceType(), getSequenceParameters());
        if (current < used) {
            log("sequence " + getSequenceType() + " is at " + current + ", but " + used + " is in use");
            return getFailed();
        }
        return PreFlightCheckResult.getPassed(this);
    }

    @Override
    protected Map<String, Object> getQueryParameters() {
        Map<String, Object> params = super.getQueryParameters();
        params.put("argSequenceType", getSequenceType());
        return params;
    }

    /** @return the values the sequence is kept apart by (none by default) */
    protected Object[] getSequenceParameters() {
        return new Object[0];
    }

    /** @return the name of the sequence */
    protected String getSequenceType() {
        return _sequenceType;
    }
}
