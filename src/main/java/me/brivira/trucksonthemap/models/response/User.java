/*
 * Holds a user's profile as Gson maps it from JSON, adding these fields to those of BaseResponse.
 * Besides the profile values it keeps the user's jobs, lookups, push messages and truck details.
 * The truck image is stored only as a Base64 String, which SettingsHelper produces when a Bitmap
 * is set. Fields are package-private, so code in this package can reach them without the
 * accessors.
 */
package me.brivira.trucksonthemap.models.response;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import me.brivira.trucksonthemap.helper.SettingsHelper;
import me.brivira.trucksonthemap.models.PushMessage;

public class User extends BaseResponse {

    /**
     * Primitive long, so an absent UserId leaves 0.
     */
    @SerializedName("UserId")
    long userId;
    @SerializedName("email")
    String email;
    @SerializedName("first_name")
    String firstName;
    @SerializedName("last_name")
    String lastName;
    @SerializedName("Titulus")
    String titulus;
    @SerializedName("MobilTel")
    String mobilTel;
    @SerializedName("AvgScore")
    String avgScore;
    @SerializedName("Nationality")
    String nationality;
    @SerializedName("def_language_ID")
    String defLanguageId;

    @SerializedName("truckId")
    String truckId;

    /**
     * Defaults to false when the key is missing.
     */
    @SerializedName("isLoggedIn")
    boolean isLoggedIn;
    List<Job> jobs;
    List<LookupResponse> lookups;
    List<PushMessage> pushMessages;
    String truckImage;
    String truckLicencePlate;
    String trailerLicencePlate;



    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDefLanguageId() {
        return defLanguageId;
    }

    public void setDefLanguageId(String defLanguageId) {
        this.defLanguageId = defLanguageId;
    }

    public String getMobilTel() {
        return mobilTel;
    }

    public void setMobilTel(String mobilTel) {
        this.mobilTel = mobilTel;
    }

    public String getTitulus() {
        return titulus;
    }

    public void setTitulus(String titulus) {
        this.titulus = titulus;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isLoggedIn() {
        return isLoggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        isLoggedIn = loggedIn;
    }

    public List<Job> getJobs() {
        return jobs;
    }

    public void setJobs(List<Job> jobs) {
        this.jobs = jobs;
    }

    public String getTruckImage() {
        return truckImage;
    }

    /**
     * Takes a Bitmap but keeps only the Base64 text from SettingsHelper, so getTruckImage returns
     * that String rather than an image. A caller must decode it to show the picture.
     */
    public void setTruckImage(Bitmap truckImage) {
        this.truckImage = SettingsHelper.getInstance().convertBitmapToBase64(truckImage);
    }

    public String getTruckLicencePlate() {
        return truckLicencePlate;
    }

    public void setTruckLicencePlate(String truckLicencePlate) {
        this.truckLicencePlate = truckLicencePlate;
    }

    public String getTrailerLicencePlate() {
        return trailerLicencePlate;
    }

    public void setTrailerLicencePlate(String trailerLicencePlate) {
        this.trailerLicencePlate = trailerLicencePlate;
    }

    /**
     * lookups and pushMessages have setters but no getters. Outside Gson they are read only from
     * within this package.
     */
    public void setLookups(List<LookupResponse> lookups) {
        this.lookups = lookups;
    }

    public void setPushMessages(List<PushMessage> pushMessages) {
        this.pushMessages = pushMessages;
    }

    /**
     * Separate from Task's own truckId; this one comes from the truckId key of the user payload.
     */
    public String getTruckId() {
        return truckId;
    }

    public void setTruckId(String truckId) {
        this.truckId = truckId;
    }
}
