/*
 * Builds GAM query objects from operator inputs and registers the operators that build them. The
 * Type constants wrap each GAM part class, and their type and attr are used in the operator
 * schemas and as result attributes. init() adds one instance of each nested operator to
 * OperatorManager under a family string, and it must run before those operators are added. Each
 * part operator reads its inputs from src in the order of its Schema and stores a newly built
 * object in dst. RunGAM takes a GAM, a Constitution, a data set and expressions, builds a GAMQuery
 * and returns the Data that QueryManager.DEFAULT produces for it.
 */
package oblivion.view.gam.query;

import oblivion.db.Attribute;
import oblivion.db.Data;
import oblivion.db.Field;
import oblivion.db.Schema;
import oblivion.db.op.Expression;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Type;
import oblivion.db.op.Types;
import oblivion.db.query.QueryManager;

/**
 * Implementing Types lets this class use the Types constants such as I, D, Q and L without
 * qualification, as the schemas below do.
 */
public final class GAMFunctions implements Types
{
    /**
     * Each Type wraps one GAM class; .type is used to declare schema inputs and .attr is the
     * result attribute an operator's constructor passes to its superclass.
     */
    public static final Type GAM         = new Type(GAM.class);
    public static final Type GAM_CON     = new Type(Constitution.class);
    public static final Type GAM_MUT     = new Type(Mutation.class);
    public static final Type GAM_PER     = new Type(Permutation.class);
    public static final Type GAM_PRO     = new Type(Propagation.class);
    public static final Type GAM_REL     = new Type(Relocation.class);
    public static final Type GAM_SEL     = new Type(Selection.class);
    public static final Type GAM_TER     = new Type(Termination.class);
    /**
     * The order of this array sets the src indices that CreateGeneticGAM.evaluate reads: 0 to 3
     * are the count and radius bounds, 4 to 9 are the six strategy objects, and 10 to 18 are the
     * remaining settings, 19 entries in all. Inserting or reordering an entry shifts every later
     * index, so the reads in that evaluate must change with it.
     */
    public static final Attribute GG_ATTRIBUTES[] = 
    {
        new Attribute(I.type,       "minimum count"),
        new Attribute(D.type,       "minimum fitness"),
        new Attribute(D.type,       "minimum radius"),
        new Attribute(D.type,       "maximum radius"),

        new Attribute(GAM_MUT.type, "mutation"),
        new Attribute(GAM_PER.type, "permutation"),
        new Attribute(GAM_PRO.type, "propagation"),
        new Attribute(GAM_REL.type, "relocation"),
        new Attribute(GAM_SEL.type, "selection"),
        new Attribute(GAM_TER.type, "termination"),

        new Attribute(I.type,       "size"),
        new Attribute(I.type,       "randomGeneCount"),
        new Attribute(D.type,       "mutability"),

        new Attribute(Q.type,       "enforceProximity"),
        new Attribute(Q.type,       "usePool"),
        new Attribute(Q.type,       "returnAll"),

        new Attribute(I.type,       "countNum"),
        new Attribute(I.type,       "firstAdd"),

        new Attribute(Q.type,       "anticonvergence")
    };
    /**
     * Built once from GG_ATTRIBUTES and passed to CreateGeneticGAM.
     */
    public static final Schema GG_SCHEMA = new Schema(GG_ATTRIBUTES);
    
    /**
     * Family strings are the first argument to OperatorManager.add in init and group the
     * registered operators.
     */
    public static final String FAMILY_BASIC    = "Basic";
    public static final String FAMILY_QUERY    = "Query";
    public static final String FAMILY_GAM     = "GAM";
    public static final String FAMILY_GAM_CON = "GAM Constitutions";
    public static final String FAMILY_GAM_MUT = "GAM Mutations";
    public static final String FAMILY_GAM_PER = "GAM Permutations";
    public static final String FAMILY_GAM_PRO = "GAM Propagations";
    public static final String FAMILY_GAM_REL = "GAM Relocations";
    public static final String FAMILY_GAM_SEL = "GAM Selections";
    public static final String FAMILY_GAM_TER = "GAM Terminations";

