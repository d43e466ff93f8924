package oblivion.lp;

import oblivion.util.Bank;

/**
 * Something whose value depends on variables.
 */

public interface Variant {

    /** adds each variable it depends on to the bank, once **/
    public void collectVariables(Bank variables);

}
