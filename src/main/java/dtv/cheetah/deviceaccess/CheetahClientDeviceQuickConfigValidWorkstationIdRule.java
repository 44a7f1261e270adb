/*
 * Validates the workstation ID entered for quick config. It parses the scoped entry, checks it
 * against an inclusive range read from system properties, and then counts existing uses of that ID
 * at the current retail location with a named query. Failures carry message keys for a bad entry,
 * an unavailable ID, an out-of-range ID or a misconfigured range.
 */
package dtv.cheetah.deviceaccess;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Ensures that the requested workstation ID falls within the configured range and is not already in use.
 *
 */
public class CheetahClientDeviceQuickConfigValidWorkstationIdRule
    extends AbstractValidationRule
{
    /**
     * Named query whose first row's first column is read as the count of matches for the location
     * and workstation ID.
     */
    private static final QueryKey<Object[]> CHEETAH_CLIENT_DEVICE_WORKSTATION_ID_UNAVAILABLE =
            new QueryKey<>("CHEETAH_CLIENT_DEVICE_WORKSTATION_ID_UNAVAILABLE", Object[].class);

    @Inject protected FormattableFactory _formattables;

    @Override
    public IValidationResult validate()
    {

        String widStr = (String) getScopedValue(ValueKeys.ENTERED_WORKSTATION_ID);
        Integer wid;
        try
        {
            wid = Integer.parseInt(widStr);
        }
        catch (NumberFormatException ex)
        {
            return SimpleValidationResult.getFailed("_invalidEntry");
        }

        // Load ID range from system properties
        IFormattable widFmt = _formattables.getLiteral(wid);
        // Long.getLong returns -1 when the property is absent or is not a valid long.
        long workstationStart = Long.getLong("xstore.location.mobile.workstationId.range.start", -1);
        long workstationEnd = Long.getLong("xstore.location.mobile.workstationId.range.end", -1);

        // In cases where workstation Ids scopes haven't been configured, default to a broad range to not preclude use
        if (workstationStart == -1 && workstationEnd == -1)
        {
            // This default applies only when both properties are unset. If just one is set, the
            // other stays -1, fails the check below, and the misconfigured result is returned.
            workstationStart = 0;
            workstationEnd = Integer.MAX_VALUE;
        }

        // Example: start 100 and end 199 accept 100 through 199, while start 200 with end 100
        // fails here and falls through to the misconfigured result.
        if (workstationStart > -1 && workstationEnd > -1 && workstationEnd >= workstationStart)
        {
            IFormattable validationErrMsg;

            if (wid <= workstationEnd && wid >= workstationStart)
            {
                // Check whether the requested ID is already in use
                Map<String, Object> params = new HashMap<>();
                params.put("argRetailLocationId", _stationState.getRetailLocationId());
                params.put("argWorkstationId", wid);

                IQueryResultList<Object[]> qryResults =
                        DataFactory.getObjectByQueryNoThrow(CHEETAH_CLIENT_DEVICE_WORKSTATION_ID_UNAVAILABLE, params);

                // The count is read through Number so any numeric column type works, and the query
                // must return at least one row.
                int unavailable = ((Number) qryResults.get(0)[0]).intValue();

                // A non-zero count means the ID is already in use
                if (unavailable > 0)
                {
                    validationErrMsg =
                                    _formattables.getSimpleFormattable(
                                                    "_cheetahWorkstationIdUnavailable",
                                                    new IFormattable[] {widFmt});
                    return SimpleValidationResult.getFailed(validationErrMsg);

                }
                else
                {
                    return IValidationResult.SUCCESS;
                }
            }
            // Reached only for an ID outside the range; for example, 250 against 100 to 199 yields
            // the message with arguments 250, 100 and 199.
            IFormattable wkfrFmt = _formattables.getLiteral(workstationStart);
            IFormattable wktoFmt = _formattables.getLiteral(workstationEnd);
            validationErrMsg =
                    _formattables.getSimpleFormattable(
                            "_cheetahWorkstationIdOutOfRange",
                            new IFormattable[] { widFmt, wkfrFmt, wktoFmt });

            return SimpleValidationResult.getFailed(validationErrMsg);
        }

        return SimpleValidationResult.getFailed("_cheetahDevicesMobileWorkstationIdRangeMisconfigured");
    }
}
