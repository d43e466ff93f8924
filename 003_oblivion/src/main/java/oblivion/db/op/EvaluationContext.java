package oblivion.db.op;

import java.util.HashMap;

/**
 * Values of argument symbols, by symbol, for resolving ArgumentOperators in enclosed copies.
 */

public class EvaluationContext extends HashMap<String, Object> {

    /**
     * Keys are argument symbols as ArgumentOperator.getSymbol gives them.
     */
    public EvaluationContext() {
    }

}
