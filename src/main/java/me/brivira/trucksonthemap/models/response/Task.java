/*
 * Holds one task of a job as Gson reads it from JSON and writes it back. Each field is bound to a
 * JSON key through @SerializedName. The only field without that annotation, statusHistories, uses
 * its own field name as the key. Most values, coordinates and sizes included, stay as the raw
 * String from the payload, so callers parse numbers themselves. There is no logic here: every
 * method reads or replaces exactly one field, and the lists are passed by reference with no copy
 * or null check.
 */
package me.brivira.trucksonthemap.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import me.brivira.trucksonthemap.models.DownloadedFile;

public class Task {

    /**
     * id and jobId are primitive longs, so a key missing from the payload leaves them at 0. A
     * stored 0 therefore cannot be told apart from an absent id.
     */
    @SerializedName("id")
    long id;
    @SerializedName("jobId")
    long jobId;
    private List<Status> statusHistories;

    /**
     * A primitive boolean, so an absent key reads as false rather than null.
     */
    @Expose
    @SerializedName("isPickup")
    private boolean isPickup;
    @Expose
    @SerializedName("TruckID")
    private String truckId;
    @Expose
    @SerializedName("Cargo_Dangerous")
    private String cargoDangerous;
    @Expose
    @SerializedName("Cargo_HazardClass")
    private String cargoHazardClass;
    @Expose
    @SerializedName("RoutePath")
    private String routePath;
    /**
     * Longitude and latitude arrive as Strings that a caller must parse. For example,
     * Double.parseDouble("47.5") gives 47.5, while an empty or non-numeric value throws
     * NumberFormatException.
     */
    @Expose
    @SerializedName("ItemLocation_Long")
    private String itemLocationLong;
    @Expose
    @SerializedName("ItemLocation_Lat")
    private String itemLocationLat;
    /**
     * jobSort, itemTypeLabel, itemLocCity and ftlText are public as well as having accessors, so
     * code can change them directly without going through the setters.
     */
    @Expose
    @SerializedName("JobSort")
    public String jobSort;
    @Expose
    @SerializedName("ItemTypeLabel")
    public String itemTypeLabel;
    @SerializedName("displayTime")
    private String displayTime;

    @Expose
    @SerializedName("ItemLoc_City")
    public String itemLocCity;
    @Expose
    @SerializedName("ItemTimeDisp")
    private String itemTimeDisp;
    /**
     * The annotation text must match the payload key exactly as spelled, or Gson leaves this field
     * null.
     */
    @Expose
    @SerializedName("IntemStatustSetTimeStamp")
    private String intemStatustSetTimeStamp;
    @Expose
    @SerializedName("CountryZip")
    private String countryZip;
    @Expose
    @SerializedName("ItemAddress")
    private String itemAddress;
    @Expose
    @SerializedName("ItemLoc_CompanyName")
    private String itemLocCompanyName;
    @Expose
    @SerializedName("Cargo_PackageVolumeType")
    private String cargoPackageVolumeType;
    @Expose
    @SerializedName("CargoWeightMetric")
    private String cargoWeightMetric;
    @Expose
    @SerializedName("ItemDateDisp")
    private String itemDateDisp;
    @Expose
    @SerializedName("FTL_text")
    public String ftlText;
    /**
     * The only int among the item data. A JSON value that cannot be read as a number makes Gson
     * fail the whole parse, and an absent key leaves 0.
     */
    @Expose
    @SerializedName("ItemType")
    private int itemType;
    @Expose
    @SerializedName("itemStatus")
    private String itemStatus;
    @SerializedName("userName")
    private String userName;

    @Expose
    @SerializedName("Cargo_HandlingInstr")
    private String cargoHandlingInstr;
    @Expose
    @SerializedName("Cargo_Remarks")
    private String cargoRemarks;
    @Expose
    @SerializedName("short_desc")
    private String shortDesc;
    /**
     * Height, length and width are Strings that share the unit held in OverSize_Unit, and none of
     * them is converted here.
     */
    @Expose
    @SerializedName("OverSize_Height")
    private String overSizeHeight;
    @Expose
    @SerializedName("OverSize_Length")
    private String overSizeLength;
    @Expose
    @SerializedName("OverSize_Unit")
    private String overSizeUnit;
    @Expose
    @SerializedName("OverSize_Width")
    private String overSizeWidth;
    @SerializedName("signaturePath")
    private String signaturePath;
    @SerializedName("fileLink")
    private String fileLink;
    @SerializedName("fileType")
    private String fileType;
    @SerializedName("docType")
    private String docType;

    /**
     * The two button labels are plain Strings from the payload, kept as sent.
     */
    @SerializedName("arrivedButtonText")
    private String arrivedButtonText;
    @SerializedName("proofButtonText")
    private String proofButtonText;

    /**
     * Defaults to false when the key is absent.
     */
    @SerializedName("isUploaded")
    private boolean isUploaded;

    /**
     * Each element is built by Gson from DownloadedFile's own field mapping.
     */
    @SerializedName("jobFiles")
    private List<DownloadedFile> jobFiles;


    /**
     * Returns 0 if the payload had no id.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this task. The result is
     * null when the key was absent.
     */
    public List<Status> getStatusHistories() {
        return statusHistories;
    }