    /**
     * Registers a new instance of each operator class in this file. The query runner goes under
     * FAMILY_QUERY and the four GAM builders under FAMILY_GAM. Every part builder (constitution,
     * mutation, permutation, propagation, relocation, selection, termination) goes under
     * FAMILY_BASIC.
     */
    public static void init()
    {
        OperatorManager.add(FAMILY_QUERY,     new RunGAM());
        OperatorManager.add(FAMILY_GAM,      new CreateGeneticGAM());
        OperatorManager.add(FAMILY_GAM,      new CreateBesagNewellGAM());
        OperatorManager.add(FAMILY_GAM,      new CreateRandomGAM());
        OperatorManager.add(FAMILY_GAM,      new CreateSystematicGAM());

        // The part builders come next, grouped by part kind. Their results feed the GAM builders,
        // and RunGAM takes the constitution.
        OperatorManager.add(FAMILY_BASIC,     new ConstitutionAddRadii());
        OperatorManager.add(FAMILY_BASIC,     new ConstitutionDensity());
        OperatorManager.add(FAMILY_BASIC,     new ConstitutionMaxAtN ());
        OperatorManager.add(FAMILY_BASIC,     new ConstitutionOptimalArea());
        OperatorManager.add(FAMILY_BASIC,     new ConstitutionOptimalRadius());
        OperatorManager.add(FAMILY_BASIC,     new ConstitutionPoisson());
        OperatorManager.add(FAMILY_BASIC,     new ConstitutionRelative());
        OperatorManager.add(FAMILY_BASIC,     new ConstitutionRelativePercent());
        OperatorManager.add(FAMILY_BASIC,     new MutationDecreasing());
        OperatorManager.add(FAMILY_BASIC,     new MutationLinear());
        OperatorManager.add(FAMILY_BASIC,     new PermutationAny());
        OperatorManager.add(FAMILY_BASIC,     new PermutationMidLine());
        OperatorManager.add(FAMILY_BASIC,     new PermutationMidPoint());
        OperatorManager.add(FAMILY_BASIC,     new PermutationSinglePoint());
        OperatorManager.add(FAMILY_BASIC,     new PropagationCompare());
        OperatorManager.add(FAMILY_BASIC,     new PropagationElite());
        OperatorManager.add(FAMILY_BASIC,     new PropagationRelative());
        OperatorManager.add(FAMILY_BASIC,     new RelocationCentroid());
        OperatorManager.add(FAMILY_BASIC,     new RelocationDifference());
        OperatorManager.add(FAMILY_BASIC,     new SelectionElite());
        OperatorManager.add(FAMILY_BASIC,     new SelectionPairs());
        OperatorManager.add(FAMILY_BASIC,     new SelectionProbabilistic());
        OperatorManager.add(FAMILY_BASIC,     new TerminationGenerations());
        OperatorManager.add(FAMILY_BASIC,     new TerminationBestPlateau());
        OperatorManager.add(FAMILY_BASIC,     new TerminationMedianPlateau());
    }

    /**
     * Query operator that joins a data set, four expressions, a GAM, a seed, a constitution and a
     * flag into one GAMQuery run, and returns the resulting Data.
     */
    public final static class RunGAM extends FunctionOperator
    {
        public RunGAM()
        {
            // The nine schema entries set the src indices that evaluate reads: 0 data, 1 to 4 the
            // x, y, total and count expressions, 5 the GAM, 6 the seed, 7 the constitution, 8 the
            // contained-points flag. The result attribute is Types.DATA.attr.
            super("GAM", Types.DATA.attr,
                new Schema(
                    Types.DATA.type,        "data",
                    Types.EXPRESSION.type,  "x expression",
                    Types.EXPRESSION.type,  "y expression",
                    Types.EXPRESSION.type,  "total expression",
                    Types.EXPRESSION.type,  "count expression",
                    GAM.type,             "GAM",
                    Types.L.type,           "seed",
                    GAM_CON.type,         "constitution",
                    Types.Q.type,           "use contained points"
                ), 
                false);
        }
        
