/*
 * Takes its static members from GameCanvas; the private constructor keeps other classes from
 * making an instance.
 */
package main;

/**
 * Another name of the game canvas: its static members are those of GameCanvas.
 */
public final class GameScreen extends GameCanvas
{
	private GameScreen()
	{
	}
}
