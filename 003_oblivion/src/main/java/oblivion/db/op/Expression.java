/*
 * Builds and evaluates a tree of operator nodes, where each node holds an operator, its result
 * attribute, the schema of its input rows and one scratch field per operator input. Evaluation
 * runs bottom-up: children write into their parent's input fields, and then the parent's operator
 * writes into the destination field. Only the root keeps the bank of nodes bound to variable
 * operators and listens to those variables. A change to a variable clears the static caches of
 * enclosed and inactive copies. setOperator reshapes a node's children to match the new operator's
 * input schema, keeps the root's bank in step, and fires events to the node's own listeners and to
 * the root's listeners. optimize, called before evaluate, lets constant subtrees be folded into
 * single values.
 */
package oblivion.db.op;

import oblivion.db.Attribute;
import oblivion.db.BitProjection;
import oblivion.db.DBException;
import oblivion.db.DBUtilities;
import oblivion.db.Field;
import oblivion.db.MapProjection;
import oblivion.db.Schema;
import oblivion.db.lex.Lexical;
import oblivion.lp.Variable;
import oblivion.lp.VariableEvent;
import oblivion.lp.VariableListener;
import oblivion.lp.Variant;
import oblivion.util.Bank;
import oblivion.util.Cache;
import oblivion.util.ClassUtilities;
import oblivion.util.Disposable;

/**
 * Tree compilation of operators for evaluation.
 */

