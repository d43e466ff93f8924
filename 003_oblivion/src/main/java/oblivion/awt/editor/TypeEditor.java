package oblivion.awt.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

import oblivion.awt.layout.EdgeConstraints;
import oblivion.util.TypeValidator;

/**
 * Text-field editors for simple typed values. An edit is committed on Enter or when the field
 * loses focus; text that does not parse or validate is replaced by the current value.
 */
public final class TypeEditor
{
	private TypeEditor()
	{
	}

	/**
	 * An editor of int values.
	 */
	public static class Integer extends Editor implements ActionListener
	{
		private transient JTextField field;
		/**
		 * Assigned only after the Editor constructor has run both hooks, so initGraphics and
		 * calcGraphics must not use it.
		 */
		private final TypeValidator validator;

		/**
		 * Starts at 0 and accepts any integer.
		 */
		public Integer()
		{
			this(0, null);
		}

		/**
		 * @param initial the initial value.
		 * @param validator the test edits must pass; null accepts any integer.
		 */
		public Integer(int initial, TypeValidator validator)
		{
			super(java.lang.Integer.class, java.lang.Integer.valueOf(initial));
			this.validator = validator;
		}

		public int get()
		{
			return ((java.lang.Integer) getValue()).intValue();
		}

		public void set(int value)
		{
			setValue(java.lang.Integer.valueOf(value));
		}

		public void setColumns(int columns)
		{
			field.setColumns(columns);
		}

		public void setEnabled(boolean b)
		{
			super.setEnabled(b);
			field.setEnabled(b);
		}

		/** ActionListener method. */
		public void actionPerformed(ActionEvent e)
		{
			commit();
		}

		/** Editor method. */
		protected void initGraphics()
		{
			field = new JTextField();
			field.setHorizontalAlignment(JTextField.RIGHT);
			field.addActionListener(this);
			field.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e)
				{
					commit();
				}
			});
			EdgeConstraints.constrain(this, field, 0);
		}

		/** Editor method. */
		protected void calcGraphics()
		{
			field.setText(String.valueOf(getValue()));
		}

		/**
		 * Called on Enter and on focus loss. Text such as " 42 " commits 42. An unchanged value is
		 * not set again, so Enter followed by a focus loss notifies only once.
		 */
		private void commit()
		{
			java.lang.Integer value;
			try {
				value = java.lang.Integer.valueOf(field.getText().trim());
			}
			catch (NumberFormatException ex) {
				value = null;
			}
			if ((value == null) || ((validator != null) && !validator.isValid(value))) {
				// Calling calcGraphics directly, not setValue, puts the current value back without
				// notifying listeners.
				calcGraphics();
				return;
			}
			if (!value.equals(getValue()))
				setValue(value);
		}
	}
}
