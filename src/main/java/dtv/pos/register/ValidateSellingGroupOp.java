/*
 * Inherits all of its behavior unchanged from the prompt-free validation op.
 */
package dtv.pos.register;

import dtv.pos.framework.validation.ValidationWithoutPromptOp;

public class ValidateSellingGroupOp extends ValidationWithoutPromptOp {

}