        public void evaluate(Field dst, Field[] src)
        {
            // Sets a null result first, so the early return below leaves dst null instead of
            // holding an earlier value.
            dst.setObject(null);

            // Each object input is cast to the type its schema slot declares. A Field holding
            // another class throws ClassCastException here, and evaluate does not catch it.
            Data data                = (Data) src[0].getObject();
            Expression xex           = (Expression) src[1].getObject();
            Expression yex           = (Expression) src[2].getObject();
            Expression tex           = (Expression) src[3].getObject();
            Expression cex           = (Expression) src[4].getObject();
            GAM gam                = (GAM) src[5].getObject();
            // The seed and the flag are read as primitives, so they cannot be null and are left
            // out of the check below.
            long seed                = src[6].getLong();
            Constitution con         = (Constitution) src[7].getObject();
            boolean useContainedPoints    = src[8].getBoolean();

            // If any one of the seven object inputs is null, no query runs and the result stays
            // null. For example, with no constitution given, src[7] is null and evaluate returns
            // at once.
            if (data == null || xex == null || yex == null || tex == null || cex == null || gam == null || con == null)
                return;

            // GAMQuery takes all nine inputs in the same order as the schema.
            GAMQuery query
                = new GAMQuery(data, xex, yex, tex, cex, gam, seed, con, useContainedPoints);
            // The query runs through the shared QueryManager.DEFAULT. Any exception it throws
            // passes out of evaluate, because evaluate has no handler.
            Data result
                = QueryManager.DEFAULT.process(query);

            dst.setObject(result);
        }

        /**
         * Text returned as the operator's description.
         */
        public String description()
        {
            return ("Runs a GAM algorithm on a data set, producing a set of geographic clusters (gene shapes).");
        }
    }
    
    /**
     * Builds a GeneticGAM from the 19 inputs declared in GG_SCHEMA.
     */
    public final static class CreateGeneticGAM extends FunctionOperator
    {
        public CreateGeneticGAM()
        {
            super("genetic", GAM.attr, GG_SCHEMA, false);
        }
        
        public void evaluate(Field dst, Field[] src)
        {
            // The result starts as null. Every failure path below, whether an early return or a
            // caught exception, leaves it that way.
            dst.setObject(null);
            // Any Exception thrown while reading inputs or constructing the GeneticGAM is
            // swallowed, so a wrong input class gives a null result instead of an error. An
            // example is a non-Mutation object at src[4], which throws ClassCastException.
            try
            {
                // The six strategy objects sit at indices 4 to 9 of GG_ATTRIBUTES. They are read
                // and cast first so they can be null-checked before construction.
                Mutation mut           = (Mutation)src[ 4].getObject();
                Permutation per        = (Permutation)src[ 5].getObject();
                Propagation pro        = (Propagation)src[ 6].getObject();
                Relocation rel         = (Relocation)src[ 7].getObject();
                Selection sel          = (Selection)src[ 8].getObject();
                Termination ter        = (Termination)src[ 9].getObject();
                
                // If any one strategy is missing, no GAM is built.
                if (mut == null || per == null || pro == null || rel == null || sel == null || ter == null)
                    return;
                    
                // The constructor arguments follow GG_ATTRIBUTES index for index. Index 0 is the
                // minimum count and 1 the minimum fitness, 2 and 3 are the radius bounds, then
                // come the six strategies. Index 10 is size, 11 randomGeneCount and 12 mutability,
                // 13 to 15 are the enforceProximity, usePool and returnAll flags, 16 is countNum,
                // 17 is firstAdd and 18 is anticonvergence.
                dst.setObject(
                    new GeneticGAM(
                        src[ 0].getInt   (),
                        src[ 1].getDouble(),
                        src[ 2].getDouble(),
                        src[ 3].getDouble(),
                        mut,
                        per,
                        pro,
                        rel,
                        sel,
                        ter,
                        src[10].getInt   (),
                        src[11].getInt   (),
                        src[12].getDouble(),
                        src[13].getBoolean(),
                        src[14].getBoolean(),
                        src[15].getBoolean(),
                        src[16].getInt   (),
                        src[17].getInt   (),
                        src[18].getBoolean()
                    )
                );
            }
            catch (Exception e)
            {
            }
        }

        public String description()
        {
            return ("Generate a genetic GAM.");
        }
    }
    
