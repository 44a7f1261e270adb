/*
 * Wraps data the operator keyed in as device input. The data is held as an EncString, and each
 * instance reports the keyboard as its source, so keyed text can go through the same input
 * handling as other device input.
 */
package dtv.hardware.keyboard;

import dtv.hardware.types.HardwareType;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.hardware.IInput;
import dtv.util.crypto.EncString;

import java.io.Serializable;

/**
 * Data keyed in by the operator.
 */
public class KeyboardInput implements IInput, Serializable {
    private static final long serialVersionUID = 1L;

    private final EncString _data;

    /** @param argData the keyed data */
    public KeyboardInput(EncString argData) {
        _data = argData;
    }

    /** @param argData the keyed data */
    public KeyboardInput(String argData) {
        this(EncString.valueOf(argData));
    }

    /** {@inheritDoc} */
    @Override
    public EncString getData() {
        return _data;
    }

    /** {@inheritDoc} */
    @Override
    public IHardwareType getSourceType() {
        return HardwareType.forUse("KEYBOARD", "KEYBOARD");
    }

    @Override
    public String toString() {
        // Returns fixed text, so the keyed data never appears in the string form of the input.
        return "KeyboardInput";
    }
}
