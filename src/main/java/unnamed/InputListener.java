/*
 * Callback that hands the text the player entered to whoever asked for it.
 */
package unnamed;

/**
 * Receives a text the player entered.
 */
public interface InputListener
{
	void onSubmit(String text);
}
