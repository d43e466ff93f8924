package oblivion.db.op.functions;

import oblivion.db.io.matrix.Matrix;
import oblivion.db.op.Type;
import oblivion.db.op.Types;

/**
 * The matrix value type, for operators that take or make matrices.
 */
public final class MatrixFunctions implements Types {

    /**
     * Declared here rather than in Types, so initialising Types does not load Matrix.
     */
    public static final Type MATRIX = new Type(Matrix.class);

}
