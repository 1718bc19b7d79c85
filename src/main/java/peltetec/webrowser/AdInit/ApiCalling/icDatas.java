package peltetec.webrowser.AdInit.ApiCalling;

/**
 * One promoted app from api.php: its icon URL ("tapp_icon"), name ("tapp_name") and package
 * ("tapp_package").
 */
public class icDatas {
    private String app_icon;
    private String app_name;
    private String package_name;

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }
}
