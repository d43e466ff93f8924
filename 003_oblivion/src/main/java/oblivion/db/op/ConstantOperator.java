package oblivion.db.op;

import oblivion.db.Attribute;

/**
 * A named value, registered in a family with OperatorManager.
 */

public class ConstantOperator extends ValueOperator {

    private final String description;

    public ConstantOperator(String name, Attribute attribute, Object value, String description) {
        super(name, attribute, value);
        // Kept only to be returned by description().
        this.description = description;
    }

    public String description() {
        return description;
    }

}
