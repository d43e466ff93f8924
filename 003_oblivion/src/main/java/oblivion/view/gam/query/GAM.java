package oblivion.view.gam.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import oblivion.db.Data;
import oblivion.db.Field;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.TableIterator;
import oblivion.db.op.Expression;

/**
 * A Geographical Analysis Machine: a search for circles over a set of points (each with a
 * population total and a count of cases) that hold at least minCount cases and whose fitness,
 * given by a Constitution, is at least minFitness. The kinds differ in where they place the
 * circles, whose radii lie in [minRadius, maxRadius].
 */
public abstract class GAM extends GAMPart {

    protected final int minCount;
    protected final double minFitness;
    protected final double minRadius;
    protected final double maxRadius;

    protected GAM(int minCount, double minFitness, double minRadius, double maxRadius, Object... more) {
        // Base parameters come first and the subclass's follow, so equality covers every
        // constructor argument.
        super(params(new Object[] { minCount, minFitness, minRadius, maxRadius }, more));
        this.minCount = minCount;
        this.minFitness = minFitness;
        this.minRadius = minRadius;
        this.maxRadius = maxRadius;
    }

    private static Object[] params(Object[] head, Object[] more) {
        // copyOf pads with nulls to the full length, and `more' then fills those slots.
        Object[] all = java.util.Arrays.copyOf(head, head.length + more.length);
        System.arraycopy(more, 0, all, head.length, more.length);
        return all;
    }

    /** @return the circles found in the study area, each accepted **/
    abstract List<Gene> search(Study study, Random random);

    /** a cluster: enough cases, fit enough **/
    boolean accepts(Gene gene) {
        // count is a sum of case values, possibly fractional, compared against the int minCount.
        return (gene.count >= minCount) && (gene.fitness >= minFitness);
    }

    /** a circle of random centre in the study area and random radius **/
    Gene randomGene(Study study, Random random) {
        // Each circle draws x, y and r in this order. Changing the order changes the circles a
        // given seed produces.
        double x = study.minX + random.nextDouble() * (study.maxX - study.minX);
        double y = study.minY + random.nextDouble() * (study.maxY - study.minY);
        double r = minRadius + random.nextDouble() * (maxRadius - minRadius);
        return study.test(x, y, r);
    }

    /**
     * A circle (a "gene shape"): its centre and radius, with the points it contains, their sums
     * and its fitness.
     */
    static final class Gene {

        final double x, y, r;
        final int[] points;
        /**
         * These are filled in by Study.test after construction.
         */
        double total, count, distances, fitness;

        Gene(double x, double y, double r, int[] points) {
            this.x = x;
            this.y = y;
            this.r = r;
            this.points = points;
        }

        double[] genome() {
            return new double[] { x, y, r };
        }

        /** whether the centre of that lies within this circle **/
        boolean covers(Gene that) {
            // Only the other circle's centre is tested, not overlap, so overlapping circles can
            // both be kept.
            return Math.hypot(x - that.x, y - that.y) <= r;
        }
    }

    /**
     * The points of a data set, each with its coordinates, total and count, and their overall
     * sums and bounds; tests circles with a Constitution.
     */
    static final class Study {

        final Data data;
        final Constitution con;
        final Record[] records;
        final double[] x, y, t, c;
        double total, count;
        /**
         * The bounds start reversed so that the first point sets them. With no points they stay
         * reversed.
         */
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;

        Study(Data data, Expression xex, Expression yex, Expression tex, Expression cex, Constitution con) {
            this.data = data;
            this.con = con;
            int n = data.size();
            records = new Record[n];
            x = new double[n];
            y = new double[n];
            t = new double[n];
            c = new double[n];
            Expression[] ex = { xex.createEnclosedCopy(null), yex.createEnclosedCopy(null),
                                tex.createEnclosedCopy(null), cex.createEnclosedCopy(null) };
            double[][] values = { x, y, t, c };
            int i = 0;
            // i counts records as they are scanned. The arrays are sized by data.size(), which
            // must match the number of rows the scan yields.
            for (TableIterator it = data.getTable().scan(); !it.atEnd(); it.advance(), i++) {
                Record record = it.getRecord();
                records[i] = record;
                for (int k = 0; k < 4; k++) {
                    Field f = ex[k].getAttribute().newInstance();
                    ex[k].evaluate(f, record.getFields(), record.getID(), i, i == 0);
                    values[k][i] = f.getDouble();
                }
                total += t[i];
                count += c[i];
                minX = Math.min(minX, x[i]);
                maxX = Math.max(maxX, x[i]);
                minY = Math.min(minY, y[i]);
                maxY = Math.max(maxY, y[i]);
            }
        }

        Gene test(double[] genome) {
            return test(genome[0], genome[1], genome[2]);
        }

        /** the circle of centre (x0, y0) and radius r, with the points it contains, and its fitness **/
        Gene test(double x0, double y0, double r) {
            // The buffer is sized for all points and then trimmed to the n inside.
            int[] in = new int[x.length];
            int n = 0;
            double sum = 0.0;
            for (int i = 0; i < x.length; i++) {
                double d = Math.hypot(x[i] - x0, y[i] - y0);
                // Points on the boundary count as inside.
                if (d <= r) {
                    in[n++] = i;
                    sum += d;
                }
            }
            Gene gene = new Gene(x0, y0, r, java.util.Arrays.copyOf(in, n));
            for (int i : gene.points) {
                gene.total += t[i];
                gene.count += c[i];
            }
            gene.distances = sum;
            // Fitness is computed last because the Constitution reads total, count and distances.
            gene.fitness = con.fitness(gene, this);
            return gene;
        }

        /** the records of the points in gene **/
        Data points(Gene gene) {
            // The result keeps the source's schema, name and version.
            MemoryTable table = new MemoryTable(data.getSchema());
            for (int i : gene.points) {
                table.add(records[i]);
            }
            return new Data(table, data.getName(), data.getVersion());
        }
    }

    /** of the genes by decreasing fitness, each whose centre lies outside the fitter ones kept **/
    static List<Gene> distinct(List<Gene> genes) {
        List<Gene> sorted = new ArrayList<Gene>(genes);
        // Sorted by descending fitness. Ties keep their input order because List.sort is stable.
        sorted.sort((a, b) -> Double.compare(b.fitness, a.fitness));
        List<Gene> kept = new ArrayList<Gene>();
        for (Gene g : sorted) {
            boolean covered = false;
            for (Gene k : kept) {
                // For example, with a kept circle at (0,0) of radius 2, a gene centred at (1,1) is
                // dropped. One at (3,0) is kept even if its radius reaches the first circle.
                covered |= k.covers(g);
            }
            if (!covered) {
                kept.add(g);
            }
        }
        return kept;
    }
}
