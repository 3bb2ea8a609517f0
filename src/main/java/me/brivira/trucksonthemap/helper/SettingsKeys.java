/*
 * Groups the preference key strings as constants declared inside an annotation type, where Java
 * makes them implicitly public static final. With SOURCE retention the annotation itself is not
 * kept in compiled classes, but the constants are still compile-time values inlined wherever they
 * are used. SettingsHelper spells most keys as literals equal to these values, so changing a value
 * here without changing those literals would send readers and writers to different entries.
 */
package me.brivira.trucksonthemap.helper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SettingsKeys {
  String IMAGE_TYPE = "IMAGE_TYPE";
  String VOICE_TYPE = "VOICE_TYPE";
  String PDF_TYPE = "PDF_TYPE";

  String SESSION_TOKEN = "SESSION_TOKEN";
  String DEFAULT_LANGUAGE = "DEFAULT_LANGUAGE";
  String TRACKED_JOB_KEY = "TRACKED_JOB_KEY";
  String TRACKED_JOB_ITEM_KEY = "TRACKED_JOB_ITEM_KEY";
  String SELECTED_JOB_KEY = "SELECTED_JOB_KEY";
  String SELECTED_JOB_NUMBER = "SELECTED_JOB_NUMBER";
  String SELECTED_JOB_ITEM_NUMBER = "SELECTED_JOB_ITEM_NUMBER";
  String MOVE_TO_HOME = "MOVE_TO_HOME";
  String USER_ID = "USER_ID";
  String USER_NAME = "USER_NAME";
  String PHONE_NUMBER = "PHONE_NUMBER";
  String PUSH_NEARBY = "PUSH_NEARBY";
  String PUSH_TIME = "PUSH_TIME";
  String PUSH_IMMEDIATELY = "PUSH_IMMEDIATELY";
  String TRAILER_LICENCE = "TRAILER_LICENCE";
  String TRUCK_LICENCE = "TRUCK_LICENCE";
  String TRUCK_ID = "TRUCK_ID";
  String LOGGED_IN = "LOGGED_IN";
  String USER = "USER";
  String RECIPIENT_NAME = "RECIPIENT_NAME";
  String RECIPIENT_SIGNATURE = "RECIPIENT_SIGNATURE";
  String DRIVER_SIGNATURE = "DRIVER_SIGNATURE";
  String IS_AFTER_SIGN = "IS_AFTER_SIGN";
  String IS_TRACKER_LOAD_NEEDED = "IS_TRACKER_LOAD_NEEDED";
  String LAST_DOCUMENT_IMAGE = "LAST_DOCUMENT_IMAGE";
  String DOCUMENT_VOICE_NUMBER = "DOCUMENT_VOICE_NUMBER";
  String DOCUMENT_IMAGE_NUMBER = "DOCUMENT_IMAGE_NUMBER";
  String TRACKER_TO_DOCUMENTS_IS_PICKUP = "TRACKER_TO_DOCUMENTS_IS_PICKUP";

  String TRUCK_IMAGE = "TRUCK_IMAGE";
  String TRUCK_IMAGE_UPLOADED = "TRUCK_IMAGE_UPLOADED";
  /**
   * These two keys are short numeric strings rather than their own names, so any other code that
   * stores under "1" or "2" shares the same entry.
   */
  String TRUCK_IMAGE_DOCTYPE1 = "1";
  String JOB_ATTACHMENT__DOCTYPE1 = "2";
  String ACTIVE_TASK_ID = "ACTIVE_TASK_ID";
  String LAST_TASK_ID = "LAST_TASK_ID";
  String TRACKER_BACKPRESS_WHEN_TASK_IS_ACTIVE = "TRACKER_BACKPRESS_WHEN_TASK_IS_ACTIVE";
  String FIRST_ACTIVE_TASK_SET = "FIRST_ACTIVE_TASK_SET";
  String REQUEST_VALUE = "REQUEST_VALUE";
  String NEXT_VALUE1 = "NEXT_VALUE1";
  String NEXT_VALUE2 = "NEXT_VALUE2";
  String DONE_VALUE = "DONE_VALUE";

  /**
   * Unlike the two numeric keys above, these doctype keys equal their own names.
   */
  String SIGNATURE_DOCTYPE2 = "SIGNATURE_DOCTYPE2";
  String DAMAGE_NOTE_DOCTYPE2 = "DAMAGE_NOTE_DOCTYPE2";
  String BILL_OF_LADING_DOCTYPE2 = "BILL_OF_LADING_DOCTYPE2";
  String WAYBILL_DOCTYPE2 = "WAYBILL_DOCTYPE2";
  String CMR_DOCTYPE2 = "CMR_DOCTYPE2";

  String REQUETS_JOBS = "REQUETS_JOBS";
  String NEXT_JOBS = "NEXT_JOBS";
  String DONE_JOBS = "DONE_JOBS";
  String DONE_JOBS_COUNT = "DONE_JOBS_COUNT";
}
