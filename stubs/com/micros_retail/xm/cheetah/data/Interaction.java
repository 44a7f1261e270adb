/* Stand-in for the mobile client's data model (an interaction). */
package com.micros_retail.xm.cheetah.data;

/**
 * Something the mobile client shows to the user and waits on.
 */
public class Interaction {
    private Interaction.DisplayAs _displayAs;
    private String _title;

    /** @return the display as */
    public Interaction.DisplayAs getDisplayAs() {
        return _displayAs;
    }

    /** @param argDisplayAs the display as */
    public void setDisplayAs(Interaction.DisplayAs argDisplayAs) {
        _displayAs = argDisplayAs;
    }

    /** @return the title */
    public String getTitle() {
        return _title;
    }

    /** @param argTitle the title */
    public void setTitle(String argTitle) {
        _title = argTitle;
    }

    /** How the interaction is shown. */
    public enum DisplayAs {
        /** Over the whole screen. */
        FULLSCREEN,
        /** In a dialog. */
        DIALOG
    }
}
