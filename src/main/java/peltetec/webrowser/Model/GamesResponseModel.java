package peltetec.webrowser.Model;

import java.io.Serializable;

/**
 * Answer of the games list (ApiInterface.getGameResponse).
 */
public class GamesResponseModel implements Serializable {
}
