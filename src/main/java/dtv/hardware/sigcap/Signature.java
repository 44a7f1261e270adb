package dtv.hardware.sigcap;

import dtv.pos.iframework.hardware.IHardwareType;
import dtv.util.crypto.EncString;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A captured signature.
 */
public class Signature implements ISignature, Serializable {
    private static final long serialVersionUID = 1L;

    private final boolean _complete;
    private final IHardwareType _sourceType;
    private final EncString _data;
    private final boolean _error;
    private final boolean _cancelled;

    /**
     * @param argComplete true when accepted
     * @param argSourceType the device
     * @param argData the point data; may be null
     * @param argError true when the capture failed
     * @param argCancelled true when the customer cancelled
     */
    public Signature(boolean argComplete, IHardwareType argSourceType, String argData, boolean argError,
            boolean argCancelled) {
        _complete = argComplete;
        _sourceType = argSourceType;
        _data = (argData == null) ? null : EncString.valueOf(argData);
        _error = argError;
        _cancelled = argCancelled;
    }

    /**
     * A complete signature from point data.
     *
     * @param argData the point data
     * @param argSourceFamily the device family
     */
    public Signature(String argData, String argSourceFamily) {
        this(true, dtv.hardware.types.HardwareType.forUse(argSourceFamily, ""), argData, false, false);
    }

    /**
     * @param argSourceType the device
     * @return a signature for a failed capture
     */
    public static Signature forError(IHardwareType argSourceType) {
        return new Signature(false, argSourceType, null, true, false);
    }

    /**
     * Makes point data from the strokes of a capture.
     *
     * @param argWidth the width of the capture area
     * @param argHeight its height
     * @param argPoints the points, with (-1,-1) where the pen was lifted
     * @return the point data
     */
    public static String toData(int argWidth, int argHeight, List<Point> argPoints) {
        StringBuilder sb = new StringBuilder().append(argWidth).append(',').append(argHeight);
        for (Point p : argPoints) {
            sb.append(':').append(p.x).append(',').append(p.y);
        }
        return sb.toString();
    }

    /**
     * @param argData point data
     * @return the size (first pair) then the points
     */
    public static List<Point> parse(String argData) {
        List<Point> points = new ArrayList<>();
        if (argData == null || argData.isEmpty()) {
            return points;
        }
        for (String pair : argData.split(":")) {
            String[] xy = pair.split(",");
            points.add(new Point(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim())));
        }
        return points;
    }

    /** {@inheritDoc} */
    @Override
    public EncString getData() {
        return _data;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isError() {
        return _error || _cancelled;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isComplete() {
        return _complete && !isError();
    }

    /** @return the device */
    public IHardwareType getSourceType() {
        return _sourceType;
    }

    @Override
    public String toString() {
        return "Signature[" + (isComplete() ? "complete" : isError() ? "error" : "incomplete") + "]";
    }
}
