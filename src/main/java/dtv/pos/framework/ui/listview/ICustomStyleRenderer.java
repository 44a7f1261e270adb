package dtv.pos.framework.ui.listview;

/**
 * A column renderer that styles the text of a cell from its list element.
 */
public interface ICustomStyleRenderer {

    /**
     * @param argModel the list element
     * @return the color of the text, or null for the default one
     */
    ColorInfo getCustomColor(Object argModel);

    /**
     * @param argModel the list element
     * @return true to strike the text through
     */
    boolean getStrikeThru(Object argModel);

    /** A color, named by a style variable ("--sco-text-color-discount") or a UI resource key. */
    class ColorInfo {
        private final String _colorName;

        /**
         * @param argColorName the name of the color
         */
        public ColorInfo(String argColorName) {
            _colorName = argColorName;
        }

        /** @return the name of the color */
        public String getColorName() {
            return _colorName;
        }
    }
}
