package oblivion.db.op;

import oblivion.db.Data;
import oblivion.db.Selection;

/**
 * A column of a data set: an expression over the data's records, with the selection made on it.
 * A key column identifies the records of its data; a grouped column stands for its distinct
 * values rather than for each record.
 */

public final class Column {

    private final Data data;
    private final Expression expression;
    private final Selection selection;
    private final boolean key;
    private final boolean grouped;

    public Column(Data data, Expression expression, Selection selection, boolean key, boolean grouped) {
        // Data has only final fields, and sharing it shares its table.
        this.data = data;
        this.expression = expression;
        // Kept by reference: a Selection is a mutable BitSet, so later changes by its owner show
        // here.
        this.selection = selection;
        this.key = key;
        this.grouped = grouped;
    }

    public Data getData() {
        return data;
    }

    /** @return expression of the column's value over the records of its data **/
    public Expression getAttributeExpression() {
        return expression;
    }

    public Selection getSelection() {
        return selection;
    }

    public boolean isKey() {
        return key;
    }

    public boolean isGrouped() {
        return grouped;
    }

}