    /**
     * Builds a BesagNewellGAM from five values. No input is an object, so there is no null check.
     * There is also no try block, so a failure while reading an input or constructing passes out
     * of evaluate.
     */
    public final static class CreateBesagNewellGAM extends FunctionOperator
    {
        public CreateBesagNewellGAM()
        {
            // The first four inputs match the first four of GG_SCHEMA in name and type. The fifth
            // is the increment scale, read with getDouble.
            super("BesagNewell", GAM.attr,
                new Schema(I.type, "minimum count", D.type, "minimum fitness", D.type, "minimum radius", D.type, "maximum radius", D.type, "increment scale"),
                false);
        }
        
        /**
         * Arguments go to the constructor in schema order, src[0] through src[4].
         */
        public void evaluate(Field dst, Field[] src)
        {
            dst.setObject(
                new BesagNewellGAM(
                    src[0].getInt(),
                    src[1].getDouble(),
                    src[2].getDouble(),
                    src[3].getDouble(),
                    src[4].getDouble()
                )
            );
        }

        public String description()
        {
            return ("Generates a Besag-Newell GAM.");
        }
    }
    
    /**
     * Builds a RandomGAM. It shares the four leading bound inputs of the other GAM builders and
     * adds a test count.
     */
    public final static class CreateRandomGAM extends FunctionOperator
    {
        public CreateRandomGAM()
        {
            super("random", GAM.attr,
                new Schema(I.type, "minimum count", D.type, "minimum fitness", D.type, "minimum radius", D.type, "maximum radius", I.type, "test count"),
                false);
        }
        
        /**
         * src[4] is read with getInt because the test count is declared with I.type, unlike the
         * double fifth input of the Besag-Newell and systematic builders.
         */
        public void evaluate(Field dst, Field[] src)
        {
            dst.setObject(
                new RandomGAM(
                    src[0].getInt(),
                    src[1].getDouble(),
                    src[2].getDouble(),
                    src[3].getDouble(),
                    src[4].getInt()
                )
            );
        }

        public String description()
        {
            return ("Generates a random GAM.");
        }
    }
    
    /**
     * Builds a SystematicGAM from the same four bounds plus a step size read as a double.
     */
    public final static class CreateSystematicGAM extends FunctionOperator
    {
        public CreateSystematicGAM()
        {
            super("systematic", GAM.attr,
                new Schema(I.type, "minimum count", D.type, "minimum fitness", D.type, "minimum radius", D.type, "maximum radius", D.type, "step size"),
                false);
        }
        
        public void evaluate(Field dst, Field[] src)
        {
            dst.setObject(
                new SystematicGAM(
                    src[0].getInt(),
                    src[1].getDouble(),
                    src[2].getDouble(),
                    src[3].getDouble(),
                    src[4].getDouble()
                )
            );
        }

        public String description()
        {
            return ("Generates a systematic GAM.");
        }
    }

    /**
     * Builds a Constitution.AddRadii from one double input, the optimal sum.
     */
    public final static class ConstitutionAddRadii extends FunctionOperator {
        public ConstitutionAddRadii() {
            super("addRadii", GAM_CON.attr, new Schema(D.type, "optimal sum"), false);
        }

        public void evaluate(Field dst, Field[] src) {
            // Clears the result first, so dst is already null if reading src[0] throws.
            dst.setObject(null);

            double optimalSum = src[0].getDouble();

            dst.setObject(new Constitution.AddRadii(optimalSum));
        }

        public String description() {
            return "Generates an AddRadii GAM constitution.";
        }
    }

    /**
     * Takes no inputs. The empty Schema means src is never read, and each evaluation returns a new
     * Constitution.Density.
     */
    public final static class ConstitutionDensity extends FunctionOperator {
        public ConstitutionDensity() {
            super("density", GAM_CON.attr, new Schema(), false);
        }

        public void evaluate(Field dst, Field[] src) {
            dst.setObject(new Constitution.Density());
        }

        public String description() {
            return "Generates a Density GAM constitution.";
        }
    }

