/*
 * Holds one translated UI text as parsed by Gson, with a getter and setter for each field and a
 * no-argument constructor. Looking up a string means matching text and the language fields;
 * translation is the value to show. As a BaseResponse it may instead carry an error text.
 */
package me.brivira.trucksonthemap.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * One UI text in one language (translation table): text is the UI key, translation the shown
 * string; languageId and shortName name the language.
 */
public class TranslationResponse extends BaseResponse {

    /**
     * A key for storing the row, separate from the text key.
     */
    @SerializedName("locKey")
    String locKey;
    @SerializedName("text")
    String text;
    /**
     * A category of the text kept as a string; this class gives it no meaning.
     */
    @SerializedName("textType")
    String textType;
    /**
     * Both languageId and shortName identify the language, so matching may use either.
     */
    @SerializedName("languageId")
    String languageId;
    /**
     * Shown in place of the key named by text.
     */
    @SerializedName("translation")
    String translation;
    @SerializedName("shortName")
    String shortName;

    public TranslationResponse() {

    }

    public String getLocKey() {
        return locKey;
    }

    public void setLocKey(String locKey) {
        this.locKey = locKey;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextType() {
        return textType;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    public String getLanguageId() {
        return languageId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
