package peltetec.webrowser.Model;

/**
 * One element of HomeMainGridModels.result: a cell of the home page's main grid. It is the same
 * cell as a home app (name, image, link), so the home grid adapter shows both.
 */
public class HomeMainGridResults extends HomeFixedModel.HomeFixAppResult {
}
