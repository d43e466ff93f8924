/*
 * Registers a fixed catalogue of named int constants with OperatorManager, grouped into families:
 * basic numbers, weekdays, months, compass points, orientation and alignment codes, and several
 * groups of keyboard key values. init is the single entry point and calls the private create
 * helper once per constant, in the order written. create wraps each value in a ConstantOperator
 * tagged with I.attr and hands it to OperatorManager.add under its family string. The class keeps
 * no state of its own, so the constants exist only after init has run. Names repeat across
 * families and values repeat within one, so neither a name nor a value alone picks out a single
 * constant.
 */
package oblivion.db.op.constants;

import oblivion.awt.AWTConstants;
import oblivion.db.op.ConstantOperator;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Types;
import oblivion.util.Utilities;

public class IntegerConstants implements AWTConstants, Types {

	/**
	 * Family label passed to OperatorManager.add; LongConstants and StringConstants declare the
	 * same "Basic" string, so in this code the integer, long and string basics differ only by the
	 * type tag and value object each create attaches.
	 */
	public static final String FAMILY_BASIC = "Basic";
	/**
	 * Weekdays are numbered from 1: Sunday is 1 and Saturday 7, so the family has no 0.
	 */
	public static final String FAMILY_DAYS = "Calendar-Weekdays";
	/**
	 * Months are zero-based, unlike weekdays: January is 0 and December 11.
	 */
	public static final String FAMILY_MONTHS = "Calendar-Months";
	/**
	 * Center is 0 and the eight points run clockwise from North at 1 to Northwest at 8.
	 */
	public static final String FAMILY_COMPASS = "Compass";
	/**
	 * Orientation shares Center 0 and the side values 1 to 4 with Alignment, adds corners at 5 to
	 * 8 and adds Horizontal and Vertical at 11 and 12.
	 */
	public static final String FAMILY_ORIENT = "Orientation";
	/**
	 * Alignment holds Center, the four sides and Leading and Trailing; its side values match
	 * Orientation's.
	 */
	public static final String FAMILY_ALIGN = "Alignment";
	/**
	 * Letter keys take 65 to 90, each equal to the character code of the uppercase letter ('A' is
	 * 65).
	 */
	public static final String FAMILY_KEY_LETTER = "Key-Letter";
	/**
	 * Digit keys take 48 to 57, each equal to the character code of the digit ('0' is 48).
	 */
	public static final String FAMILY_KEY_NUMBER = "Key-Number";
	/**
	 * Numpad digits take 96 to 105; the numpad operator and Enter entries reuse values that also
	 * appear in Key-Others.
	 */
	public static final String FAMILY_KEY_NUMPAD = "Key-Numpad";
	/**
	 * Arrow keys occupy 37 to 40.
	 */
	public static final String FAMILY_KEY_ARROWS = "Key-Arrows";
	/**
	 * Paging keys occupy 33 to 36, directly below the arrow block.
	 */
	public static final String FAMILY_KEY_PAGING = "Key-Paging";
	/**
	 * Catch-all family holding every other key as well as non-key values such as event kinds and
	 * key locations.
	 */
	public static final String FAMILY_KEY_OTHERS = "Key-Others";
	/**
	 * Modifier keys; their values are not one contiguous block.
	 */
	public static final String FAMILY_KEY_MODIFY = "Key-Modify";

