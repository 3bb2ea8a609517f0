/*
 * Keeps the app's settings in an encrypted preference store and exposes typed get/set pairs for
 * fixed string keys, plus bitmaps stored as Base64 PNG text and objects stored as Gson JSON. One
 * lazily created instance owns the repository, and install must run first so the library's
 * application init happens before the constructor builds it. Each typed getter returns a fixed
 * default for a missing key (empty string, 0, false, or null for bitmaps and objects), so callers
 * cannot tell a stored default from an absent entry. Changes reported by the repository come back
 * through onDataChange and are passed on to each non-null listener registered through the
 * inherited subscribe methods.
 */
package me.brivira.trucksonthemap.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Base64;

import com.facebook.crypto.CryptoConfig;
import com.google.gson.Gson;
import com.zeroone.conceal.ConcealPrefRepository;
import com.zeroone.conceal.OnDataChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

import me.brivira.trucksonthemap.MainApplication;
import me.brivira.trucksonthemap.models.response.User;

public class SettingsHelper extends SubscribeExtension<OnDataChangeListener>
    implements OnDataChangeListener {

  private static SettingsHelper instance = null;
  private ConcealPrefRepository prefRepository = null;
  /**
   * The store name is built from device properties, so it stays the same across launches on one
   * device; changing this expression points the repository at a different, empty store.
   */
  private static final String APP_SETTINGS = Build.DEVICE + ".APP_SETTINGS." + Build.BOARD;

  private SettingsHelper() {
    // False makes subscriptions non-exclusive: several listeners of the same class can stay
    // registered, while a listener equal to one already present is skipped.
    super(false);
    // Builds the repository with 256-bit keys held in a shared-preferences key chain and a
    // password derived from the device model, and registers this object as the listener so the
    // library's change reports reach onDataChange.
    prefRepository =
        new ConcealPrefRepository.PreferencesBuilder(MainApplication.getContext())
            .useThisPrefStorage(APP_SETTINGS)
            .sharedPrefsBackedKeyChain(CryptoConfig.KEY_256)
            .createPassword(Build.MODEL + ".me.brivira.trucksonthemap")
            .setPrefListener(this)
            .enableCrypto(true, true)
            .create();
  }

  public static void install() {
    // The library init has to precede the constructor; getInstance on its own never calls
    // applicationInit, so calling it before install builds the repository without that init.
    ConcealPrefRepository.applicationInit(MainApplication.getInstance());
    getInstance();
  }

  /**
   * Synchronized lazy creation keeps a single repository even when several threads ask for it at
   * once.
   */
  public static synchronized SettingsHelper getInstance() {
    if (instance == null) {
      instance = new SettingsHelper();
    }
    return instance;
  }

  // region getter

  public String getStringByKey(final String key) {
    // A missing key comes back as null and is mapped to an empty string, which the
    // hasTrackedJob-style checks below read as absent.
    final String returnValue = prefRepository.getString(key, null);
    return (returnValue != null) ? returnValue : "";
  }

  public int getIntByKey(final String key) {
    return prefRepository.getInt(key, 0);
  }

  public boolean getBooleanByKey(final String key) {
    return prefRepository.getBoolean(key, false);
  }

  private boolean getBooleanByKeyWithDefaultTrue(final String key) {
    return prefRepository.getBoolean(key, true);
  }

  public long getLongByKey(final String key) {
    return prefRepository.getLong(key, 0);
  }

  private float getFloatByKey(final String key) {
    return prefRepository.getFloat(key, 0.0f);
  }

  public Bitmap getBitmapByKey(final String key) {
    Bitmap decodedByte = null;

    try {
      String imageBase64 = prefRepository.getString(key, "");
      // A missing key yields an empty string and an empty byte array, which BitmapFactory cannot
      // decode, so the result is null; malformed Base64 throws, is printed, and also gives null.
      byte[] imageAsBytes = Base64.decode(imageBase64.getBytes(), Base64.DEFAULT);
      decodedByte = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);

    } catch (Exception e) {
      e.printStackTrace();
    }

    return decodedByte;
  }

  public <T extends Serializable> T getSerializableObject(String key, Class<T> type) {
    T deserialized = null;

    try {
      Gson gson = new Gson();
      // Reads through getInstance(), which is this same object once it exists. An empty string
      // makes Gson return null, and malformed JSON throws, is printed, and also gives null.
      String json = getInstance().prefRepository.getString(key, "");
      deserialized = gson.fromJson(json, type);
    } catch (Exception ignored) {
      ignored.printStackTrace();
    }

    return deserialized;
  }

  // endregion

  // region setter

  public void setStringByKey(final String key, final String value) {
    // Null is stored as an empty string, so after setStringByKey(k, null) both getStringByKey(k)
    // and the has… checks treat the key as absent.
    String s = value == null ? "" : value;
    prefRepository.putString(key, s);
  }

  public void setIntByKey(final String key, final int value) {
    prefRepository.putInt(key, value);
  }

  public void setBooleanByKey(final String key, final boolean value) {
    prefRepository.putBoolean(key, value);
  }

  public void setLongByKey(final String key, final long value) {
    prefRepository.putLong(key, value);
  }

  private void setFloatByKey(final String key, final float value) {
    prefRepository.putFloat(key, value);
  }

  public void setSerializableObject(String key, Serializable object) {
    Gson gson = new Gson();
    // Gson encodes the object's fields by reflection; Serializable only bounds the parameter type
    // and Java serialization is not involved. Read it back with getSerializableObject and the same
    // class.
    String json = gson.toJson(object);
    prefRepository.putString(key, json);
  }

  public void setBitmapToBase64(String key, Bitmap image) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // PNG is lossless, so the quality argument is ignored. A null image throws here, before
    // anything is stored.
    image.compress(Bitmap.CompressFormat.PNG, 100, baos);
    byte[] imageBytes = baos.toByteArray();
    // Base64.DEFAULT inserts line breaks, and Base64.decode in getBitmapByKey accepts them.
    String encoded = Base64.encodeToString(imageBytes, Base64.DEFAULT);

    prefRepository.putString(key, encoded);
  }

  @Override
  public void onDataChange(String key, String value) {
    // Notify all observer that something changed
    if (hasSubscribers()) {
      // The list is copy-on-write, so a listener that subscribes or unsubscribes during dispatch
      // does not disturb this loop, which keeps iterating its snapshot.
      for (OnDataChangeListener callback : getSubscribers()) {
        if (callback != null) {
          callback.onDataChange(key, value);
        }
      }
    }
  }

  // endregion

  // region methods

  /**
   * Clear user set data
   */
  public void clearSettings() {
    // Removes every entry, including the login flag, the stored user and the signatures;
    // afterwards every getter returns its default.
    prefRepository.clearPrefs();
  }

  // endregion

  // region bools

  public boolean isLoggedIn() {
    return this.getBooleanByKey("LOGGED_IN");
  }

  public void setLoggedIn(boolean isLoggedIn) {
    this.setBooleanByKey("LOGGED_IN", isLoggedIn);
  }

  // endregion

  // region remove
  public void removeByString(String key) {
    prefRepository.remove(key);
  }
  // endregion

  // region key getter

  public long getUserId() {
    return this.getLongByKey("USER_ID");
  }

  public String getTruckId() {
    return this.getStringByKey("TRUCK_ID");
  }

  public String getSelectedJobNumber() {
    return this.getStringByKey("SELECTED_JOB_NUMBER");
  }

  public String getSelectedJobKey() {
    return this.getStringByKey("SELECTED_JOB_KEY");
  }

  public String getSelectedJobItemNumber() {
    return this.getStringByKey("SELECTED_JOB_ITEM_NUMBER");
  }

  public Bitmap getTruckBitmap() {
    return this.getBitmapByKey("TRUCK_IMAGE");
  }

  public boolean isTruckImageUploaded() {
    return this.getBooleanByKey("TRUCK_IMAGE_UPLOADED");
  }

  public boolean isAfterSign() {
    return this.getBooleanByKey("IS_AFTER_SIGN");
  }

  public void setAfterSign(boolean isAfterArrived) {
    this.setBooleanByKey("IS_AFTER_SIGN", isAfterArrived);
  }

  public boolean hasTrackedJob() {
    // equalsIgnoreCase("") is true only for the empty string, so this is a non-empty check; a
    // missing key and one set to null both read as no tracked job.
    return !getStringByKey("TRACKED_JOB_KEY").equalsIgnoreCase("");
  }

  public boolean hasDriverSignature() {
    // Signatures live as Base64 text under the same key that getDriverSignature decodes, so any
    // non-empty string counts here even if it would not decode into a bitmap.
    return !getStringByKey("DRIVER_SIGNATURE").equalsIgnoreCase("");
  }

  public boolean hasRecipientSignature() {
    return !getStringByKey("RECIPIENT_SIGNATURE").equalsIgnoreCase("");
  }

  public Bitmap getDriverSignature() {
    return this.getBitmapByKey("DRIVER_SIGNATURE");
  }

  public Bitmap getRecipientSignature() {
    return this.getBitmapByKey("RECIPIENT_SIGNATURE");
  }

  public void removeTrackedJobKey() {
    this.removeByString("TRACKED_JOB_KEY");
  }

  public void removeDriverSignature() {
    this.removeByString("DRIVER_SIGNATURE");
  }

  public void removeRecipientSignature() {
    this.removeByString("RECIPIENT_SIGNATURE");
  }

  public String getTrackedJobKey() {
    return this.getStringByKey("TRACKED_JOB_KEY");
  }

  public boolean isTrackerLoadNeeded() {
    return this.getBooleanByKey("IS_TRACKER_LOAD_NEEDED");
  }

  public void setTrackerLoadNeeded(boolean isNeeded) {
    this.setBooleanByKey("IS_TRACKER_LOAD_NEEDED", isNeeded);
  }

  public void setTrackedJobNumber() {}

  // endregion

  // region user

  public void saveUser(User user) {
    // Stored as JSON under USER, separately from the LOGGED_IN entry that isLoggedIn reads.
    this.setSerializableObject("USER", user);
  }

  public String convertBitmapToBase64(Bitmap image) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    image.compress(Bitmap.CompressFormat.PNG, 100, baos);
    // Same encoding as setBitmapToBase64, but the string is returned instead of stored, so the
    // caller decides where to save it.
    return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
  }

  public Bitmap convertBase64ToBitmap(String base64Image) {
    Bitmap decodedByte = null;

    try {
      // A null argument throws inside the try and yields null, just like malformed Base64.
      byte[] imageAsBytes = Base64.decode(base64Image.getBytes(), Base64.DEFAULT);
      decodedByte = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);

    } catch (Exception e) {
      e.printStackTrace();
    }

    return decodedByte;
  }

  /**
   * Writes a placeholder user with id -1 and loggedIn false under USER; the separate LOGGED_IN and
   * USER_ID entries are left as they were.
   */
  public void createUser() {
    User user = new User();
    user.setUserId(-1L);
    user.setLoggedIn(false);

    SettingsHelper.getInstance().saveUser(user);
  }

  public void updateUser(User user){

  }

  // endregion
  public boolean showTracker() {
    return getBooleanByKey("TRACKER_TO_DOCUMENTS_IS_PICKUP");
  }

  public long getActiveTask() {
    return getLongByKey("ACTIVE_TASK_ID");
  }

  public void setActiveTask(long id) {
    setLongByKey("ACTIVE_TASK_ID", id);
  }

  public boolean isLastTaskItem() {
    // Both ids default to 0 when unset, so if neither key has been written this returns true (0 ==
    // 0).
    return getActiveTask() == getLastTaskForJob();
  }

  public void setLastTaskForJob(long lastTaskId) {
    setLongByKey("LAST_TASK_ID", lastTaskId);
  }

  public long getLastTaskForJob() {
    return getLongByKey("LAST_TASK_ID");
  }

  public void setTrackerBackpressWhenTaskIsActive(boolean isTaskActive) {
    setBooleanByKey("TRACKER_BACKPRESS_WHEN_TASK_IS_ACTIVE", isTaskActive);
  }

  public boolean getTrackerBackpressWhenTaskIsActive() {
    return getBooleanByKey("TRACKER_BACKPRESS_WHEN_TASK_IS_ACTIVE");
  }

  public void setActiveTaskSet(boolean isSet) {
    setBooleanByKey("FIRST_ACTIVE_TASK_SET", isSet);
  }

  public boolean getActiveTaskSet() {
    return getBooleanByKey("FIRST_ACTIVE_TASK_SET");
  }

  /**
   * These int settings each return 0 from their getter until the matching setter has run.
   */
  public void setRequestValue(int requestValue) {
    setIntByKey("REQUEST_VALUE", requestValue);
  }

  public void setNextValue1(int nextValue1) {
    setIntByKey("NEXT_VALUE1", nextValue1);
  }

  public void setNextValue2(int nextValue2) {
    setIntByKey("NEXT_VALUE2", nextValue2);
  }

  public void setDoneValue(int doneValue) {
    setIntByKey("DONE_VALUE", doneValue);
  }

  public int getRequestValue() {
    return getIntByKey("REQUEST_VALUE");
  }

  public int getNextValue1() {
    return getIntByKey("NEXT_VALUE1");
  }

  public int getNextValue2() {
    return getIntByKey("NEXT_VALUE2");
  }

  public int getDoneValue() {
    return getIntByKey("DONE_VALUE");
  }

  public void setTruckImageDoctype1(int truckPictureDoctypeValue) {
    // The doctype accessors take their keys from SettingsKeys constants instead of literals.
    // Getter names do not always mirror the setters: getTruckPictureDoctype1 reads what
    // setTruckImageDoctype1 writes.
    setIntByKey(SettingsKeys.TRUCK_IMAGE_DOCTYPE1, truckPictureDoctypeValue);
  }

  public void setJobAttachmentDoctype1(int jobAttachmentDoctypeValue) {
    setIntByKey(SettingsKeys.JOB_ATTACHMENT__DOCTYPE1, jobAttachmentDoctypeValue);
  }

  public void setSignatureDoctype2(int signatureDoctypeValue) {
    setIntByKey(SettingsKeys.SIGNATURE_DOCTYPE2, signatureDoctypeValue);
  }

  public void setDamageNoteDoctype2(int damageNoteDoctypeValue) {
    setIntByKey(SettingsKeys.DAMAGE_NOTE_DOCTYPE2, damageNoteDoctypeValue);
  }

  public void setBillOfLadingDoctype2(int billOfLadingDoctypeValue) {
    setIntByKey(SettingsKeys.BILL_OF_LADING_DOCTYPE2, billOfLadingDoctypeValue);
  }

  public void setWaybillDoctype2(int waybillDoctypeValue) {
    setIntByKey(SettingsKeys.WAYBILL_DOCTYPE2, waybillDoctypeValue);
  }

  public void setCmrDoctype2(int cmrDoctypeValue) {
    setIntByKey(SettingsKeys.CMR_DOCTYPE2, cmrDoctypeValue);
  }

  public int getJobAttachmentDoctype1() {
    return getIntByKey(SettingsKeys.JOB_ATTACHMENT__DOCTYPE1);
  }

  public int getTruckPictureDoctype1() {
    return getIntByKey(SettingsKeys.TRUCK_IMAGE_DOCTYPE1);
  }

  public int getSignatureDoctype2() {
    return getIntByKey(SettingsKeys.SIGNATURE_DOCTYPE2);
  }

  /**
   * Reads the value written by setDamageNoteDoctype2, and returns 0 if it is unset.
   */
  public int getDamageNotDoctype2() {
    return getIntByKey(SettingsKeys.DAMAGE_NOTE_DOCTYPE2);
  }

  public int getBillOfLadingDoctype2() {
    return getIntByKey(SettingsKeys.BILL_OF_LADING_DOCTYPE2);
  }

  public int getWaybillDoctype2() {
    return getIntByKey(SettingsKeys.WAYBILL_DOCTYPE2);
  }

  public int getCmrDoctype2() {
    return getIntByKey(SettingsKeys.CMR_DOCTYPE2);
  }


  public void setImageType(int imageType) {
    setIntByKey("IMAGE_TYPE", imageType);
  }

  public void setVoiceType(int voiceType) {
    setIntByKey("VOICE_TYPE", voiceType);
  }

  public void setPdfType(int pdfType) {
    setIntByKey("PDF_TYPE", pdfType);
  }

  public int getImageType() {
    return getIntByKey("IMAGE_TYPE");
  }

  public int getVoiceType() {
    return getIntByKey("VOICE_TYPE");
  }

  public int getPdfType() {
    return getIntByKey("PDF_TYPE");
  }

  /**
   * These literals equal SettingsKeys.PUSH_IMMEDIATELY, PUSH_TIME and PUSH_NEARBY, so code using
   * either form reaches the same entry.
   */
  public void setImmediatelyPushType(int immediatelyType) {
    setIntByKey("PUSH_IMMEDIATELY", immediatelyType);
  }

  public void setTimePushType(int timeType) {
    setIntByKey("PUSH_TIME", timeType);
  }

  public void setNearbyPushType(int nearbyType) {
    setIntByKey("PUSH_NEARBY", nearbyType);
  }

  public int getImmediatelyPushType() {
    return getIntByKey("PUSH_IMMEDIATELY");
  }

  public int getTimePushType() {
    return getIntByKey("PUSH_TIME");
  }

  public int getNearbyPushType() {
    return getIntByKey("PUSH_NEARBY");
  }

}