    /**
     * Builds a Constitution.MaxAtN from one double, the maximum fitness.
     */
    public final static class ConstitutionMaxAtN extends FunctionOperator {
        public ConstitutionMaxAtN() {
            super("maxAtN", GAM_CON.attr, new Schema(D.type, "maximum fitness"), false);
        }

        public void evaluate(Field dst, Field[] src) {
            dst.setObject(null);

            double maxFitness = src[0].getDouble();

            dst.setObject(new Constitution.MaxAtN(maxFitness));
        }

        public String description() {
            return "Generates a MaxAtN GAM constitution.";
        }
    }

    /**
     * Builds a Constitution.OptimalArea from one double, the optimal area.
     */
    public final static class ConstitutionOptimalArea extends FunctionOperator {
        public ConstitutionOptimalArea() {
            super("optimalArea", GAM_CON.attr, new Schema(D.type, "optimal area"), false);
        }

        public void evaluate(Field dst, Field[] src) {
            dst.setObject(null);

            double optimalArea = src[0].getDouble();

            dst.setObject(new Constitution.OptimalArea(optimalArea));
        }

        public String description() {
            return "Generates an OptimalArea GAM constitution.";
        }
    }

    /**
     * Builds a Constitution.OptimalRadius from one double, the optimal radius.
     */
    public final static class ConstitutionOptimalRadius extends FunctionOperator {
        public ConstitutionOptimalRadius() {
            super("optimalRadius", GAM_CON.attr, new Schema(D.type, "optimal radius"), false);
        }

        public void evaluate(Field dst, Field[] src) {
            dst.setObject(null);

            double optimalRadius = src[0].getDouble();

            dst.setObject(new Constitution.OptimalRadius(optimalRadius));
        }

        public String description() {
            return "Generates an OptimalRadius GAM constitution.";
        }
    }

    /**
     * Builds a Constitution.Poisson from one double input labelled expectedDensity.
     */
    public final static class ConstitutionPoisson extends FunctionOperator {
        public ConstitutionPoisson() {
            super("poisson", GAM_CON.attr, new Schema(D.type, "expectedDensity"), false);
        }

        public void evaluate(Field dst, Field[] src) {
            dst.setObject(null);

            double expectedDensity = src[0].getDouble();

            dst.setObject(new Constitution.Poisson(expectedDensity));
        }

        public String description() {
            return "Generates a Poisson GAM constitution.";
        }
    }

    /**
     * Input-free builder for Constitution.Relative. Its name "relative" is also used by
     * PropagationRelative, and the two differ in result attribute (GAM_CON against GAM_PRO).
     */
    public final static class ConstitutionRelative extends FunctionOperator {
        public ConstitutionRelative() {
            super("relative", GAM_CON.attr, new Schema(), false);
        }

        public void evaluate(Field dst, Field[] src) {
            dst.setObject(new Constitution.Relative());
        }

        public String description() {
            return "Generates a Relative GAM constitution.";
        }
    }

    /**
     * Input-free builder for Constitution.RelativePercent.
     */
    public final static class ConstitutionRelativePercent extends FunctionOperator {
        public ConstitutionRelativePercent() {
            super("relativePercent", GAM_CON.attr, new Schema(), false);
        }

        public void evaluate(Field dst, Field[] src) {
            dst.setObject(new Constitution.RelativePercent());
        }

        public String description() {
            return "Generates a RelativePercent GAM constitution.";
        }
    }

    /**
     * Builds a Mutation.Decreasing from two doubles. The rate is at src[0] and the amount at
     * src[1], so swapping the schema entries swaps their meaning.
     */
    public final static class MutationDecreasing extends FunctionOperator {
        public MutationDecreasing() {
            super("decreasing", GAM_MUT.attr, new Schema(D.type, "rate", D.type, "amount"), false);
        }

        public void evaluate(Field dst, Field[] src) {
            dst.setObject(null);

            double rate   = src[0].getDouble();
            double amount = src[1].getDouble();

            dst.setObject(new Mutation.Decreasing(rate, amount));
        }

        public String description() {
            return "Generates a Decreasing GAM mutation.";
        }
    }

    /**
     * Builds a Mutation.Linear from a single amount.
     */
    public final static class MutationLinear extends FunctionOperator {
        public MutationLinear() {
            super("linear", GAM_MUT.attr, new Schema(D.type, "amount"), false);
        }

