/*
 * Defines seven query functions under the "Water Quality" family that load a water-quality data
 * set and return parts of it as tables or matrices. Each evaluate resolves its path and name
 * arguments through getWQDataSet. That helper runs a WaterQualityQuery through the default query
 * manager and takes the data set from the resulting WaterQuality table. Each evaluate clears its
 * result first and then swallows any exception, so a failed load or a bad attribute name yields a
 * null result rather than an error. init is the only place here that adds these functions to
 * OperatorManager.
 */
package edu.ou.hdl.wq.db.op.functions;

import edu.ou.hdl.wq.core.ConstantAttribute;
import edu.ou.hdl.wq.core.WQDataSet;
import edu.ou.hdl.wq.db.op.operation.WaterQuality;
import edu.ou.hdl.wq.db.query.WaterQualityQuery;

import oblivion.db.Data;
import oblivion.db.Field;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.RecordManager;
import oblivion.db.Schema;
import oblivion.db.io.matrix.Matrix;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Types;
import oblivion.db.op.functions.MatrixFunctions;
import oblivion.db.query.QueryManager;

public final class WaterQualityFunctions implements Types
{

    /**
     * Family name shared by every operator registered in init.
     */
    public static final String FAMILY_WQ = "Water Quality";

    public static void init() {
        OperatorManager.add(FAMILY_WQ, new WQSubcatchmentNames(), new String[0]);
        OperatorManager.add(FAMILY_WQ, new WQSubcatchmentDependencies(), new String[0]);
        OperatorManager.add(FAMILY_WQ, new WQFixedAll(), new String[0]);
        OperatorManager.add(FAMILY_WQ, new WQVariableAll(), new String[0]);
        OperatorManager.add(FAMILY_WQ, new WQFixed(), new String[0]);
        OperatorManager.add(FAMILY_WQ, new WQVariable(), new String[0]);
        OperatorManager.add(FAMILY_WQ, new WQFixedSubcatch(), new String[0]);
    }

    /**
     * The cast assumes the query result's table is a WaterQuality. Any other table type throws
     * ClassCastException, which each caller's catch block turns into a null result.
     */
    private static WQDataSet getWQDataSet(String path, String name) {
        WaterQualityQuery query = new WaterQualityQuery(path, name);
        Data result = QueryManager.DEFAULT.process(query);

        WaterQuality wq = (WaterQuality) result.getTable();
        return wq.getWQDataSet();
    }

    /**
     * Returns a Data wrapping the data set's subcatchment name table. It takes two arguments, path
     * then name.
     */
    public static class WQSubcatchmentNames extends FunctionOperator
    {

        public WQSubcatchmentNames() {
            super(
                "WQSubcatchmentNames",
                DATA.attr,
                new Schema(
                    S.type, "path",
                    S.type, "name"),
                false);
        }

        public void evaluate(final Field dst, final Field[] src) {
            // Clearing dst first means any path that throws leaves the result null.
            dst.setObject(null);

            // Arguments are read by position, in the order the Schema declares them.
            final String path = src[0].getString();
            final String name = src[1].getString();

            try {
                WQDataSet wq = getWQDataSet(path, name);
                MemoryTable table = wq.getSubcatchmentNameTable();
                dst.setObject(new Data(table));
            } catch (Exception e) {
            }
        }

        public String description() {
            return "Reads a table of catchment names.";
        }

    }

    /**
     * Same shape as WQSubcatchmentNames, but returns the subcatchment dependency table.
     */
    public static class WQSubcatchmentDependencies extends FunctionOperator
    {

        public WQSubcatchmentDependencies() {
            super(
                "WQSubcatchmentDependencies",
                DATA.attr,
                new Schema(
                    S.type, "path",
                    S.type, "name"),
                false);
        }

        public void evaluate(final Field dst, final Field[] src) {
            dst.setObject(null);

            final String path = src[0].getString();
            final String name = src[1].getString();

            try {
                WQDataSet wq = getWQDataSet(path, name);
                MemoryTable table = wq.getSubcatchmentDependencyTable();
                dst.setObject(new Data(table));
            } catch (Exception e) {
            }
        }

        public String description() {
            return "Reads a table of catchment names.";
        }

    }

    /**
     * Takes a third argument, a boolean masked flag, which is passed unchanged to
     * getConstantTable.
     */
    public static class WQFixedAll extends FunctionOperator
    {

        public WQFixedAll() {
            super(
                "WQFixedAll",
                DATA.attr,
                new Schema(
                    S.type, "path",
                    S.type, "name",
                    Q.type, "masked"),
                false);
        }

        public void evaluate(final Field dst, final Field[] src) {
            dst.setObject(null);

            final String path = src[0].getString();
            final String name = src[1].getString();
            final boolean masked = src[2].getBoolean();

            try {
                WQDataSet wq = getWQDataSet(path, name);
                MemoryTable table = wq.getConstantTable(masked);
                dst.setObject(new Data(table));
            } catch (Exception e) {
            }
        }

        public String description() {
            return "Reads a table of constant data for a catchment.";
        }

    }

