/*
 * Holds a charity's name, logo and details text behind getters and setters.
 */
package uk.co.ralvinia.stmaryshospice.model;

public class CharityModel {
   /**
    * These fields have no initializer, so each getter returns null until its setter runs, unlike
    * the empty-string defaults in CharityDetailsModel.
    */
   String charity_Details ;
   String charity_name;
   String charity_logo;



    public String getCharity_name() {
        return charity_name;
    }

    public String getCharity_logo() {
        return charity_logo;
    }

    public String getCharity_Details() {
        return charity_Details;
    }

    public void setCharity_name(String charity_name) {
        this.charity_name = charity_name;
    }

    public void setCharity_logo(String charity_logo) {
        this.charity_logo = charity_logo;
    }

    public void setCharity_Details(String charity_Details) {
        this.charity_Details = charity_Details;
    }
}
