/*
 * Default sizes for a matrix and the level code for item buttons, plus the set of button
 * background colors, each carrying a display label. ButtonColor.forName turns a configured name
 * into one of those colors.
 */
package dtv.pos.itemmatrix.common;

/**
 * Constants that are common to various item matrix classes
 */
public class ItemMatrixConstants {

    public static final int DEFAULT_MATRIX_WIDTH  = 4;
    public static final int DEFAULT_MATRIX_HEIGHT = 4;
    public static final String ITEM_LEVEL_CODE = "ITEM";

    public enum ButtonColor {
        /**
         * DEFAULT and BLUE share the label "Blue", so an unset color draws the same as an explicit
         * blue.
         */
        DEFAULT("Blue"),
        BLUE("Blue"),
        AQUA("Aqua"),
        BRONZE("Bronze"),
        BROWN("Brown"),
        GRAY("Gray"),
        GREEN("Green"),
        MAROON("Maroon"),
        ORANGE("Orange"),
        PURPLE("Purple"),
        RED("Red"),
        TEAL("Teal"),
        YELLOW("Yellow");

        public String color;

        ButtonColor(String argColor) {
            color = argColor;
        }

        /**
         * Matches the enum constant name, ignoring case, not the label, so "teal" gives TEAL. A
         * null or unknown name gives null.
         */
        public static ButtonColor forName(String argName) {
            if(argName != null) {
                for(ButtonColor bc: values()) {
                    if(bc.name().equalsIgnoreCase(argName)) {
                        return bc;
                    }
                }
            }

            return null;
        }
    }
}
