/*
 * Carries one upcoming draw for a charity: name, date, interval, prize names and values, and a
 * welcome-screen flag, all held as strings.
 */
package uk.co.ralvinia.stmaryshospice.model;

public class NextDrawDetailsModel {
    public String CharityId = "";
    /**
     * Apart from CharityId, which starts empty, each field defaults to its own name as text, so an
     * unset value can be told apart from an empty one.
     */
    public String DrawName = "DrawName";
    public String DrawDate = "DrawDate";
    public String Interval = "Interval";
    public String PrizeNameArray = "PrizeNameArray";
    public String PrizeValueArray = "PrizeValueArray";
    /**
     * A string rather than a boolean, so any test of it must compare text; its default is the text
     * ISWelcomeScreen.
     */
    public String ISWelcomeScreen = "ISWelcomeScreen";

    public void setCharityId(String charityId) {
        CharityId = charityId;
    }

    public void setDrawName(String drawName) {
        DrawName = drawName;
    }

    public void setDrawDate(String drawDate) {
        DrawDate = drawDate;
    }

    public void setPrizeNameArray(String prizeNameArray) {
        PrizeNameArray = prizeNameArray;
    }

    public void setInterval(String interval) {
        Interval = interval;
    }

    public void setPrizeValueArray(String prizeValueArray) {
        PrizeValueArray = prizeValueArray;
    }

    public void setISWelcomeScreen(String ISWelcomeScreen) {
        this.ISWelcomeScreen = ISWelcomeScreen;
    }

    public String getCharityId() {
        return CharityId;
    }

    public String getDrawName() {
        return DrawName;
    }

    public String getDrawDate() {
        return DrawDate;
    }

    public String getInterval() {
        return Interval;
    }

    public String getPrizeNameArray() {
        return PrizeNameArray;
    }

    public String getPrizeValueArray() {
        return PrizeValueArray;
    }

    public String getISWelcomeScreen() {
        return ISWelcomeScreen;
    }

}
