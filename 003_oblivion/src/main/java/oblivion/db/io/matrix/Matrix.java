package oblivion.db.io.matrix;

import oblivion.db.Attribute;
import oblivion.db.Field;

/**
 * A rows by cols grid of value cells of one attribute's type.
 */
public final class Matrix {

    private final Field[] fields;
    private final int cols;

    public Matrix(Attribute element, int rows, int cols) {
        this.cols = cols;
        fields = new Field[rows * cols];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = element.newInstance();
        }
    }

    /** The cell at row, col, without bounds checks of its own. **/
    public Field getFieldQuick(int row, int col) {
        // Row-major: row 2, col 3 of a 4-column matrix is cell 11. Callers keep col below cols.
        return fields[row * cols + col];
    }
}