    /**
     * Variable counterpart of WQFixedAll: the masked flag goes to getVariableTable instead.
     */
    public static class WQVariableAll extends FunctionOperator
    {

        public WQVariableAll() {
            super(
                "WQVariableAll",
                DATA.attr,
                new Schema(
                    S.type, "path",
                    S.type, "name",
                    Q.type, "masked"),
                false);
        }

        public void evaluate(final Field dst, final Field[] src) {
            dst.setObject(null);

            final String path = src[0].getString();
            final String name = src[1].getString();
            final boolean masked = src[2].getBoolean();

            try {
                WQDataSet wq = getWQDataSet(path, name);
                MemoryTable table = wq.getVariableTable(masked);
                dst.setObject(new Data(table));
            } catch (Exception e) {
            }
        }

        public String description() {
            return "Reads a table of variable data for a catchment.";
        }

    }

    /**
     * Returns one constant layer, chosen by the vname string, as a rows by cols float Matrix
     * rather than a Data table.
     */
    public static class WQFixed extends FunctionOperator
    {

        public WQFixed() {
            super(
                "WQFixed",
                MatrixFunctions.MATRIX.attr,
                new Schema(
                    S.type, "path",
                    S.type, "name",
                    S.type, "vname"),
                false);
        }

        public void evaluate(final Field dst, final Field[] src) {
            dst.setObject(null);

            final String path = src[0].getString();
            final String name = src[1].getString();
            final String vname = src[2].getString();

            try {
                WQDataSet wq = getWQDataSet(path, name);

                final int cols = wq.getCols();
                final int rows = wq.getRows();
                final float[][] data = wq.getConstantData(vname);
                // The Matrix is sized rows then cols to match data[row][col]. If data is smaller,
                // the copy throws and the result stays null.
                final Matrix matrix = new Matrix(F.attr, rows, cols);

                for (int row = 0; row < rows; row++) {
                    for (int col = 0; col < cols; col++) {
                        matrix.getFieldQuick(row, col).setFloat(data[row][col]);
                    }
                }

                dst.setObject(matrix);
            } catch (Exception e) {
            }
        }

        public String description() {
            return "Reads subcatchment matrix.";
        }

    }

    /**
     * Flattens one variable's three-dimensional data into a long-form table with one record per
     * dot, row and column.
     */
    public static class WQVariable extends FunctionOperator
    {

        public WQVariable() {
            super(
                "WQVariable",
                DATA.attr,
                new Schema(
                    S.type, "path",
                    S.type, "name",
                    S.type, "vname"),
                false);
        }

        public void evaluate(final Field dst, final Field[] src) {
            dst.setObject(null);

            final String path = src[0].getString();
            final String name = src[1].getString();
            final String vname = src[2].getString();

            try {
                WQDataSet wq = getWQDataSet(path, name);

                final int dots = wq.getDots();
                final int cols = wq.getCols();
                final int rows = wq.getRows();
                final float[][][] data = wq.getVariableData(vname);
                // Each record holds three ints (dot, row, col) set with setInt, then the cell
                // value widened from float to double at index 3.
                final Schema schema = new Schema(I.s3, D.s1);
                final MemoryTable table = new MemoryTable(schema);

                // This loop order makes records appear dot-major. For example, 2 dots on a 3 by 4
                // grid give 24 records, and the first 12 all have dot 0.
                for (int dot = 0; dot < dots; dot++) {
                    for (int row = 0; row < rows; row++) {
                        for (int col = 0; col < cols; col++) {
                            Record r = RecordManager.DEFAULT.get(schema);
                            r.setInt(0, dot);
                            r.setInt(1, row);
                            r.setInt(2, col);
                            r.setDouble(3, data[dot][row][col]);
                            table.addWithID(r);
                        }
                    }
                }

                dst.setObject(new Data(table));
            } catch (Exception e) {
            }
        }

        public String description() {
            return "Reads a table of subcatchment matrices.";
        }

    }

    /**
     * Like WQFixed, but always reads the SUBCATCHMENT constant layer, so it takes only path and
     * name.
     */
    public static class WQFixedSubcatch extends FunctionOperator
    {

        public WQFixedSubcatch() {
            super(
                "WQFixedSubcatch",
                MatrixFunctions.MATRIX.attr,
                new Schema(
                    S.type, "path",
                    S.type, "name"),
                false);
        }

        public void evaluate(final Field dst, final Field[] src) {
            dst.setObject(null);

            final String path = src[0].getString();
            final String name = src[1].getString();

            try {
                WQDataSet wq = getWQDataSet(path, name);

                final int cols = wq.getCols();
                final int rows = wq.getRows();
                final float[][] data = wq.getConstantData(ConstantAttribute.SUBCATCHMENT);
                final Matrix matrix = new Matrix(F.attr, rows, cols);

                for (int row = 0; row < rows; row++) {
                    for (int col = 0; col < cols; col++) {
                        matrix.getFieldQuick(row, col).setFloat(data[row][col]);
                    }
                }

                dst.setObject(matrix);
            } catch (Exception e) {
            }
        }

        public String description() {
            return "Reads subcatchment matrix.";
        }

    }

}
