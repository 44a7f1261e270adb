package dtv.docbuilding.types;

/**
 * Where a field or line sits within the width of a document line.
 */
public enum DocBuilderAlignmentType {
    DEFAULT, LEFT, CENTERED, RIGHT;

    /**
     * Finds the alignment for a configured name; "CENTER" is taken as CENTERED.
     *
     * @param argName the name, ignoring case; may be null
     * @return the alignment, DEFAULT when the name is empty or unknown
     */
    public static DocBuilderAlignmentType forName(String argName) {
        if (argName == null || argName.trim().isEmpty()) {
            return DEFAULT;
        }
        String name = argName.trim().toUpperCase();
        if ("CENTER".equals(name)) {
            return CENTERED;
        }
        for (DocBuilderAlignmentType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return DEFAULT;
    }
}
