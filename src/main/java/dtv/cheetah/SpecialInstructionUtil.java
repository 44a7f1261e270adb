package dtv.cheetah;

/** TODO */
public class SpecialInstructionUtil {
}
