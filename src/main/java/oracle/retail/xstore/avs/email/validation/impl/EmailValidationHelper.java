package oracle.retail.xstore.avs.email.validation.impl;

/** TODO */
public class EmailValidationHelper {
}