    public void setStatusHistories(List<Status> statusHistories) {
        this.statusHistories = statusHistories;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Same value as the public ftlText field, which can also be written directly.
     */
    public String getFtlText() {
        return ftlText;
    }

    public void setFtlText(String ftlText) {
        this.ftlText = ftlText;
    }

    public String getItemDateDisp() {
        return itemDateDisp;
    }

    public void setItemDateDisp(String itemDateDisp) {
        this.itemDateDisp = itemDateDisp;
    }

    public String getCargoWeightMetric() {
        return cargoWeightMetric;
    }

    public void setCargoWeightMetric(String cargoWeightMetric) {
        this.cargoWeightMetric = cargoWeightMetric;
    }

    public String getCargoPackageVolumeType() {
        return cargoPackageVolumeType;
    }

    public void setCargoPackageVolumeType(String cargoPackageVolumeType) {
        this.cargoPackageVolumeType = cargoPackageVolumeType;
    }

    public String getItemLocCompanyName() {
        return itemLocCompanyName;
    }

    public void setItemLocCompanyName(String itemLocCompanyName) {
        this.itemLocCompanyName = itemLocCompanyName;
    }

    public String getItemAddress() {
        return itemAddress;
    }

    public void setItemAddress(String itemAddress) {
        this.itemAddress = itemAddress;
    }

    public String getCountryZip() {
        return countryZip;
    }

    public void setCountryZip(String countryZip) {
        this.countryZip = countryZip;
    }

    public String getItemTimeDisp() {
        return itemTimeDisp;
    }

    public void setItemTimeDisp(String itemTimeDisp) {
        this.itemTimeDisp = itemTimeDisp;
    }

    public String getItemLocCity() {
        return itemLocCity;
    }

    public void setItemLocCity(String itemLocCity) {
        this.itemLocCity = itemLocCity;
    }

    public String getItemTypeLabel() {
        return itemTypeLabel;
    }

    public void setItemTypeLabel(String itemTypeLabel) {
        this.itemTypeLabel = itemTypeLabel;
    }

    public String getJobSort() {
        return jobSort;
    }

    public void setJobSort(String jobSort) {
        this.jobSort = jobSort;
    }

    /**
     * Raw text from ItemLocation_Long, not yet parsed into a number.
     */
    public String getItemLocationLong() {
        return itemLocationLong;
    }

    public void setItemLocationLong(String itemLocationLong) {
        this.itemLocationLong = itemLocationLong;
    }

    public String getItemLocationLat() {
        return itemLocationLat;
    }

    public void setItemLocationLat(String itemLocationLat) {
        this.itemLocationLat = itemLocationLat;
    }

    public String getRoutePath() {
        return routePath;
    }

    public void setRoutePath(String routePath) {
        this.routePath = routePath;
    }

    public String getCargoDangerous() {
        return cargoDangerous;
    }

    public void setCargoDangerous(String cargoDangerous) {
        this.cargoDangerous = cargoDangerous;
    }

    public String getCargoHazardClass() {
        return cargoHazardClass;
    }

    public void setCargoHazardClass(String cargoHazardClass) {
        this.cargoHazardClass = cargoHazardClass;
    }

    /**
     * The unit applies to all three oversize values below.
     */
    public String getOverSizeUnit() {
        return overSizeUnit;
    }

    public void setOverSizeUnit(String overSizeUnit) {
        this.overSizeUnit = overSizeUnit;
    }

    public String getOverSizeLength() {
        return overSizeLength;
    }

    public void setOverSizeLength(String overSizeLength) {
        this.overSizeLength = overSizeLength;
    }

    public String getOverSizeWidth() {
        return overSizeWidth;
    }

    public void setOverSizeWidth(String overSizeWidth) {
        this.overSizeWidth = overSizeWidth;
    }

    public String getOverSizeHeight() {
        return overSizeHeight;
    }

    public void setOverSizeHeight(String overSizeHeight) {
        this.overSizeHeight = overSizeHeight;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getCargoRemarks() {
        return cargoRemarks;
    }

    public void setCargoRemarks(String cargoRemarks) {
        this.cargoRemarks = cargoRemarks;
    }

    public String getCargoHandlingInstr() {
        return cargoHandlingInstr;
    }

    public void setCargoHandlingInstr(String cargoHandlingInstr) {
        this.cargoHandlingInstr = cargoHandlingInstr;
    }

    /**
     * Follows the boolean bean style isX rather than getIsPickup. The setter drops the is prefix.
     */
    public boolean isPickup() {
        return isPickup;
    }

    /**
     * Because the parameter is named pickup, the plain assignment reaches the field without this.
     */
    public void setPickup(boolean pickup) {
        isPickup = pickup;
    }

    public String getTruckId() {
        return truckId;
    }

    public void setTruckId(String truckId) {
        this.truckId = truckId;
    }

    public String getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSignaturePath() {
        return signaturePath;
    }

    public void setSignaturePath(String signaturePath) {
        this.signaturePath = signaturePath;
    }

    public String getFileLink() {
        return fileLink;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getArrivedButtonText() {
        return arrivedButtonText;
    }

    public void setArrivedButtonText(String arrivedButtonText) {
        this.arrivedButtonText = arrivedButtonText;
    }

    public String getProofButtonText() {
        return proofButtonText;
    }

    public void setProofButtonText(String proofButtonText) {
        this.proofButtonText = proofButtonText;
    }

    /**
     * Reads false unless set or supplied by the payload.
     */
    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    /**
     * Accessor names keep the same spelling as the JSON key.
     */
    public String getIntemStatustSetTimeStamp() {
        return intemStatustSetTimeStamp;
    }

    public void setIntemStatustSetTimeStamp(String intemStatustSetTimeStamp) {
        this.intemStatustSetTimeStamp = intemStatustSetTimeStamp;
    }

    /**
     * 0 when jobId was absent from the payload.
     */
    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    /**
     * Returns the list by reference. It is null when jobFiles was not in the payload.
     */
    public List<DownloadedFile> getJobFiles() {
        return jobFiles;
    }

    /**
     * Stores the caller's list as is, so later changes to it are shared.
     */
    public void setJobFiles(List<DownloadedFile> jobFiles) {
        this.jobFiles = jobFiles;
    }
}
