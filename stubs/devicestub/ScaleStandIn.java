// Stand-in for a scale (jpos Scale service): the weight on the plate is typed or written to its
// input file.
package devicestub;

import java.math.BigDecimal;

import jpos.JposConst;
import jpos.JposException;
import jpos.ScaleConst;

/**
 * A weighing reads the next line of the entry property {@code input} (a file in the data folder, default
 * scale-input.txt, or "stdin") as the gross weight in the weight unit; the tare is taken
 * off and the weight returned in thousandths. A weight under the tare is an under zero error, one
 * over {@code MaximumWeight} (thousandths, default 15000) an overweight error.
 */
public class ScaleStandIn extends AbstractStandIn {

    private InputFeed _feed;

    @Override
    protected void onEnable() {
        if (_feed == null) {
            _feed = new InputFeed(prop("input", "scale-input.txt"));
        }
        _feed.start(null);
    }

    @Override
    protected void onDisable() {
        if (_feed != null) {
            _feed.stop();
        }
    }

    /**
     * @param argWeightData gets the net weight in thousandths of the weight unit
     * @param argTimeout ms to wait for a weight
     * @throws JposException on timeout, under zero or overweight
     */
    public void readWeight(int[] argWeightData, int argTimeout) throws JposException {
        checkEnabled();
        String line;
        try {
            line = _feed.next(argTimeout);
        }
        catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            throw new JposException(JposConst.JPOS_E_FAILURE, "weighing interrupted", ex);
        }
        if (line == null) {
            throw new JposException(JposConst.JPOS_E_TIMEOUT, "no weight within " + argTimeout + " ms");
        }
        int gross = new BigDecimal(line.trim()).movePointRight(3).intValue();
        Object tare = getProperty("TareWeight");
        int net = gross - ((tare == null) ? 0 : Integer.parseInt(tare.toString()));
        if (net < 0) {
            throw new JposException(JposConst.JPOS_E_EXTENDED, ScaleConst.JPOS_ESCAL_UNDER_ZERO, "under zero");
        }
        if (gross > Integer.parseInt(prop("MaximumWeight", "15000"))) {
            throw new JposException(JposConst.JPOS_E_EXTENDED, ScaleConst.JPOS_ESCAL_OVERWEIGHT, "overweight");
        }
        argWeightData[0] = net;
    }
}
