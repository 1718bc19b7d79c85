package peltetec.webrowser.Model;

/**
 * One element of HomeMainGridModels.result: a cell of the home page's main grid.
 */
public class HomeMainGridResults {
}
