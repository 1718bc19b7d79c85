package peltetec.webrowser.AdInit;

/**
 * One slider item from nativeapi.php: the image shown ("ad_image") and the link a tap opens
 * ("ad_link").
 */
public class ImageModel {
    private String image;
    private String link;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
