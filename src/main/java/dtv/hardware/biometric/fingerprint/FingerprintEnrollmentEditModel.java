package dtv.hardware.biometric.fingerprint;

import dtv.pos.framework.form.BasicEditModel;

/**
 * The form shown while a finger is enrolled: the four capture images, a message and the counts of
 * enrolled fingers.
 */
public class FingerprintEnrollmentEditModel extends BasicEditModel {

    public static final String MESSAGE_FIELD = "enrollmentMessage";
    public static final String IMAGE1_FIELD = "enrollmentImage1";
    public static final String IMAGE2_FIELD = "enrollmentImage2";
    public static final String IMAGE3_FIELD = "enrollmentImage3";
    public static final String IMAGE4_FIELD = "enrollmentImage4";
    public static final String CURRENT_COUNT_FIELD = "currentEnrolledCount";
    public static final String MAXIMUM_COUNT_FIELD = "maximumEnrolledCount";

    private String _enrollmentMessage;
    private String _enrollmentImage1;
    private String _enrollmentImage2;
    private String _enrollmentImage3;
    private String _enrollmentImage4;
    private int _currentEnrolledCount;
    private int _maximumEnrolledCount;

    /** Constructor. */
    public FingerprintEnrollmentEditModel() {
        super(FF.getTranslatable("_fingerprintEnrollmentTitle"), null);
        addField(MESSAGE_FIELD, String.class);
        addField(IMAGE1_FIELD, String.class);
        addField(IMAGE2_FIELD, String.class);
        addField(IMAGE3_FIELD, String.class);
        addField(IMAGE4_FIELD, String.class);
        addField(CURRENT_COUNT_FIELD, Integer.class);
        addField(MAXIMUM_COUNT_FIELD, Integer.class);
        initializeFieldState();
    }

    /** @return the message, as shown */
    public String getEnrollmentMessage() {
        return _enrollmentMessage;
    }

    /** @param argValue the message, as shown */
    public void setEnrollmentMessage(String argValue) {
        _enrollmentMessage = argValue;
    }

    /** @return the first capture image */
    public String getEnrollmentImage1() {
        return _enrollmentImage1;
    }

    /** @param argValue the first capture image */
    public void setEnrollmentImage1(String argValue) {
        _enrollmentImage1 = argValue;
    }

    /** @return the second capture image */
    public String getEnrollmentImage2() {
        return _enrollmentImage2;
    }

    /** @param argValue the second capture image */
    public void setEnrollmentImage2(String argValue) {
        _enrollmentImage2 = argValue;
    }

    /** @return the third capture image */
    public String getEnrollmentImage3() {
        return _enrollmentImage3;
    }

    /** @param argValue the third capture image */
    public void setEnrollmentImage3(String argValue) {
        _enrollmentImage3 = argValue;
    }

    /** @return the fourth capture image */
    public String getEnrollmentImage4() {
        return _enrollmentImage4;
    }

    /** @param argValue the fourth capture image */
    public void setEnrollmentImage4(String argValue) {
        _enrollmentImage4 = argValue;
    }

    /** @return the fingers enrolled so far */
    public int getCurrentEnrolledCount() {
        return _currentEnrolledCount;
    }

    /** @param argValue the fingers enrolled so far */
    public void setCurrentEnrolledCount(int argValue) {
        _currentEnrolledCount = argValue;
    }

    /** @return the most fingers an employee may enroll */
    public int getMaximumEnrolledCount() {
        return _maximumEnrolledCount;
    }

    /** @param argValue the most fingers an employee may enroll */
    public void setMaximumEnrolledCount(int argValue) {
        _maximumEnrolledCount = argValue;
    }
}
