package dtv.hardware.franking;

import dtv.docbuilding.IDocElement;

/**
 * The text printed on the back of a check or other tender document.
 */
public interface ITenderFranking {

    /** @return the elements to print */
    IDocElement[] getElements();
}
