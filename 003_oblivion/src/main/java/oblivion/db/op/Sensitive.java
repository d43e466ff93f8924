package oblivion.db.op;

import oblivion.util.Bank;

/**
 * Something that reacts to outside state, and can list what it reacts to.
 */

public interface Sensitive {

    /**
     * Adds to v each thing this reacts to. Operator's own version adds nothing.
     */
    public void collectSensitivities(Bank v);

}
