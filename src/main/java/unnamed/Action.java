/*
 * A single no-argument callback; implementations carry their own state, as AddAccountAction does
 * between its prompts.
 */
package unnamed;

/**
 * What a menu entry or a dialog runs when it is chosen.
 */
public interface Action
{
	void execute();
}
