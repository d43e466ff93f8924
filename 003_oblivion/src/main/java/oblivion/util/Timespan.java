package oblivion.util;

import java.util.Calendar;

import oblivion.awt.editor.CategoryEditor;
import oblivion.xml.extensor.CategoryExtensor;

/**
 * The Timespan class defines a set of specific timespans used throughout Oblivion.
 */
public final class Timespan extends Category.Item {
	/**
	 * The year timespan.
	 */
	public static final Timespan    YEAR        = new Timespan("Year"       , Calendar.YEAR        );

	/**
	 * The month timespan in a year.
	 */
	public static final Timespan    MONTH       = new Timespan("Month"      , Calendar.MONTH       );

	/**
	 * The day of the month timespan.
	 */
	public static final Timespan    DAY         = new Timespan("Day"        , Calendar.DAY_OF_MONTH);

	/**
	 * The hour timespan.
	 */
	public static final Timespan    HOUR        = new Timespan("Hour"       , Calendar.HOUR        );

	/**
	 * The minute of the hour timespan.
	 */
	public static final Timespan    MINUTE      = new Timespan("Minute"     , Calendar.MINUTE      );

	/**
	 * The second of the minute timespan.
	 */
	public static final Timespan    SECOND      = new Timespan("Second"     , Calendar.SECOND      );

	/**
	 * The millisecond of the second timespan.
	 */
	public static final Timespan    MILLISECOND = new Timespan("Millisecond", Calendar.MILLISECOND );

	/**
	 * A Category's Item-s
	 */
	public static final Timespan[]  ITEMS       = {
		YEAR, MONTH, DAY, HOUR, MINUTE, SECOND, MILLISECOND
	};

	/**
	 * A Category's default Item.
	 */
	public static final Timespan    DEFAULT     = YEAR;

	/**
	 * A Category of the available Timespan Selection-s.
	 */
	public static final Category    CATEGORY    = new Category(Timespan.class, ITEMS, DEFAULT);

	/**
	 * Retrieves the timespan corresponding to the `name'.
	 *
	 * @param name The name of the timespan.
	 */
	public static final Timespan find(final String name) {
		// Returns whatever the category holds under `name'; the cast assumes only Timespan items
		// are registered.
		return (Timespan)CATEGORY.getItem(name);
	}

	/**
	 * Retrieves the timespan corresponding to the `number'.
	 *
	 * @param number The number of the timespan.
	 */
	public static final Timespan find(final int number) {
		// Looks up by the Calendar field constant each timespan was built with, such as
		// Calendar.MONTH.
		return (Timespan)CATEGORY.getItem(Utilities.createInteger(number));
	}

	/**
	 * Creates a new timespan with the `name' and `calendarValue'.
	 *
	 * @param name          The name of the timespan.
	 * @param calendarValue A Calendar-recognizable timespan value.
	 */
	private Timespan(final String name, final int calendarValue) {
		super(name, Utilities.createInteger(calendarValue));
	}

	/**
	 * The value is the Calendar field constant passed at construction, ready for Calendar.get or
	 * Calendar.add.
	 */
	public int get() {
		return (Integer)getValue();
	}

	/**
	 * An Editor for a Timespan Value.
	 */
	public final static class Editor extends CategoryEditor {
		/**
		 * A constructor with a mandatory Timespan editing Category.
		 */
		public Editor() {
			super(CATEGORY);
		}

		/**
		 * Sets the Editor's value.
		 *
		 * @param value The default value to be displayed, for editing.
		 */
		public void set(final int value) {
			// Maps a Calendar field constant back to its Timespan before displaying it.
			setValue(find(value));
		}
	}

	/**
	 * An Extensor for a Timespan Value.
	 */
	public final static class Extensor extends CategoryExtensor {
		/**
		 * A constructor with a mandatory Timespan extensing Category.
		 */
		public Extensor() {
			super(CATEGORY);
		}
	}
}
