package dtv.cheetah;

/** TODO */
public class CheetahFieldDataBuilder {
}