	/**
	 * Each create call is independent, so an entry can be added or removed without touching the
	 * others, but changing a value changes what every user of that named constant receives.
	 * Nothing here records that init has already run, so a second call repeats every add.
	 */
	public static void init () {
		// Basics
		create(FAMILY_BASIC                , "0"                            , 0                   , "Zero"                     );
		// Basic starts with 0 on the line above; that same int is also Center, UNDEFINED and
		// LOCATION_UNKNOWN further down, so a bare 0 does not say which was meant.
		create(FAMILY_BASIC                , "1"                            , 1                   , "One"                      );
		// Integer.MIN_VALUE is -2147483648; it has no positive int counterpart, so negating it in
		// int arithmetic overflows back to itself.
		create(FAMILY_BASIC                , "MinValue"                     , Integer.MIN_VALUE   , "Largest negative value"   );
		// Integer.MAX_VALUE is 2147483647, one less than the magnitude of MIN_VALUE.
		create(FAMILY_BASIC                , "MaxValue"                     , Integer.MAX_VALUE   , "Largest positive value"   );

		// Calendar-Weekdays
		create(FAMILY_DAYS                 , "Sunday"                       , 1                   , "Sunday"                   );
		// Weekdays count up by one from Sunday=1 on the line above, so a day's value minus one
		// gives its zero-based place in a Sunday-first week, e.g. Wednesday 4 - 1 = 3.
		create(FAMILY_DAYS                 , "Monday"                       , 2                   , "Monday"                   );
		create(FAMILY_DAYS                 , "Tuesday"                      , 3                   , "Tuesday"                  );
		create(FAMILY_DAYS                 , "Wednesday"                    , 4                   , "Wednesday"                );
		create(FAMILY_DAYS                 , "Thursday"                     , 5                   , "Thursday"                 );
		create(FAMILY_DAYS                 , "Friday"                       , 6                   , "Friday"                   );
		// Saturday closes the range at 7; a caller mapping a number back to a day finds no entry
		// for 0 or 8 in this family.
		create(FAMILY_DAYS                 , "Saturday"                     , 7                   , "Saturday"                 );

		// Calendar-Months
		create(FAMILY_MONTHS               , "January"                      , 0                   , "January"                  );
		// Months count up from January=0 on the line above, so month value plus one gives the
		// usual 1-to-12 number, e.g. December 11 + 1 = 12.
		create(FAMILY_MONTHS               , "February"                     , 1                   , "February"                 );
		create(FAMILY_MONTHS               , "March"                        , 2                   , "March"                    );
		create(FAMILY_MONTHS               , "April"                        , 3                   , "April"                    );
		create(FAMILY_MONTHS               , "May"                          , 4                   , "May"                      );
		create(FAMILY_MONTHS               , "June"                         , 5                   , "June"                     );
		create(FAMILY_MONTHS               , "July"                         , 6                   , "July"                     );
		create(FAMILY_MONTHS               , "August"                       , 7                   , "August"                   );
		create(FAMILY_MONTHS               , "September"                    , 8                   , "September"                );
		create(FAMILY_MONTHS               , "October"                      , 9                   , "October"                  );
		create(FAMILY_MONTHS               , "November"                     , 10                  , "November"                 );
		// Twelve entries cover exactly 0 to 11.
		create(FAMILY_MONTHS               , "December"                     , 11                  , "December"                 );

		// Compass
		create(FAMILY_COMPASS              , "Center"                       , 0                   , "Center"                   );
		// Center is 0 on the line above; from North=1 each step of one moves to the next point
		// clockwise, so opposite points differ by 4: North 1 and South 5, East 3 and West 7.
		create(FAMILY_COMPASS              , "North"                        , 1                   , "North"                    );
		create(FAMILY_COMPASS              , "Northeast"                    , 2                   , "Northeast"                );
		create(FAMILY_COMPASS              , "East"                         , 3                   , "East"                     );
		create(FAMILY_COMPASS              , "Southeast"                    , 4                   , "Southeast"                );
		create(FAMILY_COMPASS              , "South"                        , 5                   , "South"                    );
		create(FAMILY_COMPASS              , "Southwest"                    , 6                   , "Southwest"                );
		create(FAMILY_COMPASS              , "West"                         , 7                   , "West"                     );
		create(FAMILY_COMPASS              , "Northwest"                    , 8                   , "Northwest"                );

		// Orientation
		create(FAMILY_ORIENT               , "Center"                       , 0                   , "Center"                   );
		// Center=0 is reused from the line above; Horizontal and Vertical at 11 and 12 lie above
		// every side and corner value, so they cannot collide with them within this family.
		create(FAMILY_ORIENT               , "Horizontal"                   , 11                  , "Horizontal"               );
		create(FAMILY_ORIENT               , "Vertical"                     , 12                  , "Vertical"                 );
		// Sides take 1 to 4 in the order Top 1, Left 2, Bottom 3, Right 4, even though the lines
		// list Bottom before Left.
		create(FAMILY_ORIENT               , "Top"                          , 1                   , "Top"                      );
		create(FAMILY_ORIENT               , "Bottom"                       , 3                   , "Bottom"                   );
		create(FAMILY_ORIENT               , "Left"                         , 2                   , "Left"                     );
		create(FAMILY_ORIENT               , "Right"                        , 4                   , "Right"                    );
		// Corners take 5 to 8 in the order Top left 5, Bottom left 6, Bottom right 7, Top right 8,
		// so no corner shares a value with a side; names are joined words while descriptions
		// contain a space.
		create(FAMILY_ORIENT               , "TopLeft"                      , 5                   , "Top left"                 );
		create(FAMILY_ORIENT               , "TopRight"                     , 8                   , "Top right"                );
		create(FAMILY_ORIENT               , "BottomLeft"                   , 6                   , "Bottom left"              );
		create(FAMILY_ORIENT               , "BottomRight"                  , 7                   , "Bottom right"             );

		// Alignment
		create(FAMILY_ALIGN                , "Center"                       , 0                   , "Center"                   );
		// Center and the four sides repeat the Orientation values 0 to 4, so the same int names
		// the same side in both families.
		create(FAMILY_ALIGN                , "Top"                          , 1                   , "Top"                      );
		create(FAMILY_ALIGN                , "Bottom"                       , 3                   , "Bottom"                   );
		create(FAMILY_ALIGN                , "Left"                         , 2                   , "Left"                     );
		create(FAMILY_ALIGN                , "Right"                        , 4                   , "Right"                    );
		// Leading and Trailing sit at 10 and 11, above the side values; Trailing's 11 equals
		// Horizontal in Orientation, so a value means something only together with its family.
		create(FAMILY_ALIGN                , "Leading"                      , 10                  , "Leading"                  );
		create(FAMILY_ALIGN                , "Trailing"                     , 11                  , "Trailing"                 );

		// Key-Number
		create(FAMILY_KEY_NUMBER           , "0"                            , 48                  , "0"                        );
		// Each digit key is 48 plus its digit, counting from "0"=48 on the line above, e.g. "7" is
		// 55.
		create(FAMILY_KEY_NUMBER           , "1"                            , 49                  , "1"                        );
		create(FAMILY_KEY_NUMBER           , "2"                            , 50                  , "2"                        );
		create(FAMILY_KEY_NUMBER           , "3"                            , 51                  , "3"                        );
		create(FAMILY_KEY_NUMBER           , "4"                            , 52                  , "4"                        );
		create(FAMILY_KEY_NUMBER           , "5"                            , 53                  , "5"                        );
		create(FAMILY_KEY_NUMBER           , "6"                            , 54                  , "6"                        );
		create(FAMILY_KEY_NUMBER           , "7"                            , 55                  , "7"                        );
		create(FAMILY_KEY_NUMBER           , "8"                            , 56                  , "8"                        );
		// "9" at 57 ends the run; the names "0" and "1" also appear in Basic, and only the family
		// separates them.
		create(FAMILY_KEY_NUMBER           , "9"                            , 57                  , "9"                        );

		// Key-Letters
		create(FAMILY_KEY_LETTER           , "A"                            , 65                  , "A"                        );
		// Letter n of the alphabet (A=1, on the line above) has value 64 + n, so Z is 90; there
		// are no separate lowercase entries.
		create(FAMILY_KEY_LETTER           , "B"                            , 66                  , "B"                        );
		create(FAMILY_KEY_LETTER           , "C"                            , 67                  , "C"                        );
		create(FAMILY_KEY_LETTER           , "D"                            , 68                  , "D"                        );
		create(FAMILY_KEY_LETTER           , "E"                            , 69                  , "E"                        );
		create(FAMILY_KEY_LETTER           , "F"                            , 70                  , "F"                        );
		create(FAMILY_KEY_LETTER           , "G"                            , 71                  , "G"                        );
		create(FAMILY_KEY_LETTER           , "H"                            , 72                  , "H"                        );
		create(FAMILY_KEY_LETTER           , "I"                            , 73                  , "I"                        );
		create(FAMILY_KEY_LETTER           , "J"                            , 74                  , "J"                        );
		create(FAMILY_KEY_LETTER           , "K"                            , 75                  , "K"                        );
		create(FAMILY_KEY_LETTER           , "L"                            , 76                  , "L"                        );
		create(FAMILY_KEY_LETTER           , "M"                            , 77                  , "M"                        );
		create(FAMILY_KEY_LETTER           , "N"                            , 78                  , "N"                        );
		create(FAMILY_KEY_LETTER           , "O"                            , 79                  , "O"                        );
		create(FAMILY_KEY_LETTER           , "P"                            , 80                  , "P"                        );
		create(FAMILY_KEY_LETTER           , "Q"                            , 81                  , "Q"                        );
		create(FAMILY_KEY_LETTER           , "R"                            , 82                  , "R"                        );
		create(FAMILY_KEY_LETTER           , "S"                            , 83                  , "S"                        );
		create(FAMILY_KEY_LETTER           , "T"                            , 84                  , "T"                        );
		create(FAMILY_KEY_LETTER           , "U"                            , 85                  , "U"                        );
		create(FAMILY_KEY_LETTER           , "V"                            , 86                  , "V"                        );
		create(FAMILY_KEY_LETTER           , "W"                            , 87                  , "W"                        );
		create(FAMILY_KEY_LETTER           , "X"                            , 88                  , "X"                        );
		create(FAMILY_KEY_LETTER           , "Y"                            , 89                  , "Y"                        );
		// Z closes the 26-entry run at 90.
		create(FAMILY_KEY_LETTER           , "Z"                            , 90                  , "Z"                        );

		// Key-Numpad
		create(FAMILY_KEY_NUMPAD           , "NUMPAD 0"                     , 96                  , "NUMPAD 0"                 );
		// NUMPAD d is 96 + d, counting from NUMPAD 0=96 on the line above, e.g. NUMPAD 5 is 101,
		// which keeps these apart from the Key-Number digits 48 to 57.
		create(FAMILY_KEY_NUMPAD           , "NUMPAD 1"                     , 97                  , "NUMPAD 1"                 );
		create(FAMILY_KEY_NUMPAD           , "NUMPAD 2"                     , 98                  , "NUMPAD 2"                 );
		create(FAMILY_KEY_NUMPAD           , "NUMPAD 3"                     , 99                  , "NUMPAD 3"                 );
		create(FAMILY_KEY_NUMPAD           , "NUMPAD 4"                     , 100                 , "NUMPAD 4"                 );
		create(FAMILY_KEY_NUMPAD           , "NUMPAD 5"                     , 101                 , "NUMPAD 5"                 );
		create(FAMILY_KEY_NUMPAD           , "NUMPAD 6"                     , 102                 , "NUMPAD 6"                 );
		create(FAMILY_KEY_NUMPAD           , "NUMPAD 7"                     , 103                 , "NUMPAD 7"                 );
		create(FAMILY_KEY_NUMPAD           , "NUMPAD 8"                     , 104                 , "NUMPAD 8"                 );
		create(FAMILY_KEY_NUMPAD           , "NUMPAD 9"                     , 105                 , "NUMPAD 9"                 );
		// The operator and Enter entries from here down share name and value with Key-Others
		// entries (CLEAR 12, EQUALS 61, DIVIDE 111, ASTERISK 151, MINUS 45, PLUS 521, ENTER 10),
		// so each of these is registered under two families.
		create(FAMILY_KEY_NUMPAD           , "CLEAR"                        , 12                  , "CLEAR"                    );
		create(FAMILY_KEY_NUMPAD           , "EQUALS"                       , 61                  , "EQUALS"                   );
		create(FAMILY_KEY_NUMPAD           , "DIVIDE"                       , 111                 , "DIVIDE"                   );
		create(FAMILY_KEY_NUMPAD           , "ASTERISK"                     , 151                 , "ASTERISK"                 );
		create(FAMILY_KEY_NUMPAD           , "MINUS"                        , 45                  , "MINUS"                    );
		create(FAMILY_KEY_NUMPAD           , "PLUS"                         , 521                 , "PLUS"                     );
		create(FAMILY_KEY_NUMPAD           , "ENTER"                        , 10                  , "ENTER"                    );

		// Key-Arrows
		create(FAMILY_KEY_ARROWS           , "UP"                           , 38                  , "UP"                       );
		// In numeric order the arrows go LEFT 37, UP 38, RIGHT 39, DOWN 40, a clockwise sweep,
		// although they are listed UP, DOWN, LEFT, RIGHT.
		create(FAMILY_KEY_ARROWS           , "DOWN"                         , 40                  , "DOWN"                     );
		create(FAMILY_KEY_ARROWS           , "LEFT"                         , 37                  , "LEFT"                     );
		create(FAMILY_KEY_ARROWS           , "RIGHT"                        , 39                  , "RIGHT"                    );

		// Key-Paging
		create(FAMILY_KEY_PAGING           , "HOME"                         , 36                  , "HOME"                     );
		// PAGE_UP 33, PAGE_DOWN 34, END 35 and HOME 36, so together with the arrows the values 33
		// to 40 cover paging and arrow keys with no gaps.
		create(FAMILY_KEY_PAGING           , "END"                          , 35                  , "END"                      );
		create(FAMILY_KEY_PAGING           , "PAGE_UP"                      , 33                  , "PAGE_UP"                  );
		create(FAMILY_KEY_PAGING           , "PAGE_DOWN"                    , 34                  , "PAGE_DOWN"                );

		// Key-Modify
		create(FAMILY_KEY_MODIFY           , "CONTROL"                      , 17                  , "CONTROL"                  );
		// SHIFT 16, CONTROL 17, ALT 18 and CAPS_LOCK 20 cluster together, while META at 157 and
		// ALT_GRAPH at 65406 lie far from that block.
		create(FAMILY_KEY_MODIFY           , "SHIFT"                        , 16                  , "SHIFT"                    );
		create(FAMILY_KEY_MODIFY           , "META"                         , 157                 , "META"                     );
		create(FAMILY_KEY_MODIFY           , "ALT"                          , 18                  , "ALT"                      );
		create(FAMILY_KEY_MODIFY           , "ALT_GRAPH"                    , 65406               , "ALT_GRAPH"                );
		create(FAMILY_KEY_MODIFY           , "CAPS_LOCK"                    , 20                  , "CAPS_LOCK"                );

		// Key-Others
		create(FAMILY_KEY_OTHERS           , "ACCEPT"                       , 30                  , "ACCEPT"                   );
		// The first block of Key-Others is listed by name, not by value; ADD 107 and PLUS 521 are
		// different values, as are MULTIPLY 106 and ASTERISK 151, and SUBTRACT 109 and MINUS 45.
		create(FAMILY_KEY_OTHERS           , "ADD"                          , 107                 , "ADD"                      );
		// Values from 65312 up (AGAIN, BEGIN, COMPOSE, COPY, CUT, FIND, PASTE, PROPS, STOP, UNDO,
		// and ALT_GRAPH among the modifiers) still fit in 16 bits, since the largest, CUT at
		// 65489, is below 65536.
		create(FAMILY_KEY_OTHERS           , "AGAIN"                        , 65481               , "AGAIN"                    );
		// ALPHANUMERIC at 240, together with KATAKANA, HIRAGANA, FULL_WIDTH, HALF_WIDTH and
		// ROMAN_CHARACTERS, fills 240 to 245 without a gap.
		create(FAMILY_KEY_OTHERS           , "ALL_CANDIDATES"               , 256                 , "ALL_CANDIDATES"           );
		create(FAMILY_KEY_OTHERS           , "ALPHANUMERIC"                 , 240                 , "ALPHANUMERIC"             );
		create(FAMILY_KEY_OTHERS           , "AMPERSAND"                    , 150                 , "AMPERSAND"                );
		create(FAMILY_KEY_OTHERS           , "ASTERISK"                     , 151                 , "ASTERISK"                 );
		// The symbol keys from AT 512 up to CONTEXT_MENU 525 fill every number in between, 14
		// values scattered through this list by name.
		create(FAMILY_KEY_OTHERS           , "AT"                           , 512                 , "AT"                       );
		create(FAMILY_KEY_OTHERS           , "BACK_QUOTE"                   , 192                 , "BACK_QUOTE"               );
		create(FAMILY_KEY_OTHERS           , "BACK_SLASH"                   , 92                  , "BACK_SLASH"               );
		// BACK_SPACE 8, TAB 9 and ENTER 10 are consecutive; ENTER's 10 is also the character code
		// of the linefeed that StringConstants registers as "linefeed".
		create(FAMILY_KEY_OTHERS           , "BACK_SPACE"                   , 8                   , "BACK_SPACE"               );
		create(FAMILY_KEY_OTHERS           , "BEGIN"                        , 65368               , "BEGIN"                    );
		create(FAMILY_KEY_OTHERS           , "BRACELEFT"                    , 161                 , "BRACELEFT"                );
		create(FAMILY_KEY_OTHERS           , "BRACERIGHT"                   , 162                 , "BRACERIGHT"               );
		create(FAMILY_KEY_OTHERS           , "CANCEL"                       , 3                   , "CANCEL"                   );
		create(FAMILY_KEY_OTHERS           , "CIRCUMFLEX"                   , 514                 , "CIRCUMFLEX"               );
		// CLEAR at 12 is the same name and value as the Key-Numpad entry.
		create(FAMILY_KEY_OTHERS           , "CLEAR"                        , 12                  , "CLEAR"                    );
		create(FAMILY_KEY_OTHERS           , "CLOSE_BRACKET"                , 93                  , "CLOSE_BRACKET"            );
		create(FAMILY_KEY_OTHERS           , "CODE_INPUT"                   , 258                 , "CODE_INPUT"               );
		create(FAMILY_KEY_OTHERS           , "COLON"                        , 513                 , "COLON"                    );
		create(FAMILY_KEY_OTHERS           , "COMMA"                        , 44                  , "COMMA"                    );
		create(FAMILY_KEY_OTHERS           , "COMPOSE"                      , 65312               , "COMPOSE"                  );
		create(FAMILY_KEY_OTHERS           , "CONTEXT_MENU"                 , 525                 , "CONTEXT_MENU"             );
		create(FAMILY_KEY_OTHERS           , "CONVERT"                      , 28                  , "CONVERT"                  );
		create(FAMILY_KEY_OTHERS           , "COPY"                         , 65485               , "COPY"                     );
		create(FAMILY_KEY_OTHERS           , "CUT"                          , 65489               , "CUT"                      );
		create(FAMILY_KEY_OTHERS           , "DECIMAL"                      , 110                 , "DECIMAL"                  );
		// DELETE at 127 and BACK_SPACE at 8 are distinct values for the two erase keys.
		create(FAMILY_KEY_OTHERS           , "DELETE"                       , 127                 , "DELETE"                   );
		create(FAMILY_KEY_OTHERS           , "DIVIDE"                       , 111                 , "DIVIDE"                   );
		create(FAMILY_KEY_OTHERS           , "DOLLAR"                       , 515                 , "DOLLAR"                   );
		create(FAMILY_KEY_OTHERS           , "ENTER"                        , 10                  , "ENTER"                    );
		create(FAMILY_KEY_OTHERS           , "EQUALS"                       , 61                  , "EQUALS"                   );
		create(FAMILY_KEY_OTHERS           , "ESCAPE"                       , 27                  , "ESCAPE"                   );
		create(FAMILY_KEY_OTHERS           , "EURO_SIGN"                    , 516                 , "EURO_SIGN"                );
		create(FAMILY_KEY_OTHERS           , "EXCLAMATION_MARK"             , 517                 , "EXCLAMATION_MARK"         );
		create(FAMILY_KEY_OTHERS           , "FINAL"                        , 24                  , "FINAL"                    );
		create(FAMILY_KEY_OTHERS           , "FIND"                         , 65488               , "FIND"                     );
		create(FAMILY_KEY_OTHERS           , "FULL_WIDTH"                   , 243                 , "FULL_WIDTH"               );
		create(FAMILY_KEY_OTHERS           , "GREATER"                      , 160                 , "GREATER"                  );
		create(FAMILY_KEY_OTHERS           , "HALF_WIDTH"                   , 244                 , "HALF_WIDTH"               );
		create(FAMILY_KEY_OTHERS           , "HELP"                         , 156                 , "HELP"                     );
		create(FAMILY_KEY_OTHERS           , "INPUT_METHOD_ON_OFF"          , 263                 , "INPUT_METHOD_ON_OFF"      );
		create(FAMILY_KEY_OTHERS           , "INSERT"                       , 155                 , "INSERT"                   );
		create(FAMILY_KEY_OTHERS           , "INVERTED_EXCLAMATION_MARK"    , 518                 , "INVERTED_EXCLAMATION_MARK");
		// KP_UP 224, KP_DOWN 225, KP_LEFT 226 and KP_RIGHT 227 appear out of numeric order because
		// of the by-name listing; they are separate from the arrow values 37 to 40.
		create(FAMILY_KEY_OTHERS           , "KP_DOWN"                      , 225                 , "KP_DOWN"                  );
		create(FAMILY_KEY_OTHERS           , "KP_LEFT"                      , 226                 , "KP_LEFT"                  );
		create(FAMILY_KEY_OTHERS           , "KP_RIGHT"                     , 227                 , "KP_RIGHT"                 );
		create(FAMILY_KEY_OTHERS           , "KP_UP"                        , 224                 , "KP_UP"                    );
		create(FAMILY_KEY_OTHERS           , "LEFT_PARENTHESIS"             , 519                 , "LEFT_PARENTHESIS"         );
		create(FAMILY_KEY_OTHERS           , "LESS"                         , 153                 , "LESS"                     );
		create(FAMILY_KEY_OTHERS           , "MINUS"                        , 45                  , "MINUS"                    );
		create(FAMILY_KEY_OTHERS           , "MODECHANGE"                   , 31                  , "MODECHANGE"               );
		create(FAMILY_KEY_OTHERS           , "MULTIPLY"                     , 106                 , "MULTIPLY"                 );
		create(FAMILY_KEY_OTHERS           , "NONCONVERT"                   , 29                  , "NONCONVERT"               );
		// NUM_LOCK 144 and SCROLL_LOCK 145 are adjacent values.
		create(FAMILY_KEY_OTHERS           , "NUM_LOCK"                     , 144                 , "NUM_LOCK"                 );
		create(FAMILY_KEY_OTHERS           , "NUMBER_SIGN"                  , 520                 , "NUMBER_SIGN"              );
		create(FAMILY_KEY_OTHERS           , "OPEN_BRACKET"                 , 91                  , "OPEN_BRACKET"             );
		create(FAMILY_KEY_OTHERS           , "PASTE"                        , 65487               , "PASTE"                    );
		create(FAMILY_KEY_OTHERS           , "PAUSE"                        , 19                  , "PAUSE"                    );
		create(FAMILY_KEY_OTHERS           , "PERIOD"                       , 46                  , "PERIOD"                   );
		create(FAMILY_KEY_OTHERS           , "PLUS"                         , 521                 , "PLUS"                     );
		create(FAMILY_KEY_OTHERS           , "PREVIOUS_CANDIDATE"           , 257                 , "PREVIOUS_CANDIDATE"       );
		create(FAMILY_KEY_OTHERS           , "PRINTSCREEN"                  , 154                 , "PRINTSCREEN"              );
		create(FAMILY_KEY_OTHERS           , "PROPS"                        , 65482               , "PROPS"                    );
		// QUOTE 222 and QUOTEDBL 152 are unrelated values despite the shared prefix.
		create(FAMILY_KEY_OTHERS           , "QUOTE"                        , 222                 , "QUOTE"                    );
		create(FAMILY_KEY_OTHERS           , "QUOTEDBL"                     , 152                 , "QUOTEDBL"                 );
		create(FAMILY_KEY_OTHERS           , "RIGHT_PARENTHESIS"            , 522                 , "RIGHT_PARENTHESIS"        );
		create(FAMILY_KEY_OTHERS           , "SCROLL_LOCK"                  , 145                 , "SCROLL_LOCK"              );
		create(FAMILY_KEY_OTHERS           , "SEMICOLON"                    , 59                  , "SEMICOLON"                );
		// SEPARATER and SEPARATOR are two names for the same 108, and both are registered, so this
		// family holds two names for one int.
		create(FAMILY_KEY_OTHERS           , "SEPARATER"                    , 108                 , "SEPARATER"                );
		create(FAMILY_KEY_OTHERS           , "SEPARATOR"                    , 108                 , "SEPARATOR"                );
		create(FAMILY_KEY_OTHERS           , "SLASH"                        , 47                  , "SLASH"                    );
		create(FAMILY_KEY_OTHERS           , "SPACE"                        , 32                  , "SPACE"                    );
		create(FAMILY_KEY_OTHERS           , "STOP"                         , 65480               , "STOP"                     );
		create(FAMILY_KEY_OTHERS           , "SUBTRACT"                     , 109                 , "SUBTRACT"                 );
		create(FAMILY_KEY_OTHERS           , "TAB"                          , 9                   , "TAB"                      );
		// UNDEFINED is 0, the same int as LOCATION_UNKNOWN, Basic "0" and every Center.
		create(FAMILY_KEY_OTHERS           , "UNDEFINED"                    , 0                   , "UNDEFINED"                );
		create(FAMILY_KEY_OTHERS           , "UNDERSCORE"                   , 523                 , "UNDERSCORE"               );
		create(FAMILY_KEY_OTHERS           , "UNDO"                         , 65483               , "UNDO"                     );
		create(FAMILY_KEY_OTHERS           , "WINDOWS"                      , 524                 , "WINDOWS"                  );

		// Key-Others > Events/Locations
		create(FAMILY_KEY_OTHERS           , "PRESSED"                      , 401                 , "PRESSED"                  );
		// Event kinds are TYPED 400, PRESSED 401 and RELEASED 402; FIRST and LAST repeat 400 and
		// 402 as bounds, so v is one of the three kinds when FIRST <= v <= LAST, e.g. 401 passes
		// and 403 does not.
		create(FAMILY_KEY_OTHERS           , "RELEASED"                     , 402                 , "RELEASED"                 );
		create(FAMILY_KEY_OTHERS           , "TYPED"                        , 400                 , "TYPED"                    );
		create(FAMILY_KEY_OTHERS           , "FIRST"                        , 400                 , "FIRST"                    );
		create(FAMILY_KEY_OTHERS           , "LAST"                         , 402                 , "LAST"                     );
		// Locations run 0 to 4 (UNKNOWN 0, STANDARD 1, LEFT 2, RIGHT 3, NUMPAD 4); these small
		// ints overlap the Basic, Compass and side values.
		create(FAMILY_KEY_OTHERS           , "LOCATION_LEFT"                , 2                   , "LOCATION_LEFT"            );
		create(FAMILY_KEY_OTHERS           , "LOCATION_NUMPAD"              , 4                   , "LOCATION_NUMPAD"          );
		create(FAMILY_KEY_OTHERS           , "LOCATION_RIGHT"               , 3                   , "LOCATION_RIGHT"           );
		create(FAMILY_KEY_OTHERS           , "LOCATION_STANDARD"            , 1                   , "LOCATION_STANDARD"        );
		create(FAMILY_KEY_OTHERS           , "LOCATION_UNKNOWN"             , 0                   , "LOCATION_UNKNOWN"         );

		// Key-Others > Languages
		create(FAMILY_KEY_OTHERS           , "ROMAN_CHARACTERS"             , 245                 , "ROMAN_CHARACTERS"         );
		// Language keys are scattered: KANA 21, KANJI 25, HIRAGANA, KATAKANA and ROMAN_CHARACTERS
		// within 241 to 245, and the JAPANESE_ and KANA_LOCK entries at 259 to 262.
		create(FAMILY_KEY_OTHERS           , "HIRAGANA"                     , 242                 , "HIRAGANA"                 );
		create(FAMILY_KEY_OTHERS           , "JAPANESE_HIRAGANA"            , 260                 , "JAPANESE_HIRAGANA"        );
		create(FAMILY_KEY_OTHERS           , "JAPANESE_KATAKANA"            , 259                 , "JAPANESE_KATAKANA"        );
		create(FAMILY_KEY_OTHERS           , "JAPANESE_ROMAN"               , 261                 , "JAPANESE_ROMAN"           );
		create(FAMILY_KEY_OTHERS           , "KANA"                         , 21                  , "KANA"                     );
		create(FAMILY_KEY_OTHERS           , "KANA_LOCK"                    , 262                 , "KANA_LOCK"                );
		create(FAMILY_KEY_OTHERS           , "KANJI"                        , 25                  , "KANJI"                    );
		create(FAMILY_KEY_OTHERS           , "KATAKANA"                     , 241                 , "KATAKANA"                 );

		// Key-Others > Deads
		create(FAMILY_KEY_OTHERS           , "DEAD_ABOVEDOT"                , 134                 , "DEAD_ABOVEDOT"            );
		// The 16 dead keys fill 128 to 143 with no gap, from DEAD_GRAVE 128 to
		// DEAD_SEMIVOICED_SOUND 143, though they are listed by name.
		create(FAMILY_KEY_OTHERS           , "DEAD_ABOVERING"               , 136                 , "DEAD_ABOVERING"           );
		create(FAMILY_KEY_OTHERS           , "DEAD_ACUTE"                   , 129                 , "DEAD_ACUTE"               );
		create(FAMILY_KEY_OTHERS           , "DEAD_BREVE"                   , 133                 , "DEAD_BREVE"               );
		create(FAMILY_KEY_OTHERS           , "DEAD_CARON"                   , 138                 , "DEAD_CARON"               );
		create(FAMILY_KEY_OTHERS           , "DEAD_CEDILLA"                 , 139                 , "DEAD_CEDILLA"             );
		create(FAMILY_KEY_OTHERS           , "DEAD_CIRCUMFLEX"              , 130                 , "DEAD_CIRCUMFLEX"          );
		create(FAMILY_KEY_OTHERS           , "DEAD_DIAERESIS"               , 135                 , "DEAD_DIAERESIS"           );
		create(FAMILY_KEY_OTHERS           , "DEAD_DOUBLEACUTE"             , 137                 , "DEAD_DOUBLEACUTE"         );
		create(FAMILY_KEY_OTHERS           , "DEAD_GRAVE"                   , 128                 , "DEAD_GRAVE"               );
		create(FAMILY_KEY_OTHERS           , "DEAD_IOTA"                    , 141                 , "DEAD_IOTA"                );
		create(FAMILY_KEY_OTHERS           , "DEAD_MACRON"                  , 132                 , "DEAD_MACRON"              );
		create(FAMILY_KEY_OTHERS           , "DEAD_OGONEK"                  , 140                 , "DEAD_OGONEK"              );
		create(FAMILY_KEY_OTHERS           , "DEAD_SEMIVOICED_SOUND"        , 143                 , "DEAD_SEMIVOICED_SOUND"    );
		create(FAMILY_KEY_OTHERS           , "DEAD_TILDE"                   , 131                 , "DEAD_TILDE"               );
		create(FAMILY_KEY_OTHERS           , "DEAD_VOICED_SOUND"            , 142                 , "DEAD_VOICED_SOUND"        );

		// Key-Others > Function keys
		create(FAMILY_KEY_OTHERS           , "F1"                           , 112                 , "F1"                       );
		// F1 to F12 are consecutive from F1=112 on the line above, so Fn is 111 + n there, e.g.
		// F10 is 121.
		create(FAMILY_KEY_OTHERS           , "F2"                           , 113                 , "F2"                       );
		create(FAMILY_KEY_OTHERS           , "F3"                           , 114                 , "F3"                       );
		create(FAMILY_KEY_OTHERS           , "F4"                           , 115                 , "F4"                       );
		create(FAMILY_KEY_OTHERS           , "F5"                           , 116                 , "F5"                       );
		create(FAMILY_KEY_OTHERS           , "F6"                           , 117                 , "F6"                       );
		create(FAMILY_KEY_OTHERS           , "F7"                           , 118                 , "F7"                       );
		create(FAMILY_KEY_OTHERS           , "F8"                           , 119                 , "F8"                       );
		create(FAMILY_KEY_OTHERS           , "F9"                           , 120                 , "F9"                       );
		create(FAMILY_KEY_OTHERS           , "F10"                          , 121                 , "F10"                      );
		create(FAMILY_KEY_OTHERS           , "F11"                          , 122                 , "F11"                      );
		create(FAMILY_KEY_OTHERS           , "F12"                          , 123                 , "F12"                      );
		// F13 to F24 jump to a separate block from 61440, so Fn is 61427 + n there, e.g. F24 is
		// 61451; the 111 + n rule for F1 to F12 does not carry over.
		create(FAMILY_KEY_OTHERS           , "F13"                          , 61440               , "F13"                      );
		create(FAMILY_KEY_OTHERS           , "F14"                          , 61441               , "F14"                      );
		create(FAMILY_KEY_OTHERS           , "F15"                          , 61442               , "F15"                      );
		create(FAMILY_KEY_OTHERS           , "F16"                          , 61443               , "F16"                      );
		create(FAMILY_KEY_OTHERS           , "F17"                          , 61444               , "F17"                      );
		create(FAMILY_KEY_OTHERS           , "F18"                          , 61445               , "F18"                      );
		create(FAMILY_KEY_OTHERS           , "F19"                          , 61446               , "F19"                      );
		create(FAMILY_KEY_OTHERS           , "F20"                          , 61447               , "F20"                      );
		create(FAMILY_KEY_OTHERS           , "F21"                          , 61448               , "F21"                      );
		create(FAMILY_KEY_OTHERS           , "F22"                          , 61449               , "F22"                      );
		create(FAMILY_KEY_OTHERS           , "F23"                          , 61450               , "F23"                      );
		create(FAMILY_KEY_OTHERS           , "F24"                          , 61451               , "F24"                      );
		}

	/**
	 * Shared by every entry in init: it wraps the int in whatever Utilities.createInteger returns,
	 * builds a ConstantOperator from the name, I.attr, that object and the description, and adds
	 * it under the family. It keeps no reference to the operator, so how duplicates such as the
	 * two ASTERISK entries are handled is left wholly to OperatorManager.add.
	 */
	private static void create ( String family, String name, int value, String description ) {
		OperatorManager.add(family, new ConstantOperator(name, I.attr, Utilities.createInteger(value), description));
		}
	}
