/*
 * Builds operators that each read a Secondo database and hand back a Data object made by the
 * default DataManager. Each evaluate takes the connection settings from source fields 0 to 4
 * (protocol, hostname, username, password, database) and reads its own arguments from index 5 on.
 * It turns them into Secondo command text, wraps that in a SecondoDataSource or
 * SecondoQuerySource, and stores the created data in the destination field. Every evaluate first
 * clears the destination, so an early return on a missing argument leaves null there. init must
 * run before these operators can be found under their family, and the neighbor2 operator keeps the
 * previous call's inputs and result between calls.
 */
package edu.ou.hdl.secondo.db.op.functions;

import edu.ou.hdl.secondo.db.io.data.SecondoDataSource;
import edu.ou.hdl.secondo.db.io.data.SecondoQuerySource;

import oblivion.db.Data;
import oblivion.db.Field;
import oblivion.db.Schema;
import oblivion.db.io.data.DataManager;
import oblivion.db.io.data.DataSource;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Types;
import oblivion.util.Range;

/**
 * Function operators for common Secondo operations
 */
public final class SecondoDataFunctions
implements Types
{
	/**
	 * Family key under which init registers all ten operators of this class.
	 */
	public static final String FAMILY_SECONDO = "Secondo";
	
	/**
	 * Registers one instance of each operator. The query operator is registered with its default
	 * count of 2, and other arities come from its createInstance.
	 */
	public static void init() {
		OperatorManager.add(FAMILY_SECONDO, new GetSecondoTable() );
		OperatorManager.add(FAMILY_SECONDO, new RunSecondoTable() );
		OperatorManager.add(FAMILY_SECONDO, new RunSecondoQuery() );
        OperatorManager.add(FAMILY_SECONDO, new RunSecondoBasicQuery() );
        OperatorManager.add(FAMILY_SECONDO, new RunSecondoPointQuery() );
        OperatorManager.add(FAMILY_SECONDO, new RunSecondoRangeQuery() );
        OperatorManager.add(FAMILY_SECONDO, new RunSecondoPlaneQuery() );
        OperatorManager.add(FAMILY_SECONDO, new RunSecondoSpaceQuery() );
        OperatorManager.add(FAMILY_SECONDO, new RunSecondoNeighborQuery() );
        OperatorManager.add(FAMILY_SECONDO, new RunSecondoNeighborQuery2() );
	}
	
	
	/**
	 * Reads seven source fields laid out by SecondoDataSource.SCHEMA: connection settings at 0 to
	 * 4, the table at 5 and the query text at 6.
	 */
	public static final class GetSecondoTable extends FunctionOperator {
    	public GetSecondoTable() {
    		super( "secondo", DATA.attr, SecondoDataSource.SCHEMA, false );
    	}
		@Override public void evaluate(Field dst, Field[] src) {
            dst.setObject(null);
    		String table = src[5].getString();
    		String query = src[6].getString();
    		// A table or query that is null stops here, before any connection value is read, so
    		// the destination stays null.
    		if ( table == null || query == null )
    			return;
    		String protocol = src[0].getString();
            String hostname = src[1].getString();
            String username = src[2].getString();
            String password = src[3].getString();
            String database = src[4].getString();
    		DataSource source = new SecondoDataSource( protocol, hostname, username, password, database, table, query );
            dst.setObject( DataManager.DEFAULT.create(source, false) );
        }
		@Override public String description() { return "Reads data from a Secondo source"; }
	}
	
    /**
     * Exposed as "table" and builds its source with the same steps as the "secondo" operator: a
     * null table or query leaves null, otherwise a SecondoDataSource over all seven fields.
     */
    public static final class RunSecondoTable extends FunctionOperator {
    	public RunSecondoTable() {
    		super( "table", DATA.attr, SecondoDataSource.SCHEMA, false );
    	}
        @Override public void evaluate(Field dst, Field[] src) {
            dst.setObject(null);
            String table = src[5].getString();
            String query = src[6].getString();
            if ( table == null || query == null )
            	return;
            String protocol = src[0].getString();
            String hostname = src[1].getString();
            String username = src[2].getString();
            String password = src[3].getString();
            String database = src[4].getString();
            DataSource source = new SecondoDataSource( protocol, hostname, username, password, database, table, query );
            dst.setObject( DataManager.DEFAULT.create(source, false) );
    	}
        @Override public String description() { return "Reads data from Secondo."; }
    }
    
    public static final class RunSecondoQuery extends FunctionOperator {
        /**
         * count sets both the input schema, built with the string type and count - 2, and the last
         * superclass argument. The no-argument constructor uses 2.
         */
        public RunSecondoQuery(int count) {
            super("query", DATA.attr,
                    new Schema( SecondoQuerySource.SCHEMA, Schema.EMPTY, S.s1, count - 2 ),
                    false, 0, count );
        }
        public RunSecondoQuery() {
            this(2);
        }
        /**
         * Lets the operator framework ask for a copy with a different count than the registered
         * default.
         */
        @Override public FunctionOperator createInstance(int count) {
            return new RunSecondoQuery(count);
        }
        @Override public void evaluate(Field dst, Field[] src) {
            dst.setObject( null  );
            // Every field from index 5 onward becomes one command, in order. With 8 source fields,
            // for example, commands has 3 entries taken from src[5], src[6] and src[7]. With
            // exactly five fields the array is empty.
            String[] commands = new String[ src.length - 5 ];
            for ( int i=0; i<commands.length; i++ )
                commands[i] = src[i + 5].getString();
            String protocol = src[0].getString();
            String hostname = src[1].getString();
            String username = src[2].getString();
            String password = src[3].getString();
            String database = src[4].getString();
            DataSource source = new SecondoQuerySource( protocol, hostname, username, password, database, commands );
            dst.setObject( DataManager.DEFAULT.create(source, false) );
        }
        @Override public String description() { return "Reads data from Second."; }
    }
    
    /**
     * Takes a table name and an optional Columns schema, and sends a single query that streams the
     * table, projected onto those columns when any are given.
     */
    public static final class RunSecondoBasicQuery extends FunctionOperator {
    	public RunSecondoBasicQuery() {
    		super( "basic", DATA.attr,
    			new Schema( SecondoQuerySource.SCHEMA, 
    				new Schema( S.type, "Table", SCHEMA.type, "Columns" ) ),
    			false );
    	}
        @Override public void evaluate(Field dst, Field[] src) {
            dst.setObject(null);
            String table = src[5].getString();
            // The Columns argument arrives as a plain object and is cast to Schema, and it may be
            // null.
            Schema schema = (Schema) src[6].getObject();
            // Only the table is required. Checking it after the schema read is harmless, since
            // nothing has been sent yet.
            if ( table == null )
                return;
            String[] commands = new String[1];
            // A null or empty schema keeps every column. For table Cities with no columns the
            // command is "query Cities consume"; otherwise a project[...] step with the schema's
            // names is put before consume.
            if ( schema == null || schema.size() <= 0 )
                commands[0] = "query " + table + " consume";
            else
                commands[0] = "query " + table + " project[" + schema.getNamesString() + "] consume";
            String protocol = src[0].getString();
            String hostname = src[1].getString();
            String username = src[2].getString();
            String password = src[3].getString();
            String database = src[4].getString();
            DataSource source = new SecondoQuerySource( protocol, hostname, username, password, database, commands );
            dst.setObject( DataManager.DEFAULT.create( source, false ) );
        }
        @Override public String description() { return "Reads data from a Secondo source"; }
    }
    
    /**
     * Exact-match lookup through an index: the table, the index, optional columns and one value
     * that Secondo reads as an instant.
     */
    public static final class RunSecondoPointQuery extends FunctionOperator {
    	public RunSecondoPointQuery() {
    		super( "point", DATA.attr,
    			new Schema( SecondoQuerySource.SCHEMA, new Schema( 
    				S.type, "Table", 
    				S.type, "Index", 
    				SCHEMA.type, "Columns",
    				S.type, "Value" ) ), false );
    	}
    	@Override public void evaluate(Field dst, Field[] src) {
            dst.setObject(null);
    		String table = src[5].getString();
            String index = src[6].getString();
            Schema schema = (Schema) src[7].getObject();
            String value = src[8].getString();
            // Table, index and value must all be present. A null column schema is allowed and
            // means all columns.
            if ( index == null || table == null || value == null )
            	return;
            // Four commands run in order. They drop any old object named region, recreate it as an
            // instant, set it to the value and then query. The query names region, so it has to
            // come last.
            String[] commands = new String[4];
            commands[0] = "delete region";
            commands[1] = "create region:instant";
            // For value v this gives (update region:=(instant"v")). The value goes in between the
            // quotes exactly as passed.
            commands[2] = "(update region:=(instant\"" + value + "\"))";
            if ( schema == null || schema.size() <= 0 )
              commands[3] = "query " + index + " " + table + " exactmatch[region] consume";
            else
              commands[3] = "query " + index + " " + table + " exactmatch[region] project["
              + schema.getNamesString() + "] consume";
            String protocol = src[0].getString();
            String hostname = src[1].getString();
            String username = src[2].getString();
            String password = src[3].getString();
            String database = src[4].getString();
            DataSource source = new SecondoQuerySource( protocol, hostname, username, password, database, commands );
            dst.setObject( DataManager.DEFAULT.create(source, false) );
        }
    	@Override public String description() { return "Reads data from a Secondo source"; }
    }

    /**
     * Range lookup through an index between two instants, given as text for the low and high
     * bounds.
     */
    public static final class RunSecondoRangeQuery extends FunctionOperator {
    	public RunSecondoRangeQuery() {
    		super( "range", DATA.attr,
    			new Schema( SecondoQuerySource.SCHEMA, new Schema( 
    				S.type, "Table", 
    				S.type, "Index", 
    				SCHEMA.type, "Columns",
    				S.type, "Lo Value",
    				S.type, "Hi Value" ) ), false );
    	}
		@Override public void evaluate(Field dst, Field[] src) {
            dst.setObject(null);
			String table = src[5].getString();
            String index = src[6].getString();
            Schema schema = (Schema) src[7].getObject();
            String loval = src[8].getString();
            String hival = src[9].getString();
            if ( index == null || table == null || loval == null || hival == null )
                	return;
            // Seven commands: drop and recreate the objects loval and hival, assign both bounds,
            // and then run the range query that refers to them by name.
            String[] commands = new String[7];
            commands[0] = "delete loval";
            commands[1] = "delete hival";
            commands[2] = "create loval:instant";
            commands[3] = "create hival:instant";
            commands[4] = "(update loval:=(instant\"" + loval + "\"))";
            commands[5] = "(update hival:=(instant\"" + hival + "\"))";
            if ( schema == null || schema.size() <= 0 )
                commands[6] = "query " + index + " " + table + " range[loval,hival] consume";
            else
                commands[6] = "query " + index + " " + table + " range[loval,hival] project["
                + schema.getNamesString() + "] consume";
            String protocol = src[0].getString();
            String hostname = src[1].getString();
            String username = src[2].getString();
            String password = src[3].getString();
            String database = src[4].getString();
            DataSource source = new SecondoQuerySource( protocol, hostname, username, password, database, commands );
            dst.setObject( DataManager.DEFAULT.create(source, false) );
        }
		@Override public String description() { return "Reads data from a Secondo source"; }
    }
       
    /**
     * Two-dimensional window search. The x and y ranges become a rect object, and rows whose
     * indexed value intersects it are returned.
     */
    public static final class RunSecondoPlaneQuery extends FunctionOperator {
    	public RunSecondoPlaneQuery() {
    		super( "plane", DATA.attr,
    			new Schema( SecondoQuerySource.SCHEMA, new Schema( 
    				S.type, "Table", 
    				S.type, "Index", 
    				SCHEMA.type, "Columns",
    				Range.Double.class, "XRange",
    				Range.Double.class, "YRange" ) ), false );
    	}
    	@Override public void evaluate(Field dst, Field[] src) {
            dst.setObject(null);
    		String table = src[5].getString();
            String index = src[6].getString();
            Schema schema = (Schema) src[7].getObject();
            Range.Double xrange = (Range.Double) src[8].getObject();
            Range.Double yrange = (Range.Double) src[9].getObject();
            // Any missing range, table or index stops the call. Columns may be null.
            if ( index == null || table == null || xrange == null || yrange == null )
                return;
            String[] commands = new String[4];
            commands[0] = "delete region";
            commands[1] = "create region :rect";
            // The rect lists min x, max x, min y, max y in that order. An x range of 0 to 10 with
            // a y range of 5 to 6 therefore gives the x bounds first, then the y bounds.
            commands[2] = "(update region :=(rect("
            + xrange.getMin() + " " + xrange.getMax() + " "
            + yrange.getMin() + " " + yrange.getMax() + ")))";
            if ( schema == null || schema.size() <= 0 )
                commands[3] = "query " + index + " " + table + " windowintersects[region] consume";
            else
                commands[3] = "query " + index + " " + table + " windowintersects[region] project["
                + schema.getNamesString() + "] consume";
            String  protocol= src[0].getString();
            String hostname = src[1].getString();
            String username = src[2].getString();
            String password = src[3].getString();
            String database = src[4].getString();
            DataSource source = new SecondoQuerySource( protocol, hostname, username, password, database, commands );
            dst.setObject( DataManager.DEFAULT.create(source, false) );
        }
    	@Override public String description() { return "Reads data from a Secondo source"; }
    }
    
    /**
     * Three-dimensional form of the plane search. It adds a z range and builds a rect3 instead of
     * a rect.
     */
    public static final class RunSecondoSpaceQuery extends FunctionOperator {
    	public RunSecondoSpaceQuery() {
    		super( "space", DATA.attr,
        			new Schema( SecondoQuerySource.SCHEMA, new Schema( 
        				S.type, "Table", 
        				S.type, "Index", 
        				SCHEMA.type, "Columns",
        				Range.Double.class, "XRange",
        				Range.Double.class, "YRange",
        				Range.Double.class, "ZRange" ) ), false );
    	}
    	@Override public void evaluate(Field dst, Field[] src) {
            dst.setObject(null);
    		String table = src[5].getString();
            String index = src[6].getString();
            Schema schema = (Schema) src[7].getObject();
            Range.Double xrange = (Range.Double) src[8].getObject();
            Range.Double yrange = (Range.Double) src[9].getObject();
            Range.Double zrange = (Range.Double) src[10].getObject();
            if ( index == null || table == null || xrange == null || yrange == null || zrange == null )
                return;
            String[] commands = new String[4];
            commands[0] = "delete region";
            commands[1] = "create region:rect3";
            // Six numbers go in as pairs: x min and max, then y, then z.
            commands[2] = "(update region:=(rect3("
            + xrange.getMin() + " " + xrange.getMax() + " "
            + yrange.getMin() + " " + yrange.getMax() + " "
            + zrange.getMin() + " " + zrange.getMax() + ")))";
            if ( schema == null || schema.size() <= 0 )
                commands[3] = "query " + index + " " + table + " windowintersects[region] consume";
            else
                commands[3] = "query " + index + " " + table + " windowintersects[region] project["
                + schema.getNamesString() + "] consume";
            String  protocol = src[0].getString();
            String hostname = src[1].getString();
            String username = src[2].getString();
            String password = src[3].getString();
            String database = src[4].getString();
            DataSource source = new SecondoQuerySource( protocol, hostname, username, password, database, commands );
            dst.setObject( DataManager.DEFAULT.create(source, false) );
        }
    	@Override public String description() { return "Reads data from a Secondo source"; }
	}

    /**
     * k-nearest-neighbor search around one point. The point is written as a rect whose minimum and
     * maximum coincide on each axis.
     */
    public static final class RunSecondoNeighborQuery extends FunctionOperator {
		public RunSecondoNeighborQuery() {
			super("neighbor", DATA.attr,
			new Schema( SecondoQuerySource.SCHEMA, new Schema(
				S.type, "table",
				S.type, "index",
				SCHEMA.type, "Columns",
				I.type, "count",
				D.type, "x",
				D.type, "y" ) ), false );
		}
		@Override public void evaluate(Field dst, Field[] src) {
            dst.setObject(null);
			String table = src[5].getString();
            String index = src[6].getString();
            Schema schema = (Schema) src[7].getObject();
            // count and the coordinates are primitives and are not checked. Only table and index
            // can stop the call.
            int count = src[8].getInt();
            double xpoint = src[9].getDouble();
            double ypoint = src[10].getDouble();
            if ( index == null || table == null )
                	return;
            String[] commands = new String[4];
            commands[0] = "delete region";
            commands[1] = "create region:rect";
            // For x 1.5 and y 2.0 this builds rect(1.5 1.5 2.0 2.0), a zero-size box at the point.
            commands[2] = "(update region:=(rect(" + xpoint + " " + xpoint + " " + ypoint + " " + ypoint + ")))";
            if ( schema == null || schema.size() <= 0 )
                commands[3] = "query " + index + " " + table + " knn[region," + count + "] consume";
            else
                commands[3] = "query " + index + " " + table + " knn[region," + count + "] project["
                + schema.getNamesString() + "] consume";
            String protocol = src[0].getString();
            String hostname = src[1].getString();
            String username = src[2].getString();
            String password = src[3].getString();
            String database = src[4].getString();
            DataSource source = new SecondoQuerySource( protocol, hostname, username, password, database, commands );
            dst.setObject( DataManager.DEFAULT.create(source, false) );
        }
		@Override public String description() { return "Reads data from a Secondo source"; }
    	}

    /**
     * Same inputs and commands as neighbor, but it asks for ten times the neighbors and returns
     * the previous Data unchanged when the next call's inputs still match. Those stored values
     * live in the instance fields, so each instance keeps its own.
     */
    public static final class RunSecondoNeighborQuery2 extends FunctionOperator {
		public RunSecondoNeighborQuery2() {
			super("neighbor2", DATA.attr,
					new Schema( SecondoQuerySource.SCHEMA, new Schema(
							S.type, "table",
							S.type, "index",
							SCHEMA.type, "Columns",
							I.type, "count",
							D.type, "x",
							D.type, "y" ) ), false );
		}

		// Parameters and result of the last query, reused while they still apply
		private String table2;
		/**
		 * Compared with the new index on each call.
		 */
		private String index2;
		/**
		 * Compared through Schema.compare. A null incoming schema always forces a new fetch.
		 */
		private Schema schema2;
		private int count2;
		/**
		 * x2 and y2 start as NaN and r2 does too. Any comparison with NaN is false, so on the
		 * first call the fetch is forced by table2 being null, not by the distance test.
		 */
		private double x2 = Double.NaN;
		private double y2 = Double.NaN;
		/**
		 * Result of the last fetch. It is handed to every call that passes the reuse test.
		 */
		private Data data2;
		private double r2 = Double.NaN;

		@Override
		public void evaluate(Field dst, Field[] src) {
			dst.setObject(null);
			String table = src[5].getString();
            String index = src[6].getString();
            Schema schema = (Schema) src[7].getObject();
            int count = src[8].getInt();
            double xpoint = src[9].getDouble();
            double ypoint = src[10].getDouble();
            if ( index == null || table == null )
                	return;
            // Squared distance from the point of the last fetch. If the last point was (1,1) and
            // the new one is (1,1.001), r is about 1e-6.
            double r = (x2 - xpoint) * (x2 - xpoint) + (y2 - ypoint) * (y2 - ypoint);
			// A fetch happens when table or index is a different object from the stored one, when
			// schema is null or differs from schema2, when count changed, or when r is at least
			// r2. Otherwise the stored data is reused.
			if (table != table2 ||
					index != index2 ||
					schema == null ||
					!schema.compare(schema2) ||
					count != count2 ||
					r >= r2 ) {
				// Fetches ten times the requested neighbors
				String[] commands = new String[4];
				commands[0] = "delete region";
				commands[1] = "create region:rect";
				commands[2] = "(update region:=(rect(" + xpoint + " " + xpoint + " " + ypoint + " " + ypoint + ")))";
				// With count 5 the knn asks for 50 rows. The count stored in count2 stays 5.
				if ( schema == null || schema.size() <= 0 )
					commands[3] = "query " + index + " " + table + " knn[region," + (10*count) + "] consume";
				else
					commands[3] = "query " + index + " " + table + " knn[region," + (10*count) + "] project["
                    		+ schema.getNamesString() + "] consume";
				String protocol = src[0].getString();
				String hostname = src[1].getString();
				String username = src[2].getString();
				String password = src[3].getString();
				String database = src[4].getString();
				DataSource source = new SecondoQuerySource( protocol, hostname, username, password, database, commands );
				// The inputs are stored here so that the next call can compare against them.
				table2 = table;
				index2 = index;
				schema2 = schema;
				count2 = count;
				x2 = xpoint;
				y2 = ypoint;
				// Only the point of this fetch is known to fit, so any move fetches again.
				r2 = Double.MIN_VALUE;
				data2 = DataManager.DEFAULT.create(source, false);
			}
			// On reuse the same Data object is returned again and no commands are sent. An early
			// return above leaves the destination null but keeps the stored values.
			dst.setObject(data2);
        }
		@Override public String description() { return "Reads data from a Secondo source"; }
    	}

}
