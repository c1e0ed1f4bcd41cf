/*
 * Carries one contact entry for a charity: name, image, phone number and email, keyed by CharityId
 * and exposed both as public fields and through getters and setters.
 */
package uk.co.ralvinia.stmaryshospice.model;

public class CharityContactModel {
    /**
     * All fields start as empty strings, so an unset value reads as empty rather than null, unlike
     * ArticlesModel, which uses NOT AVAILABLE.
     */
    public String CharityId ="";
    public String ContactName ="";
    public String ContactImage ="";
    public String ContactPhoneNumber ="";
    public String ContactEmail ="";

    public void setContactEmail(String contactEmail) {
        ContactEmail = contactEmail;
    }

    public void setContactPhoneNumber(String contactPhoneNumber) {
        ContactPhoneNumber = contactPhoneNumber;
    }

    public void setContactImage(String contactImage) {
        ContactImage = contactImage;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public void setCharityId(String charityId) {
        CharityId = charityId;
    }

    public String getContactImage() {
        return ContactImage;
    }

    public String getCharityId() {
        return CharityId;
    }

    public String getContactName() {
        return ContactName;
    }

    public String getContactPhoneNumber() {
        return ContactPhoneNumber;
    }

    public String getContactEmail() {
        return ContactEmail;
    }
}
