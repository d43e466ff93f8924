/*
 * Two test components. TestControl is a ControlComponent with a "Title" property and two option
 * groups, "Show" and "Eye", and it stores each LivePropertyEvent before passing it to its
 * superclass. TestNested is a NestedComponent that places itself over the top right quarter of its
 * context and keeps the menu it creates, so tests can open and inspect it.
 */
package oblivion.lpui;

import java.awt.Rectangle;

import javax.swing.JMenu;

import oblivion.lp.ControlInfo;
import oblivion.lp.LivePropertyEvent;
import oblivion.lp.Prototype;
import oblivion.lpui.awt.ControlComponent;
import oblivion.lpui.awt.ControlContainer;
import oblivion.lpui.awt.NestedComponent;
import oblivion.util.Bank;

/**
 * A control and a nested component for the lpui and xml tests.
 */
public final class TestControls {
	/**
	 * String property named "Title" with default value "untitled".
	 */
	public static final Prototype TYPE_TITLE = new Prototype(String.class, "Title", "untitled");

	public static class TestControl extends ControlComponent {
		/** The events the proxy passed on. */
		public final Bank events = new Bank();

		public TestControl() {
			proxy.add("Title", TYPE_TITLE);
			// The control listens to each of its option groups; "Eye" is a radio group that starts
			// with "Left" selected and "Right" not.
			options.addCheckGroup("Show").addOptionListener(this);
			options.addCheckItem("Show", "Grid", true);
			options.addRadioGroup("Eye").addOptionListener(this);
			options.addRadioItem("Eye", "Left", true);
			options.addRadioItem("Eye", "Right", false);
		}

		/**
		 * Builds a fresh control, then copies the option states from that, then its ControlInfo.
		 */
		public TestControl(TestControl that) {
			this();
			options.transduce(that.options);
			ControlInfo.transduce(that, this);
		}

		public String getTitle() {
			return (String) proxy.getValue("Title");
		}

		public void setTitle(String title) {
			proxy.setValue("Title", title);
		}

		/**
		 * The event is stored before the superclass sees it.
		 */
		public void propertyChanged(LivePropertyEvent e) {
			events.add(e);
			super.propertyChanged(e);
		}
	}

	/**
	 * Sits over the top right quarter of its context.
	 */
	public static class TestNested extends NestedComponent {
		public JMenu menu;

		public TestNested(ControlContainer context) {
			super(context);
			options.addCheckGroup("Show").addOptionListener(this);
			options.addCheckItem("Show", "Frame", false);
		}

		/**
		 * Uses the context's bounds; for example, a context at (0, 0) of size 200 by 100 gives
		 * (100, 0, 100, 50).
		 */
		public void setBounds() {
			Rectangle r = context.getBounds();
			setBounds(r.x + r.width / 2, r.y, r.width / 2, r.height / 2);
		}

		/**
		 * Keeps the menu built by the superclass so tests can reach it.
		 */
		public JMenu createMenu() {
			menu = super.createMenu();
			return menu;
		}
	}
}
