package dtv.ui.touch;

/**
 * Constants of touch input.
 */
public final class TouchConstants {

    private TouchConstants() {
    }

    /** What a touch was; the code is what swipe action events report. */
    public enum TouchType {
        TAP(0), SWIPE(1), SWIPE_LEFT(2), SWIPE_RIGHT(3), SWIPE_UP(4), SWIPE_DOWN(5);

        private final int _code;

        TouchType(int argCode) {
            _code = argCode;
        }

        /** @return the code of the touch */
        public int getCode() {
            return _code;
        }
    }
}
