package edu.ou.hdl.wq.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oblivion.db.Attribute;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.RecordManager;
import oblivion.db.Schema;

/**
 * A water-quality data set: a rows by cols grid of cells, its subcatchments and the dependencies
 * between them, one grid per ConstantAttribute and dots (time steps) of grids per
 * VariableAttribute. Read from plain text files in the folder path/name:
 *
 *   grid.properties      cols=, rows=, dots=
 *   subcatchments.csv    one "id,name" line per subcatchment
 *   dependencies.csv     one "from,to" line per dependency (flow from one subcatchment to another)
 *   MASK.txt, ...        one file per attribute, named as the constant: whitespace-separated
 *                        floats (NaN allowed), rows lines of cols values; a variable has dots
 *                        such blocks, separated by blank lines
 */
public final class WQDataSet
{

    /**
     * Read from grid.properties; they fix how many values every grid file must hold.
     */
    private final int dots;
    private final int cols;
    private final int rows;

    private final List<String[]> subs = new ArrayList<String[]>();
    private final List<String[]> deps = new ArrayList<String[]>();

    // Indexed [attribute][row][col] and [attribute][dot][row][col]
    private final float[][][] constants;
    private final float[][][][] variables;

    public WQDataSet(String path, String name) throws IOException {
        File dir = new File(path, name);

        Properties grid = new Properties();
        try (Reader in = new FileReader(new File(dir, "grid.properties"))) {
            grid.load(in);
        }

        // A missing key makes getProperty return null, so trim throws NullPointerException; a
        // value that is not a number throws NumberFormatException.
        cols = Integer.parseInt(grid.getProperty("cols").trim());
        rows = Integer.parseInt(grid.getProperty("rows").trim());
        dots = Integer.parseInt(grid.getProperty("dots").trim());

        // Both lists keep the file order, and their IDs stay strings here, so a non-numeric ID
        // fails only when a table is built.
        readPairs(new File(dir, "subcatchments.csv"), subs);
        readPairs(new File(dir, "dependencies.csv"), deps);

        // The arrays are indexed by ordinal in values() order, so each constant added to the enum
        // needs its own file, and getConstantData reads the slot filled here.
        ConstantAttribute[] cattrs = ConstantAttribute.values();
        constants = new float[cattrs.length][][];
        for (int i = 0; i < cattrs.length; i++) {
            // The file takes the constant's name, e.g. MASK.txt. A constant has a single grid, so
            // n is 1 and grid 0 is kept.
            constants[i] = readGrids(new File(dir, cattrs[i] + ".txt"), 1)[0];
        }

        VariableAttribute[] vattrs = VariableAttribute.values();
        variables = new float[vattrs.length][][][];
        for (int i = 0; i < vattrs.length; i++) {
            // Each variable's file must hold dots full grids.
            variables[i] = readGrids(new File(dir, vattrs[i] + ".txt"), dots);
        }
    }

    public int getDots() {
        return dots;
    }

    public int getCols() {
        return cols;
    }

    public int getRows() {
        return rows;
    }

    public int getSubs() {
        return subs.size();
    }

    public int getDeps() {
        return deps.size();
    }

    public float[][] getConstantData(ConstantAttribute attr) {
        // The ordinal matches the slot filled in the constructor's values() loop.
        return constants[attr.ordinal()];
    }

    /**
     * vname is the constant's name or label; an unknown name throws IllegalArgumentException.
     */
    public float[][] getConstantData(String vname) {
        for (ConstantAttribute attr : ConstantAttribute.values()) {
            // Case is ignored, so "mask", "MASK" and "Mask" all find MASK.
            if (attr.name().equalsIgnoreCase(vname) || attr.getLabel().equalsIgnoreCase(vname)) {
                return getConstantData(attr);
            }
        }
        throw new IllegalArgumentException("No constant attribute " + vname);
    }

    public float[][][] getVariableData(VariableAttribute attr) {
        return variables[attr.ordinal()];
    }

    /**
     * vname is the variable's name or label; an unknown name throws IllegalArgumentException.
     */
    public float[][][] getVariableData(String vname) {
        for (VariableAttribute attr : VariableAttribute.values()) {
            if (attr.name().equalsIgnoreCase(vname) || attr.getLabel().equalsIgnoreCase(vname)) {
                return getVariableData(attr);
            }
        }
        throw new IllegalArgumentException("No variable attribute " + vname);
    }

    /**
     * (ID, Name), one record per subcatchment.
     */
    public MemoryTable getSubcatchmentNameTable() {
        Schema schema = new Schema(int.class, "ID", String.class, "Name");
        MemoryTable table = new MemoryTable(schema);

        for (String[] sub : subs) {
            Record r = RecordManager.DEFAULT.get(schema);
            r.setInt(0, Integer.parseInt(sub[0]));
            r.setString(1, sub[1]);
            table.addWithID(r);
        }
        return table;
    }