        public void evaluate(Field dst, Field[] src) {
            dst.setObject(null);

            double amount = src[0].getDouble();

            dst.setObject(new Mutation.Linear(amount));
        }

        public String description() {
            return "Generates a Linear GAM mutation.";
        }
    }

    /**
     * The four permutation builders take no inputs and each returns a new instance of its
     * Permutation subclass.
     */
    public final static class PermutationAny extends FunctionOperator {
        public PermutationAny() {
            super("any", GAM_PER.attr, new Schema(), false);
        }

        public void evaluate(Field dst, Field[] src) {
            dst.setObject(new Permutation.Any());
        }

        public String description() {
            return "Generates an Any GAM permutation.";
        }
    }

    /**
     * Input-free builder for Permutation.MidLine.
     */
    public final static class PermutationMidLine extends FunctionOperator {
        public PermutationMidLine() {
            super("midLine", GAM_PER.attr, new Schema(), false);
        }

        public void evaluate(Field dst, Field[] src) {
            dst.setObject(new Permutation.MidLine());
        }

        public String description() {
            return "Generates a MidLine GAM permutation.";
        }
    }

    /**
     * Input-free builder for Permutation.MidPoint.
     */
    public final static class PermutationMidPoint extends FunctionOperator {
        public PermutationMidPoint() {
            super("midPoint", GAM_PER.attr, new Schema(), false);
        }

        public void evaluate(Field dst, Field[] src) {
            dst.setObject(new Permutation.MidPoint());
        }

        public String description() {
            return "Generates a MidPoint GAM permutation.";
        }
    }

    /**
     * Input-free builder for Permutation.SinglePoint.
     */
    public final static class PermutationSinglePoint extends FunctionOperator {
        public PermutationSinglePoint() {
            super("singlePoint", GAM_PER.attr, new Schema(), false);
        }

        public void evaluate(Field dst, Field[] src) {
            dst.setObject(new Permutation.SinglePoint());
        }

        public String description() {
            return "Generates a SinglePoint GAM permutation.";
        }
    }

    /**
     * Each propagation builder takes one double, the rate, at src[0].
     */
    public final static class PropagationCompare extends FunctionOperator {
        public PropagationCompare() {
            super("compare", GAM_PRO.attr, new Schema(D.type, "rate"), false);
        }

        public void evaluate(Field dst, Field[] src) {
            dst.setObject(null);

            double rate = src[0].getDouble();

            dst.setObject(new Propagation.Compare(rate));
        }

        public String description() {
            return "Generates a Compare GAM propagation.";
        }
    }

    /**
     * Its name "elite" is also used by SelectionElite, and the result attribute (GAM_PRO here,
     * GAM_SEL there) tells them apart.
     */
    public final static class PropagationElite extends FunctionOperator {
        public PropagationElite() {
            super("elite", GAM_PRO.attr, new Schema(D.type, "rate"), false);
        }

        public void evaluate(Field dst, Field[] src) {
            dst.setObject(null);

            double rate = src[0].getDouble();

            dst.setObject(new Propagation.Elite(rate));
        }

        public String description() {
            return "Generates a Elite GAM propagation.";
        }
    }

    /**
     * Builds a Propagation.Relative from a single rate.
     */
    public final static class PropagationRelative extends FunctionOperator {
        public PropagationRelative() {
            super("relative", GAM_PRO.attr, new Schema(D.type, "rate"), false);
        }

        public void evaluate(Field dst, Field[] src) {
            dst.setObject(null);

            double rate = src[0].getDouble();

            dst.setObject(new Propagation.Relative(rate));
        }

        public String description() {
            return "Generates a Relative GAM propagation.";
        }
    }

    /**
     * Input-free builder for Relocation.Centroid.
     */
    public final static class RelocationCentroid extends FunctionOperator {
        public RelocationCentroid() {
            super("centroid", GAM_REL.attr, new Schema(), false);
        }

        public void evaluate(Field dst, Field[] src) {
            dst.setObject(new Relocation.Centroid());
        }