public final class Expression implements Cloneable,
                                         Disposable,
                                         Sensitive,
                                         VariableListener,
                                         Variant {

    //
    //  Constants
    //

    private static final Cache ENCLOSED_COPY_MAP = new Cache(1024L);
    /**
     * Cache keyed by source node that holds its inactive copy, where variables are frozen to
     * values; cleared the same way as the enclosed cache.
     */
    private static final Cache INACTIVE_COPY_MAP = new Cache(1024L);
    /**
     * Shared context used by createEnclosedCopy when the caller passes none, so that cached
     * enclosed copies still resolve argument operators.
     */
    private static final EvaluationContext DEFAULT_CONTEXT = new EvaluationContext();

    //
    //  Internal state
    //
  
    /** parent of this node **/
    private final Expression parent;

    /** children of this node **/
    private Expression[] children;

    /** result attribute **/
    private final Attribute attribute;

    /** schema of input to the operator **/
    private Schema schema;

    /** operator **/
    private Operator operator;

    /**
     * Allocated only on root nodes, and null on every child. Holds each node of the tree whose
     * operator is a VariableOperator, so one variable can appear once per bound node.
     */
    private transient Bank vops;
    /**
     * This node's own result field; it stores the folded constant once optimize makes the node
     * non-variant.
     */
    private transient Field field;
    /**
     * One input field per slot of the operator's schema; child i evaluates into fields[i] before
     * the operator runs.
     */
    private transient Field[] fields;

    /** true until optimize, so that a tree that was never optimized evaluates in full **/
    private transient boolean variant = true;
    /**
     * True only while insert is running setOperator; it is carried into the events fired during
     * that call.
     */
    private transient boolean multiple;

    /**
     * Set only by optimize, and evaluate uses it as a fast path that reads source rows directly.
     */
    private transient AttributeOperator aop;
    /**
     * Set only by optimize; evaluate resets this counter on the first row.
     */
    private transient CounterOperator cop;

    /**
     * Created lazily on the first add. rootListeners is only ever filled on a root node.
     */
    private transient Bank listeners;
    private transient Bank rootListeners;

    //
    //  Initialization
    //

    public Expression(Attribute attribute, Schema schema) {
        // Every public constructor builds a root node, with parent null and its own variable bank.
        this(null, attribute, schema);
    }

    public Expression(Attribute attribute) {
        // Uses the null schema, so an attribute operator cannot be assigned until a schema is
        // given.
        this(null, attribute, Operator.NULL_SCHEMA);
    }

    public Expression(Operator operator) {
        // The base constructor first installs the default operator; setOperator then builds the
        // children for the given operator and fires events to no one, because no listeners exist
        // yet.
        this(null, operator.getAttribute(), Operator.NULL_SCHEMA);
        setOperator(operator);
    }

    public Expression() {
        // Default node with an object-typed result and the null schema.
        this(null, Operator.OBJECT_ATTR, Operator.NULL_SCHEMA);
    }

    public Expression(Expression expression) {
        // Deep active copy with its own root: variable nodes are registered again in the new
        // root's bank, and argument operators are left unresolved.
        this(null, expression, false, null, null);
    }

    //
    //  Base constructor
    //

    /** base constructor **/
    private Expression(Expression parent, Attribute attribute, Schema schema) {

        //
        //  Initialze critical parameters
        //

        this.parent = parent;
        // Starts empty: the default operator's children are not built here, even though
        // setupFields sizes the input fields to its schema.
        this.children = new Expression[0];
        this.attribute = attribute;
        this.schema = schema;

        //
        //  Initialize operator
        //  *DONT CALL SETOPERATOR* (memsetup not done)
        //

        this.operator = OperatorManager.createDefault(attribute);

        //
        //  Memory setup
        //

        if (parent == null) {
            // Children never allocate a bank; they reach the root's bank through root().
            vops = new Bank();
        }

        // Fields are sized from the default operator, which is set directly and not through
        // setOperator, because setOperator needs root() and field setup already in place.
        setupFields(operator);

    }

    /** copy constructor **/
    private Expression(Expression parent,
                       Expression cousin,
                       boolean inactive,
                       EvaluationContext context,
                       String name) {

        // The arity comes from the source's children and not from the operator schema, so the copy
        // mirrors the source tree exactly.
        int n = cousin.children.length;

        //
        //  Bootstrap
        //

        this.parent = parent;
        this.children = new Expression[n];

        // The bank must exist before children are built, because child copies register variable
        // operators through root(), and that walk reaches this node via the parent set above.
        if (parent == null) {
            vops = new Bank();
        }

        // A rename applies only to the top node, since recursive calls pass a null name; the
        // attribute type is kept.
        if (name != null) {
            this.attribute = new Attribute(cousin.attribute.getType(), name);
        }
        else {
            this.attribute = cousin.attribute;
        }

        this.schema = cousin.schema;
        this.operator = cousin.operator;

        //
        //  If inactive, and operator is enclosing,
        //  use passed in branches, not partial snapshots.
        //

        if (inactive && operator instanceof Enclosing) {

            // For an enclosing operator in inactive mode, enclosed branches stay live trees, and
            // the other branches are copied inactive.
            for (int i = 0; i < n; i++) {

                if (((Enclosing) operator).enclose(i)) {
                    // The public copy constructor makes this child a separate root with parent
                    // null, so root() and invalidateCopies from this node do not reach into it.
                    children[i] = new Expression(cousin.children[i]);
                    // Unregisters the new branch's root from its variables, so the branch keeps
                    // its variable operators but receives no change events.
                    children[i].dispose();
                }
                else {
                    // Non-enclosed branches are copied as real children of this node in the same
                    // mode and context.
                    children[i] = new Expression(this,
                                                 cousin.children[i],
                                                 inactive,
                                                 context,
                                                 null);
    
                }
            }

        }
        else {

            //
            //  Create proportional children
            //
        
            for (int i = 0; i < n; i++) {
                // Children are parented to this node so that their variable operators land in this
                // copy's bank.
                children[i] = new Expression(this, cousin.children[i], inactive, context, null);
            }

        }

        //
        //  If operator is stateful, create clean copy
        //

        if (operator instanceof CounterOperator) {
            // Gives the copy its own counter, so counting in the copy does not disturb the
            // source's count.
            operator = new CounterOperator();
        }

        //
        //  If operator is variable operator:
        //   if in active mode, add variable operator and DONT resolve.
        //   if in inactive mode, resolve into value.
        //
        //  Inactive copies must not be added to the bank of variable
        //  operators, or they would accumulate there.
        //

        if (operator instanceof VariableOperator) {
            // Inactive mode freezes the variable's current value into a constant, so later changes
            // to the variable do not reach the copy.
            if (inactive) {
                operator = new ValueOperator(this.attribute,
                                             ((VariableOperator) operator).getVariable().getValue());
            }
            else {
                // Active mode keeps the binding and registers this node in the copy's root bank,
                // which also adds a listener the first time each variable is seen.
                root().addVariableOperator(this, (VariableOperator) operator);
            }
        }

        // Argument operators are resolved only when a context is given. With a null context, as in
        // createInactiveCopy, they stay as arguments.
        if (operator instanceof ArgumentOperator && context != null) {
            ArgumentOperator argop = (ArgumentOperator) operator;
            Attribute attribute = argop.getAttribute();
            String argname = argop.getSymbol();
            Object value = context.get(argname);
            Class type = ClassUtilities.promoteType(attribute.getType());
            // The context value is checked against the promoted attribute type. If it is missing
            // or has the wrong type, the node becomes a default value of that attribute instead.
            if (type.isInstance(value)) {
                operator = new ValueOperator(attribute, value);
            }
            else {
                operator = new ValueOperator(attribute);
            }
        }

        //
        //  If operator is a value operator that contains a Lexical,
        //  freeze the lexical so it wont change
        //

        if (operator instanceof ValueOperator) {
            // Applies also to values that were just produced from variables or arguments above.
            Object value = ((ValueOperator) operator).getObject();
            if (value instanceof Lexical) {
                // A Lexical value is wrapped in a snapshot, so the copy keeps the contents it had
                // at copy time.
                operator = new ValueOperator(this.attribute, new Lexical.Snapshot((Lexical) value));
            }
        }

        //
        //  Memory setup
        //

        setupFields(operator);

    }

    //
    //  Access
    //

    /** @return parent reference **/
    public Expression getParent() {
        // Null on every root, including the separate roots of enclosed branches inside inactive
        // copies.
        return parent;
    }

    /** accessor **/
    public Attribute getAttribute() {
        return attribute;
    }

    /** @return schema of expression **/
    public Schema getSchema() {
        return schema;
    }

    /** accessor **/
    public Operator getOperator() {
        return operator;
    }

    /** mutator **/
    public void setOperator(Operator operator) {

        //
        //  Fixup parameters
        //

        if (this.operator == operator) {
            // Reassigning the same instance is a no-op and fires no events.
            return;
        }

        //
        //  More sanity
        //

        if (operator instanceof AttributeOperator) {
            // An attribute operator must refer to exactly the attribute found at its index in this
            // node's input schema.
            AttributeOperator op = (AttributeOperator) operator;
            if (!op.getAttribute().equals(schema.at(op.getIndex()))) {
                throw new IllegalArgumentException("Attribute type mismatch");
            }
        }

        //
        //  Make sure operator output type matches expression output type
        //

        if (!attribute.isAssignableFrom(operator.getAttribute(), false)) {
            // The operator's result must be assignable to this node's fixed result attribute; the
            // attribute itself never changes.
            throw new IllegalArgumentException("Result type mismatch");
        }

        //
        //  Fixup variable map
        //

        Expression root = root();

        // The old binding is removed before the new one is added, so reassigning the same variable
        // leaves the listener count correct.
        if (this.operator instanceof VariableOperator) {
            root.removeVariableOperator(this, (VariableOperator) this.operator);
        }

        if (operator instanceof VariableOperator) {
            root.addVariableOperator(this, (VariableOperator) operator);
        }

        //
        //  Fixup children
        //

        Schema oldSchema = this.operator.getSchema();
        Schema newSchema = operator.getSchema();

        // n is the new arity, m the old one, and p the number of slots both share. For example,
        // going from 3 inputs to 2 gives p = 2: child 2 is unregistered and dropped, and children
        // 0 and 1 are compared by type.
        int n = newSchema.size();
        int m = oldSchema.size();
        int p = Math.min(n, m);

        boolean structureChanged = false;

        // The first min(n, m) children are kept. Slots beyond the new arity are dropped, and new
        // slots get fresh default children.
        // Variable nodes below the children that are dropped or replaced are unregistered. Kept
        // children keep theirs.
        for (int i = n; i < m; i++) {
            // These children are about to be cut off, so their variable nodes would otherwise stay
            // in the root bank.
            children[i].removeVariableOperators();
        }

        if (n != m) {
            // Only the shared prefix is copied; the slots from p up to n are filled below.
            Expression[] chillins = new Expression[n];
            System.arraycopy(children, 0, chillins, 0, p);
            children = chillins;
        }

        if (n != m) {
            structureChanged = true;
        }

        // A kept slot whose type differs is replaced by a fresh default child of the new type,
        // after its variable nodes are unregistered.
        for (int i = 0; i < p; i++) { 
            if (!newSchema.at(i).compare(oldSchema.at(i))) {
                children[i].removeVariableOperators();
                // New children take this node's input schema and not the operator's, so attribute
                // operators below still read the same rows.
                children[i] = new Expression(this, newSchema.at(i), schema);
                structureChanged = true;
            }
        }

        // Slots added beyond the old arity get default children of the slot type.
        for (int i = p; i < n; i++) {
            children[i] = new Expression(this, newSchema.at(i), schema);
        }

        // The operator is stored only after the children are fixed up. Cached copies of this node
        // and its ancestors are then cleared, and the input fields are reallocated for the new
        // arity.
        this.operator = operator;
        invalidateCopies();
        setupFields(operator);

        //
        //  Fire events
        //

        ExpressionEvent event = new ExpressionEvent(this, operator, multiple);
        // operatorChanged is always fired, and structureChanged only when the arity or a slot type
        // changed; each goes to node listeners first, then to root listeners.
        fireOperatorChanged(event, listeners);
        fireOperatorChanged(event, root.rootListeners);

        if (structureChanged) {
            event = new ExpressionEvent(this, null, multiple);
            fireStructureChanged(event, listeners);
            fireStructureChanged(event, root.rootListeners);
        }

    }

    /**
     * True only for events fired from inside insert.
     */
    public boolean getMultiple() {
        return multiple;
    }

    /** accessor **/
    public Expression at(int index) {
        // Throws on an index outside zero to size() - 1.
        return children[index]; 
    }

    /** @return number of children **/
    public int size() {
        return children.length;
    }

    /**
     * True for values, attributes, arguments and variables, and for any node folded by optimize.
     */
    public boolean isLeaf() {
        return children.length == 0;
    }

    /** @return index of specified child **/
    public int indexOf(Expression child) {
        // Expression does not override equals, so this matches by identity and not by compare.
        for (int i = 0; i < children.length; i++) {
            if (children[i].equals(child)) {
                return i;
            }
        }
        // -1 when the node is not a direct child.
        return -1;
    }

    /** @return root of this base **/
    public Expression root() {
        // Stops at the first node with no parent, which for an enclosed branch inside an inactive
        // copy is that branch's own root.
        Expression expression = this;
        while (expression.parent != null) {
            expression = expression.parent;
        }
        return expression;
    }

    /**
     * Strict: a node is not its own descendant, so callers such as removeVariableOperators test
     * equality separately.
     */
    public boolean isDescendant(Expression expression) {
        while (expression.parent != null) {
            if (expression.parent == this) {
                return true;
            }
            expression = expression.parent;
        }
        return false;
    }

    /** @return array of ancestors to root **/
    public Expression[] path() {
        // The array has depth + 1 entries and is filled from the end. For a node at depth 2 it is
        // [root, parent, this node].
        int n = depth();
        Expression[] e = new Expression[n + 1];
        Expression expression = this;
        while (expression.parent != null) {
            e[n--] = expression;
            expression = expression.parent;
        }
        e[0] = expression;
        return e;
    }

    /**
     * The root has depth 0; each parent hop adds one.
     */
    public int depth() {
        Expression expression = this;
        int depth = 0;
        while (expression.parent != null) {
            expression = expression.parent;
            depth++;
        }
        return depth;
    }

    /** @return true if this node could import expression **/
    public boolean canInsert(Expression expression) {
        // Both the result attribute and the input schema must match by compare, not by identity.
        return  attribute.compare(expression.attribute) &&
                schema.compare(expression.getSchema());
    }

    /** insert into conditional **/
    public void insert(Expression expression, boolean top) {

        // Setting the operator first makes default children of the right types, which are then
        // replaced by active copies of the inserted expression's children.
        multiple = true;

        setOperator(expression.operator);
        
        for (int i = 0; i < expression.children.length; i++) {
            // The default child's variable nodes are unregistered before it is overwritten; the
            // copy then registers its own in this tree's root.
            children[i].removeVariableOperators();
            children[i] = new Expression(this, expression.children[i], false, null, null);
        }

        multiple = false;

        // With top false, the final structure event is left out, and only the events already fired
        // by setOperator reach listeners.
        if (!top) {
            return;
        }

        // The final event carries no operator and goes only to the root's listeners.
        ExpressionEvent event = new ExpressionEvent(this, null, multiple);
        fireStructureChanged(event, root().rootListeners);

    }

    public void insert(Expression expression) {
        insert(expression, true);
    }

    /** @return formatted representation of expression **/
    public String toFormatString() {
        // Renders the whole subtree, following each operator's format code.
        StringBuffer sb = new StringBuffer();
        format(sb);
        return sb.toString();
    }

    //
    //  Construction
    //

    /** @return clone with enclosed values inserted into expression **/
    public Expression createEnclosedCopy(EvaluationContext context) {

        // A supplied context bypasses the cache: a fresh copy is built on every call and is not
        // optimized.
        if (context != null) {
            return new Expression(null, this, true, context, null);
        }

        // Without a context, the copy is built once per source node with DEFAULT_CONTEXT,
        // optimized so constants fold, and cached until invalidateCopies clears it.
        Expression that = (Expression) ENCLOSED_COPY_MAP.get(this);

        if (that == null) {
            that = new Expression(null, this, true, DEFAULT_CONTEXT, null);
            that.optimize(this.field);
            ENCLOSED_COPY_MAP.put(this, that);
            if (DBUtilities.VERBOSE_FINE) {
                System.out.println("Enclosed: " + that.toFormatString());
            }
        }

        return that;

    }

    /** @return clone of myself with no references to variables **/
    public Expression createInactiveCopy() {

        // Uses no context, so argument operators remain; variables become values and enclosed
        // branches stay live. The copy is cached like the enclosed one.
        Expression that = (Expression) INACTIVE_COPY_MAP.get(this);

        if (that == null) {
            that = new Expression(null, this, true, null, null);
            that.optimize(this.field);
            INACTIVE_COPY_MAP.put(this, that);
            if (DBUtilities.VERBOSE_FINE) {
                System.out.println("Inactive: " + that.toFormatString());
            }
        }

        return that;

    }

    /** @return clone for specific result schema **/
    public Expression createModifiedCopy(Schema schema, boolean inactivate, String name) {

        //
        //  Clone
        //

        Expression that = new Expression(null, this, inactivate, null, name);

        //
        //  Done if already same schema
        //

        if (this.schema.compare(schema)) {
            // With an equal schema, the copy is returned without remapping any attribute indexes.
            return that;
        }

        //
        //  Map fixup
        //

        int[] map = calcUsedAttributeMap(schema);
        // The map is computed on this tree but applied to the copy, whose structure mirrors it
        // node for node.
        that.changeToSchema(schema, map);

        //
        //  Done
        //

        return that;

    }

    /** @return createModifiedCopy(schema, inactivate, null) **/
    public Expression createModifiedCopy(Schema schema, boolean inactivate) {
        // Keeps the copy's attribute name unchanged.
        return createModifiedCopy(schema, inactivate, null);
    }

    //
    //  Operation
    //

    /** evaluate expression **/
    public void evaluate(Field dst,
                         Field[] src,
                         int id,
                         int count,
                         boolean first) {

        // A folded node just copies its stored constant. Trees that were never optimized keep
        // variant true and take the branches below.
        if (!variant) {
            dst.setValue(field);
        }
        else if (aop != null) {
            // Attribute operators read straight from the source row; such nodes have no children
            // to evaluate.
            operator.evaluate(dst, src);
        }
        else if (cop != null) {
            // The counter is reset on the first row of a pass, and src is not given to it.
            if (first) {
                cop.reset();
            }
            operator.evaluate(dst, null);
        }
        else if (operator instanceof Enclosing) {

            // Enclosed children are not evaluated here; they are wrapped with the current row
            // arguments so the operator can run them later, or never.
            int n = children.length;
            Triggered[] x = new Triggered[n];

            for (int i = 0; i < n; i++) {
                if (((Enclosing) operator).enclose(i)) {
                    x[i] = new Triggered(children[i], src, id, count, first);
                }
                else {
                    // Non-enclosed children are evaluated eagerly into their input fields first.
                    children[i].evaluate(fields[i], src, id, count, first);
                }
            }

            // enclosed children are handed to the operator as triggers,
            // which it evaluates on demand

            operator.evaluate(dst,
                              fields,
                              id,
                              count,
                              src,
                              first,
                              x);

        }
        else if (operator instanceof ShortCircuitable) {
            ((ShortCircuitable) operator).shortCircuit(dst, children, fields, src, id, count);
        }
        else {

            // General path: every child is evaluated in index order into its field, and then the
            // operator combines the fields.
            int n = children.length;
            int i = -1;

            //
            //  Juice it out some more...
            //

            if (n < 8) {

                // The cases fall through on purpose. For n = 3, entry at case 3 advances i to 0, 1
                // and 2, the same order as the loop below.
                switch (n) {
                case 7: children[++i].evaluate(fields[i], src, id, count, first);
                case 6: children[++i].evaluate(fields[i], src, id, count, first);
                case 5: children[++i].evaluate(fields[i], src, id, count, first);
                case 4: children[++i].evaluate(fields[i], src, id, count, first);
                case 3: children[++i].evaluate(fields[i], src, id, count, first);
                case 2: children[++i].evaluate(fields[i], src, id, count, first);
                case 1: children[++i].evaluate(fields[i], src, id, count, first);
                }

            }
            else {
                // Arities of 8 or more use the plain loop.
                while (++i < n) {
                    children[i].evaluate(fields[i], src, id, count, first);
                }
            }

            // The operator receives the filled input fields plus the raw source row and counters.
            operator.evaluate(dst, fields, id, count, src, first);

        }

    }

    /** optimize potentially constant expressions **/
    public boolean optimize(Field dst) {

        // A node starts with its operator's own variance; variant children can raise it below.
        variant = operator.isVariant();

        // Attribute nodes always count as variant and have no children to visit.
        if (operator instanceof AttributeOperator) {
            aop = (AttributeOperator) operator;
            return true;
        }

        // Counter nodes are variant too, and they keep their state for evaluate.
        if (operator instanceof CounterOperator) {
            cop = (CounterOperator) operator;
            return true;
        }

        int n = children.length;

        // Enclosed children are skipped because each trigger makes and optimizes its own fresh
        // copy; the other children are optimized into their input fields.
        if (operator instanceof Enclosing) {

            for (int i = 0; i < n; i++) {

                if (!((Enclosing) operator).enclose(i)) {
                    children[i].optimize(fields[i]);
                }

                // enclosing operators are considered variant so they
                // arent optimized away

                variant = true;

            }

            return true;

        }

        // The loop does not stop early, so every child is optimized and folded even after one is
        // found variant.
        for (int i = 0; i < children.length; i++) {
            if (children[i].optimize(fields[i])) {
                variant = true;
            }
        }

        // Every child is now constant and has written its value into fields[i]. For example, if
        // the leaves 2 and 3 are non-variant under an addition, the operator writes 5 into dst and
        // this node becomes the value 5 with no children.
        if (!variant) {
            operator.evaluate(dst, fields, 0, 0, null, true);
            operator = new ValueOperator(attribute, dst.getValue());
            children = new Expression[0];
            fields = new Field[0];
            // The constant is also kept in this node's own field, which evaluate copies on each
            // call.
            field.setValue(dst);
        }

        // True tells the parent it cannot fold this subtree.
        return variant;

    }

    public Expression at(int index1,
                         int index2,
                         int index3,
                         int index4,
                         int index5,
                         int index6) {
        // Walks one child level per index; each step throws if its index is out of range.
        return at(index1).at(index2).at(index3).at(index4).at(index5).at(index6);
    }

    public Expression at(int index1,
                         int index2,
                         int index3,
                         int index4,
                         int index5) { 
        return at(index1).at(index2).at(index3).at(index4).at(index5); 
    }

    public Expression at(int index1, int index2, int index3, int index4) { 
        return at(index1).at(index2).at(index3).at(index4); 
    }

    public Expression at(int index1, int index2, int index3) {
        return at(index1).at(index2).at(index3);
    }

    public Expression at(int index1, int index2) {
        return at(index1).at(index2);
    }

    //
    //  Management
    //

    public void assignDefault() {
        // Each assign method goes through setOperator, so its type checks, child reshaping, cache
        // clearing and events all apply.
        setOperator(OperatorManager.createDefault(attribute));
    }

    public void assignAggregate(Class type) {
        setOperator(OperatorManager.getAggregate(type));
    }

    public void assignArgument(String symbol) {
        setOperator(new ArgumentOperator(attribute, symbol));
    }

    public void assignAttribute(int index) {
        // The attribute is taken from the schema at that index, so the attribute check in
        // setOperator passes whenever the index is in range.
        setOperator(new AttributeOperator(schema.at(index), index));
    }

    public void assignFunction(Class type) {
        setOperator(OperatorManager.getFunction(type));
    }

    public void assignIndex() {
        setOperator(OperatorManager.createIndex(attribute));
    }

    public void assignValue(Object value) {
        setOperator(new ValueOperator(attribute, value));
    }

    public void assignValue() {
        setOperator(new ValueOperator(attribute));
    }

    public void assignVariable(Variable variable) {
        // The result's primitive flag is passed along with the variable.
        setOperator(new VariableOperator(variable, attribute.isPrimitive()));
    }

    public void assignReference(Variable variable) {
        // Reference operators get an object result field from setupFields, whatever the attribute
        // type.
        setOperator(new ReferenceOperator(variable, attribute.isPrimitive()));
    }

    //
    //  EventListeners
    //

    /** add an ExpressionListener **/
    public void addExpressionListener(ExpressionListener l) {
        // The bank is created on first use, so fire helpers must handle null.
        if (listeners == null) {
            listeners = new Bank();
        }
        listeners.add(l);
    }

    /** remove an ExpressionListener **/
    public void removeExpressionListener(ExpressionListener l) {
        if (listeners == null) {
            return;
        }
        listeners.remove(l);
    }

    /** add an ExpressionListener to the root node **/
    public void addRootExpressionListener(ExpressionListener l) {
        // Silently ignored on non-root nodes; root events are only read from root().
        if (parent != null) {
            return;
        }
        if (rootListeners == null) {
            rootListeners = new Bank();
        }
        rootListeners.add(l);
    }

    /** remove an ExpressionListener from the root node **/
    public void removeRootExpressionListener(ExpressionListener l) {
        // Also ignored when nothing was ever added.
        if (parent != null || rootListeners == null) {
            return;
        }
        rootListeners.remove(l);
    }

    //
    //  Disposable Interface
    //

    public void dispose() {
        // Only a root holds the bank. Each registered node causes one removal of this root as a
        // listener on its variable, and the bank itself is left as it is.
        if (parent != null) {
            return;
        }
        int n = vops.size();
        for (int i = 0; i < n; i++) {
            Expression ex = (Expression) vops.at(i);
            VariableOperator op = (VariableOperator) ex.getOperator();
            op.getVariable().removeVariableListener(this);
        }
    }

    //
    //  Object Interface
    //

    public Object clone() {
        // Deep active copy rooted on its own, as with the public copy constructor.
        return new Expression(this);
    }

    /**
     * Structural equality: operator by equals, attribute by compare, same child count, schemas
     * only when both are non-null, and then each child recursively in order.
     */
    public boolean compare(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Expression)) {
            return false;
        }
        Expression that = (Expression) object;
        if (!operator.equals(that.operator)) {
            return false;
        }
        if (! attribute.compare(that.attribute)) {
            return false;
        }
        if (children.length != that.children.length) {
            return false;
        }
        if (schema != null && that.schema != null) {
            if (! schema.compare(that.schema)) {
                return false;
            }
        }
        for (int i = 0; i < children.length; i++) {
            if (! children[i].compare(that.children[i])) {
                return false;
            }
        }
        return true;
    }

    public String toString() {
        // Only the top operator's name; toFormatString renders the whole tree.
        return operator.getName();
    }

    //
    //  VariableListener Interface
    //

    public void variableChanged(VariableEvent e) {

        // type 1: variable renamed
        if (e.getType() == 1) {

            // Renames only fire events: one operatorRenamed per node bound to the variable,
            // carrying that node's operator.
            Expression root = root();
            Variable variable = e.getVariable();

            int n = vops.size();

            for (int i = 0; i < n; i++) {

                Expression ex = (Expression) vops.at(i);
                VariableOperator vop = (VariableOperator) ex.getOperator();

                if (vop.getVariable() == variable) {
                    ExpressionEvent event = new ExpressionEvent(this, vop, false);
                    fireOperatorRenamed(event, listeners);
                    fireOperatorRenamed(event, root.rootListeners);
                }

            }

            return;

        }

        // Value changes (type 0) and other changes (type 2) clear this root's cached copies. Other
        // types are ignored apart from rename.
        if (e.getType() == 2 ||
            e.getType() == 0) {
            invalidateCopies();
        }

        // type 0: variable value changed; type 2: variable changed otherwise
        if (e.getType() == 0 || e.getType() == 2) {

            // Only nodes bound to the changed variable clear their own caches and their ancestors'
            // caches.
            Variable variable = e.getVariable();
            int n = vops.size();

            for (int i = 0; i < n; i++) {
                Expression ex = (Expression) vops.at(i);
                VariableOperator vop = (VariableOperator) ex.getOperator();
                if (vop.getVariable() == variable) {
                    // Each node bound to the changed variable stays bound. The copies cached for
                    // it and for its ancestors are cleared, so the next copy takes the new value.
                    ex.invalidateCopies();
                }
            }

        }

    }

    //
    //  Sensitive Interface
    //

    public void collectSensitivities(Bank v) {
        // Pre-order: the operator first, then each child subtree, including enclosed branches.
        operator.collectSensitivities(v);
        for (int i = 0; i < children.length; i++) {
            children[i].collectSensitivities(v);
        }
    }

    /**
     * Any node may be asked, because it delegates to the root, whose bank covers the whole tree.
     */
    public void collectVariables(Bank variables) {

        if (parent != null) {
            root().collectVariables(variables);
            return;
        }

        int n = vops.size();

        for (int i = 0; i < n; i++) {
            Expression ex = (Expression) vops.at(i);
            VariableOperator vop = (VariableOperator) ex.getOperator();
            Variable variable = vop.getVariable();
            // A variable bound at several nodes is added once.
            if (!variables.contains(variable)) {
                variables.add(variable);
            }
        }

    }

    //
    //  Commands
    //

    private void fireStructureChanged(ExpressionEvent e, Bank listeners) {
        // A null bank means no listener was ever added. The size is read once, so a listener added
        // during dispatch is not called in this round.
        if (listeners == null) {
            return;
        }
        int n = listeners.size();
        for (int i = 0; i < n; i++) {
            ((ExpressionListener) (listeners.at(i))).structureChanged(e);
        }
    }

    private void fireOperatorChanged(ExpressionEvent e, Bank listeners) {
        if (listeners == null) {
            return;
        }
        int n = listeners.size();
        for (int i = 0; i < n; i++) {
            ((ExpressionListener) (listeners.at(i))).operatorChanged(e);
        }
    }

    private void fireOperatorRenamed(ExpressionEvent e, Bank listeners) {
        if (listeners == null) {
            return;
        }
        int n = listeners.size();
        for (int i = 0; i < n; i++) {
            ((ExpressionListener) (listeners.at(i))).operatorRenamed(e);
        }
    }

    //
    //  Formatting
    //

    private void format(StringBuffer sb) {
        // For children a and b, infix name "+" gives "a + b", bracket gives "name[a][b]", and the
        // default gives "name(a, b)". Prefix and postfix use no separator, and no grouping
        // parentheses are ever added.
        String name = operator.getName();
        int format = operator.getFormat();
        switch (format) {
        case 1: // prefix
            format(sb, name, "", "");
            break;
        case 2: // infix
            format(sb, "", " " + name + " ", "");
            break;
        case 3: // postfix
            format(sb, "", "", name);
            break;
        case 4: // bracket
            format(sb, name + "[", "][", "]");
            break;
        default:
            format(sb, name + "(", ", ", ")");
            break;
        }
    }

    private void format(StringBuffer sb,
                        String prefix,
                        String separator,
                        String suffix) {
        // A leaf prints only the prefix and suffix, so a default-format leaf renders as "name()".
        sb.append(prefix);
        for (int i = 0; i < children.length; i++) {
            if (i != 0) {
                sb.append(separator);
            }
            children[i].format(sb);
        }
        sb.append(suffix);
    }

    /**
     *  Find out what attribute indexes are used and create
     *  a map projection for them. Also calculate the better
     *  map for the specified incoming schema and build an
     *  equivalent map projection.
     *
     *  @return map for this expression to be compatibilized with
     *          the supplied schema
     **/
    private int[] calcUsedAttributeMap(Schema schema) {

        //
        //  Collect referenced attribute indexes
        //

        boolean[] bits = collectUsedAttributeIndexes(null);

        //
        //  Build projection
        //

        MapProjection map = new MapProjection(BitProjection.index(bits));

        //
        //  Project my schema to remove unused attributes
        //

        Schema tmp = this.schema.project(map);

        //
        //  Obtain the current map and augment it with what we know
        //

        int[] idx1 = map.invertMap();
        // idx2 maps each position of the projected schema to a position in the target schema.
        int[] idx2 = MapProjection.calcBetterMap(schema, tmp, false, false);

        // idx1 is indexed by original attribute index and holds the projected position, or -1 for
        // unused. Composing it with idx2 gives each original index its target position.
        for (int i = 0; i < idx1.length; i++) {
            if (idx1[i] != -1) {
                idx1[i] = idx2[idx1[i]];
            }
        }

        return idx1;

    }

    /** Collect used indexes **/
    private boolean[] collectUsedAttributeIndexes(boolean[] bits) {

        // One array sized to the root's input schema is shared by the whole recursion, so every
        // child marks into the same bits.
        if (bits == null) {
            bits = new boolean[schema.size()];
        }

        // Only attribute operators mark a bit; every other node just recurses.
        if (operator instanceof AttributeOperator) {
            bits[((AttributeOperator) operator).getIndex()] = true;
        }

        for (int i = 0; i < children.length; i++) {
            children[i].collectUsedAttributeIndexes(bits);
        }

        return bits;

    }

    /** recursive collapse utility **/
    private void changeToSchema(Schema schema, int[] map) {

        //
        //  Change myself
        //

        this.schema = schema;

        //
        //  Deal with operators
        //

        if (operator instanceof AttributeOperator) {
            // A mapped index is rebuilt against the new schema's attribute at that position; an
            // unmapped one (-1) becomes the default value of the node's attribute.
            AttributeOperator op = (AttributeOperator) operator;
            int index = map[op.getIndex()];
            if (index == -1) {
                operator = new ValueOperator(attribute);
            }
            else {
                operator = new AttributeOperator(schema.at(index), index);
            }
        }
        else if (operator instanceof ValueOperator) {
            // Lexical constants are dropped to a default value, while other constants keep their
            // value.
            ValueOperator op = (ValueOperator) operator;
            Object object = op.getObject();
            if (object instanceof Lexical) {
                operator = new ValueOperator(attribute);
            }
        }

        //
        //  Deal with my children
        //

        for (int i = 0; i < children.length; i++) {
            // Every descendant gets the same new schema and the same index map.
            children[i].changeToSchema(schema, map);
        }

    }

    /** add variable operator into map **/
    private void addVariableOperator(Expression expression, VariableOperator operator) {

        // Called on the root. The variable gets this root as a listener only when no node in the
        // bank was already bound to it.
        Variable v = operator.getVariable();
        int n = vops.size();
        boolean redundant = false;

        for (int i = 0; i < n; i++) {

            Expression ex = (Expression) vops.at(i);
            VariableOperator vop = (VariableOperator) ex.getOperator();

            if (v == vop.getVariable()) {
                redundant = true;
            }
        }

        if (!redundant) {
            v.addVariableListener(this);
        }

        // The node is added even when the variable was already known, so the bank holds one entry
        // per bound node.
        vops.add(expression);

    }

    /** remove variable operator from map **/
    private void removeVariableOperator(Expression expression, VariableOperator operator) {

        // The node is removed first, so the scan below sees only the remaining nodes. For example,
        // with two nodes bound to v, removing one keeps the listener and removing the second drops
        // it.
        vops.remove(expression);

        Variable v = operator.getVariable();
        int n = vops.size();
        boolean redundant = false;

        for (int i = 0; i < n; i++) {

            Expression ex = (Expression) vops.at(i);
            VariableOperator vop = (VariableOperator) ex.getOperator();

            if (v == vop.getVariable()) {
                redundant = true;
            }

        }

        if (!redundant) {
            operator.getVariable().removeVariableListener(this);
        }

    }

    /** remove the variable operators of this node and its descendants from the map **/
    private void removeVariableOperators() {
        // Iterates over a clone because removeVariableOperator changes the root bank during the
        // loop.
        Expression root = root();
        Bank vops = (Bank) root.vops.clone();
        int q = vops.size();
        for (int i = 0; i < q; i++) {
            Expression ex = (Expression) vops.at(i);
            // Matches this node and its strict descendants.
            if (ex == this || isDescendant(ex)) {
                root.removeVariableOperator(ex, (VariableOperator) ex.getOperator());
            }
        }
    }

    /** forces invalidation of all copies **/
    private void invalidateCopies() {
        // Walks from this node up to its root, dropping both cached copies at each level, because
        // a cached copy of an ancestor contains this subtree.
        Expression expression = this;
        do {
            ENCLOSED_COPY_MAP.remove(expression);
            INACTIVE_COPY_MAP.remove(expression);
            expression = expression.parent;
        } while (expression != null);
    }

    /** memsetup **/
    private void setupFields(Operator operator) {

        //
        //  Pre-declared fields
        //

        if (operator instanceof ReferenceOperator) {
            // Reference operators get an object-typed result field instead of the attribute's own
            // field type.
            field = new Field.Object();
        }
        else {
            field = operator.getAttribute().newInstance();
        }

        //
        //  Assign input fields, where needed
        //

        Schema s = operator.getSchema();

        int n = s.size();

        //
        //  Reallocate where required
        //

        if (fields == null || fields.length != n) {
            // The array is reused when the arity is unchanged, but every slot still gets a fresh
            // field below.
            fields = new Field[n];
        }

        for (int i = 0; i < n; i++) {
            fields[i] = Field.newInstance(s.typeAt(i), false);
        }

        // The first input of Assign is held in an object field, whatever its schema type.
        if (operator instanceof GenericFunctions.Assign) {
            fields[0] = new Field.Object();
        }

    }

    //
    //  Testing
    //

    public void test() {
        // Builds 100 active deep copies, then prints the average milliseconds per copy followed by
        // the formatted tree.
        long time = System.currentTimeMillis();
        for (int i = 0; i < 100; i++) {
            new Expression(this);
        }
        time = System.currentTimeMillis() - time;
        System.out.println("===============================");
        System.out.println("time: " + (time / 100.0) + " ms");
        System.out.println(toFormatString());
    }

    //
    //  Triggered Class
    //

    /** deferred evaluation of an enclosed child expression **/
    public static final class Triggered {

        /**
         * Captures the row arguments at wrap time, so a later trigger evaluates the branch against
         * that same row.
         */
        private final Expression expression;
        private final Field[] src;

        private final int id;
        private final int count;

        private final boolean first;

        public Triggered(Expression expression,
                         Field[] src,
                         int id,
                         int count,
                         boolean first) {
            this.expression = expression;
            this.src = src;
            this.id = id;
            this.count = count;
            this.first = first;
        }

        public Expression getExpression() {
            return expression;
        }

        /**
         * Each call builds a new inactive copy of the branch, so variables are read at trigger
         * time and argument operators stay unresolved.
         */
        public Field triggerToField() {

            Field dst = expression.getAttribute().newInstance();
            Expression e = new Expression(null, expression, true, null, null);

            // The source branch's result field is given to optimize as the destination for a
            // top-level fold.
            e.optimize(expression.field);

            try {
                // Any exception is printed and rethrown as DBException, so callers see one
                // exception type.
                e.evaluate(dst, src, id, count, first);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                throw new DBException("Failure during triggered evaluation.");
            }

            return dst;

        }

        public Object trigger() {
            // Unwraps the value from a newly evaluated field on each call.
            return triggerToField().getValue();
        }

    }

}
