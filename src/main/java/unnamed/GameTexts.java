package unnamed;

/**
 * Second name of Labels: every text read here stands in Labels.
 */
public final class GameTexts extends Labels
{
}