        public String description() {
            return "Generates a Centroid GAM relocation.";
        }
    }

    /**
     * Builds a Relocation.Difference from three inputs, passed to the constructor in schema order.
     */
    public final static class RelocationDifference extends FunctionOperator {
        public RelocationDifference() {
            super("difference", GAM_REL.attr, new Schema(D.type, "expected density", I.type, "minimum points", D.type, "minimum fitness"), false);
        }

        public void evaluate(Field dst, Field[] src) {
            dst.setObject(null);

            // The mixed types follow the schema: src[0] and src[2] are read as doubles, src[1] as
            // an int.
            double expectedDensity = src[0].getDouble();
            int    minimumPoints   = src[1].getInt();
            double minimumFitness  = src[2].getDouble();

            dst.setObject(new Relocation.Difference(expectedDensity, minimumPoints, minimumFitness));
        }

        public String description() {
            return "Generates a Difference GAM relocation.";
        }
    }

    /**
     * Builds a Selection.Elite from one double, the survival rate.
     */
    public final static class SelectionElite extends FunctionOperator {
        public SelectionElite() {
            super("elite", GAM_SEL.attr, new Schema(D.type, "survival rate"), false);
        }

        public void evaluate(Field dst, Field[] src) {
            dst.setObject(null);

            double rate = src[0].getDouble();

            dst.setObject(new Selection.Elite(rate));
        }

        public String description() {
            return "Generates a Elite GAM selection.";
        }
    }

    /**
     * Builds a Selection.Pairs from one double, the survival rate.
     */
    public final static class SelectionPairs extends FunctionOperator {
        public SelectionPairs() {
            super("pairs", GAM_SEL.attr, new Schema(D.type, "survival rate"), false);
        }

        public void evaluate(Field dst, Field[] src) {
            dst.setObject(null);

            double rate = src[0].getDouble();

            dst.setObject(new Selection.Pairs(rate));
        }

        public String description() {
            return "Generates a Pairs GAM selection.";
        }
    }

    /**
     * Input-free builder for Selection.Probabilistic.
     */
    public final static class SelectionProbabilistic extends FunctionOperator {
        public SelectionProbabilistic() {
            super("probabilistic", GAM_SEL.attr, new Schema(), false);
        }

        public void evaluate(Field dst, Field[] src) {
            dst.setObject(new Selection.Probabilistic());
        }

        public String description() {
            return "Generates a Probabilistic GAM selection.";
        }
    }

    /**
     * Builds a Termination.Generations from one int, the limit.
     */
    public final static class TerminationGenerations extends FunctionOperator {
        public TerminationGenerations() {
            super("generations", GAM_TER.attr, new Schema(I.type, "limit"), false);
        }

        public void evaluate(Field dst, Field[] src) {
            int limit = src[0].getInt();

            dst.setObject(new Termination.Generations(limit));
        }

        public String description() {
            return "Generates a Generations GAM termination.";
        }
    }

    /**
     * Builds a Termination.BestPlateau from two ints, with limit at src[0] and window at src[1].
     */
    public final static class TerminationBestPlateau extends FunctionOperator {
        public TerminationBestPlateau() {
            super("bestPlateau", GAM_TER.attr, new Schema(I.type, "limit", I.type, "window"), false);
        }

        public void evaluate(Field dst, Field[] src) {
            int limit  = src[0].getInt();
            int window = src[1].getInt();

            dst.setObject(new Termination.BestPlateau(limit, window));
        }

        public String description() {
            return "Generates a BestPlateau GAM termination.";
        }
    }

    /**
     * Builds a Termination.MedianPlateau from the same two inputs as BestPlateau, in the same
     * order.
     */
    public final static class TerminationMedianPlateau extends FunctionOperator {
        public TerminationMedianPlateau() {
            super("medianPlateau", GAM_TER.attr, new Schema(I.type, "limit", I.type, "window"), false);
        }

        public void evaluate(Field dst, Field[] src) {
            int limit  = src[0].getInt();
            int window = src[1].getInt();

            dst.setObject(new Termination.MedianPlateau(limit, window));
        }

        public String description() {
            return "Generates a MedianPlateau GAM termination.";
        }
    }
}
