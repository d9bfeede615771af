package unnamed;

/**
 * An action offered by a menu; it is run like any other action.
 */
public interface MenuAction extends Action
{
}
