/*
 * Holds a charity's name, logo and number behind getters and setters.
 */
package uk.co.ralvinia.stmaryshospice.model;

public class ContactModel {
    /**
     * Package-private with no initializer: each getter returns null until its setter runs, and
     * classes outside this package can reach the values only through the accessors.
     */
    String charity_name;
    String charity_logo;
    String charity_number;

    public void setCharity_number(String charity_number) {
        this.charity_number = charity_number;
    }

    public void setCharity_logo(String charity_logo) {
        this.charity_logo = charity_logo;
    }

    public void setCharity_name(String charity_name) {
        this.charity_name = charity_name;
    }

    public String getCharity_name() {
        return charity_name;
    }

    public String getCharity_logo() {
        return charity_logo;
    }

    public String getCharity_number() {
        return charity_number;
    }
}
