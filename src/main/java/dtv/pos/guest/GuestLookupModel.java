package dtv.pos.guest;

import dtv.i18n.IFormattable;
import dtv.pos.framework.form.BasicEditModel;

/**
 * Guest lookup model.
 */
public class GuestLookupModel extends BasicEditModel {

    private String roomNumber_;
    private String guestName_;
    private String guestNumber_;

    /**
     * Creates a guest lookup model with the default guest search title and description.
     */
    public GuestLookupModel() {
        this(FF.getTranslatable("_guestSearchTitle"), FF.getTranslatable("_guestSearchDescription"));
    }

    /**
     * Creates a prompt model with the specified {@code IFormattable} values that describe the model.
     *
     * @param argModelName this model's associated name; may be translatable or {@code null}
     * @param argModelDescription this model's associated description; may be translatable or
     *        {@code null}
     */
    public GuestLookupModel(IFormattable argModelName, IFormattable argModelDescription) {
        super(argModelName, argModelDescription);
        addField("roomNumber", String.class);
        addField("guestName", String.class);
        addField("guestNumber", String.class);
        initializeFieldState();
    }

    /**
     * Returns guestName.
     *
     * @return the guestName
     */
    public String getGuestName() {
        return guestName_;
    }

    /**
     * Returns guestNumber.
     *
     * @return the guestNumber
     */
    public String getGuestNumber() {
        return guestNumber_;
    }

    /**
     * Returns roomNumber.
     *
     * @return the roomNumber
     */
    public String getRoomNumber() {
        return roomNumber_;
    }

    /**
     * Sets guestName
     *
     * @param argGuestName
     */
    public void setGuestName(String argGuestName) {
        guestName_ = argGuestName;
    }

    /**
     * Sets guestNumber
     *
     * @param argGuestNumber
     */
    public void setGuestNumber(String argGuestNumber) {
        guestNumber_ = argGuestNumber;
    }

    /**
     * Sets roomNumber
     *
     * @param argRoomNumber
     */
    public void setRoomNumber(String argRoomNumber) {
        roomNumber_ = argRoomNumber;
    }


}
