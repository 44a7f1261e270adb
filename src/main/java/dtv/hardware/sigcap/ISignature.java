package dtv.hardware.sigcap;

import dtv.util.crypto.EncString;

/**
 * A captured signature. Its data is "width,height" then the points "x,y" separated by colons,
 * with "-1,-1" where the pen was lifted.
 */
public interface ISignature {

    /** @return the point data */
    EncString getData();

    /** @return true when the capture failed or was cancelled */
    boolean isError();

    /** @return true when the customer accepted the signature */
    boolean isComplete();
}
