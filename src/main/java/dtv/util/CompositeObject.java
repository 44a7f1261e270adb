package dtv.util;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A small immutable group of values, equal to another group holding equal values (usable as a map
 * key).
 */
public abstract class CompositeObject implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Object[] parts_;

    /**
     * @param argParts the values
     */
    protected CompositeObject(Object... argParts) {
        parts_ = argParts;
    }

    /**
     * Makes a pair.
     *
     * @return the pair
     */
    public static <A, B> TwoPiece<A, B> make(A argA, B argB) {
        return new TwoPiece<>(argA, argB);
    }

    /**
     * Makes a triple.
     *
     * @return the triple
     */
    public static <A, B, C> ThreePiece<A, B, C> make(A argA, B argB, C argC) {
        return new ThreePiece<>(argA, argB, argC);
    }

    @Override
    public boolean equals(Object argOther) {
        return argOther != null && argOther.getClass() == getClass()
                && Arrays.equals(parts_, ((CompositeObject) argOther).parts_);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(parts_);
    }

    @Override
    public String toString() {
        return Arrays.toString(parts_);
    }

    /**
     * A pair of values.
     *
     * @param <A> the first type
     * @param <B> the second type
     */
    public static class TwoPiece<A, B> extends CompositeObject {
        private static final long serialVersionUID = 1L;
        private final A a_;
        private final B b_;

        /**
         * @param argA the first value
         * @param argB the second value
         */
        public TwoPiece(A argA, B argB) {
            super(argA, argB);
            a_ = argA;
            b_ = argB;
        }

        /** @return the first value */
        public A a() {
            return a_;
        }

        /** @return the second value */
        public B b() {
            return b_;
        }
    }

    /**
     * A triple of values.
     *
     * @param <A> the first type
     * @param <B> the second type
     * @param <C> the third type
     */
    public static class ThreePiece<A, B, C> extends CompositeObject {
        private static final long serialVersionUID = 1L;
        private final A a_;
        private final B b_;
        private final C c_;

        /**
         * @param argA the first value
         * @param argB the second value
         * @param argC the third value
         */
        public ThreePiece(A argA, B argB, C argC) {
            super(argA, argB, argC);
            a_ = argA;
            b_ = argB;
            c_ = argC;
        }

        /** @return the first value */
        public A a() {
            return a_;
        }

        /** @return the second value */
        public B b() {
            return b_;
        }

        /** @return the third value */
        public C c() {
            return c_;
        }
    }
}
