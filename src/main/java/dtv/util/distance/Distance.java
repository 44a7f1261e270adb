package dtv.util.distance;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A distance: a magnitude in a unit.
 */
public class Distance implements Serializable {
    private static final long serialVersionUID = 1L;
    private final BigDecimal magnitude_;
    private final DistanceUnit unit_;

    /**
     * @param argMagnitude the magnitude
     * @param argUnit the unit
     */
    public Distance(BigDecimal argMagnitude, DistanceUnit argUnit) {
        magnitude_ = argMagnitude;
        unit_ = argUnit;
    }

    @Override
    public String toString() {
        return magnitude_ + " " + unit_;
    }
}