    /**
     * (From, To), one record per dependency.
     */
    public MemoryTable getSubcatchmentDependencyTable() {
        Schema schema = new Schema(int.class, "From", int.class, "To");
        MemoryTable table = new MemoryTable(schema);

        for (String[] dep : deps) {
            Record r = RecordManager.DEFAULT.get(schema);
            r.setInt(0, Integer.parseInt(dep[0]));
            r.setInt(1, Integer.parseInt(dep[1]));
            table.addWithID(r);
        }
        return table;
    }

    /**
     * (Row, Col, then one column per constant), one record per cell; masked keeps only the cells
     * inside the mask.
     */
    public MemoryTable getConstantTable(boolean masked) {
        ConstantAttribute[] attrs = ConstantAttribute.values();
        Attribute[] values = new Attribute[attrs.length];
        for (int i = 0; i < attrs.length; i++) {
            values[i] = new Attribute(float.class, attrs[i].getLabel());
        }
        // Row and Col come first, so constant i is at field 2 + i.
        Schema schema = new Schema(new Schema(int.class, "Row", int.class, "Col"), new Schema(values));
        MemoryTable table = new MemoryTable(schema);

        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                // isInside compares with >= 1, which is false for NaN, so a NaN mask cell is left
                // out.
                if (masked && !isInside(row, col)) {
                    continue;
                }
                Record r = RecordManager.DEFAULT.get(schema);
                r.setInt(0, row);
                r.setInt(1, col);
                for (int i = 0; i < attrs.length; i++) {
                    r.at(2 + i).setFloat(constants[i][row][col]);
                }
                table.addWithID(r);
            }
        }
        return table;
    }

    /**
     * (Dot, Row, Col, then one column per variable), one record per cell and dot; masked keeps
     * only the cells inside the mask.
     */
    public MemoryTable getVariableTable(boolean masked) {
        VariableAttribute[] attrs = VariableAttribute.values();
        Attribute[] values = new Attribute[attrs.length];
        for (int i = 0; i < attrs.length; i++) {
            values[i] = new Attribute(float.class, attrs[i].getLabel());
        }
        Schema schema = new Schema(
            new Schema(int.class, "Dot", int.class, "Row", int.class, "Col"), new Schema(values));
        MemoryTable table = new MemoryTable(schema);

        // Records come ordered by dot, then row, then col.
        for (int dot = 0; dot < dots; dot++) {
            for (int row = 0; row < rows; row++) {
                for (int col = 0; col < cols; col++) {
                    if (masked && !isInside(row, col)) {
                        continue;
                    }
                    Record r = RecordManager.DEFAULT.get(schema);
                    r.setInt(0, dot);
                    r.setInt(1, row);
                    r.setInt(2, col);
                    for (int i = 0; i < attrs.length; i++) {
                        // Dot, Row and Col come first, so variable i is at field 3 + i.
                        r.at(3 + i).setFloat(variables[i][dot][row][col]);
                    }
                    table.addWithID(r);
                }
            }
        }
        return table;
    }

    private boolean isInside(int row, int col) {
        return (getConstantData(ConstantAttribute.MASK)[row][col] >= 1.0f);
    }

    /**
     * Reads "a,b" lines, skipping blank ones.
     */
    private static void readPairs(File file, List<String[]> list) throws IOException {
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (line.isBlank()) {
                    continue;
                }
                // A limit of 2 splits only at the first comma: "3,North, upper" gives "3" and
                // "North, upper". A line without a comma throws.
                String[] pair = line.split(",", 2);
                if (pair.length != 2) {
                    throw new IOException(file + ": expected two values in \"" + line + "\"");
                }
                list.add(new String[] { pair[0].trim(), pair[1].trim() });
            }
        }
    }

    /**
     * Reads n grids of rows by cols values, in row order; line breaks only lay them out.
     */
    private float[][][] readGrids(File file, int n) throws IOException {
        float[][][] grids = new float[n][rows][cols];
        int count = 0;

        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                // The trim keeps leading spaces from giving an empty first token. A line of only
                // spaces still splits into one empty token, which is skipped.
                for (String token : line.trim().split("\\s+")) {
                    if (token.isEmpty()) {
                        continue;
                    }
                    // The check comes before the store, so a value past the last cell throws
                    // IOException and never indexes outside the arrays.
                    if (count == n * rows * cols) {
                        throw new IOException(file + ": more than " + count + " values");
                    }
                    try {
                        // Values fill grid by grid, row by row. With rows=2 and cols=3, count 7
                        // goes to grid 7/6=1, row (7/3)%2=0, col 7%3=1.
                        grids[count / (rows * cols)][(count / cols) % rows][count % cols] =
                            Float.parseFloat(token);
                    } catch (NumberFormatException e) {
                        throw new IOException(file + ": not a number: " + token);
                    }
                    count++;
                }
            }
        }

        // Too few values also throw, so every cell of every grid is read from the file.
        if (count < n * rows * cols) {
            throw new IOException(file + ": " + count + " values, expected " + n * rows * cols);
        }
        return grids;
    }

}
