package oblivion.util;

/**
 * An object that runs script commands, each a command name with its arguments.
 */
public interface Scriptable {
	/**
	 * `argv' holds the arguments of `command' in order.
	 */
	public void execute(String command, Object[] argv);
}
