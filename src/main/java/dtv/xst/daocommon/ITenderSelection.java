package dtv.xst.daocommon;

/**
 * Something that can be chosen as "the tender" in a search (a tender or a tender type).
 */
public interface ITenderSelection {

    /** @return the description to show */
    String getDescription();
}
