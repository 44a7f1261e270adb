package dtv.event.constraint;

import dtv.event.IEventConstraint;

/**
 * Joins constraints.
 */
public final class Constraints {

    private Constraints() {
    }

    /**
     * @param argConstraints the constraints
     * @return a constraint met when all of them are met
     */
    public static IEventConstraint and(IEventConstraint... argConstraints) {
        return e -> {
            for (IEventConstraint c : argConstraints) {
                if (!c.isMet(e)) {
                    return false;
                }
            }
            return true;
        };
    }

    /**
     * @param argConstraints the constraints
     * @return a constraint met when any of them is met
     */
    public static IEventConstraint or(IEventConstraint... argConstraints) {
        return e -> {
            for (IEventConstraint c : argConstraints) {
                if (c.isMet(e)) {
                    return true;
                }
            }
            return false;
        };
    }
}
