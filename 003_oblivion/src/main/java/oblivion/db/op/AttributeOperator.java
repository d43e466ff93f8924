package oblivion.db.op;

import oblivion.db.Attribute;
import oblivion.db.Field;

/**
 * The value of one field of the record.
 */

public class AttributeOperator extends Operator {

    private final int index;

    public AttributeOperator(Attribute attribute, int index) {
        // Variant: the value comes from each record.
        super(attribute.getName(), attribute, NULL_SCHEMA, true, 1);
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /** src is the record's fields **/
    public void evaluate(Field dst, Field[] src) {
        // index must lie within src, or ArrayIndexOutOfBoundsException is thrown.
        dst.setValue(src[index]);
    }

    public void evaluate(Field dst, Field[] src, int id, int count, Field[] rec, boolean first) {
        // In a pass the record's fields come as rec, not as src.
        evaluate(dst, rec);
    }

    public boolean equals(Object object) {
        return super.equals(object) && index == ((AttributeOperator) object).index;
    }

}
