/*
 * Holds one job item read from JSON. Gson fills each field from the key named in its
 * @SerializedName, and the class otherwise only stores and returns values through getters and
 * setters. Every field is a String except the long key and the boolean isUploaded, so coordinates,
 * dimensions, weights, costs and dates reach callers as raw text that they must parse themselves.
 * toString reports only four identifiers.
 */
package me.brivira.trucksonthemap.models.response;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobResponse extends BaseResponse{

    @SerializedName("Key")
    private long key;
    @SerializedName("JobKey")
    private String jobKey;
    @Expose
    @SerializedName("JobNumber")
    private String jobNumber;
    /**
     * jobSort is text, so ordering by it compares characters: "10" comes before "9" unless the
     * caller parses it first.
     */
    @Expose
    @SerializedName("JobSort")
    private String jobSort;
    /**
     * The JSON key JobItemSort2 differs from the field name. The class has a getter for jobSort2
     * but no setter, so only Gson's field assignment fills it.
     */
    @Expose
    @SerializedName("JobItemSort2")
    private String jobSort2;
    @Expose
    @SerializedName("JobStatus")
    private String jobStatus;
    @Expose
    @SerializedName("ItemKey")
    private String itemKey;

    @Expose
    @SerializedName("CurrencyID")
    private String currencyID;

    /**
     * TimeZone arrives as text, and nothing in this class applies it to itemDate or itemTime.
     */
    @Expose
    @SerializedName("TimeZone")
    private String timeZone;

    @Expose
    @SerializedName("ItemTimeType")
    private String itemTimeType;
    @Expose
    @SerializedName("ItemType")
    private String itemType;
    @Expose
    @SerializedName("ItemRemark")
    private String itemRemark;
    @Expose
    @SerializedName("ItemLoc_CompanyName")
    private String itemLocCompanyName;
    /**
     * Latitude and longitude are kept as strings. Callers needing numbers must parse them, for
     * example Double.parseDouble("52.1"), and must handle null when a key is absent from the JSON.
     */
    @Expose
    @SerializedName("ItemLocation_Lat")
    private String itemLocationLat;
    @Expose
    @SerializedName("ItemLocation_Long")
    private String itemLocationLong;
    @Expose
    @SerializedName("ItemLoc_City")
    private String itemLocCity;
    @Expose
    @SerializedName("ItemLoc_ZIP")
    private String itemLocZIP;
    @Expose
    @SerializedName("ItemLoc_StateID")
    private String itemLocStateID;
    @Expose
    @SerializedName("ItemLoc_Country")
    private String itemLocCountry;
    @Expose
    @SerializedName("ItemDate")
    private String itemDate;
    @Expose
    @SerializedName("Cargo_Volume")
    private String cargoVolume;
    @Expose
    @SerializedName("OverSize_Unit")
    private String overSizeUnit;
    @Expose
    @SerializedName("OverSize_Length")
    private String overSizeLength;
    @Expose
    @SerializedName("OverSize_Width")
    private String overSizeWidth;
    @Expose
    @SerializedName("OverSize_Height")
    private String overSizeHeight;
    @Expose
    @SerializedName("ItemTime")
    private String itemTime;
    @Expose
    @SerializedName("ItemAddress")
    private String itemAddress;
    @Expose
    @SerializedName("ItemDateDisp")
    private String itemDateDisp;
    @Expose
    @SerializedName("Cargo_TruckType")
    private String cargoTruckType;
    @Expose
    @SerializedName("Cargo_UOM")
    private String cargoUOM;
    @Expose
    @SerializedName("Cargo_Weight")
    private String cargoWeight;
    @Expose
    @SerializedName("Cargo_Dangerous")
    private String cargoDangerous;
    /**
     * fTL and fTLText are each reached through two accessor pairs (getfTL/getFTL, setfTL/setFTL
     * and the Text variants), and both pairs read and write the same field.
     */
    @Expose
    @SerializedName("FTL")
    private String fTL;
    @Expose
    @SerializedName("FTL_text")
    private String fTLText;
    @Expose
    @SerializedName("Own")
    private String own;
    @Expose
    @SerializedName("Quote_EmptyRun")
    private String quoteEmptyRun;
    @Expose
    @SerializedName("Quote_Cost")
    private String quoteCost;
    @Expose
    @SerializedName("ItemStatus")
    private String itemStatus;
    @Expose
    @SerializedName("Cargo_PackageType")
    private String cargoPackageType;
    @Expose
    @SerializedName("Cargo_HazardClasses")
    private String cargoHazardClasses;
    @Expose
    @SerializedName("WayOfLoading")
    private String wayOfLoading;
    @Expose
    @SerializedName("LoadingNote")
    private String loadingNote;
    @Expose
    @SerializedName("Cargo_Remarks")
    private String cargoRemarks;
    @Expose
    @SerializedName("ItemIncoterms")
    private String itemIncoterms;
    @Expose
    @SerializedName("Cargo_HandlingInstr")
    private String cargoHandlingInstr;
    @Expose
    @SerializedName("short_desc")
    private String shortDesc;
    /**
     * RoutePath is kept as one string, and this class does not split or decode it.
     */
    @Expose
    @SerializedName("RoutePath")
    private String routePath;
    @Expose
    @SerializedName("Distance_byGoogle")
    private String distanceByGoogle;
    @Expose
    @SerializedName("Duration_byGoogle")
    private String durationByGoogle;
    @Expose
    @SerializedName("ItemStatusSetBy")
    private String itemStatusSetBy;
    @Expose
    @SerializedName("IntemStatustSetTimeStamp")
    private String intemStatustSetTimeStamp;
    /**
     * AttachmentID, Attachment_FileName and MD5_FileName are three independent strings, and
     * nothing here checks that they belong together.
     */
    @Expose
    @SerializedName("AttachmentID")
    private String attachmentID;
    @Expose
    @SerializedName("Attachment_FileName")
    private String attachmentFileName;
    @Expose
    @SerializedName("MD5_FileName")
    private String mD5FileName;
    /**
     * locIndex is text despite its name. Numeric comparison needs parsing, since as strings "10"
     * sorts before "9".
     */
    @Expose
    @SerializedName("locIndex")
    private String locIndex;
    @Expose
    @SerializedName("computed")
    private String computed;
    @Expose
    @SerializedName("TruckID")
    private String truckId;
    /**
     * The JSON key is SignedBy while the field and its accessors are spelled SingedBy. Gson
     * matches on the annotation value, so renaming the field does not change deserialization.
     */
    @Expose
    @SerializedName("SignedBy")
    private String SingedBy;
    /**
     * Stays false when the JSON omits the key, because Gson creates the object through the
     * no-argument constructor and leaves unmentioned fields at their Java defaults.
     */
    @Expose
    @SerializedName("isUploaded")
    private boolean isUploaded;

    /**
     * Gson uses this no-argument constructor before assigning fields. Until then every field holds
     * null, 0 or false.
     */
    public JobResponse() {

    }

    /**
     * Hands the parcel only to the base class constructor. The fields declared in this class are
     * left at their defaults by this constructor.
     */
    protected JobResponse(Parcel in) {
        super(in);
    }


    /**
     * key is a primitive long, so a missing Key in the JSON reads as 0 rather than null.
     */
    public long getKey() {
        return key;
    }

    public void setKey(long key) {
        this.key = key;
    }

    /**
     * Lower-case-f variant. getFTL and setFTL further down reach the same field, so a value set
     * through either pair is visible through the other.
     */
    public String getfTL() {
        return fTL;
    }

    public void setfTL(String fTL) {
        this.fTL = fTL;
    }

    /**
     * Shares fTLText with getFTLText and setFTLText.
     */
    public String getfTLText() {
        return fTLText;
    }

    public void setfTLText(String fTLText) {
        this.fTLText = fTLText;
    }

    /**
     * Shares mD5FileName with getMD5FileName and setMD5FileName.
     */
    public String getmD5FileName() {
        return mD5FileName;
    }

    public void setmD5FileName(String mD5FileName) {
        this.mD5FileName = mD5FileName;
    }

    public String getJobKey() {
        return jobKey;
    }

    public void setJobKey(String jobKey) {
        this.jobKey = jobKey;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

        /**
         * Returns the raw status text exactly as sent. toString prints this value as its last
         * item.
         */
        public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    /**
     * Upper-case variant of getfTL over the same field.
     */
    public String getFTL() {
        return fTL;
    }

    public void setFTL(String fTL) {
        this.fTL = fTL;
    }

    public String getFTLText() {
        return fTLText;
    }

    public void setFTLText(String fTLText) {
        this.fTLText = fTLText;
    }

    public String getItemKey() {
        return itemKey;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }


    public String getJobSort() {
        return jobSort;
    }

    public void setJobSort(String jobSort) {
        this.jobSort = jobSort;
    }

    /**
     * This class has no matching setter, so jobSort2 changes only through deserialization.
     */
    public String getJobSort2() {
        return jobSort2;
    }

    /**
     * ItemDate and ItemDateDisp are separate JSON keys. Neither is derived from the other here,
     * and setting one leaves the other unchanged.
     */
    public String getItemDate() {
        return itemDate;
    }

    public void setItemDate(String itemDate) {
        this.itemDate = itemDate;
    }

    public String getItemDateDisp() {
        return itemDateDisp;
    }

    public void setItemDateDisp(String itemDateDisp) {
        this.itemDateDisp = itemDateDisp;
    }

    public String getItemTime() {
        return itemTime;
    }

    public void setItemTime(String itemTime) {
        this.itemTime = itemTime;
    }


    public String getItemLocCountry() {
        return itemLocCountry;
    }

    public void setItemLocCountry(String itemLocCountry) {
        this.itemLocCountry = itemLocCountry;
    }

    public String getItemLocZIP() {
        return itemLocZIP;
    }

    public void setItemLocZIP(String itemLocZIP) {
        this.itemLocZIP = itemLocZIP;
    }

    public String getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }

    /**
     * Returns the weight as raw JSON text. No numeric conversion or unit handling happens in this
     * class.
     */
    public String getCargoWeight() {
        return cargoWeight;
    }

    public void setCargoWeight(String cargoWeight) {
        this.cargoWeight = cargoWeight;
    }

    public String getCargoUOM() {
        return cargoUOM;
    }

    public void setCargoUOM(String cargoUOM) {
        this.cargoUOM = cargoUOM;
    }

    public String getCargoVolume() {
        return cargoVolume;
    }

    public void setCargoVolume(String cargoVolume) {
        this.cargoVolume = cargoVolume;
    }


    public String getCargoPackageType() {
        return cargoPackageType;
    }

    public void setCargoPackageType(String cargoPackageType) {
        this.cargoPackageType = cargoPackageType;
    }

    public String getCargoTruckType() {
        return cargoTruckType;
    }

    public void setCargoTruckType(String cargoTruckType) {
        this.cargoTruckType = cargoTruckType;
    }

    /**
     * Cargo_Dangerous is text, not a boolean. Any true/false test on it must compare strings, and
     * null is possible when the key is missing.
     */
    public String getCargoDangerous() {
        return cargoDangerous;
    }

    public void setCargoDangerous(String cargoDangerous) {
        this.cargoDangerous = cargoDangerous;
    }


    public String getCargoHazardClasses() {
        return cargoHazardClasses;
    }

    public void setCargoHazardClasses(String cargoHazardClasses) {
        this.cargoHazardClasses = cargoHazardClasses;
    }

    public String getItemAddress() {
        return itemAddress;
    }

    public void setItemAddress(String itemAddress) {
        this.itemAddress = itemAddress;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getOwn() {
        return own;
    }

    public void setOwn(String own) {
        this.own = own;
    }

    /**
     * Quote values are plain strings. Arithmetic on them requires parsing by the caller, with null
     * possible when the keys are missing.
     */
    public String getQuoteEmptyRun() {
        return quoteEmptyRun;
    }

    public void setQuoteEmptyRun(String quoteEmptyRun) {
        this.quoteEmptyRun = quoteEmptyRun;
    }

    public String getQuoteCost() {
        return quoteCost;
    }

    public void setQuoteCost(String quoteCost) {
        this.quoteCost = quoteCost;
    }

    public String getItemTimeType() {
        return itemTimeType;
    }

    public void setItemTimeType(String itemTimeType) {
        this.itemTimeType = itemTimeType;
    }

    public String getItemLocationLong() {
        return itemLocationLong;
    }

    public void setItemLocationLong(String itemLocationLong) {
        this.itemLocationLong = itemLocationLong;
    }

    /**
     * Example: JSON {"ItemLocation_Lat":"52.1","ItemLocation_Long":"4.3"} gives
     * getItemLocationLat() "52.1" and getItemLocationLong() "4.3", both still strings.
     */
    public String getItemLocationLat() {
        return itemLocationLat;
    }

    public void setItemLocationLat(String itemLocationLat) {
        this.itemLocationLat = itemLocationLat;
    }

    public String getWayOfLoading() {
        return wayOfLoading;
    }

    public void setWayOfLoading(String wayOfLoading) {
        this.wayOfLoading = wayOfLoading;
    }

    public String getLoadingNote() {
        return loadingNote;
    }

    public void setLoadingNote(String loadingNote) {
        this.loadingNote = loadingNote;
    }

    public String getCargoRemarks() {
        return cargoRemarks;
    }

    public void setCargoRemarks(String cargoRemarks) {
        this.cargoRemarks = cargoRemarks;
    }

    public String getItemIncoterms() {
        return itemIncoterms;
    }

    public void setItemIncoterms(String itemIncoterms) {
        this.itemIncoterms = itemIncoterms;
    }

    public String getCargoHandlingInstr() {
        return cargoHandlingInstr;
    }

    public void setCargoHandlingInstr(String cargoHandlingInstr) {
        this.cargoHandlingInstr = cargoHandlingInstr;
    }

    public String getItemRemark() {
        return itemRemark;
    }

    public void setItemRemark(String itemRemark) {
        this.itemRemark = itemRemark;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    /**
     * Distance and duration are stored exactly as sent under Distance_byGoogle and
     * Duration_byGoogle, and nothing here computes them.
     */
    public String getDistanceByGoogle() {
        return distanceByGoogle;
    }

    public void setDistanceByGoogle(String distanceByGoogle) {
        this.distanceByGoogle = distanceByGoogle;
    }

    public String getDurationByGoogle() {
        return durationByGoogle;
    }

    public void setDurationByGoogle(String durationByGoogle) {
        this.durationByGoogle = durationByGoogle;
    }

    public String getItemStatusSetBy() {
        return itemStatusSetBy;
    }

    public void setItemStatusSetBy(String itemStatusSetBy) {
        this.itemStatusSetBy = itemStatusSetBy;
    }

    /**
     * The accessor names repeat the field's spelling, so callers must use
     * getIntemStatustSetTimeStamp.
     */
    public String getIntemStatustSetTimeStamp() {
        return intemStatustSetTimeStamp;
    }

    public void setIntemStatustSetTimeStamp(String intemStatustSetTimeStamp) {
        this.intemStatustSetTimeStamp = intemStatustSetTimeStamp;
    }

    public String getItemLocCompanyName() {
        return itemLocCompanyName;
    }

    public void setItemLocCompanyName(String itemLocCompanyName) {
        this.itemLocCompanyName = itemLocCompanyName;
    }

    public String getItemLocCity() {
        return itemLocCity;
    }

    public void setItemLocCity(String itemLocCity) {
        this.itemLocCity = itemLocCity;
    }

    public String getItemLocStateID() {
        return itemLocStateID;
    }

    public void setItemLocStateID(String itemLocStateID) {
        this.itemLocStateID = itemLocStateID;
    }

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

    public String getAttachmentID() {
        return attachmentID;
    }

    public void setAttachmentID(String attachmentID) {
        this.attachmentID = attachmentID;
    }

    public String getCurrencyID() {
        return currencyID;
    }

    public void setCurrencyID(String currencyID) {
        this.currencyID = currencyID;
    }

    public String getAttachmentFileName() {
        return attachmentFileName;
    }

    public void setAttachmentFileName(String attachmentFileName) {
        this.attachmentFileName = attachmentFileName;
    }

    /**
     * Returns the same field as getmD5FileName.
     */
    public String getMD5FileName() {
        return mD5FileName;
    }

    public void setMD5FileName(String mD5FileName) {
        this.mD5FileName = mD5FileName;
    }

    public String getLocIndex() {
        return locIndex;
    }

    public void setLocIndex(String locIndex) {
        this.locIndex = locIndex;
    }

    public String getComputed() {
        return computed;
    }

    public void setComputed(String computed) {
        this.computed = computed;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getRoutePath() {
        return routePath;
    }

    public void setRoutePath(String routePath) {
        this.routePath = routePath;
    }

    /**
     * TruckID here is a String, the same type AuthResponse uses for its truck identifier.
     */
    public String getTruckId() {
        return truckId;
    }

    public void setTruckId(String truckId) {
        this.truckId = truckId;
    }

    /**
     * Reads the field filled from the SignedBy key.
     */
    public String getSingedBy() {
        return SingedBy;
    }

    public void setSingedBy(String singedBy) {
        this.SingedBy = singedBy;
    }

    /**
     * Example: key 7, jobKey "J1", itemKey null and jobStatus "Open" give "Key: 7, JobKey: J1,
     * ItemKey: null, JobStatus: Open". Null fields print as the text null, and no other fields
     * appear.
     */
    @Override
    public String toString() {
        return "Key: "+key+", JobKey: "+jobKey+", ItemKey: "+ itemKey+", JobStatus: "+jobStatus;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }
}
