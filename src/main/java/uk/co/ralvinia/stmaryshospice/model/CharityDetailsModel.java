/*
 * Carries one charity's details row: identity, database version, images, draw format, legal and
 * about texts, contact email, info text and registration link. WelcomeFragment reads the first
 * such record from Constants.Charity_Details_MODEL_LIST to fill its title, info text, logo and
 * register button. Every field starts as an empty string and is reachable both as a public field
 * and through getters and setters.
 */
package uk.co.ralvinia.stmaryshospice.model;

public class CharityDetailsModel {
    public String CharityId ="";
    /**
     * Shown as the welcome screen title.
     */
    public String CharityName ="";
    public String DatabaseVersion ="";
    /**
     * Loaded by WelcomeFragment as an image address through Picasso.
     */
    public String CharityImage ="";
    public String DrawFormat ="";
    public String TermsAndConditions ="";
    public String AboutUs ="";
    public String Compliance ="";
    public String FAQS="";
    public String CharityContactEmail  ="";
    /**
     * Shown in WelcomeFragment's scrollable info text.
     */
    public String CharityInfo ="";
    public String HeaderLogo ="";
    /**
     * WelcomeFragment calls equals on this value and treats an empty string as no registration,
     * showing the not-available dialog; any other value is parsed as a URI and opened.
     */
    public String RegisterLink ="";

    public String getFAQS() {
        return FAQS;
    }

    public void setFAQS(String FAQS) {
        this.FAQS = FAQS;
    }

    public String getHeaderLogo() {
        return HeaderLogo;
    }

    public String getRegisterLink() {
        return RegisterLink;
    }

    public void setHeaderLogo(String headerLogo) {
        HeaderLogo = headerLogo;
    }

    public void setRegisterLink(String registerLink) {
        RegisterLink = registerLink;
    }

    public void setCharityInfo(String charityInfo) {
        CharityInfo = charityInfo;
    }

    public String getCharityInfo() {
        return CharityInfo;
    }

    public String getCharityId() {
        return CharityId;
    }

    public void setCharityId(String charityId) {
        CharityId = charityId;
    }

    public void setCharityName(String charityName) {
        CharityName = charityName;
    }

    public void setDatabaseVersion(String databaseVersion) {
        DatabaseVersion = databaseVersion;
    }

    public void setCharityImage(String charityImage) {
        CharityImage = charityImage;
    }

    public void setDrawFormat(String drawFormat) {
        DrawFormat = drawFormat;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        TermsAndConditions = termsAndConditions;
    }

    public void setAboutUs(String aboutUs) {
        AboutUs = aboutUs;
    }

    public void setCompliance(String compliance) {
        Compliance = compliance;
    }

    public void setCharityContactEmail(String charityContactEmail) {
        CharityContactEmail = charityContactEmail;
    }

    public String getCharityContactEmail() {
        return CharityContactEmail;
    }

    public String getCompliance() {
        return Compliance;
    }

    public String getAboutUs() {
        return AboutUs;
    }

    public String getTermsAndConditions() {
        return TermsAndConditions;
    }

    public String getDrawFormat() {
        return DrawFormat;
    }

    public String getCharityImage() {
        return CharityImage;
    }

    public String getCharityName() {
        return CharityName;
    }

    public String getDatabaseVersion() {
        return DatabaseVersion;
    }
}
