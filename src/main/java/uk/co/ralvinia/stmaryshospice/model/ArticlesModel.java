/*
 * Carries one article: its charity id, name, image and info text, exposed both as public fields
 * and through getters and setters.
 */
package uk.co.ralvinia.stmaryshospice.model;

public class ArticlesModel {
    /**
     * Every field starts as NOT AVAILABLE, so a value that was never set reads as that text rather
     * than as null or an empty string.
     */
    public String CharityId = "NOT AVAILABLE";
    public String ArticleName = "NOT AVAILABLE";
    public String ArticleImage = "NOT AVAILABLE";
    public String ArticleInfo = "NOT AVAILABLE";



    public void setCharityId(String charityId) {
        CharityId = charityId;
    }

    public void setArticleName(String articleName) {
        ArticleName = articleName;
    }

    public void setArticleImage(String articleImage) {
        ArticleImage = articleImage;
    }

    public void setArticleInfo(String articleInfo) {
        ArticleInfo = articleInfo;
    }

    public String getArticleInfo() {
        return ArticleInfo;
    }

    public String getCharityId() {
        return CharityId;
    }

    public String getArticleName() {
        return ArticleName;
    }

    public String getArticleImage() {
        return ArticleImage;
    }
}
